/*
 * Works back from a monthly amount, a period from EmiUtility.SET_YEARS_OR_MONTHS and an annual
 * rate of 7 to 15 to the principal that amount pays off, and shows that principal in the result
 * view. Each input updates a shared string field: the two number pickers, the two drop-down lists
 * and the rate field's watcher. Each then either recalculates through calculateEMI, which stores
 * its result in annualamount for the later navigation steps, or clears the result when the rate is
 * out of range. The proforma link opens a dialog that lists the stored brand's models from the
 * local database. Tapping a model loads its variants from the database or, when the stored count
 * comes back as -1, from the server; the server reply arrives in onComplete, is saved locally and
 * fills the variant spinner. Submitting the dialog passes the period, rate and result to a
 * price-quote screen, while the other link saves the rate to preferences and opens an options
 * screen.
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
import android.view.ViewGroup.LayoutParams;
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
import androidx.fragment.app.FragmentManager;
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
import com.galtenex.lmsapp.util.GoogleAnalyticUtil;
import com.galtenex.lmsapp.util.ImageLoaderListener;
import com.galtenex.lmsapp.util.Utility;

import emi.EmiUtility;

import java.util.ArrayList;
import java.util.List;

import net.simonvt.numberpicker.NumberPicker;
import net.simonvt.numberpicker.NumberPicker.OnValueChangeListener;

/**
 * As IAsyncCaller it receives in onComplete the parsed reply of the variant request started by
 * getVariantsFromAPI. As OnClickListener it serves the rows, lists and links bound in setupUI.
 */
public class LoanamountCalculatorFragment extends Fragment implements OnClickListener, IAsyncCaller {

    /**
     * Each of the two inputs has a collapsed row and an open inner layout holding its list. Every
     * onClick case that opens one inner layout closes the other.
     */
    private LinearLayout mLlyMonthsInerLayout;
    private LinearLayout mLlyLoanInnerLayout;
    private LinearLayout mLlyLoan;
    private LinearLayout mLlyMonths;
    private EditText mEdtInterestRate;
    private TextView mTxtSetMonths;
    private TextView mTxtSetLoan;
    private TextView mTxtResult;
    private TextView mTxtperforma;
    private ListView mListLoan;
    private ListView mListMonths;
    private LoanAmountAdapter mLoanAmountAdapter;
    private ArrayAdapter<String> adapter_months;
    /**
     * Raw amounts 2000, 4000 … 2,000,000 as plain strings; entry i matches the display label
     * loanArray[i]. Both are built once per fragment instance, so a recreated view reuses them.
     */
    private ArrayList<String> mLoanAmountList;

    private double loanAmount;
    private double interestRate;
    private double loanPeriod;
    /**
     * Monthly rate as a fraction: 12 percent a year gives 12 / 1200 = 0.01.
     */
    private double rateDouble;
    private double ratePowerDouble;
    /**
     * Not a sum of money but the per-unit installment factor r + r / ((1 + r)^n − 1), so dividing
     * a monthly amount by it gives the principal.
     */
    private double monthlyPayment;
    /**
     * Period as an integer string; calculateEMI uses its integer value directly as the number of
     * monthly installments.
     */
    private String monthsstr;
    /**
     * Current rate text. The watcher sets it to "0" whenever the field is empty, unparsable or
     * outside 7–15, which makes calculateEMI blank the result.
     */
    private String mRateStr;
    /**
     * Last result of calculateEMI, read later by the on-road price check and by both navigation
     * bundles. It keeps its old value when a calculation is skipped or fails.
     */
    private double annualamount;
    /**
     * Monthly amount as a raw numeric string, taken first from the arguments and then from the
     * loan picker or list; calculateEMI parses it with Double.parseDouble.
     */
    private String loanstr;
    private String mLoanAmountFromEmiPrice;
    private String onRoadPriceStr;
    /**
     * Marker sent with each navigation bundle: "mStrValid" from the on-road price dialog and
     * "other" from the variant dialog.
     */
    private String mStrValid;

    private NumberPicker mMonthPicker, mLoanPicker;
    private String[] loanArray;
    LinearLayout mLlyCarModels;
    /**
     * Variant list behind the spinner, filled from the database or the server. Spinner position i
     * and list index i name the same variant, because setListData adds one label per entry in
     * order.
     */
    CarModelVariant mCarVarient;
    Spinner spinner_variant_type;
    /**
     * Models for the dialog's brand, rebuilt by getModels; row ids set in setDataToList are
     * indexes into this list.
     */
    private CarModel mCarModel;
    private String mSelectedModel;
    private String mSelectedModelLinkRewrite;
    /**
     * Index of the variant chosen in the spinner, where -1 means none; the dialog's submit won't
     * go on until it is zero or more.
     */
    private int mPositionInt;
    private LinearLayout mLlyCarVariant;
    private String DirectlyFromEMI;
    public static final String TAG = "LoanamountCalculatorFragment";

