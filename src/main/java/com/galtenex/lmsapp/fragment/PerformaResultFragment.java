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

/**
 * Shows the proforma result screen for a price quote: reads the quote arguments,
 * prepares the storage folder, inflates the layout and binds the views.
 */
public class PerformaResultFragment extends Fragment implements View.OnClickListener, IAsyncCaller {
    public static final String TAG = "PerformaResultFragment";
    private DatabaseHandler db;
    private String mVariantName = "";
    private String mOnroadPrice;
    private String mDiscount;
    private RelativeLayout mRlyDiscount;
    private View mViewDiscount;
    private int status = 0;
    private LinearLayout mLlyparent, mLlypreview;
    private String filePath, EmailId, organizationName, mStrNameEmail;
    private RelativeLayout mRlyExshowroom, mRlyRegistration;
    private View mViewRegistrtion, mViewExshowroom;
    private DealerIDModel mDealerIDModel;
    private String dealer_logo_url, dealer_website_url, mStrdiscount_mail = "";
    private GeneratePDFModel generatePDFModel;
    private TextView mTxtRegistration, mTxtExshowroom;
    public String mModelName;
    private int LeadId;
    String arial_bold_font_path;
    String arial_regular_font_path;
    private BaseFont bf;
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
    private HashMap<Object, String> mHashMap_Add;
    private HashMap<Object, String> mHashMap_Deduct;
    private String mImgUrl;
    private String mInterestrate;
    private String mLeadNameStr;
    private LinearLayout mLlyAddItems;
    private LinearLayout mLlyAddItemsDeduct;
    private LinearLayout mLlyAddProforma;
    private int mLmsKey;
    private String mLoanamount;
    private String mNetprice;
    private String mPaybackperiod;
    private String mPhoneStr;
    private String mProcessingfee;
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
    private String mVariantPdf;
    private String modelImageURl;
    private String str_Key;
    private String userId;
    /**
     * OnRoadPriceFloat and NetPriceFloat stay 0 until onCreateView computes them. On the variant
     * path only the on-road price is computed there.
     */
    private float OnRoadPriceFloat = 0.0F;
    private float NetPriceFloat = 0.0F;
    private BaseFont arial_bold_font = null;
    private BaseFont arial_regular_font = null;
    private float cellPadding = 15.0F;
    private int followupStatus = 0;
    private int lms_key = 0;
    private int updatedStatus = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() must be non-null here. A missing int key yields 0, so an absent "LeadId"
        // skips the lead lookup in onCreateView.
        Bundle args = getArguments();
        mVariantName = args.getString("variantname");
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
        LeadId = args.getInt("LeadId");

        mLmsKey = args.getInt("lmsKey");
        EmailId = args.getString("EmailId");
        mExShowroomPrice = args.getString("mExShowroomPrice");
        mModelName = args.getString("mModelName");

        db = DatabaseHandler.getInstance(getActivity());

        // mkdir() creates only this last folder under the external storage root. A failure is
        // printed and not retried, so filePath may still point to a missing folder.
        filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Dealer Mart";
        File file = new File(filePath);
        if (!file.exists()) {
            boolean mkdirResult = file.mkdir();
            if (mkdirResult) {
                System.out.println("Directory is created!");
            } else {
                System.out.println("Failed to create directory!");
            }
        }

        // When the variant name is null or empty, mVariantPdf is empty. Otherwise it is the
        // variant name behind the R.string.for_str prefix.
        if (Utility.isValueNullOrEmpty(mVariantName)) {
            mVariantPdf = "";
        } else {
            mVariantPdf = getString(R.string.for_str) + mVariantName;
        }

        setHasOptionsMenu(true);

