/*
 * Shows booking leads read from the local database as two summary cards in a StackView, "Vin
 * Request" and "All Booking", each with total, today and pending counts. Tapping a card opens
 * ParentLeadDetailsFragment with the ids of that card's leads. Filter options (by model, hot
 * leads, today's leads) query the database into leadListModels and rebuild a LeadDetailsAdapter,
 * or show an empty-text view when nothing matches. Server requests run through
 * ServerIntractorAsync and return in onComplete, which picks the next step by the type of model
 * returned: the lead list, the VIN picker dialog, or the model image strip.
 */
package com.galtenex.lmsapp.spocs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.StackView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import api.ApiUtility;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.adapter.LeadDetailsAdapter;
import com.galtenex.lmsapp.adapter.LeadVinDetailsAdapter;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.asynctask.ServerIntractorAsync;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.fragment.ParentLeadDetailsFragment;
import com.galtenex.lmsapp.model.CarModel;
import com.galtenex.lmsapp.model.DSEListModel;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.model.UnAssignVinPinLeads_Model;
import com.galtenex.lmsapp.model.VinPinDbModel;
import com.galtenex.lmsapp.model.VinpinDbMainModel;
import com.galtenex.lmsapp.parser.CarModelParser;
import com.galtenex.lmsapp.parser.LeadsListPraser;
import com.galtenex.lmsapp.parser.VinPinParser;
import com.galtenex.lmsapp.util.APIConstants;
import com.galtenex.lmsapp.util.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class AssingedVinpinsLeadsFragmentSpocs extends Fragment implements
		View.OnClickListener, IAsyncCaller { 
	
	/**
	 * Back-stack tag passed to Utility.navigateFragmentWithoutPopUp when a card is tapped.
	 */
	public static String TAG = "AssingedVinpinsLeadsFragmentSpocs";
	public LinearLayout mLlyUnassignedleadsFilter;
	private ImageView mImageViewFilter;
	/**
	 * Static, so the show/hide parity of the filter panel carries over between instances of this
	 * fragment; it starts odd, so the first icon click shows the panel.
	 */
	public static int mIntFilterCount = 1;

	/**
	 * Booking request leads loaded from the database in onCreateView; setStackViewData derives
	 * every card count and id list from it.
	 */
	private ArrayList<LeadListModel> lead_listModel;
	private StackViewAdapter stackAdapter;
	private StackView mStackView;
	public LinearLayout mLlyModelImages;
	private android.app.Dialog dialog;
	/**
	 * Current filtered lead list that setDatatoList_Leads hands to LeadDetailsAdapter; the filter
	 * handlers replace or clear it before each redraw.
	 */
	private ArrayList<LeadListModel> leadListModels = new ArrayList<LeadListModel>();
	private ArrayList<UnAssignVinPinLeads_Model> leadVinListModels = new ArrayList<UnAssignVinPinLeads_Model>();
	private LeadListModel mLeadModel;
	private TextView mTxtFilterByModel, mTxtHotLeads, mTxtTodaysLeads,
			mEmptyTextDisplay;
	private DatabaseHandler mDatabaseHandler;
	private LayoutInflater mLayoutInflater;
	private LeadDetailsAdapter mLeadDetailsAdapter;
	private boolean[] isCheck;
	private CarModel mCarModel;
	/**
	 * One checked flag per tile in the horizontal strip; the model strip and the customer strip
	 * both reuse this field, so building either one replaces the other's flags.
	 */
	private boolean[] mModelImageIsCheck;
	/**
	 * Static title taken from the "Title" argument; it is passed on to the database filters, the
	 * adapter and the detail fragment, and chooses the branch taken by the today filter.
	 */
	public static String mStrTitle;
	private Date todayDate, dateBooking;

	/**
	 * Set on every onCreate from Utility.getCurrentDate(); being static, it holds the value from
	 * the latest instance.
	 */
	public static String mTodayDateStr;
	/**
	 * Field index reused by the three loops in showDialog, so those loops leave it at the size of
	 * the last list they walked.
	 */
	int i = 0;
	private String mAllOrPendingLeads;
	private VinpinDbMainModel vinPinDbModel;
	private DSEListModel dseListModel;
	private UnAssignVinPinLeads_Model vinLeadList_model;
	private int dseId;
	LinearLayout dealerstock_list, allocatedstock_list, centralstock_list;
	/**
	 * Guard that lets only the first card tap navigate; onCreateView sets it back to true when the
	 * view is rebuilt.
	 */
	private boolean STACKBOOLEN = true;
	
	/**
	 * Counts for the "Vin Request" card; StackViewAdapter reads these fields directly rather than
	 * from its items.
	 */
	private int vinRequestTotalCount=0, vinRequestTodayCount=0, vinRequestPendingCount=0;
	/**
	 * Counts for the "All Booking" card, filled the same way as the request counts but over a
	 * wider set of statuses.
	 */
	private int vinapprovedTotalCount=0, vinapprovedTodayCount=0, vinapprovedPendingCount=0;
	/**
	 * Lead ids behind each card; the list object itself goes into the navigation bundle, and
	 * resetData clears it before it is refilled.
	 */
	private ArrayList<Integer>   integerRequestArrayList = new ArrayList<Integer>();
	private ArrayList<Integer>   integerTotaltArrayList = new ArrayList<Integer>();
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needed for onCreateOptionsMenu to be called, which then clears any menu items the host
		// activity added.
		setHasOptionsMenu(true);
		mTodayDateStr=Utility.getCurrentDate(); 
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the layout's root layout parameters are not applied
		// against the container.
		View view = inflater.inflate(R.layout.unassigned_vinpins, null);
		// set action bar title
		((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle(
				getActivity().getResources().getString(R.string.Booking));
		// initialize init objects
		mDatabaseHandler = DatabaseHandler.getInstance(getActivity());
		// Re-enables card navigation, which a previous tap turned off before leaving this screen.
		STACKBOOLEN=true;
		// get booking request leads from local database 
		lead_listModel = mDatabaseHandler.getAllBookingRequestLeads();
		// Read after the leads are loaded but before setUI, because the card click handler and the
		// filters use mStrTitle.
		Bundle bundle = this.getArguments();
		if (bundle != null) {
			mStrTitle = bundle.getString("Title");

		}

		// setup initial UI
		resetData();
		// setUI calls setStackViewData, which needs lead_listModel to be loaded already.
		setUI(view);
		// Must come after setUI, because it colours the text views that setUI looks up.
		defaultColor();
		LeadVinDetailsAdapter.hashSet_lmskeys.clear();
		dseListModel = mDatabaseHandler.GetDSEList();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		// Dismisses the VIN dialog from showDialog so that it does not outlive the fragment's
		// view.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onDestroyView();
	}
	
	/**
	 * Zeroes both cards' counters and empties both id lists so setStackViewData starts from
	 * scratch.
	 */
	private void resetData() {
		vinRequestTotalCount=0;
		vinRequestTodayCount=0;
		vinRequestPendingCount=0;
		vinapprovedTotalCount=0;
		vinapprovedTodayCount=0;
		vinapprovedPendingCount=0;
		integerRequestArrayList.clear();
		integerTotaltArrayList.clear();
	}

	/**
	 * Walks lead_listModel once, sorting each lead by status into the two id lists and counters,
	 * then installs a two-card adapter; if the list is null the counts stay zero but the cards are
	 * still shown.
	 */
	public void setStackViewData() {

		if (lead_listModel != null) {

		
			// Formatting the current time and parsing it back drops the milliseconds, so todayDate
			// is whole seconds and compares on the same footing as schedule dates in the same
			// pattern.
			String dateStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.format(Calendar.getInstance().getTime());

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				todayDate = sdf.parse(dateStr);
			} catch (Exception e) {
				e.printStackTrace();
			}

			for (int i = 0; i < lead_listModel.size(); i++) {
				LeadListModel leadListModel = lead_listModel.get(i);
				int lead_status = lead_listModel.get(i).get_status();

				// Status 121 or 8 puts the id in the list for the "All Booking" card. Only status
				// 8 goes into the "Vin Request" list and its counters; the "All Booking" counters
				// below count status 121 or 8, matching that card's list.
				if (lead_status == 121 || lead_status == 8) {
					integerTotaltArrayList.add(lead_listModel.get(i).get_id());

				}
				if (lead_status == 8) {
					integerRequestArrayList.add(lead_listModel.get(i).get_id());
					try {

						// The total is incremented before the parse, so a lead whose schedule date
						// fails to parse counts toward the total but toward neither today nor
						// pending.
						vinRequestTotalCount++;
						dateBooking = sdf.parse(lead_listModel.get(i)
								.get_scheduleDate());
						// A schedule earlier than now counts as pending and a later one as today;
						// for example a lead due one hour from now goes to today, one due a second
						// ago to pending, and one matching the current second to neither.
						if (dateBooking.compareTo(todayDate) < 0) {
							vinRequestPendingCount++;
						} else if (dateBooking.compareTo(todayDate) > 0) {
							vinRequestTodayCount++;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				if (lead_status == 121 || lead_status == 8) {
					try {

						vinapprovedTotalCount++;
						dateBooking = sdf.parse(lead_listModel.get(i).get_scheduleDate());
						if (dateBooking.compareTo(todayDate) < 0) {
							vinapprovedPendingCount++;
						} else if (dateBooking.compareTo(todayDate) > 0) {
							vinapprovedTodayCount++;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
								
				
				
			}
		}

		// The adapter draws each card from the counter fields by position, so the two entries only
		// set the card count and are left null.
		ArrayList<StackItem> stackArrayList = new ArrayList<StackItem>();

		// two placeholder cards: "Vin Request" and "All Booking"
		stackArrayList.add(null);
		stackArrayList.add(null);
		stackAdapter = new StackViewAdapter(getActivity(),
				R.layout.stack_item, stackArrayList);

		mStackView.setAdapter(stackAdapter);
		stackAdapter.notifyDataSetChanged();

	}

	/**
	 * @Purpose: Used to set data to listview based on selected TAB.
	 */
	private void setDataToListViewBasedOnTitle() {

		leadListModels.clear();
		setDatatoList_Leads();
	}

	/**
	 * Binds the filter views and the stack view, fills the cards, and wires the card tap;
	 * setStackViewData must run after mStackView is found.
	 */
	private void setUI(View view) {

		mLlyUnassignedleadsFilter = (LinearLayout) view
				.findViewById(R.id.mLlyUnassignedleadsFilter);
		mStackView = (StackView) view.findViewById(R.id.stackView2);
		mTxtFilterByModel = (TextView) view.findViewById(R.id.mTxtFilterByModel);
		mEmptyTextDisplay = (TextView) view
				.findViewById(R.id.NoLeadsDisplayTexts);
		mLlyModelImages = (LinearLayout) view.findViewById(R.id.mLlyModelImages);
		// The model/customer strip starts hidden and is shown only by the model filter or the
		// non-VinPin today filter.
		mLlyModelImages.setVisibility(View.GONE);
		mTxtHotLeads = (TextView) view.findViewById(R.id.mTxtHotLeads);
		mTxtTodaysLeads = (TextView) view.findViewById(R.id.mTxtTodaysLeads);

		mTxtFilterByModel.setOnClickListener(this);
		mTxtHotLeads.setOnClickListener(this);
		mTxtTodaysLeads.setOnClickListener(this);

		setStackViewData();
		mStackView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parentView, View view,
					int position, long id) {
				// Both the flag and disabling the view stop a quick second tap from pushing a
				// second detail fragment.
				if(STACKBOOLEN)
				{
				STACKBOOLEN=false;
				mStackView.setEnabled(false);
				Bundle bundle = new Bundle();
				bundle.putString("from", "");
				bundle.putString("Title", mStrTitle);
				bundle.putString("SearchString", "");
				// Card 0 is "Vin Request" and card 1 is "All Booking", matching the order
				// StackViewAdapter uses to label them.
				if(position==0){
					bundle.putIntegerArrayList("leadIdsArrayList", integerRequestArrayList);
				}
				else if(position==1){
					bundle.putIntegerArrayList("leadIdsArrayList", integerTotaltArrayList);
				}
				
				
				Utility.navigateFragmentWithoutPopUp(
						new ParentLeadDetailsFragment(), TAG, bundle,
						getActivity());					
				}
			}
		});

	}

	/**
	 * @Purpose: Used to set custom actionbar like time stamp, listview popup, back
	 *           arrow etc.
	 */
	public void setCustomActionBar() {
		// Replaces the action bar content with a custom view whose label is the unassigned VIN
		// leads string, on a solid colour background.
		mLayoutInflater = (LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		View customView = mLayoutInflater.inflate(
				R.layout.custom_actionbar_unassignedleads_filter, null);
		// set custom background color
		((ActionBarHomeActivity) getActivity()).mActionBar
				.setBackgroundDrawable(new ColorDrawable(Color
						.parseColor("#FA7956")));

		TextView txtLeadSelected = (TextView) customView
				.findViewById(R.id.txt_lead_selected);

		mImageViewFilter = (ImageView) customView
				.findViewById(R.id.image_actionbar_filter);
		txtLeadSelected.setText(Utility.getResourcesString(getActivity(),
				R.string.UnassignedvinLeads));

		// The filter icon is hidden here even though its image and click listener are set below,
		// so the image_actionbar_filter case in onClick depends on the icon being made visible.
		mImageViewFilter.setVisibility(View.GONE);

		mImageViewFilter.setImageResource(R.drawable.leads_filter);
		mImageViewFilter.setOnClickListener(this);
		// set custom view
		((ActionBarHomeActivity) getActivity()).mActionBar
				.setCustomView(customView);
		// show custom view
		((ActionBarHomeActivity) getActivity()).mActionBar
				.setDisplayShowCustomEnabled(true);
		((ActionBarHomeActivity) getActivity()).mActionBar
				.setDisplayShowTitleEnabled(true);
		((ActionBarHomeActivity) getActivity()).mDrawerToggle
				.setDrawerIndicatorEnabled(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		// clear all menu items...
		menu.clear();

	}

	/**
	 * Click events of the action bar filter and the filter options
	 */
	@Override
	public void onClick(View v) {
		// Each filter option first resets all three labels to grey and then marks itself red, so
		// only one option is highlighted at a time.
		switch (v.getId()) {
		case R.id.image_actionbar_filter:
			// toggle the filter layout on every other click
			mIntFilterCount++;
			// Even counts show the panel and odd counts hide it; for example 1 becomes 2 (shown),
			// then 3 (hidden) and clears the list again.
			if ((mIntFilterCount % 2) == 0) {
				mLlyUnassignedleadsFilter.setVisibility(View.VISIBLE);
				
				defaultColor();
			} else {
				mLlyUnassignedleadsFilter.setVisibility(View.GONE);
				mLlyModelImages.setVisibility(View.GONE);
				mImageViewFilter.setImageResource(R.drawable.leads_filter);
				setDataToListViewBasedOnTitle();
			}

			break;
		case R.id.mTxtFilterByModel:
			// Shows the strip and asks the server for the car model list; the images appear later,
			// when onComplete passes the CarModel to setImagesbyFilterModelData.
			mLlyModelImages.setVisibility(View.VISIBLE);
			defaultColor();
			mTxtFilterByModel.setTextColor(Color.RED);
			mLlyModelImages.removeAllViews();
			setModelList();

			mImageViewFilter.setImageResource(R.drawable.leads_filter_checked);
			// The list is cleared here, so the empty-text view shows until a model tile is picked.
			setDataToListViewBasedOnTitle();
			break;
		case R.id.mTxtHotLeads:
			 LeadVinDetailsAdapter.lmskeys.clear();
			 mLlyModelImages.setVisibility(View.GONE);
			defaultColor();
			mTxtHotLeads.setTextColor(Color.RED);
			leadListModels.clear();
			mImageViewFilter.setImageResource(R.drawable.leads_filter_checked);
			// Replaces the list with hot leads from the database for the current title and dseId.
			leadListModels = (ArrayList<LeadListModel>) mDatabaseHandler
					.getLeadsBasedOnFiltersForSpokes("hotLeads", "", mStrTitle, dseId);
			setDatatoList_Leads();
			
			
			break;
		case R.id.mTxtTodaysLeads:
         LeadVinDetailsAdapter.lmskeys.clear();
			defaultColor();
			mTxtTodaysLeads.setTextColor(Color.RED);
			mImageViewFilter.setImageResource(R.drawable.leads_filter_checked);
			leadListModels.clear();
			// Expects mStrTitle to be set from the "Title" argument. Only the VinPin unassigned
			// title filters by today's date; other titles show the customer strip instead.
			if(mStrTitle.equalsIgnoreCase("VinPin Unassigned Leads")){

				mLlyModelImages.setVisibility(View.GONE);
				// Locale.US keeps the digits in the yyyy-MM-dd string ASCII whatever the device
				// locale, so it matches dates held in the database.
				String todayDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US)
						.format(Calendar.getInstance().getTime());

				leadListModels = (ArrayList<LeadListModel>) mDatabaseHandler
						.getLeadsBasedOnFiltersForSpokes("todayLeads", todayDate, mStrTitle,dseId);
				setDatatoList_Leads();
			}else{
				 mLlyModelImages.setVisibility(View.VISIBLE);
				setDataToListViewBasedOnTitle();
				// Adds customer rows only when vinLeadList_model and its VIN list are non-null and
				// non-empty; otherwise the strip is just emptied.
				setDSEDataToHorizontalList(vinLeadList_model);
				
			}
			
			 
			break;
	
		default:
			break;
		}

	}

	/**
	 * @Purpose: Used to set default colour
	 */
	private void defaultColor() {
		// Grey is the unselected state; each click handler repaints its chosen label red after
		// this call.
		mTxtFilterByModel.setTextColor(getActivity().getResources().getColor(
				R.color.grey));
		mTxtHotLeads.setTextColor(getActivity().getResources().getColor(
				R.color.grey));
		mTxtTodaysLeads.setTextColor(getActivity().getResources().getColor(
				R.color.grey));
	}

	/**
	 * Used to set models data
	 */
	private void setModelList() {
		// Brand name and link rewrite are read from shared preferences and become the request
		// parameters for the model list.
		String mStrBrandName = Utility.getSharedPrefStringData(getActivity(),
				"brandName");
		String mStrBrandLinkRewrite = Utility.getSharedPrefStringData(
				getActivity(), "brandLinkRewrite");

		CarModelParser mCarModelParser = new CarModelParser();
		// Without an attached activity no request is sent, and the model filter is greyed out and
		// its strip hidden instead.
		if (getActivity() != null) {
			Utility.execute(new ServerIntractorAsync(getActivity(), getActivity()
					.getResources().getString(R.string.please_wait), false,
					"https://www.autofeeds.example//getIPhoneFeedsDispatchAction.do",
					ApiUtility.getAPIParamsForCarModelsList(mStrBrandName,
							mStrBrandLinkRewrite), ApiUtility.REQUEST_TYPE_2,
					this, mCarModelParser));
		} else {
			mTxtFilterByModel.setTextColor(Color.GRAY);
			mLlyModelImages.setVisibility(View.GONE);
		}

	}

	/**
	 * @Purpose: Used to get data from server.
	 */
	public void setDataToListView() {
		// Fetches leads only when the network is available; otherwise it shows a dialog with the
		// no-internet message and title.
		if (Utility.isNetworkAvailable(getActivity())) {
			getLeadDetailsFromAPI();
		} else {
			Utility.showSettingDialog(
					getActivity(),
					Utility.getResourcesString(
							getActivity(),
							R.string.no_internet_msg),
					Utility.getResourcesString(getActivity(),
							R.string.no_internet_title), 1).show();
		}
	}

	/**
	 * @purpose: Used to request the active lead status list from the LMS API
	 */
	private void getLeadDetailsFromAPI() {
		// POST parameters for the active lead status call; user id and mobile number come from
		// shared preferences, and the parsed LeadListModel comes back in onComplete.
		HashMap<String, String> mHashMap = new HashMap<String, String>();
		mHashMap.put("parameter", "getActiveLeadStatus");
		mHashMap.put("user", "API_USER");
		mHashMap.put("pass", "API_PASSWORD");
		mHashMap.put("user_id",Utility.getSharedPrefStringData(getActivity(), "userId"));
		mHashMap.put("MobileNo",Utility.getSharedPrefStringData(getActivity(), "dealer_mobileNo"));
		LeadsListPraser mLeadsListPraser = new LeadsListPraser();
		Utility.execute(new ServerIntractorAsync(getActivity(), getResources()
				.getString(R.string.please_wait), true,
				ApiUtility.HOME_URL_LMS, mHashMap, APIConstants.REQUEST_TYPE.POST, this,
				mLeadsListPraser));

	}
	
	/**
	 * Requests the VIN list for the given model with a fixed colour code; VinPinParser builds a
	 * VinpinDbMainModel, which onComplete passes to showDialog.
	 */
	public void getDatafromtheserver(String modelname){
		HashMap<String, String> mHashMap = new HashMap<String, String>();
		mHashMap.put("parameter", "getVinNumberList");
		mHashMap.put("Model", modelname);
		mHashMap.put("ColourCode","0Q0Q");
		mHashMap.put("user", "API_USER");
		mHashMap.put("pass", "API_PASSWORD");
		VinPinParser mVinputParser = new VinPinParser();
		Utility.execute(new ServerIntractorAsync(getActivity(), getResources()
				.getString(R.string.please_wait), true,
				ApiUtility.HOME_URL_LMS, mHashMap, APIConstants.REQUEST_TYPE.POST, this,
				mVinputParser));
	}

	/**
	 * asynctask call back method
	 */
	@Override
	public void onComplete(Model model) {
		// setup leads data to listview
		if(model!=null){
		// Lead and VIN results are handled whatever their status flag, while a CarModel is used
		// only when isStatus() is true; a null model is ignored.
		if (model instanceof LeadListModel) {
			mLeadModel = (LeadListModel) model;
			setDatatoList_Leads();
		}
		
			else if (model instanceof VinpinDbMainModel) {
				vinPinDbModel = (VinpinDbMainModel) model;
				showDialog(vinPinDbModel);
				}
		
		if(model.isStatus()){
			 if(model instanceof CarModel){
				mCarModel = (CarModel) model;
				setImagesbyFilterModelData(mCarModel);
					
			}
		}
		}
		
	}

	/**
	 * Builds a full-screen dialog with three sections (central, dealer stock, allocated) and adds
	 * one row per VIN; a null model still shows the dialog with all sections empty.
	 */
	private void showDialog(final VinpinDbMainModel vinpinDbmodel) {
		 dialog = new android.app.Dialog(getActivity(),
				android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		dialog.setContentView(R.layout.all_vinpins_layout);
		dialog.getWindow().setBackgroundDrawable(new  ColorDrawable(android.graphics.Color.WHITE));
		final ImageView view = (ImageView) dialog
				.findViewById(R.id.dismiss_dialog);
		TextView text_selectvin = (TextView) dialog
				.findViewById(R.id.text_selectvin);

		dealerstock_list = (LinearLayout) dialog
				.findViewById(R.id.dealerstock_list);
		allocatedstock_list = (LinearLayout) dialog
				.findViewById(R.id.allocatedstock_list);
		centralstock_list = (LinearLayout) dialog
				.findViewById(R.id.centralstock_list);
		TextView text_dealerstock = (TextView) dialog
				.findViewById(R.id.text_dealerstock);
		TextView text_allocatedstock = (TextView) dialog
				.findViewById(R.id.text_allocatedstock);
		TextView text_centralstock = (TextView) dialog
				.findViewById(R.id.text_centralstock);

		final Typeface robotoBlackTypeFace = Typeface.createFromAsset(
				getActivity().getAssets(), "fonts/Roboto-Bold.ttf");
		text_dealerstock.setTypeface(robotoBlackTypeFace);
		text_allocatedstock.setTypeface(robotoBlackTypeFace);
		text_centralstock.setTypeface(robotoBlackTypeFace);
		// Clearing the sections first means showing the dialog again does not pile up rows.
		centralstock_list.removeAllViews();
		dealerstock_list.removeAllViews();
		allocatedstock_list.removeAllViews();
		

		ArrayList<VinPinDbModel> central_list = new ArrayList<VinPinDbModel>();
		ArrayList<VinPinDbModel> dealer_Stock_list = new ArrayList<VinPinDbModel>();
		ArrayList<VinPinDbModel> allocated_list = new ArrayList<VinPinDbModel>();
		
		if (vinpinDbmodel != null) {											
			 central_list=vinpinDbmodel.getCentral();
			 dealer_Stock_list=vinpinDbmodel.getDealer_Stock();
			 allocated_list=vinpinDbmodel.getAllocated();
			
			
			// Each row is tagged with its index within its own section, so the same tag value can
			// appear in all three sections.
			for ( i = 0; i < central_list.size(); i++) {
				LayoutInflater mInflater = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View vi = mInflater.inflate(R.layout.vin_select_text, null);
				final TextView header = (TextView) vi.findViewById(R.id.text_vinno);
				header.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),"fonts/Roboto-Regular.ttf"));
				final ImageView image=(ImageView)vi.findViewById(R.id.img_selectvin);
				final RelativeLayout relative=(RelativeLayout)vi.findViewById(R.id.vin_relative);
				header.setText(central_list.get(i).getVin_Number().toString().toUpperCase());
				vi.setTag(i);
				
				centralstock_list.addView(vi);  
				  
				vi.setOnClickListener(new View.OnClickListener() {

					
					@Override
					public void onClick(View v) {
						// A tap only shows the selected icon and never hides it, so a VIN row
						// stays marked once tapped.
						image.setVisibility(View.VISIBLE);
						int position=(Integer) v.getTag();
						image.setImageResource(R.drawable.select_vin_icon);
						
						
					}
				});

			}  
			
			
			for ( i = 0; i < dealer_Stock_list.size(); i++) {
				LayoutInflater mInflater = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View vi = mInflater.inflate(R.layout.vin_select_text, null);
				final TextView header1 = (TextView) vi.findViewById(R.id.text_vinno);
				header1.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),"fonts/Roboto-Regular.ttf"));
				final ImageView image1=(ImageView)vi.findViewById(R.id.img_selectvin);
				final RelativeLayout relative=(RelativeLayout)vi.findViewById(R.id.vin_relative);
				header1.setText(dealer_Stock_list.get(i).getVin_Number().toString().toUpperCase());
				vi.setTag(i);
				
				dealerstock_list.addView(vi);
				 
				vi.setOnClickListener(new View.OnClickListener() {

					
					@Override
					public void onClick(View v) {
						image1.setVisibility(View.VISIBLE);
						int position=(Integer) v.getTag();
						image1.setImageResource(R.drawable.select_vin_icon);
						
						
					}
				});

			}    
			
			
			for ( i = 0; i < allocated_list.size(); i++) {
				
				LayoutInflater mInflater = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View vi = mInflater.inflate(R.layout.vin_select_text, null);
				final TextView header2 = (TextView) vi.findViewById(R.id.text_vinno);
				header2.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),"fonts/Roboto-Regular.ttf"));
				final ImageView image2=(ImageView)vi.findViewById(R.id.img_selectvin);
				final RelativeLayout relative=(RelativeLayout)vi.findViewById(R.id.vin_relative);
				header2.setText(allocated_list.get(i).getVin_Number().toString().toUpperCase());
				vi.setTag(i);
				
				allocatedstock_list.addView(vi);
        
				vi.setOnClickListener(new View.OnClickListener() {

					
					@Override
					public void onClick(View v) {
						image2.setVisibility(View.VISIBLE);
						int position=(Integer) v.getTag();
						image2.setImageResource(R.drawable.select_vin_icon);
						
						
					}
				});

			}
		}
		
		// The dismiss icon closes the dialog; onDestroyView also dismisses it if it is still
		// showing.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		

		dialog.show();
		
	}

	/**
	 * @Purpose: Used to set images based on returned model.
	 * @param result
	 */
	private void setImagesbyFilterModelData(final CarModel result) {

		 // Rebuilds the model strip from the server's model list, one tile with image and name per
		 // model, and does nothing more if the list is null or empty.
		 mLlyModelImages.removeAllViews();
		// add model images to horizontal view
		if (result.getModelList() != null && result.getModelList().size() > 0) {

			for (int i = 0; i < result.getModelList().size(); i++) {
				// The array is recreated on every pass, so after the loop the field holds one
				// all-false array sized to the model list, and every tile's handler reads that
				// array when tapped.
				mModelImageIsCheck = new boolean[result.getModelList().size()];
				LinearLayout llyModelDetail = (LinearLayout) getActivity()
						.getLayoutInflater().inflate(
								R.layout.item_filterbymodel_images, null);
				ImageView modelimage = (ImageView) llyModelDetail
						.findViewById(R.id.img_model);
				final ImageView modelImageCheck = (ImageView) llyModelDetail
						.findViewById(R.id.img_check_model);

				final TextView txtModelName = (TextView) llyModelDetail
						.findViewById(R.id.txt_model_name);
				// set image of model
				Utility.loadImage(getActivity(), result.getModelList().get(i)
						.getImageUrl(), modelimage);
				// set name of model
				txtModelName.setText(result.getModelList().get(i)
						.getModelName());

				final int index = i;
				llyModelDetail.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Each tap flips this tile's check and then rebuilds the filter from every
						// checked tile, not just the one tapped.
						leadListModels.clear();
						LeadVinDetailsAdapter.hashSet_lmskeys.clear();
						String mModelName=result.getModelList().get(index).getModelName();
						if (mModelImageIsCheck[index]) {
							mModelImageIsCheck[index] = false;
							modelImageCheck.setVisibility(View.GONE);
							txtModelName.setTextColor(getActivity()
									.getResources().getColor(R.color.grey));
						} else {
							mModelImageIsCheck[index] = true;
							modelImageCheck.setVisibility(View.VISIBLE);
							modelImageCheck.setImageResource(R.drawable.leads_check);
							
							txtModelName.setTextColor(Color.RED);
						}
						StringBuilder mModelNames = new StringBuilder();
						for (int j = 0; j < result.getModelList().size(); j++) {
							if (mModelImageIsCheck[j]) {
								mModelNames.append(result.getModelList().get(j)
										.getModelName());
								mModelNames.append(",");
							}
						}

						Utility.showLog("selected Models",
								mModelNames.toString());

						String mFilterString = "";
						if (mModelNames.length() > 0) {
							// Drops the trailing comma; with the first and third models checked,
							// "A,C," becomes "A,C".
							mFilterString = mModelNames.toString().substring(0,
									mModelNames.length() - 1);
						}
							if (mFilterString != null
									&& mFilterString.length() > 0) {

								// The comma-joined names go to the filterByModel database query;
								// when nothing is checked the list is cleared and the empty text
								// shows.
								leadListModels = (ArrayList<LeadListModel>) mDatabaseHandler
										.getLeadsBasedOnFiltersForSpokes( "filterByModel",
												mFilterString.trim(), mStrTitle, dseId);
								setDatatoList_Leads();		
							} else {
								setDataToListViewBasedOnTitle();
							}
					}	
				});
				
				mLlyModelImages.addView(llyModelDetail);

			}
		}
	}
	/**
	 * Fills the same strip with one row per entry in the VIN lead list, showing the customer name
	 * and mobile number; a tap toggles that row's check.
	 */
	private void setDSEDataToHorizontalList(final UnAssignVinPinLeads_Model result) {
		 mLlyModelImages.removeAllViews();
		// add customer rows to horizontal view
		if (result != null && result.getVin_list() != null && result.getVin_list().size() > 0) {
			Utility.showLog("UnAssign Vinpins leads", "Count: "+result.getVin_list().size());
			for (int i = 0; i < result.getVin_list().size(); i++) {
				mModelImageIsCheck = new boolean[result.getVin_list().size()];
			
				LinearLayout llyModelDetail = (LinearLayout) getActivity()
						.getLayoutInflater().inflate(
								R.layout.row_filter_by_dses, null);
				
				final ImageView modelImageCheck = (ImageView) llyModelDetail
						.findViewById(R.id.img_check_model);

				final TextView txtDSEName = (TextView) llyModelDetail
						.findViewById(R.id.dseName);
				final TextView txtMobile= (TextView) llyModelDetail
						.findViewById(R.id.txt_dse_mobile);
				// set customer name with each word capitalized
				String[] mCustomerName = null;
				// A name that has a space after trimming is split on single spaces; each non-empty
				// word gets its first letter upper-cased and the rest kept, so "alpha beta" shows
				// as "Alpha Beta".
				if(result.getVin_list().get(i)
						.getCustomer_name().trim().contains(" ")){
					mCustomerName = result.getVin_list().get(i)
							.getCustomer_name().split(" ");
				}
				if(mCustomerName!=null &&  mCustomerName.length>0){
					String mCustNAme = "";
					for(int k=0;k<mCustomerName.length;k++){
						if(!Utility.isValueNullOrEmpty(mCustomerName[k])){
							mCustNAme = mCustNAme+mCustomerName[k].trim().substring(0, 1).toUpperCase()+mCustomerName[k].trim().substring(1)+" ";
						}
						// The joined name is written once, on the last word, after the trailing
						// space is trimmed off.
						if(k==mCustomerName.length-1){
							txtDSEName.setText(mCustNAme.trim());
						}
					}
				}else if((result.getVin_list().get(i)
						.getCustomer_name().trim()!=null && result.getVin_list().get(i)
						.getCustomer_name().trim().length()>0)){
					// A name without spaces only has its first letter upper-cased; an empty name
					// leaves the layout's default text.
					txtDSEName.setText(result.getVin_list().get(i)
							.getCustomer_name().trim().substring(0, 1).toUpperCase()+result.getVin_list().get(i)
							.getCustomer_name().trim().substring(1));
				}
				
				txtMobile.setText(result.getVin_list().get(i)
						.getMobile_no());

				final int index = i;
				llyModelDetail.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// The list is cleared at the start of the tap, so whether or not names are
						// selected, the handler ends by showing the empty-text view.
						leadListModels.clear();
						String mDSE_Name=result.getVin_list().get(index).getCustomer_name();
						if (mModelImageIsCheck[index]) {
							mModelImageIsCheck[index] = false;
							modelImageCheck.setVisibility(View.GONE);
							txtDSEName.setTextColor(getActivity()
									.getResources().getColor(R.color.grey));
						} else {
							mModelImageIsCheck[index] = true;
							modelImageCheck.setVisibility(View.VISIBLE);
							modelImageCheck.setImageResource(R.drawable.leads_check);
							
							txtDSEName.setTextColor(Color.RED);;
						}
						
						StringBuilder mDSENames = new StringBuilder();
						for (int j = 0; j < result.getVin_list().size(); j++) {
							if (mModelImageIsCheck[j]) {
								mDSENames.append(result.getVin_list().get(j)
										.getCustomer_name());
								mDSENames.append(",");
							}
						}

						Utility.showLog("selected Models",
								mDSENames.toString());

						String mFilterString = "";
						if (mDSENames.length() > 0) {
							// Same trailing-comma trim as the model filter, applied to the
							// selected customer names.
							mFilterString = mDSENames.toString().substring(0,
									mDSENames.length() - 1);
						}
						
										
							if (mFilterString != null
									&& mFilterString.length() > 0) {
								setDatatoList_Leads();	
							} else {
								setDataToListViewBasedOnTitle();
							}
					}	
				});
				
				mLlyModelImages.addView(llyModelDetail);

			}
		}
	}

	/**
	 * @purpose: Used to show lead deatail to listview
	 */
	private void setDatatoList_Leads() {
		// A non-empty list gets a fresh adapter with an unchecked flag per lead; an empty or null
		// list shows the empty-text view instead.
		if (leadListModels != null && leadListModels.size() > 0) {
			mEmptyTextDisplay.setVisibility(View.GONE);
			// A fresh array means no lead starts checked after any filter change.
			isCheck = new boolean[leadListModels.size()];
			mLeadDetailsAdapter = new LeadDetailsAdapter(getActivity(),
					leadListModels, isCheck,
					((ActionBarHomeActivity) getActivity()).mActionBar, this,
					mStrTitle);
			 mLeadDetailsAdapter.notifyDataSetChanged();
		} else {
			mEmptyTextDisplay.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * @Description: Used to show the count of today,pending,total leads with the
	 *               pending,today ,total
	 * 
	 * 
	 */
	private class StackViewAdapter extends ArrayAdapter<StackItem> {
		/**
		 * Every item is null; getView labels each card by position using the fragment's counter
		 * fields.
		 */
		private ArrayList<StackItem> stackItemArrayList;
		private View v;
		private Context ctx;

		public StackViewAdapter(Context context, int textViewResourceId,
				ArrayList<StackItem> objects) {
			super(context, textViewResourceId, objects);
			stackItemArrayList = objects;
			ctx = context;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			try {
				// Reuses the recycled card view when there is one and inflates stack_item only
				// when convertView is null.
				v = convertView;

				Typeface robotoLightTypeFace = Typeface.createFromAsset(
						getActivity().getAssets(), "fonts/Roboto-Light.ttf");
				Typeface robotoThinTypeFace = Typeface.createFromAsset(
						getActivity().getAssets(), "fonts/Roboto-Thin.ttf");
				Typeface robotoRegularTypeFace = Typeface.createFromAsset(
						getActivity().getAssets(), "fonts/Roboto-Regular.ttf");

				if (v == null) {
					LayoutInflater vi = (LayoutInflater) ctx
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					v = vi.inflate(R.layout.stack_item, null);

				}

				// This lookup and tv_todaydate below use the same id, so they are one view and the
				// regular typeface set later replaces the light one.
				TextView tvProformaName = (TextView) v
						.findViewById(R.id.tv_todaydate);		
				tvProformaName.setTypeface(robotoLightTypeFace);
				// use a larger title size on small screens
				Point size = new Point();
				getActivity().getWindowManager().getDefaultDisplay().getRealSize(size);
				int width = size.x;
				int height = size.y;

				
				// The real display size is in pixels, so only screens under 900 px tall and 500 px
				// wide get the fixed title size from dimen_eighteen.
				if(height < 900 && width < 500)
				{
					tvProformaName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dimen_eighteen));
				}
				TextView tvTotalleads = (TextView) v
						.findViewById(R.id.tv_totalleads);
				tvTotalleads.setTypeface(robotoThinTypeFace);
				
				TextView tvTodaysleads = (TextView) v
						.findViewById(R.id.todayleads);
				tvTodaysleads.setVisibility(View.VISIBLE);
				tvTodaysleads.setTypeface(robotoRegularTypeFace);
				
				TextView tvTodaysleadsLable = (TextView) v
						.findViewById(R.id.todayleads_lable);
				tvTodaysleadsLable.setTypeface(robotoRegularTypeFace);
				tvTodaysleadsLable.setVisibility(View.VISIBLE);
				TextView tvPendingleads = (TextView) v
						.findViewById(R.id.todaypendingleads);
				tvPendingleads.setVisibility(View.VISIBLE);
				tvPendingleads.setTypeface(robotoRegularTypeFace);

				TextView tvPendingleadsLable = (TextView) v
						.findViewById(R.id.todaypendingleadsLabel);
				tvPendingleadsLable.setVisibility(View.VISIBLE);
				tvPendingleadsLable.setTypeface(robotoRegularTypeFace);
				
				TextView tv_todaydate = (TextView) v
						.findViewById(R.id.tv_todaydate);
				tv_todaydate.setTypeface(robotoRegularTypeFace);

				// Position 0 shows the "Vin Request" counters and position 1 the "All Booking"
				// counters.
				if (position == 0) {
					
						tvProformaName.setText("Vin Request");
						tvTotalleads.setText(vinRequestTotalCount+"");
						tvTodaysleads.setText(vinRequestTodayCount+"");
						tvPendingleads.setText(vinRequestPendingCount+"");
					
					
				} else if (position == 1) {
					
						tvProformaName.setText("All Booking");
						tvTotalleads.setText(vinapprovedTotalCount+"");
						tvTodaysleads.setText(vinapprovedTodayCount+"");
						tvPendingleads.setText(vinapprovedPendingCount+"");
					
				} 

			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return v;
		}
	}
	
	/**
	 * Holds a card's title and its total, today and pending counts as plain fields with getters
	 * and setters.
	 */
	private class StackItem {
		private String proformaType;
		private int totalCount;
		private int todaysCount;
		private int pendingCount;

		public String getProformaType() {
			return proformaType;
		}

		public void setProformaType(String proformaType) {
			this.proformaType = proformaType;
		}

		public int getTotalCount() {
			return totalCount;
		}

		public void setTotalCount(int totalCount) {
			this.totalCount = totalCount;
		}

		public int getTodaysCount() {
			return todaysCount;
		}

		public void setTodaysCount(int todaysCount) {
			this.todaysCount = todaysCount;
		}

		public int getPendingCount() {
			return pendingCount;
		}

		public void setPendingCount(int pendingCount) {
			this.pendingCount = pendingCount;
		}

	}

}
