/*
 * Lets a dealer pick a car brand from a swipeable image pager and a city, then registers the
 * dealer with the server. Brands come from the local brand table when it reports a count other
 * than -1, and from the network otherwise. The city list is fetched only when no city arrived with
 * the launch intent, and choosing a city goes through CitysListActivity and back. Every network
 * reply lands in onComplete, which chains the steps: confirming a brand requests its models, the
 * models replace that brand's local rows, then the user is created and a successful reply is
 * stored in shared preferences before the home screen opens.
 */
package com.galtenex.lmsapp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import api.ApiUtility;

import com.galtenex.lmsapp.adapter.ModelImagePagerAdapter;
import com.galtenex.lmsapp.animation.ZoomOutPageTransformer;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.asynctask.ServerIntractorAsync;
import com.galtenex.lmsapp.customview.CustomProgressDialog;
import com.galtenex.lmsapp.db.BrandDataSource;
import com.galtenex.lmsapp.db.ModelDataSource;
import com.galtenex.lmsapp.model.CarBrand;
import com.galtenex.lmsapp.model.CarBrandDBModel;
import com.galtenex.lmsapp.model.CarModel;
import com.galtenex.lmsapp.model.CarModelDBModel;
import com.galtenex.lmsapp.model.CitiesModel;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.model.UserIdModel;
import com.galtenex.lmsapp.parser.CarBrandParser;
import com.galtenex.lmsapp.parser.CarModelParser;
import com.galtenex.lmsapp.parser.CitiesParser;
import com.galtenex.lmsapp.parser.UserIdParser;
import com.galtenex.lmsapp.util.APIConstants;
import com.galtenex.lmsapp.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * CarBrandsActivity shows the Car Brands.
 * We have to call API for get car models by brand and save the data in local db.
 * Also creates the user by mobile number once the models are saved.
 *
 */

public class CarBrandsActivity extends Activity implements IAsyncCaller, View.OnClickListener  {

    public static final String TAG = "CarBrandsActivity";
    private ViewPager pager;
    private CarBrand mCarBrand;
    private CarModel mCarModel;
    /**
     * Index of the pager page now shown. onClick reads the brand at this index, so it must stay
     * within the brand list's bounds.
     */
    private int mPosition = 0;
    private TextView mTxtBrandName;
    private Button mBtnSubmit;
    private RelativeLayout layout_city;
    private ModelImagePagerAdapter mImageAdapter;
    private UserIdModel mUserIdModel;
    private List<String> cityList;
    private List<String> cityLinkRewriteList;
    private String mDealerMobileNo;
    /**
     * Set when OK is pressed and read later by the background save to delete and tag this brand's
     * model rows.
     */
    private String mSelectedBrand;
    /**
     * Page to open on once brands load. It is carried to the city list and back so the user
     * returns to the same brand.
     */
    private int mSelectedBrandPosition;
    private String mSelectedCity;
    private String mSelectedCityLinkRewrite;
    /**
     * True once the chosen brand was written to preferences; saveToSharedPref opens the home
     * screen only when it is set.
     */
    private boolean mIsBrandSaved;

