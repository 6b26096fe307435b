/*
 * Shows a searchable vertical list of car models for the manufacturer picked on the previous
 * screen. The header names that manufacturer, and a horizontal strip shows the city, period and
 * manufacturer. onCreate reads the context from the arguments, and onCreateView builds the views
 * and calls ApiCalls.getExchangesModelList with the city, period and manufacturer id. The list
 * arrives through onComplete, which installs the adapter. Typing in the search field runs filter,
 * which narrows the list into temp. A click forwards all arguments plus the chosen model to
 * ExchangeVariantListFragment, using the isSearchActive flag and temp left by filter to decide
 * which list the position refers to.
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
import com.galtenex.lmsapp.adapter.exchange_adapter.ExchangeModelListAdapter;
import com.galtenex.lmsapp.apiCalls.ApiCalls;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.model.exchange_model.ExchangeModelListModel;
import com.galtenex.lmsapp.util.Utility;

import java.util.ArrayList;
import java.util.List;

public class ExchangeModelListFragment extends Fragment implements IAsyncCaller,
        ExchangeModelListAdapter.RecyclerViewClickListener, ExchangeItemTabListAdapter.RecyclerViewClickListenerTopHoriItem, View.OnClickListener {
    /**
     * The previous screen uses this same string as its fragment tag when it navigates here.
     */
    public static final String TAG = "ExchangeBrandListFragment";
    private View rootView;
    /**
     * Only the first six fields get empty defaults, and any key missing from the arguments still
     * leaves its field null.
     */
    String cityId = "", cityMId = "", cityName = "", period = "", ManufacturerId = "", ManufacturerName = "";
    String customerName, emailId, userPhone, pinCode, backPage;
    RecyclerView ExchangeItem_ModelRecyclerView;
    private RecyclerView allModel_RecyclerView;
    /**
     * Holds an empty list until onComplete replaces it. Clicks outside a search index into it.
     */
    private List<ExchangeModelListModel> mExchangeModelList;
    private List<String> mExchangeItemModelList;
    private RecyclerView.LayoutManager layoutManagerTopList;
    /**
     * For searchview.
     */
    private EditText model_list_edit_search;
    /**
     * Holds the matches from the most recent filter call, and stays null until the search field is
     * first edited.
     */
    private List<ExchangeModelListModel> temp;
    private ExchangeModelListAdapter listAdapter;
    private ExchangeItemTabListAdapter mExchangeItemTabListAdapter;
    private RecyclerView.LayoutManager layoutManager;
    private TextView exchange_car_model_header_textview;
    private Fragment mTargetFragment;
    /**
     * True while the last search text was non-empty.
     */
    private Boolean isSearchActive = false;

    public ExchangeModelListFragment() {
    }


    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Requires arguments, because every read below dereferences the bundle.
        Bundle bundle = getArguments();
        cityId = bundle.getString("cityId");
        cityMId = bundle.getString("cityMId");
        cityName = bundle.getString("cityName");
        period = bundle.getString("period");
        ManufacturerId = bundle.getString("ManufacturerId");
        ManufacturerName = bundle.getString("ManufacturerName");
        customerName = bundle.getString("customerName");
        emailId = bundle.getString("emailId");
        userPhone = bundle.getString("userPhone");
        pinCode = bundle.getString("pinCode");
        backPage = bundle.getString("backPage");
        mTargetFragment = getTargetFragment();

        // Holds three strip labels in order: city, period, manufacturer. A null manufacturer name
        // is still added as an entry.
        mExchangeItemModelList = new ArrayList<>();
        mExchangeItemModelList.add(cityName);
        mExchangeItemModelList.add(period);
        mExchangeItemModelList.add(ManufacturerName);

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // If setup throws, including the cast of a host that is not an ActionBarHomeActivity, the
        // trace is printed and null is returned, so there is no view.
        try {
            rootView = inflater.inflate(R.layout.fragment_exchange_model_layout, container, false);

            // All views and the strip adapter are set up here, before the request, so onComplete
            // has a RecyclerView to fill.
            getViewsId(rootView);
            // Sends the fixed "en" language code along with the ManufacturerId taken from the
            // arguments.
            ApiCalls.getExchangesModelList(getActivity(), this, cityId, "en", period, ManufacturerId);

            ((ActionBarHomeActivity) getActivity()).mDrawerToggle.setHomeAsUpIndicator(R.drawable.ic_back_white);
            ((ActionBarHomeActivity) getActivity()).mDrawerToggle.setDrawerIndicatorEnabled(false);

            ((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle(getActivity().getResources().getString(R.string.Exchange));
            return rootView;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private void getViewsId(View view) {
        exchange_car_model_header_textview = (TextView) view.findViewById(R.id.exchange_car_model_header_textview);
        // If Utility.isValueNullOrEmpty flags the name, the header joins the two strings with one
        // space. Otherwise a name such as "Alpha" sits between them: "<Which> Alpha <car_do_own>".
        if (Utility.isValueNullOrEmpty(ManufacturerName)) {
            exchange_car_model_header_textview.setText(getActivity().getResources().getString(R.string.Which) + " " + getActivity().getResources().getString(R.string.car_do_own));
        } else {
            exchange_car_model_header_textview.setText(getActivity().getResources().getString(R.string.Which) + " " + ManufacturerName + " " + getActivity().getResources().getString(R.string.car_do_own));
        }
        model_list_edit_search = view.findViewById(R.id.model_list_edit_search);

        ExchangeItem_ModelRecyclerView = view.findViewById(R.id.ExchangeItem_ModelRecyclerView);

        // Makes the context strip scroll sideways.
        layoutManagerTopList = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        ExchangeItem_ModelRecyclerView.setLayoutManager(layoutManagerTopList);

        if (mExchangeItemModelList != null) {
            mExchangeItemTabListAdapter = new ExchangeItemTabListAdapter(getActivity(), mExchangeItemModelList, this);
            ExchangeItem_ModelRecyclerView.setAdapter(mExchangeItemTabListAdapter);
        }

        allModel_RecyclerView = view.findViewById(R.id.allModel_RecyclerView);
        // Unlike the manufacturer grid, models are shown one per row.
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        allModel_RecyclerView.setLayoutManager(layoutManager);
        // Starting with an empty list makes filter skip its adapter update until data arrives,
        // while listAdapter is still null.
        mExchangeModelList = new ArrayList<>();


        model_list_edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so clearing the field restores the full list and the
                // cleared flag.
                filter(s.toString());
            }
        });
    }

    @Override
    public void onComplete(Model model) {

        // Responses of another type, or with a null list, leave the current list and adapter
        // unchanged.
        if (model != null && model instanceof ExchangeModelListModel) {
            ExchangeModelListModel mExchangeModelListModel = (ExchangeModelListModel) model;
            if (mExchangeModelListModel.getExchangeModelListModelList() != null) {
                mExchangeModelList = mExchangeModelListModel.getExchangeModelListModelList();

                // A new adapter is built per response, bound to the server's list.
                listAdapter = new ExchangeModelListAdapter(getActivity(), mExchangeModelList, this);
                allModel_RecyclerView.setAdapter(listAdapter);


            }

        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {

        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes existing menu items before landing_screen_main is inflated.
        menu.clear();
        inflater.inflate(R.menu.landing_screen_main, menu);
    }

    @Override
    public void onRecyclerViewListItemClicked(View view, int position) {
        // Forwards all incoming context plus the manufacturer, so the variant screen can issue its
        // own requests without going back.
        Bundle bundle = new Bundle();
        bundle.putString("customerName", customerName);
        bundle.putString("emailId", emailId);
        bundle.putString("userPhone", userPhone);
        bundle.putString("pinCode", pinCode);
        bundle.putString("cityId", cityId);
        bundle.putString("cityMId", cityMId);
        bundle.putString("cityName", cityName);
        bundle.putString("period", period);
        bundle.putString("ManufacturerId", ManufacturerId);
        bundle.putString("ManufacturerName", ManufacturerName);
        bundle.putString("backPage", backPage);

        // While a search has matches, the position indexes the filtered list. Otherwise it indexes
        // the full list. The flag is cleared only by a click on the full list.
        if (isSearchActive == true && temp != null && temp.size() > 0) {
            // For example, with search "ar" matching three models, position 2 picks the third
            // match. A search with no matches falls through to the full list.
            bundle.putString("modelId", temp.get(position).get_id());
            bundle.putString("modelName", temp.get(position).getName());
        } else {
            isSearchActive = false;
            bundle.putString("modelId", mExchangeModelList.get(position).get_id());
            bundle.putString("modelName", mExchangeModelList.get(position).getName());
        }


        // Passes this fragment's target fragment and request code on unchanged, so the variant
        // screen answers the same target.
        Utility.navigateFragmentForResult(new ExchangeVariantListFragment(), getTargetFragment(), getTargetRequestCode(),
                "ExchangeVariantListFragment", bundle, getActivity());
    }

    /*
     *  To use on Searchview Module
     *
     */

    void filter(String text) {
        // Empty text still rebuilds temp, this time with every model, but marks the search
        // inactive.
        if (text.length() == 0) {
            isSearchActive = false;
        } else {
            isSearchActive = true;
        }
        // Rebuilt on every keystroke, even before data has arrived.
        temp = new ArrayList();

        if (mExchangeModelList != null && mExchangeModelList.size() > 0) {
            for (ExchangeModelListModel d : mExchangeModelList) {
                // Matching is a case-insensitive substring test: "AR" matches "Carlo" and "Barra".
                if (d.getName().toLowerCase().contains(text.toLowerCase())) {
                    temp.add(d);
                }
            }
            //update recyclerview
            listAdapter.updateList(temp);
        }

    }

    /**
     * Pops one back-stack entry only when attached and the stack is non-empty. Exceptions are
     * printed, not thrown.
     */
    private void popBackFragment() {
        if (getActivity() != null && getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
            try {
                getActivity().getSupportFragmentManager().popBackStack();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
