/*
 * Fetches and shows a side-by-side overview of the two cars whose names, link rewrites, prices and
 * images are held in the shared CompareMain application object. When the view is created, it
 * fetches again after a new car selection, reuses the overview it already holds, or fetches for
 * the first time. Online, the pair is recorded in the local compare store, which is capped at five
 * entries, and the server reply reaches onComplete; offline, the stored overview JSON is parsed
 * directly. Both routes end in setData, which fills the parent result fragment's header, computes
 * the value-for-money list once, and builds the spec, feature and colour rows. The fragment
 * registers itself with CompareMain in onResume and clears that registration in onDestroy.
 */
package com.galtenex.lmsapp.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import api.ApiUtility;

import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.asynctask.ServerIntractorAsync;
import com.galtenex.lmsapp.db.CompareDataSource;
import com.galtenex.lmsapp.model.CompareDBModel;
import com.galtenex.lmsapp.model.CompareMain;
import com.galtenex.lmsapp.model.CompareOverview;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.parser.CompareOverviewParser;
import com.galtenex.lmsapp.util.Utility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This Fragment is to display the overview of the selected cars
 */
public class CompareOverviewFragment extends Fragment implements IAsyncCaller {

    /**
     * Kept on the fragment instance, so when only the view is rebuilt getViewsById can redisplay
     * this overview without a network call. It is replaced whenever a fetch or a cache read
     * succeeds.
     */
    public CompareOverview mCompareOverview;
    /**
     * Assigned only in setCarNameData, and only when the parent fragment is found by tag.
     * setValueForMoneyData relies on it, which is why setData calls setCarNameData first.
     */
    NewCarCompareResultFragment compareFragment;
    private TextView txtCarName1;
    private TextView txtCarName2;
    private ImageView imgCar1;
    private ImageView imgCar2;
    private LinearLayout mLytSpecsContent;
    private LinearLayout mLytFeatureContent;

