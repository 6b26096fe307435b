/*
 * Fetches a car model's service-cost schedule from a web API and shows it grouped by fuel type.
 * onCreate reads the brand and model slugs from the arguments and starts ServerIntractorAsync with
 * a ServiceCostParser. The parsed ServiceCostModel comes back through onComplete, which stores it
 * and fills the views. setInitialData sets the heading and disclaimers, maps each fuel type to its
 * maintenance costs, and builds a row of fuel tabs. Tapping a tab rebuilds the tabs and redraws
 * the cost table for that fuel.
 */
package com.galtenex.lmsapp.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import api.ApiUtility;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.adapter.ServiceCostPopupAdapter;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.asynctask.ServerIntractorAsync;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.parser.ServiceCostParser;
import com.galtenex.lmsapp.servicecost.ServiceCostModel;
import com.galtenex.lmsapp.util.APIConstants;
import com.galtenex.lmsapp.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ServiceCostFragment extends Fragment implements IAsyncCaller {
    public static final String TAG = "ServiceCostFragment";
    /**
     * Holds the fuel tabs; items holds the cost table rows.
     */
    private LinearLayout container;
    private TextView header,subTitle,subTitleTextView;
    private TextView instruct1;
    private TextView instruct2;
    private TextView footer;
    private LinearLayout items;
    /**
     * Name of the tab drawn as selected. It becomes the first fuel on each reply, then follows tab
     * taps.
     */
    private String selectedFuelType;
    private List<String> fuels = new ArrayList<>();
    /**
     * Fuel name to its costs. If a reply repeats a fuel name, the map keeps the later costs, while
     * fuels lists the name twice.
     */
    private HashMap<String, ServiceCostModel.MaintenanceCosts> costs = new HashMap<>();
    private ServiceCostModel serviceCost;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Arguments must be present. A fragment created without them throws NullPointerException
        // here.
        String brandSlug = getArguments().getString("brandSlug");
        String modelSlug = getArguments().getString("modelSlug");
        getServiceCostData(brandSlug,modelSlug);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_service_cost, container, false);
        getViewsId(view);
        ((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle("Service Cost Details");
        ((ActionBarHomeActivity) getActivity()).mDrawerToggle.setHomeAsUpIndicator(R.drawable.ic_back_white);
        ((ActionBarHomeActivity) getActivity()).mDrawerToggle.setDrawerIndicatorEnabled(false);
        // The reply is kept on the fragment, so a view rebuilt from the back stack is filled from
        // it; the request is sent only once, from onCreate.
        if (serviceCost != null) {
            setInitialData(serviceCost);
        }
        return view;
    }

    private void getViewsId(View view) {
        header = view.findViewById(R.id.title);
        subTitle =  view.findViewById(R.id.subtitle2);
        subTitleTextView =  view.findViewById(R.id.subtitle);
        container = view.findViewById(R.id.fuelContainer);
        instruct1 =  view.findViewById(R.id.instruct1);
        instruct2 =  view.findViewById(R.id.instruct2);
        footer = view.findViewById(R.id.footer);
        items =  view.findViewById(R.id.items);
    }

    private void getServiceCostData(String brandSlug, String modelSlug) {
        ServiceCostParser serviceCostParser = new ServiceCostParser();
        HashMap<String, String> map = ApiUtility.getAPIParamsForServiceCost(brandSlug,modelSlug);
        // A GET request with the slug parameters. This fragment is the callback, and
        // ServiceCostParser turns the reply into the Model passed to onComplete.
        ServerIntractorAsync serverIntractorAsync = new ServerIntractorAsync(getActivity(),getResources().getString(R.string.please_wait),true, "https://www.carportal.example/api/v1/model/pwaservicecost",map, APIConstants.REQUEST_TYPE.GET,this,serviceCostParser);
        Utility.execute(serverIntractorAsync);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears menu items left by the activity or other fragments before inflating this screen's
        // menu.
        menu.clear();
        inflater.inflate(R.menu.landing_screen_main, menu);
    }

    @Override
    public void onComplete(Model response) {
        // A null reply leaves the stored reply and the views as they were.
        ServiceCostModel model = (ServiceCostModel) response;
        if (model != null) {
            serviceCost = model;
            setInitialData(model);
        }
    }

    private void setInitialData(ServiceCostModel response) {
        // Missing data or details show a no-data heading and an empty subtitle instead.
        if (response != null && response.getData() != null && response.getData().getServiceCostDetails()!=null ) {
            header.setText(response.getData().getServiceCostDetails().getHeading());
            subTitle.setText(getResources().getString(R.string.service_cost_sub_title));
            instruct1.setText(response.getData().getServiceCostDetails().getDisclaimerPart1());
            instruct2.setText(response.getData().getServiceCostDetails().getDisclaimerPart2());
            // An empty fuel list leaves the tabs and the cost table unbuilt, so only the heading
            // and disclaimers show.
            if(response.getData().getServiceCostDetails().getFuelTypeList()!=null && !response.getData().getServiceCostDetails().getFuelTypeList().isEmpty()) {
                // Listed anew on each call, as a rebuilt view shows the same reply again.
                fuels.clear();
                for (ServiceCostModel.FuelType type:
                        response.getData().getServiceCostDetails().getFuelTypeList()) {
                    fuels.add(type.getFueldType());
                    costs.put(type.getFueldType(), type.getMaintenanceCosts());
                }
                selectedFuelType = fuels.get(0);
                addFuelInScroll();
                // addFuelInScroll has already drawn the selected fuel's table. setDataByFuelType
                // clears items before adding, so drawing it again still leaves one table.
                setDataByFuelType(response.getData().getServiceCostDetails().getFuelTypeList().get(0).getFueldType());
            }
        }else {
            header.setText(getResources().getString(R.string.No_data_available_for_this_car));
            subTitleTextView.setText("");
        }
    }

    private void addFuelInScroll() {
        // Tabs follow the order in which fuels appear in the reply.
        Iterator<String> iterator = fuels.iterator();
        while (iterator.hasNext()){
            String fuel = iterator.next();
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.fuel_tab,null);
            TextView textView = linearLayout.findViewById(R.id.title);
            textView.setText(fuel);
            textView.setTag(fuel);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag holds the fuel name. Rebuilding every tab redraws the tapped one as
                    // the only selected tab and loads its table.
                    selectedFuelType = view.getTag().toString();
                    container.removeAllViews();
                    addFuelInScroll();
                }
            });

            // selectedFuelType is set before any call here, so equals is never called on null.
            if(selectedFuelType.equals(fuel)){
                linearLayout.setSelected(true);
                setDataByFuelType(fuel);
            }
            container.addView(linearLayout);
        }
    }

    private void setDataByFuelType(String fuel) {
        items.removeAllViews();

        // A fuel missing from the map leaves the table empty, and the subtitle and footer keep
        // their earlier text.
        ServiceCostModel.MaintenanceCosts costModel = costs.get(fuel);
        if(costModel!=null){
            subTitle.setText(costModel.getTitle());
            List<ServiceCostModel.List> arrayList = costModel.getList();
            if(arrayList!=null && !arrayList.isEmpty()){
                // The column header is added only when there is at least one row.
                final View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.service_cost_item_header,null);
                items.addView(headerView);

                for (final ServiceCostModel.List list1:
                        arrayList) {
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.service_cost_item,null);
                    ((TextView) view.findViewById(R.id.t1)).setText(Html.fromHtml(list1.getServiceText()));
                    ((TextView) view.findViewById(R.id.t2)).setText(list1.getKilometersMonths());
                    ((TextView) view.findViewById(R.id.t3)).setText(list1.getPaymentType());
                    ((TextView) view.findViewById(R.id.t4)).setText(list1.getCost());

                    ((ImageView) view.findViewById(R.id.infoIcon)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Each row captures its own list1, so an info icon opens only that
                            // row's child entries.
                            showListPopupWindow(view,list1.getChild());
                        }
                    });
                    items.addView(view);
                }
            }
            // For example, a total-cost text "Total cost", year 5 and total "12,000" give "Total
            // cost in 5 years ₹ 12,000".
            footer.setText(costModel.getTotalCostText()+" in "+costModel.getYear()+" years ₹ "+costModel.getTotalServiceCost());
        }

    }

    private void showListPopupWindow(View anchor,List<ServiceCostModel.Child> items) {
        final ListPopupWindow listPopupWindow = new ListPopupWindow(getActivity());
        // Width is in pixels. Here items is the parameter holding the child entries, not the table
        // layout field.
        listPopupWindow.setWidth(600);
        listPopupWindow.setAnchorView(anchor);
        listPopupWindow.setAdapter(new ServiceCostPopupAdapter(getActivity(),items));
        listPopupWindow.show();
    }
}
