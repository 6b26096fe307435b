/*
 * Computes a monthly loan instalment for a car purchase from an on-road price, a down payment, an
 * annual interest rate and a loan period, and can send those figures on to a price-quote screen.
 * onCreate reads the arguments and onCreateView binds the views. roundUpandValidation then seeds
 * the price and the sliders, and caliculateEMI works out the instalment. Slider moves and the
 * entry dialogs update the shared fields downpayment, interestRate, loanperiod and priceStr, and
 * each change ends in another caliculateEMI call. Tapping the proforma invoice view either opens
 * the price quote straight away (lead origin) or first shows a model and variant picker. That
 * picker reads models from the local database and variants from the local database, falling back
 * to a server request whose result is cached before the spinner is filled.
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
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import api.ApiUtility;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.R;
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
import com.galtenex.lmsapp.util.ImageLoaderListener;
import com.galtenex.lmsapp.util.Utility;

import emi.EmiUtility;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * One instance handles view clicks, all three seek bars and the server callback; onClick tells
 * sources apart by view identity and onProgressChanged by view id.
 */
public class EMIOptionsFragment extends Fragment implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener,IAsyncCaller {

    public static final String TAG = "EMIOptionsFragment";

    /**
     * Progress is the down payment amount itself; textViewValues sets its maximum to 80% of the
     * price.
     */
    private SeekBar mSbDownPayment;
    /**
     * Progress counts tenths of a percent above the interest_rate_start_value resource.
     */
    private SeekBar mSbInterestRate;
    /**
     * Progress counts payback_period_interval_value steps above payback_period_start_value months.
     */
    private SeekBar mSbsetMonths;

    /**
     * mTxtp1 to mTxtp6 label six evenly spaced points along the down payment slider, and
     * mTxtResult shows the computed monthly instalment.
     */
    private TextView mTxtp1, mTxtp2, mTxtp3, mTxtp4, mTxtp5, mTxtp6, mTxtDownpayment, mTxtInterestRate,
            mTxtPerformaInvoice, mTxtSetMonths, mTxtResult;
    private  TextView mTxtOnRoanPrice;
    private LinearLayout mLyDownPaymentClick;
    /**
     * The amounts behind the six tick labels; mPartsix is also the upper limit for a down payment
     * typed into displayDialog.
     */
    private int mPartone, mParttwo, mPartthree, mPartfour, mPartfive, mPartsix;

    /**
     * Holds the monthly instalment from the last caliculateEMI run, not a loan total.
     */
    private double mtotalAmount;
    /**
     * Set to "other" just before either navigation to the price quote; the variant path also
     * passes it in the bundle.
     */
    private String mStrValid;


    /**
     * Down payment in whole units, subtracted from the price in caliculateEMI; set by
     * textViewValues (20% default), the slider (multiples of 50) or the entry dialog.
     */
    private int downpayment = 0;
    /**
     * Annual rate in percent; caliculateEMI divides it by 1200 to get a monthly fraction.
     */
    private double interestRate;
    /**
     * Loan period in months as used by the formula; onProgressChanged rewrites it from the period
     * slider.
     */
    private int loanperiod = 12;
    private String strType;
    /**
     * Intermediate values of caliculateEMI kept as fields; GetBundleData later reads loanPeriod,
     * which caliculateEMI copies from loanperiod.
     */
    private double loanAmountRemains, loanPeriod, ratePowerDouble, rateDouble;
    /**
     * Length cap applied through fArray to the down payment entry field, so at most nine
     * characters can be typed.
     */
    private int maxLength = 9;
    private int minLength = 5;
    private int partitionInt;
    /**
     * Price text as entered or passed in, used unformatted for the arithmetic; an empty value is
     * replaced by the default_onroad_price resource.
     */
    private String priceStr = null;
    /**
     * Starting loan period text; it must parse as an integer in roundUpandValidation.
     */
    private String monthsStr;
    /**
     * Price parsed during the last caliculateEMI run; onStopTrackingTouch compares it with the
     * down payment.
     */
    private double priceInt;
    private InputFilter[] fArray;
    private InputFilter[] fArray_min;

