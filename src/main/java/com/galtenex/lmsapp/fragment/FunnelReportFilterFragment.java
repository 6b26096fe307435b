/*
 * Builds the filter screen for the lead funnel report, with a date range, multi-select spinners
 * for brands, cities, DSEs and dealers, and a single-select spinner for dealer city. When the
 * activity is created, the spinners are bound to empty lists and server requests start; each
 * response arrives in onComplete, which fills the matching list and binds it again. For role ids
 * in managersRoleIds the chain runs dealer city, then dealers of that city, then DSEs; other roles
 * get the DSE list at once. Selection listeners keep the selected* lists current, and Submit
 * flattens them into comma-separated intent extras for FunnelReportActivity, with both dates as
 * yyyy-MM-dd.
 */
package com.galtenex.lmsapp.fragment;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import api.ApiUtility;

import com.androidbuts.multispinnerfilter.KeyPairBoolData;
import com.androidbuts.multispinnerfilter.MultiSpinnerListener;
import com.androidbuts.multispinnerfilter.MultiSpinnerSearch;
import com.androidbuts.multispinnerfilter.SingleSpinnerListener;
import com.androidbuts.multispinnerfilter.SingleSpinnerSearch;
import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.FunnelReportActivity;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.asynctask.ServerIntractorAsync;
import com.galtenex.lmsapp.model.DSEListModel;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.parser.DSEListParser;
import com.galtenex.lmsapp.parser.ReportBrandFilterParser;
import com.galtenex.lmsapp.parser.ReportCityFilterParser;
import com.galtenex.lmsapp.parser.ReportDealerByCityFilterParser;
import com.galtenex.lmsapp.parser.ReportDealerCityFilterParser;
import com.galtenex.lmsapp.reports.BrandFilterBean;
import com.galtenex.lmsapp.reports.CityFilterBean;
import com.galtenex.lmsapp.reports.DealerByCityFilterBean;
import com.galtenex.lmsapp.reports.DealerCityFilterBean;
import com.galtenex.lmsapp.util.APIConstants;
import com.galtenex.lmsapp.util.Utility;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Fragment that is also the IAsyncCaller for every request it starts, so all server responses come
 * back through its onComplete.
 */
public class FunnelReportFilterFragment extends Fragment implements IAsyncCaller {

