/*
 * Shows a swipeable pager of car models for one brand so the user can pick a model and open its
 * brochure. The brand comes from shared preferences, and the "brand" argument overrides it when
 * present. Models are read from the local model table, or, when that table's count is -1,
 * requested from the server with the result arriving in onComplete. setModel and setModelForSearch
 * both rebuild the pager, and the page listener keeps the name and price text in step with the
 * selected page. getBundleData packs those per-model fields and the static brand values when the
 * button opens BrochureFragment.
 */
package com.galtenex.lmsapp.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import api.ApiUtility;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.adapter.ModelImagePagerAdapter;
import com.galtenex.lmsapp.animation.ZoomOutPageTransformer;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.asynctask.ServerIntractorAsync;
import com.galtenex.lmsapp.db.BrandDataSource;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.db.ModelDataSource;
import com.galtenex.lmsapp.db.SpecificationDataSource;
import com.galtenex.lmsapp.model.CarModel;
import com.galtenex.lmsapp.model.CarModelDBModel;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.model.SpecificationDBModel;
import com.galtenex.lmsapp.parser.CarModelParser;
import com.galtenex.lmsapp.util.Constants;
import com.galtenex.lmsapp.util.DBConstants;
import com.galtenex.lmsapp.util.GoogleAnalyticUtil;
import com.galtenex.lmsapp.util.Utility;

import java.util.ArrayList;
import java.util.List;

public class BrochureModelsListFragment extends Fragment implements IAsyncCaller, View.OnClickListener {

	private View rootView;
	public static final String TAG = "BrochureModelsListFragment";

	private Button btnLetsGo;
	private ViewPager pager;
	private TextView mTxtViewBrandName;
	private TextView mTxtViewModelName;
	private TextView mTxtViewPriceRange;
	private ImageView mImageViewBrand;
	/**
	 * These three static fields are shared by every instance of this fragment and are overwritten
	 * in each onCreate, so the last fragment created decides their values.
	 */
	public static String brand = "";
	public static String brandImageUrl = "";
	public static String brandLinkRewrite = "";
	private String mModelImageUrl,modelLinkRewrite;
	private String displayName;
	private String modelName,price;
	private String mRating;

	private ServerIntractorAsync serverIntractorAsync;
	/**
	 * Holds the list currently shown in the pager, so page i corresponds to
	 * mCarModel.getModelList().get(i); the search filter replaces this list with its matches.
	 */
	private CarModel mCarModel;
	/**
	 * The unfiltered list from the last setModel call, which each search keystroke filters from
	 * scratch.
	 */
	private List<CarModel> mAllModels;
	private DatabaseHandler db;
	private ModelImagePagerAdapter mImageAdapter;
	/**
	 * None of these four counters is assigned anywhere in this class, so onClick always reports
	 * them as 0.
	 */
	private int currentStatus = 0, followUpStatus = 0, updatedStatus = 0,lms_key = 0;


