/*
 * Shows a searchable three-column grid of manufacturers for an exchange flow. Above it, a
 * horizontal strip shows the chosen city and period. onCreate reads the customer and city context
 * from the arguments, and onCreateView wires the views and starts
 * ApiCalls.getExchangesManufacturersData. The result comes back through onComplete, which installs
 * the grid adapter. Typing in the search field runs filter, which rebuilds temp and hands it to
 * the adapter. A grid click forwards every argument plus the chosen manufacturer to
 * ExchangeModelListFragment, and the click handler relies on the isSearchActive flag and temp that
 * filter leaves behind.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.adapter.exchange_adapter.ExchangeItemTabListAdapter;
import com.galtenex.lmsapp.adapter.exchange_adapter.ExchangeManufacturersListAdapter;
import com.galtenex.lmsapp.apiCalls.ApiCalls;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.model.exchange_model.ExchangeManufacturerModel;
import com.galtenex.lmsapp.util.Utility;

import java.util.ArrayList;
import java.util.List;

public class ExchangeManufacturersListFragment extends Fragment implements IAsyncCaller,
        ExchangeManufacturersListAdapter.RecyclerViewClickListener, ExchangeItemTabListAdapter.RecyclerViewClickListenerTopHoriItem, View.OnClickListener {
    public static final String TAG = "ExchangeManufacturersListFragment";
    private View rootView;
    /**
     * The empty-string defaults are overwritten in onCreate, and Bundle.getString gives null for
     * any key the caller did not supply.
     */
    String cityId = "", cityMId = "", cityName = "", period = "";
    String customerName, emailId, userPhone, pinCode, backPage;
    RecyclerView ExchangeItem_ManufactureRecyclerView;
    private RecyclerView allManufacturers_RecyclerView;
    /**
     * Holds an empty list until onComplete swaps in the server's list. Clicks made outside a
     * search index into this list.
     */
    private List<ExchangeManufacturerModel> mExchangeManufacturerModelList;
    /**
     * Labels for the top strip, in order: city name, then period.
     */
    private List<String> mExchangeItemModelList;
    private RecyclerView.LayoutManager layoutManagerTopList;
    private Fragment mTargetFragment;
    private EditText manufacturers_list_edit_search;
    /**
     * Holds the matches from the most recent filter call, and stays null until the first edit of
     * the search field.
     */
    private List<ExchangeManufacturerModel> temp;
    private ExchangeManufacturersListAdapter listAdapter;
    private ExchangeItemTabListAdapter mExchangeItemTabListAdapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * True while the last search text was non-empty.
     */
    private Boolean isSearchActive = false;

    public ExchangeManufacturersListFragment() {
    }


    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // This fragment must be created with arguments, because every read below dereferences the
        // bundle.
        Bundle bundle = getArguments();
        cityId = bundle.getString("cityId");
        cityMId = bundle.getString("cityMId");
        cityName = bundle.getString("cityName");
        period = bundle.getString("period");
        customerName = bundle.getString("customerName");
        emailId = bundle.getString("emailId");
        userPhone = bundle.getString("userPhone");
        pinCode = bundle.getString("pinCode");
        backPage = bundle.getString("backPage");
        mTargetFragment = getTargetFragment();

        // The insertion order here fixes the order of the labels in the strip.
        mExchangeItemModelList = new ArrayList<>();
        mExchangeItemModelList.add(cityName);
        mExchangeItemModelList.add(period);


    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // If anything in setup throws, including the cast when the host is not an
        // ActionBarHomeActivity, the trace is printed and the fragment gets no view.
        try {
            rootView = inflater.inflate(R.layout.fragment_exchange_manufacturers_layout, container, false);

            // The grid and its empty list are set up before the request starts, so onComplete has
            // a RecyclerView to receive its adapter.
            getViewsId(rootView);
            // Passes the fixed language code "en". The response arrives in onComplete because this
            // fragment is passed as the IAsyncCaller.
            ApiCalls.getExchangesManufacturersData(getActivity(), this, cityId, "en", period);

            ((ActionBarHomeActivity) getActivity()).mDrawerToggle.setHomeAsUpIndicator(R.drawable.ic_back_white);
            ((ActionBarHomeActivity) getActivity()).mDrawerToggle.setDrawerIndicatorEnabled(false);

            ((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle(getActivity().getResources().getString(R.string.Exchange));
            ExchangeItem_ManufactureRecyclerView = rootView.findViewById(R.id.ExchangeItem_ManufactureRecyclerView);

            layoutManagerTopList = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            ExchangeItem_ManufactureRecyclerView.setLayoutManager(layoutManagerTopList);

            if (mExchangeItemModelList != null) {
                mExchangeItemTabListAdapter = new ExchangeItemTabListAdapter(getActivity(), mExchangeItemModelList, this);
                ExchangeItem_ManufactureRecyclerView.setAdapter(mExchangeItemTabListAdapter);
            }
            return rootView;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private void getViewsId(View view) {

        manufacturers_list_edit_search = view.findViewById(R.id.manufacturers_list_edit_search);
        allManufacturers_RecyclerView = view.findViewById(R.id.allManufacturers_RecyclerView);
        // Manufacturers are laid out three per row.
        allManufacturers_RecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // This starts out empty, so a keystroke before data arrives fails filter's size check and
        // never reaches the still-null listAdapter.
        mExchangeManufacturerModelList = new ArrayList<>();


        manufacturers_list_edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, deletions included, so clearing the field brings back the
                // full list and clears the search flag.
                filter(s.toString());
            }
        });
    }

    @Override
    public void onComplete(Model model) {

        // Responses of another model type, or with a null list, are ignored, and the previous list
        // and adapter stay in place.
        if (model != null && model instanceof ExchangeManufacturerModel) {
            ExchangeManufacturerModel mExchangeManufacturerModel = (ExchangeManufacturerModel) model;
            if (mExchangeManufacturerModel.getExchangeManufacturerModelList() != null) {
                mExchangeManufacturerModelList = mExchangeManufacturerModel.getExchangeManufacturerModelList();

                // A fresh adapter is built for each response, bound to the new list.
                listAdapter = new ExchangeManufacturersListAdapter(getActivity(), mExchangeManufacturerModelList, this);
                allManufacturers_RecyclerView.setAdapter(listAdapter);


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
        // Removes any existing items before the landing_screen_main menu is inflated.
        menu.clear();
        inflater.inflate(R.menu.landing_screen_main, menu);
    }

    @Override
    public void onRecyclerViewListItemClicked(View view, int position) {
        // Carries the whole context forward unchanged, so the next screen gets the same customer,
        // city and period values.
        Bundle bundle = new Bundle();
        bundle.putString("customerName", customerName);
        bundle.putString("emailId", emailId);
        bundle.putString("userPhone", userPhone);
        bundle.putString("pinCode", pinCode);
        bundle.putString("cityId", cityId);
        bundle.putString("cityMId", cityMId);
        bundle.putString("cityName", cityName);
        bundle.putString("period", period);
        bundle.putString("backPage", backPage);

        // While a search has matches, the position indexes the filtered list. Otherwise it indexes
        // the full list. The flag is cleared only by a click on the full list.
        if (isSearchActive == true && temp != null && temp.size() > 0) {
            // For example, if the search "ar" matches two names, a click on position 1 picks
            // temp.get(1), the second match. If a search matches nothing, temp is empty and the
            // full list is used.
            bundle.putString("ManufacturerId", temp.get(position).get_id());
            bundle.putString("ManufacturerName", temp.get(position).getName());
        } else {
            isSearchActive = false;
            bundle.putString("ManufacturerId", mExchangeManufacturerModelList.get(position).get_id());
            bundle.putString("ManufacturerName", mExchangeManufacturerModelList.get(position).getName());
        }

        // Hands this fragment's own target fragment and request code to the next screen unchanged.
        // The tag string equals ExchangeModelListFragment's TAG.
        Utility.navigateFragmentForResult(new ExchangeModelListFragment(), getTargetFragment(), getTargetRequestCode(),
                "ExchangeBrandListFragment", bundle, getActivity());
    }

    /*
     *  To use on Searchview Module
     *
     */

    void filter(String text) {
        // An empty string matches every name, so the filtered list then holds the whole list, but
        // the flag is cleared.
        if (text.length() == 0) {
            isSearchActive = false;
        } else {
            isSearchActive = true;
        }
        // temp is rebuilt on every call, even when no data has arrived yet.
        temp = new ArrayList();

        if (mExchangeManufacturerModelList != null && mExchangeManufacturerModelList.size() > 0) {
            for (ExchangeManufacturerModel d : mExchangeManufacturerModelList) {
                // Matching is a case-insensitive substring test: "AR" matches both "Carlo" and
                // "Barra".
                if (d.getName().toLowerCase().contains(text.toLowerCase())) {
                    temp.add(d);
                }
            }
            //update recyclerview
            listAdapter.updateList(temp);
        }

    }

    /**
     * Pops the top back-stack entry only when the fragment is attached and the stack is non-empty.
     * Any exception is printed, not thrown.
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
