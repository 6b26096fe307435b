/*
 * Shows a swipeable pager of car model images for the brand saved in shared preferences, with the
 * selected model's name and starting price below it, and opens a price quote screen for the chosen
 * model. Models come from the local model table when it reports a count other than -1 for the
 * brand, and otherwise from a server request whose parsed CarModel arrives in onComplete. Both
 * paths end in setModel, which keeps the loaded list in mAllModels and builds the pager from the
 * image URLs. Page changes call setModelNamePrice, which fills the labels and the fields that
 * getBundleData later copies into the navigation bundle. The search box filters mAllModels into a
 * new list on mCarModel, so mCarModel's list is the one the pager positions index into while
 * mAllModels keeps the last full load.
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
import com.galtenex.lmsapp.db.ModelDataSource;
import com.galtenex.lmsapp.model.CarModel;
import com.galtenex.lmsapp.model.CarModelDBModel;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.parser.CarModelParser;
import com.galtenex.lmsapp.util.Constants;
import com.galtenex.lmsapp.util.GoogleAnalyticUtil;
import com.galtenex.lmsapp.util.Utility;

import java.util.ArrayList;
import java.util.List;

/*
 *  deal with model image  list . models is searchable
 * */

public class PriceQuoteModelsListFragment extends Fragment implements IAsyncCaller, View.OnClickListener {
    public static final String TAG = PriceQuoteModelsListFragment.class.getSimpleName();
    // [START define_variables]
    private View rootView;
    /**
     * Static, so every instance shares these values. onCreate reloads them from shared
     * preferences, and onCreateView and the search watcher read them to load models.
     */
    public static String brand = "", brandImageUrl = "", brandLinkRewrite = "";
    /**
     * Rebuilt whenever the shown list changes. It is null until setModel or a search has run, and
     * setCurrentImage relies on it.
     */
    private ModelImagePagerAdapter mImageAdapter;
    /**
     * Kept only so onStop can cancel a request that is still running.
     */
    private ServerIntractorAsync serverIntractorAsync;
    /**
     * Holds the list now behind the pager. A pager position is used directly as an index into its
     * model list.
     */
    private CarModel mCarModel;
    /**
     * Refers to the list object from the last setModel call. Search never changes this list; it
     * gives mCarModel a new filtered list instead.
     */
    private List<CarModel> mAllModels;
    /**
     * Filled for the current page by setModelNamePrice. onComplete clears both to empty strings
     * when the server returns no models.
     */
    private String modelName, modelLinkRewrite;

    private String displayName;
    /**
     * Text of the form "Rs. " followed by the converted minimum ex-showroom price. It is sent on
     * as "modelPrice".
     */
    private String price;
    private String mRating;

    private ViewPager pager;
    private TextView mTxtViewBrandName;
    private TextView mTxtViewModelName;
    private TextView mTxtViewPriceRange;
    private ImageView mImageViewBrand;
    private Button btnLetsGo;
    private String mModelImageUrl;

    private LinearLayout mLytPopularSpecsList;
    private TextView txt_popular_car_header;
    /**
     * These four values go to analyticsForLMS unchanged, and nothing in this class reassigns them
     * after they are declared.
     */
    private int currentStatus = 0;
    private int followUpStatus = 0;
    private int updatedStatus = 0;
    private int lms_key = 0;
    /**
     * Sent in the bundle as "LeadId". It stays -1 because nothing here sets it.
     */
    private int LeadId = -1;

    public PriceQuoteModelsListFragment() {
        // Required empty public constructor

    }

    // [END define_variables]

