/*
 * Displays a vehicle price quote as a proforma invoice and turns it into a PDF that is either
 * previewed or mailed. onCreate reads the quote values from the arguments, and onCreateView binds
 * the views and computes the on-road and net totals into OnRoadPriceFloat and NetPriceFloat,
 * pulling ex-showroom, registration and typed add-on or deduction entries from static state on
 * PriceQuoteFrgament and ProformaTest. A Preview or Send click stores the mode in str_Key and
 * loads the brand and model images; the image callbacks start GenereatePDF, whose worker thread
 * writes the file with iText and then opens a viewer or a mail chooser. Sending also writes a lead
 * history entry and uploads pending activity rows, and onComplete handles the server replies,
 * including the dealer-id and PDF-data chain that fills generatePDFModel for the detailed layout.
 */
package com.galtenex.lmsapp.fragment;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.model.CarModelVariant;
import com.galtenex.lmsapp.model.DealerIDModel;
import com.galtenex.lmsapp.model.GeneratePDFModel;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.util.Constants;
import com.galtenex.lmsapp.util.Utility;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.pdf.BaseFont;
import java.io.File;
import java.util.HashMap;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import com.galtenex.lmsapp.db.BrandDataSource;
import com.galtenex.lmsapp.util.BitmapLoaderListener;
import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import com.galtenex.lmsapp.model.CompareDataPDFModel;
import com.galtenex.lmsapp.model.DealerDataPDFModel;
import com.galtenex.lmsapp.model.PdfColorAndName;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.html.WebColors;
import com.itextpdf.text.pdf.draw.LineSeparator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.Menu;
import android.view.MenuInflater;
import api.ApiUtility;
import com.galtenex.lmsapp.asynctask.ServerIntractorAsync;
import com.galtenex.lmsapp.model.InsertAppActivitesHistoryModel;
import com.galtenex.lmsapp.model.LeadHistoryModel;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.parser.DealerIDParser;
import com.galtenex.lmsapp.parser.GeneratePDFParser;
import com.galtenex.lmsapp.parser.InsertAppActivitesHistoryParser;
import com.galtenex.lmsapp.util.APIConstants;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the proforma result screen for a price quote: reads the quote arguments,
 * prepares the storage folder, inflates the layout and binds the views.
 */
public class PerformaResultFragment extends Fragment implements View.OnClickListener, IAsyncCaller {
    public static final String TAG = "PerformaResultFragment";
    /**
     * Database handle taken in onCreate. The Send path reads pending lead activity rows through
     * it, and onComplete marks the uploaded rows through it.
     */
    private DatabaseHandler db;
    /**
     * Starts as "" and args.getString with a default keeps it non-null, which the file-name
     * replace in GenereatePDF and the many string concatenations rely on.
     */
    private String mVariantName = "";
    private String mOnroadPrice;
    private String mDiscount;
    private RelativeLayout mRlyDiscount;
    private View mViewDiscount;
    /**
     * status, followupStatus, updatedStatus and lms_key hold values taken from the last row read
     * by getUpdatedLeadActivityDataInJsonFormat. They are passed to the analytics call after a
     * Send and stay 0 until the first Send.
     */
    private int status = 0;
    /**
     * mLlyparent holds the result screen and mLlypreview the preview panel. Cancel and the send
     * button both hide the preview and show the result screen again.
     */
    private LinearLayout mLlyparent, mLlypreview;
    /**
     * filePath is the folder on external storage where every PDF is written. EmailId is the
     * optional To address. mStrNameEmail is the salutation name, either "Customer" or the lead
     * name with its first letter upper-cased.
     */
    private String filePath, EmailId, organizationName, mStrNameEmail;
    private RelativeLayout mRlyExshowroom, mRlyRegistration;
    private View mViewRegistrtion, mViewExshowroom;
    private DealerIDModel mDealerIDModel;
    /**
     * The two URLs are copied from the PDF-data reply. mStrdiscount_mail is the discount line for
     * the mail body; it is empty when the discount is exactly "0".
     */
    private String dealer_logo_url, dealer_website_url, mStrdiscount_mail = "";
    /**
     * Null until the PDF-data reply arrives in onComplete. The detailed layout checks it before
     * most uses and falls back to blank cells or skipped sections without it.
     */
    private GeneratePDFModel generatePDFModel;
    private TextView mTxtRegistration, mTxtExshowroom;
    public String mModelName;
    /**
     * Positive when the quote belongs to a saved lead. It gates the address and phone lookup and
     * the address lines in the PDF, and it is the id handed to the lead detail screen and the
     * history entry.
     */
    private int LeadId;
    String arial_bold_font_path;
    String arial_regular_font_path;
    private BaseFont bf;
    /**
     * iText image of the brand logo, set by the image loader callback. It is kept across clicks,
     * so a failed load leaves the previous logo in place.
     */
    private Image brandLogo;
    private Font custom_arial_bold_font_for_grid;
    private Font custom_arial_bold_getting_confussed_font;
    private Font custom_arial_bold_our_outs_font;
    private Font custom_arial_bold_outs_organization_name_font;
    private Font custom_arial_cutomer_name_font;
    private Font custom_arial_nomal_outs_organization_address_font;
    private Font custom_arial_normal_font_for_grid;
    private Font custom_arial_normal_getting_confussed_modelName_font;
    private Font custom_arial_normal_getting_confussed_sub_font;
    private Font custom_arial_organizationTitle_name_font;
    private Font custom_arial_regards_data_font;
    private Font custom_arial_regards_font_bold;
    private Font custom_arial_thanks_paragraph_font;
    private Font custom_arial_variant_Exshoroom_price_font;
    private Font custom_arial_variant_name_font;
    private Font custom_arial_visist_us_header_font;
    private Font custom_arial_website_font;
    private String mAddressStr;
    private TextView mBtnBookcar;
    private Button mBtnCancel;
    private Button mBtnSend;
    private String mDateStr;
    private String mDealerName;
    private String mExShowroomPrice;
    private String mFrom;
    /**
     * Maps each typed label to the raw text of its input field, for every label that is not one of
     * the four deduction labels. It is rebuilt by setValuesToLayout and read again by both PDF
     * layouts.
     */
    private HashMap<Object, String> mHashMap_Add;
    /**
     * Holds only the corporate discount, old car value, exchange bonus and scheme discount
     * entries, with the same label-to-text form as mHashMap_Add.
     */
    private HashMap<Object, String> mHashMap_Deduct;
    private String mImgUrl;
    private String mInterestrate;
    private String mLeadNameStr;
    private LinearLayout mLlyAddItems;
    private LinearLayout mLlyAddItemsDeduct;
    private LinearLayout mLlyAddProforma;
    /**
     * Key received as lmsKey. It is stored with the PROFORMA_SENT history entry written on Send.
     */
    private int mLmsKey;
    private String mLoanamount;
    private String mNetprice;
    private String mPaybackperiod;
    private String mPhoneStr;
    private String mProcessingfee;
    /**
     * Sentinel: the literal text "mStrValid" selects the simple layout, and any other value
     * selects the breakdown that reads PriceQuoteFrgament. It must be non-null, since equals is
     * called on it.
     */
    private String mStrValid;
    private TextView mTxtDiscount;
    private TextView mTxtDiscountValue;
    private TextView mTxtDownPayment;
    private TextView mTxtDownpaymentValue;
    private TextView mTxtEMI;
    private TextView mTxtEmiMonthsValue;
    private TextView mTxtEmiValue;
    private TextView mTxtNetPrice;
    private TextView mTxtNetPriceValue;
    private TextView mTxtOnRoadPrice;
    private TextView mTxtOnRoadPriceValue;
    private TextView mTxtPayBackPeriod;
    private TextView mTxtPreview_pdf;
    private TextView mTxtProcessingFee;
    private TextView mTxtProcessingValue;
    private TextView mTxtSend_mail;
    private TextView mTxtVariantName;
    /**
     * Title suffix for the PDF heading and the mail subject: the for_str resource text followed by
     * the variant name, or empty when there is no name.
     */
    private String mVariantPdf;
    /**
     * Model image URL read from shared preferences in onCreateView. When it is empty, the PDF task
     * starts with only the brand logo.
     */
    private String modelImageURl;
    /**
     * Either "Preview" or "Send". It is read only at the end of PDF generation, on the worker
     * thread, to decide whether to open a viewer or a mail chooser.
     */
    private String str_Key;
    private String userId;
    /**
     * On-road total computed in onCreateView and setValuesToLayout. The PDF tables and the mail
     * body print it, so it must be final before a Preview or Send click.
     */
    private float OnRoadPriceFloat = 0.0F;
    /**
     * Net total after the deductions and the flat discount. It is printed in the PDF tables, while
     * the mail body takes the net price from the on-screen text instead.
     */
    private float NetPriceFloat = 0.0F;
    private BaseFont arial_bold_font = null;
    private BaseFont arial_regular_font = null;
    /**
     * Padding in points applied to the cells of the detailed layout's variant and price tables.
     */
    private float cellPadding = 15.0F;
    /**
     * Set together with status. followupStatus and updatedStatus both take the lead sub-status of
     * the last pending row.
     */
    private int followupStatus = 0;
    private int lms_key = 0;
    private int updatedStatus = 0;


    /**
     * Reads every quote value from the arguments, prepares the PDF folder, and loads the dealer
     * name and user id from shared preferences. The fragment must be created with an arguments
     * Bundle, since getArguments() is used without a null check.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // The default "" applies both when the key is missing and when it maps to null.
        mVariantName = args.getString("variantname", "");
        // The money values stay strings here. getViewId and onCreateView parse them with
        // Float.parseFloat, so on-road price, discount, processing fee and loan amount must hold
        // decimal numbers.
        mOnroadPrice = args.getString("onroadprice");
        mDiscount = args.getString("discount");
        mNetprice = args.getString("netprice");
        mLoanamount = args.getString("loanamount");
        mProcessingfee = args.getString("processingfee");
        mInterestrate = args.getString("interestrate");
        mPaybackperiod = args.getString("paybackperiod");
        mFrom = args.getString("from");
        mLeadNameStr = args.getString("mLeadNameStr");
        mStrValid = args.getString("mStrValid");
        // getInt gives 0 when the key is absent, which the rest of the class treats as "no saved
        // lead".
        LeadId = args.getInt("LeadId");

        mLmsKey = args.getInt("lmsKey");
        // Optional recipient for the mail intent. It is left out of the intent when null or empty.
        EmailId = args.getString("EmailId");
        mExShowroomPrice = args.getString("mExShowroomPrice");
        mModelName = args.getString("mModelName");

        db = DatabaseHandler.getInstance(getActivity());

        // Every PDF goes into this one folder on external storage. A file with the same name is
        // deleted and rewritten on each generation.
        filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Dealer Mart";
        File file = new File(filePath);
        // mkdir creates only the last path segment, and its result is only printed. If the folder
        // is still missing, the later FileOutputStream fails and generatePDF catches the
        // FileNotFoundException.
        if (!file.exists()) {
            boolean mkdirResult = file.mkdir();
            if (mkdirResult) {
                System.out.println("Directory is created!");
            } else {
                System.out.println("Failed to create directory!");
            }
        }

        // mVariantPdf is appended to the PDF title and the mail subject, so an empty variant name
        // yields a bare "Proforma Invoice" heading.
        if (Utility.isValueNullOrEmpty(mVariantName)) {
            mVariantPdf = "";
        } else {
            mVariantPdf = getString(R.string.for_str) + mVariantName;
        }

        // Without this call, onCreateOptionsMenu is never invoked for this fragment.
        setHasOptionsMenu(true);

        // DealerName goes into the history entry written on Send and into the mail signature.
        // userId fills updatedBy in every uploaded activity row.
        mDealerName = Utility.getSharedPrefStringData(getActivity(), "DealerName");
        userId = Utility.getSharedPrefStringData(getActivity(), "userId");
    }

    /**
     * Binds the views, then computes the on-road and net totals for one of two layouts chosen by
     * mStrValid. Finally, for a saved lead, it loads the contact details that appear in the PDF
     * header.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_performa_result, container, false);

        ((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle(" " + getActivity().getResources().getString(R.string.proforma_invoice));

        // Must run before the branches below. They write into views that getViewId binds, and they
        // overwrite the on-road and net values it first sets from the raw arguments.
        getViewId(rootView);

        // Read here and used later by downloadBrandAndModelImage to fetch the model picture for
        // the PDF task.
        modelImageURl = Utility.getSharedPrefStringData(getActivity(), Constants.MODEL_IMAGE_URL);

        // The name shown after "To" in the PDF header and in the mail greeting.
        if (Utility.isValueNullOrEmpty(mLeadNameStr)) {
            mStrNameEmail = "Customer";
        } else {
            mStrNameEmail = mLeadNameStr;
            if (mStrNameEmail.length() > 0) {
                // Trims and capitalises only the first character. Example: "  abc def " becomes
                // "Abc def"; the rest of the name is left as typed.
                mStrNameEmail = mStrNameEmail.trim().substring(0, 1).toUpperCase() + mStrNameEmail.trim().substring(1);
            }
        }

        // Breakdown layout. Ex-showroom and registration come from the variant at
        // PriceQuoteFrgament.spinnerPosInt in the static carModelVarient, so that screen must have
        // loaded its variant list and selection first.
        if (!mStrValid.equals("mStrValid")) {
            mTxtExshowroom.setText(Utility.converDecimaluptoTwoDigit(PriceQuoteFrgament.carModelVarient.getVariantList().get(PriceQuoteFrgament.spinnerPosInt).getExShowroomPrice()));

            mTxtRegistration.setText(Utility.converDecimaluptoTwoDigit(PriceQuoteFrgament.carModelVarient.getVariantList().get(PriceQuoteFrgament.spinnerPosInt).getRto()));
            // Example: ex-showroom "500000" and RTO "40000" give OnRoadPriceFloat 540000, and an
            // empty RTO gives 500000. An empty ex-showroom leaves OnRoadPriceFloat at its current
            // value, which is 0 on a fresh instance.
            if (!Utility.isValueNullOrEmpty(PriceQuoteFrgament.carModelVarient.getVariantList().get(PriceQuoteFrgament.spinnerPosInt).getExShowroomPrice())) {
                if (!Utility.isValueNullOrEmpty(PriceQuoteFrgament.carModelVarient.getVariantList().get(PriceQuoteFrgament.spinnerPosInt).getRto())) {
                    OnRoadPriceFloat = Float.parseFloat(PriceQuoteFrgament.carModelVarient.getVariantList().get(PriceQuoteFrgament.spinnerPosInt).getExShowroomPrice()) + Float.parseFloat(PriceQuoteFrgament.carModelVarient.getVariantList().get(PriceQuoteFrgament.spinnerPosInt).getRto());
                } else {
                    OnRoadPriceFloat = Float.parseFloat(PriceQuoteFrgament.carModelVarient.getVariantList().get(PriceQuoteFrgament.spinnerPosInt).getExShowroomPrice());
                }
            }
            // Adds the add-ons and the processing fee to OnRoadPriceFloat, derives NetPriceFloat,
            // and writes both over the values that getViewId put on screen.
            setValuesToLayout();

        } else {
            // Simple layout. The ex-showroom and registration rows and their dividers are hidden,
            // and the totals come only from the arguments.
            mRlyExshowroom.setVisibility(View.GONE);
            mRlyRegistration.setVisibility(View.GONE);
            mViewExshowroom.setVisibility(View.GONE);
            mViewRegistrtion.setVisibility(View.GONE);

            // Example: on-road "500000" and processing fee "2000" give 502000. With a discount of
            // "10000", the net at the next step is 492000.
            OnRoadPriceFloat = Float.parseFloat(mOnroadPrice) + Float.parseFloat(mProcessingfee);
            mTxtOnRoadPriceValue.setText(Utility.converDecimaluptoTwoDigit(OnRoadPriceFloat + ""));

            NetPriceFloat = OnRoadPriceFloat - Float.parseFloat(mDiscount);
            mTxtNetPriceValue.setText(Utility.converDecimaluptoTwoDigit(Float.toString(NetPriceFloat)));

            // mTxtVariantName already shows the name, and mVariantName keeps it for later uses.
        }


        // Only a saved lead has an address, phone and schedule date. For LeadId 0 these fields
        // stay null, and the PDF skips the address and phone lines.
        if (LeadId > 0) {
            DatabaseHandler db = DatabaseHandler.getInstance(getActivity());
            LeadListModel lms = new LeadListModel();
            // Get_Lead reads the stored row for this id. Its address and contact number become the
            // two header lines written under the customer name when LeadId > 0.
            lms = db.Get_Lead(LeadId);
            mAddressStr = lms.get_address();
            mPhoneStr = lms.get_contactNumber();
            mDateStr = lms.get_lastScheduleDate();
        }

        return rootView;
    }

    /**
     * Finds every view of the result layout, fills the price values from the raw arguments, and
     * registers this fragment as the click listener. onCreateView later overwrites the on-road and
     * net values of the main value views.
     */
    private void getViewId(View rootView) {

        mRlyDiscount = (RelativeLayout) rootView.findViewById(R.id.mRlyDiscount);
        mViewDiscount = rootView.findViewById(R.id.mViewDiscount);
        // Only the exact text "0" hides the discount row and drops the discount line from the
        // mail. Null, empty or "0.00" keep both.
        if (!Utility.isValueNullOrEmpty(mDiscount) && mDiscount.equals("0")) {
            mRlyDiscount.setVisibility(View.GONE);
            mViewDiscount.setVisibility(View.GONE);
            mStrdiscount_mail = "";
        } else {
            // Example: a discount of "5000" gives a line break, the Discount label, ": " and the
            // value as formatted by converDecimaluptoTwoDigit. The mail body inserts this line
            // right after the ex-showroom price.
            mStrdiscount_mail = "\n" + getString(R.string.Discount) + ": " + Utility.converDecimaluptoTwoDigit(mDiscount);
        }

        mTxtVariantName = (TextView) rootView.findViewById(R.id.txt_variant_name);
        mTxtOnRoadPriceValue = (TextView) rootView.findViewById(R.id.txt_on_road_price_value);
        mTxtDiscountValue = (TextView) rootView.findViewById(R.id.txt_discount_value);
        mTxtProcessingValue = (TextView) rootView.findViewById(R.id.txt_processing_value);
        mTxtNetPriceValue = (TextView) rootView.findViewById(R.id.txt_netprice_value);
        mTxtDownpaymentValue = (TextView) rootView.findViewById(R.id.txt_downpayment_value);
        mTxtEmiValue = (TextView) rootView.findViewById(R.id.txt_emi_value);
        mTxtOnRoadPrice = (TextView) rootView.findViewById(R.id.mTxtOnRoadPrice);
        mTxtDiscount = (TextView) rootView.findViewById(R.id.mTxtDiscount);
        mTxtProcessingFee = (TextView) rootView.findViewById(R.id.mTxtProcessingFee);
        mTxtNetPrice = (TextView) rootView.findViewById(R.id.mTxtNetPrice);
        mTxtDownPayment = (TextView) rootView.findViewById(R.id.mTxtDownPayment);
        mTxtEMI = (TextView) rootView.findViewById(R.id.mTxtEMI);
        mTxtPayBackPeriod = (TextView) rootView.findViewById(R.id.mTxtPayBackPeriod);
        mBtnBookcar = (TextView) rootView.findViewById(R.id.btn_bookcar);
        mTxtEmiMonthsValue = (TextView) rootView.findViewById(R.id.txt_emi_months_value);

        mTxtVariantName.setText(mVariantName);
        mTxtOnRoadPriceValue.setText(Utility.converDecimaluptoTwoDigit(mOnroadPrice));
        mTxtDiscountValue.setText(Utility.converDecimaluptoTwoDigit(mDiscount));
        mTxtProcessingValue.setText(Utility.converDecimaluptoTwoDigit(mProcessingfee));
        // Net here is on-road minus discount plus processing fee. Example: 500000 − 10000 + 2000 =
        // 492000.
        mTxtNetPriceValue.setText(Utility.converDecimaluptoTwoDigit(Float.toString(Float.parseFloat(mOnroadPrice) - Float.parseFloat(mDiscount) + Float.parseFloat(mProcessingfee))));
        // Down payment is that net minus the loan amount. Example: 492000 − 400000 = 92000. The
        // mail body later copies this view's text rather than recomputing it.
        mTxtDownpaymentValue.setText(Utility.converDecimaluptoTwoDigit(Float.toString(Float.parseFloat(mOnroadPrice) - Float.parseFloat(mDiscount) + Float.parseFloat(mProcessingfee) - Float.parseFloat(mLoanamount))));
        // EMI from the loan amount, annual rate and number of months; see calculateEMI. It is 0
        // when any of the three is empty, and the mail body copies this text as shown.
        mTxtEmiValue.setText("" + Utility.converDecimaluptoTwoDigit(Float.toString(calculateEMI(mLoanamount, mInterestrate, mPaybackperiod))));
        // The months resource text is appended directly to the number, so any spacing has to be
        // part of that resource.
        mTxtEmiMonthsValue.setText(mPaybackperiod + Utility.getResourcesString(getActivity(), R.string.months));

        // A second group of views receives the same figures, each computed again in the same way
        // from the arguments.
        mTxtOnRoadPrice.setText(Utility.converDecimaluptoTwoDigit(mOnroadPrice));
        mTxtDiscount.setText(Utility.converDecimaluptoTwoDigit(mDiscount));
        mTxtProcessingFee.setText(Utility.converDecimaluptoTwoDigit(mProcessingfee));
        mTxtNetPrice.setText(Utility.converDecimaluptoTwoDigit(Float.toString(Float.parseFloat(mOnroadPrice) - Float.parseFloat(mDiscount) + Float.parseFloat(mProcessingfee))));
        mTxtDownPayment.setText(Utility.converDecimaluptoTwoDigit(Float.toString(Float.parseFloat(mOnroadPrice) - Float.parseFloat(mDiscount) + Float.parseFloat(mProcessingfee) - Float.parseFloat(mLoanamount))));
        mTxtEMI.setText("" + Utility.converDecimaluptoTwoDigit(Float.toString(calculateEMI(mLoanamount, mInterestrate, mPaybackperiod))));
        mTxtPayBackPeriod.setText(mPaybackperiod + Utility.getResourcesString(getActivity(), R.string.months));

        mLlyparent = (LinearLayout) rootView.findViewById(R.id.mLlyparent);
        mLlypreview = (LinearLayout) rootView.findViewById(R.id.mLlypreview);

        mBtnBookcar.setOnClickListener(this);

        mBtnSend = (Button) rootView.findViewById(R.id.mBtnSend);
        mBtnCancel = (Button) rootView.findViewById(R.id.mBtnCancel);
        mBtnSend.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);

        // Rows for add-on charges are appended here by setValuesToLayoutFromHashMap, and deduction
        // rows go into mLlyAddItemsDeduct.
        mLlyAddItems = (LinearLayout) rootView.findViewById(R.id.mLlyAddItems);
        mLlyAddProforma = (LinearLayout) rootView.findViewById(R.id.mLlyAddProforma);
        mTxtPreview_pdf = (TextView) rootView.findViewById(R.id.mTxtPreview_pdf);
        mTxtSend_mail = (TextView) rootView.findViewById(R.id.mTxtSend_mail);
        mTxtPreview_pdf.setOnClickListener(this);
        mTxtSend_mail.setOnClickListener(this);

