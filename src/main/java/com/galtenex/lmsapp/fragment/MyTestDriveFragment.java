/*
 * Shows a user's scheduled test drives in upcoming, current and previous sections, and lets the
 * user narrow them by salesperson (DSE) or car model. When the host activity's "Title" extra is
 * "Todays_Test_Drive", only today's drives are read from the local database and only the current
 * section is drawn. Otherwise a server call returns three lead-id groups, and each group's details
 * are then read from the database. Both server responses come back through onComplete: the
 * test-drive result goes to setTDData and the car-model result goes to setImagesbyFilterModelData.
 * Each filter tap toggles the shared check array, rebuilds the selection and redraws every section
 * through displayTDData.
 */
package com.galtenex.lmsapp.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import api.ApiUtility;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.adapter.LeadDetailsAdapter;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.asynctask.ServerIntractorAsync;
import com.galtenex.lmsapp.customview.CustomProgressDialog;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.model.CarModel;
import com.galtenex.lmsapp.model.CruxMyTestDriveModel;
import com.galtenex.lmsapp.model.CruxMyTestDriveResponseModel;
import com.galtenex.lmsapp.model.DSEListModel;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.model.TDScheduleSlotDataModel;
import com.galtenex.lmsapp.parser.CarModelParser;
import com.galtenex.lmsapp.parser.CruxMyTestDriveParser;
import com.galtenex.lmsapp.util.APIConstants;
import com.galtenex.lmsapp.util.Constants;
import com.galtenex.lmsapp.util.Utility;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class MyTestDriveFragment extends Fragment implements IAsyncCaller, View.OnClickListener {
	
	public static final String TAG = "MyTestDriveFragment";
	private DatabaseHandler mDatabaseHandler;
	private View rootView;
	/**
	 * Last test-drive server response; setTDData reads its first three items as the upcoming,
	 * current and previous groups, in that order.
	 */
	private CruxMyTestDriveModel inventoryModel;
	private LayoutInflater mLayoutInflater;
	/**
	 * Filter
	 */
	private ImageView mImageViewFilter;
	private LinearLayout mLlyMyTestDriveFilter;
	private TextView mTxtFilterByDse;
	private TextView mTxtFilterByModel;
	public LinearLayout mLlyDispTDData;
	/**
	 * Rows currently drawn for each section; the filter handlers clear and replace them on every
	 * tap.
	 */
	List<TDScheduleSlotDataModel> day1LeadDetails;
	List<TDScheduleSlotDataModel> day2LeadDetails;
	List<TDScheduleSlotDataModel> day3LeadDetails;
	
	private CarModel mCarModel;
	private DSEListModel dseListModel;
	public LinearLayout mLlyModelImages;
	/**
	 * Check flag per row of whichever filter strip was built last; DSE and model rows share this
	 * array, so rebuilding either strip drops all earlier selections.
	 */
	private boolean[] mModelImageIsCheck;
	private String todayDateStr;
	
	/**
	 * Comma-joined lead ids per section, built by setTDData; for example, ids 12 and 15 give
	 * "12,15". They stay empty until the server response arrives, and the filters reuse them to
	 * scope each section's query.
	 */
	private String mDay1Leads = "";
	private String mDay2Leads = "";
	private String mDay3Leads = "";
	private CustomProgressDialog mCustomProgressDialog;
	/**
	 * Starts as "" and is never left null, so the equals checks against "Todays_Test_Drive" cannot
	 * throw.
	 */
	private String mStrTitle = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		mDatabaseHandler = DatabaseHandler.getInstance(getActivity());
		// The activity's launch intent carries the mode; a missing "Title" extra yields null,
		// which is then turned back into "".
		Intent mIntent = getActivity().getIntent();
		
		if (mIntent != null) {
			mStrTitle = mIntent.getStringExtra("Title");
		}
		
		if (mStrTitle == null) {
			mStrTitle = "";
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// setupUI must run before the fetch below, because fetchMyTestDriveScheduledSlots shows
		// the progress dialog that setupUI creates.
		rootView = inflater.inflate(R.layout.fragment_my_test_drive, container, false);
		setUpActionBar();
		setupUI();
		// In today mode the date is formatted as yyyy-MM-dd with Locale.US, so its digits and
		// layout match the stored dates whatever the device locale. Only the current section is
		// drawn, and it is drawn at once. In the other mode the sections appear later, when
		// onComplete runs.
		if (mStrTitle.equals("Todays_Test_Drive")) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			todayDateStr = sdf.format(Calendar.getInstance().getTime());
			day2LeadDetails = mDatabaseHandler.getLeadDetailsForTodaysTD(todayDateStr);
			displayTDData(getActivity().getResources().getText(R.string.current).toString(), day2LeadDetails);
		}
		else {
			fetchMyTestDriveScheduledSlots();
		}
		setCustomActionBar();
		// The DSE list is loaded once here and later feeds the DSE filter strip when that filter
		// is tapped.
		dseListModel = mDatabaseHandler.GetDSEList();
		return rootView;
	}
	
	private void setUpActionBar() {
		((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle(" " + getString(R.string.test_drive_scheduled));
		((ActionBarHomeActivity) getActivity()).getSupportActionBar().setLogo(null);
	}
	
	
	/**
	 * Puts a custom view holding the filter icon into the activity's action bar; taps on the icon
	 * go to this fragment's onClick. onDestroy removes this view again.
	 */
	public void setCustomActionBar() {
		mLayoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mLayoutInflater.inflate(R.layout.custom_actionbar_unassignedleads_filter, null);
		((ActionBarHomeActivity) getActivity()).mActionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FA7956")));
		TextView txtSelectedLeads = (TextView) view.findViewById(R.id.txt_lead_selected);
		txtSelectedLeads.setText("My Test Drive");
		mImageViewFilter = (ImageView) view.findViewById(R.id.image_actionbar_filter);
		mImageViewFilter.setImageResource(R.drawable.leads_filter);
		mImageViewFilter.setOnClickListener(this);
		((ActionBarHomeActivity) getActivity()).mActionBar.setCustomView(view);
		((ActionBarHomeActivity) getActivity()).mActionBar.setDisplayShowCustomEnabled(true);
		((ActionBarHomeActivity) getActivity()).mActionBar.setDisplayShowTitleEnabled(true);
		((ActionBarHomeActivity) getActivity()).mDrawerToggle.setDrawerIndicatorEnabled(true);
	}
	
	/**
	 * Finds the filter panel, the section container and the filter labels, and routes the labels'
	 * clicks to onClick. The row strip starts hidden.
	 */
	private void setupUI() {
		mCustomProgressDialog=new CustomProgressDialog(getActivity());
		mLlyMyTestDriveFilter = (LinearLayout) rootView.findViewById(R.id.mLlyMyTestDriveFilter);
		mLlyDispTDData = (LinearLayout) rootView.findViewById(R.id.mLlyDispTDData);
		mTxtFilterByDse = (TextView) rootView.findViewById(R.id.mTxtFilterByDse);
		// Filtering by DSE is not offered in today mode, so that label is removed from the layout.
		if (mStrTitle.equals("Todays_Test_Drive")) {
			mTxtFilterByDse.setVisibility(View.GONE);
		}
		mTxtFilterByModel = (TextView) rootView.findViewById(R.id.mTxtFilterByModel);
		mLlyModelImages = (LinearLayout) rootView.findViewById(R.id.mLlyModelImages);
		mLlyModelImages.setVisibility(View.GONE);
		mTxtFilterByDse.setOnClickListener(this);
		mTxtFilterByModel.setOnClickListener(this);
	}
	
	/**
	 * <p>
	 * Fetch My Test Drive Scheduled Slots.
	 * </p>
	 */
	private void fetchMyTestDriveScheduledSlots() {
		// Without a network connection nothing is requested and no message is shown, so the
		// sections stay empty.
		if (Utility.isNetworkAvailable(getActivity())) {
			mCustomProgressDialog.showProgress();
			getMyTestDriveScheduleFromAPI();
		}
	}
	
	/**
	 * Sends the stored user id and fixed credential parameters as a GET request.
	 * CruxMyTestDriveParser parses the reply, and it reaches onComplete as a CruxMyTestDriveModel.
	 */
	private void getMyTestDriveScheduleFromAPI() {
		
		String userId = Utility.getSharedPrefStringData(getActivity(), "userId");
		
		final HashMap<String, String> inputMap = new HashMap<>();
		inputMap.put("userId", userId);
		inputMap.put("user", "API_USER_PLACEHOLDER");
		try {
			// The password is URL-encoded as UTF-8; if that encoding fails, the error is only
			// printed and the map has no "pass" entry.
			inputMap.put("pass", URLEncoder.encode("API_PASSWORD_PLACEHOLDER", "UTF-8"));
		}
		catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		CruxMyTestDriveParser parser = new CruxMyTestDriveParser();
		ServerIntractorAsync inventoryFilterAsync = new ServerIntractorAsync(getActivity(), getResources().getString(R.string.please_wait), false, "http://carsales.example/testdrive/myTestDrive", inputMap, APIConstants.REQUEST_TYPE.GET, this, parser);
		Utility.execute(inventoryFilterAsync);
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clearing first drops menu items added earlier by the activity or other fragments, so
		// only this menu remains.
		menu.clear();
		inflater.inflate(R.menu.landing_screen_main, menu);
	}
	
	
	@Override
	public void onClick(View v) {
		// Tapping the icon opens or closes the filter panel. Closing it also resets the icon and
		// both labels to their unselected look. Either way the row strip is hidden, and any checks
		// stay in mModelImageIsCheck until a strip is rebuilt.
		switch (v.getId()) {
			case R.id.image_actionbar_filter:
				if (mLlyMyTestDriveFilter.getVisibility() == View.VISIBLE) {
					mLlyMyTestDriveFilter.setVisibility(View.GONE);
					mImageViewFilter.setImageResource(R.drawable.leads_filter);
					mTxtFilterByModel.setTextColor(getActivity().getResources().getColor(R.color.grey));
					mTxtFilterByDse.setTextColor(getActivity().getResources().getColor(R.color.grey));
				}
				else if (mLlyMyTestDriveFilter.getVisibility() == View.GONE) {
					mLlyMyTestDriveFilter.setVisibility(View.VISIBLE);
				}
				mLlyModelImages.setVisibility(View.GONE);
				break;
			// Marks DSE as the active filter and builds its rows from the list loaded in
			// onCreateView, with no network call.
			case R.id.mTxtFilterByDse:
				mTxtFilterByDse.setTextColor(Color.RED);
				mTxtFilterByModel.setTextColor(getActivity().getResources().getColor(R.color.grey));
				mImageViewFilter.setImageResource(R.drawable.leads_filter_checked);
				mLlyModelImages.setVisibility(View.VISIBLE);
				setDSEDataToHorizontalList(dseListModel);
				break;
			// Model rows need a network reply. The old rows are removed at once so they don't
			// linger, and the new ones are added in onComplete.
			case R.id.mTxtFilterByModel:
				mLlyModelImages.setVisibility(View.VISIBLE);
				mTxtFilterByDse.setTextColor(getActivity().getResources().getColor(R.color.grey));
				mTxtFilterByModel.setTextColor(Color.RED);
				mLlyModelImages.removeAllViews();
				mImageViewFilter.setImageResource(R.drawable.leads_filter_checked);
				setModelList();
				break;
		}
	}
	
	/**
	 * Builds one tappable row per DSE, showing a capitalised name and a mobile number. A null or
	 * empty list leaves the strip empty.
	 */
	private void setDSEDataToHorizontalList(final DSEListModel dseModel) {
		mLlyModelImages.removeAllViews();
		if (dseModel != null && dseModel.getDseList() != null && dseModel.getDseList().size() > 0) {
			for (int i = 0; i < dseModel.getDseList().size(); i++) {
				mModelImageIsCheck = new boolean[dseModel.getDseList().size()];
				
				LayoutInflater inflater = getActivity().getLayoutInflater();
				LinearLayout view = (LinearLayout) inflater.inflate(R.layout.row_filter_by_dses, null);
				final ImageView modelImageCheck = (ImageView) view.findViewById(R.id.img_check_model);
				final TextView txtDSEName = (TextView) view.findViewById(R.id.dseName);
				TextView txtDseMobile = (TextView) view.findViewById(R.id.txt_dse_mobile);
				String[] arrDseName = null;
				// Names that contain a space are capitalised word by word, so "ravi kumar" becomes
				// "Ravi Kumar". The text is set only when the last piece has been processed.
				if (dseModel.getDseList().get(i).getName().trim().contains(" ")) {
					arrDseName = dseModel.getDseList().get(i).getName().split(" ");
				}
				
				if (arrDseName != null && arrDseName.length > 0) {
					String dseFirstNameUpperCase = "";
					for (int j = 0; j < arrDseName.length; j++) {
						if (!Utility.isValueNullOrEmpty(arrDseName[j])) {
							String firstLetter = arrDseName[j].trim().substring(0, 1);
							firstLetter = firstLetter.toUpperCase();
							String dseFirstName = firstLetter + arrDseName[j].trim().substring(1);
							dseFirstNameUpperCase = dseFirstNameUpperCase + dseFirstName + " ";
						}
						if (j == arrDseName.length - 1) {
							txtDSEName.setText(dseFirstNameUpperCase.trim());
						}
					}
				}
				else if (dseModel.getDseList().get(i).getName().trim() != null && dseModel.getDseList().get(i).getName().trim().length() > 0) {
					txtDSEName.setText(dseModel.getDseList().get(i).getName().trim().substring(0, 1).toUpperCase() + dseModel.getDseList().get(i).getName().trim().substring(1));
				}
				
				txtDseMobile.setText(dseModel.getDseList().get(i).getMobileNo());
				final int index = i;
				// Each tap flips this row's flag, then rebuilds the set of checked DSEs from every
				// flag and redraws all three sections.
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mCustomProgressDialog.showProgress();
						// The previous lists are emptied in place before they are replaced by the
						// new query results below.
						if (day1LeadDetails != null && day1LeadDetails.size() > 0) {
							day1LeadDetails.clear();
						}
						
						if (day2LeadDetails != null && day2LeadDetails.size() > 0) {
							day2LeadDetails.clear();
						}
						
						if (day3LeadDetails != null && day3LeadDetails.size() > 0) {
							day3LeadDetails.clear();
						}
						
						if (mModelImageIsCheck[index]) {
							
							mModelImageIsCheck[index] = false;
							modelImageCheck.setVisibility(View.GONE);
							txtDSEName.setTextColor(getActivity().getResources().getColor(R.color.grey));
						}
						else {
							mModelImageIsCheck[index] = true;
							modelImageCheck.setVisibility(View.VISIBLE);
							modelImageCheck.setImageResource(R.drawable.leads_check);
							txtDSEName.setTextColor(Color.RED);
						}
						String selectedDSENames = "";
						StringBuilder builder = new StringBuilder();
						// Joins the user ids of all checked rows; for example, rows 0 and 2 with
						// ids 7 and 9 give "7,9" once the trailing comma is cut.
						for (int j = 0; j < dseModel.getDseList().size(); j++) {
							if (mModelImageIsCheck[j]) {
								builder.append(dseModel.getDseList().get(j).getUserId());
								builder.append(",");
							}
						}
						
						if (builder.length() > 0) {
							selectedDSENames = builder.toString().substring(0, builder.length() - 1);
						}
						Utility.showLog("Selected", selectedDSENames);
						// Resets the shared date trackers so the first row drawn after the redraw
						// always shows its date.
						str_Date = "";
						str_Day = "";
						// With at least one DSE checked, each section is queried by "DSE" inside
						// its own lead ids. When all are unchecked, the unfiltered sections are
						// read back from the lead ids.
						if (selectedDSENames != null && selectedDSENames.length() > 0) {
							mLlyDispTDData.removeAllViews();
							day1LeadDetails = (ArrayList<TDScheduleSlotDataModel>) mDatabaseHandler.getInventoriesByFilter("DSE", selectedDSENames, mDay1Leads);
							displayTDData(getActivity().getResources().getText(R.string.upcoming).toString(), day1LeadDetails);
							day2LeadDetails = (ArrayList<TDScheduleSlotDataModel>) mDatabaseHandler.getInventoriesByFilter("DSE", selectedDSENames, mDay2Leads);
							displayTDData(getActivity().getResources().getText(R.string.current).toString(), day2LeadDetails);
							day3LeadDetails = (ArrayList<TDScheduleSlotDataModel>) mDatabaseHandler.getInventoriesByFilter("DSE", selectedDSENames, mDay3Leads);
							displayTDData(getActivity().getResources().getText(R.string.previous).toString(), day3LeadDetails);
						}
						else {
							mLlyDispTDData.removeAllViews();
							day1LeadDetails = getInventoryData(mDay1Leads);
							displayTDData(getActivity().getResources().getText(R.string.upcoming).toString(), day1LeadDetails);
							day2LeadDetails = getInventoryData(mDay2Leads);
							displayTDData(getActivity().getResources().getText(R.string.current).toString(), day2LeadDetails);
							day3LeadDetails = getInventoryData(mDay3Leads);
							displayTDData(getActivity().getResources().getText(R.string.previous).toString(), day3LeadDetails);
						}
						
						// The redraw above runs on the main thread before this point; the dialog
						// is closed 500 ms later through a main-thread Handler.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								mCustomProgressDialog.dismissProgress();
							}
						}, 500);
					}
				});
				
				mLlyModelImages.addView(view);
			}
		}
	}
	
	/**
	 * Builds one tappable row per car model, with its image loaded through Utility.loadImage and
	 * its name. A null or empty model list leaves the strip empty.
	 */
	private void setImagesbyFilterModelData(final CarModel carModel) {
		mLlyModelImages.removeAllViews();
		if (carModel.getModelList() != null && carModel.getModelList().size() > 0) {
			
			for (int i = 0; i < carModel.getModelList().size(); i++) {
				mModelImageIsCheck = new boolean[carModel.getModelList().size()];
				
				LayoutInflater inflater = getActivity().getLayoutInflater();
				View view = inflater.inflate(R.layout.item_filterbymodel_images, null);
				final ImageView img_model = (ImageView) view.findViewById(R.id.img_model);
				final ImageView modelImageCheck = (ImageView) view.findViewById(R.id.img_check_model);
				final TextView txtModelName = (TextView) view.findViewById(R.id.txt_model_name);
				Utility.loadImage(getActivity(), carModel.getModelList().get(i).getImageUrl(), img_model);
				txtModelName.setText(carModel.getModelList().get(i).getModelName());
				final int index = i;
				// Each tap flips this model's flag, rebuilds the list of checked model names and
				// redraws the sections that the current mode shows.
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mCustomProgressDialog.showProgress();
						// Empties the adapter's shared static key set before the sections are
						// redrawn.
						LeadDetailsAdapter.hashSet_lmskeys.clear();
						if (day1LeadDetails != null && day1LeadDetails.size() > 0) {
							day1LeadDetails.clear();
						}
						
						if (day2LeadDetails != null && day2LeadDetails.size() > 0) {
							day2LeadDetails.clear();
						}
						
						if (day3LeadDetails != null && day3LeadDetails.size() > 0) {
							day3LeadDetails.clear();
						}
						String data = carModel.getModelList().get(index).getModelName();
						
						if (mModelImageIsCheck[index]) {
							
							mModelImageIsCheck[index] = false;
							modelImageCheck.setVisibility(View.GONE);
							txtModelName.setTextColor(getActivity().getResources().getColor(R.color.grey));
						}
						else {
							mModelImageIsCheck[index] = true;
							modelImageCheck.setVisibility(View.VISIBLE);
							modelImageCheck.setImageResource(R.drawable.leads_check);
							txtModelName.setTextColor(Color.RED);
						}
						String selectedModelNames = "";
						StringBuilder builder = new StringBuilder();
						for (int j = 0; j < carModel.getModelList().size(); j++) {
							if (mModelImageIsCheck[j]) {
								// sqlEscapeString wraps each name in single quotes and doubles any
								// inner quote, so models A and B's join to "'A','B''s'", ready to
								// use as a list of SQL string literals.
								builder.append(DatabaseUtils.sqlEscapeString(String.valueOf(carModel.getModelList().get(j).getModelName())));
								builder.append(",");
							}
						}
						
						if (builder.length() > 0) {
							selectedModelNames = builder.toString().substring(0, builder.length() - 1);
						}
						
						str_Date = "";
						str_Day = "";
						// Today mode queries only the current section, by the checked models and
						// todayDateStr. The other mode queries all three sections by "Model", each
						// inside its own lead ids.
						if (selectedModelNames != null && selectedModelNames.length() > 0) {
							mLlyDispTDData.removeAllViews();
							if (!mStrTitle.equals("Todays_Test_Drive")) {
								day1LeadDetails = (ArrayList<TDScheduleSlotDataModel>) mDatabaseHandler.getInventoriesByFilter("Model", selectedModelNames, mDay1Leads);
								displayTDData(getActivity().getResources().getText(R.string.upcoming).toString(), day1LeadDetails);
							}
							if (mStrTitle.equals("Todays_Test_Drive")) {
								str_Date = "";
								str_Day = "";
								day2LeadDetails = (ArrayList<TDScheduleSlotDataModel>) mDatabaseHandler.getInventoriesByFilterForTodaysTD(selectedModelNames, todayDateStr);
								displayTDData(getActivity().getResources().getText(R.string.current).toString(), day2LeadDetails);
							}
							else {
								day2LeadDetails = (ArrayList<TDScheduleSlotDataModel>) mDatabaseHandler.getInventoriesByFilter("Model", selectedModelNames, mDay2Leads);
								displayTDData(getActivity().getResources().getText(R.string.current).toString(), day2LeadDetails);
							}
							if (!mStrTitle.equals("Todays_Test_Drive")) {
								day3LeadDetails = (ArrayList<TDScheduleSlotDataModel>) mDatabaseHandler.getInventoriesByFilter("Model", selectedModelNames, mDay3Leads);
								displayTDData(getActivity().getResources().getText(R.string.previous).toString(), day3LeadDetails);
							}
						}
						else {
							// With no model checked, the unfiltered view comes back. In today mode
							// that is today's drives read again from the database; otherwise it is
							// the three sections read from their lead ids.
							mLlyDispTDData.removeAllViews();
							if (!mStrTitle.equals("Todays_Test_Drive")) {
								day1LeadDetails = getInventoryData(mDay1Leads);
								displayTDData(getActivity().getResources().getText(R.string.upcoming).toString(), day1LeadDetails);
							}
							if (mStrTitle.equals("Todays_Test_Drive")) {
								str_Date = "";
								str_Day = "";
								day2LeadDetails = mDatabaseHandler.getLeadDetailsForTodaysTD(todayDateStr);
								displayTDData(getActivity().getResources().getText(R.string.current).toString(), day2LeadDetails);
							}
							else {
								day2LeadDetails = getInventoryData(mDay2Leads);
								displayTDData(getActivity().getResources().getText(R.string.current).toString(), day2LeadDetails);
							}
							if (!mStrTitle.equals("Todays_Test_Drive")) {
								day3LeadDetails = getInventoryData(mDay3Leads);
								displayTDData(getActivity().getResources().getText(R.string.previous).toString(), day3LeadDetails);
							}
						}
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								mCustomProgressDialog.dismissProgress();
							}
						}, 500);
					}
				});
				mLlyModelImages.addView(view);
			}
		}
		
		
	}
	
	/**
	 * Requests the brand's car models, using the brand name and rewrite key kept in shared
	 * preferences. CarModelParser parses the reply, and onComplete receives it as a CarModel.
	 */
	private void setModelList() {
		String brandname = Utility.getSharedPrefStringData(getActivity(), "brandName");
		String brandLinkRewrite = Utility.getSharedPrefStringData(getActivity(), "brandLinkRewrite");
		CarModelParser carModelParser = new CarModelParser();
		if (getActivity() != null) {
			ServerIntractorAsync carModelAsync = new ServerIntractorAsync(getActivity(), getActivity().getResources().getString(R.string.please_wait), false, "https://www.carportal.example//getIPhoneFeedsDispatchAction.do", ApiUtility.getAPIParamsForCarModelsList(brandname, brandLinkRewrite), ApiUtility.REQUEST_TYPE_2, this, carModelParser);
			Utility.execute(carModelAsync);
		}
		else {
			// Without an attached activity the request is skipped, the model label goes grey and
			// the strip is hidden.
			mTxtFilterByModel.setTextColor(Color.GRAY);
			mLlyModelImages.setVisibility(View.GONE);
		}
	}
	
	
	@Override
	public void onDestroy() {
		// The action bar belongs to the activity and outlives this fragment, so its custom view,
		// title and subtitle are set back to the home state.
		super.onDestroy();
		((ActionBarHomeActivity) getActivity()).getSupportActionBar().setCustomView(null);
		((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle(" " + getString(R.string.home));
		((ActionBarHomeActivity) getActivity()).getSupportActionBar().setSubtitle(null);
	}
	
	/**
	 * Items 0, 1 and 2 of the response become the upcoming, current and previous sections, so the
	 * response must hold at least three items. A null or empty id array skips its section
	 * entirely, header included.
	 */
	private void setTDData() {
		String[] day1LeadArr = inventoryModel.getInventoryItemList().get(0).getLeadIdArr();
		if (day1LeadArr != null && day1LeadArr.length > 0) {
			for (int i = 0; i < day1LeadArr.length; i++) {
				// Appends each id and a comma; the substring below cuts the trailing comma, so
				// ["12","15"] becomes "12,15".
				mDay1Leads = mDay1Leads + day1LeadArr[i] + ",";
			}
			mDay1Leads = mDay1Leads.substring(0, mDay1Leads.length() - 1);
			day1LeadDetails = getInventoryData(mDay1Leads);
			displayTDData(getActivity().getResources().getText(R.string.upcoming).toString(), day1LeadDetails);
		}
		
		String[] day2LeadArr = inventoryModel.getInventoryItemList().get(1).getLeadIdArr();
		if (day2LeadArr != null && day2LeadArr.length > 0) {
			for (int i = 0; i < day2LeadArr.length; i++) {
				mDay2Leads = mDay2Leads + day2LeadArr[i] + ",";
			}
			mDay2Leads = mDay2Leads.substring(0, mDay2Leads.length() - 1);
			day2LeadDetails = getInventoryData(mDay2Leads);
			displayTDData(getActivity().getResources().getText(R.string.current).toString(), day2LeadDetails);
		}
		
		String[] day3LeadArr = inventoryModel.getInventoryItemList().get(2).getLeadIdArr();
		if (day3LeadArr != null && day3LeadArr.length > 0) {
			for (int i = 0; i < day3LeadArr.length; i++) {
				mDay3Leads = mDay3Leads + day3LeadArr[i] + ",";
			}
			mDay3Leads = mDay3Leads.substring(0, mDay3Leads.length() - 1);
			day3LeadDetails = getInventoryData(mDay3Leads);
			displayTDData(getActivity().getResources().getText(R.string.previous).toString(), day3LeadDetails);
		}
	}
	
	/**
	 * Returns null instead of querying when the ids are null or empty; displayTDData then draws
	 * only the header and the separator.
	 */
	private List<TDScheduleSlotDataModel> getInventoryData(String leadIds) {
		List<TDScheduleSlotDataModel> tdCustomersList = null;
		if (leadIds != null && leadIds.length() > 0) {
			tdCustomersList = mDatabaseHandler.getLeadDetailsFromLeadIds(leadIds);
		}
		//Fetch from DB and return the list.
		return tdCustomersList;
	}
	
	/**
	 * Day-of-month and day name of the last row that showed a date. They carry over between
	 * displayTDData calls and are reset to "" before each redraw.
	 */
	String str_Date = "";
	String str_Day = "";
	
	/**
	 * Appends a header, one row per test drive, and then a separator strip to the container. It
	 * never clears the container, so callers remove the old views first when they redraw.
	 */
	private void displayTDData(String day, List<TDScheduleSlotDataModel> tdCustomersList) {
		
		TextView txtFromDay = new TextView(getActivity());
		txtFromDay.setText(" " + day);
		txtFromDay.setTextColor(Color.parseColor("#333333"));
		txtFromDay.setBackgroundColor(Color.WHITE);
		txtFromDay.setPadding(5, 5, 5, 10);
		txtFromDay.setTextSize(20);
		txtFromDay.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/RobotoCondensed-Regular.ttf"));
		mLlyDispTDData.addView(txtFromDay);
		if (tdCustomersList != null && tdCustomersList.size() > 0) {
			for (int i = 0; i < tdCustomersList.size(); i++) {
				LinearLayout listItem = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.my_test_drive_list_item, null);
				TextView txtDateValue = (TextView) listItem.findViewById(R.id.txt_dateValue);
				TextView txtDayName = (TextView) listItem.findViewById(R.id.txt_dayName);
				TextView txtSlotNo = (TextView) listItem.findViewById(R.id.txt_SlotNo);
				TextView txtSlotTime = (TextView) listItem.findViewById(R.id.txt_SlotTime);
				TextView mTxtCustomerName = (TextView) listItem.findViewById(R.id.txt_customer_name);
				TextView mTxtCustomerContact = (TextView) listItem.findViewById(R.id.txt_customer_number);
				TextView mTxtCustomerAddress = (TextView) listItem.findViewById(R.id.txt_customer_address);
				TextView customerStatus=(TextView)listItem.findViewById(R.id.txt_customer_status);
				TextView txtDseName = (TextView) listItem.findViewById(R.id.txt_Dse_Name);
				TextView mTxtCarModel = (TextView) listItem.findViewById(R.id.txt_Model_name);
				String date="";
                String dayName = "";
                // Takes the scheduled date, or the next scheduled date when that is empty. For
                // "YYYY-MM-DD hh:mm" the third dash-separated part begins with "DD", so the date
                // becomes "DD". The text before the first space goes to Utility.getDayfromDate to
                // get the day name.
                if (!Utility.isValueNullOrEmpty(tdCustomersList.get(i).getTdScheduledDate())) {
                    String[] dateParts = tdCustomersList.get(i).getTdScheduledDate().split("\\-");
                    date = dateParts[2].split(" ")[0].trim();
                    dayName = Utility.getDayfromDate(tdCustomersList.get(i).getTdScheduledDate().split("\\ ")[0].trim());
                } else if (!Utility.isValueNullOrEmpty(tdCustomersList.get(i).getTdNextScheduledDate())) {
                    String[] dateParts = tdCustomersList.get(i).getTdNextScheduledDate().split("\\-");
                    date = dateParts[2].split(" ")[0].trim();
                    dayName = Utility.getDayfromDate(tdCustomersList.get(i).getTdNextScheduledDate().split("\\ ")[0].trim());
                }
				Log.e("TD Date", "TD Full Date: " + tdCustomersList.get(i).getTdScheduledDate() + "Display Date: " + str_Date);
				// Date and day labels are filled only when the day-of-month differs from the
				// previous row's. Consecutive rows on the same day leave them blank, which groups
				// those rows under one date.
				if (str_Date.equals("") || !str_Date.equals(date)) {
					str_Date = date;
					str_Day = dayName;
					txtDateValue.setText(date);
					txtDayName.setText(str_Day);
				}
				
				
				// With a slot value, the time comes from Utility.getSlotTime and the slot label
				// reads "Slot " plus that raw value. Otherwise the time is parsed from the next
				// scheduled date with the Constants formats and upper-cased; if parsing fails, the
				// time is left blank.
				if (!Utility.isValueNullOrEmpty(tdCustomersList.get(i).getTdSlotTime())) {
					txtSlotTime.setText(Utility.getSlotTime(tdCustomersList.get(i).getTdSlotTime()));
					txtSlotNo.setText("Slot " + tdCustomersList.get(i).getTdSlotTime());
				}
				else {
					try {
						Date tdDATETIME = Constants.REQUIRED_DATETIME_FORMAT.parse(tdCustomersList.get(i).getTdNextScheduledDate());
						String time = Constants.TIME_FORMAT.format(tdDATETIME);
						time = time.toUpperCase();
						txtSlotTime.setText(time);
						
					} catch (Exception e) {}
				}
				mTxtCustomerName.setText(tdCustomersList.get(i).getTdCustomerName());
				mTxtCustomerContact.setText(tdCustomersList.get(i).getTdCustomerNumber());
				mTxtCustomerAddress.setText(tdCustomersList.get(i).getTdCustomerAddress().trim());
				// A follow-up status of "4" shows "(Requested)" and "5" shows "(Scheduled)"; any
				// other value leaves the status blank.
				if(tdCustomersList.get(i).getFollowUpStatus().equalsIgnoreCase("4")){
					customerStatus.setText("(Requested)");
				}else if(tdCustomersList.get(i).getFollowUpStatus().equalsIgnoreCase("5")){
					customerStatus.setText("(Scheduled)");
				}
				
				txtDseName.setText(tdCustomersList.get(i).getTdDseName());
				mTxtCarModel.setText(tdCustomersList.get(i).getTdModel());
				mLlyDispTDData.addView(listItem);
			}
		}
		// A blank, tinted strip closes each section, so sections stay visually apart even when
		// they have no rows.
		TextView txtSeparator = new TextView(getActivity());
		txtSeparator.setText(" ");
		txtSeparator.setBackgroundColor(Color.parseColor("#FAE9D7"));
		txtSeparator.setPadding(5, 5, 5, 10);
		mLlyDispTDData.addView(txtSeparator);
	}

	/**
	 * Receives both server responses. The progress dialog is closed first, then the response is
	 * routed by its model type. A null response, or one whose status is false, shows the generic
	 * error toast instead.
	 */
	@Override
	public void onComplete(Model mModel) {
		mCustomProgressDialog.dismissProgress();
		if (mModel != null) {
			if (mModel.isStatus()) {
				if (mModel instanceof CruxMyTestDriveModel) {
					inventoryModel = (CruxMyTestDriveModel) mModel;
					setTDData();
				}
				if (mModel instanceof CarModel) {
					mCarModel = (CarModel) mModel;
					setImagesbyFilterModelData(mCarModel);
				}
			}
			else {
				Utility.showToastMessage(getActivity(), getString(R.string.error_msg));
			}
		}
		else {
			Utility.showToastMessage(getActivity(), getString(R.string.error_msg));
		}
	}
}
