/*
 * Collects the kilometre reading as one step of a multi-screen exchange form. onCreate reads the
 * choices made so far from the arguments: city, period, manufacturer, model, variant, customer
 * details and several ids. It also puts five display names into a list for a horizontal tab strip.
 * When Continue is tapped, an empty field is rejected with a toast. Otherwise every carried value,
 * plus the trimmed kilometre text, is copied into a new Bundle, and ExchangeOwnerFormFragment is
 * opened for a result on behalf of this fragment's own target.
 */
package com.galtenex.lmsapp.fragment.exchange_car;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

public class ExchangeKMFormFragment extends Fragment implements IAsyncCaller, ExchangeItemTabListAdapter.RecyclerViewClickListenerTopHoriItem, View.OnClickListener {
    public static final String TAG = "ExchangeKMFormFragment";
    private View rootView;

    RecyclerView ExchangeItem_KmsRecyclerView;
    private RecyclerView.LayoutManager layoutManagerTopList;
    private ExchangeItemTabListAdapter mExchangeItemTabListAdapter;
    private TextView Variant_list_edit_text;
    private TextView txt_continue_btn;
    private List<String> mExchangeItemModelList;
    private List<ExchangeVariantModel> mExchangeVariantModelList;
    private Fragment mTargetFragment;
    String customerName;
    String emailId;
    String userPhone;
    String pinCode;
    /**
     * These "" defaults do not survive onCreate. getString overwrites them and returns null for
     * any key the caller left out.
     */
    String cityId = "";
    String cityName = "";
    String period = "";
    String ManufacturerId = "";
    String ManufacturerName = "";
    String modelId = "";
    String modelName = "";
    String kiloMeter = "";
    String variant_Year_ID;
    String variantId = "";
    String variantName = "";
    String yearId;
    String backPage;
    private String cityMId;
    private String fuelType;
    private String modelMId;
    private String ManufacturerMId;

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Reads the selections made so far from the fragment arguments and builds the
     * list shown in the top tab strip.
     *
     * @param savedInstanceState
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Arguments are required. Without them, the first getString throws and the fragment cannot
        // be created.
        Bundle bundle = getArguments();
        cityId = bundle.getString("cityId");
        cityName = bundle.getString("cityName");

        period = bundle.getString("period");

        ManufacturerId = bundle.getString("ManufacturerId");
        ManufacturerName = bundle.getString("ManufacturerName");

        modelId = bundle.getString("modelId");
        modelName = bundle.getString("modelName");

        variantId = bundle.getString("variantId");
        variantName = bundle.getString("variantName");

        customerName = bundle.getString("customerName");
        emailId = bundle.getString("emailId");
        userPhone = bundle.getString("userPhone");
        pinCode = bundle.getString("pinCode");

        backPage = bundle.getString("backPage");

        variant_Year_ID = bundle.getString("variant_Year_ID");
        yearId = bundle.getString("yearId");


        cityMId = bundle.getString("cityMId");
        ManufacturerMId = bundle.getString("ManufacturerMId");
        modelMId = bundle.getString("modelMId");
        fuelType = bundle.getString("fuelType");

        mTargetFragment = getTargetFragment();

        // Entries are added in tab order: city, period, manufacturer, model, variant. A missing
        // name is added as a null entry rather than skipped, so the strip always has five entries.
        mExchangeItemModelList = new ArrayList<>();
        mExchangeItemModelList.add(cityName);
        mExchangeItemModelList.add(period);
        mExchangeItemModelList.add(ManufacturerName);
        mExchangeItemModelList.add(modelName);
        mExchangeItemModelList.add(variantName);
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        try {
            rootView = inflater.inflate(R.layout.fragment_exchange_kilometer_layout, container, false);
            getViewsId(rootView);
            ((ActionBarHomeActivity) getActivity()).mDrawerToggle.setHomeAsUpIndicator(R.drawable.ic_back_white);
            ((ActionBarHomeActivity) getActivity()).mDrawerToggle.setDrawerIndicatorEnabled(false);
            ((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle(getActivity().getResources().getString(R.string.Exchange));
        } catch (Exception e) {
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

        ExchangeItem_KmsRecyclerView = (RecyclerView) rootView.findViewById(R.id.ExchangeItem_KmsRecyclerView);
        // A horizontal layout manager, so the earlier choices show as one scrolling row above the
        // input.
        layoutManagerTopList = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        ExchangeItem_KmsRecyclerView.setLayoutManager(layoutManagerTopList);
        // onCreate runs before onCreateView in the fragment lifecycle, so the list is already
        // built when this runs.
        if (mExchangeItemModelList != null) {
            mExchangeItemTabListAdapter = new ExchangeItemTabListAdapter(getActivity(), mExchangeItemModelList, this);
            ExchangeItem_KmsRecyclerView.setAdapter(mExchangeItemTabListAdapter);
        }

        Variant_list_edit_text = (TextView) rootView.findViewById(R.id.Variant_list_edit_text);
        txt_continue_btn = (TextView) rootView.findViewById(R.id.txt_continue_btn);
        // The fragment itself is the click listener, and onClick checks the view id to find the
        // Continue button.
        txt_continue_btn.setOnClickListener(this);


    }

    @Override
    public void onComplete(Model model) {
    }

    @Override
    public void onRecyclerViewListItemClicked(View v, int position) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_continue_btn) {

            // Only an entirely empty field is rejected here. The check uses the raw text, before
            // the trim applied when the value is stored.
            if (Variant_list_edit_text.getText().length() == 0) {
                Utility.showToastMessage(getActivity(), "Please enter Kms value.");
            } else {
                Bundle extras = new Bundle();
                extras.putString("customerName", customerName);
                extras.putString("emailId", emailId);
                extras.putString("userPhone", userPhone);
                extras.putString("pinCode", pinCode);
                extras.putString("cityId", cityId);
                extras.putString("cityName", cityName);
                extras.putString("period", period);
                extras.putString("ManufacturerId", ManufacturerId);
                extras.putString("ManufacturerName", ManufacturerName);
                extras.putString("modelId", modelId);
                extras.putString("modelName", modelName);
                extras.putString("variantId", variantId);
                extras.putString("variantName", variantName);
                // The value is trimmed before it is stored. For example, " 45000 " is passed on as
                // "45000".
                extras.putString("kiloMeter", Variant_list_edit_text.getText().toString().trim());

                // The ids that have no tab entry are forwarded unchanged so later steps receive
                // them.
                extras.putString("variant_Year_ID", variant_Year_ID);
                extras.putString("yearId", yearId);

                extras.putString("backPage", backPage);
                extras.putString("cityMId", cityMId);
                extras.putString("ManufacturerMId", ManufacturerMId);
                extras.putString("modelMId", modelMId);
                extras.putString("fuelType", fuelType);


                ExchangeOwnerFormFragment fragment = new ExchangeOwnerFormFragment();
                // This passes the target fragment and request code this fragment received, not
                // this fragment itself. The owner form can then report back to the screen that
                // started the flow.
                Utility.navigateFragmentForResult(fragment, getTargetFragment(), getTargetRequestCode(), "ExchangeOwnerFormFragment", extras, getActivity());
            }
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is cleared and replaced with landing_screen_main, so no items from the previous
        // screen carry over.
        menu.clear();
        inflater.inflate(R.menu.landing_screen_main, menu);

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
