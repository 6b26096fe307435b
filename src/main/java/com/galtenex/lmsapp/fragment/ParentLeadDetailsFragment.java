/*
 * Shows a set of leads, given as local database ids in the fragment arguments, in a ViewPager
 * whose pages are LeadDetailFragment instances. Under the pager sit a row of dot TextViews in a
 * HorizontalScrollView and a RecyclerView indicator; both follow the selected page. onCreate reads
 * the arguments, then onCreateView wires the views and the dots before it attaches the pager
 * adapter, because btnAction indexes the dot array. With no ids it shows an empty-state layout;
 * for a search it first fetches leads from the server, and onComplete stores them in SQLite, swaps
 * in their new row ids and rebuilds the dots and the pager.
 */
package com.galtenex.lmsapp.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import api.ApiUtility;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.TutorialActivity;
import com.galtenex.lmsapp.adapter.PagerIndicatorAdapter;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.asynctask.ServerIntractorAsync;
import com.galtenex.lmsapp.customview.CirclePageIndicator;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.model.LeadsPagerIndicatorModel;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.parser.LeadsListPraser;
import com.galtenex.lmsapp.util.APIConstants;
import com.galtenex.lmsapp.util.GoogleAnalyticUtil;
import com.galtenex.lmsapp.util.Utility;
import com.octo.android.robodemo.LabeledPoint;
import com.octo.android.robodemo.RoboDemo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Implements IAsyncCaller so the search request started by getSearchLeadsFromLMS hands its parsed
 * result back to onComplete.
 */
public class ParentLeadDetailsFragment extends Fragment implements IAsyncCaller{
	/**
	 * Local database ids of the leads to show, with one dot and one indicator entry per id.
	 * onCreate replaces it with the argument list, and a search result clears and refills it.
	 */
	private ArrayList<Integer> leadIdsArrayList = new ArrayList<Integer>();
	private String mTitle;
	/**
	 * Passed only to the first page built by the adapter and then reset to false, so later pages
	 * do not reopen history or booking.
	 */
	private boolean openHistory,openBooking;
	private String mSearchString;
	private String notifyString;
	private String from;
	private LeadListModel mLeadsListModel;
	private IAsyncCaller asyncCaller;
	private String key_spocs;
	private LinearLayout.LayoutParams lp;
	/**
	 * One dot per lead id, indexed by pager position; initButton creates them and btnAction
	 * restyles them.
	 */
	private TextView[] btns;
	private HorizontalScrollView hsv_views;
	private LinearLayout ll;
	private String openUpdateDialogDirectlyForSpokes;
	/**
	 * Static so that the static showLoader and hideLoader can reach it; it is set to null in
	 * onDestroyView, which turns those calls into no-ops.
	 */
	private static RelativeLayout loader;
	private LinearLayoutManager layoutManager;

