/*
 * Shows the chosen variant and its on-road price, takes a discount, and passes the pricing and
 * loan values on to PerformaCalculationFragment. onCreate copies the argument bundle into fields
 * that onCreateView and later methods read. The text watcher updates the shown net price on each
 * edit and turns away discounts above half the on-road price. Pressing proceed runs isValidFields,
 * which recomputes the shared field number, and then getBundleData forwards the fields plus the
 * discount and the net price. Because of this shared field, isValidFields must run before
 * getBundleData.
 */
package com.galtenex.lmsapp.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.util.Utility;

public class PerformaFragment extends Fragment implements View.OnClickListener {

    public static final String TAG = "PerformaFragmentNew";

    /**
     * Copied from the arguments in onCreate; each stays null when its key is absent or when there
     * are no arguments at all.
     */
    private String mVariantName, mOnroadPrice, mFrom, mLoanMonths, mInterestRate,mLoanAmount,DirectlyFromEMI;
    private String mLeadNameStr,mStrValid;

    /**
     * Never changed in this class; they are sent as zeros with feature code 38 to the analytics
     * call.
     */
    private int currentStatus = 0, followUpStatus = 0, updatedStatus = 0, lms_key = 0;
    private int LeadId, mLmsKey;
    /**
     * Net price (on-road price minus discount), written by the watcher and by isValidFields and
     * read only by getBundleData as "netprice".
     */
    private float number;

    private String mDownPaymentAmount;

    /**
     * These are read under one key and forwarded under another; for example
     * "test_downpayment_price_test" comes in and goes out as "test_downpayment_perfoma".
     */
    private String test_downpayment_perfoma, mLoanAmountFromEmiPerformaFragment,mLoanAmountFromEmiPricePerfomaTest;

    private String test_downpayment;

    private String mLoanAmountFromEmiPrice, EmailId;
    private String featureType;

    private TextView mTxtOnRoadPrice,mTxt_variantname,mTxtNetPrice;

    private EditText mEdtDiscount;

    private Button mBtnProceed;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments every field keeps its default and the options menu is not enabled,
        // since setHasOptionsMenu is only called inside this branch.
        if(bundle!=null) {
            mVariantName = bundle.getString("variantname");
            mOnroadPrice = bundle.getString("onroadprice");
            mFrom = bundle.getString("from");

            mLoanMonths = bundle.getString("mLoanMonths");
            mInterestRate = bundle.getString("mInterestRate");
            DirectlyFromEMI =bundle.getString("DirectlyFromEMI");
            mLoanAmount= bundle.getString("mLoanAmount");
            mLeadNameStr=bundle.getString("mLeadNameStr");

            mStrValid =bundle.getString("mStrValid");
            LeadId = bundle.getInt("LeadId");


            test_downpayment_perfoma = bundle.getString("test_downpayment_price_test");

            mLoanAmountFromEmiPerformaFragment = bundle.getString("mLoanAmountFromEmiProfomaTest");
            mLoanAmountFromEmiPrice = bundle.getString("mLoanAmountFromEmiPrice");
            // This reads the same key as the line above, so both fields hold the same value and
            // are forwarded under two keys.
            mLoanAmountFromEmiPricePerfomaTest = bundle.getString("mLoanAmountFromEmiPrice");

            mDownPaymentAmount = bundle.getString("mDownPaymentAmount");

            test_downpayment = bundle.getString("test_downpayment");

            mLmsKey = bundle.getInt("lmsKey");
            EmailId = bundle.getString("EmailId");

            setHasOptionsMenu(true);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_performa, container, false);
        ((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle(" "+getActivity().getResources().getString(R.string.add_discount));
        // getViewsId runs before the "0" default below, so a missing price leaves both price
        // labels blank, while the later arithmetic parses "0".
        getViewsId(rootView);
        if (Utility.isValueNullOrEmpty(mOnroadPrice)) {
            mOnroadPrice = "0";
        }
        featureType = "38";
        Utility.analyticsForLMS(getActivity(), featureType, currentStatus, followUpStatus, updatedStatus, lms_key);

        // popuping old fragment from stack
        Fragment allPriceQuotesFragment = getActivity().getSupportFragmentManager().findFragmentByTag("AllPriceQuotesFragment");
        // The removal is committed asynchronously and only if a fragment with that tag is
        // currently in the activity's manager.
        if (allPriceQuotesFragment != null) {
            getActivity().getSupportFragmentManager().beginTransaction().remove(allPriceQuotesFragment).commit();
        }
        return rootView;
    }


    private void getViewsId(View rootView) {

        mTxtOnRoadPrice = (TextView) rootView.findViewById(R.id.txt_on_road_price_value);

        mTxt_variantname=(TextView)rootView.findViewById(R.id.txt_variantname);

        mTxtNetPrice=(TextView)rootView.findViewById(R.id.txt_netprice_value);

        mTxt_variantname.setText(mVariantName);

        if(!Utility.isValueNullOrEmpty(mOnroadPrice))
        {
            mTxtOnRoadPrice.setText(Utility.converDecimaluptoTwoDigit(mOnroadPrice));
            mTxtNetPrice.setText(Utility.converDecimaluptoTwoDigit(mOnroadPrice));
        }
        else
        {
            mTxtOnRoadPrice.setText("");
            mTxtNetPrice.setText("");
        }
        mEdtDiscount=(EditText)rootView.findViewById(R.id.edt_discount);
        // The watcher is attached only after this line, so clearing the field here does not
        // trigger a net price update.
        mEdtDiscount.setText("");
        mEdtDiscount.requestFocus();
        mBtnProceed=(Button) rootView.findViewById(R.id.btn_proceed);
        mBtnProceed.setOnClickListener(this);

        mEdtDiscount.addTextChangedListener(watcher);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_proceed:

                // isValidFields both checks the field and sets number, which getBundleData then
                // sends; navigation happens only when it returns true.
                if (isValidFields()) {
                    PerformaCalculationFragment performaFragment = new PerformaCalculationFragment();
                    gotoPerformaCalculation(performaFragment, "PerformaCalculationFragment");
                }
                break;
        }
    }

