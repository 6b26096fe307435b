/*
 * Lists the cities passed in by CarBrandsActivity, narrows them as the user types in the search
 * box, and sends the picked city back. City names and their link rewrites arrive as two lists in
 * step, so a pick is matched to the full list by name before its link rewrite is read. The dealer
 * mobile number and brand page position pass through unchanged, returned with the chosen city to a
 * new CarBrandsActivity before this screen closes.
 */
package com.galtenex.lmsapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.galtenex.lmsapp.util.Utility;

import java.util.ArrayList;
import java.util.List;

public class CitysListActivity extends Activity implements
        AdapterView.OnItemClickListener, TextWatcher {
    private String selectedCity;
    private ListView listBrand;
    private List<String> cityArrayList;
    private List<String> cityLinkRewriteList;
    private EditText editTextSearch;
    private ArrayAdapter<String> cityListAdapter;
    Intent intent;
    Context context;
    /**
     * Counts back presses; the first press restarts CarBrandsActivity without extras.
     */
    private int mCountForBackStack = 0;
    private String mDealerMobileNo;
    private int mSelectedBrandPosition = 0;
    private String selectedCityLinkRewrite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_citylist);
        intent = getIntent();
        if(intent != null) {
            mDealerMobileNo = intent.getStringExtra("dealer_mobileNo");
            cityArrayList = intent.getStringArrayListExtra("cityList");
            cityLinkRewriteList = intent.getStringArrayListExtra("cityLinkRewriteList");
            mSelectedBrandPosition = intent.getIntExtra("selected_brand_position", 0);
        }
        if (cityArrayList != null) {
            // The first city is shown as a toast, so a list that is present must have at least one
            // entry here.
            Utility.showToastMessage(this, cityArrayList.get(0));
        }
        initUI();
    }

    private void initUI() {
        listBrand = (ListView) findViewById(R.id.list_brands);
        editTextSearch = (EditText) findViewById(R.id.edit_text_search);
        // Clicks report positions among the rows now shown, which after filtering differ from
        // positions in cityArrayList.
        cityListAdapter = new ArrayAdapter<String>(this,
                R.layout.brand_list_row, R.id.txtbrands, cityArrayList);
        listBrand.setAdapter(cityListAdapter);
        listBrand.setTextFilterEnabled(true);
        listBrand.setOnItemClickListener(this);
        editTextSearch.addTextChangedListener(this);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        selectedCity = listBrand.getItemAtPosition(position).toString();
        // indexOf finds the first entry with that name. If typing leaves one row that is the fifth
        // city, position 0 becomes cityPos 4; with duplicate names the first match wins.
        int cityPos = cityArrayList.indexOf(selectedCity);
        // The list may be filtered, so the link rewrite is looked up by the city's index in the full list
        selectedCityLinkRewrite = cityLinkRewriteList.get(cityPos).toString();

        Utility.hideSoftKeyboard(this, editTextSearch);
        setCarBrandsActivity(cityPos, selectedCity);
    }

    private void setCarBrandsActivity(int cityPos, String selectedCity) {
        Intent mIntent = new Intent(this, CarBrandsActivity.class);
        mIntent.putExtra("city", selectedCity);
        mIntent.putExtra("cityLinkRewrite", selectedCityLinkRewrite);
        mIntent.putStringArrayListExtra("cityList", (ArrayList<String>) cityArrayList);
        mIntent.putStringArrayListExtra("cityLinkRewriteList", (ArrayList<String>) cityLinkRewriteList);
        mIntent.putExtra("dealer_mobileNo", mDealerMobileNo);
        // Passed through unchanged so the brand pager reopens on the same page.
        mIntent.putExtra("selected_brand_position", mSelectedBrandPosition);
        startActivity(mIntent);
        finish();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Filtering runs only once a non-empty list and its adapter exist.
        if (cityArrayList != null && cityListAdapter != null
                && cityArrayList.size() > 0) {
            cityListAdapter.getFilter().filter(s);
        }
    }

    @Override
    public void onBackPressed() {
        mCountForBackStack++;
        // The first press starts a CarBrandsActivity with no extras, which finds no city and
        // fetches the city list again; later presses only finish. super.onBackPressed then closes
        // this screen in both cases.
        if(mCountForBackStack == 1) {
            startActivity(new Intent(this, CarBrandsActivity.class));
        } else if(mCountForBackStack > 1) {
            this.finish();
        }
        super.onBackPressed();
    }
}