        mDealerName = Utility.getSharedPrefStringData(getActivity(), "DealerName");
        userId = Utility.getSharedPrefStringData(getActivity(), "userId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_performa_result, container, false);

        ((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle(" " + getActivity().getResources().getString(R.string.proforma_invoice));

        // This must run before the branches below. They read views bound here (mTxtExshowroom,
        // mRlyExshowroom and the others) and overwrite values that getViewId already set.
        getViewId(rootView);

        modelImageURl = Utility.getSharedPrefStringData(getActivity(), Constants.MODEL_IMAGE_URL);

        if (Utility.isValueNullOrEmpty(mLeadNameStr)) {
            mStrNameEmail = "Customer";
        } else {
            mStrNameEmail = mLeadNameStr;
            // The first letter of the trimmed name is capitalised and the rest is left as it is,
            // e.g. "ravi kumar" becomes "Ravi kumar".
            if (mStrNameEmail.length() > 0) {
                mStrNameEmail = mStrNameEmail.trim().substring(0, 1).toUpperCase() + mStrNameEmail.trim().substring(1);
            }
        }

        // The "mStrValid" argument must be non-null. Any value other than the literal "mStrValid"
        // takes the variant figures from PriceQuoteFrgament's static variant list at
        // spinnerPosInt, so that list and index must still be valid when this view is created.
        if (!mStrValid.equals("mStrValid")) {
            mTxtExshowroom.setText(Utility.converDecimaluptoTwoDigit(((CarModelVariant) PriceQuoteFrgament.carModelVarient.getVariantList().get(PriceQuoteFrgament.spinnerPosInt)).getExShowroomPrice()));

            mTxtRegistration.setText(Utility.converDecimaluptoTwoDigit(((CarModelVariant) PriceQuoteFrgament.carModelVarient.getVariantList().get(PriceQuoteFrgament.spinnerPosInt)).getRto()));
            // On-road price is ex-showroom plus RTO, or ex-showroom alone when RTO is empty, e.g.
            // 600000 + 45000 = 645000. It stays 0 when the ex-showroom price is empty.
            if (!Utility.isValueNullOrEmpty(((CarModelVariant) PriceQuoteFrgament.carModelVarient.getVariantList().get(PriceQuoteFrgament.spinnerPosInt)).getExShowroomPrice())) {
                if (!Utility.isValueNullOrEmpty(((CarModelVariant) PriceQuoteFrgament.carModelVarient.getVariantList().get(PriceQuoteFrgament.spinnerPosInt)).getRto())) {
                    OnRoadPriceFloat = Float.parseFloat(((CarModelVariant) PriceQuoteFrgament.carModelVarient.getVariantList().get(PriceQuoteFrgament.spinnerPosInt)).getExShowroomPrice()) + Float.parseFloat(((CarModelVariant) PriceQuoteFrgament.carModelVarient.getVariantList().get(PriceQuoteFrgament.spinnerPosInt)).getRto());
                } else {
                    OnRoadPriceFloat = Float.parseFloat(((CarModelVariant) PriceQuoteFrgament.carModelVarient.getVariantList().get(PriceQuoteFrgament.spinnerPosInt)).getExShowroomPrice());
                }
            }
            setValuesToLayout();

        } else {
            // In this mode the ex-showroom and registration rows and their dividers are hidden.
            mRlyExshowroom.setVisibility(View.GONE);
            mRlyRegistration.setVisibility(View.GONE);
            mViewExshowroom.setVisibility(View.GONE);
            mViewRegistrtion.setVisibility(View.GONE);

            // On-road price here includes the processing fee, and net price subtracts the
            // discount. For example, 500000 + 5000 = 505000 on-road, and minus a 10000 discount
            // that gives 495000 net. Both replace the texts written in getViewId.
            OnRoadPriceFloat = Float.parseFloat(mOnroadPrice) + Float.parseFloat(mProcessingfee);
            mTxtOnRoadPriceValue.setText(Utility.converDecimaluptoTwoDigit(OnRoadPriceFloat + ""));

            NetPriceFloat = OnRoadPriceFloat - Float.parseFloat(mDiscount);
            mTxtNetPriceValue.setText(Utility.converDecimaluptoTwoDigit(Float.toString(NetPriceFloat)));

            // mTxtVariantName already shows the name. Clearing the field affects only later uses
            // of mVariantName.
            mVariantName = "";
        }


        // Address, phone and last schedule date come from the local lead record only for a
        // positive lead id. Otherwise they stay null.
        if (LeadId > 0) {
            DatabaseHandler db = DatabaseHandler.getInstance(getActivity());
            LeadListModel lms = new LeadListModel();
            lms = db.Get_Lead(LeadId);
            mAddressStr = lms.get_address();
            mPhoneStr = lms.get_contactNumber();
            mDateStr = lms.get_lastScheduleDate();
        }

        return rootView;
    }

    private void getViewId(View rootView) {

        mRlyDiscount = (RelativeLayout) rootView.findViewById(R.id.mRlyDiscount);
        mViewDiscount = (View) rootView.findViewById(R.id.mViewDiscount);
        // Only the exact string "0" hides the discount row and leaves the mail discount line
        // empty. Null, empty or any other value adds a "Discount: …" line to mStrdiscount_mail.
        if (!Utility.isValueNullOrEmpty(mDiscount) && mDiscount.equals("0")) {
            mRlyDiscount.setVisibility(View.GONE);
            mViewDiscount.setVisibility(View.GONE);
            mStrdiscount_mail = "";
        } else {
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
        // Every amount argument must be a numeric string, because Float.parseFloat throws on null,
        // empty or non-numeric input.
        mTxtOnRoadPriceValue.setText(Utility.converDecimaluptoTwoDigit(mOnroadPrice));
        mTxtDiscountValue.setText(Utility.converDecimaluptoTwoDigit(mDiscount));
        mTxtProcessingValue.setText(Utility.converDecimaluptoTwoDigit(mProcessingfee));
        // Net price = on-road − discount + processing fee, e.g. 500000 − 10000 + 5000 = 495000.
        mTxtNetPriceValue.setText(Utility.converDecimaluptoTwoDigit(Float.toString(Float.parseFloat(mOnroadPrice) - Float.parseFloat(mDiscount) + Float.parseFloat(mProcessingfee))));
        // Down payment is the net price minus the loan amount, e.g. 495000 − 400000 = 95000. It
        // goes negative if the loan exceeds the net price.
        mTxtDownpaymentValue.setText(Utility.converDecimaluptoTwoDigit(Float.toString(Float.parseFloat(mOnroadPrice) - Float.parseFloat(mDiscount) + Float.parseFloat(mProcessingfee) - Float.parseFloat(mLoanamount))));
        mTxtEmiValue.setText("" + Utility.converDecimaluptoTwoDigit(Float.toString(calculateEMI(mLoanamount, mInterestrate, mPaybackperiod))));
        // The months label is appended directly after the payback period value.
        mTxtEmiMonthsValue.setText(mPaybackperiod + Utility.getResourcesString(getActivity(), R.string.months));

        // This second set of views gets the same values and formulas as the set above. Keep both
        // in step when a formula changes.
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

        mLlyAddItems = (LinearLayout) rootView.findViewById(R.id.mLlyAddItems);
        mLlyAddProforma = (LinearLayout) rootView.findViewById(R.id.mLlyAddProforma);
        mTxtPreview_pdf = (TextView) rootView.findViewById(R.id.mTxtPreview_pdf);
        mTxtSend_mail = (TextView) rootView.findViewById(R.id.mTxtSend_mail);
        mTxtPreview_pdf.setOnClickListener(this);
        mTxtSend_mail.setOnClickListener(this);

        mRlyExshowroom = (RelativeLayout) rootView.findViewById(R.id.mRlyExshowroom);
        mRlyRegistration = (RelativeLayout) rootView.findViewById(R.id.mRlyRegistration);
        mTxtRegistration = (TextView) rootView.findViewById(R.id.mTxtRegistration);
        mTxtExshowroom = (TextView) rootView.findViewById(R.id.mTxtExshowroom);

        mViewRegistrtion = (View) rootView.findViewById(R.id.mViewRegistrtion);
        mViewExshowroom = (View) rootView.findViewById(R.id.mViewExshowroom);
        mLlyAddItemsDeduct = (LinearLayout) rootView.findViewById(R.id.mLlyAddItemsDeduct);
    }

}