	@Override
	public void onStop() {
		// A request still running when the fragment stops is cancelled rather than left to finish
		// after the view is gone.
		if (serverIntractorAsync != null && serverIntractorAsync.getStatus().equals(AsyncTask.Status.RUNNING)) {
			serverIntractorAsync.cancel(true);
		}
		super.onStop();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		brand = Utility.getSharedPrefStringData(getActivity(), "brandName");
		brandImageUrl = Utility.getSharedPrefStringData(getActivity(), "brandImage");
		brandLinkRewrite = Utility.getSharedPrefStringData(getActivity(), "brandLinkRewrite");
		// The shared-preference brand is only a default, and a non-null "brand" argument replaces
		// it; the image URL and link rewrite still come from preferences.
		if (getArguments() != null) {
			if (getArguments().getString("brand") != null) {
				brand = getArguments().getString("brand");
			}
		}

		// Without this call onCreateOptionsMenu would not run for this fragment.
		setHasOptionsMenu(true);
		db = DatabaseHandler.getInstance(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Any exception while building the view is printed and null is returned, so the fragment
		// then shows no view at all.
		try {
			rootView = inflater.inflate(R.layout.fragment_new_car_model_search, container, false);
			getViewsId(rootView);

			sendGoogleAnalytics(Utility.getResourcesString(getActivity(),R.string.ga_Landing_BrochureModelsListFragment));
			((ActionBarHomeActivity)getActivity()).getSupportActionBar().setTitle(getActivity().getResources().getString(R.string.brochures));
			// Models are loaded only when a non-empty brand is known; otherwise the pager stays
			// empty and the button keeps its initial state.
			if (isAdded()) {
				if (brand != null && !brand.equals("")) {
					setBrand(brand);
					getModels(brand);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return rootView;
	}

	private void getViewsId(View v) {
		pager = (ViewPager) v.findViewById(R.id.pager);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {
				setModelNamePrice(arg0);
			}
		});


		mTxtViewBrandName = (TextView) v.findViewById(R.id.txt_brand_name);
		mTxtViewModelName = (TextView) v.findViewById(R.id.txt_model_name);
		mTxtViewPriceRange = (TextView) v.findViewById(R.id.txt_price_range);
		mImageViewBrand = (ImageView) v.findViewById(R.id.img_brand_logo);
		btnLetsGo = (Button) v.findViewById(R.id.btn_letsgo);
		btnLetsGo.setText(Utility.getResourcesString(getActivity(), R.string.view_brochure));
		// The popular-car header and list are hidden here, yet getPopularCarData still fills the
		// list below.
		mLytPopularSpecsList = (LinearLayout) v.findViewById(R.id.popular_specs_list);
		txt_popular_car_header = (TextView) v.findViewById(R.id.txt_popular_car_header);
		txt_popular_car_header.setVisibility(View.GONE);
		mLytPopularSpecsList.setVisibility(View.GONE);

		btnLetsGo.setOnClickListener(this);

		final EditText medit_search_model = (EditText) v.findViewById(R.id.edit_search_model);
		// Filtering always starts from the full list kept in mAllModels, so each keystroke filters
		// it afresh. Once the text is empty, getModels reloads the full list. An
		// empty query still matches every name first, because contains("") is true.
		medit_search_model.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if(mCarModel != null && mAllModels != null && mAllModels.size() > 0){
					setModelForSearch(mCarModel, medit_search_model.getText().toString().trim());
				}

				if(TextUtils.isEmpty(medit_search_model.getText().toString())){
					getModels(brand);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});

		getPopularCarData();
	}

	private LinearLayout mLytPopularSpecsList;
	private TextView txt_popular_car_header;
	/**
	 * Reads the top specification rows from the local database and hands them to setPopularCarData
	 * to build one row view each.
	 */
	private void getPopularCarData() {
		SpecificationDataSource dataSource = new SpecificationDataSource(getActivity());
		ArrayList<SpecificationDBModel> specificationDBModels = dataSource.selectTopSpecifications();
		setPopularCarData(specificationDBModels);
	}

	private void setPopularCarData(final ArrayList<SpecificationDBModel> specs) {
		// Clearing first means a repeated call replaces the rows rather than adding to them; a
		// null list leaves the container empty.
		mLytPopularSpecsList.removeAllViews();
		if((specs != null)){
			for (int i = 0; i < specs.size(); i++){
				View view =  getActivity().getLayoutInflater().inflate(R.layout.specs_popular_car_row, null, false);
				ImageView img_model_image = (ImageView)view.findViewById(R.id.img_model_image);
				TextView txt_varian_name = (TextView)view.findViewById(R.id.txt_variant_name);
				String variantImage = DBConstants.getVariantImageByVariantId(getActivity(), specs.get(i).getVariantId());
				Utility.loadImage(getActivity(), variantImage, img_model_image);
				txt_varian_name.setText(specs.get(i).getVariantId());
				mLytPopularSpecsList.addView(view);
				// Each row is tagged with its index in specs, so the row position can be mapped
				// back to the SpecificationDBModel it shows.
				view.setTag(i);
			}
		}
	}

	/**
	 * Combines the current page's image, brand and link fields from getBundleData with this
	 * specification's display name, model name and variant id before opening the specs screen.
	 */
	private void navigateToSpecPage(SpecificationDBModel specificationDBModel) {
		displayName = specificationDBModel.getDisplayName();
		modelName = specificationDBModel.getModelName();

		Bundle bundle = getBundleData();
		bundle.putString("variantId", specificationDBModel.getVariantId());
		Utility.navigateFragment(new NewCarModelSpecsFragment(), "NewCarModelSpecsFragment", bundle, getActivity());
	}

	private void setBrand(String brand) {
		mTxtViewBrandName.setText(brand);
		BrandDataSource dataSource = new BrandDataSource(getActivity());
		String imgBrand = dataSource.getBrandImage(brand);

		// When the local brand table has no image for this brand, an error drawable is shown
		// instead of leaving the logo blank.
		if (!Utility.isValueNullOrEmpty(imgBrand)) {
			Utility.loadImage(getActivity(),
					imgBrand, mImageViewBrand);
		} else {
			mImageViewBrand.setImageResource(R.drawable.ic_error);
		}
	}

	private void getModels(String brand) {

		ModelDataSource modelDataSource = new ModelDataSource(getActivity());
		int count = modelDataSource.getModelDataCountByBrand(brand);

		// Use the local table when it has data, otherwise fetch from the server
		if(count != -1) {

			ArrayList<CarModelDBModel> carModelDBModelArrayList = modelDataSource.selectAllModelsByBrand(brand);
			mCarModel = new CarModel();
			List<CarModel> carModels = new ArrayList<>();
			for (int i = 0; i < carModelDBModelArrayList.size(); i++){
				CarModelDBModel carModelDBModel = carModelDBModelArrayList.get(i);
				CarModel carModel = new CarModel();
				carModel.setModelName(carModelDBModel.getModelName());
				carModel.setDisplayCarModelName(carModelDBModel.getDisplayModelName());
				carModel.setMinExShowRoomPrice(carModelDBModel.getMinExShowRoomPrice());
				carModel.setMaxExShowRoomPrice(carModelDBModel.getMaxExShowRoomPrice());
				carModel.setImageUrl(carModelDBModel.getImage());
				carModel.setRating(carModelDBModel.getRating());
				carModel.setBrand_link_rewrite(carModelDBModel.getBrand_link_rewrite());
				carModel.setModel_link_rewrite(carModelDBModel.getModel_link_rewrite());
				carModel.setIsOnorOffRoadPrice(carModelDBModel.getIsOnRoadPrice());
				carModels.add(carModel);
			}
			mCarModel.setModelList(carModels);
			setModel(mCarModel);

		} else {
			CarModelParser mParser = new CarModelParser();
			// With no network nothing is requested and no message is shown, so the pager simply
			// stays empty; the server result comes back through onComplete, because this fragment
			// is passed as the caller.
			if (getActivity() != null && Utility.isNetworkAvailable(getActivity())) {
				serverIntractorAsync = new ServerIntractorAsync(getActivity(), getActivity().getResources().getString(R.string.please_wait), true, "https://www.api-host.example//getIPhoneFeedsDispatchAction.do", ApiUtility.getAPIParamsForCarModelsList(brand, brandLinkRewrite), ApiUtility.REQUEST_TYPE_2, this, mParser);
				Utility.execute(serverIntractorAsync);
			}
		}
	}

	@Override
	public void onComplete(Model obj) {

		// A null result is ignored; a failed status shows the server's own message; a successful
		// but empty list clears modelName and shows the "no model" toast.
		if (obj != null) {
			if (obj.isStatus()) {
				if (obj instanceof CarModel) {
					mCarModel = (CarModel) obj;
					if (mCarModel.getModelList() != null && mCarModel.getModelList().size() > 0) {
						setModel(mCarModel);
					} else {
						modelName="";
						Utility.showToastMessage(getActivity(), getActivity().getResources().getString(R.string.no_model));
					}
				}
			} else {
				String errorMsg = obj.getMessage();
				Utility.showToastMessage(getActivity(), errorMsg);
			}
		}
	}

	/**
	 * Builds an image list in the same order as the model list, so pager page i shows the image of
	 * model i; the first page is selected and its text is filled directly, and the button is
	 * enabled.
	 */
	private void setModel(CarModel carModel) {
		if (carModel != null) {
			if (carModel.getModelList() != null) {
				List<CarModel> modelList = carModel.getModelList();
				mAllModels = modelList;
				if (modelList != null && modelList.size() > 0) {
					List<String> imageList = new ArrayList<>();
					for (int i = 0; i < modelList.size(); i++) {
						imageList.add(modelList.get(i).getImageUrl());
					}
					mImageAdapter = new ModelImagePagerAdapter(getActivity(), imageList, this,"BrochureModelsListFragment");
					pager.setAdapter(mImageAdapter);
					pager.setPageTransformer(true, new ZoomOutPageTransformer());
					pager.setCurrentItem(0);
					setModelNamePrice(0);
					btnLetsGo.setEnabled(true);
				}
			}
		}
	}

	/**
	 * Reads from mCarModel's current list, so after a search the index refers to the filtered
	 * matches, not to mAllModels.
	 */
	private void setModelNamePrice(int index) {

		List<CarModel> modelList = mCarModel.getModelList();

			displayName = modelList.get(index).getDisplayCarModelName();
			modelName = modelList.get(index).getModelName();
			modelLinkRewrite = modelList.get(index).getModel_link_rewrite();
			// A minimum price of exactly "0" shows "N/A". If the converted price contains a comma,
			// every comma becomes a dot and no "Rs." prefix is added, so a result such as "1,2"
			// becomes "1.2". Otherwise "Rs. " is put in front of the converted text.
			if(modelList.get(index).getMinExShowRoomPrice().equals("0")){
				price = "N/A";
			}
			else if (Utility.covertWordToPrice(modelList.get(index).getMinExShowRoomPrice()).contains(","))
				price = Utility.covertWordToPrice(modelList.get(index).getMinExShowRoomPrice()).replace(",", ".");

			else
				price = "Rs. " + Utility.covertWordToPrice(modelList.get(index).getMinExShowRoomPrice());
			mRating = modelList.get(index).getRating();

			mTxtViewModelName.setText(displayName);
			// An on-road flag of 1 picks the on-road label; any other value picks the ex-showroom
			// label.
			boolean isOnRoadPrice = (modelList.get(index).getIsOnorOffRoadPrice() == 1);
			if(isOnRoadPrice){
				mTxtViewPriceRange.setText(getActivity().getResources().getString(R.string.ex_showroom_starting_price_on_road_string)+" "+price + Constants.ASTERISK_SUFFIX);
			}
			else {
				mTxtViewPriceRange.setText(getActivity().getResources().getString(R.string.ex_showroom_starting_price) + " " + price + Constants.ASTERISK_SUFFIX);
			}
			mModelImageUrl = modelList.get(index).getImageUrl();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_letsgo:
			getCarModelSpecificationDeatils();
			// The LMS event passes the four status counters, all still 0.
			Utility.analyticsForLMS(getActivity(),"55",currentStatus,followUpStatus,updatedStatus,lms_key);
			break;
		default:
			break;
		}
	}

