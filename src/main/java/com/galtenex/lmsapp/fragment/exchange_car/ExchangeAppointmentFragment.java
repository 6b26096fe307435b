/*
 * Lets the user pick an appointment slot for an exchange car after earlier screens have collected
 * city, period, maker, model, variant, kilometres, owner count and pin code. onCreate copies those
 * values out of the arguments and builds the row of chosen values shown at the top. onCreateView
 * requests the slots, and onComplete fills the slot list from the reply. A tap on a slot hands
 * every collected value, plus that slot's date and store id, to the target fragment through
 * onActivityResult, then pops as many back-stack entries as backPage names.
 */
package com.galtenex.lmsapp.fragment.exchange_car;

import android.app.Activity;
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
import com.galtenex.lmsapp.adapter.exchange_adapter.ExchangeAppointmentAdapter;
import com.galtenex.lmsapp.adapter.exchange_adapter.ExchangeItemTabListAdapter;
import com.galtenex.lmsapp.apiCalls.ApiCalls;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.model.exchange_model.ExchangeAppointmentModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the available appointment slots for the selected exchange car and returns the chosen slot
 * together with the collected car details to the target fragment.
 */
public class ExchangeAppointmentFragment extends Fragment implements IAsyncCaller, View.OnClickListener, ExchangeItemTabListAdapter.RecyclerViewClickListenerTopHoriItem, ExchangeAppointmentAdapter.RecyclerViewClickListener {

    public static final String TAG = "ExchangeAppointmentFragment";

    private View rootView;
    /**
     * Captured in onCreate; the chosen slot is delivered to this fragment directly, not through
     * the activity.
     */
    private Fragment mTargetFragment;

    RecyclerView ExchangeItem_RecyclerView;
    private RecyclerView allDateSlots_RecyclerView;

    /**
     * The MId values and fuelType are not shown in the top bar; they are only carried from the
     * arguments into the result intent.
     */
    private String cityMId;
    private String ManufacturerMId;
    private String modelMId;
    private String fuelType;

    /**
     * The "" defaults only last until onCreate, where Bundle.getString replaces each one with the
     * argument value, or with null when the key is absent.
     */
    String cityId = "", cityName = "", period = "", ManufacturerId = "", ManufacturerName = "", modelId = "", modelName = "", variantId = "", variantName = "", kiloMeter = "", ownershipHistoreCount = "";
    String customerName, emailId, userPhone, pinCode;
    /**
     * backPage is compared against "1" to "9" after a slot is chosen; any other value pops
     * nothing, and it must not be null when a slot is tapped.
     */
    String backPage,variant_Year_ID,yearId;

    private RecyclerView.LayoutManager layoutManager;
    private ExchangeItemTabListAdapter mExchangeItemTabListAdapter;
    /**
     * Labels for the horizontal top bar, in a fixed order: city, period, manufacturer, model,
     * variant, kilometres, owner count, pin code.
     */
    private List<String> mExchangeItemModelList;

    private ExchangeAppointmentAdapter listAdapter;
    /**
     * Set only by onComplete; the slot adapter is built over this same list, so a clicked position
     * indexes straight into it.
     */
    private List<ExchangeAppointmentModel> appointmentModelList;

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

        // getArguments() is dereferenced without a check, so this fragment must be created with an
        // arguments Bundle.
        cityId = this.getArguments().getString("cityId");
        cityName = this.getArguments().getString("cityName");
        period = this.getArguments().getString("period");
        ManufacturerId = this.getArguments().getString("ManufacturerId");
        ManufacturerName = this.getArguments().getString("ManufacturerName");
        modelId = this.getArguments().getString("modelId");
        modelName = this.getArguments().getString("modelName");
        variantId = this.getArguments().getString("variantId");
        variantName = this.getArguments().getString("variantName");
        kiloMeter = this.getArguments().getString("kiloMeter");
        ownershipHistoreCount = this.getArguments().getString("owner_count");

        customerName = this.getArguments().getString("customerName");
        emailId = this.getArguments().getString("emailId");
        userPhone = this.getArguments().getString("userPhone");
        pinCode = this.getArguments().getString("pinCode");
        backPage = this.getArguments().getString("backPage");
        variant_Year_ID = this.getArguments().getString("variant_Year_ID");
        yearId = this.getArguments().getString("yearId");
        cityMId = this.getArguments().getString("cityMId");
        ManufacturerMId = this.getArguments().getString("ManufacturerMId");
        modelMId = this.getArguments().getString("modelMId");
        fuelType = this.getArguments().getString("fuelType");

        mTargetFragment = getTargetFragment();

