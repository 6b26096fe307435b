/*
 * Lets the user pick a car variant from a server-loaded list and hands the choice on to the
 * kilometre form. onCreate reads the earlier selections from the arguments and builds the strings
 * for the top horizontal list. onCreateView finds the views, sends the async variant request and
 * sets up the action bar. onComplete later fills the vertical list with the response. A search box
 * narrows that list through filter, which stores the matches in temp and sets isSearchActive.
 * onRecyclerViewListItemClicked uses that flag to decide whether a tapped position refers to temp
 * or to the full list.
 */
package com.galtenex.lmsapp.fragment.exchange_car;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.adapter.exchange_adapter.ExchangeItemTabListAdapter;
import com.galtenex.lmsapp.adapter.exchange_adapter.ExchangeVariantListAdapter;
import com.galtenex.lmsapp.apiCalls.ApiCalls;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.model.exchange_model.ExchangeVariantModel;
import com.galtenex.lmsapp.util.Utility;

import java.util.ArrayList;
import java.util.List;

public class ExchangeVariantListFragment extends Fragment implements IAsyncCaller, ExchangeVariantListAdapter.RecyclerViewClickListener,
        ExchangeItemTabListAdapter.RecyclerViewClickListenerTopHoriItem, View.OnClickListener {
    public static final String TAG = "ExchangeVariantListFragment";
    private View rootView;

    private RecyclerView allVariant_RecyclerView;
    private ExchangeVariantListAdapter listAdapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Holds every variant from the last response; it is replaced in onComplete and is empty until
     * then.
     */
    private List<ExchangeVariantModel> mExchangeVariantModelList;
    /**
     * Holds the variants matching the current search text, rebuilt on each edit; while it is
     * non-empty and a search is active, list positions index into it.
     */
    private List<ExchangeVariantModel> temp;

    String cityId = "";
    String cityMId = "";
    String cityName = "";
    String period = "";
    String ManufacturerId = "";
    String ManufacturerName = "";
    String modelId = "";
    String modelName = "";
    String customerName;
    String emailId;
    String userPhone;
    String pinCode;
    String backPage;

    private TextView exchange_car_variant_header_textview;
    private TextView Variant_list_edit_search;
    private Fragment mTargetFragment;
    /**
     * Set by filter and read by onRecyclerViewListItemClicked to decide which list a tapped
     * position belongs to.
     */
    private Boolean isSearchActive = false;

    //for horizontal top list
    private RecyclerView.LayoutManager layoutManagerTopList;
    RecyclerView ExchangeItem_Varaint_recycleView;
    private ExchangeItemTabListAdapter mExchangeItemTabListAdapter;
    private List<String> mExchangeItemModelList;
    String variant_Year_ID;

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
        // The fragment must be created with arguments, otherwise the first getString call throws a
        // NullPointerException.
        Bundle argument = getArguments();
        cityId = argument.getString("cityId");
        cityMId = argument.getString("cityMId");
        cityName = argument.getString("cityName");
        period = argument.getString("period");
        ManufacturerId = argument.getString("ManufacturerId");
        ManufacturerName = argument.getString("ManufacturerName");

        modelId = argument.getString("modelId");
        modelName = argument.getString("modelName");
        customerName = argument.getString("customerName");
        emailId = argument.getString("emailId");
        userPhone = argument.getString("userPhone");
        pinCode = argument.getString("pinCode");

        backPage = argument.getString("backPage");
        mTargetFragment = this.getTargetFragment();
        // Holds the four earlier selections in this order (city, period, manufacturer, model) for
        // the horizontal list; a missing argument adds a null entry.
        mExchangeItemModelList = new ArrayList();
        mExchangeItemModelList.add(cityName);
        mExchangeItemModelList.add(period);
        mExchangeItemModelList.add(ManufacturerName);
        mExchangeItemModelList.add(modelName);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        try {
            rootView = inflater.inflate(R.layout.fragment_exchange_variant_layout, container, false);
            getViewsId(rootView);
            // The request completes asynchronously and reports back through onComplete, so the
            // variant list stays empty until then. Any exception here, such as a host activity
            // that is not an ActionBarHomeActivity, is caught and null is returned.
            ApiCalls.getExchangesVariantList(getActivity(), ExchangeVariantListFragment.this, cityId, "en", period, ManufacturerId, modelId);
            ((ActionBarHomeActivity) getActivity()).mDrawerToggle.setHomeAsUpIndicator(R.drawable.ic_back_white);
            ((ActionBarHomeActivity) getActivity()).mDrawerToggle.setDrawerIndicatorEnabled(false);
            ((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle(getActivity().getResources().getString(R.string.Exchange));

            return rootView;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void getViewsId(View rootView) {

        exchange_car_variant_header_textview = (TextView) rootView.findViewById(R.id.exchange_car_variant_header_textview);
        // When modelName is null or empty the header is just the two string resources joined by a
        // space; otherwise the model name sits between them.
        if (Utility.isValueNullOrEmpty(modelName)) {
            exchange_car_variant_header_textview.setText(getActivity().getResources().getString(R.string.Which) + " " + getActivity().getResources().getString(R.string.variant_do_you_drive));
        } else {
            exchange_car_variant_header_textview.setText(getActivity().getResources().getString(R.string.Which) + " " + modelName + " " + getActivity().getResources().getString(R.string.variant_do_you_drive));
        }
        Variant_list_edit_search = (EditText) rootView.findViewById(R.id.Variant_list_edit_search);
        //for horizontal top list
        ExchangeItem_Varaint_recycleView = (RecyclerView) rootView.findViewById(R.id.ExchangeItem_Varaint_recycleView);

        // The same layoutManager field is reused: it first holds the horizontal manager for the
        // top list and is then overwritten by the vertical one for the variants.
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        ExchangeItem_Varaint_recycleView.setLayoutManager(layoutManager);
        if (mExchangeItemModelList != null) {
            mExchangeItemTabListAdapter = new ExchangeItemTabListAdapter(getActivity(), mExchangeItemModelList, ExchangeVariantListFragment.this);
            ExchangeItem_Varaint_recycleView.setAdapter(mExchangeItemTabListAdapter);
        }
        allVariant_RecyclerView = (RecyclerView) rootView.findViewById(R.id.allVariant_RecyclerView);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        allVariant_RecyclerView.setLayoutManager(layoutManager);
        // Starts empty so that filter finds nothing to match before the response arrives.
        mExchangeVariantModelList = new ArrayList<>();

        Variant_list_edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including deletions, so clearing the box rebuilds temp from
                // the full list and turns the search flag off.
                filter(s.toString());
            }
        });

    }

    @Override
    public void onComplete(Model obj) {

        // The async callback receives a generic Model, so only an ExchangeVariantModel with a
        // non-null list replaces the data. A fresh adapter is built each time, and this is the
        // only place listAdapter is assigned.
        if (obj != null) {
            if (obj instanceof ExchangeVariantModel) {
                final ExchangeVariantModel exchangeModel = (ExchangeVariantModel) obj;
                if (exchangeModel.getExchangeVariantModelsList() != null) {
                    mExchangeVariantModelList = exchangeModel.getExchangeVariantModelsList();
                    listAdapter = new ExchangeVariantListAdapter(getActivity(), mExchangeVariantModelList, ExchangeVariantListFragment.this);
                    allVariant_RecyclerView.setAdapter(listAdapter);
                }
            }

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears items left by the host or other fragments before inflating this screen's menu.
        menu.clear();
        inflater.inflate(R.menu.landing_screen_main, menu);

    }

    @Override
    public void onRecyclerViewListItemClicked(View v, int position) {
        // Forwards every value received in the arguments, adds the chosen variant's ids, name,
        // year id and fuel type, and sends them all to the next screen.
        Bundle details = new Bundle();
        details.putString("customerName", customerName);
        details.putString("emailId", emailId);
        details.putString("userPhone", userPhone);
        details.putString("pinCode", pinCode);

        details.putString("cityId", cityId);
        details.putString("cityMId", cityMId);
        details.putString("cityName", cityName);
        details.putString("period", period);
        details.putString("ManufacturerId", ManufacturerId);
        details.putString("ManufacturerName", ManufacturerName);
        details.putString("modelId", modelId);
        details.putString("modelName", modelName);
        details.putString("backPage", backPage);

        // The adapter shows temp after a search, so position must be looked up there. Example:
        // full list [A, B, C], search "b" gives temp [B]; tapping position 0 selects B, not A.
        if (isSearchActive && (temp != null && temp.size() > 0)) {
            details.putString("variantId", temp.get(position).getExchangeVariantYearModel().getMid_variant());
            details.putString("variant_Year_ID", temp.get(position).get_id());
            details.putString("variantName", temp.get(position).get_name());
            details.putString("yearId", temp.get(position).getExchangeVariantYearModel().get_id());
            details.putString("ManufacturerMId", temp.get(position).getExchangeVariantYearModel().getMid_make());
            details.putString("modelMId", temp.get(position).getExchangeVariantYearModel().getMid_model());
            details.putString("fuelType", temp.get(position).cd_fuel_type);


        } else {
            // A search with no matches leaves temp empty, so the full list is used and the flag is
            // cleared.
            isSearchActive = false;
            details.putString("variantId", mExchangeVariantModelList.get(position).getExchangeVariantYearModel().getMid_variant());
            details.putString("variant_Year_ID", mExchangeVariantModelList.get(position).get_id());
            details.putString("variantName", mExchangeVariantModelList.get(position).get_name());
            details.putString("ManufacturerMId", mExchangeVariantModelList.get(position).getExchangeVariantYearModel().getMid_make());
            details.putString("modelMId", mExchangeVariantModelList.get(position).getExchangeVariantYearModel().getMid_model());
            details.putString("fuelType", mExchangeVariantModelList.get(position).cd_fuel_type);

            details.putString("yearId", mExchangeVariantModelList.get(position).getExchangeVariantYearModel().get_id());
        }
        // Passes this fragment's own target fragment and request code to the new screen rather
        // than this fragment itself.
        Utility.navigateFragmentForResult(new ExchangeKMFormFragment(), getTargetFragment(), getTargetRequestCode(), "ExchangeKMFormFragment", details, getActivity());


    }


    void filter(String text) {
        // An empty query sets the flag to false, but temp is still rebuilt; every name contains
        // the empty string, so it ends up equal to the full list.
        if (text.length() == 0) {
            isSearchActive = false;
        } else {
            isSearchActive = true;
        }

        temp = new ArrayList<>();

        // The list is only non-empty after onComplete has replaced it and created listAdapter, so
        // this check also keeps updateList from running on a null adapter.
        if (mExchangeVariantModelList != null && mExchangeVariantModelList.size() > 0) {
            for (ExchangeVariantModel d : mExchangeVariantModelList) {

                // Matching is a case-insensitive substring test on the name; for example "vx"
                // matches "1.2 VXi".
                if (d.get_name().toLowerCase().contains(text.toLowerCase())) {
                    temp.add(d);
                }
            }
            //update recyclerview
            listAdapter.updateList(temp);
        }

    }

    private void popBackFragment() {
        // Does nothing when the fragment is detached or the back stack is empty; otherwise it pops
        // the top entry and prints any exception instead of throwing it.
        if (getActivity() == null || getActivity().getSupportFragmentManager().getBackStackEntryCount() <= 0)
            return;
        try {
            getActivity().getSupportFragmentManager().popBackStack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
