package com.galtenex.lmsapp.fragment;

import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.viewpager.widget.ViewPager;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.adapter.LostReasonAdapter;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.location.LocationResult;
import com.galtenex.lmsapp.location.MyLocation;
import com.galtenex.lmsapp.model.CompareMain;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.util.LeadDetailListener;
import com.galtenex.lmsapp.util.Utility;
import com.google.android.material.tabs.TabLayout;

public class LeadDetailFragment extends Fragment implements View.OnClickListener, IAsyncCaller,
        LoaderManager.LoaderCallbacks<Cursor>, ViewPager.OnPageChangeListener, LeadDetailListener,
        LostReasonAdapter.RecyclerViewClickListener, LocationResult {

    private TabLayout mTabLayout;

    LeadListModel leadDetails;
    private static int leadIdToBookCarFromPerforma;
    private String mVariantOnRoadPrice, mEmiStr, mvariantDiscount, car_varaint, car_model;
    private TextView tv_emi, tv_onRoad_price, txt_SlotAddress, tv_car_model_name, tv_variant_car_info, tv_discount_discription, tv_emi_description;
    private int leadId;
    private int mCurrentTab;
    private CompareMain compareMain;
    private String mFrom;
    private String[] pageTitles;
    private MyLocation myLocation;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        ((ActionBarHomeActivity) getActivity()).mDrawerToggle.setHomeAsUpIndicator(R.drawable.ic_back_white);
        ((ActionBarHomeActivity) getActivity()).mDrawerToggle.setDrawerIndicatorEnabled(false);
        // Inflating with a null parent ignores the root's layout params from the XML.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_lead_detail, null);
        ActionBarHomeActivity.From = "";//clear this var
        myLocation = new MyLocation();
        initViews(rootView);
        if (getArguments() != null) {
            mFrom = getArguments().getString("mFromPerformaBookCar");
            // Opened from PerformaResultFragment, the lead is loaded by the static
            // leadIdToBookCarFromPerforma instead of leadId, and no analytics event is sent.
            if (mFrom != null && mFrom.equalsIgnoreCase("PerformaResultFragment"))
                new LeadDetailsTask(leadIdToBookCarFromPerforma).execute(new Void[0]);
            else {
                Utility.execute(new LeadDetailsTask(leadId));
                sendAnalytics(Utility.getResourcesString(getActivity(),R.string.ga_Lead_Slide));
            }
        } else {
            Utility.execute(new LeadDetailsTask(leadId));
            sendAnalytics(Utility.getResourcesString(getActivity(),R.string.ga_Lead_Slide));
        }
        // The application class must be CompareMain, or this cast throws.
        compareMain = (CompareMain) getActivity().getApplication();

        // The literal text "null" is treated as missing, so it never appears as a price.
        if (!TextUtils.isEmpty(mVariantOnRoadPrice) && !mVariantOnRoadPrice.equalsIgnoreCase("null")) {
            if (!Utility.isValueNullOrEmpty(Utility.getPrice_Lakhs(mVariantOnRoadPrice))) {
                tv_onRoad_price.setText("Rs. " + Utility.getPrice_Lakhs(mVariantOnRoadPrice));
            }
        }
        if (!Utility.isValueNullOrEmpty(mEmiStr)) {
            tv_emi.setText(mEmiStr);
            tv_emi_description.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the description's space in the layout.
            tv_emi_description.setVisibility(View.INVISIBLE);
        }
        if (!Utility.isValueNullOrEmpty(car_varaint)) {
            tv_variant_car_info.setText(car_varaint);
        } else {
            tv_variant_car_info.setText("No variant selected");
        }
        if (!Utility.isValueNullOrEmpty(mvariantDiscount)) {
            tv_discount_discription.setText(mvariantDiscount);
        }
        if (!Utility.isValueNullOrEmpty(car_model)) {
            tv_car_model_name.setText(car_model);
        }

        //check run time permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runtime permission requests exist only from API 23.
            requestAllpermission();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        Log.d("LeadsDetailsFragment", "onResume: ");
        super.onResume();

        if (leadDetails != null) {
            // Refreshed on every resume, so an address changed elsewhere shows when returning.
            if (leadDetails._address != null) {
                txt_SlotAddress.setText(leadDetails._address);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before the view exists, so the toasts wait until the view is
        // created.
        if (isVisibleToUser && getView() != null) {
            if (leadDetails != null) {
                // Follow-up codes 10 and 77 show the retailed toast and 37, 38, 118, 73 and 114
                // show the lost toast; any other code shows nothing.
                if (leadDetails.get_fallowUp() == 10 || leadDetails.get_fallowUp() == 77) {
                    Utility.showToastMessage(getActivity(),
                            getResources().getString(R.string.car_is_Retailed_already));
                } else if (leadDetails.get_fallowUp() == 37 || leadDetails.get_fallowUp() == 38 ||
                        leadDetails.get_fallowUp() == 118 || leadDetails.get_fallowUp() == 73 || leadDetails.get_fallowUp() == 114) {
                    Utility.showToastMessage(getActivity(),
                            getResources().getString(R.string.this_lead_is_marked_Lost));
                }
            }
        }
    }

    /**
     * Needs at least three pageTitles, mCurrentTab between 0 and 2, and a non-null leadDetails;
     * otherwise a tab lookup or key read fails.
     */
    private void setupUpPager() {
        // Clearing first keeps repeated calls from stacking duplicate tabs.
        mTabLayout.removeAllTabs();
        mTabLayout.addTab(mTabLayout.newTab().setText(pageTitles[0]));
        mTabLayout.addTab(mTabLayout.newTab().setText(pageTitles[1]));
        mTabLayout.addTab(mTabLayout.newTab().setText(pageTitles[2]));
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            // Custom views must exist before the select and dot lookups below, which call
            // getCustomView().
            mTabLayout.getTabAt(i).setCustomView(R.layout.custom_tab);
        }

        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        showCarInfoTab();
                        break;

                    case 1:
                        showHistoryTab();
                        break;

                    case 2:
                        showNotesTab();
                        break;
                }

                // The position is stored so the next rebuild reselects the same tab.
                mCurrentTab = tab.getPosition();
            }

            @Override
            public void onTabUnselected(final TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(final TabLayout.Tab tab) {

            }
        });

        mTabLayout.getTabAt(mCurrentTab).select();
        mTabLayout.getTabAt(mCurrentTab).getCustomView().setSelected(true);
        // The Notes tab dot shows only when a shared preference keyed by this lead's LMS key holds
        // a value.
        if (!Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(getActivity(), "" + leadDetails.get_lmsKey()))) {
            mTabLayout.getTabAt(2).getCustomView().findViewById(R.id.tab_dot).setVisibility(View.VISIBLE);
        } else {
            mTabLayout.getTabAt(2).getCustomView().findViewById(R.id.tab_dot).setVisibility(View.GONE);
        }
    }

}