    /**
     * Reads the launch arguments. "loanPeriod" must hold an integer string and "motalAmount" a
     * number, because onCreateView parses both without a check. setHasOptionsMenu is what makes
     * onCreateOptionsMenu run.
     */
    @SuppressWarnings("deprecation")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            monthsstr = bundle.getString("loanPeriod");
            loanstr = bundle.getString("motalAmount");
            mLoanAmountFromEmiPrice = bundle.getString("mLoanAmountFromEmi");
            DirectlyFromEMI = bundle.getString("DirectlyFromEMI");
        }
        setHasOptionsMenu(true);
    }

    /**
     * Builds the screen in a fixed order. It binds views and the rate watcher, loads the saved
     * rate (whose setText fires the watcher), runs a first calculation, wires the lists and the
     * loan picker, and finally calls resetValues to blank a rate outside 7–15.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cal2, container, false);


        // Every new view starts with no model and no variant chosen, so the dialog's submit needs
        // a fresh pick.
        mSelectedModel = null;
        mSelectedModelLinkRewrite = null;
        mPositionInt = -1;

        setupUI(view);
        validateInterestRate();
        calculateEMI();
        listItemsOnClickListeneters();
        setLoanData();
        resetValues();
        String mScreenName = Utility.getResourcesString(getActivity(),
                R.string.ga_LoanamountCalculator_Fragment);
        sendAnalytics(mScreenName);

        // Month picker values run from 1 to the table length, and value v shows entry v − 1. The
        // start value is the parsed period number itself.
        mMonthPicker.setMinValue(1);
        mMonthPicker.setMaxValue(EmiUtility.SET_YEARS_OR_MONTHS.length);
        mMonthPicker.setWrapSelectorWheel(false);
        mMonthPicker.setDisplayedValues(EmiUtility.SET_YEARS_OR_MONTHS);
        mMonthPicker.setValue(Integer.parseInt(monthsstr));
        mTxtSetMonths.setText(monthsstr);
        mMonthPicker.setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                // The bound matches the max value set above. Only then is the entry copied into
                // monthsstr and the result recomputed.
                if (newVal <= EmiUtility.SET_YEARS_OR_MONTHS.length) {
                    monthsstr = EmiUtility.SET_YEARS_OR_MONTHS[newVal - 1];
                    mTxtSetMonths.setText(monthsstr);
                    calculateEMI();
                }
            }
        });

        ((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle(" " + getActivity().getResources().getString(R.string.emi));
        return view;
    }

    /**
     * Clears the rate field and the result when the rate is empty or outside 7–15, e.g. a saved
     * 6.5 or 16. The empty test comes first, so parseDouble never sees an empty string.
     */
    private void resetValues() {

        if (Utility.isValueNullOrEmpty(mEdtInterestRate.getText().toString())
                || Double.parseDouble(mEdtInterestRate.getText().toString()) < 7
                || Double.parseDouble(mEdtInterestRate.getText().toString()) > 15) {
            mEdtInterestRate.setError(Utility.getResourcesString(getActivity(),
                    R.string.please_enter_interest_rate_between));
            mEdtInterestRate.requestFocus();
            // Clearing the text fires the watcher again, which sets mRateStr to "0", so later
            // calculations stay blank until a valid rate is typed.
            mEdtInterestRate.setText("");
            mTxtResult.setText("");
        }
    }

    /**
     * Fills the rate field from the "interestRate" preference, or with 10.5 when none is saved;
     * the options link writes that preference. Because setupUI added the watcher first, this
     * setText already triggers a calculation.
     */
    private void validateInterestRate() {
        String interestRate = Utility.getSharedPrefStringData(getActivity(), "interestRate");

        if (!Utility.isValueNullOrEmpty(interestRate)) {
            mRateStr = interestRate;
        } else {
            mRateStr = "10.5";
        }
        mEdtInterestRate.setText(mRateStr);


    }

    /**
     * Binds every view used later and installs the rate watcher. It must run before
     * validateInterestRate so that setting the saved rate reaches the watcher.
     */
    private void setupUI(final View rootView) {
        mTxtResult = (TextView) rootView.findViewById(R.id.tv_result);

        mTxtSetLoan = (TextView) rootView.findViewById(R.id.ed_set_loan);

        // The loan row shows a formatted copy, while loanstr keeps the raw value used in
        // calculations.
        mTxtSetLoan.setText("" + Utility.converDecimaluptoTwoDigit(loanstr));

        mTxtSetMonths = (TextView) rootView.findViewById(R.id.tv_set_payback);
        mEdtInterestRate = (EditText) rootView.findViewById(R.id.ed_set_rate);
        mLlyMonthsInerLayout = (LinearLayout) rootView.findViewById(R.id.li_months_layout);
        mLlyLoanInnerLayout = (LinearLayout) rootView.findViewById(R.id.li_loan_layout);
        mLlyMonthsInerLayout.setOnClickListener(this);
        mLlyLoanInnerLayout.setOnClickListener(this);

        mTxtEmiYourChoice = (TextView) rootView.findViewById(R.id.txt_selectyourcar);
        mTxtEmiYourChoice.setOnClickListener(this);

        mListLoan = (ListView) rootView.findViewById(R.id.list_setloan);
        mListMonths = (ListView) rootView.findViewById(R.id.list_months);
        mLlyLoan = (LinearLayout) rootView.findViewById(R.id.li_loan);
        mLlyMonths = (LinearLayout) rootView.findViewById(R.id.li_months);
        mMonthPicker = (NumberPicker) rootView.findViewById(R.id.mMonthPicker);
        mLoanPicker = (NumberPicker) rootView.findViewById(R.id.mLoanPicker);

        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Medium.ttf");

        mTxtResult.setTypeface(font);
        mTxtperforma = (TextView) rootView.findViewById(R.id.mTxtperforma);
        mTxtperforma.setOnClickListener(this);
        mTxtSetLoan.setOnClickListener(this);
        mLlyLoan.setOnClickListener(this);
        mLlyMonths.setOnClickListener(this);

        // The months list uses the same EmiUtility.SET_YEARS_OR_MONTHS table as the month picker,
        // so both offer the same periods.
        adapter_months = new ArrayAdapter<String>(getActivity(), R.layout.set_loan_item,
                EmiUtility.SET_YEARS_OR_MONTHS);
        mListMonths.setAdapter(adapter_months);


        // Recalculates on each edit only while the rate parses and lies in 7–15 inclusive.
        // Anything else, such as "", "." or "20", sets mRateStr to "0", flags the field and blanks
        // the result.
        mEdtInterestRate.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                try {
                    mRateStr = mEdtInterestRate.getText().toString().trim();
                    if (!Utility.isValueNullOrEmpty(mRateStr)) {

                        Double interestval = Double.parseDouble(mRateStr);
                        if (interestval >= 7 && interestval <= 15) {
                            calculateEMI();
                        } else {
                            mRateStr = "0";
                            mEdtInterestRate.setError(Utility.getResourcesString(getActivity(),
                                    R.string.please_enter_interest_rate_between));
                            mTxtResult.setText("");
                        }
                    } else {
                        mRateStr = "0";
                        mEdtInterestRate.setError(Utility.getResourcesString(getActivity(),
                                R.string.please_enter_interest_rate_between));
                        mTxtResult.setText("");
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    mRateStr = "0";
                    mEdtInterestRate.setError(Utility.getResourcesString(getActivity(),
                            R.string.please_enter_interest_rate_between));
                    mTxtResult.setText("");
                }
            }


            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }


            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

    }

    /**
     * Builds the 1000-step amount lists only for the fragment's first view. Later views of the
     * same instance reuse them and place the picker on the current loanstr instead.
     */
    private void setLoanData() {
        if (mLoanAmountList == null) {
            mLoanAmountList = new ArrayList<String>();
            long mAmountLong = 0;
            loanArray = new String[1000];
            // Step i holds 2000 × (i + 1), so picker value v means 2000 × v: value 1 is 2000 and
            // value 1000 is 2,000,000.
            for (int i = 0; i < 1000; i++) {
                mAmountLong = mAmountLong + 2000;
                mLoanAmountList.add(mAmountLong + "");
                loanArray[i] = Utility.covertWordToPriceSmall(mAmountLong + "");
            }
            mLoanPicker.setMinValue(1);
            mLoanPicker.setMaxValue(loanArray.length);
            mLoanPicker.setWrapSelectorWheel(false);
            mLoanPicker.setDisplayedValues(loanArray);
            // The passed amount is a computed EMI such as "3250.24", so the picker starts at the
            // nearest 2000 step.
            mLoanPicker.setValue((int) Math.round(Double.parseDouble(loanstr) / 2000));
        } else {
            mLoanPicker.setMinValue(1);
            mLoanPicker.setMaxValue(loanArray.length);
            mLoanPicker.setWrapSelectorWheel(false);
            mLoanPicker.setDisplayedValues(loanArray);

            // Looks up the exact raw string, such as "4000", left by an earlier pick; the picker
            // value is that index plus one.
            int pos = mLoanAmountList.indexOf(loanstr);
            mLoanPicker.setValue(pos + 1);
            mTxtSetLoan.setText(Utility.covertWordToPriceSmall(loanstr));
        }

        mLoanPicker.setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                // Value v maps back to list index v − 1. loanstr takes the raw string so
                // calculateEMI parses a plain number.
                if (newVal <= loanArray.length) {
                    loanstr = mLoanAmountList.get(newVal - 1);
                    mTxtSetLoan.setText(Utility.converDecimaluptoTwoDigit(loanstr));
                    calculateEMI();
                }
            }
        });
        // The list view shows the same raw amounts through LoanAmountAdapter; its clicks are wired
        // in listItemsOnClickListeneters.
        mLoanAmountAdapter = new LoanAmountAdapter(getActivity(), mLoanAmountList);
        mListLoan.setAdapter(mLoanAmountAdapter);
    }

    /**
     * Dispatches by view id. The four layout cases swap each input between its collapsed row and
     * its open list.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.ed_set_loan:
                mLlyLoanInnerLayout.setVisibility(View.VISIBLE);
                mLlyLoan.setVisibility(View.GONE);

                mLlyMonthsInerLayout.setVisibility(View.GONE);
                mLlyMonths.setVisibility(View.VISIBLE);
                break;

            // The options screen only opens with a rate that Utility.isRateInRange accepts. The
            // rate is then saved so validateInterestRate and onResume restore it when this screen
            // shows again. Analytics are sent in either branch.
            case R.id.txt_selectyourcar:
                if (!Utility.isRateInRange(mEdtInterestRate.getText().toString())) {
                    mEdtInterestRate.setError(Utility.getResourcesString(getActivity(),
                            R.string.please_enter_interest_rate_between));
                    mEdtInterestRate.requestFocus();
                    mEdtInterestRate.setText("");
                    mTxtResult.setText("");
                } else {

                    // Replacing inside R.id.homeFragment and adding a back-stack entry lets Back
                    // return here. The fragment instance and its fields survive that trip, which
                    // is why setLoanData checks for lists it already built.
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.setCustomAnimations(R.anim.slide_right_left, R.anim.fade_out);
                    ft.replace(R.id.homeFragment, new EMIOptionsFragment(), "EMIOptionsFragment");
                    ft.addToBackStack("EMIOptionsFragment");
                    ft.commit();
                    Utility.setSharedPrefStringData(getActivity(), "interestRate", mRateStr);
                }
                sendAnalytics(Utility.getResourcesString(getActivity(), R.string.ga_EMICal2_Choice_of_Truck));
                sendAnalyticsEvents(Utility.getResourcesString(getActivity(), R.string.ga_EMICal2_Choice_of_Truck));

                break;
            case R.id.li_months_layout:
                mLlyMonthsInerLayout.setVisibility(View.GONE);
                mLlyMonths.setVisibility(View.VISIBLE);
                break;
            case R.id.li_loan_layout:
                mLlyLoanInnerLayout.setVisibility(View.GONE);
                mLlyLoan.setVisibility(View.VISIBLE);
                break;
            case R.id.li_months:
                mLlyMonths.setVisibility(View.GONE);
                mLlyMonthsInerLayout.setVisibility(View.VISIBLE);
                mLlyLoanInnerLayout.setVisibility(View.GONE);
                mLlyLoan.setVisibility(View.VISIBLE);
                break;
            case R.id.li_loan:
                mLlyLoan.setVisibility(View.GONE);
                mLlyLoanInnerLayout.setVisibility(View.VISIBLE);
                mLlyMonthsInerLayout.setVisibility(View.GONE);
                mLlyMonths.setVisibility(View.VISIBLE);
                break;
            // Opens the variant dialog only with a network; otherwise a settings dialog appears
            // instead. Analytics go out in both cases.
            case R.id.mTxtperforma:
                if (Utility.isNetworkAvailable(getActivity())) {
                    mTxtperforma.setEnabled(false);
                    dialog_Variant();
                    // re-enable after a short delay to block double taps
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mTxtperforma.setEnabled(true);
                        }
                    }, 500);
                } else {
                    String msg = Utility.getResourcesString(getActivity(), R.string.no_internet_msg);
                    String title = Utility.getResourcesString(getActivity(), R.string.no_internet_title);
                    Utility.showSettingDialog(getActivity(), msg, title, 1).show();
                }
                String mScreenName2 = Utility.getResourcesString(getActivity(),
                        R.string.ga_EMICal2_Proforma_Invoice);
                sendAnalytics(mScreenName2);
                sendAnalyticsEvents(Utility.getResourcesString(getActivity(), R.string.ga_EMICal2_Proforma_Invoice));
        }

    }

    /**
     * Asks for an on-road price and opens PerformaFragment only when the price is a positive whole
     * number above the truncated result. With annualamount 22510.15 the bound is 22510, so 22510
     * is refused and 22511 accepted.
     */
    private void dialog_OnRoadPrice() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_enter_showroom_price);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        // Copies the window's current attributes before widening to full width, so the animation
        // set above stays in place.
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        wmlp.copyFrom(window.getAttributes());
        wmlp.width = LayoutParams.MATCH_PARENT;
        wmlp.height = LayoutParams.WRAP_CONTENT;
        window.setAttributes(wmlp);

        Button button = (Button) dialog.findViewById(R.id.btn_submit);
        ImageView img_no = (ImageView) dialog.findViewById(R.id.img_no);
        TextView tv_validAmount = (TextView) dialog.findViewById(R.id.tv_validAmount);
        tv_validAmount.setVisibility(View.GONE);
        final EditText ed_price = (EditText) dialog.findViewById(R.id.edt_price);

        button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                onRoadPriceStr = ed_price.getText().toString();

                if (Utility.isValueNullOrEmpty(onRoadPriceStr)) {
                    Toast.makeText(getActivity(),
                            getActivity().getResources().getString(R.string.please_enter_price),
                            Toast.LENGTH_LONG).show();
                    Utility.showToastMessage(getActivity(),
                            getActivity().getResources().getString(R.string.please_enter_price));
                } else if (Integer.parseInt(ed_price.getText().toString()) > 0) {

                    if (Integer.parseInt(ed_price.getText().toString()) > (int) annualamount) {
                        AllPriceQuotesFragment.mStrfromProforma = "mStrfromemi";
                        dialog.dismiss();
                        Bundle bundle=getBundledata();
                        Utility.navigateFragmentWithoutPopUp(new PerformaFragment(), "PerformaFragmentNew",
                                bundle, getActivity());

                    } else {
                        Utility.showToastMessage(getActivity(),
                                Utility.getResourcesString(
                                        getActivity(),
                                        R.string.onroad_price_must_be_greater_than_selected_loan_amount));
                    }
                } else {
                    Utility.showToastMessage(getActivity(),
                            Utility.getResourcesString(getActivity(),
                                    R.string.please_enter_valid_on_road_price));
                }

            }

            // Carries the period, the rate, the entered price and the unrounded result as strings.
            // As a side effect it sets the shared mStrValid field.
            private Bundle getBundledata() {
                Bundle bundle = new Bundle();
                bundle.putString("mLoanPeriod", monthsstr);
                bundle.putString("mInterestRate", mRateStr);
                bundle.putString("onroadprice", onRoadPriceStr);
                bundle.putString("mLoanAmount", annualamount + "");
                mStrValid = "mStrValid";
                bundle.putString("mStrValid", mStrValid);
                return bundle;
            }
        });

        img_no.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * List clicks do what the pickers do: copy the raw entry into loanstr or monthsstr, show it,
     * collapse the list and recompute. They leave the pickers where they were.
     */
    private void listItemsOnClickListeneters() {
        mListLoan.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                loanstr = mLoanAmountList.get(position);
                mTxtSetLoan.setText("" + Utility.converDecimaluptoTwoDigit(loanstr));
                mLlyLoanInnerLayout.setVisibility(View.GONE);
                mLlyLoan.setVisibility(View.VISIBLE);
                calculateEMI();
            }
        });

        mListMonths.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                monthsstr = EmiUtility.SET_YEARS_OR_MONTHS[position];
                mTxtSetMonths.setText(EmiUtility.SET_YEARS_OR_MONTHS[position]);
                mLlyMonthsInerLayout.setVisibility(View.GONE);
                mLlyMonths.setVisibility(View.VISIBLE);
                calculateEMI();
            }
        });
    }


    /**
     * Solves the annuity formula for the principal: principal = monthly amount / (r + r / ((1 +
     * r)^n − 1)), with r = rate / 1200 and n = months. For 2000 a month at 12 percent over 12
     * months, r = 0.01 and (1.01)^12 ≈ 1.126825. That gives a factor of about 0.0888488 and a
     * result of about 22510.15.
     */
    private void calculateEMI() {
        // An empty loan row becomes a zero amount and a zero result. An empty rate field becomes
        // "0", which the rate check below turns into a blank result. Only the first case that
        // applies is set.
        if (Utility.isValueNullOrEmpty(mTxtSetLoan.getText().toString())) {
            loanstr = "0";
        } else if (Utility.isValueNullOrEmpty(mEdtInterestRate.getText().toString())) {
            mRateStr = "0";
        }
        try {
            // A missing string skips the calculation and leaves both the result view and
            // annualamount as they were.
            if (Utility.isValueNullOrEmpty(loanstr) || Utility.isValueNullOrEmpty(monthsstr) || Utility.isValueNullOrEmpty(mRateStr)) {

            } else {
                loanAmount = Double.parseDouble(loanstr);
                interestRate = Double.parseDouble(mRateStr);
                loanPeriod = Integer.parseInt(monthsstr) * 1;
                rateDouble = interestRate / (12 * 100);
                // A zero rate would make (1 + r)^n − 1 zero and divide by it, so the result is
                // blanked instead.
                if (rateDouble <= 0) {
                    mTxtResult.setText("");
                    return;
                }
                ratePowerDouble = Math.pow(1 + rateDouble, loanPeriod);
                monthlyPayment = (rateDouble + rateDouble / (ratePowerDouble - 1));

                annualamount = loanAmount / monthlyPayment;

                mTxtResult.setText(Utility.converDecimaluptoTwoDigit(String.valueOf(annualamount)));
            }

        } catch (Exception e) {
            mTxtResult.setText("");
            e.printStackTrace();
        }

    }

    /**
     * Reloads the saved rate when the screen returns. An empty preference leaves the field as it
     * is.
     */
    @Override
    public void onResume() {
        super.onResume();

        // setText fires the watcher, so a restored rate also recomputes the result.
        String savedRate = Utility.getSharedPrefStringData(getActivity(), "interestRate");
        if (!Utility.isValueNullOrEmpty(savedRate)) {
            mEdtInterestRate.setText(savedRate);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first removes any items already in the menu, so the inflated ones are not added
        // twice.
        menu.clear();
        inflater.inflate(R.menu.landing_screen_main, menu);
    }

    private TextView mTxtEmiYourChoice;

    /**
     * Shows the model list for the "brandName" preference; getModels fills it from the local
     * database before the dialog appears. The layout and spinner fields bound here are the ones
     * the row clicks and variant loaders write into, so they always belong to the most recent
     * dialog.
     */
    private void dialog_Variant() {
        final Dialog dialogVariant = new Dialog(getActivity());
        dialogVariant.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogVariant.setContentView(R.layout.dialog_variant);
        dialogVariant.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogVariant.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        Window window = dialogVariant.getWindow();
        wmlp.copyFrom(window.getAttributes());
        wmlp.width = LayoutParams.MATCH_PARENT;
        wmlp.height = LayoutParams.WRAP_CONTENT;
        window.setAttributes(wmlp);
        mLlyCarModels = (LinearLayout) dialogVariant.findViewById(R.id.lly_models_list);

        spinner_variant_type = (Spinner) dialogVariant.findViewById(R.id.spinner_variant);
        ImageView img_no = (ImageView) dialogVariant.findViewById(R.id.img_close);
        Button button = (Button) dialogVariant.findViewById(R.id.btn_submit);
        mLlyCarVariant = (LinearLayout) dialogVariant.findViewById(R.id.mLlyCarVariant);
        String brandName = Utility.getSharedPrefStringData(getActivity(), "brandName");
        // Runs after the layout fields above are bound, because setDataToList adds its rows to
        // mLlyCarModels.
        getModels(brandName);

        spinner_variant_type.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                mPositionInt = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Submit needs a network, a spinner position and a chosen model. Each failed check
                // shows its own message and keeps the dialog open.
                if (Utility.isNetworkAvailable(getActivity())) {
                    if (mPositionInt >= 0) {
                        if (!Utility.isValueNullOrEmpty(mSelectedModel)) {

                            spinner_variant_type.getItemAtPosition(mPositionInt).toString();
                            Bundle bundle = GetBundleData();

                            Utility.navigateFragment(new PriceQuoteFrgament(), "PriceQuoteFrgament", bundle,
                                    getActivity());
                            dialogVariant.dismiss();
                        } else {
                            Utility.showToastMessage(
                                    getActivity(),
                                    Utility.getResourcesString(getActivity(),
                                            R.string.please_select_any_model));

                        }
                    } else {
                        Utility.showToastMessage(getActivity(),
                                getActivity().getResources().getString(R.string.please_select_any_model));


                    }
                } else {
                    String msg = Utility.getResourcesString(getActivity(), R.string.no_internet_msg);
                    String title = Utility.getResourcesString(getActivity(), R.string.no_internet_title);
                    Utility.showSettingDialog(getActivity(), msg, title, 1).show();
                }


            }

            // The second putInt for "spinnerPosition" replaces the first, so the bundle carries
            // mPositionInt. mLoanAmount is added only when the chosen variant's on-road price is
            // above the result, truncated to an int. For example, 22510.15 is sent as "22510", and
            // with a price of 20000 the key is left out.
            private Bundle GetBundleData() {
                Bundle bundle = new Bundle();
                bundle.putInt("spinnerPosition", spinner_variant_type.getSelectedItemPosition());
                bundle.putString("modelName", mSelectedModel);
                bundle.putString("modelLinkRewrite", mSelectedModelLinkRewrite);
                bundle.putInt("spinnerPosition", mPositionInt);
                bundle.putString("mLoanPeriod", monthsstr);
                bundle.putString("mInterestRate", mRateStr);
                bundle.putString("mLoanAmountFromEmi", mLoanAmountFromEmiPrice);
                // Reads the variant at mPositionInt, so mCarVarient must already hold the list the
                // spinner was built from.
                if (!Utility.isValueNullOrEmpty(mCarVarient.getVariantList()
                        .get(mPositionInt).getVariantOnroadPrice())) {
                    float onroadPrice = Float.parseFloat(mCarVarient.getVariantList()
                            .get(mPositionInt).getVariantOnroadPrice());
                    float selectedLoan = (float) annualamount;

                    if (onroadPrice > selectedLoan) {
                        bundle.putString("mLoanAmount", ((int) selectedLoan + ""));
                    }
                }
                mStrValid = "other";
                bundle.putString("from", "Emi");
                bundle.putString("mStrValid", mStrValid);
                return bundle;
            }
        });

        img_no.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Closing clears the chosen model, so the next submit needs a new pick.
                dialogVariant.dismiss();
                mSelectedModel = null;
                mSelectedModelLinkRewrite = null;
            }
        });

        dialogVariant.show();
    }

    /**
     * Reads the brand's models from ModelDataSource only when its count query doesn't return -1.
     * Otherwise nothing is built and the new dialog's model list stays empty.
     */
    private void getModels(String brandName) {
        ModelDataSource modelDataSource = new ModelDataSource(getActivity());

        if (modelDataSource.getModelDataCountByBrand(brandName) != -1) {
            ArrayList<CarModelDBModel> arrModels = modelDataSource.selectAllModelsByBrand(brandName);
            mCarModel = new CarModel();
            List<CarModel> modelList = new ArrayList<CarModel>();
            // Copies each database row into a CarModel field by field, keeping the database order.
            for (int i = 0; i < arrModels.size(); i++) {
                CarModelDBModel dbModel = arrModels.get(i);
                CarModel model = new CarModel();
                model.setModelName(dbModel.getModelName());
                model.setDisplayCarModelName(dbModel.getDisplayModelName());
                model.setMinExShowRoomPrice(dbModel.getMinExShowRoomPrice());
                model.setMaxExShowRoomPrice(dbModel.getMaxExShowRoomPrice());
                model.setImageUrl(dbModel.getImage());
                model.setRating(dbModel.getRating());
                model.setBrand_link_rewrite(dbModel.getBrand_link_rewrite());
                model.setModel_link_rewrite(dbModel.getModel_link_rewrite());
                modelList.add(model);
            }
            mCarModel.setModelList(modelList);
            setDataToList();
        }
    }

    /**
     * Inflates one row per model into mLlyCarModels and starts each row's image load, with its
     * progress bar shown until ImageLoaderListener reports back. The arrays of name views, frames
     * and check marks are shared by every row listener, so one click can restyle all rows.
     */
    @SuppressWarnings("deprecation")
    private void setDataToList() {

        mLlyCarModels.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout rowItem;
        final int size = mCarModel.getModelList().size();
        final FrameLayout[] frameLayout = new FrameLayout[size];
        final TextView[] textView = new TextView[size];
        final ImageView[] imgModelSelected = new ImageView[size];
        if (mCarModel != null && mCarModel.getModelList() != null && size > 0) {
            ArrayList<CarModel> modelList = (ArrayList<CarModel>) mCarModel
                    .getModelList();
            mCarModel.setModelList(modelList);

            for (int i = 0; i < size; i++) {
                rowItem = (RelativeLayout) inflater.inflate(R.layout.row_models_list_item, null);
                ImageView img_modelImage = (ImageView) rowItem.findViewById(R.id.img_modelImage);
                final ProgressBar progressBar = (ProgressBar) rowItem.findViewById(R.id.loading);
                textView[i] = (TextView) rowItem.findViewById(R.id.txt_model_name);
                textView[i].setText(mCarModel.getModelList().get(i).getModelName());
                frameLayout[i] = (FrameLayout) rowItem.findViewById(R.id.frmly_model);
                imgModelSelected[i] = (ImageView) rowItem.findViewById(R.id.img_modelSelected);
                progressBar.setVisibility(View.VISIBLE);
                Utility.loadImage(getActivity(), mCarModel.getModelList().get(i).getImageUrl(),
                        img_modelImage, new ImageLoaderListener() {

                            @Override
                            public void onImageLoad(boolean isAssetLoaded) {
                                progressBar.setVisibility(View.GONE);
                            }
                        });
                // the row id holds the model's index in the list
                rowItem.setId(i);
                // The clicked row's id picks the model. That row turns red and bold with its check
                // mark shown, the other rows are reset, and only the chosen row triggers a variant
                // load.
                rowItem.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        getSelectedModel(v.getId());
                        for (int i = 0; i < size; i++) {
                            if (i == v.getId()) {
                                textView[v.getId()].setTextColor(Color.RED);
                                textView[v.getId()].setTypeface(null, Typeface.BOLD);
                                frameLayout[i].setBackgroundDrawable(Utility.getResourceDrawable(
                                        getActivity(), R.drawable.model_image_rounded_bg_select));
                                imgModelSelected[v.getId()].setVisibility(View.VISIBLE);
                                mLlyCarVariant.setVisibility(View.VISIBLE);
                                // Shows the variant area before the data arrives, then requests
                                // variants with the brand preferences and the clicked row's name
                                // and link rewrite.
                                fetchVariants(Utility.getSharedPrefStringData(getActivity(),
                                                "brandName"),
                                        Utility.getSharedPrefStringData(getActivity(), "brandLinkRewrite"),
                                        textView[i].getText().toString(),
                                        mCarModel.getModelList().get(i).getModel_link_rewrite());
                            } else {
                                textView[i].setTextColor(Color.WHITE);
                                textView[i].setTypeface(null, Typeface.NORMAL);
                                frameLayout[i].setBackgroundDrawable(Utility.getResourceDrawable(
                                        getActivity(), R.drawable.model_image_rounded_bg));
                                imgModelSelected[i].setVisibility(View.GONE);
                            }
                        }

                    }
                });

                mLlyCarModels.addView(rowItem);
            }
        }
    }

    /**
     * Records the name and link rewrite used by the submit bundle and saves the name in the
     * "modelName" preference. saveVariantDataInLocalDB later keys stored rows by mSelectedModel.
     */
    private void getSelectedModel(int position) {
        if (mCarModel.getModelList() != null && mCarModel.getModelList().size() > 0) {
            mSelectedModel = mCarModel.getModelList().get(position).getModelName();
            mSelectedModelLinkRewrite = mCarModel.getModelList().get(position).getModel_link_rewrite();
            Utility.setSharedPrefStringData(getActivity(), "modelName", mSelectedModel);
        }
    }

    /**
     * When the count query for this model and brand isn't -1, it uses the stored variants and
     * fills the spinner at once. Otherwise it asks the server, and the spinner fills only after
     * onComplete and the local save finish.
     */
    private void fetchVariants(String brandName, String brandLinkRewrite, String modelName, String modelLinkRewrite) {
        VariantDataSource dataSource = new VariantDataSource(
                getActivity());
        if (dataSource.getVariantDataCountByModelBrand(modelName, brandName) != -1) {
            ArrayList<CarVariantDBModel> aRarrDbModel = dataSource.selectAllVariantsByModelBrand(modelName, brandName);
            mCarVarient = new CarModelVariant();
            List<CarModelVariant> list = new ArrayList<>();
            for (int i = 0; i < aRarrDbModel.size(); i++) {
                CarVariantDBModel dbModel = aRarrDbModel.get(i);
                CarModelVariant variant = new CarModelVariant();
                variant.setCarVariantId(dbModel.getVariantId());
                variant.setVariantsName(dbModel.getVariantName());
                variant.setVariantsFuelType(dbModel.getVariantFuelType());
                variant.setExShowroomPrice(dbModel.getmExshowRoomPrice());
                variant.setVariantOnroadPrice(dbModel.getOnRoadPrice());
                variant.setVariantDiscount(dbModel.getDiscountOffer());
                variant.setBrand_link_rewrite(dbModel.getBrand_link_rewrite());
                variant.setModel_link_rewrite(dbModel.getModel_link_rewrite());
                variant.setVariant_link_rewrite(dbModel.getVariant_link_rewrite());
                list.add(variant);
            }
            mCarVarient.setVariantList(list);
            setListData();
        } else {
            getVariantsFromAPI(brandName, brandLinkRewrite, modelName, modelLinkRewrite);
        }

    }

    /**
     * Turns mCarVarient into spinner labels: the name, the fuel type's first letter in brackets,
     * then "Rs." and the rounded, formatted on-road price, so a petrol variant named LX starts "LX
     * (P) - Rs.". An empty or null list shows the select-a-model message and leaves the spinner as
     * it was.
     */
    private void setListData() {
        ArrayList<String> list = new ArrayList<String>();
        if (mCarVarient.getVariantList() != null
                && mCarVarient.getVariantList().size() > 0) {
            if (list.size() != 0) {
                list.clear();
            }
            for (int i = 0; i < mCarVarient.getVariantList().size(); i++) {
                list.add(mCarVarient.getVariantList().get(i).getVariantsName()
                        + " ("
                        + mCarVarient.getVariantList().get(i)
                        .getVariantsFuelType().substring(0, 1) + ")" + " - " + "Rs. "
                        + Utility.converDecimaluptoTwoDigit(Utility.roundupNumber(mCarVarient.getVariantList().get(i).getVariantOnroadPrice())));
            }

            // The activity check covers a refresh that arrives after the fragment has detached.
            if (getActivity() != null && list.size() > 0) {
                ArrayAdapter<String> adapter_variant_type = new ArrayAdapter<String>(getActivity(),
                        R.layout.brand_list_row, R.id.txtbrands, list);
                spinner_variant_type.setAdapter(adapter_variant_type);
            }

        } else {
            Utility.showToastMessage(
                    getActivity(),
                    Utility.getResourcesString(getActivity(),
                            R.string.please_select_any_model));

        }

    }

    /**
     * Sends the brand, the model, their link rewrites and the saved city and dealer id preferences
     * as a type-2 request, with a please-wait message shown while it runs. VariantParser builds
     * the Model handed to onComplete, and nothing is sent once the fragment has no activity.
     */
    private void getVariantsFromAPI(String brandName, String brandLinkRewrite, String modelName, String modelLinkRewrite) {
        VariantParser parser = new VariantParser();
        if (getActivity() != null) {
            Utility.execute(new ServerIntractorAsync(getActivity(), getResources().getString(R.string.please_wait),
                            false,
                            "https://api.example/getIPhoneFeedsDispatchAction.do",
                            ApiUtility.getAPIParamsForCarVariantsList(brandName, brandLinkRewrite, modelName, modelLinkRewrite,
                                    Utility.getSharedPrefStringData(getActivity(), "city"),
                                    Utility.getSharedPrefStringData(getActivity(),
                                            "CardekhoDealerId")),
                            ApiUtility.REQUEST_TYPE_2, this, parser
                    )

            );
        }
    }

    @Override
    public void onComplete(Model model) {
        // Only a CarModelVariant result is used. It replaces mCarVarient, so the later spinner
        // refresh reads the server list itself rather than the database.
        if (model instanceof CarModelVariant) {
            mCarVarient = (CarModelVariant) model;
            saveVariantDataInLocalDB(mCarVarient);
        }
    }

    /**
     * Replaces the stored variants for the selected model, then refreshes the spinner. An empty or
     * null list saves nothing, takes the previous model's variants out of the spinner and says no
     * variants were found.
     */
    private void saveVariantDataInLocalDB(final CarModelVariant model) {
        if (model.getVariantList() != null && model.getVariantList().size() > 0) {
            final VariantDataSource variantDataSource = new VariantDataSource(getActivity());
            final String modelName = mSelectedModel;
            final String brandName = Utility.getSharedPrefStringData(getActivity(), "brandName");
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected void onPreExecute() {
                    // onPreExecute runs on the calling thread before doInBackground starts, so the
                    // old rows are deleted before any new row is inserted.
                    variantDataSource.deleteVariantsByModelBrand(modelName, brandName);
                }

                @Override
                protected Void doInBackground(Void... params) {
                    for (int i = 0; i < model.getVariantList().size(); i++) {
                        CarVariantDBModel dbModel = new CarVariantDBModel();
                        dbModel.setVariantId(model.getVariantList().get(i).getCarVariantId());
                        dbModel.setVariantName(model.getVariantList().get(i).getVariantsName());
                        dbModel.setVariantFuelType(model.getVariantList().get(i).getVariantsFuelType());
                        dbModel.setmExshowRoomPrice(model.getVariantList().get(i).getExShowroomPrice());
                        dbModel.setDiscountOffer(model.getVariantList().get(i).getVariantDiscount());
                        dbModel.setOnRoadPrice(model.getVariantList().get(i).getVariantOnroadPrice());
                        // Rows are keyed by the model and brand captured when the save began. These
                        // are the same keys fetchVariants uses to read them back.
                        dbModel.setModelName(modelName);
                        dbModel.setBrandName(brandName);
                        dbModel.setBrand_link_rewrite(
                                model.getVariantList().get(i).getBrand_link_rewrite());
                        dbModel.setModel_link_rewrite(
                                model.getVariantList().get(i).getModel_link_rewrite());
                        dbModel.setVariant_link_rewrite(
                                model.getVariantList().get(i).getVariant_link_rewrite());
                        variantDataSource.insertData(dbModel);
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    // Runs on the UI thread after all inserts and fills the spinner from
                    // mCarVarient.
                    setListData();
                }
            }.execute();
        } else {
            spinner_variant_type.setAdapter(null);
            // Resetting the position to -1 makes the dialog's submit refuse to go on until a new
            // variant is picked.
            mPositionInt = -1;
            Utility.showToastMessage(getActivity(),
                    Utility.getResourcesString(getActivity(), R.string.no_variants_found_connect_internet));
        }
    }

    /**
     * Screen views are sent only while a network is available; otherwise they are dropped.
     */
    private void sendAnalytics(String mScreenName) {
        if (Utility.isNetworkAvailable(getActivity())) {
            GoogleAnalyticUtil.sendScreen(getActivity(), mScreenName);
        }
    }

    /**
     * Sends an event with the given name and the fixed label "LoanAmount Calculation", again only
     * while a network is available.
     */
    private void sendAnalyticsEvents(String mScreenName) {
        if (Utility.isNetworkAvailable(getActivity())) {
            GoogleAnalyticUtil.getInstance().trackEvent(getActivity(), mScreenName, "LoanAmount Calculation");
        }
    }


}
