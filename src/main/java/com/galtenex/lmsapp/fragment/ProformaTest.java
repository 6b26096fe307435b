/*
 * Builds an editable price breakdown for the car variant picked in PriceQuoteFrgament and keeps an
 * on-road total up to date as the user edits, ticks, unticks or adds components. onCreateView
 * reads the shared model and shows ex-showroom and registration as fixed text. It then makes one
 * row per nonzero component through setValues, which wires each row's tick toggle and text watcher
 * to recompute TotalPrice. Four types (Exchange Bonus, Scheme Discount, Corporate Discount, Old
 * Car Value) are taken off the total and every other type is added to it. The add-more dialog
 * appends further rows, the Add button recomputes the total from every field, and Proceed checks
 * the fields and opens PerformaFragment with the total and the forwarded arguments. Rows are tied
 * together by position: entry n of mArrayListTypeCheck_Duplicate, entry n of al_Values and
 * mEdtValue[n] describe the same row, so each row must be made by appending to both lists and then
 * calling setValues once.
 */
package com.galtenex.lmsapp.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.model.CarModelVariant;
import com.galtenex.lmsapp.util.Utility;

import java.util.ArrayList;

/**
 * Fragment-level clicks for Proceed, Add More and Add arrive in onClick below. The tick and text
 * listeners of each row are created separately inside setValues.
 */
public class ProformaTest extends Fragment implements View.OnClickListener {
    public static final String TAG = "ProformaTest";
    View rootView;
    private LinearLayout mLlyAdd, mLlyAddMore, mLlyProceed, mlyPriceLayout;
    private TextView mTxtRegistration, mTxtExshowroomPrice, mTxtVariantName, mTxtOnroadprice;
    /**
     * Component names that already have rows; showDialog offers only names not found here. Not
     * every load-time row is recorded under its own name, so some names are still offered while a
     * row exists. For those, the Add button's check that the model price is 0 keeps a second row
     * from being made.
     */
    private ArrayList<String> mArrayListValidation;

    /**
     * Labels of the shown components, public and static so other classes can read them.
     * Ex-showroom and registration are appended at load only when nonzero, and each dialog-added
     * row appends its name. setUI recreates the list empty on every onCreateView.
     */
    public static ArrayList<String> mArrayValues;

    /**
     * Price strings that go with the components: ex-showroom and registration as formatted by
     * Utility.converDecimaluptoTwoDigit, the raw insurance amount at load, and "0" for each row
     * added from the dialog. Public and static, recreated by setUI like mArrayValues.
     */
    public static ArrayList<String> mArrayprices;
    public static ArrayList<String> mArrayListTypeCheck_Duplicate_values;
    public static ArrayList<String> mArrayListTypeCheck_Duplicate_Edt_values;

    /**
     * Each of these add-more guards stays null until the dialog's Add button creates a row of that
     * type, and is then set to the type's name. The Add button tests it, so the dialog can add
     * each type at most once per fragment instance; nothing in this class sets them back to null.
     */
    private String mStrLogistic = null;
    private String mStrAccessories = null;
    private String mStrExtendedWarranty = null;
    private String mStrInsurance = null;
    private String mStrScheme = null;
    private String mStrOldCar = null;
    private String mStrExchange = null;
    private String mStrCrtm = null;
    private String mStrCorporate = null;
    private String mStrHandlingCharges = null;

    /**
     * Names ticked in the add-more dialog that are waiting to become rows. setValues drops a name
     * when its row is built, so a name that has been added is no longer pending.
     */
    private ArrayList<String> mArrayListAddItems;
    /**
     * Amount remembered for each row, stored at the row's position in
     * mArrayListTypeCheck_Duplicate. It starts as "0". Unticking a row stores the amount the field
     * had, and ticking it again writes that amount back into the field.
     */
    private ArrayList<String> al_Values;
    /**
     * Index into the model's variant list, from the "mSpinnerPos" argument. It is 0 when the key
     * is absent, because Bundle.getInt returns 0 for a missing key.
     */
    private int mSpinnerInt;
    /**
     * Types whose rows are currently ticked. Every new row starts in this list, and a tap on the
     * row's tick area removes or re-adds it. Proceed skips all field checks when the list is
     * empty.
     */
    private ArrayList<String> mArrayListTypeCheck;
    /**
     * Values copied from the arguments in onCreate; getBundleData forwards them to
     * PerformaFragment without change.
     */
    private String mVariantName, mFrom, test_downpayment_price_test, mLoanMonths, mInterestRate;
    /**
     * Running on-road total shown in mTxtOnroadprice. It stays 0 until a tick toggle, a text
     * change or the Add button computes it. That is why the untick path and getBundleData fall
     * back to finalOnRoadPrice while it is not positive.
     */
    private float TotalPrice;
    /**
     * Type of every row in the order the rows were built. Unlike mArrayListTypeCheck it keeps
     * unticked rows, so a type's index here is also its index into mEdtValue and al_Values. Public
     * static; setValuestoLayout recreates it each time the rows are rebuilt.
     */
    public static ArrayList<String> mArrayListTypeCheck_Duplicate;
    /**
     * Scratch amount the tick toggle uses between reading a field and adjusting TotalPrice.
     */
    private float mEdtPrice;
    /**
     * Also copied from the arguments and forwarded by getBundleData; LeadId stays 0 when the
     * arguments are missing.
     */
    private String DirectlyFromEMI, mLoanAmount, mLeadNameStr, mStrValid;
    private int LeadId = 0;
    private int mLmsKey;
    private String mStrAnnualMaintenanceCost;
    private String mStrMiscellaneous;
    private String mStrpersonalInsurance;
    private String mStrMcd, mStrNumberPlate, mStrSmartCard;
    private String mDownPaymentAmount;
    /**
     * Amount field of each row, indexed by row position through count. The array is static with 20
     * slots, so count must stay below 20. When the view is rebuilt the slots are overwritten, not
     * cleared, and the text watcher skips only slots that are still null.
     */
    public static EditText mEdtValue[] = new EditText[20];
    private String mStrOtherCharges, mLoanAmountFromEmiPrice;
    private String mStrZeroDepInsurance;
    private String mLoanAmountFromEmiProfomaTest;
    /**
     * Add-more guards for Fast Tag and TCS Charges, handled the same way as the guards declared
     * above.
     */
    private String mFastTag, mTCSCharges;
    private String test_downpayment, EmailId;
    /**
     * Sum of the nonzero model prices for the variant at the time the rows were built, ex-showroom
     * and registration included. It serves as the total until TotalPrice has been computed.
     */
    private float finalOnRoadPrice;
    public static String mStrproformaProceed;

    /**
     * Copies the navigation arguments into fields. A missing string key leaves null and a missing
     * int key leaves 0. The options menu is enabled only when arguments were supplied.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();

        if (bundle != null) {
            mSpinnerInt = bundle.getInt("mSpinnerPos");
            mVariantName = bundle.getString("variantname");
            mFrom = bundle.getString("from");
            // The value read under "test_downpayment_price" is forwarded by getBundleData under
            // the key "test_downpayment_price_test".
            test_downpayment_price_test = bundle.getString("test_downpayment_price");
            mLoanMonths = bundle.getString("mLoanMonths");
            mInterestRate = bundle.getString("mInterestRate");
            DirectlyFromEMI = bundle.getString("DirectlyFromEMI");
            mLoanAmount = bundle.getString("mLoanAmount");
            mLeadNameStr = bundle.getString("mLeadNameStr");
            mStrValid = bundle.getString("mStrValid");
            LeadId = bundle.getInt("LeadId");
            mLmsKey = bundle.getInt("lmsKey");
            mLoanAmountFromEmiPrice = bundle.getString("mLoanAmountFromEmiPrice");
            // Read under "mLoanAmountFromEmiAllPrice" but forwarded by getBundleData under
            // "mLoanAmountFromEmiProfomaTest".
            mLoanAmountFromEmiProfomaTest = bundle.getString("mLoanAmountFromEmiAllPrice");
            mDownPaymentAmount = bundle.getString("mDownPaymentAmount");
            test_downpayment = bundle.getString("test_downpayment");
            EmailId = bundle.getString("EmailId");
            setHasOptionsMenu(true);
        }

    }

    /**
     * setUI must run before setValuesInLayout, because it binds the views and creates the lists
     * that the row-building step writes into. The returned view holds the fixed header, the row
     * container and the three buttons.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_performa_price, null);
        // The first setValues call increments count to 0, so the first row's field lands in
        // mEdtValue[0], matching position 0 of the type lists that setValuestoLayout recreates.
        count = -1;
        setUI(rootView);
        setValuesInLayout();
        return rootView;
    }

    /**
     * Binds the header, total and button views and registers this fragment as their click
     * listener. It then creates the lists that setValuestoLayout and showDialog append to.
     */
    private void setUI(View rootView) {

        mTxtRegistration = (TextView) rootView.findViewById(R.id.mTxtRegistration);
        mTxtExshowroomPrice = (TextView) rootView.findViewById(R.id.mTxtExshowroomPrice);
        mTxtVariantName = (TextView) rootView.findViewById(R.id.mTxtVariantName);
        mLlyAddMore = (LinearLayout) rootView.findViewById(R.id.mLlyAddMore);
        mLlyAddMore.setOnClickListener(this);
        mlyPriceLayout = (LinearLayout) rootView.findViewById(R.id.mlyPriceLayout);
        mTxtOnroadprice = (TextView) rootView.findViewById(R.id.mTxtOnroadprice);
        mLlyProceed = (LinearLayout) rootView.findViewById(R.id.mLlyProceed);
        mLlyProceed.setOnClickListener(this);
        mLlyAdd = (LinearLayout) rootView.findViewById(R.id.mLlyAdd);
        mLlyAdd.setOnClickListener(this);

        // These lists start empty for each new view, and the load step and the dialog fill them.
        // The two Duplicate_values lists are only created here.
        mArrayListValidation = new ArrayList<>();
        mArrayValues = new ArrayList<>();
        mArrayprices = new ArrayList<>();
        mArrayListTypeCheck_Duplicate_values = new ArrayList<>();
        mArrayListTypeCheck_Duplicate_Edt_values = new ArrayList<>();

    }

