/*
 * Shows a brand's car models as a swipeable image pager with name and starting price, filters them
 * as the user types, and opens the specs screen for the chosen model or for a popular variant
 * listed below. onCreateView calls getModels, which builds a CarModel from the local database or,
 * when the database reports -1, starts a server task whose result reaches onComplete. Both paths
 * end in setModel, which fills the pager and keeps the full list in mAllModels. Page changes run
 * setModelNamePrice, which copies the selected model into the fields that getBundleData packs for
 * navigation.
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

/**
 * New Car Model Search Screen
 * 
 */
public class NewCarModelSearchFragment extends Fragment implements IAsyncCaller, View.OnClickListener {

	/**
	 * Fragment TAG
	 */
	public static final String TAG = "NewCarSearchBrandFragment";

	private ViewPager pager;
	private TextView mTxtViewBrandName, mTxtViewModelName, mTxtViewPriceRange;
	private ImageView mImageViewBrand;
	private ModelImagePagerAdapter mImageAdapter;
	private Button btnLetsGo;
	private String mRating;
	private LinearLayout mLytPopularSpecsList;
	private DatabaseHandler db;

	/**
	 * Static, so all instances share them; onCreate reloads them from the shared preferences
	 * "brandName", "brandLinkRewrite" and "brandImage", and getModels and the search watcher read
	 * them.
	 */
	public static String brandLinkRewrite = "", brandImageUrl = "", brand = "";
	/**
	 * Selection state read by getBundleData; setModelNamePrice or navigateToSpecPage fill it, and
	 * variantLinkRewrite is only assigned in navigateToSpecPage.
	 */
	private String modelLinkRewrite, price, modelName, displayName, variantLinkRewrite, mModelImageUrl;
	/**
	 * Holds the list the pager currently shows, which a search replaces with the filtered matches.
	 */
	private CarModel mCarModel;
	/**
	 * Full list from the last setModel; searches always filter this list, never the filtered one
	 * in mCarModel.
	 */
	private List<CarModel> mAllModels;
	private ServerIntractorAsync serverIntractorAsync;

	/**
	 * These four values are passed unchanged to Utility.analyticsForLMS and stay 0 here.
	 */
	private int currentStatus = 0;
	private int followUpStatus = 0;
	private int updatedStatus = 0;
	private int lms_key = 0;

	private View rootView;

