/*
 * Lists the cities returned by a server call and lets the user filter them and pick one.
 * onCreateView starts the request with this fragment as the IAsyncCaller, and onComplete fills
 * mPriceQuoteCityModelList and attaches the adapter. The search box calls filter on each edit,
 * which rebuilds temp, pushes it to the adapter and sets isSearchActive. On a row click,
 * isSearchActive and temp decide which list the position refers to. The chosen city id and name
 * are then sent to BrandListFragment.
 */
package com.galtenex.lmsapp.fragment;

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
import com.galtenex.lmsapp.adapter.PriceQuoteCityListAdapter;
import com.galtenex.lmsapp.apiCalls.ApiCalls;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.model.PriceQuoteCityModel;
import com.galtenex.lmsapp.util.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc Fragment to show CityView
 */
public class PriceQuoteCityFragment extends Fragment implements IAsyncCaller, PriceQuoteCityListAdapter.RecyclerViewClickListener, View.OnClickListener {
    public static final String TAG = "PriceQuoteCityFragment";
    String backPage;
    private View rootView;
    String customerName;
    String pinCode;
    String userPhone;
    String emailId;
    /**
     * Both are read from the arguments in onCreate; landingScreen stays null when that key is
     * missing.
     */
    private String from, landingScreen;
    private Fragment mTargetFragment;
    private EditText city_list_edit_search;
    private PriceQuoteCityListAdapter listAdapter;
    private RecyclerView allCity_RecyclerView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Full city list from the server; starts empty so that filtering before the response finds
     * nothing.
     */
    private List<PriceQuoteCityModel> mPriceQuoteCityModelList;
    /**
     * Latest filter result; while searching, adapter positions index into this list.
     */
    private List<PriceQuoteCityModel> temp;
    /**
     * Set by filter and cleared by every row click.
     */
    private Boolean isSearchActive = false;

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle bundle = getArguments();
        // Arguments are required here, because the bundle is used outside the try block below.
        from = bundle.getString("from");
        try {
            landingScreen = bundle.getString("landingScreen");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        try {
            rootView = inflater.inflate(R.layout.fragment_exchange_city_layout, container, false);
            getViewsId(rootView);
            // The request is sent each time the view is created; its result arrives later in
            // onComplete.
            ApiCalls.getCardekhoCityData(getActivity(), this);
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure while building the view, the fragment ends up with no view.
            return null;
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle(" " + getActivity().getResources().getString(R.string.city_title));
    }

    // view initializing;
    private void getViewsId(View rootView) {
        city_list_edit_search = (EditText) rootView.findViewById(R.id.city_list_edit_search);
        allCity_RecyclerView = (RecyclerView) rootView.findViewById(R.id.allCity_RecyclerView);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        allCity_RecyclerView.setLayoutManager(layoutManager);
        mPriceQuoteCityModelList = new ArrayList<>();

        city_list_edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });
    }

    @Override
    public void onComplete(Model model) {
        // A null result, another model type or a null list leaves the current list and adapter
        // unchanged.
        if (model != null) {
            if (model instanceof PriceQuoteCityModel) {
                PriceQuoteCityModel priceQuoteCityModel = (PriceQuoteCityModel) model;
                if (priceQuoteCityModel.getPriceQuoteList() != null) {
                    mPriceQuoteCityModelList = priceQuoteCityModel.getPriceQuoteList();
                    // The new adapter shows the full list; any text already in the search box is
                    // not applied again until the next edit.
                    listAdapter = new PriceQuoteCityListAdapter(getActivity(), mPriceQuoteCityModelList, PriceQuoteCityFragment.this);
                    allCity_RecyclerView.setAdapter(listAdapter);
                }
            }

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.landing_screen_main, menu);
    }

    // on city is Selected
    @Override
    public void onRecyclerViewListItemClicked(View v, int position) {
        Bundle bundle = new Bundle();
        // Example: list [Agra, Delhi, Pune] with "pu" typed gives temp [Pune], so tapping position
        // 0 picks Pune rather than Agra.
        if (isSearchActive && temp != null && temp.size() > 0) {
            isSearchActive = false;
            if (!Utility.isValueNullOrEmpty(temp.get(position).get_id())) {
                bundle.putString("cityId", temp.get(position).get_id());
                bundle.putString("cityName", temp.get(position).getName());
            } else {
                // After this message, navigation still happens below, and the bundle has no cityId
                // or cityName.
                Utility.showToastMessage(getActivity(), "Please select city.");
            }
        } else {
            isSearchActive = false;
            bundle.putString("cityId", mPriceQuoteCityModelList.get(position).get_id());
            bundle.putString("cityName", mPriceQuoteCityModelList.get(position).getName());
        }
        // These fixed values tell BrandListFragment which screen it was opened from.
        bundle.putString("from", PriceQuoteCityFragment.TAG);
        bundle.putString("landingScreen", "PriceQuoteFrgament");
        BrandListFragment brandListFragment = new BrandListFragment();
        Utility.navigateFragment(brandListFragment, "BrandListFragment", bundle, getActivity());
    }

    private void showFragment(Fragment fragment, String tag) {
        // Navigates with no arguments bundle.
        Utility.navigateFragment(fragment, tag, null, getActivity());
    }

    /**
     * @param text
     * @desc Search Filter
     */
    void filter(String text) {
        // Empty text clears the flag, but temp is still rebuilt and holds every city, since any
        // name contains "".
        if (text.length() == 0) {
            isSearchActive = false;
        } else {
            isSearchActive = true;
        }
        temp = new ArrayList<>();
        for (PriceQuoteCityModel d : mPriceQuoteCityModelList) {
            // Case-insensitive substring match; for example "DEL" matches "New Delhi".
            if (d.getName().toLowerCase().contains(text.toLowerCase())) {
                temp.add(d);
            }
        }
        // Before the server data arrives there is no adapter, so only temp is updated.
        if (listAdapter != null) {
            listAdapter.updateList(temp);
        }
    }

    /**
     * @desc Pops the top entry of the back stack
     */
    private void popBackFragment() {
        // Pops only when the fragment is attached and the back stack has at least one entry; any
        // exception from the pop is printed and ignored.
        if (getActivity() != null)
            if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                try {
                    getActivity().getSupportFragmentManager().popBackStack();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
    }
}
