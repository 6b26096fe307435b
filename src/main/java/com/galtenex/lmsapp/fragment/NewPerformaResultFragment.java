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

/**
 * Shows the computed proforma figures for one car variant and handles its own button clicks. Every
 * figure is derived from strings passed in the fragment arguments.
 */
public class NewPerformaResultFragment extends Fragment implements
        View.OnClickListener, IAsyncCaller {

    public static final String TAG = "NewPerformaResultFragment";

    private TextView mTxtVariantDetail,mTxtDiscount,mTxtEMI,mTxtEmiMonthsValue, mTxtOnRoadPrice, mTxtDiscountValue,
            mTxtProcessingValue,mTxtProcessingFee, mTxtPayBackPeriod;
    private TextView mTxtPreview_pdf, mTxtSend_mail, mTxtExshowroom, mTxtRegistration,mTxtNetPrice,mTxtDownPayment;
    private CustomTextView mTxtVariantName, mTxtOnRoadPriceValue, mTxtNetPriceValue, mTxtDownpaymentValue,
            mTxtEmiValue;
    private String mVariantDetail, mExShowroomPrice, mDiscount, mNetprice;
    private Button mBtnSend, mBtnCancel;
    private CarModelVariant mCarModelVariant;

    private String mVariantPdf, mVariantName = "";
    private ImageView mVariantImage;
    private String mDealerName;
    private LinearLayout mLlyparent, mLlypreview, mLlyAddItems, mLlyAddProforma, mLlyAddItemsDeduct;
    private LinearLayout mRlyExshowroom, mRlyRegistration, mRlyDiscount;
    private String mOnroadPrice, mLoanamount, mProcessingfee, mInterestrate, mPaybackperiod, mImageUrl, mImgUrl,
            mStrdiscount_mail = "";
    private TextView mBtnBookcar;

    private DealerIDModel mDealerIDModel;
    private String mFrom;
    private String mStrValid;
    private String mStrNameEmail;
    private DatabaseHandler db;
    private String userId;
    public String mModelName;
    private String mLeadNameStr;
    private String mAddressStr, mPhoneStr,mDateStr;
    private String EmailId;
    private int LeadId;
    private int mLmsKey;
    private String filePath;
    private String modelImageURl;
    private String str_Key;
    private GeneratePDFModel generatePDFModel;
    private HashMap<Object, String> mHashMap_Add, mHashMap_Deduct;

    // PDF fonts and images
    String arial_bold_font_path, arial_regular_font_path;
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
    private float cellPadding = 15.0F;

    private int followupStatus = 0, status = 0, lms_key = 0, updatedStatus = 0;

    /**
     * Amounts are carried as float, so whole-rupee values above 16,777,216 (2^24) are not exact to
     * the unit.
     */
    private float OnRoadPriceFloat = (float) 0.0,NetPriceFloat = (float) 0.0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Accessing passed intent through bundle object
        final Bundle mBundleCarModelVairantExtra = this.getArguments();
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
        // Bundle.getInt gives 0 when the key is absent, so 0 means no lead was passed.
        LeadId = mBundleCarModelVairantExtra.getInt("LeadId");
        mLmsKey = mBundleCarModelVairantExtra.getInt("lmsKey");
        EmailId = mBundleCarModelVairantExtra.getString("EmailId");
        mExShowroomPrice = mBundleCarModelVairantExtra.getString("mExShowroomPrice");
        mModelName = mBundleCarModelVairantExtra.getString("mModelName");

        db = DatabaseHandler.getInstance(getActivity());

        filePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Dealer Mart";
        File dir = new File(filePath);
        if (!dir.exists()) {
            // mkdir creates only the last path segment. The result is only logged, and nothing
            // later checks that the folder exists.
            boolean success = dir.mkdir();
            if (success)
                System.out.println("Directory is created!");
            else
                System.out.println("Failed to create directory!");
        }

        // The PDF title suffix stays empty when no variant name was passed.
        if (Utility.isValueNullOrEmpty(mVariantName))
            mVariantPdf = "";
        else
            mVariantPdf = getString(R.string.for_str) + mVariantName;

        setHasOptionsMenu(true);

        mDealerName = Utility.getSharedPrefStringData(getActivity(), "DealerName");
        userId = Utility
                .getSharedPrefStringData(getActivity(), "userId");

    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {

        //Inflate the layout here.
        final View mView = inflater.inflate(
                R.layout.new_fragment_performa_result, container, false);

        ((ActionBarHomeActivity)getActivity()).getSupportActionBar().setTitle(" "
                + getActivity().getResources().getString(R.string.proforma_invoice));

        // This must run before the branch below, which uses the row and label views it looks up.
        // It also writes the first set of price texts, some of which the else branch overwrites.
        getViewId(mView);

        modelImageURl = Utility.getSharedPrefStringData(getActivity(), Constants.MODEL_IMAGE_URL);

        if (Utility.isValueNullOrEmpty(mLeadNameStr))
            mStrNameEmail = "Customer";
        else {
            mStrNameEmail = mLeadNameStr;
            // Upper-cases the first letter of the trimmed name, so " abc" becomes "Abc".
            if (mStrNameEmail.length() > 0)
                mStrNameEmail = mStrNameEmail.trim().substring(0, 1)
                        .toUpperCase()
                        + mStrNameEmail.trim().substring(1);
        }

        // mStrValid must not be null. Only when it equals the literal "mStrValid" are the
        // ex-showroom and registration rows hidden and the totals rebuilt from the passed strings.
        if(!mStrValid.equals("mStrValid")){
            mTxtExshowroom.setText(Utility.converDecimaluptoTwoDigit(mCarModelVariant.getExShowroomPrice()));
            mTxtRegistration.setText(Utility.converDecimaluptoTwoDigit(mCarModelVariant.getRto()));

            // ////////calculate on road price /////////
            if (!Utility.isValueNullOrEmpty(mCarModelVariant.getExShowroomPrice())) {
                if (!Utility.isValueNullOrEmpty(mCarModelVariant.getRto())) {

                    // On-road price is ex-showroom plus RTO, for example 600000 + 45000 = 645000.
                    // Without an RTO value it is ex-showroom alone, and without an ex-showroom
                    // value it stays 0.
                    OnRoadPriceFloat = Float.parseFloat(mCarModelVariant.getExShowroomPrice()) + Float.parseFloat(mCarModelVariant.getRto());
                }
                else
                {
                    OnRoadPriceFloat = Float.parseFloat(mCarModelVariant.getExShowroomPrice());
                }
            }

            setValuesToLayout();
        }
        else{
            mRlyExshowroom.setVisibility(View.GONE);
            mRlyRegistration.setVisibility(View.GONE);
            // In this branch the processing fee is folded into the on-road figure. For example,
            // 500000 + 5000 = 505000, and with a discount of 10000 the net price is 495000. That
            // matches the net price getViewId already showed.
            OnRoadPriceFloat = Float.parseFloat(mOnroadPrice)
                    + Float.parseFloat(mProcessingfee);

            mTxtOnRoadPriceValue.setText(Utility.converDecimaluptoTwoDigit("" + OnRoadPriceFloat));
            NetPriceFloat = OnRoadPriceFloat
                    - Float.parseFloat(mDiscount);

            mTxtNetPriceValue.setText(Utility.converDecimaluptoTwoDigit(Float.toString(NetPriceFloat)));
            // This is cleared after getViewId has set the label, so the visible name stays and
            // only later reads of the field see "".
            mVariantName = "";
        }

        // Address, phone and last schedule date are filled only for a real lead and stay null
        // otherwise.
        if (LeadId > 0) {
            DatabaseHandler db = DatabaseHandler.getInstance(getActivity());
            LeadListModel follow = new LeadListModel();

            follow = db.Get_Lead(LeadId);
            mAddressStr = follow.get_address();
            mPhoneStr = follow.get_contactNumber();
            mDateStr = follow.get_lastScheduleDate();
        }

        return mView;
    }

    /**
     * Looks up the views and also fills every price, EMI and period label from the argument
     * strings. It therefore needs the same numeric arguments as onCreate.
     */
    private void getViewId(View v) {

        mRlyDiscount = (LinearLayout) v.findViewById(R.id.mRlyDiscount);
        // The discount row is hidden only for the exact string "0". Any other value, including
        // "0.00", keeps the row and adds a discount line to the mail text.
        if (!Utility.isValueNullOrEmpty(mDiscount) && mDiscount.equals("0")) {
            mRlyDiscount.setVisibility(View.GONE);
            mStrdiscount_mail = "";
        } else
            mStrdiscount_mail = "\n" + getString(R.string.Discount) + ": "
                    + Utility.converDecimaluptoTwoDigit(mDiscount);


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
        if (!Utility.isValueNullOrEmpty(mImageUrl)) {
            // Values with an http: or https: prefix are loaded remotely. Anything else is decoded
            // as a local image path.
            if (mImageUrl.startsWith("http:") || mImageUrl.startsWith("https:")) {
                Utility.loadImage(getActivity(), mImageUrl, mVariantImage);
            } else {
                mVariantImage.setImageBitmap(Utility.decodeSampledBitmapFromResource(mImageUrl));
            }
        }
        mTxtOnRoadPriceValue.setText(Utility.converDecimaluptoTwoDigit(mOnroadPrice));
        mTxtDiscountValue.setText(Utility.converDecimaluptoTwoDigit(mDiscount));
        mTxtProcessingValue.setText(Utility.converDecimaluptoTwoDigit(mProcessingfee));
        // Net price is on-road minus discount plus processing fee, for example 500000 - 10000 +
        // 5000 = 495000.
        mTxtNetPriceValue.setText(Utility.converDecimaluptoTwoDigit(Float.toString((Float.parseFloat(mOnroadPrice)
                - Float.parseFloat(mDiscount) + Float.parseFloat(mProcessingfee)))));
        // Down payment is the net price less the loan, for example 495000 - 400000 = 95000. A loan
        // larger than the net price gives a negative figure.
        mTxtDownpaymentValue.setText(Utility.converDecimaluptoTwoDigit(Float.toString(Float.parseFloat(mOnroadPrice)
                - Float.parseFloat(mDiscount) + Float.parseFloat(mProcessingfee)
                - Float.parseFloat(mLoanamount))));

        mTxtEmiValue.setText("" + Utility.converDecimaluptoTwoDigit(Float.toString(calculateEMI(mLoanamount,mInterestrate,mPaybackperiod))));
        mTxtEmiMonthsValue.setText("(" + mPaybackperiod + " " +  Utility.getResourcesString(getActivity(), R.string.months) + ")");

        // The same figures are written again to the second set of labels, so the two sets must be
        // changed together.
        mTxtOnRoadPrice.setText(Utility.converDecimaluptoTwoDigit(mOnroadPrice));
        mTxtDiscount.setText(Utility.converDecimaluptoTwoDigit(mDiscount));
        mTxtProcessingFee.setText(Utility.converDecimaluptoTwoDigit(mProcessingfee));
        mTxtNetPrice.setText(Utility.converDecimaluptoTwoDigit(Float.toString((Float.parseFloat(mOnroadPrice)
                - Float.parseFloat(mDiscount) + Float.parseFloat(mProcessingfee)))));
        mTxtDownPayment.setText(Utility.converDecimaluptoTwoDigit(Float.toString(Float.parseFloat(mOnroadPrice)
                - Float.parseFloat(mDiscount) + Float.parseFloat(mProcessingfee)
                - Float.parseFloat(mLoanamount))));
        mTxtEMI.setText("" + Utility.converDecimaluptoTwoDigit(Float.toString(calculateEMI(mLoanamount,mInterestrate,mPaybackperiod))));
        mTxtPayBackPeriod.setText(mPaybackperiod+ Utility.getResourcesString(getActivity(), R.string.months));

        mLlyparent = (LinearLayout) v.findViewById(R.id.mLlyparent);

        mLlypreview = (LinearLayout) v.findViewById(R.id.mLlypreview);

        mBtnBookcar.setOnClickListener(this);
        mBtnSend = (Button) v.findViewById(R.id.mBtnSend);
        mBtnCancel = (Button) v.findViewById(R.id.mBtnCancel);

        mBtnSend.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);


        mLlyAddItems = (LinearLayout) v.findViewById(R.id.mLlyAddItems);
        mLlyAddProforma = (LinearLayout) v
                .findViewById(R.id.mLlyAddProforma);
        mTxtPreview_pdf = (TextView) v.findViewById(R.id.mTxtPreview_pdf);
        mTxtSend_mail = (TextView) v.findViewById(R.id.mTxtSend_mail);
        mTxtPreview_pdf.setOnClickListener(this);
        mTxtSend_mail.setOnClickListener(this);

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
        step3.setTextColor(Color.WHITE);
        step3.setBackgroundResource(R.drawable.step_background_right_rounded);
        step2.setBackgroundResource(R.drawable.step3);
    }

}
