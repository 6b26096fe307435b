/*
 * Shows the specification sheet for one car variant, and lets the user pick a variant from a
 * spinner when none was passed in. Startup reads identifiers from the arguments, then either loads
 * the variant list from the local variant table or requests it from the server. Choosing a
 * variant, or having a preset variantId, leads to fetchDetails. Online, the detail request runs
 * through ServerIntractorAsync and returns to onComplete, which tells specs apart from variant
 * lists by the result's type. Offline, a cached JSON response is parsed with the same parser.
 * setData then fills four collapsible sections, and tapping a section header toggles that section.
 */
package com.galtenex.lmsapp.fragment;

import android.os.Bundle;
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
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import api.ApiUtility;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.asynctask.ServerIntractorAsync;
import com.galtenex.lmsapp.db.SpecificationDataSource;
import com.galtenex.lmsapp.db.VariantDataSource;
import com.galtenex.lmsapp.model.CarModelSpecs;
import com.galtenex.lmsapp.model.CarModelVariant;
import com.galtenex.lmsapp.model.CarVariantDBModel;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.model.SpecificationDBModel;
import com.galtenex.lmsapp.parser.CarModelSpecsParser;
import com.galtenex.lmsapp.parser.VariantParser;
import com.galtenex.lmsapp.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IAsyncCaller so that both server requests started here, the variant list and the
 * specifications, report back through the single onComplete method.
 */
public class NewCarModelSpecsFragment extends Fragment implements View.OnClickListener,IAsyncCaller {
/**
 * Fixed labels for the overview section; only these fields show overview values, and any other
 * overview feature is never displayed.
 */
private TextView mTxtViewVariantName,mtxtModelname,mtxtMilageCity,mtxtMilageHighway,mtxtFuelType,mtxtTrasmissionType,mtxtDisplacement,
        mtxtSeatingCapacity,mtxtHeight,mtxtWidth,mtxtLength,mtxtOverview,mTxtTransmission,mtxtSafetyFeatures,mtxtEnginePerformance;
    /**
     * Section containers: lytOverView holds fixed views, while the transmission, engine and safety
     * layouts are cleared and refilled with inflated rows each time specs arrive.
     */
    private RelativeLayout lytOverView,mLytHeader;
    private LinearLayout lytEngine,lytSafety,mLlytTransmission;
    /**
     * Spinner labels, rebuilt for each variant list in the same order as that list, so one spinner
     * position indexes both.
     */
    private List<String> variantsNameList;
    /**
     * Identifiers from the fragment arguments; a null or empty variantId means the user has to
     * choose a variant from the spinner.
     */
    private String  variantId,modelName,brandName,displayName;
    private Spinner mSpinnerVariantsType;
    /**
     * Link-rewrite values sent with both requests; variantLinkRewrite is replaced each time a
     * spinner item is selected.
     */
    private String modelLinkRewrite,brandLinkRewrite,variantLinkRewrite;
    private ArrayAdapter<String> adapter_state;
    private ImageView mImgDropdown;

    public static final String TAG = "NewCarModelSpecsFragment";

