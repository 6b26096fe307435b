/*
 * Works out the monthly instalment (EMI) on a loan for a selected model's price, after taking off
 * down payment, discount and exchange value, and updates it live as the user edits. Two text
 * fields and two seek bars write into shared fields, then call calculateEMI, which reads all of
 * them and sets the EMI text. Tapping the net price row opens a model list for a result.
 * onActivityResult stores the returned price and image URL, and onResume shows them and
 * recalculates. setUIElement must run before any recalculation, because calculateEMI writes to
 * mTxtEmi.
 */
package com.galtenex.lmsapp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.util.Utility;

import java.text.DecimalFormat;

/**
 * Acts as its own seek bar and click listener, so onProgressChanged and onClick pick out the
 * source by view id or by identity.
 */
public class ExchangeMatrixFragment extends Fragment implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {


    public static final String TAG = "ExchangeMatrixFragment";
    /**
     * onActivityResult matches on this code to tell the model-selection result apart.
     */
    public static final int REQUEST_CODE_MODEL = 8;
    private TextView mTxtroi, mTxttenure, mTxtEmi, mTxtmonthInstallment, mTxtNetValue;
    private EditText mTxtDiscount, mTxtExchangeValue;
    private SeekBar mSbTenure, mSbInterestRate;
    private LinearLayout mLLNetPrice;
    private String mImage_url;
    private ImageView mImgModel;
    private String variantName;

    /**
     * These defaults give a starting loan of 1000000 - (0 + 1200 + 12000) = 986800 over 12 months
     * at 9%.
     */
    private int downpayment = 0;
    private int loanperiod = 12;
    private int exchangeValue = 12000, discount = 1200;
    private double interestRate = 9.0;
    private double totalPrice = 1000000.0;

    private double rateDouble;
    private double ratePowerDouble;
    private double mtotalEmi;
    private double loanAmountRemains;
    private TextView mTxtInterestRate;

