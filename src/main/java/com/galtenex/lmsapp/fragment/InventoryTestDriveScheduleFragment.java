/*
 * Shows a three-day test drive schedule for one inventory vehicle and lets the user mark that
 * vehicle unavailable from three days ahead. onCreateView reads the model, variant, inventory id
 * and three per-day lead strings from the arguments, and looks up each day's slot details through
 * DatabaseHandler. It then builds three TestDriveScheduleModel rows, today and the next two days,
 * with up to five filled slots each, for TestDriveInventoryScheduleAdapter. Tapping the
 * unavailability text sends a GET request through ServerIntractorAsync with this fragment as
 * callback, and onComplete shows a toast when the parsed reply reports success.
 */
package com.galtenex.lmsapp.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.BuildConfig;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.adapter.TestDriveInventoryScheduleAdapter;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.asynctask.ServerIntractorAsync;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.model.CruxInventoryCreateUpdateApiModel;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.model.TDScheduleSlotDataModel;
import com.galtenex.lmsapp.model.TestDriveScheduleModel;
import com.galtenex.lmsapp.parser.CruxInventoryUpdateAvailabilityParser;
import com.galtenex.lmsapp.util.APIConstants;
import com.galtenex.lmsapp.util.Constants;
import com.galtenex.lmsapp.util.Utility;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Implements IAsyncCaller so ServerIntractorAsync can hand the parsed reply to onComplete, and
 * OnClickListener so taps on the unavailability text reach onClick.
 */
public class InventoryTestDriveScheduleFragment extends Fragment implements IAsyncCaller, View.OnClickListener {

	public static final String TAG = InventoryTestDriveScheduleFragment.class.getSimpleName();
	private List<TestDriveScheduleModel> inventoryScheduleList;
	private TestDriveInventoryScheduleAdapter tdInventoryScheduleAdapter;
	private ListView listInventorySchedule;
	private View rootView;
	private String mModelName, mVariantName, mInventoryId;
	/**
	 * Per-day lead strings with brackets removed. They stay empty when the matching argument is
	 * missing or blank, and the empty string is still passed to the database lookup.
	 */
	private String mDay1Leads = "";
	private String mDay2Leads = "";
	private String mDay3Leads = "";

	/**
	 * Slot details per day from DatabaseHandler. setListData appends to these lists in debug
	 * builds and reads their sizes, so they must be non-null before it runs.
	 */
	List<TDScheduleSlotDataModel> day1LeadDetails;
	List<TDScheduleSlotDataModel> day2LeadDetails;
	List<TDScheduleSlotDataModel> day3LeadDetails;

