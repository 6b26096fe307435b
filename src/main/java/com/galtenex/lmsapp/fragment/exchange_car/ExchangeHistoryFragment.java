/*
 * Shows the exchange history for one lead. onCreate copies the lead, customer, car and appointment
 * details from the arguments into fields. onCreateView inflates the history layout and asks
 * ApiCalls.getExchangeHistory for the history of the lead's lms key. The reply comes back through
 * the IAsyncCaller callback onComplete, which fills the text views from an ExchangeHistoryModel,
 * or shows a no-history message when the reference code is empty. The options menu item reports
 * RESULT_OK to the target fragment and then pops this screen off the back stack.
 */
package com.galtenex.lmsapp.fragment.exchange_car;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.adapter.exchange_adapter.ExchangeRefIdDetailAdapter;
import com.galtenex.lmsapp.apiCalls.ApiCalls;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.model.ExchangeHistoryModel;
import com.galtenex.lmsapp.model.Model;

import java.util.List;

public class ExchangeHistoryFragment extends Fragment implements IAsyncCaller, ExchangeRefIdDetailAdapter.RecyclerViewClickListener, View.OnClickListener {
    public static final String TAG = "ExchangeHistoryFragment";
    private View rootView;
    private RecyclerView historyList;
    private RelativeLayout noHistory;
    /**
     * Both ints are read with getInt, so a missing key gives 0. lmsKey is later sent to the
     * history request as a string.
     */
    int leadId;
    int lmsKey;
    String customerName;
    String emailId;
    String userPhone;
    String pinCode;
    String refId;
    String cityId;
    String cityName;
    String period;
    String ManufacturerId;
    String ManufacturerName;
    String modelId;
    String modelName;
    String variantId;
    String variantName;
    String kiloMeter;
    String owner_count;
    /**
     * Captured in onCreate and used only by the menu click handler. getTargetFragment returns null
     * when the caller set no target, and the click handler calls it without a check.
     */
    private Fragment mTargetFragment;
    private MenuItem menuLogs;

    List<ExchangeHistoryModel> exchangeHistory;

    String appointmentDate;
    String nearestCenter;
    String formattedAppointmentDate;

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Reads the lead and car details passed in the fragment arguments.
     *
     * @param savedInstanceState
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // The fragment must be created with an arguments Bundle, or the first getString below
        // throws. Keys that are absent read as null for strings and 0 for ints.
        Bundle bundle = getArguments();
        customerName = bundle.getString("customerName");
        emailId = bundle.getString("emailId");
        userPhone = bundle.getString("userPhone");
        pinCode = bundle.getString("pinCode");
        refId = bundle.getString("refId");
        lmsKey = bundle.getInt("lmsKey");
        leadId = bundle.getInt("leadId");

        cityId = bundle.getString("cityId");
        cityName = bundle.getString("cityName");

        period = bundle.getString("period");

        ManufacturerId = bundle.getString("ManufacturerId");
        ManufacturerName = bundle.getString("ManufacturerName");

        modelId = bundle.getString("modelId");
        modelName = bundle.getString("modelName");

        variantId = bundle.getString("variantId");
        variantName = bundle.getString("variantName");

        kiloMeter = bundle.getString("kiloMeter");

        owner_count = bundle.getString("owner_count");

        pinCode = bundle.getString("pinCode");
        formattedAppointmentDate = bundle.getString("formattedAppointmentDate");
        nearestCenter = bundle.getString("nearestCenter");
        appointmentDate = bundle.getString("appointmentDate");


