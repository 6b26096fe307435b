/*
 * Collects loan terms for a vehicle proforma quote and passes them on to the result screen.
 * onCreate copies the caller's arguments into fields. onCreateView inflates the layout, binds
 * views through getViewId, then prefills the loan amount from the first present source among
 * several arguments, and fills payback months and interest rate with defaults of 36 and 10.5. Text
 * watchers give live warnings while typing, and the proceed button runs isValidFields before
 * gotoPerformaResult replaces this fragment with NewPerformaResultFragment. That bundle carries
 * the vehicle and lead data from getBundleData plus the four entered values, and the skip menu
 * item takes the same path with fixed placeholder values.
 */
package com.galtenex.lmsapp.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.customview.CustomTextView;
import com.galtenex.lmsapp.model.CarModelVariant;
import com.galtenex.lmsapp.util.Utility;

public class ProformaLoanEmiFragment extends Fragment implements View.OnClickListener {

  public static final String TAG = "ProformaLoanEmiFragment";
  private EditText mEdtLoanAmount, mEdtProcessingFee, mEdtInterestRate, mEdtPaybackPeriod;
  private LinearLayout mBtnProceed;
  /**
   * Vehicle details received as arguments; all except mDownPaymentAmount are forwarded unchanged
   * by getBundleData.
   */
  private String mVariantName, mVariantDetail, mImageUrl, mOnroadPrice, mDiscount, mDownPaymentAmount;
  private ImageView mVariantImage;
  private CustomTextView mTxt_variant_name, mTxtNetPrice;
  private TextView mTxt_variant_detail;
  /**
   * Argument strings: the lead and price ones are forwarded by getBundleData, while the loan
   * values are never forwarded, and those read in onCreateView only seed the input fields.
   */
  private String mNetprice, mFrom, DirectlyFromEMI, mLeadNameStr, mStrValid,
    mInterestRate, mLoanMonths, mLoanAmount, mLoanAmountFromEmiPrice, test_downpayment, mLoanAmountFromEmiPricePerfomaTest;
  private CarModelVariant mCarModelVariant;
  /**
   * monthInt is the payback period in months, set from the argument or 36 in onCreateView, then
   * updated by the payback watcher on each non-empty edit.
   */
  private int LeadId, mLmsKey, monthInt, downPayment;
  /**
   * Loan amount in lakhs with a " L" suffix; onCreateView rewrites it in place into a whole-rupee
   * string.
   */
  private String loanAmountfromemi;
  private String EmailId;