    public ExchangeMatrixFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_exchange_matrix, container, false);

        setUIElement(rootView);
        calculateEMI();
        // The watchers are already attached here, so each setText fires afterTextChanged, which
        // parses the value back and recalculates.
        mTxtDiscount.setText("" + discount);
        mTxtExchangeValue.setText("" + exchangeValue);
        // Shown unformatted at first; onResume replaces it with the DecimalFormat form.
        mTxtNetValue.setText("" + totalPrice);


        ((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle("Four Square Matrix");

        return rootView;
    }

    /**
     * Uses the annuity formula P·r·(1+r)^n/((1+r)^n−1), written as P·(r + r/((1+r)^n−1)), which is
     * equal. With the defaults, r = 0.0075 and (1.0075)^12 ≈ 1.0938, so the factor is ≈ 0.08745
     * and the EMI ≈ 86296.
     */
    private void calculateEMI() {
        try {
            loanAmountRemains = totalPrice - (downpayment + discount + exchangeValue);
            // Turns the annual percentage into a monthly fraction, e.g. 9 → 0.0075.
            rateDouble = interestRate / (12 * 100);
            ratePowerDouble = Math.pow(1 + rateDouble, loanperiod * 1);
            mtotalEmi = loanAmountRemains * (rateDouble + (rateDouble / (ratePowerDouble - 1)));
            // The cast truncates toward zero, so paise are dropped rather than rounded.
            mTxtEmi.setText("Rs." + (int) mtotalEmi);
            // When the deductions exceed the price, the loan amount and the EMI go negative, and
            // "0" is shown instead.
            if (mtotalEmi <= 0) {
                mTxtEmi.setText("0");
            }
        } catch (Exception e) {
            mTxtEmi.setText("0");
            e.printStackTrace();
        }
    }

    private void setUIElement(View rootView) {
        mImgModel = (ImageView) rootView.findViewById(R.id.model_iamge_foursqr);
        mTxtDiscount = (EditText) rootView.findViewById(R.id.txt_discount_foursqr);
        mTxtmonthInstallment = (TextView) rootView.findViewById(R.id.txt_month_foursqr);
        mTxtEmi = (TextView) rootView.findViewById(R.id.txt_emi_foursqr);
        mTxttenure = (TextView) rootView.findViewById(R.id.txt_tenure_foursqr);
        mTxtExchangeValue = (EditText) rootView.findViewById(R.id.txt_exchange_value_foursqr);
        mTxtNetValue = (TextView) rootView.findViewById(R.id.txt_NetValue_foursqr);
        mTxtroi = (TextView) rootView.findViewById(R.id.txt_roi_foursqr);
        mSbTenure = (SeekBar) rootView.findViewById(R.id.seekbar_tenure_fouursqr);
        mSbInterestRate = (SeekBar) rootView.findViewById(R.id.seekbar_ROI_fouursqr);

        mLLNetPrice = (LinearLayout) rootView.findViewById(R.id.ll_net_price_foursqr);
        mLLNetPrice.setOnClickListener(this);


        mTxtDiscount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty or non-numeric field counts as no discount
                try {
                    discount = Integer.parseInt(s.toString());
                } catch (NumberFormatException e) {
                    discount = 0;
                }
                // Recalculates on every edit, so the EMI follows each keystroke.
                calculateEMI();
            }
        });
        mTxtExchangeValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty or non-numeric field counts as no exchange value
                try {
                    exchangeValue = Integer.parseInt(s.toString());
                } catch (NumberFormatException e) {
                    exchangeValue = 0;
                }
                // Same per-keystroke recalculation as for the discount field.
                calculateEMI();
            }
        });

        mSbTenure.setOnSeekBarChangeListener(this);
        mSbInterestRate.setOnSeekBarChangeListener(this);
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.seekbar_tenure_fouursqr:
                mSbTenure.getProgressDrawable().setColorFilter(Color.parseColor("#f05a28"), PorterDuff.Mode.MULTIPLY);
                // Each seek bar step adds six months to a twelve-month base, e.g. progress 4 → 36
                // months.
                loanperiod = 12 + progress * 6;
                mTxttenure.setText(loanperiod + "M.");
                mTxtmonthInstallment.setText(loanperiod + " monthly installment");
                calculateEMI();

                break;
            case R.id.seekbar_ROI_fouursqr:

                mSbInterestRate.getProgressDrawable().setColorFilter(Color.parseColor("#f05a28"), PorterDuff.Mode.MULTIPLY);
                // Each step adds 0.1 percentage points to 9%, e.g. progress 15 → 10.5%.
                interestRate = 9.0 + progress / 10.0;

                // "##.#" leaves out a trailing zero, so 9.0 shows as "9 %".
                mTxtroi.setText(new DecimalFormat("##.#").format(interestRate) + " %");

                calculateEMI();
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, and the current price and image stay as they
        // are.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                case REQUEST_CODE_MODEL:
                    if (data != null) {
                        // An extra is applied only when it is present and non-empty; otherwise the
                        // previous value is kept.
                        if (!Utility.isValueNullOrEmpty(data.getStringExtra("onoadprice"))) {
                            totalPrice = Double.parseDouble(data.getStringExtra("onoadprice"));
                        }


                        if (!Utility.isValueNullOrEmpty(data.getStringExtra("image_url"))) {
                            mImage_url = data.getStringExtra("image_url");

                        }


                    }
                    break;

                default:
                    break;

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume applies the stored price and image to the views, so a value set by
        // onActivityResult shows up here. A positive price also triggers a recalculation.
        if (totalPrice > 0.0) {
            mTxtNetValue.setText(new DecimalFormat("##.#").format(totalPrice));
            calculateEMI();
        } else {
            mTxtNetValue.setText("0");
        }
        // With no image URL, a fixed placeholder drawable is shown.
        if (!Utility.isValueNullOrEmpty(mImage_url)) {
            Utility.loadImage(getActivity(), mImage_url, mImgModel);
        } else {
            mImgModel.setBackgroundResource(R.drawable.select_car_2);
        }
    }

    @Override
    public void onClick(View v) {
        // Compared by reference, because mLLNetPrice is the only view this fragment registers for
        // clicks.
        if (v == mLLNetPrice) {
            Fragment fragment = new ModelSelectionListFragment();
            // Passes this fragment and REQUEST_CODE_MODEL so the chosen model comes back through
            // onActivityResult.
            Utility.navigateFragmentForResult(fragment, this, REQUEST_CODE_MODEL, "ModelSelectionListFragment", null, getActivity());

        }
    }


    /**
     * A TextWatcher bound to one view, which picks its action by that view's id. For the discount
     * id it parses the text into discount and recalculates.
     */
    private class GenericTextWatcher implements TextWatcher {
        private View view;

        private GenericTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String strValue = editable.toString();
            switch (view.getId()) {

                case R.id.mTxtDiscount:
                    // Unlike the inline watchers, this parse has no catch, so empty or non-numeric
                    // text raises NumberFormatException out of afterTextChanged.
                    discount = Integer.parseInt(strValue);
                    calculateEMI();
                    break;

            }
        }
    }
}
