/*
 * Shows a list of periods (years) loaded from the server, lets the user narrow it with a search
 * box, and passes the chosen period on to the manufacturer list. onCreate reads the city and
 * customer details from the arguments, and the city name alone fills the top horizontal list.
 * onCreateView sets up the views and sends the async request. onComplete fills the list, and
 * filter keeps the matches in temp and sets isSearchActive. The click handler reads that flag to
 * map a tapped position to the filtered or the full list.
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
import com.galtenex.lmsapp.adapter.exchange_adapter.ExchangeItemTabListAdapter;
import com.galtenex.lmsapp.adapter.exchange_adapter.ExchangeYearListAdapter;
import com.galtenex.lmsapp.apiCalls.ApiCalls;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.model.exchange_model.ExchangeYearModel;
import com.galtenex.lmsapp.util.Utility;

import java.util.ArrayList;
import java.util.List;

public class ExchangeYearListFragment extends Fragment implements IAsyncCaller, ExchangeYearListAdapter.RecyclerViewClickListener,
        ExchangeItemTabListAdapter.RecyclerViewClickListenerTopHoriItem,View.OnClickListener {
    public static final String TAG = "ExchangeYearListFragment";
    private View rootView;

    private RecyclerView allYear_RecyclerView;
    private ExchangeYearListAdapter listAdapter;
    private RecyclerView.LayoutManager layoutManager;
    private List<ExchangeYearModel> mExchangeYearModelList;
    /**
     * Matches from the latest search, rebuilt on every text change; while non-empty and a search
     * is active, tapped positions index into it.
     */
    private List<ExchangeYearModel> temp;

    String cityId = "";
    String cityMId = "";
    String cityName = "";
    String customerName;
    String emailId;
    String userPhone;
    String pinCode;
    String backPage;

    private EditText year_list_edit_search;
    private Fragment mTargetFragment;
    private Boolean isSearchActive = false;

    //for horizontal top list
    private RecyclerView.LayoutManager layoutManagerTopList;
    RecyclerView ExchangeItem_YearRecyclerView;
    private ExchangeItemTabListAdapter mExchangeItemTabListAdapter;
    private List<String> mExchangeItemModelList;

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
        // Arguments are required; without them the first getString call throws a
        // NullPointerException.
        Bundle argument = getArguments();
        cityId = argument.getString("cityId");
        cityMId = argument.getString("cityMId");
        cityName = argument.getString("cityName");
        customerName = argument.getString("customerName");
        emailId = argument.getString("emailId");
        userPhone = argument.getString("userPhone");
        pinCode = argument.getString("pinCode");
        backPage = argument.getString("backPage");
        mTargetFragment = this.getTargetFragment();
        mExchangeItemModelList = new ArrayList();
        // The top horizontal list has a single entry here, the city name, which is null if that
        // argument was missing.
        mExchangeItemModelList.add(cityName);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        try {
            rootView = inflater.inflate(R.layout.fragment_exchange_year_layout, container, false);
            getViewsId(rootView);

            // The year request takes no city or customer parameters, and its result arrives later
            // through onComplete. Exceptions during setup, including a host that is not an
            // ActionBarHomeActivity, are caught and null is returned.
            ApiCalls.getExchangesYearData(getActivity(),ExchangeYearListFragment.this);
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

        year_list_edit_search = (EditText) rootView.findViewById(R.id.year_list_edit_search);

        allYear_RecyclerView = (RecyclerView) rootView.findViewById(R.id.allYear_RecyclerView);
        // layoutManager is first the vertical manager for the years and is then overwritten by the
        // horizontal one for the top list, so the field ends up holding the horizontal manager.
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        allYear_RecyclerView.setLayoutManager(layoutManager);
        // Starts empty, so filter can loop over it safely before the response arrives.
        mExchangeYearModelList = new ArrayList<>();

        //for horizontal top list
        ExchangeItem_YearRecyclerView = (RecyclerView) rootView.findViewById(R.id.ExchangeItem_YearRecyclerView);

        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        ExchangeItem_YearRecyclerView.setLayoutManager(layoutManager);
        if (mExchangeItemModelList != null) {
            mExchangeItemTabListAdapter = new ExchangeItemTabListAdapter(getActivity(), mExchangeItemModelList, ExchangeYearListFragment.this);
            ExchangeItem_YearRecyclerView.setAdapter(mExchangeItemTabListAdapter);
        }

        year_list_edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit, including clearing the box, re-runs the filter over the full list.
                filter(s.toString());
            }
        });

    }

    @Override
    public void onComplete(Model obj) {

        // Only an ExchangeYearModel whose period list is non-null replaces the data; any other
        // result leaves the current list and adapter as they are.
        if (obj != null) {
            if (obj instanceof ExchangeYearModel) {
                final ExchangeYearModel exchangeModel = (ExchangeYearModel) obj;
                if(exchangeModel.getPeriodList()!=null){
                    mExchangeYearModelList = exchangeModel.getPeriodList();
                    listAdapter = new ExchangeYearListAdapter(getActivity(), mExchangeYearModelList, ExchangeYearListFragment.this);
                    allYear_RecyclerView.setAdapter(listAdapter);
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
        menu.clear();
        inflater.inflate(R.menu.landing_screen_main, menu);
    }

    @Override
    public void onRecyclerViewListItemClicked(View v, int position) {
        Bundle details = new Bundle();
        details.putString("customerName", customerName);
        details.putString("emailId", emailId);
        details.putString("userPhone", userPhone);
        details.putString("pinCode", pinCode);
        details.putString("backPage", backPage);

        // After a search the adapter shows temp, so the position is read from it. Example: periods
        // ["2019", "2020", "2021"], search "21" gives temp ["2021"]; position 0 selects "2021".
        if (isSearchActive && (temp != null && temp.size() > 0)) {
            details.putString("cityId", cityId);
            details.putString("cityMId", cityMId);
            details.putString("cityName", cityName);
            details.putString("period", temp.get(position).getPeriod());
        } else {
            // A search with no matches leaves temp empty, so the full list is used and the flag is
            // reset.
            isSearchActive = false;
            details.putString("cityId", cityId);
            details.putString("cityMId", cityMId);
            details.putString("cityName", cityName);
            details.putString("period", mExchangeYearModelList.get(position).getPeriod());
        }
        // The next screen receives the city, customer details and chosen period, along with this
        // fragment's target fragment and request code.
        Utility.navigateFragmentForResult(new ExchangeManufacturersListFragment(), getTargetFragment(), getTargetRequestCode(), "ExchangeManufacturersListFragment", details, getActivity());


    }

    void filter(String text) {
        // An empty query clears the flag; since every period contains the empty string, temp
        // becomes a copy of the full list.
        if (text.length() == 0) {
            isSearchActive=false;
        }
        else{
            isSearchActive=true;
        }

        temp = new ArrayList<>();

        for (ExchangeYearModel d : mExchangeYearModelList) {

            // Unlike the variant search, this is a case-sensitive substring test on the period
            // text.
            if (d.getPeriod().contains(text)) {
                temp.add(d);
            }
        }
        //update recyclerview once the list has been loaded
        if (listAdapter != null) {
            // listAdapter is null until onComplete builds it, so typing before the data arrives
            // only updates temp.
            listAdapter.updateList(temp);
        }
    }

    private void popBackFragment() {
        // Returns early when the fragment is detached or nothing is on the back stack; otherwise
        // it pops one entry and prints any exception.
        if (getActivity() == null || getActivity().getSupportFragmentManager().getBackStackEntryCount() <= 0)
            return;
        try {
            getActivity().getSupportFragmentManager().popBackStack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