    private LinearLayout mLytCar1Colors;
    private LinearLayout mLytCar2Colors;
    /**
     * Filled only while empty (see setData), so it is built at most once per selected car pair.
     * Both loops in setValueForMoneyData stop adding at 10 entries combined.
     */
    private List<CompareOverview> valueForMoneyList = new ArrayList<>();
    /**
     * Application-wide holder for the current selection: the two car names, their link rewrites,
     * prices and image URLs, and the flags that mark a newly chosen car.
     */
    private CompareMain mCompareMain;
    /**
     * Feature name of a spec row that setMileageSpecs leaves out of the specs table, matched
     * ignoring case.
     */
    private static String mFinance = "Finance Available";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_compare_overview, container, false);
        // Must be assigned before getViewsById, because that method reads the selection flags and
        // car data from it.
        mCompareMain = (CompareMain) this.getActivity().getApplication();
        getViewsById(rootView);
        return rootView;
    }

    /**
     * This method is used to initialize the views and load the overview data
     *
     * @param rootView
     */
    private void getViewsById(View rootView) {
        mLytSpecsContent = (LinearLayout) rootView.findViewById(R.id.lyt_specs_content);
        mLytFeatureContent = (LinearLayout) rootView.findViewById(R.id.lyt_standard_feature_content);
        mLytCar1Colors = (LinearLayout) rootView.findViewById(R.id.layout_colors_car1);
        mLytCar2Colors = (LinearLayout) rootView.findViewById(R.id.layout_colors_car2);
        imgCar1 = (ImageView) rootView.findViewById(R.id.img_car1);
        imgCar2 = (ImageView) rootView.findViewById(R.id.img_car2);
        txtCarName1 = (TextView) rootView.findViewById(R.id.txt_carName1);
        txtCarName2 = (TextView) rootView.findViewById(R.id.txt_carName2);

        // A newly chosen car makes any held overview and value-for-money list stale. The list is
        // emptied so setData rebuilds it, and both flags are reset so a later view rebuild reuses
        // the fetched data instead of fetching again.
        if (mCompareMain.isSelectCar1() | mCompareMain.isSelectCar2()) {
            valueForMoneyList.clear();
            getOverviewData();
            mCompareMain.setSelectCar1(false);
            mCompareMain.setSelectCar2(false);
        } else if (mCompareOverview != null) {
            setData();
        } else {
            getOverviewData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while the fragment is resumed, so CompareMain can reach the live
        // overview fragment.
        mCompareMain.setCompareOverview(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mCompareMain is set only in onCreateView, so it can still be null here if no view was
        // ever created.
        if (mCompareMain != null) {
            mCompareMain.setCompareOverview(null);
        }
    }

    /**
     * This method is used to get the data from server, or from the local database when offline
     */
    private void getOverviewData() {

        // The same map serves as the server request parameters and, offline, as the lookup key
        // source: the cache path reads its "variant1" and "variant2" entries.
        HashMap<String, String> paramsMap = ApiUtility.getAPIParamsForCompareOverviewData(mCompareMain.getCarName1(),
                mCompareMain.getcarName1_LinkReWrite(), mCompareMain.getCarName2(),
                mCompareMain.getcarName2_LinkReWrite());
        CompareOverviewParser compareOverviewParser = new CompareOverviewParser();

        // Online, a record of the pair (names, link rewrites, prices) is built from CompareMain
        // and stored before the request is sent.
        if (Utility.isNetworkAvailable(getActivity())) {
            CompareDBModel model = new CompareDBModel();
            model.setFirstVariant(mCompareMain.getCarName1());
            model.setFirstVariant_LinkRewrite(mCompareMain.getcarName1_LinkReWrite());
            model.setFirstVariantPrice(mCompareMain.getCarPrice1());
            model.setSecondVariant(mCompareMain.getCarName2());
            model.setSecondVariant_LinkRewrite(mCompareMain.getcarName2_LinkReWrite());
            model.setSecondVariantPrice(mCompareMain.getCarPrice2());
            getCompareData(paramsMap, model);
        } else {
            CompareDataSource compareDataSource = new CompareDataSource(getActivity());
            // The count is checked first so an empty store goes straight to the "no records"
            // message without attempting a lookup.
            if (compareDataSource.getCompareDataCount() > 0) {
                try {
                    CompareDBModel model = compareDataSource.selectData(paramsMap.get("variant1"), paramsMap.get("variant2"));
                    // A missing row, or a row without overview JSON, gets the same "no records,
                    // please connect" message as an empty store.
                    if (model != null && model.getOverview() != null) {
                        // A JSONException from the stored text is only logged, so nothing is drawn
                        // and no message is shown.
                        mCompareOverview = (CompareOverview) compareOverviewParser
                                .parse(new JSONObject(model.getOverview()));
                        setData();
                    } else {
                        Utility.showToastMessage(
                                getActivity(),
                                Utility.getResourcesString(getActivity(),
                                        R.string.no_records_found_Please_connect_to_internet));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Utility.showToastMessage(
                        getActivity(),
                        Utility.getResourcesString(getActivity(),
                                R.string.no_records_found_Please_connect_to_internet));
            }
        }
    }

    private void getCompareData(HashMap<String, String> paramsMap, CompareDBModel model) {
        // Keep only the latest 5 comparisons stored, then call the server for the details.
        CompareDataSource compareDataSource = new CompareDataSource(getActivity());
        // Eviction happens only when the store holds exactly five pairs and this pair is not among
        // them. deleteLast frees one slot before the insert. If the pair is already stored,
        // nothing is evicted before insertData.
        if (compareDataSource.getCompareDataCount() == 5) {

            if (!compareDataSource.isCompareDataAvailable(model.getFirstVariant(),
                    model.getSecondVariant())) {
                compareDataSource.deleteLast();
            }
        }
        compareDataSource.insertData(model);

        CompareOverviewParser compareOverviewParser = new CompareOverviewParser();

        // The task shows the please-wait progress text, posts paramsMap to the feed endpoint with
        // REQUEST_TYPE_2, parses the reply with CompareOverviewParser and passes the resulting
        // model back to this fragment's onComplete.
        ServerIntractorAsync compareResultAsync = new ServerIntractorAsync(
                getActivity(), getResources().getString(R.string.please_wait), true,
                "https://www.carportal.example//getIPhoneFeedsDispatchAction.do",
                paramsMap, ApiUtility.REQUEST_TYPE_2, this, compareOverviewParser);
        Utility.execute(compareResultAsync);
    }

    @Override
    public void onComplete(Model responseModel) {
        // A null reply, a reply whose status is false, or a model of another type is ignored
        // silently, so the previous content stays on screen.
        if (responseModel != null && responseModel.isStatus()) {
            if (responseModel instanceof CompareOverview) {
                mCompareOverview = (CompareOverview) responseModel;
                setData();
            }
        }
    }

    /**
     * This method is used to set the data in the views after fetching from the server
     */

    private void setData() {

        // A null overview only shows the "data not found" toast. The existing rows are left
        // untouched.
        if (mCompareOverview != null) {
            // Seting Car Data
            setCarNameData();

            // Computed only while the list is empty, so redrawing the same pair does not add the
            // same rows again. getViewsById empties the list when a new car is chosen.
            if(valueForMoneyList.size()==0){
                setValueForMoneyData();
            }

            // setting the value of mileage and specs...
            setMileageSpecs();

            // setting the feature data
            setFeatureData();

            // set the color data
            setColorData();

        } else {
            Utility.showToastMessage(getActivity(),
                    Utility.getResourcesString(getActivity(), R.string.data_Not_Found));
        }
    }


    /**
     * This method is used to set the name of the car in the tab
     */
    private void setCarNameData() {
        // The parent result screen is looked up by its fragment tag. If it is absent, the header
        // text is not updated and compareFragment keeps its earlier value.
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("NewCarCompareResultFragment");
        if (fragment != null && fragment instanceof NewCarCompareResultFragment) {
            compareFragment = (NewCarCompareResultFragment) fragment;

            compareFragment.setTextOfCar(mCompareOverview.getFirstModelName(),
                    mCompareOverview.getSecondModelName(),
                    mCompareOverview.getFistVairantName(),
                    mCompareOverview.getSecondVariantName());
        }
    }

    public void setColorData() {

        List<String> car1Colors = new ArrayList<>();
        List<String> car2Colors = new ArrayList<>();

        // Names and images come from CompareMain, not from the overview, so they match what the
        // user selected.
        txtCarName1.setText(mCompareMain.getCarName1());
        Utility.loadImage(getActivity(), mCompareMain.getImageUrl1(), imgCar1);
        txtCarName2.setText(mCompareMain.getCarName2());
        Utility.loadImage(getActivity(), mCompareMain.getImageUrl2(), imgCar2);

        // Colours arrive as one comma-separated string of hex codes without '#'. For example,
        // "FF0000,00FF00" splits into two entries, each drawn as "#FF0000" and "#00FF00". A null
        // string leaves the list empty, so no swatches are drawn.
        if (mCompareOverview.getFirstModelColors() != null)
            car1Colors = new ArrayList<>(Arrays.asList(mCompareOverview.getFirstModelColors().split(",")));

        if (mCompareOverview.getSecondModelColors() != null)
            car2Colors = new ArrayList<>(Arrays.asList(mCompareOverview.getSecondModelColors().split(",")));

        // Old swatches are removed first, because setData can run more than once on the same view.
        mLytCar1Colors.removeAllViews();
        for (int i = 0; i < car1Colors.size(); i++) {
            View childLayout = getActivity().getLayoutInflater().inflate(R.layout.imageview_color, null, false);
            ImageView imgView = (ImageView) childLayout.findViewById(R.id.imageview_color);
            try {
                // Color.parseColor throws IllegalArgumentException for text that is not a valid
                // colour. The catch logs it and skips that swatch, so one bad entry does not stop
                // the rest from being drawn.
                imgView.setBackgroundColor(Color.parseColor("#" + car1Colors.get(i)));
                mLytCar1Colors.addView(childLayout);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Same handling for the second car: clear the row, then add one swatch for each parsable
        // code.
        mLytCar2Colors.removeAllViews();
        for (int i = 0; i < car2Colors.size(); i++) {
            View childLayout = getActivity().getLayoutInflater().inflate(R.layout.imageview_color, null, false);
            ImageView imgView = (ImageView) childLayout.findViewById(R.id.imageview_color);
            try {
                imgView.setBackgroundColor(Color.parseColor("#" + car2Colors.get(i)));
                mLytCar2Colors.addView(childLayout);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This is used to set the feature data in the view
     */

    public void setFeatureData() {
        //Setting the standard feature data
        if (mCompareOverview.getStandardFeaturesList() != null &&
                mCompareOverview.getStandardFeaturesList().size() > 0) {
            // Rows are cleared only when there is new feature data. An empty or null list leaves
            // whatever rows were shown before.
            mLytFeatureContent.removeAllViews();
            List<CompareOverview> standardFeatureList = new ArrayList<>();
            standardFeatureList = mCompareOverview.getStandardFeaturesList();
            for (int i = 0; i < standardFeatureList.size(); i++) {
                View childLayout = getActivity().getLayoutInflater().inflate(R.layout.compare_result_row, null, false);
                TextView txtCar1feature = (TextView) childLayout.findViewById(R.id.txtview_car1_feature);
                TextView txtCar2feature = (TextView) childLayout.findViewById(R.id.txtview_car2_feature);
                TextView txtFeatureName = (TextView) childLayout.findViewById(R.id.txtview_feaureName);

                ImageView imgCar1Feature = (ImageView) childLayout.findViewById(R.id.img_car1_feature);
                ImageView imgCar2Feature = (ImageView) childLayout.findViewById(R.id.img_car2_feature);

                setImageOrText(standardFeatureList, txtCar1feature, imgCar1Feature, txtCar2feature,
                        imgCar2Feature, i);

                txtFeatureName.setText(standardFeatureList.get(i).getFeatureName());
                // The static hideFeatures flag on the parent screen limits the table to rows where
                // the two values differ, compared ignoring case. For example, "Yes" against "yes"
                // is hidden, but "Yes" against "No" is shown.
                if (NewCarCompareResultFragment.hideFeatures){
                    if(!standardFeatureList.get(i).getFirst().equalsIgnoreCase(standardFeatureList.get(i).getSecond())){
                        mLytFeatureContent.addView(childLayout);
                    }
                }
                else{
                    mLytFeatureContent.addView(childLayout);
                }
            }
        }
    }

    /**
     * Decides each car's cell independently, with exact, case-sensitive matches. "Standard" or
     * "Yes" hides the text and shows a green check. "Not Available", "No", "-" or an empty value
     * hides the text and shows a cross. Any other value is shown as text. For the "Ex-Showroom
     * Price" row, that text is passed through Utility.covertWordToPrice and prefixed with "Rs. ".
     * The index i selects the row in the given list, which can be either the features or the
     * specs.
     */
    private void setImageOrText(List<CompareOverview> standardFeatureList, TextView txtCar1feature,
                                ImageView imgCar1Feature, TextView txtCar2feature,
                                ImageView imgCar2Feature, int i) {
        if (standardFeatureList.get(i).getFirst().equals("Standard") ||
                standardFeatureList.get(i).getFirst().equals("Yes")) {
            txtCar1feature.setVisibility(View.GONE);
            imgCar1Feature.setVisibility(View.VISIBLE);
            imgCar1Feature.setImageResource(R.drawable.check_green);
        } else if (standardFeatureList.get(i).getFirst().equals("Not Available") ||
                standardFeatureList.get(i).getFirst().equals("No") ||
                standardFeatureList.get(i).getFirst().equals("-")||
                standardFeatureList.get(i).getFirst().equals("")) {
            txtCar1feature.setVisibility(View.GONE);
            imgCar1Feature.setVisibility(View.VISIBLE);
            imgCar1Feature.setImageResource(R.drawable.cross_feature);
        } else {
            if (standardFeatureList.get(i).getFeatureName().equalsIgnoreCase("Ex-Showroom Price")) {
                txtCar1feature.setText(
                        "Rs. " + Utility.covertWordToPrice(standardFeatureList.get(i).getFirst()));
            } else {
                txtCar1feature.setText(standardFeatureList.get(i).getFirst());
            }
        }

        // The second car's cell follows exactly the same three-way rule as the first.
        if (standardFeatureList.get(i).getSecond().equals("Standard") ||
                standardFeatureList.get(i).getSecond().equals("Yes")) {
            txtCar2feature.setVisibility(View.GONE);
            imgCar2Feature.setVisibility(View.VISIBLE);
            imgCar2Feature.setImageResource(R.drawable.check_green);
        } else if (standardFeatureList.get(i).getSecond().equals("Not Available") ||
                standardFeatureList.get(i).getSecond().equals("No") ||
                standardFeatureList.get(i).getSecond().equals("-")||
                standardFeatureList.get(i).getSecond().equals("")) {
            txtCar2feature.setVisibility(View.GONE);
            imgCar2Feature.setVisibility(View.VISIBLE);
            imgCar2Feature.setImageResource(R.drawable.cross_feature);
        } else {
            if (standardFeatureList.get(i).getFeatureName().equalsIgnoreCase("Ex-Showroom Price")) {
                txtCar2feature.setText(
                        "Rs. " + Utility.covertWordToPrice(standardFeatureList.get(i).getSecond()));
            } else {
                txtCar2feature.setText(standardFeatureList.get(i).getSecond());
            }
        }
    }

    /**
     * Set the mileage and the specs value
     */
    public void setMileageSpecs() {
        // Specs are cleared and rebuilt only when the list has entries, just like the feature
        // table.
        if (mCompareOverview.getSpecsList() != null && mCompareOverview.getSpecsList().size() > 0) {
            mLytSpecsContent.removeAllViews();
            List<CompareOverview> specsList = new ArrayList<>();
            specsList = mCompareOverview.getSpecsList();

            for (int i = 0; i < specsList.size(); i++) {
                // The finance row is dropped before a row view is inflated, so it never reaches
                // the specs table, whatever the hideFeatures setting.
                if(!specsList.get(i).getFeatureName().equalsIgnoreCase(mFinance)){
                    View childLayout = getActivity().getLayoutInflater().inflate(R.layout.compare_result_row, null, false);
                    TextView txtCar1SpecValue = (TextView) childLayout.findViewById(R.id.txtview_car1_feature);
                    TextView txtCar2SpecValue = (TextView) childLayout.findViewById(R.id.txtview_car2_feature);
                    TextView txtSpecName = (TextView) childLayout.findViewById(R.id.txtview_feaureName);

                    ImageView imgCar1SpecValue = (ImageView) childLayout.findViewById(R.id.img_car1_feature);
                    ImageView imgCar2SpecValue = (ImageView) childLayout.findViewById(R.id.img_car2_feature);


                    setImageOrText(specsList, txtCar1SpecValue, imgCar1SpecValue, txtCar2SpecValue,
                            imgCar2SpecValue, i);
                    txtSpecName.setText(specsList.get(i).getFeatureName());

                    // The same hideFeatures filter applies, comparing the two spec values ignoring
                    // case.
                    if (NewCarCompareResultFragment.hideFeatures) {
                        if(!specsList.get(i).getFirst().equalsIgnoreCase(specsList.get(i).getSecond())){
                            mLytSpecsContent.addView(childLayout);
                        }
                    }
                    else{
                        mLytSpecsContent.addView(childLayout);
                    }
                }
            }
        }
    }

    /**
     * Collects the rows where the first car comes out ahead. Specs are scanned first, then
     * standard features, and both loops stop once 10 rows are gathered. The result is handed to
     * the parent only if at least 3 rows qualify. Spec names outside the switch are ignored.
     */
    private void setValueForMoneyData() {
        List<CompareOverview> specsList = new ArrayList<>();
        List<CompareOverview> featureList = new ArrayList<>();
        specsList = mCompareOverview.getSpecsList();

        // Any parse error, such as a value with no leading number, is caught per row. That row is
        // skipped and the scan continues.
        for (int i = 0; specsList != null && i < specsList.size() && valueForMoneyList.size() < 10; i++) {
            CompareOverview compareOverview = specsList.get(i);
            try {
                String key = compareOverview.getFeatureName();

                switch (key) {
                    case "Max Torque":
                        // The text before "Nm" is parsed as a number. For example, "200Nm" against
                        // "180Nm" compares 200 with 180, and since the first is larger the row is
                        // added. Float.parseFloat ignores surrounding spaces, so "200 Nm" parses
                        // the same way.
                        if (Float.parseFloat(compareOverview.getFirst().split("Nm")[0]) > Float.parseFloat(compareOverview.getSecond().split("Nm")[0])) {
                            valueForMoneyList.add(compareOverview);
                        }
                        break;
                    case "Max Power":
                        // The text before "bhp" is compared. For example, "82 bhp" gives 82.
                        if (Float.parseFloat(compareOverview.getFirst().split("bhp")[0]) > Float.parseFloat(compareOverview.getSecond().split("bhp")[0])) {
                            valueForMoneyList.add(compareOverview);
                        }
                        break;
                    case "Mileage-Highway":
                        // Mileage and tank capacity take the first space-separated token. For
                        // example, "18.5 kmpl" against "17 kmpl" compares 18.5 with 17, so the row
                        // is added.
                        if (Float.parseFloat(compareOverview.getFirst().split(" ")[0]) > Float.parseFloat(compareOverview.getSecond().split(" ")[0])) {
                            valueForMoneyList.add(compareOverview);
                        }
                        break;
                    case "Mileage-City":
                        if (Float.parseFloat(compareOverview.getFirst().split(" ")[0]) > Float.parseFloat(compareOverview.getSecond().split(" ")[0])) {
                            valueForMoneyList.add(compareOverview);
                        }
                        break;
                    case "Fuel Tank Capacity":
                        if (Float.parseFloat(compareOverview.getFirst().split(" ")[0]) > Float.parseFloat(compareOverview.getSecond().split(" ")[0])) {
                            valueForMoneyList.add(compareOverview);
                        }
                        break;
                    case "Engine(cc)":
                        // These values are compared as plain numbers, with no unit to strip. A
                        // higher figure for the first car counts in its favour.
                        if (Float.parseFloat(compareOverview.getFirst()) > Float.parseFloat(compareOverview.getSecond())) {
                            valueForMoneyList.add(compareOverview);
                        }
                        break;
                    case "Seating":
                        if (Float.parseFloat(compareOverview.getFirst()) > Float.parseFloat(compareOverview.getSecond())) {
                            valueForMoneyList.add(compareOverview);
                        }
                        break;
                    case "Transmission":
                        // Only an automatic first car against a manual second car counts. The
                        // reverse case, or any other pairing, adds nothing.
                        if (compareOverview.getFirst().equalsIgnoreCase("Automatic") && compareOverview.getSecond().equalsIgnoreCase("Manual")) {
                            valueForMoneyList.add(compareOverview);
                        }
                        break;
                    case "Fuel Type":
                        // Any difference in fuel type is counted, without comparing which fuel is
                        // better.
                        if (!compareOverview.getFirst().equalsIgnoreCase(compareOverview.getSecond())) {
                            valueForMoneyList.add(compareOverview);
                        }
                        break;
                    case "Ex-Showroom Price":
                        // Price is the one numeric rule where a lower first value wins. For
                        // example, 500000 against 650000 adds the row.
                        if (Float.parseFloat(compareOverview.getFirst()) < Float.parseFloat(compareOverview.getSecond())) {
                            valueForMoneyList.add(compareOverview);
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        featureList = mCompareOverview.getStandardFeaturesList();
        // A feature counts only when the first car has it as standard and the second lists it as
        // not available, both compared ignoring case.
        for (int i = 0; featureList != null && i < featureList.size() && valueForMoneyList.size() < 10; i++) {
            CompareOverview compareOverview = featureList.get(i);
            String fValue = compareOverview.getFirst();
            String sValue = compareOverview.getSecond();
            if(fValue.equalsIgnoreCase("Standard") && sValue.equalsIgnoreCase("Not Available")){
                valueForMoneyList.add(compareOverview);
            }
        }

        // With fewer than 3 rows, nothing is passed on, so the parent screen keeps whatever
        // value-for-money data it had.
        if (valueForMoneyList.size() >= 3) {
            compareFragment.setValueForMoneyOverviewData(valueForMoneyList);
        }
    }

}
