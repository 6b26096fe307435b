/*
 * Lets the user pick two cars to compare, or pick one of the most-compared pairs, and then opens
 * the comparison result page. The chosen cars' names, prices, image URLs and link-rewrite values
 * live in the application object cast to CompareMain, so they are shared with the picker and
 * result screens rather than passed in bundles. onCreate settles the brand, onCreateView inflates
 * the layout and calls getViewsById, which wires the click listeners, builds the popular list and
 * refills the two slots from CompareMain. Clicks either open a picker (and set the static pos), or
 * copy a popular pair into CompareMain, or validate and navigate.
 */
package com.galtenex.lmsapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.db.CompareDataSource;
import com.galtenex.lmsapp.model.CompareDBModel;
import com.galtenex.lmsapp.model.CompareMain;
import com.galtenex.lmsapp.util.DBConstants;
import com.galtenex.lmsapp.util.GoogleAnalyticUtil;
import com.galtenex.lmsapp.util.Utility;

import java.util.ArrayList;

public class NewCarCompareFragment extends Fragment implements View.OnClickListener{
    public static final String TAG = "NewCarCompareFragment";
    /**
     * Static, so the value is shared by every instance of this fragment and readable from other
     * classes; onClick sets it to 1 or 2 for the slot being picked just before opening a picker.
     */
    public static  int pos;
    private LinearLayout lytSelectCar1, lytSelectCar2, lytPopularCompareList;
    private RelativeLayout lytSelectedCar1, lytSelectedCar2;
    private TextView txtCarName1, txtCarName2, txtPriceCar1, txtPriceCar2;
    private ImageView imgCar1, imgCar2;
    private Button btnCompare;
    private ArrayList<CompareDBModel> mCompareDBModelList;
    private String brand="";
    private CompareMain mCompareMain;
    /**
     * Index into mCompareDBModelList of the popular row last tapped, taken from that row's tag and
     * read by setValuesForCompare.
     */
    private int popularCarPos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu would not be called.
        this.setHasOptionsMenu(true);
        // The stored brand is the default; an argument "brand" overrides it, and getString with a
        // default keeps the stored value when the key is absent.
        brand = Utility.getSharedPrefStringData(getActivity(),"brandName");
        Bundle arguments = getArguments();
        if(arguments!=null){
            brand = arguments.getString("brand", brand);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_new_car_compare, container, false);
        getViewsById(view);
        //Set action bar title
        ((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle(" " + (getActivity().getResources().getString(R.string.compare)));
        //sending analaytics details
        sendAnalytics(Utility.getResourcesString(getActivity(), R.string.ga_CompareFragment));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /***
     * Initialize all views and set listener
     * @param rootView
     */
    private void getViewsById(View rootView) {
         // CompareMain is the Application instance, so the selection it holds outlives this
         // fragment and is still there when the user returns from a picker.
         mCompareMain = (CompareMain)getActivity().getApplication();
        lytSelectCar1 = (LinearLayout) rootView.findViewById(R.id.lyt_select_car_1);
        lytSelectCar2 = (LinearLayout) rootView.findViewById(R.id.lyt_select_car_2);
        lytPopularCompareList = (LinearLayout) rootView.findViewById(R.id.popular_compare_list);
        lytSelectedCar1 = (RelativeLayout) rootView.findViewById(R.id.lyt_car1);
        lytSelectedCar2 = (RelativeLayout) rootView.findViewById(R.id.lyt_car2);
        txtCarName1 = (TextView) rootView.findViewById(R.id.txtview_carname1);
        txtCarName2 = (TextView) rootView.findViewById(R.id.txtview_carname2);
        txtPriceCar1 = (TextView) rootView.findViewById(R.id.txtview_price_range1);
        txtPriceCar2 = (TextView) rootView.findViewById(R.id.txtview_price_range2);
        imgCar1 = (ImageView) rootView.findViewById(R.id.imageview_car1);
        imgCar2 = (ImageView) rootView.findViewById(R.id.imageview_car2);
        btnCompare = (Button) rootView.findViewById(R.id.btn_compare);

        lytSelectCar1.setOnClickListener(this);
        lytSelectCar2.setOnClickListener(this);
        lytSelectedCar1.setOnClickListener(this);
        lytSelectedCar2.setOnClickListener(this);
        btnCompare.setOnClickListener(this);

        //Get popular compare data
        getPopularCarData();
        // Either slot alone is enough to refill the screen; setCompareCars checks each name
        // separately.
        if (mCompareMain.getCarName1() != null  || mCompareMain.getCarName2() != null) {
            //call the method of show compare cars
            setCompareCars();
        }
    }

    /**
     * fetch most compared data (select)
     */
    private void getPopularCarData() {
        // A new CompareDataSource is created on each call; the result may be null, which
        // setPopularCarData checks.
        mCompareDBModelList = new CompareDataSource(getActivity()).selectTopComparisons();
        setPopularCarData();
    }

       private void setPopularCarData() {
           // clear old data for refreshing view
        lytPopularCompareList.removeAllViews();
        if (mCompareDBModelList != null) {
            for (int i = 0; i < mCompareDBModelList.size(); i++) {
                View view = getActivity().getLayoutInflater().inflate(R.layout.compare_popular_car_row, null, false);
                ImageView imgCar1 = (ImageView) view.findViewById(R.id.img_car1);
                ImageView imgCar2 = (ImageView) view.findViewById(R.id.img_car2);
                TextView txtCarName1 = (TextView) view.findViewById(R.id.txt_car_name1);
                TextView txtCarName2 = (TextView) view.findViewById(R.id.txt_car_name2);
                txtCarName1.setText(mCompareDBModelList.get(i).getFirstVariant());
                txtCarName2.setText(mCompareDBModelList.get(i).getSecondVariant());
                // A failure to look up or load either image only shows a toast; the row is still
                // added with both names filled in.
                try {
                    String img1 = DBConstants.getVariantImageByVariantId(getActivity(), mCompareDBModelList.get(i).getFirstVariant());
                    String img2 = DBConstants.getVariantImageByVariantId(getActivity(), mCompareDBModelList.get(i).getSecondVariant());
                    Utility.loadImage(getActivity(), img1, imgCar1);
                    Utility.loadImage(getActivity(), img2, imgCar2);
                } catch (Exception e) {
                    Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.sorry_unable_to_load_high_memory_image));
                    e.printStackTrace();
                }
                //Add view to layout
                lytPopularCompareList.addView(view);
                // The tag stores the list index i as an Integer, which the listener unboxes to
                // find which pair was tapped.
                view.setTag(i);
                view.setOnClickListener (new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       popularCarPos = (int) v.getTag();
                        // Both select flags are cleared before navigating, the same reset the
                        // compare button performs.
                        mCompareMain.setSelectCar1(false);
                        mCompareMain.setSelectCar2(false);
                        // Copies the tapped pair into CompareMain first, so the result page opened
                        // next sees these cars.
                        setValuesForCompare();
                        navigateToCompareResultPage();
                        // Popular-row taps send this screen and event after the Compare screen and
                        // event sent inside navigateToCompareResultPage; unlike the compare
                        // button, no network check guards the navigation here.
                        sendAnalytics(Utility.getResourcesString(getActivity(),R.string.ga_CompareTruck_PopularTruckt));
                        sendAnalyticsEvents(Utility.getResourcesString(getActivity(),R.string.ga_CompareTruck_PopularTruckt));
                    }
                });
            }
        }
    }

    /***
     * set data to model for popular comparison cars
     */
    private void setValuesForCompare(){
        // An empty or null list leaves CompareMain unchanged.
        if(mCompareDBModelList!=null && mCompareDBModelList.size()>0){
            String varientImage1 = DBConstants.getVariantImageByVariantId(getActivity(), mCompareDBModelList.get(popularCarPos).getFirstVariant());
            mCompareMain.setImageUrl1(varientImage1);
            mCompareMain.setCarPrice1(mCompareDBModelList.get(popularCarPos).getFirstVariantPrice());
            mCompareMain.setCarName1(mCompareDBModelList.get(popularCarPos).getFirstVariant());
            mCompareMain.setcarName1_LinkReWrite(mCompareDBModelList.get(popularCarPos).getFirstVariant_LinkRewrite());
            String varientImage2 = DBConstants.getVariantImageByVariantId(getActivity(), mCompareDBModelList.get(popularCarPos).getSecondVariant());
            mCompareMain.setImageUrl2(varientImage2);
            mCompareMain.setCarPrice2(mCompareDBModelList.get(popularCarPos).getSecondVariantPrice());
            mCompareMain.setCarName2(mCompareDBModelList.get(popularCarPos).getSecondVariant());
            mCompareMain.setcarName2_LinkReWrite(mCompareDBModelList.get(popularCarPos).getSecondVariant_LinkRewrite());
        }
    }
    /**
     * this method is set compare car
     */
    private void setCompareCars() {
        if (mCompareMain.getCarName1() != null) {
            // The placeholder is swapped for the filled slot only while it is visible, so later
            // calls just refresh text and image.
            if (lytSelectCar1.getVisibility() == View.VISIBLE) {
                lytSelectCar1.setVisibility(View.GONE);
                lytSelectedCar1.setVisibility(View.VISIBLE);
            }
            txtCarName1.setText(mCompareMain.getCarName1());
            // The text is built as "Rs. " + converted price + "* (" + the ex-showroom string +
            // ")".
            txtPriceCar1.setText("Rs. " + Utility.covertWordToPrice(mCompareMain.getCarPrice1()) + "* (" + Utility.getResourcesString(getActivity(), R.string.ex_showroom) + ")");
            Utility.loadImage(getActivity(), mCompareMain.getImageUrl1(), imgCar1);
        }
        if (mCompareMain.getCarName2() != null) {
            if (lytSelectCar2.getVisibility() == View.VISIBLE) {
                lytSelectCar2.setVisibility(View.GONE);
                lytSelectedCar2.setVisibility(View.VISIBLE);
            }
            txtCarName2.setText(mCompareMain.getCarName2());
            txtPriceCar2.setText("Rs. " + Utility.covertWordToPrice(mCompareMain.getCarPrice2()) + "* (" + Utility.getResourcesString(getActivity(), R.string.ex_showroom) + ")");
            Utility.loadImage(getActivity(), mCompareMain.getImageUrl2(), imgCar2);
        }
        // The enabled background is applied only when both names are set and differ ignoring case,
        // for example "Alpha" and "alpha" leave it unchanged; the button stays clickable either
        // way, and onClick does its own check.
        if (mCompareMain.getCarName1() != null && mCompareMain.getCarName2() != null && !mCompareMain.getCarName1().equalsIgnoreCase(mCompareMain.getCarName2()) ) {
            //Change compare button enable
            btnCompare.setBackgroundResource(R.drawable.compare_btn_enable);
        }
    }


    @Override
    public void onClick(View view) {
        // The empty placeholder and the filled slot of each side share a case, so tapping either
        // one re-opens that side's picker.
        switch (view.getId()) {
            case R.id.lyt_select_car_1:
            case R.id.lyt_car1 :
                // Slot 1 starts at the model list for the current brand, while slot 2 starts at
                // the brand list, so only the second car can come from another brand.
                pos=1;
                getModelVarient();
                sendAnalytics(Utility.getResourcesString(getActivity(),R.string.ga_CompareTruck_One));
                sendAnalyticsEvents(Utility.getResourcesString(getActivity(),R.string.ga_CompareTruck_One));
                break;
            case R.id.lyt_select_car_2:
            case R.id.lyt_car2 :
                pos=2;
                getBrandModelVarient();
                sendAnalytics(Utility.getResourcesString(getActivity(),R.string.ga_CompareTruck_Two));
                sendAnalyticsEvents(Utility.getResourcesString(getActivity(),R.string.ga_CompareTruck_Two));
                break;

            case R.id.btn_compare:
                // Validation reads the displayed names, not CompareMain. It also rejects two
                // identical cars.
                if (Utility.isValueNullOrEmpty(txtCarName1.getText().toString()) || Utility.isValueNullOrEmpty(txtCarName2.getText().toString())
                        || txtCarName1.getText().toString().equalsIgnoreCase(txtCarName2.getText().toString())){
                    // This fires when a slot is blank or both slots show the same name ignoring
                    // case.
                    Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.please_select_two_cars_for_compare));
                }else {
                    // Compare result page
                    if (Utility.isNetworkAvailable(getActivity())) {

                        mCompareMain.setSelectCar1(false);
                        mCompareMain.setSelectCar2(false);
                        navigateToCompareResultPage();
                    } else {
                        Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.no_internet_msg));
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * This method is used for send screen to google analytics
     *
     * @param screenName for screen name of google analytics tag debugger
     */
    private void sendAnalytics(String screenName) {
        // When offline the screen hit is dropped silently, not queued.
        if (Utility.isNetworkAvailable(getActivity())) {
            GoogleAnalyticUtil.sendScreen(getActivity(), screenName);
        }
    }

    /**
     * This method is used for send event to google analytics
     *
     * @param actionValue for event action of google analytics tag debugger
     */
    private void sendAnalyticsEvents(String actionValue) {
        if (Utility.isNetworkAvailable(getActivity())) {
            // Every event from this fragment is sent with the same fixed second string, whatever
            // action it records.
            GoogleAnalyticUtil.getInstance().trackEvent(getActivity(),actionValue, "LoanAmount Calculation");
        }
    }

    private void getModelVarient() {
        Bundle bundle= new Bundle();
        // The same brand value is put under both keys.
        bundle.putString("brandName", brand);
        bundle.putString("brandLinkRewrite", brand);
        bundle.putString("from", "NewCarCompareFragment");
        Utility.navigateFragment(new CarModelFragment(), "CarModelFragment", bundle,getActivity() );

    }

    private void getBrandModelVarient() {
        Bundle bundle= new Bundle();
        // No brand is passed, so the picker starts from the full brand list.
        bundle.putString("from", "NewCarCompareFragment");
        Utility.navigateFragment(new BrandListFragment(), "BrandListFragment", bundle,getActivity() );
    }

    /**
     * This method is used navigate
     * to compare result page
     */
    private void navigateToCompareResultPage() {
        sendAnalytics(Utility.getResourcesString(getActivity(),R.string.ga_CompareTruck_Compare));
        sendAnalyticsEvents(Utility.getResourcesString(getActivity(),R.string.ga_CompareTruck_Compare));
        // No bundle is passed; the cars set in CompareMain are the only data this fragment leaves
        // for the result page.
        Utility.navigateFragment(new NewCarCompareResultFragment(), "NewCarCompareResultFragment", null,getActivity() );


    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first stops items added by the activity or earlier fragments from stacking with
        // this menu.
        menu.clear();
        inflater.inflate(R.menu.landing_screen_main, menu);

    }

}