        //Initialise the list of selected items shown in the top bar
        mExchangeItemModelList = new ArrayList<>();
        // Missing arguments add null entries as they are, so the bar always holds eight positions.
        mExchangeItemModelList.add(cityName);
        mExchangeItemModelList.add(period);
        mExchangeItemModelList.add(ManufacturerName);
        mExchangeItemModelList.add(modelName);
        mExchangeItemModelList.add(variantName);
        mExchangeItemModelList.add(kiloMeter);
        mExchangeItemModelList.add(ownershipHistoreCount);
        mExchangeItemModelList.add(pinCode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any exception here, including a host activity that is not an ActionBarHomeActivity, is
        // printed and the fragment then returns no view.
        try {
            rootView = inflater.inflate(R.layout.fragment_exchange_appointment_layout, container, false);
            // Views are bound before the request starts, so allDateSlots_RecyclerView already
            // exists when onComplete sets its adapter.
            getViewsId(rootView);

            // Passing this as the caller routes the reply to onComplete; cityId and pinCode are
            // sent with the request.
            ApiCalls.getAppointmentSlots(getActivity(),this,cityId,"en","0",pinCode);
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
    }

    /**
     * Looks up the recycler views by their ids and sets up their layout managers
     * and the selected item adapter.
     * @param view
     */
    private void getViewsId(View view) {
        ExchangeItem_RecyclerView = view.findViewById(R.id.ExchangeItem_RecyclerView);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        ExchangeItem_RecyclerView.setLayoutManager(layoutManager);
        mExchangeItemTabListAdapter = new ExchangeItemTabListAdapter(getActivity(), mExchangeItemModelList,this);
        ExchangeItem_RecyclerView.setAdapter(mExchangeItemTabListAdapter);

        allDateSlots_RecyclerView = (RecyclerView) view.findViewById(R.id.allDateSlots_RecyclerView);
        // The layoutManager field is reused for the slot list; the first manager stays attached to
        // the top bar because that view keeps its own reference.
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // No adapter is set yet; onComplete attaches one once the slots arrive.
        allDateSlots_RecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onComplete(Model model) {
        // A null reply or a reply of any other model type is ignored and leaves the slot list
        // empty.
        if(model != null && model instanceof ExchangeAppointmentModel) {
            ExchangeAppointmentModel response = (ExchangeAppointmentModel) model;

            // A reply without a list keeps any earlier list and adapter in place.
            if(response.getAppointmentModelList() != null){
                appointmentModelList = response.getAppointmentModelList();
                listAdapter = new ExchangeAppointmentAdapter(getActivity(), appointmentModelList, this);
                allDateSlots_RecyclerView.setAdapter(listAdapter);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items added by the host activity, so only the items from
        // landing_screen_main are shown.
        menu.clear();
        inflater.inflate(R.menu.landing_screen_main, menu);
    }

    @Override
    public void onRecyclerViewListItemClicked(View v, int position) {
        // The extras reuse the argument keys, so the receiver reads the same names this fragment
        // was created with; owner_count is filled from ownershipHistoreCount.
        Intent intent = new Intent();

        intent.putExtra("cityId", cityId);
        intent.putExtra("cityName", cityName);
        intent.putExtra("period", period);
        intent.putExtra("ManufacturerId", ManufacturerId);
        intent.putExtra("ManufacturerName", ManufacturerName);
        intent.putExtra("modelId", modelId);
        intent.putExtra("modelName", modelName);
        intent.putExtra("variantId", variantId);
        intent.putExtra("variantName", variantName);
        intent.putExtra("kiloMeter", kiloMeter);
        intent.putExtra("owner_count", ownershipHistoreCount);

        intent.putExtra("backPage", backPage);
        intent.putExtra("variant_Year_ID", variant_Year_ID);
        intent.putExtra("yearId", yearId);
        intent.putExtra("pinCode", pinCode);

        // position comes from the adapter built over appointmentModelList. For example, position 2
        // sends the third slot's formatted and raw date, and its store id as nearestCenter.
        intent.putExtra("formattedAppointmentDate", appointmentModelList.get(position).getFormatted_date_time());
        intent.putExtra("appointmentDate", appointmentModelList.get(position).getDate_time());
        intent.putExtra("nearestCenter", appointmentModelList.get(position).getStoreId());
        intent.putExtra("cityMId", cityMId);
        intent.putExtra("ManufacturerMId", ManufacturerMId);
        intent.putExtra("modelMId", modelMId);
        intent.putExtra("fuelType", fuelType);

        // The result reaches the target, with the request code this fragment was given, before any
        // entry is popped.
        mTargetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);

        // Pops one entry for each unit of backPage, so "3" pops three. This test stands apart from
        // the chain below, so "9" pops nine and then matches none of the later tests.
        if(backPage.equals("9")){
            popBackFragment();
            popBackFragment();
            popBackFragment();
            popBackFragment();
            popBackFragment();
            popBackFragment();
            popBackFragment();
            popBackFragment();
            popBackFragment();
        }
        if(backPage.equals("8")){
            popBackFragment();
            popBackFragment();
            popBackFragment();
            popBackFragment();
            popBackFragment();
            popBackFragment();
            popBackFragment();
            popBackFragment();
        }
        else if(backPage.equals("7")){
            popBackFragment();
            popBackFragment();
            popBackFragment();
            popBackFragment();
            popBackFragment();
            popBackFragment();
            popBackFragment();
        }
        else if(backPage.equals("6")){
            popBackFragment();
            popBackFragment();
            popBackFragment();
            popBackFragment();
            popBackFragment();
            popBackFragment();
        }
        else if(backPage.equals("5")){
            popBackFragment();
            popBackFragment();
            popBackFragment();
            popBackFragment();
            popBackFragment();
        }
        else if(backPage.equals("4")){
            popBackFragment();
            popBackFragment();
            popBackFragment();
            popBackFragment();
        }
        else if(backPage.equals("3")){
            popBackFragment();
            popBackFragment();
            popBackFragment();
        }
        else if(backPage.equals("2")){
            popBackFragment();
            popBackFragment();
        }
        else if(backPage.equals("1")){
            popBackFragment();
        }
    }

    /**
     * Does nothing when the fragment is detached or the back stack is empty. Each call asks the
     * FragmentManager for one pop, and any failure is printed rather than thrown.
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
