/*
 * Lets the user pick how many owners the car has had, from four cards, and then opens
 * ExchangePinCodeFragment. onCreate copies the choices made on earlier screens from the arguments
 * bundle into fields and builds a six-item summary chip list from them. onCreateView inflates the
 * layout, wires the four cards and the continue text to onClick, and sets the back arrow and title
 * on the host ActionBarHomeActivity. onClick records the tapped card as a count string from "1" to
 * "4", highlights that card, and forwards the saved values plus owner_count in a new bundle. No
 * network call is made, so the IAsyncCaller and chip callbacks have empty bodies.
 */
package com.galtenex.lmsapp.fragment.exchange_car;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.adapter.exchange_adapter.ExchangeItemTabListAdapter;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.model.exchange_model.ExchangeVariantModel;
import com.galtenex.lmsapp.util.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * View.OnClickListener is the only implemented interface whose method changes state here;
 * onComplete and onRecyclerViewListItemClicked are both empty.
 */
public class ExchangeOwnerFormFragment extends Fragment implements IAsyncCaller, View.OnClickListener, ExchangeItemTabListAdapter.RecyclerViewClickListenerTopHoriItem {

    public static final String TAG = "ExchangeOwnerFormFragment";
    private View rootView;
    private CardView owner1_detail_card, owner2_detail_card, owner3_detail_card, owner4_detail_card;
    /**
     * onCreate replaces these empty defaults with whatever the arguments hold, and getString gives
     * null for a missing key. ownershipHistoreCount is not read from the arguments, so it stays
     * empty until a card is tapped, and onClick tests it before navigating.
     */
    String cityId = "", cityName = "", period = "", ManufacturerId = "", ManufacturerName = "", modelId = "",
            modelName = "", variantId = "", variantName = "", kiloMeter = "", ownershipHistoreCount = "";
    String customerName, emailId, userPhone, pinCode, backPage, variant_Year_ID, yearId;
    /**
     * Copied from the arguments and forwarded unchanged in the next bundle.
     */
    private String cityMId, ManufacturerMId, modelMId, fuelType;

    RecyclerView ExchangeItem_RecyclerView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Chip labels in a fixed order: city, period, manufacturer, model, variant, kilometres.
     * getViewsId builds the adapter over this same list, so onCreate must fill it first.
     */
    private List<String> mExchangeItemModelList;
    private ExchangeItemTabListAdapter mExchangeItemTabListAdapter;
    private List<ExchangeVariantModel> mExchangeVariantModelList;
    private TextView Variant_list_edit_text;
    private TextView txt_owner_continue_btn;