  public ProformaLoanEmiFragment() {
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Arguments are optional; with none, every string field stays null, the ints stay zero, and
    // the options menu is never enabled.
    Bundle bundle = getArguments();
    if (bundle != null) {
      mCarModelVariant = bundle.getParcelable("carModelVariant");
      mVariantName = bundle.getString("variantname");
      mVariantDetail = bundle.getString("variantdetail");
      mImageUrl = bundle.getString("imageUrl");
      mOnroadPrice = bundle.getString("onroadprice");
      mDiscount = bundle.getString("discount");
      mNetprice = bundle.getString("netprice");
      mFrom = bundle.getString("from");
      DirectlyFromEMI = bundle.getString("DirectlyFromEMI");

      mInterestRate = bundle.getString("mInterestRate");
      mLoanMonths = bundle.getString("mLoanMonths");
      mLoanAmount = bundle.getString("mLoanAmount");

      mLeadNameStr = bundle.getString("mLeadNameStr");
      mStrValid = bundle.getString("mStrValid");
      LeadId = bundle.getInt("LeadId");
      mDownPaymentAmount = bundle.getString("test_downpayment_perfoma");
      mLoanAmountFromEmiPrice = bundle.getString("mLoanAmountFromEmiPrice");
      mLmsKey = bundle.getInt("lmsKey");
       mLoanAmountFromEmiPricePerfomaTest = bundle.getString("mLoanAmountFromEmiPricePerfomaTest");
      loanAmountfromemi = bundle.getString("mLoanAmountFromEmiPerformaFragment");
      EmailId = bundle.getString("EmailId");
      test_downpayment= bundle.getString("test_downpayment");

      // Runs only when arguments exist, so the skip action appears only then.
      setHasOptionsMenu(true);
    }
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    ((ActionBarHomeActivity) getActivity()).mDrawerToggle.setHomeAsUpIndicator(R.drawable.ic_back_white);
    ((ActionBarHomeActivity) getActivity()).mDrawerToggle.setDrawerIndicatorEnabled(false);

    View rootView = inflater.inflate(R.layout.fragment_proforma_loan_emi, container, false);
    // Must run before the prefill below, because it assigns the EditText fields that the prefill
    // writes to.
    getViewId(rootView);
    ((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle(getActivity().getResources().getString(R.string.emi_proforma));
    try {

      // Prefill sources are tried in this fixed order and only the first non-null one is used;
      // with none present the loan field keeps its layout text and state. Example: on-road 800000
      // minus down payment 200000 gives 600000, shown read-only; a down payment at or above the
      // price leaves the field editable and untouched.
      if (mDownPaymentAmount != null) {

        double diff = Double.parseDouble(mOnroadPrice) - Double.parseDouble(mDownPaymentAmount);
        // BigDecimal.toPlainString keeps large values out of exponent form: a diff of 12000000
        // prints as 1.2E7 through Double.toString but as 12000000 here.
        String difference = BigDecimal.valueOf(diff).toPlainString();
        if (diff > 0) {

          mEdtLoanAmount.setText(difference);
          mEdtLoanAmount.setEnabled(false);
        } else {
          mEdtLoanAmount.setEnabled(true);
        }
      }

       else if (loanAmountfromemi != null) {
         // amount arrives in lakhs, e.g. "12.5 L"; expand it to rupees
         loanAmountfromemi = loanAmountfromemi.replace(" L","");

         // With a decimal point the digits are joined and zero-padded by their count: above 10,
         // "12.5" gives "125" plus four zeros, 1250000, and "15.25" gives 1525000; at or below 10
         // the padding is one place shorter. Other digit counts stay as joined, and unparseable
         // text falls to the catch below.
         if(loanAmountfromemi.contains(".")){
           if (Float.parseFloat(loanAmountfromemi) > 10) {
             loanAmountfromemi = loanAmountfromemi.replace(".", "");
             int length = loanAmountfromemi.length();
             if (length == 3) {
               loanAmountfromemi = loanAmountfromemi + "0000";
             } else if (length == 4) {
               loanAmountfromemi = loanAmountfromemi + "000";
             }
           } else {
             loanAmountfromemi = loanAmountfromemi.replace(".", "");
             int length = loanAmountfromemi.length();
             if (length == 2) {
               loanAmountfromemi = loanAmountfromemi + "0000";
             } else if (length == 3) {
               loanAmountfromemi = loanAmountfromemi + "000";
             }
           }
         }
         else {

           loanAmountfromemi = loanAmountfromemi.replace(" L","");
           // A whole number of lakhs gains five zeros, so "12" becomes 1200000.
           loanAmountfromemi = loanAmountfromemi + "00000";

         }

        // An amount derived from an EMI value is shown read-only.
        mEdtLoanAmount.setText(loanAmountfromemi);
        mEdtLoanAmount.setEnabled(false);
      }


      else if (mLoanAmountFromEmiPricePerfomaTest != null) {
        mLoanAmountFromEmiPricePerfomaTest= mLoanAmountFromEmiPricePerfomaTest.replace(" L","");

        // Same expansion as above. "5.25" becomes "525000" and "5.5" becomes "550000".
        if(mLoanAmountFromEmiPricePerfomaTest.contains(".")){
          if (Float.parseFloat(mLoanAmountFromEmiPricePerfomaTest) > 10) {
            mLoanAmountFromEmiPricePerfomaTest = mLoanAmountFromEmiPricePerfomaTest.replace(".", "");
            int length = mLoanAmountFromEmiPricePerfomaTest.length();
            if (length == 3) {
              mLoanAmountFromEmiPricePerfomaTest = mLoanAmountFromEmiPricePerfomaTest + "0000";
            } else if (length == 4) {
              mLoanAmountFromEmiPricePerfomaTest = mLoanAmountFromEmiPricePerfomaTest + "000";
            }
          } else {
            mLoanAmountFromEmiPricePerfomaTest = mLoanAmountFromEmiPricePerfomaTest.replace(".", "");
            int length = mLoanAmountFromEmiPricePerfomaTest.length();
            if (length == 2) {
              mLoanAmountFromEmiPricePerfomaTest = mLoanAmountFromEmiPricePerfomaTest + "0000";
            } else if (length == 3) {
              mLoanAmountFromEmiPricePerfomaTest = mLoanAmountFromEmiPricePerfomaTest + "000";
            }
          }
        }
        else {
          mLoanAmountFromEmiPricePerfomaTest= mLoanAmountFromEmiPricePerfomaTest.replace(" L","");
          // A whole number such as "7" becomes 700000.
          mLoanAmountFromEmiPricePerfomaTest = mLoanAmountFromEmiPricePerfomaTest + "00000";
        }

        mEdtLoanAmount.setText(mLoanAmountFromEmiPricePerfomaTest);
        mEdtLoanAmount.setEnabled(false);

      }

      else if (mLoanAmount != null) {
        // A ready-made amount is taken as-is, with no lakh conversion.
        mEdtLoanAmount.setText(mLoanAmount);
        mEdtLoanAmount.setEnabled(false);

      }

      else if (test_downpayment != null) {
        // Same difference rule as the first branch, using the other down-payment argument.
        double diff = Double.parseDouble(mOnroadPrice) - Double.parseDouble(test_downpayment);
        String difference = BigDecimal.valueOf(diff).toPlainString();
        if (diff > 0) {

          mEdtLoanAmount.setText(difference);
          mEdtLoanAmount.setEnabled(false);
        } else {
          mEdtLoanAmount.setEnabled(true);
        }
      }
    } catch (Exception e) {
      // Any failure above, such as a non-numeric or missing on-road price in a down-payment
      // branch, leaves an empty editable field instead of ending the view setup.
      mEdtLoanAmount.setText("");
      mEdtLoanAmount.setEnabled(true);
    }
    // Payback defaults to 36 months when no term was passed, the same value the skip path sends.
    if (!Utility.isValueNullOrEmpty(mLoanMonths)) {
      mEdtPaybackPeriod.setText(mLoanMonths);
      monthInt = Integer.parseInt(mLoanMonths);
    } else {
      mEdtPaybackPeriod.setText("36");
      monthInt = 36;
    }

    if (!Utility.isValueNullOrEmpty(mInterestRate)) {
      mEdtInterestRate.setText(mInterestRate);
    } else {
      // 10.5 matches the rate the skip path in gotoPerformaResult sends.
      mEdtInterestRate.setText("10.5");
    }
    return rootView;
  }

  /**
   * Binds views, fills the fixed vehicle summary from the arguments and attaches the live-check
   * watchers; onCreateView relies on the EditText fields being assigned by the time this returns.
   */
  private void getViewId(View view) {

    mTxtNetPrice = (CustomTextView) view.findViewById(R.id.txt_net_price_value);
    mTxt_variant_name = (CustomTextView) view.findViewById(R.id.txt_variant_name);
    mTxt_variant_detail = (TextView) view.findViewById(R.id.txt_variant_detail);
    mVariantImage = (ImageView) view.findViewById(R.id.txt_variant_image);

    mTxt_variant_name.setText(mVariantName);
    mTxt_variant_detail.setText(mVariantDetail);
    if (!Utility.isValueNullOrEmpty(mImageUrl)) {
      // Strings starting with http: or https: go through Utility.loadImage; anything else is
      // handed to Utility.decodeSampledBitmapFromResource.
      if (mImageUrl.startsWith("http:") || mImageUrl.startsWith("https:")) {
        Utility.loadImage(getActivity(), mImageUrl, mVariantImage);
      } else {
        mVariantImage.setImageBitmap(Utility.decodeSampledBitmapFromResource(mImageUrl));
      }
    }
    mTxtNetPrice.setText(Utility.converDecimaluptoTwoDigit(mNetprice));

    mEdtLoanAmount = (EditText) view.findViewById(R.id.edt_loanamount);
    mEdtProcessingFee = (EditText) view.findViewById(R.id.edt_processing_fee);
    mEdtLoanAmount.requestFocus();
    mEdtInterestRate = (EditText) view.findViewById(R.id.edt_interest_rate);
    mEdtPaybackPeriod = (EditText) view.findViewById(R.id.edt_payback_period);

    mBtnProceed = (LinearLayout) view.findViewById(R.id.btn_proceed);
    mBtnProceed.setOnClickListener(this);

    TextView txt_step2 = (TextView) view.findViewById(R.id.tv_step_2);
    // White text marks step 2 as the current step.
    txt_step2.setTextColor(Color.WHITE);
    txt_step2.setBackgroundResource(R.drawable.step2);

    mEdtLoanAmount.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void afterTextChanged(Editable editable) {

        // Warns only, without blocking: an amount above the on-road price, such as 900000 against
        // 800000, shows a toast after every edit, and isValidFields does not repeat this
        // comparison.
        if (!Utility.isValueNullOrEmpty(mEdtLoanAmount.getText().toString()) && (Float.parseFloat(mEdtLoanAmount.getText().toString()) > Float.parseFloat(mOnroadPrice))) {
          Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.please_enter_valid_loan_amount));
        }
      }
    });

    mEdtInterestRate.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {

        String intrestRate = mEdtInterestRate.getText().toString();

        if (!Utility.isValueNullOrEmpty(intrestRate)) {
          Double rate;
          try {
            // Partial text such as "." cannot be parsed, so the watcher returns without a warning.
            rate = Double.parseDouble(intrestRate);
          } catch (NumberFormatException e) {
            return;
          }

          // Rates from 8 to 15 inclusive are saved to the interestRate preference as soon as the
          // text reaches them; other values get an inline error except exactly 1, so typing "1" on
          // the way to "12" is not flagged.
          if (rate >= 8 && rate <= 15) {
            Utility.setSharedPrefStringData(getActivity(), "interestRate", rate + "");
          } else if (rate != 1) {
            // If rate is Out of Range
            mEdtInterestRate.setError(Utility.getResourcesString(getActivity(), R.string.please_enter_interest_rate_between));
          }
        }
      }
    });

    mEdtPaybackPeriod.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void afterTextChanged(Editable editable) {

        if (!Utility.isValueNullOrEmpty(mEdtPaybackPeriod.getText().toString())) {
          monthInt = Integer.parseInt(mEdtPaybackPeriod.getText().toString());
          // Only the upper bound is checked while typing; the 12-month lower bound is enforced by
          // isValidFields.
          if (monthInt > 108) {
            mEdtPaybackPeriod.setError(Utility.getResourcesString(getActivity(), R.string.please_enter_payback_period_between));
          }
        }
      }
    });
  }

  @Override
  public void onResume() {
    super.onResume();

  }


  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_proceed:
        // Navigation happens only after validation passes; on failure isValidFields has already
        // shown the reason.
        if (isValidFields()) {

          Utility.setSharedPrefStringData(getActivity(), "interestRate", mEdtInterestRate.getText().toString().trim() + "");

          // With isSkipped false the bundle carries the entered field values. The entered rate
          // also reaches the next screen through the interestRate preference.
          gotoPerformaResult(new NewPerformaResultFragment(), "NewPerformaResultFragment", false);
          Utility.setSharedPrefStringData(getActivity(), "interestRate", mEdtInterestRate.getText().toString());

        }
        break;
    }
  }

  /**
   * With isSkipped false the four field texts are sent as typed; with true, placeholders 0, 0,
   * 10.5 and 36 are sent whatever the fields hold. Either way the target fragment replaces the
   * content of the homeFragment container, and back navigation returns here.
   */
  private void gotoPerformaResult(Fragment fragment, String backTag, boolean isSkipped) {
    Bundle data = getBundleData();
    if (!isSkipped) {
      data.putString("loanamount", mEdtLoanAmount.getText().toString());
      data.putString("processingfee", mEdtProcessingFee.getText().toString());
      data.putString("interestrate", mEdtInterestRate.getText().toString());
      data.putString("paybackperiod", mEdtPaybackPeriod.getText().toString());
    } else {
      data.putString("loanamount", "0");
      data.putString("processingfee", "0");
      data.putString("interestrate", "10.5");
      data.putString("paybackperiod", "36");
    }
    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
    transaction.setCustomAnimations(R.anim.slide_left_right, R.anim.fade_out);
    transaction.addToBackStack(backTag);
    fragment.setArguments(data);
    transaction.replace(R.id.homeFragment, fragment, null);
    transaction.addToBackStack(null);
    transaction.commit();

  }

  /**
   * Forwards only the vehicle and lead identifiers; the loan inputs received as arguments are not
   * passed on, and gotoPerformaResult adds its own loan keys afterwards.
   */
  private Bundle getBundleData() {
    Bundle bundle = new Bundle();
    bundle.putParcelable("carModelVariant", mCarModelVariant);
    bundle.putString("variantname", mVariantName);
    bundle.putString("variantdetail", mVariantDetail);
    bundle.putString("imageUrl", mImageUrl);
    bundle.putString("onroadprice", mOnroadPrice);
    bundle.putString("discount", mDiscount);
    bundle.putString("netprice", mNetprice);
    bundle.putString("from", mFrom);
    bundle.putString("DirectlyFromEMI", DirectlyFromEMI);
    bundle.putString("mLeadNameStr", mLeadNameStr);
    bundle.putString("mStrValid", mStrValid);
    bundle.putInt("LeadId", LeadId);
    bundle.putInt("lmsKey", mLmsKey);
    bundle.putString("EmailId",EmailId);
    return bundle;
  }


  /**
   * Checks the fields in order and stops at the first failure, showing one toast for it.
   * Processing fee only needs non-empty text. Interest rate must lie strictly between 7.99 and
   * 15.01, so 8 and 15 pass; payback must lie strictly between 11 and 109, so 12 to 108 months
   * pass. An out-of-range rate or payback value also clears that field.
   */
  private boolean isValidFields() {
    boolean isValid = false;
    // validating Loan Amount
    if (mEdtLoanAmount.getText().toString().length() > 0 && !Utility.isValueNullOrEmpty(mEdtLoanAmount.getText().toString())) {
      // validating Processing Fee
      if (mEdtProcessingFee.getText().toString().length() > 0) {
        // validating Interest Rate
        if (mEdtInterestRate.getText().toString().length() > 0 && !Utility.isValueNullOrEmpty(mEdtInterestRate.getText().toString()) && !".".equals(mEdtInterestRate.getText().toString())) {
          //checking interest rate range
          if (Float.parseFloat(mEdtInterestRate.getText().toString()) > 7.99 && Float.parseFloat(mEdtInterestRate.getText().toString()) < 15.01) {
            //validating PayBack Period
            if (mEdtPaybackPeriod.getText().toString().length() > 0 && !Utility.isValueNullOrEmpty(mEdtPaybackPeriod.getText().toString())) {
              //validating payback period range
              if ((Float.parseFloat(mEdtPaybackPeriod.getText().toString()) > 11) && Float.parseFloat(mEdtPaybackPeriod.getText().toString()) < 109) {
                isValid = true;
              } else {
                Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.please_enter_valid_payback_period));
                mEdtPaybackPeriod.setError(Utility.getResourcesString(getActivity(), R.string.please_enter_payback_period_between));
                mEdtPaybackPeriod.setText("");
              }
            } else {
              Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.please_enter_payback_period));
            }
          } else {
            Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.please_enter_valid_interest_rate));
            mEdtInterestRate.setText("");
          }
        } else {
          Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.please_enter_interest_rate));
        }
      } else {
        Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.please_enter_processing_fee));
      }
    } else {
      Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.please_enter_loan_amount));
    }

    return isValid;
  }


  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // Clearing first drops any items already in the menu, so only the proforma menu's items show.
    menu.clear();
    inflater.inflate(R.menu.menu_proforma, menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_skip:
        // Skip bypasses isValidFields and sends the placeholder loan values.
        gotoPerformaResult(new NewPerformaResultFragment(), "NewPerformaResultFragment", true);
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onDestroyView() {
    ((ActionBarHomeActivity) getActivity()).mDrawerToggle.setDrawerIndicatorEnabled(true);
    super.onDestroyView();
  }
}
