/*
 * Shows the service cost schedule for one car model. The brand and model slugs from the intent are
 * sent in a GET request, and the parsed ServiceCostModel comes back through onComplete. The
 * response fills the heading and disclaimers, records each fuel type with its maintenance costs,
 * selects the first fuel and builds a row of fuel tabs. Tapping a tab rebuilds all the tabs and
 * redraws the cost rows and footer for that fuel. fuels, costs and selectedFuelType hold the state
 * shared between these steps.
 */
package com.galtenex.lmsapp;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.ApiUtility;

import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.asynctask.ServerIntractorAsync;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.parser.ServiceCostParser;
import com.galtenex.lmsapp.servicecost.ServiceCostModel;
import com.galtenex.lmsapp.util.APIConstants;
import com.galtenex.lmsapp.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ServiceCostActivity extends Activity implements IAsyncCaller {
    private LinearLayout container;
    private TextView header;
    private TextView instruct1;
    private TextView instruct2;
    private TextView footer;
    private TextView subTitle;
    private LinearLayout items;

    /**
     * fuels keeps the server order and drives the tabs. costs maps each fuel name to its costs, so
     * a repeated fuel name gives two tabs that both show the last entry for that name.
     */
    private List<String> fuels = new ArrayList<>();
    private HashMap<String, ServiceCostModel.MaintenanceCosts> costs = new HashMap<>();
    /**
     * Name of the highlighted tab. It starts as the first fuel and then becomes the tag of each
     * tapped tab.
     */
    private String selectedFuelType;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_cost);

        String brandSlug = getIntent().getStringExtra("brandSlug");
        String modelSlug = getIntent().getStringExtra("modelSlug");

        header = (TextView) findViewById(R.id.title);
        subTitle = (TextView) findViewById(R.id.subtitle2);
        container = (LinearLayout) findViewById(R.id.fuelContainer);
        instruct1 = (TextView) findViewById(R.id.instruct1);
        instruct2 = (TextView) findViewById(R.id.instruct2);
        footer = (TextView) findViewById(R.id.footer);
        items = (LinearLayout) findViewById(R.id.items);

        getServiceCostData(brandSlug, modelSlug);
    }

    private void getServiceCostData(String brandslug, String modelSlug) {

        ServiceCostParser serviceCostParser = new ServiceCostParser();
        HashMap<String, String> serviceCostApiParam = ApiUtility.getAPIParamsForServiceCost(brandslug, modelSlug);
        Utility.execute(new ServerIntractorAsync(ServiceCostActivity.this, getResources().getString(R.string.please_wait),
                true, "https://www.carsite.example/api/v1/model/pwaservicecost", serviceCostApiParam, APIConstants.REQUEST_TYPE.GET,
                this, serviceCostParser));
    }

    @Override
    public void onComplete(Model response) {
        ServiceCostModel serviceCostModel = (ServiceCostModel) response;
        // A null response is ignored and the views are left untouched.
        if (serviceCostModel != null) {
            setInitialData(serviceCostModel);
        }
    }

    private void setInitialData(ServiceCostModel serviceCostModel) {
        // Missing data at any of these levels leaves the views untouched.
        if (serviceCostModel == null || serviceCostModel.getData() == null || serviceCostModel.getData().getServiceCostDetails() == null) {
            return;
        }
        header.setText(serviceCostModel.getData().getServiceCostDetails().getHeading());

        instruct1.setText(serviceCostModel.getData().getServiceCostDetails().getDisclaimerPart1());
        instruct2.setText(serviceCostModel.getData().getServiceCostDetails().getDisclaimerPart2());

        if (serviceCostModel.getData().getServiceCostDetails().getFuelTypeList() != null
                && !serviceCostModel.getData().getServiceCostDetails().getFuelTypeList().isEmpty()) {
            // The subtitle comes from the first fuel type only and does not change when another
            // tab is selected.
            subTitle.setText(serviceCostModel.getData().getServiceCostDetails().getFuelTypeList().get(0).getMaintenanceCosts().getTitle());

            for (ServiceCostModel.FuelType fuelType : serviceCostModel.getData().getServiceCostDetails().getFuelTypeList()) {
                fuels.add(fuelType.getFueldType());
                costs.put(fuelType.getFueldType(), fuelType.getMaintenanceCosts());
            }
            selectedFuelType = fuels.get(0);
            // addFuelInScroll already shows the rows for the selected fuel. The call below repeats
            // this for the same first fuel, and the removeAllViews in setDataByFuelType keeps the
            // rows from doubling.
            addFuelInScroll();
            setDataByFuelType(serviceCostModel.getData().getServiceCostDetails().getFuelTypeList().get(0).getFueldType());
        }
    }

    private void addFuelInScroll() {
        for (String fuel : fuels) {
            LinearLayout itemContainer = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.fuel_tab, null);
            TextView title = (TextView) itemContainer.findViewById(R.id.title);
            title.setText(fuel);

            title.setTag(fuel);
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag holds the fuel name. Rebuilding every tab re-runs the selection
                    // check, so only the tapped tab is marked selected and only its rows are
                    // drawn. With tabs Petrol and Diesel, tapping Diesel redraws both tabs with
                    // Diesel selected.
                    selectedFuelType = v.getTag().toString();
                    container.removeAllViews();
                    addFuelInScroll();
                }
            });

            if (selectedFuelType.equals(fuel)) {
                itemContainer.setSelected(true);
                setDataByFuelType(fuel);
            }

            container.addView(itemContainer);

        }
    }

    /**
     * Clears the rows, then draws a header and one row per cost item for the fuel. An unknown fuel
     * leaves the rows empty and the footer unchanged. An empty list draws no header but still sets
     * the footer.
     */
    private void setDataByFuelType(String selectedFuelType) {
        items.removeAllViews();
        ServiceCostModel.MaintenanceCosts costs = this.costs.get(selectedFuelType);
        if (costs != null) {
            List<ServiceCostModel.List> listData = costs.getList();
            if (listData != null && !listData.isEmpty()) {
                View itemHeader = LayoutInflater.from(this).inflate(R.layout.service_cost_item_header, null);
                items.addView(itemHeader);
                for (ServiceCostModel.List item : listData) {
                    View itemContainer = LayoutInflater.from(this).inflate(R.layout.service_cost_item, null);
                    ((TextView) itemContainer.findViewById(R.id.t1)).setText(Html.fromHtml(item.getServiceText()));
                    ((TextView) itemContainer.findViewById(R.id.t2)).setText(item.getKilometersMonths());
                    ((TextView) itemContainer.findViewById(R.id.t3)).setText(item.getPaymentType());
                    ((TextView) itemContainer.findViewById(R.id.t4)).setText(item.getCost());
                    items.addView(itemContainer);
                }

            }
            footer.setText(costs.getTotalCostText() + " in " + costs.getYear() + " years \u20b9 " + costs.getTotalServiceCost());
        }
    }
}