	@Override
	public void onStop() {
		// cancel(true) stops a model download still running when the fragment stops, and allows
		// interrupting its thread.
		if (serverIntractorAsync != null && serverIntractorAsync.getStatus() == AsyncTask.Status.RUNNING) {
			serverIntractorAsync.cancel(true);
		}
		super.onStop();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before onCreateView runs, so getModels has the brand; an empty name skips model
		// loading there.
		brand = Utility.getSharedPrefStringData(getActivity(), "brandName");
		brandLinkRewrite = Utility.getSharedPrefStringData(getActivity(), "brandLinkRewrite");
		brandImageUrl = Utility.getSharedPrefStringData(getActivity(), "brandImage");
		setHasOptionsMenu(true);

		db = DatabaseHandler.getInstance(getActivity());

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		try {
			rootView = inflater.inflate(R.layout.fragment_new_car_model_search, container, false);
			getViewsId(rootView);
			// Only sent when the network is available.
			sendGoogleAnalytics(Utility.getResourcesString(getActivity(), R.string.ga_Landing_NewCarModelSearchFragment));
			((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle(" " + getActivity().getResources().getString(R.string.specs));
			if (isAdded()) {
				// Without a stored brand name the pager stays empty and no request is made.
				if (brand != null && !brand.equals("")) {
					setBrand(brand);
					getModels(brand, brandLinkRewrite);
				}
			}
			return rootView;
		} catch (Exception exception) {
			exception.printStackTrace();
			return null;
		}

	}

	/**
	 * get the views id from layout.
	 * 
	 * @param rootView
	 */
	private void getViewsId(View rootView) {
		pager = (ViewPager) rootView.findViewById(R.id.pager);
		// The position indexes mCarModel's current list, which may be the filtered one.
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int pos) {

				setModelNamePrice(pos);

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		mTxtViewBrandName = (TextView) rootView.findViewById(R.id.txt_brand_name);
		mTxtViewModelName = (TextView) rootView.findViewById(R.id.txt_model_name);
		mTxtViewPriceRange = (TextView) rootView.findViewById(R.id.txt_price_range);
		mImageViewBrand = (ImageView) rootView.findViewById(R.id.img_brand_logo);
		btnLetsGo = (Button) rootView.findViewById(R.id.btn_letsgo);
		mLytPopularSpecsList = (LinearLayout) rootView.findViewById(R.id.popular_specs_list);
		btnLetsGo.setOnClickListener(this);
		final EditText medit_search_model = (EditText) rootView.findViewById(R.id.edit_search_model);

		medit_search_model.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Filtering needs a loaded list; an empty query matches every model, because
				// contains("") is true, and then getModels below reloads the list as well.
				if (mCarModel != null && mAllModels != null && mAllModels.size() > 0) {
					setModelForSearch(mCarModel, medit_search_model.getText().toString().trim());
				}
				if (TextUtils.isEmpty(medit_search_model.getText().toString())) {
					getModels(brand, brandLinkRewrite);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// The popular list does not depend on the brand and is filled as soon as the views are
		// bound.
		getPopularCarData();

	}

	/**
	 * It get popular car list from DB
	 */
	private void getPopularCarData() {
		final SpecificationDataSource dataSource = new SpecificationDataSource(getActivity());
		final ArrayList<SpecificationDBModel> specificationList = dataSource.selectTopSpecifications();
		setPopularCarData(specificationList);
	}

	/**
	 * It displays popular car data in linear layout
	 * 
	 * @param specificationList
	 */
	private void setPopularCarData(final ArrayList<SpecificationDBModel> specificationList) {
		// Clearing first keeps repeated calls from adding duplicate rows.
		mLytPopularSpecsList.removeAllViews();
		if (specificationList != null) {
			for (int i = 0; i < specificationList.size(); i++) {
				View v = getActivity().getLayoutInflater().inflate(R.layout.specs_popular_car_row, null, false);
				ImageView imageView = (ImageView) v.findViewById(R.id.img_model_image);
				TextView variantName = (TextView) v.findViewById(R.id.txt_variant_name);
				String variantImage = DBConstants.getVariantImageByVariantId(getActivity(), specificationList.get(i).getVariantId());
				Utility.loadImage(getActivity(), variantImage, imageView);
				// The row label is the variant id itself, not a display name.
				variantName.setText(specificationList.get(i).getVariantId());
				mLytPopularSpecsList.addView(v);
				// The click listener reads this index back to pick the entry from the captured
				// specificationList.
				v.setTag(i);
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						final int pos = (int) view.getTag();
						final SpecificationDBModel specificationModel = specificationList.get(pos);
						navigateToSpecPage(specificationModel);
					}
				});

			}
		}
	}

	/**
	 * Navigate to NewCarModelSpecs Screen
	 * 
	 * @param specificationModel
	 */
	private void navigateToSpecPage(final SpecificationDBModel specificationModel) {

		// Overwrites the pager selection, so getBundleData sends this variant's model; a
		// "variantId" extra is added afterwards.
		displayName = specificationModel.getDisplayName();
		modelName = specificationModel.getModelName();
		modelLinkRewrite = specificationModel.getModelLinkRewrtie();
		variantLinkRewrite = specificationModel.getVariantLinkRewrite();
		Bundle bundle = getBundleData();
		bundle.putString("variantId", specificationModel.getVariantId());
		Utility.navigateFragment(new NewCarModelSpecsFragment(), "NewCarModelSpecsFragment", bundle, getActivity());
	}

	private void setBrand(String brand) {
		mTxtViewBrandName.setText(brand);
		final BrandDataSource brandDataSource = new BrandDataSource(getActivity());
		final String brandImage = brandDataSource.getBrandImage(brand);
		// Falls back to ic_error when the database has no image for the brand.
		if (!Utility.isValueNullOrEmpty(brandImage)) {
			Utility.loadImage(getActivity(), brandImage, mImageViewBrand);
		} else {
			mImageViewBrand.setImageResource(R.drawable.ic_error);
		}
	}

