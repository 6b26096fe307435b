/*
 * Shows one stored proforma invoice for a lead, and can turn it into a PDF that is then mailed or
 * opened in a viewer. The lead model arrives through the arguments Bundle written by create().
 * onCreateView binds the views, and setValuesToLayout parses the model's JSON into string fields
 * and two maps, one of added charges and one of deductions, adding a screen row for each non-empty
 * value. generatePDF reads those fields and maps later, so they must be filled before the send
 * action runs. A click either deletes the proforma and leaves, or runs a background task that
 * builds the PDF and then starts the mail or view intent.
 */
package com.galtenex.lmsapp.fragment;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.customview.CustomProgressDialog;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.model.CarModelVariant;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.util.Constants;
import com.galtenex.lmsapp.util.Utility;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.FontSelector;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles its own label clicks as the View.OnClickListener and also takes the IAsyncCaller
 * callback, which it leaves empty.
 */
public class ProformaInvoiceDetailsFragment extends Fragment implements
        View.OnClickListener, IAsyncCaller {
    private View view;

    private String mFrom;

    /**
     * Total interest over the whole loan. The PDF and the mail divide it by the tenor in years
     * using whole-number division to print a per-year figure, so 30000 over a tenor of "3" gives
     * 10000.
     */
    private long totalCreditInterest;
    /**
     * Whole-number copies read with optLong, so a fractional JSON value such as 1234.56 is cut to
     * 1234 here, while the float fields further down keep the fraction.
     */
    private long onRoadPrice;
    private long netOnRoadPrice;
    private long totalemi;

    /**
     * Raw JSON values kept as text. optString turns an absent key into an empty string. When there
     * is no proforma JSON at all, these fields stay null.
     */
    private String mInterestrate;
    private String mNetprice;
    private String mDownpayment;
    private String mDiscount;
    private String pq_ero_insurence;
    private String zeroDepInsurance;
    private String insurence;
    private String extendedwarranty;
    private String personalInsurance;
    private String annualMaintananceCost;
    private String accessoriesPack;
    private String miscellaneousCharges;
    /**
     * Loan tenor in years, as text. The credit layout and the mail parse it as a whole number, so
     * non-numeric text throws NumberFormatException, and "0" makes the per-year division throw
     * ArithmeticException.
     */
    private String mLoantenor;
    private String mProcessingfee;
    private String handlingCharges;
    private String logisticCharges;
    private String mcd;
    private String numberPlate;
    private String smartCard;
    private String othercharges;
    private String exShowRoomPrice;
    private String mOnroadPrice;
    private String mPaybackperiod;
    /**
     * Installment amount as text, printed as it stands after the count in the "N x amount"
     * installment row.
     */
    private String mEmiCall;
    private String loanTenor;
    private String crtm_charges;
    private TextView mTxtVariantName;
    private TextView mTxtProcessingFee;
    private TextView mTxtOnRoadPrice;
    private TextView mTxtOnRoadPriceValue;
    private TextView mTxtDiscount;
    private TextView mTxtNetPrice;
    private TextView mTxtDownPayment;
    private TextView mTxtEMI;
    private TextView mTxtPayBackPeriod;

    private Button mBtnCancel;
    private Button mBtnSend;



    /**
     * Added charges keyed by localized label strings from resources, plus the literal keys
     * "Admin_charges" and "MCD". generatePDF must look them up with the same getString keys; any
     * other key returns null and the row is skipped.
     */
    private HashMap<String, String> mHashMap_Add;
    /**
     * Deductions keyed the same way. Whenever JSON is parsed it gets four entries, so the size
     * check in generatePDF fails only when no JSON was parsed.
     */
    private HashMap<String, String> mHashMap_Deduct;
    Context context;

    private String mDateStr;

    private String mLeadNameStr;

    private String mAddressStr;
    private String mPhoneStr;
    private String mStrNameEmail;
    private LinearLayout mLlyAddProforma;

    private String EmailId;


    private LeadListModel mLeadListModel;
    /**
     * Compared with the literal "mStrValid". Any other value selects the credit layout (tenor,
     * interest, installments, itemized charges), and the literal selects the short cash layout.
     */
    private String mStrValid;
    private TextView mBtnBookcar;
    private RelativeLayout mRlyDiscount;
    private TextView mTxtDiscountValue;
    /**
     * Discount line meant for a mail body, left empty when the discount is exactly "0".
     */
    private String mStrdiscount_mail = "";
    private TextView mTxtRegistration;
    private TextView mTxtExshowroom;
    private RelativeLayout mRlyRegistration;
    private RelativeLayout mLllProcessing;
    private RelativeLayout mRlyExshowroom;
    private View mViewRegistrtion;
    private View mViewProcessing;
    private View mViewExshowroom;
    private TextView mTxtNetPriceValue;
    private TextView mTxtDownpaymentValue;
    private TextView mTxtEmiValue;
    private TextView mTxtEmiMonthsValue;
    private TextView mTxtProcessingValue;
    private View mViewDiscount;
    private TextView mTxtPreview_pdf;

    /**
     * Directory the PDF is written into. The file name is appended after File.separator.
     */
    private String filePath;
    private DatabaseHandler mDatabaseHandler;
    private LinearLayout mLlypreview;
    private LinearLayout mLlyAddItems;
    private LinearLayout mLlyAddItemsDeduct;
    private LayoutInflater mLayoutInflater;
    private int mLmsKey;
    private LinearLayout mLlyparent;
    private TextView mTxtSend_mail;
    private String mEstimatedTax;
    private String schemDiscount;
    private String oldCarValue;
    private String mAdmin_charges;
    private String exchangeBonus;
    private String mCorporate_discount;
    private String mLoanamount;
    private String provision_charges;
    private String mFirstPayment;
    private String mVariantPdf;
    /**
     * Chooses what happens after the PDF is written. It is compared case-insensitively with "Send"
     * (mail chooser) and "Preview" (PDF viewer); any other value only writes the file.
     */
    private String str_Key;
    /**
     * Car variant text that starts the PDF file name.
     */
    private String mVariantName = "";
    /**
     * Fractional on-road and net prices used by the cash layout. They fall back to 0 when the key
     * is absent or not numeric.
     */
    private float OnRoadPriceFloat = 0;
    private float NetPriceFloat = 0;
    private CustomProgressDialog mCustomProgressDialog;


    /**
     * Builds the fragment with the lead stored under "mLeadListModel". onCreate reads the same
     * key, so the two must change together.
     */
    public static ProformaInvoiceDetailsFragment create(LeadListModel proformaData) {
        ProformaInvoiceDetailsFragment fragment = new ProformaInvoiceDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("mLeadListModel", proformaData);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mLeadListModel stays null. setValuesToLayout reads it unguarded during
        // view creation, so the fragment must be built through create() or given the same
        // argument.
        if (getArguments() != null) {
            mLeadListModel = getArguments().getParcelable("mLeadListModel");
        }

        // These calls use getActivity(), so onCreate must run while the fragment is attached. The
        // database handler is the shared instance returned by getInstance.
        mLayoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mCustomProgressDialog = new CustomProgressDialog(getActivity());
        mDatabaseHandler = DatabaseHandler.getInstance(getActivity());


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout params are not resolved against
        // the container.
        View view = inflater.inflate(R.layout.fragment_performa_result, null);
        context = getActivity();


        // Binding the views also fills them, because getViewId ends by calling setValuesToLayout.
        getViewId(view);
        return view;
    }

    /**
     * Looks up each view once and hides the rows this screen does not use (registration,
     * processing, book car). It then wires both clickable labels to onClick and finally fills the
     * screen from the lead.
     */
    private void getViewId(View mRoot) {


        mRlyDiscount = (RelativeLayout) mRoot.findViewById(R.id.mRlyDiscount);
        mViewDiscount = mRoot.findViewById(R.id.mViewDiscount);
        // The discount row and its divider are hidden only when mDiscount is exactly "0". Any
        // other value builds a mail line: for 1500 that is a newline, the Discount label, ": " and
        // the two-decimal form of 1500.
        if (!Utility.isValueNullOrEmpty(mDiscount) && mDiscount.equals("0")) {
            mRlyDiscount.setVisibility(View.GONE);
            mViewDiscount.setVisibility(View.GONE);
            mStrdiscount_mail = "";
        } else
            mStrdiscount_mail = "\n" + getString(R.string.Discount) + ": " + Utility.converDecimaluptoTwoDigit(mDiscount);
        mTxtVariantName = (TextView) mRoot.findViewById(R.id.txt_variant_name);
        mTxtOnRoadPriceValue = (TextView) mRoot.findViewById(R.id.txt_on_road_price_value);

        mTxtDiscountValue = (TextView) mRoot.findViewById(R.id.txt_discount_value);

        mTxtProcessingValue = (TextView) mRoot.findViewById(R.id.txt_processing_value);
        mTxtNetPriceValue = (TextView) mRoot.findViewById(R.id.txt_netprice_value);
        mTxtDownpaymentValue = (TextView) mRoot.findViewById(R.id.txt_downpayment_value);

        mTxtEmiValue = (TextView) mRoot.findViewById(R.id.txt_emi_value);

        mTxtOnRoadPrice = (TextView) mRoot.findViewById(R.id.mTxtOnRoadPrice);

        mTxtDiscount = (TextView) mRoot.findViewById(R.id.mTxtDiscount);
        mTxtProcessingFee = (TextView) mRoot.findViewById(R.id.mTxtProcessingFee);

        mTxtNetPrice = (TextView) mRoot.findViewById(R.id.mTxtNetPrice);
        mTxtDownPayment = (TextView) mRoot.findViewById(R.id.mTxtDownPayment);

        mTxtEMI = (TextView) mRoot.findViewById(R.id.mTxtEMI);
        mTxtPayBackPeriod = (TextView) mRoot.findViewById(R.id.mTxtPayBackPeriod);

        mBtnBookcar = (Button) mRoot.findViewById(R.id.btn_bookcar);
        mBtnBookcar.setVisibility(View.GONE);
        mTxtEmiMonthsValue = (TextView) mRoot.findViewById(R.id.txt_emi_months_value);

        mTxtPreview_pdf = (TextView) mRoot.findViewById(R.id.mTxtPreview_pdf);
        mTxtSend_mail = (TextView) mRoot.findViewById(R.id.mTxtSend_mail);
        // The view with the preview id acts as the delete action. It is labelled delete here, and
        // onClick routes it to deleteProformaFromDB.
        mTxtPreview_pdf.setText(Utility.getResourcesString(getActivity(), R.string.delete));


        // Appends the months label straight onto mPaybackperiod with no separator.
        // setValuesToLayout later writes the bare period into the separate months value view.
        mTxtPayBackPeriod.setText(mPaybackperiod + Utility.getResourcesString(getActivity(), R.string.months));
        mLlyparent = (LinearLayout) mRoot.findViewById(R.id.mLlyparent);
        mLlypreview = (LinearLayout) mRoot.findViewById(R.id.mLlypreview);
        mRlyExshowroom = (RelativeLayout) mRoot.findViewById(R.id.mRlyExshowroom);
        mRlyRegistration = (RelativeLayout) mRoot.findViewById(R.id.mRlyRegistration);
        mRlyRegistration.setVisibility(View.GONE);
        mLllProcessing = (RelativeLayout) mRoot.findViewById(R.id.mLllProcessing);
        mLllProcessing.setVisibility(View.GONE);
        mTxtRegistration = (TextView) mRoot.findViewById(R.id.mTxtRegistration);
        mTxtExshowroom = (TextView) mRoot.findViewById(R.id.mTxtExshowroom);
        mViewRegistrtion = mRoot.findViewById(R.id.mViewRegistrtion);
        mViewRegistrtion.setVisibility(View.GONE);
        mViewProcessing = mRoot.findViewById(R.id.mViewProcessing);
        mViewProcessing.setVisibility(View.GONE);
        mViewExshowroom = mRoot.findViewById(R.id.mViewExshowroom);
        mLlyAddItemsDeduct = (LinearLayout) mRoot.findViewById(R.id.mLlyAddItemsDeduct);
        mLlyAddItems = (LinearLayout) mRoot.findViewById(R.id.mLlyAddItems);
        // Both labels share this fragment as their listener, and onClick tells them apart by view
        // id.
        mTxtSend_mail.setOnClickListener(this);
        mTxtPreview_pdf.setOnClickListener(this);
        setValuesToLayout();
    }

    /**
     * Adds one deduction row under mLlyAddItemsDeduct: the label as given and the value passed
     * through converDecimaluptoTwoDigit. Inflating with a null parent drops the item root's XML
     * layout params, so addView applies the container's defaults instead.
     */
    private void setValuesToLayoutDeduct(String key_name, String values) {
        LinearLayout llycontainer = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.result_item, null);
        TextView txtValue = (TextView) llycontainer.findViewById(R.id.txt_on_road_price_value);
        TextView txtKey = (TextView) llycontainer.findViewById(R.id.mTxt_type);
        LinearLayout llycontainer_result = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.row_preview, null);
        txtKey.setText(key_name);
        txtValue.setText(Utility.converDecimaluptoTwoDigit(values));
        mLlyAddItemsDeduct.addView(llycontainer);

    }

    /**
     * Builds rows the same way as setValuesToLayoutDeduct but appends them to the added-charges
     * container mLlyAddItems. Rows appear in call order, not in map order.
     */
    private void setValuesToLayoutFromHashMap(String key_name, String values) {
        LinearLayout llycontainer = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.result_item, null);
        TextView txtValue = (TextView) llycontainer.findViewById(R.id.txt_on_road_price_value);
        TextView txtKey = (TextView) llycontainer.findViewById(R.id.mTxt_type);
        LinearLayout llycontainer_result = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.row_preview, null);
        txtKey.setText(key_name);
        txtValue.setText(Utility.converDecimaluptoTwoDigit(values));
        mLlyAddItems.addView(llycontainer);

    }

    /**
     * Reads the name, address, phone and variant from the lead and sets the send label from the
     * lead status. It then parses the proforma JSON, fills the fields and maps, adds the screen
     * rows and sets the summary values. Any exception is printed and stops the remaining steps, so
     * rows already added stay on screen.
     */
    private void setValuesToLayout() {


        String proformaDetails = mLeadListModel.getProformaDetails();
        int leadStatusId = mLeadListModel.get_fallowUp();
        String carName = mLeadListModel.get_carVariant();
        mVariantName = carName;
        mTxtVariantName.setText(carName);
        // Built with the localized for_str prefix so the PDF title and the mail subject can append
        // it directly. An empty car name leaves it empty, so nothing follows "Proforma Invoice".
        mVariantPdf = Utility.isValueNullOrEmpty(carName) ? "" : getString(R.string.for_str) + carName;
        mStrNameEmail = mLeadListModel.get_name();
        mAddressStr = mLeadListModel.get_address();
        mPhoneStr = mLeadListModel.get_contactNumber();


        // Only an approved lead gets the Send label, and onClick acts only on that label, so
        // tapping the button for a pending lead does nothing. Other statuses keep the layout's own
        // text.
        if (leadStatusId == Constants.PROFORMA_PENDING) {
            mTxtSend_mail.setText(Utility.getResourcesString(getActivity(), R.string.send_approval));
        } else if (leadStatusId == Constants.PROFORMA_APPROVED) {
            mTxtSend_mail.setText(Utility.getResourcesString(getActivity(), R.string.Send));

        }


        // Both maps are created fresh on each call, so a second call does not carry over entries
        // from the first.
        mHashMap_Deduct = new HashMap<>();
        mHashMap_Add = new HashMap<>();

        try {
            // Only the first object of the JSON array is read. A null or empty detail string skips
            // parsing, which leaves the fields null and the maps empty.
            if (!Utility.isValueNullOrEmpty(proformaDetails)) {
                JSONArray resArray = new JSONArray(proformaDetails);
                JSONObject responseData = resArray.getJSONObject(0);

                // Most keys are localized resource strings, so the stored JSON must use the label
                // text of the running locale, or optString returns an empty string for them. A few
                // keys, such as "MCD" and "Interestrate", are literal.
                insurence = responseData.optString(Utility.getResourcesString(getActivity(), R.string.Insurance));
                handlingCharges = responseData.optString(Utility.getResourcesString(getActivity(), R.string.HandlingCharges));
                pq_ero_insurence = responseData.optString(Utility.getResourcesString(getActivity(), R.string.pq_zerodep_insurance));
                extendedwarranty = responseData.optString(Utility.getResourcesString(getActivity(), R.string.ExtendedWarranty));
                personalInsurance = responseData.optString(Utility.getResourcesString(getActivity(), R.string.PersonalInsurance));
                annualMaintananceCost = responseData.optString(Utility.getResourcesString(getActivity(), R.string.AnnualMaintananceCost));
                accessoriesPack = responseData.optString(Utility.getResourcesString(getActivity(), R.string.AccessoriesPack));
                miscellaneousCharges = responseData.optString(Utility.getResourcesString(getActivity(), R.string.MiscellaneousCharges));
                mAdmin_charges = responseData.optString("Admin_charges");
                logisticCharges = responseData.optString(Utility.getResourcesString(getActivity(), R.string.LogisticCharges));
                mcd = responseData.optString("MCD");
                numberPlate = responseData.optString(Utility.getResourcesString(getActivity(), R.string.NumberPlate));
                smartCard = responseData.optString(Utility.getResourcesString(getActivity(), R.string.SmartCard));
                othercharges = responseData.optString(Utility.getResourcesString(getActivity(), R.string.Othercharges));
                mInterestrate = responseData.optString("Interestrate");
                mLoantenor = responseData.optString("Loantenor");
                crtm_charges = responseData.optString(Utility.getResourcesString(getActivity(), R.string.CRTM_charges));
                zeroDepInsurance = responseData.optString(Utility.getResourcesString(getActivity(), R.string.ZeroDepInsurance));
                exShowRoomPrice = responseData.optString(Utility.getResourcesString(getActivity(), R.string.ExShowroomPrice));
                mOnroadPrice = responseData.optString(Utility.getResourcesString(getActivity(), R.string.OnRoadPrice));
                mDiscount = responseData.optString(Utility.getResourcesString(getActivity(), R.string.Discount));
                mNetprice = responseData.optString(Utility.getResourcesString(getActivity(), R.string.net_price));
                mDownpayment = responseData.optString(Utility.getResourcesString(getActivity(), R.string.downpayment));
                oldCarValue = responseData.optString(Utility.getResourcesString(getActivity(), R.string.old_car_value));
                schemDiscount = responseData.optString(Utility.getResourcesString(getActivity(), R.string.scheme_discount));
                provision_charges = responseData.optString("Provision_charges");
                mPaybackperiod = responseData.optString(Utility.getResourcesString(getActivity(), R.string.paybakperiod));
                mEmiCall = responseData.optString(Utility.getResourcesString(getActivity(), R.string.installment));
                exchangeBonus = responseData.optString(Utility.getResourcesString(getActivity(), R.string.exchange_bonus));
                mCorporate_discount = responseData.optString(Utility.getResourcesString(getActivity(), R.string.corporate_discount));
                // The PDF and mail print the stored on-road and net price the screen shows, 0 when absent.
                onRoadPrice = responseData.optLong(Utility.getResourcesString(getActivity(), R.string.OnRoadPrice));
                netOnRoadPrice = responseData.optLong(Utility.getResourcesString(getActivity(), R.string.net_price));
                // optDouble falls back to the given 0 when the key is missing or not numeric, and
                // it keeps fractions, so "1234.56" gives 1234.56f here.
                OnRoadPriceFloat = (float) responseData.optDouble(Utility.getResourcesString(getActivity(), R.string.OnRoadPrice), 0);
                NetPriceFloat = (float) responseData.optDouble(Utility.getResourcesString(getActivity(), R.string.net_price), 0);

                // The maps hold every value, empty or not. generatePDF filters them itself on null
                // and "0" rather than relying on the screen's empty check.
                mHashMap_Add.put(Utility.getResourcesString(getActivity(), R.string.Insurance), insurence);
                mHashMap_Add.put(Utility.getResourcesString(getActivity(), R.string.HandlingCharges), handlingCharges);
                mHashMap_Add.put(Utility.getResourcesString(getActivity(), R.string.pq_zerodep_insurance), pq_ero_insurence);
                mHashMap_Add.put(Utility.getResourcesString(getActivity(), R.string.ExtendedWarranty), extendedwarranty);
                mHashMap_Add.put(Utility.getResourcesString(getActivity(), R.string.PersonalInsurance), personalInsurance);
                mHashMap_Add.put(Utility.getResourcesString(getActivity(), R.string.AnnualMaintananceCost), annualMaintananceCost);
                mHashMap_Add.put(Utility.getResourcesString(getActivity(), R.string.AccessoriesPack), accessoriesPack);
                mHashMap_Add.put(Utility.getResourcesString(getActivity(), R.string.MiscellaneousCharges), miscellaneousCharges);
                mHashMap_Add.put("Admin_charges", mAdmin_charges);
                mHashMap_Add.put(Utility.getResourcesString(getActivity(), R.string.LogisticCharges), logisticCharges);
                mHashMap_Add.put("MCD", mcd);
                mHashMap_Add.put(Utility.getResourcesString(getActivity(), R.string.NumberPlate), numberPlate);
                mHashMap_Add.put(Utility.getResourcesString(getActivity(), R.string.SmartCard), smartCard);
                mHashMap_Add.put(Utility.getResourcesString(getActivity(), R.string.Othercharges), othercharges);
                mHashMap_Add.put(Utility.getResourcesString(getActivity(), R.string.CRTM_charges), crtm_charges);
                mHashMap_Add.put(Utility.getResourcesString(getActivity(), R.string.ZeroDepInsurance), zeroDepInsurance);

                // All four deduction kinds are stored, but only corporate discount and exchange
                // bonus get screen rows below. Old car value and scheme discount appear only in
                // the PDF.
                mHashMap_Deduct.put(Utility.getResourcesString(getActivity(), R.string.old_car_value), oldCarValue);
                mHashMap_Deduct.put(Utility.getResourcesString(getActivity(), R.string.scheme_discount), schemDiscount);
                mHashMap_Deduct.put(Utility.getResourcesString(getActivity(), R.string.exchange_bonus), exchangeBonus);
                mHashMap_Deduct.put(Utility.getResourcesString(getActivity(), R.string.corporate_discount), mCorporate_discount);


                // Each non-empty value adds one screen row, in this fixed order. Provision charges
                // and interest rate get rows with literal labels even though they are not in the
                // add map.
                if (!Utility.isValueNullOrEmpty(insurence))
                    setValuesToLayoutFromHashMap(Utility.getResourcesString(getActivity(), R.string.Insurance), insurence);
                if (!Utility.isValueNullOrEmpty(handlingCharges))
                    setValuesToLayoutFromHashMap(Utility.getResourcesString(getActivity(), R.string.HandlingCharges), handlingCharges);
                if (!Utility.isValueNullOrEmpty(pq_ero_insurence))
                    setValuesToLayoutFromHashMap(Utility.getResourcesString(getActivity(), R.string.pq_zerodep_insurance), pq_ero_insurence);
                if (!Utility.isValueNullOrEmpty(extendedwarranty))
                    setValuesToLayoutFromHashMap(Utility.getResourcesString(getActivity(), R.string.ExtendedWarranty), extendedwarranty);
                if (!Utility.isValueNullOrEmpty(personalInsurance))
                    setValuesToLayoutFromHashMap(Utility.getResourcesString(getActivity(), R.string.PersonalInsurance), personalInsurance);
                if (!Utility.isValueNullOrEmpty(annualMaintananceCost))
                    setValuesToLayoutFromHashMap(Utility.getResourcesString(getActivity(), R.string.AnnualMaintananceCost), annualMaintananceCost);
                if (!Utility.isValueNullOrEmpty(accessoriesPack))
                    setValuesToLayoutFromHashMap(Utility.getResourcesString(getActivity(), R.string.AccessoriesPack), accessoriesPack);
                if (!Utility.isValueNullOrEmpty(miscellaneousCharges))
                    setValuesToLayoutFromHashMap(Utility.getResourcesString(getActivity(), R.string.MiscellaneousCharges), miscellaneousCharges);
                if (!Utility.isValueNullOrEmpty(mAdmin_charges))
                    setValuesToLayoutFromHashMap("Admin_charges", mAdmin_charges);
                if (!Utility.isValueNullOrEmpty(logisticCharges))
                    setValuesToLayoutFromHashMap(Utility.getResourcesString(getActivity(), R.string.LogisticCharges), logisticCharges);
                if (!Utility.isValueNullOrEmpty(mcd))
                    setValuesToLayoutFromHashMap("MCD", mcd);
                if (!Utility.isValueNullOrEmpty(provision_charges))
                    setValuesToLayoutFromHashMap("Provision_charges", provision_charges);
                if (!Utility.isValueNullOrEmpty(numberPlate))
                    setValuesToLayoutFromHashMap(Utility.getResourcesString(getActivity(), R.string.NumberPlate), numberPlate);
                if (!Utility.isValueNullOrEmpty(smartCard))
                    setValuesToLayoutFromHashMap(Utility.getResourcesString(getActivity(), R.string.SmartCard), smartCard);
                if (!Utility.isValueNullOrEmpty(othercharges))
                    setValuesToLayoutFromHashMap(Utility.getResourcesString(getActivity(), R.string.Othercharges), othercharges);
                if (!Utility.isValueNullOrEmpty(mInterestrate))
                    setValuesToLayoutFromHashMap("Interestrate", mInterestrate);
                if (!Utility.isValueNullOrEmpty(crtm_charges))
                    setValuesToLayoutFromHashMap(Utility.getResourcesString(getActivity(), R.string.CRTM_charges), crtm_charges);
                if (!Utility.isValueNullOrEmpty(zeroDepInsurance))
                    setValuesToLayoutFromHashMap(Utility.getResourcesString(getActivity(), R.string.ZeroDepInsurance), zeroDepInsurance);
                if (!Utility.isValueNullOrEmpty(mCorporate_discount))
                    setValuesToLayoutDeduct(Utility.getResourcesString(getActivity(), R.string.corporate_discount), mCorporate_discount);
                if (!Utility.isValueNullOrEmpty(exchangeBonus))
                    setValuesToLayoutDeduct(Utility.getResourcesString(getActivity(), R.string.exchange_bonus), exchangeBonus);


                // Summary values are shown as stored text without two-decimal formatting, unlike
                // the itemized rows.
                mTxtExshowroom.setText("" + exShowRoomPrice);
                mTxtOnRoadPriceValue.setText("" + mOnroadPrice);
                mTxtDiscountValue.setText("" + mDiscount);
                mTxtNetPriceValue.setText("" + mNetprice);
                mTxtDownpaymentValue.setText("" + mDownpayment);
                mTxtEmiValue.setText("" + mEmiCall);
                mTxtEmiMonthsValue.setText("" + mPaybackperiod);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * The monthly rate r is the yearly percentage divided by 1200, and the installment is P times
     * (r + r / ((1 + r)^n - 1)). For example, 100000 at 12 over 12 months gives r = 0.01 and
     * 1.01^12 ≈ 1.1268, so the EMI is about 8884.9. Any null or empty argument returns 0.
     * Non-numeric text throws NumberFormatException, and a rate of 0 divides 0 by 0 and yields
     * NaN.
     */
    private float calculateEMI(String loanAmount, String interestrate, String paybackperiod) {

        float EMI = 0;

        if (!Utility.isValueNullOrEmpty(loanAmount) && !Utility.isValueNullOrEmpty(interestrate) && !Utility.isValueNullOrEmpty(paybackperiod)) {

            float loanValue = Float.parseFloat(loanAmount);
            float interestRate = Float.parseFloat(interestrate);
            float paybackPeriod = Float.parseFloat(paybackperiod);

            float montlyInterest = interestRate / 1200.0f;

            EMI = (loanValue * (montlyInterest + montlyInterest / ((float) Math.pow(1.0f + montlyInterest, paybackPeriod) - 1.0f)));

        }
        return EMI;
    }

    /**
     * Routes the two labels wired in getViewId.
     */
    @Override
    public void onClick(View v) {


        switch (v.getId()) {
            case R.id.mTxtPreview_pdf:
                // The database change happens first, then the toast and the back navigation, so
                // the screen is left only after the record is gone.
                deleteProformaFromDB();
                Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.proforma_deleted));
                popUpBackStack();
                break;
            case R.id.mTxtSend_mail:
                // Compares the visible label with the Send string, so a PDF is generated only for
                // a lead whose label setValuesToLayout set to Send.
                if (mTxtSend_mail.getText().toString().equals(Utility.getResourcesString(getActivity(), R.string.Send)))
                    generateAndShareProforma();
                break;
        }
    }

    /**
     * Does nothing once the fragment is detached, because getActivity() would then be null.
     */
    private void popUpBackStack() {
        if (getActivity() == null) {
            return;
        }
        getActivity().getSupportFragmentManager().popBackStack();
    }
    /**
     * Marks the lead rejected first, then removes its proforma row; both steps use the lead id.
     */
    public void deleteProformaFromDB() {
        mDatabaseHandler.Update_Lead_Status(mLeadListModel.get_id(), Constants.PROFORMA_REJECT);
        mDatabaseHandler.Delete_Proforma(  mLeadListModel.get_id());
    }
    /**
     * The argument 1 is the only value doInBackground acts on; it tells the task to write the PDF.
     */
    private void generateAndShareProforma() {

        new GenereatePDF().execute(1);

    }

    /**
     * Shows a progress dialog on the main thread. The worker thread writes the PDF and launches
     * the follow-up intent through generatePDF, and onPostExecute dismisses the dialog.
     */
    private class GenereatePDF extends AsyncTask<Integer, Void, String> {
        /**
         * Name without extension until the PDF is written, then with ".pdf" appended.
         */
        String fileName = "";
        public ProgressDialog _dialog;
        /**
         * Request code passed to execute, kept for the task's lifetime.
         */
        private int state = 0;

        @Override
        protected void onPreExecute() {
            // Needs the fragment attached, since both getActivity() and getResources() are called
            // here.
            _dialog = new ProgressDialog(getActivity());
            _dialog.setMessage(getResources().getString(R.string.generating_pdf_file));
            _dialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Integer... params) {
            // The name is the variant text, " Proforma", an underscore and the date. Two PDFs for
            // the same variant on the same day therefore share a path, and generatePDF deletes the
            // earlier file before writing the later one.
            fileName = mVariantName + " Proforma";
            String date = GetCurrentDateAndTime();
            fileName = fileName + "_" + date;
            state = params[0];
            // Any other request code builds the name but writes nothing.
            if (params[0] == 1) {
                generatePDF(fileName);
                fileName = (fileName + ".pdf");
            }
            return null;
        }

        /**
         * Formats the current date as month-day-two-digit-year in the default locale. The dashes
         * keep it usable in a file name, where slashes would not be.
         */
        String GetCurrentDateAndTime() {
            SimpleDateFormat df = new SimpleDateFormat("MM-dd-yy");
            return df.format(new Date()).toString();
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Checked first so a dialog that is already gone is not dismissed again.
            if (_dialog.isShowing())
                _dialog.dismiss();
        }
    }


    //Method to generate proforma pdf
    private void generatePDF(String BookingNo) {
        // Writes the PDF to filePath/<name>.pdf, replacing any file of that name, then hands it to
        // a mail chooser or a viewer according to str_Key. BookingNo serves only as the file name
        // here.
        String path = filePath + File.separator + BookingNo + ".pdf";
        File pdfFile = new File(path);
        if (pdfFile.exists())
            pdfFile.delete();
        // A default Document uses iText's A4 page. Text drawn through the direct content uses page
        // coordinates in points from the bottom-left corner, so y 810 is near the top.
        Document document = new Document();
        PdfWriter writer = null;
        try {
            // The writer must be registered before open(), and the direct content used below
            // belongs to this writer.
            writer = PdfWriter.getInstance(document, new FileOutputStream(path));
            document.open();
            document.setMargins(250, 250, 250, 250);
            document.add(new Paragraph(Chunk.NEWLINE));
            PdfContentByte cb = writer.getDirectContent();
            // Font-creation errors inside initializeFonts are printed and swallowed.
            initializeFonts();
            Utility.getSharedPrefStringData(getActivity(), "brandName");
            // Dealer name, mobile number and city come from shared preferences and are drawn as
            // centered headings. A null value would fail at trim() in the heading helpers.
            String dealerShipName = Utility.getSharedPrefStringData(getActivity(), "DealerName");
            String dealerShipMobileNo = Utility.getSharedPrefStringData(getActivity(), "dealer_mobileNo");
            String dealerShipCity = Utility.getSharedPrefStringData(getActivity(), "city");
            try {
                // Fixed coordinates place the dealer block at the top and the addressee block
                // below it, apart from the document flow. An IOException from font creation skips
                // only the rest of this block.
                createHeadings(cb, 260, 810, dealerShipName);
                createHeadings_city(cb, 270, 790, dealerShipCity);
                createHeadings_city(cb, 255, 770, dealerShipMobileNo);

                createSubHeadings(cb, 50, 720, "To " + mStrNameEmail);
                createSubHeadings(cb, 430, 720, "Date :" + Utility.getTodayDate("dd-MM-yyyy"));
                createSubHeadings(cb, 50, 700, mAddressStr);
                createSubHeadings(cb, 50, 680, mPhoneStr + ".");
                // These blank paragraphs only move the flowing cursor; they have no effect on text
                // drawn at fixed coordinates.
                document.add(new Paragraph(Chunk.NEWLINE));
                document.add(new Paragraph(Chunk.NEWLINE));
                // The title is "Proforma Invoice" followed by mVariantPdf, centered on x 250.
                createHeadings_city(cb, 250, 650, "Proforma Invoice" + mVariantPdf);
                document.add(new Paragraph(Chunk.NEWLINE));
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            // Bold 18-point Times Roman, used only for the header row and the two total rows.
            Font font = new Font(Font.FontFamily.TIMES_ROMAN, 18,
                    Font.BOLD);

            // Two columns, label and amount, at 70 percent of the available width. With one header
            // row declared, iText repeats the header on each page if the table splits.
            PdfPTable table = new PdfPTable(2);
            table.setWidthPercentage(70);
            table.setHeaderRows(1);
            Phrase p1header = new Phrase("Particulars", font);
// then we add the phrase to a cell that is appropriately formatted:
            PdfPCell c1header = new PdfPCell(p1header);
            c1header.setHorizontalAlignment(Element.ALIGN_CENTER);
            Phrase p2header = new Phrase("Amount (Rs. )", font);
// then we add the phrase to a cell that is appropriately formatted:
            PdfPCell c2header = new PdfPCell(p2header);
            c2header.setHorizontalAlignment(Element.ALIGN_CENTER);
// to finish, we simply add the cell to our table:
            table.addCell(c1header);
            table.addCell(c2header);


            // Any value other than the literal "mStrValid" produces the credit layout; the literal
            // gives the shorter cash layout in the else branch.
            if (!mStrValid.equals("mStrValid")) {
                table.addCell(" Loan Tenor (years)");
                Phrase p2 = new Phrase(" " + mLoantenor);
                PdfPCell c2 = new PdfPCell(p2);
                c2.setHorizontalAlignment(Element.ALIGN_RIGHT);
                table.addCell(c2);


                table.addCell(" Credit Interest (per annum)");

                // Whole-number division of the total interest by the tenor in years. For example,
                // 30000 over "3" gives 10000, and 31000 over "3" gives 10333 with the remainder
                // dropped.
                long primary_loanValue = (totalCreditInterest / Long.parseLong(mLoantenor));
                String credit_interset = "" + primary_loanValue;

                Phrase p3 = new Phrase(" " + Utility.converDecimaluptoTwoDigit(credit_interset));
                PdfPCell c3 = new PdfPCell(p3);
                c3.setHorizontalAlignment(Element.ALIGN_RIGHT);
                table.addCell(c3);

                table.addCell(" Installments");
                // The installment count is tenor times 12 minus one, so a tenor of 3 prints "35x"
                // followed by mEmiCall. The first payment is listed separately in the next row.
                int months = Integer.parseInt(mLoantenor) * 12;
                Phrase p4h = new Phrase(" " + String.valueOf(months - 1) + "x" + mEmiCall);
                PdfPCell c4 = new PdfPCell(p4h);
                c4.setHorizontalAlignment(Element.ALIGN_RIGHT);
                table.addCell(c4);
                table.addCell(" First Payment");
                Phrase p5h = new Phrase(" " + mDownpayment);
                PdfPCell c5 = new PdfPCell(p5h);
                c5.setHorizontalAlignment(Element.ALIGN_RIGHT);
                table.addCell(c5);


                // The ex-showroom value is printed under the "Off Road Price" label.
                table.addCell(" Off Road Price (+)");
                Phrase p6h = new Phrase(" " + Utility.converDecimaluptoTwoDigit(exShowRoomPrice));
                PdfPCell c6 = new PdfPCell(p6h);
                c6.setHorizontalAlignment(Element.ALIGN_RIGHT);
                table.addCell(c6);

                // Each optional charge row is added only when its map entry exists and is not
                // exactly "0"; an empty string passes this check. Rows follow this code order, not
                // the order on screen.
                if (mHashMap_Add.get(getString(R.string.PersonalInsurance)) != null && !mHashMap_Add.get(getString(R.string.PersonalInsurance)).equals("0")) {


                    table.addCell(" Personal Insurance (+)");
                    Phrase p7h = new Phrase(" " + Utility.converDecimaluptoTwoDigit("" + mHashMap_Add.get(getString(R.string.PersonalInsurance))));
                    PdfPCell c7 = new PdfPCell(p7h);
                    c7.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    table.addCell(c7);
                }


                if (mHashMap_Add.get(getString(R.string.AnnualMaintananceCost)) != null && !mHashMap_Add.get(getString(R.string.AnnualMaintananceCost)).equals("0")) {

                    table.addCell(" Annual Maintenance Cost (+)");
                    Phrase p8h = new Phrase(" " + Utility.converDecimaluptoTwoDigit("" + mHashMap_Add.get(getString(R.string.AnnualMaintananceCost))));
                    PdfPCell c8 = new PdfPCell(p8h);
                    c8.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    table.addCell(c8);
                }
                if (mHashMap_Add.get(getString(R.string.MiscellaneousCharges)) != null && !mHashMap_Add.get(getString(R.string.MiscellaneousCharges)).equals("0")) {
                    table.addCell(" Miscellaneous Charges (+)");
                    Phrase p9h = new Phrase(" " + Utility.converDecimaluptoTwoDigit("" + mHashMap_Add.get(getString(R.string.MiscellaneousCharges))));
                    PdfPCell c9 = new PdfPCell(p9h);
                    c9.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    table.addCell(c9);

                }
                // EssentialKit is not among the keys setValuesToLayout puts into mHashMap_Add, so
                // after that method this lookup finds nothing and the row is skipped.
                if (mHashMap_Add.get(getString(R.string.EssentialKit)) != null && !mHashMap_Add.get(getString(R.string.EssentialKit)).equals("0")) {

                    table.addCell(" Essential Kit (+)");
                    Phrase p83h = new Phrase(" " + Utility.converDecimaluptoTwoDigit("" + mHashMap_Add.get(getString(R.string.EssentialKit))));
                    PdfPCell c83 = new PdfPCell(p83h);
                    c83.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    table.addCell(c83);
                }
                if (mHashMap_Add.get(getString(R.string.Insurance)) != null && !mHashMap_Add.get(getString(R.string.Insurance)).equals("0")) {

                    table.addCell(" Insurance (+)");
                    Phrase p10h = new Phrase(" " + Utility.converDecimaluptoTwoDigit("" + mHashMap_Add.get(getString(R.string.Insurance))));
                    PdfPCell c10 = new PdfPCell(p10h);
                    c10.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    table.addCell(c10);

                }
                if (mHashMap_Add.get(getString(R.string.ExtendedWarranty)) != null && !mHashMap_Add.get(getString(R.string.ExtendedWarranty)).equals("0")) {

                    table.addCell(" Extended Warranty (+)");
                    Phrase p11h = new Phrase(" " + Utility.converDecimaluptoTwoDigit("" + mHashMap_Add.get(getString(R.string.ExtendedWarranty))));
                    PdfPCell c11 = new PdfPCell(p11h);
                    c11.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    table.addCell(c11);

                }
                if (mHashMap_Add.get(getString(R.string.LogisticCharges)) != null && !mHashMap_Add.get(getString(R.string.LogisticCharges)).equals("0")) {

                    table.addCell(" Logistic Charges (+)");
                    Phrase p12h = new Phrase(" " + Utility.converDecimaluptoTwoDigit("" + mHashMap_Add.get(getString(R.string.LogisticCharges))));
                    PdfPCell c12 = new PdfPCell(p12h);
                    c12.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    table.addCell(c12);

                }
                if (mHashMap_Add.get(getString(R.string.AccessoriesPack)) != null && !mHashMap_Add.get(getString(R.string.AccessoriesPack)).equals("0")) {

                    table.addCell(" Accessories Pack (+)");
                    Phrase p13h = new Phrase(" " + Utility.converDecimaluptoTwoDigit("" + mHashMap_Add.get(getString(R.string.AccessoriesPack))));
                    PdfPCell c13 = new PdfPCell(p13h);
                    c13.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    table.addCell(c13);


                }
                if (mHashMap_Add.get(getString(R.string.CRTM_charges)) != null && !mHashMap_Add.get(getString(R.string.CRTM_charges)).equals("0")) {

                    table.addCell(" CRTM Charges (+)");
                    Phrase p14h = new Phrase(" " + Utility.converDecimaluptoTwoDigit("" + mHashMap_Add.get(getString(R.string.CRTM_charges))));
                    PdfPCell c14 = new PdfPCell(p14h);
                    c14.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    table.addCell(c14);

                }
                if (mHashMap_Add.get(getString(R.string.ZeroDepInsurance)) != null && !mHashMap_Add.get(getString(R.string.ZeroDepInsurance)).equals("0")) {
                    table.addCell(" Zero Dep Insurance (+)");
                    Phrase p15h = new Phrase(" " + Utility.converDecimaluptoTwoDigit("" + mHashMap_Add.get(getString(R.string.ZeroDepInsurance))));
                    PdfPCell c15 = new PdfPCell(p15h);
                    c15.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    table.addCell(c15);

                }

                if (mHashMap_Add.get(getString(R.string.HandlingCharges)) != null && !mHashMap_Add.get(getString(R.string.HandlingCharges)).equals("0")) {
                    table.addCell(" Handling Charges (+)");
                    Phrase p16h = new Phrase(" " + Utility.converDecimaluptoTwoDigit("" + mHashMap_Add.get(getString(R.string.HandlingCharges))));
                    PdfPCell c16 = new PdfPCell(p16h);
                    c16.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    table.addCell(c16);

                }
                if (mHashMap_Add.get("MCD") != null && !mHashMap_Add.get("MCD").equals("0")) {

                    table.addCell(" MCD (+)");
                    Phrase p17h = new Phrase(" " + Utility.converDecimaluptoTwoDigit("" + mHashMap_Add.get("MCD")));
                    PdfPCell c17 = new PdfPCell(p17h);
                    c17.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    table.addCell(c17);

                }
                if (mHashMap_Add.get(getString(R.string.NumberPlate)) != null && !mHashMap_Add.get(getString(R.string.NumberPlate)).equals("0")) {

                    table.addCell(" Number Plate (+)");
                    Phrase p18h = new Phrase(" " + Utility.converDecimaluptoTwoDigit("" + mHashMap_Add.get(getString(R.string.NumberPlate))));
                    PdfPCell c18 = new PdfPCell(p18h);
                    c18.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    table.addCell(c18);

                }
                if (mHashMap_Add.get(getString(R.string.SmartCard)) != null && !mHashMap_Add.get(getString(R.string.SmartCard)).equals("0")) {

                    table.addCell(" Smart Card (+)");
                    Phrase p19h = new Phrase(" " + Utility.converDecimaluptoTwoDigit("" + mHashMap_Add.get(getString(R.string.SmartCard))));
                    PdfPCell c19 = new PdfPCell(p19h);
                    c19.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    table.addCell(c19);

                }
                if (mHashMap_Add.get(getString(R.string.Othercharges)) != null && !mHashMap_Add.get(getString(R.string.Othercharges)).equals("0")) {

                    table.addCell(" Other charges (+)");
                    Phrase p20h = new Phrase(" " + Utility.converDecimaluptoTwoDigit("" + mHashMap_Add.get(getString(R.string.Othercharges))));
                    PdfPCell c20 = new PdfPCell(p20h);
                    c20.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    table.addCell(c20);

                }
                // The on-road total prints the whole-number onRoadPrice, formatted to two
                // decimals, in the bold font.
                PdfPCell c21 = new PdfPCell(new Phrase("On-Road Price", font));
                table.addCell(c21);
                c21 = new PdfPCell(new Phrase(" " + Utility.converDecimaluptoTwoDigit("" + onRoadPrice), font));
                c21.setHorizontalAlignment(Element.ALIGN_RIGHT);
                table.addCell(c21);


                // This discount row is labelled Special Discount here and Cashback in the cash
                // layout; both skip null, empty and "0".
                if (!Utility.isValueNullOrEmpty(mDiscount)) {

                    if (!mDiscount.equals("0")) {
                        table.addCell(" Special Discount (-)");
                        Phrase p22h = new Phrase(" " + Utility.converDecimaluptoTwoDigit(mDiscount));
                        PdfPCell c22 = new PdfPCell(p22h);
                        c22.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        table.addCell(c22);
                    }

                }
                // Only the four deduction kinds checked below are printed, and corporate discount
                // comes first whatever the map order.
                if (mHashMap_Deduct.size() > 0) {
                    if (mHashMap_Deduct.get(getString(R.string.corporate_discount)) != null && !mHashMap_Deduct.get(getString(R.string.corporate_discount)).equals("0")) {
                        table.addCell(" Corporate Discount(-)");
                        Phrase p23h = new Phrase(" " + Utility.converDecimaluptoTwoDigit("" + mHashMap_Deduct.get(getString(R.string.corporate_discount))));
                        PdfPCell c23 = new PdfPCell(p23h);
                        c23.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        table.addCell(c23);
                    }
                    if (mHashMap_Deduct.get(getString(R.string.old_car_value)) != null && !mHashMap_Deduct.get(getString(R.string.old_car_value)).equals("0")) {
                        table.addCell(" Old Car Value (-)");
                        Phrase p24h = new Phrase(" " + Utility.converDecimaluptoTwoDigit("" + mHashMap_Deduct.get(getString(R.string.old_car_value))));
                        PdfPCell c24 = new PdfPCell(p24h);
                        c24.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        table.addCell(c24);

                    }
                    if (mHashMap_Deduct.get(getString(R.string.exchange_bonus)) != null && !mHashMap_Deduct.get(getString(R.string.exchange_bonus)).equals("0")) {

                        table.addCell(" Exchange Bonus (-)");
                        Phrase p25h = new Phrase(" " + Utility.converDecimaluptoTwoDigit("" + mHashMap_Deduct.get(getString(R.string.exchange_bonus))));
                        PdfPCell c25 = new PdfPCell(p25h);
                        c25.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        table.addCell(c25);

                    }
                    if (mHashMap_Deduct.get(getString(R.string.scheme_discount)) != null && !mHashMap_Deduct.get(getString(R.string.scheme_discount)).equals("0")) {
                        table.addCell(" Scheme Discount (-)");
                        Phrase p25h = new Phrase(" " + Utility.converDecimaluptoTwoDigit("" + mHashMap_Deduct.get(getString(R.string.scheme_discount))));
                        PdfPCell c25 = new PdfPCell(p25h);
                        c25.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        table.addCell(c25);
                    }

                }


                // The net price row prints the whole-number netOnRoadPrice read from JSON, not a
                // total computed from the rows above.
                PdfPCell c26 = new PdfPCell(new Phrase(" Net Price", font));
                table.addCell(c26);
                c26 = new PdfPCell(new Phrase("" + Utility.converDecimaluptoTwoDigit("" + netOnRoadPrice), font));
                c26.setHorizontalAlignment(Element.ALIGN_RIGHT);
                table.addCell(c26);
            } else {


                // The cash layout shows only admin charges, the fractional on-road price, an
                // optional cashback and the fractional net price.
                if (!Utility.isValueNullOrEmpty(mAdmin_charges)) {
                    if (!mAdmin_charges.equals("0")) {
                        table.addCell(" Admin. Charges (+)");
                        Phrase p4h = new Phrase("" + Utility.converDecimaluptoTwoDigit(mAdmin_charges));
                        PdfPCell c4 = new PdfPCell(p4h);
                        c4.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        table.addCell(c4);
                    }
                }


                PdfPCell c21 = new PdfPCell(new Phrase(" On Road Price", font));
                table.addCell(c21);
                // OnRoadPriceFloat becomes text through float-to-string conversion before
                // converDecimaluptoTwoDigit, so 1234.5f is passed on as "1234.5". Values of ten
                // million or more turn into exponent form such as "1.2345678E7".
                c21 = new PdfPCell(new Phrase(" " + Utility.converDecimaluptoTwoDigit("" + OnRoadPriceFloat), font));
                c21.setHorizontalAlignment(Element.ALIGN_RIGHT);
                table.addCell(c21);


                if (!Utility.isValueNullOrEmpty(mDiscount)) {

                    if (!mDiscount.equals("0")) {
                        table.addCell(" Cashback (-)");
                        Phrase p22h = new Phrase(" " + Utility.converDecimaluptoTwoDigit(mDiscount));
                        PdfPCell c22 = new PdfPCell(p22h);
                        c22.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        table.addCell(c22);
                    }
                }


                PdfPCell c26 = new PdfPCell(new Phrase("Net Price", font));
                table.addCell(c26);
                c26 = new PdfPCell(new Phrase(" " + Utility.converDecimaluptoTwoDigit("" + NetPriceFloat), font));
                c26.setHorizontalAlignment(Element.ALIGN_RIGHT);
                table.addCell(c26);
            }

            try {
                // Footer lines are drawn at fixed positions from y 310 down to y 120 in the
                // 22-point heading font, so their place does not depend on where the table ends.
                createHeadings(cb, 250, 310, getString(R.string.this_doc_first_half));
                createHeadings(cb, 250, 280, getString(R.string.this_doc_second_half));
                createHeadings(cb, 250, 250, getString(R.string.this_doc_remain_half) + " " + dealerShipName);
                createHeadings(cb, 250, 220, getString(R.string.the_prices_are_subject_to_change));
                createHeadings(cb, 300, 150, "Regards, ");
                createHeadings(cb, 300, 120, dealerShipName);


            } catch (IOException e1) {
                e1.printStackTrace();

            }
            // Seven blank paragraphs push the flowing table down the page, below the headings
            // drawn at fixed coordinates near the top.
            document.add(new Paragraph(Chunk.NEWLINE));
            document.add(new Paragraph(Chunk.NEWLINE));
            document.add(new Paragraph(Chunk.NEWLINE));
            document.add(new Paragraph(Chunk.NEWLINE));
            document.add(new Paragraph(Chunk.NEWLINE));
            document.add(new Paragraph(Chunk.NEWLINE));
            document.add(new Paragraph(Chunk.NEWLINE));

            document.add(table);

            // Closing the document finishes the PDF and closes the output stream, so the intents
            // below must come after this call.
            document.close();

            // str_Key picks the follow-up, matched case-insensitively. Any other value leaves the
            // file on disk and opens nothing.
            if (str_Key.equalsIgnoreCase("Send")) {
                Intent emailIntent;

                emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.setType("message/rfc822");


                // Scans each activity that handles mail-type sends; the last one that meets either
                // check wins.
                List<ResolveInfo> resolveInfos = getActivity().getPackageManager().queryIntentActivities(emailIntent, 0);
                ResolveInfo gmail_intent = null;
                for (ResolveInfo info : resolveInfos) {
                    if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail")) {
                        gmail_intent = info;

                    }
                }

                // With no match the intent stays implicit, and the chooser lists every handler
                // that can take it.
                if (gmail_intent != null) {
                    // we found gmail and can specify it as the package to pick
                    emailIntent.setClassName(gmail_intent.activityInfo.packageName,
                            gmail_intent.activityInfo.name);
                }

                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Proforma Invoice " + mVariantPdf);

                String data_string = "";
                // Pairs two lists from ProformaTest by index, one label and one value per line.
                // The second list must be at least as long as the first.
                if (!mStrValid.equals("mStrValid")) {
                    for (int i = 0; i < ProformaTest.mArrayListTypeCheck_Duplicate_values.size(); i++) {
                        data_string = data_string + "\n" + ProformaTest.mArrayListTypeCheck_Duplicate_values.get(i) + " : " + ProformaTest.mArrayListTypeCheck_Duplicate_Edt_values.get(i);

                    }
                }
                // The dealership address from shared preferences is added as the CC recipient.
                emailIntent.putExtra(android.content.Intent.EXTRA_CC, new String[]{Utility.getSharedPrefStringData(getActivity(), "delearship_maild")});

                // Same per-year interest as in the PDF, using whole-number division, so a tenor of
                // "0" throws here too.
                long primary_loanValue = (totalCreditInterest / Long.parseLong(mLoantenor));

                // The mail body repeats the PDF's credit figures, including the months-minus-one
                // installment count, and the ex-showroom price of this proforma.
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                        getString(R.string.dear) + mStrNameEmail + ",\n\n" +
                                getString(R.string.further_to_our_discussion_plz_find_attached_pro_inv) + mVariantPdf.trim() + ".\n\n\n" +
                                getString(R.string.following_is_the_credit_simulation) + " : " + "\n" +
                                getString(R.string.net_price) + " : " + Utility.converDecimaluptoTwoDigit("" + netOnRoadPrice) + "\n" +
                                getString(R.string.loan_tenor) + " : " + mLoantenor + "\n" +
                                getString(R.string.credit_interest) + " : " + Utility.converDecimaluptoTwoDigit("" + primary_loanValue) + "\n" +
                                getString(R.string.installments_count) + " : " + String.valueOf(Integer.parseInt(mLoantenor) * 12 - 1) + "x" + mEmiCall + "\n" +
                                getString(R.string.first_payment) + " : " + mDownpayment + "\n" +

                                getString (R.string.ex_show_room_price) + " : " + Utility.converDecimaluptoTwoDigit(exShowRoomPrice) + "\n\n"


                                + getString(R.string.this_doc_only) + " " + Utility.getSharedPrefStringData(getActivity(), "DealerName") + "\n"
                                + getString(R.string.the_prices_are_subject_to_change) + "\n\n"
                                + getString(R.string.regards) + ",\n" + Utility.getSharedPrefStringData(getActivity(), "DealerName") + "."
                );
                // The read-URI flag lets the chosen mail app open the attached file through its
                // content URI. NEW_TASK starts that activity in its own task.
                emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);

                // The attachment URI comes from Utility.getSharedFileUri for the file just
                // written.
                Uri pathUri = Utility.getSharedFileUri(getActivity(), pdfFile);
                emailIntent.putExtra(Intent.EXTRA_STREAM, pathUri);

                startActivity(Intent.createChooser(emailIntent, ""));


            } else if (str_Key.equalsIgnoreCase("Preview")) {
                // Opens the same path as application/pdf. NO_HISTORY keeps the viewer out of the
                // back stack once the user leaves it, and the read-URI flag gives it access to the
                // file.
                File file2 = new File(path);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Utility.getSharedFileUri(getActivity(), file2), "application/pdf");
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {

                    // When no installed app can view PDFs, a toast says what to install and the
                    // exception goes no further.
                    Utility.showToastMessage(getActivity(), "Please install a PDF Viewer app from Play Store to view the PDF file");
                }
            }

        } catch (FileNotFoundException e) {
            // A missing directory or an unwritable path ends up here: the stack trace is printed
            // and no intent is started.
            e.printStackTrace();
        } catch (DocumentException e) {
            // iText document errors are printed as well. Runtime exceptions such as
            // NumberFormatException are not caught and leave the method.
            e.printStackTrace();
        }

    }

    //Method to initialise fonts
    private void initializeFonts() {
        // Font errors here are printed and swallowed so that generatePDF goes on with the fonts it
        // creates itself.
        try {
            BaseFont.createFont(BaseFont.HELVETICA_BOLD, BaseFont.CP1252, false);
            FontSelector objSelector = new FontSelector();
            objSelector.addFont(FontFactory.getFont("MSung-Light", "UniCNS-UCS2-H",
                    BaseFont.NOT_EMBEDDED));


        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //mehtod for heading
    private void createHeadings(PdfContentByte cb, float x, float y, String text) throws DocumentException, IOException {

        // Draws text centered on x at baseline y in 22-point Times Roman with Western encoding,
        // creating a new base font on each call.
        BaseFont bf = BaseFont.createFont(BaseFont.TIMES_ROMAN, BaseFont.CP1252, false);
        Font objFont1;
        FontSelector objSelector1;
        objFont1 = FontFactory.getFont("MSung-Light", "UniCNS-UCS2-H",
                BaseFont.NOT_EMBEDDED);
        objSelector1 = new FontSelector();
        objSelector1.addFont(objFont1);
        cb.beginText();
        cb.setFontAndSize(bf, 22);
        // Trimming stops leading or trailing spaces from shifting the centered text.
        String data = text.trim();
        cb.showTextAligned(Element.ALIGN_CENTER, data, x, y, 0);
        cb.endText();

    }

    //method for heading-city
    private void createHeadings_city(PdfContentByte cb, float x, float y, String text) throws DocumentException, IOException {
        // Same centered drawing as createHeadings but at 17 points; used for the city, the mobile
        // number and the title.
        BaseFont bf = BaseFont.createFont(BaseFont.TIMES_ROMAN, BaseFont.CP1252, false);
        cb.beginText();
        cb.setFontAndSize(bf, 17);
        String data = text.trim();
        cb.showTextAligned(Element.ALIGN_CENTER, data, x, y, 0);
        cb.endText();

    }

    //Method for sub-headings
    private void createSubHeadings(PdfContentByte cb, float x, float y, String text) throws DocumentException, IOException {
        // Left-aligned text at 15 points, using the CP1250 encoding, unlike the two centered
        // helpers.
        BaseFont bf = BaseFont.createFont(BaseFont.TIMES_ROMAN, BaseFont.CP1250, false);
        cb.beginText();
        cb.setFontAndSize(bf, 15);
        // setTextMatrix places the start of the text, so x is the left edge rather than the
        // center.
        cb.setTextMatrix(x, y);
        String data = text.trim();
        cb.showText(data);
        cb.endText();
    }


    /**
     * Required by IAsyncCaller; this fragment ignores the callback.
     */
    @Override
    public void onComplete(Model output) {


    }

}
