/*
 * Shows a price quote for one car model. On creation it reads lead and loan details from its
 * arguments and requests the model's variant list from a remote feed. It fills a spinner with each
 * variant that has an id, labelled with its rounded on-road price. Picking a spinner entry redraws
 * the list of price components for that variant and records its on-road price, which the two
 * buttons below then need. The send-quote button forwards the lead and loan values to the
 * all-quotes screen and may write a lead-history entry, while the proforma button opens the
 * proforma screen with the chosen variant and price. Several fields are static, so the loaded
 * variants, lead statuses and last selection are shared with other code and outlive this fragment.
 */
package com.galtenex.lmsapp.fragment;

import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import api.ApiUtility;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.adapter.AllPriceQuoteAdapter;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.asynctask.ServerIntractorAsync;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.model.CarModelVariant;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.parser.VariantParser;
import com.galtenex.lmsapp.util.Constants;
import com.galtenex.lmsapp.util.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own click listener for the header, send-quote and proforma views, and as the async
 * caller that receives the variant feed result.
 */
public class PriceQuoteFrgament extends Fragment implements IAsyncCaller,
        View.OnClickListener {
    public static final String TAG = "PriceQuoteFrgament";
    private TextView mtxtModelname, mTxtViewVariantName, txt_performa_invoice;
    private Spinner mSpinnerVariantsType;
    private AllPriceQuoteAdapter mAllPriceQuoteAdapter;
    /**
     * Id of the selected variant. It is empty until the first spinner selection and is sent as
     * variantname to the proforma screen.
     */
    private String mCarVariant = "";
    private RelativeLayout mLytHeader;
    private LinearLayout ll_sendquote;
    /**
     * Last parsed variant feed, set in onComplete. The send-quote click checks it for null before
     * navigating, and because it is static it can still hold a feed loaded by an earlier instance.
     */
    public static CarModelVariant carModelVarient;
    private List<String> priceQuoteList;
    /**
     * Lead statuses read from the arguments. They are static, so each new instance's onCreate
     * overwrites the values seen by any other reader.
     */
    public static int mCurrentStatus, mNextStatus;
    /**
     * Lead id and keys copied from the arguments. mLmsKey and the status values are passed on to
     * analytics and lead history when a quote is sent.
     */
    public static int mLeadId, mLmsKey, mUpdatedStatusForFollowupsComplete, mPreviousStatusForCompleteToDisplayInOffLine, mFollowUpStatusForCompleteToDisplayInOffLine;
    private ListView mListPriceQuote;
    private DatabaseHandler db;
    private String mFrom, mModelName, mLeadNameStr,mLoanMonths,mInterestRate,mLoanAmount,mLoanAmountFromEmiPrice;
    private String mModelLinkRewrite;
    public static String mLastScheduledDate, mNextScheduledDate;
    /**
     * pos is the variant-list index of the current selection, not the spinner position, and is
     * forwarded as mSpinnerPos.
     */
    private int LeadId,pos;
    /**
     * Spinner position requested through the arguments, used only when the spinner is first
     * filled.
     */
    private int spinnerPositionInt;
    private String EmailId;
    private TextView mTxt_onroadprice;
    /**
     * Numeric on-road price of the selected variant, 0 when it has none. Proforma navigation
     * happens only when it is above 0.
     */
    private float mOnRoadPriceToNavigate;
    private String mSpinnerItemStr;
    private String mVarientStr;
    private ArrayAdapter<String> adapter_state;
    private String filePath;
    private String cityName = "";
    /**
     * Variant-list index of the last spinner selection; it keeps its value after this fragment is gone.
     */
    public static int spinnerPosInt;
    private String mDealerName;
    private  Double loanAmountRemains;
    /**
     * Parallel lists: the label at each index describes the price at the same index, and both are
     * rebuilt on every selection.
     */
    private ArrayList<String> mValuesList,mPriceList;
    private String mStrValid;
    private String test_downpayment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Bundle getters return 0 for missing numeric keys and null for missing string keys, so
        // any value the caller did not put reads as 0 or null here.
        db = DatabaseHandler.getInstance(getActivity());
        Bundle bundleData = getArguments();
        mModelName = bundleData.getString("modelName");
        mModelLinkRewrite = bundleData.getString("modelLinkRewrite");
        mFrom = bundleData.getString("from");
        cityName = bundleData.getString("cityName");
        mLeadId = bundleData.getInt("LeadId");
        test_downpayment=bundleData.getString("downPayment");
        mCurrentStatus = bundleData.getInt("currentStatus");
        mNextStatus = bundleData.getInt("nextStatus");
        mUpdatedStatusForFollowupsComplete = bundleData.getInt("updatedStatusForFollowupsComplete");
        mPreviousStatusForCompleteToDisplayInOffLine = bundleData.getInt("previousStatusForCompleteToDisplayInOffLine");
        mFollowUpStatusForCompleteToDisplayInOffLine = bundleData.getInt("followUpStatusForCompleteToDisplayInOffLine");
        mNextScheduledDate = bundleData.getString("nextScheduledDate");
        mLeadNameStr = bundleData.getString("LeadName");
        mLastScheduledDate = bundleData.getString("lastScheduledDate");
        mVarientStr = bundleData.getString("car_varaint");
        mLmsKey = bundleData.getInt("lmsKey");
        spinnerPositionInt = bundleData.getInt("spinnerPosition");
        LeadId = bundleData.getInt("LeadId");
        EmailId = bundleData.getString("EmailId");
        mLoanMonths = bundleData.getString("mLoanPeriod");
        mInterestRate = bundleData.getString("mInterestRate");
        mLoanAmount = bundleData.getString("mLoanAmount");
        mLoanAmountFromEmiPrice = bundleData.getString("mLoanAmountFromEmi");

        loanAmountRemains = bundleData.getDouble("loanAmountRemains");


        // Stores the model link rewrite in shared preferences under MODEL_LINK, where it outlives
        // this fragment.
        Utility.setSharedPrefStringData(getActivity(),
                Constants.MODEL_LINK, mModelLinkRewrite);

        // Builds a folder path on external storage. mkdir creates only that last level, and its
        // result is only printed.
        filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Dealer Mart";

        File dir = new File(filePath);
        if (!dir.exists()) {
            boolean result = dir.mkdir();

            if (result) {
                System.out.println("Directory is created!");
            } else {
                System.out.println("Failed to create directory!");
            }
        }

        // Dealer name saved in shared preferences. It is recorded with the lead-history entry
        // written on send.
        mDealerName=Utility.getSharedPrefStringData(getActivity(),"DealerName");
        // Needed so that onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_pricequotetest, container, false);

        ((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle(" "
                + getActivity().getResources().getString(R.string.price_quote));

        // The cast above requires the host to be an ActionBarHomeActivity. Views are bound before
        // the request starts because the result handlers write to the spinner, list and price
        // views, and those stay empty until onComplete runs.
        getViewsId(mView);
        fetchPriceQuote();

        return mView;
    }

    /**
     * Binds the views and registers this fragment as their click listener. A click on the header
     * opens the spinner, so the whole header works as the variant picker.
     */
    private void getViewsId(View view) {
        mLytHeader = (RelativeLayout) view.findViewById(R.id.layout_header);
        mLytHeader.setOnClickListener(this);
        mLytHeader.setVisibility(View.VISIBLE);
        mtxtModelname = (TextView) view.findViewById(R.id.txt_model_name);
        mTxtViewVariantName = (TextView) view.findViewById(R.id.txtview_variant_name);
        mTxt_onroadprice = (TextView) view.findViewById(R.id.txt_onroadprice);
        mSpinnerVariantsType = (Spinner) view.findViewById(R.id.spinner_variant_type);
        ll_sendquote = (LinearLayout) view.findViewById(R.id.ll_sendquote);
        txt_performa_invoice = (TextView) view.findViewById(R.id.txt_performa_invoice);

        ll_sendquote.setOnClickListener(this);
        txt_performa_invoice.setOnClickListener(this);

        mListPriceQuote = (ListView) view.findViewById(R.id.mListPriceQuote);

        // Without a variant in the arguments, the title shows only the model name and the variant
        // label keeps its layout text. Otherwise both show the variant; for example, model M1 with
        // variant V2 gives M1-V2.
        if (Utility.isValueNullOrEmpty(mVarientStr)) {
            mtxtModelname.setText(mModelName);
        } else {
            mtxtModelname.setText(mModelName + "-" + mVarientStr);
            mTxtViewVariantName.setText(mVarientStr);
        }
    }

    /**
     * Skipped when the fragment is detached, since the resources and preferences read below need
     * the activity. The request carries brand, model, city and dealer id, and the parser turns the
     * reply into the model passed to onComplete.
     */
    private void fetchPriceQuote() {
        VariantParser priceQuoteParser = new VariantParser();
        if(getActivity()!=null) {
            // Fall back to the saved city when none was passed in
            String city = cityName;
            if (city == null || city.isEmpty()) {
                city = Utility.getSharedPrefStringData(getActivity(), "city");
            }
            // The task gets the please-wait text, the request parameters built by ApiUtility, this
            // fragment as its caller and the parser for the reply.
            ServerIntractorAsync asyncObject = new ServerIntractorAsync(getActivity(), getResources().getString(R.string.please_wait), true,
                    "https://www.cars-portal.example/getIPhoneFeedsDispatchAction.do",
                    ApiUtility.getAPIParamsForCarVariantsList(
                            Utility.getSharedPrefStringData(getActivity(), "brandName"),
                            Utility.getSharedPrefStringData(getActivity(), "brandLinkRewrite"),
                            mModelName, mModelLinkRewrite, city, Utility.getSharedPrefStringData(getActivity(), "CardekhoDealerId")), ApiUtility.REQUEST_TYPE_2, this,
                    priceQuoteParser);
            // Starts the request; nothing after this waits for the response.
            Utility.execute(asyncObject);
        }
    }

    /**
     * Builds spinner labels only for variants whose id is set, and keeps variantIndexList to map
     * each spinner position back to its index in the full variant list. For example, variants with
     * ids "10", "" and "12" give two entries and variantIndexList [0, 2], so spinner position 1
     * selects variant index 2.
     */
    private void setSpinnerDetail(final CarModelVariant carModelVarients) {
        priceQuoteList = new ArrayList<String>();
        final List<Integer> variantIndexList = new ArrayList<Integer>();
        if (carModelVarients.getVariantList() != null && carModelVarients.getVariantList().size() > 0) {
            for (int i = 0; i < carModelVarients.getVariantList().size(); i++) {
                if(!Utility.isValueNullOrEmpty(carModelVarients.getVariantList().get(i).getCarVariantId())) {
                    // The label is the variant name, then " - Rs " and the on-road price passed
                    // through the rounding and two-decimal helpers.
                    String onroadprice = "Rs " + Utility.converDecimaluptoTwoDigit(Utility.roundupNumber(carModelVarients.getVariantList().get(i).getVariantOnroadPrice()));
                    priceQuoteList.add(carModelVarients.getVariantList().get(i).getVariantsName() + " - " + onroadprice);
                    variantIndexList.add(i);
                }
            }

            // An adapter needs a live context, and the reply may arrive after the fragment has
            // left its activity. When no variant has an id, or the fragment is detached, the else
            // branch shows an error toast instead.
            if (priceQuoteList != null && priceQuoteList.size() > 0 && getActivity() != null && isAdded()) {
                adapter_state = new ArrayAdapter<String>(getActivity(), R.layout.spinner_transparent_txtview, priceQuoteList);
                adapter_state.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                mSpinnerVariantsType.setAdapter(adapter_state);
                // Restores the requested position only when it fits the filtered list; otherwise
                // the first entry is selected.
                if (spinnerPositionInt < priceQuoteList.size()) {
                    mSpinnerVariantsType.setSelection(spinnerPositionInt);
                } else {
                    mSpinnerVariantsType.setSelection(0);
                }
                // The spinner reports selections through this listener, including the initial one
                // once it is laid out, so the price list is filled without a user tap.
                mSpinnerVariantsType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View view, int position, long id) {
                        mTxtViewVariantName.setText(mSpinnerVariantsType.getItemAtPosition(position).toString());
                        // Maps the spinner position to the full-list index, so pos and
                        // spinnerPosInt hold variant-list indexes, not spinner positions.
                        int index = variantIndexList.get(position);
                        mtxtModelname.setText(mModelName + "-" + carModelVarients.getVariantList().get(index).getVariantsName());
                        mCarVariant = carModelVarients.getVariantList().get(index).getCarVariantId();
                        pos = index;
                        spinnerPosInt = index;

                        // The variant's on-road flag is written to shared preferences before
                        // setValuesToListview, which reads it back to label the first price row.
                        // Reversing these two steps would label that row from the previous
                        // selection.
                        Utility.setSharedPrefBooleanData(getActivity(),"isOnRoadPrice",carModelVarients.getVariantList().get(index).isOnRoadPrice());

                        setValuesToListview(carModelVarients, mCarVariant);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            } else {
                Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.error_msg));
            }
        }
    }

    /**
     * Dispatches clicks from the three registered views. Both buttons do nothing when no network
     * is available, and no message is shown.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_header:
                mSpinnerVariantsType.performClick();
                break;
            case R.id.ll_sendquote:
                if (Utility.isNetworkAvailable(getActivity())) {
                    if (carModelVarient != null && carModelVarient.getVariantList() != null) {
                        // The displayed on-road text is the gate: setValuesToListview leaves it
                        // empty for a variant without an on-road price, so such a variant cannot
                        // be sent.
                        if (Utility.isValueNullOrEmpty(mTxt_onroadprice.getText().toString()) || !(mTxt_onroadprice.getText().toString().trim().length() > 0)) {
                            Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.no_price_for_selected_variant));
                        } else {
                            // getArguments() returns this fragment's own Bundle, so these puts
                            // also change its arguments before they are handed to the next screen.
                            Bundle arg = getArguments();
                            arg.putInt("mSpinnerPos", pos);
                            arg.putString("mSpinnerItemStr", mSpinnerItemStr);
                            arg.putString("from", mFrom);
                            arg.putInt("lmsKey", mLmsKey);
                            arg.putString("mLeadNameStr", mLeadNameStr);
                            arg.putString("mModelName", mModelName);
                            arg.putInt("LeadId", LeadId);
                            arg.putString("EmailId", EmailId);
                            arg.putString("mInterestRate",mInterestRate);
                            arg.putString("mLoanMonths",mLoanMonths);
                            arg.putString("mLoanAmount",mLoanAmount);
                            arg.putDouble("loanAmountRemains",loanAmountRemains);
                            arg.putString("test_downpayment",test_downpayment);
                            arg.putString("mLoanAmountFromEmiPrice",mLoanAmountFromEmiPrice);
                            mStrValid="other";
                            arg.putString("mStrValid",mStrValid);

                            // Opens the all-quotes screen through the shared navigation helper,
                            // then records analytics event "34" with the current and next status.
                            AllPriceQuotesFragment mfrag = new AllPriceQuotesFragment();
                            Utility.navigateFragmentWithoutPopUp(mfrag, "AllPriceQuotesFragment", arg, getActivity());

                            Utility.analyticsForLMS(getActivity(),"34",mCurrentStatus,mNextStatus,mNextStatus,mLmsKey);

                            // Lead history is written only when this screen was opened from
                            // LeadsDetailsFragment. For callback, home visit, dealership visit or
                            // an unset next status of 0, the entry keeps the current status; any
                            // other next status is recorded instead. Both cases are marked as sent
                            // by the app, with the dealer name and current time.
                            if (mFrom.equalsIgnoreCase("LeadsDetailsFragment")) {
                                Utility.showLog("inside ", "LeadsDetailsFragment");
                                if (mNextStatus == Constants.CALLBACK || mNextStatus == Constants.HOME_VISIT || mNextStatus == Constants.DEALERSHIP_VISIT || mNextStatus == 0) {
                                    Utility.showLog("inside  else lms key","LeadsDetailsFragment "+mLmsKey);
                                    Utility.showLog("Status in pricequotefragment else== ","Status in pricequotefragment==mNextStatus" + mNextStatus +" mUpdatedStatusForFollowupsComplete=" + mUpdatedStatusForFollowupsComplete);
                                    Utility.insertUpdatedLeadHistory(getActivity(), true, mLeadId, mCurrentStatus, Constants.PQ_SENT_BY_APP, "Price Quote Sent !", mDealerName,
                                            Utility.getDateTime(), mLmsKey, "y", mUpdatedStatusForFollowupsComplete);
                                } else {
                                    Utility.showLog("Status in pricequotefragment== ","Status in pricequotefragment==mNextStatus" + mNextStatus +" mUpdatedStatusForFollowupsComplete=" + mUpdatedStatusForFollowupsComplete);
                                    Utility.insertUpdatedLeadHistory(getActivity(), true, mLeadId, mNextStatus, Constants.PQ_SENT_BY_APP, "Price Quote Sent !", mDealerName,
                                            Utility.getDateTime(), mLmsKey, "y", mUpdatedStatusForFollowupsComplete);
                                }
                            }
                        }
                    }
                }
                break;

            case R.id.txt_performa_invoice:
                if (Utility.isNetworkAvailable(getActivity())) {
                    // Requires non-empty on-road text. Navigation also needs a price above 0, but
                    // the proforma-started analytics event is logged whenever the text check
                    // passes.
                    if (!Utility.isValueNullOrEmpty(mTxt_onroadprice.getText().toString()) && mTxt_onroadprice.length() > 0) {
                        if (mOnRoadPriceToNavigate > 0) {
                            Fragment fragProforma = new ProformaTest();
                            String tagF = "ProformaTest";
                            gotoPerforma(fragProforma, tagF);
                        }
                        Utility.analyticsForLMS(getActivity(),String.valueOf(Constants.AN_PF_STARTED),mCurrentStatus,mNextStatus,mNextStatus,mLmsKey);
                    } else {
                        Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.no_price_for_selected_variant));
                    }
                }
                break;
        }

    }

    /**
     * Replaces the content of the homeFragment container with the given fragment using the slide
     * and fade animations. The transaction is added to the back stack under the tag, so Back
     * returns to this quote.
     */
    private void gotoPerforma(Fragment fragment, String tag) {
        Bundle bundleData = getBundleData();
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_left_right, R.anim.fade_out);
        transaction.addToBackStack(tag);
        fragment.setArguments(bundleData);
        transaction.replace(R.id.homeFragment, fragment, null);
        transaction.commit();
    }


    /**
     * Adds the selected variant id, the on-road price as text and the lead and loan values to this
     * fragment's own arguments Bundle and returns it, so the proforma screen also receives every
     * original argument. The price goes from float to text before roundupNumber; for example,
     * 745000 becomes "745000.0".
     */
    private Bundle getBundleData() {
        Bundle bundle = getArguments();
        bundle.putString("variantname", mCarVariant);
        bundle.putString("onroadprice", "" + Utility.roundupNumber(getFloatString(mOnRoadPriceToNavigate)));
        bundle.putString("from", mFrom);
        bundle.putString("mLeadNameStr", mLeadNameStr);
        bundle.putInt("mSpinnerPos", pos);
        mStrValid="other";
        bundle.putInt("lmsKey", mLmsKey);
        bundle.putString("mLoanAmountFromEmiPrice",mLoanAmountFromEmiPrice);
        bundle.putString("mStrValid",mStrValid);
        bundle.putInt("LeadId", LeadId);
        bundle.putString("EmailId", EmailId);
        bundle.putString("mLoanMonths",mLoanMonths);
        bundle.putString("mInterestRate",mInterestRate);
        bundle.putString("mLoanAmount",mLoanAmount);
        bundle.putString("test_downpayment",test_downpayment);
        return bundle;
    }

    /**
     * Float.parseFloat throws NumberFormatException for text that is not a number and
     * NullPointerException for null. Its only caller checks for empty text first.
     */
    public float getStringFloat(String value) {
        return Float.parseFloat(value);
    }

    /**
     * Float.toString keeps a decimal part, so whole prices end in ".0".
     */
    public String getFloatString(float value) {
        return Float.toString(value);
    }

    /**
     * Formats the current date as two-digit month, day and year joined by dashes.
     */
    String GetCurrentDateAndTime() {
        return DateFormat.format("MM-dd-yy", new Date()).toString();
    }




    /**
     * Rebuilds the label and price lists for the variant whose id matches CarVarient, ignoring
     * case. A row is added only for each component that has a value, in the fixed order below. If
     * no id matches, the lists stay empty, the adapter shows no rows, and the on-road text and
     * mOnRoadPriceToNavigate keep their previous values.
     */
    private void setValuesToListview(CarModelVariant carModelVarients, String CarVarient) {
        System.out.println("Called");
        int i = 0;
        mValuesList = new ArrayList<String>();
        mPriceList = new ArrayList<String>();
        mValuesList.clear();
        mPriceList.clear();

        if (carModelVarients.getVariantList() != null && carModelVarients.getVariantList().size() > 0) {
            for (i = 0; i < carModelVarients.getVariantList().size(); i++) {
                if (CarVarient.equalsIgnoreCase(carModelVarients.getVariantList().get(i).getCarVariantId())) {

                    if (!Utility.isValueNullOrEmpty(carModelVarients.getVariantList().get(i).getExShowroomPrice())) {
                        // The flag stored by onItemSelected decides whether the first row is
                        // labelled as on-road or ex-showroom price; the amount is the ex-showroom
                        // value either way.
                        if(Utility.getSharedPrefBooleanData(getActivity(),"isOnRoadPrice")){
                            mValuesList.add(getString(R.string.on_road_price));
                        }else{
                            mValuesList.add(getString(R.string.pq_ex_showroomprice));
                        }
                        mPriceList.add(carModelVarients.getVariantList().get(i).getExShowroomPrice());
                    }
                    if (!Utility.isValueNullOrEmpty(carModelVarients.getVariantList().get(i).getInsurance())) {
                        mValuesList.add(getString(R.string.insurance_amount));
                        mPriceList.add(carModelVarients.getVariantList().get(i).getInsurance());
                    }
                    if (!Utility.isValueNullOrEmpty(carModelVarients.getVariantList().get(i).getRto())) {
                        mValuesList.add(getString(R.string.registration));
                        mPriceList.add(carModelVarients.getVariantList().get(i).getRto());
                    }
                    if (!Utility.isValueNullOrEmpty(carModelVarients.getVariantList().get(i).getHandling())) {
                        mValuesList.add(getString(R.string.HandlingCharges));
                        mPriceList.add(carModelVarients.getVariantList().get(i).getHandling());
                    }
                    if (!Utility.isValueNullOrEmpty(carModelVarients.getVariantList().get(i).getZeroDepInsurance())) {
                        mValuesList.add(getString(R.string.pq_zerodep_insurance));
                        mPriceList.add(carModelVarients.getVariantList().get(i).getZeroDepInsurance());
                    }
                    if (!Utility.isValueNullOrEmpty(carModelVarients.getVariantList().get(i).getExtendedWarranty())) {
                        mValuesList.add(getString(R.string.ExtendedWarranty));
                        mPriceList.add(carModelVarients.getVariantList().get(i).getExtendedWarranty());
                    }
                    if (!Utility.isValueNullOrEmpty(carModelVarients.getVariantList().get(i).getPersonalInsurance())) {
                        mValuesList.add(getString(R.string.PersonalInsurance));
                        mPriceList.add(carModelVarients.getVariantList().get(i).getPersonalInsurance());
                    }
                    if (!Utility.isValueNullOrEmpty(carModelVarients.getVariantList().get(i).getAnnualMaintenanceCost())) {
                        mValuesList.add(getString(R.string.annual_maintenance_cost));
                        mPriceList.add(carModelVarients.getVariantList().get(i).getAnnualMaintenanceCost());
                    }
                    if (!Utility.isValueNullOrEmpty(carModelVarients.getVariantList().get(i).getAccessoriesPack())) {
                        mValuesList.add(getString(R.string.AccessoriesPack));
                        mPriceList.add(carModelVarients.getVariantList().get(i).getAccessoriesPack());
                    }
                    if (!Utility.isValueNullOrEmpty(carModelVarients.getVariantList().get(i).getMiscellaneousCharges())) {
                        mValuesList.add(getString(R.string.MiscellaneousCharges));
                        mPriceList.add(carModelVarients.getVariantList().get(i).getMiscellaneousCharges());
                    }
                    if (!Utility.isValueNullOrEmpty(carModelVarients.getVariantList().get(i).getFastTag())) {
                        mValuesList.add(getString(R.string.FastTag));
                        mPriceList.add(carModelVarients.getVariantList().get(i).getFastTag());
                    }
                    if (!Utility.isValueNullOrEmpty(carModelVarients.getVariantList().get(i).getTcsCharges())) {
                        mValuesList.add(getString(R.string.TcsCharges));
                        mPriceList.add(carModelVarients.getVariantList().get(i).getTcsCharges());
                    }

                    // The on-road price is not listed as a row. It fills the separate total view
                    // and mOnRoadPriceToNavigate, and an empty value clears both, so the send and
                    // proforma buttons refuse this variant.
                    if (!Utility.isValueNullOrEmpty(carModelVarients.getVariantList().get(i).getVariantOnroadPrice())) {
                        String onroadPrice = carModelVarients.getVariantList().get(i).getVariantOnroadPrice();
                        mOnRoadPriceToNavigate = getStringFloat(onroadPrice);
                        mTxt_onroadprice.setText(Utility.getResourcesString(getActivity(), R.string.currency_name_without_dot) + Utility.converDecimaluptoTwoDigit(onroadPrice));
                    } else {
                        mOnRoadPriceToNavigate = 0;
                        mTxt_onroadprice.setText("");
                    }

                    if (!Utility.isValueNullOrEmpty(carModelVarients.getVariantList().get(i).getEssentialKit())) {
                        mValuesList.add(getString(R.string.EssentialKit));
                        mPriceList.add(carModelVarients.getVariantList().get(i).getEssentialKit());
                    }
                    if (!Utility.isValueNullOrEmpty(carModelVarients.getVariantList().get(i).getLogisticCharges())) {
                        mValuesList.add(getString(R.string.LogisticCharges));
                        mPriceList.add(carModelVarients.getVariantList().get(i).getLogisticCharges());
                    }
                    if (!Utility.isValueNullOrEmpty(carModelVarients.getVariantList().get(i).getNumberPlate())) {
                        mValuesList.add(getString(R.string.NumberPlate));
                        mPriceList.add(carModelVarients.getVariantList().get(i).getNumberPlate());
                    }
                    // This is the only row whose label is a literal rather than a string resource.
                    if (!Utility.isValueNullOrEmpty(carModelVarients.getVariantList().get(i).getMcd())) {
                        mValuesList.add("MCD");
                        mPriceList.add(carModelVarients.getVariantList().get(i).getMcd());
                    }
                    if (!Utility.isValueNullOrEmpty(carModelVarients.getVariantList().get(i).getSmartCard())) {
                        mValuesList.add(getString(R.string.SmartCard));
                        mPriceList.add(carModelVarients.getVariantList().get(i).getSmartCard());
                    }
                    if (!Utility.isValueNullOrEmpty(carModelVarients.getVariantList().get(i).getOtherCharges())) {
                        mValuesList.add(getString(R.string.Othercharges));
                        mPriceList.add(carModelVarients.getVariantList().get(i).getOtherCharges());
                    }
                    if (!Utility.isValueNullOrEmpty(carModelVarients.getVariantList().get(i).getSubTotal())) {
                        mValuesList.add(getString(R.string.sub_total));
                        mPriceList.add(carModelVarients.getVariantList().get(i).getSubTotal());
                    }
                }

            }
        }
        // A new adapter is set on each call, replacing the rows of the previous selection.
        mAllPriceQuoteAdapter = new AllPriceQuoteAdapter(getActivity(), mValuesList, mPriceList);
        mListPriceQuote.setAdapter(mAllPriceQuoteAdapter);
    }

    /**
     * Receives the parsed feed; null results and results of other model types are ignored. The
     * feed is stored in the static field before its status is checked, so the send-quote click
     * finds it even when the status is false.
     */
    @Override
    public void onComplete(Model args) {
        if (args != null) {
            if (args instanceof CarModelVariant) {
                carModelVarient = (CarModelVariant) args;
                if (carModelVarient.isStatus()) {
                    setSpinnerDetail(carModelVarient);
                } else {
                    Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.no_varient_available_for_this_model));
                }
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears items added by the activity or by other fragments before inflating this screen's
        // menu, so only that menu's items show.
        menu.clear();
        inflater.inflate(R.menu.landing_screen_main, menu);
    }
}
