package com.galtenex.lmsapp.fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.db.BrandDataSource;
import com.galtenex.lmsapp.util.BitmapLoaderListener;
import com.galtenex.lmsapp.util.Utility;
import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/**
 * "PerformaResultFragment" builds the proforma invoice pdf and sends or previews it.
 */
public class PerformaResultFragment extends Fragment implements View.OnClickListener, IAsyncCaller {

    private TextView mTxtNetPriceValue, mTxtDownpaymentValue, mTxtEmiValue;
    private HashMap<Object, String> mHashMap_Add, mHashMap_Deduct;
    private String mVariantPdf, filePath, str_Key, mStrValid, mDiscount;
    private String mPaybackperiod, mStrNameEmail, EmailId, mProcessingfee;

    private String mAddressStr, mPhoneStr, modelImageURl;
    /**
     * A positive LeadId adds the address and phone lines to the header.
     */
    private int LeadId;
    /**
     * Text appended to the mail right after the ex-showroom price. The empty default adds nothing.
     */
    private String mStrdiscount_mail = "";
    private Image brandLogo;
    /**
     * On-road and net totals are printed as given and default to 0.0.
     */
    private float OnRoadPriceFloat = 0.0F, NetPriceFloat = 0.0F;


    /**
     * Builds the proforma PDF at filePath/pdfName.pdf, then mails or opens it according to
     * str_Key. Header and signature text are drawn at fixed coordinates, and the price table flows
     * beneath them.
     */
    private void generatePDF(String pdfName) {
        try {
            String strFile = filePath + File.separator + pdfName + ".pdf";
            File fileDirctory = new File(strFile);
            // Any earlier file with the same name is removed before the new one is written.
            if (fileDirctory.exists()) {
                fileDirctory.delete();
            }

            /*************create document object**************/
            Document doc = new Document();
            /***************create pdf writer instances**************/
            PdfWriter docWriter = PdfWriter.getInstance(doc, new FileOutputStream(strFile));
            /**************open the document to write**************/
            doc.open();
            // iText applies margins set after open() from the next new page on. The first page
            // keeps the default margins.
            doc.setMargins(250, 250, 250, 250); // Setting the margin.
            // Text drawn through the direct content (cb) does not move iText's flow position. Only
            // these blank paragraphs push the table down below the absolute header block. Before
            // the table the count is 1 here, 3 or 2 in the LeadId branches, and 7 further down, so
            // changing header heights means changing these counts.
            doc.add(new Paragraph(Chunk.NEWLINE));

            PdfContentByte cb = docWriter.getDirectContent();
            initializeFonts();

            Utility.getSharedPrefStringData(getActivity(), "brandName");
            String mRepresentativeName = Utility.getSharedPrefStringData(getActivity(), "DealerName");
            String mPhone_mobile = Utility.getSharedPrefStringData(getActivity(), "dealer_mobileNo");
            String mDealerCity = Utility.getSharedPrefStringData(getActivity(), "city");

            try {
                // Coordinates are PDF points from the bottom-left corner. The default Document
                // page is A4, 595 by 842 points, so y 810 sits near the top.
                createHeadings(cb, 260, 810, mRepresentativeName);
                createHeadings_city(cb, 270, 790, mDealerCity);
                createHeadings_city(cb, 255, 770, mPhone_mobile);

                /*************************TO and date**********************/

                createSubHeadings(cb, 50, 720, "To " + mStrNameEmail);
                createSubHeadings(cb, 430, 720, "Date :" + Utility.getTodayDate("dd-MM-yyyy"));

                // With a lead, the address and phone lines go at y 700 and 680, and one more blank
                // line is added. The title stays at y 650 either way.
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


            // Bold 18-point Times is used for the header row and for the on-road and net total
            // rows.
            Font fontTable = new Font(Font.FontFamily.TIMES_ROMAN, 18, Font.BOLD);
            /*************************create table**********************/
            PdfPTable table = new PdfPTable(2);  // No of column in the table.
            // The table takes 70% of the usable page width.
            table.setWidthPercentage(70); // Width of table.
            // The first row, Particulars and Amount, is repeated at the top of each page if the
            // table spans pages.
            table.setHeaderRows(1); // setting Header Rows. for duplicate header.

            Phrase p1 = new Phrase(getString(R.string.particulars), fontTable);
            PdfPCell c1 = new PdfPCell(p1);
            c1.setHorizontalAlignment(Element.ALIGN_CENTER);

            // The currency note is appended to the localized Amount heading.
            Phrase p2 = new Phrase(getString(R.string.amount) + " (Rs. )", fontTable);
            PdfPCell c2 = new PdfPCell(p2);
            c2.setHorizontalAlignment(Element.ALIGN_CENTER);

            table.addCell(c1);
            table.addCell(c2);

            /*****************Addding data in table*****************/
            /*Add record in table .*/

            if (!mStrValid.equals("mStrValid")) {
                table.addCell(" " + getString(R.string.ex_show_room_price) + " (+)");
                // The price comes from the static variant list in PriceQuoteFrgament at
                // spinnerPosInt. Both must already be set and the index must be in range, or this
                // line throws.
                Phrase pEx_ShowRoom = new Phrase(" " + Utility.converDecimaluptoTwoDigit(PriceQuoteFrgament.carModelVarient.getVariantList().get(PriceQuoteFrgament.spinnerPosInt).getExShowroomPrice()));
                PdfPCell cEx_ShowRoom = new PdfPCell(pEx_ShowRoom);
                cEx_ShowRoom.setHorizontalAlignment(Element.ALIGN_RIGHT);
                table.addCell(cEx_ShowRoom);


                table.addCell(" " + getString(R.string.registration_charges) + " (+)");
                Phrase p8 = new Phrase(" " + Utility.converDecimaluptoTwoDigit(PriceQuoteFrgament.carModelVarient.getVariantList().get(PriceQuoteFrgament.spinnerPosInt).getRto()));
                PdfPCell c4R8 = new PdfPCell(p8);
                c4R8.setHorizontalAlignment(Element.ALIGN_RIGHT);
                table.addCell(c4R8);

                // The processing fee row is added only when the fee text is non-empty.
                if (!Utility.isValueNullOrEmpty(mProcessingfee)) {
                    table.addCell(" " + getString(R.string.processing_fee) + " (+)");
                    Phrase p1_R8 = new Phrase(" " + Utility.converDecimaluptoTwoDigit(mProcessingfee));
                    PdfPCell c1_R8 = new PdfPCell(p1_R8);
                    c1_R8.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    table.addCell(c1_R8);
                }

                // An empty add map takes the else branch below. That branch prints the same
                // on-road, discount, deduction and net rows without the add-on rows. The deduction
                // block exists in both branches, so an edit to one has to be mirrored in the
                // other.
                if (mHashMap_Add.size() > 0) {


                    // A row appears only when its key is present and its value is not exactly the
                    // string "0". A value like "0.00" or "" still prints. Keys are the localized
                    // texts of the string resources, so the map must be filled with the same
                    // getString values under the same locale.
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

                    PdfPCell pdfP11OnRoadR11 = new PdfPCell(new Phrase(getString(R.string.on_road_price), fontTable));
                    table.addCell(pdfP11OnRoadR11);
                    // OnRoadPriceFloat and NetPriceFloat are printed as stored and are not
                    // recomputed from the rows above. "" + float uses Float.toString, so 12500000f
                    // becomes "1.25E7". A float keeps about 7 significant digits, so 1234567.89 is
                    // held as 1234567.875.
                    Phrase P11OnRoadR11PPhrase = new Phrase(" " + Utility.converDecimaluptoTwoDigit("" + OnRoadPriceFloat), fontTable);
                    PdfPCell P11OnRoadR11 = new PdfPCell(P11OnRoadR11PPhrase);
                    P11OnRoadR11.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    table.addCell(P11OnRoadR11);


                    // The discount row is added only when the discount text is non-empty. The
                    // "(-)" marks are labels only, and nothing is subtracted here.
                    if (!Utility.isValueNullOrEmpty(mDiscount)) {

                        table.addCell(" " + getString(R.string.discount) + " (-)");
                        Phrase p1Discount = new Phrase(" " + Utility.converDecimaluptoTwoDigit(mDiscount));
                        PdfPCell c1Discount = new PdfPCell(p1Discount);
                        c1Discount.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        table.addCell(c1Discount);
                    }

                    // Deduction rows follow the same present-and-not-"0" rule as the add rows. Row
                    // order is fixed by the code, not by HashMap iteration.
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

                    PdfPCell p11_NetPriceR15 = new PdfPCell(new Phrase(" " + getString(R.string.net_price), fontTable));
                    table.addCell(p11_NetPriceR15);
                    Phrase P11_NetPriceR15Phrase = new Phrase("" + Utility.converDecimaluptoTwoDigit("" + NetPriceFloat), fontTable);
                    PdfPCell cP11NetPriceR15 = new PdfPCell(P11_NetPriceR15Phrase);
                    cP11NetPriceR15.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    table.addCell(cP11NetPriceR15);

                } else {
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

                // The short layout uses the OnRoadPrice string resource, while the other branches
                // use on_road_price.
                if (!Utility.isValueNullOrEmpty(mProcessingfee)) {
                    table.addCell(" " + getString(R.string.processing_fee) + " (+)");
                    Phrase pProcess_ProRupiteHm = new Phrase("" + Utility.converDecimaluptoTwoDigit(mProcessingfee));
                    PdfPCell pProcess_ProRupiteHm_c = new PdfPCell(pProcess_ProRupiteHm);
                    pProcess_ProRupiteHm_c.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    table.addCell(pProcess_ProRupiteHm_c);
                }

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


                // The signature lines sit at fixed positions near the page bottom and do not move
                // with the table length.
                createHeadings(cb, 300, 150, "For " + mRepresentativeName);
                createHeadings(cb, 320, 120, "Authorized Signatory");


            } catch (IOException e) {
                e.printStackTrace();
            }

            // These seven blank lines, together with the earlier ones, keep the table below the
            // header drawn near y 650. Removing any of them moves the table up under the absolute
            // text.
            doc.add(new Paragraph(Chunk.NEWLINE));
            doc.add(new Paragraph(Chunk.NEWLINE));
            doc.add(new Paragraph(Chunk.NEWLINE));
            doc.add(new Paragraph(Chunk.NEWLINE));
            doc.add(new Paragraph(Chunk.NEWLINE));
            doc.add(new Paragraph(Chunk.NEWLINE));
            doc.add(new Paragraph(Chunk.NEWLINE));
            doc.add(table);
            // close() finishes writing the file. It has to come before the mail or view intent
            // hands the file on.
            doc.close();


            // str_Key must be non-null. "Send" or "Preview", compared without case, picks the
            // action. Any other value only writes the file.
            if (str_Key.equalsIgnoreCase("Send")) {

                Intent intent = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type limits the matching activities to mail handlers.
                intent.setType("message/rfc822");
                final PackageManager pm = getActivity().getPackageManager();
                List<ResolveInfo> matches = pm.queryIntentActivities(intent, 0);
                // Later matches overwrite earlier ones, so the last Gmail match wins. With no
                // match the chooser lists every mail app.
                ResolveInfo best = null;
                // Prefer the Gmail app when it is installed.
                for (final ResolveInfo info : matches)
                    if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail"))
                        best = info;
                // Naming an explicit class pins the intent to that one activity, so the chooser
                // offers only it.
                if (best != null)
                    intent.setClassName(best.activityInfo.packageName, best.activityInfo.name);

                intent.putExtra(Intent.EXTRA_SUBJECT, "Proforma Invoice " + mVariantPdf);
                // Recipients are set only when an address is present. Otherwise the mail app opens
                // with an empty To field.
                if (!Utility.isValueNullOrEmpty(EmailId)) {
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{EmailId});
                }


                // Extra "key : value" lines are appended only in the full layout.
                String valueDuplicateMail = "";
                if (!mStrValid.equals("mStrValid")) {

                    // The key and value lists in ProformaTest are paired by index. The value list
                    // must be at least as long as the key list, or get(index) throws.
                    for (int index = 0; index < ProformaTest.mArrayListTypeCheck_Duplicate_values.size(); index++) {
                        String Key = ProformaTest.mArrayListTypeCheck_Duplicate_values.get(index);
                        String value = ProformaTest.mArrayListTypeCheck_Duplicate_Edt_values.get(index);
                        valueDuplicateMail += "\n" + Key + " : " + value;
                    }


                }


                // The dealership address from shared preferences is always placed in CC.
                intent.putExtra(Intent.EXTRA_CC, new String[]{Utility.getSharedPrefStringData(getActivity(), "delearship_maild")});
                // The mail body always reads the ex-showroom price from PriceQuoteFrgament, even
                // in the short layout. Net price, down payment and EMI come from the on-screen
                // TextViews rather than the float fields. mVariantPdf must be non-null because
                // trim() is called on it.
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.dear) + mStrNameEmail + ",\n\n" +
                        getString(R.string.further_to_our_discussion_plz_find_attached_pro_inv) + mVariantPdf.trim() + ".\n\n\n"
                        + getString(R.string.ex_show_room_price) + " : " + Utility.converDecimaluptoTwoDigit(PriceQuoteFrgament.carModelVarient.getVariantList().get(PriceQuoteFrgament.spinnerPosInt).getExShowroomPrice()) + mStrdiscount_mail + "\n" + getString(R.string.processing_fee) + " : " + Utility.converDecimaluptoTwoDigit(mProcessingfee) + "\n" + getString(R.string.net_price) + " : " + mTxtNetPriceValue.getText().toString() + "\n" + getString(R.string.downpayment) + " : " + mTxtDownpaymentValue.getText().toString() + "\n" + getString(R.string.EMI) + " : " + mTxtEmiValue.getText().toString() + "\n" + getString(R.string.paybakperiod) + " : " + mPaybackperiod + " " + getString(R.string.months) + valueDuplicateMail + ".\n" + getString(R.string.on_road_price) + " : " + Utility.converDecimaluptoTwoDigit("" + OnRoadPriceFloat) + "\n\n" + getString(R.string.regards) + ",\n" + Utility.getSharedPrefStringData(getActivity(), "DealerName") + ".");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri = Uri.fromFile(fileDirctory);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                // The empty title leaves the chooser heading to the system.
                startActivity(Intent.createChooser(intent, ""));

            } else if (str_Key.equalsIgnoreCase("Preview")) {
                File file = new File(strFile);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file), "application/pdf");
                // NO_HISTORY keeps the viewer out of the back stack once the user leaves it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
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
     * This method chains brand logo load, then model image load, then GenereatePDF. When the
     * shared-preference brand name is empty nothing runs at all, so no PDF task starts.
     */
    private void downloadBrandAndModelImage(){
        String brandName = Utility.getSharedPrefStringData(getActivity(), "brandName");
        if (!Utility.isValueNullOrEmpty(brandName)) {
            BrandDataSource brandDataSource = new BrandDataSource(getActivity());
            final String imageUrl = brandDataSource.getBrandImage(brandName);

            Log.e("PerformaResultFragment", "brandImage : " + imageUrl);
            // Load brand logo
            Utility.loadImage(getActivity(), imageUrl, new BitmapLoaderListener() {
                @Override
                public void onBitmapLoad(final Bitmap bitmapBrand) {
                    // A null bitmap leaves brandLogo at whatever it held before, which may be null
                    // or a logo from an earlier call.
                    if (bitmapBrand != null) {
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // PNG is lossless and Android ignores the quality argument for it. The 100
                        // here and the 50 below give the same output.
                        bitmapBrand.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        try {
                            brandLogo = Image.getInstance(stream.toByteArray());

                        } catch (final BadElementException e) {
                            e.printStackTrace();
                        } catch (final IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // The model load is nested inside the brand callback so the task starts once,
                    // after both loads finish. brandLogo is read from the field at that moment.
                    if (!Utility.isValueNullOrEmpty(modelImageURl)) {
                        // Load Model image
                        Utility.loadImage(getActivity(), modelImageURl, new BitmapLoaderListener() {
                            @Override
                            public void onBitmapLoad(Bitmap bitmap) {
                                // modelImage stays null when the bitmap is null or cannot be
                                // converted. The task still runs with null.
                                Image modelImage = null;
                                if (bitmap != null) {
                                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 50, stream);
                                    try {
                                        modelImage = Image.getInstance(stream.toByteArray());
                                    } catch (BadElementException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                new GenereatePDF(brandLogo, modelImage).execute(1);
                            }
                        });
                    } else {
                        // With no model URL the task runs with the brand logo only.
                        new GenereatePDF(brandLogo, null).execute(1);
                    }
                }
            });
        }
    }

}