	private TextView txtMarkCarUnavailable;
	/**
	 * Display form of the date three days ahead, set in onCreateView and reused in the success
	 * toast.
	 */
	String dateString1;
	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus one, because Calendar numbers SUNDAY as 1 through
	 * SATURDAY as 7.
	 */
	String[] dayArr = { "SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT" };
	private DatabaseHandler db;
	/**
	 * Replaced with a fresh Calendar.getInstance() before each use, so the value set here is never
	 * read.
	 */
	private Calendar calendarDate = Calendar.getInstance();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needed so onCreateOptionsMenu is called for this fragment.
		setHasOptionsMenu(true);
		// Fetched here so the handle exists before onCreateView runs the three lookups through
		// getInventoryData.
		db = DatabaseHandler.getInstance(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_inventory_test_drive_schedule, container, false);
		Bundle bundle = getArguments();
		if (bundle != null) {
			mModelName = bundle.getString("ModelName");
			mVariantName = bundle.getString("VariantName");
			mInventoryId = bundle.getString("InventoryId");
			String day1Leads = bundle.getString("Day1Leads");
			// Brackets are stripped, so a value such as "[12, 15]" reaches the database lookup as
			// "12, 15".
			if (day1Leads != null && day1Leads.trim().length() > 0) {
				mDay1Leads = day1Leads;
				mDay1Leads = mDay1Leads.replace("[", "");
				mDay1Leads = mDay1Leads.replace("]", "");
			}
			day1LeadDetails = getInventoryData(mDay1Leads);
			String day2Leads = bundle.getString("Day2Leads");
			if (day2Leads != null && day2Leads.trim().length() > 0) {
				mDay2Leads = day2Leads;
				mDay2Leads = mDay2Leads.replace("[", "");
				mDay2Leads = mDay2Leads.replace("]", "");
				getInventoryData(mDay2Leads);
			}
			day2LeadDetails = getInventoryData(mDay2Leads);
			String day3Leads = bundle.getString("Day3Leads");
			if (day3Leads != null && day3Leads.trim().length() > 0) {
				mDay3Leads = day3Leads;
				mDay3Leads = mDay3Leads.replace("[", "");
				mDay3Leads = mDay3Leads.replace("]", "");
				getInventoryData(mDay3Leads);
			}
			day3LeadDetails = getInventoryData(mDay3Leads);
		}
		// setUpActionBar runs after the arguments are read because the subtitle uses the model and
		// variant names. setupUI must come before setListData and the setText below, since both
		// use the views it looks up.
		setUpActionBar();
		setupUI();
		setListData();
		String markCarUnAvailableString = getString(R.string.mark_the_car_unavailable_from);
		// Three one-day steps move the date three days ahead, e.g. the 10th becomes the 13th,
		// rolling into the next month or year when needed.
		calendarDate = Calendar.getInstance();
		calendarDate.add(Calendar.DATE, 1);
		calendarDate.add(Calendar.DATE, 1);
		calendarDate.add(Calendar.DATE, 1);
		dateString1 = Constants.DATE_FORMAT.format(calendarDate.getTime());
		// Each short day name found in the formatted date is widened and followed by a comma, e.g.
		// "Thu" becomes "Thursday,". This only has an effect if Constants.DATE_FORMAT produces
		// such names.
		dateString1 = dateString1.replace("Sun", "Sunday,");
		dateString1 = dateString1.replace("Mon", "Monday,");
		dateString1 = dateString1.replace("Tue", "Tuesday,");
		dateString1 = dateString1.replace("Wed", "Wednesday,");
		dateString1 = dateString1.replace("Thu", "Thursday,");
		dateString1 = dateString1.replace("Fri", "Friday,");
		dateString1 = dateString1.replace("Sat", "Saturday,");
		// The date is appended inside bold and font tags, so Html.fromHtml renders it highlighted
		// after the resource text.
		markCarUnAvailableString = markCarUnAvailableString + "<b><font color='#FFCC00'>" + dateString1 + "</font></b>";
		txtMarkCarUnavailable.setText(Html.fromHtml(markCarUnAvailableString));
		return rootView;
	}

	/**
	 * Used for all three days despite the parameter name. It passes the bracket-free lead string
	 * straight to DatabaseHandler.
	 */
	private List<TDScheduleSlotDataModel> getInventoryData(String mDay1Leads) {
		return db.getLeadDetailsFromLeadIds(mDay1Leads);
	}

	/**
	 * Casts the host to ActionBarHomeActivity, so this fragment must be attached to that activity.
	 * The subtitle puts three tab strings between the model and variant names.
	 */
	private void setUpActionBar() {
		((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle(" " + getString(R.string.test_drive_scheduled));
		((ActionBarHomeActivity) getActivity()).getSupportActionBar().setLogo(null);
		((ActionBarHomeActivity) getActivity()).getSupportActionBar().setSubtitle("  " + mModelName + getString(R.string.tab) + getString(R.string.tab) + getString(R.string.tab) + mVariantName);
	}

	/**
	 * Registering this fragment as click listener is what routes taps on the text to onClick.
	 */
	private void setupUI() {
		listInventorySchedule = (ListView) rootView.findViewById(R.id.tdInventoryScheduleListView);
		txtMarkCarUnavailable = (TextView) rootView.findViewById(R.id.txt_mark_car_unavailable);
		txtMarkCarUnavailable.setOnClickListener(this);

	}

	/**
	 * Builds exactly three rows, one per day starting today, then attaches them to the list view
	 * through a new adapter.
	 */
	private void setListData() {
		inventoryScheduleList = new ArrayList<TestDriveScheduleModel>();
		Calendar cal = Calendar.getInstance();
		// ******** DAY 1 Slot Data start ********** //
		int day1 = cal.get(Calendar.DATE);
		TestDriveScheduleModel item1 = new TestDriveScheduleModel();
		item1.setDateValue(day1 + "");
		item1.setDayName("TODAY");

		// The "Test Customer" slots are sample bookings, added to the leads' slots in debug builds only.
		TDScheduleSlotDataModel slotDataModel1 = new TDScheduleSlotDataModel();
		slotDataModel1.setTdSlotTime("1");
		slotDataModel1.setTdCustomerName("Test Customer");
		slotDataModel1.setTdCustomerNumber("0000000000");
		slotDataModel1.setTdCustomerAddress("Sample Street");
		if (BuildConfig.DEBUG) day1LeadDetails.add(slotDataModel1);

		TDScheduleSlotDataModel slotDataModel2 = new TDScheduleSlotDataModel();
		slotDataModel2.setTdSlotTime("4");
		slotDataModel2.setTdCustomerName("Test Customer");
		slotDataModel2.setTdCustomerNumber("0000000000");
		slotDataModel2.setTdCustomerAddress("Sample Street");
		if (BuildConfig.DEBUG) day1LeadDetails.add(slotDataModel2);

		TDScheduleSlotDataModel slotDataModel3 = new TDScheduleSlotDataModel();
		slotDataModel3.setTdSlotTime("5");
		slotDataModel3.setTdCustomerName("Test Customer");
		slotDataModel3.setTdCustomerNumber("0000000000");
		slotDataModel3.setTdCustomerAddress("Sample Street");
		if (BuildConfig.DEBUG) day1LeadDetails.add(slotDataModel3);

		// With no slot details, all five flags are set false. Otherwise each entry whose slot time
		// is "1" to "5" sets that slot's flag true and stores its details. Other values are
		// ignored, and a later entry with the same slot time replaces an earlier one.
		if (day1LeadDetails.size() == 0) {
			item1.setIsSlot1Available(false);
			item1.setIsSlot2Available(false);
			item1.setIsSlot3Available(false);
			item1.setIsSlot4Available(false);
			item1.setIsSlot5Available(false);
		} else {
			for (int i = 0; i < day1LeadDetails.size(); i++) {
				if (day1LeadDetails.get(i).getTdSlotTime().equals("1")) {
					item1.setIsSlot1Available(true);
					item1.setSlot1DataModel(day1LeadDetails.get(i));
				} else if (day1LeadDetails.get(i).getTdSlotTime().equals("2")) {
					item1.setIsSlot2Available(true);
					item1.setSlot2DataModel(day1LeadDetails.get(i));
				} else if (day1LeadDetails.get(i).getTdSlotTime().equals("3")) {
					item1.setIsSlot3Available(true);
					item1.setSlot3DataModel(day1LeadDetails.get(i));
				} else if (day1LeadDetails.get(i).getTdSlotTime().equals("4")) {
					item1.setIsSlot4Available(true);
					item1.setSlot4DataModel(day1LeadDetails.get(i));
				} else if (day1LeadDetails.get(i).getTdSlotTime().equals("5")) {
					item1.setIsSlot5Available(true);
					item1.setSlot5DataModel(day1LeadDetails.get(i));
				}
			}
		}
		inventoryScheduleList.add(item1);
		// ******** DAY 1 Slot Data ends ************ //
		// ******** DAY 2 Slot Data start ************ //
		cal.add(Calendar.DATE, 1);
		int day2 = cal.get(Calendar.DATE);
		// For example, DAY_OF_WEEK 2 (MONDAY) gives dayArr[1], "MON".
		int i = cal.get(Calendar.DAY_OF_WEEK);
		String day2Name = dayArr[i - 1];
		TestDriveScheduleModel item2 = new TestDriveScheduleModel();
		item2.setDateValue(day2 + "");
		item2.setDayName(day2Name);
		TDScheduleSlotDataModel slotDataModel4 = new TDScheduleSlotDataModel();
		slotDataModel4.setTdSlotTime("4");
		slotDataModel4.setTdCustomerName("Test Customer");
		slotDataModel4.setTdCustomerNumber("0000000000");
		slotDataModel4.setTdCustomerAddress("Sample Street");
		if (BuildConfig.DEBUG) day2LeadDetails.add(slotDataModel4);

		// Same slot mapping as day one, applied to the next day's details.
		if (day2LeadDetails.size() == 0) {
			item2.setIsSlot1Available(false);
			item2.setIsSlot2Available(false);
			item2.setIsSlot3Available(false);
			item2.setIsSlot4Available(false);
			item2.setIsSlot5Available(false);
		} else {
			for (int j = 0; j < day2LeadDetails.size(); j++) {
				if (day2LeadDetails.get(j).getTdSlotTime().equals("1")) {
					item2.setIsSlot1Available(true);
					item2.setSlot1DataModel(day2LeadDetails.get(j));
				} else if (day2LeadDetails.get(j).getTdSlotTime().equals("2")) {
					item2.setIsSlot2Available(true);
					item2.setSlot2DataModel(day2LeadDetails.get(j));
				} else if (day2LeadDetails.get(j).getTdSlotTime().equals("3")) {
					item2.setIsSlot3Available(true);
					item2.setSlot3DataModel(day2LeadDetails.get(j));
				} else if (day2LeadDetails.get(j).getTdSlotTime().equals("4")) {
					item2.setIsSlot4Available(true);
					item2.setSlot4DataModel(day2LeadDetails.get(j));
				} else if (day2LeadDetails.get(j).getTdSlotTime().equals("5")) {
					item2.setIsSlot5Available(true);
					item2.setSlot5DataModel(day2LeadDetails.get(j));
				}
			}
		}
		inventoryScheduleList.add(item2);
		// ******** DAY 2 Slot Data ends ************ //
		// ******* DAY 3 Slot Data starts ************ //
		TestDriveScheduleModel item3 = new TestDriveScheduleModel();
		// Second one-day step from today, so this row is two days ahead.
		cal.add(Calendar.DATE, 1);
		int day3 = cal.get(Calendar.DATE);
		int ii = cal.get(Calendar.DAY_OF_WEEK);
		String day3Name = dayArr[ii - 1];
		item3.setDateValue(day3 + "");
		item3.setDayName(day3Name);
		TDScheduleSlotDataModel slotDataModel5 = new TDScheduleSlotDataModel();
		slotDataModel5.setTdSlotTime("1");
		slotDataModel5.setTdCustomerName("Test Customer");
		slotDataModel5.setTdCustomerNumber("0000000000");
		slotDataModel5.setTdCustomerAddress("Sample Street");
		if (BuildConfig.DEBUG) day3LeadDetails.add(slotDataModel5);

		TDScheduleSlotDataModel slotDataModel6 = new TDScheduleSlotDataModel();
		slotDataModel6.setTdSlotTime("2");
		slotDataModel6.setTdCustomerName("Test Customer");
		slotDataModel6.setTdCustomerNumber("0000000000");
		slotDataModel6.setTdCustomerAddress("Sample Street");
		if (BuildConfig.DEBUG) day3LeadDetails.add(slotDataModel6);

		TDScheduleSlotDataModel slotDataModel7 = new TDScheduleSlotDataModel();
		slotDataModel7.setTdSlotTime("3");
		slotDataModel7.setTdCustomerName("Test Customer");
		slotDataModel7.setTdCustomerNumber("0000000000");
		slotDataModel7.setTdCustomerAddress("Sample Street");
		if (BuildConfig.DEBUG) day3LeadDetails.add(slotDataModel7);

		TDScheduleSlotDataModel slotDataModel8 = new TDScheduleSlotDataModel();
		slotDataModel8.setTdSlotTime("4");
		slotDataModel8.setTdCustomerName("Test Customer");
		slotDataModel8.setTdCustomerNumber("0000000000");
		slotDataModel8.setTdCustomerAddress("Sample Street");
		if (BuildConfig.DEBUG) day3LeadDetails.add(slotDataModel8);

		if (day3LeadDetails.size() == 0) {
			item3.setIsSlot1Available(false);
			item3.setIsSlot2Available(false);
			item3.setIsSlot3Available(false);
			item3.setIsSlot4Available(false);
			item3.setIsSlot5Available(false);
		} else {
			for (int j = 0; j < day3LeadDetails.size(); j++) {
				if (day3LeadDetails.get(j).getTdSlotTime().equals("1")) {
					item3.setIsSlot1Available(true);
					item3.setSlot1DataModel(day3LeadDetails.get(j));
				} else if (day3LeadDetails.get(j).getTdSlotTime().equals("2")) {
					item3.setIsSlot2Available(true);
					item3.setSlot2DataModel(day3LeadDetails.get(j));
				} else if (day3LeadDetails.get(j).getTdSlotTime().equals("3")) {
					item3.setIsSlot3Available(true);
					item3.setSlot3DataModel(day3LeadDetails.get(j));
				} else if (day3LeadDetails.get(j).getTdSlotTime().equals("4")) {
					item3.setIsSlot4Available(true);
					item3.setSlot4DataModel(day3LeadDetails.get(j));
				} else if (day3LeadDetails.get(j).getTdSlotTime().equals("5")) {
					item3.setIsSlot5Available(true);
					item3.setSlot5DataModel(day3LeadDetails.get(j));
				}
			}
		}
		inventoryScheduleList.add(item3);
		// A new adapter is created on every call, replacing any previous one on the list view.
		tdInventoryScheduleAdapter = new TestDriveInventoryScheduleAdapter(getActivity(), inventoryScheduleList);
		listInventorySchedule.setAdapter(tdInventoryScheduleAdapter);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Removes any items already in the menu, so only the items from landing_screen_main are
		// shown.
		menu.clear();
		inflater.inflate(R.menu.landing_screen_main, menu);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Only the unavailability text gets this listener in setupUI, so other ids are ignored.
		if (id == R.id.txt_mark_car_unavailable) {
			markInventoryUnavailableFrom(mInventoryId);
		}
	}

	/**
	 * Sends the date three days ahead in REQUIRED_DATE_FORMAT, which may differ from the display
	 * DATE_FORMAT used in the toast. calendarDate is recomputed here, so the date is counted from
	 * the moment of the tap.
	 */
	public void markInventoryUnavailableFrom(String inventoryId) {
		String userId = Utility.getSharedPrefStringData(getActivity(), "userId");
		calendarDate = Calendar.getInstance();
		calendarDate.add(Calendar.DATE, 1);
		calendarDate.add(Calendar.DATE, 1);
		calendarDate.add(Calendar.DATE, 1);
		String date = Constants.REQUIRED_DATE_FORMAT.format(calendarDate.getTime());
		HashMap<String, String> nameValuePairs = new HashMap<String, String>();
		nameValuePairs.put("userId", userId);
		nameValuePairs.put("inventoryId", inventoryId);
		nameValuePairs.put("availableDate", date);
		nameValuePairs.put("user", "YOUR_API_USER");
		try {
			// UTF-8 is a charset every Java platform must support, so the catch branch is not
			// expected to run. If it did, the "pass" key would be left out of the request.
			nameValuePairs.put("pass", URLEncoder.encode("YOUR_API_PASSWORD", "UTF-8"));
		}	catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		CruxInventoryUpdateAvailabilityParser cruxInventoryUpdateAvailabilityParser = new CruxInventoryUpdateAvailabilityParser();
		// Passing this fragment as the callback routes the reply, parsed by
		// CruxInventoryUpdateAvailabilityParser, to onComplete.
		ServerIntractorAsync asyncTaskMarkAs = new ServerIntractorAsync(getActivity(), getResources().getString(R.string.please_wait), false, "http://api.example/testdrive/inventory/updateAvailability", nameValuePairs, APIConstants.REQUEST_TYPE.GET, InventoryTestDriveScheduleFragment.this, cruxInventoryUpdateAvailabilityParser);
		Utility.execute(asyncTaskMarkAs);
	}

	@Override
	public void onDestroy() {
		// Clears the subtitle that setUpActionBar set, so it does not stay on the host's action
		// bar after this fragment is gone.
		super.onDestroy();
		((ActionBarHomeActivity) getActivity()).getSupportActionBar().setSubtitle(null);
	}

	@Override
	public void onComplete(Model response) {
		// The toast appears only for a CruxInventoryCreateUpdateApiModel whose status is true.
		// Null replies, failed status and other model types are ignored without any message.
		if (response != null && response.isStatus()) {
			if (response instanceof CruxInventoryCreateUpdateApiModel) {
				Utility.showToastMessage(getActivity(), "Inventory marked to become unavailable from " + dateString1);
			}
		}
	}
}