    private CitiesModel mCitiesModel;
    private TextView txt_all_india_city;
    /**
     * Shown while the models are written locally; onComplete dismisses it on every reply.
     */
    private CustomProgressDialog mCustomProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_brands);
        Intent mIntent = getIntent();
        if(mIntent != null) {
            mDealerMobileNo = mIntent.getStringExtra("dealer_mobileNo");
            mSelectedCity = mIntent.getStringExtra("city");
            mSelectedCityLinkRewrite = mIntent.getStringExtra("cityLinkRewrite");
            // The extras replace these empty lists, so both end up null when the intent carries no
            // lists; showCityList checks for null before using them.
            cityList = new ArrayList<String>();
            cityList = mIntent.getStringArrayListExtra("cityList");
            cityLinkRewriteList = new ArrayList<String>();
            cityLinkRewriteList = mIntent.getStringArrayListExtra("cityLinkRewriteList");
            // Defaults to page 0 when the extra is absent.
            mSelectedBrandPosition = mIntent.getIntExtra("selected_brand_position", 0);
        }
        mCustomProgressDialog = new CustomProgressDialog(this);
        initUi();
        // Without a city from the intent the cities are fetched, and their reply puts placeholder
        // text where the city would show.
        if(Utility.isValueNullOrEmpty(mSelectedCity)) {
            getCitiesFromAPI();
        } else {
            txt_all_india_city.setText(mSelectedCity);
        }
        // Runs after initUi because setBrandsData needs the pager and the brand label.
        getBrands();
    }

    /** Initialize UI component declared in Layout */
    private void initUi() {
        mTxtBrandName = (TextView) findViewById(R.id.txt_brand_name);
        pager = (ViewPager) findViewById(R.id.pager);
        mBtnSubmit = (Button) findViewById(R.id.bt_ok);
        mBtnSubmit.setOnClickListener(this);
        txt_all_india_city = (TextView) findViewById(R.id.txt_all_india_city);
        layout_city = (RelativeLayout) findViewById(R.id.layout_city);
        layout_city.setOnClickListener(this);
        // Keeps the label and mPosition in step with the page the user swipes to.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int pos) {
                setBrandName(pos);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /** Set Brand Name on Page Change */
    private void setBrandName(int pos) {
        // pos must be a valid index into the loaded brand list; a start position from the intent
        // beyond the list would throw here.
        mTxtBrandName.setText(mCarBrand.getBrandList().get(pos).getName());
        mPosition = pos;
    }

    /**
     * Check here locally brand is available or not. If its not available then
     * we are calling API for get brands or get locally.
     */
    private void getBrands() {
        BrandDataSource mBrandDataSource = new BrandDataSource(CarBrandsActivity.this);
        int brandDbCount = mBrandDataSource.getBrandDataCount();
        // Any count other than -1 counts as local data, and the brands are rebuilt from the table;
        // with a count of 0 the list is empty and setBrandsData leaves the pager blank. A count of
        // -1 starts the network request, whose CarBrand reply reaches onComplete.
        if (brandDbCount != -1) {
            ArrayList<CarBrandDBModel> brandList = mBrandDataSource.selectAll();
            mCarBrand = new CarBrand();
            List<CarBrand> list = new ArrayList<>();
            CarBrandDBModel mCarBrandDBModel;
            CarBrand carBrand;
            // Copies name, image and link rewrite from each row in table order, so page i is row
            // i.
            for (int brandItr = 0; brandItr < brandList.size(); brandItr++) {
                mCarBrandDBModel = brandList.get(brandItr);
                carBrand = new CarBrand();
                carBrand.setName(mCarBrandDBModel.getName());
                carBrand.setImageUrl(mCarBrandDBModel.getImage());
                carBrand.setLink_rewrite(mCarBrandDBModel.getLink_rewrite());
                list.add(carBrand);
            }
            mCarBrand.setBrandList(list);
            setBrandsData(mCarBrand);
        } else {
            CarBrandParser mCarBrandParser = new CarBrandParser();
            Utility.execute(new ServerIntractorAsync(CarBrandsActivity.this, getResources().getString(R.string.please_wait), true, "https://www.portal.example//getIPhoneFeedsDispatchAction.do", ApiUtility.getAPIParamsForOEMList(), ApiUtility.REQUEST_TYPE_2, CarBrandsActivity.this, mCarBrandParser));
        }
    }

    /** Shows the brand images in the pager and selects the current brand */
    private void setBrandsData(CarBrand mCarBrand) {
        if (mCarBrand != null) {
            // An empty or missing list leaves the pager without an adapter.
            if (mCarBrand.getBrandList() != null && mCarBrand.getBrandList().size() > 0 ) {
                mImageAdapter = new ModelImagePagerAdapter(CarBrandsActivity.this, getBrandImages(mCarBrand.getBrandList()), null, "CarBrandsActivity");
                pager.setAdapter(mImageAdapter);
                pager.setPageTransformer(true, new ZoomOutPageTransformer());
                pager.setCurrentItem(mSelectedBrandPosition);
                // Called directly so the label and mPosition are right even when the page does not
                // change, as when the position is 0.
                setBrandName(mSelectedBrandPosition);
            }
        }
    }

    /** Get List of Brand Image */
    private List<String> getBrandImages(List<CarBrand> listCarBrands) {
        int count = listCarBrands.size();
        List<String> listImage = new ArrayList<>();
        for (int actionCounter = 0; actionCounter < count; actionCounter++) {
            // Image URLs in brand order, so adapter page i shows brand i.
            listImage.add(listCarBrands.get(actionCounter).getImageUrl());
        }
        return listImage;
    }

    /** View.onClickListener */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_ok:
                // A city must be set and must not read "Select City" in any case. Only then is the
                // brand stored in preferences, remembered for the model save, and its models
                // requested.
                if (!Utility.isValueNullOrEmpty(mSelectedCity) && !mSelectedCity.equalsIgnoreCase("Select City")) {
                    // Must run before the user call, which reads the brand name and link rewrite
                    // back from these preferences.
                    mIsBrandSaved = saveBrandNameImageInPreference(mPosition);
                    mSelectedBrand = mCarBrand.getBrandList().get(mPosition).getName();
                    getModelsFromAPI(mCarBrand.getBrandList().get(mPosition).getName(), mCarBrand.getBrandList().get(mPosition).getLink_rewrite());
                } else {
                    Utility.showToastMessage(this, getResources().getString(R.string.please_select_City));
                }
                break;
            case R.id.layout_city:
                showCityList();
                break;
        }
    }

    /** Get Models for Selected Brand; they are stored to db when the call completes */
    private void getModelsFromAPI(String brandName, String link_rewrite) {
        CarModelParser mCarModelParser = new CarModelParser();
        // The CarModel reply arrives in onComplete, which starts the local save when the list is
        // non-empty.
        Utility.execute(new ServerIntractorAsync(CarBrandsActivity.this, getResources().getString(R.string.please_wait), true, "https://www.portal.example//getIPhoneFeedsDispatchAction.do", ApiUtility.getAPIParamsForCarModelsList(brandName, link_rewrite), ApiUtility.REQUEST_TYPE_2, CarBrandsActivity.this, mCarModelParser));
    }

    /** Show List of Cities */
    private void showCityList() {
        // Does nothing until a city list has arrived, either from the intent or from the cities
        // reply.
        if (cityList != null && cityList.size() > 0) {
            Intent mIntent = new Intent(this, CitysListActivity.class);
            mIntent.putStringArrayListExtra("cityList", (ArrayList<String>) cityList);
            mIntent.putStringArrayListExtra("cityLinkRewriteList", (ArrayList<String>) cityLinkRewriteList);
            mIntent.putExtra("dealer_mobileNo", mDealerMobileNo);
            // The current page goes along so CitysListActivity can hand it back when it relaunches
            // this screen with the chosen city.
            mIntent.putExtra("selected_brand_position", mPosition);
            startActivity(mIntent);
            // This instance closes; the city list screen starts a new one carrying the chosen
            // city.
            finish();
        }
    }

    /** Save Brand name, link rewrite and image in Preference. */
    private boolean saveBrandNameImageInPreference(int pos) {
        boolean isDataSaved;
        // Returns false only for -1; any other value must index into the brand list.
        if (pos != -1) {
            Utility.setSharedPrefStringData(this, "brandName", mCarBrand.getBrandList().get(pos).getName());
            Utility.setSharedPrefStringData(this, "brandLinkRewrite", mCarBrand.getBrandList().get(pos).getLink_rewrite());
            Utility.setSharedPrefStringData(this, "brandImage", mCarBrand.getBrandList().get(pos).getImageUrl());
            isDataSaved = true;
        } else {
            isDataSaved = false;
        }
        return isDataSaved;
    }

    /**
     * Moves the pager to pos and refreshes its pages; setBrandsData must have created the adapter
     * first.
     */
    public void setCurrentImage(int pos) {
        pager.setPageTransformer(true, new ZoomOutPageTransformer());
        pager.setCurrentItem(pos);
        mImageAdapter.notifyDataSetChanged();
    }

    private void getCitiesFromAPI() {
        CitiesParser mCitiesParser = new CitiesParser();
        // onComplete turns the CitiesModel reply into the two parallel city lists.
        Utility.execute(new ServerIntractorAsync(this, getResources().getString(R.string.please_wait), true, "https://sales.portal.example/getAndroidAppFeeds.do", ApiUtility.getAPIParamsForCitiesList(), ApiUtility.REQUEST_TYPE_2, this, mCitiesParser));
    }

    /** Create User for the dealer's mobile number, city and selected brand. */
    private void createNewUserByMobileNumber() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("parameter", "createNewUserByMobileNumber");
        params.put("user", "<api-user>");
        params.put("pass", "<api-password>");
        params.put("MobileNo",mDealerMobileNo);
        params.put("CityName",mSelectedCity);
        // Brand name and link rewrite are read back from preferences, so
        // saveBrandNameImageInPreference must already have run. This method is reached only from
        // the background save's onPostExecute.
        params.put("Brand",Utility.getSharedPrefStringData(this,"brandName"));
        params.put("BrandLinkRewrite", Utility.getSharedPrefStringData(this, "brandLinkRewrite"));
        String appVersionName = "";
        int versionCode = 0;
        // If the package lookup fails, an empty name and code 0 are sent. A code of 88 goes out as
        // the string "88".
        try {
            appVersionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        params.put("appVersionName", appVersionName);
        params.put("appVersionCode", versionCode + "");
        UserIdParser mUserIdParser = new UserIdParser();
        // onComplete and saveToSharedPref handle the UserIdModel reply.
        Utility.execute(new ServerIntractorAsync(CarBrandsActivity.this, getResources().getString(R.string.please_wait), true, ApiUtility.HOME_URL_LMS, params , APIConstants.REQUEST_TYPE.POST, this, mUserIdParser));
    }

    /** AsnyTask Callback */
    @Override
    public void onComplete(Model model) {
        // The loader shown for the models' save stays up until the user call answers, so any
        // reply, null or failed included, closes it first; the earlier replies find it closed.
        // A null model is otherwise ignored. The type branches below run whatever the status, and
        // the status check after them applies to every model type.
        mCustomProgressDialog.dismissProgress();
        if(model != null) {
            // Brand reply: fills the pager and selects the starting page.
            if(model instanceof CarBrand) {
                mCarBrand = (CarBrand) model;
                setBrandsData(mCarBrand);
            } else if(model instanceof CitiesModel) {
                mCitiesModel = (CitiesModel) model;
                cityList = new ArrayList<>();
                cityLinkRewriteList = new ArrayList<>();
                // Builds the two lists in step, so the city at index i has its link rewrite at
                // index i. CitysListActivity relies on that pairing.
                for(int cityItr = 0; cityItr < mCitiesModel.getCitiesModels().size(); cityItr++) {
                    cityList.add(mCitiesModel.getCitiesModels().get(cityItr).getCityName());
                    cityLinkRewriteList.add(mCitiesModel.getCitiesModels().get(cityItr).getCityLinkRewrite());
                }
                setCitiesData();
            } else if(model instanceof UserIdModel) {
                // User reply: every field is stored, and its status decides whether the home
                // screen opens.
                mUserIdModel = (UserIdModel) model;
                saveToSharedPref(mUserIdModel);
            }
            if(model.isStatus()) {
                if(model instanceof CarModel) {
                    mCarModel = (CarModel)model;
                    // With at least one model the loader reopens for the save and the user call
                    // that follows. An empty or missing list only shows a toast, and nothing is
                    // saved.
                    if(mCarModel != null && mCarModel.getModelList() != null && mCarModel.getModelList().size() > 0) {
                        mCustomProgressDialog.showProgress();
                        saveModelDataInLocalDB(mCarModel);
                    } else {
                        Utility.showToastMessage(this, getResources().getString(R.string.no_models_available_for_this_brand));
                    }
                }
            } else {
                // Any reply with a false status shows its server message.
                Utility.showToastMessage(this, model.getMessage());
            }
        }
    }

    /**
     * This method is used for Save Car models to DB.
     * @param mCarModel {@link CarModel}
     */
    private void saveModelDataInLocalDB(final CarModel mCarModel) {
        // The list is checked again here, so an empty list saves nothing and the user call is
        // never made.
        if(mCarModel.getModelList() != null && mCarModel.getModelList().size() > 0) {
            final ModelDataSource mModelDataSource = new ModelDataSource(this);
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected void onPreExecute() {
                    // Runs on the main thread before the inserts and removes this brand's earlier
                    // rows, so a repeated save replaces them instead of adding to them.
                    mModelDataSource.deleteModelsByBrand(mSelectedBrand);
                }
                @Override
                protected Void doInBackground(Void... params) {
                    CarModelDBModel mCarModelDBModel;
                    // One row per model, each tagged with mSelectedBrand, marked not own (0) and
                    // stamped with the current date.
                    for(int modelItr = 0; modelItr < mCarModel.getModelList().size(); modelItr++) {
                        mCarModelDBModel = new CarModelDBModel();
                        mCarModelDBModel.setModelName(mCarModel.getModelList().get(modelItr).getModelName());
                        mCarModelDBModel.setDisplayModelName(mCarModel.getModelList().get(modelItr).getDisplayCarModelName());
                        mCarModelDBModel.setMinExShowRoomPrice(mCarModel.getModelList().get(modelItr).getMinExShowRoomPrice());
                        mCarModelDBModel.setMaxExShowRoomPrice(mCarModel.getModelList().get(modelItr).getMaxExShowRoomPrice());
                        mCarModelDBModel.setRating(mCarModel.getModelList().get(modelItr).getRating());
                        mCarModelDBModel.setImage(mCarModel.getModelList().get(modelItr).getImageUrl());
                        mCarModelDBModel.setIsOwn(0);
                        mCarModelDBModel.setLastUpdate(Utility.getCurrentDate());
                        mCarModelDBModel.setBrandName(mSelectedBrand);
                        mCarModelDBModel.setBrand_link_rewrite(mCarModel.getModelList().get(modelItr).getBrand_link_rewrite());
                        mCarModelDBModel.setModel_link_rewrite(mCarModel.getModelList().get(modelItr).getModel_link_rewrite());
                        mModelDataSource.insertData(mCarModelDBModel);
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    // Runs on the main thread after all inserts finish, so the user is created
                    // only once the models are stored.
                    createNewUserByMobileNumber();
                }
            }.execute();
        }
    }

    private void setCitiesData() {
        // Shows the placeholder text where a city would go; onClick blocks submission while
        // mSelectedCity reads "Select City" ignoring case.
        mSelectedCity = getResources().getString(R.string.city_select);
        txt_all_india_city.setText(mSelectedCity);
    }



    private void saveToSharedPref(UserIdModel mUserIdModel) {
        // Server values overwrite the brand preferences written on OK, so later reads see the
        // brand as the server returned it.
        Utility.setSharedPrefStringData(this, "userId", mUserIdModel.getUserId());
        Utility.setSharedPrefStringData(this, "brandName", mUserIdModel.getBrand());
        Utility.setSharedPrefStringData(this, "brandLinkRewrite", mUserIdModel.getBrandLinkRewrite());
        Utility.setSharedPrefStringData(this, "brandImage", mUserIdModel.getBrandImage());
        Utility.setSharedPrefStringData(this, "city", mUserIdModel.getCityName());
        Utility.setSharedPrefStringData(this, "city_link_rewrite", mUserIdModel.getCityLinkRewrite());
        Utility.setSharedPrefStringData(this, "DealerName", mUserIdModel.getDealerName());
        Utility.setSharedPrefStringData(this, "CardekhoDealerId", mUserIdModel.getCardekhoDealerId());
        // The status is stored here and read back below to decide the outcome.
        Utility.setSharedPrefBooleanData(this, "status", mUserIdModel.isStatus());
        Utility.setSharedPrefStringData(this, "isEnableSpocView", mUserIdModel.getIsEnableSpocView());
        Utility.setSharedPrefStringData(this, "roleId", mUserIdModel.getRoleId()+"");
        Utility.setSharedPrefStringData(getApplicationContext(), "isDealerTDEnable", mUserIdModel.getIsDealerTDEnable());
        Utility.setSharedPrefStringData(getApplicationContext(), "parentUserId", mUserIdModel.getParentUserId());
        Utility.setSharedPrefStringData(getApplicationContext(), "DealerUserName", mUserIdModel.getDealerUserName());
        Utility.setSharedPrefStringData(getApplicationContext(), "IsRegistered", mUserIdModel.getIsRegistered());

        if(Utility.getSharedPrefBooleanData(this, "status")) {
            // Goes on only when OK stored a brand; otherwise a successful reply does nothing more
            // here.
            if(mIsBrandSaved) {
                BrandDataSource mBrandDataSource = new BrandDataSource(this);
                CarBrandDBModel mCarBrandDBModel = new CarBrandDBModel();
                mCarBrandDBModel.setName(Utility.getSharedPrefStringData(this, "brandName"));
                mCarBrandDBModel.setIsOwn(1);
                mCarBrandDBModel.setLastUpdate(Utility.getCurrentDate());
                // The brand is marked own (1) only when a matching row already exists; no row is
                // inserted otherwise.
                if(mBrandDataSource.isBrandDataAvailable(mCarBrandDBModel)) {
                    mBrandDataSource.updateBrandData(mCarBrandDBModel);
                }

                /* Set Application Key for Tour */
                String tourKey = "tour";
                Utility.setSharedPrefStringData(CarBrandsActivity.this, "", tourKey);
                // Opens the home screen and closes this one, so back does not return here.
                startActivity(new Intent(CarBrandsActivity.this, ActionBarHomeActivity.class));
                this.finish();
            }
        } else {
            Utility.showToastMessage(this, mUserIdModel.getMessage());
        }
    }
}
