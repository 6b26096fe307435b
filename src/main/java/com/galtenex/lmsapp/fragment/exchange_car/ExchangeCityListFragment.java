/*
 * Lists the cities offered for a car exchange, lets the user narrow them with a search box and
 * passes the picked city on to the year screen. onCreate keeps the customer values and backPage
 * from the arguments. onCreateView starts the city request, and onComplete shows the reply in the
 * list. Typing calls filter, which builds the matching subset in temp and sets isSearchActive, and
 * a tap then reads the city from temp or from the full list depending on that flag.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.adapter.exchange_adapter.ExchangeCityListAdapter;
import com.galtenex.lmsapp.apiCalls.ApiCalls;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.model.exchange_model.ExchangeCityModel;
import com.galtenex.lmsapp.util.Utility;

import java.util.ArrayList;
import java.util.List;

public class ExchangeCityListFragment extends Fragment implements IAsyncCaller, ExchangeCityListAdapter.RecyclerViewClickListener, View.OnClickListener {

    public static final String TAG = "ExchangeCityListFragment";

    private View rootView;
    private Fragment mTargetFragment;
    private EditText city_list_edit_search;
    private RecyclerView allCity_RecyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private ExchangeCityListAdapter listAdapter;

    /**
     * Full city list. It is empty from getViewsId until onComplete replaces it, so filtering
     * before the reply finds nothing.
     */
    private List<ExchangeCityModel> mExchangeCityModelList;

    String customerName, emailId, userPhone, pinCode;
    String backPage;
    /**
     * Matches from the latest filter call; it stays null until the search text first changes.
     */
    private List<ExchangeCityModel> temp;
    /**
     * True while the search box holds text; it decides which list a tapped position refers to.
     */
    private Boolean isSearchActive = false;

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * onCreate method called on first state creation of activity before onCreateView.
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Requires an arguments Bundle. These values are only forwarded to the next screen,
        // together with the picked city.
        customerName = this.getArguments().getString("customerName");
        emailId = this.getArguments().getString("emailId");
        userPhone = this.getArguments().getString("userPhone");
        pinCode = this.getArguments().getString("pinCode");
        backPage = this.getArguments().getString("backPage");

        mTargetFragment = getTargetFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            rootView = inflater.inflate(R.layout.fragment_exchange_city_layout, container, false);
            getViewsId(rootView);

            // The reply comes back through onComplete, because this fragment is passed as the
            // IAsyncCaller.
            ApiCalls.getExchangesCityData(getActivity(),this);
            ((ActionBarHomeActivity) getActivity()).mDrawerToggle.setHomeAsUpIndicator(R.drawable.ic_back_white);
            ((ActionBarHomeActivity) getActivity()).mDrawerToggle.setDrawerIndicatorEnabled(false);
            ((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle(getActivity().getResources().getString(R.string.Exchange));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return rootView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    /**
     * Looks up the search field and city list by their ids, sets up the list layout
     * and filters the list while the search text changes.
     * @param view
     */
    private void getViewsId(View view) {
        city_list_edit_search = (EditText)view.findViewById(R.id.city_list_edit_search);
        allCity_RecyclerView = (RecyclerView) view.findViewById(R.id.allCity_RecyclerView);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        allCity_RecyclerView.setLayoutManager(layoutManager);

        // Starts empty so that filter can iterate before the reply arrives.
        mExchangeCityModelList = new ArrayList<ExchangeCityModel>();

        city_list_edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including deletions, so clearing the box calls filter("")
                // and restores the full list.
                filter(s.toString());

            }
        });
    }

    @Override
    public void onComplete(Model model) {
        if(model != null && model instanceof ExchangeCityModel) {
            ExchangeCityModel response = (ExchangeCityModel) model;

            // A reply without a list leaves the previous list and adapter unchanged.
            if(response.getExchangeCityModelList() != null){
                mExchangeCityModelList = response.getExchangeCityModelList();
                listAdapter = new ExchangeCityListAdapter(getActivity(), mExchangeCityModelList, this);
                allCity_RecyclerView.setAdapter(listAdapter);
            }
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.landing_screen_main, menu);
    }

    @Override
    public void onRecyclerViewListItemClicked(View v, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("customerName", customerName);
        bundle.putString("emailId", emailId);
        bundle.putString("userPhone", userPhone);
        bundle.putString("pinCode", pinCode);
        bundle.putString("backPage", backPage);
        // While a search is active, the position refers to the filtered list temp and not the full
        // list. An entry without an id only shows a toast and does not open the next screen.
        if (isSearchActive && temp != null && temp.size() > 0) {
            if (!Utility.isValueNullOrEmpty(temp.get(position).get_id())) {
                bundle.putString("cityId", temp.get(position).get_id());
                bundle.putString("cityMId", temp.get(position).getMid());
                bundle.putString("cityName", temp.get(position).getName());
            }else {
                Utility.showToastMessage(getActivity(), "Please select city.");
                isSearchActive = true;
                return;
            }
        } else {
            // Reached when there is no search text or the search has no matches; the position then
            // indexes the full list.
            isSearchActive = false;
            bundle.putString("cityId", mExchangeCityModelList.get(position).get_id());
            bundle.putString("cityMId", mExchangeCityModelList.get(position).getMid());
            bundle.putString("cityName", mExchangeCityModelList.get(position).getName());
        }

        // Hands on this fragment's own target and request code instead of itself, so the year
        // screen is linked to the same receiver.
        Utility.navigateFragmentForResult(new ExchangeYearListFragment(), this.getTargetFragment(), this.getTargetRequestCode(), "ExchangeYearListFragment", bundle, getActivity());
    }

    void filter(String text) {
        // Empty text turns the search off; because every name contains "", temp then holds every
        // city.
        if (text.length() == 0) {
            isSearchActive = false;
        } else {
            isSearchActive = true;
        }
        temp = new ArrayList();
        for (ExchangeCityModel d : mExchangeCityModelList) {
            // Case-insensitive substring match: "pu" and "PU" both keep "Pune".
            if (d.getName().toLowerCase().contains(text.toLowerCase())) {
                temp.add(d);
            }
        }
        // The adapter only exists once the city list has been loaded
        if (listAdapter != null) {
            // The adapter switches to showing temp, so later tap positions refer to temp while
            // isSearchActive is set.
            listAdapter.updateList(temp);
        }
    }

    /**
     * Skips the pop when detached or when the back stack is empty, and prints any failure instead
     * of throwing.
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
