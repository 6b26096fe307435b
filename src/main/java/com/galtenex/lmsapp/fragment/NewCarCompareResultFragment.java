/*
 * Shows a side-by-side comparison of two cars, taking names, prices and images from the
 * application object cast to CompareMain, and hosts Overview and Features child tabs. onCreate
 * binds that application state and resets the static hideFeatures flag. onCreateView and
 * getViewsById then fill the header and add the tabs. Later, outside callers push "value for
 * money" rows through setValueForMoneyOverviewData and then setValueForMoneyFeaturesData, and car
 * labels through setTextOfCar. Clicks toggle hideFeatures and make the two tab fragments, fetched
 * back from CompareMain, rebuild their sections; clicks can also open brand or model pickers to
 * swap a car.
 */
package com.galtenex.lmsapp.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.customview.ExampleScrollView;
import com.galtenex.lmsapp.model.CompareFeature;
import com.galtenex.lmsapp.model.CompareMain;
import com.galtenex.lmsapp.model.CompareOverview;
import com.galtenex.lmsapp.util.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * Comparison screen to show detail of car specs and features in different tabs
 */
public class NewCarCompareResultFragment extends Fragment implements View.OnClickListener {
    public static final String TAG = NewCarCompareResultFragment.class.getSimpleName();

    /**
     * Hold the last lists passed to the two value-for-money setters; setValueForMoneyFeaturesData
     * reads the overview list's size to decide the "and many more" label.
     */
    public List<CompareOverview> valueForMoneyOverviewList = new ArrayList<CompareOverview>();
    public List<CompareFeature> valueForMoneyFeaturesList = new ArrayList<CompareFeature>();
    /**
     * Static, so one value is shared by every instance and readable from other classes; onCreate
     * sets it false for each new instance, and onClick flips it when the hide button is pressed.
     */
    public static boolean hideFeatures;
    private ImageView imgCar1;
    private ImageView imgCar2;
    private FragmentTabHost mTabHost;
    private CompareMain mCompareMain;
    private View rootView;
    private TextView txtCarName1;
    private TextView txtCarName2;
    private TextView txtPriceCar1;
    private TextView txtPriceCar2;
    private Button btnHide;
    private RelativeLayout lytSelectedCar1;
    private RelativeLayout lytSelectedCar2;
    private TextView txtModel1Name, txtModel2Name;
    private TextView txtVariant1Name, txtVariant2Name;
    private TextView txtStaticModel1Name, txtStaticModel2Name;
    private TextView txtStaticVariant1Name, txtStaticVariant2Name;
    private TextView txtHeader, txtAndManyMore;
    private LinearLayout llValueForMoney, lyCarNames;
    private LinearLayout lytValueForMoneyContent;
    private RelativeLayout lytTab;
    private ExampleScrollView scrollTab;
    private LinearLayout lytStickCarNames;

    private CompareOverviewFragment compareOverviewFragment;
    private CompareFeatureFragment compareFeatureFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires the Application subclass to be CompareMain, otherwise the cast throws
        // ClassCastException; it is the shared store for both cars' names, prices, image URLs and
        // the tab fragment references used in onClick.
        mCompareMain = (CompareMain) getActivity().getApplication();
        hideFeatures = false;

        // Needed so onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_new_car_compare_result, container, false);

        // Without both car names there is nothing to compare, so the back stack is popped; the pop
        // is asynchronous, so the view below is still inflated, bound and returned.
        if (mCompareMain.getCarName1() == null || mCompareMain.getCarName2() == null) {
            getActivity().getSupportFragmentManager().popBackStack();
        }

        getViewsById(rootView);

