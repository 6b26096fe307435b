/*
 * Shows a proforma invoice for one vehicle variant and turns it into a PDF that can be previewed
 * or attached to an email. onCreate reads prices and lead data from the fragment arguments.
 * onCreateView fills the screen and, unless mStrValid is the literal "mStrValid", totals the
 * add-on and deduction amounts from ProformaEditFragment's static lists into OnRoadPriceFloat and
 * NetPriceFloat. Those totals, the two hash maps and str_Key are fields that the GenereatePDF task
 * later reads on a worker thread, so the view must be built before any PDF is made. Server replies
 * return through onComplete, which dispatches on the model type.
 */
package com.galtenex.lmsapp.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.customview.CustomTextView;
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
import androidx.fragment.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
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
 * Serves as the click listener for every button and link wired in getViewId. It is also the
 * IAsyncCaller passed to each ServerIntractorAsync, so every server result built here comes back
 * through onComplete on this instance.
 */
public class NewPerformaResultFragment extends Fragment implements
        View.OnClickListener, IAsyncCaller {

    public static final String TAG = "NewPerformaResultFragment";

    /**
     * There are two sets of price views: the ...Value views of the main summary and the plain
     * mTxt... views of the preview panel. getViewId writes the same figures into both, so a change
     * to any price formula has to be made in both places.
     */
    private TextView mTxtVariantDetail,mTxtDiscount,mTxtEMI,mTxtEmiMonthsValue, mTxtOnRoadPrice, mTxtDiscountValue,
            mTxtProcessingValue,mTxtProcessingFee, mTxtPayBackPeriod;
    private TextView mTxtPreview_pdf, mTxtSend_mail, mTxtExshowroom, mTxtRegistration,mTxtNetPrice,mTxtDownPayment;
    private CustomTextView mTxtVariantName, mTxtOnRoadPriceValue, mTxtNetPriceValue, mTxtDownpaymentValue,
            mTxtEmiValue;
    /**
     * These are raw argument strings. The numeric ones are parsed with Float.parseFloat every time
     * they are used, so each must hold plain decimal text. A null makes the parse throw
     * NullPointerException, and empty or non-numeric text throws NumberFormatException.
     */
    private String mVariantDetail, mExShowroomPrice, mDiscount, mNetprice;
    private Button mBtnSend, mBtnCancel;
    /**
     * Supplies the ex-showroom and RTO strings in the itemised mode. The email body also reads its
     * ex-showroom price in both modes, so it must be non-null whenever Send is used.
     */
    private CarModelVariant mCarModelVariant;

    /**
     * mVariantPdf is built once in onCreate from the for_str resource and the variant name, and
     * serves as the title suffix for the PDF and the mail subject. onCreateView can later clear
     * mVariantName to "", but mVariantPdf keeps the name it was built with.
     */
    private String mVariantPdf, mVariantName = "";
    /**
     * Shows the variant picture. getViewId loads it from a URL or decodes it from a local path.
     */
    private ImageView mVariantImage;
    private String mDealerName;
    /**
     * mLlyparent and mLlypreview are the main and preview panels, swapped by the send and cancel
     * buttons. mLlyAddItems and mLlyAddItemsDeduct receive one inflated row per non-zero add-on or
     * deduction from setValuesToLayout.
     */
    private LinearLayout mLlyparent, mLlypreview, mLlyAddItems, mLlyAddProforma, mLlyAddItemsDeduct;
    /**
     * Rows for ex-showroom, registration and discount. They are hidden for the "mStrValid" mode
     * and for a zero discount.
     */
    private LinearLayout mRlyExshowroom, mRlyRegistration, mRlyDiscount;
    /**
     * mStrdiscount_mail is either "" or a newline plus the discount line for the email body.
     * getViewId decides which, and the value is inserted right after the ex-showroom line of the
     * mail text.
     */
    private String mOnroadPrice, mLoanamount, mProcessingfee, mInterestrate, mPaybackperiod, mImageUrl, mImgUrl,
            mStrdiscount_mail = "";
    private TextView mBtnBookcar;

    /**
     * Holds the last DealerIDModel reply. onComplete assigns it and copies its site dealer id into
     * shared preferences.
     */
    private DealerIDModel mDealerIDModel;
    /**
     * Names the screen that opened this one; gotoBookCar compares it with
     * "ModelSelectionListFragment" to choose the next fragment.
     */
    private String mFrom;
    /**
     * Mode switch compared with the literal "mStrValid" in onCreateView, generatePDF and
     * generatePDFForBikeDekho. Equal means a simple on-road, fee and discount summary. Anything
     * else means the itemised ex-showroom, RTO, add-on and deduction layout. A null value makes
     * every one of those equals calls throw.
     */
    private String mStrValid;
    /**
     * Greeting name for the PDF and mail. It is "Customer" when no lead name was passed; otherwise
     * it is the trimmed lead name with its first letter in upper case.
     */
    private String mStrNameEmail;
    /**
     * Local database singleton, used by getUpdatedLeadActivityDataInJsonFormat to read pending
     * history rows and by updateLmsKeyForSuccessfulInsertOfAppActivities to mark rows the server
     * accepted.
     */
    private DatabaseHandler db;
    /**
     * Written into every uploaded history row as updatedBy.
     */
    private String userId;
    public String mModelName;
    private String mLeadNameStr;
    /**
     * Copied from the local lead record in onCreateView when LeadId is above zero, and left null
     * otherwise. generatePDF prints the address and phone only in the lead case.
     */
    private String mAddressStr, mPhoneStr,mDateStr;
    private String EmailId;
    /**
     * Bundle.getInt returns 0 for a missing key, so an absent LeadId reads as "no lead". That
     * skips the database lookup and the address lines in the PDF.
     */
    private int LeadId;
    /**
     * Passed unchanged to the lead history entry written when the invoice is sent.
     */
    private int mLmsKey;
    /**
     * Directory that receives every generated PDF. It is created in onCreate if absent.
     */
    private String filePath;
    /**
     * Read from shared preferences in onCreateView; downloadBrandAndModelImage uses it as the
     * model picture source.
     */
    private String modelImageURl;
    /**
     * Holds either "Preview" or "Send". idButtonsClicked sets it before starting GenereatePDF, and
     * the PDF methods read it after the document is closed to decide whether to open a viewer or a
     * mail chooser.
     */
    private String str_Key;
    /**
     * Stays null until a GeneratePDFModel reply reaches onComplete. generatePDFForBikeDekho checks
     * it for null in its header, colour and comparison sections.
     */
    private GeneratePDFModel generatePDFModel;
    /**
     * Keyed by the type label strings and valued with the text the user typed. They are created
     * only by setValuesToLayout, so they stay null in the "mStrValid" mode, and the code paths for
     * that mode never touch them.
     */
    private HashMap<Object, String> mHashMap_Add, mHashMap_Deduct;

    // PDF fonts and images
    String arial_bold_font_path, arial_regular_font_path;
    /**
     * brandLogo is written by the image loader callback in downloadBrandAndModelImage and read at
     * once by the next step of that chain. If a later logo fails to load, the previous image stays
     * in place.
     */
    private BaseFont bf;
    private Image brandLogo;
    private Font custom_arial_bold_font_for_grid, custom_arial_bold_getting_confussed_font,
            custom_arial_bold_our_outs_font, custom_arial_bold_outs_organization_name_font,
            custom_arial_cutomer_name_font, custom_arial_nomal_outs_organization_address_font,
            custom_arial_normal_font_for_grid, custom_arial_normal_getting_confussed_modelName_font,
            custom_arial_normal_getting_confussed_sub_font, custom_arial_organizationTitle_name_font,
            custom_arial_regards_data_font, custom_arial_regards_font_bold, custom_arial_thanks_paragraph_font,
            custom_arial_variant_Exshoroom_price_font, custom_arial_variant_name_font,
            custom_arial_visist_us_header_font, custom_arial_website_font;
    private BaseFont arial_bold_font = null, arial_regular_font = null;
    /**
     * Padding for the price grid cells in PDF points (1/72 inch), so 15 is roughly 5 mm on each
     * side.
     */
    private float cellPadding = 15.0F;

    /**
     * Overwritten by getUpdatedLeadActivityDataInJsonFormat with the values of the last pending
     * history row, then passed to the analytics call in the Send branch. They stay 0 until that
     * method has run at least once.
     */
    private int followupStatus = 0, status = 0, lms_key = 0, updatedStatus = 0;

    /**
     * Running totals shown on screen and reused unchanged by both PDF builders and the email body.
     * Their final values depend on which branch of onCreateView ran.
     */
    private float OnRoadPriceFloat = (float) 0.0,NetPriceFloat = (float) 0.0;
    /**
     * Reads every argument once, makes sure the output directory exists, and loads dealer and user
     * data from shared preferences. No view work happens here, because the layout does not exist
     * yet.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Accessing passed intent through bundle object
        final Bundle mBundleCarModelVairantExtra = this.getArguments();
        // getArguments() must be non-null, so this fragment has to be created with a Bundle that
        // carries these keys. Keys missing from the Bundle come back as null strings or 0 ints.
        mCarModelVariant = mBundleCarModelVairantExtra.getParcelable("carModelVariant");
        mVariantName = mBundleCarModelVairantExtra.getString("variantname");
        mVariantDetail = mBundleCarModelVairantExtra.getString("variantdetail");
        mImageUrl = mBundleCarModelVairantExtra.getString("imageUrl");
        mOnroadPrice = mBundleCarModelVairantExtra.getString("onroadprice");
        mDiscount = mBundleCarModelVairantExtra.getString("discount");
        mNetprice = mBundleCarModelVairantExtra.getString("netprice");
        mLoanamount = mBundleCarModelVairantExtra
                .getString("loanamount");
        mProcessingfee = mBundleCarModelVairantExtra.getString("processingfee");
        mInterestrate = mBundleCarModelVairantExtra
                .getString("interestrate");
        mPaybackperiod = mBundleCarModelVairantExtra.getString("paybackperiod");
        mFrom = mBundleCarModelVairantExtra.getString("from");
        mLeadNameStr = mBundleCarModelVairantExtra.getString("mLeadNameStr");
        mStrValid = mBundleCarModelVairantExtra.getString("mStrValid");
        // For an int key, a missing entry becomes 0 rather than null, and 0 is treated as "no
        // lead" throughout the class.
        LeadId = mBundleCarModelVairantExtra.getInt("LeadId");
        mLmsKey = mBundleCarModelVairantExtra.getInt("lmsKey");
        EmailId = mBundleCarModelVairantExtra.getString("EmailId");
        mExShowroomPrice = mBundleCarModelVairantExtra.getString("mExShowroomPrice");
        mModelName = mBundleCarModelVairantExtra.getString("mModelName");

        // The field db is set here; onCreateView later declares a local of the same name for its
        // lead lookup.
        db = DatabaseHandler.getInstance(getActivity());

        // The directory sits at the root of external storage, with a space in its name. Every PDF
        // this fragment writes goes here.
        filePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Dealer Mart";
        File dir = new File(filePath);
        // mkdir creates only the last path level, which works because the external storage root
        // already exists. A failure is only printed; the later FileOutputStream then throws
        // FileNotFoundException, which generatePDF catches and prints.
        if (!dir.exists()) {
            boolean success = dir.mkdir();
            if (success)
                System.out.println("Directory is created!");
            else
                System.out.println("Failed to create directory!");
        }

        // An empty variant name leaves the PDF title as plain "Proforma Invoice" and the mail
        // subject as "Proforma Invoice " with a trailing space.
        if (Utility.isValueNullOrEmpty(mVariantName))
            mVariantPdf = "";
        else
            mVariantPdf = getString(R.string.for_str) + mVariantName;

        // Without this call the host would never invoke onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);

        // The dealer name appears as the author of the history entry and is used by the bike-style
        // PDF header. Both values come from shared preferences written elsewhere in the app.
        mDealerName = Utility.getSharedPrefStringData(getActivity(), "DealerName");
        userId = Utility
                .getSharedPrefStringData(getActivity(), "userId");

    }

    /**
     * Inflates the layout, writes the passed figures into the views, then recomputes on-road and
     * net price for the active mode. For a known lead it also loads the address and phone used
     * later in the PDF.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {

        //Inflate the layout here.
        final View mView = inflater.inflate(
                R.layout.new_fragment_performa_result, container, false);

        ((ActionBarHomeActivity)getActivity()).getSupportActionBar().setTitle(" "
                + getActivity().getResources().getString(R.string.proforma_invoice));

        // getViewId first fills every price view from the raw argument strings. The branches below
        // then overwrite the on-road and net price views with computed totals, so this call must
        // stay before them.
        getViewId(mView);

        // Stored for downloadBrandAndModelImage, which loads the model picture from this address.
        modelImageURl = Utility.getSharedPrefStringData(getActivity(), Constants.MODEL_IMAGE_URL);

        // Worked example: a lead name "  abc def " becomes "Abc def". Only the first letter is
        // upper-cased, and both substrings come from the trimmed text.
        if (Utility.isValueNullOrEmpty(mLeadNameStr))
            mStrNameEmail = "Customer";
        else {
            mStrNameEmail = mLeadNameStr;
            if (mStrNameEmail.length() > 0)
                mStrNameEmail = mStrNameEmail.trim().substring(0, 1)
                        .toUpperCase()
                        + mStrNameEmail.trim().substring(1);
        }

        // Any value other than the literal "mStrValid" selects the itemised mode: show ex-showroom
        // and registration, seed OnRoadPriceFloat from them, then let setValuesToLayout add the
        // charges and subtract the deductions.
        if(!mStrValid.equals("mStrValid")){
            // Each figure is formatted with Utility.converDecimaluptoTwoDigit before display, as
            // all other prices in this class are.
            mTxtExshowroom.setText(Utility.converDecimaluptoTwoDigit(mCarModelVariant.getExShowroomPrice()));
            mTxtRegistration.setText(Utility.converDecimaluptoTwoDigit(mCarModelVariant.getRto()));

            // ////////calculate on road price /////////
            if (!Utility.isValueNullOrEmpty(mCarModelVariant.getExShowroomPrice())) {
                // RTO is optional. Without it the on-road seed is the ex-showroom price alone, and
                // with an empty ex-showroom price the seed stays at its previous value, 0.0 on
                // first use.
                if (!Utility.isValueNullOrEmpty(mCarModelVariant.getRto())) {

                    // Example: ex-showroom "500000" plus RTO "40000" seeds OnRoadPriceFloat with
                    // 540000.0 before any add-ons.
                    OnRoadPriceFloat = Float.parseFloat(mCarModelVariant.getExShowroomPrice()) + Float.parseFloat(mCarModelVariant.getRto());
                }
                else
                {
                    // Used when RTO is empty: the seed becomes just the ex-showroom figure.
                    OnRoadPriceFloat = Float.parseFloat(mCarModelVariant.getExShowroomPrice());
                }
            }

            // Must run after the seed above, because it adds every add-on and the processing fee
            // onto OnRoadPriceFloat and then derives NetPriceFloat from it.
            setValuesToLayout();
        }
        else{
            // "mStrValid" mode: the breakdown rows are hidden, and the totals come only from the
            // passed on-road price, processing fee and discount.
            mRlyExshowroom.setVisibility(View.GONE);
            mRlyRegistration.setVisibility(View.GONE);
            // Example: on-road "500000" plus fee "1000" gives 501000.0. Both strings must parse as
            // floats.
            OnRoadPriceFloat = Float.parseFloat(mOnroadPrice)
                    + Float.parseFloat(mProcessingfee);

            mTxtOnRoadPriceValue.setText(Utility.converDecimaluptoTwoDigit("" + OnRoadPriceFloat));
            // Continuing the example, a discount of "5000" gives a net price of 496000.0. This
            // overwrites the net value getViewId displayed, which used the same three terms.
            NetPriceFloat = OnRoadPriceFloat
                    - Float.parseFloat(mDiscount);

            mTxtNetPriceValue.setText(Utility.converDecimaluptoTwoDigit(Float.toString(NetPriceFloat)));
            // Clearing the name at this point changes the generated file name and the booking
            // Bundle. The screen already shows the name (set in getViewId), and mVariantPdf still
            // holds it from onCreate.
            mVariantName = "";
        }

        // The address and phone fetched here are printed by generatePDF only when LeadId is above
        // zero, matching this condition.
        if (LeadId > 0) {
            DatabaseHandler db = DatabaseHandler.getInstance(getActivity());
            LeadListModel follow = new LeadListModel();

            // Replaces the empty LeadListModel created just above with the stored record for this
            // id.
            follow = db.Get_Lead(LeadId);
            mAddressStr = follow.get_address();
            mPhoneStr = follow.get_contactNumber();
            mDateStr = follow.get_lastScheduleDate();
        }

        return mView;
    }

    /**
     * Finds every view, fills them from the argument strings, and attaches this fragment as click
     * listener. It also computes the discount line used in the email. Runs once per onCreateView.
     */
    private void getViewId(View v) {

        mRlyDiscount = (LinearLayout) v.findViewById(R.id.mRlyDiscount);
        // Only the exact text "0" hides the discount row. A null, empty or "0.00" discount keeps
        // it, and the mail line is then built from whatever text mDiscount holds.
        if (!Utility.isValueNullOrEmpty(mDiscount) && mDiscount.equals("0")) {
            mRlyDiscount.setVisibility(View.GONE);
            mStrdiscount_mail = "";
        } else
            mStrdiscount_mail = "\n" + getString(R.string.Discount) + ": "
                    + Utility.converDecimaluptoTwoDigit(mDiscount);


        // Both name views below show the values as passed; the variant name is shown before
        // onCreateView may clear the field.
        mTxtVariantName = (CustomTextView) v
                .findViewById(R.id.txt_variant_name);
        mTxtVariantDetail = (TextView) v.findViewById(R.id.mTxtVariantDetail);
        mVariantImage = (ImageView) v
                .findViewById(R.id.proforma_variant_image);
        mTxtOnRoadPriceValue = (CustomTextView) v
                .findViewById(R.id.txt_on_road_price_value);
        mTxtDiscountValue = (TextView) v
                .findViewById(R.id.txt_discount_value);
        mTxtProcessingValue = (TextView) v
                .findViewById(R.id.txt_processing_value);
        mTxtNetPriceValue = (CustomTextView) v
                .findViewById(R.id.txt_netprice_value);
        mTxtDownpaymentValue = (CustomTextView) v
                .findViewById(R.id.txt_downpayment_value);
        mTxtEmiValue = (CustomTextView) v
                .findViewById(R.id.txt_emi_value);

        mTxtOnRoadPrice = ((TextView) v
                .findViewById(R.id.mTxtOnRoadPrice));
        mTxtDiscount = ((TextView) v
                .findViewById(R.id.mTxtDiscount));
        mTxtProcessingFee = ((TextView) v
                .findViewById(R.id.mTxtProcessingFee));
        mTxtNetPrice = ((TextView) v
                .findViewById(R.id.mTxtNetPrice));
        mTxtDownPayment = ((TextView) v
                .findViewById(R.id.mTxtDownPayment));
        mTxtEMI = ((TextView) v
                .findViewById(R.id.mTxtEMI));
        mTxtPayBackPeriod = ((TextView) v
                .findViewById(R.id.mTxtPayBackPeriod));
        mBtnBookcar = ((TextView) v
                .findViewById(R.id.btn_bookcar));

        mTxtEmiMonthsValue = (TextView) v
                .findViewById(R.id.txt_emi_months_value);



        mTxtVariantName.setText(mVariantName);
        mTxtVariantDetail.setText(mVariantDetail);
        // A value starting with "http:" or "https:" is loaded remotely by Utility.loadImage;
        // anything else is treated as a local file path and decoded into a bitmap.
        if (!Utility.isValueNullOrEmpty(mImageUrl)) {
            if (mImageUrl.startsWith("http:") || mImageUrl.startsWith("https:")) {
                Utility.loadImage(getActivity(), mImageUrl, mVariantImage);
            } else {
                mVariantImage.setImageBitmap(Utility.decodeSampledBitmapFromResource(mImageUrl));
            }
        }
        // These are the main-summary values, formatted from the raw strings. onCreateView may
        // replace the on-road and net values afterwards.
        mTxtOnRoadPriceValue.setText(Utility.converDecimaluptoTwoDigit(mOnroadPrice));
        mTxtDiscountValue.setText(Utility.converDecimaluptoTwoDigit(mDiscount));
        mTxtProcessingValue.setText(Utility.converDecimaluptoTwoDigit(mProcessingfee));
        // Net price = on-road − discount + processing fee. Example: 500000 − 5000 + 1000 = 496000.
        mTxtNetPriceValue.setText(Utility.converDecimaluptoTwoDigit(Float.toString((Float.parseFloat(mOnroadPrice)
                - Float.parseFloat(mDiscount) + Float.parseFloat(mProcessingfee)))));
        // Down payment = net price − loan amount. Example: 496000 − 400000 = 96000. A loan larger
        // than the net price shows a negative figure.
        mTxtDownpaymentValue.setText(Utility.converDecimaluptoTwoDigit(Float.toString(Float.parseFloat(mOnroadPrice)
                - Float.parseFloat(mDiscount) + Float.parseFloat(mProcessingfee)
                - Float.parseFloat(mLoanamount))));

        // Shows the monthly instalment from calculateEMI, which returns 0 when the loan, rate or
        // period is missing.
        mTxtEmiValue.setText("" + Utility.converDecimaluptoTwoDigit(Float.toString(calculateEMI(mLoanamount,mInterestrate,mPaybackperiod))));
        // Shown in brackets after the EMI, e.g. "(12 months)" when the period is "12" and the
        // months resource reads "months".
        mTxtEmiMonthsValue.setText("(" + mPaybackperiod + " " +  Utility.getResourcesString(getActivity(), R.string.months) + ")");

        // The preview panel repeats the same formulas, so its figures always match the main
        // summary as first filled.
        mTxtOnRoadPrice.setText(Utility.converDecimaluptoTwoDigit(mOnroadPrice));
        mTxtDiscount.setText(Utility.converDecimaluptoTwoDigit(mDiscount));
        mTxtProcessingFee.setText(Utility.converDecimaluptoTwoDigit(mProcessingfee));
        mTxtNetPrice.setText(Utility.converDecimaluptoTwoDigit(Float.toString((Float.parseFloat(mOnroadPrice)
                - Float.parseFloat(mDiscount) + Float.parseFloat(mProcessingfee)))));
        mTxtDownPayment.setText(Utility.converDecimaluptoTwoDigit(Float.toString(Float.parseFloat(mOnroadPrice)
                - Float.parseFloat(mDiscount) + Float.parseFloat(mProcessingfee)
                - Float.parseFloat(mLoanamount))));
        mTxtEMI.setText("" + Utility.converDecimaluptoTwoDigit(Float.toString(calculateEMI(mLoanamount,mInterestrate,mPaybackperiod))));
        // Here the months resource follows the number with no space, unlike the bracketed EMI
        // label above.
        mTxtPayBackPeriod.setText(mPaybackperiod+ Utility.getResourcesString(getActivity(), R.string.months));

        // The panel shown again when the preview is dismissed by mBtnSend or mBtnCancel.
        mLlyparent = (LinearLayout) v.findViewById(R.id.mLlyparent);

        mLlypreview = (LinearLayout) v.findViewById(R.id.mLlypreview);

        // All these listeners route to onClick, which forwards the view id to idButtonsClicked.
        mBtnBookcar.setOnClickListener(this);
        mBtnSend = (Button) v.findViewById(R.id.mBtnSend);
        mBtnCancel = (Button) v.findViewById(R.id.mBtnCancel);

        mBtnSend.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);


        // Parent layouts for the rows added by setValuesToLayoutFromHashMap and its deduct
        // counterpart.
        mLlyAddItems = (LinearLayout) v.findViewById(R.id.mLlyAddItems);
        mLlyAddProforma = (LinearLayout) v
                .findViewById(R.id.mLlyAddProforma);
        mTxtPreview_pdf = (TextView) v.findViewById(R.id.mTxtPreview_pdf);
        mTxtSend_mail = (TextView) v.findViewById(R.id.mTxtSend_mail);
        mTxtPreview_pdf.setOnClickListener(this);
        mTxtSend_mail.setOnClickListener(this);

        // Hidden in "mStrValid" mode; otherwise filled with the variant's ex-showroom and RTO
        // figures.
        mRlyExshowroom = (LinearLayout) v
                .findViewById(R.id.mRlyExshowroom);
        mRlyRegistration = (LinearLayout) v
                .findViewById(R.id.mRlyRegistration);
        mTxtRegistration = (TextView) v.findViewById(R.id.mTxtRegistration);
        mTxtExshowroom = (TextView) v.findViewById(R.id.mTxtExshowroom);
        mLlyAddItemsDeduct = (LinearLayout) v
                .findViewById(R.id.mLlyAddItemsDeduct);


        // highlight the current step of the flow
        TextView step3 = (TextView)v.findViewById(R.id.tv_step_3);
        TextView step2 = (TextView)v.findViewById(R.id.tv_step_2);
        // Step 3 becomes the highlighted step, and step 2 changes to a different background.
        step3.setTextColor(Color.WHITE);
        step3.setBackgroundResource(R.drawable.step_background_right_rounded);
        step2.setBackgroundResource(R.drawable.step3);
    }

    /**
     * Single click entry for every view registered in getViewId; the id decides the action.
     */
    @Override
    public void onClick(View v) {
        idButtonsClicked(v.getId());
    }

    /**
     * Maps each view id to an action. Preview and Send both generate a PDF; Send also records the
     * activity for the lead.
     */
    private void idButtonsClicked(int id) {
        switch (id) {
            case R.id.btn_bookcar:
                gotoBookCar();
                break;

            case R.id.mTxtPreview_pdf:
                // str_Key must be set before the task starts, because generatePDF reads it only
                // after the document has been written.
                str_Key ="Preview";
                shareThisPerforma();
                break;
            case R.id.mTxtSend_mail:
                str_Key ="Send";
                shareThisPerforma();
                // Send also writes a lead history entry, calls insertAppActivitiesAPI and logs
                // analytics. Preview does none of these.
                Utility.insertUpdatedLeadHistoryForActivities(getActivity(), true, LeadId, Constants.PROFORMA_SENT, 0, "", mDealerName, Utility.getDateTime(), mLmsKey
                        , "y", 0, "A", "", 0, 2);
                // Runs after the history insert above, so any pending row that insert adds can be
                // read by getUpdatedLeadActivityDataInJsonFormat and go out in the same upload.
                insertAppActivitiesAPI();
                // insertAppActivitiesAPI builds its JSON synchronously, so by this point status,
                // followupStatus, updatedStatus and lms_key hold the last pending row's values.
                // With no pending rows they keep their earlier values.
                Utility.analyticsForLMS(getActivity(), String.valueOf(Constants.AN_PF_COMPLETED), status, followupStatus, updatedStatus, lms_key);
                break;
            // Unlike the two links above, this button does not set str_Key. It reuses whichever
            // value a preview or send click last stored, then switches back from the preview panel
            // to the main panel.
            case R.id.mBtnSend:

                shareThisPerforma();
                mLlypreview.setVisibility(View.GONE);
                mLlyparent.setVisibility(View.VISIBLE);
                break;
            // Only switches panels back; nothing is generated or sent.
            case R.id.mBtnCancel:
                mLlypreview.setVisibility(View.GONE);
                mLlyparent.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * An AsyncTask instance can run only once, so each click builds a new one. The argument 1 is
     * the only value doInBackground acts on.
     */
    private void shareThisPerforma() {
        new GenereatePDF().execute(1);
    }

    /**
     * Chooses the next screen in this order: lead creation when opened from
     * ModelSelectionListFragment, lead creation when the activity's static From equals the EMI
     * string, otherwise lead details.
     */
    private void gotoBookCar() {
        if (!Utility.isValueNullOrEmpty(mFrom)
                && mFrom.equalsIgnoreCase("ModelSelectionListFragment")) {
            gotoBookCar(new NewLeadCreationFragment(),
                    "NewLeadCreationFragment");
        } else if (!Utility.isValueNullOrEmpty(ActionBarHomeActivity.From)
                && ActionBarHomeActivity.From.equalsIgnoreCase(getString(R.string.EMI))) {
            ((ActionBarHomeActivity) getActivity()).getSupportActionBar()
                    .setTitle(
                            Utility.getResourcesString(getActivity(),
                                    R.string.menu_newlead));
            gotoBookCar(new NewLeadCreationFragment(),
                    "NewLeadCreationFragment");
            // Clearing the static flag means only this one visit follows the EMI route; later
            // visits fall through to the lead details branch unless From is set again.
            ActionBarHomeActivity.From="";
        } else {
            ((ActionBarHomeActivity) getActivity()).getSupportActionBar()
                    .setTitle(
                            Utility.getResourcesString(getActivity(),
                                    R.string.lead_details));
            // The details screen gets only a marker in its Bundle, not the prices that the lead
            // creation route passes.
            gotoLeadDetailsPage(new LeadDetailFragment(), "LeadsDetailsFragment");
        }
    }

    /**
     * Opens the given detail fragment in R.id.homeFragment with a Bundle that only names this
     * screen as its origin.
     */
    private void gotoLeadDetailsPage(LeadDetailFragment newLeadCreationFragment,
                               String fromNewLead) {
        Bundle bundle = new Bundle();
        bundle.putString("mFromPerformaBookCar", "NewPerformaResultFragment");

        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_left_right, R.anim.fade_out);
        // Adding to the back stack under the given name lets the back button return to this
        // invoice.
        ft.addToBackStack(fromNewLead);
        newLeadCreationFragment.setArguments(bundle);
        ft.replace(R.id.homeFragment, newLeadCreationFragment, null);
        ft.commit();
    }

    /**
     * Same transaction steps as gotoLeadDetailsPage, but the target gets the variant and price
     * strings from getBundleData.
     */
    private void gotoBookCar(Fragment fragment, String tag) {
        Bundle bundle = getBundleData();

        FragmentTransaction ft = getActivity().getSupportFragmentManager()
                .beginTransaction();
        ft.setCustomAnimations(R.anim.slide_left_right, R.anim.fade_out);
        ft.addToBackStack(tag);
        fragment.setArguments(bundle);
        ft.replace(R.id.homeFragment, fragment, null);
        ft.commit();
    }

    /**
     * Passes on the raw argument strings, not the computed totals. In "mStrValid" mode the variant
     * name is already "" by the time this runs.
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
     * Sorts each typed charge into add or deduct maps, adds non-zero add-ons to OnRoadPriceFloat
     * in a fixed order, adds the processing fee, then subtracts deductions and the discount for
     * NetPriceFloat. A visible row is added for each counted item.
     */
    private void setValuesToLayout() {
        mHashMap_Deduct = new HashMap<Object, String>();
        mHashMap_Add = new HashMap<Object, String>();
        System.out.println ("mArrayListTypeCheck_Duplicate  :" +ProformaEditFragment.mArrayListTypeCheck_Duplicate );
        // ProformaEditFragment.mArrayListTypeCheck_Duplicate and mEdtValue must be filled and
        // aligned by index before this runs; entry i's label pairs with the text of input i.
        for (int i = 0; i < ProformaEditFragment.mArrayListTypeCheck_Duplicate.size(); i++) {
            if (ProformaEditFragment.mArrayListTypeCheck_Duplicate.get(i).equals(getString(R.string.corporate_discount)) ||
                    ProformaEditFragment.mArrayListTypeCheck_Duplicate.get(i).equals(getString(R.string.old_car_value)) || ProformaEditFragment.mArrayListTypeCheck_Duplicate.get(i).
                    equals(getString(R.string.exchange_bonus)) || ProformaEditFragment.mArrayListTypeCheck_Duplicate.get(i).equals(getString(R.string.scheme_discount))) {
                // Only the four labels tested above go to the deduct map; every other label is an
                // add-on. A label listed twice keeps only the value of its last occurrence.
                mHashMap_Deduct.put(ProformaEditFragment.mArrayListTypeCheck_Duplicate.get(i), ProformaEditFragment.mEdtValue[i].getText().toString());
                System.out.println ("mHashMap_Deduct  :" +mHashMap_Deduct );
            } else {
                mHashMap_Add.put(ProformaEditFragment.mArrayListTypeCheck_Duplicate.get(i), ProformaEditFragment.mEdtValue[i].getText().toString());
                System.out.println ("mHashMap_Add  :" +mHashMap_Add );
            }
        }

        // Add-on labels not named in the checks below still land in the map, but they are neither
        // totalled nor shown.
        if (mHashMap_Add.size() > 0) {


            // The value "0" skips an item. Any other text must parse as a float, or
            // Float.parseFloat throws here.
            if (mHashMap_Add.get(getString(R.string.Insurance)) != null) {
                if (!mHashMap_Add.get(getString(R.string.Insurance)).equals("0")) {
                    String mType_Insurance = getString(R.string.Insurance);
                    String mValue_Insurance = "" + mHashMap_Add.get(getString(R.string.Insurance));
                    // Example: a seed of 540000 plus insurance 20000 gives 560000.
                    OnRoadPriceFloat = OnRoadPriceFloat + Float.parseFloat(mValue_Insurance);
                    setValuesToLayoutFromHashMap(mType_Insurance, mValue_Insurance);
                }
            }

            // The order of these checks is the order the add-on rows appear in mLlyAddItems on
            // screen.
            if (mHashMap_Add.get(getString(R.string.ExtendedWarranty)) != null) {
                if (!mHashMap_Add.get(getString(R.string.ExtendedWarranty)).equals("0")) {
                    String mType_Insurance = getString(R.string.ExtendedWarranty);
                    String mValue_Insurance = "" + mHashMap_Add.get(getString(R.string.ExtendedWarranty));
                    OnRoadPriceFloat = OnRoadPriceFloat + Float.parseFloat(mValue_Insurance);
                    setValuesToLayoutFromHashMap(mType_Insurance, mValue_Insurance);
                }
            }
            if (mHashMap_Add.get(getString(R.string.LogisticCharges)) != null) {
                if (!mHashMap_Add.get(getString(R.string.LogisticCharges)).equals("0")) {
                    String mType_Insurance = getString(R.string.LogisticCharges);
                    String    mValue_Insurance = "" + mHashMap_Add.get(getString(R.string.LogisticCharges));
                    OnRoadPriceFloat = OnRoadPriceFloat + Float.parseFloat(mValue_Insurance);
                    setValuesToLayoutFromHashMap(mType_Insurance, mValue_Insurance);
                }
            }
            // The accessories pack is counted in OnRoadPriceFloat here. The itemised bike-style
            // PDF lists it after the On Road Price row, even though it is part of that total.
            if (mHashMap_Add.get(getString(R.string.AccessoriesPack)) != null) {
                if (!mHashMap_Add.get(getString(R.string.AccessoriesPack)).equals("0")) {
                     String mType_Insurance = getString(R.string.AccessoriesPack);
                    String     mValue_Insurance = "" + mHashMap_Add.get(getString(R.string.AccessoriesPack));
                    OnRoadPriceFloat = OnRoadPriceFloat + Float.parseFloat(mValue_Insurance);
                    setValuesToLayoutFromHashMap(mType_Insurance, mValue_Insurance);
                }
            }
            if (mHashMap_Add.get(getString(R.string.CRTM_charges)) != null) {
                if (!mHashMap_Add.get(getString(R.string.CRTM_charges)).equals("0")) {
                     String mType_Insurance = getString(R.string.CRTM_charges);
                    String     mValue_Insurance = "" + mHashMap_Add.get(getString(R.string.CRTM_charges));
                    OnRoadPriceFloat = OnRoadPriceFloat + Float.parseFloat(mValue_Insurance);
                    setValuesToLayoutFromHashMap(mType_Insurance, mValue_Insurance);
                }
            }
            if (mHashMap_Add.get(getString(R.string.ZeroDepInsurance)) != null) {
                if (!mHashMap_Add.get(getString(R.string.ZeroDepInsurance)).equals("0")) {
                     String mType_Insurance = getString(R.string.ZeroDepInsurance);
                    String     mValue_Insurance = "" + mHashMap_Add.get(getString(R.string.ZeroDepInsurance));
                    OnRoadPriceFloat = OnRoadPriceFloat + Float.parseFloat(mValue_Insurance);
                    setValuesToLayoutFromHashMap(mType_Insurance, mValue_Insurance);
                }
            }
            if (mHashMap_Add.get(getString(R.string.HandlingCharges)) != null) {
                if (!mHashMap_Add.get(getString(R.string.HandlingCharges)).equals("0")) {
                    String mType_Insurance = getString(R.string.HandlingCharges);
                    String      mValue_Insurance = "" + mHashMap_Add.get(getString(R.string.HandlingCharges));
                    OnRoadPriceFloat = OnRoadPriceFloat + Float.parseFloat(mValue_Insurance);
                    setValuesToLayoutFromHashMap(mType_Insurance, mValue_Insurance);
                }
            }
            // Personal insurance is counted here in this position, but both PDF builders print it
            // as their first add-on row.
            if (mHashMap_Add.get(getString(R.string.PersonalInsurance)) != null) {
                if (!mHashMap_Add.get(getString(R.string.PersonalInsurance)).equals("0")) {
                    String mType_Insurance = getString(R.string.PersonalInsurance);
                    String     mValue_Insurance= "" + mHashMap_Add.get(getString(R.string.PersonalInsurance));
                    OnRoadPriceFloat = OnRoadPriceFloat + Float.parseFloat(mValue_Insurance);
                    setValuesToLayoutFromHashMap(mType_Insurance, mValue_Insurance);
                }
            }
            if (mHashMap_Add.get(getString(R.string.AnnualMaintananceCost)) != null) {
                if (!mHashMap_Add.get(getString(R.string.AnnualMaintananceCost)).equals("0")) {
                    String mType_Insurance = getString(R.string.AnnualMaintananceCost);
                    String     mValue_Insurance = "" + mHashMap_Add.get(getString(R.string.AnnualMaintananceCost));
                    OnRoadPriceFloat = OnRoadPriceFloat + Float.parseFloat(mValue_Insurance);
                    setValuesToLayoutFromHashMap(mType_Insurance, mValue_Insurance);
                }
            }
            if (mHashMap_Add.get(getString(R.string.MiscellaneousCharges)) != null) {
                if (!mHashMap_Add.get(getString(R.string.MiscellaneousCharges)).equals("0")) {
                     String mType_Insurance = getString(R.string.MiscellaneousCharges);
                    String     mValue_Insurance = "" + mHashMap_Add.get(getString(R.string.MiscellaneousCharges));
                    OnRoadPriceFloat = OnRoadPriceFloat + Float.parseFloat(mValue_Insurance);
                    setValuesToLayoutFromHashMap(mType_Insurance, mValue_Insurance);
                }
            }

            if (mHashMap_Add.get(getString(R.string.EssentialKit)) != null) {
                if (!mHashMap_Add.get(getString(R.string.EssentialKit)).equals("0")) {
                    String mType_Insurance = getString(R.string.EssentialKit);
                    String    mValue_Insurance = "" + mHashMap_Add.get(getString(R.string.EssentialKit));
                    OnRoadPriceFloat = OnRoadPriceFloat + Float.parseFloat(mValue_Insurance);
                    setValuesToLayoutFromHashMap(mType_Insurance, mValue_Insurance);
                }
            }
            if (mHashMap_Add.get(getString(R.string.NumberPlate)) != null) {
                if (!mHashMap_Add.get(getString(R.string.NumberPlate)).equals("0")) {
                     String mType_Insurance = getString(R.string.NumberPlate);
                    String mValue_Insurance = "" + mHashMap_Add.get(getString(R.string.NumberPlate));
                    OnRoadPriceFloat = OnRoadPriceFloat + Float.parseFloat(mValue_Insurance);
                    setValuesToLayoutFromHashMap(mType_Insurance, mValue_Insurance);
                }
            }
            if (mHashMap_Add.get(getString(R.string.Mcd)) != null) {
                if (!mHashMap_Add.get(getString(R.string.Mcd)).equals("0")) {
                    String mType_Insurance = getString(R.string.Mcd);
                    String    mValue_Insurance = "" + mHashMap_Add.get(getString(R.string.Mcd));
                    OnRoadPriceFloat = OnRoadPriceFloat + Float.parseFloat(mValue_Insurance);
                    setValuesToLayoutFromHashMap(mType_Insurance, mValue_Insurance);
                }
            }
            if (mHashMap_Add.get(getString(R.string.SmartCard)) != null) {
                if (!mHashMap_Add.get(getString(R.string.SmartCard)).equals("0")) {
                    String mType_Insurance = getString(R.string.SmartCard);
                    String   mValue_Insurance = "" + mHashMap_Add.get(getString(R.string.SmartCard));
                    OnRoadPriceFloat = OnRoadPriceFloat + Float.parseFloat(mValue_Insurance);
                    setValuesToLayoutFromHashMap(mType_Insurance, mValue_Insurance);
                }
            }
            // Last add-on in the fixed order; after it the processing fee is added once, whether
            // or not any add-on existed.
            if (mHashMap_Add.get(getString(R.string.Othercharges)) != null) {
                if (!mHashMap_Add.get(getString(R.string.Othercharges)).equals("0")) {
                    String mType_Insurance = getString(R.string.Othercharges);
                    String    mValue_Insurance = "" + mHashMap_Add.get(getString(R.string.Othercharges));
                    OnRoadPriceFloat = OnRoadPriceFloat + Float.parseFloat(mValue_Insurance);
                    setValuesToLayoutFromHashMap(mType_Insurance, mValue_Insurance);
                }
            }

        }

        // Continuing the example, 560000 plus a fee of 1000 gives an on-road price of 561000.
        // mProcessingfee must be numeric here even though the PDFs treat an empty fee as "no row".
        OnRoadPriceFloat = OnRoadPriceFloat + Float.parseFloat(mProcessingfee);
        mTxtOnRoadPriceValue.setText(Utility.converDecimaluptoTwoDigit("" + OnRoadPriceFloat));
        // Net price starts from the full on-road figure, fee included, before any deduction.
        NetPriceFloat = OnRoadPriceFloat;
         // Deductions reduce only NetPriceFloat; the on-road price keeps showing the total before
         // deductions.
         if (mHashMap_Deduct.size() > 0) {

            if (mHashMap_Deduct.get(getString(R.string.corporate_discount)) != null) {
                if (!mHashMap_Deduct.get(getString(R.string.corporate_discount)).equals("0")) {
                    String mType_Deduct = getString(R.string.corporate_discount);
                    String mValueInt = "" + mHashMap_Deduct.get(getString(R.string.corporate_discount));
                    setValuesToLayoutFromHashMapDeduct(mType_Deduct, mValueInt);
                    float getChargestotal = Float.parseFloat(mValueInt);
                    // Example: an exchange bonus of 10000 takes 561000 to 551000.
                    NetPriceFloat = NetPriceFloat - getChargestotal;
                    mTxtNetPriceValue.setText(Utility.converDecimaluptoTwoDigit(Float.toString(NetPriceFloat)));
                }
            }
            if (mHashMap_Deduct.get(getString(R.string.old_car_value)) != null) {
                if (!mHashMap_Deduct.get(getString(R.string.old_car_value)).equals("0")) {
                    String mType_Deduct = getString(R.string.old_car_value);
                    String mValueInt = "" + mHashMap_Deduct.get(getString(R.string.old_car_value));
                    setValuesToLayoutFromHashMapDeduct(mType_Deduct, mValueInt);
                    float getChargestotal = Float.parseFloat(mValueInt);
                    NetPriceFloat = NetPriceFloat - getChargestotal;
                    mTxtNetPriceValue.setText(Utility.converDecimaluptoTwoDigit(Float.toString(NetPriceFloat)));
                }
            }
            if (mHashMap_Deduct.get(getString(R.string.exchange_bonus)) != null) {
                if (!mHashMap_Deduct.get(getString(R.string.exchange_bonus)).equals("0")) {
                    String mType_Deduct = getString(R.string.exchange_bonus);
                    String mValueInt = "" + mHashMap_Deduct.get(getString(R.string.exchange_bonus));
                    setValuesToLayoutFromHashMapDeduct(mType_Deduct, mValueInt);
                    float getChargestotal = Float.parseFloat(mValueInt);
                    NetPriceFloat = NetPriceFloat - getChargestotal;
                    mTxtNetPriceValue.setText(Utility.converDecimaluptoTwoDigit(Float.toString(NetPriceFloat)));
                }
            }
            if (mHashMap_Deduct.get(getString(R.string.scheme_discount)) != null) {
                if (!mHashMap_Deduct.get(getString(R.string.scheme_discount)).equals("0")) {
                    String mType_Deduct = getString(R.string.scheme_discount);
                    String mValueInt = "" + mHashMap_Deduct.get(getString(R.string.scheme_discount));
                    setValuesToLayoutFromHashMapDeduct(mType_Deduct, mValueInt);
                    float getChargestotal = Float.parseFloat(mValueInt);
                    NetPriceFloat = NetPriceFloat - getChargestotal;
                    mTxtNetPriceValue.setText(Utility.converDecimaluptoTwoDigit(Float.toString(NetPriceFloat)));
                }
            }

        }
        //ON road price calculation
        mTxtOnRoadPriceValue.setText(Utility.converDecimaluptoTwoDigit("" + OnRoadPriceFloat));
        //Net price calculation
        float getDiscountFloat = Float.parseFloat(mDiscount);
        // The plain discount argument is subtracted last, whatever deductions came before.
        // Example: 551000 − 5000 = 546000, the final net price shown.
        NetPriceFloat = NetPriceFloat - getDiscountFloat;
        mTxtNetPriceValue.setText(Utility.converDecimaluptoTwoDigit(Float.toString(NetPriceFloat)));
    }


    /**
     * Inflates one label-and-amount row for a deduction and appends it below the previous ones in
     * mLlyAddItemsDeduct. Callers pass the type label and its raw amount text.
     */
    private void setValuesToLayoutFromHashMapDeduct(String mType, String mValue) {
        LayoutInflater mLayoutInflater = getActivity()
                .getLayoutInflater();
        LinearLayout mAddParametersDeduct = (LinearLayout) mLayoutInflater.inflate(
                R.layout.new_result_item, null);

        TextView mTxtOnRoadPriceValue = (TextView) mAddParametersDeduct
                .findViewById(R.id.txt_on_road_price_value);
        TextView mTxtType = (TextView) mAddParametersDeduct
                .findViewById(R.id.mTxt_type);

        LayoutInflater mLayoutInflater1 = getActivity()
                .getLayoutInflater();
        LinearLayout view = (LinearLayout) mLayoutInflater1.inflate(
                R.layout.row_preview, null);

        mTxtType.setText(mType);
        mTxtOnRoadPriceValue.setText(Utility.converDecimaluptoTwoDigit(mValue));
        // Rows stack in the order of calls, i.e. corporate discount, old car value, exchange
        // bonus, scheme discount.
        mLlyAddItemsDeduct.addView(mAddParametersDeduct);
    }

    /**
     * Same as the deduct version, but the row goes into mLlyAddItems for an add-on charge.
     */
    private void setValuesToLayoutFromHashMap(String mType, String mValue) {
        LayoutInflater mLayoutInflater = getActivity()
                .getLayoutInflater();
        LinearLayout mAddParameters = (LinearLayout) mLayoutInflater.inflate(
                R.layout.new_result_item, null);

        TextView mTxtOnRoadPriceValue = (TextView) mAddParameters
                .findViewById(R.id.txt_on_road_price_value);
        TextView mTxtType = (TextView) mAddParameters
                .findViewById(R.id.mTxt_type);

        LayoutInflater mLayoutInflater1 = getActivity()
                .getLayoutInflater();
        LinearLayout view = (LinearLayout) mLayoutInflater1.inflate(
                R.layout.row_preview, null);
        mTxtType.setText(mType);
        mTxtOnRoadPriceValue.setText(Utility.converDecimaluptoTwoDigit(mValue));
        // Each call adds a fresh row, so calling setValuesToLayout again would show every item
        // twice.
        mLlyAddItems.addView(mAddParameters);
    }



    // Monthly EMI from loan amount, annual interest rate in percent and number of months
    private float calculateEMI(String loanAmount, String rateOfInrest, String paybackPeriod) {

        // Any missing input returns 0, which the screen then shows formatted as the EMI.
        if (!Utility.isValueNullOrEmpty(loanAmount)
                && !Utility.isValueNullOrEmpty(rateOfInrest)
                && !Utility.isValueNullOrEmpty(paybackPeriod)) {
            float linkingAmount = Float.parseFloat(loanAmount);
            float interest = Float.parseFloat(rateOfInrest);
            float monthNumber = Float.parseFloat(paybackPeriod);
            // The annual percentage becomes a monthly fraction: 12 becomes 12 / 1200 = 0.01.
            float rate = ((interest / 1200));
            // The factor r + r / ((1 + r)^n − 1) equals r(1 + r)^n / ((1 + r)^n − 1), the standard
            // annuity factor. Example: r = 0.01, n = 12 gives (1.01)^12 ≈ 1.126825, so 0.01 + 0.01
            // / 0.126825 ≈ 0.088849. A rate of 0 makes the denominator 0, and the float result is
            // NaN.
            float cal_emi = rate + (rate / (((float) Math.pow(rate + 1,
                    monthNumber)) - 1));
            // Example: a loan of 100000 times 0.088849 gives a monthly instalment of about
            // 8884.88.
            float emi = linkingAmount * cal_emi;
            return emi;
        } else {
            return 0;
        }
    }


	/**
	 * Writes a simple invoice PDF named after PDF_name into filePath, then either shares it by
	 * mail or opens it in a viewer according to str_Key. It runs on GenereatePDF's worker thread
	 * and reads the totals and maps built by onCreateView.
	 */
	private void generatePDF(String PDF_name) {
		try {
			String outfilename = filePath + File.separator + PDF_name
					+ ".pdf";
			File file = new File(outfilename);
			// A file of the same name is removed first, so regenerating on the same day replaces
			// the earlier PDF.
			if (file.exists()) {
				file.delete();
			}
			// Document() uses iText's default A4 page of 595 × 842 points; the absolute y
			// positions below count from the bottom edge.
			Document document = new Document();
			PdfWriter writer = PdfWriter.getInstance(document,
					new FileOutputStream(outfilename));
			document.open();
			// The document is already open here; iText applies margins set after open() from the
			// next page onward.
			document.setMargins(250, 250, 250, 250);
			// Blank paragraphs move the flowing content down, leaving room for the header text
			// drawn at fixed positions.
			document.add(new Paragraph(Chunk.NEWLINE));
			// Text drawn on the direct content is placed at absolute coordinates and takes no
			// space in the paragraph flow.
			PdfContentByte cb = writer.getDirectContent();

			initializeFonts();

			// The brand name read here is not stored; only the dealer name, mobile number and city
			// are printed.
			Utility.getSharedPrefStringData(getActivity(), "brandName");
			String text = Utility.getSharedPrefStringData(getActivity(), "DealerName");

			String delear_mobile_no = Utility.getSharedPrefStringData(
					getActivity(), "dealer_mobileNo");
			String city = Utility.getSharedPrefStringData(getActivity(), "city");

			try {
				createHeadings(cb, 260, 810, text);
				createHeadings_city(cb, 270, 790, city);
				createHeadings_city(cb, 255, 770, delear_mobile_no);

				// The addressee sits at the left margin (x 50) and the date on the same line at x
				// 430, formatted as day-month-year.
				createSubHeadings(cb, 50, 720, "To " + mStrNameEmail);
				createSubHeadings(cb, 430, 720, "Date :" + Utility.getTodayDate("dd-MM-yyyy"));
				// Address and phone go only on lead invoices, at y 700 and 680. With a lead there
				// are 11 blank paragraphs before the table in all, without one 10, so the table
				// starts one line lower for leads.
				if (LeadId > 0) {

					createSubHeadings(cb, 50, 700, mAddressStr);
					createSubHeadings(cb, 50, 680, mPhoneStr + ".");

					document.add(new Paragraph(Chunk.NEWLINE));
					document.add(new Paragraph(Chunk.NEWLINE));
					// The title shares its position in both branches: centred at x 250, y 650.
					createHeadings_city(cb, 250, 650, "Proforma Invoice" + mVariantPdf);
					document.add(new Paragraph(Chunk.NEWLINE));

				} else {
					createHeadings_city(cb, 250, 650, "Proforma Invoice" + mVariantPdf);
					document.add(new Paragraph(Chunk.NEWLINE));
					document.add(new Paragraph(Chunk.NEWLINE));
				}

			} catch (IOException e) {
				// Only header drawing failures land here; table building continues afterwards.
				e.printStackTrace();
			}

			// Bold 18-point Times for the header row and the on-road and net totals.
			Font f12New = new Font(Font.FontFamily.TIMES_ROMAN, 18,
					Font.BOLD);
			// Two columns filling 70 percent of the page width; setHeaderRows(1) repeats the
			// Particulars and Amount row on each new page.
			PdfPTable table1 = new PdfPTable(2);
			table1.setWidthPercentage(70);
			table1.setHeaderRows(1);

			Phrase phrase5 = new Phrase(getString(R.string.particulars), f12New);
			PdfPCell cell5 = new PdfPCell(phrase5);
			cell5.setHorizontalAlignment(Element.ALIGN_CENTER);

			Phrase phrase6 = new Phrase(getString(R.string.amount) + " (Rs. )", f12New);
			PdfPCell cell6 = new PdfPCell(phrase6);
			cell6.setHorizontalAlignment(Element.ALIGN_CENTER);

			table1.addCell(cell5);
			table1.addCell(cell6);

			// Itemised mode: ex-showroom and registration lead the table, then the fee, the
			// non-zero add-ons and the totals.
			if (!mStrValid.equals("mStrValid")) {

				PdfPCell cell;
				// Label cells go in as plain strings using default cell settings; amount cells are
				// wrapped so they can be right-aligned.
				table1.addCell(" " + getString(R.string.ex_show_room_price) + " (+)");
				Phrase phrase = new Phrase(
						" " + Utility.converDecimaluptoTwoDigit(mCarModelVariant
								.getExShowroomPrice()));
				cell = new PdfPCell(phrase);
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				table1.addCell(cell);
				table1.addCell(" " + getString(R.string.registration_charges) + " (+)");
				Phrase phrase2 = new Phrase(
						" "
								+ Utility.converDecimaluptoTwoDigit(mCarModelVariant
										.getRto()));
				PdfPCell cell2 = new PdfPCell(phrase2);
				cell2.setHorizontalAlignment(Element.ALIGN_RIGHT);
				table1.addCell(cell2);

				// Unlike setValuesToLayout, an empty fee string only drops this row here.
				if (!Utility.isValueNullOrEmpty((mProcessingfee))) {

					table1.addCell(" " + getString(R.string.processing_fee) + " (+)");
					Phrase phrase11 = new Phrase(" "
							+ Utility.converDecimaluptoTwoDigit(mProcessingfee));
					PdfPCell cell3 = new PdfPCell(phrase11);
					cell3.setHorizontalAlignment(Element.ALIGN_RIGHT);
					table1.addCell(cell3);
				}

				// Both branches print the same total and deduction rows; this one first lists each
				// non-zero add-on.
				if (mHashMap_Add.size() > 0) {

					// PDF row order starts with personal insurance, which differs from the order
					// the screen rows use.
					if (mHashMap_Add.get(getString(R.string.PersonalInsurance)) != null
							&& !mHashMap_Add.get(getString(R.string.PersonalInsurance)).equals("0")) {
						table1.addCell(" " + getString(R.string.PersonalInsurance) + " (+)");
						Phrase phrase11 = new Phrase(" "
								+ Utility.converDecimaluptoTwoDigit(""
								+ mHashMap_Add.get(getString(R.string.PersonalInsurance))));
						PdfPCell cell3 = new PdfPCell(phrase11);
						cell3.setHorizontalAlignment(Element.ALIGN_RIGHT);
						table1.addCell(cell3);
					}

					if (mHashMap_Add.get(getString(R.string.AnnualMaintananceCost)) != null
							&& !mHashMap_Add.get(getString(R.string.AnnualMaintananceCost)).equals("0")) {
						table1.addCell(" " + getString(R.string.AnnualMaintananceCost) + " (+)");
						Phrase phrase11 = new Phrase(" "
								+ Utility.converDecimaluptoTwoDigit(""
								+ mHashMap_Add.get(getString(R.string.AnnualMaintananceCost))));
						PdfPCell cell3 = new PdfPCell(phrase11);
						cell3.setHorizontalAlignment(Element.ALIGN_RIGHT);
						table1.addCell(cell3);
					}

					if (mHashMap_Add.get(getString(R.string.MiscellaneousCharges)) != null
							&& !mHashMap_Add.get(getString(R.string.MiscellaneousCharges)).equals("0")) {
						table1.addCell(" " + getString(R.string.MiscellaneousCharges) + " (+)");
						Phrase phrase11 = new Phrase(" "
								+ Utility.converDecimaluptoTwoDigit(""
								+ mHashMap_Add.get(getString(R.string.MiscellaneousCharges))));
						PdfPCell cell3 = new PdfPCell(phrase11);
						cell3.setHorizontalAlignment(Element.ALIGN_RIGHT);
						table1.addCell(cell3);
					}

					if (mHashMap_Add.get(getString(R.string.EssentialKit)) != null
							&& !mHashMap_Add.get(getString(R.string.EssentialKit)).equals("0")) {
						table1.addCell(" " + getString(R.string.EssentialKit) + " (+)");
						Phrase phrase11 = new Phrase(" "
								+ Utility.converDecimaluptoTwoDigit(""
								+ mHashMap_Add.get(getString(R.string.EssentialKit))));
						PdfPCell cell3 = new PdfPCell(phrase11);
						cell3.setHorizontalAlignment(Element.ALIGN_RIGHT);
						table1.addCell(cell3);
					}

					if (mHashMap_Add.get(getString(R.string.Insurance)) != null
							&& !mHashMap_Add.get(getString(R.string.Insurance)).equals("0")) {
						table1.addCell(" " + getString(R.string.Insurance) + " (+)");
						Phrase phrase11 = new Phrase(" "
								+ Utility.converDecimaluptoTwoDigit(""
								+ mHashMap_Add.get(getString(R.string.Insurance))));
						PdfPCell cell3 = new PdfPCell(phrase11);
						cell3.setHorizontalAlignment(Element.ALIGN_RIGHT);
						table1.addCell(cell3);
					}

					if (mHashMap_Add.get(getString(R.string.ExtendedWarranty)) != null
							&& !mHashMap_Add.get(getString(R.string.ExtendedWarranty)).equals("0")) {
						table1.addCell(" " + getString(R.string.ExtendedWarranty) + " (+)");
						Phrase phrase11 = new Phrase(" "
								+ Utility.converDecimaluptoTwoDigit(""
								+ mHashMap_Add.get(getString(R.string.ExtendedWarranty))));
						PdfPCell cell3 = new PdfPCell(phrase11);
						cell3.setHorizontalAlignment(Element.ALIGN_RIGHT);
						table1.addCell(cell3);
					}

					if (mHashMap_Add.get(getString(R.string.LogisticCharges)) != null
							&& !mHashMap_Add.get(getString(R.string.LogisticCharges)).equals("0")) {
						table1.addCell(" " + getString(R.string.LogisticCharges) + " (+)");
						Phrase phrase11 = new Phrase(" "
								+ Utility.converDecimaluptoTwoDigit(""
								+ mHashMap_Add.get(getString(R.string.LogisticCharges))));
						PdfPCell cell3 = new PdfPCell(phrase11);
						cell3.setHorizontalAlignment(Element.ALIGN_RIGHT);
						table1.addCell(cell3);
					}

					if (mHashMap_Add.get(getString(R.string.AccessoriesPack)) != null
							&& !mHashMap_Add.get(getString(R.string.AccessoriesPack)).equals("0")) {
						table1.addCell(" " + getString(R.string.AccessoriesPack) + " (+)");
						Phrase phrase11 = new Phrase(" "
								+ Utility.converDecimaluptoTwoDigit(""
								+ mHashMap_Add.get(getString(R.string.AccessoriesPack))));
						PdfPCell cell3 = new PdfPCell(phrase11);
						cell3.setHorizontalAlignment(Element.ALIGN_RIGHT);
						table1.addCell(cell3);
					}

					if (mHashMap_Add.get(getString(R.string.CRTM_charges)) != null
							&& !mHashMap_Add.get(getString(R.string.CRTM_charges)).equals("0")) {
						table1.addCell(" " + getString(R.string.CRTM_charges) + " (+)");
						Phrase phrase11 = new Phrase(" "
								+ Utility.converDecimaluptoTwoDigit(""
								+ mHashMap_Add.get(getString(R.string.CRTM_charges))));
						PdfPCell cell3 = new PdfPCell(phrase11);
						cell3.setHorizontalAlignment(Element.ALIGN_RIGHT);
						table1.addCell(cell3);
					}

					if (mHashMap_Add.get(getString(R.string.ZeroDepInsurance)) != null
							&& !mHashMap_Add.get(getString(R.string.ZeroDepInsurance)).equals("0")) {
						table1.addCell(" " + getString(R.string.ZeroDepInsurance) + " (+)");
						Phrase phrase11 = new Phrase(" "
								+ Utility.converDecimaluptoTwoDigit(""
								+ mHashMap_Add.get(getString(R.string.ZeroDepInsurance))));
						PdfPCell cell3 = new PdfPCell(phrase11);
						cell3.setHorizontalAlignment(Element.ALIGN_RIGHT);
						table1.addCell(cell3);
					}

					if (mHashMap_Add.get(getString(R.string.HandlingCharges)) != null
							&& !mHashMap_Add.get(getString(R.string.HandlingCharges)).equals("0")) {
						table1.addCell(" " + getString(R.string.HandlingCharges) + " (+)");
						Phrase phrase11 = new Phrase(" "
								+ Utility.converDecimaluptoTwoDigit(""
								+ mHashMap_Add.get(getString(R.string.HandlingCharges))));
						PdfPCell cell3 = new PdfPCell(phrase11);
						cell3.setHorizontalAlignment(Element.ALIGN_RIGHT);
						table1.addCell(cell3);
					}

					if (mHashMap_Add.get(getString(R.string.Mcd)) != null
							&& !mHashMap_Add.get(getString(R.string.Mcd)).equals("0")) {
						table1.addCell(" " + getString(R.string.Mcd) + " (+)");
						Phrase phrase11 = new Phrase(" "
								+ Utility.converDecimaluptoTwoDigit(""
								+ mHashMap_Add.get(getString(R.string.Mcd))));
						PdfPCell cell3 = new PdfPCell(phrase11);
						cell3.setHorizontalAlignment(Element.ALIGN_RIGHT);
						table1.addCell(cell3);
					}

					if (mHashMap_Add.get(getString(R.string.NumberPlate)) != null
							&& !mHashMap_Add.get(getString(R.string.NumberPlate)).equals("0")) {
						table1.addCell(" " + getString(R.string.NumberPlate) + " (+)");
						Phrase phrase11 = new Phrase(" "
								+ Utility.converDecimaluptoTwoDigit(""
								+ mHashMap_Add.get(getString(R.string.NumberPlate))));
						PdfPCell cell3 = new PdfPCell(phrase11);
						cell3.setHorizontalAlignment(Element.ALIGN_RIGHT);
						table1.addCell(cell3);
					}

					if (mHashMap_Add.get(getString(R.string.SmartCard)) != null
							&& !mHashMap_Add.get(getString(R.string.SmartCard)).equals("0")) {
						table1.addCell(" " + getString(R.string.SmartCard) + " (+)");
						Phrase phrase11 = new Phrase(" "
								+ Utility.converDecimaluptoTwoDigit(""
								+ mHashMap_Add.get(getString(R.string.SmartCard))));
						PdfPCell cell3 = new PdfPCell(phrase11);
						cell3.setHorizontalAlignment(Element.ALIGN_RIGHT);
						table1.addCell(cell3);
					}

					if (mHashMap_Add.get(getString(R.string.Othercharges)) != null
							&& !mHashMap_Add.get(getString(R.string.Othercharges)).equals("0")) {
						table1.addCell(" " + getString(R.string.Othercharges) + " (+)");
						Phrase phrase11 = new Phrase(" "
								+ Utility.converDecimaluptoTwoDigit(""
										+ mHashMap_Add
												.get(getString(R.string.Othercharges))));
						PdfPCell cell3 = new PdfPCell(phrase11);
						cell3.setHorizontalAlignment(Element.ALIGN_RIGHT);
						table1.addCell(cell3);
					}

					// This total already contains the RTO, the fee and every add-on, as summed in
					// setValuesToLayout.
					PdfPCell cell000 = new PdfPCell(new Phrase(getString(R.string.on_road_price), f12New));
					table1.addCell(cell000);

					PdfPCell cell001 = new PdfPCell(new Phrase(" "
							+ Utility.converDecimaluptoTwoDigit("" + OnRoadPriceFloat), f12New));
					// The copy constructor is used so alignment can be set on a cell that already
					// holds the phrase.
					PdfPCell cell222 = new PdfPCell(cell001);
					cell222.setHorizontalAlignment(Element.ALIGN_RIGHT);
					table1.addCell(cell222);

					// The discount row appears for any non-empty discount, even "0", unlike the
					// screen, which hides the text "0".
					if (!Utility.isValueNullOrEmpty((mDiscount))) {

						table1.addCell(" " + getString(R.string.discount) + " (-)");
						Phrase phrase11 = new Phrase(" " + Utility.converDecimaluptoTwoDigit(mDiscount));
						PdfPCell cell3 = new PdfPCell(phrase11);
						cell3.setHorizontalAlignment(Element.ALIGN_RIGHT);
						table1.addCell(cell3);
					}

					// Each deduction row prints only when its value is other than "0", the same
					// test setValuesToLayout used.
					if (mHashMap_Deduct.size() > 0) {

						if (mHashMap_Deduct.get(getString(R.string.corporate_discount)) != null
								&& !mHashMap_Deduct.get(getString(R.string.corporate_discount)).equals("0")) {
							table1.addCell(" " + getString(R.string.corporate_discount) + "(-)");
							Phrase phrase11 = new Phrase(" "
									+ Utility.converDecimaluptoTwoDigit(""
											+ mHashMap_Deduct
													.get(getString(R.string.corporate_discount))));
							PdfPCell cell3 = new PdfPCell(phrase11);
							cell3.setHorizontalAlignment(Element.ALIGN_RIGHT);
							table1.addCell(cell3);
						}

						if (mHashMap_Deduct.get(getString(R.string.old_car_value)) != null
								&& !mHashMap_Deduct.get(getString(R.string.old_car_value)).equals("0")) {
							table1.addCell(" " + getString(R.string.old_car_value) + " (-)");
							Phrase phrase11 = new Phrase(" "
									+ Utility.converDecimaluptoTwoDigit(""
											+ mHashMap_Deduct
													.get(getString(R.string.old_car_value))));
							PdfPCell cell3 = new PdfPCell(phrase11);
							cell3.setHorizontalAlignment(Element.ALIGN_RIGHT);
							table1.addCell(cell3);
						}

						if (mHashMap_Deduct.get(getString(R.string.exchange_bonus)) != null
								&& !mHashMap_Deduct.get(getString(R.string.exchange_bonus)).equals("0")) {
							table1.addCell(" " + getString(R.string.exchange_bonus) + " (-)");
							Phrase phrase11 = new Phrase(" "
									+ Utility.converDecimaluptoTwoDigit(""
											+ mHashMap_Deduct
													.get(getString(R.string.exchange_bonus))));
							PdfPCell cell3 = new PdfPCell(phrase11);
							cell3.setHorizontalAlignment(Element.ALIGN_RIGHT);
							table1.addCell(cell3);
						}

						if (mHashMap_Deduct.get(getString(R.string.scheme_discount)) != null
								&& !mHashMap_Deduct.get(getString(R.string.scheme_discount)).equals("0")) {
							table1.addCell(" " + getString(R.string.scheme_discount) + " (-)");
							Phrase phrase11 = new Phrase(" "
									+ Utility.converDecimaluptoTwoDigit(""
											+ mHashMap_Deduct
													.get(getString(R.string.scheme_discount))));
							PdfPCell cell3 = new PdfPCell(phrase11);
							cell3.setHorizontalAlignment(Element.ALIGN_RIGHT);
							table1.addCell(cell3);
						}
					}

					// add Net price.....

					PdfPCell cell0 = new PdfPCell(new Phrase(" " + getString(R.string.net_price), f12New));
					// NetPriceFloat already has every deduction and the discount taken off, so the
					// value printed matches the screen.
					table1.addCell(cell0);

					PdfPCell cell1 = new PdfPCell(new Phrase(""
							+ Utility.converDecimaluptoTwoDigit("" + NetPriceFloat),
							f12New));
					// cell2 is reused here; it was first used for the registration amount and is
					// now rebuilt for the net total.
					cell2 = new PdfPCell(cell1);
					cell2.setHorizontalAlignment(Element.ALIGN_RIGHT);
					table1.addCell(cell2);

				} else {
					// With no add-ons the table goes straight from the fee to the on-road total,
					// then discount, deductions and net price.
					PdfPCell cell000 = new PdfPCell(new Phrase(getString(R.string.on_road_price), f12New));
					table1.addCell(cell000);

					PdfPCell cell001 = new PdfPCell(new Phrase(" "
							+ Utility.converDecimaluptoTwoDigit("" + OnRoadPriceFloat), f12New));
					PdfPCell cell222 = new PdfPCell(cell001);
					cell222.setHorizontalAlignment(Element.ALIGN_RIGHT);
					table1.addCell(cell222);

					if (!Utility.isValueNullOrEmpty((mDiscount))) {

						table1.addCell(" " + getString(R.string.discount) + " (-)");
						Phrase phrase11 = new Phrase(" " + Utility.converDecimaluptoTwoDigit(mDiscount));
						PdfPCell cell3 = new PdfPCell(phrase11);
						cell3.setHorizontalAlignment(Element.ALIGN_RIGHT);
						table1.addCell(cell3);
					}

					if (mHashMap_Deduct.size() > 0) {

						if (mHashMap_Deduct.get(getString(R.string.corporate_discount)) != null
								&& !mHashMap_Deduct.get(getString(R.string.corporate_discount)).equals("0")) {
							table1.addCell(" " + getString(R.string.corporate_discount) + "(-)");
							Phrase phrase11 = new Phrase(" "
									+ Utility.converDecimaluptoTwoDigit(""
											+ mHashMap_Deduct
													.get(getString(R.string.corporate_discount))));
							PdfPCell cell3 = new PdfPCell(phrase11);
							cell3.setHorizontalAlignment(Element.ALIGN_RIGHT);
							table1.addCell(cell3);
						}

						if (mHashMap_Deduct.get(getString(R.string.old_car_value)) != null
								&& !mHashMap_Deduct.get(getString(R.string.old_car_value)).equals("0")) {
							table1.addCell(" " + getString(R.string.old_car_value) + " (-)");
							Phrase phrase11 = new Phrase(" "
									+ Utility.converDecimaluptoTwoDigit(""
											+ mHashMap_Deduct
													.get(getString(R.string.old_car_value))));
							PdfPCell cell3 = new PdfPCell(phrase11);
							cell3.setHorizontalAlignment(Element.ALIGN_RIGHT);
							table1.addCell(cell3);
						}

						if (mHashMap_Deduct.get(getString(R.string.exchange_bonus)) != null
								&& !mHashMap_Deduct.get(getString(R.string.exchange_bonus)).equals("0")) {
							table1.addCell(" " + getString(R.string.exchange_bonus) + " (-)");
							Phrase phrase11 = new Phrase(" "
									+ Utility.converDecimaluptoTwoDigit(""
											+ mHashMap_Deduct
													.get(getString(R.string.exchange_bonus))));
							PdfPCell cell3 = new PdfPCell(phrase11);
							cell3.setHorizontalAlignment(Element.ALIGN_RIGHT);
							table1.addCell(cell3);
						}

						if (mHashMap_Deduct.get(getString(R.string.scheme_discount)) != null
								&& !mHashMap_Deduct.get(getString(R.string.scheme_discount)).equals("0")) {
							table1.addCell(" " + getString(R.string.scheme_discount) + " (-)");
							Phrase phrase11 = new Phrase(" "
									+ Utility.converDecimaluptoTwoDigit(""
											+ mHashMap_Deduct
													.get(getString(R.string.scheme_discount))));
							PdfPCell cell3 = new PdfPCell(phrase11);
							cell3.setHorizontalAlignment(Element.ALIGN_RIGHT);
							table1.addCell(cell3);
						}
					}
					// add Net price.....

					PdfPCell cell0 = new PdfPCell(new Phrase(" " + getString(R.string.net_price), f12New));
					table1.addCell(cell0);

					PdfPCell cell1 = new PdfPCell(new Phrase(""
							+ Utility.converDecimaluptoTwoDigit("" + NetPriceFloat),
							f12New));
					cell2 = new PdfPCell(cell1);
					cell2.setHorizontalAlignment(Element.ALIGN_RIGHT);
					table1.addCell(cell2);
				}

			} else {
				// Simple mode: only the fee, the on-road total, the discount and the net total
				// appear, and the maps are not touched.
				if (!Utility.isValueNullOrEmpty((mProcessingfee))) {

					table1.addCell(" " + getString(R.string.processing_fee) + " (+)");
					Phrase phrase11 = new Phrase(
							"" + Utility.converDecimaluptoTwoDigit(mProcessingfee));
					PdfPCell cell3 = new PdfPCell(phrase11);
					cell3.setHorizontalAlignment(Element.ALIGN_RIGHT);
					table1.addCell(cell3);
				}

				// Here OnRoadPriceFloat is the passed on-road price plus the fee, as computed in
				// onCreateView.
				PdfPCell cell0 = new PdfPCell(new Phrase(" " + getString(R.string.OnRoadPrice), f12New));
				table1.addCell(cell0);

				PdfPCell cell01 = new PdfPCell(new Phrase(" "
						+ Utility.converDecimaluptoTwoDigit("" + OnRoadPriceFloat), f12New));
				PdfPCell cell02 = new PdfPCell(cell01);
				cell02.setHorizontalAlignment(Element.ALIGN_RIGHT);
				table1.addCell(cell02);

				if (!Utility.isValueNullOrEmpty((mDiscount))) {

					table1.addCell(" " + getString(R.string.discount) + " (-)");
					Phrase phrase11 = new Phrase(" " + Utility.converDecimaluptoTwoDigit(mDiscount));
					PdfPCell cell3 = new PdfPCell(phrase11);
					cell3.setHorizontalAlignment(Element.ALIGN_RIGHT);
					table1.addCell(cell3);
				}

				// Unlike the itemised branch, the net label has no leading space.
				PdfPCell cell10 = new PdfPCell(new Phrase(getString(R.string.net_price), f12New));
				table1.addCell(cell10);

				PdfPCell cell11 = new PdfPCell(new Phrase(" "
						+ Utility.converDecimaluptoTwoDigit("" + NetPriceFloat),
						f12New));
				PdfPCell cell22 = new PdfPCell(cell11);
				cell22.setHorizontalAlignment(Element.ALIGN_RIGHT);
				table1.addCell(cell22);
			}

			try {
				// The signature block is drawn at fixed positions near the bottom of the first
				// page (y 150 and 120), whatever the table's length.
				createHeadings(cb, 300, 150, "For " + text);
				createHeadings(cb, 320, 120, "Authorized Signatory");

			} catch (IOException e) {
				e.printStackTrace();
			}
			// Seven more blank paragraphs push the table below the absolutely placed title at y
			// 650.
			document.add(new Paragraph(Chunk.NEWLINE));
			document.add(new Paragraph(Chunk.NEWLINE));
			document.add(new Paragraph(Chunk.NEWLINE));
			document.add(new Paragraph(Chunk.NEWLINE));
			document.add(new Paragraph(Chunk.NEWLINE));
			document.add(new Paragraph(Chunk.NEWLINE));
			document.add(new Paragraph(Chunk.NEWLINE));
			document.add(table1);
			// Closing writes the remaining data and the file's trailer; the mail or viewer below
			// must open only a closed file.
			document.close();

			// The mail branch attaches the file just written and fills the body from the current
			// screen text.
			if (str_Key.equalsIgnoreCase("Send")) {

				Intent email = new Intent(Intent.ACTION_SEND);
				// The rfc822 type makes the query and the chooser offer only apps that accept mail
				// messages.
				email.setType("message/rfc822");

				PackageManager pm = getActivity()
						.getPackageManager();
				// The loop keeps the last match whose package name ends in ".gm" or whose activity
				// name contains "gmail". When one exists, the intent is pinned to that activity.
				List<ResolveInfo> resInfo = pm.queryIntentActivities(email, 0);
				ResolveInfo best = null;
				// prefer a Gmail client when one is installed
				for (final ResolveInfo info : resInfo)
					if (info.activityInfo.packageName.endsWith(".gm")
							|| info.activityInfo.name.toLowerCase().contains(
									"gmail"))
						best = info;
				if (best != null)
					email.setClassName(best.activityInfo.packageName,
							best.activityInfo.name);
				
				// Subject example: "Proforma Invoice " followed by mVariantPdf.
				email.putExtra(Intent.EXTRA_SUBJECT,"Proforma Invoice " + mVariantPdf);
				// Without a lead email the To field is left empty for the user to fill in.
				if (!Utility.isValueNullOrEmpty((EmailId))) {
					email.putExtra(Intent.EXTRA_EMAIL,new String[] { EmailId });
				}

				// Collects one "label : value" line per edited item, only in itemised mode.
				String total_values = "";
				if (!mStrValid.equals("mStrValid")) {
					// Relies on the two ProformaEditFragment lists having the same length and
					// order; a shorter value list makes get(i) throw.
					for (int i = 0; i < ProformaEditFragment.mArrayListTypeCheck_Duplicate_values.size(); i++) {
						total_values += "\n"
								+ ProformaEditFragment.mArrayListTypeCheck_Duplicate_values
										.get(i)
								+ " : "
								+ ProformaEditFragment.mArrayListTypeCheck_Duplicate_Edt_values
										.get(i);

					}
				}

				// Copies the mail to the dealership address stored in shared preferences under
				// "delearship_maild".
				email.putExtra(Intent.EXTRA_CC, new String[] { Utility.getSharedPrefStringData(getActivity(),"delearship_maild") });
				// The net price, down payment and EMI come from the text views, so the mail shows
				// exactly what is on screen. The on-road figure is reformatted from
				// OnRoadPriceFloat.
				email.putExtra(
						Intent.EXTRA_TEXT,
						getString(R.string.dear) + mStrNameEmail
								+ ",\n\n" + getString(R.string.further_to_our_discussion_plz_find_attached_pro_inv)
								+ mVariantPdf.trim()
								+ ".\n\n\n"
								+ getString(R.string.ex_show_room_price) + " : "
								+ Utility.converDecimaluptoTwoDigit(mCarModelVariant
										.getExShowroomPrice()) + mStrdiscount_mail
								+ "\n" + getString(R.string.processing_fee) + " : "
								+ Utility.converDecimaluptoTwoDigit(mProcessingfee)
								+ "\n" + getString(R.string.net_price) + " : "
								+ mTxtNetPriceValue.getText().toString() + "\n"
								+ getString(R.string.downpayment) + " : "
								+ mTxtDownpaymentValue.getText().toString()
								+ "\n" + getString(R.string.EMI) + " : "
								+ mTxtEmiValue.getText().toString() + "\n"
								+ getString(R.string.paybakperiod) + " : "
								+ mPaybackperiod +" "+ getString(R.string.months) + total_values + ".\n"
								+ getString(R.string.on_road_price) + " : "
								+ Utility.converDecimaluptoTwoDigit("" + OnRoadPriceFloat) + "\n\n" + getString(R.string.regards) + ",\n"
								+ Utility.getSharedPrefStringData(getActivity(), "DealerName") + ".");

				// The read-grant flag lets the chosen app open the content URI from
				// Utility.getSharedFileUri; NEW_TASK starts it in its own task.
				email.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
				email.putExtra(Intent.EXTRA_STREAM, Utility.getSharedFileUri(getActivity(), file));
				// An empty chooser title leaves the system's default wording.
				startActivity(Intent.createChooser(email, ""));

			} else if (str_Key.equalsIgnoreCase("Preview")) {

				// Opens the same path just written, as a PDF, in whatever viewer app handles that
				// type.
				File pdfFile = new File(outfilename);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Utility.getSharedFileUri(getActivity(), pdfFile),"application/pdf");
				// NO_HISTORY drops the viewer from the back stack once the user leaves it.
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION);
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					// This runs on GenereatePDF's worker thread, which has no Looper to show a toast.
					final Activity activity = getActivity();
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Utility.showToastMessage(activity,
									"Please install a PDF Viewer app from Play Store to view the PDF file");
						}
					});
				}
			}

		} catch (FileNotFoundException e) {
			// A missing or unwritable directory ends up here; nothing is opened, and the task
			// still dismisses its dialog.
			e.printStackTrace();
		} catch (DocumentException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the brand logo, then the model picture, then builds the bike-style PDF. Each step runs
	 * in the callback of the one before, so the PDF is written only after both loads report back.
	 * Nothing happens when no brand name is stored.
	 */
	private void downloadBrandAndModelImage(final String PDF_name) {
		String brandName = Utility.getSharedPrefStringData(getActivity(), "brandName");
		if(!Utility.isValueNullOrEmpty(brandName)) {
			BrandDataSource brandDataSource = new BrandDataSource(getActivity());
			// The logo URL comes from the local brand table, looked up by the stored brand name.
			String brandLogoUrl = brandDataSource.getBrandImage(brandName);
			Utility.loadImage(getActivity(), brandLogoUrl, new BitmapLoaderListener() {
				@Override
				public void onBitmapLoad(Bitmap bitmap) {
					if (bitmap != null) {
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						// PNG is lossless, so Android ignores the quality argument; the bytes are
						// re-wrapped only so iText can build an Image.
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
						try {
							// On a null bitmap or a conversion error brandLogo keeps its previous
							// value, possibly null.
							brandLogo = Image.getInstance(stream.toByteArray());
						} catch (BadElementException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					// the model image is loaded once the brand logo is done
					Utility.loadImage(getActivity(), modelImageURl, new BitmapLoaderListener() {
						@Override
						public void onBitmapLoad(Bitmap bitmap) {
							Image modelImage = null;
							if (bitmap != null) {
								ByteArrayOutputStream stream = new ByteArrayOutputStream();
								// As above, the quality value 50 has no effect for PNG output.
								bitmap.compress(Bitmap.CompressFormat.PNG, 50, stream);
								try {
									modelImage = Image.getInstance(stream.toByteArray());
								} catch (BadElementException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
							// modelImage may be null here; generatePDFForBikeDekho then falls back
							// to a blank picture cell.
							generatePDFForBikeDekho(PDF_name, brandLogo, modelImage);
						}
					});
				}
			});
		}
	}

    /**
     * Builds a tall single-page PDF with a dealer header, variant picture and price, colours, a
     * price grid, signature, outlets and comparison models, then mails or opens it like
     * generatePDF. Server data comes from generatePDFModel.
     */
    private void generatePDFForBikeDekho( String filename, Image model_logo, Image modelPic) {
        String pdfFilePath;
        PdfPTable table;
        File file;
        Document document;
        try {
            pdfFilePath = filePath + File.separator + filename + ".pdf";
            file = new File(pdfFilePath);
            if (file.exists()) {
                file.delete();
            }
            // A custom 845 × 1600 point page, nearly twice as tall as A4, with 50-point side
            // margins and 30-point top and bottom margins.
            Rectangle rectangle = new Rectangle(845, 1600);
            document = new Document(rectangle,50,50,30,30);
            PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(pdfFilePath));
            // Marks the page as non-empty so it is kept even before any content has been added.
            writer.setPageEmpty(false);
            document.open();

            // Content byte used to draw the footer
            PdfContentByte cb = writer.getDirectContent();
            initializeFonts();

            Utility.getSharedPrefStringData(getActivity(), "brandName");
            Utility.getSharedPrefStringData(getActivity(), "DealerName");
            // The "DealerUserName" preference is printed in bold at the end of the signature
            // block.
            String mContactNo = Utility.getSharedPrefStringData(getActivity(), "DealerUserName");
            Utility.getSharedPrefStringData(getActivity(), "dealer_mobileNo");
            String mBranchCity = Utility.getSharedPrefStringData(getActivity(), "city");

            try {
//Header data
                table = new PdfPTable(new float[]{2, 16, 2});
                // The header table's relative widths 2 : 16 : 2 split its width 10 / 80 / 10
                // percent: logo, dealer text, brand logo.
                table.setHorizontalAlignment(0);
                try {
                    // The dealer logo is fetched synchronously on this worker thread; any failure,
                    // including a null bitmap, drops to the catch below.
                    if (generatePDFModel != null && !Utility.isValueNullOrEmpty(generatePDFModel.getDealer_logo_url())) {
                        Bitmap bitmap =
                         Utility.getBitMapImage(generatePDFModel.getDealer_logo_url());

                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        // creating Image
                        Image bank_image = Image.getInstance(stream.toByteArray());
                        bank_image.setBackgroundColor(BaseColor.WHITE);

                        Font mFontDealerName = new Font();
                        mFontDealerName.setStyle(Font.BOLD);
                        mFontDealerName.setSize(18f);

                        // Dealer name in bold 18 point, followed by paragraphs with the address,
                        // pincode and phone, then email and website.
                        Paragraph mParaDealerName = new Paragraph("" + mDealerName, mFontDealerName);
                        Font mFontDealerAddress = new Font();
                        mFontDealerAddress.setSize(18f);

                        // Example shape: address, a space, pincode, then " ,t:" and the phone
                        // number.
                        mParaDealerName.add(new Paragraph("\n" + generatePDFModel.getDealer_address() + " "
                         + generatePDFModel.getPincode() + " ,t:" + generatePDFModel.getPhone()
                            , mFontDealerAddress));

                        Font mFontWebsite = new Font();
                        mFontWebsite.setSize(18f);

                        mParaDealerName.add(new Paragraph("\n" + generatePDFModel.getEmail() + " "
                         + generatePDFModel.getDealer_website_url()
                            , mFontDealerAddress));
                        PdfPCell cellHeaderText = new PdfPCell(mParaDealerName);
                        cellHeaderText.setPaddingBottom(10);
                        cellHeaderText.setPaddingLeft(20);
                        cellHeaderText.setBorderColor(BaseColor.WHITE);
                        cellHeaderText.setHorizontalAlignment(Element.ALIGN_LEFT);

                        // The logo cell goes into the narrow first column, with padding on all
                        // four sides.
                        PdfPCell cellLeftImage = new PdfPCell(bank_image);

                        cellLeftImage.setHorizontalAlignment(Element.ALIGN_LEFT);
                        cellLeftImage.setBorderColor(BaseColor.WHITE);
                        cellLeftImage.setPaddingBottom(10);
                        cellLeftImage.setPaddingLeft(10);
                        cellLeftImage.setPaddingTop(12);
                        cellLeftImage.setPaddingRight(10);
                        table.addCell(cellLeftImage);
                        table.addCell(cellHeaderText);

                    } else {
                        // With no dealer logo URL only a blank cell is added, so the dealer text
                        // column receives no cell.
                        table.addCell(new Paragraph(" "));
                    }
                } catch (Exception e) {
                    // Fallback header: a blank cell followed by the dealer name in bold 40 point,
                    // vertically centred.
                    Paragraph p = new Paragraph("  ");
                    table.addCell(p);
                    Font mFontDealerName = new Font();
                    mFontDealerName.setColor(BaseColor.BLACK);
                    mFontDealerName.setStyle(Font.BOLD);
                    mFontDealerName.setSize(40f);
                    p = new Paragraph("" + mDealerName, mFontDealerName);
                    PdfPCell cellHeaderText = new PdfPCell(p);
                    cellHeaderText.setPaddingBottom(10);
                    cellHeaderText.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cellHeaderText.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cellHeaderText.setBorderColor(BaseColor.WHITE);

                    table.addCell(cellHeaderText);
                }
                // The brand logo, when present, takes the right-hand header cell with extra top
                // and left padding.
                if (model_logo != null) {
                    model_logo.setAlignment(Image.RIGHT);
                    PdfPCell cellrightImage = new PdfPCell(model_logo);
                    cellrightImage.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    cellrightImage.setPaddingBottom(10);
                    cellrightImage.setPaddingTop(50);
                    cellrightImage.setPaddingLeft(50);
                    cellrightImage.setBorderColor(BaseColor.WHITE);
                    table.addCell(cellrightImage);

                    // Absolute position and scale are set after the cell has been built from the
                    // image.
                    model_logo.setAbsolutePosition(400, 810);
                    model_logo.scalePercent(50);
                }
                document.add(table);
                // The "Visit Us" label and the website are centred at x 420, about the middle of
                // the 845-point page, on the first page's bottom lines.
                if (generatePDFModel != null && !Utility.isValueNullOrEmpty(generatePDFModel.getDealer_website_url())) {
                    createfooter_visitUS(cb, 420, 45, "Visit Us");
                    createfooter_wesite(cb, 420, 30, "" + generatePDFModel.getDealer_website_url());
                }


                // A one-point line across 100 percent of the width, centred and moved 2 points
                // below the baseline; a null colour leaves the default.
                LineSeparator lineSeparator = new LineSeparator(1, 100, null, Element.ALIGN_CENTER, -2);
                document.add(lineSeparator);
                document.add(new Paragraph(Chunk.NEWLINE));
                Chunk mcDearNmae = new Chunk("Dear " + mStrNameEmail, custom_arial_cutomer_name_font);
                document.add(new Paragraph(mcDearNmae));
                document.add(new Paragraph(Chunk.NEWLINE));

                // Example: "…Proforma Invoice of <variant> in <city>", where the city comes from
                // the "city" preference.
                Chunk chunk_Thanks = new Chunk("Thanks for showing your interest. Here is the Proforma Invoice of " + mVariantName + " in " + mBranchCity, custom_arial_thanks_paragraph_font);
                document.add(new Paragraph(chunk_Thanks));

                document.add(new Paragraph(Chunk.NEWLINE));

                document.add(new Paragraph(Chunk.NEWLINE));

                /** Variant name with price  **/

                PdfPTable tableVariant_price = new PdfPTable(2);
                // A two-column, full-width table: the picture spans three rows on the left; the
                // name, price and an empty spacer fill the right column.
                tableVariant_price.setWidthPercentage(100f);
                tableVariant_price.setSplitLate(true);
                tableVariant_price.setHorizontalAlignment(Element.ALIGN_LEFT);
                tableVariant_price.getDefaultCell().setBorder(Rectangle.NO_BORDER);

                try {
                    // A null modelPic throws here, and the catch builds the same table with a
                    // blank cell in place of the picture.
                    modelPic.setBackgroundColor(BaseColor.DARK_GRAY);
                    modelPic.setUseVariableBorders(true);
                    modelPic.setBackgroundColor(BaseColor.DARK_GRAY);
                    modelPic.setUseVariableBorders(true);
                    modelPic.setAlignment(Image.ALIGN_CENTER);


                    modelPic.setBackgroundColor(BaseColor.LIGHT_GRAY);
                    modelPic.scalePercent(100);
                    PdfPCell model_logo_Variant_Price = new PdfPCell(modelPic);
                    model_logo_Variant_Price.setHorizontalAlignment(Element.ALIGN_LEFT);
                    // The three-row span keeps the three right-hand cells beside the one picture.
                    model_logo_Variant_Price.setRowspan(3);
                    model_logo_Variant_Price.setBorderColor(BaseColor.WHITE);
                    model_logo_Variant_Price.setBorder(Rectangle.NO_BORDER);

                    tableVariant_price.addCell(model_logo_Variant_Price);

/** Insert second column of table **/

                    Chunk c_Speedometers = new Chunk("" + mVariantName, custom_arial_variant_name_font);
                    Paragraph pModelName = new Paragraph(c_Speedometers);
                    PdfPCell cellSpeedometers = new PdfPCell(pModelName);
                    cellSpeedometers.setNoWrap(false);
                    tableVariant_price.addCell(new Paragraph(pModelName));

                    // Shows the raw ex-showroom argument after "Rs." without the two-digit
                    // formatting used elsewhere.
                    Chunk c_ExhoRoom = new Chunk("Rs. " + mExShowroomPrice + " Onwards", custom_arial_variant_Exshoroom_price_font);
                    Paragraph pExShoRoomPrice = new Paragraph(c_ExhoRoom);
                    PdfPCell cellImage = new PdfPCell(pExShoRoomPrice);
                    cellImage.setBorder(Rectangle.BOTTOM);
                    cellImage.setPaddingTop(cellPadding);
                    cellImage.setPaddingBottom(cellPadding);
                    cellImage.setBorderColor(BaseColor.LIGHT_GRAY);
                    tableVariant_price.addCell(cellImage);

                    // The empty spacer draws a light grey top border and bottom padding under the
                    // price.
                    Paragraph pEmpty = new Paragraph("");
                    PdfPCell cellEmpty = new PdfPCell(pEmpty);
                    cellEmpty.setBorder(Rectangle.TOP);
                    cellEmpty.setBorderColor(BaseColor.LIGHT_GRAY);
                    cellEmpty.setPaddingBottom(cellPadding);
                    tableVariant_price.addCell(cellEmpty);

                    document.add(tableVariant_price);
                    document.add(new Paragraph(Chunk.NEWLINE));


                } catch (Exception e) {
                    // Fallback layout; the same three right-hand cells, with a blank spacer where
                    // the picture would be.
                    e.printStackTrace();
                    Paragraph pText = new Paragraph("  ");
                    PdfPCell cellText = new PdfPCell(pText);
                    cellText.setRowspan(3);
                    cellText.setBorderColor(BaseColor.WHITE);
                    tableVariant_price.addCell(cellText);

                    Chunk c_Speedometers = new Chunk("" + mVariantName, custom_arial_variant_name_font);
                    Paragraph pModelName = new Paragraph(c_Speedometers);
                    PdfPCell cellSpeedometers = new PdfPCell(pModelName);
                    tableVariant_price.addCell(new Paragraph(pModelName));

                    Chunk c_ExhoRoom = new Chunk("Rs. " + mExShowroomPrice + " Onwards", custom_arial_variant_Exshoroom_price_font);
                    Paragraph pExShoRoomPrice = new Paragraph(c_ExhoRoom);
                    PdfPCell cellImage = new PdfPCell(pExShoRoomPrice);
                    cellImage.setBorder(Rectangle.BOTTOM);
                    cellImage.setBorderColor(BaseColor.LIGHT_GRAY);
                    cellImage.setPaddingTop(cellPadding);
                    tableVariant_price.addCell(cellImage);

                    Paragraph pEmpty = new Paragraph("");
                    PdfPCell cellEmpty = new PdfPCell(pEmpty);
                    cellEmpty.setBorder(Rectangle.TOP);
                    cellEmpty.setBorderColor(BaseColor.LIGHT_GRAY);
                    cellEmpty.setPaddingBottom(cellPadding);

                    tableVariant_price.addCell(cellEmpty);

                    document.add(tableVariant_price);
                    document.add(new Paragraph(Chunk.NEWLINE));

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            /** End table **/

            List<PdfColorAndName> mListPdfColorAndName = null;
            List<DealerDataPDFModel> dealerDataPDFModelList = null;

            // Both lists remain null until a GeneratePDFModel reply arrives, so the colour and
            // outlet sections are skipped in that case.
            if (generatePDFModel != null) {

                dealerDataPDFModelList = generatePDFModel.getDealerDataPDFModelList();

                mListPdfColorAndName = generatePDFModel.getCoorAndNamePDFModelList();

            }

            if (mListPdfColorAndName != null && mListPdfColorAndName.size() > 0) {

                int mColorCount = mListPdfColorAndName.size();

                // One column per colour, each holding a nested two-row table: a swatch, then its
                // name.
                PdfPTable tableColors = new PdfPTable(mColorCount);
                tableColors.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                tableColors.setHorizontalAlignment(Element.ALIGN_LEFT);
                // Width grows by 5 percent per colour up to eight colours; 3 colours give 15
                // percent, and 9 or more are capped at 50 percent.
                switch (mColorCount) {

                    case 1:
                        tableColors.setWidthPercentage(5f);
                        break;
                    case 2:
                        tableColors.setWidthPercentage(10f);
                        break;
                    case 3:
                        tableColors.setWidthPercentage(15f);
                        break;
                    case 4:
                        tableColors.setWidthPercentage(20f);
                        break;
                    case 5:
                        tableColors.setWidthPercentage(25f);
                        break;
                    case 6:
                        tableColors.setWidthPercentage(30f);
                        break;
                    case 7:
                        tableColors.setWidthPercentage(35f);
                        break;
                    case 8:
                        tableColors.setWidthPercentage(40f);
                        break;
                    default:
                        tableColors.setWidthPercentage(50f);
                        break;

                }

                for (int i = 0; i < mColorCount; i++) {

                    PdfPTable tableColorAndName = new PdfPTable(1);
                    tableColorAndName.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                    Phrase phrase = new Phrase("");
                    PdfPCell mColor = new PdfPCell(phrase);
                    mColor.setHorizontalAlignment(Element.ALIGN_CENTER);
                    // WebColors.getRGBColor parses the colour code text, such as a "#RRGGBB"
                    // value, into the swatch background.
                    mColor.setBackgroundColor(WebColors.getRGBColor(mListPdfColorAndName.get(i).getColor_code()));
                    mColor.setMinimumHeight(30);

                    // Colour names print in a 5-point font using arial_regular_font.
                    Font f = new Font(arial_regular_font, 5.0f, Font.NORMAL);
                    String mColorNameStr = mListPdfColorAndName.get(i).getColor_name();
                    Paragraph p_mColorName = new Paragraph(mColorNameStr, f);
                    PdfPCell cell_mColorName = new PdfPCell(p_mColorName);
                    cell_mColorName.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell_mColorName.setPadding(2);
                    cell_mColorName.setBorder(Rectangle.NO_BORDER);

                    tableColorAndName.addCell(mColor);
                    tableColorAndName.addCell(cell_mColorName);
                    tableColors.addCell(tableColorAndName);

                }
                // The heading and spacer are added only when at least one colour exists.
                document.add(new Paragraph("Colors"));
                document.add(new Paragraph(Chunk.NEWLINE));

                document.add(tableColors);


            }
            /** Add Price  **/
            PdfPTable tablePrice_Grid = null;
            // Local copy of the mode literal that the branch below compares with mStrValid.
            String mStrValidStr = "mStrValid";


            Font headerFont = new Font(Font.FontFamily.TIMES_ROMAN, 18, Font.BOLD);
            // Full-width, two-column price grid whose first row, variant and name, repeats on
            // every page.
            tablePrice_Grid = new PdfPTable(2);
            tablePrice_Grid.setWidthPercentage(100);
            tablePrice_Grid.setHeaderRows(1);

            /** ROW 1 **/
            Phrase mPareVariant = new Phrase("" + getString(R.string.variant), custom_arial_bold_font_for_grid);
            // Every grid cell takes its border colour from setBoarderColor and its padding from
            // cellPadding.
            PdfPCell cellVariant = new PdfPCell(mPareVariant);
            cellVariant.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellVariant.setBorderColor(setBoarderColor());

            Phrase mPareVariantValue = new Phrase("" + mVariantName, custom_arial_bold_font_for_grid);
            PdfPCell cellVariantValue = new PdfPCell(mPareVariantValue);
            cellVariantValue.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellVariantValue.setBorderColor(setBoarderColor());
            cellVariant.setPadding(cellPadding);
            tablePrice_Grid.addCell(cellVariant);
            cellVariantValue.setPadding(cellPadding);
            tablePrice_Grid.addCell(cellVariantValue);

            // Simple mode: fee, on-road, discount and net rows only, each amount with the currency
            // symbol and Constants.ASTERISK_SUFFIX.
            if (mStrValid.equals(mStrValidStr)) {

                // An empty fee string leaves the row out, though the on-road total was computed
                // with a parsed fee.
                if (!Utility.isValueNullOrEmpty(mProcessingfee)) {
                    //Row 2
                    Paragraph mParaProcessingFee = new Paragraph(" " + getString(R.string.processing_fee) + " (+)", custom_arial_normal_font_for_grid);
                    PdfPCell mCellProcessingFee = new PdfPCell(mParaProcessingFee);
                    mCellProcessingFee.setBorderColor(setBoarderColor());
                    mCellProcessingFee.setPadding(cellPadding);
                    tablePrice_Grid.addCell(mCellProcessingFee);

                    Phrase mPhrasProcessingFeeValue = new Phrase(" " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit(mProcessingfee) + Constants.ASTERISK_SUFFIX, custom_arial_normal_font_for_grid);
                    PdfPCell cellProcessingFeeValue = new PdfPCell(mPhrasProcessingFeeValue);
                    cellProcessingFeeValue.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cellProcessingFeeValue.setBorderColor(setBoarderColor());
                    cellProcessingFeeValue.setPadding(cellPadding);
                    tablePrice_Grid.addCell(cellProcessingFeeValue);

                }


                // Bold label; the value cell below uses the same bold grid font.
                Phrase mPrasOnRoadPrice = new Phrase(" " + getString(R.string.OnRoadPrice), custom_arial_bold_font_for_grid);
                PdfPCell cellOnRoadPrice = new PdfPCell(mPrasOnRoadPrice);
                cellOnRoadPrice.setBorderColor(setBoarderColor());
                cellOnRoadPrice.setPadding(cellPadding);
                tablePrice_Grid.addCell(cellOnRoadPrice);


                Phrase mPhrasOnRoadPriceValue = new Phrase(" " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit(OnRoadPriceFloat + ""), custom_arial_bold_font_for_grid);
                PdfPCell cellOnRoadPriceValue = new PdfPCell(mPhrasOnRoadPriceValue);

                PdfPCell cellTotalOnRoadPriceValue = new PdfPCell(cellOnRoadPriceValue);
                cellTotalOnRoadPriceValue.setHorizontalAlignment(Element.ALIGN_LEFT);

                // This paragraph cell is the one added to the grid; the phrase cells built just
                // above are never added.
                Paragraph mParaOnRoadPriceValue = new Paragraph(" " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit(OnRoadPriceFloat + "") + Constants.ASTERISK_SUFFIX, custom_arial_bold_font_for_grid);
                PdfPCell cellOnRoadParaValue = new PdfPCell(mParaOnRoadPriceValue);
                cellOnRoadParaValue.setBorderColor(setBoarderColor());
                cellOnRoadParaValue.setPadding(cellPadding);
                tablePrice_Grid.addCell(cellOnRoadParaValue);


                // Discount row
                if (!Utility.isValueNullOrEmpty(mDiscount)) {
                    // The discount row appears for any non-empty discount string, including "0".
                    Paragraph paraDiscount = new Paragraph(" " + getString(R.string.discount) + " (-)", custom_arial_normal_font_for_grid);
                    PdfPCell cellDiscount = new PdfPCell(paraDiscount);
                    cellDiscount.setBorderColor(setBoarderColor());
                    cellDiscount.setPadding(cellPadding);
                    tablePrice_Grid.addCell(cellDiscount);

                    Phrase phrasDiscountValue = new Phrase(" " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit(mDiscount) + Constants.ASTERISK_SUFFIX, custom_arial_normal_font_for_grid);
                    PdfPCell cellDiscountValue = new PdfPCell(phrasDiscountValue);
                    cellDiscountValue.setBorderColor(setBoarderColor());
                    cellDiscountValue.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cellDiscountValue.setPadding(cellPadding);
                    tablePrice_Grid.addCell(cellDiscountValue);


                }

                // This net label has no leading space, unlike the itemised branch.
                Phrase mPhrasNetPriceTotalPrice = new Phrase(getString(R.string.net_price), custom_arial_bold_font_for_grid);
                PdfPCell cellNetPriceTotalPrice = new PdfPCell(mPhrasNetPriceTotalPrice);
                cellNetPriceTotalPrice.setBorderColor(setBoarderColor());
                cellNetPriceTotalPrice.setPadding(cellPadding);
                tablePrice_Grid.addCell(cellNetPriceTotalPrice);


                Phrase mPhrasNetPriceValue = new Phrase(" " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit(NetPriceFloat + ""), custom_arial_bold_font_for_grid);
                PdfPCell cellNetPriceValueIner = new PdfPCell(mPhrasNetPriceValue);

                PdfPCell cellNetPriceValueOuter = new PdfPCell(cellNetPriceValueIner);
                cellNetPriceValueOuter.setHorizontalAlignment(Element.ALIGN_LEFT);


                // NetPriceFloat here is on-road plus fee minus discount, as set in onCreateView.
                Paragraph para_NetPrice = new Paragraph(" " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit(NetPriceFloat + "") + Constants.ASTERISK_SUFFIX, custom_arial_bold_font_for_grid);
                PdfPCell cell_NetPrice = new PdfPCell(para_NetPrice);
                cell_NetPrice.setBorderColor(setBoarderColor());
                cell_NetPrice.setPadding(cellPadding);
                tablePrice_Grid.addCell(cell_NetPrice);
            } else {

                // Itemised mode: ex-showroom and registration lead the grid, formatted from
                // mCarModelVariant.
                Paragraph mPareSelling = new Paragraph(" " + getString(R.string.ex_show_room_price) + " (+)", custom_arial_normal_font_for_grid);
                PdfPCell cellSellingPrice = new PdfPCell(mPareSelling);
                cellSellingPrice.setBorderColor(setBoarderColor());
                cellSellingPrice.setPadding(cellPadding);
                tablePrice_Grid.addCell(cellSellingPrice);
                Phrase mPhrasSellingPrice = new Phrase(" " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit(mCarModelVariant.getExShowroomPrice()) + Constants.ASTERISK_SUFFIX, custom_arial_normal_font_for_grid);
                PdfPCell cellSellingPriceNumber = new PdfPCell(mPhrasSellingPrice);
                cellSellingPriceNumber.setHorizontalAlignment(Element.ALIGN_LEFT);
                cellSellingPriceNumber.setPadding(cellPadding);
                cellSellingPriceNumber.setBorderColor(setBoarderColor());
                tablePrice_Grid.addCell(cellSellingPriceNumber);


                // The registration row shows the RTO figure, which may be empty when no RTO was
                // set.
                Paragraph mPare_ROAD_TAX = new Paragraph(" " + getString(R.string.registration_charges) + " (+)", custom_arial_normal_font_for_grid);
                PdfPCell cell_Road_Tax = new PdfPCell(mPare_ROAD_TAX);
                cell_Road_Tax.setBorderColor(setBoarderColor());
                cell_Road_Tax.setPadding(cellPadding);
                tablePrice_Grid.addCell(cell_Road_Tax);

                Phrase mPhrasRoad_Tax = new Phrase(" " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit(mCarModelVariant.getRto()) + Constants.ASTERISK_SUFFIX, custom_arial_normal_font_for_grid);
                PdfPCell cell_Road_TaxValue = new PdfPCell(mPhrasRoad_Tax);
                cell_Road_TaxValue.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell_Road_TaxValue.setPadding(cellPadding);
                cell_Road_TaxValue.setBorderColor(setBoarderColor());
                cell_Road_TaxValue.setPadding(cellPadding);
                tablePrice_Grid.addCell(cell_Road_TaxValue);


                // With add-ons, the rows run from personal insurance to other charges, then
                // on-road, accessories, deductions and net.
                if (mHashMap_Add.size() > 0) {

                    // The personal insurance amount has an extra space after the currency symbol
                    // that the other rows do not.
                    if (mHashMap_Add.get(getString(R.string.PersonalInsurance)) != null && !mHashMap_Add.get(getString(R.string.PersonalInsurance)).equals("0")) {

                        Paragraph mPare_Personal_Insurance = new Paragraph(" " + getString(R.string.PersonalInsurance) + " (+)", custom_arial_normal_font_for_grid);
                        PdfPCell cell_Personal_Insurance = new PdfPCell(mPare_Personal_Insurance);
                        cell_Personal_Insurance.setBorderColor(setBoarderColor());
                        cell_Personal_Insurance.setPadding(cellPadding);
                        tablePrice_Grid.addCell(cell_Personal_Insurance);

                        Phrase phrase = new Phrase(" " + getActivity().getString(R.string.currency_symbols) + " " + Utility.converDecimaluptoTwoDigit("" + mHashMap_Add.get(getString(R.string.PersonalInsurance))) + Constants.ASTERISK_SUFFIX, custom_arial_normal_font_for_grid);
                        PdfPCell cell_PhonePayValue = new PdfPCell(phrase);
                        cell_PhonePayValue.setHorizontalAlignment(Element.ALIGN_LEFT);
                        cell_PhonePayValue.setBorderColor(setBoarderColor());
                        cell_PhonePayValue.setPadding(cellPadding);
                        tablePrice_Grid.addCell(cell_PhonePayValue);

                    }
                    if (mHashMap_Add.get(getString(R.string.AnnualMaintananceCost)) != null && !mHashMap_Add.get(getString(R.string.AnnualMaintananceCost)).equals("0")) {

                        Paragraph mPareMAnnual_Maintanance_Cost = new Paragraph(" " + getString(R.string.AnnualMaintananceCost) + " (+)", custom_arial_normal_font_for_grid);
                        PdfPCell cell_Annual_Maintanance = new PdfPCell(mPareMAnnual_Maintanance_Cost);
                        cell_Annual_Maintanance.setBorderColor(setBoarderColor());
                        cell_Annual_Maintanance.setPadding(cellPadding);
                        tablePrice_Grid.addCell(cell_Annual_Maintanance);

                        Phrase phraseAnnual_Maintanance_Cost = new Phrase(" " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit(mHashMap_Add.get(getString(R.string.AnnualMaintananceCost)) + "") + Constants.ASTERISK_SUFFIX, custom_arial_normal_font_for_grid);
                        PdfPCell cell_AnnualMaintanceCost = new PdfPCell(phraseAnnual_Maintanance_Cost);
                        cell_AnnualMaintanceCost.setHorizontalAlignment(Element.ALIGN_LEFT);
                        cell_AnnualMaintanceCost.setBorderColor(setBoarderColor());
                        cell_AnnualMaintanceCost.setPadding(cellPadding);
                        tablePrice_Grid.addCell(cell_AnnualMaintanceCost);

                    }

                    if (mHashMap_Add.get(getString(R.string.MiscellaneousCharges)) != null && !mHashMap_Add.get(getString(R.string.MiscellaneousCharges)).equals("0")) {

                        Paragraph mParaMiscellaneousCharges = new Paragraph(" " + getString(R.string.MiscellaneousCharges) + " (+)", custom_arial_normal_font_for_grid);
                        PdfPCell cell_MiscellaneousCharges = new PdfPCell(mParaMiscellaneousCharges);
                        cell_MiscellaneousCharges.setBorderColor(setBoarderColor());
                        cell_MiscellaneousCharges.setPadding(cellPadding);
                        tablePrice_Grid.addCell(cell_MiscellaneousCharges);

                        Phrase mPhraseMiscellaneousCharges = new Phrase(" " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit(mHashMap_Add.get(getString(R.string.MiscellaneousCharges)) + "") + Constants.ASTERISK_SUFFIX, custom_arial_normal_font_for_grid);
                        PdfPCell cell_MiscellaneousChargesValue = new PdfPCell(mPhraseMiscellaneousCharges);
                        cell_MiscellaneousChargesValue.setHorizontalAlignment(Element.ALIGN_LEFT);
                        cell_MiscellaneousChargesValue.setBorderColor(setBoarderColor());
                        cell_MiscellaneousChargesValue.setPadding(cellPadding);
                        tablePrice_Grid.addCell(cell_MiscellaneousChargesValue);


                    }

                    if (mHashMap_Add.get(getString(R.string.EssentialKit)) != null && !mHashMap_Add.get(getString(R.string.EssentialKit)).equals("0")) {


                        Paragraph mPare_EssentialKit = new Paragraph(" " + getString(R.string.EssentialKit) + " (+)", custom_arial_normal_font_for_grid);
                        PdfPCell cell_EssentialKit = new PdfPCell(mPare_EssentialKit);
                        cell_EssentialKit.setBorderColor(setBoarderColor());
                        cell_EssentialKit.setPadding(cellPadding);
                        tablePrice_Grid.addCell(cell_EssentialKit);

                        Phrase phrase_EssentialKit = new Phrase(" " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit(mHashMap_Add.get(getString(R.string.EssentialKit)) + "") + Constants.ASTERISK_SUFFIX, custom_arial_normal_font_for_grid);
                        PdfPCell cell_EssentialKitValue = new PdfPCell(phrase_EssentialKit);
                        cell_EssentialKitValue.setHorizontalAlignment(Element.ALIGN_LEFT);
                        cell_EssentialKitValue.setPadding(cellPadding);
                        cell_EssentialKitValue.setBorderColor(setBoarderColor());
                        tablePrice_Grid.addCell(cell_EssentialKitValue);

                    }

                    if (mHashMap_Add.get(getString(R.string.Insurance)) != null && !mHashMap_Add.get(getString(R.string.Insurance)).equals("0")) {

                        Paragraph mPareInsurance = new Paragraph(" " + getString(R.string.Insurance) + " (+)", custom_arial_normal_font_for_grid);
                        PdfPCell cellInsurance = new PdfPCell(mPareInsurance);
                        cellInsurance.setBorderColor(setBoarderColor());
                        cellInsurance.setPadding(cellPadding);
                        tablePrice_Grid.addCell(cellInsurance);

                        Phrase phraseInsurance = new Phrase(" " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit(mHashMap_Add.get(getString(R.string.Insurance)) + "") + Constants.ASTERISK_SUFFIX, custom_arial_normal_font_for_grid);
                        PdfPCell cellInsuranceValue = new PdfPCell(phraseInsurance);
                        cellInsuranceValue.setHorizontalAlignment(Element.ALIGN_LEFT);
                        cellInsuranceValue.setBorderColor(setBoarderColor());
                        cellInsuranceValue.setPadding(cellPadding);
                        tablePrice_Grid.addCell(cellInsuranceValue);

                    }


                    if (mHashMap_Add.get(getString(R.string.ExtendedWarranty)) != null && !mHashMap_Add.get(getString(R.string.ExtendedWarranty)).equals("0")) {


                        Paragraph mPare_Extended_Warranty = new Paragraph(" " + getString(R.string.ExtendedWarranty) + " (+)", custom_arial_normal_font_for_grid);
                        PdfPCell cell_Extended_Warranty = new PdfPCell(mPare_Extended_Warranty);
                        cell_Extended_Warranty.setBorderColor(setBoarderColor());
                        cell_Extended_Warranty.setPadding(cellPadding);
                        tablePrice_Grid.addCell(cell_Extended_Warranty);


                        Phrase phrase_Extended_Warranty_value = new Phrase(" " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit(mHashMap_Add.get(getString(R.string.ExtendedWarranty)) + "") + Constants.ASTERISK_SUFFIX, custom_arial_normal_font_for_grid);
                        PdfPCell cell_Extended_Warranty_value = new PdfPCell(phrase_Extended_Warranty_value);
                        cell_Extended_Warranty_value.setHorizontalAlignment(Element.ALIGN_LEFT);
                        cell_Extended_Warranty_value.setBorderColor(setBoarderColor());
                        cell_Extended_Warranty_value.setPadding(cellPadding);
                        tablePrice_Grid.addCell(cell_Extended_Warranty_value);


                    }

                    if (mHashMap_Add.get(getString(R.string.LogisticCharges)) != null && !mHashMap_Add.get(getString(R.string.LogisticCharges)).equals("0")) {

                        Paragraph mPareloajistic_charges = new Paragraph(" " + getString(R.string.LogisticCharges) + " (+)", custom_arial_normal_font_for_grid);
                        PdfPCell celllogisticCharges = new PdfPCell(mPareloajistic_charges);
                        celllogisticCharges.setBorderColor(setBoarderColor());
                        celllogisticCharges.setPadding(cellPadding);
                        tablePrice_Grid.addCell(celllogisticCharges);

                        Phrase phraseLogisticCharges = new Phrase(" " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit(mHashMap_Add.get(getString(R.string.LogisticCharges)) + "") + Constants.ASTERISK_SUFFIX, custom_arial_normal_font_for_grid);
                        PdfPCell cellloajistic_Charges_Value = new PdfPCell(phraseLogisticCharges);
                        cellloajistic_Charges_Value.setHorizontalAlignment(Element.ALIGN_LEFT);
                        cellloajistic_Charges_Value.setBorderColor(setBoarderColor());
                        cellloajistic_Charges_Value.setPadding(cellPadding);
                        tablePrice_Grid.addCell(cellloajistic_Charges_Value);

                    }
                    if (mHashMap_Add.get(getString(R.string.CRTM_charges)) != null && !mHashMap_Add.get(getString(R.string.CRTM_charges)).equals("0")) {
                        Paragraph mPare_Ctm_Charges = new Paragraph(" " + getString(R.string.CRTM_charges) + " (+)", custom_arial_normal_font_for_grid);
                        PdfPCell cell_Ctm_Charges = new PdfPCell(mPare_Ctm_Charges);
                        cell_Ctm_Charges.setBorderColor(setBoarderColor());
                        cell_Ctm_Charges.setPadding(cellPadding);
                        tablePrice_Grid.addCell(cell_Ctm_Charges);

                        Phrase phrase_Ctm_Charges_value = new Phrase(" " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit(mHashMap_Add.get(getString(R.string.CRTM_charges)) + "") + Constants.ASTERISK_SUFFIX, custom_arial_normal_font_for_grid);
                        PdfPCell cell_Ctm_Charges_value = new PdfPCell(phrase_Ctm_Charges_value);
                        cell_Ctm_Charges_value.setHorizontalAlignment(Element.ALIGN_LEFT);
                        cell_Ctm_Charges_value.setBorderColor(setBoarderColor());
                        cell_Ctm_Charges_value.setPadding(cellPadding);
                        tablePrice_Grid.addCell(cell_Ctm_Charges_value);

                    }
                    if (mHashMap_Add.get(getString(R.string.ZeroDepInsurance)) != null && !mHashMap_Add.get(getString(R.string.ZeroDepInsurance)).equals("0")) {

                        Paragraph mPare_Zero_Dep_Insurance = new Paragraph(" " + getString(R.string.ZeroDepInsurance) + " (+)", custom_arial_normal_font_for_grid);
                        PdfPCell cell_Zero_Dep_Insurance = new PdfPCell(mPare_Zero_Dep_Insurance);
                        cell_Zero_Dep_Insurance.setBorderColor(setBoarderColor());
                        cell_Zero_Dep_Insurance.setPadding(cellPadding);
                        tablePrice_Grid.addCell(cell_Zero_Dep_Insurance);

                        Phrase phrase_Zero_Dep_Insurance_value = new Phrase(" " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit(mHashMap_Add.get(getString(R.string.ZeroDepInsurance)) + "") + Constants.ASTERISK_SUFFIX, custom_arial_normal_font_for_grid);
                        PdfPCell cell_Zero_Dep_Insurance_value = new PdfPCell(phrase_Zero_Dep_Insurance_value);
                        cell_Zero_Dep_Insurance_value.setHorizontalAlignment(Element.ALIGN_LEFT);
                        cell_Zero_Dep_Insurance_value.setBorderColor(setBoarderColor());
                        cell_Zero_Dep_Insurance_value.setPadding(cellPadding);
                        tablePrice_Grid.addCell(cell_Zero_Dep_Insurance_value);

                    }

                    if (mHashMap_Add.get(getString(R.string.HandlingCharges)) != null && !mHashMap_Add.get(getString(R.string.HandlingCharges)).equals("0")) {

                        Paragraph mPare_Handling_Charges = new Paragraph(" " + getString(R.string.HandlingCharges) + " (+)", custom_arial_normal_font_for_grid);
                        PdfPCell cell_handling_Charges = new PdfPCell(mPare_Handling_Charges);
                        cell_handling_Charges.setBorderColor(setBoarderColor());
                        cell_handling_Charges.setPadding(cellPadding);
                        tablePrice_Grid.addCell(cell_handling_Charges);

                        Phrase phrase_handling_Charges_value = new Phrase(" " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit(mHashMap_Add.get(getString(R.string.HandlingCharges)) + "") + Constants.ASTERISK_SUFFIX, custom_arial_normal_font_for_grid);
                        PdfPCell cell_handling_Charges_value = new PdfPCell(phrase_handling_Charges_value);
                        cell_handling_Charges_value.setHorizontalAlignment(Element.ALIGN_LEFT);
                        cell_handling_Charges_value.setBorderColor(setBoarderColor());
                        cell_handling_Charges_value.setPadding(cellPadding);
                        tablePrice_Grid.addCell(cell_handling_Charges_value);

                    }

                    if (mHashMap_Add.get(getString(R.string.Mcd)) != null && !mHashMap_Add.get(getString(R.string.Mcd)).equals("0")) {

                        Paragraph mPare_MCD_Charges = new Paragraph(" " + getString(R.string.Mcd) + " (+)", custom_arial_normal_font_for_grid);
                        PdfPCell cell_MCD_Charges = new PdfPCell(mPare_MCD_Charges);
                        cell_MCD_Charges.setBorderColor(setBoarderColor());
                        cell_MCD_Charges.setPadding(cellPadding);
                        tablePrice_Grid.addCell(cell_MCD_Charges);

                        Phrase phrase_MCD_Charges_value = new Phrase(" " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit(mHashMap_Add.get(getString(R.string.Mcd)) + "") + Constants.ASTERISK_SUFFIX, custom_arial_normal_font_for_grid);
                        PdfPCell cell_MCD_Charges_value = new PdfPCell(phrase_MCD_Charges_value);
                        cell_MCD_Charges_value.setHorizontalAlignment(Element.ALIGN_LEFT);
                        cell_MCD_Charges_value.setBorderColor(setBoarderColor());
                        cell_MCD_Charges_value.setPadding(cellPadding);
                        tablePrice_Grid.addCell(cell_MCD_Charges_value);

                    }

                    if (mHashMap_Add.get(getString(R.string.NumberPlate)) != null && !mHashMap_Add.get(getString(R.string.NumberPlate)).equals("0")) {

                        Paragraph mPare_Number_plate_Charges = new Paragraph(" " + getString(R.string.NumberPlate) + " (+)", custom_arial_normal_font_for_grid);
                        PdfPCell cell_Number_Plate_Charges = new PdfPCell(mPare_Number_plate_Charges);
                        cell_Number_Plate_Charges.setBorderColor(setBoarderColor());
                        cell_Number_Plate_Charges.setPadding(cellPadding);
                        tablePrice_Grid.addCell(cell_Number_Plate_Charges);

                        Phrase phrase_Number_Plate_Charges_value = new Phrase(" " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit(mHashMap_Add.get(getString(R.string.NumberPlate)) + "") + Constants.ASTERISK_SUFFIX, custom_arial_normal_font_for_grid);
                        PdfPCell cell_Number_Plate_Charges_value = new PdfPCell(phrase_Number_Plate_Charges_value);
                        cell_Number_Plate_Charges_value.setHorizontalAlignment(Element.ALIGN_LEFT);
                        cell_Number_Plate_Charges_value.setBorderColor(setBoarderColor());
                        cell_Number_Plate_Charges_value.setPadding(cellPadding);
                        tablePrice_Grid.addCell(cell_Number_Plate_Charges_value);


                    }

                    if (mHashMap_Add.get(getString(R.string.SmartCard)) != null && !mHashMap_Add.get(getString(R.string.SmartCard)).equals("0")) {

                        Paragraph mPare_Smart_card_Charges = new Paragraph(" " + getString(R.string.SmartCard) + " (+)", custom_arial_normal_font_for_grid);
                        PdfPCell cell_Smart_Card_Charges = new PdfPCell(mPare_Smart_card_Charges);
                        cell_Smart_Card_Charges.setBorderColor(setBoarderColor());
                        cell_Smart_Card_Charges.setPadding(cellPadding);
                        tablePrice_Grid.addCell(cell_Smart_Card_Charges);

                        Phrase phrase_Smart_Card_Charges_value = new Phrase(" " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit(mHashMap_Add.get(getString(R.string.SmartCard)) + "") + Constants.ASTERISK_SUFFIX, custom_arial_normal_font_for_grid);
                        PdfPCell cell_Smart_Card_Charges_value = new PdfPCell(phrase_Smart_Card_Charges_value);
                        cell_Smart_Card_Charges_value.setHorizontalAlignment(Element.ALIGN_LEFT);
                        cell_Smart_Card_Charges_value.setBorderColor(setBoarderColor());
                        cell_Smart_Card_Charges_value.setPadding(cellPadding);
                        tablePrice_Grid.addCell(cell_Smart_Card_Charges_value);


                    }

                    if (mHashMap_Add.get(getString(R.string.Othercharges)) != null && !mHashMap_Add.get(getString(R.string.Othercharges)).equals("0")) {

                        Paragraph mPare_Other_Charges = new Paragraph(" " + getString(R.string.Othercharges) + " (+)", custom_arial_normal_font_for_grid);
                        PdfPCell cell_Other_Charges = new PdfPCell(mPare_Other_Charges);
                        cell_Other_Charges.setBorderColor(setBoarderColor());
                        cell_Other_Charges.setPadding(cellPadding);
                        tablePrice_Grid.addCell(cell_Other_Charges);

                        Phrase phrase_Other_Charges_value = new Phrase(" " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit(mHashMap_Add.get(getString(R.string.Othercharges)) + "") + Constants.ASTERISK_SUFFIX, custom_arial_normal_font_for_grid);
                        PdfPCell cell_Other_Charges_value = new PdfPCell(phrase_Other_Charges_value);
                        cell_Other_Charges_value.setHorizontalAlignment(Element.ALIGN_LEFT);
                        cell_Other_Charges_value.setBorderColor(setBoarderColor());
                        cell_Other_Charges_value.setPadding(cellPadding);
                        tablePrice_Grid.addCell(cell_Other_Charges_value);

                    }

                    // Printed after the add-ons above but before the accessories pack row, though
                    // the total includes the pack.
                    Phrase mPareOnRoadPrice = new Phrase(" " + getString(R.string.on_road_price), custom_arial_bold_font_for_grid);
                    PdfPCell cellauxilary_charges = new PdfPCell(mPareOnRoadPrice);
                    cellauxilary_charges.setBorderColor(setBoarderColor());
                    cellauxilary_charges.setPadding(cellPadding);
                    tablePrice_Grid.addCell(cellauxilary_charges);


                    Phrase phraseauxilary_value = new Phrase(" " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit(OnRoadPriceFloat + ""), custom_arial_bold_font_for_grid);
                    PdfPCell cellauxilary_value = new PdfPCell(phraseauxilary_value);
                    cellauxilary_value.setPadding(cellPadding);
                    cellauxilary_value.setBorderColor(setBoarderColor());

                    PdfPCell cellNestedTableInner_auxilary = new PdfPCell(cellauxilary_value);
                    cellNestedTableInner_auxilary.setHorizontalAlignment(Element.ALIGN_LEFT);

                    Paragraph mPARAOnRoadPriceValue = new Paragraph(" " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit(OnRoadPriceFloat + "") + Constants.ASTERISK_SUFFIX, custom_arial_bold_font_for_grid);
                    PdfPCell cellauxilary_Simple_Value = new PdfPCell(mPARAOnRoadPriceValue);
                    cellauxilary_Simple_Value.setBorderColor(setBoarderColor());
                    cellauxilary_Simple_Value.setPadding(cellPadding);
                    tablePrice_Grid.addCell(cellauxilary_Simple_Value);

                    /** End auxiliary charges and on road price **/

                    // AccessoriesPack

                    if (mHashMap_Add.get(getString(R.string.AccessoriesPack)) != null && !mHashMap_Add.get(getString(R.string.AccessoriesPack)).equals("0")) {

                        // Accessories are listed below the on-road total, yet setValuesToLayout
                        // already added them into it.
                        Paragraph mPare_Accessories_Pack_Charges = new Paragraph(" " + getString(R.string.AccessoriesPack) + " (+)", custom_arial_normal_font_for_grid);
                        PdfPCell cell_Accessories_Pack_Charges = new PdfPCell(mPare_Accessories_Pack_Charges);
                        cell_Accessories_Pack_Charges.setBorderColor(setBoarderColor());
                        cell_Accessories_Pack_Charges.setPadding(cellPadding);
                        tablePrice_Grid.addCell(cell_Accessories_Pack_Charges);

                        Phrase phrase_Accessories_Pack_value = new Phrase(" " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit(mHashMap_Add.get(getString(R.string.AccessoriesPack)) + "") + Constants.ASTERISK_SUFFIX, custom_arial_normal_font_for_grid);
                        PdfPCell cell_Accessories_Pack_value = new PdfPCell(phrase_Accessories_Pack_value);
                        cell_Accessories_Pack_value.setHorizontalAlignment(Element.ALIGN_LEFT);
                        cell_Accessories_Pack_value.setBorderColor(setBoarderColor());
                        cell_Accessories_Pack_value.setPadding(cellPadding);
                        tablePrice_Grid.addCell(cell_Accessories_Pack_value);

                    }

                    /** Deduct Hashmap **/
                    if (mHashMap_Deduct.size() > 0) {
                        // Deduction rows print only for values other than "0", in the same order
                        // as the screen rows.
                        if (mHashMap_Deduct.get(getString(R.string.corporate_discount)) != null && !mHashMap_Deduct.get(getString(R.string.corporate_discount)).equals("0")) {

                            // corporate_discount
                            Paragraph mPare_corporate_discount = new Paragraph(" " + getString(R.string.corporate_discount) + "(-)", custom_arial_normal_font_for_grid);
                            PdfPCell cell_corporate_discount = new PdfPCell(mPare_corporate_discount);
                            cell_corporate_discount.setBorderColor(setBoarderColor());
                            cell_corporate_discount.setPadding(cellPadding);
                            tablePrice_Grid.addCell(cell_corporate_discount);

                            Phrase phrase_corporate_discount_value = new Phrase(" " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit(mHashMap_Deduct.get(getString(R.string.corporate_discount)) + "") + Constants.ASTERISK_SUFFIX, custom_arial_normal_font_for_grid);
                            PdfPCell cell_corporate_discount_Value = new PdfPCell(phrase_corporate_discount_value);
                            cell_corporate_discount_Value.setHorizontalAlignment(Element.ALIGN_LEFT);
                            cell_corporate_discount_Value.setBorderColor(setBoarderColor());
                            cell_corporate_discount_Value.setPadding(cellPadding);
                            tablePrice_Grid.addCell(cell_corporate_discount_Value);


                        }

                        if (mHashMap_Deduct.get(getString(R.string.old_car_value)) != null && !mHashMap_Deduct.get(getString(R.string.old_car_value)).equals("0")) {
                            // Old Car Value
                            Paragraph mPare_Old_Car_Value = new Paragraph(" " + getString(R.string.old_car_value) + " (-)", custom_arial_normal_font_for_grid);
                            PdfPCell cell_Old_Car_Value = new PdfPCell(mPare_Old_Car_Value);
                            cell_Old_Car_Value.setBorderColor(setBoarderColor());
                            cell_Old_Car_Value.setPadding(cellPadding);
                            tablePrice_Grid.addCell(cell_Old_Car_Value);

                            Phrase phrase_Old_Car_Value_value = new Phrase(" " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit(mHashMap_Deduct.get(getString(R.string.old_car_value)) + "") + Constants.ASTERISK_SUFFIX, custom_arial_normal_font_for_grid);
                            PdfPCell cell_old_car_value_Value = new PdfPCell(phrase_Old_Car_Value_value);
                            cell_old_car_value_Value.setHorizontalAlignment(Element.ALIGN_LEFT);
                            cell_old_car_value_Value.setBorderColor(setBoarderColor());
                            cell_old_car_value_Value.setPadding(cellPadding);
                            tablePrice_Grid.addCell(cell_old_car_value_Value);

                        }

                        if (mHashMap_Deduct.get(getString(R.string.exchange_bonus)) != null && !mHashMap_Deduct.get(getString(R.string.exchange_bonus)).equals("0")) {

                            // Exchange Bonus
                            Paragraph mPare_Exchange_Bonus = new Paragraph(" " + getString(R.string.exchange_bonus) + " (-)", custom_arial_normal_font_for_grid);
                            PdfPCell cell_Exchange_Bonus = new PdfPCell(mPare_Exchange_Bonus);
                            cell_Exchange_Bonus.setBorderColor(setBoarderColor());
                            cell_Exchange_Bonus.setPadding(cellPadding);
                            tablePrice_Grid.addCell(cell_Exchange_Bonus);


                            Phrase phrase_Exchange_Bonus_value = new Phrase(" " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit(mHashMap_Deduct.get(getString(R.string.exchange_bonus)) + "") + Constants.ASTERISK_SUFFIX, custom_arial_normal_font_for_grid);
                            PdfPCell cell_Exchange_Bonus_value = new PdfPCell(phrase_Exchange_Bonus_value);
                            cell_Exchange_Bonus_value.setHorizontalAlignment(Element.ALIGN_LEFT);
                            cell_Exchange_Bonus_value.setBorderColor(setBoarderColor());
                            cell_Exchange_Bonus_value.setPadding(cellPadding);
                            tablePrice_Grid.addCell(cell_Exchange_Bonus_value);
                        }
                        if (mHashMap_Deduct.get(getString(R.string.scheme_discount)) != null && !mHashMap_Deduct.get(getString(R.string.scheme_discount)).equals("0")) {

                            // Scheme Discount
                            Paragraph mPare_Scheme_Discount = new Paragraph(" " + getString(R.string.scheme_discount) + " (-)", custom_arial_normal_font_for_grid);
                            PdfPCell cell_Scheme_Discount = new PdfPCell(mPare_Scheme_Discount);
                            cell_Scheme_Discount.setBorderColor(setBoarderColor());
                            cell_Scheme_Discount.setPadding(cellPadding);
                            tablePrice_Grid.addCell(cell_Scheme_Discount);


                            Phrase phrase_Scheme_Discount_value = new Phrase(" " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit(mHashMap_Deduct.get(getString(R.string.scheme_discount)) + "") + Constants.ASTERISK_SUFFIX, custom_arial_normal_font_for_grid);
                            PdfPCell cell_Scheme_Discount_value = new PdfPCell(phrase_Scheme_Discount_value);
                            cell_Scheme_Discount_value.setHorizontalAlignment(Element.ALIGN_LEFT);
                            cell_Scheme_Discount_value.setBorderColor(setBoarderColor());
                            cell_Scheme_Discount_value.setPadding(cellPadding);
                            tablePrice_Grid.addCell(cell_Scheme_Discount_value);

                        }
                    }
                    // The final net value already has the deductions and the discount removed.
                    Phrase mPhrasNetPriceTotalPrice = new Phrase(" " + getString(R.string.net_price), custom_arial_bold_font_for_grid);
                    PdfPCell cellNetPriceTotalPrice = new PdfPCell(mPhrasNetPriceTotalPrice);
                    cellNetPriceTotalPrice.setBorderColor(setBoarderColor());
                    cellNetPriceTotalPrice.setPadding(cellPadding);
                    tablePrice_Grid.addCell(cellNetPriceTotalPrice);

                    Phrase mPhrasNetPrice = new Phrase(" " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit(NetPriceFloat + "") + Constants.ASTERISK_SUFFIX, custom_arial_bold_font_for_grid);
                    PdfPCell cellNetPriceInner = new PdfPCell(mPhrasNetPrice);


                    PdfPCell cellNetPriceOuter = new PdfPCell(cellNetPriceInner);
                    cellNetPriceOuter.setBorderColor(setBoarderColor());
                    cellNetPriceOuter.setHorizontalAlignment(Element.ALIGN_LEFT);

                    Paragraph mParaNetPriceValue = new Paragraph(" " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit(NetPriceFloat + "") + Constants.ASTERISK_SUFFIX, custom_arial_bold_font_for_grid);
                    PdfPCell cellNetPrice = new PdfPCell(mParaNetPriceValue);
                    cellNetPrice.setBorderColor(setBoarderColor());
                    cellNetPrice.setPadding(cellPadding);

                    tablePrice_Grid.addCell(cellNetPrice);
                } else {

                    // With no add-ons the grid shows on-road, discount, deductions and net. The
                    // discount row is present only in this branch of the itemised mode.
                    Phrase mPhrasOnRoadPrice = new Phrase(" " + getString(R.string.on_road_price), custom_arial_bold_font_for_grid);
                    PdfPCell cellOnRoadPrice = new PdfPCell(mPhrasOnRoadPrice);
                    cellOnRoadPrice.setBorderColor(setBoarderColor());
                    cellOnRoadPrice.setPadding(cellPadding);
                    tablePrice_Grid.addCell(cellOnRoadPrice);

                    Phrase mPhrasOnRoadPriceValue = new Phrase(" " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit(OnRoadPriceFloat + Constants.ASTERISK_SUFFIX), custom_arial_bold_font_for_grid);
                    PdfPCell cellOnRoadPriceValue = new PdfPCell(mPhrasOnRoadPriceValue);

                    PdfPCell cellTotalOnRoadPriceValue = new PdfPCell(cellOnRoadPriceValue);
                    cellTotalOnRoadPriceValue.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cellTotalOnRoadPriceValue.setBorderColor(setBoarderColor());

                    Paragraph mParaOnRoadPriceValue = new Paragraph(" " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit(OnRoadPriceFloat + Constants.ASTERISK_SUFFIX), custom_arial_bold_font_for_grid);
                    PdfPCell cellOnRoadParaValue = new PdfPCell(mParaOnRoadPriceValue);
                    cellOnRoadParaValue.setBorderColor(setBoarderColor());
                    cellOnRoadParaValue.setPadding(cellPadding);
                    tablePrice_Grid.addCell(cellOnRoadParaValue);

                    // Discount row
                    if (!Utility.isValueNullOrEmpty(mDiscount)) {
                        // Shown for any non-empty discount string, matching the simple branch.
                        Paragraph paraDiscount = new Paragraph(" " + getString(R.string.discount) + " (-)", custom_arial_normal_font_for_grid);
                        PdfPCell cellDiscount = new PdfPCell(paraDiscount);
                        cellDiscount.setBorderColor(setBoarderColor());
                        cellDiscount.setPadding(cellPadding);
                        tablePrice_Grid.addCell(cellDiscount);

                        Phrase phrasDiscountValue = new Phrase(" " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit(mDiscount) + Constants.ASTERISK_SUFFIX, custom_arial_normal_font_for_grid);
                        PdfPCell cellDiscountValue = new PdfPCell(phrasDiscountValue);
                        cellDiscountValue.setBorderColor(setBoarderColor());
                        cellDiscountValue.setHorizontalAlignment(Element.ALIGN_LEFT);
                        cellDiscountValue.setPadding(cellPadding);
                        tablePrice_Grid.addCell(cellDiscountValue);
                    }

                    /** Deduct Hashmap **/
                    if (mHashMap_Deduct.size() > 0) {
                        // The deduct map is always created in itemised mode, so its size check is
                        // enough here.
                        if (mHashMap_Deduct.get(getString(R.string.corporate_discount)) != null && !mHashMap_Deduct.get(getString(R.string.corporate_discount)).equals("0")) {

                            // corporate_discount
                            Paragraph mPare_corporate_discount = new Paragraph(" " + getString(R.string.corporate_discount) + "(-)", custom_arial_normal_font_for_grid);
                            PdfPCell cell_corporate_discount = new PdfPCell(mPare_corporate_discount);
                            cell_corporate_discount.setBorderColor(setBoarderColor());
                            cell_corporate_discount.setPadding(cellPadding);
                            tablePrice_Grid.addCell(cell_corporate_discount);

                            Phrase phrase_corporate_discount_value = new Phrase(" " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit(mHashMap_Deduct.get(getString(R.string.corporate_discount)) + "") + Constants.ASTERISK_SUFFIX, custom_arial_normal_font_for_grid);
                            PdfPCell cell_corporate_discount_Value = new PdfPCell(phrase_corporate_discount_value);
                            cell_corporate_discount_Value.setHorizontalAlignment(Element.ALIGN_LEFT);
                            cell_corporate_discount_Value.setBorderColor(setBoarderColor());
                            cell_corporate_discount_Value.setPadding(cellPadding);
                            tablePrice_Grid.addCell(cell_corporate_discount_Value);

                        }

                        if (mHashMap_Deduct.get(getString(R.string.old_car_value)) != null && !mHashMap_Deduct.get(getString(R.string.old_car_value)).equals("0")) {
                            // Old Car Value
                            Paragraph mPare_Old_Car_Value = new Paragraph(" " + getString(R.string.old_car_value) + " (-)", custom_arial_normal_font_for_grid);
                            PdfPCell cell_Old_Car_Value = new PdfPCell(mPare_Old_Car_Value);
                            cell_Old_Car_Value.setBorderColor(setBoarderColor());
                            cell_Old_Car_Value.setPadding(cellPadding);
                            tablePrice_Grid.addCell(cell_Old_Car_Value);

                            Phrase phrase_Old_Car_Value_value = new Phrase(" " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit(mHashMap_Deduct.get(getString(R.string.old_car_value)) + "") + Constants.ASTERISK_SUFFIX, custom_arial_normal_font_for_grid);
                            PdfPCell cell_old_car_value_Value = new PdfPCell(phrase_Old_Car_Value_value);
                            cell_old_car_value_Value.setHorizontalAlignment(Element.ALIGN_LEFT);
                            cell_old_car_value_Value.setBorderColor(setBoarderColor());
                            cell_old_car_value_Value.setPadding(cellPadding);
                            tablePrice_Grid.addCell(cell_old_car_value_Value);

                        }

                        if (mHashMap_Deduct.get(getString(R.string.exchange_bonus)) != null && !mHashMap_Deduct.get(getString(R.string.exchange_bonus)).equals("0")) {

                            // Exchange Bonus
                            Paragraph mPare_Exchange_Bonus = new Paragraph(" " + getString(R.string.exchange_bonus) + " (-)", custom_arial_normal_font_for_grid);
                            PdfPCell cell_Exchange_Bonus = new PdfPCell(mPare_Exchange_Bonus);
                            cell_Exchange_Bonus.setBorderColor(setBoarderColor());
                            cell_Exchange_Bonus.setPadding(cellPadding);
                            tablePrice_Grid.addCell(cell_Exchange_Bonus);

                            Phrase phrase_Exchange_Bonus_value = new Phrase(" " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit(mHashMap_Deduct.get(getString(R.string.exchange_bonus)) + "") + Constants.ASTERISK_SUFFIX);
                            PdfPCell cell_Exchange_Bonus_value = new PdfPCell(phrase_Exchange_Bonus_value);
                            cell_Exchange_Bonus_value.setHorizontalAlignment(Element.ALIGN_LEFT);
                            cell_Exchange_Bonus_value.setBorderColor(setBoarderColor());
                            cell_Exchange_Bonus_value.setPadding(cellPadding);
                            tablePrice_Grid.addCell(cell_Exchange_Bonus_value);
                        }
                        if (mHashMap_Deduct.get(getString(R.string.scheme_discount)) != null && !mHashMap_Deduct.get(getString(R.string.scheme_discount)).equals("0")) {

                            // Scheme Discount
                            Paragraph mPare_Scheme_Discount = new Paragraph(" " + getString(R.string.scheme_discount) + " (-)", custom_arial_normal_font_for_grid);
                            PdfPCell cell_Scheme_Discount = new PdfPCell(mPare_Scheme_Discount);
                            cell_Scheme_Discount.setBorderColor(setBoarderColor());
                            cell_Scheme_Discount.setPadding(cellPadding);
                            tablePrice_Grid.addCell(cell_Scheme_Discount);

                            Phrase phrase_Scheme_Discount_value = new Phrase(" " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit(mHashMap_Deduct.get(getString(R.string.scheme_discount)) + "") + Constants.ASTERISK_SUFFIX, custom_arial_normal_font_for_grid);
                            PdfPCell cell_Scheme_Discount_value = new PdfPCell(phrase_Scheme_Discount_value);
                            cell_Scheme_Discount_value.setHorizontalAlignment(Element.ALIGN_LEFT);
                            cell_Scheme_Discount_value.setBorderColor(setBoarderColor());
                            cell_Scheme_Discount_value.setPadding(cellPadding);
                            tablePrice_Grid.addCell(cell_Scheme_Discount_value);

                        }
                    }
                    // The net value on this path has no asterisk suffix in the unadded phrase; the
                    // added paragraph carries it.
                    Phrase mPhrasNetPriceTotalPrice = new Phrase(" " + getString(R.string.net_price), custom_arial_bold_font_for_grid);
                    PdfPCell cellNetPriceTotalPrice = new PdfPCell(mPhrasNetPriceTotalPrice);
                    cellNetPriceTotalPrice.setBorderColor(setBoarderColor());
                    cellNetPriceTotalPrice.setPadding(cellPadding);
                    tablePrice_Grid.addCell(cellNetPriceTotalPrice);

                    Phrase mPhrasNetPrice = new Phrase(" " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit(NetPriceFloat + ""), custom_arial_bold_font_for_grid);
                    PdfPCell cellNetPriceInner = new PdfPCell(mPhrasNetPrice);

                    PdfPCell cellNetPriceOuter = new PdfPCell(cellNetPriceInner);
                    cellNetPriceOuter.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cellNetPriceOuter.setBorderColor(setBoarderColor());

                    Paragraph mParaNetPriceValue = new Paragraph(" " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit(NetPriceFloat + "") + Constants.ASTERISK_SUFFIX, custom_arial_bold_font_for_grid);
                    PdfPCell cellNetPrice = new PdfPCell(mParaNetPriceValue);
                    cellNetPrice.setBorderColor(setBoarderColor());
                    cellNetPrice.setPadding(cellPadding);

                    tablePrice_Grid.addCell(cellNetPrice);
                }
            }


            // Blank lines around the grid separate it from the colours above and the signature
            // below.
            document.add(new Paragraph(Chunk.NEWLINE));
            document.add(tablePrice_Grid);
            document.add(new Paragraph(Chunk.NEWLINE));

            // signature part start
            PdfPTable tableRegards = new PdfPTable(1);
            // This changes a setting on tablePrice_Grid after it has already been added to the
            // document.
            tablePrice_Grid.setSplitLate(false);
            tableRegards.setHorizontalAlignment(Element.ALIGN_LEFT);
            tableRegards.getDefaultCell().setBorder(Rectangle.NO_BORDER);

            // The signature starts with "Regards," followed by the contact person, phone and the
            // stored user name.
            Chunk mChuRegards = new Chunk("Regards,", custom_arial_regards_font_bold);
            Paragraph mpara_Regards = new Paragraph(mChuRegards);
            tableRegards.addCell(new Paragraph(mpara_Regards));

            // generatePDFModel is read here without a null check; a null model throws a
            // NullPointerException that the catch clauses below do not handle.
            String dealerManagerName = "" + generatePDFModel.getContact_person();
            tableRegards.addCell(new Paragraph(dealerManagerName, custom_arial_regards_data_font));
            String mBranchLacation = "" + generatePDFModel.getPhone();
            tableRegards.addCell(new Paragraph(mBranchLacation, custom_arial_regards_data_font));

            Chunk mChuchLMS = new Chunk(mContactNo, custom_arial_regards_font_bold);
            Paragraph mParagraph_LMS = new Paragraph(mChuchLMS);
            tableRegards.addCell(new Paragraph(mParagraph_LMS));
            /** signature part end **/

            document.add(tableRegards);
            document.add(new Paragraph(Chunk.NEWLINE));

            // The outlets section appears only when the server reply listed at least one dealer
            // address.
            if (dealerDataPDFModelList != null && dealerDataPDFModelList.size() > 0) {

                LineSeparator lineSeparatorDealer = new LineSeparator(1, 100, null, Element.ALIGN_CENTER, -2);
                document.add(lineSeparatorDealer);
                Chunk chunkOurOutlets = new Chunk("Our Outlets", custom_arial_bold_our_outs_font);
                Paragraph mParaOurOutlets = new Paragraph(chunkOurOutlets);
                document.add(new Paragraph(mParaOurOutlets));
                document.add(new Paragraph(Chunk.NEWLINE));

                // An odd count needs an empty filler cell to complete the last row
                boolean isEven = false;
                // isEven is true for an odd count: with 3 outlets the last row gets a blank filler
                // cell, because iText does not draw an incomplete final row.
                if (dealerDataPDFModelList.size() % 2 == 1) {
                    isEven = true;
                }
                // Two outlets per row, each in a nested one-column table holding its address.
                PdfPTable tableDealerAddress = new PdfPTable(2);
                for (int i = 0; i < dealerDataPDFModelList.size(); i++) {

                    String dealerName = dealerDataPDFModelList.get(i).getDealer_name();
                    String dealerAdrress = dealerDataPDFModelList.get(i).getDealer_address();
                    tableDealerAddress.setHorizontalAlignment(Element.ALIGN_LEFT);
                    tableDealerAddress.getDefaultCell().setBorder(Rectangle.NO_BORDER);

                    Font fontHeading = new Font(Font.FontFamily.TIMES_ROMAN, 15, Font.BOLD, BaseColor.BLACK);

                    PdfPTable table2 = new PdfPTable(1);
                    table2.setHorizontalAlignment(Element.ALIGN_LEFT);
                    table2.getDefaultCell().setBorder(Rectangle.NO_BORDER);

                    // Only the address is printed; the dealer name read above is not.
                    Paragraph p_Dealer_Address = new Paragraph("" + dealerAdrress, custom_arial_nomal_outs_organization_address_font);
                    PdfPCell cellDealerName = new PdfPCell(new Paragraph(p_Dealer_Address));
                    cellDealerName.setPaddingBottom(5);
                    cellDealerName.setPaddingTop(5);
                    cellDealerName.setBorder(Rectangle.NO_BORDER);

                    table2.addCell(cellDealerName);

                    tableDealerAddress.addCell(table2);

                    // The filler is added once, after the last outlet and only for an odd count.
                    if (dealerDataPDFModelList.size() - 1 == i && isEven) {
                        tableDealerAddress.addCell("" + " ");
                    }
                }
                document.add(tableDealerAddress);

            }
            // A blank line and a separator open the comparison section, which is always added.
            document.add(new Paragraph(Chunk.NEWLINE));
            LineSeparator lineSeparatorCompare = new LineSeparator(1, 100, null, Element.ALIGN_CENTER, -2);
            document.add(lineSeparatorCompare);

            Font fontCompare = new Font(Font.FontFamily.TIMES_ROMAN, 15, Font.NORMAL, BaseColor.GRAY);
            // "Getting Confused!" and the follow-up line are added as two separate paragraphs.
            Chunk c_Getting_confused = new Chunk("Getting Confused! ", custom_arial_cutomer_name_font);
            Chunk c_Or_Else = new Chunk(" Compare with the bikes below", custom_arial_thanks_paragraph_font);
            Paragraph paraCPMoare = new Paragraph(c_Getting_confused);
            document.add(new Paragraph(paraCPMoare));
            Paragraph paraCPMoare1 = new Paragraph(c_Or_Else);
            document.add(new Paragraph(paraCPMoare1));

            // This two-column table is added with no cells, so it contributes nothing visible.
            PdfPTable mainTable = new PdfPTable(2);
            mainTable.setHorizontalAlignment(Element.ALIGN_LEFT);
            mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            document.add(mainTable);
            document.add(new Paragraph(Chunk.NEWLINE));

            // Comparison models appear only when the reply carries a non-empty list.
            if (generatePDFModel != null && generatePDFModel.getCompareDataPDFModelList() != null &&
             generatePDFModel.getCompareDataPDFModelList().size() > 0) {
                document.add(new Paragraph(Chunk.NEWLINE));

                // An odd count needs an empty filler cell to complete the last row
                boolean isEvenCompare = false;
                if (generatePDFModel.getCompareDataPDFModelList().size() % 2 == 1) {
                    isEvenCompare = true;
                }
                // Two models per row, full width, with a blank filler after an odd count, as in
                // the outlets table.
                PdfPTable tableCompareParent = new PdfPTable(2);
                tableCompareParent.setWidthPercentage(100f);
                tableCompareParent.setHorizontalAlignment(Element.ALIGN_CENTER);
                tableCompareParent.getDefaultCell().setBorder(Rectangle.NO_BORDER);

                for (int idxTableCompare = 0;
                     idxTableCompare < generatePDFModel.getCompareDataPDFModelList().size();
                     idxTableCompare++) {

                    // The variables reuse outlet names but hold the model name and link text; only
                    // the model name and image are printed.
                    String dealerName = generatePDFModel.getCompareDataPDFModelList().get(idxTableCompare).getModel_name();
                    String dealerAdrress = generatePDFModel.getCompareDataPDFModelList().get(idxTableCompare).getModel_link_rewrite();
                    String imageUrl = generatePDFModel.getCompareDataPDFModelList().get(idxTableCompare).getImage_url();


                    Font fontCompareHeading = new Font(Font.FontFamily.TIMES_ROMAN, 18, Font.UNDEFINED, BaseColor.DARK_GRAY);

                    Chunk cCompareDealerName = new Chunk("" + dealerName, custom_arial_normal_getting_confussed_modelName_font);
                    PdfPTable tableCompareDealerName = new PdfPTable(1);
                    tableCompareDealerName.setWidthPercentage(100f);
                    tableCompareDealerName.setHorizontalAlignment(Element.ALIGN_CENTER);
                    tableCompareDealerName.getDefaultCell().setBorder(Rectangle.NO_BORDER);

                    Paragraph pCompareDealerName = new Paragraph(cCompareDealerName);

                    try {
                        // Each comparison image is downloaded synchronously on this worker thread;
                        // a failure skips only that image.
                        Bitmap bitmap =
                         Utility.getBitMapImage(imageUrl);
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        // creating Image
                        Image compare_model_logo_url = Image.getInstance(stream.toByteArray());
                        compare_model_logo_url.setBackgroundColor(BaseColor.WHITE);
                        compare_model_logo_url.setUseVariableBorders(true);
                        compare_model_logo_url.setAlignment(Image.ALIGN_CENTER);
                        compare_model_logo_url.setBackgroundColor(BaseColor.WHITE);
                        compare_model_logo_url.setWidthPercentage(100);
                        PdfPCell cellCompareImage = new PdfPCell(compare_model_logo_url);
                        cellCompareImage.setHorizontalAlignment(Element.ALIGN_CENTER);
                        cellCompareImage.setBorderColor(BaseColor.WHITE);
                        tableCompareDealerName.addCell(cellCompareImage);
                    } catch (Exception e) {
                        // The model name cell is still added after an image error, so the entry
                        // keeps its text.
                        e.printStackTrace();
                    }

                    PdfPCell cellCompareDealerName = new PdfPCell(new Paragraph(pCompareDealerName));
                    cellCompareDealerName.setBorderColor(BaseColor.WHITE);
                    cellCompareDealerName.setHorizontalAlignment(Element.ALIGN_CENTER);
                    tableCompareDealerName.addCell(cellCompareDealerName);

                    tableCompareParent.addCell(tableCompareDealerName);

                    if (generatePDFModel.getCompareDataPDFModelList().size() - 1 == idxTableCompare && isEvenCompare) {
                        tableCompareParent.addCell("" + " ");
                    }
                }

                document.add(tableCompareParent);
            }

            // newPage() before close only moves to a fresh page when the current one has content,
            // then the document is finalised.
            document.newPage();
            document.close();

            // Same mail assembly as in generatePDF: a mail client whose package ends in ".gm" or
            // whose name contains "gmail" is preferred, and the subject, CC and body are built the
            // same way.
            if (str_Key.equalsIgnoreCase("Send")) {

                Intent ei = new Intent(Intent.ACTION_SEND);
                ei.setType("message/rfc822");

                List<ResolveInfo> resInfoList = getActivity().getPackageManager().queryIntentActivities(ei, 0);
                ResolveInfo gmailInfo = null;
                for (ResolveInfo resolveInfo : resInfoList) {
                    if (resolveInfo.activityInfo.packageName.endsWith(".gm")
                     || resolveInfo.activityInfo.name.toLowerCase().contains("gmail")) {
                        gmailInfo = resolveInfo;
                    }
                }
                if (gmailInfo != null) {
                    ei.setClassName(gmailInfo.activityInfo.packageName, gmailInfo.activityInfo.name);
                }

                ei.putExtra(Intent.EXTRA_SUBJECT, "Proforma Invoice " + mVariantPdf);
                if (!Utility.isValueNullOrEmpty(EmailId)) {
                    ei.putExtra(Intent.EXTRA_EMAIL, new String[]{EmailId});
                }

                // In itemised mode the edited items are appended as "label : value" lines, pairing
                // the two ProformaEditFragment lists by index.
                String itemsList = "";
                if (!mStrValid.equals("mStrValid")) {
                    for (int i = 0; i < ProformaEditFragment.mArrayListTypeCheck_Duplicate_values.size(); i++) {
                        itemsList = itemsList + "\n" + ProformaEditFragment.mArrayListTypeCheck_Duplicate_values.get(i) + " : " + ProformaEditFragment.mArrayListTypeCheck_Duplicate_Edt_values.get(i);
                    }
                }
                // CC goes to the stored dealership address, even when it is empty.
                ei.putExtra(Intent.EXTRA_CC, new String[]{Utility.getSharedPrefStringData(getActivity(), "delearship_maild")});
                ei.putExtra(Intent.EXTRA_TEXT, getString(R.string.dear) + mStrNameEmail + ",\n\n"
                 + getString(R.string.further_to_our_discussion_plz_find_attached_pro_inv)
                 + mVariantPdf.trim() + ".\n\n\n"
                 + getString(R.string.ex_show_room_price) + " : " + Utility.converDecimaluptoTwoDigit(mCarModelVariant.getExShowroomPrice()) + mStrdiscount_mail + "\n"
                 + getString(R.string.processing_fee) + " : " + Utility.converDecimaluptoTwoDigit(mProcessingfee) + "\n"
                 + getString(R.string.net_price) + " : " + mTxtNetPriceValue.getText().toString() + "\n"
                 + getString(R.string.downpayment) + " : " + mTxtDownpaymentValue.getText().toString() + "\n"
                 + getString(R.string.EMI) + " : " + mTxtEmiValue.getText().toString() + "\n"
                 + getString(R.string.paybakperiod) + " : " + mPaybackperiod + " " + getString(R.string.months) + itemsList + ".\n"

                 + getString(R.string.on_road_price) + " : " + Utility.converDecimaluptoTwoDigit(OnRoadPriceFloat + "") + "\n\n"
                 + getString(R.string.regards) + ",\n" + Utility.getSharedPrefStringData(getActivity(), "DealerName")
                 + ".");
                ei.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);

                // The attachment is the file written above, shared through
                // Utility.getSharedFileUri with read permission granted.
                ei.putExtra(Intent.EXTRA_STREAM, Utility.getSharedFileUri(getActivity(), file));
                startActivity(Intent.createChooser(ei, ""));
            } else if (str_Key.equalsIgnoreCase("Preview")) {
                // Opens the written PDF in a viewer with the same flags as generatePDF's preview.
                Uri path;
                File previewFile = new File(pdfFilePath);
                path = Utility.getSharedFileUri(getActivity(), previewFile);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(path, "application/pdf");
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION);

                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // Unlike generatePDF, this shows the toast from the calling thread directly,
                    // without runOnUiThread.
                    Utility.showToastMessage(getActivity(), "Please install a PDF Viewer app from Play Store to view the PDF file");
                }
            }

        } catch (FileNotFoundException | DocumentException e) {
            // File and document errors are only printed; no viewer or mail opens.
            e.printStackTrace();
        }

    }
	/**
	 * Creates the built-in Helvetica-Bold font with CP1252 encoding, unembedded; any failure is
	 * printed and generation continues.
	 */
	private void initializeFonts() {
		try {
			BaseFont.createFont("Helvetica-Bold", BaseFont.CP1252, BaseFont.NOT_EMBEDDED);
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
/**
 * Draws one line of 22-point Times-Roman centred on x at baseline y in absolute page coordinates.
 * The text is trimmed first, so null text throws.
 */
private void createHeadings(PdfContentByte cb,float x,float y,String text) throws DocumentException, IOException{            
        BaseFont bf=BaseFont.createFont("Times-Roman", BaseFont.CP1252, BaseFont.NOT_EMBEDDED);     
        cb.beginText();
        cb.setFontAndSize(bf, 22);
        cb.showTextAligned(PdfContentByte.ALIGN_CENTER, text.trim(), x, y,0);
        cb.endText();
    }
/**
 * Like createHeadings, but bold and 40 point, centred on x.
 */
private void createOrganizationHeader(PdfContentByte cb,float x,float y,String text) throws DocumentException, IOException{
	BaseFont bf=BaseFont.createFont("Times-Bold", BaseFont.CP1252, BaseFont.NOT_EMBEDDED);	
	cb.beginText();
	cb.setFontAndSize(bf, 40);
	cb.showTextAligned(PdfContentByte.ALIGN_CENTER, text.trim(), x, y,0);
	cb.endText();
}

/**
 * Draws 17-point Times-Roman centred on x; the red Font built first is not applied to the text.
 */
private void createHeadings_city(PdfContentByte cb,float x,float y,String text) throws DocumentException, IOException{   
	Font font = new Font(Font.FontFamily.TIMES_ROMAN, 50, 4,
            BaseColor.RED);
	BaseFont bf=BaseFont.createFont("Times-Roman", BaseFont.CP1252, BaseFont.NOT_EMBEDDED);
	cb.beginText();
	cb.setFontAndSize(bf, 17);
	cb.showTextAligned(PdfContentByte.ALIGN_CENTER, text.trim(), x, y,0);
	cb.endText();
}

/**
 * Draws left-aligned 15-point Times-Roman starting at (x, y), using CP1250 encoding where the
 * other helpers use CP1252.
 */
private void createSubHeadings(PdfContentByte cb,float x,float y,String text) throws DocumentException, IOException{            
    BaseFont bf=BaseFont.createFont("Times-Roman", BaseFont.CP1250, BaseFont.NOT_EMBEDDED);
    cb.beginText();   
    cb.setFontAndSize(bf, 15);
    // setTextMatrix puts the text start at (x, y); showText then writes without alignment, so x
    // marks the left edge.
    cb.setTextMatrix(x,y);
    cb.showText(text.trim()); 
    cb.endText(); 

}

/**
 * Bold 17-point footer label centred on x, used for "Visit Us".
 */
private void createfooter_visitUS(PdfContentByte cb,float x,float y,String text) throws DocumentException, IOException{            
    BaseFont bf=BaseFont.createFont("Times-Bold", BaseFont.CP1252, BaseFont.NOT_EMBEDDED);
    cb.beginText();
    cb.setFontAndSize(bf, 17);
    cb.showTextAligned(PdfContentByte.ALIGN_CENTER, text.trim(), x, y,0);
    cb.endText();
}

/**
 * Regular 17-point footer text centred on x in CP1250, used for the dealer website.
 */
private void createfooter_wesite(PdfContentByte cb,float x,float y,String text) throws DocumentException, IOException{            
    BaseFont bf=BaseFont.createFont("Times-Roman", BaseFont.CP1250, BaseFont.NOT_EMBEDDED);
    cb.beginText();
    cb.setFontAndSize(bf, 17);   
    cb.showTextAligned(PdfContentByte.ALIGN_CENTER, text.trim(), x, y,0);
    cb.endText();
}
	/**
	 * Clearing first drops any items added by the activity, so only the landing_screen_main menu
	 * shows.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		menu.clear();
		inflater.inflate(R.menu.landing_screen_main, menu);
	}

	/**
	 * Uploads all pending lead history rows from the local database. The result arrives in
	 * onComplete as an InsertAppActivitesHistoryModel. Any exception, including an encoding
	 * failure, is printed and nothing is sent.
	 */
	private void insertAppActivitiesAPI() {
		try {

			// Reading the rows also sets status, followupStatus, updatedStatus and lms_key, which
			// the Send branch uses right after this call.
			JSONArray jsonArray = getUpdatedLeadActivityDataInJsonFormat();

			HashMap<String, String> params = new HashMap<String, String>();
			params.put("parameter", "insertAppActivities");
			params.put("user", "YOUR_API_USER");
			// The password and JSON string are URL-encoded in UTF-8 before going into the
			// parameter map.
			params.put("pass", URLEncoder.encode("YOUR_API_PASSWORD", "UTF-8"));
			params.put("jsonString",
					URLEncoder.encode(jsonArray.toString().trim(), "UTF-8"));
			InsertAppActivitesHistoryParser parser = new InsertAppActivitesHistoryParser();
			// The false flag differs from the dealer and PDF requests, which pass true.
			ServerIntractorAsync insertApp = new ServerIntractorAsync(
					getActivity(), getActivity().getResources().getString(
							R.string.please_wait), false,
					"https://api.example/testdrive/insertAppActivities", params,
					APIConstants.REQUEST_TYPE.GET, this, parser);

			// Runs asynchronously; this method returns before the server answers.
			Utility.execute(insertApp);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Turns each pending history row into a JSON object keyed lms_key, status, updatedBy,
	 * scheduleDate, callDuration and uniqueLeadIdInApp. With no rows it returns an empty array.
	 */
	private JSONArray getUpdatedLeadActivityDataInJsonFormat() {
		String bhFollowupDate = null;
		int callDuration = 0;
		int id = 0;
		ArrayList<LeadHistoryModel> tempUpdatedLeads = (ArrayList<LeadHistoryModel>) db
				.Get_Leads_Activity_For_InsertUpdatedLeadsInLms();
		JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < tempUpdatedLeads.size(); i++) {
			// These fields are overwritten for every row, so after the loop they hold the last
			// row's values.
			status = tempUpdatedLeads.get(i).getH_leadStatus();
			followupStatus = tempUpdatedLeads.get(i).getH_leadSubStatus();
			// updatedStatus takes the lead sub-status, the same value as followupStatus.
			updatedStatus = tempUpdatedLeads.get(i).getH_leadSubStatus();
			lms_key = tempUpdatedLeads.get(i).getH_lmsKey();
			tempUpdatedLeads.get(i).getH_updatedStatusForCompleteOfFallowups();
			bhFollowupDate = tempUpdatedLeads.get(i).getH_scheduledDate();
			lms_key = tempUpdatedLeads.get(i).getH_lmsKey();
			id = tempUpdatedLeads.get(i).getH_id();
			
			callDuration = tempUpdatedLeads.get(i).getH_callDuration();

			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("lms_key", "" + lms_key);
				jsonObject.put("status", "" + this.status);
				jsonObject.put("updatedBy", "" + userId);
				// A null or empty schedule date is sent as "", via validateString.
				jsonObject.put("scheduleDate", validateString(bhFollowupDate));
				jsonObject.put("callDuration", "" + callDuration);
				// The local row id goes up as text; the server's reply returns it and
				// updateLmsKeyForSuccessfulInsertOfAppActivities parses it back.
				jsonObject.put("uniqueLeadIdInApp", "" + id);
				jsonArray.put(jsonObject);

			} catch (JSONException e) {

				e.printStackTrace();
			}
		}
		return jsonArray;
	}
	
	/**
	 * Receives every ServerIntractorAsync result started here and dispatches on the model's
	 * runtime type. A null model or an unknown type is ignored.
	 */
	@Override
	public void onComplete(Model model) {
		if (null != model) {
			if (model instanceof InsertAppActivitesHistoryModel) {
				InsertAppActivitesHistoryModel insertAppActivitesHistoryModel = (InsertAppActivitesHistoryModel) model;

				// Only a reply with at least one entry leads to marking local rows.
				if (insertAppActivitesHistoryModel != null
						&& insertAppActivitesHistoryModel
								.getInsertAppActivitesHistoryModels() != null
						&& insertAppActivitesHistoryModel
								.getInsertAppActivitesHistoryModels().size() > 0) {
					updateLmsKeyForSuccessfulInsertOfAppActivities(insertAppActivitesHistoryModel);
				}
			} else if (model instanceof DealerIDModel) {
				mDealerIDModel = (DealerIDModel) model;
				// The dealer id is stored before the PDF request, because callGeneratePDFAPI reads
				// it back from shared preferences.
				if (!Utility.isValueNullOrEmpty(mDealerIDModel.getSiteDealerId())) {
					Utility.setSharedPrefStringData(getActivity(), "DEALER_ID",
							mDealerIDModel.getSiteDealerId());
					// PDF data is requested only when the dealer is allowed detailed proformas;
					// otherwise generatePDFModel stays null.
					if(mDealerIDModel.getCanGenerateDetailedProforma()){
						callGeneratePDFAPI();
					}
				}
			}
			else if (model instanceof  GeneratePDFModel){
				// Kept for generatePDFForBikeDekho; a later reply replaces it.
				generatePDFModel = (GeneratePDFModel) model;
			}
		}
	}


	/**
	 * For each reply entry whose status equals "success" ignoring case, marks the matching local
	 * history row with "n". Other entries are left unchanged, so they are sent again with the next
	 * upload.
	 */
	private void updateLmsKeyForSuccessfulInsertOfAppActivities(
			InsertAppActivitesHistoryModel tempUpdatedLeads) {

		if (tempUpdatedLeads != null) {
				// Mark each history row the server accepted as synced
				for (int i = 0; i < tempUpdatedLeads
						.getInsertAppActivitesHistoryModels().size(); i++) {
				// A null status in an entry makes equalsIgnoreCase throw.
				if (tempUpdatedLeads.getInsertAppActivitesHistoryModels().get(i).getStatus().equalsIgnoreCase("success")){
						int lms_key = tempUpdatedLeads
								.getInsertAppActivitesHistoryModels().get(i)
								.getLmsKey();
						String id = tempUpdatedLeads
								.getInsertAppActivitesHistoryModels().get(i)
								.getUniqueLeadIdInApp();

						// The id was sent as the decimal text of the row id, so parseInt restores
						// the original int.
						db.updateLeadHistoryByLmskeyAndId(lms_key, "n",
								Integer.parseInt(id));
					}
				}
		}
	}
	
	/**
	 * Maps null or empty to "", so JSON fields are never null.
	 */
	private String validateString(String status) {
		return Utility.isValueNullOrEmpty(status)?"":status;
	}

	/**
	 * Requests the data for the bike-style PDF: model link, city link and dealer id, all from
	 * shared preferences. The reply reaches onComplete as a GeneratePDFModel.
	 */
	public void callGeneratePDFAPI() {

		HashMap<String, String> mparams = new HashMap<String, String>();
		mparams.put("_format", "json");
		mparams.put("hkey","YOUR_HKEY");
		mparams.put("modelLink", Utility.getSharedPrefStringData(getActivity(), Constants.MODEL_LINK));
		mparams.put("cityLink",Utility.getSharedPrefStringData(getActivity(),"city_link_rewrite"));
		// Reads the DEALER_ID that onComplete stored from the DealerIDModel, so the dealer id
		// request has to finish first.
		mparams.put("dealer_id", Utility.getSharedPrefStringData(getActivity(),"DEALER_ID"));

		GeneratePDFParser generatePDFParser = new GeneratePDFParser();

		ServerIntractorAsync genratePDF = new ServerIntractorAsync(getActivity(),
				getResources().getString(R.string.please_wait), true,
				"", mparams, APIConstants.REQUEST_TYPE.GET,
				this, generatePDFParser);

		Utility.execute(genratePDF);

	}


	/**
	 * Requests the site dealer id for the stored user by POST; the reply reaches onComplete as a
	 * DealerIDModel, which may then trigger callGeneratePDFAPI.
	 */
	public void getDealerID() {

		String userID = Utility.getSharedPrefStringData(getActivity(),"userId");

		HashMap<String, String> mparams = new HashMap<String, String>();
		mparams.put("parameter", "");
		mparams.put("user", "YOUR_API_USER");
		mparams.put("pass", "YOUR_API_PASSWORD");
		mparams.put("UserId", userID);

		DealerIDParser dealersDataParser = new DealerIDParser();
		ServerIntractorAsync updateLeadsData = new ServerIntractorAsync(
				getActivity(), getResources().getString(R.string.please_wait),
				true, ApiUtility.HOME_URL_LMS, mparams, APIConstants.REQUEST_TYPE.POST,
				this, dealersDataParser);
		Utility.execute(updateLeadsData);

	}
	
	/**
	 * Converts the app logo drawable to PNG bytes, scales it to 50 × 50 points and pins it at (40,
	 * 780) in absolute page coordinates. Errors are printed and the document is left as it was.
	 */
	public void addImageToPDF(Document document){
		try{
			Bitmap bitmap = (((BitmapDrawable)getResources().getDrawable(R.drawable.apptour_logo)).getBitmap());
			  ByteArrayOutputStream stream = new ByteArrayOutputStream();
			  bitmap.compress(Bitmap.CompressFormat.PNG, 100 , stream);
			  Image png = Image.getInstance(stream.toByteArray());
			  png.setBackgroundColor(BaseColor.WHITE);
			  png.setUseVariableBorders(true);
			  png.setAlignment(4);
			  png.setBorderWidth(20);
			  png.setBackgroundColor(BaseColor.WHITE);
			  // Scaling to an absolute size ignores the bitmap's aspect ratio.
			  png.scaleAbsolute(50f, 50f);
			  png.setAbsolutePosition(40f, 780f);
			  document.add(png);
			  document.add(png);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Gives every price grid cell the same grey border, so the colour is changed in one place.
	 */
	public BaseColor setBoarderColor(){
		return BaseColor.GRAY;
	}

	/**
	 * Shows a progress dialog, writes the PDF off the UI thread, then dismisses the dialog. The
	 * result string is always null.
	 */
	public class GenereatePDF extends AsyncTask<Integer, Void, String> {

		public ProgressDialog _dialog;
		String fileName = "";

		private int state = 0; 

		/**
		 * Runs on the UI thread before doInBackground, so the dialog is visible while the file is
		 * written.
		 */
		@Override
		protected void onPreExecute() {
			_dialog = new ProgressDialog(getActivity());
			_dialog.setMessage(getResources().getString(R.string.generating_pdf_file));
			_dialog.show();
			super.onPreExecute();
		}

		/**
		 * Builds the file name from the variant and the date, then generates the PDF only when the
		 * first argument is 1.
		 */
		@Override
		protected String doInBackground(Integer... mgs) {
			// A "/" in the variant name would act as a directory separator in the path, so it
			// becomes "-": "A/B" gives "A-B Proforma" plus "_" and the date text.
			fileName = mVariantName.replace("/", "-")+" Proforma";
			fileName = fileName + "_" +GetCurrentDateAndTime();
			
			state = mgs[0];
			// Any other first argument skips generation, and the dialog is simply dismissed.
			if (mgs[0] == 1) {
				generatePDF(fileName);
				fileName = fileName+".pdf";


			}
			return null;
		}


		/**
		 * A new SimpleDateFormat is made on each call, since that class is not thread-safe. The
		 * pattern gives two digits each for month, day and year with no time, so two PDFs of one
		 * variant on the same day share a name.
		 */
		String GetCurrentDateAndTime() {
			SimpleDateFormat sdf;          
			sdf = new SimpleDateFormat("MM-dd-yy");
			return sdf.format(new Date()).toString();
		}

		/**
		 * Runs on the UI thread after generation or its caught errors; the dialog closes if it is
		 * still showing.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (_dialog.isShowing())
				_dialog.dismiss();
		}
	}
	/**
	 * Copies a stream into a file of the given name at the root of external storage, replacing any
	 * file there. Returns the file, or null after an IOException.
	 */
	private File createFileFromInputStream(InputStream inputStream,String my_file_name) {

		try{
			File f = new File(Environment.getExternalStorageDirectory(),  my_file_name);
			OutputStream outputStream = new FileOutputStream(f);
			byte buffer[] = new byte[1024];
			int length = 0;

			// Copies in 1024-byte chunks until read reports the end of the stream with -1.
			while((length=inputStream.read(buffer)) > 0) {
				outputStream.write(buffer,0,length);
			}

			outputStream.close();
			inputStream.close();

			// Both streams are closed only on this success path.
			return f;
		}catch (IOException e) {
			e.printStackTrace();
		}

		return null;
	}
}
