/*
 * Lists the activity logs for one exchange lead. onCreate reads the lms key from the arguments.
 * onCreateView inflates the layout, prepares a vertical RecyclerView and requests the customer
 * info for that key through ApiCalls.getExchangesCarCustomerInfo. The reply arrives in onComplete,
 * which takes the record list out of the ExchangeCustomerInfoModel and binds it to a new
 * ExchangeLogsListAdapter.
 */
package com.galtenex.lmsapp.fragment.exchange_car;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.adapter.exchange_adapter.ExchangeLogsListAdapter;
import com.galtenex.lmsapp.apiCalls.ApiCalls;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.model.exchange_model.ExchangeCustomerInfoModel;

import java.util.ArrayList;
import java.util.List;

public class ExchangeLogsListFragment extends Fragment implements IAsyncCaller, ExchangeLogsListAdapter.RecyclerViewClickListener, View.OnClickListener {
    public static final String TAG = "ExchangeLogsListFragment";
    private View rootView;
    private RecyclerView allCity_RecyclerView;
    private ExchangeLogsListAdapter listAdapter;
    private RecyclerView.LayoutManager layoutManager;
    String customerName;
    String emailId;
    String userPhone;
    String pinCode;
    /**
     * Unlike the history screen, the key is kept as a String, read with getString.
     */
    String lmsKey;
    private Fragment mTargetFragment;
    private List<ExchangeCustomerInfoModel> mExchangeCityModelList;
    private List<ExchangeCustomerInfoModel> temp;
    private Boolean isSearchActive = false;

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Reads the lms key from the fragment arguments.
     *
     * @param savedInstanceState
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Arguments are required. A missing lmsKey leaves this null, and the request below then
        // sends the text "null".
        lmsKey = getArguments().getString("lmsKey");
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        try {
            rootView = inflater.inflate(R.layout.fragment_exchange_logs_layout, container, false);
            // The RecyclerView is set up before the request starts because onComplete binds the
            // adapter to it.
            getViewsId(rootView);
            // lmsKey+"" turns the key into text. For example, a null key becomes "null".
            ApiCalls.getExchangesCarCustomerInfo(getActivity(), this,lmsKey+"",true);

            ((ActionBarHomeActivity) getActivity()).mDrawerToggle.setHomeAsUpIndicator(R.drawable.ic_back_white);
            ((ActionBarHomeActivity) getActivity()).mDrawerToggle.setDrawerIndicatorEnabled(false);
            ((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle(getActivity().getResources().getString(R.string.ActivityLogs));

        } catch (Exception e) {
            // Any failure lands here, including a host activity that is not an
            // ActionBarHomeActivity. Returning null leaves the fragment with no view.
            e.printStackTrace();
            return null;
        }
        return rootView;
    }

    /**
     * Instantiate view objects using root view.
     *
     * @param rootView the view that creates other views inside the Fragment.
     */
    private void getViewsId(View rootView) {
        allCity_RecyclerView = (RecyclerView) rootView.findViewById(R.id.allCity_RecyclerView);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        allCity_RecyclerView.setLayoutManager(layoutManager);
        // The list starts empty and no adapter is set, so the screen shows nothing until a reply
        // arrives.
        mExchangeCityModelList = new ArrayList<>();

    }

    @Override
    public void onComplete(Model model) {
        // Replies of any other model type are ignored.
        if (model != null && model instanceof ExchangeCustomerInfoModel) {
            ExchangeCustomerInfoModel mExchangeCustomer_info_ModelList = (ExchangeCustomerInfoModel) model;


            // A reply whose list is null leaves any current adapter in place. On the first load,
            // the list stays blank.
            if ( mExchangeCustomer_info_ModelList.getmExchangeCustomer_info_ModelList() != null) {
                mExchangeCityModelList = mExchangeCustomer_info_ModelList.getmExchangeCustomer_info_ModelList();
                // Each reply gets a fresh adapter, which replaces the previous one instead of
                // updating it.
                listAdapter = new ExchangeLogsListAdapter(getActivity(), mExchangeCityModelList, this);
                    allCity_RecyclerView.setAdapter(listAdapter);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The inherited menu is cleared and replaced with landing_screen_main for this screen.
        menu.clear();
        inflater.inflate(R.menu.landing_screen_main, menu);
    }

    @Override
    public void onRecyclerViewListItemClicked(View v, int position) {
        Intent bundle = new Intent();
        bundle.putExtra("customerName", customerName);
        bundle.putExtra("emailId", emailId);
        bundle.putExtra("userPhone", userPhone);
        bundle.putExtra("pinCode", pinCode);
    }


    /**
     * pop current fragment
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
