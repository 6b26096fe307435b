/*
 * Asks for the user's location, turns it into a pincode, and lets the flow continue only when the
 * server reports that pincode as serviceable. Typing in the search field requests place
 * suggestions, tapping a suggestion requests the pincode for its place id, and a non-empty pincode
 * then starts a serviceability check. All three requests call back into onComplete, which tells
 * them apart by model type and moves the chain forward. pincodeStatus is the gate these steps
 * share: a place tap clears it, only a "true" check sets it, and the continue button reads it
 * before packing the collected values, with the server's city, into the bundle for
 * ExchangeAppointmentFragment.
 */
package com.galtenex.lmsapp.fragment.exchange_car;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.adapter.exchange_adapter.ExchangeItemTabListAdapter;
import com.galtenex.lmsapp.adapter.exchange_adapter.ExchangeLocationAdapter;
import com.galtenex.lmsapp.apiCalls.ApiCalls;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.model.exchange_model.ExchangeCheckServiceablePincodeModel;
import com.galtenex.lmsapp.model.exchange_model.ExchangeLocationModel;
import com.galtenex.lmsapp.model.exchange_model.ExchangePincodeModel;
import com.galtenex.lmsapp.model.exchange_model.ExchangeVariantModel;
import com.galtenex.lmsapp.util.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing IAsyncCaller lets the three ApiCalls requests at the bottom report their results to
 * onComplete.
 */
public class ExchangePinCodeFragment extends Fragment implements IAsyncCaller, View.OnClickListener, ExchangeItemTabListAdapter.RecyclerViewClickListenerTopHoriItem, ExchangeLocationAdapter.RecyclerViewClickListener {

    public static final String TAG = "ExchangePinCodeFragment";

    private View rootView;
    private RecyclerView allLocation_RecyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private TextView txt_pincode_continue_btn, tv_not_serviceable;
    private EditText location_list_edit_search;

    String cityId = "", cityName = "", period = "", ManufacturerId = "", ManufacturerName = "", modelId = "",
            modelName = "", variantId = "", variantName = "", kiloMeter = "", ownershipHistoreCount = "";

    /**
     * Holds the suggestions from the latest ExchangeLocationModel response. The adapter is built
     * over this list, so the positions given to onRecyclerViewListItemClicked index into it.
     */
    private List<ExchangeLocationModel> locationModelList;
    String customerName, emailId, userPhone, pinCode, backPage, variant_Year_ID, yearId;
    private String cityMId, ManufacturerMId, modelMId, fuelType;

    private ExchangeLocationAdapter listAdapter;
    RecyclerView ExchangeItem_KmsRecyclerView;
    private RecyclerView.LayoutManager layoutManagerTopList;
    private List<String> mExchangeItemModelList;
    private ExchangeItemTabListAdapter mExchangeItemTabListAdapter;
    private List<ExchangeVariantModel> mExchangeVariantModelList;
    /**
     * Holds the last non-empty text of the search field and is reset to empty when the field is
     * cleared.
     */
    private String searchTerm = "";
    /**
     * Gate for continue: false by default and after each place tap, true only after a check whose
     * pincode_status is "true".
     */
    private boolean pincodeStatus;

    private Fragment mTargetFragment;

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // As on the owner screen, the arguments bundle must be present or these reads throw.
        Bundle ownerData = getArguments();
        cityId = ownerData.getString("cityId");
        cityName = ownerData.getString("cityName");
        period = ownerData.getString("period");
        ManufacturerId = ownerData.getString("ManufacturerId");
        ManufacturerName = ownerData.getString("ManufacturerName");
        modelId = ownerData.getString("modelId");
        modelName = ownerData.getString("modelName");
        variantId = ownerData.getString("variantId");
        variantName = ownerData.getString("variantName");
        kiloMeter = ownerData.getString("kiloMeter");
        // owner_count is the key that ExchangeOwnerFormFragment adds; it becomes the seventh chip
        // below.
        ownershipHistoreCount = ownerData.getString("owner_count");
        customerName = ownerData.getString("customerName");
        emailId = ownerData.getString("emailId");
        userPhone = ownerData.getString("userPhone");
        pinCode = ownerData.getString("pinCode");
        backPage = ownerData.getString("backPage");
        variant_Year_ID = ownerData.getString("variant_Year_ID");
        yearId = ownerData.getString("yearId");
        cityMId = ownerData.getString("cityMId");
        ManufacturerMId = ownerData.getString("ManufacturerMId");
        modelMId = ownerData.getString("modelMId");
        fuelType = ownerData.getString("fuelType");

        mTargetFragment = getTargetFragment();

