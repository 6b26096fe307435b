package com.galtenex.lmsapp.fragment;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.viewpager.widget.ViewPager;

import api.ApiUtility;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.adapter.LostReasonAdapter;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.asynctask.ServerIntractorAsync;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.db.ModelDataSource;
import com.galtenex.lmsapp.db.VariantDataSource;
import com.galtenex.lmsapp.location.LocationResult;
import com.galtenex.lmsapp.model.CarModel;
import com.galtenex.lmsapp.model.CarModelDBModel;
import com.galtenex.lmsapp.model.CarModelVariant;
import com.galtenex.lmsapp.model.CarVariantDBModel;
import com.galtenex.lmsapp.model.CompareMain;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.parser.ColorsParser;
import com.galtenex.lmsapp.parser.ColorsParserForModelNVariant;
import com.galtenex.lmsapp.util.APIConstants;
import com.galtenex.lmsapp.util.LeadDetailListener;
import com.galtenex.lmsapp.util.Utility;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This is the lead detail screen. It handles changing the variant, the price quote, comparison and
 * the follow-up status values passed on to those screens.
 */
public class LeadDetailFragment extends Fragment implements View.OnClickListener, IAsyncCaller,
        LoaderManager.LoaderCallbacks<Cursor>, ViewPager.OnPageChangeListener, LeadDetailListener,
        LostReasonAdapter.RecyclerViewClickListener, LocationResult {

    LeadListModel leadDetails;
    /**
     * This is static, so it is shared by every instance of this fragment.
     */
    private static int leadIdToBookCarFromPerforma = 0;
    private TextView tv_variant_car_info;
    private TextView tv_onRoad_price;
    private LinearLayout ll_variants_list;
    private LayoutInflater mLayoutInflater;
    private String car_model, color, carVariantId, carVarName;
    private int leadId;
    private CompareMain compareMain;
    private CarModelVariant mCarVarient;
    private CarModel mCarModel;
    private String car_varaint;
    private int mPositionInt;
    private String featureType;
    private String mvariantDiscount;
    private int mUpdatedStatusForCompleteOfFallowups;
    private String mModelLinkRewrite;
    private String mVariendId;
    private String mVariantOnRoadPrice;
    private String mVariantExshowRoomPrice;
    private List<String> varientsArrayList;
    private DatabaseHandler db;
    private Context context;

    private int modelOnChangeLeadId;
    private boolean modelChangeStatus;

    private int mPreviousStatusForCompleteToDisplayInOffLine;
    private int mFollowUpStatusForCompleteToDisplayInOffLine;
    /**
     * This rebuilds the variant rows from scratch on each call. A null model or a null list leaves
     * the container empty.
     */
    private void displayVariantsInthDialog(final CarModelVariant carModelVariant) {

        ll_variants_list.removeAllViews();

        final RelativeLayout[] rlyItem;
        final FrameLayout[] frameLayout;
        final TextView[] textView;
        final ImageView[] imgModelSelected;
        int size;

        if (carModelVariant != null && carModelVariant.getVariantList() != null) {

            size = carModelVariant.getVariantList().size();

            rlyItem = new RelativeLayout[size];
            frameLayout = new FrameLayout[size];
            textView = new TextView[size];
            imgModelSelected = new ImageView[size];

            if (size > 0) {

                for (int i = 0; i < size; i++) {

                    rlyItem[i] = (RelativeLayout) mLayoutInflater.inflate(R.layout.row_variants_list_item, null);

                    textView[i] = (TextView) rlyItem[i].findViewById(R.id.txt_variant_name);

                    textView[i].setText(((CarModelVariant) carModelVariant.getVariantList().get(i)).getVariantsName());

                    frameLayout[i] = (FrameLayout) rlyItem[i].findViewById(R.id.frmly_model);

                    imgModelSelected[i] = (ImageView) rlyItem[i].findViewById(R.id.img_modelSelected);

                    // The row id is set to its list index, so the click handler can use
                    // view.getId() as a position in the four parallel arrays. These ids run from 0
                    // to size-1 and are not resource ids.
                    rlyItem[i].setId(i);

                    rlyItem[i].setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {

                            // Every click restyles every row. The tapped row is highlighted and
                            // all the others are reset, so at most one row shows as selected.
                            for (int i = 0; i < size; i++) {
                                if (i == view.getId()) {
                                    textView[view.getId()].setTextColor(Color.RED);
                                    textView[view.getId()].setTypeface(null, Typeface.BOLD);
                                    frameLayout[i].setBackgroundDrawable(Utility.getResourceDrawable(getActivity(), R.drawable.model_image_rounded_bg_select));
                                    imgModelSelected[view.getId()].setVisibility(View.VISIBLE);

                                    // This equals i, because each row's id was set to its index
                                    // when it was built.
                                    int currentItem = rlyItem[i].getId();
                                    carVariantId = ((CarModelVariant) carModelVariant.getVariantList().get(currentItem)).getCarVariantId();
                                    leadDetails.set_carVariant(carVariantId);
                                    // The color request depends on this check. One path asks by
                                    // brand and model link rewrites, the other by variant id.
                                    if(Utility.flavorStatusWithVinPermissionStatus(getActivity())){
                                        getColorFromCarBayApi(((CarModelVariant) carModelVariant.getVariantList().get(currentItem)).getBrand_link_rewrite(), ((CarModelVariant) carModelVariant.getVariantList().get(currentItem)).getModel_link_rewrite());
                                    }else {
                                        getColorsFromTheApi(carVariantId);
                                    }

                                } else {
                                    textView[i].setTextColor(Color.WHITE);
                                    textView[i].setTypeface(null, Typeface.NORMAL);
                                    // This overrides the white set two lines up, so unselected
                                    // rows end with the gray color.
                                    textView[i].setTextColor(getActivity().getResources().getColor(R.color.gray));
                                    frameLayout[i].setBackgroundDrawable(Utility.getResourceDrawable(getActivity(), R.drawable.model_image_rounded_bg));
                                    imgModelSelected[i].setVisibility(View.GONE);

                                }
                            }

                        }
                    });

                    ll_variants_list.addView(rlyItem[i]);

                }
            }
        }
    }

    /**
     * The response comes back to this fragment through IAsyncCaller and is parsed by ColorsParser.
     */
    private void getColorsFromTheApi(String carVariantId2) {

        HashMap<String, String> httpParams = new HashMap<>();
        httpParams.put("parameter", "getColoursByVariantName");
        httpParams.put("carvariantid", carVariantId2);
        httpParams.put("user", "YOUR_API_USER");
        httpParams.put("pass", "YOUR_API_PASSWORD");

        ColorsParser parser = new ColorsParser();

        Utility.execute(new ServerIntractorAsync(getActivity(),
                getResources().getString(R.string.please_wait), false,
                ApiUtility.HOME_URL_LMS, httpParams,
                APIConstants.REQUEST_TYPE.POST,
                this, parser));

    }

    /**
     * This is a GET request keyed by brand and model link rewrites, so it returns model-level
     * colors rather than per-variant ones. The result is parsed by ColorsParserForModelNVariant.
     */
    private void getColorFromCarBayApi(String brand_link_rewrite, String model_link_rewrite_2) {

        ColorsParserForModelNVariant parser = new ColorsParserForModelNVariant();
        if(Utility.flavorStatus(getActivity())){
            HashMap<String, String> httpParams = new HashMap<>();
            httpParams.put("country_code", "kr");
            httpParams.put("lang_code", "en");
            httpParams.put("apikey", "YOUR_API_KEY");
            httpParams.put("brand_link_rewrite", brand_link_rewrite);
            httpParams.put("model_link_rewrite", model_link_rewrite_2);

            Utility.execute(new ServerIntractorAsync(getActivity(), getResources().getString(R.string.please_wait), false,
                    "http://api.vehicle-data.example/getColorInformation.json", httpParams,
                    APIConstants.REQUEST_TYPE.GET, this, parser));

        }else {
            HashMap<String, String> httpParams = new HashMap<>();
            httpParams.put("country_code", "kr");
            httpParams.put("lang_code", "en");
            httpParams.put("apikey", "YOUR_API_KEY");
            httpParams.put("brand_link_rewrite", brand_link_rewrite);
            httpParams.put("model_link_rewrite", model_link_rewrite_2);

            Utility.execute(new ServerIntractorAsync(getActivity(), getResources().getString(R.string.please_wait), false,
                    "http://api.vehicle-data.example/getColorInformation.json", httpParams,
                    APIConstants.REQUEST_TYPE.GET, this, parser));
        }
    }

    // Edit Variant
    private void editVariantClicked() {
        sendAnalytics(Utility.getResourcesString(getActivity(),R.string.ga_Lead_ChangeVariant));//Lead detail
        sendAnalyticsEvents(Utility.getResourcesString(getActivity(),R.string.ga_Lead_ChangeVariant));//Lead detail
        // Leads whose brand differs from the logged-in brand, compared case-insensitively, get the
        // cross-brand dialog instead of the model picker.
        if (!Utility.getSharedPrefStringData(getActivity(), "brandName").equalsIgnoreCase(leadDetails.getBrandName())) {
            dialog_Variant_Crossbrand();
        } else {
            // A lead with no brand name loads variants straight from the server. Otherwise the
            // model selection list opens with request code 8, which needs a network connection.
            if (Utility.isValueNullOrEmpty(leadDetails.getBrandName())) {
                getVariantsFromAPI(car_model, mModelLinkRewrite);
            } else {
                // These two fields are recorded before navigating to the model list, so they are
                // set when that screen returns.
                modelOnChangeLeadId = leadDetails.get_id();
                modelChangeStatus = true;
                if (Utility.isNetworkAvailable(getActivity())) {
                    Utility.navigateFragmentForResultLeadDetail(new ModelSelectionListFragment(), this, 8, "ModelSelectionListFragment", null, getActivity());
                }
                else {
                    Utility.showSettingDialog(getActivity(), Utility.getResourcesString(getActivity(), R.string.no_internet_msg),
                            Utility.getResourcesString(getActivity(), R.string.no_internet_title), 1).show();
                }

            }
        }
        // The usage event is logged on every path, including the cross-brand and offline ones.
        featureType = "36";
        if (leadDetails != null)
            Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
    }
    // on road Price clicked==performa
    private void onRoadPriceButtonClicked() {
        // The price quote is only built for leads of the logged-in brand. Any other lead just gets
        // a toast.
        if (Utility.getSharedPrefStringData(getActivity(), "brandName").equalsIgnoreCase(leadDetails.getBrandName())) {
            car_model = leadDetails.get_carModelInterestedIn();
            // This must run before the spinner lookup below, because it refills varientsArrayList
            // from mCarVarient.
            setListDataVarientsArray();
            Bundle bundle = new Bundle();
            bundle.putInt("lmsKey", leadDetails.get_lmsKey());
            bundle.putString("modelName", car_model);
            bundle.putString("modelLinkRewrite", leadDetails.get_carModelInterestedIn_LinkRewrite());
            bundle.putString("from", "LeadsDetailsFragment");
            bundle.putInt("LeadId", leadDetails.get_id());
            bundle.putString("LeadName", leadDetails.get_name());
            bundle.putInt("currentStatus", leadDetails.get_status());
            bundle.putInt("nextStatus", leadDetails.get_fallowUp());
            bundle.putString("nextScheduledDate", leadDetails.get_scheduleDate());
            bundle.putString("lastScheduledDate", leadDetails.get_lastScheduleDate());

            // The first local variant of the model becomes the default variant. The key is left
            // out when the model has none stored.
            VariantDataSource variantDataSource = new VariantDataSource(
                    getActivity());
            CarVariantDBModel db_VariantsObj = variantDataSource
                    .selectFirstVariantsByModelBrand(car_model, Utility.getSharedPrefStringData(getActivity(), "brandName"));
            if (db_VariantsObj != null) {
                bundle.putString("car_varaint", db_VariantsObj.getVariantId());
            }
            // The email is looked up by the leadId field, not by the id of leadDetails.
            bundle.putString("EmailId", db.getEmail(leadId));
            bundle.putInt("updatedStatusForFollowupsComplete", mUpdatedStatusForCompleteOfFallowups);
            bundle.putInt("previousStatusForCompleteToDisplayInOffLine", mPreviousStatusForCompleteToDisplayInOffLine);
            bundle.putInt("followUpStatusForCompleteToDisplayInOffLine", mFollowUpStatusForCompleteToDisplayInOffLine);

            String variantName = db.getLeadCarVarientName(leadDetails.get_lmsKey());
            try {
                if ((variantName != null) && (variantName.length() > 0)) {
                    ArrayList<String> variArrayList = new ArrayList<String>();

                    for (int i = 0; i < varientsArrayList.size(); i++){

                        // Labels have the form "name (F) - Rs. price", so cutting at the last "("
                        // and trimming leaves only the name. For example, "VXi (P) - Rs. 6.25"
                        // gives "VXi". A label with no "(" makes substring throw, and the catch
                        // below then sends position 0.
                        String variantNameOnly = varientsArrayList.get(i).substring(0,varientsArrayList.get(i).lastIndexOf("("));
                        variArrayList.add(variantNameOnly.trim());
                        Utility.showLog("var name only", variantNameOnly);
                    }

                    // If the stored variant name matches no label, indexOf returns -1 and that
                    // value is passed on as the spinner position.
                    int indexOfVariant = variArrayList.indexOf(variantName);
                    Utility.showLog("var ArrayList size: ", "size: " + variArrayList.size());
                    Utility.showLog("var position", "pos: " + indexOfVariant);
                    bundle.putInt("spinnerPosition", indexOfVariant);
                } else {
                    bundle.putInt("spinnerPosition", 0);
                }
            } catch (Exception e) {
                bundle.putInt("spinnerPosition", 0);
                e.printStackTrace();
            }

            // The quote screen needs a network connection. Offline, the bundle built above is
            // dropped after the settings dialog is shown.
            if (Utility.isNetworkAvailable(getActivity())) {
                // The lead's key is stored as a string under "lmsid" before the quote screen
                // opens.
                Utility.setSharedPrefStringData(context, "lmsid", ""
                        + leadDetails.get_lmsKey());
                String carImage = new ModelDataSource(getActivity())
                        .getModelImageByModelBrand(car_model, leadDetails.getBrandName());
                bundle.putString("from", "LeadsDetailsFragment");
                bundle.putString("imageUrl", carImage);
                bundle.putString("mModelName", car_model);
                bundle.putString("mModelLinkRewrite", leadDetails.get_carModelInterestedIn_LinkRewrite());
                bundle.putString("variantName", variantName);
                Utility.navigateFragment(new PriceQuoteFrgament(),
                        "PriceQuoteFrgament", bundle, getActivity());

                sendAnalytics(Utility.getResourcesString(getActivity(),R.string.ga_Lead_PriceBreakUp));//Lead detail
                sendAnalyticsEvents(Utility.getResourcesString(getActivity(),R.string.ga_Lead_PriceBreakUp));//Lead detail
            } else {
                Utility.showSettingDialog(getActivity(), Utility.getResourcesString(getActivity(), R.string.no_internet_msg),
                        Utility.getResourcesString(getActivity(), R.string.no_internet_title), 1).show();
            }

            // This is static, so the lead id outlives this fragment instance. It is set whether or
            // not the quote screen actually opened.
            leadIdToBookCarFromPerforma = leadDetails.get_id();
            featureType = "33";
            if (leadDetails != null)
                Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
        } else {
            Utility.showToastMessage(getActivity(), getResources().getString(R.string.please_change_the_Model));
        }
    }


    private void compareButtonClicked() {
        if (Utility.getSharedPrefStringData(getActivity(), "brandName").equalsIgnoreCase(leadDetails.getBrandName())) {
            if (Utility.isNetworkAvailable(getActivity())) {

                navigateToCompare();
                sendAnalytics(Utility.getResourcesString(getActivity(),R.string.ga_Lead_Compare));//Lead detail
                sendAnalyticsEvents(Utility.getResourcesString(getActivity(),R.string.ga_Lead_Compare));//Lead detail
            } else {
                Utility.showSettingDialog(getActivity(), Utility.getResourcesString(getActivity(), R.string.no_internet_msg),
                        Utility.getResourcesString(getActivity(), R.string.no_internet_title), 1).show();
            }
            // This is logged whenever the brands match, even when the compare screen did not open
            // for lack of network.
            featureType = "40";
            if (leadDetails != null)
                Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
        } else {
            Utility.showToastMessage(getActivity(), getResources().getString(R.string.please_change_the_Model));
        }
    }

    private void navigateToCompare() {
        // Any existing compare fragment is removed first, so the tag below refers to a single,
        // fresh instance.
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("NewCarCompareFragment");
        if (fragment != null) {
            getActivity().getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }


        ArrayList<CarModelDBModel> list;
        CarModelDBModel car_ModelsObj;
        String imageUrl = null;

        if (!Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(getActivity(), "brandName"))) {
            ModelDataSource modelDatasource = new ModelDataSource(
                    getActivity());
            // A count of -1 is treated as no stored models for this brand.
            if (modelDatasource.getModelDataCountByBrand(Utility.getSharedPrefStringData(getActivity(), "brandName")) != -1) {
                list = modelDatasource.selectAllModelsByBrand(Utility.getSharedPrefStringData(getActivity(), "brandName"));
                mCarModel = new CarModel();
                // There is no break, so the last model whose name matches case-insensitively
                // supplies the image. If none matches, imageUrl stays null.
                for (int i = 0; i < list.size(); i++) {
                    car_ModelsObj = list.get(i);
                    if (car_ModelsObj.getModelName().equalsIgnoreCase(leadDetails.get_carModelInterestedIn())) {
                        imageUrl = car_ModelsObj.getImage();
                    }
                }
            }
        }
        VariantDataSource variantDatasource =new VariantDataSource(getActivity());
        CarVariantDBModel car_ModlVariObj=variantDatasource.selectVariantDetailsByModelBrandAndVarient(car_model, Utility.getSharedPrefStringData(getActivity(), "brandName"),carVarName);
        // The primary path reads the variant at mPositionInt from mCarVarient. Any exception here,
        // such as a null list or an index out of range, drops to the catch, which builds the
        // compare entry from the local variant row instead.
        try {
            showVariantData();
            Utility.setCompareDataNull(getActivity());
            compareMain.setImageUrl1(imageUrl);
            compareMain.setCarPrice1(((CarModelVariant) mCarVarient.getVariantList().get(mPositionInt)).getExShowroomPrice());
            compareMain.setCarName1(((CarModelVariant) mCarVarient.getVariantList().get(mPositionInt)).getCarVariantId());
            compareMain.setcarName1_LinkReWrite(ApiUtility.getVariantLinkRewrite(car_ModlVariObj));
            Utility.navigateFragment(new NewCarCompareFragment(), "NewCarCompareFragment", null, getActivity());

        } catch (Exception e) {
            e.printStackTrace();

            if (variantDatasource.getVariantDataCountByModelBrand(leadDetails._carModelInterestedIn, Utility.getSharedPrefStringData(getActivity(), "brandName")) != -1) {
                variantDatasource.selectAllVariantsByModelBrand(leadDetails._carModelInterestedIn, Utility.getSharedPrefStringData(getActivity(), "brandName"));
                mCarVarient = new CarModelVariant();
                compareMain.setImageUrl1(imageUrl);
                // The compare fields are filled only when all four database values are present.
                // The screen still opens either way, with whatever compareMain already holds.
                if(car_ModlVariObj != null && car_ModlVariObj.getmExshowRoomPrice() != null && car_ModlVariObj.getVariantId() != null && car_ModlVariObj.getVariant_link_rewrite() != null) {
                    compareMain.setCarPrice1(car_ModlVariObj.getmExshowRoomPrice());
                    compareMain.setCarName1(car_ModlVariObj.getVariantId());
                    compareMain.setcarName1_LinkReWrite(car_ModlVariObj.getVariant_link_rewrite());
                }
                Utility.navigateFragment(new NewCarCompareFragment(), "NewCarCompareFragment", null, getActivity());
            }
        }
    }

    private void showVariantData() {
        VariantDataSource variantDataSource = new VariantDataSource(
                getActivity());

        // When no variant name is held yet, this falls back to the variant name stored for the
        // lead in the local database.
        if(Utility.isValueNullOrEmpty(carVarName)){
            carVarName = db.getLeadCarVarientName(leadDetails.get_lmsKey());
        }
        CarVariantDBModel carVariantDBModel = variantDataSource
                .selectVariantDetailsByModelBrandAndVarient(car_model, Utility.getSharedPrefStringData(getActivity(), "brandName"), carVarName);

        // A local row counts as found only if it carries a variant id.
        if ((carVariantDBModel != null) && (!Utility.isValueNullOrEmpty(carVariantDBModel.getVariantId()))) {
            car_varaint = carVariantDBModel.getVariantName();

            mvariantDiscount = carVariantDBModel.getDiscountOffer();
            mVariantOnRoadPrice = carVariantDBModel.getOnRoadPrice();
            mVariantExshowRoomPrice = carVariantDBModel.getmExshowRoomPrice();
            mVariendId = carVariantDBModel.getVariantId();

            // Both calls run before the price text below. When an on-road price exists, the text
            // set at the later line replaces whatever showOffOrOnRoad wrote.
            fetchDiscount(car_model);
            showOffOrOnRoad();

            if (!Utility.isValueNullOrEmpty(car_varaint)) {
                tv_variant_car_info.setText(car_varaint);
            } else {
                tv_variant_car_info.setText("No variant selected");
            }

            if (!Utility.isValueNullOrEmpty(mVariantOnRoadPrice)) {
                // This applies the same lakh formatting as showOffOrOnRoad, and the EMI is derived
                // from the same on-road price string.
                tv_onRoad_price.setText("Rs.  " + (Utility.getPrice_Lakhs(mVariantOnRoadPrice)));
                calculateEMI(mVariantOnRoadPrice);
            }
        } else {
            variantDataSource
                    .selectFirstVariantsByModelBrand(car_model, Utility.getSharedPrefStringData(getActivity(), "brandName"));
        }
    }
    private void showOffOrOnRoad() {
        VariantDataSource variantDataSource = new VariantDataSource(
                getActivity());

        CarVariantDBModel carVariantDBModel = variantDataSource.selectFirstVariantsByModelBrand(car_model, Utility.getSharedPrefStringData(getActivity(), "brandName"));

        boolean priceStatus;

        // The on-road flag is read from the first variant of the model, not the selected one. Only
        // the value 1 shows the price; any other value shows the label text.
        priceStatus = carVariantDBModel.getIsOnRoadPrice() == 1;

        if(priceStatus){
            if(!Utility.isValueNullOrEmpty(Utility.getPrice_Lakhs(mVariantOnRoadPrice))){
                tv_onRoad_price.setText( "Rs. " + (Utility.getPrice_Lakhs(mVariantOnRoadPrice)));
            }
        }else{
            tv_onRoad_price.setText((getActivity().getResources().getString(R.string.on_road_price)));
        }
    }
    private void setListDataVarientsArray() {
        // builds the "name (fuel) - Rs. price" labels of the current model's variants
        if (mCarVarient != null && mCarVarient.getVariantList() != null && mCarVarient.getVariantList().size() > 0) {
            // The list is reused, so it is cleared first to avoid appending a second copy of the
            // labels.
            if (varientsArrayList != null && varientsArrayList.size() != 0) {
                varientsArrayList.clear();
            }

            for (int i = 0; i < mCarVarient.getVariantList().size(); i++) {
                varientsArrayList.add(((CarModelVariant) mCarVarient.getVariantList().get(i)).getVariantsName() + " (" + ((CarModelVariant) mCarVarient.getVariantList().get(i)).getVariantsFuelType().substring(0, 1) + ")" + " - Rs. " + Utility.converDecimaluptoTwoDigit(Utility.roundupNumber(((CarModelVariant) mCarVarient.getVariantList().get(i)).getVariantOnroadPrice())));
            }

            if (context != null && varientsArrayList != null && varientsArrayList.size() > 0) {
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.brand_list_row, R.id.txtbrands, varientsArrayList);
            }

        } else {
            // This runs when the model has no variants loaded, including when the list is empty.
            Utility.showToastMessage(getActivity(), getResources().getString(R.string.no_variants_found_connect_internet));
        }
    }
}