    @Override
    public void onStop() {
        // Only a task that is RUNNING is cancelled. A pending or finished task is left alone, and
        // a running request does not outlive the hidden screen.
        if (serverIntractorAsync != null && serverIntractorAsync.getStatus() == AsyncTask.Status.RUNNING) {
            serverIntractorAsync.cancel(true);
        }
        super.onStop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The statics are read again on each create. A brand chosen since the last instance
        // therefore replaces the earlier values.
        brand = Utility.getSharedPrefStringData(getActivity(), "brandName");
        brandImageUrl = Utility.getSharedPrefStringData(getActivity(), "brandImage");
        brandLinkRewrite = Utility.getSharedPrefStringData(getActivity(), "brandLinkRewrite");
        // Without this call the framework never calls onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Any exception during setup is printed and null is returned, which leaves the fragment
        // with no view.
        try {
            rootView = inflater.inflate(R.layout.fragment_new_car_model_search, container, false);

            getViewsId(rootView);
            ActionBarHomeActivity.From = "fromLandingPage";

            sendGoogleAnalytics(Utility.getResourcesString(getActivity(),
                    R.string.ga_Landing_PriceQuoteModelsList));

            ((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle(" "
                    + getActivity().getResources().getString(R.string.price_quote));

            // If the stored brand is null or empty, nothing is loaded. The pager stays empty and
            // the labels stay unset.
            if (isAdded()) {
                if (brand != null && !brand.equals("")) {
                    setBrand(brand);
                    getModels(brand, brandLinkRewrite);
                }
            }

            return rootView;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void getViewsId(View rootView) {

        pager = (ViewPager) rootView.findViewById(R.id.pager);
        // Every page change refreshes the labels and the fields used for the bundle. The button
        // then always acts on the page in view.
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
        btnLetsGo.setText(Utility.getResourcesString(getActivity(), R.string.view_price_quotes));

        mLytPopularSpecsList = (LinearLayout) rootView.findViewById(R.id.popular_specs_list);
        txt_popular_car_header = (TextView) rootView.findViewById(R.id.txt_popular_car_header);

        // The popular header and list are hidden here and never filled in this class.
        txt_popular_car_header.setVisibility(View.GONE);
        mLytPopularSpecsList.setVisibility(View.GONE);
        btnLetsGo.setOnClickListener(this);

        final EditText medit_search_model = (EditText) rootView.findViewById(R.id.edit_search_model);
        medit_search_model.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Filtering runs once a list has loaded, and always starts from the full list in
                // mAllModels, so deleting characters brings earlier matches back.
                if (mCarModel != null && mAllModels != null && mAllModels.size() > 0) {
                    setModelForSearch(mCarModel, medit_search_model.getText().toString().trim());
                }

                // Clearing the box reloads from scratch. The filter above has already run with an
                // empty query, and every name contains "", so all models are shown. getModels then
                // rebuilds mCarModel from the table or starts a new server request.
                if (TextUtils.isEmpty(medit_search_model.getText().toString())) {
                    getModels(brand, brandLinkRewrite);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {


            }
        });

    }

    // [START set_brand_details]
    private void setBrand(String brand) {
        // The local brandImageUrl shadows the static field. The logo therefore comes from the
        // brand table lookup by name, not from the "brandImage" preference.
        mTxtViewBrandName.setText(brand);
        String brandImageUrl;
        BrandDataSource brandDataSource = new BrandDataSource(getActivity());
        brandImageUrl = brandDataSource.getBrandImage(brand);
        if (!Utility.isValueNullOrEmpty(brandImageUrl)) {
            Utility.loadImage(getActivity(), brandImageUrl, mImageViewBrand);
        } else {
            // A missing or empty URL shows the error drawable instead of leaving the previous
            // logo.
            mImageViewBrand.setImageResource(R.drawable.ic_error);
        }
    }
    // [END set_brand_details]

    // [START get_models]
    private void getModels(String brandName, String brandLinkRewrite) {

        ModelDataSource modelDataSource = new ModelDataSource(getActivity());

        // Any count other than -1 counts as local data, including 0. With 0 rows setModel gets an
        // empty list and leaves the pager as it was.
        if (!(modelDataSource.getModelDataCountByBrand(brandName) == -1)) {

            ArrayList<CarModelDBModel> carModelDBList = modelDataSource
                    .selectAllModelsByBrand(brandName);

            mCarModel = new CarModel();
            List<CarModel> carModelList = new ArrayList<>();

            // Each database row is copied field by field into a new CarModel. The pager and search
            // code then work on one type whatever the source.
            for (int i = 0; i < carModelDBList.size(); i++) {
                CarModelDBModel carModelDB = carModelDBList.get(i);
                CarModel carModel = new CarModel();
                carModel.setModelName(carModelDB.getModelName());
                carModel.setDisplayCarModelName(carModelDB.getDisplayModelName());
                carModel.setMinExShowRoomPrice(carModelDB.getMinExShowRoomPrice());
                carModel.setMaxExShowRoomPrice(carModelDB.getMaxExShowRoomPrice());
                carModel.setImageUrl(carModelDB.getImage());
                carModel.setRating(carModelDB.getRating());
                carModel.setModel_link_rewrite(carModelDB.getModel_link_rewrite());
                carModel.setBrand_link_rewrite(carModelDB.getBrand_link_rewrite());
                carModel.setIsOnorOffRoadPrice(carModelDB.getIsOnRoadPrice());
                carModelList.add(carModel);
            }
            mCarModel.setModelList(carModelList);

            setModel(mCarModel);

        } else {
            // The parser turns the response into a CarModel, which comes back through onComplete
            // because this fragment is passed as the caller.
            CarModelParser carModelParser = new CarModelParser();

            // With no activity or no network, nothing is requested and no message is shown.
            if (getActivity() != null && Utility.isNetworkAvailable(getActivity())) {
                serverIntractorAsync = new ServerIntractorAsync(getActivity(), getActivity().getResources()
                        .getString(R.string.please_wait), true,
                        "https://www.carportal.example//getIPhoneFeedsDispatchAction.do",
                        ApiUtility.getAPIParamsForCarModelsList(brandName, brandLinkRewrite),
                        ApiUtility.REQUEST_TYPE_2, this, carModelParser);
                Utility.execute(serverIntractorAsync);
            }
        }
    }

    // [END get_models]

    // Recieve data Coming from Caller API
    @Override
    public void onComplete(Model object) {
        // A null result is ignored. A false status shows the server's message. A true status that
        // is not a CarModel does nothing.
        if (object != null) {
            if (object.isStatus()) {
                if (object instanceof CarModel) {
                    mCarModel = (CarModel) object;
                    // An empty or missing list clears the model name and link and shows a toast.
                    // The pager keeps whatever it showed before.
                    if (mCarModel.getModelList() != null && mCarModel.getModelList().size() > 0) {
                        setModel(mCarModel);
                    } else {
                        modelName = "";
                        modelLinkRewrite = "";
                        Utility.showToastMessage(
                                getActivity(),
                                getActivity().getResources().getString(
                                        R.string.no_model));
                    }
                }
            } else {

                String message = object.getMessage();
                Utility.showToastMessage(getActivity(), message);

            }
        }
    }

    /**
     * mAllModels points to the same list object as carModel. Filtering later replaces mCarModel's
     * list instead of changing this one, so the full set survives.
     */
    private void setModel(CarModel carModel) {
        if (carModel != null && carModel.getModelList() != null) {
            List<CarModel> list = carModel.getModelList();
            mAllModels = list;
            if (list != null && list.size() > 0) {
                List<String> stringList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    stringList.add(list.get(i).getImageUrl());
                }


                // The adapter gets only the image URLs. Page i shows the image of model i, which
                // keeps the positions in step with mCarModel's list.
                mImageAdapter = new ModelImagePagerAdapter(getActivity(), stringList, this, "PriceQuoteModelsListFragment");
                pager.setAdapter(mImageAdapter);
                pager.setPageTransformer(true,
                        new ZoomOutPageTransformer());

                // setModelNamePrice is called here directly. Choosing the page that is already
                // current may not fire onPageSelected, and the labels would then stay empty.
                pager.setCurrentItem(0);
                setModelNamePrice(0);
                // This turns the button back on after a search with no matches disabled it.
                btnLetsGo.setEnabled(true);
            }
        }
    }

    private void setModelNamePrice(int pos) {

        // This reads mCarModel's current list, which may be filtered, so pos must be a valid index
        // into it.
        List<CarModel> list = mCarModel.getModelList();

        displayName = list.get(pos).getDisplayCarModelName();
        modelName = list.get(pos).getModelName();
        modelLinkRewrite = list.get(pos).getModel_link_rewrite();
        // Only the minimum price is shown. The maximum is stored on the model but not used here.
        price = "Rs. "
                + Utility.covertWordToPrice(list.get(pos)
                .getMinExShowRoomPrice());
        mRating = list.get(pos).getRating();

        mTxtViewModelName.setText(displayName);
        mModelImageUrl = list.get(pos).getImageUrl();

        boolean isOnRoad = false;
        // A flag of exactly 1 picks the on-road label. Any other value, such as 0, picks the plain
        // ex-showroom label.
        if (list.get(pos).getIsOnorOffRoadPrice() == 1) {
            isOnRoad = true;
        }


        if (isOnRoad) {
            mTxtViewPriceRange.setText(getActivity().getResources()
                    .getString(R.string.ex_showroom_starting_price_on_road_string)
                    + " " + price + Constants.ASTERISK_SUFFIX);
        } else {
            mTxtViewPriceRange.setText(getActivity().getResources()
                    .getString(R.string.ex_showroom_starting_price)
                    + " " + price + Constants.ASTERISK_SUFFIX);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the button is handled. Its analytics event is sent even when
            // getCarModelSpecificationDeatils navigates nowhere.
            case R.id.btn_letsgo:

                getCarModelSpecificationDeatils();


                Utility.analyticsForLMS(getActivity(), String.valueOf(Constants.AN_PQ_STARTED), currentStatus, followUpStatus, updatedStatus, lms_key);
                break;
        }
    }

    // [START get_model_details]
    private void getCarModelSpecificationDeatils() {
        // With no loaded model or no network the click does nothing and gives no feedback.
        if (mCarModel != null) {
            if (Utility.isNetworkAvailable(getActivity())) {

                Bundle modelBundle = getBundleData();
                PriceQuoteFrgament priceQuoteFragment = new PriceQuoteFrgament();
                String tagName = "PriceQuoteFrgament";
                // The bundle describes the page in view when the button was pressed. The next
                // screen tells where it came from by the "from" value.
                Utility.navigateFragment(priceQuoteFragment, tagName, modelBundle, getActivity());

            }
        }
    }
    // [END get_model_details]

    private Bundle getBundleData() {
        Bundle modelBundle = new Bundle();
        // A null or empty image URL is sent as "". The receiver therefore always finds a string
        // under "imageUrl".
        if (!Utility.isValueNullOrEmpty(mModelImageUrl)) {
            modelBundle.putString("imageUrl", mModelImageUrl);
        } else {
            modelBundle.putString("imageUrl", "");
        }
        modelBundle.putString("displayName", displayName);
        modelBundle.putString("modelName", modelName);
        modelBundle.putString("modelLinkRewrite", modelLinkRewrite);
        // The brand name and link are read again from shared preferences rather than taken from
        // the static fields.
        modelBundle.putString("brandName", Utility.getSharedPrefStringData(
                getActivity(), "brandName"));
        modelBundle.putString("oemLinkRewrite", Utility.getSharedPrefStringData(
                getActivity(), "brandLinkRewrite"));
        modelBundle.putString("modelPrice", price);
        modelBundle.putString("rating", mRating);
        modelBundle.putString("from",
                PriceQuoteModelsListFragment.class.getSimpleName());
        modelBundle.putInt("LeadId", LeadId);

        // Building the bundle also saves the model link and image URL to shared preferences. Each
        // call to this method has that side effect.
        Utility.setSharedPrefStringData(getActivity(), Constants.MODEL_LINK, modelLinkRewrite);
        Utility.setSharedPrefStringData(getActivity(), Constants.MODEL_IMAGE_URL, mModelImageUrl);

        return modelBundle;
    }

    /**
     * Jumps the pager to page i. pager and mImageAdapter must already be set, so this only works
     * after a list has loaded, and i should be below the adapter's page count.
     */
    public void setCurrentImage(int i) {
        pager.setPageTransformer(true, new ZoomOutPageTransformer());
        pager.setCurrentItem(i);
        mImageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        menu.clear();
        // The menu is cleared first so the landing menu replaces the existing items instead of
        // adding to them.
        inflater.inflate(R.menu.landing_screen_main, menu);
    }

    /**************************************************************************************************************************
     * sendGoogleAnalytics
     *
     * @param screenName Name of the Screen Google Analytics
     */
    private void sendGoogleAnalytics(String screenName) {
        // The screen view is sent only when a network is available. Otherwise it is dropped and
        // not queued.
        if (Utility.isNetworkAvailable(getActivity())) {
            Utility.showLog(" sendGoogleAnalytics ", "Invoked");
            GoogleAnalyticUtil.sendScreen(getActivity(), screenName);
        }
    }

    /**
     * Keeps models whose model name (not display name) contains the query, ignoring case, and
     * replaces mCarModel's list with the matches. Each keystroke filters the full list kept in
     * mAllModels. For example, with Amaze, City and Jazz, typing "a" keeps Amaze and Jazz.
     */
    private void setModelForSearch(CarModel carModel, String modelName) {
        List<CarModel> list = new ArrayList<>();
        if (carModel != null && carModel.getModelList() != null) {
            List<CarModel> carModels = mAllModels;
            if (carModels != null && carModels.size() > 0) {
                List<String> stringList = new ArrayList<>();
                for (int i = 0; i < carModels.size(); i++) {
                    if (carModels.get(i).getModelName().toLowerCase().contains(modelName.toLowerCase())) {
                        stringList.add(carModels.get(i).getImageUrl());
                        // Matches are copied into new CarModel objects rather than reused. The
                        // filtered list and mAllModels therefore share no items.
                        CarModel model = new CarModel();
                        model.setModelName(carModels.get(i).getModelName());
                        model.setDisplayCarModelName(carModels.get(i).getDisplayCarModelName());
                        model.setMinExShowRoomPrice(carModels.get(i).getMinExShowRoomPrice());
                        model.setMaxExShowRoomPrice(carModels.get(i).getMaxExShowRoomPrice());
                        model.setBrand_link_rewrite(carModels.get(i).getBrand_link_rewrite());
                        model.setModel_link_rewrite(carModels.get(i).getModel_link_rewrite());
                        model.setRating(carModels.get(i).getRating());
                        model.setImageUrl(carModels.get(i).getImageUrl());
                        model.setIsOnorOffRoadPrice(carModels.get(i).getIsOnorOffRoadPrice());
                        list.add(model);
                    }
                }

                // Only mCarModel's list is replaced. mAllModels keeps the full set, so later
                // searches still start from all models.
                mCarModel.setModelList(list);

                // The pager gets a new adapter on each keystroke, built from the matching image
                // URLs in list order.
                mImageAdapter = new ModelImagePagerAdapter(getActivity(), stringList, this, "PriceQuoteModelsListFragment");
                pager.setAdapter(mImageAdapter);
                pager.setPageTransformer(true, new ZoomOutPageTransformer());


                // With two or more matches the pager opens on the second one, otherwise on the
                // first. In the "a" example that is Jazz. With one match the labels are filled in
                // directly, since no page-change event may fire.
                if (stringList.size() > 1) {
                    pager.setCurrentItem(1);
                } else {
                    pager.setCurrentItem(0);
                    if (stringList.size() == 1) {
                        setModelNamePrice(0);
                    }
                }

                // With no matches the labels are blanked and the button is disabled. Otherwise the
                // fields from the last selected model would still be sent on a click.
                if (stringList.size() == 0) {
                    mTxtViewModelName.setText("");
                    mTxtViewPriceRange.setText("");
                    btnLetsGo.setEnabled(false);
                } else {
                    btnLetsGo.setEnabled(true);
                }

                // The pager is redrawn and the new adapter is told its data changed, so the
                // filtered pages appear at once.
                pager.invalidate();
                mImageAdapter.notifyDataSetChanged();

            }
        }
    }
}
