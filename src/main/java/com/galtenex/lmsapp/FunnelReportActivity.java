/*
 * Shows a funnel report screen. It reads the date range, DSE, brand, city and dealer filters from
 * the launching intent, posts them through ServerIntractorAsync with a FunnelReportParser, and
 * gets the parsed FunnelReportBean back in onComplete. Each DSE-wise entry, and then each
 * dealer-wise entry, becomes one spinner item plus a list of title/count rows stored by name in
 * dseWiseCounts. Picking a spinner item looks its name up in that map and rebinds the ListView
 * with a new CountAdapter. The first item's rows are shown as soon as the data arrives.
 */
package com.galtenex.lmsapp;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import api.ApiUtility;

import com.androidbuts.multispinnerfilter.KeyPairBoolData;
import com.androidbuts.multispinnerfilter.SingleSpinnerListener;
import com.androidbuts.multispinnerfilter.SingleSpinnerSearch;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.asynctask.ServerIntractorAsync;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.parser.FunnelReportParser;
import com.galtenex.lmsapp.reports.FunnelReportBean;
import com.galtenex.lmsapp.util.APIConstants;
import com.galtenex.lmsapp.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FunnelReportActivity extends AppCompatActivity implements IAsyncCaller {

    /**
     * Rows for each spinner entry, keyed by the entry's display name. If two entries share a name,
     * the later list replaces the earlier one, while the spinner still lists both, so both show
     * the later rows.
     */
    private HashMap<String, List<ListData>> dseWiseCounts = new HashMap<>();
    private SingleSpinnerSearch dseSpinner;
    private KeyPairBoolData errorObject;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_funnel_report);
        getSupportActionBar().hide();
        // The on-screen back button simply closes the screen; no result is returned to the caller.
        findViewById(R.id.backBtN).setOnClickListener(view -> finish());
        dseSpinner = (SingleSpinnerSearch) findViewById(R.id.dseSpinner);
        dseSpinner.setSearchEnabled(true);
        dseSpinner.setSearchHint("Search DSE");
        dseSpinner.setEmptyTitle("No Data Found!");
        listView = (ListView) findViewById(R.id.listView);
        // getStringExtra returns null for an absent extra, and each value is passed on unchanged
        // to the request parameters.
        String dateTo = getIntent().getStringExtra("dateTo");
        String dateFrom = getIntent().getStringExtra("dateFrom");
        String brand = getIntent().getStringExtra("brand");
        String city = getIntent().getStringExtra("city");
        String dse = getIntent().getStringExtra("dse");
        String dealer = getIntent().getStringExtra("dealer");

        // The spinner is bound while dseList is still empty, so it has no entries until setDseList
        // hands it the filled list after the response arrives.
        dseSpinner.setItems(dseList, new SingleSpinnerListener() {
            @Override
            public void onItemsSelected(KeyPairBoolData items) {
                updateDataOnScreen(dseWiseCounts.get(items.getName()));
            }

            @Override
            public void onClear() {

            }
        });
        // Get result from api
        getResults(dateFrom, dateTo, dse, brand, city, dealer);

    }

    /**
     * Spinner entries in display order: all DSE-wise entries first, then the dealer-wise ones. Ids
     * are 1-based insertion positions.
     */
    List<KeyPairBoolData> dseList = new ArrayList<>();
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home/up item closes the screen. Returning true for every item marks each one as
        // handled.
        if(item.getItemId() == android.R.id.home)
            finish();
        return true;
    }

    /**
     * Runs asynchronously. This activity is passed both as the context and as the IAsyncCaller, so
     * the parsed result comes back through onComplete.
     */
    private void getResults(String fromDate, String toDate, String dse, String brand, String city, String dealer) {
        String userId = Utility.getSharedPrefStringData(this, "userId");
        FunnelReportParser modelParser = new FunnelReportParser();
        HashMap<String, String> params = ApiUtility.getAPIParamsForFilterResult(userId, fromDate, toDate, dse, brand, city, dealer);
        ServerIntractorAsync asynctask = new ServerIntractorAsync(this, getResources().getString(R.string.please_wait)				, true, ApiUtility.HOME_URL_LMS,
                params, APIConstants.REQUEST_TYPE.POST, this, modelParser);
        Utility.execute(asynctask);
    }

    @Override
    public void onComplete(Model result) {
        // Results of any other Model type are ignored, leaving the spinner and list as they were.
        if (result instanceof FunnelReportBean){
            FunnelReportBean modelData = (FunnelReportBean) result;
            if (modelData != null) {
                List<FunnelReportBean.DseWiseCount> dseWiseCounts = modelData.getDseWiseCount();
                if (dseWiseCounts != null && !dseWiseCounts.isEmpty()) {
                    for (FunnelReportBean.DseWiseCount obj : dseWiseCounts) {
                        String role = obj.getRole();
                        String DseName = obj.getName();

                        KeyPairBoolData obj1 = new KeyPairBoolData();
                        // Ids follow insertion order, and only the very first entry is
                        // pre-selected. For example, three DSEs get ids 1, 2 and 3, and only the
                        // first has selected = true.
                        obj1.setId(dseList.size() + 1);
                        obj1.setName(DseName);
                        obj1.setSelected(dseList.size() == 0);
                        dseList.add(obj1);

                        LinkedHashMap<String, Integer> objec = obj.getLeadWiseCount();
                        List<ListData> list = convertDataToList(objec);

                        this.dseWiseCounts.put(DseName, list);
                    }
                }

                // Dealer-wise entries go through the same steps and are appended after the DSE
                // entries, so ids continue; with three DSEs, the first dealer gets id 4 and is not
                // selected.
                List<FunnelReportBean.DseWiseCount> dseWiseCount1 = modelData.getDealerWiseCount();
                if (dseWiseCount1 != null && !dseWiseCount1.isEmpty()) {
                    for (FunnelReportBean.DseWiseCount obj : dseWiseCount1) {
                        String role = obj.getRole();
                        String DseName = obj.getName();

                        KeyPairBoolData obj1 = new KeyPairBoolData();
                        obj1.setId(dseList.size() + 1);
                        obj1.setName(DseName);
                        obj1.setSelected(dseList.size() == 0);
                        dseList.add(obj1);

                        LinkedHashMap<String, Integer> objec = obj.getLeadWiseCount();
                        List<ListData> list = convertDataToList(objec);

                        this.dseWiseCounts.put(DseName, list);
                    }
                }
            }

            // The spinner is rebound so that it shows the entries collected above.
            setDseList();
            if (!dseList.isEmpty()) {
                // Shows the rows of the first entry, which matches the pre-selected spinner item.
                updateDataOnScreen(dseWiseCounts.get(dseList.get(0).getName()));
            }
        }
    }

    private void setDseList() {
        dseSpinner.setItems(dseList, new SingleSpinnerListener() {
            @Override
            public void onItemsSelected(KeyPairBoolData items) {
                updateDataOnScreen(dseWiseCounts.get(items.getName()));
            }

            @Override
            public void onClear() {

            }
        });
    }

    /**
     * Turns one entry's label-to-count map into adapter rows in the map's insertion order. For
     * example, {"Open"=5, "Booked"=2} becomes two rows, Open 5 and then Booked 2.
     */
    private List<ListData> convertDataToList(LinkedHashMap<String, Integer> objec) {
        List<ListData> lst = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : objec.entrySet()) {
            ListData obj1 = new ListData();
            obj1.setTitle(entry.getKey().toString());
            obj1.setCount(entry.getValue());
            lst.add(obj1);
        }

        return lst;
    }

    private void updateDataOnScreen(List<ListData> obj) {
        // A new adapter is built for each selection, so the list is fully replaced rather than
        // updated in place.
        CountAdapter adapter = new CountAdapter(this, obj);
        listView.setAdapter(adapter);
    }

    /**
     * One adapter row: a label and its count.
     */
    public class ListData {
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        private int count;
    }

    /**
     * Binds a list of ListData rows to report_item views, showing the title and the count side by
     * side.
     */
    public class CountAdapter extends BaseAdapter {

        private List<ListData> data;
        private Context mContext;

        public CountAdapter(Context mContext, List<ListData> obj) {
            this.mContext = mContext;
            this.data = obj;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so row ids can't tell rows apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ListData obj = this.data.get(position);
            // A recycled row view is reused; report_item is inflated only when there is nothing to
            // recycle.
            if (convertView == null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.report_item, null);
            }
            TextView title = convertView.findViewById(R.id.title);
            title.setText(obj.getTitle());
            TextView count = convertView.findViewById(R.id.title1);
            // The count is turned into text first, because setText with a plain int would treat it
            // as a string resource id.
            count.setText(obj.getCount() + "");
            return convertView;
        }


    }
}
