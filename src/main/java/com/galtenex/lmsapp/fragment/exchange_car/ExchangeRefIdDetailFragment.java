/*
 * Shows a nine-row summary of a car offered for exchange (city, year, brand, model, variant,
 * odometer, ownership, pincode, appointment date) and books the exchange once a registration
 * number is entered. Row values start from the fragment arguments; tapping a row opens a picker
 * for that step, and the picker hands every selection back through onActivityResult into the
 * fields. The book button checks the registration number, ownership and variant-year id, then
 * starts a chain of ApiCalls requests whose replies all come back through onComplete, which
 * branches on the reply's model type. On success the returned reference code is written to the
 * local database in UpdateRefIdTask. The selections are then handed to the target fragment and
 * this fragment is popped off the back stack.
 */
package com.galtenex.lmsapp.fragment.exchange_car;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.adapter.exchange_adapter.ExchangeRefIdDetailAdapter;
import com.galtenex.lmsapp.apiCalls.ApiCalls;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.model.exchange_model.ExchangeCarDetailModel;
import com.galtenex.lmsapp.model.exchange_model.ExchangeLeadCreationAndGetPriceModel;
import com.galtenex.lmsapp.model.exchange_model.ExchangeLeadCreationModel;
import com.galtenex.lmsapp.model.exchange_model.ExchangePriceDetailModel;
import com.galtenex.lmsapp.model.exchange_model.ExchangeRefCodeModel;
import com.galtenex.lmsapp.model.exchange_model.ExchangeRefIdDetailModel;
import com.galtenex.lmsapp.model.exchange_model.ExchangeVariantModel;
import com.galtenex.lmsapp.util.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @Description: Shows the exchange reference details of a lead and books the exchange appointment
 */