        // These two rows and their dividers are shown in the breakdown layout and hidden in the
        // simple one.
        mRlyExshowroom = (RelativeLayout) rootView.findViewById(R.id.mRlyExshowroom);
        mRlyRegistration = (RelativeLayout) rootView.findViewById(R.id.mRlyRegistration);
        mTxtRegistration = (TextView) rootView.findViewById(R.id.mTxtRegistration);
        mTxtExshowroom = (TextView) rootView.findViewById(R.id.mTxtExshowroom);

        mViewRegistrtion = rootView.findViewById(R.id.mViewRegistrtion);
        mViewExshowroom = rootView.findViewById(R.id.mViewExshowroom);
        mLlyAddItemsDeduct = (LinearLayout) rootView.findViewById(R.id.mLlyAddItemsDeduct);
    }



    /**
     * Splits the entries typed on the quote screen into additions and deductions, adds one
     * on-screen row per non-zero entry, and accumulates the totals. It must run after
     * OnRoadPriceFloat holds ex-showroom plus registration, because it only adds to and subtracts
     * from that field.
     */
    private void setValuesToLayout() {
        // Fresh maps on each call, so entries from an earlier pass never leak into the totals or
        // into the PDF tables built from these maps.
        mHashMap_Deduct = new HashMap<>();
        mHashMap_Add = new HashMap<>();
        int i;


        System.out.println("mArrayListTypeCheck_Duplicate  :" + ProformaTest.mArrayListTypeCheck_Duplicate);

        // Index i reads both the ProformaTest label list and its mEdtValue array, so the array
        // must have an input field for every label in the list.
        for (i = 0; i < ProformaTest.mArrayListTypeCheck_Duplicate.size(); i++) {


            {
                // Exactly four labels count as deductions. Every other label, including labels
                // this method never looks up, lands in mHashMap_Add; unknown labels are then
                // ignored by the lookups below.
                if (ProformaTest.mArrayListTypeCheck_Duplicate.get(i).equals(getString(R.string.corporate_discount)) ||
                        ProformaTest.mArrayListTypeCheck_Duplicate.get(i).equals(getString(R.string.old_car_value)) ||
                        ProformaTest.mArrayListTypeCheck_Duplicate.get(i).equals(getString(R.string.exchange_bonus)) ||
                        ProformaTest.mArrayListTypeCheck_Duplicate.get(i).equals(getString(R.string.scheme_discount))) {
                    // Keyed by label, so when a label repeats, the later entry's text replaces the
                    // earlier one.
                    mHashMap_Deduct.put(ProformaTest.mArrayListTypeCheck_Duplicate.get(i), ProformaTest.mEdtValue[i].getText().toString() + "");
                    System.out.println("mHashMap_Deduct  :" + mHashMap_Deduct);
                } else {
                    mHashMap_Add.put(ProformaTest.mArrayListTypeCheck_Duplicate.get(i), ProformaTest.mEdtValue[i].getText().toString() + "");
                    System.out.println("mHashMap_Add  :" + mHashMap_Add);
                }
            }

        }

        if (mHashMap_Add.size() > 0) {

            // Rule used for every charge below: it is skipped when absent or exactly "0". Text
            // like "0.0" still adds a zero row, and empty text makes Float.parseFloat throw
            // NumberFormatException.
            if (mHashMap_Add.get(getString(R.string.Insurance)) != null && !mHashMap_Add.get(getString(R.string.Insurance)).equals("0")) {

                // The single-element arrays only carry the label and its value into the row
                // helper. The same pattern repeats for each of the fifteen charges.
                String[] key_Insurance = {getString(R.string.Insurance)};
                String[] value_Insurance = {mHashMap_Add.get(getString(R.string.Insurance)) + ""};
                // Each accepted charge is added to the on-road total and then gets its row. The
                // rows therefore appear in this fixed order, whatever order the labels were typed
                // in.
                OnRoadPriceFloat = OnRoadPriceFloat + Float.parseFloat(value_Insurance[0]);
                setValuesToLayoutFromHashMap(key_Insurance[0], value_Insurance[0]);
            }
            if (mHashMap_Add.get(getString(R.string.ExtendedWarranty)) != null && !mHashMap_Add.get(getString(R.string.ExtendedWarranty)).equals("0")) {

                String[] key_ExtendedWarranty = {getString(R.string.ExtendedWarranty)};
                String[] value_ExtendedWarranty = {mHashMap_Add.get(getString(R.string.ExtendedWarranty)) + ""};
                OnRoadPriceFloat = OnRoadPriceFloat + Float.parseFloat(value_ExtendedWarranty[0]);

                setValuesToLayoutFromHashMap(key_ExtendedWarranty[0], value_ExtendedWarranty[0]);

            }
            if (mHashMap_Add.get(getString(R.string.LogisticCharges)) != null && !mHashMap_Add.get(getString(R.string.LogisticCharges)).equals("0")) {

                String[] key_LogisticCharges = {getString(R.string.LogisticCharges)};
                String[] value_LogisticCharges = {mHashMap_Add.get(getString(R.string.LogisticCharges)) + ""};

                OnRoadPriceFloat = OnRoadPriceFloat + Float.parseFloat(value_LogisticCharges[0]);


                setValuesToLayoutFromHashMap(key_LogisticCharges[0], value_LogisticCharges[0]);

            }
            // The accessories pack is added to the on-road total here like the others, while the
            // detailed PDF layout lists its row after the on-road price row.
            if (mHashMap_Add.get(getString(R.string.AccessoriesPack)) != null && !mHashMap_Add.get(getString(R.string.AccessoriesPack)).equals("0")) {

                String[] key_AccessoriesPack = {getString(R.string.AccessoriesPack)};

                String[] value_AccessoriesPack = {mHashMap_Add.get(getString(R.string.AccessoriesPack)) + ""};

                OnRoadPriceFloat = OnRoadPriceFloat + Float.parseFloat(value_AccessoriesPack[0]);


                setValuesToLayoutFromHashMap(key_AccessoriesPack[0], value_AccessoriesPack[0]);

            }
            if (mHashMap_Add.get(getString(R.string.CRTM_charges)) != null && !mHashMap_Add.get(getString(R.string.CRTM_charges)).equals("0")) {

                String[] key_CRTM_charges = {getString(R.string.CRTM_charges)};

                String[] value_CRTM_charges = {mHashMap_Add.get(getString(R.string.CRTM_charges)) + ""};

                OnRoadPriceFloat = OnRoadPriceFloat + Float.parseFloat(value_CRTM_charges[0]);


                setValuesToLayoutFromHashMap(key_CRTM_charges[0], value_CRTM_charges[0]);

            }
            if (mHashMap_Add.get(getString(R.string.ZeroDepInsurance)) != null && !mHashMap_Add.get(getString(R.string.ZeroDepInsurance)).equals("0")) {

                String[] key_ZeroDepInsurance = {getString(R.string.ZeroDepInsurance)};

                String[] value_ZeroDepInsurance = {mHashMap_Add.get(getString(R.string.ZeroDepInsurance)) + ""};

                OnRoadPriceFloat = OnRoadPriceFloat + Float.parseFloat(value_ZeroDepInsurance[0]);

                setValuesToLayoutFromHashMap(key_ZeroDepInsurance[0], value_ZeroDepInsurance[0]);

            }
            if (mHashMap_Add.get(getString(R.string.HandlingCharges)) != null && !mHashMap_Add.get(getString(R.string.HandlingCharges)).equals("0")) {

                String[] key_HandlingCharges = {getString(R.string.HandlingCharges)};

                String[] value_HandlingCharges = {mHashMap_Add.get(getString(R.string.HandlingCharges)) + ""};
                OnRoadPriceFloat = OnRoadPriceFloat + Float.parseFloat(value_HandlingCharges[0]);

                setValuesToLayoutFromHashMap(key_HandlingCharges[0], value_HandlingCharges[0]);


            }
            if (mHashMap_Add.get(getString(R.string.PersonalInsurance)) != null && !mHashMap_Add.get(getString(R.string.PersonalInsurance)).equals("0")) {

                String[] key_PersonalInsurance = {getString(R.string.PersonalInsurance)};


                String[] value_PersonalInsurance = {mHashMap_Add.get(getString(R.string.PersonalInsurance)) + ""};
                OnRoadPriceFloat = OnRoadPriceFloat + Float.parseFloat(value_PersonalInsurance[0]);

                setValuesToLayoutFromHashMap(key_PersonalInsurance[0], value_PersonalInsurance[0]);

            }

            if (mHashMap_Add.get(getString(R.string.AnnualMaintananceCost)) != null && !mHashMap_Add.get(getString(R.string.AnnualMaintananceCost)).equals("0")) {

                String[] key_AnnualMaintananceCost = {getString(R.string.AnnualMaintananceCost)};


                String[] value_AnnualMaintananceCost = {mHashMap_Add.get(getString(R.string.AnnualMaintananceCost)) + ""};
                OnRoadPriceFloat = OnRoadPriceFloat + Float.parseFloat(value_AnnualMaintananceCost[0]);


                setValuesToLayoutFromHashMap(key_AnnualMaintananceCost[0], value_AnnualMaintananceCost[0]);

            }
            if (mHashMap_Add.get(getString(R.string.MiscellaneousCharges)) != null && !mHashMap_Add.get(getString(R.string.MiscellaneousCharges)).equals("0")) {

                String[] key_MiscellaneousCharges = {getString(R.string.MiscellaneousCharges)};

                String[] value_MiscellaneousCharges = {mHashMap_Add.get(getString(R.string.MiscellaneousCharges)) + ""};
                OnRoadPriceFloat = OnRoadPriceFloat + Float.parseFloat(value_MiscellaneousCharges[0]);


                setValuesToLayoutFromHashMap(key_MiscellaneousCharges[0], value_MiscellaneousCharges[0]);
            }
            if (mHashMap_Add.get(getString(R.string.EssentialKit)) != null && !mHashMap_Add.get(getString(R.string.EssentialKit)).equals("0")) {

                String[] key_EssentialKit = {getString(R.string.EssentialKit)};


                String[] value_EssentialKit = {mHashMap_Add.get(getString(R.string.EssentialKit)) + ""};
                OnRoadPriceFloat = OnRoadPriceFloat + Float.parseFloat(value_EssentialKit[0]);


                setValuesToLayoutFromHashMap(key_EssentialKit[0], value_EssentialKit[0]);

            }
            if (mHashMap_Add.get(getString(R.string.NumberPlate)) != null && !mHashMap_Add.get(getString(R.string.NumberPlate)).equals("0")) {

                String[] key_NumberPlate = {getString(R.string.NumberPlate)};

                String[] value_NumberPlate = {mHashMap_Add.get(getString(R.string.NumberPlate)) + ""};
                OnRoadPriceFloat = OnRoadPriceFloat + Float.parseFloat(value_NumberPlate[0]);


                setValuesToLayoutFromHashMap(key_NumberPlate[0], value_NumberPlate[0]);
            }
            if (mHashMap_Add.get(getString(R.string.Mcd)) != null && !mHashMap_Add.get(getString(R.string.Mcd)).equals("0")) {

                String[] key_Mcd = {getString(R.string.Mcd)};

                String[] value_Mcd = {mHashMap_Add.get(getString(R.string.Mcd)) + ""};
                OnRoadPriceFloat = OnRoadPriceFloat + Float.parseFloat(value_Mcd[0]);


                setValuesToLayoutFromHashMap(key_Mcd[0], value_Mcd[0]);

            }

            if (mHashMap_Add.get(getString(R.string.SmartCard)) != null && !mHashMap_Add.get(getString(R.string.SmartCard)).equals("0")) {

                String[] key_SmartCard = {getString(R.string.SmartCard)};


                String[] value_SmartCard = {mHashMap_Add.get(getString(R.string.SmartCard)) + ""};
                OnRoadPriceFloat = OnRoadPriceFloat + Float.parseFloat(value_SmartCard[0]);


                setValuesToLayoutFromHashMap(key_SmartCard[0], value_SmartCard[0]);
            }
            if (mHashMap_Add.get(getString(R.string.Othercharges)) != null && !mHashMap_Add.get(getString(R.string.Othercharges)).equals("0")) {

                String[] key_Othercharges = {getString(R.string.Othercharges)};

                String[] value_Othercharges = {mHashMap_Add.get(getString(R.string.Othercharges)) + ""};
                OnRoadPriceFloat = OnRoadPriceFloat + Float.parseFloat(value_Othercharges[0]);


                setValuesToLayoutFromHashMap(key_Othercharges[0], value_Othercharges[0]);

            }
        }
        // The processing fee is added after all add-ons. Example: 540000 from ex-showroom and RTO,
        // plus insurance 15000, plus a fee of 2000, gives 557000.
        OnRoadPriceFloat = OnRoadPriceFloat + Float.parseFloat(mProcessingfee);
        mTxtOnRoadPriceValue.setText(Utility.converDecimaluptoTwoDigit(OnRoadPriceFloat + ""));

        // Net starts from the full on-road total and loses each deduction in turn.
        NetPriceFloat = OnRoadPriceFloat;


        if (mHashMap_Deduct.size() > 0) {

            // Deductions are checked in the fixed order corporate discount, old car value,
            // exchange bonus, scheme discount. Each one present and not "0" gets a row in
            // mLlyAddItemsDeduct.
            if (mHashMap_Deduct.get(getString(R.string.corporate_discount)) != null && !mHashMap_Deduct.get(getString(R.string.corporate_discount)).equals("0")) {
                String[] key_corporate_discount = {getString(R.string.corporate_discount)};

                String[] value_corporate_discount = {mHashMap_Deduct.get(getString(R.string.corporate_discount)) + ""};

                setValuesToLayoutFromHashMapDeduct(key_corporate_discount[0], value_corporate_discount[0]);

                float otherDisc = Float.parseFloat(value_corporate_discount[0]);


                // Example: 557000 minus a corporate discount of 10000 leaves 547000. The net view
                // is refreshed after every deduction.
                NetPriceFloat = NetPriceFloat - otherDisc;
                mTxtNetPriceValue.setText(Utility.converDecimaluptoTwoDigit(Float.toString(NetPriceFloat)));
            }

            if (mHashMap_Deduct.get(getString(R.string.old_car_value)) != null && !mHashMap_Deduct.get(getString(R.string.old_car_value)).equals("0")) {

                String[] key_old_car_value = {getString(R.string.old_car_value)};

                String[] value_old_car_value = {mHashMap_Deduct.get(getString(R.string.old_car_value)) + ""};

                setValuesToLayoutFromHashMapDeduct(key_old_car_value[0], value_old_car_value[0]);

                float otherDisc = Float.parseFloat(value_old_car_value[0]);

                NetPriceFloat = NetPriceFloat - otherDisc;
                mTxtNetPriceValue.setText(Utility.converDecimaluptoTwoDigit(Float.toString(NetPriceFloat)));
            }
            if (mHashMap_Deduct.get(getString(R.string.exchange_bonus)) != null && !mHashMap_Deduct.get(getString(R.string.exchange_bonus)).equals("0")) {

                String[] key_exchange_bonus = {getString(R.string.exchange_bonus)};

                String[] value_exchange_bonus = {mHashMap_Deduct.get(getString(R.string.exchange_bonus)) + ""};

                setValuesToLayoutFromHashMapDeduct(key_exchange_bonus[0], value_exchange_bonus[0]);

                float otherDisc = Float.parseFloat(value_exchange_bonus[0]);
                NetPriceFloat = NetPriceFloat - otherDisc;
                mTxtNetPriceValue.setText(Utility.converDecimaluptoTwoDigit(Float.toString(NetPriceFloat)));
            }
            if (mHashMap_Deduct.get(getString(R.string.scheme_discount)) != null && !mHashMap_Deduct.get(getString(R.string.scheme_discount)).equals("0")) {

                String[] key_scheme_discount = {getString(R.string.scheme_discount)};

                String[] value_scheme_discount = {mHashMap_Deduct.get(getString(R.string.scheme_discount)) + ""};

                setValuesToLayoutFromHashMapDeduct(key_scheme_discount[0], value_scheme_discount[0]);

                float otherDisc = Float.parseFloat(value_scheme_discount[0]);
                NetPriceFloat = NetPriceFloat - otherDisc;
                mTxtNetPriceValue.setText(Utility.converDecimaluptoTwoDigit(Float.toString(NetPriceFloat)));
            }


        }

        // Writes the final on-road value again; it matches what was set right after the processing
        // fee.
        mTxtOnRoadPriceValue.setText(Utility.converDecimaluptoTwoDigit(OnRoadPriceFloat+""));

        // The flat discount from the arguments comes off last. Example: 547000 − 5000 = 542000.
        // mDiscount must parse as a number here, even when its row is hidden.
        NetPriceFloat = NetPriceFloat - (Float.parseFloat(mDiscount));
        mTxtNetPriceValue.setText(Utility.converDecimaluptoTwoDigit(Float.toString(NetPriceFloat)));
    }

    /**
     * Adds one label/value row to the deductions container. The local TextViews shadow the fields
     * of the same name, so the main on-road value view is not touched.
     */
    private void setValuesToLayoutFromHashMapDeduct(String key_value, String value) {
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        // Inflated with a null parent, so the layout root's own layout params are dropped and
        // addView applies the container's default params.
        LinearLayout mLlyContent = (LinearLayout) layoutInflater.inflate(R.layout.result_item, null);

        TextView mTxtOnRoadPriceValue = (TextView) mLlyContent.findViewById(R.id.txt_on_road_price_value);
        TextView mTxtOnRoadPrice = (TextView) mLlyContent.findViewById(R.id.mTxt_type);

        layoutInflater = getActivity().getLayoutInflater();
        LinearLayout mTableRow_fixed = (LinearLayout) layoutInflater.inflate(R.layout.row_preview, null);

        mTxtOnRoadPrice.setText(key_value);
        mTxtOnRoadPriceValue.setText(Utility.converDecimaluptoTwoDigit(value));
        // Rows appear in the order the calls are made, which is the fixed deduction order in
        // setValuesToLayout.
        mLlyAddItemsDeduct.addView(mLlyContent);
    }

    /**
     * Works like setValuesToLayoutFromHashMapDeduct, but appends the row to the add-on container
     * mLlyAddItems.
     */
    private void setValuesToLayoutFromHashMap(String key_value, String value) {


        LayoutInflater layoutInflater = getActivity().getLayoutInflater();


        LinearLayout mLlyContent = (LinearLayout) layoutInflater.inflate(R.layout.result_item, null);

        TextView mTxtOnRoadPriceValue = (TextView) mLlyContent.findViewById(R.id.txt_on_road_price_value);
        TextView mTxtOnRoadPrice = (TextView) mLlyContent.findViewById(R.id.mTxt_type);

        layoutInflater = getActivity().getLayoutInflater();
        LinearLayout mTableRow_fixed = (LinearLayout) layoutInflater.inflate(R.layout.row_preview, null);


        mTxtOnRoadPrice.setText(key_value);
        mTxtOnRoadPriceValue.setText(Utility.converDecimaluptoTwoDigit(value));
        mLlyAddItems.addView(mLlyContent);
    }

    //Calculate The EMI VALUE
    private float calculateEMI(String mLoanamount2, String mInterestrate2, String mPaybackperiod2) {
        // Computes the monthly instalment with the reducing-balance formula. Any null or empty
        // argument yields 0, and non-numeric text makes Float.parseFloat throw
        // NumberFormatException.
        float P, r, n, EMI;

        // Missing input falls through to return 0, so the screen shows a zero EMI instead of
        // failing.
        if (Utility.isValueNullOrEmpty(mLoanamount2) || Utility.isValueNullOrEmpty(mInterestrate2) ||
                Utility.isValueNullOrEmpty(mPaybackperiod2)) {
        } else {
            // Loan Amount i.e. P
            P = Float.parseFloat(mLoanamount2);

            // Interest i.e. r (monthly rate)
            r = Float.parseFloat(mInterestrate2);
            // The rate is an annual percentage, and dividing by 1200 (12 months × 100) gives the
            // monthly fraction. Example: 12 becomes 0.01.
            r = r / 1200;

            // Tenure i.e. n
            n = Float.parseFloat(mPaybackperiod2);
            // r + r/((1+r)^n − 1) equals r(1+r)^n/((1+r)^n − 1). Example: P 100000, r 0.01, n 12:
            // (1.01)^12 ≈ 1.126825, so the factor ≈ 0.088849 and the EMI ≈ 8884.88. A rate of 0
            // makes the divisor 0 and the float result NaN.
            EMI = (r + r / (((float) Math.pow((r + 1), n)) - 1)) * P;
            return EMI;
        }
        return 0;
    }

    /**
     * Routes the four clickable views. Preview and Send store the mode in str_Key first, because
     * the PDF task reads it only after the file is written on its worker thread.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bookcar:
                gotoBookCar();
                break;

            case R.id.mTxtPreview_pdf:
                str_Key = "Preview";
                shareThisPerforma();

                break;

            case R.id.mTxtSend_mail:
                str_Key = "Send";
                shareThisPerforma();
                // Records a PROFORMA_SENT history entry for LeadId, stamped with the current time,
                // the dealer name and mLmsKey. It is written before insertAppActivitiesAPI reads
                // the pending activity rows from the database.
                Utility.insertUpdatedLeadHistoryForActivities(getActivity(), true, LeadId, Constants.PROFORMA_SENT, 0, "", mDealerName, Utility.getDateTime(), mLmsKey, "y", 0, "A", "", 0, 2);
                // Builds the activity JSON synchronously, which also sets status, followupStatus,
                // updatedStatus and lms_key, and then starts the upload.
                insertAppActivitiesAPI();
                // Must follow insertAppActivitiesAPI, so the analytics event receives the statuses
                // that were just read from the last pending row.
                Utility.analyticsForLMS(getActivity(), "54", status, followupStatus, updatedStatus, lms_key);
                break;


            // Leaves the preview panel and returns to the result screen without generating
            // anything.
            case R.id.mBtnCancel:
                mLlypreview.setVisibility(View.GONE);
                mLlyparent.setVisibility(View.VISIBLE);
                break;



            case R.id.mBtnSend:
                // This button does not set str_Key, so the PDF task acts on whichever mode the
                // last Preview or Send click stored.
                shareThisPerforma();
                mLlypreview.setVisibility(View.GONE);
                mLlyparent.setVisibility(View.VISIBLE);
                break;

        }
    }

    /**
     * Shared entry point for Preview and Send. It only starts the image loads, and their callbacks
     * launch the PDF task.
     */
    private void shareThisPerforma() {

        downloadBrandAndModelImage();

    }

    /**
     * The branches are checked in this order. mFrom from the price-quote model list (the drawer's
     * ModelSelectionListFragment) wins before ActionBarHomeActivity.From is looked at. Every other
     * case opens the lead details for LeadId.
     */
    private void gotoBookCar() {
        // Coming from either model list screen opens a new lead form, whatever
        // ActionBarHomeActivity.From holds.
        if (!Utility.isValueNullOrEmpty(mFrom) && (mFrom.equalsIgnoreCase("PriceQuoteModelsListFragment")
                || mFrom.equalsIgnoreCase(ModelSelectionListFragment.TAG))) {
            gotoBookCar(new NewLeadCreationFragment(), "NewLeadCreationFragment");
        } else if (ActionBarHomeActivity.From.equalsIgnoreCase("fromLandingPage")) {
            ((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle(Utility.getResourcesString(getActivity(), R.string.menu_newlead));
            gotoBookCar(new NewLeadCreationFragment(), "NewLeadCreationFragment");
            // The static From flag is cleared after use, so a later visit to this screen does not
            // take this branch again.
            ActionBarHomeActivity.From = "";
        } else if (!Utility.isValueNullOrEmpty(ActionBarHomeActivity.From) && ActionBarHomeActivity.From.equalsIgnoreCase(getString(R.string.EMI))) {
            ((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle(Utility.getResourcesString(getActivity(), R.string.menu_newlead));
            gotoBookCar(new NewLeadCreationFragment(), "NewLeadCreationFragment");
            ActionBarHomeActivity.From = "";
        } else {
            ((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle(Utility.getResourcesString(getActivity(), R.string.lead_details));

            // Any other origin is treated as an existing lead, and the lead detail screen opens
            // for LeadId.
            gotoLeadDetailsPage(new LeadDetailFragment(), "LeadsDetailsFragment");

        }
    }

    /**
     * Overload for any other Fragment. The call in gotoBookCar passes a LeadDetailFragment, so
     * the compiler binds that call to the other overload. The tag names only the back-stack entry;
     * the fragment itself gets a null tag.
     */
    private void gotoLeadDetailsPage(Fragment leadsDetailsFragment, String tag) {

        // The detail screen receives the origin marker and, under "key", the LeadId of this quote.
        Bundle bundle = new Bundle();
        bundle.putString("mFromPerformaBookCar", "PerformaResultFragment");
        bundle.putInt("key", LeadId);
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // Enter uses slide_left_right and exit uses fade_out; no pop animations are given.
        fragmentTransaction.setCustomAnimations(R.anim.slide_left_right, R.anim.fade_out);
        // The back-stack entry lets Back return to this proforma screen.
        fragmentTransaction.addToBackStack(tag);
        leadsDetailsFragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.homeFragment, leadsDetailsFragment, null);
        fragmentTransaction.commit();
    }

    /**
     * Chosen by the call in gotoBookCar because LeadDetailFragment is the more specific parameter
     * type. It builds the same Bundle and transaction as the Fragment overload.
     */
    private void gotoLeadDetailsPage(LeadDetailFragment leadsDetailsFragmentV2, String tag) {

        Bundle bundle = new Bundle();
        bundle.putString("mFromPerformaBookCar", "PerformaResultFragment");
        bundle.putInt("key", LeadId);
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_left_right, R.anim.fade_out);
        fragmentTransaction.addToBackStack(tag);
        leadsDetailsFragmentV2.setArguments(bundle);
        fragmentTransaction.replace(R.id.homeFragment, leadsDetailsFragmentV2, null);
        fragmentTransaction.commit();
    }

    //creating lead: goto the given fragment with the price details
    private void gotoBookCar(Fragment newLeadCreationFragment, String tag) {
        // The new lead form receives only the four values that getBundleData copies, not the
        // totals computed on this screen.
        Bundle bundle = getBundleData();
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_left_right, R.anim.fade_out);
        fragmentTransaction.addToBackStack(tag);
        newLeadCreationFragment.setArguments(bundle);
        // Replaces whatever fragment currently sits in the homeFragment container.
        fragmentTransaction.replace(R.id.homeFragment, newLeadCreationFragment, null);
        fragmentTransaction.commit();
    }

    /**
     * Copies the variant name, on-road price, discount and net price exactly as received in the
     * arguments. The values computed in onCreateView are not passed on.
     */
    private Bundle getBundleData() {
        Bundle bundle = new Bundle();
        bundle.putString("variantname", mVariantName);
        bundle.putString("onroadprice", mOnroadPrice);
        bundle.putString("discount", mDiscount);
        bundle.putString("netprice", mNetprice);
        return bundle;
    }


    /**
     * Writes the proforma PDF named pdfName into filePath, then opens or mails it according to
     * str_Key. Header lines are drawn at fixed coordinates on the direct content, while the price
     * table flows through the document below them. It runs on GenereatePDF's worker thread and
     * reads the totals and maps left by onCreateView.
     */
    private void generatePDF(String pdfName) {
        try {
            // Example: filePath + "/" + "VX Proforma_…" + ".pdf". GenereatePDF builds the name
            // from the variant and the date.
            String strFile = filePath + File.separator + pdfName + ".pdf";
            File fileDirctory = new File(strFile);
            // Removes an earlier file of the same name, so a regeneration on the same day starts
            // from an empty file.
            if (fileDirctory.exists()) {
                fileDirctory.delete();
            }

            /*************create document object**************/
            Document doc = new Document();
            /***************create pdf writer instances**************/
            PdfWriter docWriter = PdfWriter.getInstance(doc, new FileOutputStream(strFile));
            /**************open the document to write**************/
            doc.open();
            // In iText, margins changed after open() take effect from the next page, so the first
            // page keeps the default margins.
            doc.setMargins(250, 250, 250, 250); // Setting the margin.
            // Blank paragraphs move the flowing content down. Text drawn through cb does not take
            // space in that flow.
            doc.add(new Paragraph(Chunk.NEWLINE));

            PdfContentByte cb = docWriter.getDirectContent();
            initializeFonts();

            Utility.getSharedPrefStringData(getActivity(), "brandName");
            String mRepresentativeName = Utility.getSharedPrefStringData(getActivity(), "DealerName");
            String mPhone_mobile = Utility.getSharedPrefStringData(getActivity(), "dealer_mobileNo");
            String mDealerCity = Utility.getSharedPrefStringData(getActivity(), "city");

            try {
                // PDF coordinates start at the bottom-left. On the default A4 page, about 842
                // points high, y 810 lies near the top edge. Dealer name, city and mobile are each
                // centred on their x value.
                createHeadings(cb, 260, 810, mRepresentativeName);
                createHeadings_city(cb, 270, 790, mDealerCity);
                createHeadings_city(cb, 255, 770, mPhone_mobile);

                /*************************TO and date**********************/

                createSubHeadings(cb, 50, 720, "To " + mStrNameEmail);
                // The date is printed on the same baseline as the customer name, further to the
                // right.
                createSubHeadings(cb, 430, 720, "Date :" + Utility.getTodayDate("dd-MM-yyyy"));

                // A saved lead adds address and phone lines at y 700 and 680 and one extra blank
                // paragraph. Both branches then draw the title at y 650.
                if (LeadId > 0) {
                    createSubHeadings(cb, 50, 700, mAddressStr);
                    createSubHeadings(cb, 50, 680, mPhoneStr + ".");
                    doc.add(new Paragraph(Chunk.NEWLINE));
                    doc.add(new Paragraph(Chunk.NEWLINE));
                    createHeadings_city(cb, 250, 650, "Proforma Invoice" + mVariantPdf);
                    doc.add(new Paragraph(Chunk.NEWLINE));

                } else {
                    createHeadings_city(cb, 250, 650, "Proforma Invoice" + mVariantPdf);
                    doc.add(new Paragraph(Chunk.NEWLINE));
                    doc.add(new Paragraph(Chunk.NEWLINE));
                }

            } catch (IOException e) {
                e.printStackTrace();
            }


            // Large bold font used for the header cells and the on-road and net rows.
            Font fontTable = new Font(Font.FontFamily.TIMES_ROMAN, 18, Font.BOLD);
            /*************************create table**********************/
            PdfPTable table = new PdfPTable(2);  // No of column in the table.
            // The two columns share 70% of the printable width.
            table.setWidthPercentage(70); // Width of table.
            // The first row, "particulars" and "amount (Rs.)", repeats at the top of every page
            // the table spans.
            table.setHeaderRows(1); // setting Header Rows. for duplicate header.

            Phrase p1 = new Phrase(getString(R.string.particulars), fontTable);
            PdfPCell c1 = new PdfPCell(p1);
            c1.setHorizontalAlignment(Element.ALIGN_CENTER);

            Phrase p2 = new Phrase(getString(R.string.amount) + " (Rs. )", fontTable);
            PdfPCell c2 = new PdfPCell(p2);
            c2.setHorizontalAlignment(Element.ALIGN_CENTER);

            table.addCell(c1);
            table.addCell(c2);

            /*****************Addding data in table*****************/
            /*Add record in table .*/

            if (!mStrValid.equals("mStrValid")) {
                // The ex-showroom and registration values come from the selected variant on
                // PriceQuoteFrgament, formatted to two decimals and right-aligned.
                table.addCell(" " + getString(R.string.ex_show_room_price) + " (+)");
                Phrase pEx_ShowRoom = new Phrase(" " + Utility.converDecimaluptoTwoDigit(PriceQuoteFrgament.carModelVarient.getVariantList().get(PriceQuoteFrgament.spinnerPosInt).getExShowroomPrice()));
                PdfPCell cEx_ShowRoom = new PdfPCell(pEx_ShowRoom);
                cEx_ShowRoom.setHorizontalAlignment(Element.ALIGN_RIGHT);
                table.addCell(cEx_ShowRoom);


                table.addCell(" " + getString(R.string.registration_charges) + " (+)");
                Phrase p8 = new Phrase(" " + Utility.converDecimaluptoTwoDigit(PriceQuoteFrgament.carModelVarient.getVariantList().get(PriceQuoteFrgament.spinnerPosInt).getRto()));
                PdfPCell c4R8 = new PdfPCell(p8);
                c4R8.setHorizontalAlignment(Element.ALIGN_RIGHT);
                table.addCell(c4R8);

                // The processing-fee row appears only when its text is non-empty.
                if (!Utility.isValueNullOrEmpty(mProcessingfee)) {
                    table.addCell(" " + getString(R.string.processing_fee) + " (+)");
                    Phrase p1_R8 = new Phrase(" " + Utility.converDecimaluptoTwoDigit(mProcessingfee));
                    PdfPCell c1_R8 = new PdfPCell(p1_R8);
                    c1_R8.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    table.addCell(c1_R8);
                }

                // With add-ons, the rows follow the order personal insurance, annual maintenance,
                // miscellaneous, essential kit, insurance, extended warranty, logistics,
                // accessories, CRTM, zero-dep, handling, Mcd, number plate, smart card, other
                // charges. This is not the on-screen order.
                if (mHashMap_Add.size() > 0) {


                    if (mHashMap_Add.get(getString(R.string.PersonalInsurance)) != null && !(mHashMap_Add.get(getString(R.string.PersonalInsurance)).equals("0"))) {
                        table.addCell(" " + getString(R.string.PersonalInsurance) + " (+)");
                        Phrase PersonInsurance = new Phrase(" " + Utility.converDecimaluptoTwoDigit("" + mHashMap_Add.get(getString(R.string.PersonalInsurance))));
                        PdfPCell cPersonInsurance = new PdfPCell(PersonInsurance);
                        cPersonInsurance.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        table.addCell(cPersonInsurance);
                    }

                    if (mHashMap_Add.get(getString(R.string.AnnualMaintananceCost)) != null
                            && !(mHashMap_Add.get(getString(R.string.AnnualMaintananceCost)).equals("0"))) {
                        table.addCell("" + " " + getString(R.string.AnnualMaintananceCost) + " (+)");
                        Phrase P_AnnualMaintaCost = new Phrase(" " + Utility.converDecimaluptoTwoDigit("" + mHashMap_Add.get(getString(R.string.AnnualMaintananceCost))));
                        PdfPCell C_AnnualMaintaCost = new PdfPCell(P_AnnualMaintaCost);
                        C_AnnualMaintaCost.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        table.addCell(C_AnnualMaintaCost);

                    }


                    if (mHashMap_Add.get(getString(R.string.MiscellaneousCharges)) != null
                            && !(mHashMap_Add.get(getString(R.string.MiscellaneousCharges)).equals("0"))) {
                        table.addCell(" " + getString(R.string.MiscellaneousCharges) + " (+)");
                        Phrase p2R5 = new Phrase(" " + Utility.converDecimaluptoTwoDigit("" + mHashMap_Add.get(getString(R.string.MiscellaneousCharges))));
                        PdfPCell c2R5 = new PdfPCell(p2R5);
                        c2R5.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        table.addCell(c2R5);


                    }
                    if (mHashMap_Add.get(getString(R.string.EssentialKit)) != null
                            && !(mHashMap_Add.get(getString(R.string.EssentialKit)).equals("0"))) {
                        table.addCell(" " + getString(R.string.EssentialKit) + " (+)");
                        Phrase p3R5 = new Phrase(" " + Utility.converDecimaluptoTwoDigit("" + mHashMap_Add.get(getString(R.string.EssentialKit))));
                        PdfPCell c3R5 = new PdfPCell(p3R5);
                        c3R5.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        table.addCell(c3R5);

                    }
                    if (mHashMap_Add.get(getString(R.string.Insurance)) != null
                            && !(mHashMap_Add.get(getString(R.string.Insurance)).equals("0"))) {
                        table.addCell(" " + getString(R.string.Insurance) + " (+)");
                        Phrase p5R8 = new Phrase(" " + Utility.converDecimaluptoTwoDigit("" + mHashMap_Add.get(getString(R.string.Insurance))));
                        PdfPCell c5R8 = new PdfPCell(p5R8);
                        c5R8.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        table.addCell(c5R8);

                    }
                    if (mHashMap_Add.get(getString(R.string.ExtendedWarranty)) != null
                            && !(mHashMap_Add.get(getString(R.string.ExtendedWarranty)).equals("0"))) {
                        table.addCell(" " + getString(R.string.ExtendedWarranty) + " (+)");
                        Phrase p6R9 = new Phrase(" " + Utility.converDecimaluptoTwoDigit("" + mHashMap_Add.get(getString(R.string.ExtendedWarranty))));
                        PdfPCell c6R9 = new PdfPCell(p6R9);
                        c6R9.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        table.addCell(c6R9);

                    }
                    if (mHashMap_Add.get(getString(R.string.LogisticCharges)) != null
                            && !(mHashMap_Add.get(getString(R.string.LogisticCharges)).equals("0"))) {
                        table.addCell(" " + getString(R.string.LogisticCharges) + " (+)");
                        Phrase p7R10 = new Phrase(" " + Utility.converDecimaluptoTwoDigit("" + mHashMap_Add.get(getString(R.string.LogisticCharges))));
                        PdfPCell c7R10 = new PdfPCell(p7R10);
                        c7R10.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        table.addCell(c7R10);


                    }
                    if (mHashMap_Add.get(getString(R.string.AccessoriesPack)) != null
                            && !(mHashMap_Add.get(getString(R.string.AccessoriesPack)).equals("0"))) {
                        table.addCell(" " + getString(R.string.AccessoriesPack) + " (+)");
                        Phrase p8R11 = new Phrase(" " + Utility.converDecimaluptoTwoDigit("" + mHashMap_Add.get(getString(R.string.AccessoriesPack))));
                        PdfPCell c8R11 = new PdfPCell(p8R11);
                        c8R11.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        table.addCell(c8R11);

                    }
                    if (mHashMap_Add.get(getString(R.string.CRTM_charges)) != null
                            && !(mHashMap_Add.get(getString(R.string.CRTM_charges)).equals("0"))) {
                        table.addCell(" " + getString(R.string.CRTM_charges) + " (+)");
                        Phrase p9R12 = new Phrase(" " + Utility.converDecimaluptoTwoDigit("" + mHashMap_Add.get(getString(R.string.CRTM_charges))));
                        PdfPCell c9R12 = new PdfPCell(p9R12);
                        c9R12.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        table.addCell(c9R12);


                    }
                    if (mHashMap_Add.get(getString(R.string.ZeroDepInsurance)) != null
                            && !(mHashMap_Add.get(getString(R.string.ZeroDepInsurance)).equals("0"))) {
                        table.addCell(" " + getString(R.string.ZeroDepInsurance) + " (+)");
                        Phrase p10R13 = new Phrase(" " + Utility.converDecimaluptoTwoDigit("" + mHashMap_Add.get(getString(R.string.ZeroDepInsurance))));
                        PdfPCell c10R13 = new PdfPCell(p10R13);
                        c10R13.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        table.addCell(c10R13);

                    }
                    if (mHashMap_Add.get(getString(R.string.HandlingCharges)) != null
                            && !(mHashMap_Add.get(getString(R.string.HandlingCharges)).equals("0"))) {
                        table.addCell(" " + getString(R.string.HandlingCharges) + " (+)");
                        Phrase p14 = new Phrase(" " + Utility.converDecimaluptoTwoDigit("" + mHashMap_Add.get(getString(R.string.HandlingCharges))));
                        PdfPCell c14 = new PdfPCell(p14);
                        c14.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        table.addCell(c14);

                    }
                    if (mHashMap_Add.get(getString(R.string.Mcd)) != null
                            && !(mHashMap_Add.get(getString(R.string.Mcd)).equals("0"))) {
                        table.addCell(" " + getString(R.string.Mcd) + " (+)");
                        Phrase p15 = new Phrase(" " + Utility.converDecimaluptoTwoDigit("" + mHashMap_Add.get(getString(R.string.Mcd))));
                        PdfPCell c15 = new PdfPCell(p15);
                        c15.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        table.addCell(c15);


                    }
                    if (mHashMap_Add.get(getString(R.string.NumberPlate)) != null
                            && !(mHashMap_Add.get(getString(R.string.NumberPlate)).equals("0"))) {
                        table.addCell(" " + getString(R.string.NumberPlate) + " (+)");
                        Phrase p16 = new Phrase(" " + Utility.converDecimaluptoTwoDigit("" + mHashMap_Add.get(getString(R.string.NumberPlate))));
                        PdfPCell c16 = new PdfPCell(p16);
                        c16.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        table.addCell(c16);


                    }
                    if (mHashMap_Add.get(getString(R.string.SmartCard)) != null
                            && !(mHashMap_Add.get(getString(R.string.SmartCard)).equals("0"))) {
                        table.addCell(" " + getString(R.string.SmartCard) + " (+)");
                        Phrase p17 = new Phrase(" " + Utility.converDecimaluptoTwoDigit("" + mHashMap_Add.get(getString(R.string.SmartCard))));
                        PdfPCell c17 = new PdfPCell(p17);
                        c17.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        table.addCell(c17);


                    }
                    if (mHashMap_Add.get(getString(R.string.Othercharges)) != null
                            && !(mHashMap_Add.get(getString(R.string.Othercharges)).equals("0"))) {
                        table.addCell(" " + getString(R.string.Othercharges) + " (+)");
                        Phrase p18 = new Phrase(" " + Utility.converDecimaluptoTwoDigit("" + mHashMap_Add.get(getString(R.string.Othercharges))));
                        PdfPCell c18 = new PdfPCell(p18);
                        c18.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        table.addCell(c18);


                    }

                    // On-road row. OnRoadPriceFloat already includes every add-on and the
                    // processing fee listed above it.
                    PdfPCell pdfP11OnRoadR11 = new PdfPCell(new Phrase(getString(R.string.on_road_price), fontTable));
                    table.addCell(pdfP11OnRoadR11);
                    Phrase P11OnRoadR11PPhrase = new Phrase(" " + Utility.converDecimaluptoTwoDigit("" + OnRoadPriceFloat), fontTable);
                    PdfPCell P11OnRoadR11 = new PdfPCell(P11OnRoadR11PPhrase);
                    P11OnRoadR11.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    table.addCell(P11OnRoadR11);


                    // The flat discount row is written whenever the text is non-empty, so a "0"
                    // discount that is hidden on screen still appears in the PDF.
                    if (!Utility.isValueNullOrEmpty(mDiscount)) {

                        table.addCell(" " + getString(R.string.discount) + " (-)");
                        Phrase p1Discount = new Phrase(" " + Utility.converDecimaluptoTwoDigit(mDiscount));
                        PdfPCell c1Discount = new PdfPCell(p1Discount);
                        c1Discount.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        table.addCell(c1Discount);
                    }

                    // Deduction rows follow the same rule as on screen: present and not exactly
                    // "0".
                    if( mHashMap_Deduct.size() > 0){


                    if (mHashMap_Deduct.get(getString(R.string.corporate_discount)) != null
                            && !(mHashMap_Deduct.get(getString(R.string.corporate_discount)).equals("0"))) {
                        table.addCell(" " + getString(R.string.corporate_discount) + "(-)");
                        Phrase pCorporate_discount_ProRupiteHm = new Phrase(" " + Utility.converDecimaluptoTwoDigit("" + mHashMap_Deduct.get(getString(R.string.corporate_discount))));
                        PdfPCell pCorporate_discount_ProRupiteHm_c = new PdfPCell(pCorporate_discount_ProRupiteHm);
                        pCorporate_discount_ProRupiteHm_c.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        table.addCell(pCorporate_discount_ProRupiteHm_c);

                    }

                    if (mHashMap_Deduct.get(getString(R.string.old_car_value)) != null
                            && !(mHashMap_Deduct.get(getString(R.string.old_car_value)).equals("0"))) {
                        table.addCell(" " + getString(R.string.old_car_value) + " (-)");
                        Phrase pOld_car_value_ProRupiteHm = new Phrase(" " + Utility.converDecimaluptoTwoDigit("" + mHashMap_Deduct.get(getString(R.string.old_car_value))));
                        PdfPCell pOld_car_value_ProRupiteHm_c = new PdfPCell(pOld_car_value_ProRupiteHm);
                        pOld_car_value_ProRupiteHm_c.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        table.addCell(pOld_car_value_ProRupiteHm_c);


                    }

                    if (mHashMap_Deduct.get(getString(R.string.exchange_bonus)) != null
                            && !(mHashMap_Deduct.get(getString(R.string.exchange_bonus)).equals("0"))) {
                        table.addCell(" " + getString(R.string.exchange_bonus) + " (-)");
                        Phrase pExchange_bonus_ProRupiteHmp = new Phrase(" " + Utility.converDecimaluptoTwoDigit("" + mHashMap_Deduct.get(getString(R.string.exchange_bonus))));
                        PdfPCell pExchange_bonus_ProRupiteHmc = new PdfPCell(pExchange_bonus_ProRupiteHmp);
                        pExchange_bonus_ProRupiteHmc.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        table.addCell(pExchange_bonus_ProRupiteHmc);


                    }
                    if (mHashMap_Deduct.get(getString(R.string.scheme_discount)) != null
                            && !(mHashMap_Deduct.get(getString(R.string.scheme_discount)).equals("0"))) {
                        table.addCell(" " + getString(R.string.scheme_discount) + " (-)");
                        Phrase pScheme_discount_ProRupiteHmp = new Phrase(" " + Utility.converDecimaluptoTwoDigit("" + mHashMap_Deduct.get(getString(R.string.scheme_discount))));
                        PdfPCell pScheme_discount_ProRupiteHmc = new PdfPCell(pScheme_discount_ProRupiteHmp);
                        pScheme_discount_ProRupiteHmc.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        table.addCell(pScheme_discount_ProRupiteHmc);


                    }


                    }

                    // Net price row in the large bold font. NetPriceFloat already has every
                    // deduction and the flat discount subtracted.
                    PdfPCell p11_NetPriceR15 = new PdfPCell(new Phrase(" " + getString(R.string.net_price), fontTable));
                    table.addCell(p11_NetPriceR15);
                    Phrase P11_NetPriceR15Phrase = new Phrase("" + Utility.converDecimaluptoTwoDigit("" + NetPriceFloat), fontTable);
                    PdfPCell cP11NetPriceR15 = new PdfPCell(P11_NetPriceR15Phrase);
                    cP11NetPriceR15.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    table.addCell(cP11NetPriceR15);

                } else {
                    // No add-ons: on-road, then the discount and deductions, then net, the same as
                    // the branch above without the charge rows.
                    PdfPCell pdfP11OnRoadR11_ProRupiteHm = new PdfPCell(new Phrase(getString(R.string.on_road_price), fontTable));
                    table.addCell(pdfP11OnRoadR11_ProRupiteHm);
                    Phrase P11OnRoadR11Phrase_ProRupiteHm = new Phrase(" " + Utility.converDecimaluptoTwoDigit("" + OnRoadPriceFloat), fontTable);
                    PdfPCell P11OnRoadR11_ProRupiteHm = new PdfPCell(P11OnRoadR11Phrase_ProRupiteHm);
                    P11OnRoadR11_ProRupiteHm.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    table.addCell(P11OnRoadR11_ProRupiteHm);


                    if (!Utility.isValueNullOrEmpty(mDiscount)) {

                        table.addCell(" " + getString(R.string.discount) + " (-)");
                        Phrase p1Discount = new Phrase(" " + Utility.converDecimaluptoTwoDigit(mDiscount));
                        PdfPCell c1Discount = new PdfPCell(p1Discount);
                        c1Discount.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        table.addCell(c1Discount);
                    }
                    if( mHashMap_Deduct.size() > 0) {

                        if (mHashMap_Deduct.get(getString(R.string.corporate_discount)) != null
                                && !(mHashMap_Deduct.get(getString(R.string.corporate_discount)).equals("0"))) {
                            table.addCell(" " + getString(R.string.corporate_discount) + "(-)");
                            Phrase pCorporate_discount_ProRupiteHm = new Phrase(" " + Utility.converDecimaluptoTwoDigit("" + mHashMap_Deduct.get(getString(R.string.corporate_discount))));
                            PdfPCell pCorporate_discount_ProRupiteHm_c = new PdfPCell(pCorporate_discount_ProRupiteHm);
                            pCorporate_discount_ProRupiteHm_c.setHorizontalAlignment(Element.ALIGN_RIGHT);
                            table.addCell(pCorporate_discount_ProRupiteHm_c);


                        }

                        if (mHashMap_Deduct.get(getString(R.string.old_car_value)) != null
                                && !(mHashMap_Deduct.get(getString(R.string.old_car_value)).equals("0"))) {
                            table.addCell(" " + getString(R.string.old_car_value) + " (-)");
                            Phrase pOld_car_value_ProRupiteHm = new Phrase(" " + Utility.converDecimaluptoTwoDigit("" + mHashMap_Deduct.get(getString(R.string.old_car_value))));
                            PdfPCell pOld_car_value_ProRupiteHm_c = new PdfPCell(pOld_car_value_ProRupiteHm);
                            pOld_car_value_ProRupiteHm_c.setHorizontalAlignment(Element.ALIGN_RIGHT);
                            table.addCell(pOld_car_value_ProRupiteHm_c);


                        }

                        if (mHashMap_Deduct.get(getString(R.string.exchange_bonus)) != null
                                && !(mHashMap_Deduct.get(getString(R.string.exchange_bonus)).equals("0"))) {
                            table.addCell(" " + getString(R.string.exchange_bonus) + " (-)");
                            Phrase pExchange_bonus_ProRupiteHmp = new Phrase(" " + Utility.converDecimaluptoTwoDigit("" + mHashMap_Deduct.get(getString(R.string.exchange_bonus))));
                            PdfPCell pExchange_bonus_ProRupiteHmc = new PdfPCell(pExchange_bonus_ProRupiteHmp);
                            pExchange_bonus_ProRupiteHmc.setHorizontalAlignment(Element.ALIGN_RIGHT);
                            table.addCell(pExchange_bonus_ProRupiteHmc);


                        }
                        if (mHashMap_Deduct.get(getString(R.string.scheme_discount)) != null
                                && !(mHashMap_Deduct.get(getString(R.string.scheme_discount)).equals("0"))) {
                            table.addCell(" " + getString(R.string.scheme_discount) + " (-)");
                            Phrase pScheme_discount_ProRupiteHmp = new Phrase(" " + Utility.converDecimaluptoTwoDigit("" + mHashMap_Deduct.get(getString(R.string.scheme_discount))));
                            PdfPCell pScheme_discount_ProRupiteHmc = new PdfPCell(pScheme_discount_ProRupiteHmp);
                            pScheme_discount_ProRupiteHmc.setHorizontalAlignment(Element.ALIGN_RIGHT);
                            table.addCell(pScheme_discount_ProRupiteHmc);


                        }

                    }


                    PdfPCell p11_NetPriceR15_ProRupiteHm = new PdfPCell(new Phrase(" " + getString(R.string.net_price), fontTable));
                    table.addCell(p11_NetPriceR15_ProRupiteHm);
                    Phrase P11_NetPriceR15Phrase_ProRupiteHm = new Phrase("" + Utility.converDecimaluptoTwoDigit("" + NetPriceFloat), fontTable);
                    PdfPCell P11_NetPriceR15_ProRupiteHmp = new PdfPCell(P11_NetPriceR15Phrase_ProRupiteHm);
                    P11_NetPriceR15_ProRupiteHmp.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    table.addCell(P11_NetPriceR15_ProRupiteHmp);


                }


            } else {

                // Simple layout: processing fee when present, then on-road, discount and net.
                // OnRoadPriceFloat already contains the fee.
                if (!Utility.isValueNullOrEmpty(mProcessingfee)) {
                    table.addCell(" " + getString(R.string.processing_fee) + " (+)");
                    Phrase pProcess_ProRupiteHm = new Phrase("" + Utility.converDecimaluptoTwoDigit(mProcessingfee));
                    PdfPCell pProcess_ProRupiteHm_c = new PdfPCell(pProcess_ProRupiteHm);
                    pProcess_ProRupiteHm_c.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    table.addCell(pProcess_ProRupiteHm_c);
                }

                // This branch uses the OnRoadPrice string resource instead of on_road_price.
                PdfPCell pdfP11OnRoadR11_ProRupiteHm = new PdfPCell(new Phrase(" " + getString(R.string.OnRoadPrice), fontTable));
                table.addCell(pdfP11OnRoadR11_ProRupiteHm);
                Phrase P11OnRoadR11Phrase_ProRupiteHm = new Phrase(" " + Utility.converDecimaluptoTwoDigit("" + OnRoadPriceFloat), fontTable);
                PdfPCell P11OnRoadR11_ProRupiteHm = new PdfPCell(P11OnRoadR11Phrase_ProRupiteHm);
                P11OnRoadR11_ProRupiteHm.setHorizontalAlignment(Element.ALIGN_RIGHT);
                table.addCell(P11OnRoadR11_ProRupiteHm);


                if (!Utility.isValueNullOrEmpty(mDiscount)) {

                    table.addCell(" " + getString(R.string.discount) + " (-)");
                    Phrase p1Discount = new Phrase(" " + Utility.converDecimaluptoTwoDigit(mDiscount));
                    PdfPCell c1Discount = new PdfPCell(p1Discount);
                    c1Discount.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    table.addCell(c1Discount);
                }

                PdfPCell p11_NetPriceR15_ProRupiteHm = new PdfPCell(new Phrase(getString(R.string.net_price), fontTable));
                table.addCell(p11_NetPriceR15_ProRupiteHm);
                Phrase P11_NetPriceR15Phrase_ProRupiteHm = new Phrase(" " + Utility.converDecimaluptoTwoDigit("" + NetPriceFloat), fontTable);
                PdfPCell P11_NetPriceR15_ProRupiteHmp = new PdfPCell(P11_NetPriceR15Phrase_ProRupiteHm);
                P11_NetPriceR15_ProRupiteHmp.setHorizontalAlignment(Element.ALIGN_RIGHT);
                table.addCell(P11_NetPriceR15_ProRupiteHmp);


            }

            try {


                // Signature lines near the page bottom, 30 points apart, drawn independently of
                // the table.
                createHeadings(cb, 300, 150, "For " + mRepresentativeName);
                createHeadings(cb, 320, 120, "Authorized Signatory");


            } catch (IOException e) {
                e.printStackTrace();
            }

            // Seven more blank lines push the table below the title drawn at y 650, because
            // absolutely placed text does not move the flow position.
            doc.add(new Paragraph(Chunk.NEWLINE));
            doc.add(new Paragraph(Chunk.NEWLINE));
            doc.add(new Paragraph(Chunk.NEWLINE));
            doc.add(new Paragraph(Chunk.NEWLINE));
            doc.add(new Paragraph(Chunk.NEWLINE));
            doc.add(new Paragraph(Chunk.NEWLINE));
            doc.add(new Paragraph(Chunk.NEWLINE));
            doc.add(table);
            // Closing writes the file out. It must happen before the file is handed to a viewer or
            // a mail app.
            doc.close();


            // Only "Send" and "Preview" trigger an action. Any other str_Key leaves just the
            // written file in the folder.
            if (str_Key.equalsIgnoreCase("Send")) {

                Intent intent = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type limits the matching activities to apps that send mail.
                intent.setType("message/rfc822");
                final PackageManager pm = getActivity().getPackageManager();
                // Lists every activity that handles this send. When several fit the preference
                // below, the last one in the list wins.
                List<ResolveInfo> matches = pm.queryIntentActivities(intent, 0);
                ResolveInfo best = null;
                // Prefer the Gmail app when it is installed.
                for (final ResolveInfo info : matches)
                    if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail"))
                        best = info;
                // With a match, the intent is bound to that activity. Otherwise the chooser lists
                // every app that handles the type.
                if (best != null)
                    intent.setClassName(best.activityInfo.packageName, best.activityInfo.name);

                intent.putExtra(Intent.EXTRA_SUBJECT, "Proforma Invoice " + mVariantPdf);
                if (!Utility.isValueNullOrEmpty(EmailId)) {
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{EmailId});
                }


                String valueDuplicateMail = "";
                if (!mStrValid.equals("mStrValid")) {

                    // The two static ProformaTest lists are read by the same index, so they must
                    // have matching lengths. Each pair becomes a "label : value" line in the body.
                    for (int index = 0; index < ProformaTest.mArrayListTypeCheck_Duplicate_values.size(); index++) {
                        String Key = ProformaTest.mArrayListTypeCheck_Duplicate_values.get(index);
                        String value = ProformaTest.mArrayListTypeCheck_Duplicate_Edt_values.get(index);
                        valueDuplicateMail += "\n" + Key + " : " + value;
                    }


                }


                // The dealership mail address stored in preferences is copied on every mail.
                intent.putExtra(Intent.EXTRA_CC, new String[]{Utility.getSharedPrefStringData(getActivity(), "delearship_maild")});
                // Net price, down payment and EMI are copied from the on-screen views. The
                // ex-showroom price is read from PriceQuoteFrgament's selected variant even in the
                // simple layout, and the on-road total comes from OnRoadPriceFloat.
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.dear) + mStrNameEmail + ",\n\n" +
                        getString(R.string.further_to_our_discussion_plz_find_attached_pro_inv) + mVariantPdf.trim() + ".\n\n\n"
                        + getString(R.string.ex_show_room_price) + " : " + Utility.converDecimaluptoTwoDigit(PriceQuoteFrgament.carModelVarient.getVariantList().get(PriceQuoteFrgament.spinnerPosInt).getExShowroomPrice()) + mStrdiscount_mail + "\n" + getString(R.string.processing_fee) + " : " + Utility.converDecimaluptoTwoDigit(mProcessingfee) + "\n" + getString(R.string.net_price) + " : " + mTxtNetPriceValue.getText().toString() + "\n" + getString(R.string.downpayment) + " : " + mTxtDownpaymentValue.getText().toString() + "\n" + getString(R.string.EMI) + " : " + mTxtEmiValue.getText().toString() + "\n" + getString(R.string.paybakperiod) + " : " + mPaybackperiod + " " + getString(R.string.months) + valueDuplicateMail + ".\n" + getString(R.string.on_road_price) + " : " + Utility.converDecimaluptoTwoDigit("" + OnRoadPriceFloat) + "\n\n" + getString(R.string.regards) + ",\n" + Utility.getSharedPrefStringData(getActivity(), "DealerName") + ".");
                // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the attached file
                // through the URI; NEW_TASK is set as well.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Utility.getSharedFileUri turns the local file into the URI that is placed in
                // EXTRA_STREAM as the attachment.
                Uri uri = Utility.getSharedFileUri(getActivity(), fileDirctory);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(intent, ""));

            } else if (str_Key.equalsIgnoreCase("Preview")) {
                File file = new File(strFile);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Utility.getSharedFileUri(getActivity(), file), "application/pdf");
                // NO_HISTORY keeps the viewer activity off the back stack once the user leaves it,
                // and the read grant lets the viewer open the file.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {

                    startActivity(intent);

                } catch (ActivityNotFoundException e) {
                    // This runs on GenereatePDF's worker thread, which has no Looper to show a toast.
                    final Activity activity = getActivity();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Utility.showToastMessage(activity, "Please install a PDF Viewer app from Play Store to view the PDF file");
                        }
                    });
                }

            }
        } catch (FileNotFoundException e) {
            // A missing folder or a document error is only printed, and then no viewer or mail app
            // is started.
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }


    }

    /**
     * Loads the brand logo and then the model image through nested callbacks, and starts
     * GenereatePDF from the innermost one, so the task begins only after both loads have reported.
     * When the brandName preference is empty, nothing is loaded and no PDF is produced.
     */
    private void downloadBrandAndModelImage(){
        String brandName = Utility.getSharedPrefStringData(getActivity(), "brandName");
        if (!Utility.isValueNullOrEmpty(brandName)) {
            BrandDataSource brandDataSource = new BrandDataSource(getActivity());
            // The brand's image URL is looked up in the local brand table by name.
            final String imageUrl = brandDataSource.getBrandImage(brandName);

            Log.e("PerformaResultFragment", "brandImage : " + imageUrl);
            // Load brand logo
            Utility.loadImage(getActivity(), imageUrl, new BitmapLoaderListener() {
                @Override
                public void onBitmapLoad(final Bitmap bitmapBrand) {
                    // A null bitmap leaves brandLogo unchanged, which may still hold the logo from
                    // an earlier click.
                    if (bitmapBrand != null) {
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality argument does not change the bytes.
                        // iText builds its Image from the encoded PNG data.
                        bitmapBrand.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        try {
                            brandLogo = Image.getInstance(stream.toByteArray());

                        } catch (final BadElementException e) {
                            e.printStackTrace();
                        } catch (final IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // The model image load starts only inside the brand callback, so both results
                    // are known when the task starts.
                    if (!Utility.isValueNullOrEmpty(modelImageURl)) {
                        // Load Model image
                        Utility.loadImage(getActivity(), modelImageURl, new BitmapLoaderListener() {
                            @Override
                            public void onBitmapLoad(Bitmap bitmap) {
                                Image modelImage = null;
                                if (bitmap != null) {
                                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                    // The quality value 50 is likewise ignored for PNG.
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 50, stream);
                                    try {
                                        modelImage = Image.getInstance(stream.toByteArray());
                                    } catch (BadElementException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Runs even when the model bitmap failed, with a null model image.
                                // The argument 1 makes the task call generatePDF.
                                new GenereatePDF(brandLogo, modelImage).execute(1);
                            }
                        });
                    } else {
                        // Without a model image URL, the task starts right after the brand load.
                        new GenereatePDF(brandLogo, null).execute(1);
                    }
                }
            });
        }
    }


    /* To genrate the PDF File */
    private void generatePDFForBikeDekho(String fileName, Image header_logo, Image variantImage) {


        // Builds the detailed proforma: a tall page with dealer header, greeting, variant image,
        // colour swatches, price table, regards, outlets and comparison models, much of it from
        // generatePDFModel. It then opens or mails the file like generatePDF. Each section falls
        // back to blank cells or is skipped when its data is missing.
        try {
            // Same folder and naming as generatePDF, and an existing file is replaced.
            String path_for_file_save = filePath + File.separator + fileName + ".pdf";
            File file = new File(path_for_file_save);
            if (file.exists()) {
                file.delete();
            }

            /* for custom PDF Page Size code */
            Rectangle pageSize = new Rectangle(845f, 1600f);
            // 845 by 1600 points, with 50-point left and right margins and 30-point top and bottom
            // margins.
            Document document = new Document(pageSize, 50, 50, 30, 30);

            PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(path_for_file_save));
            // Marks the page as having content, so iText does not treat the first page as empty.
            writer.setPageEmpty(false);
            document.open();
            PdfContentByte cb = writer.getDirectContent();

            initializeFonts();

            Utility.getSharedPrefStringData(getActivity(), "brandName");
            Utility.getSharedPrefStringData(getActivity(), "DealerName");
            // Only DealerUserName and city are kept. The user name closes the regards block, and
            // the city goes into the thanks sentence.
            String DealerUserName = Utility.getSharedPrefStringData(getActivity(), "DealerUserName");
            Utility.getSharedPrefStringData(getActivity(), "dealer_mobileNo");
            String city_name = Utility.getSharedPrefStringData(getActivity(), "city");


            try {
                // Three columns in the ratio 2:16:2, that is 10%, 80% and 10% of the table width,
                // for dealer logo, dealer text and brand logo.
                float[] columnWidths = new float[]{2f, 16f, 2f};
                PdfPTable table = new PdfPTable(columnWidths);

                table.setHorizontalAlignment(Element.ALIGN_LEFT);


                try {
                    // The dealer logo is built only when the PDF-data reply has arrived with a
                    // logo URL.
                    if (generatePDFModel != null && !Utility.isValueNullOrEmpty(generatePDFModel.getDealer_logo_url())) {
                        Bitmap bitmap_logo = Utility.getBitMapImage((generatePDFModel.getDealer_logo_url()));
                        ByteArrayOutputStream stream_logo = new ByteArrayOutputStream();
                        bitmap_logo.compress(Bitmap.CompressFormat.PNG, 100, stream_logo);
                        byte[] byteArray_logo = stream_logo.toByteArray();
                        Image image_logo = Image.getInstance(byteArray_logo);
                        image_logo.setBackgroundColor(BaseColor.WHITE);

                        Font font = new Font();
                        font.setStyle(Font.BOLD);
                        font.setSize(18);
                        String agency_name = "";
                        agency_name += "" + mDealerName;

                        Paragraph header_left_pdf = new Paragraph(agency_name, font);

                        font = new Font();
                        font.setSize(18);
                        // Address line: address, pincode and phone after a line break. Java string
                        // concatenation prints a null field as "null".
                        String samplecontent = "\n" + generatePDFModel.getDealer_address() + " " + generatePDFModel.getPincode() + " ,t:" + generatePDFModel.getPhone();
                        header_left_pdf.add(new Paragraph(samplecontent, font));
                        font = new Font();
                        font.setSize(18);
                        samplecontent = "\n" + generatePDFModel.getEmail() + " " + generatePDFModel.getDealer_website_url();
                        header_left_pdf.add(new Paragraph(samplecontent, font));

                        // White borders make the header cells look borderless, and the padding
                        // separates the text from the logo.
                        PdfPCell header_left_cell = new PdfPCell(header_left_pdf);
                        header_left_cell.setPaddingBottom(10);
                        header_left_cell.setPaddingLeft(20);
                        header_left_cell.setBorderColor(BaseColor.WHITE);
                        header_left_cell.setHorizontalAlignment(Element.ALIGN_LEFT);

                        PdfPCell cell_image_logo = new PdfPCell(image_logo);
                        cell_image_logo.setHorizontalAlignment(Element.ALIGN_LEFT);
                        cell_image_logo.setBorderColor(BaseColor.WHITE);
                        cell_image_logo.setPaddingBottom(10);
                        cell_image_logo.setPaddingLeft(10);
                        cell_image_logo.setPaddingTop(12);
                        cell_image_logo.setPaddingRight(10);

                        // Logo first, then the dealer text, filling the first two of the three
                        // columns.
                        table.addCell(cell_image_logo);
                        table.addCell(header_left_cell);
                    } else {
                        // Without a dealer logo, a single blank cell takes the first column.
                        table.addCell(new Paragraph(" "));
                    }
                } catch (Exception e) {
                    // the logo header could not be built, show the dealer name as text instead
                    table.addCell(new Paragraph("  "));

                    // Fallback when any step above throws, for example on a null bitmap: a blank
                    // first cell, then the dealer name in 40-point bold in the second.
                    Font fontDealer = new Font();

                    fontDealer.setColor(BaseColor.BLACK);
                    fontDealer.setStyle(Font.BOLD);
                    fontDealer.setSize(40);
                    String dealer_name_check = "";

                    dealer_name_check += "" + mDealerName;
                    Paragraph tableheader1 = new Paragraph(dealer_name_check, fontDealer);
                    PdfPCell headerWheelsTitle = new PdfPCell(tableheader1);
                    headerWheelsTitle.setPaddingBottom(10);
                    headerWheelsTitle.setHorizontalAlignment(Element.ALIGN_LEFT);
                    headerWheelsTitle.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    headerWheelsTitle.setBorderColor(BaseColor.WHITE);
                    table.addCell(headerWheelsTitle);
                }


                // The brand logo fills the third column when its load succeeded.
                if (header_logo != null) {
                    header_logo.setAlignment(Image.ALIGN_RIGHT);
                    PdfPCell cell = new PdfPCell(header_logo);
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    cell.setPaddingBottom(10);
                    cell.setPaddingTop(50);
                    cell.setPaddingLeft(50);
                    cell.setBorderColor(BaseColor.WHITE);
                    table.addCell(cell);
                    header_logo.setAbsolutePosition(400, 810);
                    header_logo.scalePercent(50);
                }


                // The header table is placed before anything else flows onto the page.
                document.add(table);

                // Only a reply with a website URL gets the footer.
                if (generatePDFModel != null) {
                    if (!Utility.isValueNullOrEmpty(generatePDFModel.getDealer_website_url())) {
                        // "Visit Us" and the website are drawn centred at x 420 near the bottom of
                        // the first page, independent of the flowing content.
                        createfooter_visitUS(cb, 420, 45, "Visit Us");
                        createfooter_wesite(cb, 420, 30, "" + generatePDFModel.getDealer_website_url());
                    }
                }

                // A full-width 1-point rule, offset 2 points downward, separates the header from
                // the body.
                document.add(new LineSeparator(1, 100, null, Element.ALIGN_CENTER, -2));
                document.add(new Paragraph(Chunk.NEWLINE));

                Chunk chunk = new Chunk("Dear " + mStrNameEmail, custom_arial_cutomer_name_font);
                document.add(new Paragraph(chunk));
                document.add(new Paragraph(Chunk.NEWLINE));

                // The thanks sentence names the variant and the city read from preferences.
                chunk = new Chunk("Thanks for showing your interest. Here is the Proforma Invoice of " + mVariantName + " in " + city_name, custom_arial_thanks_paragraph_font);
                document.add(new Paragraph(chunk));
                document.add(new Paragraph(Chunk.NEWLINE));
                document.add(new Paragraph(Chunk.NEWLINE));

                // Two columns. The variant image spans three rows on the left, while the name, the
                // "Rs. … Onwards" price and a spacer stack on the right.
                PdfPTable outerTablebikeHeaderImg = new PdfPTable(2);
                outerTablebikeHeaderImg.setWidthPercentage(100);
                outerTablebikeHeaderImg.setSplitLate(true);
                outerTablebikeHeaderImg.setHorizontalAlignment(Element.ALIGN_LEFT);
                outerTablebikeHeaderImg.getDefaultCell().setBorder(0);
                try {
                    // A null variantImage throws at this first call, and the catch below builds
                    // the same rows with a blank left cell.
                    variantImage.setBackgroundColor(BaseColor.DARK_GRAY);
                    variantImage.setUseVariableBorders(true);
                    variantImage.setBackgroundColor(BaseColor.DARK_GRAY);
                    variantImage.setUseVariableBorders(true);
                    variantImage.setAlignment(Element.ALIGN_CENTER);
                    variantImage.setBackgroundColor(BaseColor.LIGHT_GRAY);
                    variantImage.scalePercent(100);


                    PdfPCell cell_variantImage = new PdfPCell(variantImage);

                    cell_variantImage.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell_variantImage.setRowspan(3);

                    cell_variantImage.setBorderColor(BaseColor.WHITE);
                    cell_variantImage.setBorder(0);
                    outerTablebikeHeaderImg.addCell(cell_variantImage);


                    String variantNameForProforma_Pdf = "" + mVariantName;
                    chunk = new Chunk(variantNameForProforma_Pdf, custom_arial_variant_name_font);
                    Paragraph variantName_paragraph = new Paragraph(chunk);
                    PdfPCell variantName_cell = new PdfPCell(variantName_paragraph);
                    variantName_cell.setNoWrap(false);
                    // The name paragraph goes into the table's default cell, whose border was set
                    // to 0 above.
                    outerTablebikeHeaderImg.addCell(new Paragraph(variantName_paragraph));

                    // mExShowroomPrice is printed as received, without two-decimal formatting.
                    String exShowroomPrice_String = "Rs. " + mExShowroomPrice + " Onwards";
                    chunk = new Chunk(exShowroomPrice_String, custom_arial_variant_Exshoroom_price_font);
                    Paragraph onwards_paragraph = new Paragraph(chunk);
                    PdfPCell onwards_cell = new PdfPCell(onwards_paragraph);
                    onwards_cell.setBorder(Rectangle.BOTTOM);
                    onwards_cell.setPaddingTop(cellPadding);
                    onwards_cell.setPaddingBottom(cellPadding);
                    onwards_cell.setBorderColor(BaseColor.LIGHT_GRAY);
                    outerTablebikeHeaderImg.addCell(onwards_cell);

                    // An empty cell with only a light top border closes the right-hand stack.
                    Paragraph addEmptyspacetabel = new Paragraph("");
                    PdfPCell cell_addEmptyspacetabel = new PdfPCell(addEmptyspacetabel);
                    cell_addEmptyspacetabel.setBorder(Rectangle.TOP);
                    cell_addEmptyspacetabel.setBorderColor(BaseColor.LIGHT_GRAY);
                    cell_addEmptyspacetabel.setPaddingBottom(cellPadding);
                    outerTablebikeHeaderImg.addCell(cell_addEmptyspacetabel);
                    document.add(outerTablebikeHeaderImg);

                    document.add(new Paragraph(Chunk.NEWLINE));

                } catch (Exception e) {
                    e.printStackTrace();
                    // without the variant image an empty cell takes its place
                    Paragraph dummyParagraph = new Paragraph("  ");
                    // The blank cell takes the same three-row span the image would have used, so
                    // the right column still lines up.
                    PdfPCell dummy_cell = new PdfPCell(dummyParagraph);
                    dummy_cell.setRowspan(3);
                    dummy_cell.setBorderColor(BaseColor.WHITE);
                    outerTablebikeHeaderImg.addCell(dummy_cell);

                    String variantNameForProforma_Pdf = "" + mVariantName;
                    chunk = new Chunk(variantNameForProforma_Pdf, custom_arial_variant_name_font);
                    Paragraph variantName_paragraph = new Paragraph(chunk);
                    PdfPCell cell_varinatname = new PdfPCell(variantName_paragraph);

                    outerTablebikeHeaderImg.addCell(new Paragraph(variantName_paragraph));

                    String exShowroomPrice_String = "Rs. " + mExShowroomPrice + " Onwards";
                    chunk = new Chunk(exShowroomPrice_String, custom_arial_variant_Exshoroom_price_font);
                    Paragraph onwards_paragraph = new Paragraph(chunk);
                    PdfPCell onwards_cell = new PdfPCell(onwards_paragraph);
                    onwards_cell.setBorder(Rectangle.BOTTOM);
                    onwards_cell.setBorderColor(BaseColor.LIGHT_GRAY);
                    onwards_cell.setPaddingTop(cellPadding);
                    outerTablebikeHeaderImg.addCell(onwards_cell);

                    Paragraph addEmptyspacetabel = new Paragraph("");
                    PdfPCell cell_addEmptyspacetabel = new PdfPCell(addEmptyspacetabel);
                    cell_addEmptyspacetabel.setBorder(Rectangle.TOP);
                    cell_addEmptyspacetabel.setBorderColor(BaseColor.LIGHT_GRAY);
                    cell_addEmptyspacetabel.setPaddingBottom(cellPadding);
                    outerTablebikeHeaderImg.addCell(cell_addEmptyspacetabel);
                    document.add(outerTablebikeHeaderImg);

                    document.add(new Paragraph(Chunk.NEWLINE));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            List<DealerDataPDFModel> dealerDataPDFModelList = null;
            List<PdfColorAndName> pdfColorAndNameList = null;

            // The outlet and colour lists exist only after the PDF-data reply. Without it, both
            // sections are skipped.
            if (generatePDFModel != null) {
                dealerDataPDFModelList = generatePDFModel.getDealerDataPDFModelList();
                pdfColorAndNameList = generatePDFModel.getCoorAndNamePDFModelList();
            }
            if (pdfColorAndNameList != null) {
                if (pdfColorAndNameList.size() > 0) {


                    int count_color = pdfColorAndNameList.size();
                    // One column per colour swatch.
                    PdfPTable table_final_color = new PdfPTable(count_color);
                    table_final_color.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                    table_final_color.setHorizontalAlignment(Element.ALIGN_LEFT);
                    // Width grows by 5% per colour up to eight colours, and nine or more share
                    // 50%. Example: three colours use 15% of the page width.
                    switch (count_color) {
                        case 1:
                            table_final_color.setWidthPercentage(5f);
                            break;
                        case 2:
                            table_final_color.setWidthPercentage(10f);
                            break;
                        case 3:
                            table_final_color.setWidthPercentage(15f);
                            break;
                        case 4:
                            table_final_color.setWidthPercentage(20f);
                            break;
                        case 5:
                            table_final_color.setWidthPercentage(25f);
                            break;
                        case 6:
                            table_final_color.setWidthPercentage(30f);
                            break;
                        case 7:
                            table_final_color.setWidthPercentage(35f);
                            break;
                        case 8:
                            table_final_color.setWidthPercentage(40f);
                            break;
                        default:
                            table_final_color.setWidthPercentage(50f);
                            break;
                    }

                    for (int i = 0; i < count_color; i++) {
                        PdfPTable table_color = new PdfPTable(1);//for the color rectangle and color under written name
                        table_color.getDefaultCell().setBorder(Rectangle.NO_BORDER);

                        //for color Rectangle
                        //phrase is only used for the setting empty cell
                        Phrase phrase = new Phrase("");
                        // Each swatch is a nested one-column table: a coloured cell with an empty
                        // phrase, then the colour name below it.
                        PdfPCell cell_c = new PdfPCell(phrase);
                        cell_c.setHorizontalAlignment(Element.ALIGN_CENTER);
                        // A code containing a comma is shown as a fixed grey. Any other code goes
                        // to WebColors.getRGBColor.
                        if (pdfColorAndNameList.get(i).getColor_code().contains(",")) {
                            String colorString = "#858585";
                            cell_c.setBackgroundColor(WebColors.getRGBColor(colorString));
                        } else {
                            cell_c.setBackgroundColor(WebColors.getRGBColor(pdfColorAndNameList.get(i).getColor_code()));
                        }
                        // The minimum height gives the swatch a visible size, since its phrase is
                        // empty.
                        cell_c.setMinimumHeight(30f);

                        //for the color based written name
                        Font small_arial = new Font(arial_regular_font, 5, Font.NORMAL);
                        // The colour name is set in 5-point type, centred under its swatch.
                        String colorName = pdfColorAndNameList.get(i).getColor_name();
                        Paragraph pg1 = new Paragraph(colorName, small_arial);
                        PdfPCell cell_name = new PdfPCell(pg1);
                        cell_name.setHorizontalAlignment(Element.ALIGN_CENTER);
                        cell_name.setPadding(2f);
                        cell_name.setBorder(Rectangle.NO_BORDER);

                        table_color.addCell(cell_c);
                        table_color.addCell(cell_name);
                        table_final_color.addCell(table_color);
                    }

                    // The section heading and a blank line come before the swatch table.
                    document.add(new Paragraph("Colors"));
                    document.add(new Paragraph(Chunk.NEWLINE));
                    document.add(table_final_color);

                }
            }


            Font variantHeadingFont = new Font(Font.FontFamily.TIMES_ROMAN, 18, Font.BOLD);
            // Two-column price table across the full width. Its first row, Variant and the variant
            // name, repeats on each page the table spans.
            PdfPTable pdf_Table_price_specifaction = new PdfPTable(2);
            pdf_Table_price_specifaction.setWidthPercentage(100);
            pdf_Table_price_specifaction.setHeaderRows(1);
            // Heading for Price Specification table
            String variant_heading = "" + getString(R.string.variant);
            Phrase phrase_variant_heading = new Phrase(variant_heading, custom_arial_bold_font_for_grid);
            PdfPCell pdf_cell_variant_heading = new PdfPCell(phrase_variant_heading);
            pdf_cell_variant_heading.setHorizontalAlignment(Element.ALIGN_LEFT);
            pdf_cell_variant_heading.setBorderColor(setBoarderColor());

            // Sub variant name heading for Price Specification
            // table
            String variantName_String = "" + mVariantName;
            Phrase phrase_variantName = new Phrase(variantName_String, custom_arial_bold_font_for_grid);
            PdfPCell cell_variantName = new PdfPCell(phrase_variantName);
            cell_variantName.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell_variantName.setBorderColor(setBoarderColor());

            pdf_cell_variant_heading.setPadding(cellPadding);
            pdf_Table_price_specifaction.addCell(pdf_cell_variant_heading);
            cell_variantName.setPadding(cellPadding);
            pdf_Table_price_specifaction.addCell(cell_variantName);

            // Breakdown layout versus simple layout, decided by the same sentinel the screen uses.
            if (!mStrValid.equals("mStrValid")) {
                // ex showroom price and value
                String exShowroomPrice = getString(R.string.ex_show_room_price);
                Paragraph paragraph_exShowroomPrice = new Paragraph(" " + exShowroomPrice + " (+)", custom_arial_normal_font_for_grid);
                PdfPCell paragraph_exShowroomPrice_pdfCell = new PdfPCell(paragraph_exShowroomPrice);
                paragraph_exShowroomPrice_pdfCell.setBorderColor(setBoarderColor());
                paragraph_exShowroomPrice_pdfCell.setPadding(cellPadding);
                pdf_Table_price_specifaction.addCell(paragraph_exShowroomPrice_pdfCell);

                // Values carry the currency symbol resource in front and Constants.ASTERISK_SUFFIX
                // after the two-decimal number.
                String exShowroomPrice_String_value = " " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit(PriceQuoteFrgament.carModelVarient.getVariantList().get(PriceQuoteFrgament.spinnerPosInt).getExShowroomPrice()) + Constants.ASTERISK_SUFFIX;
                Phrase exShowroomPrice_value_phrase = new Phrase(exShowroomPrice_String_value, custom_arial_normal_font_for_grid);
                PdfPCell exShowroomPrice_value_cell = new PdfPCell(exShowroomPrice_value_phrase);
                exShowroomPrice_value_cell.setPadding(cellPadding);
                exShowroomPrice_value_cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                exShowroomPrice_value_cell.setBorderColor(setBoarderColor());
                pdf_Table_price_specifaction.addCell(exShowroomPrice_value_cell);

                String RTO = getString(R.string.registration_charges);
                Paragraph paragraph_rto = new Paragraph(" " + RTO + " (+)", custom_arial_normal_font_for_grid);
                PdfPCell paragraph_rto_pdfCell = new PdfPCell(paragraph_rto);
                paragraph_rto_pdfCell.setBorderColor(setBoarderColor());
                paragraph_rto_pdfCell.setPadding(cellPadding);
                pdf_Table_price_specifaction.addCell(paragraph_rto_pdfCell);

                String rto_String_value = " " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit(PriceQuoteFrgament.carModelVarient.getVariantList().get(PriceQuoteFrgament.spinnerPosInt).getRto()) + Constants.ASTERISK_SUFFIX;
                Phrase rto_value_phrase = new Phrase(rto_String_value, custom_arial_normal_font_for_grid);
                PdfPCell rto_value_cell = new PdfPCell(rto_value_phrase);
                rto_value_cell.setPadding(cellPadding);
                rto_value_cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                rto_value_cell.setBorderColor(setBoarderColor());
                rto_value_cell.setPadding(cellPadding);
                pdf_Table_price_specifaction.addCell(rto_value_cell);

                // Add-on rows come in the order personal insurance, annual maintenance,
                // miscellaneous, essential kit, insurance, extended warranty, logistics, CRTM,
                // zero-dep, handling, Mcd, number plate, smart card, other charges. The
                // accessories pack follows the on-road row.
                if (mHashMap_Add.size() > 0) {

                    if (mHashMap_Add.get(getString(R.string.PersonalInsurance)) != null &&
                            !mHashMap_Add.get(getString(R.string.PersonalInsurance)).equals("0")) {
                        Paragraph paragraph_personal_insurance = new Paragraph(" " + getString(R.string.PersonalInsurance) + " (+)", custom_arial_normal_font_for_grid);
                        PdfPCell paragraph_personal_insurance_cell = new PdfPCell(paragraph_personal_insurance);
                        paragraph_personal_insurance_cell.setBorderColor(setBoarderColor());
                        paragraph_personal_insurance_cell.setPadding(cellPadding);
                        pdf_Table_price_specifaction.addCell(paragraph_personal_insurance_cell);

                        String personal_insurance_string_value = " " + getActivity().getString(R.string.currency_symbols) + " " + Utility.converDecimaluptoTwoDigit("" + mHashMap_Add.get(getString(R.string.PersonalInsurance))) + Constants.ASTERISK_SUFFIX;
                        Phrase personal_insurance_phrase = new Phrase(personal_insurance_string_value, custom_arial_normal_font_for_grid);
                        PdfPCell personal_insurance_cell = new PdfPCell(personal_insurance_phrase);
                        personal_insurance_cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                        personal_insurance_cell.setBorderColor(setBoarderColor());
                        personal_insurance_cell.setPadding(cellPadding);
                        pdf_Table_price_specifaction.addCell(personal_insurance_cell);
                    }
                    if (mHashMap_Add.get(getString(R.string.AnnualMaintananceCost)) != null &&
                            !mHashMap_Add.get(getString(R.string.AnnualMaintananceCost)).equals("0")) {
                        // Annual Maintanance Cost
                        Paragraph paragraph_aNNUAL_MAINTANANCE_COST = new Paragraph(" " + getString(R.string.AnnualMaintananceCost) + " (+)", custom_arial_normal_font_for_grid);
                        PdfPCell paragraph_aNNUAL_MAINTANANCE_COST_cell = new PdfPCell(paragraph_aNNUAL_MAINTANANCE_COST);
                        paragraph_aNNUAL_MAINTANANCE_COST_cell.setBorderColor(setBoarderColor());
                        paragraph_aNNUAL_MAINTANANCE_COST_cell.setPadding(cellPadding);
                        pdf_Table_price_specifaction.addCell(paragraph_aNNUAL_MAINTANANCE_COST_cell);

                        String aNNUAL_MAINTANANCE_COST_String_value = " " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit("" + mHashMap_Add.get(getString(R.string.AnnualMaintananceCost))) + Constants.ASTERISK_SUFFIX;
                        Phrase aNNUAL_MAINTANANCE_COST_phrase = new Phrase(aNNUAL_MAINTANANCE_COST_String_value, custom_arial_normal_font_for_grid);
                        PdfPCell aNNUAL_MAINTANANCE_COST_cell = new PdfPCell(aNNUAL_MAINTANANCE_COST_phrase);
                        aNNUAL_MAINTANANCE_COST_cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                        aNNUAL_MAINTANANCE_COST_cell.setBorderColor(setBoarderColor());
                        aNNUAL_MAINTANANCE_COST_cell.setPadding(cellPadding);
                        pdf_Table_price_specifaction.addCell(aNNUAL_MAINTANANCE_COST_cell);
                    }

                    if (mHashMap_Add.get(getString(R.string.MiscellaneousCharges)) != null &&
                            !mHashMap_Add.get(getString(R.string.MiscellaneousCharges)).equals("0")) {
                        // miscellaneous charges
                        Paragraph paragraph_miscellaneous = new Paragraph(" " + getString(R.string.MiscellaneousCharges) + " (+)", custom_arial_normal_font_for_grid);
                        PdfPCell paragraph_miscellaneous_cell = new PdfPCell(paragraph_miscellaneous);
                        paragraph_miscellaneous_cell.setBorderColor(setBoarderColor());
                        paragraph_miscellaneous_cell.setPadding(cellPadding);
                        pdf_Table_price_specifaction.addCell(paragraph_miscellaneous_cell);

                        String miscellaneous_cahrges_string_value = " " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit("" + mHashMap_Add.get(getString(R.string.MiscellaneousCharges))) + Constants.ASTERISK_SUFFIX;
                        Phrase miscellaneous_charges_string_phrase = new Phrase(miscellaneous_cahrges_string_value, custom_arial_normal_font_for_grid);
                        PdfPCell miscellaneous_charges_string_cell = new PdfPCell(miscellaneous_charges_string_phrase);
                        miscellaneous_charges_string_cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                        miscellaneous_charges_string_cell.setBorderColor(setBoarderColor());
                        miscellaneous_charges_string_cell.setPadding(cellPadding);
                        pdf_Table_price_specifaction.addCell(miscellaneous_charges_string_cell);
                    }

                    if (mHashMap_Add.get(getString(R.string.EssentialKit)) != null &&
                            !mHashMap_Add.get(getString(R.string.EssentialKit)).equals("0")) {
                        String Essential_Kit_Name = (getString(R.string.EssentialKit));
                        Paragraph paragraph_Essential_Kit = new Paragraph(" " + Essential_Kit_Name + " (+)", custom_arial_normal_font_for_grid);
                        PdfPCell paragraph_Essential_Kit_cell = new PdfPCell(paragraph_Essential_Kit);
                        paragraph_Essential_Kit_cell.setBorderColor(setBoarderColor());
                        paragraph_Essential_Kit_cell.setPadding(cellPadding);
                        pdf_Table_price_specifaction.addCell(paragraph_Essential_Kit_cell);

                        String Essential_Kit_String_value = " " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit("" + mHashMap_Add.get(getString(R.string.EssentialKit))) + Constants.ASTERISK_SUFFIX;
                        Phrase Essential_Kit_phrase = new Phrase(Essential_Kit_String_value, custom_arial_normal_font_for_grid);
                        PdfPCell Essential_Kit_cell = new PdfPCell(Essential_Kit_phrase);
                        Essential_Kit_cell.setPadding(cellPadding);
                        Essential_Kit_cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                        Essential_Kit_cell.setBorderColor(setBoarderColor());
                        pdf_Table_price_specifaction.addCell(Essential_Kit_cell);
                    }

                    if (mHashMap_Add.get(getString(R.string.Insurance)) != null &&
                            !mHashMap_Add.get(getString(R.string.Insurance)).equals("0")) {
                        String Insurance_Name = getString(R.string.Insurance);
                        Paragraph paragraph_Insurance = new Paragraph(" " + Insurance_Name + " (+)", custom_arial_normal_font_for_grid);
                        PdfPCell paragraph_Insurance_cell = new PdfPCell(paragraph_Insurance);
                        paragraph_Insurance_cell.setBorderColor(setBoarderColor());
                        paragraph_Insurance_cell.setPadding(cellPadding);
                        pdf_Table_price_specifaction.addCell(paragraph_Insurance_cell);

                        String Insurance_String_value = " " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit("" + mHashMap_Add.get(getString(R.string.Insurance))) + Constants.ASTERISK_SUFFIX;
                        Phrase Insurance_phrase = new Phrase(Insurance_String_value, custom_arial_normal_font_for_grid);
                        PdfPCell Insurance_cell = new PdfPCell(Insurance_phrase);
                        Insurance_cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                        Insurance_cell.setBorderColor(setBoarderColor());
                        Insurance_cell.setPadding(cellPadding);
                        pdf_Table_price_specifaction.addCell(Insurance_cell);
                    }

                    if (mHashMap_Add.get(getString(R.string.ExtendedWarranty)) != null &&
                            !mHashMap_Add.get(getString(R.string.ExtendedWarranty)).equals("0")) {
                        String paragraph_Extended_Warranty_String = getString(R.string.ExtendedWarranty);
                        Paragraph paragraph_Extended_Warranty = new Paragraph(" " + paragraph_Extended_Warranty_String + " (+)", custom_arial_normal_font_for_grid);
                        PdfPCell paragraph_Extended_Warranty_cell = new PdfPCell(paragraph_Extended_Warranty);
                        paragraph_Extended_Warranty_cell.setBorderColor(setBoarderColor());
                        paragraph_Extended_Warranty_cell.setPadding(cellPadding);
                        pdf_Table_price_specifaction.addCell(paragraph_Extended_Warranty_cell);

                        String Extended_Warranty_String_value = " " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit("" + mHashMap_Add.get(getString(R.string.ExtendedWarranty))) + Constants.ASTERISK_SUFFIX;
                        Phrase Extended_Warranty_phrase = new Phrase(Extended_Warranty_String_value, custom_arial_normal_font_for_grid);
                        PdfPCell Extended_Warranty_cell = new PdfPCell(Extended_Warranty_phrase);
                        Extended_Warranty_cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                        Extended_Warranty_cell.setBorderColor(setBoarderColor());
                        Extended_Warranty_cell.setPadding(cellPadding);
                        pdf_Table_price_specifaction.addCell(Extended_Warranty_cell);
                    }

                    if (mHashMap_Add.get(getString(R.string.LogisticCharges)) != null &&
                            !mHashMap_Add.get(getString(R.string.LogisticCharges)).equals("0")) {
                        String Paragraph_Logistic_String = getString(R.string.LogisticCharges);
                        Paragraph Paragraph_Logistic = new Paragraph(" " + Paragraph_Logistic_String + " (+)", custom_arial_normal_font_for_grid);
                        PdfPCell Paragraph_Logistic_cell = new PdfPCell(Paragraph_Logistic);
                        Paragraph_Logistic_cell.setBorderColor(setBoarderColor());
                        Paragraph_Logistic_cell.setPadding(cellPadding);
                        pdf_Table_price_specifaction.addCell(Paragraph_Logistic_cell);

                        String Logistic_String_value = " " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit("" + mHashMap_Add.get(getString(R.string.LogisticCharges))) + Constants.ASTERISK_SUFFIX;
                        Phrase Logistic_phrase = new Phrase(Logistic_String_value, custom_arial_normal_font_for_grid);
                        PdfPCell Logistic_cell = new PdfPCell(Logistic_phrase);
                        Logistic_cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                        Logistic_cell.setBorderColor(setBoarderColor());
                        Logistic_cell.setPadding(cellPadding);
                        pdf_Table_price_specifaction.addCell(Logistic_cell);
                    }
                    if (mHashMap_Add.get(getString(R.string.CRTM_charges)) != null &&
                            !mHashMap_Add.get(getString(R.string.CRTM_charges)).equals("0")) {
                        String Paragraph_CRTM_charges_String = getString(R.string.CRTM_charges);
                        Paragraph Paragraph_CRTM_charges = new Paragraph(" " + Paragraph_CRTM_charges_String + " (+)", custom_arial_normal_font_for_grid);
                        PdfPCell Paragraph_CRTM_charges_cell = new PdfPCell(Paragraph_CRTM_charges);
                        Paragraph_CRTM_charges_cell.setBorderColor(setBoarderColor());
                        Paragraph_CRTM_charges_cell.setPadding(cellPadding);
                        pdf_Table_price_specifaction.addCell(Paragraph_CRTM_charges_cell);

                        String CRTM_charges_String_value = " " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit("" + mHashMap_Add.get(getString(R.string.CRTM_charges))) + Constants.ASTERISK_SUFFIX;
                        Phrase CRTM_charges_phrase = new Phrase(CRTM_charges_String_value, custom_arial_normal_font_for_grid);
                        PdfPCell CRTM_charges_cell = new PdfPCell(CRTM_charges_phrase);
                        CRTM_charges_cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                        CRTM_charges_cell.setBorderColor(setBoarderColor());
                        CRTM_charges_cell.setPadding(cellPadding);
                        pdf_Table_price_specifaction.addCell(CRTM_charges_cell);
                    }

                    if (mHashMap_Add.get(getString(R.string.ZeroDepInsurance)) != null &&
                            !mHashMap_Add.get(getString(R.string.ZeroDepInsurance)).equals("0")) {
                        String Paragraph_Zero_Dep_String = getString(R.string.ZeroDepInsurance);
                        Paragraph Paragraph_Zero_Dep = new Paragraph(" " + Paragraph_Zero_Dep_String + " (+)", custom_arial_normal_font_for_grid);
                        PdfPCell Paragraph_Zero_Dep_cell = new PdfPCell(Paragraph_Zero_Dep);
                        Paragraph_Zero_Dep_cell.setBorderColor(setBoarderColor());
                        Paragraph_Zero_Dep_cell.setPadding(cellPadding);
                        pdf_Table_price_specifaction.addCell(Paragraph_Zero_Dep_cell);

                        String Zero_Dep_String_value = " " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit("" + mHashMap_Add.get(getString(R.string.ZeroDepInsurance))) + Constants.ASTERISK_SUFFIX;
                        Phrase Zero_Dep_phrase = new Phrase(Zero_Dep_String_value, custom_arial_normal_font_for_grid);
                        PdfPCell Zero_Dep_cell = new PdfPCell(Zero_Dep_phrase);
                        Zero_Dep_cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                        Zero_Dep_cell.setBorderColor(setBoarderColor());
                        Zero_Dep_cell.setPadding(cellPadding);
                        pdf_Table_price_specifaction.addCell(Zero_Dep_cell);
                    }

                    if (mHashMap_Add.get(getString(R.string.HandlingCharges)) != null &&
                            !mHashMap_Add.get(getString(R.string.HandlingCharges)).equals("0")) {
                        String Paragraph_Handling_Charges_String = getString(R.string.HandlingCharges);
                        Paragraph Paragraph_Handling_Charges = new Paragraph(" " + Paragraph_Handling_Charges_String + " (+)", custom_arial_normal_font_for_grid);
                        PdfPCell Paragraph_Handling_Charges_cell = new PdfPCell(Paragraph_Handling_Charges);
                        Paragraph_Handling_Charges_cell.setBorderColor(setBoarderColor());
                        Paragraph_Handling_Charges_cell.setPadding(cellPadding);
                        pdf_Table_price_specifaction.addCell(Paragraph_Handling_Charges_cell);

                        String Handling_Charges_String_value = " " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit("" + mHashMap_Add.get(getString(R.string.HandlingCharges))) + Constants.ASTERISK_SUFFIX;
                        Phrase Handling_Charges_phrase = new Phrase(Handling_Charges_String_value, custom_arial_normal_font_for_grid);
                        PdfPCell Handling_Charges_cell = new PdfPCell(Handling_Charges_phrase);
                        Handling_Charges_cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                        Handling_Charges_cell.setBorderColor(setBoarderColor());
                        Handling_Charges_cell.setPadding(cellPadding);
                        pdf_Table_price_specifaction.addCell(Handling_Charges_cell);
                    }

                    if (mHashMap_Add.get(getString(R.string.Mcd)) != null &&
                            !mHashMap_Add.get(getString(R.string.Mcd)).equals("0")) {
                        String Paragraph_Mcd_String = getString(R.string.Mcd);
                        Paragraph Paragraph_Mcd = new Paragraph(" " + Paragraph_Mcd_String + " (+)", custom_arial_normal_font_for_grid);
                        PdfPCell Paragraph_Mcd_cell = new PdfPCell(Paragraph_Mcd);
                        Paragraph_Mcd_cell.setBorderColor(setBoarderColor());
                        Paragraph_Mcd_cell.setPadding(cellPadding);
                        pdf_Table_price_specifaction.addCell(Paragraph_Mcd_cell);

                        String Mcd_String_value = " " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit("" + mHashMap_Add.get(getString(R.string.Mcd))) + Constants.ASTERISK_SUFFIX;
                        Phrase Mcd_phrase = new Phrase(Mcd_String_value, custom_arial_normal_font_for_grid);
                        PdfPCell Mcd_cell = new PdfPCell(Mcd_phrase);
                        Mcd_cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                        Mcd_cell.setBorderColor(setBoarderColor());
                        Mcd_cell.setPadding(cellPadding);
                        pdf_Table_price_specifaction.addCell(Mcd_cell);
                    }

                    if (mHashMap_Add.get(getString(R.string.NumberPlate)) != null &&
                            !mHashMap_Add.get(getString(R.string.NumberPlate)).equals("0")) {
                        String Paragraph_NumberPlate_String = getString(R.string.NumberPlate);
                        Paragraph Paragraph_NumberPlate = new Paragraph(" " + Paragraph_NumberPlate_String + " (+)", custom_arial_normal_font_for_grid);
                        PdfPCell Paragraph_NumberPlate_cell = new PdfPCell(Paragraph_NumberPlate);
                        Paragraph_NumberPlate_cell.setBorderColor(setBoarderColor());
                        Paragraph_NumberPlate_cell.setPadding(cellPadding);
                        pdf_Table_price_specifaction.addCell(Paragraph_NumberPlate_cell);

                        String NumberPlate_String_value = " " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit("" + mHashMap_Add.get(getString(R.string.NumberPlate))) + Constants.ASTERISK_SUFFIX;
                        Phrase NumberPlate_phrase = new Phrase(NumberPlate_String_value, custom_arial_normal_font_for_grid);
                        PdfPCell NumberPlate_cell = new PdfPCell(NumberPlate_phrase);
                        NumberPlate_cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                        NumberPlate_cell.setBorderColor(setBoarderColor());
                        NumberPlate_cell.setPadding(cellPadding);
                        pdf_Table_price_specifaction.addCell(NumberPlate_cell);

                    }

                    if (mHashMap_Add.get(getString(R.string.SmartCard)) != null &&
                            !mHashMap_Add.get(getString(R.string.SmartCard)).equals("0")) {
                        String Paragraph_SmartCard_String = getString(R.string.SmartCard);
                        Paragraph Paragraph_SmartCard = new Paragraph(" " + Paragraph_SmartCard_String + " (+)", custom_arial_normal_font_for_grid);
                        PdfPCell Paragraph_SmartCard_cell = new PdfPCell(Paragraph_SmartCard);
                        Paragraph_SmartCard_cell.setBorderColor(setBoarderColor());
                        Paragraph_SmartCard_cell.setPadding(cellPadding);
                        pdf_Table_price_specifaction.addCell(Paragraph_SmartCard_cell);

                        String SmartCard_String_value = " " + getActivity().getString(R.string.currency_symbols) +
                                Utility.converDecimaluptoTwoDigit("" + mHashMap_Add.get(getString(R.string.SmartCard))) + Constants.ASTERISK_SUFFIX;
                        Phrase SmartCard_String = new Phrase(SmartCard_String_value, custom_arial_normal_font_for_grid);
                        PdfPCell SmartCard_cell = new PdfPCell(SmartCard_String);
                        SmartCard_cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                        SmartCard_cell.setBorderColor(setBoarderColor());
                        SmartCard_cell.setPadding(cellPadding);
                        pdf_Table_price_specifaction.addCell(SmartCard_cell);
                    }

                    if (mHashMap_Add.get(getString(R.string.Othercharges)) != null &&
                            !mHashMap_Add.get(getString(R.string.Othercharges)).equals("0")) {
                        String Paragraph_Othercharges_String = getString(R.string.Othercharges);
                        Paragraph Paragraph_Othercharges = new Paragraph(" " + Paragraph_Othercharges_String + " (+)", custom_arial_normal_font_for_grid);
                        PdfPCell Paragraph_Othercharges_cell = new PdfPCell(Paragraph_Othercharges);
                        Paragraph_Othercharges_cell.setBorderColor(setBoarderColor());
                        Paragraph_Othercharges_cell.setPadding(cellPadding);
                        pdf_Table_price_specifaction.addCell(Paragraph_Othercharges_cell);

                        String Othercharges_String_value = " " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit("" + mHashMap_Add.get(getString(R.string.Othercharges))) + Constants.ASTERISK_SUFFIX;
                        Phrase Othercharges_phrase = new Phrase(Othercharges_String_value, custom_arial_normal_font_for_grid);
                        PdfPCell Othercharges_cell = new PdfPCell(Othercharges_phrase);
                        Othercharges_cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                        Othercharges_cell.setBorderColor(setBoarderColor());
                        Othercharges_cell.setPadding(cellPadding);
                        pdf_Table_price_specifaction.addCell(Othercharges_cell);
                    }

                    //for the on road price and price up value
                    String OnRoadPrice_varient = " " + getString(R.string.on_road_price);
                    // On-road row in the bold grid font. The printed value is OnRoadPriceFloat,
                    // which already includes every add-on, the accessories pack and the processing
                    // fee.
                    Phrase phrase_OnRoadPrice_variant = new Phrase(OnRoadPrice_varient, custom_arial_bold_font_for_grid);
                    PdfPCell paragraph_OnRoadPrice_variantCell = new PdfPCell(phrase_OnRoadPrice_variant);
                    paragraph_OnRoadPrice_variantCell.setBorderColor(setBoarderColor());
                    paragraph_OnRoadPrice_variantCell.setPadding(cellPadding);
                    pdf_Table_price_specifaction.addCell(paragraph_OnRoadPrice_variantCell);

                    String OnRoadPrice_String_value = " " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit(OnRoadPriceFloat + "");
                    Phrase OnRoadPrice_value_phrase = new Phrase(OnRoadPrice_String_value, custom_arial_bold_font_for_grid);
                    PdfPCell OnRoadPrice_value_cell = new PdfPCell(OnRoadPrice_value_phrase);
                    OnRoadPrice_value_cell.setPadding(cellPadding);
                    OnRoadPrice_value_cell.setBorderColor(setBoarderColor());
                    PdfPCell OnRoadPrice_value_pdfPCell = new PdfPCell(OnRoadPrice_value_cell);
                    OnRoadPrice_value_pdfPCell.setHorizontalAlignment(Element.ALIGN_LEFT);

                    String OnRoadPrice_String_value_star = " " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit(OnRoadPriceFloat + "") + Constants.ASTERISK_SUFFIX;
                    Paragraph paragraph_OnRoad_value_star = new Paragraph(OnRoadPrice_String_value_star, custom_arial_bold_font_for_grid);
                    PdfPCell paragraph_OnRoad_value_star_pdfCell = new PdfPCell(paragraph_OnRoad_value_star);
                    paragraph_OnRoad_value_star_pdfCell.setBorderColor(setBoarderColor());
                    paragraph_OnRoad_value_star_pdfCell.setPadding(cellPadding);
                    pdf_Table_price_specifaction.addCell(paragraph_OnRoad_value_star_pdfCell);


                    // Accessories pack
                    if (mHashMap_Add.get(getString(R.string.AccessoriesPack)) != null &&
                            !mHashMap_Add.get(getString(R.string.AccessoriesPack)).equals("0")) {
                        Paragraph paragraph_AccessoriesPack = new Paragraph(" " + getString(R.string.AccessoriesPack) + " (+)", custom_arial_normal_font_for_grid);
                        PdfPCell paragraph_AccessoriesPack_cell = new PdfPCell(paragraph_AccessoriesPack);
                        paragraph_AccessoriesPack_cell.setBorderColor(setBoarderColor());
                        paragraph_AccessoriesPack_cell.setPadding(cellPadding);
                        pdf_Table_price_specifaction.addCell(paragraph_AccessoriesPack_cell);

                        String AccessoriesPack_String_value = " " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit("" + mHashMap_Add.get(getString(R.string.AccessoriesPack))) + Constants.ASTERISK_SUFFIX;
                        Phrase AccessoriesPack_phrase = new Phrase(AccessoriesPack_String_value, custom_arial_normal_font_for_grid);
                        PdfPCell AccessoriesPack_cell = new PdfPCell(AccessoriesPack_phrase);
                        AccessoriesPack_cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                        AccessoriesPack_cell.setBorderColor(setBoarderColor());
                        AccessoriesPack_cell.setPadding(cellPadding);
                        pdf_Table_price_specifaction.addCell(AccessoriesPack_cell);
                    }


                    // Deduction rows in fixed order, each only when present and not "0". With
                    // add-ons present, this branch writes no separate flat-discount row.
                    if (mHashMap_Deduct.size() > 0) {
                        if (mHashMap_Deduct.get(getString(R.string.corporate_discount)) != null &&
                                !mHashMap_Deduct.get(getString(R.string.corporate_discount)).equals("0")) {
                            String CorporateDiscount = getString(R.string.corporate_discount);
                            Paragraph paragraph_CorporateDiscount = new Paragraph(" " + CorporateDiscount + "(-)", custom_arial_normal_font_for_grid);
                            PdfPCell paragraph_CorporateDiscount_pdfCell = new PdfPCell(paragraph_CorporateDiscount);
                            paragraph_CorporateDiscount_pdfCell.setBorderColor(setBoarderColor());
                            paragraph_CorporateDiscount_pdfCell.setPadding(cellPadding);
                            pdf_Table_price_specifaction.addCell(paragraph_CorporateDiscount_pdfCell);


                            String CorporateDiscount_mHashMap_value = " " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit("" + mHashMap_Deduct.get(getString(R.string.corporate_discount))) + Constants.ASTERISK_SUFFIX;
                            Phrase CorporateDiscount_mHashMap_phrase = new Phrase(CorporateDiscount_mHashMap_value, custom_arial_normal_font_for_grid);
                            PdfPCell CorporateDiscount_mHashMap_cell = new PdfPCell(CorporateDiscount_mHashMap_phrase);
                            CorporateDiscount_mHashMap_cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                            CorporateDiscount_mHashMap_cell.setBorderColor(setBoarderColor());
                            CorporateDiscount_mHashMap_cell.setPadding(cellPadding);
                            pdf_Table_price_specifaction.addCell(CorporateDiscount_mHashMap_cell);
                        }

                        if (mHashMap_Deduct.get(getString(R.string.old_car_value)) != null &&
                                !mHashMap_Deduct.get(getString(R.string.old_car_value)).equals("0")) {
                            String OldCarValue = getString(R.string.old_car_value);
                            Paragraph paragraph_OldCarValue = new Paragraph(" " + OldCarValue + " (-)", custom_arial_normal_font_for_grid);
                            PdfPCell paragraph_OldCarValue_pdfCell = new PdfPCell(paragraph_OldCarValue);
                            paragraph_OldCarValue_pdfCell.setBorderColor(setBoarderColor());
                            paragraph_OldCarValue_pdfCell.setPadding(cellPadding);
                            pdf_Table_price_specifaction.addCell(paragraph_OldCarValue_pdfCell);


                            String OldCarValue_mHashMap_value = " " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit("" + mHashMap_Deduct.get(getString(R.string.old_car_value))) + Constants.ASTERISK_SUFFIX;
                            Phrase OldCarValue_mHashMap_phrase = new Phrase(OldCarValue_mHashMap_value, custom_arial_normal_font_for_grid);
                            PdfPCell OldCarValue_mHashMap_cell = new PdfPCell(OldCarValue_mHashMap_phrase);
                            OldCarValue_mHashMap_cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                            OldCarValue_mHashMap_cell.setBorderColor(setBoarderColor());
                            OldCarValue_mHashMap_cell.setPadding(cellPadding);
                            pdf_Table_price_specifaction.addCell(OldCarValue_mHashMap_cell);
                        }

                        if (mHashMap_Deduct.get(getString(R.string.exchange_bonus)) != null &&
                                !mHashMap_Deduct.get(getString(R.string.exchange_bonus)).equals("0")) {
                            String ExchangeBonus = getString(R.string.exchange_bonus);
                            Paragraph paragraph_ExchangeBonus = new Paragraph(" " + ExchangeBonus + " (-)", custom_arial_normal_font_for_grid);
                            PdfPCell paragraph_ExchangeBonus_pdfCell = new PdfPCell(paragraph_ExchangeBonus);
                            paragraph_ExchangeBonus_pdfCell.setBorderColor(setBoarderColor());
                            paragraph_ExchangeBonus_pdfCell.setPadding(cellPadding);
                            pdf_Table_price_specifaction.addCell(paragraph_ExchangeBonus_pdfCell);


                            String ExchangeBonus_mHashMap_value = " " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit("" + mHashMap_Deduct.get(getString(R.string.exchange_bonus))) + Constants.ASTERISK_SUFFIX;
                            Phrase ExchangeBonus_mHashMap_phrase = new Phrase(ExchangeBonus_mHashMap_value, custom_arial_normal_font_for_grid);
                            PdfPCell ExchangeBonus_mHashMap_cell = new PdfPCell(ExchangeBonus_mHashMap_phrase);
                            ExchangeBonus_mHashMap_cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                            ExchangeBonus_mHashMap_cell.setBorderColor(setBoarderColor());
                            ExchangeBonus_mHashMap_cell.setPadding(cellPadding);
                            pdf_Table_price_specifaction.addCell(ExchangeBonus_mHashMap_cell);
                        }

                        if (mHashMap_Deduct.get(getString(R.string.scheme_discount)) != null &&
                                !mHashMap_Deduct.get(getString(R.string.scheme_discount)).equals("0")) {
                            String SchemeDiscount = getString(R.string.scheme_discount);
                            Paragraph paragraph_SchemeDiscount = new Paragraph(" " + SchemeDiscount + " (-)", custom_arial_normal_font_for_grid);
                            PdfPCell paragraph_SchemeDiscount_pdfCell = new PdfPCell(paragraph_SchemeDiscount);
                            paragraph_SchemeDiscount_pdfCell.setBorderColor(setBoarderColor());
                            paragraph_SchemeDiscount_pdfCell.setPadding(cellPadding);
                            pdf_Table_price_specifaction.addCell(paragraph_SchemeDiscount_pdfCell);

                            String SchemeDiscount_String_value = " " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit("" + mHashMap_Deduct.get(getString(R.string.scheme_discount))) + Constants.ASTERISK_SUFFIX;
                            Phrase SchemeDiscount_phrase = new Phrase(SchemeDiscount_String_value, custom_arial_normal_font_for_grid);
                            PdfPCell SchemeDiscount_cell = new PdfPCell(SchemeDiscount_phrase);
                            SchemeDiscount_cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                            SchemeDiscount_cell.setBorderColor(setBoarderColor());
                            SchemeDiscount_cell.setPadding(cellPadding);
                            pdf_Table_price_specifaction.addCell(SchemeDiscount_cell);
                        }

                    }

                    //for the Net price and Net price value
                    String NetPrice_varient = " " + getString(R.string.net_price);
                    // Net price row in bold. NetPriceFloat already has the deductions and the flat
                    // discount subtracted.
                    Phrase phrase_NetPrice_variant = new Phrase(NetPrice_varient, custom_arial_bold_font_for_grid);
                    PdfPCell paragraph_NetPrice_variantCell = new PdfPCell(phrase_NetPrice_variant);
                    paragraph_NetPrice_variantCell.setBorderColor(setBoarderColor());
                    paragraph_NetPrice_variantCell.setPadding(cellPadding);
                    pdf_Table_price_specifaction.addCell(paragraph_NetPrice_variantCell);

                    String NetPrice_String_value = " " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit(NetPriceFloat + "") + Constants.ASTERISK_SUFFIX;
                    Phrase NetPrice_value_phrase = new Phrase(NetPrice_String_value, custom_arial_bold_font_for_grid);
                    PdfPCell NetPrice_value_cell = new PdfPCell(NetPrice_value_phrase);
                    PdfPCell NetPrice_value_pdfPCell = new PdfPCell(NetPrice_value_cell);
                    NetPrice_value_pdfPCell.setBorderColor(setBoarderColor());
                    NetPrice_value_pdfPCell.setHorizontalAlignment(Element.ALIGN_LEFT);


                    String NetPrice_String_value_star = " " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit(NetPriceFloat + "") + Constants.ASTERISK_SUFFIX;
                    Paragraph paragraph_NetPrice_value_star = new Paragraph(NetPrice_String_value_star, custom_arial_bold_font_for_grid);
                    PdfPCell paragraph_NetPrice_value_star_pdfCell = new PdfPCell(paragraph_NetPrice_value_star);
                    paragraph_NetPrice_value_star_pdfCell.setBorderColor(setBoarderColor());
                    paragraph_NetPrice_value_star_pdfCell.setPadding(cellPadding);
                    pdf_Table_price_specifaction.addCell(paragraph_NetPrice_value_star_pdfCell);

                } else {
                    // No add-ons: on-road row, then the flat discount when its text is non-empty,
                    // then the deductions and net.
                    String OnRoadPrice_varient = " " + getString(R.string.on_road_price);
                    Phrase phrase_OnRoadPrice_variant = new Phrase(OnRoadPrice_varient, custom_arial_bold_font_for_grid);
                    PdfPCell paragraph_OnRoadPrice_variantCell = new PdfPCell(phrase_OnRoadPrice_variant);
                    paragraph_OnRoadPrice_variantCell.setBorderColor(setBoarderColor());
                    paragraph_OnRoadPrice_variantCell.setPadding(cellPadding);
                    pdf_Table_price_specifaction.addCell(paragraph_OnRoadPrice_variantCell);

                    String OnRoadPrice_String_value = " " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit(OnRoadPriceFloat + "" + Constants.ASTERISK_SUFFIX);
                    Phrase OnRoadPrice_value_phrase = new Phrase(OnRoadPrice_String_value, custom_arial_bold_font_for_grid);
                    PdfPCell OnRoadPrice_value_cell = new PdfPCell(OnRoadPrice_value_phrase);
                    PdfPCell OnRoadPrice_value_pdfPCell = new PdfPCell(OnRoadPrice_value_cell);
                    OnRoadPrice_value_pdfPCell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    OnRoadPrice_value_pdfPCell.setBorderColor(setBoarderColor());

                    String OnRoadPrice_String_value_star = " " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit(OnRoadPriceFloat + "" + Constants.ASTERISK_SUFFIX);
                    Paragraph paragraph_OnRoad_value_star = new Paragraph(OnRoadPrice_String_value_star, custom_arial_bold_font_for_grid);
                    PdfPCell paragraph_OnRoad_value_star_pdfCell = new PdfPCell(paragraph_OnRoad_value_star);
                    paragraph_OnRoad_value_star_pdfCell.setBorderColor(setBoarderColor());
                    paragraph_OnRoad_value_star_pdfCell.setPadding(cellPadding);
                    pdf_Table_price_specifaction.addCell(paragraph_OnRoad_value_star_pdfCell);


                    // As in generatePDF, a discount of "0" still gets a row here, because only
                    // empty text is skipped.
                    if (!Utility.isValueNullOrEmpty(mDiscount)) {
                        String discount = getString(R.string.discount);
                        Paragraph paragraph_discount = new Paragraph(" " + discount + " (-)", custom_arial_normal_font_for_grid);
                        PdfPCell paragraph_discount_pdfCell = new PdfPCell(paragraph_discount);
                        paragraph_discount_pdfCell.setBorderColor(setBoarderColor());
                        paragraph_discount_pdfCell.setPadding(cellPadding);
                        pdf_Table_price_specifaction.addCell(paragraph_discount_pdfCell);

                        String discount_String_value = " " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit(mDiscount) + Constants.ASTERISK_SUFFIX;
                        Phrase discount_String_phrase = new Phrase(discount_String_value, custom_arial_normal_font_for_grid);
                        PdfPCell discount_String_pdfCell = new PdfPCell(discount_String_phrase);
                        discount_String_pdfCell.setBorderColor(setBoarderColor());
                        discount_String_pdfCell.setHorizontalAlignment(Element.ALIGN_LEFT);
                        discount_String_pdfCell.setPadding(cellPadding);
                        pdf_Table_price_specifaction.addCell(discount_String_pdfCell);
                    }

                    if (mHashMap_Deduct.size() > 0) {
                        if (mHashMap_Deduct.get(getString(R.string.corporate_discount)) != null &&
                                !mHashMap_Deduct.get(getString(R.string.corporate_discount)).equals("0")) {
                            String CorporateDiscount = getString(R.string.corporate_discount);
                            Paragraph paragraph_CorporateDiscount = new Paragraph(" " + CorporateDiscount + "(-)", custom_arial_normal_font_for_grid);
                            PdfPCell paragraph_CorporateDiscount_pdfCell = new PdfPCell(paragraph_CorporateDiscount);
                            paragraph_CorporateDiscount_pdfCell.setBorderColor(setBoarderColor());
                            paragraph_CorporateDiscount_pdfCell.setPadding(cellPadding);
                            pdf_Table_price_specifaction.addCell(paragraph_CorporateDiscount_pdfCell);

                            String CorporateDiscount_mHashMap_value = " " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit("" + mHashMap_Deduct.get(getString(R.string.corporate_discount))) + Constants.ASTERISK_SUFFIX;
                            Phrase CorporateDiscount_mHashMap_phrase = new Phrase(CorporateDiscount_mHashMap_value, custom_arial_normal_font_for_grid);
                            PdfPCell CorporateDiscount_mHashMap_cell = new PdfPCell(CorporateDiscount_mHashMap_phrase);
                            CorporateDiscount_mHashMap_cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                            CorporateDiscount_mHashMap_cell.setBorderColor(setBoarderColor());
                            CorporateDiscount_mHashMap_cell.setPadding(cellPadding);
                            pdf_Table_price_specifaction.addCell(CorporateDiscount_mHashMap_cell);
                        }

                        if (mHashMap_Deduct.get(getString(R.string.old_car_value)) != null &&
                                !mHashMap_Deduct.get(getString(R.string.old_car_value)).equals("0")) {
                            String OldCarValue = getString(R.string.old_car_value);
                            Paragraph paragraph_OldCarValue = new Paragraph(" " + OldCarValue + " (-)", custom_arial_normal_font_for_grid);
                            PdfPCell paragraph_OldCarValue_pdfCell = new PdfPCell(paragraph_OldCarValue);
                            paragraph_OldCarValue_pdfCell.setBorderColor(setBoarderColor());
                            paragraph_OldCarValue_pdfCell.setPadding(cellPadding);
                            pdf_Table_price_specifaction.addCell(paragraph_OldCarValue_pdfCell);

                            String OldCarValue_mHashMap_value = " " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit("" + mHashMap_Deduct.get(getString(R.string.old_car_value))) + Constants.ASTERISK_SUFFIX;
                            Phrase OldCarValue_mHashMap_phrase = new Phrase(OldCarValue_mHashMap_value, custom_arial_normal_font_for_grid);
                            PdfPCell OldCarValue_mHashMap_cell = new PdfPCell(OldCarValue_mHashMap_phrase);
                            OldCarValue_mHashMap_cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                            OldCarValue_mHashMap_cell.setBorderColor(setBoarderColor());
                            OldCarValue_mHashMap_cell.setPadding(cellPadding);
                            pdf_Table_price_specifaction.addCell(OldCarValue_mHashMap_cell);
                        }

                        if (mHashMap_Deduct.get(getString(R.string.exchange_bonus)) != null &&
                                !mHashMap_Deduct.get(getString(R.string.exchange_bonus)).equals("0")) {
                            String ExchangeBonus = getString(R.string.exchange_bonus);
                            Paragraph paragraph_ExchangeBonus = new Paragraph(" " + ExchangeBonus + " (-)", custom_arial_normal_font_for_grid);
                            PdfPCell paragraph_ExchangeBonus_pdfCell = new PdfPCell(paragraph_ExchangeBonus);
                            paragraph_ExchangeBonus_pdfCell.setBorderColor(setBoarderColor());
                            paragraph_ExchangeBonus_pdfCell.setPadding(cellPadding);
                            pdf_Table_price_specifaction.addCell(paragraph_ExchangeBonus_pdfCell);

                            String ExchangeBonus_mHashMap_value = " " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit("" + mHashMap_Deduct.get(getString(R.string.exchange_bonus))) + Constants.ASTERISK_SUFFIX;
                            Phrase ExchangeBonus_mHashMap_phrase = new Phrase(ExchangeBonus_mHashMap_value);
                            PdfPCell ExchangeBonus_mHashMap_cell = new PdfPCell(ExchangeBonus_mHashMap_phrase);
                            ExchangeBonus_mHashMap_cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                            ExchangeBonus_mHashMap_cell.setBorderColor(setBoarderColor());
                            ExchangeBonus_mHashMap_cell.setPadding(cellPadding);
                            pdf_Table_price_specifaction.addCell(ExchangeBonus_mHashMap_cell);
                        }

                        if (mHashMap_Deduct.get(getString(R.string.scheme_discount)) != null &&
                                !mHashMap_Deduct.get(getString(R.string.scheme_discount)).equals("0")) {
                            String SchemeDiscount = getString(R.string.scheme_discount);
                            Paragraph paragraph_SchemeDiscount = new Paragraph(" " + SchemeDiscount + " (-)", custom_arial_normal_font_for_grid);
                            PdfPCell paragraph_SchemeDiscount_pdfCell = new PdfPCell(paragraph_SchemeDiscount);
                            paragraph_SchemeDiscount_pdfCell.setBorderColor(setBoarderColor());
                            paragraph_SchemeDiscount_pdfCell.setPadding(cellPadding);
                            pdf_Table_price_specifaction.addCell(paragraph_SchemeDiscount_pdfCell);

                            String SchemeDiscount_String_value = " " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit("" + mHashMap_Deduct.get(getString(R.string.scheme_discount))) + Constants.ASTERISK_SUFFIX;
                            Phrase SchemeDiscount_phrase = new Phrase(SchemeDiscount_String_value, custom_arial_normal_font_for_grid);
                            PdfPCell SchemeDiscount_cell = new PdfPCell(SchemeDiscount_phrase);
                            SchemeDiscount_cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                            SchemeDiscount_cell.setBorderColor(setBoarderColor());
                            SchemeDiscount_cell.setPadding(cellPadding);
                            pdf_Table_price_specifaction.addCell(SchemeDiscount_cell);
                        }
                    }

                    String NetPrice_varient = " " + getString(R.string.net_price);
                    Phrase phrase_NetPrice_variant = new Phrase(NetPrice_varient, custom_arial_bold_font_for_grid);
                    PdfPCell paragraph_NetPrice_variantCell = new PdfPCell(phrase_NetPrice_variant);
                    paragraph_NetPrice_variantCell.setBorderColor(setBoarderColor());
                    paragraph_NetPrice_variantCell.setPadding(cellPadding);
                    pdf_Table_price_specifaction.addCell(paragraph_NetPrice_variantCell);

                    String NetPrice_String_value = " " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit(NetPriceFloat + "");
                    Phrase NetPrice_value_phrase = new Phrase(NetPrice_String_value, custom_arial_bold_font_for_grid);
                    PdfPCell NetPrice_value_cell = new PdfPCell(NetPrice_value_phrase);
                    PdfPCell NetPrice_value_pdfPCell = new PdfPCell(NetPrice_value_cell);
                    NetPrice_value_pdfPCell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    NetPrice_value_pdfPCell.setBorderColor(setBoarderColor());


                    String NetPrice_String_value_star = " " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit(NetPriceFloat + "") + Constants.ASTERISK_SUFFIX;
                    Paragraph paragraph_NetPrice_value_star = new Paragraph(NetPrice_String_value_star, custom_arial_bold_font_for_grid);
                    PdfPCell paragraph_NetPrice_value_star_pdfCell = new PdfPCell(paragraph_NetPrice_value_star);
                    paragraph_NetPrice_value_star_pdfCell.setBorderColor(setBoarderColor());
                    paragraph_NetPrice_value_star_pdfCell.setPadding(cellPadding);
                    pdf_Table_price_specifaction.addCell(paragraph_NetPrice_value_star_pdfCell);


                }
            } else {
                // Simple layout: processing fee when present, then on-road, discount when present,
                // and net.
                if (!Utility.isValueNullOrEmpty(mProcessingfee)) {
                    String processingFee = getString(R.string.processing_fee);
                    Paragraph paragraph_processingFee = new Paragraph(" " + processingFee + " (+)", custom_arial_normal_font_for_grid);
                    PdfPCell paragraph_processingFee_pdfCell = new PdfPCell(paragraph_processingFee);
                    paragraph_processingFee_pdfCell.setBorderColor(setBoarderColor());
                    paragraph_processingFee_pdfCell.setPadding(cellPadding);
                    pdf_Table_price_specifaction.addCell(paragraph_processingFee_pdfCell);

                    String processingFee_String_value = " " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit(mProcessingfee) + Constants.ASTERISK_SUFFIX;
                    Phrase processingFee_value_phrase = new Phrase(processingFee_String_value, custom_arial_normal_font_for_grid);
                    PdfPCell processingFee_value_cell = new PdfPCell(processingFee_value_phrase);
                    processingFee_value_cell.setBorderColor(setBoarderColor());
                    processingFee_value_cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    processingFee_value_cell.setPadding(cellPadding);
                    pdf_Table_price_specifaction.addCell(processingFee_value_cell);
                }

                // Uses the OnRoadPrice resource, matching the simple-layout label of generatePDF.
                String OnRoadPrice_varient = " " + getString(R.string.OnRoadPrice);
                Phrase phrase_OnRoadPrice_variant = new Phrase(OnRoadPrice_varient, custom_arial_bold_font_for_grid);
                PdfPCell paragraph_OnRoadPrice_variantCell = new PdfPCell(phrase_OnRoadPrice_variant);
                paragraph_OnRoadPrice_variantCell.setBorderColor(setBoarderColor());
                paragraph_OnRoadPrice_variantCell.setPadding(cellPadding);
                pdf_Table_price_specifaction.addCell(paragraph_OnRoadPrice_variantCell);

                String OnRoadPrice_String_value = " " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit(OnRoadPriceFloat + "");
                Phrase OnRoadPrice_value_phrase = new Phrase(OnRoadPrice_String_value, custom_arial_bold_font_for_grid);
                PdfPCell OnRoadPrice_value_cell = new PdfPCell(OnRoadPrice_value_phrase);
                PdfPCell OnRoadPrice_value_pdfPCell = new PdfPCell(OnRoadPrice_value_cell);
                OnRoadPrice_value_pdfPCell.setHorizontalAlignment(Element.ALIGN_LEFT);

                String OnRoadPrice_String_value_star = " " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit(OnRoadPriceFloat + "") + Constants.ASTERISK_SUFFIX;
                Paragraph paragraph_OnRoad_value_star = new Paragraph(OnRoadPrice_String_value_star, custom_arial_bold_font_for_grid);
                PdfPCell paragraph_OnRoad_value_star_pdfCell = new PdfPCell(paragraph_OnRoad_value_star);
                paragraph_OnRoad_value_star_pdfCell.setBorderColor(setBoarderColor());
                paragraph_OnRoad_value_star_pdfCell.setPadding(cellPadding);
                pdf_Table_price_specifaction.addCell(paragraph_OnRoad_value_star_pdfCell);

                if (!Utility.isValueNullOrEmpty(mDiscount)) {
                    String discount = getString(R.string.discount);
                    Paragraph paragraph_discount = new Paragraph(" " + discount + " (-)", custom_arial_normal_font_for_grid);
                    PdfPCell paragraph_discount_pdfCell = new PdfPCell(paragraph_discount);
                    paragraph_discount_pdfCell.setBorderColor(setBoarderColor());
                    paragraph_discount_pdfCell.setPadding(cellPadding);
                    pdf_Table_price_specifaction.addCell(paragraph_discount_pdfCell);

                    String discount_String_value = " " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit(mDiscount) + Constants.ASTERISK_SUFFIX;
                    Phrase discount_String_phrase = new Phrase(discount_String_value, custom_arial_normal_font_for_grid);
                    PdfPCell discount_String_pdfCell = new PdfPCell(discount_String_phrase);
                    discount_String_pdfCell.setBorderColor(setBoarderColor());
                    discount_String_pdfCell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    discount_String_pdfCell.setPadding(cellPadding);
                    pdf_Table_price_specifaction.addCell(discount_String_pdfCell);
                }

                String NetPrice_varient = getString(R.string.net_price);
                Phrase phrase_NetPrice_variant = new Phrase(NetPrice_varient, custom_arial_bold_font_for_grid);
                PdfPCell paragraph_NetPrice_variantCell = new PdfPCell(phrase_NetPrice_variant);
                paragraph_NetPrice_variantCell.setBorderColor(setBoarderColor());
                paragraph_NetPrice_variantCell.setPadding(cellPadding);
                pdf_Table_price_specifaction.addCell(paragraph_NetPrice_variantCell);

                String NetPrice_String_value = " " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit(NetPriceFloat + "");
                Phrase NetPrice_value_phrase = new Phrase(NetPrice_String_value, custom_arial_bold_font_for_grid);
                PdfPCell NetPrice_value_cell = new PdfPCell(NetPrice_value_phrase);
                PdfPCell NetPrice_value_pdfPCell = new PdfPCell(NetPrice_value_cell);
                NetPrice_value_pdfPCell.setHorizontalAlignment(Element.ALIGN_LEFT);

                String NetPrice_String_value_star = " " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit(NetPriceFloat + "") + Constants.ASTERISK_SUFFIX;
                Paragraph paragraph_NetPrice_value_star = new Paragraph(NetPrice_String_value_star, custom_arial_bold_font_for_grid);
                PdfPCell paragraph_NetPrice_value_star_pdfCell = new PdfPCell(paragraph_NetPrice_value_star);
                paragraph_NetPrice_value_star_pdfCell.setBorderColor(setBoarderColor());
                paragraph_NetPrice_value_star_pdfCell.setPadding(cellPadding);
                pdf_Table_price_specifaction.addCell(paragraph_NetPrice_value_star_pdfCell);
            }

            document.add(new Paragraph(Chunk.NEWLINE));

            // The price table flows after the colour section, with a blank line before and after
            // it.
            document.add(pdf_Table_price_specifaction);
            document.add(new Paragraph(Chunk.NEWLINE));

            PdfPTable table_baikdekho_table_footer_liability_regards = new PdfPTable(1);//for regards table
            pdf_Table_price_specifaction.setSplitLate(false);
            table_baikdekho_table_footer_liability_regards.setHorizontalAlignment(Element.ALIGN_LEFT);
            table_baikdekho_table_footer_liability_regards.getDefaultCell().setBorder(Rectangle.NO_BORDER);


            // Single-column, borderless regards block: "Regards,", then contact person and phone
            // from the reply, then the user name.
            Chunk regardsChunk = new Chunk("Regards,", custom_arial_regards_font_bold);
            Paragraph paragraph_footer_liability_regards = new Paragraph(regardsChunk);
            table_baikdekho_table_footer_liability_regards.addCell(new Paragraph(paragraph_footer_liability_regards));

            // A null generatePDFModel throws at the first call and is caught, so the block then
            // holds only "Regards," and the user name.
            try {
                if (generatePDFModel.getContact_person() != null) {
                    String spokePersonString = "" + generatePDFModel.getContact_person();
                    table_baikdekho_table_footer_liability_regards.addCell(new Paragraph(spokePersonString, custom_arial_regards_data_font));
                }
                if (generatePDFModel.getPhone() != null) {
                    String phoneNO = "" + generatePDFModel.getPhone();
                    table_baikdekho_table_footer_liability_regards.addCell(new Paragraph(phoneNO, custom_arial_regards_data_font));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // DealerUserName comes from preferences and closes the regards block.
            regardsChunk = new Chunk(DealerUserName, custom_arial_regards_font_bold);
            paragraph_footer_liability_regards = new Paragraph(regardsChunk);
            table_baikdekho_table_footer_liability_regards.addCell(new Paragraph(paragraph_footer_liability_regards));

            // outlets of the dealer
            document.add(table_baikdekho_table_footer_liability_regards);
            document.add(new Paragraph(Chunk.NEWLINE));
            // Outlets are laid out two per row, with one address per nested single-cell table.
            if (dealerDataPDFModelList != null) {
                if (dealerDataPDFModelList.size() > 0) {
                    Paragraph paragraph;
                    document.add(new LineSeparator(1, 100, null, Element.ALIGN_CENTER, -2));
                    paragraph = new Paragraph(new Chunk("Our Outlets", custom_arial_bold_our_outs_font));
                    document.add(new Paragraph(paragraph));
                    document.add(new Paragraph(Chunk.NEWLINE));

                    boolean oddNumberLoop_flag = false;


                    // An odd count needs one padding cell, because a PdfPTable renders only
                    // complete rows. Example: three outlets give the rows [1, 2] and [3, blank].
                    if (dealerDataPDFModelList.size() % 2 == 1) {
                        oddNumberLoop_flag = true;
                    }
                    PdfPTable table_Our_outlets = new PdfPTable(2);

                    int count_dealer = 0;
                    while (dealerDataPDFModelList.size() > count_dealer) {
                        dealerDataPDFModelList.get(count_dealer).getDealer_name();
                        String delear_address_pereticley = dealerDataPDFModelList.get(count_dealer).getDealer_address();
                        table_Our_outlets.setHorizontalAlignment(Element.ALIGN_LEFT);
                        table_Our_outlets.getDefaultCell().setBorder(Rectangle.NO_BORDER);

                        Font fontOuts = new Font(Font.FontFamily.TIMES_ROMAN, 15, Font.BOLD, BaseColor.BLACK);

                        PdfPTable table_Our_outlets_Cell = new PdfPTable(1);
                        table_Our_outlets_Cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                        table_Our_outlets_Cell.getDefaultCell().setBorder(Rectangle.NO_BORDER);

                        String dealer_add = "";
                        dealer_add += "" + delear_address_pereticley;
                        Paragraph paragraph_dealer_add = new Paragraph(dealer_add, custom_arial_nomal_outs_organization_address_font);
                        paragraph_dealer_add = new Paragraph(paragraph_dealer_add);

                        PdfPCell cellnew_paragraph_dealer_add = new PdfPCell(paragraph_dealer_add);
                        cellnew_paragraph_dealer_add.setPaddingBottom(5f);
                        cellnew_paragraph_dealer_add.setPaddingTop(5f);
                        cellnew_paragraph_dealer_add.setBorder(Rectangle.NO_BORDER);


                        table_Our_outlets_Cell.addCell(cellnew_paragraph_dealer_add);

                        table_Our_outlets.addCell(table_Our_outlets_Cell);

                        // fill the empty second column after the last odd entry
                        if ((dealerDataPDFModelList.size() - 1) == count_dealer && oddNumberLoop_flag) {

                            table_Our_outlets.addCell(" ");

                        }
                        count_dealer++;


                    }

                    document.add(table_Our_outlets);

                }
            }
            //for the compare head start
            document.add(new Paragraph(Chunk.NEWLINE));
            // The comparison heading and subtitle are written even when no comparison models
            // follow.
            document.add(new LineSeparator(1, 100, null, Element.ALIGN_CENTER, -2));
            Font fontConfused = new Font(Font.FontFamily.TIMES_ROMAN, 15, Font.NORMAL, BaseColor.GRAY);
            Chunk chunkRight = new Chunk("Getting Confused! ", custom_arial_cutomer_name_font);
            Chunk chunkRight1 = new Chunk(" Compare with the bikes below", custom_arial_thanks_paragraph_font);
            Paragraph paragraph_variantName = new Paragraph(chunkRight);
            document.add(new Paragraph(paragraph_variantName));
            paragraph_variantName = new Paragraph(chunkRight1);
            document.add(new Paragraph(paragraph_variantName));
            PdfPTable table_Our_outlets_head_coloumn = new PdfPTable(2);
            table_Our_outlets_head_coloumn.setHorizontalAlignment(Element.ALIGN_LEFT);
            table_Our_outlets_head_coloumn.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            document.add(table_Our_outlets_head_coloumn);
            document.add(new Paragraph(Chunk.NEWLINE));
            //for the compare head end

            //for the Compare code start
            if (generatePDFModel != null) {
                if (generatePDFModel.getCompareDataPDFModelList() != null) {
                    if (generatePDFModel.getCompareDataPDFModelList().size() > 0) {
                        document.add(new Paragraph(Chunk.NEWLINE));

                        boolean oddNumberLoop_flag = false;
                        // Same odd-count padding as the outlets table, so the last row is
                        // complete.
                        if (generatePDFModel.getCompareDataPDFModelList().size() % 2 == 1) {
                            oddNumberLoop_flag = true;
                        }


                        PdfPTable table_compare_table = new PdfPTable(2);
                        table_compare_table.setWidthPercentage(100);
                        table_compare_table.setHorizontalAlignment(Element.ALIGN_CENTER);
                        table_compare_table.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                        if (generatePDFModel.getCompareDataPDFModelList().size() > 0) {
                            int count_compare = 0;
                            // Each model becomes a nested one-column table: the image, when it
                            // loads, above the model name.
                            while (generatePDFModel.getCompareDataPDFModelList().size() > count_compare) {
                                String getCompareDataPDFModel = generatePDFModel.getCompareDataPDFModelList().get(count_compare).getModel_name();
                                generatePDFModel.getCompareDataPDFModelList().get(count_compare).getModel_link_rewrite();
                                String image_url = generatePDFModel.getCompareDataPDFModelList().get(count_compare).getImage_url();


                                Font fontOutsCompare = new Font(Font.FontFamily.TIMES_ROMAN, 18, Font.UNDEFINED, BaseColor.DARK_GRAY);
                                Chunk chunk_getCompareDataPDFModel_pdf = new Chunk("" + getCompareDataPDFModel, custom_arial_normal_getting_confussed_modelName_font);
                                PdfPTable table_compare_table_cell = new PdfPTable(1);
                                table_compare_table_cell.setWidthPercentage(100);
                                table_compare_table_cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                                table_compare_table_cell.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                                Paragraph compare_table_paragraph = new Paragraph(chunk_getCompareDataPDFModel_pdf);


                                try {
                                    // Image fetch or encoding failures are printed, and the cell
                                    // then holds only the model name.
                                    Bitmap bitmap = Utility.getBitMapImage(image_url);
                                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                    byte[] byteArray = stream.toByteArray();
                                    Image image = Image.getInstance(byteArray);
                                    image.setBackgroundColor(BaseColor.WHITE);
                                    image.setUseVariableBorders(true);
                                    image.setAlignment(Element.ALIGN_CENTER);
                                    image.setBackgroundColor(BaseColor.WHITE);
                                    image.setWidthPercentage(100f);

                                    PdfPCell compare_table_paragraph_cell_image = new PdfPCell(image);
                                    compare_table_paragraph_cell_image.setHorizontalAlignment(Element.ALIGN_CENTER);
                                    compare_table_paragraph_cell_image.setBorderColor(BaseColor.WHITE);
                                    table_compare_table_cell.addCell(compare_table_paragraph_cell_image);
                                } catch (Exception ee) {
                                    ee.printStackTrace();
                                }

                                PdfPCell compare_table_paragraph_cell = new PdfPCell(new Paragraph(compare_table_paragraph));
                                compare_table_paragraph_cell.setBorderColor(BaseColor.WHITE);
                                compare_table_paragraph_cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                                table_compare_table_cell.addCell(compare_table_paragraph_cell);


                                table_compare_table.addCell(table_compare_table_cell);

                                // fill the empty second column after the last odd entry
                                if ((generatePDFModel.getCompareDataPDFModelList().size() - 1) == count_compare && oddNumberLoop_flag) {

                                    table_compare_table.addCell(" ");

                                }
                                count_compare++;
                            }
                            // Added once after every model has its cell.
                            document.add(table_compare_table);
                        }
                    }
                }
            }

            //for the compare end
            document.newPage();
            // Closing flushes the document before it is shared.
            document.close();

            // Same send and preview handling as generatePDF, attaching the file this method wrote.
            if (str_Key.equalsIgnoreCase("Send")) {
                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.setType("message/rfc822");
                List<ResolveInfo> resInfo = getActivity().getPackageManager().queryIntentActivities(emailIntent, 0);
                ResolveInfo best = null;
                // prefer the Gmail app when it is installed
                for (ResolveInfo info : resInfo) {
                    if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail")) {
                        best = info;
                    }
                }
                if (best != null) {
                    emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
                }

                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Proforma Invoice " + mVariantPdf);

                if (!Utility.isValueNullOrEmpty(EmailId)) {
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{EmailId});
                }


                String temp = "";

                // The extra label lines come from the same parallel ProformaTest lists, only in
                // the breakdown layout.
                if (!mStrValid.equals("mStrValid")) {
                    for (int i = 0; i < ProformaTest.mArrayListTypeCheck_Duplicate_values.size(); i++) {
                        temp += "\n" + ProformaTest.mArrayListTypeCheck_Duplicate_values.get(i) + " : " + ProformaTest.mArrayListTypeCheck_Duplicate_Edt_values.get(i);
                    }
                }
                String mailSenderDelear = Utility.getSharedPrefStringData(getActivity(), "delearship_maild");
                emailIntent.putExtra(Intent.EXTRA_CC, new String[]{mailSenderDelear});
                emailIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.dear) + mStrNameEmail + ",\n\n" + getString(R.string.further_to_our_discussion_plz_find_attached_pro_inv)
                        + "" + mVariantPdf.trim() + ".\n" + "\n\n" + getString(R.string.ex_show_room_price) + " : " +
                        Utility.converDecimaluptoTwoDigit(PriceQuoteFrgament.carModelVarient.getVariantList().get(PriceQuoteFrgament.spinnerPosInt).getExShowroomPrice()) + mStrdiscount_mail + "\n" + getString(R.string.processing_fee) + " : " + Utility.converDecimaluptoTwoDigit(mProcessingfee) + "\n" + getString(R.string.net_price) + " : " + mTxtNetPriceValue.getText().toString() + "\n" + getString(R.string.downpayment) + " : " + mTxtDownpaymentValue.getText().toString() + "\n" + getString(R.string.EMI) + " : " + mTxtEmiValue.getText().toString() + "\n" + getString(R.string.paybakperiod) + " : " + mPaybackperiod + "" + " " + getString(R.string.months) + temp + ".\n" + getString(R.string.on_road_price) + " : " + Utility.converDecimaluptoTwoDigit(OnRoadPriceFloat + "") + "\n" + "\n" + getString(R.string.regards) + ",\n" + Utility.getSharedPrefStringData(getActivity(), "DealerName") + ".");

                emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);

                emailIntent.putExtra(Intent.EXTRA_STREAM, Utility.getSharedFileUri(getActivity(), file));

                startActivity(Intent.createChooser(emailIntent, ""));
            } else if (str_Key.equalsIgnoreCase("Preview")) {
                File previewFile = new File(path_for_file_save);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Utility.getSharedFileUri(getActivity(), previewFile), "application/pdf");
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Utility.showToastMessage(getActivity(), "Please install a PDF Viewer app from Play Store to view the PDF file");
                }
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }

    }

	/**
	 * Creates the built-in Helvetica-Bold font with Cp1252 encoding. Failures are only printed, so
	 * generation goes on with the fonts that each drawing helper creates itself.
	 */
	private void initializeFonts() {
		try {

			BaseFont.createFont("Helvetica-Bold",
					"Cp1252", false);

		} catch (DocumentException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

	}

	


	/**
	 * Draws one line of 22-point Times Roman centred on (x, y) on the direct content, outside the
	 * document flow. text must not be null, because it is trimmed.
	 */
	private void createHeadings(PdfContentByte cb, float x, float y, String text)
			throws DocumentException, IOException {

		BaseFont bf = BaseFont.createFont(BaseFont.TIMES_ROMAN,
				BaseFont.CP1252, BaseFont.NOT_EMBEDDED);

		cb.beginText();
		cb.setFontAndSize(bf, 22);
		cb.showTextAligned(PdfContentByte.ALIGN_CENTER, text.trim(), x, y, 0);
		cb.endText();
	}

	/**
	 * Same as createHeadings, but in 40-point Times Bold.
	 */
	private void createOrganizationHeader(PdfContentByte cb, float x, float y, String text)
			throws DocumentException, IOException {

		BaseFont bf = BaseFont.createFont(BaseFont.TIMES_BOLD,
				BaseFont.CP1252, BaseFont.NOT_EMBEDDED);

		cb.beginText();
		cb.setFontAndSize(bf, 40);
		cb.showTextAligned(PdfContentByte.ALIGN_CENTER, text.trim(), x, y, 0);
		cb.endText();
	}

	/**
	 * Draws a 17-point Times Roman line centred on (x, y). It is used for the city, the mobile
	 * number and the document title.
	 */
	private void createHeadings_city(PdfContentByte cb, float x, float y, String text)
			throws DocumentException, IOException {
	
		final Font HEADER_FONT = new Font(Font.FontFamily.TIMES_ROMAN, 50f,
				Font.UNDERLINE, BaseColor.RED);
		
		BaseFont bf = BaseFont.createFont(BaseFont.TIMES_ROMAN,
				BaseFont.CP1252, BaseFont.NOT_EMBEDDED);

		cb.beginText();
		cb.setFontAndSize(bf, 17);
		cb.showTextAligned(PdfContentByte.ALIGN_CENTER, text.trim(), x,
				y, 0);
		cb.endText();
	}

	/**
	 * Draws 15-point Times Roman left-aligned, starting at (x, y): setTextMatrix moves the text
	 * origin and showText writes from there. It uses CP1250 encoding, unlike most of the centred
	 * helpers.
	 */
	private void createSubHeadings(PdfContentByte cb, float x, float y, String text)
			throws DocumentException, IOException {
	
		
		
		BaseFont bf = BaseFont.createFont(BaseFont.TIMES_ROMAN,
				BaseFont.CP1250, BaseFont.NOT_EMBEDDED);

		cb.beginText();
		cb.setFontAndSize(bf, 15);

		cb.setTextMatrix(x, y);

		cb.showText(text.trim());
		cb.endText();
	}
	
	/**
	 * Draws a bold 17-point line centred on (x, y), used for the "Visit Us" footer label.
	 */
	private void createfooter_visitUS(PdfContentByte cb, float x, float y, String text)
			throws DocumentException, IOException {

		BaseFont bf = BaseFont.createFont(BaseFont.TIMES_BOLD,
				BaseFont.CP1252, BaseFont.NOT_EMBEDDED);

		cb.beginText();
		cb.setFontAndSize(bf, 17);
		cb.showTextAligned(PdfContentByte.ALIGN_CENTER, text.trim(),
				x, y, 0);
		cb.endText();
	}

	/**
	 * Draws a 17-point Times Roman line centred on (x, y) with CP1250 encoding, used for the
	 * dealer website.
	 */
	private void createfooter_wesite(PdfContentByte cb, float x, float y, String text)
			throws DocumentException, IOException {

		BaseFont bf = BaseFont.createFont(BaseFont.TIMES_ROMAN,
				BaseFont.CP1250, BaseFont.NOT_EMBEDDED);

		cb.beginText();
		cb.setFontAndSize(bf, 17);
		cb.showTextAligned(PdfContentByte.ALIGN_CENTER, text.trim(),
				x, y, 0);
		cb.endText();
	}

	/**
	 * Replaces whatever the host activity put in the menu with the landing screen menu.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		menu.clear();
		inflater.inflate(R.menu.landing_screen_main, menu);
	}

	
	/**
	 * Method to insert App Activities
	 */
	private void insertAppActivitiesAPI() {

		// Sends every pending lead activity row to the server as a URL-encoded JSON string in a
		// GET request. The reply comes back to onComplete as an InsertAppActivitesHistoryModel.
		// Any exception, such as an encoding error, is printed and nothing is sent.
		try {

			JSONArray userArr = getUpdatedLeadActivityDataInJsonFormat();

			HashMap<String, String> headers = new HashMap<>();
			headers.put("parameter", "insertAppActivities");
			headers.put("user", "<API_USER>");
			// The password and the JSON text are URL-encoded as UTF-8 before they go into the
			// parameter map.
			headers.put("pass",
					URLEncoder.encode("<API_PASSWORD>", "UTF-8"));
			headers.put("jsonString", URLEncoder
					.encode(userArr.toString().trim(), "UTF-8"));

			InsertAppActivitesHistoryParser parser = new InsertAppActivitesHistoryParser();
			// This fragment is passed as the caller, so the parsed reply arrives in onComplete.
			ServerIntractorAsync asyncTaskRunner = new ServerIntractorAsync(
					getActivity(), getActivity().getResources().getString(R.string.please_wait), false,
					"https://leads.example/testdrive/insertAppActivities",
					headers, APIConstants.REQUEST_TYPE.GET, this, parser);
			Utility.execute(asyncTaskRunner);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Converts each pending activity row from the database into one JSON object with string
	 * values. As a side effect, the status fields of this fragment end up holding the last row's
	 * values. An empty list leaves them unchanged and returns an empty array.
	 */
	private JSONArray getUpdatedLeadActivityDataInJsonFormat() {
		ArrayList<LeadHistoryModel> arrUpdatedLmsLeads = (ArrayList<LeadHistoryModel>) db
				.Get_Leads_Activity_For_InsertUpdatedLeadsInLms();

		JSONArray userArr = new JSONArray();

		for (int i = 0; i < arrUpdatedLmsLeads.size(); i++) {

			// These fields are overwritten on every pass, so only the last row's values survive
			// for the analytics call.
			status = arrUpdatedLmsLeads.get(i).getH_leadStatus();
			followupStatus = arrUpdatedLmsLeads.get(i).getH_leadSubStatus();
			updatedStatus = arrUpdatedLmsLeads.get(i).getH_leadSubStatus();
			lms_key = arrUpdatedLmsLeads.get(i).getH_lmsKey();
			arrUpdatedLmsLeads.get(i)
					.getH_updatedStatusForCompleteOfFallowups();

			String date = arrUpdatedLmsLeads.get(i).getH_scheduledDate();
			int lmsKey = arrUpdatedLmsLeads.get(i).getH_lmsKey();
			int id = arrUpdatedLmsLeads.get(i).getH_id();
			int callDuration = arrUpdatedLmsLeads.get(i).getH_callDuration();

			JSONObject userDeatilsForLeadId = new JSONObject();

			try {
				userDeatilsForLeadId.put("lms_key", "" + lmsKey);
				userDeatilsForLeadId.put("status", "" + status);
				userDeatilsForLeadId.put("updatedBy", "" + userId);
				// A null or empty schedule date is sent as "".
				userDeatilsForLeadId.put("scheduleDate", validateString(date));
				userDeatilsForLeadId.put("callDuration", "" + callDuration);
				// The local row id is sent so that updateLmsKeyForSuccessfulInsertOfAppActivities
				// can parse the reply's uniqueLeadIdInApp back into it and find the row.
				userDeatilsForLeadId.put("uniqueLeadIdInApp", "" + id);
				userArr.put(userDeatilsForLeadId);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		return userArr;
	}



	/**
	 * Single callback for all three requests, told apart by the model's type. The dealer-id and
	 * PDF-data replies form a chain: a dealer id is saved to preferences and, when detailed
	 * proformas are allowed, the PDF-data request follows, whose reply is kept in
	 * generatePDFModel.
	 */
	@Override
	public void onComplete(Model result_model) {
		if (result_model != null) {

			if (result_model instanceof InsertAppActivitesHistoryModel) {

				InsertAppActivitesHistoryModel userModel = (InsertAppActivitesHistoryModel) result_model;

				if (userModel != null
						&& userModel.getInsertAppActivitesHistoryModels() != null
						&& userModel.getInsertAppActivitesHistoryModels().size() > 0) {
					// Only a reply with at least one entry updates local rows.
					updateLmsKeyForSuccessfulInsertOfAppActivities(userModel);
				}

			} else if(result_model instanceof DealerIDModel){
				
				mDealerIDModel = (DealerIDModel) result_model;
				
				if(!Utility.isValueNullOrEmpty(mDealerIDModel.getSiteDealerId())){
					// The id must be stored before callGeneratePDFAPI, which reads DEALER_ID back
					// from preferences.
					Utility.setSharedPrefStringData(getActivity(),
							"DEALER_ID",
							mDealerIDModel.getSiteDealerId());

					if(mDealerIDModel.getCanGenerateDetailedProforma()){
						callGeneratePDFAPI();
					}
				}
				
			} else if (result_model instanceof GeneratePDFModel) {
				// Kept for generatePDFForBikeDekho, which reads the logo, contact, colour, outlet
				// and comparison data from it.
				generatePDFModel = (GeneratePDFModel) result_model;
				generatePDFModel.getMessage();
				dealer_logo_url = generatePDFModel.getDealer_logo_url();
				dealer_website_url = generatePDFModel.getDealer_website_url();
				
		
				if(generatePDFModel.getCompareDataPDFModelList().size() > 0) {
                    for (CompareDataPDFModel name : generatePDFModel.getCompareDataPDFModelList()) {

                    }
						Utility.showLog("TAG", "Model name== " + generatePDFModel.getCompareDataPDFModelList().get(0).getModel_name());

					}

				if(generatePDFModel.getCompareDataPDFModelList().size() > 0 && generatePDFModel.getCompareDataPDFModelList().size() > 1) {
                    for (CompareDataPDFModel name : generatePDFModel.getCompareDataPDFModelList()) {

                    }
						Utility.showLog("TAG", "Model name== " + generatePDFModel.getCompareDataPDFModelList().get(0).getModel_name());
					Utility.showLog("TAG", "Image Url name== " + generatePDFModel.getCompareDataPDFModelList().get(0).getImage_url());

				}
				
				// The first dealer's name becomes organizationName only when more than one outlet
				// is listed, since the two conditions together mean size > 1.
				if(generatePDFModel.getDealerDataPDFModelList().size() > 0 && generatePDFModel.getDealerDataPDFModelList().size() > 1) {
                    for (CompareDataPDFModel name : generatePDFModel.getCompareDataPDFModelList()) {

                    }
					    organizationName = generatePDFModel.getDealerDataPDFModelList().get(0).getDealer_name();
						Utility.showLog("TAG", "dealer name== " + generatePDFModel.getDealerDataPDFModelList().get(0).getDealer_name());
						Utility.showLog("TAG", "dealer address== " + generatePDFModel.getDealerDataPDFModelList().get(0).getDealer_address());
						Utility.showLog("TAG", "owner name== " + generatePDFModel.getDealerDataPDFModelList().get(0).getOwner_name());

					}


			}

		}

	}

	/**
	 * For each reply entry whose status is "success" in any letter case, sets the local history
	 * row that matches its lms key and app id to "n". uniqueLeadIdInApp must hold an integer,
	 * because Integer.parseInt throws otherwise.
	 */
	private void updateLmsKeyForSuccessfulInsertOfAppActivities(InsertAppActivitesHistoryModel userModel) {
		if (userModel != null) {

			for (int i = 0; i < userModel.getInsertAppActivitesHistoryModels().size(); i++) {
				if (userModel.getInsertAppActivitesHistoryModels().get(i).getStatus().equalsIgnoreCase("success")) {
				int lms_key = userModel.getInsertAppActivitesHistoryModels().get(i).getLmsKey();
				String updated_pk_id = userModel.getInsertAppActivitesHistoryModels().get(i).getUniqueLeadIdInApp();
					db.updateLeadHistoryByLmskeyAndId(lms_key, "n", Integer.parseInt(updated_pk_id));
				}
			}

		}
	}



	/**
	 * Returns "" for null or empty input, and the value itself otherwise.
	 */
	private String validateString(String value) {
		String strTemp;
		if (Utility.isValueNullOrEmpty(value))
			strTemp = "";
		else
			strTemp = value;
		return strTemp;
	}
	
	
	/**
	 * Requests the data for the detailed PDF layout, using the model link, city link and dealer id
	 * stored in preferences. The reply arrives in onComplete as a GeneratePDFModel.
	 */
	public void callGeneratePDFAPI() {

		HashMap<String, String> headers = new HashMap<>();
		headers.put("_format", "json");
		headers.put("hkey", "<API_HKEY>");
		headers.put("modelLink", Utility.getSharedPrefStringData(getActivity(), Constants.MODEL_LINK));
		headers.put("cityLink", Utility.getSharedPrefStringData(getActivity(), "city_link_rewrite"));
		headers.put("dealer_id", Utility.getSharedPrefStringData(getActivity(), "DEALER_ID"));

		GeneratePDFParser parser = new GeneratePDFParser();
		ServerIntractorAsync asyncTaskRunner = new ServerIntractorAsync(
				getActivity(), getResources().getString(
				R.string.please_wait), true, "",
				headers, APIConstants.REQUEST_TYPE.GET, this, parser);
		Utility.execute(asyncTaskRunner);
	}

	
	/**
	 * Asks the server for the logged-in user's dealer id with a POST. The DealerIDModel reply is
	 * handled in onComplete and may trigger callGeneratePDFAPI.
	 */
	public void getDealerID() {
		final String userId = Utility.getSharedPrefStringData(getActivity(),
				"userId");

		HashMap<String, String> headers = new HashMap<>();
		headers.put("parameter", "");
		headers.put("user", "<API_USER>");
		headers.put("pass", "<API_PASSWORD>");
		headers.put("UserId", userId);

		DealerIDParser parser = new DealerIDParser();
		ServerIntractorAsync asyncTaskRunner = new ServerIntractorAsync(getActivity(), getResources().getString(R.string.please_wait), true,
				ApiUtility.HOME_URL_LMS, headers, APIConstants.REQUEST_TYPE.POST, this, parser);
		Utility.execute(asyncTaskRunner);
	}

	/**
	 * Runs PDF generation off the UI thread behind a progress dialog. The argument selects the
	 * work: 1 calls generatePDF with a name built from the variant and the date, and any other
	 * value does nothing.
	 */
	public class GenereatePDF extends AsyncTask<Integer, Void, String> {

		public ProgressDialog _dialog;

		private int state = 0;
		String fileName = "";
		/**
		 * The images handed over by downloadBrandAndModelImage; this class stores its own copies
		 * apart from the fragment's brandLogo field.
		 */
		private Image brandLogo;
		private Image modelImage;

		public GenereatePDF(Image brandLogo, Image modelImage) {
			super();
			this.brandLogo = brandLogo;
			this.modelImage = modelImage;
		}

		@Override
		protected void onPreExecute() {
			// Shown on the UI thread before doInBackground starts, so getActivity() must still be
			// attached here.
			_dialog = new ProgressDialog(getActivity());
			_dialog.setMessage(getResources().getString(R.string.generating_pdf_file));
			_dialog.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Integer... strings) {

			// A slash would act as a path separator, so it becomes a dash. Example: the variant
			// "VX/AT" gives "VX-AT Proforma".
			fileName = mVariantName.replace("/", "-") + " Proforma";

			// The date suffix has no time part, so regenerating the same variant on the same day
			// reuses the name, and generatePDF replaces the earlier file.
			fileName = fileName + "_" + GetCurrentDateAndTime();

			state = strings[0];
			if (strings[0] == 1) {

				generatePDF(fileName);

				// fileName and state only record what was produced; the task's result is null.
				fileName = fileName + ".pdf";
			}

			return null;
		}

		String GetCurrentDateAndTime() {
			// Month, day and two-digit year, using the device's default locale.
			SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yy");
			String date = dateFormat.format(new Date());
			return date.toString();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// The dialog is dismissed on the UI thread however generatePDF ended, since that
			// method catches its own file and document errors.
			if (_dialog.isShowing()) {
				_dialog.dismiss();
			}

		}
	}

	/**
	 * Adds the app's tour logo drawable, scaled to 50 by 50 points, at the absolute position (40,
	 * 780), so it is drawn at that spot whatever the flow position. Errors are printed.
	 */
	public void addImageToPDF(Document document) {
		try {
			
			// The drawable must be a BitmapDrawable for this cast to succeed.
			Bitmap bitmap = ((BitmapDrawable)getResources()
					.getDrawable(R.drawable.apptour_logo)).getBitmap();
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100 , stream);
			Image myImg = Image.getInstance(stream.toByteArray());
			myImg.setBackgroundColor(BaseColor.WHITE);
			myImg.setUseVariableBorders(true);
			myImg.setAlignment(Image.TEXTWRAP);
			myImg.setBorderWidth(20f);
			myImg.setBackgroundColor(BaseColor.WHITE);
			myImg.scaleAbsolute(50, 50);
			myImg.setAbsolutePosition(40, 780);
			document.add(myImg);
			document.add(myImg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Border colour shared by the cells of the detailed price table.
	 */
	public BaseColor setBoarderColor() {
		return BaseColor.GRAY;
	}
	/**
	 * Copies inputStream into a file of the given name at the root of external storage and returns
	 * it, or returns null on an IOException.
	 */
	private File createFileFromInputStream(InputStream inputStream, String my_file_name) {
		
		try{

			File f = new File(Environment.getExternalStorageDirectory(), my_file_name);
			OutputStream outputStream = new FileOutputStream(f);
			byte buffer[] = new byte[1024];
			int length = 0;

			// read returns -1 at the end of the stream, which ends the loop. Each pass writes only
			// the bytes actually read into the 1024-byte buffer.
			while((length=inputStream.read(buffer)) > 0) {
				outputStream.write(buffer,0,length);
			}

			outputStream.close();
			// Both streams are closed after a complete copy.
			inputStream.close();

			return f;
		}catch (IOException e) {
			e.printStackTrace();
		}

        return null;
    }
}
