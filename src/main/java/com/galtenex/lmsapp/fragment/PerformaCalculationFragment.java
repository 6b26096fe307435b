/*
 * Collects the inputs for an EMI (loan instalment) calculation and passes them on to
 * PerformaResultFragment. onCreate copies the navigation arguments into fields. onCreateView calls
 * getViewId, which binds the views and attaches the validating text watchers, before it prefills
 * the loan amount, the payback period and the interest rate, so the prefilled values also go
 * through those watchers. When Proceed is tapped, isValidFields checks every input, and
 * gotoPerformaResult replaces the home container with the result fragment, whose arguments come
 * from getBundleData.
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

import java.math.BigDecimal;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.util.Utility;

public class PerformaCalculationFragment extends Fragment implements
		  View.OnClickListener {
	public static final String TAG = "PerformaCalculationFragment";
	private TextView mTxtNetPrice,mTxt_variant_name;
	/**
	 * mFrom, mStrValid, DirectlyFromEMI and mLeadNameStr are never read here; getBundleData
	 * forwards them unchanged to the result fragment.
	 */
	private String mVariantName,mOnroadPrice,mDiscount,mNetprice,mFrom,mStrValid,DirectlyFromEMI;
	private String mLeadNameStr;
	private EditText mEdtLoanAmount, mEdtProcessingFee, mEdtInterestRate,mEdtPaybackPeriod;
	private Button mBtnProceed;
	private String mDownPaymentAmount;

	private String loanAmountfromemi;
	/**
	 * monthInt mirrors the payback-period field: onCreateView sets it from mLoanMonths or the
	 * default of 36, and the payback watcher updates it on every edit.
	 */
	private int monthInt, lmsKey;
	private int LeadId;
	private String mLoanAmountFromEmiPricePerfomaTest;
	private String mLoanAmountFromEmiPrice;
	private String mInterestRate;
	private String mLoanMonths;
	private String mLoanAmount;
	private String EmailId;
	private String test_downpayment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();

		if (bundle != null) {
			mVariantName = bundle.getString("variantname");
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
			lmsKey = bundle.getInt("lmsKey");
			mLoanAmountFromEmiPricePerfomaTest = bundle.getString("mLoanAmountFromEmiPricePerfomaTest");
			loanAmountfromemi = bundle.getString("mLoanAmountFromEmiPerformaFragment");
			EmailId = bundle.getString("EmailId");
			test_downpayment = bundle.getString("test_downpayment");
			// The options menu is enabled only when arguments were supplied, so
			// onCreateOptionsMenu runs only in that case.
			setHasOptionsMenu(true);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_performa_calculation, container, false);
		// getViewId must run first because it assigns the EditText fields that the prefill code
		// below writes to.
		getViewId(rootView);
		((ActionBarHomeActivity) getActivity())
				  .getSupportActionBar()
				  .setTitle(
							 " "
									    + getActivity().getResources().getString(R.string.calculate_emi));


		try {
			// The loan amount comes from the first non-null source in this chain, and the sources
			// after it are ignored. Example: on-road "500000" minus down payment "100000" gives
			// 400000.0, which is shown as "400000.0".
			if(mDownPaymentAmount!=null){
				double loanAmount = Double.parseDouble(mOnroadPrice)-Double.parseDouble(mDownPaymentAmount);
				// BigDecimal.toPlainString keeps large doubles out of exponent form, so 12000000.0
				// becomes "12000000.0" rather than "1.2E7".
				String str = BigDecimal.valueOf(loanAmount).toPlainString();
				if(loanAmount>0) {
					mEdtLoanAmount.setText(str);
					mEdtLoanAmount.setEnabled(false);
				} else {
					mEdtLoanAmount.setEnabled(true);
				}
			}
			else if(loanAmountfromemi!=null){
				// Convert a lakh value such as "4.5 L" into a full amount
				loanAmountfromemi = loanAmountfromemi.replace(" L","");
				// A decimal lakh value is turned into whole units by dropping the point and
				// padding with zeros. For example, "4.5" is 4.5 (not over 10), becomes "45", and
				// with length 2 is padded to "450000". Likewise "12.75" is over 10, becomes
				// "1275", and with length 4 is padded to "1275000".
				if(loanAmountfromemi.contains(".")){
					Float loanAmount = Float.parseFloat(loanAmountfromemi);
					if(loanAmount>10){
						loanAmountfromemi = loanAmountfromemi.replace(".","");
						int length = loanAmountfromemi.length();
						if(length==3){
							loanAmountfromemi = loanAmountfromemi+"0000";
						}
						else if(length==4){
							loanAmountfromemi = loanAmountfromemi+"000";
						}
					}
					else{
						loanAmountfromemi = loanAmountfromemi.replace(".","");
						int length = loanAmountfromemi.length();
						if(length==2){
							loanAmountfromemi = loanAmountfromemi+"0000";
						}
						else if(length==3){
							loanAmountfromemi = loanAmountfromemi+"000";
						}
					}
				}
				else{
					// A value with no decimal point, such as "5", gets five zeros and becomes
					// "500000".
					loanAmountfromemi = loanAmountfromemi.replace(" L","");
					loanAmountfromemi = loanAmountfromemi+"00000";
				}


				mEdtLoanAmount.setText(loanAmountfromemi);
				mEdtLoanAmount.setEnabled(false);
			}
			else if(mLoanAmountFromEmiPricePerfomaTest!=null){
				mLoanAmountFromEmiPricePerfomaTest = mLoanAmountFromEmiPricePerfomaTest.replace(" L","");
				// Same conversion as above.
				if(mLoanAmountFromEmiPricePerfomaTest.contains(".")){
					Float loanAmount = Float.parseFloat(mLoanAmountFromEmiPricePerfomaTest);
					if(loanAmount>10){
						mLoanAmountFromEmiPricePerfomaTest = mLoanAmountFromEmiPricePerfomaTest.replace(".","");
						int length = mLoanAmountFromEmiPricePerfomaTest.length();
						if(length==3){
							mLoanAmountFromEmiPricePerfomaTest = mLoanAmountFromEmiPricePerfomaTest+"0000";
						}
						else if(length==4){
							mLoanAmountFromEmiPricePerfomaTest = mLoanAmountFromEmiPricePerfomaTest+"000";
						}
					}
					else{
						mLoanAmountFromEmiPricePerfomaTest = mLoanAmountFromEmiPricePerfomaTest.replace(".","");
						int length = mLoanAmountFromEmiPricePerfomaTest.length();
						if(length==2){
							mLoanAmountFromEmiPricePerfomaTest = mLoanAmountFromEmiPricePerfomaTest+"0000";
						}
						else if(length==3){
							mLoanAmountFromEmiPricePerfomaTest = mLoanAmountFromEmiPricePerfomaTest+"000";
						}
					}
				}
				else{
					mLoanAmountFromEmiPricePerfomaTest = mLoanAmountFromEmiPricePerfomaTest.replace(" L","");
					mLoanAmountFromEmiPricePerfomaTest = mLoanAmountFromEmiPricePerfomaTest+"00000";
				}


				mEdtLoanAmount.setText(mLoanAmountFromEmiPricePerfomaTest);
				mEdtLoanAmount.setEnabled(false);
			}
			else if(mLoanAmount!=null){
				mEdtLoanAmount.setText(mLoanAmount);
				mEdtLoanAmount.setEnabled(false);
			} else if(test_downpayment!=null){
				double loanAmount = Double.parseDouble(mOnroadPrice)-Double.parseDouble(test_downpayment);
				String str = BigDecimal.valueOf(loanAmount).toPlainString();
				if(loanAmount>0) {
					mEdtLoanAmount.setText(str);
					mEdtLoanAmount.setEnabled(false);
				} else {
					mEdtLoanAmount.setEnabled(true);
				}
			}
		}
		catch (Exception e){
			mEdtLoanAmount.setText("");
			mEdtLoanAmount.setEnabled(true);
		}
		// Empty months fall back to a 36-month term, and an empty interest rate falls back to 10.5
		// below.
		if(!Utility.isValueNullOrEmpty(mLoanMonths)){
			mEdtPaybackPeriod.setText(mLoanMonths);
			monthInt = Integer.parseInt(mLoanMonths);
		} else{
			mEdtPaybackPeriod.setText("36");
			monthInt = 36;
		}
		if(!Utility.isValueNullOrEmpty(mInterestRate)){
			mEdtInterestRate.setText(mInterestRate);
		} else{
			mEdtInterestRate.setText("10.5");
		}
		return rootView;
	}

	/**
	 * Binds the views, fills in the variant name and net price, and attaches the three watchers.
	 * Because these listeners exist before onCreateView sets any text, the programmatic prefills
	 * also trigger them.
	 */
	private void getViewId(View rootView) {
		mTxtNetPrice = (TextView) rootView.findViewById(R.id.txt_net_price_value);
		mTxt_variant_name =(TextView) rootView.findViewById(R.id.txt_variant_name);
		mTxt_variant_name.setText(mVariantName);
		mTxtNetPrice.setText(Utility.converDecimaluptoTwoDigit(mNetprice));
		mEdtLoanAmount = (EditText) rootView.findViewById(R.id.edt_loanamount);
		mEdtProcessingFee = (EditText) rootView.findViewById(R.id.edt_processing_fee);
		mEdtLoanAmount.requestFocus();
		mEdtInterestRate = (EditText) rootView.findViewById(R.id.edt_interest_rate);
		mEdtPaybackPeriod = (EditText) rootView.findViewById(R.id.edt_payback_period);
		mBtnProceed = (Button)rootView.findViewById(R.id.btn_proceed);
		mBtnProceed.setOnClickListener(this);

		mEdtLoanAmount.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {

				if(!Utility.isValueNullOrEmpty(mEdtLoanAmount.getText().toString())){
					// A loan larger than the on-road price is rejected and the field is cleared.
					// The setText("") call fires this watcher again, and the empty-text guard
					// stops it there.
					if(Float.parseFloat(mEdtLoanAmount.getText().toString()) > Float.parseFloat(mOnroadPrice)){
						Utility.showToastMessage(getActivity(),
								Utility.getResourcesString(getActivity(), R.string.please_enter_valid_loan_amount));
						mEdtLoanAmount.setText("");
					}
				}
			}
		});

		mEdtInterestRate.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				String intrestrate =  mEdtInterestRate.getText().toString();
				// The lone "." check lets the user begin typing a decimal without
				// Double.parseDouble failing on it.
				if(!Utility.isValueNullOrEmpty(intrestrate) && !".".equals(intrestrate)){
					Double interest=Double.parseDouble(intrestrate);
					// Only rates from 8.0 to 15.0 inclusive are stored under the shared preference
					// "interestRate". The default of 10.5 is stored as soon as it is prefilled.
					if ((interest>=8.0) && (interest<=15.0)) {
						Utility.setSharedPrefStringData(getActivity(), "interestRate", ""+interest);
					} else if (interest != 1){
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
				String valueOfPaybackPeriods =  mEdtPaybackPeriod.getText().toString();
				if(!Utility.isValueNullOrEmpty(valueOfPaybackPeriods)){
					monthInt = Integer.parseInt(mEdtPaybackPeriod.getText().toString());
					// An over-long term only gets an error marker and the text is kept;
					// isValidFields enforces the full range when Proceed is tapped.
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
		switch (view.getId()){
			case R.id.btn_proceed:

				// The rate is written to preferences both before and after the navigation, the
				// first time trimmed and the second time as entered.
				if(isValidFields()){
					Utility.setSharedPrefStringData(getActivity(), "interestRate",
							""+mEdtInterestRate.getText().toString().trim());
					gotoPerformaResult(new PerformaResultFragment(),
							"PerformaResultFragment");
					Utility.setSharedPrefStringData(getActivity(), "interestRate",
							mEdtInterestRate.getText().toString());
				}
				break;
		}
	}

	/**
	 * The transaction swaps the fragment inside R.id.homeFragment and records it on the back
	 * stack, so pressing back returns to this screen with its fields.
	 */
	private void gotoPerformaResult(Fragment fragment,String tag) {
		Bundle bundle= getBundleData();
		FragmentManager mFragmentManager = getActivity().getSupportFragmentManager();
		FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
		mFragmentTransaction.setCustomAnimations(R.anim.slide_left_right,
				  R.anim.fade_out);

		mFragmentTransaction.addToBackStack(tag);
		fragment.setArguments(bundle);
		mFragmentTransaction.replace(R.id.homeFragment,fragment,null);
		mFragmentTransaction.addToBackStack(null);
		mFragmentTransaction.commit();
	}

	/**
	 * The loan figures are sent as the raw field text, so the result fragment receives exactly
	 * what isValidFields accepted.
	 */
	private Bundle getBundleData() {
		Bundle bundle = new Bundle();
		bundle.putString("variantname", mVariantName);
		bundle.putString("onroadprice", mOnroadPrice);
		bundle.putString("discount", mDiscount);
		bundle.putString("netprice", mNetprice);
		bundle.putString("loanamount", mEdtLoanAmount.getText().toString());
		bundle.putString("processingfee", mEdtProcessingFee.getText().toString());
		bundle.putString("interestrate", mEdtInterestRate.getText().toString());
		bundle.putString("paybackperiod", mEdtPaybackPeriod.getText().toString());
		bundle.putString("from", mFrom);
		bundle.putString("DirectlyFromEMI",DirectlyFromEMI);
		bundle.putString("mLeadNameStr",mLeadNameStr);
		bundle.putString("mStrValid",mStrValid);
		bundle.putInt("LeadId", LeadId);
		bundle.putInt("lmsKey", lmsKey);
		bundle.putString("EmailId",EmailId);
		return bundle;
	}

	/**
	 * The checks run in order: loan amount, processing fee, interest rate, then payback period.
	 * Only the first failing check shows its toast, and isValid is set only when every check
	 * passes.
	 */
	private boolean isValidFields() {
		boolean isValid = false;
		if (mEdtLoanAmount.getText().toString().length()>0 && !Utility.isValueNullOrEmpty(mEdtLoanAmount.getText().toString())) {
			// The processing fee only has to be non-empty; its value is not checked.
			if (mEdtProcessingFee.getText().toString().length()>0){
				if (mEdtInterestRate.getText().toString().length()>0 && !Utility.isValueNullOrEmpty(mEdtInterestRate.getText().toString()) && !".".equals(mEdtInterestRate.getText().toString())) {
					// The strict bounds of 7.99 and 15.01 accept 8 through 15 inclusive, matching
					// the interest watcher. An out-of-range rate also clears the field.
					if(Float.parseFloat(mEdtInterestRate.getText().toString()) > 7.99 &&
							Float.parseFloat(mEdtInterestRate.getText().toString())< 15.01){
						if (mEdtPaybackPeriod.getText().toString().length()>0 && !Utility.isValueNullOrEmpty(mEdtPaybackPeriod.getText().toString())) {
							// The payback period must be over 11 and under 109, so 12 to 108
							// months is accepted. Entering "10" shows a toast, marks the field
							// with an error and clears it.
							if(Float.parseFloat(mEdtPaybackPeriod.getText().toString())> 11f &&
									Float.parseFloat(mEdtPaybackPeriod.getText().toString())< 109f){
								isValid = true;
							} else{
								Utility.showToastMessage(getActivity(),
										Utility.getResourcesString(getActivity(), R.string.please_enter_valid_payback_period));
								mEdtPaybackPeriod.setError(Utility.getResourcesString(getActivity(), R.string.please_enter_payback_period_between));
								mEdtPaybackPeriod.setText("");
							}
						} else {
							Utility.showToastMessage(getActivity(),
									Utility.getResourcesString(getActivity(), R.string.please_enter_payback_period));
						}
					} else {
						Utility.showToastMessage(getActivity(),
								Utility.getResourcesString(getActivity(), R.string.please_enter_valid_interest_rate));
						mEdtInterestRate.setText("");
					}
				} else {
					Utility.showToastMessage(getActivity(),
							Utility.getResourcesString(getActivity(), R.string.please_enter_interest_rate));
				}
			}
			else {
				Utility.showToastMessage(getActivity(),
						Utility.getResourcesString(getActivity(), R.string.please_enter_processing_fee));
			}
		} else {
			Utility.showToastMessage(getActivity(),
					Utility.getResourcesString(getActivity(), R.string.please_enter_loan_amount));
		}
		return isValid;
	}

    @Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clearing the menu first stops items already added by the activity from appearing twice
		// alongside landing_screen_main.
		menu.clear();
		inflater.inflate(R.menu.landing_screen_main, menu);
	}
}