    /**
     * Builds rows only when PriceQuoteFrgament has a model loaded. Otherwise the inflated layout
     * stays without rows and every total keeps its default.
     */
    private void setValuesInLayout() {
        if (PriceQuoteFrgament.carModelVarient != null) {
            setValuestoLayout(PriceQuoteFrgament.carModelVarient);
        }

    }

    /**
     * Reads the variant at mSpinnerInt. Each price that parses to a nonzero number is either shown
     * in fixed text (ex-showroom, registration) or given an editable row, and is added to
     * finalOnRoadPrice. Every price string goes through Float.parseFloat, so a value that is not a
     * number throws from here. Rows appear in the fixed order of the checks below.
     */
    private void setValuestoLayout(CarModelVariant carModelVarient) {
        // Resets the load-time sum and removes old rows. The lists below are created anew rather
        // than cleared, so the positions of the new rows start again at 0 together with count.
        finalOnRoadPrice = 0;
        mlyPriceLayout.removeAllViews();
        mArrayListAddItems = new ArrayList<>();
        mArrayListTypeCheck = new ArrayList<>();
        mArrayListTypeCheck_Duplicate = new ArrayList<>();
        al_Values = new ArrayList<>();
        // Nothing is built when the variant list is null or empty. mSpinnerInt has to be a valid
        // index into the list, or get throws.
        if (carModelVarient.getVariantList() != null && carModelVarient.getVariantList().size() > 0) {
            if (carModelVarient.getVariantList().get(mSpinnerInt).getVariantsName() != null) {
                mTxtVariantName.setText(PriceQuoteFrgament.carModelVarient.getVariantList().get(mSpinnerInt).getVariantsName());

            }
            // Ex-showroom and registration become fixed text, not rows, so they never enter
            // mArrayListTypeCheck_Duplicate. The total calculations read them back from the model
            // instead of from a field.
            if (Float.parseFloat(carModelVarient.getVariantList().get(mSpinnerInt).getExShowroomPrice()) != 0) {
                mTxtExshowroomPrice.setText(Utility.converDecimaluptoTwoDigit(carModelVarient.getVariantList().get(mSpinnerInt).getExShowroomPrice()));
                mArrayValues.add("ExShowroomPrice");
                mArrayprices.add(Utility.converDecimaluptoTwoDigit(carModelVarient.getVariantList().get(mSpinnerInt).getExShowroomPrice()));
                finalOnRoadPrice = finalOnRoadPrice + Float.parseFloat(carModelVarient.getVariantList().get(mSpinnerInt).getExShowroomPrice());
            }
            if (Float.parseFloat(carModelVarient.getVariantList().get(mSpinnerInt).getRto()) != 0) {
                mTxtRegistration.setText(Utility.converDecimaluptoTwoDigit(carModelVarient.getVariantList().get(mSpinnerInt).getRto()));
                mArrayValues.add("Registration Charges");
                mArrayprices.add(Utility.converDecimaluptoTwoDigit(carModelVarient.getVariantList().get(mSpinnerInt).getRto()));
                finalOnRoadPrice = finalOnRoadPrice + Float.parseFloat(carModelVarient.getVariantList().get(mSpinnerInt).getRto());
            }
            // This block is the pattern for every editable component. The type goes into both type
            // lists and "0" into al_Values before setValues, so the row's field index equals its
            // position in mArrayListTypeCheck_Duplicate. The row is then added to the layout and
            // its price to finalOnRoadPrice.
            if (Float.parseFloat(carModelVarient.getVariantList().get(mSpinnerInt).getInsurance()) != 0) {
                String insurance = carModelVarient.getVariantList().get(mSpinnerInt).getInsurance();
                mArrayListTypeCheck.add("Insurance");
                mArrayListTypeCheck_Duplicate.add("Insurance");
                al_Values.add("0");
                mArrayListValidation.add("Insurance");
                mArrayprices.add(insurance);
                final LinearLayout layout = setValues("Insurance", insurance);
                mlyPriceLayout.addView(layout);
                finalOnRoadPrice = finalOnRoadPrice + Float.parseFloat(carModelVarient.getVariantList().get(mSpinnerInt).getInsurance());
            }
            if (Float.parseFloat(carModelVarient.getVariantList().get(mSpinnerInt).getHandling()) != 0) {
                String handling = carModelVarient.getVariantList().get(mSpinnerInt).getHandling();
                al_Values.add("0");
                mArrayListValidation.add("Handling Charges");
                mArrayListTypeCheck.add("Handling Charges");
                mArrayListTypeCheck_Duplicate.add("Handling Charges");
                final LinearLayout layout = setValues("Handling Charges", handling);
                mlyPriceLayout.addView(layout);
                finalOnRoadPrice = finalOnRoadPrice + Float.parseFloat(carModelVarient.getVariantList().get(mSpinnerInt).getHandling());
            }
            // Zero Dep Insurance, Personal Insurance, Annual Maintenance Cost and Miscellaneous
            // Charges rows are not recorded in mArrayListValidation, so showDialog still lists
            // these names even when such a row exists.
            if (Float.parseFloat(carModelVarient.getVariantList().get(mSpinnerInt).getZeroDepInsurance()) != 0) {
                String zeroDepInsurance = carModelVarient.getVariantList().get(mSpinnerInt).getZeroDepInsurance();
                mArrayListTypeCheck.add("Zero Dep Insurance");
                mArrayListTypeCheck_Duplicate.add("Zero Dep Insurance");
                al_Values.add("0");
                final LinearLayout layout = setValues("Zero Dep Insurance", zeroDepInsurance);
                mlyPriceLayout.addView(layout);
                finalOnRoadPrice = finalOnRoadPrice + Float.parseFloat(carModelVarient.getVariantList().get(mSpinnerInt).getZeroDepInsurance());
            }
            if (Float.parseFloat(carModelVarient.getVariantList().get(mSpinnerInt).getExtendedWarranty()) != 0) {
                String extendedWarranty = carModelVarient.getVariantList().get(mSpinnerInt).getExtendedWarranty();
                mArrayListTypeCheck.add("Extended Warranty");
                mArrayListTypeCheck_Duplicate.add("Extended Warranty");
                al_Values.add("0");
                mArrayListValidation.add("Extended Warranty");
                final LinearLayout layout = setValues("Extended Warranty", extendedWarranty);
                mlyPriceLayout.addView(layout);
                finalOnRoadPrice = finalOnRoadPrice + Float.parseFloat(carModelVarient.getVariantList().get(mSpinnerInt).getExtendedWarranty());
            }
            if (Float.parseFloat(carModelVarient.getVariantList().get(mSpinnerInt).getPersonalInsurance()) != 0) {
                String personalInsurance = carModelVarient.getVariantList().get(mSpinnerInt).getPersonalInsurance();
                mArrayListTypeCheck.add("Personal Insurance");
                mArrayListTypeCheck_Duplicate.add("Personal Insurance");
                al_Values.add("0");
                final LinearLayout layout = setValues("Personal Insurance", personalInsurance);
                mlyPriceLayout.addView(layout);
                finalOnRoadPrice = finalOnRoadPrice + Float.parseFloat(carModelVarient.getVariantList().get(mSpinnerInt).getPersonalInsurance());
            }
            if (Float.parseFloat(carModelVarient.getVariantList().get(mSpinnerInt).getAnnualMaintenanceCost()) != 0) {
                String annualMaintenanceCost = carModelVarient.getVariantList().get(mSpinnerInt).getAnnualMaintenanceCost();
                mArrayListTypeCheck.add("Annual Maintenance Cost");
                mArrayListTypeCheck_Duplicate.add("Annual Maintenance Cost");
                al_Values.add("0");
                final LinearLayout layout = setValues("Annual Maintenance Cost", annualMaintenanceCost);
                mlyPriceLayout.addView(layout);
                finalOnRoadPrice = finalOnRoadPrice + Float.parseFloat(carModelVarient.getVariantList().get(mSpinnerInt).getAnnualMaintenanceCost());
            }
            // Accessories Pack, like insurance, handling and warranty, is recorded in
            // mArrayListValidation, so the dialog hides the matching name.
            if (Float.parseFloat(carModelVarient.getVariantList().get(mSpinnerInt).getAccessoriesPack()) != 0) {
                String accessoriesPack = carModelVarient.getVariantList().get(mSpinnerInt).getAccessoriesPack();
                mArrayListTypeCheck.add("Accessories Pack");
                mArrayListTypeCheck_Duplicate.add("Accessories Pack");
                al_Values.add("0");
                mArrayListValidation.add("Accessories Pack");
                final LinearLayout layout = setValues("Accessories Pack", accessoriesPack);
                mlyPriceLayout.addView(layout);
                finalOnRoadPrice = finalOnRoadPrice + Float.parseFloat(carModelVarient.getVariantList().get(mSpinnerInt).getAccessoriesPack());
            }
            if (Float.parseFloat(carModelVarient.getVariantList().get(mSpinnerInt).getMiscellaneousCharges()) != 0) {
                String miscellaneousCharges = carModelVarient.getVariantList().get(mSpinnerInt).getMiscellaneousCharges();
                mArrayListTypeCheck.add("Miscellaneous Charges");
                mArrayListTypeCheck_Duplicate.add("Miscellaneous Charges");
                al_Values.add("0");
                final LinearLayout layout = setValues("Miscellaneous Charges", miscellaneousCharges);
                mlyPriceLayout.addView(layout);
                finalOnRoadPrice = finalOnRoadPrice + Float.parseFloat(carModelVarient.getVariantList().get(mSpinnerInt).getMiscellaneousCharges());
            }
            // EssentialKit is a row type that the add-more dialog never lists, and the Add More
            // button's all-present check does not look for it.
            if (Float.parseFloat(carModelVarient.getVariantList().get(mSpinnerInt).getEssentialKit()) != 0) {
                String essentialKit = carModelVarient.getVariantList().get(mSpinnerInt).getEssentialKit();
                mArrayListTypeCheck.add("EssentialKit");
                mArrayListTypeCheck_Duplicate.add("EssentialKit");
                al_Values.add("0");
                mArrayListValidation.add("EssentialKit");
                final LinearLayout layout = setValues("EssentialKit", essentialKit);
                mlyPriceLayout.addView(layout);
                finalOnRoadPrice = finalOnRoadPrice + Float.parseFloat(carModelVarient.getVariantList().get(mSpinnerInt).getEssentialKit());
            }
            if (Float.parseFloat(carModelVarient.getVariantList().get(mSpinnerInt).getLogisticCharges()) != 0) {
                String logisticCharges = carModelVarient.getVariantList().get(mSpinnerInt).getLogisticCharges();
                mArrayListTypeCheck.add("Logistic Charges");
                mArrayListTypeCheck_Duplicate.add("Logistic Charges");
                al_Values.add("0");
                mArrayListValidation.add("Logistic Charges");
                final LinearLayout layout = setValues("Logistic Charges", logisticCharges);
                mlyPriceLayout.addView(layout);
                finalOnRoadPrice = finalOnRoadPrice + Float.parseFloat(carModelVarient.getVariantList().get(mSpinnerInt).getLogisticCharges());
            }
            if (Float.parseFloat(carModelVarient.getVariantList().get(mSpinnerInt).getMcd()) != 0) {
                String mcd = carModelVarient.getVariantList().get(mSpinnerInt).getMcd();
                mArrayListTypeCheck.add("Mcd");
                mArrayListTypeCheck_Duplicate.add("Mcd");
                al_Values.add("0");
                mArrayListValidation.add("Mcd");
                final LinearLayout layout = setValues("Mcd", mcd);
                mlyPriceLayout.addView(layout);
                finalOnRoadPrice = finalOnRoadPrice + Float.parseFloat(carModelVarient.getVariantList().get(mSpinnerInt).getMcd());
            }
            if (Float.parseFloat(carModelVarient.getVariantList().get(mSpinnerInt).getNumberPlate()) != 0) {
                String numberPlate = carModelVarient.getVariantList().get(mSpinnerInt).getNumberPlate();
                mArrayListTypeCheck.add("Number Plate");
                mArrayListTypeCheck_Duplicate.add("Number Plate");
                al_Values.add("0");
                mArrayListValidation.add("Number Plate");
                final LinearLayout layout = setValues("Number Plate", numberPlate);
                mlyPriceLayout.addView(layout);
                finalOnRoadPrice = finalOnRoadPrice + Float.parseFloat(carModelVarient.getVariantList().get(mSpinnerInt).getNumberPlate());
            }
            if (Float.parseFloat(carModelVarient.getVariantList().get(mSpinnerInt).getSmartCard()) != 0) {
                String smartCard = carModelVarient.getVariantList().get(mSpinnerInt).getSmartCard();
                mArrayListTypeCheck.add("Smart Card");
                mArrayListTypeCheck_Duplicate.add("Smart Card");
                al_Values.add("0");
                mArrayListValidation.add("Number Plate");
                final LinearLayout layout = setValues("Smart Card", smartCard);
                mlyPriceLayout.addView(layout);
                finalOnRoadPrice = finalOnRoadPrice + Float.parseFloat(carModelVarient.getVariantList().get(mSpinnerInt).getSmartCard());
            }
            if (Float.parseFloat(carModelVarient.getVariantList().get(mSpinnerInt).getOtherCharges()) != 0) {
                String otherCharges = carModelVarient.getVariantList().get(mSpinnerInt).getOtherCharges();
                mArrayListTypeCheck.add("Other Charges");
                mArrayListTypeCheck_Duplicate.add("Other Charges");
                al_Values.add("0");
                mArrayListValidation.add("Other Charges");
                final LinearLayout layout = setValues("Other Charges", otherCharges);
                mlyPriceLayout.addView(layout);
                finalOnRoadPrice = finalOnRoadPrice + Float.parseFloat(carModelVarient.getVariantList().get(mSpinnerInt).getOtherCharges());
            }
            if (Float.parseFloat(carModelVarient.getVariantList().get(mSpinnerInt).getFastTag()) != 0) {
                String fastTag = carModelVarient.getVariantList().get(mSpinnerInt).getFastTag();
                mArrayListTypeCheck.add("Fast Tag");
                mArrayListTypeCheck_Duplicate.add("Fast Tag");
                al_Values.add("0");
                mArrayListValidation.add("Fast Tag");
                final LinearLayout layout = setValues("Fast Tag", fastTag);
                mlyPriceLayout.addView(layout);
                finalOnRoadPrice = finalOnRoadPrice + Float.parseFloat(carModelVarient.getVariantList().get(mSpinnerInt).getFastTag());
            }
            if (Float.parseFloat(carModelVarient.getVariantList().get(mSpinnerInt).getTcsCharges()) != 0) {
                String tcsCharges = carModelVarient.getVariantList().get(mSpinnerInt).getTcsCharges();
                mArrayListTypeCheck.add("TCS Charges");
                mArrayListTypeCheck_Duplicate.add("TCS Charges");
                al_Values.add("0");
                mArrayListValidation.add("TCS Charges");
                final LinearLayout layout = setValues("TCS Charges", tcsCharges);
                mlyPriceLayout.addView(layout);
                finalOnRoadPrice = finalOnRoadPrice + Float.parseFloat(carModelVarient.getVariantList().get(mSpinnerInt).getTcsCharges());
            }
            // Shows the load-time sum without touching TotalPrice. Example: ex-showroom 500000,
            // registration 40000 and insurance 20000 give 560000 before any edit.
            mTxtOnroadprice.setText(Utility.converDecimaluptoTwoDigit(finalOnRoadPrice + ""));
        }


    }

