/*
 * Shows the dealer's test-drive inventory in a list, loading it from a server when a network is
 * present and from the local database otherwise. onCreateView sets the action bar title, gets the
 * database handler, wires the views and then fetches, so the list view and the progress dialog
 * exist before either load path uses them. Server replies come back through onComplete, which
 * tells a full inventory reply from an availability-update reply by the model's type. A fetched
 * list is shown and also replaces the cached rows. An availability reply edits the matching rows
 * of the shown list in place.
 */
package com.galtenex.lmsapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.adapter.TestDriveInventoryAdapter;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.asynctask.ServerIntractorAsync;
import com.galtenex.lmsapp.customview.CustomProgressDialog;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.model.CruxGetInventoryModel;
import com.galtenex.lmsapp.model.CruxInventoryCreateUpdateApiModel;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.model.TestDriveInventoryItemModel;
import com.galtenex.lmsapp.parser.CruxGetInventoryParser;
import com.galtenex.lmsapp.parser.CruxInventoryUpdateAvailabilityParser;
import com.galtenex.lmsapp.spocs.CreateTestDriveInventory;
import com.galtenex.lmsapp.util.APIConstants;
import com.galtenex.lmsapp.util.Utility;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

public class TestDriveInventoryListFragment extends Fragment implements
        IAsyncCaller, View.OnClickListener {

    public static final String TAG = "TestDriveInventoryListFragment";

    private RelativeLayout rl_AddNew;
    private CustomProgressDialog mCustomProgressDialog;
    private View rootView;
    private ListView listInventory;
    /**
     * Shared by the adapter and onComplete: rows are edited in this same list and the adapter is
     * then told to redraw, so it must hold a loaded list before any availability reply arrives.
     */
    private List<TestDriveInventoryItemModel> inventoryList;
    private TestDriveInventoryAdapter tdInventoryAdapter;
    private DatabaseHandler db;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        rootView = inflater.inflate(
                R.layout.fragment_test_drive_inventory_list, container, false);
        ((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle(
                " "
                        + getActivity().getResources().getString(
                        R.string.TestDriveInventoryList));
        ((ActionBarHomeActivity) getActivity()).getSupportActionBar().setSubtitle(null);
        // Fetched before fetchInventory, because the offline path reads from it straight away.
        db = DatabaseHandler.getInstance(getActivity());
        setupUI();
        fetchInventory();
        return rootView;
    }

    private void setupUI() {
        mCustomProgressDialog = new CustomProgressDialog(getActivity());
        listInventory = (ListView) rootView.findViewById(R.id.tdInventoryListView);

        rl_AddNew = (RelativeLayout) rootView.findViewById(R.id.rl_AddNew);
        rl_AddNew.setOnClickListener(this);
    }

    private void fetchInventory() {
        if (Utility.isNetworkAvailable(getActivity())) {
            getInventoryFromAPI();
        } else {
            // Offline: show the inventory cached in the local database
            inventoryList = db.getInventoryList();
            tdInventoryAdapter = new TestDriveInventoryAdapter(getActivity(), inventoryList, this, getActivity(), listInventory);
            listInventory.setAdapter(tdInventoryAdapter);
        }
    }

    /**
     * Starts as an empty model and is replaced by each successful fetch reply in onComplete.
     */
    CruxGetInventoryModel inventoryModel = new CruxGetInventoryModel();

    private void getInventoryFromAPI() {
        // Shown here and dismissed in onComplete, which runs for success and failure alike.
        mCustomProgressDialog.showProgress();
        String dealerId = Utility.getSharedPrefStringData(getActivity(),
                "userId");
        String userMobileNo = Utility.getSharedPrefStringData(getActivity(),
                "dealer_mobileNo");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userId", dealerId);
        map.put("user", "YOUR_API_USER");
        try {
            // Java always supports UTF-8, so this catch is not reached in practice and the map
            // then always gets "pass".
            String pass = URLEncoder.encode ("YOUR_API_PASSWORD", "UTF-8");
            map.put("pass", pass);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        CruxGetInventoryParser parser = new CruxGetInventoryParser();
        // A GET request with this fragment as the callback; the parser turns the reply into a
        // CruxGetInventoryModel, which is how onComplete recognises it.
        ServerIntractorAsync async = new ServerIntractorAsync(
                getActivity(), getResources().getString(
                R.string.please_wait), false,
                "https://carsales.example/testdrive/inventory/get", map,
                APIConstants.REQUEST_TYPE.GET, this, parser);
        Utility.execute(async);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first means only this menu's items show, not those left by the activity or an
        // earlier screen.
        menu.clear();
        inflater.inflate(R.menu.landing_screen_main, menu);
    }

    @Override
    public void onClick(View v) {
        // Only the add-new row is handled; clicks from any other view do nothing.
        switch (v.getId()) {
            case R.id.rl_AddNew:
                Utility.navigateFragment(new CreateTestDriveInventory(), CreateTestDriveInventory.TAG, null, getActivity());
                break;
        }
    }

    /**
     * Asks the server to mark one item available ("available" = "1"). The parser is given the id,
     * and onComplete finds the rows to change by the id carried on the returned model.
     */
    public void setInventoryAvailable(String inventoryId) {
        String dealerId = Utility.getSharedPrefStringData(getActivity(),
                "userId");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userId", dealerId);
        map.put("inventoryId", inventoryId);
        map.put("available", "1");
        map.put("user", "YOUR_API_USER");
        try {
            String pass = URLEncoder.encode ("YOUR_API_PASSWORD", "UTF-8");
            map.put("pass", pass);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        CruxInventoryUpdateAvailabilityParser parser = new CruxInventoryUpdateAvailabilityParser(inventoryId);
        ServerIntractorAsync async = new ServerIntractorAsync(
                getActivity(), getResources().getString(
                R.string.please_wait), false,
                "https://carsales.example/testdrive/inventory/updateAvailability", map,
                APIConstants.REQUEST_TYPE.GET, this, parser);
        Utility.execute(async);

    }

    public void setInventoryUnavailable() {

    }

    @Override
    public void onComplete(Model model) {

        // A null model or a false status both end in the same error toast and a dismissed dialog.
        if (model != null) {

            if (model.isStatus()) {
                if (model instanceof CruxGetInventoryModel) {
                    inventoryModel = (CruxGetInventoryModel) model;
                    // When the message is "DATA NOT FOUND" (in any case), the current list,
                    // adapter and cache are all left as they were.
                    if (!inventoryModel.getMessage().equalsIgnoreCase("DATA NOT FOUND")) {
                        inventoryList = inventoryModel.getInventoryItemList();
                        tdInventoryAdapter = new TestDriveInventoryAdapter(getActivity(), inventoryList, this, getActivity(), listInventory);
                        listInventory.setAdapter(tdInventoryAdapter);
                        // Saving happens after the list is shown, so the cache only ever holds a
                        // list that was displayed.
                        saveData(inventoryModel);
                    }
                    mCustomProgressDialog.dismissProgress();
                }else  if (model instanceof CruxInventoryCreateUpdateApiModel) {
                    // Clear the unavailability window of the updated item
                    for(int i=0;i<inventoryList.size();i++){
                       if(inventoryList.get(i).getInventoryId().equals(((CruxInventoryCreateUpdateApiModel) model).getInventoryId())){
                           // Start and end both get the same fixed value.
                           inventoryList.get(i).setUnavailableStartDate("2100-01-01");
                           inventoryList.get(i).setUnavailableEndDate("2100-01-01");
                       }
                    }

                    // The adapter still wraps the same list object, so redrawing is enough and no
                    // new adapter is needed.
                    tdInventoryAdapter.notifyDataSetChanged();
                   Utility.showToastMessage(getActivity(), getString(R.string.inventory_marked_available));
                }

            } else {
                Utility.showToastMessage(getActivity(), getString(R.string.error_msg));
            }
        } else {
            Utility.showToastMessage(getActivity(), getString(R.string.error_msg));
        }

        // Runs on every path, so the dialog is also closed after availability replies and errors.
        mCustomProgressDialog.dismissProgress();
    }

    private void saveData(CruxGetInventoryModel inventoryModel) {
        // A null or empty list keeps the old cached rows, so the offline view falls back to the
        // last non-empty inventory.
        if (inventoryModel.getInventoryItemList() != null && inventoryModel.getInventoryItemList().size() > 0) {
            // The whole table is cleared first, so the cache mirrors only the latest fetch; for
            // example, three fetched items leave exactly three rows.
            db.deleteAllInventoryData();
            for (int i = 0; i < inventoryModel.getInventoryItemList().size(); i++) {
                TestDriveInventoryItemModel itemModel = inventoryModel.getInventoryItemList().get(i);
                // Each item is stamped with today's date in yyyy-MM-dd form before insertion, so
                // all rows of one save share the same date.
                itemModel.setLastupdatedDate(Utility.getTodayDate("yyyy-MM-dd"));
                db.insertInventoryData(itemModel);
            }
        }
    }

}