        //set data in TabLayout bar
        mExchangeItemModelList = new ArrayList<>();
        mExchangeItemModelList.add(cityName);
        mExchangeItemModelList.add(period);
        mExchangeItemModelList.add(ManufacturerName);
        mExchangeItemModelList.add(modelName);
        mExchangeItemModelList.add(variantName);
        mExchangeItemModelList.add(kiloMeter);
        // Appended after the six chips carried over from the previous screen.
        mExchangeItemModelList.add(ownershipHistoreCount);


    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        try {
            rootView = inflater.inflate(R.layout.fragment_exchange_pincode_layout, container, false);
            getViewsId(rootView);

            //setup toolbar
            ((ActionBarHomeActivity) getActivity()).mDrawerToggle.setHomeAsUpIndicator(R.drawable.ic_back_white);
            ((ActionBarHomeActivity) getActivity()).mDrawerToggle.setDrawerIndicatorEnabled(false);
            ((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle(getActivity().getResources().getString(R.string.Exchange));


        } catch (Exception e2) {
            // Any failure here, such as the host cast failing, leaves the fragment with no view.
            e2.printStackTrace();
            return null;
        }
        return rootView;
    }

    /*get views id*/
    private void getViewsId(View rootView) {
        // The search field and the suggestion list use the pincode_ ids from this layout.
        location_list_edit_search = (EditText) rootView.findViewById(R.id.pincode_list_edit_search);
        allLocation_RecyclerView = (RecyclerView) rootView.findViewById(R.id.allPincode_RecyclerView);
        tv_not_serviceable = (TextView) rootView.findViewById(R.id.tv_not_serviceable);
        txt_pincode_continue_btn = (TextView) rootView.findViewById(R.id.txt_pincode_continue_btn);


        txt_pincode_continue_btn.setOnClickListener(this);


        // Vertical list for suggestions; it has no adapter until the first ExchangeLocationModel
        // arrives.
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        allLocation_RecyclerView.setLayoutManager(layoutManager);

        //set data in top list
        ExchangeItem_KmsRecyclerView = (RecyclerView) rootView.findViewById(R.id.ExchangeItem_KmsRecyclerView);
        layoutManagerTopList = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        ExchangeItem_KmsRecyclerView.setLayoutManager(layoutManagerTopList);
        if (mExchangeItemModelList != null) {
            mExchangeItemTabListAdapter = new ExchangeItemTabListAdapter(getActivity(), mExchangeItemModelList, this);
            ExchangeItem_KmsRecyclerView.setAdapter(mExchangeItemTabListAdapter);

        }

        // onTextChanged fires on every change, including the setText call in onComplete. Each
        // non-empty change sends one suggestion request.
        location_list_edit_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // show location suggestions for the typed text
                if (!TextUtils.isEmpty(s.toString())) {
                    searchTerm = s.toString();
                    allLocation_RecyclerView.setVisibility(View.VISIBLE);
                    autoSuggest(searchTerm);
                } else {
                    // Empty text hides the list without sending a request.
                    allLocation_RecyclerView.setVisibility(View.GONE);
                    searchTerm = "";
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });

    }