        return rootView;
    }

    /**
     * Binds every view, sets listeners, fills both car headers from mCompareMain and ends by
     * adding the tabs, so the tab fragments are only attached once the header is complete.
     */
    private void getViewsById(final View rootView) {
        lytTab = (RelativeLayout) rootView.findViewById(R.id.lyt_tab);
        txtCarName1 = (TextView) rootView.findViewById(R.id.txtview_carname1);
        txtCarName2 = (TextView) rootView.findViewById(R.id.txtview_carname2);

        btnHide = (Button) rootView.findViewById(R.id.btn_hide);
        lytSelectedCar1 = (RelativeLayout) rootView.findViewById(R.id.lyt_car1);
        lytSelectedCar2 = (RelativeLayout) rootView.findViewById(R.id.lyt_car2);

        llValueForMoney = (LinearLayout) rootView.findViewById(R.id.llValueForMoney);
        lytValueForMoneyContent = (LinearLayout) rootView.findViewById(R.id.lytValueForMoneyContent);
        txtAndManyMore = (TextView) rootView.findViewById(R.id.txtAndManyMore);

        // scroll Top headers
        lytStickCarNames = (LinearLayout) rootView.findViewById(R.id.lyt_static_car_names);

        lytSelectedCar1.setOnClickListener(this);
        lytSelectedCar2.setOnClickListener(this);

        txtPriceCar1 = (TextView) rootView.findViewById(R.id.txtview_price_range1);
        txtPriceCar2 = (TextView) rootView.findViewById(R.id.txtview_price_range2);
        lyCarNames = (LinearLayout) rootView.findViewById(R.id.lyt_car_names);

        txtModel1Name = (TextView) rootView.findViewById(R.id.txt_model1_name);
        txtHeader = (TextView) rootView.findViewById(R.id.txtview_filter_header);
        txtModel2Name = (TextView) rootView.findViewById(R.id.txt_model2_name);
        txtVariant1Name = (TextView) rootView.findViewById(R.id.txt_variant1_name);
        txtVariant2Name = (TextView) rootView.findViewById(R.id.txt_variant2_name);

        // static text
        txtStaticModel1Name = (TextView) rootView.findViewById(R.id.txt_static_model1_name);
        txtStaticModel2Name = (TextView) rootView.findViewById(R.id.txt_static_model2_name);
        txtStaticVariant1Name = (TextView) rootView.findViewById(R.id.txt_static_variant1_name);
        txtStaticVariant2Name = (TextView) rootView.findViewById(R.id.txt_static_variant2_name);


        scrollTab = (ExampleScrollView) rootView.findViewById(R.id.filter_scroll);
        final View upperLine = rootView.findViewById(R.id.top_margin);
        // Shows a compact car-names bar when the inline names block scrolls out of view.
        scrollTab.setOnScrollViewListener(new ExampleScrollView.OnScrollViewListener() {
            @Override
            public void onScrollChanged(ExampleScrollView v, int l, int t, int oldl, int oldt) {
                // getY needs API 11; below ICE_CREAM_SANDWICH the listener does nothing and the
                // compact bar keeps its inflated visibility.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

                    // Compares the scroll offset with the bottom edge of the inline block: with
                    // getY 200 and height 80 the bar appears once t passes 280 and hides again at
                    // 280 or less.
                    if (lytStickCarNames.getY() + lytStickCarNames.getHeight() < t) {

                        lyCarNames.setVisibility(View.VISIBLE);
                        upperLine.setVisibility(View.VISIBLE);
                    } else {
                        lyCarNames.setVisibility(View.GONE);
                        upperLine.setVisibility(View.GONE);
                    }

                }
            }
        });

        imgCar1 = (ImageView) rootView.findViewById(R.id.imageview_car1);
        imgCar2 = (ImageView) rootView.findViewById(R.id.imageview_car2);

        btnHide.setOnClickListener(this);
        // The button label shows the action the next click performs, so when features are hidden
        // it offers to show them.
        if (hideFeatures) {
            btnHide.setText(getActivity().getResources().getString(R.string.show_common_features));
        } else {
            btnHide.setText(getActivity().getResources().getString(R.string.hide_common_features));
        }

        txtCarName1.setText(mCompareMain.getCarName1());
        // Builds the label as "Rs. " + the converted price + "* (" + the ex-showroom string + ")";
        // car 2 below uses the same format.
        txtPriceCar1.setText("Rs. " + Utility.covertWordToPrice(mCompareMain.getCarPrice1()) + "* (" + getActivity().getResources().getString(R.string.ex_showroom) + ")");
        Utility.loadImage(getActivity(), mCompareMain.getImageUrl1(), imgCar1);

        txtCarName2.setText(mCompareMain.getCarName2());
        txtPriceCar2.setText("Rs. " + Utility.covertWordToPrice(mCompareMain.getCarPrice2()) + "* (" + getActivity().getResources().getString(R.string.ex_showroom) + ")");
        Utility.loadImage(getActivity(), mCompareMain.getImageUrl2(), imgCar2);

        addTab(rootView);
    }

    private void addTab(final View rooView) {
        // add tab to show OVERVIEW and FEATURES
        mTabHost = (FragmentTabHost) rooView.findViewById(android.R.id.tabhost);
        // Uses the child fragment manager so the tab fragments are nested in this fragment and are
        // placed into R.id.realtabcontent.
        mTabHost.setup(getActivity(), getChildFragmentManager(), R.id.realtabcontent);
        mTabHost.getTabWidget().setDividerDrawable(null);

        // Tab index 0, tagged "overview", hosts CompareOverviewFragment with no arguments; index
        // 1, tagged "feature", hosts CompareFeatureFragment.
        mTabHost.addTab(
                mTabHost.newTabSpec("overview").setIndicator(new MyLinearIndicator(getActivity(), getResources().getString(R.string.overview))),
                CompareOverviewFragment.class,
                null);
        mTabHost.addTab(mTabHost.newTabSpec("feature").setIndicator(new MyLinearIndicator(getActivity(), getResources().getString(R.string.features))),
                CompareFeatureFragment.class,
                null);
        // Selects the overview tab first.
        mTabHost.setCurrentTab(0);
    }

    /**
     * Inner, non-static tab indicator that inflates the tab_top layout into itself and sets the
     * tab's label text.
     */
    private class MyLinearIndicator extends LinearLayout {

        public MyLinearIndicator(Context context, String tabName) {
            super(context);

            LayoutInflater.from(context).inflate(R.layout.tab_top, this);
            TextView tv = (TextView) this.findViewById(R.id.txtview_tab_name);
            tv.setText(tabName);
        }
    }


    // set car names in selected cars bar
    public void setTextOfCar(String model1, String model2, String variant1, String variant2) {
        // models
        txtModel1Name.setText(model1);
        // Both the scrolling names row and the compact bar get the same text, so whichever is
        // visible shows the current selection.
        txtModel2Name.setText(model2);
        // static text
        txtStaticModel1Name.setText(model1);
        txtStaticModel2Name.setText(model2);

        // variant
        txtVariant1Name.setText(variant1);
        txtVariant2Name.setText(variant2);

        txtStaticVariant1Name.setText(variant1);
        txtStaticVariant2Name.setText(variant2);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Toggles the flag and button label first, so the tab fragments see the new flag value
            // when they rebuild.
            case R.id.btn_hide:

                if (!hideFeatures) {
                    hideFeatures = true;
                    btnHide.setText(getActivity().getResources().getString(R.string.show_common_features));
                } else {
                    hideFeatures = false;
                    btnHide.setText(getActivity().getResources().getString(R.string.hide_common_features));
                }

                // The two refresh blocks are separate try blocks, so a failure in the overview
                // (for example, a fragment not yet stored in CompareMain) is printed and does not
                // stop the features refresh.
                try {
                    compareOverviewFragment = mCompareMain.getCompareOverview();
                    compareOverviewFragment.setMileageSpecs();
                    compareOverviewFragment.setFeatureData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    compareFeatureFragment = mCompareMain.getCompareFeature();
                    compareFeatureFragment.setInteriorData();
                    compareFeatureFragment.setExteriorData();
                    compareFeatureFragment.setComfortData();
                    compareFeatureFragment.setEnterterimentData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.lyt_car1:
                // Records which car slot is being replaced before navigating; car 1 goes straight
                // to the model list for the saved brand, while car 2 starts from the brand list.
                NewCarCompareFragment.pos = 1;
                getModelVarient();
                // Resets the static flag when leaving to pick another car.
                hideFeatures = false;
                break;
            case R.id.lyt_car2:
                NewCarCompareFragment.pos = 2;
                getBrandModelVarient();
                hideFeatures = false;
                break;
        }
    }

    // navigate to model fragment
    private void getModelVarient() {
        // Passes the brand name and rewrite key saved in shared preferences, plus a "from" tag
        // naming this class, to CarModelFragment.
        Bundle mBundle = new Bundle();
        mBundle.putString("brandName", Utility.getSharedPrefStringData(getActivity(), "brandName"));
        mBundle.putString("brandLinkRewrite", Utility.getSharedPrefStringData(getActivity(), "brandLinkRewrite"));
        mBundle.putString("from", NewCarCompareResultFragment.class.getSimpleName());
        Utility.navigateFragment(new CarModelFragment(), CarModelFragment.class.getSimpleName(), mBundle, getActivity());
    }

    // navigate to brand fragment
    private void getBrandModelVarient() {
        // Only the "from" tag is passed, because the brand is chosen on the next screen.
        Bundle mBundle = new Bundle();
        mBundle.putString("from", NewCarCompareResultFragment.class.getSimpleName());
        Utility.navigateFragment(new BrandListFragment(), BrandListFragment.class.getSimpleName(), mBundle, getActivity());
    }

    // replace the menu with the landing screen menu
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items added by the activity or other fragments, so only the
        // landing-screen menu remains.
        menu.clear();
        inflater.inflate(R.menu.landing_screen_main, menu);
    }

    // set value for money overview data
    public void setValueForMoneyOverviewData(List<CompareOverview> valueForMoneyList) {
        valueForMoneyOverviewList = valueForMoneyList;
        if (valueForMoneyList != null && valueForMoneyList.size() > 0) {
            llValueForMoney.setVisibility(View.VISIBLE);
            // Clears old rows because this call starts the table; setValueForMoneyFeaturesData
            // only appends, so it must be called after this one to keep both sets.
            lytValueForMoneyContent.removeAllViews();
            TextView txtCar1Feature, txtCar2Feature, txtFeatureName;
            ImageView imgCar1Feature, imgCar2Feature;
            // Each row is inflated without a parent, so it takes its layout params when added to
            // the container.
            for (int i = 0; i < valueForMoneyList.size(); i++) {
                // inflate row of table for comparison
                View rowView = getActivity().getLayoutInflater().inflate(R.layout.compare_result_row, null, false);

                // car feature text views
                txtCar1Feature = (TextView) rowView.findViewById(R.id.txtview_car1_feature);
                txtCar2Feature = (TextView) rowView.findViewById(R.id.txtview_car2_feature);
                txtFeatureName = (TextView) rowView.findViewById(R.id.txtview_feaureName);

                imgCar1Feature = (ImageView) rowView.findViewById(R.id.img_car1_feature);
                imgCar2Feature = (ImageView) rowView.findViewById(R.id.img_car2_feature);

                setImageOrText(valueForMoneyList, txtCar1Feature, imgCar1Feature, txtCar2Feature, imgCar2Feature, i);

                txtFeatureName.setText(valueForMoneyList.get(i).getFeatureName());

                lytValueForMoneyContent.addView(rowView);
            }
            // The label is shown from 10 rows up and hidden when a call has fewer rows.
            if (valueForMoneyList.size() >= 10) {
                txtAndManyMore.setVisibility(View.VISIBLE);
            } else {
                txtAndManyMore.setVisibility(View.GONE);
            }
        }

    }


    /**
     * set value for money for feature compare data
     */
    public void setValueForMoneyFeaturesData(List<CompareFeature> valueForMoneyList) {
        valueForMoneyFeaturesList = valueForMoneyList;

        if (valueForMoneyList != null && valueForMoneyList.size() > 0) {
            for (int i = 0; i < valueForMoneyList.size(); i++) {
                // inflate row of table for comparison
                View rowView = getActivity().getLayoutInflater().inflate(R.layout.compare_result_row, null, false);

                // car feature text views
                TextView txtCar1Feature = (TextView) rowView.findViewById(R.id.txtview_car1_feature);
                TextView txtCar2Feature = (TextView) rowView.findViewById(R.id.txtview_car2_feature);
                TextView txtFeatureName = (TextView) rowView.findViewById(R.id.txtview_feaureName);

                ImageView imgCar1Feature = (ImageView) rowView.findViewById(R.id.img_car1_feature);
                ImageView imgCar2Feature = (ImageView) rowView.findViewById(R.id.img_car2_feature);

                setImageOrTextForFeatures(valueForMoneyList, txtCar1Feature, imgCar1Feature, txtCar2Feature, imgCar2Feature, i);

                txtFeatureName.setText(valueForMoneyList.get(i).getFeatureName());

                lytValueForMoneyContent.addView(rowView);
            }
            // Counts both sets of rows together: 6 overview rows plus 4 feature rows gives 10, so
            // the label is shown. This line never hides it, and valueForMoneyOverviewList must be
            // non-null here.
            if (valueForMoneyOverviewList.size() + valueForMoneyList.size() >= 10) {
                txtAndManyMore.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * set image or text based on value
     */
    private void setImageOrText(List<CompareOverview> featureList, TextView txtCar1Feature, ImageView imgCar1Feature, TextView txtCar2Feature, ImageView imgCar2Feature, int i) {
        // car1 features
        if (featureList.get(i).getFirst().equals("Standard") || featureList.get(i).getFirst().equals("Yes")) {
            // The text view is hidden so only the icon takes the cell; in the text branch
            // visibility is left as inflated.
            txtCar1Feature.setVisibility(View.GONE);
            imgCar1Feature.setVisibility(View.VISIBLE);
            imgCar1Feature.setImageResource(R.drawable.check_green);
        } else if (featureList.get(i).getFirst().equals("Not Available") || featureList.get(i).getFirst().equals("No") || (featureList.get(i).getFirst().equals("-") || featureList.get(i).getFirst().equals(""))) {
            txtCar1Feature.setVisibility(View.GONE);
            imgCar1Feature.setVisibility(View.VISIBLE);
            imgCar1Feature.setImageResource(R.drawable.cross_feature);
        } else {
            // Only the "Ex-Showroom Price" row, matched ignoring case, is passed through
            // Utility.covertWordToPrice and prefixed with "Rs. ", matching the header price
            // format.
            if (featureList.get(i).getFeatureName().equalsIgnoreCase("Ex-Showroom Price")) {
                txtCar1Feature.setText("Rs. " + Utility.covertWordToPrice(featureList.get(i).getFirst()));
            } else {
                txtCar1Feature.setText(featureList.get(i).getFirst());
            }
        }

        // car2 features
        if (featureList.get(i).getSecond().equals("Standard") || featureList.get(i).getSecond().equals("Yes")) {
            txtCar2Feature.setVisibility(View.GONE);
            imgCar2Feature.setVisibility(View.VISIBLE);
            imgCar2Feature.setImageResource(R.drawable.check_green);
        } else if (featureList.get(i).getSecond().equals("Not Available") || featureList.get(i).getSecond().equals("No") || (featureList.get(i).getSecond().equals("-") || featureList.get(i).getSecond().equals(""))) {
            txtCar2Feature.setVisibility(View.GONE);
            imgCar2Feature.setVisibility(View.VISIBLE);
            imgCar2Feature.setImageResource(R.drawable.cross_feature);
        } else {
            if (featureList.get(i).getFeatureName().equalsIgnoreCase("Ex-Showroom Price")) {
                txtCar2Feature.setText("Rs. " + Utility.covertWordToPrice(featureList.get(i).getSecond()));
            } else {
                txtCar2Feature.setText(featureList.get(i).getSecond());
            }
        }
    }

    /**
     * set image or text based on value
     */
    private void setImageOrTextForFeatures(List<CompareFeature> featureList, TextView txtCar1Feature, ImageView imgCar1Feature, TextView txtCar2Feature, ImageView imgCar2Feature, int i) {

        // car1 features
        if (featureList.get(i).getFirst().equals("Standard") || featureList.get(i).getFirst().equals("Yes")) {
            txtCar1Feature.setVisibility(View.GONE);
            imgCar1Feature.setVisibility(View.VISIBLE);
            imgCar1Feature.setImageResource(R.drawable.check_green);
        } else if (featureList.get(i).getFirst().equals("Not Available") || featureList.get(i).getFirst().equals("No") || (featureList.get(i).getFirst().equals("-") || featureList.get(i).getFirst().equals(""))) {
            txtCar1Feature.setVisibility(View.GONE);
            imgCar1Feature.setVisibility(View.VISIBLE);
            imgCar1Feature.setImageResource(R.drawable.cross_feature);
        } else {
            txtCar1Feature.setText(featureList.get(i).getFirst());
        }

        // car2 features
        if (featureList.get(i).getSecond().equals("Standard") || featureList.get(i).getSecond().equals("Yes")) {
            txtCar2Feature.setVisibility(View.GONE);
            imgCar2Feature.setVisibility(View.VISIBLE);
            imgCar2Feature.setImageResource(R.drawable.check_green);
        } else if (featureList.get(i).getSecond().equals("Not Available") || featureList.get(i).getSecond().equals("No") || (featureList.get(i).getSecond().equals("-") || featureList.get(i).getSecond().equals(""))) {
            txtCar2Feature.setVisibility(View.GONE);
            imgCar2Feature.setVisibility(View.VISIBLE);
            imgCar2Feature.setImageResource(R.drawable.cross_feature);
        } else {
            txtCar2Feature.setText(featureList.get(i).getSecond());
        }
    }
}