    /**
     * Views and selections of the model and variant dialog; they are repointed each time
     * dialog_Variant opens.
     */
    private LinearLayout mLlyCarModels, mLlyCarVariant;
    private  ImageView img_change_variant;
    /**
     * mSelectedModel and mSelectedModelLinkRewrite are set when a model row is tapped and cleared
     * when the picker is closed or the view is recreated.
     */
    private  String mSelectedModel, mSelectedModelLinkRewrite, dowmpaymentStr;
    private   Spinner spinner_variant_type;
    private  CarModel mCarModel;
    private  CarModelVariant mCarVarient;
    private String modelName;
    private String modelLinkRewrite;
    private String EmailId;
    private String DirectlyFromEMI;
    private String LeadName;
    private String fromYourChoice_btn;
    private String typeModeStr;
    /**
     * spinnerPosition arrives in the arguments and is forwarded on the lead path; mPositionInt is
     * the chosen variant index, or -1 when none is chosen.
     */
    private int spinnerPosition , mPositionInt;
    /**
     * Origin marker; the value "lead" makes the proforma tap navigate directly instead of opening
     * the picker.
     */
    private String from = "emi";
    /**
     * Last down payment picked with the slider, kept as text for the label.
     */
    private String  test =null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments carry the price under "loanAmount" and the lead and model details that the
        // lead path forwards.
        Bundle bundle = getArguments();
        if(bundle != null){
            priceStr = bundle.getString("loanAmount");
            dowmpaymentStr = bundle.getString("tamount");
            DirectlyFromEMI = bundle.getString("DirectlyFromEMI");
            EmailId = bundle.getString("EmailId");
            LeadName = bundle.getString("LeadName");
            // With arguments, the starting period always comes from this string resource, whatever
            // the bundle holds.
            monthsStr = getString(R.string.thirtysix_or_three);
            modelName = bundle.getString("modelName");
            fromYourChoice_btn = bundle.getString("fromYourChoice");
            modelLinkRewrite = bundle.getString("modelLinkRewrite");
            spinnerPosition = bundle.getInt("spinnerPosition");
            // Bundle.getString returns null for an absent key, so the check below restores the
            // "emi" default.
            from = bundle.getString("from");
            if(Utility.isValueNullOrEmpty(from)){
                from = "emi";
            }
        }else{
            // Without arguments the price stays empty, which makes roundUpandValidation open the
            // price entry dialog.
            priceStr = "";
            dowmpaymentStr = "0";
            monthsStr = ""+getResources().getInteger(R.integer.payback_period_start_value);
        }
        // Only a start value; seeding the period slider in roundUpandValidation can replace it
        // through onProgressChanged.
        loanperiod = getResources().getInteger(R.integer.payback_period_start_value);
        // Required for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Any model, link or variant picked for an earlier view is dropped, so a recreated view
        // starts with nothing chosen.
        View view = inflater.inflate(R.layout.fragment_emi_option, container,
                false);
        mSelectedModel = null;
        mSelectedModelLinkRewrite = null;
        mPositionInt = -1;
        // Order matters: setupUI binds the views and listeners that roundUpandValidation writes
        // to, and caliculateEMI needs the price, down payment and rate that it seeds.
        setupUI(view);
        roundUpandValidation();
        caliculateEMI();