public class ExchangeRefIdDetailFragment extends Fragment implements IAsyncCaller, ExchangeRefIdDetailAdapter.RecyclerViewClickListener, View.OnClickListener {
    public static final String TAG = "ExchangeRefIdDetailFragment";
    private View rootView;
    private RecyclerView allCity_RecyclerView;
    private EditText etRegNo;
    private Button txt_Get_Price_Ref_btn;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Rows shown in the list, in the order of refLableStringArray; getViewsId creates a new list
     * each time the view is built.
     */
    private List<ExchangeRefIdDetailModel> mExchangeRefIdDetailList;
    private List<ExchangeRefIdDetailModel> temp;
    private ExchangeRefIdDetailAdapter listAdapter;
    /**
     * Receives the booking result. It is captured in onCreate from getTargetFragment and called
     * directly in setDataAndFinish and in the ExchangeRefCodeModel branch, so the caller must set
     * a target before showing this fragment.
     */
    private Fragment mTargetFragment;
    /**
     * Reference code of the exchange lead; read from the arguments and replaced by the code in an
     * ExchangeLeadCreationModel reply.
     */
    private String refId;
    int leadId;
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
    private Boolean isSearchActive = false;
    String customerName;
    String emailId;
    String userPhone;
    private MenuItem menuLogs;
    /**
     * Lead key read from the arguments, 0 when absent as Bundle.getInt returns. It is the database
     * key in UpdateRefIdTask, is sent with the booking request, and is passed as text to the logs
     * screen.
     */
    int lmsKey;
    /**
     * Row labels; each label's index is its row position, which onRecyclerViewListItemClicked maps
     * to a picker, from 0 for city to 8 for appointment date.
     */
    private String refLableStringArray[] = {"City", "Year", "Brand", "Model", "Variant", "Odometer", "Ownership", "Pincode", "Appointment Date"};
    /**
     * Request code used by every row picker in onRecyclerViewListItemClicked; its result carries
     * the full set of selections.
     */
    public static final int REQUEST_EXCHANGE_CITY = 780;
    public static final int REQUEST_EXCHANGE_PRICE_FRAGMENT = 898;
    public static final int REQUEST_EXCHANGE_YEAR = 781;
    public static final int REQUEST_EXCHANGE_MANUFECTURE = 782;
    public static final int REQUEST_EXCHANGE_MODEL = 783;
    public static final int REQUEST_EXCHANGE_VARAINT = 784;
    public static final int REQUEST_EXCHANGE_KMS = 785;
    /**
     * REQUEST_EXCHANGE and REQUEST_EXCHANGE_OWNERSHIP share the value 786, so onActivityResult
     * reads a result with that code as an ownership result.
     */
    public static final int REQUEST_EXCHANGE = 786;
    public static final int REQUEST_EXCHANGE_OWNERSHIP = 786;
    public static final int REQUEST_EXCHANGE_PINCODE = 787;
    public static final int REQUEST_EXCHANGE_APPOINTMENT = 788;
    private boolean isOnActiveResult = false;
    /**
     * Tokens passed to clearForm to name the step whose value just changed; all six values differ,
     * so each token matches exactly one clearForm branch.
     */
    private String isCityStatus = "City";
    private String isperiodStatus = "period";
    private String isManufacturerIdStatus = "Manufacturer";
    private String ismodelIdStatus = "model";
    private String isvariantIdStatus = "varinat";
    private String iskiloMeterStatus = "kilometer";
    /**
     * Not read from the arguments; it is set only by a picker result, so it is null until one
     * returns.
     */
    String pinCode;
    ExchangeCarDetailModel getExchangeCarDetailModel;
    /**
     * None of these is read from the arguments. They stay null until a city, variant or combined
     * picker result supplies them, and until then the booking request carries null for them.
     */
    private String cityMId, ManufacturerMId, modelMId, fuelType, exchangePriceId;
    /**
     * variant_Year_ID and yearId are filled either by a picker result or by matching the current
     * variant in the variant-list reply; onClick refuses to book while variant_Year_ID is empty.
     */
    String appointmentDate, formattedAppointmentDate, variant_Year_ID, yearId, nearestCenter;
    /**
     * Last variant list received in onComplete, kept only to resolve the variant-year id.
     */
    private List<ExchangeVariantModel> mExchangeVariantModelList;

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Copies the lead's customer details and car selections out of the arguments and captures the
     * target fragment. getArguments is used without a null check, so arguments must be supplied. A
     * missing string key leaves its field null.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu below is not invoked for this fragment.
        setHasOptionsMenu(true);
        Bundle bundle = getArguments();
        customerName = bundle.getString("customerName");
        emailId = bundle.getString("emailId");
        userPhone = bundle.getString("userPhone");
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
        formattedAppointmentDate = bundle.getString("formattedAppointmentDate");
        nearestCenter = bundle.getString("nearestCenter");
        appointmentDate = bundle.getString("appointmentDate");
        mTargetFragment = getTargetFragment();
    }

    /**
     * Inflates the layout, wires the views and rows, then swaps the drawer icon for a back arrow
     * and sets the title. The host activity must be an ActionBarHomeActivity. Any exception, a
     * failed cast included, is printed and the method returns null, so no view is shown.
     */
    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        try {
            rootView = inflater.inflate(R.layout.fragment_exchange_ref_id_layout, container, false);
            // Must run before anything touches the button or the list, because it assigns them and
            // builds the rows from the current fields.
            getViewsId(rootView);
            ((ActionBarHomeActivity) getActivity()).mDrawerToggle.setHomeAsUpIndicator(R.drawable.ic_back_white);
            ((ActionBarHomeActivity) getActivity()).mDrawerToggle.setDrawerIndicatorEnabled(false);
            ((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle(getActivity().getResources().getString(R.string.Exchange));

            return rootView;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Binds the registration field, book button and list. Because a fresh row list is created
     * here, building the view again does not append to rows from an earlier view.
     */
    private void getViewsId(View view) {
        etRegNo = (EditText) view.findViewById(R.id.editTextRegNo);
        txt_Get_Price_Ref_btn = (Button) view.findViewById(R.id.txt_Get_Price_Ref_btn);
        txt_Get_Price_Ref_btn.setOnClickListener(this);
        allCity_RecyclerView = (RecyclerView) view.findViewById(R.id.allCity_RecyclerView);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        allCity_RecyclerView.setLayoutManager(layoutManager);
        mExchangeRefIdDetailList = new ArrayList<>();
        setRefDetailInAdapter(refId);
    }

    /**
     * Builds the rows either as blank labels or from the current selection, chosen by whether
     * cityId is empty, then attaches a new adapter over them.
     */
    private void setRefDetailInAdapter(String refId) {
        if (Utility.isValueNullOrEmpty(cityId)) {
            // Empty rows are shown only when there is no reference id yet
            if (getExchangeCarDetailModel == null || Utility.isValueNullOrEmpty(getExchangeCarDetailModel.getRefId())) {
                for (int i = 0; i < refLableStringArray.length; i++) {
                    ExchangeRefIdDetailModel exchangeRefIdDetailModel = new ExchangeRefIdDetailModel();
                    exchangeRefIdDetailModel.setDisplayLableForvalue(refLableStringArray[i]);
                    mExchangeRefIdDetailList.add(exchangeRefIdDetailModel);
                }
                // Nothing is selected yet, so booking starts disabled.
                setEnableForPriceButton(false);
            }
        } else {
            // Rows are added in label order. Each key holds the id a picker works with and each
            // value the text shown, so year, odometer, ownership, pincode and date use the same
            // string for both.
            ExchangeRefIdDetailModel exchangeRefIdDetailModel = new ExchangeRefIdDetailModel();
            exchangeRefIdDetailModel.setKey(cityId);
            exchangeRefIdDetailModel.setValue(cityName);
            exchangeRefIdDetailModel.setDisplayLableForvalue(refLableStringArray[0]);
            mExchangeRefIdDetailList.add(exchangeRefIdDetailModel);

            exchangeRefIdDetailModel = new ExchangeRefIdDetailModel();
            exchangeRefIdDetailModel.setKey(period);
            exchangeRefIdDetailModel.setValue(period);
            exchangeRefIdDetailModel.setDisplayLableForvalue(refLableStringArray[1]);
            mExchangeRefIdDetailList.add(exchangeRefIdDetailModel);

            exchangeRefIdDetailModel = new ExchangeRefIdDetailModel();
            exchangeRefIdDetailModel.setKey(ManufacturerId);
            exchangeRefIdDetailModel.setValue(ManufacturerName);
            exchangeRefIdDetailModel.setDisplayLableForvalue(refLableStringArray[2]);
            mExchangeRefIdDetailList.add(exchangeRefIdDetailModel);

            exchangeRefIdDetailModel = new ExchangeRefIdDetailModel();
            exchangeRefIdDetailModel.setKey(modelId);
            exchangeRefIdDetailModel.setValue(modelName);
            exchangeRefIdDetailModel.setDisplayLableForvalue(refLableStringArray[3]);
            mExchangeRefIdDetailList.add(exchangeRefIdDetailModel);

            exchangeRefIdDetailModel = new ExchangeRefIdDetailModel();
            exchangeRefIdDetailModel.setKey(variantId);
            exchangeRefIdDetailModel.setValue(variantName);
            // Copies variant_Year_ID as it stands now; the variant-list request below fills the
            // field later but does not update this row.
            exchangeRefIdDetailModel.setVariant_Year_Id(variant_Year_ID);
            exchangeRefIdDetailModel.setDisplayLableForvalue(refLableStringArray[4]);
            mExchangeRefIdDetailList.add(exchangeRefIdDetailModel);

            exchangeRefIdDetailModel = new ExchangeRefIdDetailModel();
            exchangeRefIdDetailModel.setKey(kiloMeter);
            exchangeRefIdDetailModel.setValue(kiloMeter);
            exchangeRefIdDetailModel.setDisplayLableForvalue(refLableStringArray[5]);
            mExchangeRefIdDetailList.add(exchangeRefIdDetailModel);

            exchangeRefIdDetailModel = new ExchangeRefIdDetailModel();
            // The ownership, pincode and appointment rows fall back to empty strings rather than
            // null when unset.
            if (Utility.isValueNullOrEmpty(owner_count)) {
                exchangeRefIdDetailModel.setKey("");
                exchangeRefIdDetailModel.setValue("");
            } else {
                exchangeRefIdDetailModel.setKey(owner_count);
                exchangeRefIdDetailModel.setValue(owner_count);
            }
            exchangeRefIdDetailModel.setDisplayLableForvalue(refLableStringArray[6]);
            mExchangeRefIdDetailList.add(exchangeRefIdDetailModel);

            exchangeRefIdDetailModel = new ExchangeRefIdDetailModel();
            if (Utility.isValueNullOrEmpty(pinCode)) {
                exchangeRefIdDetailModel.setKey("");
                exchangeRefIdDetailModel.setValue("");
            } else {
                exchangeRefIdDetailModel.setKey(pinCode);
                exchangeRefIdDetailModel.setValue(pinCode);
            }
            exchangeRefIdDetailModel.setDisplayLableForvalue(refLableStringArray[7]);
            mExchangeRefIdDetailList.add(exchangeRefIdDetailModel);

            exchangeRefIdDetailModel = new ExchangeRefIdDetailModel();
            if (Utility.isValueNullOrEmpty(formattedAppointmentDate)) {
                exchangeRefIdDetailModel.setKey("");
                exchangeRefIdDetailModel.setValue("");
            } else {
                exchangeRefIdDetailModel.setKey(formattedAppointmentDate);
                exchangeRefIdDetailModel.setValue(formattedAppointmentDate);
            }
            exchangeRefIdDetailModel.setDisplayLableForvalue(refLableStringArray[8]);
            mExchangeRefIdDetailList.add(exchangeRefIdDetailModel);

            // Booking is enabled here only when an appointment date is already known; otherwise
            // this method leaves the button as it is.
            if (!Utility.isValueNullOrEmpty(formattedAppointmentDate) && formattedAppointmentDate.length() != 0) {
                setEnableForPriceButton(true);
            }
            // Requests the variants for the current city, year, brand and model with language
            // "en". The reply reaches onComplete as an ExchangeVariantModel and supplies
            // variant_Year_ID and yearId.
            ApiCalls.getExchangesVariantList(getActivity(), this, cityId, "en", period, ManufacturerId, modelId);
        }

        // The adapter gets this fragment as its click listener, so row taps arrive in
        // onRecyclerViewListItemClicked with the row index.
        if (null != refLableStringArray) {
            listAdapter = new ExchangeRefIdDetailAdapter(getActivity(), mExchangeRefIdDetailList, this);
            allCity_RecyclerView.setAdapter(listAdapter);
        }
    }

    /**
     * Receives every ApiCalls reply started here and branches on the model type; a null model is
     * ignored. onClick's combined lead-and-price reply starts UpdateRefIdTask. A price reply
     * triggers a separate lead creation. A lead-creation reply sends the reference code to the
     * server and also starts UpdateRefIdTask. The server's reference-code reply hands the result
     * back and closes the screen.
     */
    @Override
    public void onComplete(Model mModel) {
        if (mModel != null) {
            if (mModel instanceof ExchangeLeadCreationAndGetPriceModel) {
                ExchangeLeadCreationAndGetPriceModel exchangeLeadCreationAndGetPriceModel = (ExchangeLeadCreationAndGetPriceModel) mModel;
                if (exchangeLeadCreationAndGetPriceModel != null && !TextUtils.isEmpty(exchangeLeadCreationAndGetPriceModel.getRef_code())) {
                    // A non-empty estimated price range becomes the price returned to the target
                    // fragment; otherwise exchangePriceId keeps its earlier value.
                    if (!Utility.isValueNullOrEmpty(exchangeLeadCreationAndGetPriceModel.getEstimatedPriceRange())) {
                        exchangePriceId = exchangeLeadCreationAndGetPriceModel.getEstimatedPriceRange();
                    }
                    // Saves the reference code locally. The task's onPostExecute then calls
                    // setDataAndFinish, so the result is delivered only after the database write.
                    Utility.execute(new UpdateRefIdTask(lmsKey, exchangeLeadCreationAndGetPriceModel.getRef_code()));
                } else {
                    // An empty reference code counts as a failed booking, and the screen stays
                    // open.
                    Utility.showToastMessage(getActivity(), "Appointment booking failed");
                }
            } else if (mModel instanceof ExchangePriceDetailModel) {
                ExchangePriceDetailModel exchangePriceDetailModel = (ExchangePriceDetailModel) mModel;
                if (exchangePriceDetailModel != null) {
                    // Lead creation is requested before the grid price is checked, so it is sent
                    // even when the price is empty. variant_Year_ID fills two parameters of this
                    // call.
                    ApiCalls.getExchangesLeadCreationInGaadiServer(getActivity(), this, cityId, variant_Year_ID, variant_Year_ID, kiloMeter, owner_count, customerName, userPhone, emailId, pinCode, ManufacturerId, modelId, etRegNo.getText().toString().trim(), appointmentDate, nearestCenter);
                    Utility.showLog("exchangePrice***", exchangePriceDetailModel.getGrid_price());
                    // A non-empty grid price replaces exchangePriceId; an empty one shows the
                    // server's message text instead.
                    if (!Utility.isValueNullOrEmpty(exchangePriceDetailModel.getGrid_price())) {
                        exchangePriceId = exchangePriceDetailModel.getGrid_price();
                    } else {
                        Utility.showToastMessage(getActivity(), exchangePriceDetailModel.getMessageText());
                    }
                }
            } else if (mModel instanceof ExchangeLeadCreationModel) {
                ExchangeLeadCreationModel exchangeLeadCreationModel = (ExchangeLeadCreationModel) mModel;
                if (exchangeLeadCreationModel != null) {
                    Utility.showLog("Ref_Code", exchangeLeadCreationModel.getRef_code());
                    if (!Utility.isValueNullOrEmpty(exchangeLeadCreationModel.getRef_code())) {
                        // The new code replaces refId before both updates below use it.
                        refId = exchangeLeadCreationModel.getRef_code();
                        // Sends lmsKey as text, with the user id and last-updated date from shared
                        // preferences. Its reply returns as an ExchangeRefCodeModel, handled
                        // below. The local task started next completes on its own through
                        // setDataAndFinish.
                        ApiCalls.updateLatestExchangesRefId(getActivity(), this, lmsKey + "", Utility.getSharedPrefStringData(getActivity(), "userId"),
                                Utility.getSharedPrefStringData(getActivity(), "last_updated_date"), refId);
                        Utility.execute(new UpdateRefIdTask(lmsKey, refId));
                    } else {
                        Utility.showToastMessage(getActivity(), "Appointment booking failed");
                    }
                }
            } else if (mModel instanceof ExchangeRefCodeModel) {
                ExchangeRefCodeModel exchangeRefCodeModel = (ExchangeRefCodeModel) mModel;
                // Carries the same extras as setDataAndFinish. The summary joins brand, model and
                // variant names with single spaces, and a null name appears as the text "null".
                if (exchangeRefCodeModel != null) {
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
                    intent.putExtra("owner_count", owner_count);
                    intent.putExtra("exchangePrice", exchangePriceId);
                    intent.putExtra("exchangePriceDetail", ManufacturerName + " " + modelName + " " + variantName);
                    Utility.showToastMessage(getActivity(), "Appointment booked successfully");
                    // Calls the target's onActivityResult directly with the request code this
                    // fragment was given, then pops this fragment.
                    mTargetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                    popBackFragment();
                } else {
                    Utility.showToastMessage(getActivity(), "Appointment syncing failed");
                }
            } else if (mModel instanceof ExchangeVariantModel) {
                ExchangeVariantModel exchangeVariantModel = (ExchangeVariantModel) mModel;
                // Looks for the entry whose name and id both equal the current variant. If several
                // match, the last one wins. If none match, variant_Year_ID and yearId keep their
                // earlier values.
                if (null != exchangeVariantModel.getExchangeVariantModelsList()) {
                    mExchangeVariantModelList = exchangeVariantModel.getExchangeVariantModelsList();
                    if (mExchangeVariantModelList != null) {
                        for (int i = 0; i < mExchangeVariantModelList.size(); i++) {
                            if (mExchangeVariantModelList.get(i).get_name().equals(variantName) && mExchangeVariantModelList.get(i).get_id().equals(variantId)) {
                                // Both fields take the same year id from the matched variant.
                                variant_Year_ID = mExchangeVariantModelList.get(i).getExchangeVariantYearModel().get_id();
                                yearId = mExchangeVariantModelList.get(i).getExchangeVariantYearModel().get_id();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only the book button is handled. The checks run in order (registration number, ownership,
     * variant-year id), and the first failure shows a message and stops the booking.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_Get_Price_Ref_btn:
                // The check sees the untrimmed text, so a trailing space fails it, while the
                // request below sends the trimmed text.
                if (!isRegNoValid(etRegNo.getText().toString())) {
                    Utility.showToastMessage(getActivity(), "Please Enter Valid Registration Number");
                    etRegNo.requestFocus();
                    return;
                } else if (Utility.isValueNullOrEmpty(owner_count)) {
                    Utility.showToastMessage(getActivity(), "Please select Ownership.");
                    return;
                }
                else if (Utility.isValueNullOrEmpty(variant_Year_ID)) {
                    Utility.showToastMessage(getActivity(), "Please select other variant.");
                    return;
                }
                // Creates the lead and asks for a price in one call, and the reply reaches
                // onComplete as an ExchangeLeadCreationAndGetPriceModel. City, brand and model are
                // sent both as ids and as cityMId, ManufacturerMId and modelMId from the pickers.
                ApiCalls.createExchangeLeadAndGetPrice(getActivity(), this, cityId, cityMId, variant_Year_ID, variantId, kiloMeter, owner_count, customerName, userPhone, emailId, pinCode,
                        ManufacturerId, ManufacturerMId, modelId, modelMId, etRegNo.getText().toString().trim(), appointmentDate, period, fuelType, lmsKey, nearestCenter, yearId);
                break;

            default:
                break;

        }
    }

    /**
     * Accepts two letters, then one or two digits, zero to three letters and four digits, with at
     * most one whitespace character between groups. For example "AB 12 CD 3456" passes. "AB13456"
     * also passes, read as AB, 1, no letters, 3456. "AB 12 CD 345" fails with only three final
     * digits. The ^ and $ anchors make find cover the whole string.
     */
    private boolean isRegNoValid(String regNo) {
        Pattern pattern;
        Matcher matcher;

        String REGNO_PATTERN = "^[A-Za-z]{2}\\s?[0-9]{1,2}\\s?[A-Za-z]{0,3}\\s?[0-9]{4}$";
        pattern = Pattern.compile(REGNO_PATTERN);
        matcher = pattern.matcher(regNo);
        return matcher.find();

    }

    /**
     * Replaces any existing menu with landing_screen_main and hides the exchange logs item. If
     * that item is shown, its click handler opens the logs list with lmsKey passed as a string.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.landing_screen_main, menu);
        menuLogs = menu.findItem(R.id.action_exchange_ref_id_logs);
        menuLogs.setVisible(false);
        menuLogs.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                Bundle bundle = new Bundle();
                bundle.putString("lmsKey", "" + lmsKey);
                Utility.navigateFragment(new ExchangeLogsListFragment(), "ExchangeLogsListFragment", bundle, getActivity());
                // Returning false lets the click continue through normal menu handling.
                return false;
            }
        });
    }

    /**
     * Pairs the enabled state with a matching background: rounded button when enabled, gray
     * rectangle when disabled. Needs getViewsId to have assigned the button.
     */
    private void setEnableForPriceButton(boolean flag) {
        if (flag) {
            txt_Get_Price_Ref_btn.setBackgroundResource(R.drawable.rectangle_button_with_carner);
            txt_Get_Price_Ref_btn.setEnabled(flag);
        } else {
            txt_Get_Price_Ref_btn.setBackgroundResource(R.drawable.rectangle_gray);
            txt_Get_Price_Ref_btn.setEnabled(flag);
        }
    }

    /**
     * Copies picker results into the fields. Only RESULT_OK with non-null data is used, and each
     * request code is tested separately. A new city, year, brand, model, variant or odometer
     * clears the later steps through clearForm and disables booking, while an appointment result
     * enables it. The rows are not rebuilt here; setRefDetailInAdapter builds them from these
     * fields during onCreateView.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            isOnActiveResult = true;
            if (requestCode == REQUEST_EXCHANGE_CITY && data != null) {
                cityId = data.getStringExtra("cityId");
                cityMId = data.getStringExtra("cityMId");
                cityName = data.getStringExtra("cityName");
                clearForm(isCityStatus);
                setEnableForPriceButton(false);
            }
            if (requestCode == REQUEST_EXCHANGE_YEAR && data != null) {
                period = data.getStringExtra("period");
                clearForm(isperiodStatus);
                setEnableForPriceButton(false);
            }
            if (requestCode == REQUEST_EXCHANGE_MANUFECTURE && data != null) {
                ManufacturerId = data.getStringExtra("ManufacturerId");
                ManufacturerName = data.getStringExtra("ManufacturerName");
                clearForm(isManufacturerIdStatus);
                setEnableForPriceButton(false);
            }
            if (requestCode == REQUEST_EXCHANGE_MODEL && data != null) {
                modelId = data.getStringExtra("modelId");
                modelName = data.getStringExtra("modelName");
                clearForm(ismodelIdStatus);
                setEnableForPriceButton(false);
            }
            if (requestCode == REQUEST_EXCHANGE_VARAINT && data != null) {
                variantId = data.getStringExtra("variantId");
                variant_Year_ID = data.getStringExtra("variant_Year_ID");
                yearId = data.getStringExtra("yearId");
                variantName = data.getStringExtra("variantName");
                ManufacturerMId = data.getStringExtra("ManufacturerMId");
                modelMId = data.getStringExtra("modelMId");
                fuelType = data.getStringExtra("fuelType");
                clearForm(isvariantIdStatus);
                setEnableForPriceButton(false);
            }
            if (requestCode == REQUEST_EXCHANGE_KMS && data != null) {
                kiloMeter = data.getStringExtra("kiloMeter");
                clearForm(iskiloMeterStatus);
                setEnableForPriceButton(false);
            }
            // The value 786 also equals REQUEST_EXCHANGE, which has no branch of its own.
            if (requestCode == REQUEST_EXCHANGE_OWNERSHIP && data != null) {
                owner_count = data.getStringExtra("owner_count");
                setEnableForPriceButton(false);
            }
            if (requestCode == REQUEST_EXCHANGE_PINCODE && data != null) {
                pinCode = data.getStringExtra("pinCode");
                setEnableForPriceButton(false);
            }
            if (requestCode == REQUEST_EXCHANGE_APPOINTMENT && data != null) {
                formattedAppointmentDate = data.getStringExtra("formattedAppointmentDate");
                appointmentDate = data.getStringExtra("appointmentDate");
                nearestCenter = data.getStringExtra("nearestCenter");
                setEnableForPriceButton(true);
            }
            // Every row tap uses this code, so the pickers in onRecyclerViewListItemClicked return
            // through this branch. It overwrites every selection at once, turns absent extras into
            // null, and enables booking.
            if (requestCode == REQUEST_EXCHANGE_PRICE_FRAGMENT && data != null) {
                cityId = data.getStringExtra("cityId");
                cityName = data.getStringExtra("cityName");
                period = data.getStringExtra("period");
                ManufacturerId = data.getStringExtra("ManufacturerId");
                ManufacturerName = data.getStringExtra("ManufacturerName");
                modelId = data.getStringExtra("modelId");
                modelName = data.getStringExtra("modelName");
                variantId = data.getStringExtra("variantId");
                variant_Year_ID = data.getStringExtra("variant_Year_ID");
                yearId = data.getStringExtra("yearId");
                variantName = data.getStringExtra("variantName");
                kiloMeter = data.getStringExtra("kiloMeter");
                owner_count = data.getStringExtra("owner_count");
                pinCode = data.getStringExtra("pinCode");
                formattedAppointmentDate = data.getStringExtra("formattedAppointmentDate");
                appointmentDate = data.getStringExtra("appointmentDate");
                nearestCenter = data.getStringExtra("nearestCenter");
                cityMId = data.getStringExtra("cityMId");
                ManufacturerMId = data.getStringExtra("ManufacturerMId");
                modelMId = data.getStringExtra("modelMId");
                fuelType = data.getStringExtra("fuelType");
                setEnableForPriceButton(true);
            }
        }
    }

    /**
     * Opens the picker for the tapped row, passing the customer details, the pincode and every
     * selection from the steps before it. Each row needs the previous step set first, otherwise a
     * message is shown. backPage counts down as the row number rises, so position plus backPage is
     * always 9; the model row, position 3, sends "6". Positions past 8 do nothing.
     */
    @Override
    public void onRecyclerViewListItemClicked(View v, int pos) {
        Bundle bundle = new Bundle();
        bundle.putString("customerName", customerName);
        bundle.putString("emailId", emailId);
        bundle.putString("userPhone", userPhone);
        bundle.putString("pinCode", pinCode);
        switch (pos) {
            case 0:
                // The city picker is gated on registration text rather than on an earlier step,
                // and it receives no current selection.
                if (etRegNo.getText().toString().trim().length() != 0) {
                    bundle.putString("backPage", "9");
                    Utility.navigateFragmentForResult(new ExchangeCityListFragment(), this, REQUEST_EXCHANGE_PRICE_FRAGMENT, "ExchangeCityListFragment", bundle, getActivity());
                } else
                    Utility.showToastMessage(getActivity(), getResources().getString(R.string.validation_reg_num));
                break;
            case 1:
                bundle.putString("cityId", cityId);
                bundle.putString("cityName", cityName);
                bundle.putString("cityMId", cityMId);
                if (!Utility.isValueNullOrEmpty(cityId)) {
                    bundle.putString("backPage", "8");
                    Utility.navigateFragmentForResult(new ExchangeYearListFragment(), this, REQUEST_EXCHANGE_PRICE_FRAGMENT, "ExchangeYearListFragment", bundle, getActivity());
                } else
                    Utility.showToastMessage(getActivity(), "Please select city");
                break;
            case 2:
                bundle.putString("cityId", cityId);
                bundle.putString("cityName", cityName);
                bundle.putString("cityMId", cityMId);
                bundle.putString("period", period);
                if (!Utility.isValueNullOrEmpty(period)) {
                    bundle.putString("backPage", "7");
                    Utility.navigateFragmentForResult(new ExchangeManufacturersListFragment(), this, REQUEST_EXCHANGE_PRICE_FRAGMENT, "ExchangeManufacturersListFragment", bundle, getActivity());
                } else
                    Utility.showToastMessage(getActivity(), "Please select year");
                break;
            case 3:
                bundle.putString("cityId", cityId);
                bundle.putString("cityName", cityName);
                bundle.putString("cityMId", cityMId);
                bundle.putString("period", period);
                bundle.putString("ManufacturerId", ManufacturerId);
                bundle.putString("ManufacturerName", ManufacturerName);
                if (!Utility.isValueNullOrEmpty(ManufacturerId)) {
                    bundle.putString("backPage", "6");
                    Utility.navigateFragmentForResult(new ExchangeModelListFragment(), this, REQUEST_EXCHANGE_PRICE_FRAGMENT, "ExchangeBrandListFragment", bundle, getActivity());
                } else
                    Utility.showToastMessage(getActivity(), "Please select brand");
                break;
            case 4:
                bundle.putString("cityId", cityId);
                bundle.putString("cityName", cityName);
                bundle.putString("cityMId", cityMId);
                bundle.putString("period", period);
                bundle.putString("ManufacturerId", ManufacturerId);
                bundle.putString("ManufacturerName", ManufacturerName);
                bundle.putString("modelId", modelId);
                bundle.putString("modelName", modelName);
                if (!Utility.isValueNullOrEmpty(modelId)) {
                    bundle.putString("backPage", "5");
                    Utility.navigateFragmentForResult(new ExchangeVariantListFragment(), this, REQUEST_EXCHANGE_PRICE_FRAGMENT, "ExchangeVariantListFragment", bundle, getActivity());
                } else
                    Utility.showToastMessage(getActivity(), "Please select model");
                break;
            case 5:
                bundle.putString("cityId", cityId);
                bundle.putString("cityName", cityName);
                bundle.putString("period", period);
                bundle.putString("ManufacturerId", ManufacturerId);
                bundle.putString("ManufacturerName", ManufacturerName);
                bundle.putString("modelId", modelId);
                bundle.putString("modelName", modelName);
                bundle.putString("variantId", variantId);
                bundle.putString("variantName", variantName);
                bundle.putString("variant_Year_ID", variant_Year_ID);
                bundle.putString("yearId", yearId);
                bundle.putString("cityMId", cityMId);
                bundle.putString("ManufacturerMId", ManufacturerMId);
                bundle.putString("modelMId", modelMId);
                bundle.putString("fuelType", fuelType);
                if (!Utility.isValueNullOrEmpty(variantId)) {
                    bundle.putString("backPage", "4");
                    Utility.navigateFragmentForResult(new ExchangeKMFormFragment(), this, REQUEST_EXCHANGE_PRICE_FRAGMENT, "ExchangeKMFormFragment", bundle, getActivity());
                } else
                    Utility.showToastMessage(getActivity(), "Please select variant");
                break;
            case 6:
                bundle.putString("cityId", cityId);
                bundle.putString("cityName", cityName);
                bundle.putString("period", period);
                bundle.putString("ManufacturerId", ManufacturerId);
                bundle.putString("ManufacturerName", ManufacturerName);
                bundle.putString("modelId", modelId);
                bundle.putString("modelName", modelName);
                bundle.putString("variantId", variantId);
                bundle.putString("variantName", variantName);
                bundle.putString("variant_Year_ID", variant_Year_ID);
                bundle.putString("yearId", yearId);
                bundle.putString("kiloMeter", kiloMeter);
                bundle.putString("cityMId", cityMId);
                bundle.putString("ManufacturerMId", ManufacturerMId);
                bundle.putString("modelMId", modelMId);
                bundle.putString("fuelType", fuelType);
                if (!Utility.isValueNullOrEmpty(kiloMeter)) {
                    bundle.putString("backPage", "3");
                    Utility.navigateFragmentForResult(new ExchangeOwnerFormFragment(), this, REQUEST_EXCHANGE_PRICE_FRAGMENT, "ExchangeOwnerFormFragment", bundle, getActivity());
                } else
                    Utility.showToastMessage(getActivity(), "Please select Kilometer");
                break;
            case 7:
                bundle.putString("cityId", cityId);
                bundle.putString("cityName", cityName);
                bundle.putString("period", period);
                bundle.putString("ManufacturerId", ManufacturerId);
                bundle.putString("ManufacturerName", ManufacturerName);
                bundle.putString("modelId", modelId);
                bundle.putString("modelName", modelName);
                bundle.putString("variantId", variantId);
                bundle.putString("variantName", variantName);
                bundle.putString("variant_Year_ID", variant_Year_ID);
                bundle.putString("yearId", yearId);
                bundle.putString("kiloMeter", kiloMeter);
                bundle.putString("owner_count", owner_count);
                bundle.putString("cityMId", cityMId);
                bundle.putString("ManufacturerMId", ManufacturerMId);
                bundle.putString("modelMId", modelMId);
                bundle.putString("fuelType", fuelType);
                if (!Utility.isValueNullOrEmpty(owner_count)) {
                    bundle.putString("backPage", "2");
                    Utility.navigateFragmentForResult(new ExchangePinCodeFragment(), this, REQUEST_EXCHANGE_PRICE_FRAGMENT, "ExchangePinCodeFragment", bundle, getActivity());
                } else
                    Utility.showToastMessage(getActivity(), "Please select Ownership");
                break;
            case 8:
                bundle.putString("cityId", cityId);
                bundle.putString("cityName", cityName);
                bundle.putString("period", period);
                bundle.putString("ManufacturerId", ManufacturerId);
                bundle.putString("ManufacturerName", ManufacturerName);
                bundle.putString("modelId", modelId);
                bundle.putString("modelName", modelName);
                bundle.putString("variantId", variantId);
                bundle.putString("variantName", variantName);
                bundle.putString("variant_Year_ID", variant_Year_ID);
                bundle.putString("yearId", yearId);
                bundle.putString("kiloMeter", kiloMeter);
                bundle.putString("owner_count", owner_count);
                bundle.putString("pinCode", pinCode);
                bundle.putString("cityMId", cityMId);
                bundle.putString("ManufacturerMId", ManufacturerMId);
                bundle.putString("modelMId", modelMId);
                bundle.putString("fuelType", fuelType);
                // A pincode of "0" counts as unset here, although onClick does not check the
                // pincode at all.
                if (!Utility.isValueNullOrEmpty(pinCode) && !pinCode.equals("0")) {
                    bundle.putString("backPage", "1");
                    Utility.navigateFragmentForResult(new ExchangeAppointmentFragment(), this, REQUEST_EXCHANGE_PRICE_FRAGMENT, "ExchangeAppointmentFragment", bundle, getActivity());
                } else
                    Utility.showToastMessage(getActivity(), "Please select pincode");
                break;
        }
    }

    /**
     * Pops the top back-stack entry only while the fragment is attached and the stack is not
     * empty. Exceptions from the fragment manager, such as popping after state is saved, are
     * printed and ignored.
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

    /**
     * Clears every selection after the changed step, so later choices do not outlive the one they
     * were picked under. A new brand, for example, clears model, variant, odometer and ownership
     * but keeps city and year. Pincode, appointment, variant_Year_ID and yearId are never cleared
     * here, and cleared fields become empty strings rather than null.
     */
    private void clearForm(String clearFormByValue) {
        if (clearFormByValue.equals(isCityStatus)) {
            period = "";
            ManufacturerId = "";
            ManufacturerName = "";
            modelId = "";
            modelName = "";
            variantId = "";
            variantName = "";
            kiloMeter = "";
            owner_count = "";
        }
        if (clearFormByValue.equals(isperiodStatus)) {
            ManufacturerId = "";
            ManufacturerName = "";
            modelId = "";
            modelName = "";
            variantId = "";
            variantName = "";
            kiloMeter = "";
            owner_count = "";
        }
        if (clearFormByValue.equals(isManufacturerIdStatus)) {
            modelId = "";
            modelName = "";
            variantId = "";
            variantName = "";
            kiloMeter = "";
            owner_count = "";
        }
        if (clearFormByValue.equals(ismodelIdStatus)) {
            variantId = "";
            variantName = "";
            kiloMeter = "";
            owner_count = "";
        }
        if (clearFormByValue.equals(isvariantIdStatus)) {
            kiloMeter = "";
            owner_count = "";
        }
        if (clearFormByValue.equals(iskiloMeterStatus)) {
            owner_count = "";
        }
    }

    /**
     * Delivers the selections, price and a brand-model-variant summary to the target fragment with
     * RESULT_OK and the target request code, then pops this fragment. Runs from
     * UpdateRefIdTask.onPostExecute, so the fragment still needs its target and activity at that
     * point.
     */
    private void setDataAndFinish() {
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
        intent.putExtra("owner_count", owner_count);
        intent.putExtra("exchangePrice", exchangePriceId);
        intent.putExtra("exchangePriceDetail", ManufacturerName + " " + modelName + " " + variantName);
        Utility.showToastMessage(getActivity(), "Exchange appointment scheduled successfully");
        mTargetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        popBackFragment();
    }

    /**
     * Writes a reference code to the local database off the main thread, then finishes the screen
     * on the main thread. As an inner class it holds this fragment, which onPostExecute uses.
     */
    public class UpdateRefIdTask extends AsyncTask<Void, Void, Void> {
        private DatabaseHandler db;
        private int leadIdInt;
        private String refIdString;

        /**
         * Both callers pass lmsKey as the first argument. The database handler is fetched here on
         * the calling thread, with the fragment's activity as context.
         */
        public UpdateRefIdTask(int leadId, String refId) {
            leadIdInt = leadId;
            this.refIdString = refId;
            db = DatabaseHandler.getInstance(getActivity());
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Stores the code against the given key on AsyncTask's background thread.
            db.updateRefId(leadIdInt, refIdString);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The result is delivered and the fragment popped only after the write completes.
            setDataAndFinish();
        }
    }

}