    /**
     * Position in mEdtValue of the field of the most recently built row. onCreateView sets it to
     * -1, so the first increment in setValues gives 0.
     */
    int count = -1;

    /**
     * Builds one component row: a label, an amount field prefilled with the whole-number part of
     * the value, and a tick area. It takes the next mEdtValue slot, so the caller must already
     * have appended the row's type to mArrayListTypeCheck_Duplicate and a placeholder to
     * al_Values. The tick toggle and the text watcher set up here both rewrite TotalPrice and
     * mTxtOnroadprice.
     */
    private LinearLayout setValues(final String type, String value) {
        // The row now exists, so its name no longer counts as a pending dialog choice.
        mArrayListAddItems.remove(type);
        count = count + 1;
        final LinearLayout linearLayout = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.performa_price_item, null);
        final ImageView mImgCheck = (ImageView) linearLayout.findViewById(R.id.mImgCheck);
        TextView mTxtType = (TextView) linearLayout.findViewById(R.id.mTxtType);
        mEdtValue[count] = (EditText) linearLayout.findViewById(R.id.mEdtValue);
        LinearLayout mLlyCheckPrice = (LinearLayout) linearLayout.findViewById(R.id.mLlyCheckPrice);

        // These four types are discounts: they are labelled "(-)" and subtracted in every total
        // calculation. Any other type is labelled "(+)" and added.
        if (type.equalsIgnoreCase("Corporate Discount") || type.equalsIgnoreCase("Old Car Value") || type.equalsIgnoreCase("Exchange Bonus") || type.equalsIgnoreCase("Scheme Discount")) {
            mTxtType.setText(type + " (-)");
        } else {
            mTxtType.setText(type + " (+)");
        }
        // The maintenance row gets a short label, replacing the "(+)" text set just above.
        if (type.equalsIgnoreCase("Annual Maintenance Cost")) {
            mTxtType.setText("AMC (+)");
        }
        // Prefills the field with the integer part, so "1234.56" shows as 1234, while an empty
        // value leaves the field empty. This runs before the watcher is attached below, so the
        // prefill does not trigger a recalculation and building rows leaves TotalPrice as it was.
        if (value.length() > 0) {
            int i = (int) Float.parseFloat(value);
            mEdtValue[count].setText(i + "");
        } else {
            mEdtValue[count].setText("");
        }