        ((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle(
                Utility.getResourcesString(getActivity(), R.string.EMI));

        return view;
    }

    /**
     * Binds every view and registers this fragment as listener before any progress is set, so
     * later setProgress calls in roundUpandValidation reach onProgressChanged.
     */
    private void setupUI(View view) {
        mTxtp1 = (TextView) view.findViewById(R.id.mTxtp1);
        mTxtp2 = (TextView) view.findViewById(R.id.mTxtp2);
        mTxtp3 = (TextView) view.findViewById(R.id.mTxtp3);
        mTxtp4 = (TextView) view.findViewById(R.id.mTxtp4);
        mTxtp5 = (TextView) view.findViewById(R.id.mTxtp5);
        mTxtp6 = (TextView) view.findViewById(R.id.mTxtp6);
        mTxtDownpayment = (TextView) view.findViewById(R.id.tv_downpayment);
        mTxtInterestRate = (TextView) view.findViewById(R.id.tv_interestrate);
        mTxtPerformaInvoice = (TextView) view
                .findViewById(R.id.txt_performa_invoice);

        mTxtSetMonths = (TextView) view.findViewById(R.id.tv_loanperiod);
        // Initial period label; the priced branch of roundUpandValidation overwrites it with
        // monthsStr.
        mTxtSetMonths.setText(Utility.getResourcesString(getActivity(), R.string.twelve_months_or_one_year));


        mTxtResult = (TextView) view.findViewById(R.id.tv_foremi);
        mSbDownPayment = (SeekBar) view.findViewById(R.id.sb_downpayment);
        mSbInterestRate = (SeekBar) view.findViewById(R.id.sb_interestrate);
        mSbsetMonths = (SeekBar) view.findViewById(R.id.sb_loanperiod);
        mTxtOnRoanPrice = (TextView) view.findViewById(R.id.tv_onroadPrice);

        // fArray limits the down payment field to maxLength characters; fArray_min holds a
        // minLength filter.
        fArray = new InputFilter[1];
        fArray[0] = new InputFilter.LengthFilter(maxLength);
        fArray_min = new InputFilter[1];
        fArray_min[0] = new InputFilter.LengthFilter(minLength);

        img_change_variant = (ImageView) view.findViewById(R.id.img_change_variant);

        mLyDownPaymentClick = (LinearLayout) view
                .findViewById(R.id.mLyDownPaymentClick);

        // The down payment row, the price text, the down payment and rate texts, the proforma view
        // and the change-variant icon all route to onClick.
        mLyDownPaymentClick.setOnClickListener(this);
        mTxtOnRoanPrice.setOnClickListener(this);
        mTxtDownpayment.setOnClickListener(this);
        mTxtInterestRate.setOnClickListener(this);
        mTxtPerformaInvoice.setOnClickListener(this);
        mSbDownPayment.setOnSeekBarChangeListener(this);
        mSbInterestRate.setOnSeekBarChangeListener(this);
        mSbsetMonths.setOnSeekBarChangeListener(this);
        img_change_variant.setOnClickListener(this);
    }

    /**
     * Seeds the on-road price, down payment, period and rate controls from priceStr and monthsStr;
     * it expects setupUI to have run.
     */
    private void roundUpandValidation() {

        // Turns the month count into a slider step: with a start of 12 and an interval of 12, "36"
        // gives (36 - 12) / 12 = 2. A non-integer monthsStr throws here uncaught.
        loanPeriod = Double.parseDouble(monthsStr);
        int months = Integer.parseInt(monthsStr);
        months = months - getResources().getInteger(R.integer.payback_period_start_value); // offset from the first range
        months = months/ getResources().getInteger(R.integer.payback_period_interval_value);
        // Mode string handed to the price dialog when no price is known yet.
        typeModeStr = "invisible";


            // No price: show the default price, open the entry dialog so the user can type one,
            // and compute the default 20% down payment from the default.
            if (Utility.isValueNullOrEmpty(priceStr)) {
                priceStr = getString(R.string.default_onroad_price);
                mTxtOnRoanPrice.setText(formattedOnRoadValue(priceStr));
                displayAlertforPrice(typeModeStr);
                textViewValues(priceStr);
                interestRate = Double.parseDouble(getString(R.string.default_interest_rate));
                loanPeriod = Double.parseDouble(""+ getResources().getInteger(R.integer.payback_period_start_value));
                mTxtInterestRate.setText(getString(R.string.default_interest_rate) + " %");
            } else {

                // Rounding and grouping affect only the displayed price; priceStr itself stays raw
                // for the arithmetic.
                String roundedPrice = Utility.converDecimaluptoTwoDigit(Utility.roundupNumber(priceStr));
                mTxtOnRoanPrice.setText(formattedOnRoadValue(roundedPrice));
                mSbDownPayment.setProgress(Integer.parseInt("0"));

                // textViewValues on the next line replaces this zero with 20% of the price.
                downpayment = Integer.parseInt("0");
                textViewValues(priceStr);
                // A real change of progress calls onProgressChanged, which recomputes loanperiod
                // from the slider.
                mSbsetMonths.setProgress(months);
                interestRate = Double.parseDouble(getString(R.string.default_interest_rate));

                mTxtInterestRate.setText(getString(R.string.default_interest_rate)+ " %");
                mTxtSetMonths.setText(monthsStr+" "+getString(R.string.months_emi));
            }
        // Setting this progress fires onProgressChanged, which recomputes interestRate from the
        // slider and stores it in shared preferences, overriding the default set above.
        mSbInterestRate.setProgress(EmiUtility.getInterestRateProgress(getActivity()));
    }


    /**
     * Strips commas, parses the rest and regroups by thousands with no decimals; for example
     * "450000.75" becomes "450,001". Text that is not numeric throws NumberFormatException.
     */
    private String formattedOnRoadValue(String priceStr) {
        priceStr = priceStr.replaceAll(",", "");

        Double num = Double.parseDouble(priceStr);
        DecimalFormat formatter = new DecimalFormat("#,###,###");
        String formattedString = formatter.format(num);

        return formattedString;
    }


    /**
     * Sets the default down payment and the slider range from a price; an empty amount leaves
     * everything unchanged.
     */
    private void textViewValues(String amount) {

        if (!Utility.isValueNullOrEmpty(amount)) {
            double value = Double.parseDouble(amount);

            // The assignment inside the argument both stores the down payment (20% truncated to
            // int) and shows it; for a price of 500000 it gives 100000.
            mTxtDownpayment.setText(Utility.converDecimaluptoTwoDigit(String.valueOf(downpayment = (int) (value * 0.20))));  //20% Of Selling Price

            // For a price of 500000 the slider maximum becomes 400000.
            int savePriceTemp = (int) (value * 0.8);// Maximum Movement of Slider is 80% of Selling Price
            // Slider range split by the down_payment_partition resource.
            partitionInt = savePriceTemp / Utility.getResourceInteger(getActivity(), R.integer.down_payment_partition);

            mSbDownPayment.setMax(savePriceTemp);
            mSbDownPayment.setProgress(downpayment);

            // Six ticks built by adding a truncated sixth each time: for a maximum of 400000 the
            // step is 66666, giving 66666 up to 399996, so the last tick can fall a few units
            // short of the maximum.
            List<Integer> myList = new ArrayList<Integer>();
            int savePriceIntemTemp = 0;
            for (int i = 0; i < 6; i++) {

                savePriceIntemTemp = savePriceIntemTemp + savePriceTemp / 6;
                myList.add(savePriceIntemTemp);

            }
            mTxtp1.setText(EmiUtility.convertWordToPriceSmall(myList.get(0) + ""));
            mTxtp2.setText(EmiUtility.convertWordToPriceSmall(myList.get(1) + ""));
            mTxtp3.setText(EmiUtility.convertWordToPriceSmall(myList.get(2) + ""));
            mTxtp4.setText(EmiUtility.convertWordToPriceSmall(myList.get(3) + ""));
            mTxtp5.setText(EmiUtility.convertWordToPriceSmall(myList.get(4) + ""));
            mTxtp6.setText(EmiUtility.convertWordToPriceSmall(myList.get(5) + ""));

            // Stored so displayDialog can reject a typed down payment above mPartsix.
            mPartone = myList.get(0);
            mParttwo = myList.get(1);
            mPartthree = myList.get(2);
            mPartfour = myList.get(3);
            mPartfive = myList.get(4);
            mPartsix = myList.get(5);
        }

    }

    /**
     * Full-width dialog asking for an on-road price; submitting a price resets the down payment
     * default and recomputes the instalment.
     */
    private void displayAlertforPrice(final String validation) {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.alert_enter_showroom_price);

        // A transparent window background lets the layout's own shape show as the dialog edge.
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));

        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;//dialog open animation
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        Button button = (Button) dialog.findViewById(R.id.btn_submit);
        ImageView img_no = (ImageView) dialog.findViewById(R.id.img_no);
        final EditText ed_price = (EditText) dialog.findViewById(R.id.edt_price);

        // Submit with empty text only shows a toast and keeps the dialog open.
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String enteredPrice = ed_price.getText().toString();
                if (Utility.isValueNullOrEmpty(enteredPrice)) {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.please_enter_price), Toast.LENGTH_LONG).show();
                } else {
                    priceStr = enteredPrice;
                    dialog.dismiss();
                    // textViewValues runs before caliculateEMI so the new 20% down payment and
                    // slider range are in place when the instalment is computed.
                    textViewValues(priceStr);
                    String onroadprice_str = Utility.converDecimaluptoTwoDigit(priceStr);
                    mTxtOnRoanPrice.setText(formattedOnRoadValue(onroadprice_str));
                    caliculateEMI();
                }
            }
        });

        // Closing with an empty field falls back to the default price only if no price exists yet;
        // closing with text typed keeps the current price and discards the text.
        img_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Utility.isValueNullOrEmpty(ed_price.getText().toString())) {

                    if (Utility.isValueNullOrEmpty(priceStr)) {
                        priceStr = getString(R.string.default_onroad_price);
                        textViewValues(priceStr);
                    } else {
                        priceStr = priceStr;
                    }
                    mTxtOnRoanPrice.setText(formattedOnRoadValue(priceStr));
                }
                dialog.dismiss();
            }
        });

        // A non-empty price is not required here; the dialog can be left through the close icon.
        dialog.show();
    }

    /**
     * Computes the standard instalment P*r*(1+r)^n / ((1+r)^n - 1), written as P*r + P*r/((1+r)^n
     * - 1).
     */
    private void caliculateEMI() {

        try {
            // Double.parseDouble throws for null or empty text, which the catch turns into "0".
            loanAmountRemains = priceInt = Double.parseDouble(priceStr);

            // Worked case: price 500000 and down payment 100000 leave a principal of 400000.
            loanAmountRemains = priceInt - downpayment; // Down Payment value extract from loan Amount
            // At 12% a year, r = 12 / 1200 = 0.01 per month.
            rateDouble = interestRate / 1200; // monthly interest rate
            loanPeriod = loanperiod;

            ratePowerDouble = Math.pow((1 + rateDouble), 1 * loanPeriod);
            // With P = 400000, r = 0.01 and n = 12: (1.01)^12 is about 1.126825, so 4000 + 4000 /
            // 0.126825 is about 35539.5 per month. A rate of zero gives 0/0, which in double
            // arithmetic is NaN rather than an exception.
            mtotalAmount = ((loanAmountRemains * rateDouble) + ((loanAmountRemains * rateDouble) / (ratePowerDouble - 1)));

            mTxtResult
                    .setText(Utility.converDecimaluptoTwoDigit(mtotalAmount + ""));
            // A down payment at or above the price makes the principal, and so the result,
            // non-positive; the field is blanked instead.
            if(mtotalAmount <=0)
            {
                mTxtResult.setText("");
            }
        } catch (Exception e) {
            // Reached when priceStr does not parse; the instalment shows as zero.
            mTxtResult.setText("0");
            e.printStackTrace();
        }
    }

    /**
     * Turns slider progress into downpayment, interestRate or loanperiod and recomputes the
     * instalment each time.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {

        int id = seekBar.getId();
        switch (id) {

            case R.id.sb_downpayment:
                if (fromUser) {
                    // progress / 50 is integer division, so values round down to a multiple of 50:
                    // 1234 gives 24 and then 1200.
                    downpayment = Math.round(progress / 50) * 50; //To Round Off value in Range of 50
                    // This setProgress re-enters with fromUser false, which the check above
                    // ignores, so there is no loop.
                    mSbDownPayment.setProgress(downpayment);

                    test = String.valueOf(downpayment);
                    String Str = "Rs. " + Utility.converDecimaluptoTwoDigit(test);
                    mTxtDownpayment.setText(Str);
                    caliculateEMI();
                }
                break;
            case R.id.sb_interestrate:

                // Runs for programmatic changes too. Progress 85 adds 8.5 to the start value.
                interestRate = (double) progress / 10
                        + getResources().getInteger(
                                R.integer.interest_rate_start_value);
                mTxtInterestRate.setText(interestRate + " %");
                // Stored so the lead path in onClick can read the current rate back from shared
                // preferences.
                Utility.setSharedPrefStringData(getActivity(),"interestRate", interestRate+"");
                caliculateEMI();
                break;
            case R.id.sb_loanperiod:
                // Period = start + progress * interval; with a start of 12 and an interval of 12,
                // progress 2 gives 36 months.
                loanperiod = getResources()
                        .getInteger(R.integer.payback_period_start_value)
                        + progress
                        * getResources().getInteger(
                                R.integer.payback_period_interval_value);

                // Label for the new period.
                mTxtSetMonths.setText(loanperiod+getString(R.string.months_emi));
                caliculateEMI();
                break;
        }

    }

    /**
     * Entry dialog for a typed amount; only the "loan" mode sets the down payment label, the
     * length filter and the submit behaviour.
     */
    private void displayDialog(final String strType2) {
        final Dialog dialog_enteramout = new Dialog(getActivity());
        dialog_enteramout.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog_enteramout.setContentView(R.layout.dialog_enter_loan);

        dialog_enteramout.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog_enteramout.getWindow();
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        final EditText edt_enter_amount = (EditText) dialog_enteramout
                .findViewById(R.id.edt_enter_amount);
        Button btn_no = (Button) dialog_enteramout.findViewById(R.id.btn_submit);
        ImageView img_no = (ImageView) dialog_enteramout.findViewById(R.id.img_no);

        TextView tv_enter_amount = (TextView) dialog_enteramout.findViewById(R.id.tv_enter_amount);


        // Only in this mode does the field get the nine-character limit.
        if (strType2.equals("loan")) {
            tv_enter_amount.setText(Utility.getResourcesString(getActivity(),
                    R.string.enter_down_payment));
            edt_enter_amount.setFilters(fArray);
        }

        img_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog_enteramout.dismiss();
            }

        });

        // Submit keeps the dialog open on invalid input and closes it on an accepted value.
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (strType2.equals("loan")) {

                        // Kept so a rejected entry can be undone.
                        int previousDownpayment = downpayment;
                        // Empty or non-numeric text throws before the assignment, so downpayment
                        // keeps its old value and the catch shows a toast.
                        downpayment = Integer.parseInt(edt_enter_amount.getText().toString());
                        System.out.println("downpayment 1 :" + downpayment);
                        if (downpayment <= 0 && edt_enter_amount.getText().toString() == null ) {
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.please_enter_price), Toast.LENGTH_LONG).show();
                            downpayment = 0;
                        } else if (downpayment <= mPartsix) {

                            // Accepted values are at most the last tick (399996 for a price of
                            // 500000). Only the label and the instalment change here; the slider
                            // position is left as it was.
                            dialog_enteramout.dismiss();
                            caliculateEMI();
                            mTxtDownpayment.setText("Rs. " + downpayment);
                        } else {
                            // Above the last tick the entry is refused and the earlier value is
                            // restored.
                            Utility.showToastMessage(getActivity(), getActivity().getResources().getString(R.string.please_enter_valid_downPayment));
                            downpayment = previousDownpayment;
                        }
                    }

                } catch (Exception e) {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.please_enter_valid_details), Toast.LENGTH_LONG)
                            .show();
                }

            }
        });

        dialog_enteramout.show();

    }

    /**
     * Required by SeekBar.OnSeekBarChangeListener; nothing happens when a drag starts.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Runs after a drag on any of the three sliders ends, using priceInt from the last
     * caliculateEMI.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        // A down payment that reaches the price leaves no loan, so the user is asked for a new
        // price with the "subtext" mode.
        if (priceInt <= downpayment) {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.please_enter_valid_price), Toast.LENGTH_LONG).show();
            typeModeStr="subtext";
            displayAlertforPrice(typeModeStr);
        }
    }

    /**
     * Separate if checks compare the clicked view by identity; the price text and the
     * change-variant icon both open the price dialog with priceStr as its mode.
     */
    @Override
    public void onClick(View v) {

        // The down payment row opens the typed entry dialog.
        if (v == mLyDownPaymentClick) {
            strType = "loan";
            displayDialog(strType);
        }
        if (v == mTxtOnRoanPrice) {
            displayAlertforPrice(priceStr);
        }

        if (v == img_change_variant) {
            displayAlertforPrice(priceStr);
        }

        // Disabled here and re-enabled 500 ms later below, so a quick double tap cannot start two
        // navigations or two pickers.
        if (v == mTxtPerformaInvoice) {
                mTxtPerformaInvoice.setEnabled(false);

                // Both paths need the network; offline, a settings dialog is shown instead.
                if (Utility.isNetworkAvailable(getActivity())) {
                    // Lead-origin screens already know the model and variant position from the
                    // arguments, so they skip the picker.
                    if(!Utility.isValueNullOrEmpty("from") && from.equals("lead")){
                            Bundle bundle = new Bundle();
                            bundle.putString("modelName", modelName);
                            bundle.putString("modelLinkRewrite", modelLinkRewrite);
                            bundle.putInt("spinnerPosition", spinnerPosition);
                            bundle.putString("mLoanPeriod", loanperiod+"");
                            // The rate comes from shared preferences, which onProgressChanged
                            // writes on every rate change.
                            bundle.putString("mInterestRate", Utility.getSharedPrefStringData(getActivity(), "interestRate"));
                            bundle.putString("EmailId", EmailId);
                            bundle.putString("LeadName", LeadName);
                            bundle.putString("from", "LeadsDetailsFragment");
                            // This carries the down payment used for the EMI.
                            bundle.putString("downPayment", String.valueOf(downpayment));
                            mStrValid = "other";
                            // Static field read by AllPriceQuotesFragment.
                            AllPriceQuotesFragment.mStrfromProforma = "mStrfromemi";
                            Utility.navigateFragmentWithoutPopUp(new PriceQuoteFrgament(), "PriceQuoteFrgament", bundle, getActivity());
                    }else{
                        dialog_Variant();
                    }

                } else {
                    // Offline dialog built from the no-internet title and message strings.
                    Utility.showSettingDialog(getActivity(), Utility.getResourcesString(getActivity(), R.string.no_internet_msg), Utility.getResourcesString(getActivity(), R.string.no_internet_title), 1)
                            .show();

                }
            // The no-argument Handler posts to the current thread's looper, the main thread inside
            // a click callback.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    mTxtPerformaInvoice.setEnabled(true);
                }
            }, 500);
        }
    }

    /**
     * Clearing first drops any items already in the menu before the landing screen menu is added.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Keeps items from elsewhere out of this screen's menu.
        menu.clear();
        inflater.inflate(R.menu.landing_screen_main, menu);
    }

    /**
     * Picker dialog: model rows load from the local database, a tap loads that model's variants
     * into the spinner, and submit opens the price quote.
     */
    private void dialog_Variant() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_variant);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));

        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;//dialog open animation
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());

        //This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // These fields are repointed at the newest dialog, so setDataToList, setListData and the
        // cache save write into it.
        mLlyCarModels = (LinearLayout) dialog.findViewById(R.id.lly_models_list);
        spinner_variant_type = (Spinner) dialog.findViewById(R.id.spinner_variant);
        ImageView img_close = (ImageView) dialog.findViewById(R.id.img_close);
        Button btn_submit = (Button) dialog.findViewById(R.id.btn_submit);
        mLlyCarVariant = (LinearLayout) dialog.findViewById(R.id.mLlyCarVariant);

        // Models are looked up for the brand stored in shared preferences under "brandName".
        getModels(Utility.getSharedPrefStringData(getActivity(), "brandName"));


        // The spinner reports its chosen index here, which the submit check reads.
        spinner_variant_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mPositionInt = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });



        // Submit builds its bundle from the current slider values and the chosen model.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both a variant position (reset to -1 in onCreateView and when a model has no
                // variants) and a tapped model are needed before moving on.
                if(mPositionInt >= 0) {
                    if (!Utility.isValueNullOrEmpty(mSelectedModel)) {

                        spinner_variant_type.getItemAtPosition(mPositionInt).toString();
                        Bundle bundle = GetBundleData();
                        Utility.navigateFragment(new PriceQuoteFrgament(), "PriceQuoteFrgament", bundle, getActivity());
                        dialog.dismiss();
                    } else {
                        Utility.showToastMessage(getActivity(), getActivity().getResources().getString(R.string.please_select_any_model));
                    }
                }else {
                    Utility.showToastMessage(getActivity(), getActivity().getResources().getString(R.string.please_select_any_model));
                }
            }
            // Unlike the lead path, the rate comes from the interestRate field and the period from
            // loanPeriod as set by the last caliculateEMI.
            private Bundle GetBundleData() {

                Bundle bundle = new Bundle();
                bundle.putInt("spinnerPosition", spinner_variant_type.getSelectedItemPosition());
                bundle.putString("modelName", mSelectedModel);
                bundle.putString("modelLinkRewrite", mSelectedModelLinkRewrite);
                // The cast drops the fraction, so 36.0 becomes "36".
                bundle.putString("mLoanPeriod", (int) loanPeriod+"");
                bundle.putString("mInterestRate", interestRate+"");
                // The down payment travels as text so the price quote can use the same figure as
                // the instalment.
                bundle.putString("downPayment", String.valueOf(downpayment));
                mStrValid = "other";
                bundle.putString("from", "Emi");
                bundle.putString("mStrValid", mStrValid);
                return bundle;
            }
        });

        // Closing clears the chosen model but not mPositionInt.
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                mSelectedModel = null;
                mSelectedModelLinkRewrite = null;
            }
        });

        dialog.show();
    }
    //Get list of models from database
    private void getModels(final String brand) {
        // Reads the brand's models from the local database; a count of -1 is taken as no data, and
        // the list is then left unfilled.
        ModelDataSource modelDataSource = new ModelDataSource(getActivity());

        if (modelDataSource.getModelDataCountByBrand(brand) != -1) {
            ArrayList<CarModelDBModel> carModelDBModelArrayList = modelDataSource.selectAllModelsByBrand(brand);
            // Copies each database row into a CarModel so setDataToList can build rows from
            // mCarModel.
            mCarModel = new CarModel();
            List<CarModel> carModelList = new ArrayList<CarModel>();
            for (int i = 0; i < carModelDBModelArrayList.size(); i++) {
                CarModelDBModel carModelDBModel = carModelDBModelArrayList.get(i);
                CarModel carModel = new CarModel();
                carModel.setModelName(carModelDBModel.getModelName());
                carModel.setDisplayCarModelName(carModelDBModel.getDisplayModelName());
                carModel.setMinExShowRoomPrice(carModelDBModel.getMinExShowRoomPrice());
                carModel.setMaxExShowRoomPrice(carModelDBModel.getMaxExShowRoomPrice());
                carModel.setImageUrl(carModelDBModel.getImage());
                carModel.setRating(carModelDBModel.getRating());
                carModel.setBrand_link_rewrite(carModelDBModel.getBrand_link_rewrite());
                carModel.setModel_link_rewrite(carModelDBModel.getModel_link_rewrite());
                carModelList.add(carModel);
            }
            mCarModel.setModelList(carModelList);
            setDataToList();
        }


    }
    /**
     * Builds one row per model inside the picker; a tap highlights that row, resets the others and
     * loads the variants for it.
     */
    private void setDataToList() {

        // Drops rows from an earlier fill so models are not listed twice.
        mLlyCarModels.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Arrays sized to the model count are captured by every row's click listener.
        int count =  mCarModel.getModelList().size();
        final FrameLayout[] frmModel = new FrameLayout[count];
        final TextView[] model_name = new TextView[count];
        final ImageView[] img_modelSelected = new ImageView[count];

        if (mCarModel != null && mCarModel.getModelList() != null && count > 0) {
            ArrayList<CarModel> arrayList = (ArrayList<CarModel>) mCarModel.getModelList();
            mCarModel.setModelList(arrayList);
            for (int i = 0; i < count; i++) {
                // Each row shows a spinner-style progress bar until its image finishes loading.
                RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.row_models_list_item, null);

                final ImageView modelImage = (ImageView) layout.findViewById(R.id.img_modelImage);
                final ProgressBar progressBar = (ProgressBar) layout.findViewById(R.id.loading);
                model_name[i] = (TextView) layout.findViewById(R.id.txt_model_name);
                model_name[i].setText(mCarModel.getModelList().get(i).getModelName());
                frmModel[i] = (FrameLayout)layout.findViewById(R.id.frmly_model);
                img_modelSelected[i] = (ImageView)layout.findViewById(R.id.img_modelSelected);

                progressBar.setVisibility(View.VISIBLE);

                // The progress bar hides once the image load reports back, whether it loaded or
                // not.
                Utility.loadImage(getActivity(), mCarModel.getModelList().get(i).getImageUrl(), modelImage, new ImageLoaderListener() {
                    @Override
                    public void onImageLoad(boolean isImageLoaded) {
                        progressBar.setVisibility(View.GONE);
                    }
                });

                // The row's id is its list index (0 to count - 1), which the click handler uses to
                // find the matching model and views.
                layout.setId(i);

                // Clicking a row marks it as chosen and loads its variants.
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Records the tapped model before the highlight loop runs.
                        getSelectedModel(view.getId());

                        // Only the tapped index turns red and bold with the selected background
                        // and tick; every other row goes back to white and normal.
                        for (int i = 0; i < count; i++) {
                            if (i == view.getId()) {
                                model_name[view.getId()].setTextColor(Color.RED);
                                model_name[view.getId()].setTypeface(null, Typeface.BOLD);
                                frmModel[i].setBackgroundDrawable(Utility.getResourceDrawable(getActivity(),R.drawable.model_image_rounded_bg_select));
                                img_modelSelected[view.getId()].setVisibility(View.VISIBLE);

                                mLlyCarVariant.setVisibility(View.VISIBLE);
                                // Brand name and link text come from shared preferences; the
                                // model's link text comes from the list.
                                fetchVariants(Utility.getSharedPrefStringData(getActivity(), "brandName"), Utility.getSharedPrefStringData(getActivity(), "brandLinkRewrite"), model_name[i].getText().toString(), mCarModel.getModelList().get(i).getModel_link_rewrite());
                            } else {
                                model_name[i].setTextColor(Color.WHITE);
                                model_name[i].setTypeface(null, Typeface.NORMAL);
                                frmModel[i].setBackgroundDrawable(Utility.getResourceDrawable(getActivity(),R.drawable.model_image_rounded_bg));
                                img_modelSelected[i].setVisibility(View.GONE);
                            }
                        }

                    }
                });

                mLlyCarModels.addView(layout);
            }
        }
    }
    /**
     * Stores the tapped model's name and link text and saves the name to shared preferences under
     * "modelName".
     */
    private void getSelectedModel(int viewID) {

        if (mCarModel.getModelList() != null && mCarModel.getModelList().size() > 0) {
            // viewID is the row index set in setDataToList, so it matches the list position.
            mSelectedModel = mCarModel.getModelList().get(viewID).getModelName();
            mSelectedModelLinkRewrite = mCarModel.getModelList().get(viewID).getModel_link_rewrite();

            Utility.setSharedPrefStringData(getActivity(), "modelName", mSelectedModel);
        }
    }
    /**
     * Loads variants from the local database when rows exist for this model and brand; otherwise
     * requests them from the server.
     */
    private void fetchVariants(String brand, String brand_link_rewrite, String modelName, String model_link_rewrite) {
        VariantDataSource variantDataSource = new VariantDataSource(getActivity());

        // Only a count of -1 is treated as no local data.
        if (variantDataSource.getVariantDataCountByModelBrand(modelName, brand) != -1) {
            ArrayList<CarVariantDBModel> carModelVariantDBModelArrayList = variantDataSource.selectAllVariantsByModelBrand(modelName, brand);
            CarModelVariant carModelVariant = null;
            mCarVarient = new CarModelVariant();
            List<CarModelVariant> carModelVariantsList = new ArrayList<CarModelVariant>();
            for (int i = 0; i < carModelVariantDBModelArrayList.size(); i++) {
                CarVariantDBModel carModelVariantDBModel = carModelVariantDBModelArrayList.get(i);
                carModelVariant = new CarModelVariant();
                carModelVariant.setCarVariantId(carModelVariantDBModel.getVariantId());
                carModelVariant.setVariantsName(carModelVariantDBModel.getVariantName());
                carModelVariant.setVariantsFuelType(carModelVariantDBModel.getVariantFuelType());
                carModelVariant.setExShowroomPrice(carModelVariantDBModel.getmExshowRoomPrice());
                carModelVariant.setVariantOnroadPrice(carModelVariantDBModel.getOnRoadPrice());
                carModelVariant.setVariantDiscount(carModelVariantDBModel.getDiscountOffer());
                carModelVariant.setBrand_link_rewrite(carModelVariantDBModel.getBrand_link_rewrite());
                carModelVariant.setModel_link_rewrite(carModelVariantDBModel.getModel_link_rewrite());
                carModelVariant.setVariant_link_rewrite(carModelVariantDBModel.getVariant_link_rewrite());
                carModelVariantsList.add(carModelVariant);
            }
            mCarVarient.setVariantList(carModelVariantsList);
            setListData();
        } else {
            // The server reply comes back through onComplete.
            getVariantsFromAPI(brand, brand_link_rewrite, modelName, model_link_rewrite);
        }
    }

    /**
     * Fills the variant spinner from mCarVarient, or shows a toast when there are no variants.
     */
    private void setListData() {
        final ArrayList<String> listItem = new ArrayList<String>();
        if (mCarVarient.getVariantList() != null && mCarVarient.getVariantList().size() > 0) {
            if (listItem.size() != 0) {
                listItem.clear();
            }
            for (int i = 0; i < mCarVarient.getVariantList().size(); i++) {
                // Each entry is the variant name, the first letter of its fuel type in brackets,
                // then the rounded on-road price after "Rs.".
                listItem.add(mCarVarient.getVariantList().get(i).getVariantsName()+" "+ "("+ mCarVarient.getVariantList().get(i).getVariantsFuelType().substring(0,1)+")"+" - "+"Rs."+" "+Utility.converDecimaluptoTwoDigit(Utility.roundupNumber(mCarVarient.getVariantList().get(i).getVariantOnroadPrice())));
            }
            // The activity can be gone when this runs after a background save, so the adapter is
            // only set while attached.
            if (getActivity() != null && listItem.size() > 0) {
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.brand_list_row, R.id.txtbrands, listItem);
                spinner_variant_type.setAdapter(dataAdapter);
            }
        } else {
            Utility.showToastMessage(getActivity(), getActivity().getResources().getString(R.string.please_select_any_model));
        }
    }
    /**
     * Sends the variant request with city and dealer id from shared preferences; VariantParser
     * parses the reply and this fragment receives it in onComplete.
     */
    private void getVariantsFromAPI(String brand, String brand_link_rewrite, final String model, String model_link_rewrite) {
        VariantParser variantParser = new VariantParser();
        if (getActivity() != null) {
            // The constructor is given the activity, a please-wait message, the request
            // parameters, request type 2, this caller and the parser.
            ServerIntractorAsync serverIntractorAsync = new ServerIntractorAsync(
                    getActivity(),
                    getResources().getString(R.string.please_wait),
                    false,
                    "https://www.api.example/getIPhoneFeedsDispatchAction.do",
                    ApiUtility.getAPIParamsForCarVariantsList(brand, brand_link_rewrite, model, model_link_rewrite, Utility.getSharedPrefStringData(getActivity(), "city"),Utility.getSharedPrefStringData(getActivity(), "CardekhoDealerId")),
                    ApiUtility.REQUEST_TYPE_2,
                    this,
                    variantParser
            );
            // Starts the request through Utility.execute instead of calling execute directly.
            Utility.execute(serverIntractorAsync);
        }
    }

    /**
     * Only a CarModelVariant reply is handled; any other Model is ignored.
     */
    @Override
    public void onComplete(Model response) {

        // The reply replaces mCarVarient, which setListData reads once the rows are saved.
        if (response instanceof CarModelVariant) {
                mCarVarient = (CarModelVariant)response;
                saveVariantDataInLocalDB(mCarVarient);
        }

    }
    /**
     * Replaces this model's cached variant rows with the server list and then fills the spinner;
     * an empty or null list clears the spinner.
     */
    private void saveVariantDataInLocalDB(final CarModelVariant carModelVariant) {

        if (carModelVariant.getVariantList() != null && carModelVariant.getVariantList().size() > 0) {
            final VariantDataSource variantDataSource = new VariantDataSource(getActivity());
            // Snapshot of the chosen model so the delete and inserts use the same key even if
            // another model is tapped meanwhile.
            final String savedModel = mSelectedModel;
            // Inserts run off the main thread; onPreExecute and onPostExecute run on it.
            AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
                @Override
                protected void onPreExecute() {
                    // Old rows for this model and brand are deleted before the inserts, so a
                    // repeated fetch does not duplicate them.
                    variantDataSource.deleteVariantsByModelBrand(savedModel,Utility.getSharedPrefStringData(getActivity(), "brandName"));
                }

                @Override
                protected Void doInBackground(Void... voids) {
                    for (int i = 0; i < carModelVariant.getVariantList().size(); i++) {
                        CarVariantDBModel carModelVariantDBModel = new CarVariantDBModel();
                        carModelVariantDBModel.setVariantId(carModelVariant.getVariantList().get(i).getCarVariantId());
                        carModelVariantDBModel.setVariantName(carModelVariant.getVariantList().get(i).getVariantsName());
                        carModelVariantDBModel.setVariantFuelType(carModelVariant.getVariantList().get(i).getVariantsFuelType());
                        carModelVariantDBModel.setmExshowRoomPrice(carModelVariant.getVariantList().get(i).getExShowroomPrice());
                        carModelVariantDBModel.setDiscountOffer(carModelVariant.getVariantList().get(i).getVariantDiscount());
                        carModelVariantDBModel.setOnRoadPrice(carModelVariant.getVariantList().get(i).getVariantOnroadPrice());
                        // Rows are stored under the model selected when the save started, which the
                        // local lookup in fetchVariants later matches.
                        carModelVariantDBModel.setModelName(savedModel);
                        carModelVariantDBModel.setBrandName(Utility.getSharedPrefStringData(getActivity(), "brandName"));
                        carModelVariantDBModel.setBrand_link_rewrite(carModelVariant.getVariantList().get(i).getBrand_link_rewrite());
                        carModelVariantDBModel.setModel_link_rewrite(carModelVariant.getVariantList().get(i).getModel_link_rewrite());
                        carModelVariantDBModel.setVariant_link_rewrite(carModelVariant.getVariantList().get(i).getVariant_link_rewrite());
                        variantDataSource.insertData(carModelVariantDBModel);
                    }
                    return null;
                }

                // Runs after all inserts and fills the spinner from mCarVarient.
                @Override
                protected void onPostExecute(Void aVoid) {

                    setListData();
                }
            };
            // Starts the background save.
            task.execute();
        } else {
            // No variants for this model: the previous model's variants leave the spinner.
            spinner_variant_type.setAdapter(null);
            mPositionInt = -1;
            Utility.showToastMessage(getActivity(), getActivity().getResources().getString(R.string.no_variants_found_connect_internet));
        }


    }

}
