/*
 * Computes a monthly loan instalment (EMI) from a loan amount, a repayment period and an annual
 * interest rate, and hands these values on to other screens. The amount comes from a picker or
 * list, the period from a picker or list, and the rate from a text field. Every change writes one
 * of the string fields loanstr, monthsstr or ratestr and then calls calculateEMI, which reads only
 * those fields. The rate must be between 7 and 15, and each valid rate is kept in shared
 * preferences under "interestRate". A separate dialog loads car models for the saved brand from
 * the local database and loads their variants from the database or, if none are stored, from the
 * server; server results come back through onComplete, are saved to the database in the background
 * and then fill the variant spinner.
 */
package com.galtenex.lmsapp.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import api.ApiUtility;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.adapter.LoanAmountAdapter;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.asynctask.ServerIntractorAsync;
import com.galtenex.lmsapp.db.ModelDataSource;
import com.galtenex.lmsapp.db.VariantDataSource;
import com.galtenex.lmsapp.model.CarModel;
import com.galtenex.lmsapp.model.CarModelDBModel;
import com.galtenex.lmsapp.model.CarModelVariant;
import com.galtenex.lmsapp.model.CarVariantDBModel;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.parser.VariantParser;
import com.galtenex.lmsapp.util.Constants;
import com.galtenex.lmsapp.util.GoogleAnalyticUtil;
import com.galtenex.lmsapp.util.ImageLoaderListener;
import com.galtenex.lmsapp.util.Utility;

import emi.EmiUtility;

import java.util.ArrayList;
import java.util.List;

import net.simonvt.numberpicker.NumberPicker;

/**
 * Implements IAsyncCaller so that the server task started in getVariantsFromAPI can hand its
 * parsed result back through onComplete.
 */
