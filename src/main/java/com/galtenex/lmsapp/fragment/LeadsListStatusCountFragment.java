/*
 * Shows lead-status cards for one selected day in a StackView, with a four-day date strip that
 * starts at that day. onCreateView binds the views, picks the day (a date left in mDateMonthYear,
 * else the device date) and fills the strip and the cards. getLeadsStatusCount reads the counts
 * from DatabaseHandler, orders the cards by total and fills listStatuses in the same order, so a
 * card position maps to its status constant. Tapping a strip cell reloads the cards for that day
 * and moves the selection bar. Tapping a card either hands the status and date to
 * Utility.Set_Refresh_Data or opens ParentLeadDetailsFragment with an empty id list. onResume
 * reloads the cards for currentDateStr.
 */
package com.galtenex.lmsapp.fragment;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.StackView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.util.Constants;
import com.galtenex.lmsapp.util.GoogleAnalyticUtil;
import com.galtenex.lmsapp.util.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class LeadsListStatusCountFragment extends Fragment implements View.OnClickListener, Animation.AnimationListener,IAsyncCaller
{
	/**
	 * An array of strings to initialize the StackView.
	 */
	private String[] mTitles;
    public static final String TAG="LeadsListStatusCountFragment";
	/**
	 * Date as yyyy-MM-dd for the next view to open on. onCreateView reads it once and sets it back
	 * to null, so it applies to a single view creation only.
	 */
	public static String mDateMonthYear=null;
	private StackAdapter mStackAdapter;
	/**
	 * Passed unchanged to Utility.analyticsForLMS when a lead is created; nothing here changes
	 * them from 0.
	 */
	private int currentStatus=0;
	private int followUpStatus=0;
	private int updatedStatus=0;
	private int lms_key=0;
	private Typeface tf;
	private String fontPath;
	private TextView tv_calendar;
	/**
	 * The StackView that displays the lead status cards.
	 */
	private StackView mStackView;
	private View rootView;
	private DatabaseHandler db;
	private ArrayList<StackItem> items;

	/**
	 * Each status has a today/pending pair, filled by getLeadsStatusCount. When the selected day
	 * is not today, every today value shown here is 0 and the pending value holds the day's full
	 * count.
	 */
	private int countTodayCallbacks;
	private int countPendingCallbacks;
	private int countTodayTestDrive;
	private int countPendingTestDrive;
	private int countTodayHomeVisit;
	private int countPendingHomeVisit;
	private int countTodayDealerVisit;
	private int countPendingDealerVisit;
	private int countTodayPriceQuoteSent;
	private int countPendingPriceQuoteSent;
	private int countTodayLost;
	private int countPendingLost;
	private int countTodayViewAllProjections;
	private int countPendingViewAllProjections;
	private int status;
	/**
	 * Each total is today plus pending. The totals set the card order and decide what a card tap
	 * does.
	 */
	private int totalCallBackCount;
	private int totalTestDriveCount;
	private int totalHomeVisitCount;
	private int totalDealerVisitCount;
	private int totalViewAllLeadCount;

	/**
	 * The device date as yyyy-MM-dd. It is compared as a string against currentDateStr, the day
	 * the cards currently show.
	 */
	private String todayDateStr;
	private String currentDateStr;
	/**
	 * The four strip days as yyyy-MM-dd, from the first cell to the last. The strip cell taps pass
	 * these to getLeadsStatusCount.
	 */
	private String todayDateFormat;
	public static String FRG_NAME1="leadliststatuscount";
	private String tomorrowDate1Format;
	private String tomorrowDate2Format;
	private String tomorrowDate3Format;
	private String date;
	ArrayList<LeadListModel> contact_data = new ArrayList<LeadListModel>();
	/**
	 * Cleared before each zero-count navigation, so ParentLeadDetailsFragment always receives an
	 * empty id list.
	 */
	ArrayList<Integer> leadsIdsArrayList = new ArrayList<Integer>();
	/**
	 * Parallel to the adapter items: entry i is the status constant of card i. Both taps read it
	 * by position, so it must be rebuilt together with the items.
	 */
	ArrayList<Integer> listStatuses = new ArrayList<Integer>();

	/**
	 * Parsed by getLeadsStatusCount. The adapter compares them to pick which count rows a card
	 * shows.
	 */
	Date todayDate=null;
	Date selectedDate=null;
	private Animation bottomtotop;

	private Animation toptobottom;

	private LinearLayout card_viewfordate;

	private LinearLayout footer_createlead;

	private TextView tvTodayLabel;

	private TextView tvtodaydate;

	private ImageView img_date_selectbar2_dayafter2days;

	private ImageView img_date_selectbar_dayafterday;

	private ImageView img_date_selectbar_nextday;

	private LinearLayout li_tvdayafterday;

	private LinearLayout li_tvnextday;

	private LinearLayout li_tvtodaydate;

	private ImageView img_date_selectbar;

	private TextView tvNextThreeDays;

	private TextView tvNextTwoDays;

	private TextView tvNextOneday;

	private LinearLayout li_tvdayafter2days;

	/**
	 * Guards both card tap handlers. Only the first tap is handled; the flag goes back to true
	 * only in onCreateView, so later card taps do nothing until the view is created again.
	 */
	private boolean STACKBOOLEN=true;

	String today;

	String featureType= "";
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
		// The string array must have at least five entries, because getLeadsStatusCount reads
		// indexes 0 to 4.
		db=DatabaseHandler.getInstance(getActivity());
		mTitles = getActivity().getResources().getStringArray(R.array.stack_titles);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.leadliststatuscount, container, false);
		STACKBOOLEN=true;
        // Must run before the date code below, which writes to the strip views and to mStackView
        // bound here.
        setupUI();
		((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle(" "+getActivity().getResources().getString(R.string.leads_title));

		// Locale.US keeps the digits ASCII, so the string matches the yyyy-MM-dd keys built in
		// getCalendarCurrentDateAndConsecutive.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		todayDateStr=sdf.format(Calendar.getInstance().getTime());
		sendAnalytics(Utility.getResourcesString(getActivity(),R.string.leadsListStatus_CountFragment));
		// A handed-over date replaces the device date. The first selection bar is shown only if
		// that date is today; otherwise no bar is visible.
		if(mDateMonthYear!=null)
		{
			currentDateStr=mDateMonthYear;
			mDateMonthYear=null;
			getLeadsStatusCount(currentDateStr);
			getCalendarCurrentDateAndConsecutive(currentDateStr);
			// The strip always starts at currentDateStr, so its first cell is the selected day
			// even when that day is not today.
			if(todayDateStr.equals(currentDateStr))
			{
				img_date_selectbar.setVisibility(View.VISIBLE);
			}
		}else {

			img_date_selectbar.setVisibility(View.VISIBLE);
			currentDateStr=todayDateStr;
			getCalendarCurrentDateAndConsecutive(currentDateStr);
			getLeadsStatusCount(currentDateStr);

		}
		// The same handling is also set on every card view in StackAdapter.getView. Both share
		// STACKBOOLEN, so a tap is acted on at most once.
		mStackView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position,
                                    long id) {
				if(STACKBOOLEN) {
					STACKBOOLEN = false;
					mStackView.setEnabled(false);
					// The position indexes listStatuses, which getLeadsStatusCount filled in the
					// same order as the cards.
					status = listStatuses.get(position);
					date = currentDateStr;
					Utility.showLog("status value", "status No: " + status);

					// Total lead count of the selected status card
					int value = status == Constants.TEST_DRIVE_REQUESTED ? totalTestDriveCount : (status == Constants.HOME_VISIT ? totalHomeVisitCount : status == Constants.DEALERSHIP_VISIT ? totalDealerVisitCount : status == Constants.CALLBACK ? totalCallBackCount : totalViewAllLeadCount);
					// A non-zero total hands the status and the selected date on; a zero total
					// opens the details screen with no leads.
					if (value != 0) {
						Utility.Set_Refresh_Data(getActivity(), "", "",status, date);
						((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle(Utility.getResourcesString(getActivity(), R.string.lead_details));
					} else {
						try {
							leadsIdsArrayList.clear();
							Bundle bundle = new Bundle();
							bundle.putIntegerArrayList("leadIdsArrayList", leadsIdsArrayList);
							bundle.putString("from", "");
							bundle.putString("SearchString", "");



							// Replaces the content of homeFragment and adds it to the back stack,
							// so Back returns to this list.
							FragmentTransaction tr = getActivity().getSupportFragmentManager().beginTransaction();
							tr.setCustomAnimations(R.anim.slide_left_right, R.anim.fade_out);
							ParentLeadDetailsFragment checkIntroPriceFragment = new ParentLeadDetailsFragment();
							checkIntroPriceFragment.setArguments(bundle);
							tr.replace(R.id.homeFragment, checkIntroPriceFragment, "ParentLeadDetailsFragment");
							tr.addToBackStack("ParentLeadDetailsFragment");
							tr.commit();

						} catch (Exception exception) {
							exception.printStackTrace();
							Utility.showLog("Error is :  ", "" + exception);

						}
					}

					// Turns the StackView back on after 500 ms, so rapid repeated taps are not
					// delivered in between.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							mStackView.setEnabled(true);
						}
					}, 500);
				}
			}
		});
        return rootView;
    }

	/**
	 * Expects yyyy-MM-dd and parses the parts positionally: index 0 is the year, 1 the month and 2
	 * the day. It stores the four strip days in the Format fields and writes day number plus
	 * weekday into the four cells.
	 */
	private void getCalendarCurrentDateAndConsecutive(String currentDateStr) {
		String [] currentDate=null;
		if(currentDateStr!=null)
		{
			currentDate=currentDateStr.split("-");
		}

		Calendar c = new GregorianCalendar();
		c.set(Calendar.DAY_OF_MONTH, Integer.parseInt(currentDate[2]));
		// Calendar months count from zero, so the parsed month is decremented: "03" becomes index
		// 2.
		c.set(Calendar.MONTH,Integer.parseInt(currentDate[1]) - 1);
		c.set(Calendar.YEAR,Integer.parseInt(currentDate[0]));
		// Adding 0 leaves the day unchanged. Each later add of one DAY_OF_YEAR moves into the next
		// month or year when needed; from the 30th of a 31-day month the cells read 30, 31, 01,
		// 02.
		c.add(Calendar.DAY_OF_YEAR, 0);
		Date today = c.getTime();
		// The dd and EEE formatters use the default locale, so the weekday names follow the device
		// language. Only the yyyy-MM-dd keys are pinned to Locale.US.
		String todaydate= new SimpleDateFormat("dd").format(today);
		todayDateFormat=new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(today);
		this.today=todaydate;
		String todayDay= new SimpleDateFormat("EEE").format(today);

		c.add(Calendar.DAY_OF_YEAR, 1);

		Date tomorrow = c.getTime();

		String tomorrowDate1= new SimpleDateFormat("dd").format(tomorrow);
		String tomorrowDay1= new SimpleDateFormat("EEE").format(tomorrow);
		tomorrowDate1Format=new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(tomorrow);

		c.add(Calendar.DAY_OF_YEAR, 1);
		Date tomorrow2 = c.getTime();

		String tomorrowDate2= new SimpleDateFormat("dd").format(tomorrow2);
		String tomorrowDay2= new SimpleDateFormat("EEE").format(tomorrow2);
		tomorrowDate2Format=new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(tomorrow2);

		c.add(Calendar.DAY_OF_YEAR, 1);
		Date tomorrow3 = c.getTime();

		String tomorrowDate3= new SimpleDateFormat("dd").format(tomorrow3);
		String tomorrowDay3= new SimpleDateFormat("EEE").format(tomorrow3);
		tomorrowDate3Format=new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(tomorrow3);

		// The first cell shows the Today label instead of the weekday only when the strip starts
		// at the device date.
		if(todayDateStr.equalsIgnoreCase(currentDateStr))
		{
			tvtodaydate.setText(todaydate+"\n"+getResources().getString(R.string.Today));
		}else
		{
			tvtodaydate.setText(todaydate+"\n"+todayDay);
		}
		tvNextOneday.setText(tomorrowDate1+"\n"+tomorrowDay1);
		tvNextTwoDays.setText(tomorrowDate2+"\n"+tomorrowDay2);
		tvNextThreeDays.setText(tomorrowDate3+"\n"+tomorrowDay3);

	}

	/**
     * Initializes the UI components: fonts, animations, the StackView,
     * the date strip and the click listeners.
     */
    private void setupUI()
    {
       final Typeface bold_font= Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Black.ttf");
	   final Typeface regular_font= Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Regular.ttf");

	   footer_createlead=(LinearLayout) rootView.findViewById(R.id.li_createlead);
	   footer_createlead.setVisibility(View.VISIBLE);
	   bottomtotop = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom_to_top);
	   bottomtotop.setAnimationListener(this);
	   // Both entry animations report to this fragment as listener, but its three animation
	   // callbacks are empty.
	   footer_createlead.startAnimation(bottomtotop);

	   card_viewfordate= (LinearLayout)rootView.findViewById(R.id.card_viewfordate);
	   toptobottom = AnimationUtils.loadAnimation(getActivity(), R.anim.toptobottom);
	   toptobottom.setAnimationListener(this);
	   card_viewfordate.startAnimation(toptobottom);

	   mStackView = (StackView) rootView.findViewById(R.id.stackView1);
       tvtodaydate=(TextView)rootView.findViewById(R.id.tvtodaydate);
	   tvtodaydate.setTypeface(regular_font);
	   tvNextOneday=(TextView)rootView.findViewById(R.id.tvnextday);
	   tvNextOneday.setTypeface(regular_font);
	   tvNextTwoDays=(TextView)rootView.findViewById(R.id.tvdayafterday);
	   tvNextTwoDays.setTypeface(regular_font);
	   tvNextThreeDays=(TextView)rootView.findViewById(R.id.tvdayafter2days);
	   tvNextThreeDays.setTypeface(regular_font);
	   // All clickable views route to onClick, which dispatches on the view id.
	   footer_createlead.setOnClickListener(this);

		fontPath = "fonts/AdventPro-ExtraLight.ttf";
		tf = Typeface.createFromAsset(getActivity().getAssets(), fontPath);

		tv_calendar=(TextView) rootView.findViewById(R.id.tv_calendar);
	   tv_calendar.setOnClickListener(this);
	   img_date_selectbar=(ImageView) rootView.findViewById(R.id.img_date_selectbar_tvtoday);
		img_date_selectbar_nextday=(ImageView) rootView.findViewById(R.id.img_date_selectbar_nextday);
		img_date_selectbar_dayafterday=(ImageView) rootView.findViewById(R.id.img_date_selectbar_dayafterday);
		img_date_selectbar2_dayafter2days=(ImageView) rootView.findViewById(R.id.img_date_selectbar2_dayafter2days);

		li_tvtodaydate=(LinearLayout) rootView.findViewById(R.id.li_tvtodaydate);
		li_tvdayafter2days=(LinearLayout) rootView.findViewById(R.id.li_tvdayafter2days);
		li_tvdayafterday=(LinearLayout) rootView.findViewById(R.id.li_tvdayafterday);
		li_tvnextday=(LinearLayout) rootView.findViewById(R.id.li_tvnextday);

		//date

	   li_tvtodaydate.setOnClickListener(this);
	   li_tvdayafter2days.setOnClickListener(this);
	   li_tvdayafterday.setOnClickListener(this);
	   li_tvnextday.setOnClickListener(this);

    }

    /**
     * Sets every count field, rebuilds items and listStatuses, and installs a new adapter. For
     * today it uses the dated and pending queries; for any other day it uses only the dated query
     * per status, stores it in the pending field, and sets the today fields to 0.
     */
    private void getLeadsStatusCount(String date) {
		try {
			SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
		 // On a ParseException the Date fields keep their previous values.
		 todayDate= dateformat.parse(todayDateStr);
		 selectedDate= dateformat.parse(date);

		} catch (ParseException e) {
			e.printStackTrace();
		}

		// compareTo is 0 only for the same instant. Both strings parse to midnight with the same
		// formatter, so this means same calendar day.
		if(todayDate.compareTo(selectedDate) == 0)
		{

			countTodayCallbacks=db.getLeadCountBasedOnStatusAndDate(Constants.CALLBACK,date);
			countPendingCallbacks=db.getPendingLeadCountBasedOnStatusAndDate(Constants.CALLBACK,date);
			countTodayTestDrive=db.getLeadCountBasedOnStatusAndDate(Constants.TEST_DRIVE_REQUESTED,date);
			countPendingTestDrive=db.getPendingLeadCountBasedOnStatusAndDate(Constants.TEST_DRIVE_REQUESTED,date);
			countTodayHomeVisit =db.getLeadCountBasedOnStatusAndDate(Constants.HOME_VISIT,date);
			countPendingHomeVisit=db.getPendingLeadCountBasedOnStatusAndDate(Constants.HOME_VISIT,date);
			countTodayDealerVisit=db.getLeadCountBasedOnStatusAndDate(Constants.DEALERSHIP_VISIT,date);
			countPendingDealerVisit=db.getPendingLeadCountBasedOnStatusAndDate(Constants.DEALERSHIP_VISIT,date);
			countTodayPriceQuoteSent=db.getLeadCountBasedOnStatusAndDate(Constants.PQ_SENT,date);
			countPendingPriceQuoteSent=db.getPendingLeadCountBasedOnStatusAndDate(Constants.PQ_SENT,date);
			countTodayLost=db.getLeadCountBasedOnStatusAndDate(Constants.LOST_PURCHASE,date);
			countPendingLost=db.getPendingLeadCountBasedOnStatusAndDate(Constants.LOST_PURCHASE,date);
			countTodayViewAllProjections=db.getLeadCountBasedOnDate(date);
			countPendingViewAllProjections=db.getPendingLeadCountBasedOnDate(date);
		}
		else
		{
			countTodayCallbacks=0;
			countTodayTestDrive=0;
			countTodayHomeVisit =0;
			countTodayViewAllProjections=0;
			countTodayDealerVisit=0;
			// For a past or future day the dated count goes into the pending field. The adapter
			// shows that field as the single count row for non-today days.
			countPendingCallbacks=db.getLeadCountBasedOnStatusAndDate(Constants.CALLBACK,date);
			countPendingTestDrive=db.getLeadCountBasedOnStatusAndDate(Constants.TEST_DRIVE_REQUESTED,date);
			countPendingHomeVisit=db.getLeadCountBasedOnStatusAndDate(Constants.HOME_VISIT,date);
			countPendingDealerVisit=db.getLeadCountBasedOnStatusAndDate(Constants.DEALERSHIP_VISIT,date);
			countPendingPriceQuoteSent=db.getLeadCountBasedOnStatusAndDate(Constants.PQ_SENT,date);
			countPendingLost=db.getLeadCountBasedOnStatusAndDate(Constants.LOST_PURCHASE,date);
			countPendingViewAllProjections=db.getLeadCountBasedOnDate(date);

		}
		 SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd");
		 Date dateObj = null;
		try {
			dateObj = curFormater.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		 // Builds the card date line, for example a full weekday name, then a short month, a
		 // two-digit day and the year.
		 SimpleDateFormat postFormater = new SimpleDateFormat("EEEE, MMM dd, yyyy");

		String newDateStr = postFormater.format(dateObj);

		 items = new ArrayList<StackItem>();
		totalCallBackCount=countTodayCallbacks+countPendingCallbacks;
		totalTestDriveCount =countTodayTestDrive +countPendingTestDrive;
		totalHomeVisitCount =countTodayHomeVisit +countPendingHomeVisit;
		totalDealerVisitCount =countTodayDealerVisit +countPendingDealerVisit;
		totalViewAllLeadCount =countTodayViewAllProjections +countPendingViewAllProjections;

		// Sorting the five totals ascending and walking from index 4 down to 0 adds the cards
		// largest total first.
		int[] countArray={totalCallBackCount,totalTestDriveCount,totalHomeVisitCount,totalDealerVisitCount, totalViewAllLeadCount};
		Arrays.sort(countArray);
		// One flag per status. Each is cleared once its card is added, so ties are resolved in the
		// order view-all, callback, test drive, home visit, dealership visit. Every status gets
		// exactly one card. Example: totals view-all 11, callback 3, test drive 3, home visit 0,
		// dealership 5 sort to [0,3,3,5,11]. The cards then come out as view-all, dealership,
		// callback, test drive, home visit.
		boolean status0=true;
		boolean status1=true;
		boolean status2=true;
		boolean status3=true;
		boolean status4=true;

		// Cleared before refilling, so it always holds exactly the five statuses of the current
		// cards.
		listStatuses.clear();
		// Add the cards ordered by descending total count
		for (int i=4;i>=0;i--)
		{
			if(countArray[i] == totalViewAllLeadCount && status0)
			{
				items.add(new StackItem(mTitles[0],getResources().getDrawable(R.drawable.view_all_leads),totalViewAllLeadCount,countTodayViewAllProjections,countPendingViewAllProjections,newDateStr));
				listStatuses.add(Constants.VIEW_ALL_PROJECTIONs);
				status0=false;
			}
			else if(countArray[i] == totalCallBackCount && status1)
			{
				items.add(new StackItem(mTitles[1],getResources().getDrawable(R.drawable.call_back),totalCallBackCount,countTodayCallbacks,countPendingCallbacks,newDateStr));
				listStatuses.add(Constants.CALLBACK);
				status1=false;
			}
			else if(countArray[i] ==totalTestDriveCount && status2)
			{
				items.add(new StackItem(mTitles[2],getResources().getDrawable(R.drawable.test_drive),totalTestDriveCount,countTodayTestDrive,countPendingTestDrive,newDateStr));
				listStatuses.add(Constants.TEST_DRIVE_REQUESTED);
				status2=false;
			}
			else if(countArray[i] == totalHomeVisitCount && status3)
			{
				items.add(new StackItem(mTitles[3],getResources().getDrawable(R.drawable.home_visit),totalHomeVisitCount,countTodayHomeVisit,countPendingHomeVisit,newDateStr));
				listStatuses.add(Constants.HOME_VISIT);
				status3=false;
			}

			else if(countArray[i] == totalDealerVisitCount && status4)
			{
				items.add(new StackItem(mTitles[4],getResources().getDrawable(R.drawable.dealership_visit),totalDealerVisitCount,countTodayDealerVisit,countPendingDealerVisit,newDateStr));
				listStatuses.add(Constants.DEALERSHIP_VISIT);
				status4=false;
			}

		}

		// Skips the adapter when the fragment is detached, because the adapter needs the activity
		// as its context.
		if (isAdded()&&getActivity()!=null) {
			this.mStackAdapter = new StackAdapter(getActivity(), R.layout.testitem, items);
			mStackView.setAdapter(mStackAdapter);
			mStackAdapter.notifyDataSetChanged();
		}

    }

	@Override
	public void onClick(View v)
	{
	   // The create-lead and calendar ids navigate away. The four strip ids reload the cards for
	   // their day and move the selection bar there.
	   switch (v.getId())
	   {
	   // Records the create-lead feature code in the LMS analytics along with the four zero status
	   // fields.
	   case R.id.li_createlead:
		   ((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle(Utility.getResourcesString(getActivity(),R.string.menu_newlead));
		   Utility.navigateFragment(new NewLeadCreationFragment(),"NewLeadCreationFragment", null, getActivity());

		   featureType=  String.valueOf(Constants.AN_HOME_CREATELEAD);
		   Utility.analyticsForLMS(getActivity(),featureType,currentStatus,followUpStatus,updatedStatus,lms_key);
		   break;

		   case R.id.tv_calendar:
           // Opens CalendarFragment on top with enter, exit, pop-enter and pop-exit animations.
           // Back returns here.
           FragmentTransaction tr = getActivity().getSupportFragmentManager().beginTransaction();
				CalendarFragment calendarFragment=new CalendarFragment();
				tr.setCustomAnimations(R.anim.slide_in_top,R.anim.fade_out,R.anim.fade_in,R.anim.slide_in_bottom);
				tr.replace(R.id.homeFragment, calendarFragment,CalendarFragment.TAG);
				((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.calendar));
				tr.addToBackStack(CalendarFragment.TAG);
				tr.commit();
			   sendAnalytics(Utility.getResourcesString(getActivity(),R.string.calender_date));
			   sendAnalyticsEvents(Utility.getResourcesString(getActivity(),R.string.calender_date));
		   break;

		   case R.id.li_tvtodaydate:

			   // The first cell passes todayDateFormat, the strip start day, which is today only
			   // when the strip was built on today.
			   getLeadsStatusCount(todayDateFormat);
			   // currentDateStr must follow the tapped day. The card taps and onResume read it to
			   // know which day to use.
			   currentDateStr=todayDateFormat;
			   // Hides every bar before showing the tapped one, so exactly one bar stays visible.
			   dateBarInVisibile();
			   img_date_selectbar.setVisibility(View.VISIBLE);
			   sendAnalytics(Utility.getResourcesString(getActivity(),R.string.calender_date_selection));
			   sendAnalyticsEvents(Utility.getResourcesString(getActivity(), R.string.calender_date_selection));
			   break;

		   case R.id.li_tvdayafter2days:
			   getLeadsStatusCount(tomorrowDate3Format);
			   currentDateStr=tomorrowDate3Format;
			   dateBarInVisibile();
			   img_date_selectbar2_dayafter2days.setVisibility(View.VISIBLE);
			   sendAnalytics(Utility.getResourcesString(getActivity(),R.string.calender_date_selection));
			   sendAnalyticsEvents(Utility.getResourcesString(getActivity(), R.string.calender_date_selection));
			   break;

			case R.id.li_tvdayafterday:
				getLeadsStatusCount(tomorrowDate2Format);
				currentDateStr=tomorrowDate2Format;
				dateBarInVisibile();
				img_date_selectbar_dayafterday.setVisibility(View.VISIBLE);
				sendAnalytics(Utility.getResourcesString(getActivity(),R.string.calender_date_selection));
				sendAnalyticsEvents(Utility.getResourcesString(getActivity(), R.string.calender_date_selection));
				break;

			case R.id.li_tvnextday:
				getLeadsStatusCount(tomorrowDate1Format);
				currentDateStr=tomorrowDate1Format;
				dateBarInVisibile();
				img_date_selectbar_nextday.setVisibility(View.VISIBLE);
				sendAnalytics(Utility.getResourcesString(getActivity(),R.string.calender_date_selection));
				sendAnalyticsEvents(Utility.getResourcesString(getActivity(),R.string.calender_date_selection));
				break;
	   }
	}

	private void dateBarInVisibile() {
		img_date_selectbar.setVisibility(View.GONE);
		img_date_selectbar_nextday.setVisibility(View.GONE);
		img_date_selectbar_dayafterday.setVisibility(View.GONE);
		img_date_selectbar2_dayafter2days.setVisibility(View.GONE);
	}

	/**
	 * One card's values: title, icon, total, the today and pending counts, and the formatted day
	 * line.
	 */
	private class StackItem
    {
        private Drawable itemPhoto;
        private String itemText;
		private int totalCount;
		private int todayCount ;
		private int pendingCount ;
		private String todayDate ;

		public StackItem(String itemText,Drawable itemPhoto,int totalCount, int todayCount, int pendingCount, String todayDate)
        {
            this.itemPhoto = itemPhoto;
            this.itemText = itemText;
			this.totalCount = totalCount;
			this.todayCount =todayCount ;
			this.pendingCount =pendingCount ;
			this.todayDate =todayDate ;
        }
    }

    /**
     * Adapter that renders each {@link StackItem} as a card in the StackView.
     */
    private class StackAdapter extends ArrayAdapter<StackItem> {

        private View v;
        private ArrayList<StackItem> items;
		private Context ctx;

		/**
		 * Keeps its own reference to the list it is given, which is the items list built in
		 * getLeadsStatusCount.
		 */
		public StackAdapter(Context context, int textViewResourceId,
                            ArrayList<StackItem> textViewArrayList)
		{
            super(context, textViewResourceId, textViewArrayList);
			this.items = textViewArrayList;
			this.ctx = context;
		}

		/**
		 * Fills one card from items.get(position) and attaches the tap handler. Any
		 * NullPointerException or other exception is printed, and the view is returned as far as
		 * it was filled, possibly null.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			try {
				// Reuses the recycled card view when there is one; otherwise it is inflated below.
				v = convertView;
				Typeface light_thin = null;

				try
				{
					// If this typeface fails to load, the title keeps its layout font; the two
					// fonts below have no such fallback.
					light_thin= Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Light.ttf");
				} catch (Exception e) {
					e.printStackTrace();
				}
				final Typeface titleFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Thin.ttf");
				final Typeface regular_font= Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Regular.ttf");

				if (v == null)
				{
					LayoutInflater vi = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					v = vi.inflate(R.layout.testitem, null);
				}

                final StackItem item = items.get(position);

                if (item != null)
				{
					final TextView itemTextView = (TextView) v.findViewById(R.id.tv_main);

					if(light_thin!=null) {
						itemTextView.setTypeface(light_thin);
					}
					int height_drawable=1280;
					int width_drawable=720;
					Point point = new Point();
					// The real display size in pixels, including system bars, replaces the 720 by
					// 1280 defaults. The title shrinks only when both the height is under 900 and
					// the width is under 500.
					getActivity().getWindowManager().getDefaultDisplay().getRealSize(point);
					width_drawable = point.x;
					height_drawable = point.y;
					// Smaller title text on small screens
					if(height_drawable<900&&width_drawable<500)
					{
						itemTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dimen_twentyfive));
					}
					final ImageView itemPhoto = (ImageView) v.findViewById(R.id.img_statusicon);
					final TextView itemTotalLeads = (TextView) v.findViewById(R.id.tv_totalleads);
					itemTotalLeads.setTypeface(titleFont);
                    final TextView itemElement = (TextView) v.findViewById(R.id.todayleads);
					itemElement.setVisibility(View.INVISIBLE);
					itemElement.setTypeface(regular_font);
					final TextView itemTodayLeadsLabel = (TextView) v.findViewById(R.id.todayleads_lable);
					itemTodayLeadsLabel.setTypeface(regular_font);
					itemTodayLeadsLabel.setVisibility(View.INVISIBLE);
					final TextView itemTodayPendingLeads = (TextView) v.findViewById(R.id.todaypendingleads);
					itemTodayPendingLeads.setVisibility(View.INVISIBLE);
					itemTodayPendingLeads.setTypeface(regular_font);
					final TextView itemTodayPendingLabel = (TextView) v.findViewById(R.id.todaypendingleadsLabel);
					itemTodayPendingLabel.setVisibility(View.INVISIBLE);
					itemTodayPendingLabel.setTypeface(regular_font);
					final TextView itemTodayDate = (TextView) v.findViewById(R.id.tv_todaydate);
					itemTodayDate.setTypeface(regular_font);

					if (itemTextView != null)
					{
						itemTextView.setText(""+item.itemText);
						itemPhoto.setImageDrawable(item.itemPhoto);
						// Totals below 10 are padded to two digits: 0 becomes "00", 7 becomes
						// "07", and 12 stays "12".
						if(item.totalCount==0)
						{
							itemTotalLeads.setText("0"+item.totalCount);
						}
						else if(item.totalCount<=9)
						{
							itemTotalLeads.setText("0"+item.totalCount);
						}
						else
						{
							itemTotalLeads.setText(""+item.totalCount);
						}

						// Sizes the total by its character count: three characters get 90, four
						// get 55, and any other length (two-digit totals included) gets 120. The
						// single-argument setTextSize treats these as scaled pixels.
						if(itemTotalLeads.length()==3)
						{
							itemTotalLeads.setTextSize(90);

						}
						else if(itemTotalLeads.length()==4)
						{
							itemTotalLeads.setTextSize(55);
						}
						else
						{
							itemTotalLeads.setTextSize(120);
						}
						// Replaces the titleFont set above. The totals end up in the ExtraLight
						// font loaded in setupUI.
						itemTotalLeads.setTypeface(tf);
						// The layout depends on the day. Today shows both today and pending rows.
						// A later day shows one row, relabelled with the leads title, holding
						// pendingCount. An earlier day shows only the pending row.
						if (todayDate!=null && todayDate.compareTo(selectedDate) == 0)
						{
							itemElement.setVisibility(View.VISIBLE);
							itemTodayLeadsLabel.setVisibility(View.VISIBLE);
							itemTodayPendingLeads.setVisibility(View.VISIBLE);
							itemTodayPendingLabel.setVisibility(View.VISIBLE);
							itemElement.setText(""+item.todayCount);
							itemTodayPendingLeads.setText(""+item.pendingCount);
						}
						else if (todayDate!=null && todayDate.compareTo(selectedDate) < 0)
						{
							itemElement.setVisibility(View.VISIBLE);
							itemTodayLeadsLabel.setVisibility(View.VISIBLE);
							itemTodayLeadsLabel.setText(Utility.getResourcesString(getActivity(),R.string.leads_title));
							itemElement.setText(""+item.pendingCount);
						}
						else
						{
							itemTodayPendingLeads.setVisibility(View.VISIBLE);
							itemTodayPendingLabel.setVisibility(View.VISIBLE);
							itemTodayPendingLeads.setText(""+item.pendingCount);
						}
						// The formatted day line from getLeadsStatusCount. It is the same on every
						// card.
						itemTodayDate.setText(""+item.todayDate);
					}
				}

				// A new listener is attached on each getView call and replaces the one on a
				// recycled view. position is captured, so it reads listStatuses for this card.
				v.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View view)
					{

						// Follows the same steps as the StackView item handler in onCreateView and
						// shares its STACKBOOLEN guard.
						if (STACKBOOLEN)
						{

							STACKBOOLEN = false;
							mStackView.setEnabled(false);
							status = listStatuses.get(position);
							date = currentDateStr;
							Utility.showLog("status value", "status No: " + status);

							// Total lead count of the selected status card
							int value=status==Constants.TEST_DRIVE_REQUESTED?totalTestDriveCount:(status==Constants.HOME_VISIT?totalHomeVisitCount:status==Constants.DEALERSHIP_VISIT?totalDealerVisitCount:status==Constants.CALLBACK?totalCallBackCount:totalViewAllLeadCount);
							if(value!=0)
							{
								Utility.Set_Refresh_Data(getActivity(), "", "",status,date);
								((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle(Utility.getResourcesString(getActivity(),R.string.lead_details));
							}

							else
							{

								try
								{
								 	leadsIdsArrayList.clear();
									Bundle bundle = new Bundle();
									bundle.putIntegerArrayList("leadIdsArrayList", leadsIdsArrayList);
									bundle.putString("from", "");
									bundle.putString("SearchString", "");

									FragmentTransaction tr = getActivity().getSupportFragmentManager().beginTransaction();
									tr.setCustomAnimations(R.anim.slide_left_right,R.anim.fade_out);
									ParentLeadDetailsFragment checkIntroPriceFragment = new ParentLeadDetailsFragment();
									checkIntroPriceFragment.setArguments(bundle);
									tr.replace(R.id.homeFragment, checkIntroPriceFragment, "ParentLeadDetailsFragment");
									tr.addToBackStack("ParentLeadDetailsFragment");
									tr.commit();

								}
								catch (Exception exception)
								{
									exception.printStackTrace();
								}
							}

							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									mStackView.setEnabled(true);
								}
							}, 500);
						}
					}
				});
			}
			catch(NullPointerException exeption)
			{
				exeption.printStackTrace();
			}
			catch(Exception exception)
			{
				exception.printStackTrace();
			}

            return v;
        }
    }

	/**
	 * The three animation callbacks do nothing. The entry animations only need this fragment as
	 * their listener.
	 */
	@Override
	public void onAnimationEnd(Animation arg0) {

	}

	@Override
	public void onAnimationRepeat(Animation arg0) {

	}

	@Override
	public void onAnimationStart(Animation arg0) {

	}

	@Override
	public void onComplete(Model response) {

	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads the counts, so leads changed on another screen show up after returning. The view
		// was bound in onCreateView, which runs before onResume.
		getLeadsStatusCount(currentDateStr);
	}
	private void sendAnalytics(String title){
		// Sends the screen view only when the network is available; otherwise it is dropped.
		if (Utility.isNetworkAvailable(getActivity())) {
			GoogleAnalyticUtil.sendScreen(getActivity(), title);
		}
	}
	private void sendAnalyticsEvents(String title){
		// Sends the event under the fixed category "LeadSList Status", and only when the network
		// is available.
		if (Utility.isNetworkAvailable(getActivity())) {
			GoogleAnalyticUtil.getInstance().trackEvent(getActivity(),title, "LeadSList Status");
		}
	}
}
