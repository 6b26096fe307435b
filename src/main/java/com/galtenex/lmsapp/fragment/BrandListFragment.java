/*
 * Shows car brand names in a filterable list and sends the chosen brand on to CarModelFragment.
 * Brands load from BrandDataSource or, when it has no data or the landing screen is a price quote
 * or service cost screen, from a server request whose CarBrandParser result arrives in onComplete.
 * Those two landing screens show the server list directly. Other server results are saved to the
 * local database in an AsyncTask and then reloaded through getCarBrand, so the list is always
 * drawn from mCarBrand by setListData. Typing filters the adapter, and a tap resolves the brand's
 * link rewrite before navigating, but only when online.
 */
package com.galtenex.lmsapp.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import api.ApiUtility;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.asynctask.ServerIntractorAsync;
import com.galtenex.lmsapp.customview.CustomProgressDialog;
import com.galtenex.lmsapp.db.BrandDataSource;
import com.galtenex.lmsapp.model.CarBrand;
import com.galtenex.lmsapp.model.CarBrandDBModel;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.parser.CarBrandParser;
import com.galtenex.lmsapp.util.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * This Fragment is Used to show the List of Brand
 *
 */
public class BrandListFragment extends Fragment implements TextWatcher,AdapterView.OnItemClickListener,
		IAsyncCaller{

	/**
	 * Also sent as the "from" value in the bundle passed to CarModelFragment.
	 */
	public static final String TAG = "BrandListFragment";

	private String selectedBrand;
	private CustomProgressDialog mCustomProgressDialog;
	private EditText editTextSearch;
	/**
	 * Set by taps that ask for more items and cleared on every server result.
	 */
	private boolean isViewMore = false;
	private int brandPosition;
	private ListView listBrand;
	private TextView txtHeader;
	private ArrayAdapter<String> brandListAdapter;
	/**
	 * Brand names in the same order as mCarBrand's list, so indexOf on a name gives the brand's
	 * index in the full, unfiltered list.
	 */
	private List<String> brandsArrayList;
	private CarBrand mCarBrand;
	private String selectedBrandLinkRewrite;
	private String from;
	private String landingScreen;
	private String cityName  = "";
	private String cityId = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// Arguments must be present; this read sits outside the try, unlike the three defaulted
		// reads below.
		from = bundle.getString("from");
		try {
			landingScreen = bundle.getString("landingScreen","");
			cityId = bundle.getString("cityId","");
			cityName = bundle.getString("cityName","");
		}catch (Exception e){
			e.printStackTrace();
		}
		brandsArrayList = new ArrayList<>();
		mCustomProgressDialog = new CustomProgressDialog(getActivity());
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootview = inflater.inflate(R.layout.fragment_brand_list, container, false);
		getViewId(rootview);
		// mCarBrand is null on first creation; when the view is rebuilt while the fragment still
		// holds brand data, the list is redrawn without reloading. A non-empty landingScreen other
		// than the two named screens loads nothing.
		if (mCarBrand == null) {
			if (!Utility.isValueNullOrEmpty(landingScreen)){
				if (landingScreen.equals("PriceQuoteFrgament")||
						landingScreen.equals("ServiceCostFragment")){
					getBrandsFromAPI();
				}
			}else{
				getCarBrand();
			}
		} else {
			setListData();
		}
		return rootview;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clearing first keeps items from the host activity's menu from showing beside this menu.
		menu.clear();
		inflater.inflate(R.menu.landing_screen_main, menu);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The action bar title changes only for the two price quote and service cost landing
		// screens.
		if (!Utility.isValueNullOrEmpty(landingScreen)){
			if (landingScreen.equals("PriceQuoteFrgament")||
					landingScreen.equals("ServiceCostFragment"))
			((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle(" " + getActivity().getResources().getString(R.string.brand));
		}
	}

	/**
	 * Used to get the view Id
	 */
	private void getViewId(View view) {
		txtHeader = (TextView) view.findViewById(R.id.txt_header);
		txtHeader.setText(getActivity().getResources().getString(R.string.SelectBrand));
		editTextSearch = (EditText) view.findViewById(R.id.edit_text_search);
		listBrand = (ListView) view.findViewById(R.id.list_brands);
		listBrand.setTextFilterEnabled(true);
		listBrand.setOnItemClickListener(this);
		editTextSearch.addTextChangedListener(this);
	}

	private void getCarBrand(){
		BrandDataSource brandDatabase = new BrandDataSource(getActivity());
		// Any count other than -1 reads the table; -1 sends the request to the server instead.
		if(brandDatabase.getBrandDataCount() != -1){
			ArrayList<CarBrandDBModel> brandDataArrayList = brandDatabase.selectAll();
			mCarBrand = new CarBrand();
			List<CarBrand> brandList = new ArrayList<CarBrand>();
			// Only name and link_rewrite are copied into the in-memory brands; the stored image
			// and ownership flag are not used here.
			for (int i = 0; i < brandDataArrayList.size(); i++){
				CarBrandDBModel model = brandDataArrayList.get(i);
				CarBrand brand = new CarBrand();
				brand.setName(model.getName());
				brand.setLink_rewrite(model.getLink_rewrite());
				brandList.add(brand);
			}
			mCarBrand.setBrandList(brandList);
			setListData();
		}else{
			getBrandsFromAPI();
		}
	}
	private void getBrandsFromAPI() {
		CarBrandParser abstractParser = new CarBrandParser();

		// The parsed result comes back through this fragment's onComplete, which the IAsyncCaller
		// implementation receives.
		Utility.execute(new ServerIntractorAsync(getActivity(),getActivity().getResources().getString(R.string.please_wait),true, "https://feeds.example//getIPhoneFeedsDispatchAction.do",
				ApiUtility.getAPIParamsForOEMList(), ApiUtility.REQUEST_TYPE_2, this, abstractParser));
	}

	/**
	 * Used To Set the List Data
	 */
	private void setListData() {
		// A null or empty brand list shows the no-brands toast and leaves the current adapter
		// unchanged.
		if (mCarBrand.getBrandList() != null && mCarBrand.getBrandList().size() > 0) {

			// Clearing before refilling keeps repeated loads from adding the same names twice.
			if (brandsArrayList.size() != 0) {
				brandsArrayList.clear();
			}

			for (int i = 0; i < mCarBrand.getBrandList().size(); i++) {
				brandsArrayList.add(mCarBrand.getBrandList().get(i).getName());

			}
			// The adapter is built only while the fragment is attached, because it needs the
			// activity as its context.
			if (getActivity() != null) {
				if (brandsArrayList.size() > 0) {
					brandListAdapter = new ArrayAdapter<String>(
							getActivity(),
							R.layout.brand_list_row,
							R.id.txtbrands,
							brandsArrayList);

					listBrand.setAdapter(brandListAdapter);

				}
			}
		} else {
			Utility.showToastMessage(getActivity(), getActivity().getResources().getString(R.string.no_brands_found_please_connect_to_internet_try_again));
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The adapter is created only by setListData once names exist, so the size check keeps
		// typing from reaching a missing adapter.
		if (brandsArrayList.size() > 0) {
			brandListAdapter.getFilter().filter(s);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		Utility.hideSoftKeyboard(getActivity(), editTextSearch);
		if (editTextSearch.getText().toString().length() > 0){
			if (listBrand.getCount() == position && listBrand.getItemAtPosition(position).toString().equals("View More")) {
				editTextSearch.setText("");
				isViewMore = true;
				getBrandsFromAPI();
			} else {
				// The position refers to the filtered list. If typing "Ho" leaves one item at
				// position 0 that sits seventh in the full list, indexOf below gives 6.
				selectedBrand = listBrand.getItemAtPosition(position).toString();

				// The first brand whose name matches supplies the link rewrite; with no match, the
				// previous value is kept.
				for (int i = 0; i < mCarBrand.getBrandList().size(); i++) {
					if (mCarBrand.getBrandList().get(i).getName().equals(selectedBrand)) {
						selectedBrandLinkRewrite = mCarBrand.getBrandList().get(i).getLink_rewrite();
						break;
					}
				}
				brandPosition = brandsArrayList.indexOf(selectedBrand);
				setBrandinSearchFragment(brandPosition);
			}
		} else{
			if (listBrand.getCount() != position ) {
				selectedBrand = listBrand.getItemAtPosition(position).toString();

				for (int i = 0; i < mCarBrand.getBrandList().size(); i++) {
					if (mCarBrand.getBrandList().get(i).getName().equals(selectedBrand)) {
						selectedBrandLinkRewrite = mCarBrand.getBrandList().get(i).getLink_rewrite();
						break;
					}
				}
				brandPosition = brandsArrayList.indexOf(selectedBrand);
				setBrandinSearchFragment(brandPosition);
			}else{
				isViewMore = true;
				setListData();
			}
		}
	}

	/**
	 * Used to set Brand Name and  position is same
	 * @param brandPosition current Brand position
	 */
	private void setBrandinSearchFragment(int brandPosition) {
		// Nothing happens unless the arguments carried a "from" value.
		if (from != null){
			Bundle bundle = new Bundle();
			bundle.putString("brandName", selectedBrand);
			bundle.putString("brandLinkRewrite", selectedBrandLinkRewrite);
			bundle.putString("cityId", cityId);
			bundle.putString("cityName", cityName);
			bundle.putString("from", TAG);
			// Offline, a settings dialog with the no-internet message is shown instead of
			// navigating.
			if (Utility.isNetworkAvailable(getActivity())) {
				// A non-empty landingScreen other than the two named screens does not navigate.
				if (!Utility.isValueNullOrEmpty(landingScreen)){
					if (landingScreen.equals("PriceQuoteFrgament")||
							landingScreen.equals("ServiceCostFragment")){
						bundle.putString("landingScreen",landingScreen);
						Utility.navigateFragment(new CarModelFragment(), "CarModelFragment", bundle, getActivity());
					}

				}else {
					bundle.putString("landingScreen","");
					Utility.navigateFragment(new CarModelFragment(), "CarModelFragment", bundle, getActivity());
				}
			} else {
				Utility.showSettingDialog(getActivity(),
						Utility.getResourcesString(getActivity(), R.string.no_internet_msg),
						Utility.getResourcesString(getActivity(), R.string.no_internet_title),1).show();
			}
		}
	}

	@Override
	public void onComplete(Model object) {
		if(isViewMore){
			isViewMore = false;
		}
		if (object != null){
		// A result that reports failure shows its message, and a null result is ignored.
		if (object.isStatus()){
				if (object instanceof CarBrand) {// For getting Car Brand
					mCarBrand = (CarBrand) object;
					// The two named landing screens show the server list without storing it; every
					// other caller stores it, and the list then appears after the database reload.
					if (!Utility.isValueNullOrEmpty(landingScreen)){
						if (landingScreen.equals("PriceQuoteFrgament")||
								landingScreen.equals("ServiceCostFragment")){
							mCarBrand.setBrandList(mCarBrand.getBrandList());
							setListData();
						}
					}else {
						saveBrandDataInLocalDB(mCarBrand);
					}

				}
			} else {
			Utility.showToastMessage(getActivity(),object.getMessage());
			}
		}

	}
	/**
	 * Used To save brand data in Local DB
	 */
	private void saveBrandDataInLocalDB(final CarBrand carBrand) {
		// An empty or null list shows a toast and writes nothing.
		if (carBrand.getBrandList() != null && carBrand.getBrandList().size() > 0) {

			final BrandDataSource brandDataSource = new BrandDataSource(getActivity());
			new AsyncTask<Void, Void, Void>() {

				@Override
				protected void onPreExecute() {
					mCustomProgressDialog.showProgress();
					// Runs on the main thread before doInBackground, so rows matching the incoming
					// names are deleted before any rows are written.
					deleteOldDataFromDB(carBrand, brandDataSource);
				}

				@Override
				protected Void doInBackground(Void... param) {

					for (int i = 0; i < carBrand.getBrandList().size(); i++) {
						CarBrandDBModel carModel = new CarBrandDBModel();
						carModel.setName(carBrand.getBrandList().get(i).getName());
						carModel.setImage(carBrand.getBrandList().get(i).getImageUrl());
						carModel.setLink_rewrite(carBrand.getBrandList().get(i).getLink_rewrite());
						carModel.setLastUpdate(Utility.getCurrentDate());

						// The flag is 1 only when the name matches the stored "brandName"
						// preference, ignoring case.
						if (carModel.getName().equalsIgnoreCase(Utility.getSharedPrefStringData(getActivity(), "brandName"))) {
							carModel.setIsOwn(1);
						} else {
							carModel.setIsOwn(0);
						}

						carModel.setImage(carModel.getImage());
						// Each brand updates its existing row when isBrandDataAvailable finds it
						// and is inserted otherwise.
						if (brandDataSource.isBrandDataAvailable(carModel)) {
							brandDataSource.updateBrandData(carModel);
						} else {
							brandDataSource.insertData(carModel);
						}
					}
					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					mCustomProgressDialog.dismissProgress();
					// Reloading from the database makes the shown list come from the stored rows.
					getCarBrand();
				}
			}.execute();
		} else {
			Utility.showToastMessage(getActivity(), getActivity().getResources().getString(R.string.no_models_found_please_try_again));
		}
	}
	/**
	 * Used to delete Old DATA FROM Local DB
	 * @param carBrand Brand List
	 * @param brandDataSource Entire Brand Data
	 */
	private void deleteOldDataFromDB(final CarBrand carBrand,
									 final BrandDataSource brandDataSource) {
		// Although named for model ids, the list holds brand names, and deleteBrandData runs only
		// when at least one name was collected.
		ArrayList<String> modelIdList = new ArrayList<String>();

		for (int i = 0; i < carBrand.getBrandList().size(); i++) {
			modelIdList.add(carBrand.getBrandList().get(i).getName());
		}

		if (modelIdList.size() > 0) {
			brandDataSource.deleteBrandData(modelIdList);
		}

	}
}