	/**
	 * Make Async call to get the Car Models
	 * 
	 * @param brand
	 * @param brandLinkRWrite
	 */
	private void getModels(String brand, String brandLinkRWrite) {
		/*
		 * call function to check model count of particular brand
		 */
		final ModelDataSource modelDataSource = new ModelDataSource(getActivity());
		// Only -1 sends the request to the server; any other count, including 0, reads the
		// database, and an empty result makes setModel do nothing.
		final int modelCount = modelDataSource.getModelDataCountByBrand(brand);
		/*
		 * if the count is not -1 then get models of that brand from
		 * database
		 */
		if (modelCount != -1) {
			final ArrayList<CarModelDBModel> modelList = modelDataSource.selectAllModelsByBrand(brand);
			// Copies each database row into a CarModel, so both sources reach setModel in the same
			// shape.
			mCarModel = new CarModel();
			List<CarModel> store = new ArrayList<CarModel>();
			for (int i = 0; i < modelList.size(); i++) {
				CarModelDBModel carModelDBModel = modelList.get(i);
				CarModel carModel = new CarModel();
				carModel.setModelName(carModelDBModel.getModelName());
				carModel.setDisplayCarModelName(carModelDBModel.getDisplayModelName());
				carModel.setMinExShowRoomPrice(carModelDBModel.getMinExShowRoomPrice());
				carModel.setMaxExShowRoomPrice(carModelDBModel.getMaxExShowRoomPrice());
				carModel.setImageUrl(carModelDBModel.getImage());
				carModel.setBrand_link_rewrite(carModelDBModel.getBrand_link_rewrite());
				carModel.setModel_link_rewrite(carModelDBModel.getModel_link_rewrite());
				carModel.setRating(carModelDBModel.getRating());
				carModel.setIsOnorOffRoadPrice(carModelDBModel.getIsOnRoadPrice());
				store.add(carModel);
			}
			mCarModel.setModelList(store);

			setModel(mCarModel);
		} else {
			/*
			 * If the count is -1 then we make async call to get the model list
			 */
			final CarModelParser carModelParser = new CarModelParser();
			// Without an activity or a network nothing is requested and no message is shown.
			if (getActivity() != null && Utility.isNetworkAvailable(getActivity())) {
				// Shows the please_wait text while running; CarModelParser parses the response and
				// onComplete on this fragment receives it.
				serverIntractorAsync = new ServerIntractorAsync(getActivity(), getActivity().getResources().getString(R.string.please_wait), true,
						"https://www.autoportal.example//getIPhoneFeedsDispatchAction.do", ApiUtility.getAPIParamsForCarModelsList(brand, brandLinkRWrite), ApiUtility.REQUEST_TYPE_2, this,
						carModelParser);

				Utility.execute(serverIntractorAsync);
			}
		}

	}

	/**
	 * On Completion Listener
	 * 
	 * @param object
	 */
	@Override
	public void onComplete(Model object) {
		// A null result is ignored. A false status shows the server's message. A success with no
		// models clears modelName and modelLinkRewrite and shows no_model.
		if (object != null) {
			if (object.isStatus()) {
				if (object instanceof CarModel) {
					mCarModel = (CarModel) object;
					if (mCarModel.getModelList() != null && mCarModel.getModelList().size() > 0) {
						setModel(mCarModel);
					} else {
						modelName = "";
						modelLinkRewrite = "";
						Utility.showToastMessage(getActivity(), getActivity().getResources().getString(R.string.no_model));
					}

				}
			} else {
				String msg = object.getMessage();
				Utility.showToastMessage(getActivity(), msg);
			}
		}

	}