	private DatabaseHandler db;
	public static String FRG_NAME;
	public static final String TAG = "ParentLeadDetailsFragment";
	public static ViewPager mPager;     
	private PagerAdapter mPagerAdapter; 
	private int pos = 0;
	private View rootView;
	/**
	 * noOfBtns is the length of btns. layoutParamsForUniqueInt is the pixel size of the selected
	 * dot: 40 on small screens, 75 otherwise.
	 */
	private int noOfBtns,layoutParamsForUniqueInt;
	private CirclePageIndicator cri;
	private RecyclerView pageIndicatorList;
	private PagerIndicatorAdapter pagerIndicatorAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept as a field so the search request can be given this fragment as its callback.
		asyncCaller=this;
		db = DatabaseHandler.getInstance(getActivity());
		// The arguments must be present, or the next line throws. If "leadIdsArrayList" is
		// missing, the field becomes null, and the size checks in onCreateView throw into its
		// catch.
		Bundle bundle = getArguments();
		mTitle = bundle.getString("Title");
		leadIdsArrayList = bundle.getIntegerArrayList("leadIdsArrayList");
		pos = bundle.getInt("leadPosition", 0);
		openHistory=bundle.getBoolean("open_history",false);
		openBooking=bundle.getBoolean("openBooking", false);
		mSearchString=bundle.getString("SearchString");
		notifyString = bundle.getString("notifyString");
		from=bundle.getString("from");
		key_spocs = bundle.getString("key_spocs");
		openUpdateDialogDirectlyForSpokes = bundle.getString("OpenUpdateDialogForSpokes");
		// A caller-card launch forces the "OpenUpdateDialog" value, overriding any value from the
		// bundle.
		if(bundle.containsKey("FROM_CALLER_CARD") && bundle.getBoolean("FROM_CALLER_CARD")){
			openUpdateDialogDirectlyForSpokes = "OpenUpdateDialog";
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		((ActionBarHomeActivity) getActivity()).mDrawerToggle.setHomeAsUpIndicator(R.drawable.ic_back_white);
		((ActionBarHomeActivity) getActivity()).mDrawerToggle.setDrawerIndicatorEnabled(false);
		// Removes the landing page fragment, if present, so it is not left under the details
		// screen.
		Fragment fragment=getActivity().getSupportFragmentManager().findFragmentByTag("LandingPageFragment");
		if(fragment!=null){
			getActivity().getSupportFragmentManager().beginTransaction().remove(fragment).commit();
		}
		try {
			rootView = inflater.inflate(R.layout.fragment_activity_leads_details, container, false);
			// setupUI must run before initButton and setTab, because both use the views it looks
			// up.
			setTitle();
			setupUI();
			initButton();
			if(leadIdsArrayList.size() > 0){
				Utility.showLog("inside parent details", "lead Ids size "+leadIdsArrayList.size());
				try {
					mPagerAdapter = new ScreenSlidePagerAdapter(getChildFragmentManager());
					mPager.setAdapter(mPagerAdapter);
					// pos defaults to 0, the first lead, when no position was passed.
					mPager.setCurrentItem(pos);
					btnAction(pos);
					pageIndicatorList.smoothScrollToPosition(pos);
					pagerIndicatorAdapter.setSelectedPosition(pos);
					// The circle indicator is bound only after the pager has an adapter to take
					// its page count from.
					cri.setViewPager(mPager);
				}catch(IllegalStateException e){
					e.printStackTrace();
				}catch (Exception e) {
					e.printStackTrace();
				}
			}else {
				Utility.showLog("inside parent details else ", "lead Ids size "+leadIdsArrayList.size());
				// The returned view becomes the empty layout, while mPager, loader and the other
				// fields still refer to views from the first inflation.
				rootView=  inflater.inflate(R.layout.empty_layout, container, false);
				TextView txt_msg = (TextView) rootView.findViewById(R.id.txt_empty_name);
				String empyMessage = Utility.getResourcesString(getActivity(),R.string.empty_leads);
				// ALL_PROJECTIONS keeps the default empty_leads text, and so does any other value
				// of from except SEARCH and FAVOURITES.
				if(!Utility.isValueNullOrEmpty(from)&& from.equalsIgnoreCase("ALL_PROJECTIONS")){
					empyMessage=Utility.getResourcesString(getActivity(),R.string.empty_leads);
				}else if (!Utility.isValueNullOrEmpty(from)&& from.equalsIgnoreCase("SEARCH")) {
					if(Utility.isNetworkAvailable(getActivity())){
						// With a network connection the message stays empty_leads while the server
						// search runs; the result arrives later in onComplete.
						getSearchLeadsFromLMS();
					}else{
						Utility.showToastMessage(getActivity(),Utility.getResourcesString(getActivity(),R.string.network_nt_avail));
						empyMessage=Utility.getResourcesString(getActivity(),R.string.empty_search);
					}

				}else if (!Utility.isValueNullOrEmpty(from) && from.equalsIgnoreCase("FAVOURITES")){
					empyMessage=Utility.getResourcesString(getActivity(),R.string.empty_favorites);
				}
				txt_msg.setText(empyMessage);
			}
			// The tutorial is offered only when there is at least one lead to show.
			if(leadIdsArrayList.size() >0)
				displayDemoIfNeeded();
			setTab();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clearing the static references stops showLoader and hideLoader from touching views of a
		// destroyed layout and keeps the static fields from holding them.
		loader = null;
		mPager = null;
	}

	private void initButton() {
		Display display =getActivity().getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int screenWidth = size.x;  
		int screenHeight = size.y;
		// For example, a 480x800 display gets 40-pixel selected dots, and a 1080x1920 display gets
		// 75-pixel ones.
		if (screenWidth<=500 && screenHeight<=850){
			layoutParamsForUniqueInt=40;
		}else{
			layoutParamsForUniqueInt=75;
		}
		ll = (LinearLayout)rootView.findViewById(R.id.btnLay);
		// Up to 17 dots are centred across the full width; with more, the layout keeps its own
		// params so the row can scroll in hsv_views.
		if(leadIdsArrayList.size() <= 17 ){
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER;
			ll.setLayoutParams(params);
		}

		// Each unselected dot is a 20x20 pixel red rounded cell with 3-pixel margins, added in id
		// order.
		noOfBtns = leadIdsArrayList.size();
		btns = new TextView[noOfBtns];
		for(int i=0; i<noOfBtns; i++){
			btns[i] = new TextView(getActivity());
			btns[i].setBackgroundResource(R.drawable.rounded_cell_red);
			btns[i].setTextSize(15);
			lp = new LinearLayout.LayoutParams(20, 20);
			lp.setMargins(3, 3, 3, 3);
			btns[i].setLayoutParams(lp);
			btns[i].setGravity(Gravity.CENTER);
			ll.addView(btns[i]);
		}

	}

	private void setTab() {
		// Each page change restyles the dots and scrolls and highlights the matching RecyclerView
		// entry, so all three indicators stay on the same position.
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				ParentLeadDetailsFragment.this.btnAction(position);
				pageIndicatorList.smoothScrollToPosition(position);
				if(pagerIndicatorAdapter != null){
					pagerIndicatorAdapter.setSelectedPosition(position);
				}
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {             
			}
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	private void btnAction(int index){
		// A negative index is ignored. An index at or above noOfBtns would throw
		// ArrayIndexOutOfBoundsException on the btns access below.
		if(index < 0){
			return;
		}
		// Every dot is first reset to the small, unnumbered red style, so only one dot appears
		// selected afterwards.
		for(int i=0; i<noOfBtns; i++){
			btns[i].setText("");
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
			params.setMargins(3, 3, 3, 3);
			btns[i].setLayoutParams(params);
			btns[i].setBackgroundResource(R.drawable.rounded_cell_red);
			btns[i].setGravity(Gravity.CENTER);
		}
		// The selected dot is enlarged and shows its 1-based number; for example, index 4 shows
		// "5".
		lp = new LinearLayout.LayoutParams(layoutParamsForUniqueInt, layoutParamsForUniqueInt);
		lp.setMargins(3, 3, 3, 3);
		btns[index].setLayoutParams(lp);
		btns[index].setText(""+(index+1));
		btns[index].setGravity(Gravity.CENTER);
		btns[index].setTextSize(15);
		btns[index].setBackgroundResource(R.drawable.rounded_celll);
		btns[index].setFocusable(true);
		btns[index].setFocusableInTouchMode(true);
		btns[index].requestFocus();
		btns[index].requestFocus(index);
		btns[index].setSelectAllOnFocus(isInLayout());
		Display display = getActivity().getWindowManager().getDefaultDisplay(); 
		int width = display.getWidth();  
		// This offset centres the selected dot on screen. For example, left 300, screen width 1080
		// and dot width 75 give 300 - 540 + 37 = -203, so the row stays at its left edge.
		int pos = btns[index].getLeft() - width/2 + (btns[index].getWidth()/2);
		hsv_views.smoothScrollTo(pos, 0);
		Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.grow_from_middle_pagination);
		anim.setDuration(300);
		btns[index].startAnimation(anim);
		// With more than 99 leads the selected number can have three digits, so its text shrinks
		// from 15 to 11.
		if(noOfBtns >99){
			btns[index].setTextSize(11);
		}
	}

	private void displayDemoIfNeeded() {
		// The tutorial runs once: the preference flag is set right after the tutorial activity
		// starts, and later calls skip this block.
		if(!Utility.getSharedPrefBooleanData(getActivity(),Utility.PREF_KEY_PARENTLEAD_FRAGMENT)){
			final ArrayList<LabeledPoint> points = new ArrayList<LabeledPoint>();		
			Display display =getActivity().getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			int screenWidth = size.x;  
			int screenHeight = size.y;  
			// Both screen-size branches use the same point at 91% of the width and 24% of the
			// height.
			if (screenWidth<=500 && screenHeight<=850){			
				points.add(new LabeledPoint(getActivity(), 0.91f, 0.24f,  getString(R.string.tap_favourite)));
			}else{
				points.add(new LabeledPoint(getActivity(), 0.91f, 0.24f,getString(R.string.tap_favourite)));
			}

			Intent intent = new Intent(getActivity(), TutorialActivity.class);
			intent.putExtra("from", "main");
			// RoboDemo stores the preference key and the labelled points in the intent, and
			// TutorialActivity draws them from there.
			RoboDemo.prepareDemoActivityIntent(intent, Utility.PREF_KEY_PARENTLEAD_FRAGMENT, points);	
			startActivity(intent);
			Utility.setSharedPrefBooleanData(getActivity(), Utility.PREF_KEY_PARENTLEAD_FRAGMENT, true);
		}
	}

	private void setupUI() {
		mPager = (ViewPager) rootView.findViewById(R.id.viewpager);
		cri = (CirclePageIndicator)rootView.findViewById(R.id.indicator);
		hsv_views = (HorizontalScrollView)rootView.findViewById(R.id.hsv_views);
		loader = (RelativeLayout)rootView.findViewById(R.id.loader);
		pageIndicatorList = (RecyclerView) rootView.findViewById(R.id.leads_page_indicators);
		setUpPageIndicators();
	}

	private void setUpPageIndicators(){
		// Returning true consumes every touch, so the user cannot scroll this list; it moves only
		// through smoothScrollToPosition calls.
		pageIndicatorList.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				return true;
			}
		});
		ArrayList<LeadsPagerIndicatorModel> leadPagerModelList = new ArrayList<LeadsPagerIndicatorModel>();
		// Indicator models are numbered from 1 and match the dot numbers shown by btnAction.
		for(int i=0;i<leadIdsArrayList.size();i++){
			LeadsPagerIndicatorModel leadsPagerIndicatorModel = new LeadsPagerIndicatorModel();
			leadsPagerIndicatorModel.setPageNumber(i+1);
			leadPagerModelList.add(leadsPagerIndicatorModel);
		}
		pagerIndicatorAdapter = new PagerIndicatorAdapter(leadPagerModelList,getActivity());
		layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
		pageIndicatorList.setLayoutManager(layoutManager);
		pageIndicatorList.setAdapter(pagerIndicatorAdapter);
	}

	public static void showLoader() {
		if (loader != null) {
			loader.setVisibility(View.VISIBLE);
		}
	}

	public static void hideLoader() {
		if (loader != null) {
			loader.setVisibility(View.GONE);
		}
	}

	/**
	 * Stateful pager adapter whose pages are created through the child fragment manager of this
	 * fragment.
	 */
	private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
		public ScreenSlidePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {

			// Builds the detail page for the lead at index pos, passing along the total lead count
			// and the pager's current item.
			LeadDetailFragment leadDetailsFragment = LeadDetailFragment.newInstance(
					leadIdsArrayList.get(pos), leadIdsArrayList.size(),mPager.getCurrentItem(),key_spocs,openUpdateDialogDirectlyForSpokes,mTitle, openHistory,openBooking,notifyString);
			// The flags are cleared right after use, so only the first page built gets them.
			openHistory=false;
			openBooking=false;
			return leadDetailsFragment;
		}

		@Override
		public int getCount() {
			// The adapter reports one page when there is at least one lead id, and none otherwise.
			if(leadIdsArrayList!=null && leadIdsArrayList.size()>0){
				return 1;
			}else
				return 0;
		}
	}

	// for search then to getting new lead added to local from LMS
	private void getSearchLeadsFromLMS(){

		// The user id and the dealer's number come from shared preferences stored elsewhere in the
		// app.
		String userId = Utility.getSharedPrefStringData(getActivity(),"userId");

		String dealerMobileNo = Utility.getSharedPrefStringData(getActivity(),"dealer_mobileNo");

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("parameter", "getLeadsByMobileNumber");
		params.put("user", "YOUR_API_USER");
		params.put("pass", "YOUR_API_PASSWORD");
		params.put("UserId", userId);
		// MobileNo carries the search text; MobileNumber carries the dealer's stored mobile
		// number.
		params.put("MobileNo", mSearchString);
		params.put("MobileNumber", dealerMobileNo);

		LeadsListPraser leadsListPraser=new LeadsListPraser();

		// Sent as a POST to the LMS home URL with a please-wait message; LeadsListPraser parses
		// the response, and the result reaches onComplete through asyncCaller.
		Utility.execute(new ServerIntractorAsync(getActivity(), getResources().getString(R.string.please_wait),true, ApiUtility.HOME_URL_LMS, params,APIConstants.REQUEST_TYPE.POST,asyncCaller,leadsListPraser));              
	}
	@Override
	public void onComplete(Model result) {
		// Leads are stored only when the returned model has a non-empty car model; any other model
		// type has its message shown as a toast.
		if(result instanceof LeadListModel){
			mLeadsListModel = (LeadListModel) result;
			if(!Utility.isValueNullOrEmpty(mLeadsListModel.get_carModelInterestedIn())){
				insertLeadsInSqlite(mLeadsListModel);
			}
		}else{
			Utility.showToastMessage(getActivity(),result.getMessage());
		}
	}

	private void insertLeadsInSqlite(LeadListModel leadsListModel){
		// The cast requires getLeadsList to return an ArrayList.
		ArrayList<LeadListModel> leadsList =  (ArrayList<LeadListModel>) leadsListModel.getLeadsList();
		// Earlier search results are removed from both the id list and the database before the new
		// ones go in, so a repeated search replaces its results rather than adding to them.
		leadIdsArrayList.clear();
		db.deleteSeachLeadsFromLMS();
		if(leadsList!=null){
			if(leadsList.size()>0){
				for(int i=0; i<leadsList.size(); i++){
					String contactNumber =leadsList.get(i).get_contactNumber();
					String name = leadsList.get(i).get_name();
					String isNew= leadsList.get(i).get_new();
					String mFavourite= leadsList.get(i).get_favourite();
					String carModelInterestedIn = leadsList.get(i).get_carModelInterestedIn();
					String carModelLinkRewrite= leadsList.get(i).get_carModelInterestedIn_LinkRewrite();
					String carVariant = leadsList.get(i).get_carVariant();
					int status = leadsList.get(i).get_status();
					String isInterestedInBuyingCar = leadsList.get(i).get_isInterestedInBuyingCar();
					String buyingDays = leadsList.get(i).get_buyingDays();
					int fallowUp = leadsList.get(i).get_fallowUp();
					String pin = leadsList.get(i).get_pin();
					String city = leadsList.get(i).get_city();
					String address = leadsList.get(i).get_address();
					String lastUpdatedDate = leadsList.get(i).get_lastUpdatedDate();
					String get_fallowUpDate = leadsList.get(i).get_scheduleDate();
					String scheduleTime= leadsList.get(i).get_scheduleDate();
					int get_salesManagerId = leadsList.get(i).getSalesManagerId();
					String get_salesOfficerName = leadsList.get(i).getSalesOfficerName();
					String get_salesOfficerMobileNo= leadsList.get(i).getSalesOfficerMobileNo();
					int lmsKey = leadsList.get(i).get_lmsKey();
					String tdAddress = leadsList.get(i).get_testDriveAdress();
					String bookingName = leadsList.get(i).get_bookingName();
					String isAppLead = leadsList.get(i).get_isAppLead();
					String emailId = leadsList.get(i).getEmailId();
					String brandName = leadsList.get(i).getBrandName();
					String brandLinkRewrite = leadsList.get(i).getBrandLinkRewrite();
					int get_previous_status_for_Complete = leadsList.get(i).getPrevious_status_for_Complete();
					int get_followup_status_for_Complete = leadsList.get(i).getFollowup_status_for_Complete();
					// Each stored lead gets the current time in milliseconds, as a string, in the
					// last constructor argument.
					String currentLeadTimeInMillies = String.valueOf(Calendar.getInstance().getTimeInMillis());

					LeadListModel leadsModel = new LeadListModel(contactNumber,name,carModelInterestedIn,
							carModelLinkRewrite,carVariant,status, isInterestedInBuyingCar,buyingDays, fallowUp, pin, city, address,
							lastUpdatedDate,get_fallowUpDate,1,mFavourite,isNew,lmsKey,"n",2, 
							scheduleTime,tdAddress,bookingName,isAppLead,emailId,get_previous_status_for_Complete,
							get_followup_status_for_Complete,brandName,brandLinkRewrite,
							get_salesManagerId,get_salesOfficerName,get_salesOfficerMobileNo,"","",currentLeadTimeInMillies);

					// Add_Lead returns the new row id, and that id, not the server key, is what
					// the pager pages refer to.
					int mLeadAddedId = db.Add_Lead(leadsModel);							
					Utility.showLog("inserted ID",""+mLeadAddedId);
					leadIdsArrayList.add(mLeadAddedId);
				}
				// The broadcast lets registered receivers know that leads were added to the local
				// database.
				Intent intent = new Intent();
				intent.setAction("com.galtenex.lmsapp.leadAdded");
				getActivity().sendBroadcast(intent);

				// Two analytics events are sent only when online, with the DSE info and the insert
				// count swapped between their last two arguments.
				if(Utility.isNetworkAvailable(getActivity())){
					GoogleAnalyticUtil.getInstance().trackEvent(getActivity(), "Leads Sync", leadsList.size()+" leads inserted", Utility.getDSEInfo(getActivity()));
					//tracking when DSE Sync leads through Google Analytic
					GoogleAnalyticUtil.getInstance().trackEvent(getActivity(), "Leads Sync",Utility.getDSEInfo(getActivity()) ,leadsList.size()+" leads inserted");

				}
			}
		}
		// The dots and the pager are rebuilt from the new ids; with no ids, no adapter is set.
		initButton();
		if(leadIdsArrayList.size() > 0){
			mPagerAdapter = new ScreenSlidePagerAdapter(getChildFragmentManager());
			mPager.setAdapter(mPagerAdapter);
			mPager.setCurrentItem(pos);
			btnAction(pos);
			cri.setViewPager(mPager);
		}

	}


	/**
	 * Measuring with UNSPECIFIED specs gives the row's natural height, and the animator then grows
	 * the row from 0 to that height.
	 */
	private void expand() {
		final int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		final int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		hsv_views.measure(widthSpec, heightSpec);
		slideAnimator(0, hsv_views.getMeasuredHeight()).start();

	}
	/**
	 * Each animated integer is written into the height of hsv_views, so the view resizes on every
	 * frame.
	 */
	private ValueAnimator slideAnimator(int start, int end) {
		ValueAnimator animator = ValueAnimator.ofInt(start, end);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				//Update Height
				int value = (Integer) valueAnimator.getAnimatedValue();
				ViewGroup.LayoutParams layoutParams = hsv_views.getLayoutParams();
				layoutParams.height = value;
				hsv_views.setLayoutParams(layoutParams);
			}
		});
		return animator;
	}

	/**
	 * Animates from the row's current laid-out height down to 0; the listener has no actions.
	 */
	private void collapse() {
		int finalHeight = hsv_views.getHeight();
		ValueAnimator mAnimator = slideAnimator(finalHeight, 0);
		mAnimator.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationEnd(Animator animator) {

			}
			@Override public void onAnimationStart(Animator animation) {}
			@Override public void onAnimationCancel(Animator animation) {}
			@Override public void onAnimationRepeat(Animator animation) {}
		});
		mAnimator.start();

	}

	//Setting Title according to where the lead details were opened from
	private void setTitle() {
		// Defaults to the lead details title; a from value matching one of the four sources,
		// ignoring case, picks its own title.
		String title=getActivity().getResources().getString(R.string.lead_details);
		if(!Utility.isValueNullOrEmpty(from)){
			if(from.equalsIgnoreCase("ALL_PROJECTIONS")){
				title = getActivity().getResources().getString(R.string.all_active_leads);
			}else if(from.equalsIgnoreCase("FAVOURITES")){
				title = getActivity().getResources().getString(R.string.my_favourite);
			}else if(from.equalsIgnoreCase("LOST")){
				title = getActivity().getResources().getString(R.string.view_lost);
			}else if(from.equalsIgnoreCase("RETAIL")){
				title = getActivity().getResources().getString(R.string.view_retail);
			}
		}

		((ActionBarHomeActivity)getActivity()).getSupportActionBar().setTitle(title);

	}

	/**
	 * The parent receives activity results first, so it passes them to every child fragment,
	 * including the detail pages.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//Forward the result to the child fragments
		FragmentManager fragmentManager =getChildFragmentManager();
		// Each fragment held by the child fragment manager receives the same request code, result
		// code and data.
		for (Fragment fragment :fragmentManager.getFragments() ) {
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}
}