	public void getCarModelSpecificationDeatils() {
		// Without network the button does nothing and gives no feedback.
		if (Utility.isNetworkAvailable(getActivity())) {
			Utility.navigateFragment(new BrochureFragment(), "BrochureFragment", getBundleData(), getActivity());
		}
	}

	/**
	 * A null or empty image URL is sent as "" so the receiving screen always gets a string; the
	 * other values are whatever the last selected page set and may be null before any model is
	 * shown.
	 */
	private Bundle getBundleData() {
		Bundle bundle = new Bundle();
		if (!Utility.isValueNullOrEmpty(mModelImageUrl)) {
			bundle.putString("imageUrl", mModelImageUrl);
		} else {
			bundle.putString("imageUrl", "");
		}
		bundle.putString("displayName", displayName);
		bundle.putString("modelName", modelName);
		bundle.putString("brandName", brand);
		bundle.putString("brandLinkRewrite", brandLinkRewrite);
		bundle.putString("modelLinkRewrite", modelLinkRewrite);
		bundle.putString("modelPrice", price);
		bundle.putString("rating", mRating);
		return bundle;
	}

	/**
	 * Moves the pager to the given page and refreshes the adapter; the page listener then updates
	 * the name and price if the page changes.
	 */
	public void setCurrentImage(int index) {
		pager.setPageTransformer(true, new ZoomOutPageTransformer());
		pager.setCurrentItem(index);
		mImageAdapter.notifyDataSetChanged();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clearing first removes any items already in the menu before this screen's own menu is
		// inflated.
		menu.clear();
		inflater.inflate(R.menu.landing_screen_main, menu);
	}