    @Override
    public void onComplete(Model result) {
        // Null results are ignored. Otherwise the runtime type shows which of the three requests
        // has answered.
        if (result != null) {

            if (result instanceof ExchangeLocationModel) {

                ExchangeLocationModel exchangeLocationModel = (ExchangeLocationModel) result;

                // A null list leaves the previous suggestions and adapter in place.
                if (exchangeLocationModel.getLocationModelList() != null) {
                    locationModelList = exchangeLocationModel.getLocationModelList();
                    // A new adapter for each response, bound to the fresh list so tap positions
                    // match it.
                    listAdapter = new ExchangeLocationAdapter(getActivity(), locationModelList, this);
                    allLocation_RecyclerView.setAdapter(listAdapter);

                }
            } else if (result instanceof ExchangePincodeModel) {

                ExchangePincodeModel exchangePincodeModelObj = (ExchangePincodeModel) result;

                // pinCode is stored before the check, so it is forwarded even if the check later
                // fails; continue is still blocked in that case. With no pincode, only a toast is
                // shown and continue stays blocked, as picking the place cleared pincodeStatus.
                if (!Utility.isValueNullOrEmpty(exchangePincodeModelObj.getPincode())) {
                    pinCode = exchangePincodeModelObj.getPincode();
                    checkServiceablePincode(exchangePincodeModelObj.getPincode());
                } else {
                    Utility.showToastMessage(getActivity(), "Pincode is not available for this location");
                }

                location_list_edit_search.clearFocus();
                // Setting the chosen address fires the watcher, which makes the list visible and
                // requests suggestions for that address.
                location_list_edit_search.setText(exchangePincodeModelObj.getAddress());
                // Hiding the list after setText undoes the watcher's VISIBLE, so the suggestions
                // for the address stay hidden when they arrive.
                allLocation_RecyclerView.setVisibility(View.GONE);

            } else if (result instanceof ExchangeCheckServiceablePincodeModel) {


                ExchangeCheckServiceablePincodeModel exchangeCheckServiceablePincodeObj = (ExchangeCheckServiceablePincodeModel) result;

                // A missing status, or anything other than the exact string "true", counts as not
                // serviceable. For example, both "True" and "false" leave continue blocked and
                // show tv_not_serviceable.
                if (Utility.isValueNullOrEmpty(exchangeCheckServiceablePincodeObj.getPincode_status()) || !exchangeCheckServiceablePincodeObj.getPincode_status().equals("true")) {
                    pincodeStatus = false;
                    tv_not_serviceable.setVisibility(View.VISIBLE);

                } else {
                    pincodeStatus = true;
                    // The server's city replaces the incoming one. The continue bundle carries it,
                    // and later autoSuggest and check requests send this cityId.
                    cityName = exchangeCheckServiceablePincodeObj.getCity_name();
                    cityId = exchangeCheckServiceablePincodeObj.getCity_id();
                    tv_not_serviceable.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.txt_pincode_continue_btn:

                // Blocks until a pincode check has passed since the last place tap.
                if (!pincodeStatus) {
                    Utility.showToastMessage(getActivity(), "Please select serviceable location.");

                } else {

                    // Besides the keys carried through the flow, this bundle holds the contact
                    // fields from the arguments and the resolved pinCode.
                    Bundle variantDetail = new Bundle();

                    variantDetail.putString("customerName", customerName);
                    variantDetail.putString("emailId", emailId);
                    variantDetail.putString("userPhone", userPhone);
                    // Set from the pincode response in onComplete, not from the arguments, once a
                    // lookup has run.
                    variantDetail.putString("pinCode", pinCode);
                    variantDetail.putString("cityId", cityId);
                    variantDetail.putString("cityName", cityName);
                    variantDetail.putString("period", period);
                    variantDetail.putString("ManufacturerId", ManufacturerId);
                    variantDetail.putString("ManufacturerName", ManufacturerName);
                    variantDetail.putString("modelId", modelId);
                    variantDetail.putString("modelName", modelName);
                    variantDetail.putString("variantId", variantId);
                    variantDetail.putString("variantName", variantName);
                    variantDetail.putString("kiloMeter", kiloMeter);
                    variantDetail.putString("owner_count", ownershipHistoreCount);
                    variantDetail.putString("variant_Year_ID", variant_Year_ID);
                    variantDetail.putString("yearId", yearId);
                    variantDetail.putString("backPage", backPage);
                    variantDetail.putString("cityMId", cityMId);
                    variantDetail.putString("ManufacturerMId", ManufacturerMId);
                    variantDetail.putString("modelMId", modelMId);
                    variantDetail.putString("fuelType", fuelType);


                    Fragment newFragment = new ExchangeAppointmentFragment();
                    // The target fragment and request code are passed along as on the owner
                    // screen, so the flow keeps the same target.
                    Utility.navigateFragmentForResult(newFragment, getTargetFragment(), getTargetRequestCode(), "ExchangeAppointmentFragment", variantDetail, getActivity());
                }
                break;


            default:
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops any items added earlier, so only the items from landing_screen_main
        // are shown.
        menu.clear();
        inflater.inflate(R.menu.landing_screen_main, menu);
    }


    /**
     * Pops the top back-stack entry only when the fragment is attached to an activity and the
     * stack is not empty; an exception from popBackStack is only logged.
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


    @Override
    public void onRecyclerViewListItemClicked(View v, int position) {

        // position indexes locationModelList, so a tap only makes sense while the adapter shows
        // that list. An empty place_id shows a toast and sends no request.
        if (!Utility.isValueNullOrEmpty(locationModelList.get(position).getPlace_id())) {
            // Cleared before the lookup, so continue stays blocked until the new pincode passes
            // its own check, even if an earlier one had passed.
            pincodeStatus = false;
            getPincodeByPlaceID(locationModelList.get(position).getPlace_id());
            // Closing the list right away stops a second tap while the lookup is running.
            allLocation_RecyclerView.setVisibility(View.GONE);
        } else {
            Utility.showToastMessage(getActivity(), "Please select location.");
        }


    }

    private void autoSuggest(String key) {
        // Results come back as ExchangeLocationModel in onComplete. Unlike the other two requests,
        // this one also sends modelId.
        ApiCalls.getExchangesLocationData(getActivity(), ExchangePinCodeFragment.this, cityId, "en", "0", key, modelId);
    }


    private void getPincodeByPlaceID(String place_id) {
        // Answers as ExchangePincodeModel, and onComplete then starts the serviceability check.
        ApiCalls.getPincodeByPlaceID(getActivity(), ExchangePinCodeFragment.this, cityId, "en", "0", place_id);
    }

    private void checkServiceablePincode(String pincode) {
        // Answers as ExchangeCheckServiceablePincodeModel. The cityId sent here is the value held
        // before this check's response replaces it.
        ApiCalls.checkServiceablePincode(getActivity(), ExchangePinCodeFragment.this, cityId, "en", "0", pincode);
    }
}