    private Fragment mTargetFragment;

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // The arguments bundle is required: every read below dereferences it, so opening this
        // fragment without one throws here.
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
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        try {
            rootView = inflater.inflate(R.layout.fragment_exchange_owner_layout, container, false);
            // Must run before rootView is returned, so the cards get their listeners and the chip
            // list gets its adapter.
            getViewsId(rootView);

            //setup toolbar
            ((ActionBarHomeActivity) getActivity()).mDrawerToggle.setHomeAsUpIndicator(R.drawable.ic_back_white);
            ((ActionBarHomeActivity) getActivity()).mDrawerToggle.setDrawerIndicatorEnabled(false);
            ((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle(getActivity().getResources().getString(R.string.Exchange));

        } catch (Exception e2) {
            // Any failure lands here, including a host that is not an ActionBarHomeActivity (a
            // ClassCastException from the casts above), and the fragment then gets no view.
            e2.printStackTrace();
            return null;

        }
        return rootView;
    }

    /*get views id*/
    private void getViewsId(View rootView) {
        // Each card id must exist in fragment_exchange_owner_layout; a missing one gives null, the
        // setOnClickListener below throws, and onCreateView catches it.
        owner1_detail_card = (CardView) rootView.findViewById(R.id.owner1_detail_card);
        owner2_detail_card = (CardView) rootView.findViewById(R.id.owner2_detail_card);
        owner3_detail_card = (CardView) rootView.findViewById(R.id.owner3_detail_card);
        owner4_detail_card = (CardView) rootView.findViewById(R.id.owner4_detail_card);

        owner1_detail_card.setOnClickListener(this);
        owner2_detail_card.setOnClickListener(this);
        owner3_detail_card.setOnClickListener(this);
        owner4_detail_card.setOnClickListener(this);
        ExchangeItem_RecyclerView = (RecyclerView) rootView.findViewById(R.id.ExchangeItem_RecyclerView);
        // A horizontal layout keeps the chips in a single scrolling row.
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        ExchangeItem_RecyclerView.setLayoutManager(layoutManager);
        // Passing this registers onRecyclerViewListItemClicked, which is empty, so chip taps have
        // no effect.
        mExchangeItemTabListAdapter = new ExchangeItemTabListAdapter(getActivity(), mExchangeItemModelList, this);
        ExchangeItem_RecyclerView.setAdapter(mExchangeItemTabListAdapter);

        Variant_list_edit_text = (TextView) rootView.findViewById(R.id.Variant_list_edit_text);

        txt_owner_continue_btn = (TextView) rootView.findViewById(R.id.txt_owner_continue_btn);
        // The continue text shares onClick with the cards, but its id matches no case, so it only
        // navigates if a card was chosen earlier.
        txt_owner_continue_btn.setOnClickListener(this);
    }


    @Override
    public void onComplete(Model result) {
// no API is called from here, but required by IAsyncCaller
    }


    @Override
    public void onClick(View v) {
        // Each case sets the count, paints the chosen card very_very_light_blue and paints the
        // other three White, so exactly one card is highlighted at a time.
        switch (v.getId()) {

            case R.id.owner1_detail_card:
                // Example: tapping the third card sets "3" and highlights card 3; the block below
                // then sends owner_count "3" to ExchangePinCodeFragment.
                ownershipHistoreCount = "1";
                owner1_detail_card.setBackgroundColor(getResources().getColor(R.color.very_very_light_blue));
                owner2_detail_card.setBackgroundColor(getResources().getColor(R.color.White));
                owner3_detail_card.setBackgroundColor(getResources().getColor(R.color.White));
                owner4_detail_card.setBackgroundColor(getResources().getColor(R.color.White));
                break;
            case R.id.owner2_detail_card:
                ownershipHistoreCount = "2";
                owner1_detail_card.setBackgroundColor(getResources().getColor(R.color.White));
                owner2_detail_card.setBackgroundColor(getResources().getColor(R.color.very_very_light_blue));
                owner3_detail_card.setBackgroundColor(getResources().getColor(R.color.White));
                owner4_detail_card.setBackgroundColor(getResources().getColor(R.color.White));
                break;
            case R.id.owner3_detail_card:
                ownershipHistoreCount = "3";
                owner1_detail_card.setBackgroundColor(getResources().getColor(R.color.White));
                owner2_detail_card.setBackgroundColor(getResources().getColor(R.color.White));
                owner3_detail_card.setBackgroundColor(getResources().getColor(R.color.very_very_light_blue));
                owner4_detail_card.setBackgroundColor(getResources().getColor(R.color.White));
                break;
            case R.id.owner4_detail_card:
                ownershipHistoreCount = "4";
                owner1_detail_card.setBackgroundColor(getResources().getColor(R.color.White));
                owner2_detail_card.setBackgroundColor(getResources().getColor(R.color.White));
                owner3_detail_card.setBackgroundColor(getResources().getColor(R.color.White));
                owner4_detail_card.setBackgroundColor(getResources().getColor(R.color.very_very_light_blue));
                break;
            default:
                break;
        }
        if (!ownershipHistoreCount.isEmpty()) {
            // This block runs after the switch for every click once a card has been chosen, so
            // tapping a card navigates at once and owner_count is one of "1" to "4". Continue
            // before any card has been tapped does nothing.
            Bundle ownerDetail = new Bundle();
            // Incoming keys are repeated under the same names, so the next screen reads them back
            // with matching getString calls.
            ownerDetail.putString("cityId", cityId);
            ownerDetail.putString("cityName", cityName);
            ownerDetail.putString("period", period);
            ownerDetail.putString("ManufacturerId", ManufacturerId);
            ownerDetail.putString("ManufacturerName", ManufacturerName);
            ownerDetail.putString("modelId", modelId);
            ownerDetail.putString("modelName", modelName);
            ownerDetail.putString("variantId", variantId);
            ownerDetail.putString("variantName", variantName);
            ownerDetail.putString("kiloMeter", kiloMeter);
            // owner_count is the one new key this screen adds to the flow.
            ownerDetail.putString("owner_count", ownershipHistoreCount);
            ownerDetail.putString("backPage", backPage);
            ownerDetail.putString("variant_Year_ID", variant_Year_ID);
            ownerDetail.putString("yearId", yearId);
            ownerDetail.putString("cityMId", cityMId);
            ownerDetail.putString("ManufacturerMId", ManufacturerMId);
            ownerDetail.putString("modelMId", modelMId);
            ownerDetail.putString("fuelType", fuelType);


            // A new fragment is built for every tap. This fragment's own target fragment and
            // request code are passed along instead of this fragment, so the same target is kept
            // across screens.
            Fragment newFragment = new ExchangePinCodeFragment();
            Utility.navigateFragmentForResult(newFragment, getTargetFragment(), getTargetRequestCode(), ExchangePinCodeFragment.TAG, ownerDetail, getActivity());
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
     * Chip taps are ignored on this screen.
     */
    @Override
    public void onRecyclerViewListItemClicked(View v, int position) {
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

}
