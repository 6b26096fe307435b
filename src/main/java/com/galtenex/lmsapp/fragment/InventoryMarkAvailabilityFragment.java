/*
 * Lets a user mark one inventory car unavailable for a chosen date range, or remove it from
 * listing, after counting test drives already booked on the next four days. Bundle arguments
 * supply the mode, car names, inventory id and per-day lead and slot strings; onCreateView then
 * binds views, paints the four-day slot grid and, in "RemoveListing" mode, counts the blocking
 * test drives at once. In the other mode, each From or To pick goes through a date-picker dialog
 * whose proceed handler checks the range, counts leads inside the four-day window and shows either
 * a warning with a reschedule button or the submit button. Submit sends a GET request through
 * ServerIntractorAsync, and onComplete pops the fragment when the returned model reports success.
 */
package com.galtenex.lmsapp.fragment;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.asynctask.ServerIntractorAsync;
import com.galtenex.lmsapp.model.CruxDeleteInventoryApiModel;
import com.galtenex.lmsapp.model.CruxInventoryCreateUpdateApiModel;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.parser.CruxInventoryDeleteParser;
import com.galtenex.lmsapp.parser.CruxInventoryUpdateAvailabilityParser;
import com.galtenex.lmsapp.util.APIConstants;
import com.galtenex.lmsapp.util.Constants;
import com.galtenex.lmsapp.util.Utility;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.simonvt.numberpicker.NumberPicker;

/**
 * Fragment that is also the click listener for its own views and the IAsyncCaller that receives
 * the results of both network requests.
 */
public class InventoryMarkAvailabilityFragment extends Fragment implements IAsyncCaller, View.OnClickListener {
	public static final String TAG = "InventoryMarkAvailabilityFragment";

	private View rootView;
	private TextView txtMsg;
	private LinearLayout llFromDate, llToDate, llDateSelection;
	private TextView txtUpcomingTDCount, txtFromDate, txtToDate;
	private TextView txtDateToday, txtDateTomorrow, txtDateAfterTomorrow, txtDate4;
	private TextView txtDayToday, txtDayTomorrow, txtDayAfterTomorrow, txtDay4;
	private LinearLayout llGridDate, llGridSlots;
	private RelativeLayout day_one_slot_one, day_two_slot_one, day_three_slot_one, day_four_slot_one;
	private RelativeLayout day_one_slot_two, day_two_slot_two, day_three_slot_two, day_four_slot_two;
	private RelativeLayout day_one_slot_three, day_two_slot_three, day_three_slot_three, day_four_slot_three;
	private RelativeLayout day_one_slot_four, day_two_slot_four, day_three_slot_four, day_four_slot_four;
	private RelativeLayout day_one_slot_five, day_two_slot_five, day_three_slot_five, day_four_slot_five;

	private LinearLayout llRescheduleMsg;
	private TextView txtRescheduleMsg;
	private TextView txtRescheduleBtn;
	private LinearLayout llSubmitBtn;
	private TextView txtBtn1;

	/**
	 * "RemoveListing" selects the removal flow; any other value, such as "MarkAvailability", takes
	 * the date-range flow. It is read with equals, so it must be set from the arguments before
	 * setupUI runs.
	 */
	private String mScreenMode;
	private String mModelName, mVariantName;
	private String mInventoryId;
	/**
	 * Comma-separated lead ids for today and the next three days; a non-empty string with n commas
	 * counts as n+1 test drives, so "11,12" gives 2.
	 */
	private String mDay1Leads = "", mDay2Leads = "", mDay3Leads = "", mDay4Leads = "";
	/**
	 * Slot strings for the same four days, tested for each digit 1 to 5; an empty string means no
	 * booked slot that day.
	 */
	private String mDay1Slots = "", mDay2Slots = "", mDay3Slots = "", mDay4Slots = "";
	/**
	 * Picker values in REQUIRED_DATE_FORMAT, stored only after the range check passes; both must
	 * be non-null before submit sends a request.
	 */
	private String mSelectedFromDate, mSelectedToDate;

	/**
	 * Bound to the picker in the dialog most recently opened; each new dialog replaces it.
	 */
	NumberPicker datePicker;

	// Initializing Default Date Array
	String[] dates = new String[61];

