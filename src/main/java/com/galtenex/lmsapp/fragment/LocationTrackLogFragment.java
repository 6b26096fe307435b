/*
 * Shows the user's location log entries as a list that loads pages of apiSetItemLimit entries from
 * ApiCalls.getAllLocationLogs, which returns each page to onComplete. onCreateView creates an
 * empty adapter and requests page 0. The PaginationListener advances currentPage on scroll and
 * requests the next page while isLoading and isLastPage allow it. A swipe to refresh clears the
 * adapter and starts again from page 0. currentPage, isLoading and isLastPage are shared by these
 * three paths and by onComplete.
 */
package com.galtenex.lmsapp.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.adapter.LocationLogListAdapter;
import com.galtenex.lmsapp.apiCalls.ApiCalls;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.customview.CustomProgressDialog;
import com.galtenex.lmsapp.model.LocationLogModel;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.util.PaginationListener;
import com.galtenex.lmsapp.util.Utility;

import java.util.ArrayList;
import java.util.List;

public class LocationTrackLogFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, IAsyncCaller, AdapterView.OnItemClickListener, View.OnClickListener {

    public static final String TAG = "LocationTrackLogFragment";
    SwipeRefreshLayout swipeRefresh;
    private ViewGroup viewContainer;
    private LayoutInflater inflater;
    private RecyclerView locationLogList;
    private Context mContext;
    private Dialog dialog;
    private CustomProgressDialog mCustomProgressDialog;
    private LocationLogListAdapter mLocationLogListAdapter;
    /**
     * Page index sent to the API, starting at 0. isLastPage is set once a page returns fewer than
     * apiSetItemLimit items or this index reaches totalPage.
     */
    private int currentPage = 0;
    private boolean isLastPage = false;
    /**
     * Loading stops once the page index reaches this cap, even if the last page was full.
     */
    private int totalPage = 10000;
    /**
     * This value is both the page size sent to the API and the threshold for treating a returned
     * page as full.
     */
    private int apiSetItemLimit = 20;
    /**
     * This is true from loadMoreItems until onComplete, and the PaginationListener reads it so
     * that a second page is not requested while one is in flight.
     */
    private boolean isLoading = false;
    /**
     * After onComplete, this holds only the latest page. The adapter is what builds up the full
     * list.
     */
    List<LocationLogModel> mLocationLogModelList;

    int itemCount=0;
    public LocationTrackLogFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
        mCustomProgressDialog = new CustomProgressDialog(getActivity());
        // This is needed for onCreateOptionsMenu to be called.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_location_track_log, container, false);
        ((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle(R.string.LocationLogs);
        mLocationLogModelList = new ArrayList<>();

        mContext = getActivity();
        this.inflater = inflater;
        viewContainer = container;
        getViewId(view);

        mLocationLogListAdapter = new LocationLogListAdapter(getActivity(), mLocationLogModelList);
        locationLogList.setAdapter(mLocationLogListAdapter);
        // Paging restarts at page 0 each time the view is created, since the list is new.
        currentPage = 0;
        isLastPage = false;
        isLoading = false;
        doApiCall();

        return view;
    }

    private void getViewId(View view) {

        locationLogList = (RecyclerView) view.findViewById(R.id.locationLogRecyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        locationLogList.setLayoutManager(mLayoutManager);

        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);

        locationLogList.setHasFixedSize(true);
        locationLogList.addOnScrollListener(new PaginationListener(mLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // isLoading is set before the increment so that doApiCall can undo the increment
                // if there is no network.
                isLoading = true;
                currentPage++;
                doApiCall();
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });
    }

    @Override
    public void onComplete(Model result) {
        // Only a non-null LocationLogModel is handled. For pages after 0, the loading footer added
        // by the previous call is removed before the new items are appended. For example, a full
        // page of 20 adds a footer and allows more loading, while a page of 7 sets isLastPage.
        if (result != null) {
            if (result instanceof LocationLogModel) {
                LocationLogModel mResult = (LocationLogModel) result;
                mLocationLogModelList = mResult.getmLocationLogModelList();
                if(currentPage != 0){
                    mLocationLogListAdapter.removeLoading();
                    mLocationLogListAdapter.addItems(mLocationLogModelList);
                }else{
                    mLocationLogListAdapter.addItems(mLocationLogModelList);
                }
                swipeRefresh.setRefreshing(false);
                if (mLocationLogModelList.size() >= apiSetItemLimit && currentPage < totalPage) {
                    mLocationLogListAdapter.addLoading();
                }else{
                    isLastPage = true;
                }
                isLoading = false;
            }
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // The menu is cleared so that only landing_screen_main's items are shown while this
        // fragment is visible.
        menu.clear();
        inflater.inflate(R.menu.landing_screen_main, menu);
    }

    private void doApiCall() {
        if (Utility.isNetworkAvailable(mContext)) {
            ApiCalls.getAllLocationLogs(mContext, this, currentPage, apiSetItemLimit, Utility.getSharedPrefStringData(mContext, "userId"));
        }else{
            // With no network, a page increment made by loadMoreItems is undone so that the same
            // page is requested next time. The first call from onCreateView has isLoading false,
            // so it keeps page 0.
            if (isLoading) {
                isLoading = false;
                currentPage--;
            }
            Utility.showOKOnlyDialog(getActivity(), Utility.getResourcesString(getActivity(), R.string.future_dialog_msg), Utility.getResourcesString(getActivity(), R.string.app_name));
        }
    }

    @Override
    public void onRefresh() {
        // With no network, the list already shown is kept and only the spinner is stopped.
        if (!Utility.isNetworkAvailable(mContext)) {
            swipeRefresh.setRefreshing(false);
            Utility.showOKOnlyDialog(getActivity(), Utility.getResourcesString(getActivity(), R.string.future_dialog_msg), Utility.getResourcesString(getActivity(), R.string.app_name));
            return;
        }
        itemCount=0;
        // The paging state is reset before the adapter is cleared and page 0 is requested again.
        currentPage = 0;
        isLastPage = false;
        mLocationLogListAdapter.clear();
        doApiCall();
    }
}