    private void gotoPerformaCalculation(Fragment fragment, String tag) {
        Bundle bundle = getBundleData();
        FragmentManager mFragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.setCustomAnimations(R.anim.slide_left_right, R.anim.fade_out);
        // Adding to the back stack lets the back button restore this fragment with its discount
        // screen.
        mFragmentTransaction.addToBackStack(tag);
        fragment.setArguments(bundle);
        // The new fragment gets no tag; the tag argument only names the back stack entry.
        mFragmentTransaction.replace(R.id.homeFragment, fragment, null);
        mFragmentTransaction.commit();

    }

    /**
     * Builds the argument bundle for the next screen, with the discount as typed and the net price
     * as Float.toString(number), so 95000.6 becomes "95000.6".
     */
    private Bundle getBundleData() {
        Bundle bundle = new Bundle();
        bundle.putString("variantname", mVariantName);
        bundle.putString("onroadprice", mOnroadPrice);
        bundle.putString("discount", mEdtDiscount.getText().toString());
        // Float.toString switches to E notation at 10^7 and above, so a net price of 12000000 is
        // sent as "1.2E7".
        bundle.putString("netprice", Float.toString(number));
        bundle.putString("from", mFrom);

        bundle.putString("DirectlyFromEMI",DirectlyFromEMI );

        bundle.putString("mInterestRate", mInterestRate);
        bundle.putString("mLoanMonths", mLoanMonths);
        bundle.putString("mLoanAmount", mLoanAmount);
        bundle.putString("mLeadNameStr", mLeadNameStr);

        bundle.putString("mStrValid", mStrValid);
        bundle.putInt("LeadId",LeadId);
        bundle.putInt("lmsKey", mLmsKey);
        bundle.putString("test_downpayment_perfoma",test_downpayment_perfoma);
        bundle.putString("mLoanAmountFromEmiPerformaFragment",mLoanAmountFromEmiPerformaFragment);
        bundle.putString("mLoanAmountFromEmiPricePerfomaTest",mLoanAmountFromEmiPricePerfomaTest);
        bundle.putString("mLoanAmountFromEmiPrice",mLoanAmountFromEmiPrice);

        bundle.putString("EmailId",EmailId);
        bundle.putString("test_downpayment",test_downpayment);
        return bundle;
    }

    private boolean isValidFields() {
       boolean isValid=false;

       // An empty discount shows a toast and returns false, so no navigation happens and number
       // keeps its last value.
       if (Utility.isValueNullOrEmpty(mEdtDiscount.getText().toString())) {
           Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.please_enter_discount));
           isValid = false;

       } else {
           // Replaces the watcher's result with the same float arithmetic, so price "100000.6"
           // with discount "5000" gives 95000.6 both in the watcher and here.
           number = Float.parseFloat(mOnroadPrice) - Float.parseFloat(mEdtDiscount.getText().toString());
           isValid = true;
       }
        return isValid;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items already placed in the menu before this fragment's menu is
        // inflated.
        menu.clear();
        inflater.inflate(R.menu.landing_screen_main, menu);
    }


    /**
     * Recomputes the net price label after every change to the discount field.
     */
    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // An empty field shows the on-road price as the net price and leaves number in place.
            if(mEdtDiscount.getText().toString().length()>=1)
            {
              number = Float.valueOf(mOnroadPrice)-Float.valueOf(mEdtDiscount.getText().toString());

               // a discount above half the on-road price is rejected
               if((Float.valueOf(mEdtDiscount.getText().toString()))>(Float.valueOf(mOnroadPrice)/2))
                {
                    mTxtNetPrice.setText(""+Utility.converDecimaluptoTwoDigit(mOnroadPrice));
                    // Clearing the field re-enters this method with empty text, which shows the
                    // on-road price again. The number computed above is kept.
                    mEdtDiscount.setText("");
                    Utility.hideSoftKeyboard(getActivity(), mEdtDiscount);
                    Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.sure_on_discount_amount));
                }
                else {
                    // number is turned back into a string so it can go through the same
                    // two-decimal formatting as the on-road price.
                    mTxtNetPrice.setText(""+Utility.converDecimaluptoTwoDigit(Float.toString(number)));
                }
            }
            else
            {
                // With no discount the net price equals the on-road price.
                mTxtNetPrice.setText(""+Utility.converDecimaluptoTwoDigit(mOnroadPrice));
            }

        }
    };
}
