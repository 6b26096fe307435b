/*
 * Shows every variant held in PriceQuoteFrgament.carModelVarient as a row of price lines and lets
 * the user tick which variants to quote. It then turns the ticked ones into a PDF table, which is
 * either opened in a viewer or attached to an email. The ticked indices live in arrayList:
 * onCreate fills it with every index, the check icons built in setValuestoLayout edit it, and
 * generatePDF reads it. Send and Preview run the same chain (brand logo load, model lookup, model
 * image load, then GeneratePDF, whose worker thread calls generatePDF), and str_Key, set just
 * before, picks the ending. A dialog path instead captures a camera thumbnail, stores it under the
 * app folder and emails it, and each row can open ProformaTest for its variant.
 */
package com.galtenex.lmsapp.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.db.BrandDataSource;
import com.galtenex.lmsapp.db.ModelDataSource;
import com.galtenex.lmsapp.location.GeocoderHandler;
import com.galtenex.lmsapp.location.LocationAddress;
import com.galtenex.lmsapp.location.LocationResult;
import com.galtenex.lmsapp.location.MyLocation;
import com.galtenex.lmsapp.model.CarModelDBModel;
import com.galtenex.lmsapp.model.CarModelVariant;
import com.galtenex.lmsapp.util.BitmapLoaderListener;
import com.galtenex.lmsapp.util.Constants;
import com.galtenex.lmsapp.util.Utility;
import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AllPriceQuotesFragment extends Fragment implements OnClickListener, LocationResult {

    public static final String TAG = "AllPriceQuotesFragment";

    /**
     * Container that setValuestoLayout empties and refills with one inflated row per variant.
     */
    private LinearLayout mLl_price;

    /**
     * Request code for the camera intent; onActivityResult acts only on results carrying this code
     * together with RESULT_OK.
     */
    private static final int TAKE_PHOTO_CODE = 1;
    /**
     * Static, so it keeps its value across instances of this fragment; set to "proforma" each time
     * a row's proforma button is tapped and not reset here.
     */
    public static String mStrfromProforma;
    /**
     * All four stay 0 in this class and are passed as they are to Utility.analyticsForLMS for the
     * Okay and Preview events.
     */
    private int currentStatus = 0, followUpStatus = 0, updatedStatus = 0, lms_key = 0;
    private String mLeadNameStr;
    /**
     * Indices into the variant list of the variants currently ticked; their order does not matter
     * because generatePDF walks the indices in list order and only asks contains.
     */
    private ArrayList<Integer> arrayList;
    /**
     * Loop index kept as a field; the row listeners take their index from the view's tag or id
     * instead, because by the time they fire this field holds the list size.
     */
    private int j;
    /**
     * Destination file for the camera thumbnail; set by createImageFile in takePicture before the
     * camera starts and written in onActivityResult.
     */
    private File image;
    private String EmailId;
    String featureType = "";
    /**
     * Either "Send" or "Preview", set in onClick right before the PDF chain starts; generatePDF
     * reads it on the worker thread to choose between email and viewer.
     */
    String str_Key = "";
    private TextView mTxtSend, mTxtNotThePriceQuote;

    private TextView mTxtpreview;
    private String finalLocation;
    private String mLoanMonths;
    private String mInterestRate;
    private String mLoanAmount;
    /**
     * Name used in the email greetings, built once in setUI: "Customer" when no lead name was
     * passed, otherwise the trimmed name with its first letter upper-cased.
     */
    private String mStrCustomerNameforEmail;
    /**
     * Folder for generated PDFs and for the Images subfolder; set in onCreateView, so nothing that
     * writes files may run before the view is created.
     */
    private String filePath;
    /**
     * Received as an argument and only forwarded to ProformaTest.
     */
    private String mStrValid;
    /**
     * Dialog built by showDialogInformCarDekho; onClick dismisses it for the dialog's buttons, so
     * those cases rely on the dialog having been built first.
     */
    private Dialog dialog;
    private String mFrom;
    /**
     * Received as arguments and only forwarded to ProformaTest in getBundleData.
     */
    private int mLmsKey, mLeadId;

    /**
     * Brand logo converted for the PDF; it is overwritten only when a logo bitmap loads, so a
     * failed load leaves any logo from an earlier run in place.
     */
    private com.itextpdf.text.Image brandLogo;
    /**
     * Created in setUI and used only on Send, to request the device location.
     */
    private MyLocation myLocation = null;
    private String test_downpayment_price;
    private String mLoanAmountFromEmiAllPrice;
    /**
     * Model name from the arguments; it names the PDF and photo files, heads the PDF, fills the
     * email subject and selects the model image.
     */
    private String mModelName;
    /**
     * Image URL of the model whose name matches mModelName, set while the Send or Preview chain
     * runs.
     */
    private String mImgUrl;
    private String mDownPaymentAmount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Most keys read here are passed on unchanged to ProformaTest in getBundleData.
        Bundle arg = getArguments();
        mLeadNameStr = arg.getString("mLeadNameStr");
        // Every variant starts ticked: with three variants the list becomes [0, 1, 2]. While the
        // shared variant holder is null the list stays empty, and Send and Preview then only show
        // the select-at-least-one toast.
        arrayList = new ArrayList<Integer>();
        if (PriceQuoteFrgament.carModelVarient != null) {
            for (int i = 0; i < PriceQuoteFrgament.carModelVarient.getVariantList().size(); i++) {
                arrayList.add(i);
            }
        }

        if (arg != null) {
            mFrom = arg.getString("from");
            mModelName = arg.getString("mModelName");
            mStrValid = arg.getString("mStrValid");
            EmailId = arg.getString("EmailId");
            test_downpayment_price = arg.getString("test_downpayment");
            mLoanAmountFromEmiAllPrice = arg.getString("mLoanAmountFromEmiPrice");
            mLoanMonths = arg.getString("mLoanMonths");
            mInterestRate = arg.getString("mInterestRate");
            mLoanAmount = arg.getString("mLoanAmount");
            mLmsKey = arg.getInt("lmsKey");
            mLeadId = arg.getInt("LeadId");
        }
        // Needed so that onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setUI must run before setValuesInLayout, because the latter fills mLl_price, which setUI
        // looks up.
        View view = inflater.inflate(R.layout.allpricequote_fragment, null);
        setUI(view);
        setValuesInLayout();

        // App folder at the root of external storage; the PDFs and the Images subfolder used by
        // createImageFile both sit inside it.
        filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Dealer Mart";
        File dir = new File(filePath);
        // Checking exists first matters on API 26 and up, where Files.createDirectory throws if
        // the folder is already there; it also throws if the parent is missing, and that
        // IOException is only printed. On older versions mkdir reports failure through its return
        // value, which is ignored.
        if (!dir.exists()) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Files.createDirectory(dir.toPath());
                } else {
                    dir.mkdir();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return view;
    }

    /**
     * Looks up the clickable text views and sends their taps to onClick, creates the location
     * helper, and derives the greeting name used by both email paths.
     */
    private void setUI(View view) {
        mTxtNotThePriceQuote = view.findViewById(R.id.mTxtNotThePriceQuote);
        mTxtNotThePriceQuote.setOnClickListener(this);
        mLl_price = view.findViewById(R.id.ll_price);

        mTxtpreview = view.findViewById(R.id.mTxtpreview);
        mTxtpreview.setOnClickListener(this);
        mTxtSend = view.findViewById(R.id.mTxtSend);
        mTxtSend.setOnClickListener(this);

        myLocation = new MyLocation();

        if (Utility.isValueNullOrEmpty(mLeadNameStr)) {
            mStrCustomerNameforEmail = "Customer";
        } else {
            mStrCustomerNameforEmail = mLeadNameStr;
            if (mStrCustomerNameforEmail.length() > 0) {
                // Trims the name and upper-cases only its first character, so "abc def" becomes
                // "Abc def" and the rest of the name keeps its case.
                mStrCustomerNameforEmail = mStrCustomerNameforEmail.trim().substring(0, 1).toUpperCase() + mStrCustomerNameforEmail.trim().substring(1);
            }
        }
    }

    /**
     * Does nothing while the shared variant holder is null, which leaves the price container
     * empty.
     */
    private void setValuesInLayout() {
        if (PriceQuoteFrgament.carModelVarient != null) {
            setValuestoLayout(PriceQuoteFrgament.carModelVarient);
        }
    }

    /**
     * Builds one row per variant from proforma_all_pricequote_item, wires its check icon and
     * proforma button, and shows or hides each price line according to the variant's values.
     */
    private void setValuestoLayout(CarModelVariant carModelVarient) {
        System.out.println("Size" + carModelVarient.getVariantList().size());
        // Clearing first keeps rows from piling up when this runs again for the same container.
        mLl_price.removeAllViews();
        if (carModelVarient.getVariantList() != null && carModelVarient.getVariantList().size() > 0) {
            for (j = 0; j < carModelVarient.getVariantList().size(); j++) {
                // Each row is inflated without a parent and appended to mLl_price only at the end
                // of the iteration.
                LinearLayout view1 = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.proforma_all_pricequote_item, null);
                /*----------------------------------------------------------Check----------------------------------------------------------------------------------------*/
                final ImageView mImgCheck;
                mImgCheck = view1.findViewById(R.id.mImgCheck);

                /*----------------------------------------------------------Varient Name------------------------------------------------------------------------------------*/
                TextView mTxtVariantName;
                mTxtVariantName = view1.findViewById(R.id.mTxtVariantName);

                LinearLayout mLlyCheck;
                mLlyCheck = view1.findViewById(R.id.mLlyCheck);

                /*--------------------------------------------Showroom Price----------------------------------------------------------------------------------*/
                TextView mTxtShowroomPriceLable;
                mTxtShowroomPriceLable = view1.findViewById(R.id.mTxtShowroomPriceLabel);

                TextView mTxtShowroomPrice;
                mTxtShowroomPrice = view1.findViewById(R.id.mTxtShowroomPrice);

                LinearLayout lTxtShowroomPrice;
                lTxtShowroomPrice = view1.findViewById(R.id.lTxtShowroomPrice);

                /*----------------------------------------------------Insurance Amount--------------------------------------------------------------------------------*/

                TextView mTxtInsuranceAmountLable;
                mTxtInsuranceAmountLable = view1.findViewById(R.id.mTxtInsuranceAmountLable);

                TextView mTxtInsuranceAmount;
                mTxtInsuranceAmount = view1.findViewById(R.id.mTxtInsuranceAmount);

                LinearLayout lTxtInsuranceAmount;
                lTxtInsuranceAmount = view1.findViewById(R.id.lTxtInsuranceAmount);
                /*----------------------------------------------------RTO Amount--------------------------------------------------------------------------------*/

                TextView mTxtRegistrationLable;
                mTxtRegistrationLable = view1.findViewById(R.id.mTxtRegistrationLable);

                TextView mTxtRegistration;
                mTxtRegistration = view1.findViewById(R.id.mTxtRegistration);

                LinearLayout lLRegistration;
                lLRegistration = view1.findViewById(R.id.lLRegistration);
                /*---------------------------------------------------Zero Dep Insurance-------------------------------------------------------------------------*/

                TextView mTxtZeroDepInsuranceLable;
                mTxtZeroDepInsuranceLable = view1.findViewById(R.id.mTxtZeroDepInsuranceLable);

                TextView mTxtZeroDepInsurance;
                mTxtZeroDepInsurance = view1.findViewById(R.id.mTxtZeroDepInsurance);

                LinearLayout lTxtZeroDepInsurance;
                lTxtZeroDepInsurance = view1.findViewById(R.id.lTxtZeroDepInsurance);
                /*--------------------------------------------------Extended Warranty--------------------------------------------------------------------------------*/

                TextView mTxtExtendedWarrantyLable;
                mTxtExtendedWarrantyLable = view1.findViewById(R.id.mTxtExtendedWarrantyLable);

                TextView mTxtExtendedWarranty;
                mTxtExtendedWarranty = view1.findViewById(R.id.mTxtExtendedWarranty);

                LinearLayout lTxtExtendedWarranty;
                lTxtExtendedWarranty = view1.findViewById(R.id.lTxtExtendedWarranty);

                /*--------------------------------------------------Personal Insurance------------------------------------------------------------------------------------------*/

                TextView mTxtPersonalInsuranceLable;
                mTxtPersonalInsuranceLable = view1.findViewById(R.id.mTxtPersonalInsuranceLable);

                TextView mTxtPersonalInsurance;
                mTxtPersonalInsurance = view1.findViewById(R.id.mTxtPersonalInsurance);

                LinearLayout lTxtPersonalInsurance;
                lTxtPersonalInsurance = view1.findViewById(R.id.lTxtPersonalInsurance);

                /*-----------------------------------------------------Annual Maintenance cost----------------------------------------------------------------------------*/

                TextView mTxtAnnualMaintenanceCostLable;
                mTxtAnnualMaintenanceCostLable = view1.findViewById(R.id.mTxtAnnualMaintenanceCostLable);

                TextView mTxtAnnualMaintenanceCost;
                mTxtAnnualMaintenanceCost = view1.findViewById(R.id.mTxtAnnualMaintenanceCost);

                LinearLayout lTxtAnnualMaintenanceCost;
                lTxtAnnualMaintenanceCost = view1.findViewById(R.id.lTxtAnnualMaintenanceCost);
                /*--------------------------------------------------Accsseries Pack-----------------------------------------------------------------------------------*/

                TextView mTxtAccessoriesPackLable;
                mTxtAccessoriesPackLable = view1.findViewById(R.id.mTxtAccessoriesPackLable);

                TextView mTxtAccessoriesPack;
                mTxtAccessoriesPack = view1.findViewById(R.id.mTxtAccessoriesPack);

                LinearLayout lTxtAccessoriesPack;
                lTxtAccessoriesPack = view1.findViewById(R.id.lTxtAccessoriesPack);
                /*-------------------------------------------------Miscellaneous Charges----------------------------------------------------------------------------------*/

                TextView mTxtMiscellaneousChargesLable;
                mTxtMiscellaneousChargesLable = view1.findViewById(R.id.mTxtMiscellaneousChargesLable);

                TextView mTxtMiscellaneousCharges;
                mTxtMiscellaneousCharges = view1.findViewById(R.id.mTxtMiscellaneousCharges);

                LinearLayout lTxtMiscellaneousCharges;
                lTxtMiscellaneousCharges = view1.findViewById(R.id.lTxtMiscellaneousCharges);
                /*-----------------------------------------------On Road Price--------------------------------------------------------------------------------*/

                TextView mTxtOnRoadPriceLable;
                mTxtOnRoadPriceLable = view1.findViewById(R.id.mTxtOnRoadPriceLable);

                TextView mTxtOnRoadPrice;
                mTxtOnRoadPrice = view1.findViewById(R.id.mTxtOnRoadPrice);

                LinearLayout lTxtOnRoadPrice;
                lTxtOnRoadPrice = view1.findViewById(R.id.lTxtOnRoadPrice);

                /*------------------------------------------------Handling Charges-----------------------------------------------------------------------------------*/

                TextView mTxtHandlingChargesLable;
                mTxtHandlingChargesLable = view1.findViewById(R.id.mTxtHandlingChargesLable);

                TextView mTxtHandlingCharges;
                mTxtHandlingCharges = view1.findViewById(R.id.mTxtHandlingCharges);

                LinearLayout lTxtHandlingCharges;
                lTxtHandlingCharges = view1.findViewById(R.id.lTxtHandlingCharges);

                /*------------------------------------------------Essential Kit-----------------------------------------------------------------------------------*/

                TextView mTxtEssentialKitLable;
                mTxtEssentialKitLable = view1.findViewById(R.id.mTxtEssentialKitLable);

                TextView mTxtEssentialKit;
                mTxtEssentialKit = view1.findViewById(R.id.mTxtEssentialKit);

                LinearLayout lTxtEssentialKit;
                lTxtEssentialKit = view1.findViewById(R.id.lTxtEssentialKit);

                /*---------------------------------------------Logistic Charges---------------------------------------------------------------------------------*/

                TextView mTxtLogisticChargesLable;
                mTxtLogisticChargesLable = view1.findViewById(R.id.mTxtLogisticChargesLable);

                TextView mTxtLogisticCharges;
                mTxtLogisticCharges = view1.findViewById(R.id.mTxtLogisticCharges);

                LinearLayout lTxtLogisticCharges;
                lTxtLogisticCharges = view1.findViewById(R.id.lTxtLogisticCharges);
                /*---------------------------------------------Smart Card---------------------------------------------------------------------------------*/

                TextView mTxtSmartCard, mTxtSmartCardlable;

                mTxtSmartCard = view1.findViewById(R.id.mTxtSmartCard);
                mTxtSmartCardlable = view1.findViewById(R.id.mTxtSmartCardlable);

                LinearLayout lTxtSmartCard;
                lTxtSmartCard = view1.findViewById(R.id.lTxtSmartCard);
                /*---------------------------------------------MCD---------------------------------------------------------------------------------------*/

                TextView mTxtmcd;
                TextView mTxtmcdLable;

                mTxtmcd = view1.findViewById(R.id.mTxtmcd);
                mTxtmcdLable = view1.findViewById(R.id.mTxtmcdLable);

                LinearLayout lTmcd;
                lTmcd = view1.findViewById(R.id.lTmcd);
                /*---------------------------------------------Number Plate-------------------------------------------------------------------------------------------*/

                TextView mTxtnumberplate, mTxtnumberplateLable;

                mTxtnumberplate = view1.findViewById(R.id.mTxtnumberplate);
                mTxtnumberplateLable = view1.findViewById(R.id.mTxtnumberplateLable);

                LinearLayout lTxtnumberplate;
                lTxtnumberplate = view1.findViewById(R.id.lTxtnumberplate);
                /*---------------------------------------------Other charges-------------------------------------------------------------------------*/

                TextView mTxtOthercharges;
                TextView mTxtOtherchargeslable;

                mTxtOthercharges = view1.findViewById(R.id.mTxtOthercharges);
                mTxtOtherchargeslable = view1.findViewById(R.id.mTxtOtherchargeslable);

                LinearLayout lTxtOthercharges;
                lTxtOthercharges = view1.findViewById(R.id.lTxtOthercharges);

                TextView mTxtFastTag;
                TextView mTxtFastTagLable;

                LinearLayout lTxtFastTag;

                mTxtFastTagLable = view1.findViewById(R.id.mTxtFastTagLable);
                mTxtFastTag = view1.findViewById(R.id.mTxtFastTag);
                lTxtFastTag = view1.findViewById(R.id.lTxtFastTag);

                TextView mTxtTcsCharges;
                TextView mTxtTcsChargesLable;

                LinearLayout lTxtTcsCharges;

                mTxtTcsChargesLable = view1.findViewById(R.id.mTxtTcsChargesLable);
                mTxtTcsCharges = view1.findViewById(R.id.mTxtTcsCharges);
                lTxtTcsCharges = view1.findViewById(R.id.lTxtTcsCharges);

                // The icon follows the selection list, so a row rebuilt after a toggle shows the
                // current choice.
                if (arrayList.contains(j)) {
                    mImgCheck.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.check));
                    mImgCheck.requestFocus();
                    mImgCheck.setFocusable(true);
                    mImgCheck.setFocusableInTouchMode(true);
                } else {
                    mImgCheck.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.uncheck));
                }
                // The index travels with the view as its tag because the listener runs later, when
                // the shared field j no longer holds this row's index.
                mImgCheck.setTag(j);
                mImgCheck.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap toggles membership: a ticked index is removed and the icon set to
                        // unticked; otherwise the index is added and the icon set to ticked.
                        int index = (int) view.getTag();
                        if (arrayList.contains(index)) {
                            mImgCheck.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.uncheck));
                            // The loop looks for the position holding the index because
                            // ArrayList.remove(int) removes by position, not by value; the ==
                            // unboxes the Integer, so it compares values.
                            for (int i = 0; i < arrayList.size(); i++) {
                                if (arrayList.get(i) == index) {
                                    arrayList.remove(i);
                                }
                            }
                        } else {
                            mImgCheck.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.check));
                            arrayList.add(index);
                            System.out.println("" + index);
                        }
                    }
                });

                // The row's proforma button gets the variant index as its view id, so the click
                // handler can read it back with getId.
                TextView generateProforma = view1.findViewById(R.id.mTxtProforma);
                generateProforma.setId(j);
                generateProforma.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // commit only schedules the transaction, so spinnerPosInt and
                        // mStrfromProforma are both set before ProformaTest's views are created.
                        gotoPerforma(new ProformaTest(), "ProformaTest", view.getId());
                        PriceQuoteFrgament.spinnerPosInt = view.getId();
                        mStrfromProforma = "proforma";
                        System.out.println("" + String.valueOf(arrayList));
                    }

                    // Replaces whatever fills R.id.homeFragment with the given fragment and
                    // records the step on the back stack under the tag, so Back returns to this
                    // quote list.
                    private void gotoPerforma(Fragment fragment, String tag, int id) {
                        Bundle bundleData = getBundleData(id);
                        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                        ft.setCustomAnimations(R.anim.slide_left_right, R.anim.fade_out);
                        ft.addToBackStack(tag);
                        fragment.setArguments(bundleData);
                        ft.replace(R.id.homeFragment, fragment, null);
                        ft.commit();
                    }

                    // Packs the chosen variant's id and rounded on-road price together with the
                    // lead, email, validity and loan values this fragment received, plus the index
                    // as mSpinnerPos.
                    private Bundle getBundleData(int id) {
                        Bundle bundle = new Bundle();
                        bundle.putString("variantname", PriceQuoteFrgament.carModelVarient.getVariantList().get(id).getCarVariantId());
                        // The price goes from string to float and back before rounding, so float
                        // precision applies: "1234567.89" is stored as 1234567.875 and becomes
                        // "1234567.9" before Utility.roundupNumber sees it.
                        float onRoadPrice = getStringFloat(PriceQuoteFrgament.carModelVarient.getVariantList().get(id).getVariantOnroadPrice());
                        bundle.putString("onroadprice", "" + Utility.roundupNumber(getFloatString(onRoadPrice)));
                        bundle.putString("from", mFrom);
                        bundle.putInt("lmsKey", mLmsKey);
                        bundle.putInt("LeadId", mLeadId);
                        bundle.putString("EmailId", EmailId);
                        bundle.putString("mLeadNameStr", mLeadNameStr);
                        bundle.putString("mStrValid", mStrValid);
                        bundle.putInt("mSpinnerPos", id);
                        bundle.putString("mInterestRate", mInterestRate);
                        bundle.putString("mLoanMonths", mLoanMonths);
                        bundle.putString("mLoanAmount", mLoanAmount);
                        bundle.putString("test_downpayment_price", test_downpayment_price);
                        return bundle;
                    }

                });

                // A null variant name hides only the name view; the rest of the row is still
                // filled.
                if (carModelVarient.getVariantList().get(j).getVariantsName() != null) {
                    mTxtVariantName.setText(PriceQuoteFrgament.carModelVarient.getVariantList().get(j).getVariantsName());
                } else {
                    mTxtVariantName.setVisibility(View.GONE);
                }
                // Ex-showroom, insurance, registration and on-road lines are hidden only when the
                // value parses to 0, so "0.00" hides them, while null or non-numeric text throws
                // from Float.parseFloat. The other charge lines are hidden only when
                // Utility.isValueNullOrEmpty accepts the value, so a handling charge of "0" still
                // shows as a line.
                if (Float.parseFloat(carModelVarient.getVariantList().get(j).getExShowroomPrice()) != 0) {
                    mTxtShowroomPrice.setText(Utility.converDecimaluptoTwoDigit(carModelVarient.getVariantList().get(j).getExShowroomPrice()));
                    mTxtShowroomPriceLable.setText(Utility.getResourcesString(getActivity(), R.string.pq_ex_showroomprice));
                } else {
                    lTxtShowroomPrice.setVisibility(View.GONE);
                }
                //Insurance Amount
                if (Float.parseFloat(carModelVarient.getVariantList().get(j).getInsurance()) != 0) {
                    mTxtInsuranceAmount.setText(Utility.converDecimaluptoTwoDigit(carModelVarient.getVariantList().get(j).getInsurance()));
                    mTxtInsuranceAmountLable.setText(Utility.getResourcesString(getActivity(), R.string.insurance_amount));
                } else {
                    lTxtInsuranceAmount.setVisibility(View.GONE);
                }

                //RTO Amount
                if (Float.parseFloat(carModelVarient.getVariantList().get(j).getRto()) != 0) {
                    mTxtRegistration.setText(Utility.converDecimaluptoTwoDigit(carModelVarient.getVariantList().get(j).getRto()));
                    mTxtRegistrationLable.setText(Utility.getResourcesString(getActivity(), R.string.registration));
                } else {
                    lLRegistration.setVisibility(View.GONE);
                }

                //Hnalding Charges
                if (!Utility.isValueNullOrEmpty(carModelVarient.getVariantList().get(j).getHandling())) {
                    mTxtHandlingCharges.setText(Utility.converDecimaluptoTwoDigit(carModelVarient.getVariantList().get(j).getHandling()));
                    mTxtHandlingChargesLable.setText(Utility.getResourcesString(getActivity(), R.string.HandlingCharges));
                } else {
                    lTxtHandlingCharges.setVisibility(View.GONE);
                }

                // Zero Dep Insurance
                if (!Utility.isValueNullOrEmpty(carModelVarient.getVariantList().get(j).getZeroDepInsurance())) {
                    mTxtZeroDepInsurance.setText(Utility.converDecimaluptoTwoDigit(carModelVarient.getVariantList().get(j).getZeroDepInsurance()));
                    mTxtZeroDepInsuranceLable.setText(Utility.getResourcesString(getActivity(), R.string.pq_zerodep_insurance));
                } else {
                    lTxtZeroDepInsurance.setVisibility(View.GONE);
                }

                //Extended Warranty
                if (!Utility.isValueNullOrEmpty(carModelVarient.getVariantList().get(j).getExtendedWarranty())) {
                    mTxtExtendedWarranty.setText(Utility.converDecimaluptoTwoDigit(carModelVarient.getVariantList().get(j).getExtendedWarranty()));
                    mTxtExtendedWarrantyLable.setText(Utility.getResourcesString(getActivity(), R.string.ExtendedWarranty));
                } else {
                    lTxtExtendedWarranty.setVisibility(View.GONE);
                }

                //Personal Insurance
                if (!Utility.isValueNullOrEmpty(carModelVarient.getVariantList().get(j).getPersonalInsurance())) {
                    mTxtPersonalInsurance.setText(Utility.converDecimaluptoTwoDigit(carModelVarient.getVariantList().get(j).getPersonalInsurance()));
                    mTxtPersonalInsuranceLable.setText(Utility.getResourcesString(getActivity(), R.string.PersonalInsurance));
                } else {
                    lTxtPersonalInsurance.setVisibility(View.GONE);
                }

                //Annual Maintainence Cost
                if (!Utility.isValueNullOrEmpty(carModelVarient.getVariantList().get(j).getAnnualMaintenanceCost())) {
                    mTxtAnnualMaintenanceCost.setText(Utility.converDecimaluptoTwoDigit(carModelVarient.getVariantList().get(j).getAnnualMaintenanceCost()));
                    mTxtAnnualMaintenanceCostLable.setText(Utility.getResourcesString(getActivity(), R.string.pq_annualmaintenance_cost));
                } else {
                    lTxtAnnualMaintenanceCost.setVisibility(View.GONE);
                }

                //Accessories pack
                if (!Utility.isValueNullOrEmpty(carModelVarient.getVariantList().get(j).getAccessoriesPack())) {
                    mTxtAccessoriesPack.setText(Utility.converDecimaluptoTwoDigit(carModelVarient.getVariantList().get(j).getAccessoriesPack()));
                    mTxtAccessoriesPackLable.setText(Utility.getResourcesString(getActivity(), R.string.AccessoriesPack));
                } else {
                    lTxtAccessoriesPack.setVisibility(View.GONE);
                }

                //Miscellaneous charges
                if (!Utility.isValueNullOrEmpty(carModelVarient.getVariantList().get(j).getMiscellaneousCharges())) {
                    mTxtMiscellaneousCharges.setText(Utility.converDecimaluptoTwoDigit(carModelVarient.getVariantList().get(j).getMiscellaneousCharges()));
                    mTxtMiscellaneousChargesLable.setText(Utility.getResourcesString(getActivity(), R.string.MiscellaneousCharges));
                } else {
                    lTxtMiscellaneousCharges.setVisibility(View.GONE);
                }

                //On road price
                if (Float.parseFloat(carModelVarient.getVariantList().get(j).getVariantOnroadPrice()) != 0) {
                    // Only this line gets the "Rs " prefix; the other lines show the bare
                    // formatted number.
                    mTxtOnRoadPrice.setText("Rs " + Utility.converDecimaluptoTwoDigit(carModelVarient.getVariantList().get(j).getVariantOnroadPrice()));
                    mTxtOnRoadPriceLable.setText(Utility.getResourcesString(getActivity(), R.string.pq_onroad_price));
                    float carOnRoadPrice = getStringFloat(carModelVarient.getVariantList().get(j).getVariantOnroadPrice());
                } else {
                    lTxtOnRoadPrice.setVisibility(View.GONE);
                }

                //Essential Kit
                if (!Utility.isValueNullOrEmpty(carModelVarient.getVariantList().get(j).getEssentialKit())) {
                    mTxtEssentialKit.setText(Utility.converDecimaluptoTwoDigit(carModelVarient.getVariantList().get(j).getEssentialKit()));
                    mTxtEssentialKitLable.setText(Utility.getResourcesString(getActivity(), R.string.pq_essential_kit));
                } else {
                    lTxtEssentialKit.setVisibility(View.GONE);
                }

                //Smart Card
                if (!Utility.isValueNullOrEmpty(carModelVarient.getVariantList().get(j).getSmartCard())) {
                    mTxtSmartCard.setText(Utility.converDecimaluptoTwoDigit(carModelVarient.getVariantList().get(j).getSmartCard()));
                    mTxtSmartCardlable.setText(Utility.getResourcesString(getActivity(), R.string.SmartCard));
                } else {
                    lTxtSmartCard.setVisibility(View.GONE);
                }

                //Other charges
                if (!Utility.isValueNullOrEmpty(carModelVarient.getVariantList().get(j).getOtherCharges())) {
                    mTxtOthercharges.setText(Utility.converDecimaluptoTwoDigit(carModelVarient.getVariantList().get(j).getOtherCharges()));
                    mTxtOtherchargeslable.setText(Utility.getResourcesString(getActivity(), R.string.Othercharges));
                } else {
                    lTxtOthercharges.setVisibility(View.GONE);
                }

                //MCD
                if (!Utility.isValueNullOrEmpty(carModelVarient.getVariantList().get(j).getMcd())) {
                    mTxtmcd.setText(Utility.converDecimaluptoTwoDigit(carModelVarient.getVariantList().get(j).getMcd()));
                    mTxtmcdLable.setText(Utility.getResourcesString(getActivity(), R.string.Mcd));
                } else {
                    lTmcd.setVisibility(View.GONE);
                }

                //Number Plate
                if (!Utility.isValueNullOrEmpty(carModelVarient.getVariantList().get(j).getNumberPlate())) {
                    mTxtnumberplate.setText(Utility.converDecimaluptoTwoDigit(carModelVarient.getVariantList().get(j).getNumberPlate()));
                    mTxtnumberplateLable.setText(Utility.getResourcesString(getActivity(), R.string.NumberPlate));
                } else {
                    lTxtnumberplate.setVisibility(View.GONE);
                }

                //Logistic Charges
                if (!Utility.isValueNullOrEmpty(carModelVarient.getVariantList().get(j).getLogisticCharges())) {
                    mTxtLogisticCharges.setText(Utility.converDecimaluptoTwoDigit(carModelVarient.getVariantList().get(j).getLogisticCharges()));
                    mTxtLogisticChargesLable.setText(Utility.getResourcesString(getActivity(), R.string.LogisticCharges));
                } else {
                    lTxtLogisticCharges.setVisibility(View.GONE);
                }

                if (!Utility.isValueNullOrEmpty(carModelVarient.getVariantList().get(j).getFastTag())) {
                    mTxtFastTag.setText(Utility.converDecimaluptoTwoDigit(carModelVarient.getVariantList().get(j).getFastTag()));
                    mTxtFastTagLable.setText(Utility.getResourcesString(getActivity(), R.string.FastTag));
                } else {
                    lTxtFastTag.setVisibility(View.GONE);
                }

                if (!Utility.isValueNullOrEmpty(carModelVarient.getVariantList().get(j).getTcsCharges())) {
                    mTxtTcsCharges.setText(Utility.converDecimaluptoTwoDigit(carModelVarient.getVariantList().get(j).getTcsCharges()));
                    mTxtTcsChargesLable.setText(Utility.getResourcesString(getActivity(), R.string.TcsCharges));
                } else {
                    lTxtTcsCharges.setVisibility(View.GONE);
                }


                // The row is added after all of its lines are set, whatever mix of visible and
                // hidden lines it ends up with.
                mLl_price.addView(view1);
            }
        }

    }

    /**
     * Float.parseFloat ignores surrounding whitespace; it throws NumberFormatException for empty
     * or non-numeric text and NullPointerException for null.
     */
    public float getStringFloat(String getExShowroomPrice) {
        return Float.parseFloat(getExShowroomPrice);
    }


    /**
     * Float.toString gives the shortest decimal that maps back to the same float; 1500.0f, for
     * example, becomes "1500.0".
     */
    public String getFloatString(float f) {
        return Float.toString(f);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * A single handler serves this fragment's text views and the buttons of the dialog from
     * showDialogInformCarDekho; ids without a case do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_Cancel:
                dialog.dismiss();
                break;

            // The dialog closes before the camera starts, and the click is logged right after the
            // camera intent is sent.
            case R.id.btn_Okay:
                dialog.dismiss();
                takePicture();
                featureType = String.valueOf(Constants.AN_PQ_CLICK);
                Utility.analyticsForLMS(getActivity(), featureType, currentStatus, followUpStatus, updatedStatus, lms_key);
                break;
            case R.id.img_back:
                dialog.dismiss();
                break;

            // Opens the dialog whose Okay button leads to the camera and email path.
            case R.id.mTxtNotThePriceQuote:
                showDialogInformCarDekho();
                break;

            case R.id.mTxtSend:
                // Send needs at least one ticked variant. It starts both the location request and
                // the PDF chain; a failure in the location request is printed and does not stop
                // the PDF.
                str_Key = "Send";

                if (arrayList.size() > 0) {
                    try {
                        myLocation.getLocation(getActivity(), this, "Price Quote Sent");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    shareThisPerforma();
                } else {
                    Utility.showToastMessage(getActivity(), getActivity().getResources().getString(R.string.please_select_atleast_one_variant));
                }
                break;

            case R.id.mTxtpreview:
                // Preview makes no location request, and it logs the completed event as soon as
                // the chain has started, not when the PDF exists.
                str_Key = "Preview";
                if (arrayList.size() > 0) {
                    shareThisPerforma();
                    Utility.analyticsForLMS(getActivity(), String.valueOf(Constants.AN_PQ_COMPLETED), currentStatus, followUpStatus, updatedStatus, lms_key);
                } else {
                    Utility.showToastMessage(getActivity(), getActivity().getResources().getString(R.string.please_select_atleast_one_variant));
                }
                break;
        }
    }

    /**
     * Shared entry for Send and Preview; which ending the PDF gets depends only on str_Key at the
     * time generatePDF runs.
     */
    private void shareThisPerforma() {
        downloadBrandAndModelImage();
    }

    @Override
    public void gotLocation(Location location, String whichQuery) {
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        if (getActivity() != null) {
            new LocationAddress();
            LocationAddress.getAddressFromLocation(latitude, longitude, getActivity(), new GeocoderHandler(location, whichQuery, getActivity(), this));
        }

    }

    /**
     * Gives only the date, as month-day-two-digit-year; the hyphens keep it free of path
     * separators, so it can be part of the PDF file name.
     */
    String GetCurrentDateAndTime() {
        return DateFormat.format("MM-dd-yy", new Date()).toString();
    }


    /**
     * Runs the asynchronous chain brand logo, model lookup, model image, GeneratePDF, each step
     * starting from the previous load's callback. With no stored brand name nothing at all is
     * generated, and when the model count is -1 the chain stops before GeneratePDF.
     */
    private void downloadBrandAndModelImage() {
        // get brand name
        final String mStrBrand = Utility.getSharedPrefStringData(getActivity(), "brandName");
        if (!Utility.isValueNullOrEmpty(mStrBrand)) {
            final BrandDataSource brandDataSource = new BrandDataSource(getActivity());
            // The logo location comes from the local brand table, for the brand name saved in
            // shared preferences.
            String selectedBrandImage = brandDataSource.getBrandImage(mStrBrand);
            Log.e(TAG, "brandImage : " + selectedBrandImage);
            Utility.loadImage(getActivity(), selectedBrandImage, new BitmapLoaderListener() {
                @Override
                public void onBitmapLoad(Bitmap bitmap) {
                    // convert the brand logo for the PDF
                    if (bitmap != null) {
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality argument is ignored; the bytes only
                        // carry the bitmap into iText's Image.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        try {
                            brandLogo = com.itextpdf.text.Image.getInstance(stream.toByteArray());
                        } catch (BadElementException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // Reached even when the logo failed to load; the PDF is then made without a
                    // new logo.
                    ModelDataSource modelDataSource = new ModelDataSource(getActivity());
                    int modelCount = modelDataSource.getModelDataCountByBrand(mStrBrand);
                    if (modelCount != -1) {
                        ArrayList<CarModelDBModel> carModelDBModels = modelDataSource.selectAllModelsByBrand(mStrBrand);
                        // There is no break, so when several models share the name (ignoring case)
                        // the last one's image wins; with no match mImgUrl keeps its previous
                        // value.
                        for (int i = 0; i < carModelDBModels.size(); i++) {
                            CarModelDBModel carModelDBModel = carModelDBModels.get(i);
                            if (carModelDBModel.getModelName().equalsIgnoreCase(mModelName)) {
                                mImgUrl = carModelDBModel.getImage();
                            }
                        }

                        Utility.loadImage(getActivity(), mImgUrl, new BitmapLoaderListener() {
                            @Override
                            public void onBitmapLoad(Bitmap bitmap) {

                                com.itextpdf.text.Image modelImage = null;
                                if (bitmap != null) {
                                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                    // Same PNG path as the logo, with the quality hint again
                                    // ignored; a null bitmap leaves modelImage null, and the PDF
                                    // is made without it.
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 50, stream);
                                    try {
                                        modelImage = com.itextpdf.text.Image.getInstance(stream.toByteArray());
                                    } catch (BadElementException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Argument 1 is the only value for which doInBackground builds the
                                // PDF.
                                new GeneratePDF(brandLogo, modelImage).execute(1);
                            }
                        });
                    }

                }
            });
        }
    }


    /**
     * Writes the PDF for the ticked variants under filePath, then either emails it or opens it, as
     * str_Key says. Runs on GeneratePDF's worker thread.
     */
    private void generatePDF(String fileName, com.itextpdf.text.Image brandImage, com.itextpdf.text.Image modelImage) {
        try {
            final String file = (filePath + File.separator + fileName + ".pdf");
            File f = new File(file);

            // Any older file with the same name is removed first; the delete result is not
            // checked.
            if (f.exists()) {
                f.delete();
            }

            Document pdfDocument = new Document();
            // The writer must be bound before open, and getDirectContent is what lets the headings
            // be drawn at fixed coordinates.
            PdfWriter writer = PdfWriter.getInstance(pdfDocument, new FileOutputStream(file));
            pdfDocument.open();
            pdfDocument.setMargins(250F, 250F, 250F, 250F);

            PdfContentByte content = writer.getDirectContent();
            initializeFonts();

            // Images are placed in absolute page coordinates, in points from the bottom-left
            // corner; the logo at (50, 780), drawn at half size, sits in the top-left band.
            if (brandImage != null) {
                brandImage.setAbsolutePosition(50, 780F);
                brandImage.scalePercent(50F);
                pdfDocument.add(brandImage);
            }

            if (modelImage != null) {
                // The model picture starts at x 400, further right and 10 points lower, at a
                // quarter of its size; the headings at x 180 fall between the two pictures.
                modelImage.setAbsolutePosition(400, 770F);
                modelImage.scalePercent(25F);
                pdfDocument.add(modelImage);
            }


            try {
                // Heading and sub-heading are drawn 15 points apart through the direct content; an
                // IOException here is printed and the document continues.
                createHeadings(content, 180, 795, mModelName);
                createSubHeadings(content, 180, 780, Utility.getResourcesString(getActivity(), R.string.pq_quote_from) + " " + Utility.getSharedPrefStringData(getActivity(), "DealerName"));

            } catch (IOException e) {
                e.printStackTrace();
            }

            // Eight relative widths, one per header cell; they add up to 337, so the variant
            // column gets 40/337, about 11.9%, of the table width.
            float[] pointColumnWidths = {40F, 47F, 40F, 45F, 40F, 40F, 45F, 40F};

            PdfPTable table = new PdfPTable(pointColumnWidths);
            // 100 means the table fills the whole width between the page margins.
            table.setWidthPercentage(100);


            PdfPCell cell_1 = new PdfPCell(new Phrase(Utility.getResourcesString(getActivity(), R.string.variant)));
            cell_1.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell_1);

            PdfPCell cell_2 = new PdfPCell(new Phrase(Utility.getResourcesString(getActivity(), R.string.ex_show_room_price)));
            cell_2.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell_2);

            PdfPCell cell_3 = new PdfPCell(new Phrase(Utility.getResourcesString(getActivity(), R.string.Insurance)));
            cell_3.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell_3);

            PdfPCell cell_4 = new PdfPCell(new Phrase(Utility.getResourcesString(getActivity(), R.string.pq_registartion_charges)));
            cell_4.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell_4);

            PdfPCell cell_5 = new PdfPCell(new Phrase(Utility.getResourcesString(getActivity(), R.string.pq_subtotal)));
            cell_5.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell_5);

            PdfPCell cell_6 = new PdfPCell(new Phrase(Utility.getResourcesString(getActivity(), R.string.ExtendedWarranty)));
            cell_6.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell_6);

            PdfPCell cell_8 = new PdfPCell(new Phrase(Utility.getResourcesString(getActivity(), R.string.AccessoriesPack)));
            cell_8.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell_8);

            PdfPCell cell_9 = new PdfPCell(new Phrase(Utility.getResourcesString(getActivity(), R.string.OnRoadPrice)));
            cell_9.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell_9);

            // The first row is the header and is repeated at the top of each page if the table
            // breaks across pages.
            table.setHeaderRows(1);

            // Walks the indices in list order and adds eight cells for each ticked one, in header
            // order; selecting 2 and then 0 still yields the rows for 0 and then 2.
            for (int i = 0; i <= PriceQuoteFrgament.carModelVarient.getVariantList().size(); i++) {

                if (arrayList.contains(i)) {
                    table.addCell(PriceQuoteFrgament.carModelVarient.getVariantList().get(i).getVariantsName());
                    // Each amount goes through Utility.converDecimaluptoTwoDigit, the same
                    // formatter the on-screen rows use.
                    table.addCell(Utility.converDecimaluptoTwoDigit(PriceQuoteFrgament.carModelVarient.getVariantList().get(i).getExShowroomPrice()));
                    table.addCell(Utility.converDecimaluptoTwoDigit(PriceQuoteFrgament.carModelVarient.getVariantList().get(i).getInsurance()));
                    table.addCell(Utility.converDecimaluptoTwoDigit(PriceQuoteFrgament.carModelVarient.getVariantList().get(i).getRto()));
                    table.addCell(Utility.converDecimaluptoTwoDigit(PriceQuoteFrgament.carModelVarient.getVariantList().get(i).getSubTotal()));
                    table.addCell(Utility.converDecimaluptoTwoDigit(PriceQuoteFrgament.carModelVarient.getVariantList().get(i).getExtendedWarranty()));
                    table.addCell(Utility.converDecimaluptoTwoDigit(PriceQuoteFrgament.carModelVarient.getVariantList().get(i).getAccessoriesPack()));
                    table.addCell(Utility.converDecimaluptoTwoDigit(PriceQuoteFrgament.carModelVarient.getVariantList().get(i).getVariantOnroadPrice()));
                }
            }

            // Text drawn on the direct content does not move the document's flow position, so
            // these three empty paragraphs push the table down below the images and headings.
            pdfDocument.add(new Paragraph(Chunk.NEWLINE));
            pdfDocument.add(new Paragraph(Chunk.NEWLINE));
            pdfDocument.add(new Paragraph(Chunk.NEWLINE));
            pdfDocument.add(table);

            // Closing finishes the file; the intents below come after it so that the receiving app
            // sees a complete PDF.
            pdfDocument.close();


            if (str_Key.equalsIgnoreCase("Send")) {
                Intent email = new Intent(Intent.ACTION_SEND);
                email.setType("message/rfc822");

                // prefer the Gmail app when it is installed
                List<ResolveInfo> matches = getActivity().getPackageManager().queryIntentActivities(email, 0);
                // The last matching entry wins; when none matches, the chooser below lists every
                // app that handles this type.
                ResolveInfo best = null;
                for (final ResolveInfo info : matches)
                    if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail"))
                        best = info;
                if (best != null)
                    email.setClassName(best.activityInfo.packageName, best.activityInfo.name);
                email.putExtra(Intent.EXTRA_SUBJECT, "PriceQuote For " + mModelName);

                // The recipient is filled in only when an email id was passed in; otherwise the
                // user types it in the mail app.
                if (!Utility.isValueNullOrEmpty(EmailId)) {
                    email.putExtra(Intent.EXTRA_EMAIL, new String[]{EmailId});
                }
                // Body: a greeting with the capitalized customer name, a line naming the model,
                // and a sign-off with the dealer name from shared preferences.
                email.putExtra(Intent.EXTRA_TEXT, getString(R.string.dear) + mStrCustomerNameforEmail + ",\n" + getString(R.string.further_to_our_discussion_plz_find_attached_onroad_price_for) + mModelName + "." + "\n\n" + getString(R.string.regards) + ",\n" + Utility.getSharedPrefStringData(getActivity(), "DealerName") + ".");
                // The read-grant flag lets the receiving mail app open the attached file through
                // the URI that Utility.getSharedFileUri builds.
                email.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                email.putExtra(Intent.EXTRA_STREAM, Utility.getSharedFileUri(getActivity(), f));
                startActivity(Intent.createChooser(email, ""));
            } else if (str_Key.equalsIgnoreCase("Preview")) {
                File file1 = new File(file);
                Intent objIntent = new Intent(Intent.ACTION_VIEW);
                objIntent.setDataAndType(Utility.getSharedFileUri(getActivity(), file1), "application/pdf");
                // NO_HISTORY keeps the viewer out of the back stack once the user leaves it.
                objIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(objIntent);
                } catch (ActivityNotFoundException e) {
                    // This runs on GeneratePDF's worker thread, which has no Looper to show a toast.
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
            // If the output file cannot be opened or iText fails, the method ends here with a
            // printed trace only, so no email or viewer starts; the progress dialog still closes
            // in onPostExecute.
            e.printStackTrace();
        } catch (DocumentException e2) {
            e2.printStackTrace();
        }

    }

    private void initializeFonts() {
        try {
            BaseFont.createFont(BaseFont.HELVETICA_BOLD, BaseFont.WINANSI, false);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a title-less dialog from dialog_inform_cardekho whose buttons and back image all
     * report to this fragment's onClick, and keeps it in the dialog field so onClick can dismiss
     * it.
     */
    private void showDialogInformCarDekho() {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_inform_cardekho);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        // Copying the current attributes and then overriding only width and height keeps the
        // animation set just above while stretching the dialog across the screen.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        ImageView imageView = (ImageView) dialog.findViewById(R.id.img_back);
        Button button1 = (Button) dialog.findViewById(R.id.btn_inform);
        Button button2 = (Button) dialog.findViewById(R.id.btn_Okay);
        Button button3 = (Button) dialog.findViewById(R.id.btn_Cancel);

        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
        imageView.setOnClickListener(this);

        dialog.show();
    }

    /**
     * Starts the camera only when some app can handle the capture intent. createImageFile runs
     * first so that onActivityResult has a target file; an IOException there is swallowed and the
     * camera still starts.
     */
    private void takePicture() {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            try {
                createImageFile();
            } catch (IOException e) {
            }
            startActivityForResult(intent, TAKE_PHOTO_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent send) {

        // Only a successful result for the photo request is handled; a cancelled capture does
        // nothing.
        if (requestCode == TAKE_PHOTO_CODE && resultCode == Activity.RESULT_OK) {
            Bitmap bitmap;
            try {
                // With no output URI in the request, the camera returns a small thumbnail Bitmap
                // in the "data" extra, which is written here as PNG into the file named by image.
                bitmap = (Bitmap) send.getExtras().get("data");
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);


                FileOutputStream fo = new FileOutputStream(image);
                fo.write(stream.toByteArray());
                fo.close();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                // Any failure, including a missing extra, is only printed, and the email below is
                // still built and started.
                e.printStackTrace();
            }


            Intent email = new Intent(Intent.ACTION_SEND);
            email.setType("message/rfc822");


            // prefer the Gmail app when it is installed
            List<ResolveInfo> matches = getActivity().getPackageManager().queryIntentActivities(email, 0);
            ResolveInfo best = null;
            for (final ResolveInfo info : matches)
                if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail"))
                    best = info;
            if (best != null)
                email.setClassName(best.activityInfo.packageName, best.activityInfo.name);
            email.putExtra(Intent.EXTRA_SUBJECT, "PriceQuote For " + mModelName);
            // These fixed addresses go in BCC on every photo email, alongside the optional
            // customer address.
            String[] TO = {"pricequote@quotes.example", "sales.desk@quotes.example", "contactus@support.example"};


            if (!Utility.isValueNullOrEmpty(EmailId)) {
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{EmailId});
            }
            email.putExtra(Intent.EXTRA_BCC, TO);
            // Same greeting and sign-off as the PDF email, with an extra blank line after the
            // greeting.
            email.putExtra(Intent.EXTRA_TEXT, getString(R.string.dear) + mStrCustomerNameforEmail + ",\n" + "\n" + getString(R.string.further_to_our_discussion_plz_find_attached_onroad_price_for) + mModelName + "." + "\n" + "\n" + getString(R.string.regards) + ",\n" + Utility.getSharedPrefStringData(getActivity(), "DealerName") + ".");
            email.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The attachment here is the PNG from createImageFile, not the PDF.
            email.putExtra(Intent.EXTRA_STREAM, Utility.getSharedFileUri(getActivity(), image));
            startActivity(Intent.createChooser(email, ""));
        }
    }


    /**
     * Builds the path filePath/Images/PriceQuote for <model>.png, stores it in image and returns
     * it without creating the file; for model "ModelA" the file is "PriceQuote for ModelA.png".
     * mkdir creates only the last folder level, so the parent made in onCreateView must already
     * exist, and a failure is only printed.
     */
    private File createImageFile() throws IOException {
        String mImageName = "PriceQuote for " + mModelName;
        String mStorageLocation = filePath + "/Images";
        File storageDir = new File(mStorageLocation);
        if (!storageDir.exists()) {
            if (storageDir.mkdir()) {
                System.out.println("Directory is created!");
            } else {
                System.out.println("Failed to create directory!");
            }
        }
        finalLocation = mStorageLocation + File.separator + mImageName + ".png";
        image = new File(finalLocation);
        return image;
    }


    /**
     * Draws one line of trimmed text at absolute (x, y) in 20-point Helvetica with WinAnsi
     * encoding, not embedded; it must be called between the document's open and close.
     */
    private void createHeadings(PdfContentByte cb, float x, float y, String text) throws DocumentException, IOException {
        BaseFont bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.WINANSI, false);
        cb.beginText();
        cb.setFontAndSize(bf, 20);
        cb.setTextMatrix(x, y);
        cb.showText(text.trim());
        cb.endText();
    }

    /**
     * Same as createHeadings, but at 10 points and with the CP1250 encoding.
     */
    private void createSubHeadings(PdfContentByte cb, float x, float y, String text) throws DocumentException, IOException {
        BaseFont bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1250, false);
        cb.beginText();
        cb.setFontAndSize(bf, 10);
        cb.setTextMatrix(x, y);
        cb.showText(text.trim());
        cb.endText();
    }

    /**
     * Clearing first drops any items already in the menu, so only the items from
     * landing_screen_main show while this fragment is active.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.landing_screen_main, menu);
    }

    /**
     * Shows a progress dialog on the UI thread, builds the PDF on a worker thread and closes the
     * dialog when done; it is given both images because the loads that produce them finish before
     * it starts.
     */
    public class GeneratePDF extends AsyncTask<Integer, Void, String> {

        public ProgressDialog _dialog;
        String fileName = "";
        private int state = 0;
        private com.itextpdf.text.Image brandImage;
        private com.itextpdf.text.Image modelImage;


        public GeneratePDF(com.itextpdf.text.Image brandImage, com.itextpdf.text.Image modelImage) {
            this.brandImage = brandImage;
            this.modelImage = modelImage;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the dialog is visible while the PDF
            // is written.
            _dialog = new ProgressDialog(getActivity());
            _dialog.setMessage(AllPriceQuotesFragment.this.getResources().getString(R.string.generating_pdf_file));
            _dialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Integer... params) {
            // Base name: the model name, " PriceQuote", an underscore, then the date from
            // GetCurrentDateAndTime.
            fileName = mModelName + " PriceQuote";
            fileName = fileName + "_" + GetCurrentDateAndTime();

            state = params[0];

            // Only the value 1, passed by downloadBrandAndModelImage, leads to generatePDF; any
            // other value returns without writing a file.
            if (params[0] == 1) {
                fileName = fileName + ".pdf";
                generatePDF(fileName, brandImage, modelImage);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Runs on the UI thread after generatePDF returns, including when it failed, so the
            // dialog is closed in every case that reaches here.
            if (_dialog.isShowing()) {
                _dialog.dismiss();
            }
        }
    }
}