	private void sendGoogleAnalytics(String screenName) {
		// The screen view is sent only when a network connection is available; otherwise it is
		// silently skipped.
		if(Utility.isNetworkAvailable(getActivity())) {
			GoogleAnalyticUtil.sendScreen(getActivity(), screenName);
		}
	}
	
	private void setModelForSearch(CarModel carModel,String searchText) {
		List<CarModel> carModels = new ArrayList<CarModel>();

		if (carModel != null) {
			if (carModel.getModelList() != null) {
				List<CarModel> modelList = mAllModels;
				if (modelList != null && modelList.size() > 0) {
					List<String> imageList = new ArrayList<>();
					for (int i = 0; i < modelList.size(); i++) {
						// Matching is a case-insensitive substring test on the model name, not the
						// display name; for example, "CIT" matches "City". Image and model entries
						// are added in the same pass, so their indexes line up.
						if(modelList.get(i).getModelName().toLowerCase().contains(searchText.toLowerCase())){

							imageList.add(modelList.get(i).getImageUrl());
							CarModel carModel1 = new CarModel();
							carModel1.setModelName(modelList.get(i).getModelName());
							carModel1.setDisplayCarModelName(modelList.get(i).getDisplayCarModelName());
							carModel1.setMinExShowRoomPrice(modelList.get(i).getMinExShowRoomPrice());
							carModel1.setMaxExShowRoomPrice(modelList.get(i).getMaxExShowRoomPrice());
							carModel1.setBrand_link_rewrite(modelList.get(i).getBrand_link_rewrite());
							carModel1.setModel_link_rewrite(modelList.get(i).getModel_link_rewrite());
							carModel1.setRating(modelList.get(i).getRating());
							carModel1.setImageUrl(modelList.get(i).getImageUrl());
							carModel1.setIsOnorOffRoadPrice(modelList.get(i).getIsOnorOffRoadPrice());
							carModels.add(carModel1);
							
						}
						
						
					}
					// Replaces the shown list with the matches; the full list stays in
					// mAllModels.
					mCarModel.setModelList(carModels);
					mImageAdapter = new ModelImagePagerAdapter(getActivity(), imageList, this,"BrochureModelsListFragment");
					pager.setAdapter(mImageAdapter);
					pager.setPageTransformer(true, new ZoomOutPageTransformer());
					// With two or more matches the pager moves to the second page and the text
					// follows through onPageSelected. With exactly one match the text is filled
					// directly. With none, the text is cleared and the button is disabled so no
					// stale model can be opened.
					if(imageList.size() > 1){
						pager.setCurrentItem(1);
					}else{
						pager.setCurrentItem(0);
						if(imageList.size() == 1){
							setModelNamePrice(0);
						}
					}
					
					if(imageList.size() == 0){
						mTxtViewModelName.setText("");
						mTxtViewPriceRange.setText("");
						btnLetsGo.setEnabled(false);
					}else{
						btnLetsGo.setEnabled(true);
					}
					pager.invalidate();
					mImageAdapter.notifyDataSetChanged();
				}
			}
		}
	}
	
}