	private void setModel(CarModel object) {

		if (object != null) {
			if (object.getModelList() != null) {
				List<CarModel> modelList = object.getModelList();
				if (modelList != null && modelList.size() > 0) {
					final List<String> imageList = new ArrayList<String>();
					for (int i = 0; i < modelList.size(); i++) {
						imageList.add(modelList.get(i).getImageUrl());
					}
					// Builds the pager only when there is at least one model; an empty list leaves
					// the previous pager untouched.
					mImageAdapter = new ModelImagePagerAdapter(getActivity(), imageList, this, TAG);
					pager.setAdapter(mImageAdapter);

					pager.setPageTransformer(true, new ZoomOutPageTransformer());
					pager.setCurrentItem(0);
					// Shares the list object with mCarModel until a search gives mCarModel a new
					// list, which keeps the full list intact.
					mAllModels = modelList;
					setModelNamePrice(0);
					btnLetsGo.setEnabled(true);
				}
			}
		}
	}

	private void setModelNamePrice(int pos) {
		final List<CarModel> carModelList = mCarModel.getModelList();
		displayName = carModelList.get(pos).getDisplayCarModelName();
		modelName = carModelList.get(pos).getModelName();
		modelLinkRewrite = carModelList.get(pos).getModel_link_rewrite();
		// "0" shows "N/A". A formatted price containing commas gets them replaced by dots and no
		// prefix; any other gets "Rs. " in front, so a formatted "a,b" becomes "a.b" and "ab"
		// becomes "Rs. ab".
		if (carModelList.get(pos).getMinExShowRoomPrice().equals("0")) {
			price = "N/A";
		} else if (Utility.covertWordToPrice(carModelList.get(pos).getMinExShowRoomPrice()).contains(",")) {
			price = Utility.covertWordToPrice(carModelList.get(pos).getMinExShowRoomPrice()).replace(",", ".");
		} else {
			price = "Rs. " + Utility.covertWordToPrice(carModelList.get(pos).getMinExShowRoomPrice());
		}

		mRating = carModelList.get(pos).getRating();
		mTxtViewModelName.setText(displayName);
		boolean isOnOrOffRoadPriceNeeded = false;
		// Flag value 1 picks the on-road label; every other value picks the ex-showroom label.
		if (carModelList.get(pos).getIsOnorOffRoadPrice() == 1) {
			isOnOrOffRoadPriceNeeded = true;
		}
		if (isOnOrOffRoadPriceNeeded) {
			mTxtViewPriceRange.setText(getActivity().getResources().getString(R.string.ex_showroom_starting_price_on_road_string) + " " + price + Constants.ASTERISK_SUFFIX);
		} else {
			mTxtViewPriceRange.setText(getActivity().getResources().getString(R.string.ex_showroom_starting_price) + " " + price + Constants.ASTERISK_SUFFIX);
		}
		mModelImageUrl = carModelList.get(pos).getImageUrl();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_letsgo:
			getCarModelSpecificationDeatils();
			// Logged on every button press, whether or not navigation happened.
			Utility.analyticsForLMS(getActivity(), String.valueOf(Constants.AN_SPEC_VIEW), currentStatus, followUpStatus, updatedStatus, lms_key);
			break;
		}

	}

	/**
	 * Opens the {@link NewCarModelSpecsFragment} screen, or shows the no
	 * internet dialog when there is no model data or no network.
	 */
	private void getCarModelSpecificationDeatils() {
		// A null mCarModel, meaning no models were loaded, also shows the no-internet dialog.
		if (mCarModel == null || !Utility.isNetworkAvailable(getActivity())) {

			Utility.showSettingDialog(getActivity(), Utility.getResourcesString(getActivity(), R.string.no_internet_msg),
					Utility.getResourcesString(getActivity(), R.string.no_internet_title), 1).show();
		} else {
			Utility.navigateFragment(new NewCarModelSpecsFragment(), "NewCarModelSpecsFragment", getBundleData(), getActivity());
		}
	}

	/**
	 * To bundle data
	 * 
	 * @return
	 */
	private Bundle getBundleData() {
		Bundle bundle = new Bundle();
		// A null or empty image URL is sent as "".
		if (!Utility.isValueNullOrEmpty(mModelImageUrl)) {
			bundle.putString("imageUrl", mModelImageUrl);
		} else {
			bundle.putString("imageUrl", "");
		}
		bundle.putString("displayName", displayName);
		bundle.putString("modelName", modelName);
		bundle.putString("modelLinkRewrite", modelLinkRewrite);
		// Brand values come from shared preferences again, not from the static fields.
		bundle.putString("oem", Utility.getSharedPrefStringData(getActivity(), "brandName"));
		bundle.putString("oemLinkRewrite", Utility.getSharedPrefStringData(getActivity(), "brandLinkRewrite"));
		bundle.putString("modelPrice", price);
		bundle.putString("rating", mRating);
		bundle.putString("variantLinkRewrite", variantLinkRewrite);
		return bundle;
	}

	// set the magnify image.
	public void setCurrentImage(int pos) {
		// mImageAdapter must already exist, created by setModel or setModelForSearch.
		pager.setPageTransformer(true, new ZoomOutPageTransformer());
		pager.setCurrentItem(pos);
		mImageAdapter.notifyDataSetChanged();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clearing first drops items left by the previously shown fragment before this menu is
		// added.
		menu.clear();
		inflater.inflate(R.menu.landing_screen_main, menu);

	}

	/**
	 * This method is used to send google analytics.
	 * 
	 * @param screenName
	 */
	private void sendGoogleAnalytics(final String screenName) {
		if (Utility.isNetworkAvailable(getActivity())) {
			GoogleAnalyticUtil.sendScreen(getActivity(), screenName);

		}

	}

	/**
	 * Matches by case-insensitive substring on getModelName, not the display name: a query "CI"
	 * keeps every model whose name contains "ci".
	 */
	private void setModelForSearch(CarModel object, String car_name) {

		List<CarModel> store = new ArrayList<CarModel>();
		if (object != null) {
			if (object.getModelList() != null) {
				List<CarModel> modelList = mAllModels;
				if (modelList != null && modelList.size() > 0) {
					final List<String> imageList = new ArrayList<String>();
					for (int i = 0; i < modelList.size(); i++) {
						if (modelList.get(i).getModelName().toLowerCase().contains(car_name.toLowerCase())) {
							imageList.add(modelList.get(i).getImageUrl());
							CarModel carModel = new CarModel();
							carModel.setModelName(modelList.get(i).getModelName());
							carModel.setDisplayCarModelName(modelList.get(i).getDisplayCarModelName());
							carModel.setMinExShowRoomPrice(modelList.get(i).getMinExShowRoomPrice());
							carModel.setMaxExShowRoomPrice(modelList.get(i).getMaxExShowRoomPrice());
							carModel.setBrand_link_rewrite(modelList.get(i).getBrand_link_rewrite());
							carModel.setModel_link_rewrite(modelList.get(i).getModel_link_rewrite());
							carModel.setRating(modelList.get(i).getRating());
							carModel.setImageUrl(modelList.get(i).getImageUrl());
							carModel.setIsOnorOffRoadPrice(modelList.get(i).getIsOnorOffRoadPrice());
							store.add(carModel);
						}

					}
					// This replaces the list in mCarModel with the filtered one. The next
					// keystroke filters the full list kept in mAllModels again. Clearing the box
					// reloads the full list through getModels.
					mCarModel.setModelList(store);
					mImageAdapter = new ModelImagePagerAdapter(getActivity(), imageList, this, TAG);
					pager.setAdapter(mImageAdapter);
					pager.setPageTransformer(true, new ZoomOutPageTransformer());

					// With two or more matches the pager opens on the second page. With exactly
					// one it opens on page 0 and refreshes the labels directly.
					if (imageList.size() > 1) {
						pager.setCurrentItem(1);
					} else {
						pager.setCurrentItem(0);
						if (imageList.size() == 1) {
							setModelNamePrice(0);
						}
					}

					// With no matches the labels are cleared and the button is disabled; the
					// earlier selection fields stay as they were.
					if (imageList.size() == 0) {

						mTxtViewModelName.setText("");
						mTxtViewPriceRange.setText("");
						btnLetsGo.setEnabled(false);
					} else {
						btnLetsGo.setEnabled(true);
					}

					pager.invalidate();
					mImageAdapter.notifyDataSetChanged();
				}
			}
		}
	}

}