	/**
	 * Date most recently chosen in the picker, always taken from mRequiredDates rather than from
	 * the display array.
	 */
	private String mSelectedDate;
	/**
	 * The selected date reformatted with DATE_FORMAT_2 for the From or To label and for the
	 * warning text.
	 */
	private String mScheduledDateStr;
	/**
	 * Parallel to dates: index i in both arrays is the same day, with dates holding upper-cased
	 * display labels and this array the parse format used for comparisons and for the request.
	 */
	private String[] mRequiredDates = new String[61];
	/**
	 * Both are set by whichever of setScreenForRemoveListing or the proceed handler ran last; the
	 * ids are passed on to the reschedule screen.
	 */
	private int noOfTDToBeRescheduled = 0;
	private String leadIdsOfTDToBeRescheduled = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needed so that onCreateOptionsMenu is called for this fragment.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept across view recreation, so returning to this fragment reuses
		// the same hierarchy and field bindings.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_inventory_mark_availability, container, false);
		}

		Bundle bundle = getArguments();
		if (bundle != null) {
			mScreenMode = bundle.getString("ScreenMode");
			mModelName = bundle.getString("ModelName");
			mVariantName = bundle.getString("VariantName");
			mInventoryId = bundle.getString("InventoryId");
			mDay1Leads = bundle.getString("Day1Leads");
			mDay2Leads = bundle.getString("Day2Leads");
			mDay3Leads = bundle.getString("Day3Leads");
			mDay4Leads = bundle.getString("Day4Leads");
			mDay1Slots = bundle.getString("Day1Slots");
			mDay2Slots = bundle.getString("Day2Slots");
			mDay3Slots = bundle.getString("Day3Slots");
			mDay4Slots = bundle.getString("Day4Slots");
		}

		// Order matters: setupUI binds the slot views that setDataToViews paints, and the
		// RemoveListing block below replaces the title set by setUpActionBar.
		setupUI();

		setUpActionBar();

		setDataToViews();

		if (mScreenMode.equals("RemoveListing")) {
			((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle(" " + getString(R.string.test_drive_remove_inventory));
			// In removal mode the date row is hidden and the submit view gets removal text;
			// onClick then sends the removal request from that same view.
			txtMsg.setText(getString(R.string.remove_car_from_listing));
			llDateSelection.setVisibility(View.GONE);

			// Counts the blocking test drives immediately, because this mode has no date selection
			// to trigger the count.
			setScreenForRemoveListing();

			txtBtn1.setText(getString(R.string.remove_car_from_listing));
		}

		return rootView;
	}

	/**
	 * Sets the title, clears the logo and shows model and variant separated by three tab strings
	 * as subtitle; onDestroy clears the subtitle again.
	 */
	private void setUpActionBar() {
		((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle(" " + getString(R.string.test_drive_mark_unavailable));
		((ActionBarHomeActivity) getActivity()).getSupportActionBar().setLogo(null);
		((ActionBarHomeActivity) getActivity()).getSupportActionBar().setSubtitle("  " + mModelName + getString(R.string.tab) + getString(R.string.tab)
				+ getString(R.string.tab) + mVariantName);
	}

	private void setupUI() {
		txtMsg = rootView.findViewById(R.id.txtMsg);
		llDateSelection = rootView.findViewById(R.id.llDateSelection);
		llFromDate = rootView.findViewById(R.id.ll_from_date);
		llFromDate.setOnClickListener(this);
		llToDate = rootView.findViewById(R.id.ll_to_date);
		llToDate.setOnClickListener(this);
		txtUpcomingTDCount = rootView.findViewById(R.id.txtUpcomingTDCount);
		txtFromDate = rootView.findViewById(R.id.txtFromDate);
		txtToDate = rootView.findViewById(R.id.txtToDate);
		txtDateToday = rootView.findViewById(R.id.txt_date_today);
		txtDateTomorrow = rootView.findViewById(R.id.txt_date_tomorrow);
		txtDateAfterTomorrow = rootView.findViewById(R.id.txt_date_after_tomorrow);
		txtDate4 = rootView.findViewById(R.id.txt_date4);
		txtDayToday = rootView.findViewById(R.id.txt_day_today);
		txtDayTomorrow = rootView.findViewById(R.id.txt_day_tomorrow);
		txtDayAfterTomorrow = rootView.findViewById(R.id.txt_day_after_tomorrow);
		txtDay4 = rootView.findViewById(R.id.txt_day4);
		llGridDate = rootView.findViewById(R.id.llGridDate);
		llGridSlots = rootView.findViewById(R.id.llGridSlots);
		// The grid is hidden, and its twenty slot views left unbound, only in "MarkAvailability"
		// mode with all four slot strings empty; setDataToViews takes its zero-count branch in
		// exactly that case, so the unbound views are never touched.
		if(mScreenMode.equals("MarkAvailability") && mDay1Slots.equals("") && mDay2Slots.equals("") && mDay3Slots.equals("") &&
				mDay4Slots.equals("")){
			llGridDate.setVisibility(View.GONE);
			llGridSlots.setVisibility(View.GONE);
		}else{
			day_one_slot_one = rootView.findViewById(R.id.day_one_slot_one);
			day_two_slot_one = rootView.findViewById(R.id.day_two_slot_one);
			day_three_slot_one = rootView.findViewById(R.id.day_three_slot_one);
			day_four_slot_one = rootView.findViewById(R.id.day_four_slot_one);
			day_one_slot_two = rootView.findViewById(R.id.day_one_slot_two);
			day_two_slot_two = rootView.findViewById(R.id.day_two_slot_two);
			day_three_slot_two = rootView.findViewById(R.id.day_three_slot_two);
			day_four_slot_two = rootView.findViewById(R.id.day_four_slot_two);
			day_one_slot_three = rootView.findViewById(R.id.day_one_slot_three);
			day_two_slot_three = rootView.findViewById(R.id.day_two_slot_three);
			day_three_slot_three = rootView.findViewById(R.id.day_three_slot_three);
			day_four_slot_three = rootView.findViewById(R.id.day_four_slot_three);
			day_one_slot_four = rootView.findViewById(R.id.day_one_slot_four);
			day_two_slot_four = rootView.findViewById(R.id.day_two_slot_four);
			day_three_slot_four = rootView.findViewById(R.id.day_three_slot_four);
			day_four_slot_four = rootView.findViewById(R.id.day_four_slot_four);
			day_one_slot_five = rootView.findViewById(R.id.day_one_slot_five);
			day_two_slot_five = rootView.findViewById(R.id.day_two_slot_five);
			day_three_slot_five = rootView.findViewById(R.id.day_three_slot_five);
			day_four_slot_five = rootView.findViewById(R.id.day_four_slot_five);
		}
		llRescheduleMsg = rootView.findViewById(R.id.llRescheduleMsg);
		txtRescheduleMsg = rootView.findViewById(R.id.txtRescheduleMsg);
		txtRescheduleBtn = rootView.findViewById(R.id.txtRescheduleBtn);
		txtRescheduleBtn.setOnClickListener(this);
		llSubmitBtn = rootView.findViewById(R.id.llSubmitBtn);
		llSubmitBtn.setOnClickListener(this);
		txtBtn1 = rootView.findViewById(R.id.txtBtn1);
	}

	private void setDataToViews() {
		setDateNameValues();

		// Counts and paints one cell per slot digit present. Example: mDay1Slots "1,3" and
		// mDay3Slots "5" paint three cells and show "3 " followed by the upcoming label.
		if (mDay1Slots.equals("") && mDay2Slots.equals("") && mDay3Slots.equals("") && mDay4Slots.equals("")) {
			txtUpcomingTDCount.setText("0 " + getString(R.string.test_drive_upcoming));
		} else {
			int upcomingTDCount = 0;
			// Booked slots get this dull color; cells with no booking keep the background from the
			// layout.
			int colorSlotBtn = getResources().getColor(R.color.White_Dull);

			// contains tests for a substring, so each digit 1 to 5 is checked independently of
			// separators or order.
			if (!mDay1Slots.equals("")) {
				if (mDay1Slots.contains("1")) {
					day_one_slot_one.setBackgroundColor(colorSlotBtn);
					upcomingTDCount++;
				}
				if (mDay1Slots.contains("2")) {
					day_one_slot_two.setBackgroundColor(colorSlotBtn);
					upcomingTDCount++;
				}
				if (mDay1Slots.contains("3")) {
					day_one_slot_three.setBackgroundColor(colorSlotBtn);
					upcomingTDCount++;
				}
				if (mDay1Slots.contains("4")) {
					day_one_slot_four.setBackgroundColor(colorSlotBtn);
					upcomingTDCount++;
				}
				if (mDay1Slots.contains("5")) {
					day_one_slot_five.setBackgroundColor(colorSlotBtn);
					upcomingTDCount++;
				}
			}
			if (!mDay2Slots.equals("")) {
				if (mDay2Slots.contains("1")) {
					day_two_slot_one.setBackgroundColor(colorSlotBtn);
					upcomingTDCount++;
				}
				if (mDay2Slots.contains("2")) {
					day_two_slot_two.setBackgroundColor(colorSlotBtn);
					upcomingTDCount++;
				}
				if (mDay2Slots.contains("3")) {
					day_two_slot_three.setBackgroundColor(colorSlotBtn);
					upcomingTDCount++;
				}
				if (mDay2Slots.contains("4")) {
					day_two_slot_four.setBackgroundColor(colorSlotBtn);
					upcomingTDCount++;
				}
				if (mDay2Slots.contains("5")) {
					day_two_slot_five.setBackgroundColor(colorSlotBtn);
					upcomingTDCount++;
				}
			}
			if (!mDay3Slots.equals("")) {
				if (mDay3Slots.contains("1")) {
					day_three_slot_one.setBackgroundColor(colorSlotBtn);
					upcomingTDCount++;
				}
				if (mDay3Slots.contains("2")) {
					day_three_slot_two.setBackgroundColor(colorSlotBtn);
					upcomingTDCount++;
				}
				if (mDay3Slots.contains("3")) {
					day_three_slot_three.setBackgroundColor(colorSlotBtn);
					upcomingTDCount++;
				}
				if (mDay3Slots.contains("4")) {
					day_three_slot_four.setBackgroundColor(colorSlotBtn);
					upcomingTDCount++;
				}
				if (mDay3Slots.contains("5")) {
					day_three_slot_five.setBackgroundColor(colorSlotBtn);
					upcomingTDCount++;
				}
			}
			if (!mDay4Slots.equals("")) {
				if (mDay4Slots.contains("1")) {
					day_four_slot_one.setBackgroundColor(colorSlotBtn);
					upcomingTDCount++;
				}
				if (mDay4Slots.contains("2")) {
					day_four_slot_two.setBackgroundColor(colorSlotBtn);
					upcomingTDCount++;
				}
				if (mDay4Slots.contains("3")) {
					day_four_slot_three.setBackgroundColor(colorSlotBtn);
					upcomingTDCount++;
				}
				if (mDay4Slots.contains("4")) {
					day_four_slot_four.setBackgroundColor(colorSlotBtn);
					upcomingTDCount++;
				}
				if (mDay4Slots.contains("5")) {
					day_four_slot_five.setBackgroundColor(colorSlotBtn);
					upcomingTDCount++;
				}
			}

			txtUpcomingTDCount.setText(upcomingTDCount + " " + getString(R.string.test_drive_upcoming));
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clears items added by the host before inflating, so the fragment shows only this menu.
		menu.clear();
		inflater.inflate(R.menu.landing_screen_main, menu);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llSubmitBtn:
			// Removal needs no dates; marking unavailable needs both ends of the range, otherwise
			// only a toast is shown.
			if (mScreenMode.equals("RemoveListing")) {
				removeInventoryFromListing(mInventoryId);
			} else {
				if (mSelectedFromDate != null && mSelectedToDate != null) {
					markInventoryUnavailable(mInventoryId);
				} else {
					Utility.showToastMessage(getActivity(), getString(R.string.please_select_date));
				}
			}
			break;
		case R.id.ll_from_date:
			// The label doubles as the switch the proceed handler uses to decide which end of the
			// range it updates, so these strings must match the literal compared there.
			getDialog_ScheduleDate("Select From Date");
			llFromDate.setFocusableInTouchMode(true);
			llFromDate.setFocusable(true);
			llFromDate.requestFocus();
			break;
		case R.id.ll_to_date:
			getDialog_ScheduleDate("Select To Date");
			llToDate.setFocusableInTouchMode(true);
			llToDate.setFocusable(true);
			llToDate.requestFocus();
			break;
		// Passes the lead ids gathered by the last count so the next screen can list just those
		// test drives.
		case R.id.txtRescheduleBtn: {
			Bundle bundle = new Bundle();
			bundle.putString("ScreenType", "ScheduledTDRequest");
			bundle.putString("SubScreenType", "RescheduleForMarkUnavailable");
			bundle.putString("SubScreenLeadIds", leadIdsOfTDToBeRescheduled);
			Utility.navigateFragmentWithoutPopUp(new ParentPendingTestDriveRequestFragment(), "ParentPendingTestDriveRequestFragment", bundle, getActivity());
			break;
		}
		}
	}

	/**
	 * Undoes the subtitle set in setUpActionBar so the host's action bar does not keep this car's
	 * names.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		((ActionBarHomeActivity) getActivity()).getSupportActionBar().setSubtitle(null);
	}

	@Override
	public void onComplete(Model model) {
		// Only a successful model acts; a null or failed result leaves the screen as it is, and
		// the model's class tells which of the two requests finished.
		if (model != null && model.isStatus()) {
			if (model instanceof CruxInventoryCreateUpdateApiModel) {
				Utility.showToastMessage(getActivity(), mModelName + " " + mVariantName + " " + getString(R.string.inventory_marked_unavailable));
				// Both successes show a toast naming the car and then leave this screen by popping
				// the back stack.
				getFragmentManager().popBackStackImmediate();
			} else if (model instanceof CruxDeleteInventoryApiModel) {
				Utility.showToastMessage(getActivity(), mModelName + " " + mVariantName + " " + getString(R.string.inventory_removed_from_listing));
				getFragmentManager().popBackStackImmediate();
			}
		}
	}

	/**
	 * Builds and shows a full-width, untitled picker dialog; its handlers run later, so the
	 * returned mScheduledDateStr is whatever an earlier proceed left, not this dialog's pick.
	 */
	private String getDialog_ScheduleDate(final String label) {
		final Dialog dialog_homevisit = new Dialog(getActivity());
		dialog_homevisit.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_homevisit.setContentView(R.layout.dialog_custom_datepicker);
		dialog_homevisit.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog_homevisit.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = dialog_homevisit.getWindow();
		lp.copyFrom(window.getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		ImageView backImage = dialog_homevisit.findViewById(R.id.img_back);
		Button proceedButton = dialog_homevisit.findViewById(R.id.bt_proceed);
		Button cancelButton = dialog_homevisit.findViewById(R.id.btn_Cancel);
		TextView tvHeader = dialog_homevisit.findViewById(R.id.tv_DateDialog_Header);
		tvHeader.setText(label.trim());

		datePicker = dialog_homevisit.findViewById(R.id.datePicker);
		// An empty argument is neither "Current" nor "Next", so the picker lists dates forward
		// from today and starts at index 0.
		getDateAndTimeFromPicker("");
		dialog_homevisit.show();

		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog_homevisit.dismiss();
			}
		});

		backImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog_homevisit.dismiss();
			}
		});

		// Proceed checks the chosen day against the other end of the range, stores it, updates the
		// label, then, when both ends exist, recounts test drives inside the range.
		proceedButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SimpleDateFormat startDateFormat;
				try {
					String localDateStr = mSelectedDate;
					Date localDate = null;
					Boolean fromToDateError = false;

					// Get Current Date/Time in Required Format
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					sdf.parse(sdf.format(new Date()));

					// Assign proper saved Selected date
					// corresponding to From date or To date
					if (label.equals("Select From Date")) {
						// Equal dates pass; only a stored To earlier than the new From sets the
						// error. Example: with To on the 10th, picking From on the 12th shows the
						// toast and From keeps its previous value.
						if (mSelectedToDate != null) {
							Date toDate = Constants.REQUIRED_DATE_FORMAT.parse(mSelectedDate);
							Date selectedToDate = Constants.REQUIRED_DATE_FORMAT.parse(mSelectedToDate);
							if (selectedToDate.compareTo(toDate) < 0) {
								Utility.showToastMessage(getActivity(), "From date cannot be more than To date");
								fromToDateError = true;
							}
						}
						if (!fromToDateError)
							mSelectedFromDate = mSelectedDate;
					} else {
						// Same check for the To end: a day before the stored From is refused, and
						// the stored To keeps its earlier value.
						if (mSelectedFromDate != null) {
							Date fromDate = Constants.REQUIRED_DATE_FORMAT.parse(mSelectedFromDate);
							Date selectedToDate = Constants.REQUIRED_DATE_FORMAT.parse(mSelectedDate);
							if (selectedToDate.compareTo(fromDate) < 0) {
								Utility.showToastMessage(getActivity(), "To date cannot be less than From date");
								fromToDateError = true;
							}
						}
						if (!fromToDateError)
							mSelectedToDate = mSelectedDate;
					}

					// On error nothing is stored or shown, and the recount below is skipped as
					// well.
					if (!fromToDateError) {
						localDate = Constants.REQUIRED_DATE_FORMAT.parse(localDateStr);

						startDateFormat = Constants.DATE_FORMAT_2;
						// DATE_FORMAT_2 only changes how the date is shown; the stored field keeps
						// REQUIRED_DATE_FORMAT for later parsing and the request.
						mScheduledDateStr = startDateFormat.format(localDate);

						Utility.showLog("SelectedDate ", mScheduledDateStr);

						if (label.equals("Select From Date")) {
							txtFromDate.setText(mScheduledDateStr);
						} else {
							txtToDate.setText(mScheduledDateStr);
						}
					}

					// Check if no=of TD need to be rescheduled
					if (mSelectedFromDate != null && mSelectedToDate != null && !fromToDateError) {
						// Days are compared by day of year, mapping the range onto positions 0 to
						// 3, today through day four.
						Date fromDate = Constants.REQUIRED_DATE_FORMAT.parse(mSelectedFromDate);
						Date toDate = Constants.REQUIRED_DATE_FORMAT.parse(mSelectedToDate);

						Calendar c = Calendar.getInstance();
						int dayToday = c.get(Calendar.DAY_OF_YEAR);
						c.add(Calendar.DATE, 1);
						int dayTomorrow = c.get(Calendar.DAY_OF_YEAR);
						c.add(Calendar.DATE, 1);
						int dayAfterTomorrow = c.get(Calendar.DAY_OF_YEAR);
						c.add(Calendar.DATE, 1);
						int day4 = c.get(Calendar.DAY_OF_YEAR);

						Calendar c2 = Calendar.getInstance();
						c2.setTime(fromDate);
						int fromD = c2.get(Calendar.DAY_OF_YEAR);
						c2.setTime(toDate);
						int toD = c2.get(Calendar.DAY_OF_YEAR);

						// A position in this list is the day index matching mDay1Leads to
						// mDay4Leads.
						ArrayList<Integer> datesList = new ArrayList<Integer>();
						datesList.add(dayToday);
						datesList.add(dayTomorrow);
						datesList.add(dayAfterTomorrow);
						datesList.add(day4);

						// Both ends inside the window: d is the number of days after the start,
						// and the branch sums leads from the start day through d more days.
						// Example: From today and To the day after tomorrow give positions 0 and
						// 2, so d = 2 and the d < 3 branch adds day 1 to day 3; "101,102", "" and
						// "103" yield 3 and ids "101,102,103".
						if (datesList.indexOf(fromD) != -1 && datesList.indexOf(toD) != -1) {
							int d = datesList.indexOf(toD) - datesList.indexOf(fromD);

							// One branch per start day; the d tests run from smallest, and each
							// resets the count to the start day's leads before adding later days.
							if (dayToday == fromD) {
								if (d < 1) {
									if (!mDay1Leads.equals("")) {
										// split takes a regex, and the escaped comma still matches
										// a plain comma.
										String day1Leads[] = mDay1Leads.split("\\,");
										noOfTDToBeRescheduled = day1Leads.length;
									} else {
										noOfTDToBeRescheduled = 0;
									}
									leadIdsOfTDToBeRescheduled = mDay1Leads;
								} else if (d < 2) {
									if (!mDay1Leads.equals("")) {
										String day1Leads[] = mDay1Leads.split("\\,");
										noOfTDToBeRescheduled = day1Leads.length;
									} else {
										noOfTDToBeRescheduled = 0;
									}
									leadIdsOfTDToBeRescheduled = mDay1Leads;

									if (!mDay2Leads.equals("")) {
										String day2Leads[] = mDay2Leads.split("\\,");
										noOfTDToBeRescheduled += day2Leads.length;
										leadIdsOfTDToBeRescheduled = leadIdsOfTDToBeRescheduled + "," + mDay2Leads;
									}
								} else if (d < 3) {
									if (!mDay1Leads.equals("")) {
										String day1Leads[] = mDay1Leads.split("\\,");
										noOfTDToBeRescheduled = day1Leads.length;
									} else {
										noOfTDToBeRescheduled = 0;
									}
									leadIdsOfTDToBeRescheduled = mDay1Leads;

									if (!mDay2Leads.equals("")) {
										String day2Leads[] = mDay2Leads.split("\\,");
										noOfTDToBeRescheduled += day2Leads.length;
										leadIdsOfTDToBeRescheduled = leadIdsOfTDToBeRescheduled + "," + mDay2Leads;
									}
									if (!mDay3Leads.equals("")) {
										String day3Leads[] = mDay3Leads.split("\\,");
										noOfTDToBeRescheduled += day3Leads.length;
										leadIdsOfTDToBeRescheduled = leadIdsOfTDToBeRescheduled + "," + mDay3Leads;
									}
								} else if (d < 4) {
									if (!mDay1Leads.equals("")) {
										String day1Leads[] = mDay1Leads.split("\\,");
										noOfTDToBeRescheduled = day1Leads.length;
									} else {
										noOfTDToBeRescheduled = 0;
									}
									leadIdsOfTDToBeRescheduled = mDay1Leads;

									if (!mDay2Leads.equals("")) {
										String day2Leads[] = mDay2Leads.split("\\,");
										noOfTDToBeRescheduled += day2Leads.length;
										leadIdsOfTDToBeRescheduled = leadIdsOfTDToBeRescheduled + "," + mDay2Leads;
									}
									if (!mDay3Leads.equals("")) {
										String day3Leads[] = mDay3Leads.split("\\,");
										noOfTDToBeRescheduled += day3Leads.length;
										leadIdsOfTDToBeRescheduled = leadIdsOfTDToBeRescheduled + "," + mDay3Leads;
									}
									if (!mDay4Leads.equals("")) {
										String day4Leads[] = mDay4Leads.split("\\,");
										noOfTDToBeRescheduled += day4Leads.length;
										leadIdsOfTDToBeRescheduled = leadIdsOfTDToBeRescheduled + "," + mDay4Leads;
									}
								}
							} else if (dayTomorrow == fromD) {
								// Starting tomorrow, at most three window days remain, so d up to
								// 2 is handled here.
								if (d < 1) {
									if (!mDay2Leads.equals("")) {
										String day2Leads[] = mDay2Leads.split("\\,");
										noOfTDToBeRescheduled = day2Leads.length;
									} else {
										noOfTDToBeRescheduled = 0;
									}
									leadIdsOfTDToBeRescheduled = mDay2Leads;
								} else if (d < 2) {
									if (!mDay2Leads.equals("")) {
										String day2Leads[] = mDay2Leads.split("\\,");
										noOfTDToBeRescheduled = day2Leads.length;
									} else {
										noOfTDToBeRescheduled = 0;
									}
									leadIdsOfTDToBeRescheduled = mDay2Leads;

									if (!mDay3Leads.equals("")) {
										String day3Leads[] = mDay3Leads.split("\\,");
										noOfTDToBeRescheduled += day3Leads.length;
										leadIdsOfTDToBeRescheduled = leadIdsOfTDToBeRescheduled + "," + mDay3Leads;
									}
								} else if (d < 3) {
									if (!mDay2Leads.equals("")) {
										String day2Leads[] = mDay2Leads.split("\\,");
										noOfTDToBeRescheduled = day2Leads.length;
									} else {
										noOfTDToBeRescheduled = 0;
									}
									leadIdsOfTDToBeRescheduled = mDay2Leads;

									if (!mDay3Leads.equals("")) {
										String day3Leads[] = mDay3Leads.split("\\,");
										noOfTDToBeRescheduled += day3Leads.length;
										leadIdsOfTDToBeRescheduled = leadIdsOfTDToBeRescheduled + "," + mDay3Leads;
									}
									if (!mDay4Leads.equals("")) {
										String day4Leads[] = mDay4Leads.split("\\,");
										noOfTDToBeRescheduled += day4Leads.length;
										leadIdsOfTDToBeRescheduled = leadIdsOfTDToBeRescheduled + "," + mDay4Leads;
									}
								}
							} else if (dayAfterTomorrow == fromD) {
								// Starting the day after tomorrow, only d of 0 or 1 keeps the To
								// date inside the window.
								if (d < 1) {
									if (!mDay3Leads.equals("")) {
										String day3Leads[] = mDay3Leads.split("\\,");
										noOfTDToBeRescheduled = day3Leads.length;
									} else {
										noOfTDToBeRescheduled = 0;
									}
									leadIdsOfTDToBeRescheduled = mDay3Leads;
								} else if (d < 2) {
									if (!mDay3Leads.equals("")) {
										String day3Leads[] = mDay3Leads.split("\\,");
										noOfTDToBeRescheduled = day3Leads.length;
									} else {
										noOfTDToBeRescheduled = 0;
									}
									leadIdsOfTDToBeRescheduled = mDay3Leads;

									if (!mDay4Leads.equals("")) {
										String day4Leads[] = mDay4Leads.split("\\,");
										noOfTDToBeRescheduled += day4Leads.length;
										leadIdsOfTDToBeRescheduled = leadIdsOfTDToBeRescheduled + "," + mDay4Leads;
									}
								}
							} else if (day4 == fromD) {
								// Starting on day four, only a one-day range stays inside the
								// window.
								if (d < 1) {
									if (!mDay4Leads.equals("")) {
										String day4Leads[] = mDay4Leads.split("\\,");
										noOfTDToBeRescheduled = day4Leads.length;
									} else {
										noOfTDToBeRescheduled = 0;
									}
									leadIdsOfTDToBeRescheduled = mDay4Leads;
								}
							}
						} else if (datesList.indexOf(fromD) != -1 && datesList.indexOf(toD) == -1) {
							if (dayToday == fromD) {
								if (!mDay1Leads.equals("")) {
									String day1Leads[] = mDay1Leads.split("\\,");
									noOfTDToBeRescheduled = day1Leads.length;
								} else {
									noOfTDToBeRescheduled = 0;
								}
								leadIdsOfTDToBeRescheduled = mDay1Leads;

								if (!mDay2Leads.equals("")) {
									String day2Leads[] = mDay2Leads.split("\\,");
									noOfTDToBeRescheduled += day2Leads.length;
									leadIdsOfTDToBeRescheduled = leadIdsOfTDToBeRescheduled + "," + mDay2Leads;
								}
								if (!mDay3Leads.equals("")) {
									String day3Leads[] = mDay3Leads.split("\\,");
									noOfTDToBeRescheduled += day3Leads.length;
									leadIdsOfTDToBeRescheduled = leadIdsOfTDToBeRescheduled + "," + mDay3Leads;
								}
								if (!mDay4Leads.equals("")) {
									String day4Leads[] = mDay4Leads.split("\\,");
									noOfTDToBeRescheduled += day4Leads.length;
									leadIdsOfTDToBeRescheduled = leadIdsOfTDToBeRescheduled + "," + mDay4Leads;
								}
							} else if (dayTomorrow == fromD) {
								if (!mDay2Leads.equals("")) {
									String day2Leads[] = mDay2Leads.split("\\,");
									noOfTDToBeRescheduled = day2Leads.length;
								} else {
									noOfTDToBeRescheduled = 0;
								}
								leadIdsOfTDToBeRescheduled = mDay2Leads;

								if (!mDay3Leads.equals("")) {
									String day3Leads[] = mDay3Leads.split("\\,");
									noOfTDToBeRescheduled += day3Leads.length;
									leadIdsOfTDToBeRescheduled = leadIdsOfTDToBeRescheduled + "," + mDay3Leads;
								}
								if (!mDay4Leads.equals("")) {
									String day4Leads[] = mDay4Leads.split("\\,");
									noOfTDToBeRescheduled += day4Leads.length;
									leadIdsOfTDToBeRescheduled = leadIdsOfTDToBeRescheduled + "," + mDay4Leads;
								}
							} else if (dayAfterTomorrow == fromD) {
								if (!mDay3Leads.equals("")) {
									String day3Leads[] = mDay3Leads.split("\\,");
									noOfTDToBeRescheduled = day3Leads.length;
								} else {
									noOfTDToBeRescheduled = 0;
								}
								leadIdsOfTDToBeRescheduled = mDay3Leads;

								if (!mDay4Leads.equals("")) {
									String day4Leads[] = mDay4Leads.split("\\,");
									noOfTDToBeRescheduled += day4Leads.length;
									leadIdsOfTDToBeRescheduled = leadIdsOfTDToBeRescheduled + "," + mDay4Leads;
								}
							} else if (day4 == fromD) {
								if (!mDay4Leads.equals("")) {
									String day4Leads[] = mDay4Leads.split("\\,");
									noOfTDToBeRescheduled = day4Leads.length;
								} else {
									noOfTDToBeRescheduled = 0;
								}
								leadIdsOfTDToBeRescheduled = mDay4Leads;
							}
						} else if (datesList.indexOf(fromD) == -1 && datesList.indexOf(toD) == -1) {
							noOfTDToBeRescheduled = 0;
						}

						// Any blocking test drive hides submit and shows the reschedule button;
						// otherwise the message confirms the range and submit is shown.
						Boolean isSubmitDisabled = false;
						String msg = "";
						if (noOfTDToBeRescheduled > 0) {
							isSubmitDisabled = true;
							msg = noOfTDToBeRescheduled + getString(R.string.test_drive_scheduled_for) + txtFromDate.getText() + " - " + txtToDate.getText() + "\n"
									+ "Please complete them to make this inventory unavailable";
						} else {
							isSubmitDisabled = false;
							msg = getString(R.string.the_Car_will_be_marked_unavailable_for_Test_Drive) + txtFromDate.getText() + " - " + txtToDate.getText();
						}

						// Show Warning Message about No of TD to be
						// rescheduled
						showRescheduleMsgAndBtn(msg, isSubmitDisabled);
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// The dialog closes after proceed whether the dates passed the checks, failed them
				// or failed to parse.
				dialog_homevisit.dismiss();
			}
		});
		return mScheduledDateStr;
	}

	/**
	 * Fills both date arrays on a background thread, then sets up the picker in onPostExecute; any
	 * argument other than "Current" lists dates forward from today.
	 */
	private void getDateAndTimeFromPicker(final String showingCurrentOrNext) {
		// The hour of day is read once, before the task runs, and decides whether today is still
		// offered.
		final int curr_Hour = Integer.parseInt(Utility.getTodayDate("HH"));

		datePicker.setFocusable(true);
		datePicker.setFocusableInTouchMode(true);

		datePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// Maps the picker index to the parse-format date, so mSelectedDate always comes
				// from mRequiredDates.
				mSelectedDate = mRequiredDates[newVal];
			}
		});

		AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				Calendar calendar = Calendar.getInstance();
				// Each step moves the calendar one day, so index i is i days from today, 0 to 60,
				// going backward only for "Current".
				for (int i = 0; i < dates.length; i++) {
					mRequiredDates[i] = Constants.REQUIRED_DATE_FORMAT.format(calendar.getTime());
					dates[i] = Constants.DATE_FORMAT.format(calendar.getTime()).toUpperCase(Locale.getDefault());
					if (showingCurrentOrNext.equalsIgnoreCase("Current"))
						calendar.add(Calendar.DATE, -1);// existing date - 1
					else
						calendar.add(Calendar.DATE, 1);
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				try {
					// Check If Current Time is More than 8:00PM, then
					// remove current Date
					if (curr_Hour >= 20) {
						// From 20:00 on, today is dropped by shifting both arrays down one place,
						// so index 0 becomes tomorrow; the maximum falls to 59, giving 60 choices
						// instead of 61.
						List<String> singleDates = new ArrayList<String>();
						List<String> singleReqDates = new ArrayList<String>();

						for (int i = 0; i < dates.length; i++) {
							singleDates.add(dates[i]);
							singleReqDates.add(mRequiredDates[i]);
						}

						// Remove Current or First Date, to start from Next
						// Date
						singleDates.remove(0);
						singleReqDates.remove(0);

						for (int i = 0; i < singleDates.size(); i++) {
							dates[i] = singleDates.get(i);
							mRequiredDates[i] = singleReqDates.get(i);
						}

						datePicker.setMaxValue(59);
					} else {
						datePicker.setMaxValue(60);
					}
					// The wheel does not wrap, so the first and last dates are hard ends; the
					// formatter returns the same labels as the displayed values.
					datePicker.setMinValue(0);
					datePicker.setDisplayedValues(dates);
					datePicker.setWrapSelectorWheel(false);
					datePicker.setFormatter(new NumberPicker.Formatter() {
						@Override
						public String format(int value) {
							return dates[value];
						}
					});

					// "Next" preselects index 1 and any other argument index 0, and mSelectedDate
					// is set to match because the change listener fires only when the wheel moves.
					if (showingCurrentOrNext.equalsIgnoreCase("Next")) {
						datePicker.setValue(1);
						mSelectedDate = mRequiredDates[1];
					} else {
						datePicker.setValue(0);
						mSelectedDate = mRequiredDates[0];
					}
				} catch (ArrayIndexOutOfBoundsException ex) {
					ex.printStackTrace();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		};

		asyncTask.execute();
	}

	/**
	 * Fills the grid header for today and the three following days; DAY_OF_WEEK runs from 1 for
	 * Sunday to 7, so subtracting 1 indexes daysName.
	 */
	private void setDateNameValues() {
		Calendar calendar = Calendar.getInstance();
		String[] daysName = { "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat" };

		txtDateToday.setText("" + calendar.get(Calendar.DAY_OF_MONTH));
		txtDayToday.setText("" + daysName[calendar.get(Calendar.DAY_OF_WEEK) - 1]);
		calendar.add(Calendar.DATE, 1);
		txtDateTomorrow.setText("" + calendar.get(Calendar.DAY_OF_MONTH));
		txtDayTomorrow.setText(daysName[calendar.get(Calendar.DAY_OF_WEEK) - 1]);
		calendar.add(Calendar.DATE, 1);
		txtDateAfterTomorrow.setText("" + calendar.get(Calendar.DAY_OF_MONTH));
		txtDayAfterTomorrow.setText(daysName[calendar.get(Calendar.DAY_OF_WEEK) - 1]);
		calendar.add(Calendar.DATE, 1);
		txtDate4.setText("" + calendar.get(Calendar.DAY_OF_MONTH));
		txtDay4.setText(daysName[calendar.get(Calendar.DAY_OF_WEEK) - 1]);
	}

	// Here show Text which warns user about No of Test Drives need to be
	// rescheduled
	// or completed
	private void showRescheduleMsgAndBtn(String msg, Boolean showRescheduleBtn) {
		// The message area stays visible once shown; later calls only switch which button appears
		// and replace the text.
		llRescheduleMsg.setVisibility(View.VISIBLE);
		if (showRescheduleBtn) {
			txtRescheduleBtn.setVisibility(View.VISIBLE);
			llSubmitBtn.setVisibility(View.GONE);
			txtRescheduleBtn.setFocusableInTouchMode(true);
			txtRescheduleBtn.setFocusable(true);
			txtRescheduleBtn.requestFocus();
		} else {
			// INVISIBLE, unlike GONE, keeps the reschedule button's space in the layout.
			txtRescheduleBtn.setVisibility(View.INVISIBLE);
			llSubmitBtn.setVisibility(View.VISIBLE);
			txtRescheduleMsg.setFocusableInTouchMode(true);
			txtRescheduleMsg.setFocusable(true);
			txtRescheduleMsg.requestFocus();
		}
		txtRescheduleMsg.setText(msg);
	}

	/**
	 * Sends the selected range with available "0" as a GET request; the result comes back to
	 * onComplete through this fragment as caller. onClick calls it only after both dates are set.
	 */
	public void markInventoryUnavailable(String inventoryId) {
		HashMap<String, String> parmas = new HashMap<String, String>();

		// The user id is read from shared preferences under the "userId" key.
		String userId = Utility.getSharedPrefStringData(getActivity(), "userId");

		parmas.put("userId", userId);
		parmas.put("inventoryId", inventoryId);
		parmas.put("startDate", mSelectedFromDate);
		parmas.put("endDate", mSelectedToDate);
		parmas.put("available", "0");

		parmas.put("user", "YOUR_API_USER");
		try {
			// Every Java runtime must support UTF-8, so the catch below only prints.
			parmas.put("pass", URLEncoder.encode("YOUR_API_PASSWORD", "UTF-8"));
		} catch(UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		CruxInventoryUpdateAvailabilityParser cruxInventoryUpdateAvailabilityParser = new CruxInventoryUpdateAvailabilityParser();
		ServerIntractorAsync serverTask = new ServerIntractorAsync(getActivity(), getResources().getString(R.string.please_wait), false,
				"http://sales.inventory-api.example/testdrive/inventory/updateAvailability", parmas,
				APIConstants.REQUEST_TYPE.GET, this, cruxInventoryUpdateAvailabilityParser);
		Utility.execute(serverTask);
	}

	/**
	 * Same request pattern as markInventoryUnavailable, carrying only user and inventory ids and
	 * parsed by the delete parser into the model type onComplete checks for.
	 */
	public void removeInventoryFromListing(String inventoryId) {
		HashMap<String, String> parmas = new HashMap<String, String>();

		String userId = Utility.getSharedPrefStringData(getActivity(), "userId");

		parmas.put("userId", userId);
		parmas.put("inventoryId", inventoryId);

		parmas.put("user", "YOUR_API_USER");
		try {
			parmas.put("pass", URLEncoder.encode("YOUR_API_PASSWORD", "UTF-8"));
		} catch(UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		CruxInventoryDeleteParser cruxInventoryDeleteParser = new CruxInventoryDeleteParser();
		ServerIntractorAsync serverTask = new ServerIntractorAsync(getActivity(), getResources().getString(R.string.please_wait), false,
				"http://sales.inventory-api.example/testdrive/inventory/delete", parmas, APIConstants.REQUEST_TYPE.GET, this,
				cruxInventoryDeleteParser);
		Utility.execute(serverTask);
	}

	/**
	 * Removal is blocked by leads on any of the four days, so all four strings are summed
	 * regardless of dates. Example: "7" on day 1 and "8,9" on day 4, with days 2 and 3 empty, give
	 * 3 and ids "7,8,9".
	 */
	private void setScreenForRemoveListing() {
		Boolean showRescheduleBtn = false;

		if (!mDay1Leads.equals("")) {
			String day1Leads[] = mDay1Leads.split("\\,");
			noOfTDToBeRescheduled = day1Leads.length;
		} else {
			noOfTDToBeRescheduled = 0;
		}
		leadIdsOfTDToBeRescheduled = mDay1Leads;

		if (!mDay2Leads.equals("")) {
			String day2Leads[] = mDay2Leads.split("\\,");
			noOfTDToBeRescheduled += day2Leads.length;
			leadIdsOfTDToBeRescheduled = leadIdsOfTDToBeRescheduled + "," + mDay2Leads;
		}
		if (!mDay3Leads.equals("")) {
			String day3Leads[] = mDay3Leads.split("\\,");
			noOfTDToBeRescheduled += day3Leads.length;
			leadIdsOfTDToBeRescheduled = leadIdsOfTDToBeRescheduled + "," + mDay3Leads;
		}
		if (!mDay4Leads.equals("")) {
			String day4Leads[] = mDay4Leads.split("\\,");
			noOfTDToBeRescheduled += day4Leads.length;
			leadIdsOfTDToBeRescheduled = leadIdsOfTDToBeRescheduled + "," + mDay4Leads;
		}

		String msg = "";
		if (noOfTDToBeRescheduled > 0) {
			showRescheduleBtn = true;
			msg = noOfTDToBeRescheduled + " Test Drives are assigned to this inventory. Please complete them to remove this inventory";
		} else {
			showRescheduleBtn = false;
			msg = getString(R.string.the_Car_will_be_removed_from_listing);
		}
		showRescheduleMsgAndBtn(msg, showRescheduleBtn);
	}

}