        // The tag carries the type into the click handler, which reads it back from the tag. It
        // holds the same name as the captured type parameter.
        mImgCheck.setTag(type);
        // Switches the row between ticked (listed in mArrayListTypeCheck, field editable) and
        // unticked (removed from that list, field locked at "0"). The row index is found from the
        // type's position in mArrayListTypeCheck_Duplicate, which works because each type has a
        // single row.
        mLlyCheckPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String mStrType = (String) mImgCheck.getTag();
                if (mArrayListTypeCheck.contains(mStrType)) {
                    mImgCheck.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.uncheck));
                    // Saves the current amount before the field is zeroed, so a later tick can
                    // restore it. An empty or non-numeric field is saved as 0.
                    int i = mArrayListTypeCheck_Duplicate.indexOf(type);
                    try {
                        mEdtPrice = Float.parseFloat(mEdtValue[i].getText().toString().trim());
                    } catch (NumberFormatException e) {
                        mEdtPrice = 0;
                        e.printStackTrace();
                    }

                    al_Values.set(i, mEdtPrice + "");
                    // While TotalPrice is still 0 from loading, the amount is taken off
                    // finalOnRoadPrice instead, with no special case for discounts. Example: with
                    // finalOnRoadPrice 560000, unticking a 20000 insurance row first gives 540000.
                    if (TotalPrice > 0) {
                        // Unchecking a discount gives its amount back, unchecking a charge removes it
                        if (mStrType.equals("Exchange Bonus") || mStrType.equals("Scheme Discount") ||
                                mStrType.equals("Corporate Discount") || mStrType.equals("Old Car Value")) {
                            TotalPrice = TotalPrice + mEdtPrice;
                        } else {
                            TotalPrice = TotalPrice - mEdtPrice;
                        }


                        mTxtOnroadprice.setText(Utility.converDecimaluptoTwoDigit(TotalPrice + ""));
                    } else {
                        TotalPrice = finalOnRoadPrice - mEdtPrice;
                        mTxtOnroadprice.setText(Utility.converDecimaluptoTwoDigit(TotalPrice + ""));
                    }
                    // Setting "0" fires this row's text watcher. Its empty-or-zero branch
                    // recomputes TotalPrice from all fields and overwrites the value just shown.
                    mEdtValue[i].setText("0");
                    // Locks the field so the zero stays in place until the row is ticked again.
                    mEdtValue[i].setFocusable(false);
                    mEdtValue[i].setFocusableInTouchMode(false);
                    mEdtValue[i].setClickable(false);
                    mArrayListTypeCheck.remove(mStrType);
                } else {
                    // Ticking adds the type back and reverses the untick adjustment, using the
                    // amount saved in al_Values.
                    mArrayListTypeCheck.add(mStrType);

                    // Rows built in this class always have their type in this list already, so the
                    // lookup below finds the existing position.
                    if (!mArrayListTypeCheck_Duplicate.contains(mStrType)) {
                        mArrayListTypeCheck_Duplicate.add(mStrType);
                    }
                    int i = mArrayListTypeCheck_Duplicate.indexOf(mStrType);

                    mImgCheck.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.check));
                    mEdtValue[i].setFocusable(true);
                    mEdtValue[i].setFocusableInTouchMode(true);

                    // al_Values holds the amount saved at the last untick, or "0" if the row was
                    // never unticked.
                    mEdtPrice = Float.parseFloat(al_Values.get(i).toString());

                    if (mStrType.equals("Exchange Bonus") || mStrType.equals("Scheme Discount") ||
                            mStrType.equals("Corporate Discount") || mStrType.equals("Old Car Value")) {
                        TotalPrice = TotalPrice - mEdtPrice;

                    } else {
                        TotalPrice = TotalPrice + mEdtPrice;
                    }

                    mTxtOnroadprice.setText(Utility.converDecimaluptoTwoDigit(TotalPrice + ""));
                    // Writes the saved amount back, rounded to a whole number. This fires the text
                    // watcher, which recomputes the total from all fields and replaces the
                    // adjusted value shown just above.
                    mEdtValue[i].setText(Math.round(Float.parseFloat(al_Values.get(i).toString())) + "");

                }

            }
        });

        // Recomputes the total whenever a row's text changes. It starts from the model's
        // ex-showroom and registration plus the field amounts, instead of adjusting the previous
        // total, so earlier rounding or toggle adjustments do not pile up.
        mEdtValue[count].addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int cnt, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int cnt) {
                try {

                    // Find the field whose text changed and recalculate the on road price
                    for (int k = 0; k < mEdtValue.length; k++) {
                        // Null slots are skipped; a slot is filled only after setValues has built
                        // that row.
                        if (mEdtValue[k] != null && mEdtValue[k].getText() != null && charSequence != null) {
                            // The changed field is found by comparing the hash code of each
                            // field's text with that of the changed text. Each slot whose hash
                            // matches is processed, with k as its row index for everything below.
                            if (mEdtValue[k].getText().hashCode() == charSequence.hashCode()) {
                                // For a nonzero entry, the other rows' charges are summed, this
                                // row's amount is checked and applied, and the discount rows are
                                // subtracted. An empty field or "0" goes to the else branch, which
                                // leaves this row out of the sum.
                                if (!Utility.isValueNullOrEmpty(mEdtValue[k].getText().toString()) && !mEdtValue[k].getText().toString().trim().equals("0")) {
                                    float mExshowroom = Float.parseFloat(PriceQuoteFrgament.carModelVarient.getVariantList().get(mSpinnerInt).getExShowroomPrice());
                                    float mRegistration = Float.parseFloat(PriceQuoteFrgament.carModelVarient.getVariantList().get(mSpinnerInt).getRto());

                                    float mTotal = 0;
                                    // Adds up the charges of every row except k; discount rows and
                                    // empty fields are skipped. A non-numeric field throws here,
                                    // and the outer catch ends the pass before TotalPrice is
                                    // changed.
                                    for (int j = 0; j < mArrayListTypeCheck_Duplicate.size(); j++) {
                                        if (!Utility.isValueNullOrEmpty(mEdtValue[j].getText().toString()) && mEdtValue[j].getText().toString().length() > 0) {
                                            if (j != k && !mArrayListTypeCheck_Duplicate.get(j).equals("Exchange Bonus") && !mArrayListTypeCheck_Duplicate.get(j).equals("Scheme Discount") && !mArrayListTypeCheck_Duplicate.get(j).equals("Corporate Discount") && !mArrayListTypeCheck_Duplicate.get(j).equals("Old Car Value")) {
                                                float price = Float.parseFloat(mEdtValue[j].getText().toString());
                                                mTotal = mTotal + price;
                                            }
                                        }

                                    }
                                    // Base total: the model's ex-showroom and registration plus
                                    // the other rows' charges. Example: 500000 + 40000 + 5000
                                    // handling = 545000.
                                    TotalPrice = mExshowroom + mRegistration + mTotal;


                                    Utility.showLog("TotalPrice", TotalPrice + "");
                                    Utility.showLog("ExShowroomPrice", mExshowroom + "");
                                    Utility.showLog("Registration", mRegistration + "");
                                    Utility.showLog("mTotal", mTotal + "");


                                    {
                                        // An edited Exchange Bonus is accepted only when it is
                                        // below the ex-showroom price; then the other three
                                        // discounts are subtracted as well. Example: base 545000,
                                        // bonus 20000 and scheme discount 10000 give 515000.
                                        if (mArrayListTypeCheck_Duplicate.get(k).equals("Exchange Bonus")) {
                                            // A bonus that is not below ex-showroom is reset to
                                            // "0" with a prompt. That setText re-enters this
                                            // watcher at once, but this outer pass writes
                                            // TotalPrice last, so the result is the base minus the
                                            // other discounts.
                                            if (mExshowroom > Float.parseFloat(mEdtValue[k].getText().toString().trim())) {
                                                mTotal = TotalPrice - Float.parseFloat(mEdtValue[k].getText().toString());
                                                Utility.showLog("Exchange Bonus", Float.parseFloat(mEdtValue[k].getText().toString().trim()) + "");
                                                Utility.showLog("Exchange Bonus TotalPrice", mTotal + "");

                                            } else {
                                                mTotal = TotalPrice;
                                                mEdtValue[k].setText("0");
                                                Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.entervalidvalue));
                                            }
                                            // Each other discount is found by its type's position.
                                            // A field that is empty or not a number subtracts
                                            // nothing.
                                            if (mArrayListTypeCheck_Duplicate.contains("Scheme Discount")) {
                                                int index = mArrayListTypeCheck_Duplicate.indexOf("Scheme Discount");
                                                try {
                                                    mTotal = mTotal - Float.parseFloat(mEdtValue[index].getText().toString().trim());
                                                } catch (NumberFormatException e) {
                                                    mTotal = mTotal - 0;
                                                }
                                            }
                                            if (mArrayListTypeCheck_Duplicate.contains("Corporate Discount")) {
                                                int index = mArrayListTypeCheck_Duplicate.indexOf("Corporate Discount");
                                                try {
                                                    mTotal = mTotal - Float.parseFloat(mEdtValue[index].getText().toString().trim());
                                                } catch (NumberFormatException e) {
                                                    mTotal = mTotal - 0;
                                                }
                                            }
                                            if (mArrayListTypeCheck_Duplicate.contains("Old Car Value")) {
                                                int index = mArrayListTypeCheck_Duplicate.indexOf("Old Car Value");
                                                try {
                                                    mTotal = mTotal - Float.parseFloat(mEdtValue[index].getText().toString().trim());
                                                } catch (NumberFormatException e) {
                                                    mTotal = mTotal - 0;
                                                }
                                            }

                                        } else if (mArrayListTypeCheck_Duplicate.get(k).equals("Scheme Discount")) {
                                            // Scheme Discount follows the same rule as the bonus,
                                            // except that an amount that is too large clears the
                                            // field to empty instead of "0".
                                            if (mExshowroom > Float.parseFloat(mEdtValue[k].getText().toString())) {
                                                mTotal = TotalPrice - Float.parseFloat(mEdtValue[k].getText().toString());
                                            } else {
                                                mTotal = TotalPrice;
                                                mEdtValue[k].setText("");
                                                Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.entervalidvalue));
                                            }
                                            if (mArrayListTypeCheck_Duplicate.contains("Exchange Bonus")) {
                                                int index = mArrayListTypeCheck_Duplicate.indexOf("Exchange Bonus");
                                                try {
                                                    mTotal = mTotal - Float.parseFloat(mEdtValue[index].getText().toString().trim());
                                                } catch (NumberFormatException e) {
                                                    mTotal = mTotal - 0;
                                                }
                                            }
                                            if (mArrayListTypeCheck_Duplicate.contains("Corporate Discount")) {
                                                int index = mArrayListTypeCheck_Duplicate.indexOf("Corporate Discount");
                                                try {
                                                    mTotal = mTotal - Float.parseFloat(mEdtValue[index].getText().toString().trim());
                                                } catch (NumberFormatException e) {
                                                    mTotal = mTotal - 0;
                                                }
                                            }
                                            if (mArrayListTypeCheck_Duplicate.contains("Old Car Value")) {
                                                int index = mArrayListTypeCheck_Duplicate.indexOf("Old Car Value");
                                                try {
                                                    mTotal = mTotal - Float.parseFloat(mEdtValue[index].getText().toString().trim());
                                                } catch (NumberFormatException e) {
                                                    mTotal = mTotal - 0;
                                                }
                                            }

                                        } else if (mArrayListTypeCheck_Duplicate.get(k).equals("Old Car Value")) {
                                            // Old Car Value uses the same limit. Example: base
                                            // 545000 and an old car value of 60000, with no other
                                            // discounts, give 485000.
                                            if (mExshowroom > Float.parseFloat(mEdtValue[k].getText().toString())) {
                                                mTotal = TotalPrice - Float.parseFloat(mEdtValue[k].getText().toString());
                                            } else {
                                                mTotal = TotalPrice;
                                                mEdtValue[k].setText("");
                                                Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.entervalidvalue));
                                            }
                                            if (mArrayListTypeCheck_Duplicate.contains("Exchange Bonus")) {
                                                int index = mArrayListTypeCheck_Duplicate.indexOf("Exchange Bonus");
                                                try {
                                                    mTotal = mTotal - Float.parseFloat(mEdtValue[index].getText().toString().trim());
                                                } catch (NumberFormatException e) {
                                                    mTotal = mTotal - 0;
                                                }
                                            }
                                            if (mArrayListTypeCheck_Duplicate.contains("Corporate Discount")) {
                                                int index = mArrayListTypeCheck_Duplicate.indexOf("Corporate Discount");
                                                try {
                                                    mTotal = mTotal - Float.parseFloat(mEdtValue[index].getText().toString().trim());
                                                } catch (NumberFormatException e) {
                                                    mTotal = mTotal - 0;
                                                }
                                            }
                                            if (mArrayListTypeCheck_Duplicate.contains("Scheme Discount")) {
                                                int index = mArrayListTypeCheck_Duplicate.indexOf("Scheme Discount");
                                                try {
                                                    mTotal = mTotal - Float.parseFloat(mEdtValue[index].getText().toString().trim());
                                                } catch (NumberFormatException e) {
                                                    mTotal = mTotal - 0;
                                                }
                                            }

                                        } else if (mArrayListTypeCheck_Duplicate.get(k).equals("Corporate Discount")) {
                                            // The test is strictly greater, so a Corporate
                                            // Discount equal to the ex-showroom price is rejected
                                            // as well, just like the other three discounts.
                                            if (mExshowroom > Float.parseFloat(mEdtValue[k].getText().toString())) {
                                                mTotal = TotalPrice - Float.parseFloat(mEdtValue[k].getText().toString());
                                            } else {
                                                mTotal = TotalPrice;
                                                mEdtValue[k].setText("");
                                                Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.entervalidvalue));
                                            }
                                            if (mArrayListTypeCheck_Duplicate.contains("Exchange Bonus")) {
                                                int index = mArrayListTypeCheck_Duplicate.indexOf("Exchange Bonus");
                                                try {
                                                    mTotal = mTotal - Float.parseFloat(mEdtValue[index].getText().toString().trim());
                                                } catch (NumberFormatException e) {
                                                    mTotal = mTotal - 0;
                                                }
                                            }
                                            if (mArrayListTypeCheck_Duplicate.contains("Old Car Value")) {
                                                int index = mArrayListTypeCheck_Duplicate.indexOf("Old Car Value");
                                                try {
                                                    mTotal = mTotal - Float.parseFloat(mEdtValue[index].getText().toString().trim());
                                                } catch (NumberFormatException e) {
                                                    mTotal = mTotal - 0;
                                                }
                                            }
                                            if (mArrayListTypeCheck_Duplicate.contains("Scheme Discount")) {
                                                int index = mArrayListTypeCheck_Duplicate.indexOf("Scheme Discount");
                                                try {
                                                    mTotal = mTotal - Float.parseFloat(mEdtValue[index].getText().toString().trim());
                                                } catch (NumberFormatException e) {
                                                    mTotal = mTotal - 0;
                                                }
                                            }

                                        } else {
                                            // For an edited charge, its amount is added to the
                                            // base and then all four discounts that have rows are
                                            // subtracted. Example: base 545000, insurance 20000
                                            // and scheme discount 10000 give 555000.
                                            mTotal = TotalPrice + Float.parseFloat(mEdtValue[k].getText().toString());

                                            if (mArrayListTypeCheck_Duplicate.contains("Scheme Discount")) {
                                                int index = mArrayListTypeCheck_Duplicate.indexOf("Scheme Discount");
                                                try {
                                                    mTotal = mTotal - Float.parseFloat(mEdtValue[index].getText().toString().trim());
                                                } catch (NumberFormatException e) {
                                                    mTotal = mTotal - 0;
                                                }
                                            }
                                            if (mArrayListTypeCheck_Duplicate.contains("Exchange Bonus")) {
                                                int index = mArrayListTypeCheck_Duplicate.indexOf("Exchange Bonus");
                                                try {
                                                    mTotal = mTotal - Float.parseFloat(mEdtValue[index].getText().toString().trim());
                                                } catch (NumberFormatException e) {
                                                    mTotal = mTotal - 0;
                                                }
                                            }
                                            if (mArrayListTypeCheck_Duplicate.contains("Corporate Discount")) {
                                                int index = mArrayListTypeCheck_Duplicate.indexOf("Corporate Discount");
                                                try {
                                                    mTotal = mTotal - Float.parseFloat(mEdtValue[index].getText().toString().trim());
                                                } catch (NumberFormatException e) {
                                                    mTotal = mTotal - 0;
                                                }
                                            }
                                            if (mArrayListTypeCheck_Duplicate.contains("Old Car Value")) {
                                                int index = mArrayListTypeCheck_Duplicate.indexOf("Old Car Value");
                                                try {
                                                    mTotal = mTotal - Float.parseFloat(mEdtValue[index].getText().toString().trim());
                                                } catch (NumberFormatException e) {
                                                    mTotal = mTotal - 0;
                                                }
                                            }

                                        }
                                        // The result replaces TotalPrice, so later tick toggles
                                        // adjust from this value.
                                        TotalPrice = mTotal;
                                        mTxtOnroadprice.setText(Utility.converDecimaluptoTwoDigit(mTotal + ""));
                                        Utility.showLog("Called Once mTxtOnroadprice", mTotal + "");
                                    }

                                } else {
                                    // Row k is empty or "0" here, so the base below leaves it out.
                                    // The discounts are gathered in a separate accumulator after
                                    // that.
                                    float mExshowroom = Float.parseFloat(PriceQuoteFrgament.carModelVarient.getVariantList().get(mSpinnerInt).getExShowroomPrice());
                                    float mRegistration = Float.parseFloat(PriceQuoteFrgament.carModelVarient.getVariantList().get(mSpinnerInt).getRto());
                                    float mTotal = 0;
                                    for (int j = 0; j < mArrayListTypeCheck_Duplicate.size(); j++) {
                                        if (!Utility.isValueNullOrEmpty(mEdtValue[j].getText().toString()) && mEdtValue[j].getText().toString().length() > 0) {
                                            if (j != k && !mArrayListTypeCheck_Duplicate.get(j).equals("Exchange Bonus") && !mArrayListTypeCheck_Duplicate.get(j).equals("Scheme Discount") && !mArrayListTypeCheck_Duplicate.get(j).equals("Corporate Discount") && !mArrayListTypeCheck_Duplicate.get(j).equals("Old Car Value")) {
                                                float price = Float.parseFloat(mEdtValue[j].getText().toString());
                                                mTotal = mTotal + price;
                                            }
                                        }
                                    }
                                    // Example: with the insurance field cleared, 500000 + 40000 +
                                    // 5000 handling = 545000. A 10000 scheme discount then brings
                                    // the shown total to 535000.
                                    TotalPrice = mExshowroom + mRegistration + mTotal;
                                    // Sum of the other discounts, subtracted from the stored total
                                    float mDiscount = 0;
                                    // When the cleared row is itself one of the four discounts,
                                    // the other discounts are gathered. For a cleared charge row
                                    // every discount is gathered.
                                    if (mArrayListTypeCheck_Duplicate.get(k).equals("Exchange Bonus")) {
                                        // For a cleared Exchange Bonus, the remaining three
                                        // discounts are gathered as negative amounts. Example:
                                        // scheme discount 10000 and corporate discount 5000 make
                                        // mDiscount -15000.
                                        if (mArrayListTypeCheck_Duplicate.contains("Scheme Discount")) {
                                            int index = mArrayListTypeCheck_Duplicate.indexOf("Scheme Discount");
                                            try {
                                                mDiscount = mDiscount - Float.parseFloat(mEdtValue[index].getText().toString().trim());
                                            } catch (NumberFormatException e) {
                                                mDiscount = mDiscount - 0;
                                            }
                                        }
                                        if (mArrayListTypeCheck_Duplicate.contains("Corporate Discount")) {
                                            int index = mArrayListTypeCheck_Duplicate.indexOf("Corporate Discount");
                                            try {
                                                mDiscount = mDiscount - Float.parseFloat(mEdtValue[index].getText().toString().trim());
                                            } catch (NumberFormatException e) {
                                                mDiscount = mDiscount - 0;
                                            }
                                        }
                                        if (mArrayListTypeCheck_Duplicate.contains("Old Car Value")) {
                                            int index = mArrayListTypeCheck_Duplicate.indexOf("Old Car Value");
                                            try {
                                                mDiscount = mDiscount - Float.parseFloat(mEdtValue[index].getText().toString().trim());
                                            } catch (NumberFormatException e) {
                                                mDiscount = mDiscount - 0;
                                            }
                                        }

                                    } else if (mArrayListTypeCheck_Duplicate.get(k).equals("Scheme Discount")) {
                                        if (mArrayListTypeCheck_Duplicate.contains("Exchange Bonus")) {
                                            int index = mArrayListTypeCheck_Duplicate.indexOf("Exchange Bonus");
                                            try {
                                                mDiscount = mDiscount - Float.parseFloat(mEdtValue[index].getText().toString().trim());
                                            } catch (NumberFormatException e) {
                                                mDiscount = mDiscount - 0;
                                            }
                                        }
                                        if (mArrayListTypeCheck_Duplicate.contains("Corporate Discount")) {
                                            int index = mArrayListTypeCheck_Duplicate.indexOf("Corporate Discount");
                                            try {
                                                mDiscount = mDiscount - Float.parseFloat(mEdtValue[index].getText().toString().trim());
                                            } catch (NumberFormatException e) {
                                                mDiscount = mDiscount - 0;
                                            }
                                        }
                                        if (mArrayListTypeCheck_Duplicate.contains("Old Car Value")) {
                                            int index = mArrayListTypeCheck_Duplicate.indexOf("Old Car Value");
                                            try {
                                                mDiscount = mDiscount - Float.parseFloat(mEdtValue[index].getText().toString().trim());
                                            } catch (NumberFormatException e) {
                                                mDiscount = mDiscount - 0;
                                            }
                                        }

                                    } else if (mArrayListTypeCheck_Duplicate.get(k).equals("Old Car Value")) {
                                        if (mArrayListTypeCheck_Duplicate.contains("Exchange Bonus")) {
                                            int index = mArrayListTypeCheck_Duplicate.indexOf("Exchange Bonus");
                                            try {
                                                mDiscount = mDiscount - Float.parseFloat(mEdtValue[index].getText().toString().trim());
                                            } catch (NumberFormatException e) {
                                                mDiscount = mDiscount - 0;
                                            }
                                        }
                                        if (mArrayListTypeCheck_Duplicate.contains("Corporate Discount")) {
                                            int index = mArrayListTypeCheck_Duplicate.indexOf("Corporate Discount");
                                            try {
                                                mDiscount = mDiscount - Float.parseFloat(mEdtValue[index].getText().toString().trim());
                                            } catch (NumberFormatException e) {
                                                mDiscount = mDiscount - 0;
                                            }
                                        }
                                        if (mArrayListTypeCheck_Duplicate.contains("Scheme Discount")) {
                                            int index = mArrayListTypeCheck_Duplicate.indexOf("Scheme Discount");
                                            try {
                                                mDiscount = mDiscount - Float.parseFloat(mEdtValue[index].getText().toString().trim());
                                            } catch (NumberFormatException e) {
                                                mDiscount = mDiscount - 0;
                                            }
                                        }

                                    } else if (mArrayListTypeCheck_Duplicate.get(k).equals("Corporate Discount")) {
                                        if (mArrayListTypeCheck_Duplicate.contains("Exchange Bonus")) {
                                            int index = mArrayListTypeCheck_Duplicate.indexOf("Exchange Bonus");
                                            try {
                                                mDiscount = mDiscount - Float.parseFloat(mEdtValue[index].getText().toString().trim());
                                            } catch (NumberFormatException e) {
                                                mDiscount = mDiscount - 0;
                                            }
                                        }
                                        if (mArrayListTypeCheck_Duplicate.contains("Old Car Value")) {
                                            int index = mArrayListTypeCheck_Duplicate.indexOf("Old Car Value");
                                            try {
                                                mDiscount = mDiscount - Float.parseFloat(mEdtValue[index].getText().toString().trim());
                                            } catch (NumberFormatException e) {
                                                mDiscount = mDiscount - 0;
                                            }
                                        }
                                        if (mArrayListTypeCheck_Duplicate.contains("Scheme Discount")) {
                                            int index = mArrayListTypeCheck_Duplicate.indexOf("Scheme Discount");
                                            try {
                                                mDiscount = mDiscount - Float.parseFloat(mEdtValue[index].getText().toString().trim());
                                            } catch (NumberFormatException e) {
                                                mDiscount = mDiscount - 0;
                                            }
                                        }

                                    } else {
                                        // A charge row was cleared, so every discount row is
                                        // gathered by walking all positions instead of looking
                                        // each type up by name.
                                        for (int d = 0; d < mArrayListTypeCheck_Duplicate.size(); d++) {
                                            String mStrDiscountType = mArrayListTypeCheck_Duplicate.get(d);
                                            if (mStrDiscountType.equals("Exchange Bonus") || mStrDiscountType.equals("Scheme Discount") || mStrDiscountType.equals("Corporate Discount") || mStrDiscountType.equals("Old Car Value")) {
                                                try {
                                                    mDiscount = mDiscount - Float.parseFloat(mEdtValue[d].getText().toString().trim());
                                                } catch (NumberFormatException e) {
                                                    mDiscount = mDiscount - 0;
                                                }
                                            }
                                        }
                                    }
                                    // The discounts are applied to both the text and the stored
                                    // TotalPrice.
                                    TotalPrice = mDiscount + TotalPrice;
                                    mTxtOnroadprice.setText(Utility.converDecimaluptoTwoDigit(TotalPrice + ""));
                                }
                            }
                        }

                    }
                } catch (Exception e) {
                    // Any parse or lookup failure ends the pass here and the stack trace is
                    // printed. If the failure comes after the base sum, TotalPrice already holds
                    // that base while the shown total keeps its earlier text.
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        return linearLayout;
    }

    /**
     * Dispatches the three fragment-level buttons by view id; the row tick areas have their own
     * listeners.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mLlyProceed:
                // Proceed requires total text that is not empty and is not exactly "0"; otherwise
                // the user is asked to calculate first.
                if (mTxtOnroadprice.getText().toString().length() > 0 && !mTxtOnroadprice.getText().toString().equals("0")) {
                    // With no ticked rows the fields are not checked, and the current total is
                    // forwarded as it is.
                    if (mArrayListTypeCheck.size() == 0) {
                        Bundle bundle = getBundleData();
                        Utility.navigateFragmentWithAdd(new PerformaFragment(), "PerformaFragmentNew", bundle, getActivity());
                        AllPriceQuotesFragment.mStrfromProforma = "mStrfromProforma";
                        Utility.showToastMessage(getActivity(), "On Road Price is Rs." + mTxtOnroadprice.getText().toString());

                    } else {

                        // Otherwise every row, ticked or not, is checked in order. An empty field
                        // stops the loop with a prompt that names its type, and navigation happens
                        // only once, when the loop reaches the last row.
                        for (int i = 0; i < mArrayListTypeCheck_Duplicate.size(); i++) {
                            if (mEdtValue[i].getText().toString().trim().length() > 0 && !Utility.isValueNullOrEmpty((mEdtValue[i].getText().toString().trim()))) {
                                if (i == mArrayListTypeCheck_Duplicate.size() - 1) {
                                    Bundle bundle = getBundleData();
                                    Utility.navigateFragmentWithAdd(new PerformaFragment(), "PerformaFragmentNew", bundle, getActivity());
                                    AllPriceQuotesFragment.mStrfromProforma = "mStrfromProforma";
                                    Utility.showToastMessage(getActivity(), "On Road Price is Rs." + mTxtOnroadprice.getText().toString());
                                }
                            } else {
                                if (!mEdtValue[i].getText().toString().trim().equals("0") || Utility.isValueNullOrEmpty(al_Values.get(i).toString())) {
                                    Utility.showToastMessage(getActivity(), "Please enter " + mArrayListTypeCheck_Duplicate.get(i));
                                    return;
                                }

                            }
                        }
                    }

                } else {
                    Utility.showToastMessage(getActivity(), "Please Calculate Sum");
                }
                break;

            case R.id.mLlyAddMore:
                // The dialog is skipped only when mArrayListTypeCheck_Duplicate contains all 20
                // names the dialog can offer; any missing one opens it.
                if (mArrayListTypeCheck_Duplicate.contains("Insurance") && mArrayListTypeCheck_Duplicate.contains("Extended Warranty") && mArrayListTypeCheck_Duplicate.contains("Logistic Charges") && mArrayListTypeCheck_Duplicate.contains("Accessories Pack") && mArrayListTypeCheck_Duplicate.contains("CRTM Charges") && mArrayListTypeCheck_Duplicate.contains("Corporate Discount") && mArrayListTypeCheck_Duplicate.contains("Old Car Value") && mArrayListTypeCheck_Duplicate.contains("Exchange Bonus") && mArrayListTypeCheck_Duplicate.contains("Scheme Discount") && mArrayListTypeCheck_Duplicate.contains("Handling Charges") && mArrayListTypeCheck_Duplicate.contains("MCD") && mArrayListTypeCheck_Duplicate.contains("Number Plate") && mArrayListTypeCheck_Duplicate.contains("Other Charges") && mArrayListTypeCheck_Duplicate.contains("Smart Card") && mArrayListTypeCheck_Duplicate.contains("Zero Dep Insurance") && mArrayListTypeCheck_Duplicate.contains("Annual Maintenance Cost") && mArrayListTypeCheck_Duplicate.contains("Miscellaneous Charges") && mArrayListTypeCheck_Duplicate.contains("Personal Insurance") && mArrayListTypeCheck_Duplicate.contains("Fast Tag") && mArrayListTypeCheck_Duplicate.contains("TCS Charges")) {

                    Utility.showToastMessage(getActivity(), "There is no Components to Add");
                } else {
                    showDialog();
                }

                break;
            // Recomputes the total from scratch: the model's ex-showroom and registration plus
            // every non-empty field, with discounts subtracted and charges added. Unticked rows
            // hold "0" and add nothing. Example: 500000 + 40000 + 20000 insurance + 5000 handling
            // - 10000 scheme discount = 555000.
            case R.id.mLlyAdd:
                float mExshowroom = Float.parseFloat(PriceQuoteFrgament.carModelVarient.getVariantList().get(mSpinnerInt).getExShowroomPrice());
                float mRegistration = Float.parseFloat(PriceQuoteFrgament.carModelVarient.getVariantList().get(mSpinnerInt).getRto());
                TotalPrice = 0;
                for (int i = 0; i < mArrayListTypeCheck_Duplicate.size(); i++) {
                    if (!Utility.isValueNullOrEmpty(mEdtValue[i].getText().toString()) && mEdtValue[i].getText().toString().length() > 0) {
                        float price = Float.parseFloat(mEdtValue[i].getText().toString());
                        String mStrRowType = mArrayListTypeCheck_Duplicate.get(i);
                        if (mStrRowType.equals("Exchange Bonus") || mStrRowType.equals("Scheme Discount") || mStrRowType.equals("Corporate Discount") || mStrRowType.equals("Old Car Value")) {
                            TotalPrice = TotalPrice - price;
                        } else {
                            TotalPrice = TotalPrice + price;
                        }
                    }
                }
                TotalPrice = mExshowroom + mRegistration + TotalPrice;
                mTxtOnroadprice.setText(Utility.converDecimaluptoTwoDigit(TotalPrice + ""));
                break;
        }
    }

    /**
     * Packs the total and the forwarded arguments for PerformaFragment. When TotalPrice was never
     * computed or is not positive, the load-time sum is used instead and is also stored back into
     * TotalPrice.
     */
    private Bundle getBundleData() {
        Bundle bundle = new Bundle();

        if (TotalPrice <= 0) {
            TotalPrice = finalOnRoadPrice;
            bundle.putString("onroadprice", TotalPrice + "");
        } else {
            bundle.putString("onroadprice", TotalPrice + "");
        }
        bundle.putString("variantname", mVariantName);
        bundle.putString("from", mFrom);
        bundle.putString("DirectlyFromEMI", DirectlyFromEMI);
        bundle.putString("mInterestRate", mInterestRate);
        bundle.putString("mLoanMonths", mLoanMonths);
        bundle.putString("mLoanAmount", mLoanAmount);
        bundle.putString("mLeadNameStr", mLeadNameStr);
        bundle.putString("mStrValid", mStrValid);
        bundle.putInt("LeadId", LeadId);
        bundle.putInt("lmsKey", mLmsKey);
        // Forwarded under a different key from the "test_downpayment_price" it was read under.
        bundle.putString("test_downpayment_price_test", test_downpayment_price_test);
        // Read from "mLoanAmountFromEmiAllPrice" in onCreate and forwarded under this key.
        bundle.putString("mLoanAmountFromEmiProfomaTest", mLoanAmountFromEmiProfomaTest);
        bundle.putString("mLoanAmountFromEmiPrice", mLoanAmountFromEmiPrice);
        bundle.putString("test_downpayment", test_downpayment);
        bundle.putString("EmailId", EmailId);
        bundle.putString("mInterestRate", mInterestRate);
        return bundle;
    }


    /**
     * Shows an untitled, full-width dialog with a row for each addable name that
     * mArrayListValidation does not contain yet. Ticks only record choices in mArrayListAddItems;
     * rows are created when the Add button is pressed. The choices list is not cleared when the
     * dialog opens.
     */
    private void showDialog() {

        final Dialog mDialog_Addmore = new Dialog(getActivity());
        mDialog_Addmore.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog_Addmore.setContentView(R.layout.dialog_addprice_item);
        mDialog_Addmore.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog_Addmore.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        // Copies the window attributes, sets full width and content height, and applies them back
        // to the dialog window.
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        Window window = mDialog_Addmore.getWindow();
        wmlp.copyFrom(window.getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(wmlp);
        Button mBtnAdd = (Button) mDialog_Addmore.findViewById(R.id.mBtnAdd);

        ImageView mImgCancel = (ImageView) mDialog_Addmore.findViewById(R.id.mImgCancel);
        LinearLayout mLlyParent = (LinearLayout) mDialog_Addmore.findViewById(R.id.mLlyAddmoreParent);
        // This order is the order of the dialog rows. The Add button creates rows in its own fixed
        // order, whatever order the names were ticked in.
        String str[] = new String[]{"Accessories Pack", "Annual Maintenance Cost",
                "Corporate Discount", "CRTM Charges", "Exchange Bonus", "Extended Warranty",
                "Handling Charges", "Insurance", "Logistic Charges", "MCD", "Miscellaneous Charges",
                "Number Plate", "Old Car Value", "Other Charges", "Personal Insurance", "Scheme Discount", "Smart Card",
                "Zero Dep Insurance", "Fast Tag", "TCS Charges"};
        // Visits all 20 names and leaves out any name already recorded as a row.
        for (int i = 0; i < 20; i++) {
            if (!mArrayListValidation.contains(str[i])) {
                LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                LinearLayout layout = (LinearLayout) vi.inflate(R.layout.add_more_item, null);
                LinearLayout mLlyCheck = (LinearLayout) layout.findViewById(R.id.mLlyCheck);
                TextView mTxtType = (TextView) layout.findViewById(R.id.mTxtAddValue);
                final ImageView mImgAddTick = (ImageView) layout.findViewById(R.id.mImgAddTick);
                mImgAddTick.setTag(str[i]);
                mLlyCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        String mStrType = (String) mImgAddTick.getTag();
                        // Unticking removes the name by reference comparison. This matches because
                        // the list entry was added from this same tag object.
                        if (mArrayListAddItems.contains(mStrType)) {
                            mImgAddTick.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.uncheck));
                            for (int j = 0; j < mArrayListAddItems.size(); j++) {
                                if (mArrayListAddItems.get(j) == mStrType) {
                                    mArrayListAddItems.remove(j);
                                }
                            }
                        } else {
                            mImgAddTick.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.check));
                            mArrayListAddItems.add((String) mImgAddTick.getTag());
                        }

                    }
                });
                mTxtType.setText(str[i]);


                mLlyParent.addView(layout);
            }


            mDialog_Addmore.show();
        }

        mImgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog_Addmore.dismiss();
            }
        });
        // Creates a row for each ticked name that passes its guard, in the fixed order of the
        // checks below, then closes the dialog. With nothing ticked it only shows a prompt.
        mBtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mArrayListAddItems.size() > 0) {

                    // Logistic Charges, CRTM Charges and the four discount types are added
                    // whenever they are ticked and not yet added from the dialog. The other types
                    // also require the model price to be 0, so a component that got a row at load
                    // is not made twice.
                    if (mArrayListAddItems.contains("Logistic Charges") && mStrLogistic == null) {
                        mStrLogistic = "Logistic Charges";

                        // This follows the same ordering as at load: both type lists and al_Values
                        // grow by one before setValues, so the new field lands at the matching
                        // position. New rows start ticked at 0, so the total stays the same until
                        // an amount is typed.
                        mArrayListTypeCheck.add("Logistic Charges");
                        mArrayListTypeCheck_Duplicate.add("Logistic Charges");

                        al_Values.add("0");
                        LinearLayout layout = setValues("Logistic Charges", "0");
                        mlyPriceLayout.addView(layout);
                        mArrayListValidation.add("Logistic Charges");
                        mArrayValues.add("Logistic Charges");
                        mArrayprices.add("0");
                    }
                    if (mArrayListAddItems.contains("CRTM Charges") && mStrCrtm == null) {
                        mStrCrtm = "CRTM Charges";
                        al_Values.add("0");
                        mArrayListTypeCheck.add("CRTM Charges");
                        mArrayListTypeCheck_Duplicate.add("CRTM Charges");
                        LinearLayout layout = setValues("CRTM Charges", "0");
                        mlyPriceLayout.addView(layout);
                        mArrayListValidation.add("CRTM Charges");
                        mArrayValues.add("CRTM Charges");
                        mArrayprices.add("0");
                    }

                    if (mArrayListAddItems.contains("Corporate Discount") && mStrCorporate == null) {
                        al_Values.add("0");
                        mStrCorporate = "Corporate Discount";
                        mArrayListTypeCheck.add("Corporate Discount");
                        mArrayListTypeCheck_Duplicate.add("Corporate Discount");
                        LinearLayout layout = setValues("Corporate Discount", "0");
                        mlyPriceLayout.addView(layout);
                        mArrayListValidation.add("Corporate Discount");
                        mArrayValues.add("Corporate Discount");
                        mArrayprices.add("0");
                    }

                    if (mArrayListAddItems.contains("Old Car Value") && mStrOldCar == null) {
                        al_Values.add("0");
                        mStrOldCar = "Old Car Value";
                        mArrayListTypeCheck.add("Old Car Value");
                        mArrayListTypeCheck_Duplicate.add("Old Car Value");
                        LinearLayout layout = setValues("Old Car Value", "0");
                        mlyPriceLayout.addView(layout);
                        mArrayListValidation.add("Old Car Value");
                        mArrayValues.add("Old Car Value");
                        mArrayprices.add("0");
                    }

                    if (mArrayListAddItems.contains("Exchange Bonus") && mStrExchange == null) {
                        al_Values.add("0");
                        mStrExchange = "Exchange Bonus";
                        mArrayListTypeCheck.add("Exchange Bonus");
                        mArrayListTypeCheck_Duplicate.add("Exchange Bonus");
                        LinearLayout layout = setValues("Exchange Bonus", "0");
                        mlyPriceLayout.addView(layout);
                        mArrayListValidation.add("Exchange Bonus");
                        mArrayValues.add("Exchange Bonus");
                        mArrayprices.add("0");
                    }
                    if (mArrayListAddItems.contains("Scheme Discount") && mStrScheme == null) {
                        al_Values.add("0");
                        mStrScheme = "Scheme Discount";
                        mArrayListTypeCheck.add("Scheme Discount");
                        mArrayListTypeCheck_Duplicate.add("Scheme Discount");
                        LinearLayout layout = setValues("Scheme Discount", "0");
                        mlyPriceLayout.addView(layout);
                        mArrayListValidation.add("Scheme Discount");
                        mArrayValues.add("Scheme Discount");
                        mArrayprices.add("0");
                    }
                    // Insurance is added only when the model's insurance is 0, which is also the
                    // case in which no insurance row was made at load.
                    if (mArrayListAddItems.contains("Insurance") && Float.parseFloat(PriceQuoteFrgament.carModelVarient.getVariantList().get(mSpinnerInt).getInsurance()) == 0 && mStrInsurance == null) {
                        al_Values.add("0");
                        mStrInsurance = "Insurance";
                        mArrayListTypeCheck.add("Insurance");
                        mArrayListTypeCheck_Duplicate.add("Insurance");
                        LinearLayout layout = setValues("Insurance", "0");
                        mlyPriceLayout.addView(layout);
                        mArrayListValidation.add("Insurance");
                        mArrayValues.add("Insurance");
                        mArrayprices.add("0");
                    }
                    if (mArrayListAddItems.contains("Extended Warranty") && Float.parseFloat(PriceQuoteFrgament.carModelVarient.getVariantList().get(mSpinnerInt).getExtendedWarranty()) == 0 && mStrExtendedWarranty == null) {
                        al_Values.add("0");
                        mStrExtendedWarranty = "Extended Warranty";
                        mArrayListTypeCheck.add("Extended Warranty");
                        mArrayListTypeCheck_Duplicate.add("Extended Warranty");
                        LinearLayout layout = setValues("Extended Warranty", "0");
                        mlyPriceLayout.addView(layout);
                        mArrayListValidation.add("Extended Warranty");
                        mArrayValues.add("Extended Warranty");
                        mArrayprices.add("0");
                    }

                    if (mArrayListAddItems.contains("Accessories Pack") && Float.parseFloat(PriceQuoteFrgament.carModelVarient.getVariantList().get(mSpinnerInt).getAccessoriesPack()) == 0 && mStrAccessories == null) {
                        al_Values.add("0");
                        mStrAccessories = "Accessories Pack";
                        mArrayListTypeCheck.add("Accessories Pack");
                        mArrayListTypeCheck_Duplicate.add("Accessories Pack");
                        LinearLayout layout = setValues("Accessories Pack", "0");
                        mlyPriceLayout.addView(layout);
                        mArrayListValidation.add("Accessories Pack");
                        mArrayValues.add("Accessories Pack");
                        mArrayprices.add("0");
                    }

                    if (mArrayListAddItems.contains("Handling Charges") && Float.parseFloat(PriceQuoteFrgament.carModelVarient.getVariantList().get(mSpinnerInt).getHandling()) == 0 && mStrHandlingCharges == null) {
                        al_Values.add("0");
                        mStrHandlingCharges = "Handling Charges";
                        mArrayListTypeCheck.add("Handling Charges");
                        mArrayListTypeCheck_Duplicate.add("Handling Charges");
                        LinearLayout layout = setValues("Handling Charges", "0");
                        mlyPriceLayout.addView(layout);
                        mArrayListValidation.add("Handling Charges");
                        mArrayValues.add("Handling Charges");
                        mArrayprices.add("0");
                    }

                    if (mArrayListAddItems.contains("MCD") && Float.parseFloat(PriceQuoteFrgament.carModelVarient.getVariantList().get(mSpinnerInt).getMcd()) == 0 && mStrMcd == null) {
                        al_Values.add("0");
                        mStrMcd = "MCD";
                        mArrayListTypeCheck.add("MCD");
                        mArrayListTypeCheck_Duplicate.add("MCD");
                        LinearLayout layout = setValues("MCD", "0");
                        mlyPriceLayout.addView(layout);
                        mArrayListValidation.add("MCD");
                        mArrayValues.add("MCD");
                        mArrayprices.add("0");
                    }
                    if (mArrayListAddItems.contains("Number Plate") && Float.parseFloat(PriceQuoteFrgament.carModelVarient.getVariantList().get(mSpinnerInt).getNumberPlate()) == 0 && mStrNumberPlate == null) {
                        al_Values.add("0");
                        mStrNumberPlate = "Number Plate";
                        mArrayListTypeCheck.add("Number Plate");
                        mArrayListTypeCheck_Duplicate.add("Number Plate");
                        LinearLayout layout = setValues("Number Plate", "0");
                        mlyPriceLayout.addView(layout);
                        mArrayListValidation.add("Number Plate");
                        mArrayValues.add("Number Plate");
                        mArrayprices.add("0");
                    }
                    if (mArrayListAddItems.contains("Smart Card") && Float.parseFloat(PriceQuoteFrgament.carModelVarient.getVariantList().get(mSpinnerInt).getSmartCard()) == 0 && mStrSmartCard == null) {
                        al_Values.add("0");
                        mStrSmartCard = "Smart Card";
                        mArrayListTypeCheck.add("Smart Card");
                        mArrayListTypeCheck_Duplicate.add("Smart Card");
                        LinearLayout layout = setValues("Smart Card", "0");
                        mlyPriceLayout.addView(layout);
                        mArrayListValidation.add("Smart Card");
                        mArrayValues.add("Smart Card");
                        mArrayprices.add("0");
                    }
                    if (mArrayListAddItems.contains("Other Charges") && Float.parseFloat(PriceQuoteFrgament.carModelVarient.getVariantList().get(mSpinnerInt).getOtherCharges()) == 0 && mStrOtherCharges == null) {
                        al_Values.add("0");
                        mStrOtherCharges = "Other Charges";
                        mArrayListTypeCheck.add("Other Charges");
                        mArrayListTypeCheck_Duplicate.add("Other Charges");
                        LinearLayout layout = setValues("Other Charges", "0");
                        mlyPriceLayout.addView(layout);
                        mArrayListValidation.add("Other Charges");
                        mArrayValues.add("Other Charges");
                        mArrayprices.add("0");
                    }
                    if (mArrayListAddItems.contains("Miscellaneous Charges") && Float.parseFloat(PriceQuoteFrgament.carModelVarient.getVariantList().get(mSpinnerInt).getMiscellaneousCharges()) == 0 && mStrMiscellaneous == null) {
                        al_Values.add("0");
                        mStrMiscellaneous = "Miscellaneous Charges";
                        mArrayListTypeCheck.add("Miscellaneous Charges");
                        mArrayListTypeCheck_Duplicate.add("Miscellaneous Charges");
                        LinearLayout layout = setValues("Miscellaneous Charges", "0");
                        mlyPriceLayout.addView(layout);
                        mArrayListValidation.add("Miscellaneous Charges");
                        mArrayValues.add("Miscellaneous Charges");
                        mArrayprices.add("0");
                    }
                    if (mArrayListAddItems.contains("Annual Maintenance Cost") && Float.parseFloat(PriceQuoteFrgament.carModelVarient.getVariantList().get(mSpinnerInt).getAnnualMaintenanceCost()) == 0 && mStrAnnualMaintenanceCost == null) {
                        al_Values.add("0");
                        mStrAnnualMaintenanceCost = "Annual Maintenance Cost";
                        mArrayListTypeCheck.add("Annual Maintenance Cost");
                        mArrayListTypeCheck_Duplicate.add("Annual Maintenance Cost");
                        LinearLayout layout = setValues("Annual Maintenance Cost", "0");
                        mlyPriceLayout.addView(layout);
                        mArrayListValidation.add("Annual Maintenance Cost");
                        mArrayValues.add("Annual Maintenance Cost");
                        mArrayprices.add("0");
                    }
                    if (mArrayListAddItems.contains("Zero Dep Insurance") && Float.parseFloat(PriceQuoteFrgament.carModelVarient.getVariantList().get(mSpinnerInt).getZeroDepInsurance()) == 0 && mStrZeroDepInsurance == null) {
                        al_Values.add("0");
                        mStrZeroDepInsurance = "Zero Dep Insurance";
                        mArrayListTypeCheck.add("Zero Dep Insurance");
                        mArrayListTypeCheck_Duplicate.add("Zero Dep Insurance");
                        LinearLayout layout = setValues("Zero Dep Insurance", "0");
                        mlyPriceLayout.addView(layout);
                        mArrayListValidation.add("Zero Dep Insurance");
                        mArrayValues.add("Zero Dep Insurance");
                        mArrayprices.add("0");
                    }
                    if (mArrayListAddItems.contains("Personal Insurance") && Float.parseFloat(PriceQuoteFrgament.carModelVarient.getVariantList().get(mSpinnerInt).getPersonalInsurance()) == 0 && mStrpersonalInsurance == null) {
                        al_Values.add("0");
                        mStrpersonalInsurance = "Personal Insurance";
                        mArrayListTypeCheck.add("Personal Insurance");
                        mArrayListTypeCheck_Duplicate.add("Personal Insurance");
                        LinearLayout layout = setValues("Personal Insurance", "0");
                        mlyPriceLayout.addView(layout);
                        mArrayListValidation.add("Personal Insurance");
                        mArrayValues.add("Personal Insurance");
                        mArrayprices.add("0");
                    }

                    if (mArrayListAddItems.contains("Fast Tag") && Float.parseFloat(PriceQuoteFrgament.carModelVarient.getVariantList().get(mSpinnerInt).getFastTag()) == 0 && mFastTag == null) {
                        al_Values.add("0");
                        mFastTag = "Fast Tag";
                        mArrayListTypeCheck.add("Fast Tag");
                        mArrayListTypeCheck_Duplicate.add("Fast Tag");
                        LinearLayout layout = setValues("Fast Tag", "0");
                        mlyPriceLayout.addView(layout);
                        mArrayListValidation.add("Fast Tag");
                        mArrayValues.add("Fast Tag");
                        mArrayprices.add("0");
                    }
                    if (mArrayListAddItems.contains("TCS Charges") && Float.parseFloat(PriceQuoteFrgament.carModelVarient.getVariantList().get(mSpinnerInt).getTcsCharges()) == 0 && mTCSCharges == null) {
                        al_Values.add("0");
                        mTCSCharges = "TCS Charges";
                        mArrayListTypeCheck.add("TCS Charges");
                        mArrayListTypeCheck_Duplicate.add("TCS Charges");
                        LinearLayout layout = setValues("TCS Charges", "0");
                        mlyPriceLayout.addView(layout);
                        mArrayListValidation.add("TCS Charges");
                        mArrayValues.add("TCS Charges");
                        mArrayprices.add("0");
                    }
                    // The dialog closes once at least one name was ticked. Ticked names stopped by
                    // a guard are skipped without any message.
                    mDialog_Addmore.dismiss();
                } else {

                    Utility.showToastMessage(getActivity(), "Please Select At least One Component");
                }


            }
        });

    }

    /**
     * Replaces any items already in the menu with the landing menu. The framework calls this only
     * after setHasOptionsMenu(true), which onCreate runs only when arguments exist.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.landing_screen_main, menu);
    }
}