public class EMICalculatorFragment extends Fragment implements
		OnClickListener,IAsyncCaller {

	public static final String TAG = "EMICalculatorFragment";

	private Dialog dialogVariant_Crossbrand;
	private CarModel mCarModel;
	private NumberPicker mMonthPicker;
	private NumberPicker mLoanPicker;
	private TextView mEdtSetLoan, mTxtResult, mTxtYouWantToPayLess,
			mTxtSetPayBack, mTxtperforma, mTextSendToEmiOptions;
	private EditText mEdtsetInterestRate;
	private ArrayList<String> mLoanAmountList;
	private LoanAmountAdapter mLoanAmountAdapter;
	private ListView mListSetLoan, mListSetMonths;
	private LinearLayout mLlyLoan, mLlyMonths, mLlyMonthsInnerLayout,
			mLlyLoanInnerLayout;
	/**
	 * r is the monthly rate as a fraction and r1 is (1 + r) raised to the number of months; both
	 * are intermediate values that only calculateEMI uses.
	 */
	private double r, r1, loanperiod, loanAmount, interestRate;
	/**
	 * The current inputs, stored as plain strings: loanstr is a raw rupee amount such as "100000",
	 * monthsstr is parsed as a whole number of months, and ratestr set to "0" marks the rate as
	 * invalid so that calculateEMI shows no result.
	 */
	private String loanstr, monthsstr = null;

	private String ratestr;

	/**
	 * Formatted picker labels, index-aligned with the raw amounts in mLoanAmountList, so label i
	 * and amount i describe the same loan.
	 */
	private String[] loanArray;
	private String mStrValid;
	/**
	 * Spinner position of the chosen variant. It indexes mCarVarient's variant list when the
	 * price-quote bundle is built.
	 */
	private int mPositionInt_crossBrand = 0;
	/**
	 * The most recent EMI from calculateEMI. It is passed on as "motalAmount" when the user asks
	 * to pay less.
	 */
	private double mtotalAmount = 0;
	private LinearLayout mLlyCarModels_crossBrand, mLlyCarVariant_crossBrand;
	private Spinner spinner_variant_type_crossBrand;
	private String mSelectedModel, mSelectedModelLinkRewrite;
	private String onRoadPriceStr;
	private CarModelVariant mCarVarient;
	/**
	 * Becomes true at the end of the first onCreateView. When the fragment returns from the back
	 * stack its fields survive but its view is rebuilt, so this flag prevents resetData from
	 * overwriting the chosen loan.
	 */
	private boolean isViewCreated=false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.fragment_cal1, container,
				false);
		// The model chosen in the dialog is cleared whenever the view is rebuilt, so the
		// cross-brand dialog always starts with no selection.
		mSelectedModel = null;
		mSelectedModelLinkRewrite = null;
		setupUI(v);
		// Only on the first creation: later rebuilds keep loanstr and mLoanAmountList, and
		// setLoanData restores the picker from them.
		if (isViewCreated==false){
			resetData();
		}
		// setupUI must come first because these calls write into its views. Setting the rate text
		// here also fires the TextWatcher, which updates ratestr before calculateEMI runs.
		validateData();
		calculateEMI();
		setLoanData();
		sendAnalytics(Utility.getResourcesString(getActivity(),
				R.string.ga_EMICalculator_Fragment));
		// The month picker's values run from 1 to the length of the labels array, so value v shows
		// label v - 1.
		mMonthPicker.setMinValue(1);

		mMonthPicker.setMaxValue(EmiUtility.SET_YEARS_OR_MONTHS.length);
		mMonthPicker.setWrapSelectorWheel(false);

		mMonthPicker.setDisplayedValues(EmiUtility.SET_YEARS_OR_MONTHS);
		// The starting position is the parsed month string itself, not a looked-up index in the
		// labels array.
		mMonthPicker.setValue(Integer.parseInt(monthsstr));
		mTxtSetPayBack.setText(monthsstr);

		mMonthPicker
				.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
					@Override
					public void onValueChange(NumberPicker picker, int oldVal,
											  int newVal) {
						// Maps the 1-based picker value back to its label and then recomputes, so
						// the period text and the EMI always follow the wheel.
						if (newVal <= EmiUtility.SET_YEARS_OR_MONTHS.length) {
							monthsstr = EmiUtility.SET_YEARS_OR_MONTHS[newVal - 1];
							mTxtSetPayBack.setText(monthsstr);
							calculateEMI();
						}

					}
				});

		listItemsOnClickListeneters();

		// Checks the rate again after validateData. If it is outside 7 to 15, the field is
		// emptied; that fires the TextWatcher, which sets ratestr to "0", so no EMI is shown.
		if (Double.parseDouble(mEdtsetInterestRate.getText().toString()) < 7
				|| Double
						.parseDouble(mEdtsetInterestRate.getText().toString()) > 15) {
			mEdtsetInterestRate.setError(Utility.getResourcesString(
					getActivity(), R.string.please_enter_interest_rate_between));
			mEdtsetInterestRate.requestFocus();
			mEdtsetInterestRate.setText("");
			mTxtResult.setText("");
		}
		((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle(
				getActivity().getResources().getString(R.string.emi));
		isViewCreated=true;
		return v;
	}

	/**
	 * Sets the default loan period and the saved (or default) interest rate.
	 */
	private void validateData() {
		if (monthsstr == null) {
			monthsstr = getString(R.string.thirtysix_or_three);
		}
		// The same "interestRate" key is written by the TextWatcher and by the pay-less click and
		// read again in onResume, so a rate entered here carries across screens and visits.
		String rate = Utility.getSharedPrefStringData(getActivity(),
				"interestRate");
		if (!Utility.isValueNullOrEmpty(rate)) {
			ratestr = rate;
		} else {
			ratestr = "10.5";
		}
		mEdtsetInterestRate.setText(ratestr);
	}

	/**
	 * Setup UI
	 */
	@SuppressWarnings("deprecation")
	private void setupUI(View v) {
				mTxtResult = (TextView) v.findViewById(R.id.tv_result);
				mEdtSetLoan = (TextView) v.findViewById(R.id.ed_set_loan);
				mTxtSetPayBack = (TextView) v.findViewById(R.id.tv_set_payback);
				mTextSendToEmiOptions = (TextView) v
						.findViewById(R.id.mTextSendToEmiOptions);
				mTxtYouWantToPayLess = (TextView) v
						.findViewById(R.id.tv_youWantLess);
				mEdtsetInterestRate = (EditText) v.findViewById(R.id.ed_set_rate);
				mEdtsetInterestRate.clearComposingText();
				mLlyLoanInnerLayout = (LinearLayout) v
						.findViewById(R.id.li_loan_layout);
				mLlyMonthsInnerLayout = (LinearLayout) v
						.findViewById(R.id.li_months_layout);
				// Every clickable view is routed to this fragment's onClick, which tells them
				// apart by view id.
				mTxtYouWantToPayLess.setOnClickListener(this);
				mListSetLoan = (ListView) v.findViewById(R.id.list_setloan);
				mListSetMonths = (ListView) v.findViewById(R.id.list_months);

				mMonthPicker = (NumberPicker) v.findViewById(R.id.mMonthPicker);

				mLoanPicker = (NumberPicker) v.findViewById(R.id.mLoanPicker);

				mLlyLoan = (LinearLayout) v.findViewById(R.id.li_loan);
				mLlyMonths = (LinearLayout) v.findViewById(R.id.li_months);

				mEdtSetLoan.setOnClickListener(this);
				mLlyLoan.setOnClickListener(this);
				mLlyLoanInnerLayout.setOnClickListener(this);
				mLlyMonths.setOnClickListener(this);
				mLlyMonthsInnerLayout.setOnClickListener(this);
				mTextSendToEmiOptions.setOnClickListener(this);

				// The font is loaded from the app's assets each time the view is created and
				// applied only to the result text.
				Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),
						"fonts/Roboto-Medium.ttf");
				mTxtResult.setTypeface(tf);

				mTxtperforma = (TextView) v.findViewById(R.id.mTxtperforma);
				mTxtperforma.setOnClickListener(this);
				// recalculate the EMI whenever the interest rate is edited
				mEdtsetInterestRate.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						// Runs on every edit, including setText calls made by the code. For
						// example, "6.9" is rejected; "12" is accepted, triggers a recalculation
						// and is stored as "12.0", because rate + "" uses Double's string form.
						ratestr = mEdtsetInterestRate.getText().toString().trim();
						try {
							if (!Utility.isValueNullOrEmpty(ratestr)) {
								Double rate = Double.parseDouble(ratestr);
								if (!(rate >= 7 && rate <= 15)) {
									// "0" makes calculateEMI clear the result and return early
									// instead of using an out-of-range rate.
									ratestr = "0";
									mEdtsetInterestRate.setError(Utility
											.getResourcesString(
													getActivity(),
													R.string.please_enter_interest_rate_between));
									mTxtResult.setText("");
								} else {
									calculateEMI();
									Utility.setSharedPrefStringData(getActivity(),
											"interestRate", rate + "");
								}
							} else {
								ratestr = "0";
								mEdtsetInterestRate.setError(Utility
										.getResourcesString(getActivity(),
												R.string.please_enter_interest_rate_between));
								mTxtResult.setText("");
							}
						} catch (Exception e) {
							// Text that is not a number, such as a lone ".", makes parseDouble
							// throw. The rate is then treated as invalid without showing an error.
							ratestr = "0";
							e.printStackTrace();
						}
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {

					}
				});

	}

	/**
	 * To set loan data
	 */
	private void setLoanData() {

		// The amount list is built once per fragment instance. Later view rebuilds reuse it and go
		// to the else branch.
		if (mLoanAmountList == null) {
			mLoanAmountList = new ArrayList<String>();

			// 25000 is added before each entry is stored, so the list runs 100000, 125000, … up to
			// 75000 + 317 × 25000 = 8,000,000.
			long amount = 75000;

			loanArray = new String[317];
			for (int i = 0; i < 317; i++) {
				amount += 25000;
				mLoanAmountList.add(amount + "");
				loanArray[i] = Utility.covertWordToPriceSmall(amount + "");
			}

			// Picker value v, from 1 to 317, stands for list index v - 1.
			mLoanPicker.setMinValue(1);

			mLoanPicker.setMaxValue(317);
			mLoanPicker.setWrapSelectorWheel(false);

			mLoanPicker.setDisplayedValues(loanArray);

			mLoanPicker.setValue(1);

		} else {
			mLoanPicker.setMinValue(1);

			mLoanPicker.setMaxValue(loanArray.length);
			mLoanPicker.setWrapSelectorWheel(false);

			mLoanPicker.setDisplayedValues(loanArray);
			// Restores the wheel to the previously chosen amount: loanstr "125000" is at index 1,
			// so the picker value is 2.
			int getIndex = mLoanAmountList.indexOf(loanstr);
			mLoanPicker.setValue(getIndex + 1);

			mEdtSetLoan.setText(Utility.covertWordToPriceSmall(loanstr));
		}

		mLoanPicker
				.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
					@Override
					public void onValueChange(NumberPicker picker, int oldVal,
											  int newVal) {
						// Keeps loanstr, the displayed amount and the EMI in step with the wheel.
						if (newVal <= loanArray.length) {
							loanstr = mLoanAmountList.get(newVal - 1);
							mEdtSetLoan.setText(Utility
									.covertWordToPriceSmall(loanstr));
							calculateEMI();

						}

					}
				});

		// The drop-down list shows the same raw amounts, so a list position maps directly into
		// mLoanAmountList.
		mLoanAmountAdapter = new LoanAmountAdapter(getActivity(),
				mLoanAmountList);

		mListSetLoan.setAdapter(mLoanAmountAdapter);
	}

	/**
	 * this method is used to reset value
	 */
	private void resetData() {

		// 100000 is the first amount the list generates, which matches picker value 1 set in
		// setLoanData.
		loanstr = "100000";
		mEdtSetLoan.setText(Utility.covertWordToPriceSmall(loanstr));
		mTxtResult.setText("");
	}

	@Override
	public void onClick(View v) {
		// The loan and month sections each switch between a collapsed row and an expanded inner
		// layout. The handlers keep at most one of them expanded.
		switch (v.getId()) {

			case R.id.tv_youWantLess:
				// Checks the text in the field rather than ratestr. Only a non-empty, in-range
				// rate lets the user continue.
				if (!Utility.isValueNullOrEmpty(mEdtsetInterestRate.getText().toString())
						&& Utility.isRateInRange(mEdtsetInterestRate.getText()
						.toString())) {
					Utility.setSharedPrefStringData(getActivity(), "interestRate",
							ratestr + "");
					LoanamountCalculatorFragment fragment = new LoanamountCalculatorFragment();
					Bundle bundle = new Bundle();
					// "mLoanAmountFromEmi" carries the formatted text shown on screen, not the raw
					// loanstr.
					bundle.putString("motalAmount", mtotalAmount + "");
					bundle.putString("loanPeriod", monthsstr);
					bundle.putString("mLoanAmountFromEmi", mEdtSetLoan
							.getText().toString());

					fragment.setArguments(bundle);

					// Replaces the content container and adds the change to the back stack, so
					// Back returns here with the retained fields.
					FragmentTransaction mFragmentTransaction = getActivity()
							.getSupportFragmentManager().beginTransaction();
					mFragmentTransaction.setCustomAnimations(R.anim.slide_right_left, R.anim.fade_out);
					mFragmentTransaction.replace(R.id.homeFragment, fragment,
							"LoanamountCalculatorFragment");
					mFragmentTransaction
							.addToBackStack("LoanamountCalculatorFragment");
					mFragmentTransaction.commit();
				} else {
					mEdtsetInterestRate
							.setError(Utility
									.getResourcesString(getActivity(),
											R.string.please_enter_interest_rate_between));
					mEdtsetInterestRate.requestFocus();
					mEdtsetInterestRate.setText("");
					mTxtResult.setText("");
				}
				// Analytics are sent whether or not the rate was accepted.
				sendAnalytics(Utility.getResourcesString(getActivity(),
						R.string.ga_EMICal1_Pay_Less));
				sendAnalyticsEvents(Utility.getResourcesString(getActivity(),
						R.string.ga_EMICal1_Pay_Less));
				break;

			case R.id.ed_set_loan:
				// Opening the amount list also collapses the month list.
				mLlyLoanInnerLayout.setVisibility(View.VISIBLE);
				mLlyLoan.setVisibility(View.GONE);

				/* Monthly unit */
				mLlyMonthsInnerLayout.setVisibility(View.GONE);
				mLlyMonths.setVisibility(View.VISIBLE);
				break;

			case R.id.li_loan:
				mLlyLoanInnerLayout.setVisibility(View.VISIBLE);
				mLlyLoan.setVisibility(View.GONE);

				/*---------------Monthly unit-----------------------*/

				mLlyMonthsInnerLayout.setVisibility(View.GONE);
				mLlyMonths.setVisibility(View.VISIBLE);
				/*------------------------------------------------*/
				break;

			// Tapping the open amount list collapses it again.
			case R.id.li_loan_layout:

				mLlyLoanInnerLayout.setVisibility(View.GONE);
				mLlyLoan.setVisibility(View.VISIBLE);
				break;

			/* Monthly unit */
			case R.id.li_months:

				// Opening the month list also collapses the amount list.
				mLlyMonths.setVisibility(View.GONE);
				mLlyMonthsInnerLayout.setVisibility(View.VISIBLE);

				mLlyLoanInnerLayout.setVisibility(View.GONE);
				mLlyLoan.setVisibility(View.VISIBLE);
				break;

			case R.id.li_months_layout:

				mLlyMonthsInnerLayout.setVisibility(View.GONE);
				mLlyMonths.setVisibility(View.VISIBLE);
				break;

			case R.id.mTextSendToEmiOptions:
				// Uses the same rate check as the pay-less action. A bad rate clears the field and
				// keeps the user on this screen.
				if (Utility.isValueNullOrEmpty(mEdtsetInterestRate.getText()
						.toString())
						|| !Utility.isRateInRange(mEdtsetInterestRate.getText()
								.toString())) {
					mEdtsetInterestRate
							.setError(Utility
									.getResourcesString(getActivity(),
											R.string.please_enter_interest_rate_between));
					mEdtsetInterestRate.requestFocus();
					mEdtsetInterestRate.setText("");
				} else {
					/** --------------(EMI OPTIONS FRAGMENT)----------------------- **/

					EMIOptionsFragment fragment = new EMIOptionsFragment();

					Bundle bundle = new Bundle();
					// This marker tells EMIOptionsFragment that it was opened from this button.
					bundle.putString("fromYourChoice", "buttonClick");
					fragment.setArguments(bundle);
					FragmentTransaction mFragmentTransaction = getActivity()
							.getSupportFragmentManager().beginTransaction();
					mFragmentTransaction.setCustomAnimations(R.anim.slide_right_left, R.anim.fade_out);
					mFragmentTransaction.replace(R.id.homeFragment, fragment,
							"EMIOptionsFragment");
					mFragmentTransaction
							.addToBackStack("LoanamountCalculatorFragment");
					mFragmentTransaction.commit();
				}
				sendAnalytics(Utility.getResourcesString(getActivity(),
						R.string.ga_EMICal1_Choice_of_Truck));
				sendAnalyticsEvents(Utility.getResourcesString(getActivity(),
						R.string.ga_EMICal1_Choice_of_Truck));
				break;

			case R.id.mTxtperforma:

				if (Utility.isValueNullOrEmpty(mEdtsetInterestRate.getText()
						.toString())
						|| !Utility.isRateInRange(mEdtsetInterestRate.getText()
								.toString())) {
					mEdtsetInterestRate
							.setError(Utility
									.getResourcesString(getActivity(),
											R.string.please_enter_interest_rate_between));
					mEdtsetInterestRate.requestFocus();
					mEdtsetInterestRate.setText("");
				} else {
					// The button is disabled while the dialog opens, so a quick second tap cannot
					// open a second dialog.
					mTxtperforma.setEnabled(false);
					dialog_Variant_Crossbrand();
					sendAnalytics(Utility.getResourcesString(getActivity(),
							R.string.ga_EMICal1_Proforma_Invoice));
					sendAnalyticsEvents(Utility.getResourcesString(getActivity(),
							R.string.ga_EMICal1_Proforma_Invoice));

					// A Handler created on the UI thread posts the re-enable back to that thread
					// after 500 ms.
					final Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							// re-enable after 500ms to block double taps
							mTxtperforma.setEnabled(true);
						}
					}, 500);
				}
				break;
			default:
				break;

		}
	}

	private void sendAnalytics(String value) {
		// Screen and event analytics are sent only when a network is available; otherwise they are
		// skipped.
		if (Utility.isNetworkAvailable(getActivity())) {
			GoogleAnalyticUtil.sendScreen(getActivity(), value);
		}
	}

	private void sendAnalyticsEvents(String value) {
		if (Utility.isNetworkAvailable(getActivity())) {
			GoogleAnalyticUtil.getInstance().trackEvent(getActivity(), value,
					"EMI Calculation");
		}
	}

	/**
	 * Shows a dialog asking for the on-road price.
	 */
	private void dialog_OnRoadPrice() {

		// A full-width, title-less dialog that asks for an on-road price and validates it against
		// the chosen loan.
		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.alert_enter_showroom_price);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
		WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
		Window window = dialog.getWindow();
		wmlp.copyFrom(window.getAttributes());
		wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
		wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(wmlp);

		Button btn_submit = (Button) dialog.findViewById(R.id.btn_submit);

		ImageView img_no = (ImageView) dialog.findViewById(R.id.img_no);

		final TextView tv_validAmount = (TextView) dialog
				.findViewById(R.id.tv_validAmount);
		tv_validAmount.setVisibility(View.GONE);
		final EditText ed_price = (EditText) dialog.findViewById(R.id.edt_price);

		btn_submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// The price is trimmed here, but the checks below parse the raw field text again.
				onRoadPriceStr = ed_price.getText().toString().trim();
				if (Utility.isValueNullOrEmpty(onRoadPriceStr)) {
					Toast.makeText(
							getActivity(),
							getActivity().getResources().getString(
									R.string.please_enter_price),
							Toast.LENGTH_LONG).show();
					Utility.showToastMessage(
							getActivity(),
							getActivity().getResources().getString(
									R.string.please_enter_price));

				} else {

					// The price must be positive and strictly greater than the loan. With a loan
					// of 100000, a price of 100000 is refused and 100001 is accepted.
					if (Integer.parseInt(ed_price.getText().toString()) > 0) {

						if (Integer.parseInt(ed_price.getText().toString())>Integer.parseInt(loanstr)){
							dialog.dismiss();
							Bundle bundle = getBundledata();
							Utility.navigateFragmentWithoutPopUp(
									new PerformaFragment(), "PerformaFragmentNew", bundle,
									getActivity());
							// A static flag on AllPriceQuotesFragment records that the proforma
							// flow started from the EMI screen.
							AllPriceQuotesFragment.mStrfromProforma="mStrfromemi";
						}else {
							Utility.showToastMessage(
									getActivity(),
									getActivity().getResources().getString(
											R.string.onroad_price_must_be_greater_than_selected_loan_amount));
						}
					} else {
						Utility.showToastMessage(
								getActivity(),
								getActivity().getResources().getString(
										R.string.please_enter_valid_on_road_price));

					}

				}
			}


			private Bundle getBundledata() {
				Bundle bundle = new Bundle();
				bundle.putString("mLoanPeriod", monthsstr);
				bundle.putString("mInterestRate", ratestr);
				bundle.putString("onroadprice", onRoadPriceStr);
				// "mStrValid" is the marker for this path; the variant dialog's bundle uses
				// "other" instead.
				mStrValid = "mStrValid";

				bundle.putString("mStrValid", mStrValid);
				bundle.putInt("mPositionInt", mPositionInt_crossBrand);
				bundle.putString("mLoanAmount", loanstr);
				return bundle;
			}
		});

		img_no.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();

			}
		});
		dialog.show();
	}

	// ----------------------------------------------------------
	/**
	 * this method is used to click items from list
	 */
	private void listItemsOnClickListeneters() {

		// ---------loan amount list item click listener.

		mListSetLoan.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// List positions match mLoanAmountList indices because the adapter was built from
				// that same list.
				loanstr = mLoanAmountList.get(position);
				mEdtSetLoan.setText(Utility.covertWordToPriceSmall(loanstr));

				mLlyLoanInnerLayout.setVisibility(View.GONE);
				mLlyLoan.setVisibility(View.VISIBLE);

				calculateEMI();

			}
		});

		// --------------setMonths-------------------------------

		mListSetMonths.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The months list is read by position straight from the shared labels array.
				monthsstr = EmiUtility.SET_YEARS_OR_MONTHS[position];

				mTxtSetPayBack.setText(monthsstr);

				mLlyMonthsInnerLayout.setVisibility(View.GONE);
				mLlyMonths.setVisibility(View.VISIBLE);
				calculateEMI();

			}
		});
	}

	// ----------------------------------------------------------

	/**
	 * Calculates the monthly EMI from loan amount, period and interest rate.
	 */

	private void calculateEMI() {

		// Because of the else-if, an empty rate field resets ratestr only when the loan text is
		// not empty.
		if (Utility.isValueNullOrEmpty(mEdtSetLoan.getText().toString())) {
			loanstr = "0";
		} else if(mEdtsetInterestRate.getText().toString().length() == 0) {
			ratestr = "0";
		}
		try {
			if (!Utility.isValueNullOrEmpty(loanstr)
					&& !Utility.isValueNullOrEmpty(monthsstr)
					&& !Utility.isValueNullOrEmpty(ratestr)) {
				loanAmount = Double.parseDouble(loanstr);
				interestRate = Double.parseDouble(ratestr);
				// A zero rate would make r = 0 and r1 = 1, so r / (r1 - 1) would be 0 / 0 = NaN.
				// An invalid rate therefore shows a blank result instead.
				if (interestRate == 0) {
					mTxtResult.setText("");
					return;
				}
				// monthsstr must be a whole number of months; text such as "3.5" throws and is
				// handled by the catch below.
				loanperiod = Integer.parseInt(monthsstr) * 1;
				// For example, 12% a year gives r = 12 / 1200 = 0.01 a month; over 12 months r1 =
				// 1.01^12 ≈ 1.126825.
				r = interestRate / (12 * 100);
				r1 = Math.pow(1 + r, loanperiod);

				// This is the annuity formula P·r·r1 / (r1 - 1) written as (r + r / (r1 - 1))·P.
				// For 100000 at 12% over 12 months it gives (0.01 + 0.078849) × 100000 ≈ 8884.88.
				mtotalAmount = (r + (r / (r1 - 1))) * loanAmount;
				mTxtResult.setText(Utility
						.converDecimaluptoTwoDigit(mtotalAmount + ""));
			}
		} catch (Exception e) {
			// Any parse failure blanks the result instead of leaving a stale instalment on screen.
			mTxtResult.setText("");
			e.printStackTrace();
		}

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onResume() {

		// The rate is reloaded from preferences each time the screen resumes. setText fires the
		// TextWatcher, which validates the rate and recalculates.
		if (Utility.getSharedPrefStringData(getActivity(), "interestRate")
				.length() > 0) {
			mEdtsetInterestRate.setText(Utility.getSharedPrefStringData(
					getActivity(), "interestRate"));
		} else {
			mEdtsetInterestRate.setText("10.5");
		}
		super.onResume();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Removes the existing items before inflating this screen's menu, so items from other
		// screens do not stay.
		menu.clear();
		inflater.inflate(R.menu.landing_screen_main, menu);
	}

	private void dialog_Variant_Crossbrand() {

		// A new dialog is built on every proforma click, and the dialog field is overwritten each
		// time.
		dialogVariant_Crossbrand = new Dialog(getActivity());
		dialogVariant_Crossbrand.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogVariant_Crossbrand.setContentView(R.layout.dialog_variant);
		dialogVariant_Crossbrand.getWindow().setBackgroundDrawable(
				new ColorDrawable(0));
		dialogVariant_Crossbrand.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
		WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
		Window window = dialogVariant_Crossbrand.getWindow();
		wmlp.copyFrom(window.getAttributes());
		wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
		wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(wmlp);
		mLlyCarModels_crossBrand = (LinearLayout) dialogVariant_Crossbrand
				.findViewById(R.id.lly_models_list);
		spinner_variant_type_crossBrand = (Spinner) dialogVariant_Crossbrand
				.findViewById(R.id.spinner_variant);
		ImageView img_close = (ImageView) dialogVariant_Crossbrand
				.findViewById(R.id.img_close);
		Button btn_submit = (Button) dialogVariant_Crossbrand
				.findViewById(R.id.btn_submit);
		mLlyCarVariant_crossBrand = (LinearLayout) dialogVariant_Crossbrand
				.findViewById(R.id.mLlyCarVariant);
		// The models shown come from the brand name saved in preferences.
		getModels_data_crossBrand(Utility.getSharedPrefStringData(
				getActivity(), "brandName"));
		spinner_variant_type_crossBrand
				.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
											   android.view.View view, int position, long id) {
						// Only records the position; the submit handler reads it later.
						mPositionInt_crossBrand = position;

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
		btn_submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// When offline, submit only shows a message, even if variants are already shown.
				if (Utility.isNetworkAvailable(getActivity())) {
					if (mPositionInt_crossBrand < 0) {
						Utility.showSettingDialog(
								getActivity(),
								Utility.getResourcesString(getActivity(),
										R.string.no_internet_msg),
								Utility.getResourcesString(getActivity(),
										R.string.no_internet_title),
								1).show();
					} else {
						// A model must be picked first. An empty or missing spinner adapter means
						// the variants for that model have not arrived yet, or that it has none.
						if (Utility.isValueNullOrEmpty(mSelectedModel)) {
							Utility.showToastMessage(
									getActivity(),
									getResources().getString(
											R.string.please_select_any_model));
						} else if (spinner_variant_type_crossBrand.getAdapter() != null
								&& spinner_variant_type_crossBrand.getAdapter()
										.getCount() != 0) {
							if (!Utility.isValueNullOrEmpty(mSelectedModel)) {
								// Submit needs both a chosen model and a spinner adapter with
								// entries, which exists only after setListData_crossBrand has
								// filled it from mCarVarient.
								Bundle bundle = GetBundleData();
								Utility.navigateFragment(
										new PriceQuoteFrgament(), "PriceQuoteFrgament",
										bundle, getActivity());
								dialogVariant_Crossbrand.dismiss();
							} else {
								Utility.showToastMessage(
										getActivity(),
										getResources()
												.getString(
														R.string.please_select_any_model));
							}

						} else {
							Utility.showToastMessage(
									getActivity(),
									getResources()
											.getString(
													R.string.please_wait_fetching_variant_for_this_model));
						}
					}
				} else {
					Utility.showToastMessage(
							getActivity(),
							getActivity()
									.getResources()
									.getString(
											R.string.there_is_no_variants_for_this_model_plz_connect_to_net));
				}
			}

			private Bundle GetBundleData() {
				// Values are copied from the current fields at submit time, so the next screen
				// gets the loan, period and rate shown at that moment.
				Bundle bundle = new Bundle();
				bundle.putInt(
						"spinnerPosition",
						spinner_variant_type_crossBrand.getSelectedItemPosition());
				bundle.putString("modelName", mSelectedModel);
				bundle.putString("modelLinkRewrite", mSelectedModelLinkRewrite);
				// This second "spinnerPosition" put replaces the first, so the bundle carries
				// mPositionInt_crossBrand.
				bundle.putInt("spinnerPosition", mPositionInt_crossBrand);
				bundle.putString("mLoanPeriod", monthsstr);
				bundle.putString("mLoanAmountFromEmi", mEdtSetLoan.getText()
						.toString());
				bundle.putString("mInterestRate", ratestr);
				// "mLoanAmount" is added only when the chosen variant has an on-road price.
				if (mCarVarient.getVariantList() != null
						&& mPositionInt_crossBrand < mCarVarient.getVariantList().size()
						&& mCarVarient.getVariantList().get(
								mPositionInt_crossBrand) != null
						&& mCarVarient.getVariantList()
								.get(mPositionInt_crossBrand)
								.getVariantOnroadPrice() != null) {
					try {
						if (!Utility.isValueNullOrEmpty(mCarVarient
								.getVariantList()
								.get(mPositionInt_crossBrand)
								.getVariantOnroadPrice())){
							float performaOnroadPrice_a = Float.parseFloat(mCarVarient
									.getVariantList()
									.get(mPositionInt_crossBrand)
									.getVariantOnroadPrice());
							float performaOnroadPrice_b = Float.parseFloat(loanstr);
							// The loan goes along only if the variant's on-road price is larger: a
							// price of 500000 with a loan of 100000 adds "100000", while a price
							// of 90000 adds no key.
							if (performaOnroadPrice_a>performaOnroadPrice_b){
								bundle.putString("mLoanAmount", loanstr);
							}
						}else{
							// An empty price string, or one that fails to parse, sends "0.0" as
							// the loan amount.
							bundle.putString("mLoanAmount", "0.0");
						}

					} catch (Exception e) {
						e.printStackTrace();
						bundle.putString("mLoanAmount", "0.0");
					}
				}
				// "from" and "mStrValid" tell the price-quote screen that it was opened from this
				// dialog.
				bundle.putString("from", "Emi");
				mStrValid = "other";
				bundle.putString("mStrValid", mStrValid);

				return bundle;
			}
		});
		img_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the selection means that when the dialog is rebuilt, a model must be
				// picked again before submitting.
				dialogVariant_Crossbrand.dismiss();
				mSelectedModel = null;
				mSelectedModelLinkRewrite = null;
			}
		});
		dialogVariant_Crossbrand.show();
	}

	/**
	 * This method is used to get models from local DB
	 */
	private void getModels_data_crossBrand(String brandName) {
		// A count of -1 means no stored rows for this brand. In that case the model strip is left
		// empty and the server is not asked.
		ModelDataSource modelDataSource = new ModelDataSource(getActivity());
		if (modelDataSource.getModelDataCountByBrand(brandName) != -1) {
			ArrayList<CarModelDBModel> mCarModelListFromDb = modelDataSource
					.selectAllModelsByBrand(brandName);
			// mCarModel serves only as a holder for the list of models copied from the database
			// rows.
			mCarModel = new CarModel();
			List<CarModel> arrayList = new ArrayList<CarModel>();
			for (int i = 0; i < mCarModelListFromDb.size(); i++) {
				CarModelDBModel carModel = mCarModelListFromDb.get(i);
				CarModel carModelTemp = new CarModel();
				carModelTemp.setModelName(carModel.getModelName());
				carModelTemp.setDisplayCarModelName(carModel
						.getDisplayModelName());
				carModelTemp.setMinExShowRoomPrice(carModel
						.getMinExShowRoomPrice());
				carModelTemp.setMaxExShowRoomPrice(carModel
						.getMaxExShowRoomPrice());
				carModelTemp.setImageUrl(carModel.getImage());
				carModelTemp.setRating(carModel.getRating());
				carModelTemp.setBrand_link_rewrite(carModel
						.getBrand_link_rewrite());
				carModelTemp.setModel_link_rewrite(carModel
						.getModel_link_rewrite());
				arrayList.add(carModelTemp);
			}
			mCarModel.setModelList(arrayList);
			// The copied list is then shown as one tappable row per model.
			setDataToList_Layout_CrossBrand();
		}
	}

	/**
	 * This method is used to display all models list.
	 */
	private void setDataToList_Layout_CrossBrand() {

		// Clears rows from any earlier fill before inflating new ones.
		mLlyCarModels_crossBrand.removeAllViews();

		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The three arrays are indexed by model position, so the click handler can restyle every
		// row.
		final int size = mCarModel.getModelList().size();
		final FrameLayout[] frameLayout = new FrameLayout[size];
		final TextView[] textView = new TextView[size];
		final ImageView[] imgModelSelected = new ImageView[size];

		if (mCarModel != null && mCarModel.getModelList() != null) {
			if (size > 0) {
				ArrayList<CarModel> filteredList = (ArrayList<CarModel>) mCarModel
						.getModelList();
				mCarModel.setModelList(filteredList);
				for (int i = 0; i < size; i++) {
					RelativeLayout banner = (RelativeLayout) inflater.inflate(
							R.layout.row_models_list_item, null);
					final ImageView image = (ImageView) banner
							.findViewById(R.id.img_modelImage);

					final ProgressBar progressBar = (ProgressBar) banner
							.findViewById(R.id.loading);

					textView[i] = (TextView) banner
							.findViewById(R.id.txt_model_name);
					textView[i].setText(mCarModel.getModelList().get(i)
							.getModelName());
					frameLayout[i] = (FrameLayout) banner
							.findViewById(R.id.frmly_model);
					imgModelSelected[i] = (ImageView) banner
							.findViewById(R.id.img_modelSelected);
					progressBar.setVisibility(View.VISIBLE);
					Utility.loadImage(getActivity(), mCarModel
							.getModelList().get(i).getImageUrl(), image, new ImageLoaderListener() {
						@Override
						public void onImageLoad(boolean isLoaded) {
							progressBar.setVisibility(View.GONE);
						}
					});

					// The row's id is set to its list index; the click handler reads it back to
					// find the model and the matching arrays.
					banner.setId(i);
					banner.setOnClickListener(new OnClickListener() {

						@SuppressWarnings("deprecation")
						@Override
						public void onClick(View v) {

							// Records the model first, then highlights only the tapped row and
							// resets every other row to the plain style.
							getSelectedModel(v.getId());
							for (int i = 0; i < size; i++) {
								if (i == v.getId()) {

									textView[v.getId()].setTextColor(Color.RED);

									textView[v.getId()].setTypeface(null,
											Typeface.BOLD); 
									frameLayout[i]
											.setBackgroundDrawable(Utility.getResourceDrawable(
													getActivity(),
													R.drawable.model_image_rounded_bg_select));

									imgModelSelected[v.getId()]
											.setVisibility(View.VISIBLE);

									mLlyCarVariant_crossBrand
											.setVisibility(View.VISIBLE);

									// Variants are requested for the tapped model using the brand
									// values stored in preferences.
									fetchVariants_model_crossBrand(
											Utility.getSharedPrefStringData(
													getActivity(),
													"brandName"),
											Utility.getSharedPrefStringData(
													getActivity(),
													"brandLinkRewrite"),
											textView[i].getText().toString(),
											mCarModel.getModelList().get(i)
													.getModel_link_rewrite());
									// The tapped model's image URL is saved in preferences for use
									// elsewhere.
									Utility.setSharedPrefStringData(
											getActivity(),
											Constants.MODEL_IMAGE_URL,
											mCarModel.getModelList().get(i)
													.getImageUrl());
								} else {
									textView[i].setTextColor(Color.WHITE);

									textView[i].setTypeface(null,
											Typeface.NORMAL); 
									frameLayout[i]
											.setBackgroundDrawable(Utility.getResourceDrawable(
													getActivity(),
													R.drawable.model_image_rounded_bg));

									imgModelSelected[i]
											.setVisibility(View.GONE);
								}
							}
						}
					});
					mLlyCarModels_crossBrand.addView(banner);
				}
			}
		}
	}

	/**
	 * This method is used to get selected model name
	 * 
	 * @param position index of the selected model
	 */
	private void getSelectedModel(int position) {
		// position is the row index from setDataToList_Layout_CrossBrand. It also updates the
		// "modelName" preference.
		if (mCarModel.getModelList() != null
				&& mCarModel.getModelList().size() > 0) {
			mSelectedModel = mCarModel.getModelList().get(position)
					.getModelName();
			mSelectedModelLinkRewrite = mCarModel.getModelList().get(position)
					.getModel_link_rewrite();
			Utility.setSharedPrefStringData(getActivity(),
					"modelName", mSelectedModel);
		}
	}

	/**
	 * This method is used to get variants by selected brand name and selected
	 * model name, from the local DB or else from the server.
	 */
	private void fetchVariants_model_crossBrand(String brandName,
			String brandLinkRewrite, String modelName, String modelLinkRewrite) {
		VariantDataSource variantDataSource = new VariantDataSource(
				getActivity());

		// As with models, -1 means nothing is stored, so only that case goes to the server.
		if (variantDataSource.getVariantDataCountByModelBrand(modelName,
				brandName) != -1) {

			ArrayList<CarVariantDBModel> mCarModelVariantListFromDb = variantDataSource
					.selectAllVariantsByModelBrand(modelName, brandName);

			// Database rows are copied into a fresh CarModelVariant, which replaces any variants
			// loaded for the previous model.
			mCarVarient = new CarModelVariant();
			List<CarModelVariant> arrayList = new ArrayList<CarModelVariant>();
			for (int i = 0; i < mCarModelVariantListFromDb.size(); i++) {
				CarVariantDBModel carVariantDBModel = mCarModelVariantListFromDb
						.get(i);
				CarModelVariant modelVariant = new CarModelVariant();
				modelVariant.setCarVariantId(carVariantDBModel.getVariantId());
				modelVariant.setVariantsName(carVariantDBModel
						.getVariantName());
				modelVariant.setVariantsFuelType(carVariantDBModel
						.getVariantFuelType());
				modelVariant.setExShowroomPrice(carVariantDBModel
						.getmExshowRoomPrice());
				modelVariant.setVariantOnroadPrice(carVariantDBModel
						.getOnRoadPrice());
				modelVariant.setVariantDiscount(carVariantDBModel
						.getDiscountOffer());
				modelVariant.setBrand_link_rewrite(carVariantDBModel
						.getBrand_link_rewrite());
				modelVariant.setModel_link_rewrite(carVariantDBModel
						.getModel_link_rewrite());
				modelVariant.setVariant_link_rewrite(carVariantDBModel.getVariant_link_rewrite());
				arrayList.add(modelVariant);
			}
			mCarVarient.setVariantList(arrayList);
			setListData_crossBrand();
		} else {
			getVariantsFromAPI(brandName, brandLinkRewrite, modelName,
					modelLinkRewrite);
		}
	}

	private void setListData_crossBrand() {
		ArrayList<String> arraylist = new ArrayList<String>();

		if (mCarVarient.getVariantList() != null && mCarVarient.getVariantList().size() > 0) {
			if (arraylist.size() != 0) {
				arraylist.clear();
			}
			for (int i = 0; i < mCarVarient.getVariantList().size(); i++) {
				// Each label is the name, the first character of the fuel type and the rounded
				// on-road price; for example, a "Petrol" variant shows "(P)". An empty fuel type
				// would make substring throw.
				arraylist
						.add(mCarVarient.getVariantList().get(i)
								.getVariantsName()
								+ " ("
								+ mCarVarient
										.getVariantList()
										.get(i)
										.getVariantsFuelType()
										.substring(0, 1)
								+ ") - Rs. "
								+ Utility.converDecimaluptoTwoDigit(Utility
										.roundupNumber(mCarVarient
												.getVariantList().get(i)
												.getVariantOnroadPrice())));
			}
			// The adapter is set only while the fragment is attached, because building it needs a
			// Context.
			if (getActivity() != null && arraylist.size() > 0) {
				ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
						getActivity(), R.layout.brand_list_row, R.id.txtbrands,
						arraylist);
				spinner_variant_type_crossBrand.setAdapter(dataAdapter);
			}
		}else{
			// Shown when the variant list is null or empty.
			Utility.showToastMessage(getActivity(), getActivity().getResources().getString(R.string.no_variants_found_connect_internet));
		}
	}

	private void getVariantsFromAPI(String brandName, String brandLinkRewrite,
			String modelName, String modelLinkRewrite) {
		VariantParser carVariantParser = new VariantParser();
		// The request starts only while the fragment is attached. Its parsed result comes back
		// through onComplete.
		if (getActivity() != null) {
			Utility.execute(new ServerIntractorAsync(
					getActivity(),
					getResources().getString(R.string.please_wait),
					false,
					"https://feeds.example/getIPhoneFeedsDispatchAction.do",
					ApiUtility.getAPIParamsForCarVariantsList(brandName,
							brandLinkRewrite, modelName, modelLinkRewrite,
							Utility.getSharedPrefStringData(getActivity(),"city"),Utility.getSharedPrefStringData(getActivity(),"CardekhoDealerId")),
					ApiUtility.REQUEST_TYPE_2, this, carVariantParser));
		}
	}

	/**
	 * Keeps the variants received from the server and saves them into the
	 * local database.
	 */

	@Override
	public void onComplete(Model model) {
		// Results that are not a CarModelVariant are ignored.
		if (model instanceof CarModelVariant){
			CarModelVariant modelVariant=(CarModelVariant) model;
			mCarVarient=modelVariant;
			saveVariantDataInLocalDB(mCarVarient);
		}
	}

	/**
	 * An empty or null variant list saves nothing. The previous model's variants are taken out of
	 * the spinner and setListData_crossBrand shows the "no variants" message.
	 */
	private void saveVariantDataInLocalDB(final CarModelVariant carVarient) {
		if (carVarient.getVariantList() != null
				&& carVarient.getVariantList().size() > 0) {
			final VariantDataSource variantDataSource = new VariantDataSource(
					getActivity());
			// The model name is captured now, so the rows inserted in the background keep the
			// model the request was made for.
			final String selectedModel = mSelectedModel;
			new AsyncTask<Void, Void, Void>() {

				@Override
				protected void onPreExecute() {
					// onPreExecute runs on the UI thread before doInBackground, so the old rows
					// for this model and brand are deleted before the new ones are inserted.
					variantDataSource.deleteVariantsByModelBrand(
							mSelectedModel, Utility.getSharedPrefStringData(
									getActivity(), "brandName"));
				}

				@Override
				protected Void doInBackground(Void... arg0) {
					// Each server variant becomes one database row tagged with the model and
					// brand. The brand is read from preferences through getActivity() on the
					// background thread.
					for (int i = 0; i < carVarient.getVariantList().size(); i++) {
						CarVariantDBModel model = new CarVariantDBModel();

							model.setVariantId(carVarient.getVariantList().get(i)
									.getCarVariantId());
							model.setVariantName(carVarient.getVariantList().get(i)
									.getVariantsName());
							model.setVariantFuelType(carVarient.getVariantList()
									.get(i).getVariantsFuelType());
							model.setmExshowRoomPrice(carVarient.getVariantList()
									.get(i).getExShowroomPrice());
							model.setDiscountOffer(carVarient.getVariantList().get(i)
									.getVariantDiscount());
							model.setOnRoadPrice(carVarient.getVariantList().get(i)
									.getVariantOnroadPrice());
							model.setModelName(selectedModel);
							model.setBrandName(Utility.getSharedPrefStringData(
									getActivity(), "brandName"));
							model.setBrand_link_rewrite(carVarient.getVariantList()
									.get(i).getBrand_link_rewrite());
							model.setModel_link_rewrite(carVarient.getVariantList()
									.get(i).getModel_link_rewrite());
							model.setVariant_link_rewrite(carVarient.getVariantList()
									.get(i).getVariant_link_rewrite());

						variantDataSource.insertData(model);
					}
					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					// After the inserts finish, the spinner is filled on the UI thread from
					// mCarVarient, which holds the server result.
					setListData_crossBrand();
				}

			}.execute();

		} else {
			spinner_variant_type_crossBrand.setAdapter(null);
			setListData_crossBrand();
		}
	}

}