	public static final String TAG = "FunnelReportFilterFragment";
	private RelativeLayout llDateFrom, llDateTo;
	private TextView txtDateFrom, txtDateTo, txtDSE;
	/**
	 * Both start as the current time in onActivityCreated and are only replaced by a picked date
	 * that keeps From strictly before To.
	 */
	private Date selectedFromDate, selectedToDate;
	private MultiSpinnerSearch brandSearch, citySearch, dseSearch, dealerByCitySearch;
	private SingleSpinnerSearch dealerCitySearch;
	/**
	 * selectedBrands holds brand names, while the city, DSE and dealer lists hold ids converted to
	 * strings; each is what Submit sends.
	 */
	private List<String> selectedBrands = new ArrayList<>();
	private List<String> selectedCities = new ArrayList<>();
	private List<String> selectedDSE = new ArrayList<>();
	private  List<String> selectedDealerByCity=new ArrayList<>();
	/**
	 * Id of the chosen dealer city as a string, or "" after the spinner is cleared.
	 */
	private String selectedealercity;
	/**
	 * dfToSend uses Locale.US so the server always gets ASCII digits; dfToShow uses the device
	 * default locale for display only.
	 */
	DateFormat dfToSend = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
	DateFormat dfToShow = new SimpleDateFormat("dd-MMM-yyyy");
	private Button btnSubmit;
	/**
	 * Backing lists for the spinners. Each response appends to the brand, city and dealer-city
	 * lists, while the DSE and dealer lists are cleared before they are refilled.
	 */
	List<KeyPairBoolData> brandAray = new ArrayList<>();
	List<KeyPairBoolData> cityArray = new ArrayList<>();
	List<KeyPairBoolData> dseAray = new ArrayList<>();
	private List<KeyPairBoolData> dealerCityAray = new ArrayList<>();
	private List<KeyPairBoolData> dealerByCityAray = new ArrayList<>();
	private CardView dseCard,dateFromCard,dealerCityCard,dealerCard;
	private TextView dealercitytitle , dealertitle ;
	private String loggedInRoleId="";
	// Role ids that get the dealer city and dealer filters
	private String managersRoleIds="12 , 8";
	private  LinearLayout screenView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needed so that onCreateOptionsMenu is called for this fragment.
		setHasOptionsMenu(true);
	}

	/**
	 * Inflates the layout and looks up the views. It also casts the host to ActionBarHomeActivity
	 * to set the title and swap the drawer icon for a back arrow, so any other host activity would
	 * throw ClassCastException.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_funnel_report_filter, container, false);
		getViewsId(view);
		((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle("Lead Report");
		((ActionBarHomeActivity)getActivity()).mDrawerToggle.setHomeAsUpIndicator(R.drawable.ic_back_white);
		((ActionBarHomeActivity)getActivity()).mDrawerToggle.setDrawerIndicatorEnabled(false);

		return view;
	}

	/**
	 * Binds the views, sets search, empty-state and select-all text on each spinner, and reads the
	 * role id that decides which filters are shown.
	 */
	private void getViewsId(View rootView) {
		llDateFrom = rootView.findViewById(R.id.llDateFrom);
		txtDateFrom = rootView.findViewById(R.id.datefromvalue);
		llDateTo = rootView.findViewById(R.id.llDateTo);
		txtDateTo = rootView.findViewById(R.id.datetovalue);
		txtDSE = rootView.findViewById(R.id.dseTitle);
		dseCard = rootView.findViewById(R.id.dseCard);
		dateFromCard= rootView.findViewById(R.id.cardDateFrom);
		btnSubmit = rootView.findViewById(R.id.submit);
		dealerCityCard = rootView.findViewById(R.id.dealerCityCard);
		dealerCard = rootView.findViewById(R.id.dealerBycityCard);
		dealercitytitle = rootView.findViewById(R.id.dealercityTitle);
		dealertitle = rootView.findViewById(R.id.dealerTitle);
		screenView= rootView.findViewById(R.id.screen);
		brandSearch = rootView.findViewById(R.id.brandSearch);
		brandSearch.setSearchEnabled(true);
		brandSearch.setSearchHint("Search Brands");
		brandSearch.setEmptyTitle("No Data Found!");
		brandSearch.setShowSelectAllButton(true);
		brandSearch.setClearText("Clear");
		citySearch = rootView.findViewById(R.id.citySearch);
		citySearch.setSearchEnabled(true);
		citySearch.setSearchHint("Search Cities");
		citySearch.setEmptyTitle("No Data Found!");
		citySearch.setShowSelectAllButton(true);
		citySearch.setClearText("Clear");
		dseSearch = rootView.findViewById(R.id.dseSearch);
		dseSearch.setSearchEnabled(true);
		dseSearch.setSearchHint("Search DSE");
		dseSearch.setEmptyTitle("No Data Found!");
		dseSearch.setShowSelectAllButton(true);
		dseSearch.setClearText("Clear");
		dealerCitySearch = rootView.findViewById(R.id.dealerCitySearch);
		dealerCitySearch.setSearchEnabled(true);
		dealerCitySearch.setSearchHint("Search Dealer City");
		// The dealer-city spinner is single-select, so it gets no select-all or clear text.
		dealerCitySearch.setEmptyTitle("No Data Found!");
		dealerByCitySearch = rootView.findViewById(R.id.dealerBycitySearch);
		dealerByCitySearch.setSearchEnabled(true);
		dealerByCitySearch.setSearchHint("Search Dealer");
		dealerByCitySearch.setEmptyTitle("No Data Found!");
		dealerByCitySearch.setShowSelectAllButton(true);
		dealerByCitySearch.setClearText("Clear");
		// onActivityCreated reads loggedInRoleId, and onCreateView runs before it in the fragment
		// lifecycle, so the value is set by then.
		loggedInRoleId =Utility.getSharedPrefStringData(getActivity(), "roleId");
		// The role id is matched against the entries of managersRoleIds. The same test in
		// onActivityCreated decides whether dealer cities or DSEs are fetched first, so both
		// places must stay in step.
		if (Arrays.asList(managersRoleIds.split("\\s*,\\s*")).contains(loggedInRoleId)){
			dealerCityCard.setVisibility(View.VISIBLE);
			dealerCard.setVisibility(View.VISIBLE);
			dealercitytitle.setVisibility(View.VISIBLE);
			dealertitle.setVisibility(View.VISIBLE);
			// Asks the container to redraw after the dealer cards and titles become visible.
			screenView.invalidate();
		}
	}

	/**
	 * Order matters here: spinners get listeners first, then the click handlers are set, requests
	 * start, and the dates are set last, before any click can read them.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Binding the still-empty lists now attaches the selection listeners before any data
		// arrives; onComplete calls these setters again once the lists are filled.
		setBrandFilter();
		setCityFilter();
		setDealerCityFilter();
		setDSEFilter();

		// The From picker listens on the card, but the To picker listens on the inner llDateTo
		// layout. Both dialogs open on today's date, not on the date already chosen.
		dateFromCard.setOnClickListener(v -> {
			final Calendar calendar = Calendar.getInstance();
			DatePickerDialog picker = new DatePickerDialog(getActivity(),
					(view, year, monthOfYear, dayOfMonth) -> {
						Calendar cal = Calendar.getInstance();
						// Only year, month and day are set, so the time of day is the current
						// time. For example, if To still holds the start-up timestamp, picking
						// today as From gives a later time and fails the strict before test.
						cal.set(year, monthOfYear, dayOfMonth);
						Date enteredFromDate = cal.getTime();
						if (enteredFromDate.before(selectedToDate)) {
							selectedFromDate = enteredFromDate;
							txtDateFrom.setText(dfToShow.format(selectedFromDate));
						} else {
							Toast.makeText(getActivity(), "From date should be smaller than To Date", Toast.LENGTH_SHORT).show();
						}
					}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

			picker.show();
		});
		llDateTo.setOnClickListener(v -> {
			final Calendar calendar = Calendar.getInstance();
			DatePickerDialog picker = new DatePickerDialog(getActivity(),
					(view, year, monthOfYear, dayOfMonth) -> {
						Calendar cal = Calendar.getInstance();
						cal.set(year, monthOfYear, dayOfMonth);
						Date enteredToDate = cal.getTime();
						// Strict after test: picking today as To while From is still the start-up
						// timestamp passes, because the entered time is a little later.
						if (enteredToDate.after(selectedFromDate)) {
							selectedToDate = enteredToDate;
							txtDateTo.setText(dfToShow.format(selectedToDate));
						} else {
							Toast.makeText(getActivity(), "To date should be greater than From Date", Toast.LENGTH_SHORT).show();
						}
					}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

			picker.show();
		});

		// Builds the report intent. Each list is flattened the same way, for example [12, 7]
		// becomes "[12, 7]", then "12, 7", then "12,7". Because all whitespace is removed, a brand
		// name such as "Alpha Beta" is sent as "AlphaBeta". An empty list is sent as "".
		btnSubmit.setOnClickListener(v -> {
			Intent filterIntent = new Intent(getActivity(), FunnelReportActivity.class);
			filterIntent.putExtra("dateTo", dfToSend.format(selectedToDate));
			filterIntent.putExtra("dateFrom", dfToSend.format(selectedFromDate));
			if(selectedBrands.size()> 0){
				filterIntent.putExtra("brand",selectedBrands.toString().replace("[", "").replace("]", "").replaceAll("\\s", ""));
			}else{
				filterIntent.putExtra("brand","");
			}
			if(selectedCities.size()> 0){
				filterIntent.putExtra("city",selectedCities.toString().replace("[", "").replace("]", "").replaceAll("\\s", ""));
			}else{
				filterIntent.putExtra("city","");
			}
			if(selectedDealerByCity.size()> 0){
				filterIntent.putExtra("dealer",selectedDealerByCity.toString().replace("[", "").replace("]", "").replaceAll("\\s", ""));
			}else{
				filterIntent.putExtra("dealer","");
			}
			if(selectedDSE.size()> 0){
				filterIntent.putExtra("dse",selectedDSE.toString().replace("[", "").replace("]", "").replaceAll("\\s", ""));
			}else{
				filterIntent.putExtra("dse","");
			}
			startActivity(filterIntent);
		});
		// Brands and cities are always fetched. Managers start with dealer cities, and their DSE
		// list is only requested later, after a dealer selection.
		getBrandFilters();
		getCityFilters();
		if (Arrays.asList(managersRoleIds.split("\\s*,\\s*")).contains(loggedInRoleId)){
			getDealerCityFilters();
		}else {
			getDSEFilters();
		}
		// Set after the listeners are installed, which is fine because the date checks only run
		// when the user picks a date.
		selectedFromDate = new Date();
		txtDateFrom.setText(dfToShow.format(selectedFromDate));
		selectedToDate = new Date();
		txtDateTo.setText(dfToShow.format(selectedToDate));
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clears any items already in the menu so that only this inflated menu is shown.
		menu.clear();
		inflater.inflate(R.menu.landing_screen_main, menu);
	}

	/**
	 * Sends a GET with the stored userId, and ReportBrandFilterParser turns the reply into the
	 * BrandFilterBean that onComplete handles.
	 */
	private void getBrandFilters() {
		String mapName = Utility.getSharedPrefStringData(getActivity(),
				"userId");
		ReportBrandFilterParser brandFilterparser = new ReportBrandFilterParser();
		HashMap<String, String> params = ApiUtility.getAPIParamsForBrandFilter(mapName);
		ServerIntractorAsync serverIntractorAsync = new ServerIntractorAsync(getContext(),
				getResources().getString(R.string.please_wait), true, ApiUtility.HOME_URL_LMS, params, APIConstants.REQUEST_TYPE.GET, this, brandFilterparser);
		Utility.execute(serverIntractorAsync);
	}

	private void getCityFilters() {
		String mapName = Utility.getSharedPrefStringData(getActivity(),
				"userId");
		ReportCityFilterParser cityFilterparser = new ReportCityFilterParser();
		HashMap<String, String> params = ApiUtility.getAPIParamsForCityFilter(mapName);
		ServerIntractorAsync serverIntractorAsync = new ServerIntractorAsync(getContext(),
				getResources().getString(R.string.please_wait), true, ApiUtility.HOME_URL_LMS, params, APIConstants.REQUEST_TYPE.GET, this, cityFilterparser);
		Utility.execute(serverIntractorAsync);
	}

	/**
	 * Unlike the other requests this one is a POST, and its parameters come only from userId, so
	 * the chosen dealers are not part of it. It runs at start-up for non-manager roles and again
	 * after every dealer selection.
	 */
	private void getDSEFilters(){
		String mapName=Utility.getSharedPrefStringData(getActivity(),
				"userId");
		HashMap<String, String> pairs = ApiUtility.getAPIParamsForDSEFilter(mapName);
		DSEListParser dseListParser = new DSEListParser();
		ServerIntractorAsync serverIntractorAsync = new ServerIntractorAsync(getActivity(), getResources().getString(R.string.please_wait),
				true, ApiUtility.HOME_URL_LMS, pairs, APIConstants.REQUEST_TYPE.POST, FunnelReportFilterFragment.this,
				dseListParser);
		Utility.execute(serverIntractorAsync);
	}

	/**
	 * Sends a GET for the dealer cities; onComplete receives the result as a DealerCityFilterBean.
	 */
	private void getDealerCityFilters() {
		String mapName=Utility.getSharedPrefStringData(getActivity(),
				"userId");
		HashMap<String, String> pairs = ApiUtility.getAPIParamsForDealerCityFilter(mapName);
		ReportDealerCityFilterParser cityFilterparser=new ReportDealerCityFilterParser();
		ServerIntractorAsync serverIntractorAsync = new ServerIntractorAsync(getActivity(), getResources().getString(R.string.please_wait),
				true, ApiUtility.HOME_URL_LMS, pairs, APIConstants.REQUEST_TYPE.GET, FunnelReportFilterFragment.this,
				cityFilterparser);
		Utility.execute(serverIntractorAsync);

	}
	/**
	 * cityId is the id of the dealer city picked in the single-select spinner; the reply becomes a
	 * DealerByCityFilterBean.
	 */
	private void getDealerByCityFilters(String cityId) {
		String mapName=Utility.getSharedPrefStringData(getActivity(),
				"userId");
		HashMap<String, String> pairs = ApiUtility.getAPIParamsForDealerByCityFilter(mapName,cityId);
		ReportDealerByCityFilterParser cityFilterparser=new ReportDealerByCityFilterParser();
		ServerIntractorAsync serverIntractorAsync = new ServerIntractorAsync(getActivity(), getResources().getString(R.string.please_wait),
				true, ApiUtility.HOME_URL_LMS, pairs, APIConstants.REQUEST_TYPE.GET, FunnelReportFilterFragment.this,
				cityFilterparser);
		Utility.execute(serverIntractorAsync);

	}
	/**
	 * Sends each response to the branch that matches its model type. Every branch rebuilds a
	 * KeyPairBoolData list and binds it to its spinner again.
	 */
	@Override
	public void onComplete(Model model) {
		if (model instanceof BrandFilterBean) {
			BrandFilterBean brandFilterBean = (BrandFilterBean) model;
			if (brandFilterBean != null) {
				// Brands come back as plain names, so each id is its position plus one. The stored
				// brandName is preselected with a case-insensitive match. For example, with
				// ["A","B"] and a saved "b", item 2 is selected and "b" is added to
				// selectedBrands, so Submit sends it even if the spinner is never touched.
				List<String> oemList = brandFilterBean.getOemList();
				int id;
				final String savedBrandName = Utility.getSharedPrefStringData(getActivity(),
						"brandName");
				for (int i = 0; i < oemList.size(); i++) {
					id = i + 1;
					final String brandName = oemList.get(i);
					KeyPairBoolData kpdata = new KeyPairBoolData();
					kpdata.setId(id);
					kpdata.setName(brandName);
					if (!TextUtils.isEmpty(savedBrandName) && savedBrandName.equalsIgnoreCase(brandName)) {
						kpdata.setSelected(true);
						selectedBrands.add(savedBrandName);
					} else {
						kpdata.setSelected(false);
					}

					brandAray.add(kpdata);
				}
				setBrandFilter();
			}
		} else if (model instanceof CityFilterBean) {
			CityFilterBean cityFilterBean = (CityFilterBean) model;
			if (cityFilterBean != null) {
				// Cities use the server's city id, and that id is what the city listener records.
				List<CityFilterBean.City> city = cityFilterBean.getCities();
				for (int i = 0; i < city.size(); i++) {
					int cityId = city.get(i).getCityId();
					String cityName = city.get(i).getCityName();
					KeyPairBoolData kpdata = new KeyPairBoolData();
					kpdata.setId(cityId);
					kpdata.setName(cityName);
					kpdata.setSelected(false);
					cityArray.add(kpdata);
				}
				setCityFilter();
			}
		}
		else if (model instanceof DSEListModel) {
			List<DSEListModel> dseLists = ((DSEListModel) model).getDseList();
			// Both lists are cleared so that a later response replaces the DSEs instead of adding
			// to them; this also drops any DSEs the user had chosen.
			dseAray.clear();
			selectedDSE.clear();
			if (dseLists != null && !dseLists.isEmpty()) {
				for (int i = 0; i < dseLists.size(); i++) {
					int dseId = dseLists.get(i).getUserId();
					String dseName = dseLists.get(i).getName();
					KeyPairBoolData kpdata = new KeyPairBoolData();
					kpdata.setId(dseId);
					kpdata.setName(dseName);
					kpdata.setSelected(false);
					dseAray.add(kpdata);
				}
				setDSEFilter();
			}else{
				// A null or empty reply hides the DSE card and title. Nothing shown here makes
				// them visible again, so a later non-empty reply only fills the hidden spinner.
				dseCard.setVisibility(View.GONE);
				txtDSE.setVisibility(View.GONE);
			}
		}
		else if ((model instanceof DealerCityFilterBean)) {
			// Dealer cities fill the single-select spinner; picking one starts the dealer request.
			DealerCityFilterBean dealerCityFilterBean = (DealerCityFilterBean) model;
			if (dealerCityFilterBean != null) {
				List<DealerCityFilterBean.City> dealerCity = dealerCityFilterBean.getCities();
				for (int i = 0; i < dealerCity.size(); i++) {
					int dcityId = dealerCity.get(i).getCityId();
					String dcityName = dealerCity.get(i).getCityName();
					KeyPairBoolData dkeyPairBoolData = new KeyPairBoolData();
					dkeyPairBoolData.setId(dcityId);
					dkeyPairBoolData.setName(dcityName);
					dkeyPairBoolData.setSelected(false);
					dealerCityAray.add(dkeyPairBoolData);
				}
				setDealerCityFilter();
			}
		}
		else if ((model instanceof DealerByCityFilterBean)) {
			DealerByCityFilterBean dealerByCityFilterBean = (DealerByCityFilterBean) model;
			if (dealerByCityFilterBean != null) {
				// Each entry's id comes from getString(), which returns an int here, and its label
				// comes from getValue().
				List<DealerByCityFilterBean.ProcessWiseCount> dealerByCity = dealerByCityFilterBean.getProcessWiseCount();
				// Cleared so that choosing another dealer city replaces the dealer list and drops
				// the earlier dealer choices.
				dealerByCityAray.clear();
				selectedDealerByCity.clear();
				for (int i = 0; i < dealerByCity.size(); i++) {
					int dbycityId = dealerByCity.get(i).getString();
					String dbycityName = dealerByCity.get(i).getValue();

					KeyPairBoolData keyPairBoolData = new KeyPairBoolData();
					keyPairBoolData.setId(dbycityId);
					keyPairBoolData.setName(dbycityName);
					keyPairBoolData.setSelected(false);
					dealerByCityAray.add(keyPairBoolData);

				}
				setDealerByCityFilter();
			}
		}
	}

	/**
	 * Each callback rebuilds selectedBrands from the whole item list and keeps names, not ids.
	 */
	private void setBrandFilter(){
		brandSearch.setItems(brandAray, new MultiSpinnerListener() {
			@Override
			public void onItemsSelected(List<KeyPairBoolData> items) {
				selectedBrands.clear();
				for (int i = 0; i < items.size(); i++) {
					KeyPairBoolData data = items.get(i);
					if(data.isSelected()){
						final String brandName = data.getName();
						selectedBrands.add(brandName);
					}
				}
				Utility.showLog("Selected Brands", selectedBrands.toString());
			}
		});
	}

	/**
	 * Same pattern as brands, but it records city ids as strings.
	 */
	private void setCityFilter(){
		citySearch.setItems(cityArray, new MultiSpinnerListener() {
			@Override
			public void onItemsSelected(List<KeyPairBoolData> items) {
				selectedCities.clear();
				for (int i = 0; i < items.size(); i++) {
					KeyPairBoolData data = items.get(i);
					if(data.isSelected()) {
						final String cityID = String.valueOf(data.getId());
						selectedCities.add(cityID);
					}
				}
				Utility.showLog("Selected Cities", selectedCities.toString());
			}
		});
	}

	/**
	 * When the callback gets an empty item list, selectedDSE stays cleared and nothing is logged.
	 */
	private void setDSEFilter(){
		if (dseAray != null){
			dseSearch.setItems(dseAray, new MultiSpinnerListener() {
				@Override
				public void onItemsSelected(List<KeyPairBoolData> items) {
					selectedDSE.clear();
					if (items.size()>0){
						for (int i = 0; i < items.size(); i++) {
							KeyPairBoolData data = items.get(i);
							if(data.isSelected()){
								final String dseID = String.valueOf(data.getId());
								selectedDSE.add(dseID);
							}
						}
						Utility.showLog("Selected DSE", selectedDSE.toString());
					}
				}
			});
		}
	}

	/**
	 * Choosing a city stores its id and requests that city's dealers. Clearing resets only the id;
	 * the dealer list and its choices stay as they were.
	 */
	private void setDealerCityFilter(){
		if (dealerCityAray != null) {
			dealerCitySearch.setItems(dealerCityAray, new SingleSpinnerListener() {
				@Override
				public void onItemsSelected(KeyPairBoolData item) {
					if (item.isSelected()) {
						selectedealercity = String.valueOf(item.getId());
						if (!TextUtils.isEmpty(selectedealercity)) {
							getDealerByCityFilters(selectedealercity);
						}
					}

				}

				@Override
				public void onClear() {
					selectedealercity = "";
				}
			});
		}
	}

	/**
	 * After any dealer change, even one that leaves no dealer selected, the DSE list is requested
	 * again, and its reply clears selectedDSE.
	 */
	private void setDealerByCityFilter(){
		if (dealerByCityAray != null){
			dealerByCitySearch.setItems(dealerByCityAray, new MultiSpinnerListener() {
				@Override
				public void onItemsSelected(List<KeyPairBoolData> items) {
					selectedDealerByCity.clear();
					if (items.size()>0){
						for (int i = 0; i < items.size(); i++) {
							KeyPairBoolData data = items.get(i);
							if(data.isSelected()){
								final String dbycityID = String.valueOf(data.getId());
								selectedDealerByCity.add(dbycityID);
							}
						}
						Utility.showLog("Selected Dealer", selectedDealerByCity.toString());
					}
					getDSEFilters();
				}
			});
		}
	}




}