    /**
     * Arguments must be set before creation, because getArguments is dereferenced without a null
     * check; the "oem" and "oemLinkRewrite" keys fill the brand fields. setHasOptionsMenu(true) is
     * what makes onCreateOptionsMenu run.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        variantId = bundle.getString("variantId");
        modelName =  bundle.getString("modelName");
        brandName =  bundle.getString("oem");
        modelLinkRewrite =  bundle.getString("modelLinkRewrite");
        brandLinkRewrite = bundle.getString("oemLinkRewrite");
        variantLinkRewrite = bundle.getString("variantLinkRewrite");
        displayName = bundle.getString("displayName");
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_car_model_specs, container, false);
        // getViewsId must run before fetchVariants, because fetchVariants can write the variant
        // label or the spinner adapter at once from the local database.
        getViewsId(view);
        // The hosting activity must be an ActionBarHomeActivity, or the cast used to set the title
        // fails.
        fetchVariants();
        ((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle(" " + getActivity().getResources().getString(R.string.specs));
        return view;
    }

    /**
     * Binds views and click listeners; the variant header and all four section titles share this
     * fragment's onClick, which switches on the view id.
     */
    private void getViewsId(View view) {

        mLytHeader = (RelativeLayout) view.findViewById(R.id.layout_header);
        //txt name
        mtxtModelname = (TextView) view.findViewById(R.id.txt_model_name);
        //text view
        mTxtViewVariantName = (TextView) view.findViewById(R.id.txtview_variant_name);
        mImgDropdown = (ImageView) view.findViewById(R.id.imageview_dropdown_arrow);
        //spinner
        mSpinnerVariantsType = (Spinner) view.findViewById(R.id.spinner_variant_type);
        //layouts
        lytOverView = (RelativeLayout) view.findViewById(R.id.layout_overview_content);
        mLlytTransmission = (LinearLayout) view.findViewById(R.id.layout_transmission_content);
        lytEngine = (LinearLayout) view.findViewById(R.id.layout_engine_content);
        lytSafety = (LinearLayout) view.findViewById(R.id.layout_safety_content);

        //text views
        mtxtMilageCity = (TextView) view.findViewById(R.id.txt_milage_city);
        mtxtMilageHighway = (TextView) view.findViewById(R.id.txt_milage_highway);
        mtxtFuelType = (TextView) view.findViewById(R.id.txt_fuel_type);
        mtxtTrasmissionType = (TextView) view.findViewById(R.id.txt_transmission_type);
        mtxtDisplacement = (TextView) view.findViewById(R.id.txt_engine_cc);
        mtxtSeatingCapacity = (TextView) view.findViewById(R.id.txt_capacity);
        mtxtHeight = (TextView) view.findViewById(R.id.txt_height);
        mtxtWidth = (TextView) view.findViewById(R.id.txt_width);
        mtxtLength = (TextView) view.findViewById(R.id.txt_length);
        mtxtOverview = (TextView) view.findViewById(R.id.txt_overview);
        mTxtTransmission = (TextView) view.findViewById(R.id.txt_transmission);
        mtxtSafetyFeatures = (TextView) view.findViewById(R.id.txt_safety_features);
        mtxtEnginePerformance = (TextView) view.findViewById(R.id.txt_engine_performance);

        mLytHeader.setOnClickListener(this);
        mtxtOverview.setOnClickListener(this);
        mTxtTransmission.setOnClickListener(this);
        mtxtSafetyFeatures.setOnClickListener(this);
        mtxtEnginePerformance.setOnClickListener(this);

        // For a displayName "X", the title reads "X - " followed by the specification string
        // resource.
        mtxtModelname.setText(displayName + " - "+ getActivity().getResources().getString(R.string.specification));

        // With a preset variant the spinner is never filled, so the dropdown arrow is hidden;
        // INVISIBLE keeps its space in the header layout.
        if(!Utility.isValueNullOrEmpty(variantId)){
            mImgDropdown.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Picks the source of variants. A preset variantId skips the list and goes straight to its
     * details. Otherwise the local table is queried by model and brand. Any count other than -1
     * counts as cached data, while -1 starts a server request whose result comes back through
     * onComplete.
     */
    private void fetchVariants(){
        if(Utility.isValueNullOrEmpty(variantId)) {
            VariantDataSource variantDataSource = new VariantDataSource(getActivity());

            int count = variantDataSource.getVariantDataCountByModelBrand(modelName,brandName);
            if (count != -1) {
                ArrayList<CarVariantDBModel> arrayList = variantDataSource.selectAllVariantsByModelBrand(modelName,brandName);
                CarModelVariant parserData = new CarModelVariant();

                List<CarModelVariant> carModelVariantList = new ArrayList<>();
                // Converts each stored row into the CarModelVariant shape that setSpinnerDetail
                // expects, so cached and server lists take the same path; model and brand names
                // are not copied because the spinner never reads them.
                for (int i = 0; i < arrayList.size(); i++) {
                    CarVariantDBModel carVariantDBModel = arrayList.get(i);
                    CarModelVariant carVarient = new CarModelVariant();
                    carVarient.setCarVariantId(carVariantDBModel.getVariantId());
                    carVarient.setVariantsName(carVariantDBModel.getVariantName());
                    carVarient.setVariantsFuelType(carVariantDBModel.getVariantFuelType());
                    carVarient.setExShowroomPrice(carVariantDBModel.getmExshowRoomPrice());
                    carVarient.setBrand_link_rewrite(carVariantDBModel.getBrand_link_rewrite());
                    carVarient.setModel_link_rewrite(carVariantDBModel.getModel_link_rewrite());
                    carVarient.setVariant_link_rewrite(carVariantDBModel.getVariant_link_rewrite());
                    carModelVariantList.add(carVarient);
                }
                parserData.setVariantList(carModelVariantList);
                setSpinnerDetail(parserData);
            } else {
                VariantParser variantParser = new VariantParser();
                // Skips the request when detached, since the progress dialog and the shared
                // preference reads both need an Activity.
                if(getActivity() != null) {
                    // The request carries the brand and model names with their link rewrites, plus
                    // the city and dealer id from shared preferences; VariantParser turns the
                    // response into a CarModelVariant for onComplete.
                    Utility.execute(new ServerIntractorAsync(getActivity(), getResources().getString(R.string.please_wait), true,
                            "https://www.autolisting.example/getIPhoneFeedsDispatchAction.do", ApiUtility.getAPIParamsForCarVariantsList(brandName,brandLinkRewrite,modelName,modelLinkRewrite,
                            Utility.getSharedPrefStringData(getActivity(), "city"),Utility.getSharedPrefStringData(getActivity(), "CardekhoDealerId")), ApiUtility.REQUEST_TYPE_2, NewCarModelSpecsFragment.this, variantParser));
                }
            }
        }else {
            // The preset id itself becomes the variant label, because no variant name is available
            // without the list.
            mTxtViewVariantName.setText(variantId);
            fetchDetails(variantId);
        }
    }

    /**
     * Loads specs for one variant id. Online, it records the identifiers in a SpecificationDBModel
     * and hands off to getModelSpec for a network request. Offline, it falls back to the cached
     * response stored for the same variant, model and brand.
     */
    private void fetchDetails(String variantId) {
        HashMap<String, String> params = ApiUtility.getAPIParamsForModelVariantSpecs(brandName, modelName,variantId,brandLinkRewrite,modelLinkRewrite,variantLinkRewrite);
        CarModelSpecsParser parser = new CarModelSpecsParser();
        if (Utility.isNetworkAvailable(getActivity())) {
            SpecificationDBModel specificationDBModel = new SpecificationDBModel();
            specificationDBModel.setVariantId(variantId);
            specificationDBModel.setModelName(modelName);
            specificationDBModel.setBrandName(brandName);
            specificationDBModel.setDisplayName(displayName);
            specificationDBModel.setBrandLinkRewrite(brandLinkRewrite);
            specificationDBModel.setModelLinkRewrtie(modelLinkRewrite);
            specificationDBModel.setVariantLinkRewrite(variantLinkRewrite);
            getModelSpec(params, specificationDBModel);
        } else {
            SpecificationDataSource specificationDataSource = new SpecificationDataSource(getActivity());
            if (!Utility.isValueNullOrEmpty(variantId)) {
                // A zero count means the cache is empty, so the selectData lookup is skipped and
                // the toast is shown.
                int count = specificationDataSource.getSpecificationDataCount();
                if (count > 0) {
                    try {
                        SpecificationDBModel specificationDBModel = specificationDataSource.selectData(variantId,modelName,brandName);
                        // A stored row can exist without a response; that case shows the same
                        // toast as an empty cache.
                        if (specificationDBModel != null && specificationDBModel.getResponse() != null) {
                            // The cached response is raw JSON, parsed by the same
                            // CarModelSpecsParser as a live response, so setData gets the same
                            // kind of object either way.
                            CarModelSpecs parserData =(CarModelSpecs) parser.parse(new JSONObject(specificationDBModel.getResponse()));
                            setData(parserData);
                        } else {
                            Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.no_records_found_Please_connect_to_internet));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.no_records_found_Please_connect_to_internet));
                }
            }else {
                Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.no_records_found_Please_connect_to_internet));
            }
        }
    }

    /**
     * Records the identifiers in the specification cache, then starts the network request. The
     * cache is held near five rows: when it holds exactly five and this variant, model and brand
     * combination is not yet stored, deleteLast drops a row first, so the insert brings the count
     * back to five rather than six. Counts other than five trigger no deletion.
     */
    private void getModelSpec(HashMap<String, String> params, SpecificationDBModel specificationDBModel) {
        final SpecificationDataSource specificationDataSource = new SpecificationDataSource(getActivity());
        int count = specificationDataSource.getSpecificationDataCount();
        if (count == 5) {
            if (!specificationDataSource.isSpecificationDataAvailable(specificationDBModel.getVariantId(),specificationDBModel.getModelName(),specificationDBModel.getBrandName())) {
                specificationDataSource.deleteLast();
            }
        }
        // insertData runs for every online request, even when the variant is already cached; how a
        // repeat row is handled is left to SpecificationDataSource.
        specificationDataSource.insertData(specificationDBModel);
        CarModelSpecsParser carModelSpecParser = new CarModelSpecsParser();
        // CarModelSpecsParser parses the response, and it reaches onComplete as a CarModelSpecs.
        Utility.execute(new ServerIntractorAsync(getActivity(), getResources().getString(R.string.please_wait), true,
                  "https://www.autolisting.example//getIPhoneFeedsDispatchAction.do", params, ApiUtility.REQUEST_TYPE_2, this, carModelSpecParser));

    }

    /**
     * One callback serves both requests. A null result is ignored silently, and a result whose
     * status is false shows its message as a toast. Otherwise the runtime type decides whether the
     * result is specs to display or a variant list to cache and show.
     */
    @Override
    public void onComplete(Model result) {
        if (result != null) {
            if (result.isStatus()) {
                if (result instanceof CarModelSpecs) {
                    CarModelSpecs carModelSpec = (CarModelSpecs) result;
                    setData(carModelSpec);
                } else if (result instanceof CarModelVariant) {
                    CarModelVariant varientparser = (CarModelVariant) result;
                    // Saving before filling the spinner means the next fetchVariants for this
                    // model and brand gets a count other than -1 and reads the list locally
                    // instead of calling the server.
                    saveVariantDataInLocalDB(varientparser);
                    setSpinnerDetail((CarModelVariant) result);
                }
            } else {
                Utility.showToastMessage(getActivity(), result.getMessage());
            }
        }
    }

    /**
     * Writes one row per list entry and tags each with this fragment's model, brand and their link
     * rewrites, so getVariantDataCountByModelBrand can find them later. The variant link rewrite
     * comes from each entry. A null or empty list writes nothing.
     */
    private void saveVariantDataInLocalDB(CarModelVariant carVarient) {
        VariantDataSource variantDataSource = new VariantDataSource(getActivity());
        if(carVarient.getVariantList() != null && carVarient.getVariantList().size() > 0) {
            for (int i = 0; i < carVarient.getVariantList().size(); i++) {
                CarVariantDBModel carVariantDBModel = new CarVariantDBModel();
                carVariantDBModel.setVariantId(carVarient.getVariantList().get(i).getCarVariantId());
                carVariantDBModel.setVariantName(carVarient.getVariantList().get(i).getVariantsName());
                carVariantDBModel.setVariantFuelType(carVarient.getVariantList().get(i).getVariantsFuelType());
                carVariantDBModel.setmExshowRoomPrice(carVarient.getVariantList().get(i).getExShowroomPrice());
                carVariantDBModel.setModelName(modelName);
                carVariantDBModel.setBrandName(brandName);
                carVariantDBModel.setBrand_link_rewrite(brandLinkRewrite);
                carVariantDBModel.setModel_link_rewrite(modelLinkRewrite);
                carVariantDBModel.setVariant_link_rewrite(carVarient.getVariantList().get(i).getVariant_link_rewrite());
                variantDataSource.insertData(carVariantDBModel);
            }
        }
    }

    /**
     * Builds each label as name plus fuel type, so "Base" with "Diesel" becomes "Base (Diesel)".
     * With a null or empty variant list the method does nothing, not even the toast.
     */
    private void setSpinnerDetail(final CarModelVariant carModelVariant) {
        variantsNameList = new ArrayList<>();
        if(carModelVariant.getVariantList() != null && carModelVariant.getVariantList().size() > 0) {
            for (int i = 0; i < carModelVariant.getVariantList().size(); i++) {
                variantsNameList.add(carModelVariant.getVariantList().get(i).getVariantsName() + " (" + carModelVariant.getVariantList().get(i).getVariantsFuelType() + ")");
            }
            // After the adapter and listener are wired the method returns, so the no-variants
            // toast appears only when the fragment has lost its activity by this point.
            if(getActivity() != null) {
                if (variantsNameList != null && variantsNameList.size() > 0) {
                    adapter_state = new ArrayAdapter<String>(getActivity(), R.layout.spinner_transparent_txtview, variantsNameList);
                    adapter_state.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    mSpinnerVariantsType.setAdapter(adapter_state);
                    // A Spinner reports its initial selection through onItemSelected once laid
                    // out, so position 0 is normally loaded without a tap. The position indexes
                    // carModelVariant's list directly, because the labels were added in list
                    // order.
                    mSpinnerVariantsType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                            mTxtViewVariantName.setText(mSpinnerVariantsType.getItemAtPosition(position).toString());
                            // variantLinkRewrite has to be updated before fetchDetails, because
                            // fetchDetails reads this field when it builds the request parameters.
                            variantLinkRewrite = carModelVariant.getVariantList().get(position).getVariant_link_rewrite();
                            fetchDetails(carModelVariant.getVariantList().get(position).getCarVariantId());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                    return;
                }
            }
            Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.no_variants_found_connect_internet));
        }
    }

    /**
     * Fills the sections in a fixed order: overview, transmission, engine, safety. Each section
     * ends expanded with a down arrow, whatever state the user left it in.
     */
    private void setData(CarModelSpecs carModelSpecs) {
        setOverViewDetail(carModelSpecs);
        setTransmission(carModelSpecs);
        setEngineDetail(carModelSpecs);
        setSafetyDetail(carModelSpecs);
    }

    /**
     * Overview entries whose value is "Not Available" or "-" in any letter case are skipped.
     * Feature names are matched to the fixed views without regard to case, a name that appears
     * twice keeps its last value, and unmatched names are dropped. Fields with no entry in the new
     * list keep the previous variant's text, since nothing here clears them.
     */
    private void setOverViewDetail(CarModelSpecs carModelSpecs) {
        if (carModelSpecs != null) {
            List<CarModelSpecs> overviewList = new ArrayList<>();
            // The overview list is dereferenced without a null check, unlike the other three
            // sections, so the parsed specs are expected to carry one.
            overviewList = carModelSpecs.getOverview();
            for (int i = 0; i < overviewList.size(); i++) {
                if (!overviewList.get(i).getFeatureValue().equalsIgnoreCase("Not Available")&& !overviewList.get(i).getFeatureValue().equalsIgnoreCase("-")) {
                    if (overviewList.get(i).getFeatureName().equalsIgnoreCase("Mileage City")) {
                        // Mileage values go through checkForKmpl to get a unit suffix; the highway
                        // value below goes through it too.
                        mtxtMilageCity.setText(checkForKmpl(overviewList.get(i).getFeatureValue()));
                    } else if (overviewList.get(i).getFeatureName().equalsIgnoreCase("Width")) {
                        mtxtWidth.setText(overviewList.get(i).getFeatureValue());
                    } else if (overviewList.get(i).getFeatureName().equalsIgnoreCase("Height")) {
                        mtxtHeight.setText(overviewList.get(i).getFeatureValue());
                    } else if (overviewList.get(i).getFeatureName().equalsIgnoreCase("Length")) {
                        mtxtLength.setText(overviewList.get(i).getFeatureValue());
                    } else if (overviewList.get(i).getFeatureName().equalsIgnoreCase("Fuel Type")) {
                        mtxtFuelType.setText(overviewList.get(i).getFeatureValue());
                    } else if (overviewList.get(i).getFeatureName().equalsIgnoreCase("Transmission Type")) {
                        mtxtTrasmissionType.setText(overviewList.get(i).getFeatureValue());
                    } else if (overviewList.get(i).getFeatureName().equalsIgnoreCase("Mileage Highway")) {
                        mtxtMilageHighway.setText(checkForKmpl(overviewList.get(i).getFeatureValue()));
                    } else if (overviewList.get(i).getFeatureName().equalsIgnoreCase("Seating Capacity")) {
                        // A capacity of "5" is shown as "5 Seating".
                        mtxtSeatingCapacity.setText(overviewList.get(i).getFeatureValue()+" Seating");
                    } else if (overviewList.get(i).getFeatureName().equalsIgnoreCase("Engine(CC)")||overviewList.get(i).getFeatureName().equalsIgnoreCase("Engine CC")) {
                        mtxtDisplacement.setText(checkForCc(overviewList.get(i).getFeatureValue()));
                    }
                }
            }
            // Done even when no overview entry matched, so the section always opens after data
            // arrives.
            lytOverView.setVisibility(View.VISIBLE);
            Utility.expand(lytOverView);
            mtxtOverview.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
        }
    }

 /**
  * removeAllViews comes first, so a new variant's rows replace the old ones instead of adding to
  * them. Each kept feature inflates a row; a value of exactly "Standard" (case-sensitive) shows
  * the green check in place of text. The header's visibility is set from the final row count, even
  * when carModelSpecs is null.
  */
 private void setTransmission(CarModelSpecs carModelSpecs) {
     if (carModelSpecs != null) {
         mLlytTransmission.removeAllViews();
         if (carModelSpecs.getTransmission() != null) {
             List<CarModelSpecs> transmissionList = carModelSpecs.getTransmission();
             for (int i = 0; i < transmissionList.size(); i++) {
                 if(!transmissionList.get(i).getFeatureValue().equalsIgnoreCase("Not Available")&& !transmissionList.get(i).getFeatureValue().equalsIgnoreCase("-")) {
                     LayoutInflater inflater = getActivity().getLayoutInflater();
                     // Inflating with a null parent drops the row root's layout params, so addView
                     // applies the LinearLayout's defaults.
                     View attributesView = inflater.inflate(R.layout.variant_attributes_row, null, false);
                     TextView mTxtViewAttributes = (TextView) attributesView.findViewById(R.id.txtview_attribute);
                     TextView mTxtViewAttributesValues = (TextView) attributesView.findViewById(R.id.txtview_attribute_value);
                     ImageView mTxtViewCheckGreen = (ImageView) attributesView.findViewById(R.id.check_green);
                     mTxtViewAttributes.setText(transmissionList.get(i).getFeatureName());
                     if (transmissionList.get(i).getFeatureValue().equals("Standard")) {
                         mTxtViewAttributesValues.setVisibility(View.GONE);
                         mTxtViewCheckGreen.setVisibility(View.VISIBLE);
                     } else {
                         mTxtViewAttributesValues.setText(transmissionList.get(i).getFeatureValue());
                     }
                     mLlytTransmission.addView(attributesView);
                 }
             }
         }
     }
     // No rows, because the list was empty, null or fully filtered, means the transmission header
     // is removed from the layout entirely.
     if(mLlytTransmission.getChildCount() == 0) {
         mTxtTransmission.setVisibility(View.GONE);
     } else {
         mTxtTransmission.setVisibility(View.VISIBLE);
     }
     // The container is made visible and expanded even with no rows, so the header's arrow stays
     // in step with it.
     mLlytTransmission.setVisibility(View.VISIBLE);
     Utility.expand(mLlytTransmission);
     mTxtTransmission.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
 }
    /**
     * Builds rows the same way as the transmission section, but sets no header visibility, so the
     * engine header stays as it was even when no rows are added.
     */
    private void setEngineDetail(CarModelSpecs carModelSpecs) {
        if (carModelSpecs != null) {
            lytEngine.removeAllViews();
            if (carModelSpecs.getEnginePerfomance() != null) {
                List<CarModelSpecs> enginePerfomanceList = new ArrayList<>();
                enginePerfomanceList = carModelSpecs.getEnginePerfomance();
                for (int i = 0; i < enginePerfomanceList.size(); i++) {
                    if(!enginePerfomanceList.get(i).getFeatureValue().equalsIgnoreCase("Not Available")&& !enginePerfomanceList.get(i).getFeatureValue().equalsIgnoreCase("-")) {
                        LayoutInflater inflater = getActivity().getLayoutInflater();
                        View attributesView = inflater.inflate(R.layout.variant_attributes_row, null, false);
                        TextView mTxtViewAttributes = (TextView) attributesView.findViewById(R.id.txtview_attribute);
                        TextView mTxtViewAttributesValues = (TextView) attributesView.findViewById(R.id.txtview_attribute_value);
                        ImageView mTxtViewCheckGreen = (ImageView) attributesView.findViewById(R.id.check_green);
                        mTxtViewAttributes.setText(enginePerfomanceList.get(i).getFeatureName());
                        if (enginePerfomanceList.get(i).getFeatureValue().equals("Standard")) {
                            mTxtViewAttributesValues.setVisibility(View.GONE);
                            mTxtViewCheckGreen.setVisibility(View.VISIBLE);
                        } else {
                            mTxtViewAttributesValues.setText(enginePerfomanceList.get(i).getFeatureValue());
                        }
                        lytEngine.addView(attributesView);
                    }
                }
            }
        }
        lytEngine.setVisibility(View.VISIBLE);
        Utility.expand(lytEngine);
        mtxtEnginePerformance.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
    }

    /**
     * Header visibility follows the raw list size, before filtering. An empty list makes the
     * header INVISIBLE, keeping its space. A non-empty list whose values are all filtered out
     * leaves a visible header over an empty container. A null list leaves the header as it was.
     */
    private void setSafetyDetail(CarModelSpecs carModelSpecs) {
        if (carModelSpecs != null) {
        lytSafety.removeAllViews();
            if (carModelSpecs.getSafetyFeatures() != null) {
                List<CarModelSpecs> safetyFeaturesList = new ArrayList<>();
                safetyFeaturesList = carModelSpecs.getSafetyFeatures();
                if(safetyFeaturesList.size() > 0) {
                    mtxtSafetyFeatures.setVisibility(View.VISIBLE);
                    for (int i = 0; i < safetyFeaturesList.size(); i++) {
                        if(!safetyFeaturesList.get(i).getFeatureValue().equalsIgnoreCase("Not Available")&& !safetyFeaturesList.get(i).getFeatureValue().equalsIgnoreCase("-")) {
                            LayoutInflater inflater = getActivity().getLayoutInflater();
                            View attributesView = inflater.inflate(R.layout.variant_attributes_row, null, false);
                            TextView mTxtViewAttributes = (TextView) attributesView.findViewById(R.id.txtview_attribute);
                            TextView mTxtViewAttributesValues = (TextView) attributesView.findViewById(R.id.txtview_attribute_value);
                            ImageView mTxtViewCheckGreen = (ImageView) attributesView.findViewById(R.id.check_green);
                            mTxtViewAttributes.setText(safetyFeaturesList.get(i).getFeatureName());
                            if (safetyFeaturesList.get(i).getFeatureValue().equals("Standard")) {
                                mTxtViewAttributesValues.setVisibility(View.GONE);
                                mTxtViewCheckGreen.setVisibility(View.VISIBLE);
                            } else {
                                mTxtViewAttributesValues.setText(safetyFeaturesList.get(i).getFeatureValue());
                            }
                            lytSafety.addView(attributesView);
                        }
                    }
                }else {
                    mtxtSafetyFeatures.setVisibility(View.INVISIBLE);
                }
            }
        }
        lytSafety.setVisibility(View.VISIBLE);
        Utility.expand(lytSafety);
        mtxtSafetyFeatures.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
    }

    /**
     * Adds a unit to mileage text, with "Km/Charge" checked before "Kmpl". For example
     * "300Km/Charge" becomes "300 Km/Ch", "20.1Kmpl" becomes "20.1 Kmpl", and "20.1" becomes "20.1
     * Kmpl". Null or empty input returns an empty string, which blanks the label.
     */
    private String checkForKmpl(String _value) {
        if (_value != null && _value.length() > 0) {
            if (_value.contains("Km/Charge")) {
                _value = _value.replace("Km/Charge", " Km/Ch");
            } else if (_value.contains("Kmpl")) {
                _value = _value.replace("Kmpl", " Kmpl");
            } else {
                _value += " Kmpl";
            }
            return _value;
        } else {
            return "";
        }
    }
    /**
     * Adds a cc unit to displacement text: "1197cc" becomes "1197 cc" and "1197" becomes "1197
     * cc". The match is case-sensitive, and null or empty input returns an empty string.
     */
    private String checkForCc(String _value) {
        if (_value != null && _value.length() > 0) {
            if (_value.contains("cc")) {
                _value = _value.replace("cc", " cc");
            }  else {
                _value += " cc";
            }
            return _value;
        } else {
            return "";
        }
    }
    /**
     * Each section title toggles on its container's current visibility: the arrow points right
     * after a collapse and down after an expand. Tapping the variant header opens the spinner's
     * dropdown directly.
     */
    @Override
    public void onClick(View view) {
     switch (view.getId()){
         case R.id.txt_overview:
             if (lytOverView.getVisibility() == View.VISIBLE) {
                 Utility.collapse(lytOverView);
                 mtxtOverview.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right, 0);
             } else {
                 Utility.expand(lytOverView);
                 mtxtOverview.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
             }
             break;
         case R.id.layout_header:
             mSpinnerVariantsType.performClick();
             break;
         case R.id.txt_transmission:
             if(mLlytTransmission.getVisibility()==View.VISIBLE){
                 Utility.collapse(mLlytTransmission);
                 mTxtTransmission.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.arrow_right,0);
             }else {
                 Utility.expand(mLlytTransmission);
                 mTxtTransmission.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.down_arrow,0);
             }
             break;
         case R.id.txt_safety_features:
             if(lytSafety.getVisibility()==View.VISIBLE){
                 Utility.collapse(lytSafety);
                 mtxtSafetyFeatures.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.arrow_right,0);
             }else {
                     Utility.expand(lytSafety);
                     mtxtSafetyFeatures.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
             }
             break;
         case R.id.txt_engine_performance:
             if(lytEngine.getVisibility()==View.VISIBLE){
                 Utility.collapse(lytEngine);
                 mtxtEnginePerformance.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.arrow_right,0);
             }else {
                 Utility.expand(lytEngine);
                 mtxtEnginePerformance.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.down_arrow,0);
             }
             break;
     }
    }
    /**
     * Clearing first removes items other screens added, so only landing_screen_main's items are
     * shown while this fragment is active.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.landing_screen_main, menu);
    }
}