        mTargetFragment = getTargetFragment();
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        try {
            // attachToRoot is false because the fragment manager attaches the returned view
            // itself.
            rootView = inflater.inflate(R.layout.fragment_lead_detail_history, container, false);
            // rootView is assigned before the request starts because onComplete looks up all of
            // its text views through rootView.
            getViewsId(rootView);
            if (getActivity() != null) {
                // The int key is sent as text. For example, a missing lmsKey is sent as "0".
                ApiCalls.getExchangeHistory(getActivity(), this, String.valueOf(lmsKey));
            }
            ((ActionBarHomeActivity) getActivity()).mDrawerToggle.setHomeAsUpIndicator(R.drawable.ic_back_white);
            ((ActionBarHomeActivity) getActivity()).mDrawerToggle.setDrawerIndicatorEnabled(false);
            ((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle(getActivity().getResources().getString(R.string.Exchange));
        } catch (Exception e) {
            // Any failure lands here, including a host activity that is not an
            // ActionBarHomeActivity. Returning null leaves the fragment with no view.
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

        historyList = (RecyclerView) rootView.findViewById(R.id.lead_detail_history_list);
        noHistory = (RelativeLayout) rootView.findViewById(R.id.rl_no_history);

    }

    @Override
    public void onComplete(Model model) {

        // Replies of any other model type are ignored and leave the screen as it was inflated.
        if (model != null && model instanceof ExchangeHistoryModel) {
            ExchangeHistoryModel exchangeHistoryModel = (ExchangeHistoryModel) model;

            // A null or empty reference code counts as no history. This local TextView is looked
            // up by R.id.noHistory and hides the RelativeLayout field of the same name. The detail
            // views then keep their layout defaults.
            if (TextUtils.isEmpty(exchangeHistoryModel.getRefCode())) {
                TextView noHistory = (TextView) rootView.findViewById(R.id.noHistory);
                noHistory.setText("No History found!!!");

                noHistory.setVisibility(View.VISIBLE);
            } else {

                TextView retailable = (TextView) rootView.findViewById(R.id.retailable);
                TextView priceRange = (TextView) rootView.findViewById(R.id.priceRange);
                TextView milestone = (TextView) rootView.findViewById(R.id.milestone);
                TextView displayName = (TextView) rootView.findViewById(R.id.displayName);
                TextView regNumber = (TextView) rootView.findViewById(R.id.regNumber);
                TextView createDate = (TextView) rootView.findViewById(R.id.createDate);
                TextView nextDate = (TextView) rootView.findViewById(R.id.nextDate);
                TextView lastUpdateDate = (TextView) rootView.findViewById(R.id.lastUpdateDate);
                TextView refCode = (TextView) rootView.findViewById(R.id.refCode);

                // Each line is "label : value". An empty value falls back to a placeholder. For
                // example, a null price range shows "Price Range : Price Not Available", and a
                // false retailable flag shows "Retailable : No".
                retailable.setText(String.format("Retailable : %s", exchangeHistoryModel.isRetailable() ? "Yes" : "No"));
                priceRange.setText(String.format("Price Range : %s", TextUtils.isEmpty(exchangeHistoryModel.getPriceRange()) ? "Price Not Available" : exchangeHistoryModel.getPriceRange()));
                milestone.setText(String.format("Connex Status : %s", TextUtils.isEmpty(exchangeHistoryModel.getMileStone()) ? "Not Available" : exchangeHistoryModel.getMileStone()));
                displayName.setText(String.format("Car Variant : %s", TextUtils.isEmpty(exchangeHistoryModel.getBrandModelVariant()) ? "Not Available" : exchangeHistoryModel.getBrandModelVariant()));
                regNumber.setText(String.format("Registration Number : %s", TextUtils.isEmpty(exchangeHistoryModel.getRegNum()) ? "Not Available" : exchangeHistoryModel.getRegNum()));
                createDate.setText(String.format("Created Date : %s", TextUtils.isEmpty(exchangeHistoryModel.getCreateDate()) ? "Not Available" : exchangeHistoryModel.getCreateDate()));
                nextDate.setText(String.format("Next Schedule Date : %s", TextUtils.isEmpty(exchangeHistoryModel.getNextDate()) ? "Not Available" : exchangeHistoryModel.getNextDate()));
                lastUpdateDate.setText(String.format("Last Updated Date : %s", TextUtils.isEmpty(exchangeHistoryModel.getLastUpdateOn()) ? "Not Available" : exchangeHistoryModel.getLastUpdateOn()));
                refCode.setText(String.format("Reference Id : %s", !TextUtils.isEmpty(exchangeHistoryModel.getRefCode()) ? exchangeHistoryModel.getRefCode() : "Not Available"));
            }


        }
    }

    @Override
    public void onRecyclerViewListItemClicked(View v, int position) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is cleared first so that items added by the activity or an earlier fragment do
        // not stay next to this screen's item.
        menu.clear();
        inflater.inflate(R.menu.menu_create_exchange_lead, menu);
        menuLogs = menu.findItem(R.id.action_createExchangeLead);


        // The listener is attached to the one item found in the inflated menu. findItem returns
        // null if menu_create_exchange_lead has no action_createExchangeLead item.
        menuLogs.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Bundle extras = new Bundle();
                extras.putString("customerName", customerName);
                extras.putString("emailId", emailId);
                extras.putString("userPhone", userPhone);

                extras.putString("refId", refId);
                extras.putInt("lmsKey", lmsKey);
                extras.putInt("leadId", leadId);

                extras.putString("cityId", cityId);
                extras.putString("cityName", cityName);

                extras.putString("period", period);

                extras.putString("ManufacturerId", ManufacturerId);
                extras.putString("ManufacturerName", ManufacturerName);

                extras.putString("modelId", modelId);
                extras.putString("modelName", modelName);

                extras.putString("variantId", variantId);
                extras.putString("variantName", variantName);

                extras.putString("kiloMeter", kiloMeter);

                extras.putString("owner_count", owner_count);

                // The target's onActivityResult is called directly, with the request code the
                // caller stored and an empty Intent. The pop that follows returns the user to that
                // target.
                mTargetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, new Intent());
                popBackFragment();

                // Returning false leaves the click unconsumed, so the menu's normal item handling
                // still runs after this listener.
                return false;
            }


        });

    }

    /**
     * pop current fragment
     */
    private void popBackFragment() {
        // The null check covers a fragment that is no longer attached. The count check avoids
        // popping when this fragment was added without a back-stack entry.
        if (getActivity() != null && getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
            try {
                getActivity().getSupportFragmentManager().popBackStack();
            } catch (Exception e) {
                // Errors from popBackStack are printed and ignored, such as an
                // IllegalStateException thrown after the activity saved its state. The screen then
                // stays open.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
