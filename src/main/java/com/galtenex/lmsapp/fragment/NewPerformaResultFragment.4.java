package com.galtenex.lmsapp.fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.customview.CustomTextView;
import com.galtenex.lmsapp.model.CarModelVariant;
import com.galtenex.lmsapp.model.DealerDataPDFModel;
import com.galtenex.lmsapp.model.GeneratePDFModel;
import com.galtenex.lmsapp.model.PdfColorAndName;
import com.galtenex.lmsapp.util.Constants;
import com.galtenex.lmsapp.util.Utility;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.html.WebColors;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.LineSeparator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;

/**
 * Fragment that lays out a proforma invoice PDF with iText and then either hands it to an email
 * app or opens it in a PDF viewer, depending on str_Key.
 */
@SuppressWarnings({"unchecked", "ConstantConditions"})
public class NewPerformaResultFragment extends Fragment implements View.OnClickListener, IAsyncCaller {
    // mStrValid selects which price grid is printed; the other fields supply the texts shown in
    // the PDF and the email.
    private String mStrNameEmail, mStrValid, mDealerName, mVariantPdf, mDiscount, mProcessingfee, mPaybackperiod;
    private String mStrdiscount_mail = "", str_Key, filePath, EmailId, mVariantName = "", mExShowroomPrice;
    // Keyed by the localized label strings from getString. Values are the amounts as text, and "0"
    // means the row is hidden.
    private HashMap<Object, String> mHashMap_Add, mHashMap_Deduct;
    // Both totals are only formatted here, never computed. If they are never assigned, the PDF
    // shows a zero total.
    private float OnRoadPriceFloat = 0;
    private float NetPriceFloat = 0;

    private Font custom_arial_cutomer_name_font, custom_arial_thanks_paragraph_font,
            custom_arial_normal_getting_confussed_modelName_font, custom_arial_bold_font_for_grid,
            custom_arial_normal_font_for_grid, custom_arial_bold_our_outs_font,
            custom_arial_regards_font_bold, custom_arial_regards_data_font,
            custom_arial_nomal_outs_organization_address_font,
            custom_arial_variant_name_font, custom_arial_variant_Exshoroom_price_font;

    // The email body copies its net price, EMI and down payment from these views.
    private CustomTextView mTxtNetPriceValue, mTxtEmiValue, mTxtDownpaymentValue;
    private CarModelVariant mCarModelVariant;
    private GeneratePDFModel generatePDFModel;

    private BaseFont arial_regular_font = null;
    // Padding in points, applied to the price grid cells and the variant price cells.
    private float cellPadding = 15f;

    // Writes filePath/filename.pdf: dealer header, greeting, variant and price block, colour
    // swatches, price grid, signature, outlets and compare models. After the file is closed, a
    // str_Key of "Send" opens an email chooser with the PDF attached, and "Preview" opens a
    // viewer. Any other key only writes the file. FileNotFoundException and DocumentException are
    // printed and swallowed; other runtime exceptions leave the method.
    private void generatePDFForBikeDekho( String filename, Image model_logo, Image modelPic) {
        String pdfFilePath;
        PdfPTable table;
        File file;
        Document document;
        try {
            // Example: filePath "/data/pdfs" and filename "Quote" give "/data/pdfs/Quote.pdf".
            pdfFilePath = filePath + File.separator + filename + ".pdf";
            file = new File(pdfFilePath);
            // An older PDF with the same name is removed before the new one is written.
            if (file.exists()) {
                file.delete();
            }
            // iText units are points (1/72 inch). This one tall 845 x 1600 page is meant to hold
            // the whole invoice, with 50pt side margins and 30pt top and bottom margins.
            Rectangle rectangle = new Rectangle(845, 1600);
            document = new Document(rectangle,50,50,30,30);
            PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(pdfFilePath));
            // Marks the page as not empty, so iText still emits it and close() does not fail with
            // "no pages" if nothing else is added.
            writer.setPageEmpty(false);
            document.open();

            // Content byte used to draw the footer
            PdfContentByte cb = writer.getDirectContent();
            // The custom_arial_* font fields have no initializer, so this must run before the
            // first Chunk below uses them.
            initializeFonts();

            Utility.getSharedPrefStringData(getActivity(), "brandName");
            Utility.getSharedPrefStringData(getActivity(), "DealerName");
            // Printed in bold as the last line of the signature block.
            String mContactNo = Utility.getSharedPrefStringData(getActivity(), "DealerUserName");
            Utility.getSharedPrefStringData(getActivity(), "dealer_mobileNo");
            // City shown in the thank-you sentence.
            String mBranchCity = Utility.getSharedPrefStringData(getActivity(), "city");

            // Any exception in the header or variant block is printed, and the rest of the
            // document is still built. Those sections can therefore be partly or wholly missing.
            try {
//Header data
                table = new PdfPTable(new float[]{2, 16, 2});
                // 0 is Element.ALIGN_LEFT.
                table.setHorizontalAlignment(0);
                try {
                    // The logo branch fills the first two of the three header columns (logo,
                    // dealer text), and the model logo below fills the third. The else branch adds
                    // one blank cell instead.
                    if (generatePDFModel != null && !Utility.isValueNullOrEmpty(generatePDFModel.getDealer_logo_url())) {
                        Bitmap bitmap =
                         Utility.getBitMapImage(generatePDFModel.getDealer_logo_url());

                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality argument 100 has no effect. The bitmap
                        // is re-encoded to bytes because Image.getInstance takes an encoded image.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        // creating Image
                        Image bank_image = Image.getInstance(stream.toByteArray());
                        bank_image.setBackgroundColor(BaseColor.WHITE);

                        Font mFontDealerName = new Font();
                        mFontDealerName.setStyle(Font.BOLD);
                        mFontDealerName.setSize(18f);

                        // String concatenation turns a null mDealerName into the text "null"
                        // rather than failing.
                        Paragraph mParaDealerName = new Paragraph("" + mDealerName, mFontDealerName);
                        Font mFontDealerAddress = new Font();
                        mFontDealerAddress.setSize(18f);

                        // Second header line, e.g. address "12 Main Rd", pincode "110001", phone
                        // "9800000000" gives "12 Main Rd 110001 ,t:9800000000". Null parts print
                        // as "null".
                        mParaDealerName.add(new Paragraph("\n" + generatePDFModel.getDealer_address() + " "
                         + generatePDFModel.getPincode() + " ,t:" + generatePDFModel.getPhone()
                            , mFontDealerAddress));

                        Font mFontWebsite = new Font();
                        mFontWebsite.setSize(18f);

                        // Email and website use the same font as the address line.
                        mParaDealerName.add(new Paragraph("\n" + generatePDFModel.getEmail() + " "
                         + generatePDFModel.getDealer_website_url()
                            , mFontDealerAddress));
                        PdfPCell cellHeaderText = new PdfPCell(mParaDealerName);
                        cellHeaderText.setPaddingBottom(10);
                        cellHeaderText.setPaddingLeft(20);
                        cellHeaderText.setBorderColor(BaseColor.WHITE);
                        cellHeaderText.setHorizontalAlignment(Element.ALIGN_LEFT);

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
                        table.addCell(new Paragraph(" "));
                    }
                } catch (Exception e) {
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
                // The model logo fills the third header column. The 50pt top padding pushes it
                // below the dealer text's first line.
                if (model_logo != null) {
                    model_logo.setAlignment(Image.RIGHT);
                    PdfPCell cellrightImage = new PdfPCell(model_logo);
                    cellrightImage.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    cellrightImage.setPaddingBottom(10);
                    cellrightImage.setPaddingTop(50);
                    cellrightImage.setPaddingLeft(50);
                    cellrightImage.setBorderColor(BaseColor.WHITE);
                    table.addCell(cellrightImage);

                    model_logo.setAbsolutePosition(400, 810);
                    model_logo.scalePercent(50);
                }
                document.add(table);
                // The footer appears only when a website URL is present. PDF coordinates start at
                // the page's bottom-left, so y=45 and y=30 place two lines near the bottom edge at
                // x=420, on the current page only.
                if (generatePDFModel != null && !Utility.isValueNullOrEmpty(generatePDFModel.getDealer_website_url())) {
                    createfooter_visitUS(cb, 420, 45, "Visit Us");
                    createfooter_wesite(cb, 420, 30, "" + generatePDFModel.getDealer_website_url());
                }


                // Arguments: line width 1, 100% of the available width, default colour, centred,
                // 2pt below the baseline.
                LineSeparator lineSeparator = new LineSeparator(1, 100, null, Element.ALIGN_CENTER, -2);
                document.add(lineSeparator);
                document.add(new Paragraph(Chunk.NEWLINE));
                // A null mStrNameEmail prints as "Dear null".
                Chunk mcDearNmae = new Chunk("Dear " + mStrNameEmail, custom_arial_cutomer_name_font);
                document.add(new Paragraph(mcDearNmae));
                document.add(new Paragraph(Chunk.NEWLINE));

                Chunk chunk_Thanks = new Chunk("Thanks for showing your interest. Here is the Proforma Invoice of " + mVariantName + " in " + mBranchCity, custom_arial_thanks_paragraph_font);
                document.add(new Paragraph(chunk_Thanks));

                document.add(new Paragraph(Chunk.NEWLINE));

                document.add(new Paragraph(Chunk.NEWLINE));

                /** Variant name with price  **/

                PdfPTable tableVariant_price = new PdfPTable(2);
                tableVariant_price.setWidthPercentage(100f);
                tableVariant_price.setSplitLate(true);
                tableVariant_price.setHorizontalAlignment(Element.ALIGN_LEFT);
                tableVariant_price.getDefaultCell().setBorder(Rectangle.NO_BORDER);

                // Layout: the image cell spans 3 rows in column one, and column two stacks the
                // name, the price and an empty cell. That is 4 addCell calls for 3 complete rows.
                try {
                    modelPic.setBackgroundColor(BaseColor.DARK_GRAY);
                    modelPic.setUseVariableBorders(true);
                    modelPic.setBackgroundColor(BaseColor.DARK_GRAY);
                    modelPic.setUseVariableBorders(true);
                    modelPic.setAlignment(Image.ALIGN_CENTER);


                    modelPic.setBackgroundColor(BaseColor.LIGHT_GRAY);
                    // 100% keeps modelPic at its own size in points.
                    modelPic.scalePercent(100);
                    PdfPCell model_logo_Variant_Price = new PdfPCell(modelPic);
                    model_logo_Variant_Price.setHorizontalAlignment(Element.ALIGN_LEFT);
                    model_logo_Variant_Price.setRowspan(3);
                    model_logo_Variant_Price.setBorderColor(BaseColor.WHITE);
                    model_logo_Variant_Price.setBorder(Rectangle.NO_BORDER);

                    tableVariant_price.addCell(model_logo_Variant_Price);

/** Insert second column of table **/

                    Chunk c_Speedometers = new Chunk("" + mVariantName, custom_arial_variant_name_font);
                    Paragraph pModelName = new Paragraph(c_Speedometers);
                    PdfPCell cellSpeedometers = new PdfPCell(pModelName);
                    cellSpeedometers.setNoWrap(false);
                    // Added through the default cell, so the name takes the NO_BORDER set at 203.
                    tableVariant_price.addCell(new Paragraph(pModelName));

                    Chunk c_ExhoRoom = new Chunk("Rs. " + mExShowroomPrice + " Onwards", custom_arial_variant_Exshoroom_price_font);
                    Paragraph pExShoRoomPrice = new Paragraph(c_ExhoRoom);
                    PdfPCell cellImage = new PdfPCell(pExShoRoomPrice);
                    // This bottom border and the top border on the empty cell below meet on the
                    // same edge. Together they give one light-grey rule under the price.
                    cellImage.setBorder(Rectangle.BOTTOM);
                    cellImage.setPaddingTop(cellPadding);
                    cellImage.setPaddingBottom(cellPadding);
                    cellImage.setBorderColor(BaseColor.LIGHT_GRAY);
                    tableVariant_price.addCell(cellImage);

                    Paragraph pEmpty = new Paragraph("");
                    PdfPCell cellEmpty = new PdfPCell(pEmpty);
                    cellEmpty.setBorder(Rectangle.TOP);
                    cellEmpty.setBorderColor(BaseColor.LIGHT_GRAY);
                    cellEmpty.setPaddingBottom(cellPadding);
                    tableVariant_price.addCell(cellEmpty);

                    document.add(tableVariant_price);
                    document.add(new Paragraph(Chunk.NEWLINE));


                } catch (Exception e) {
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

            // Both lists stay null when generatePDFModel is null; the colour section and the
            // outlets section are then skipped.
            if (generatePDFModel != null) {

                dealerDataPDFModelList = generatePDFModel.getDealerDataPDFModelList();

                mListPdfColorAndName = generatePDFModel.getCoorAndNamePDFModelList();

            }

            // The colour block, with its "Colors" heading, appears only when at least one colour
            // exists.
            if (mListPdfColorAndName != null && mListPdfColorAndName.size() > 0) {

                int mColorCount = mListPdfColorAndName.size();

                // One column per colour. The table gets 5% of the width per colour up to 8 colours
                // (40%), then a flat 50% for 9 or more. Example: 3 colours take 15% of 745pt,
                // about 111.75pt, so each swatch is about 37pt wide. With 12 colours it is 50%,
                // 372.5pt, about 31pt each.
                PdfPTable tableColors = new PdfPTable(mColorCount);
                tableColors.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                tableColors.setHorizontalAlignment(Element.ALIGN_LEFT);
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

                    // Each colour is a nested one-column table: a swatch at least 30pt high, with
                    // the 5pt colour name centred underneath.
                    PdfPTable tableColorAndName = new PdfPTable(1);
                    tableColorAndName.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                    Phrase phrase = new Phrase("");
                    PdfPCell mColor = new PdfPCell(phrase);
                    mColor.setHorizontalAlignment(Element.ALIGN_CENTER);
                    // WebColors.getRGBColor accepts colour names or hex codes such as "#ff0000".
                    // An unrecognised code throws IllegalArgumentException, which the catch at the
                    // end of this method does not handle.
                    mColor.setBackgroundColor(WebColors.getRGBColor(mListPdfColorAndName.get(i).getColor_code()));
                    mColor.setMinimumHeight(30);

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
                document.add(new Paragraph("Colors"));
                document.add(new Paragraph(Chunk.NEWLINE));

                document.add(tableColors);


            }
            /** Add Price  **/
            PdfPTable tablePrice_Grid = null;
            // mStrValid equal to this literal selects the short grid: variant, processing fee,
            // on-road price, discount, net price. Any other value selects the full breakdown from
            // mCarModelVariant and the add/deduct maps. mStrValid must be non-null because equals
            // is called on it.
            String mStrValidStr = "mStrValid";


            Font headerFont = new Font(Font.FontFamily.TIMES_ROMAN, 18, Font.BOLD);
            tablePrice_Grid = new PdfPTable(2);
            tablePrice_Grid.setWidthPercentage(100);
            // The first row (variant) is a header row, so iText repeats it at the top of the next
            // page if the grid splits.
            tablePrice_Grid.setHeaderRows(1);

            /** ROW 1 **/
            Phrase mPareVariant = new Phrase("" + getString(R.string.variant), custom_arial_bold_font_for_grid);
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

            // A null mStrValid throws a NullPointerException here, which the catch at the end of
            // this method does not handle.
            if (mStrValid.equals(mStrValidStr)) {

                // The processing fee row appears only when mProcessingfee is non-empty.
                if (!Utility.isValueNullOrEmpty(mProcessingfee)) {
                    //Row 2
                    Paragraph mParaProcessingFee = new Paragraph(" " + getString(R.string.processing_fee) + " (+)", custom_arial_normal_font_for_grid);
                    PdfPCell mCellProcessingFee = new PdfPCell(mParaProcessingFee);
                    mCellProcessingFee.setBorderColor(setBoarderColor());
                    mCellProcessingFee.setPadding(cellPadding);
                    tablePrice_Grid.addCell(mCellProcessingFee);

                    // Every amount is shown as: a leading space, the currency symbol, the
                    // two-decimal value, then Constants.ASTERISK_SUFFIX.
                    Phrase mPhrasProcessingFeeValue = new Phrase(" " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit(mProcessingfee) + Constants.ASTERISK_SUFFIX, custom_arial_normal_font_for_grid);
                    PdfPCell cellProcessingFeeValue = new PdfPCell(mPhrasProcessingFeeValue);
                    cellProcessingFeeValue.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cellProcessingFeeValue.setBorderColor(setBoarderColor());
                    cellProcessingFeeValue.setPadding(cellPadding);
                    tablePrice_Grid.addCell(cellProcessingFeeValue);

                }


                Phrase mPrasOnRoadPrice = new Phrase(" " + getString(R.string.OnRoadPrice), custom_arial_bold_font_for_grid);
                PdfPCell cellOnRoadPrice = new PdfPCell(mPrasOnRoadPrice);
                cellOnRoadPrice.setBorderColor(setBoarderColor());
                cellOnRoadPrice.setPadding(cellPadding);
                tablePrice_Grid.addCell(cellOnRoadPrice);


                Phrase mPhrasOnRoadPriceValue = new Phrase(" " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit(OnRoadPriceFloat + ""), custom_arial_bold_font_for_grid);
                PdfPCell cellOnRoadPriceValue = new PdfPCell(mPhrasOnRoadPriceValue);

                PdfPCell cellTotalOnRoadPriceValue = new PdfPCell(cellOnRoadPriceValue);
                cellTotalOnRoadPriceValue.setHorizontalAlignment(Element.ALIGN_LEFT);

                // Only this cell, which carries the asterisk suffix, is added for the on-road
                // value. OnRoadPriceFloat + "" gives Float text: 105000.5f becomes "105000.5", and
                // values of 10,000,000 or more come out in exponent form such as "1.05E7". That
                // text is what converDecimaluptoTwoDigit receives.
                Paragraph mParaOnRoadPriceValue = new Paragraph(" " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit(OnRoadPriceFloat + "") + Constants.ASTERISK_SUFFIX, custom_arial_bold_font_for_grid);
                PdfPCell cellOnRoadParaValue = new PdfPCell(mParaOnRoadPriceValue);
                cellOnRoadParaValue.setBorderColor(setBoarderColor());
                cellOnRoadParaValue.setPadding(cellPadding);
                tablePrice_Grid.addCell(cellOnRoadParaValue);


                // Discount row
                if (!Utility.isValueNullOrEmpty(mDiscount)) {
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

                Phrase mPhrasNetPriceTotalPrice = new Phrase(getString(R.string.net_price), custom_arial_bold_font_for_grid);
                PdfPCell cellNetPriceTotalPrice = new PdfPCell(mPhrasNetPriceTotalPrice);
                cellNetPriceTotalPrice.setBorderColor(setBoarderColor());
                cellNetPriceTotalPrice.setPadding(cellPadding);
                tablePrice_Grid.addCell(cellNetPriceTotalPrice);


                Phrase mPhrasNetPriceValue = new Phrase(" " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit(NetPriceFloat + ""), custom_arial_bold_font_for_grid);
                PdfPCell cellNetPriceValueIner = new PdfPCell(mPhrasNetPriceValue);

                PdfPCell cellNetPriceValueOuter = new PdfPCell(cellNetPriceValueIner);
                cellNetPriceValueOuter.setHorizontalAlignment(Element.ALIGN_LEFT);


                Paragraph para_NetPrice = new Paragraph(" " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit(NetPriceFloat + "") + Constants.ASTERISK_SUFFIX, custom_arial_bold_font_for_grid);
                PdfPCell cell_NetPrice = new PdfPCell(para_NetPrice);
                cell_NetPrice.setBorderColor(setBoarderColor());
                cell_NetPrice.setPadding(cellPadding);
                tablePrice_Grid.addCell(cell_NetPrice);
            } else {

                // Full breakdown: mCarModelVariant must be non-null here, because its ex-showroom
                // price and RTO amounts are read directly.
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


                // mHashMap_Add must be non-null. Entries are looked up by the localized label
                // strings from getString, so the map keys must equal those exact texts. A missing
                // entry or the exact string "0" hides a row, while "0.0" or "" would still print
                // one. Rows appear in the order of these checks, not in map order.
                if (mHashMap_Add.size() > 0) {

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

                    // In the full breakdown the on-road subtotal comes after the add-on charges.
                    // The accessories pack and the deductions sit between it and the net price, so
                    // they are not part of the printed on-road figure.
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
                        // Deduction rows are labelled "(-)" and printed as positive amounts. Null
                        // or "0" entries are skipped, as with the add map.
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

                    // Branch for an empty add map: only on-road price, the optional discount, the
                    // deductions and the net price are printed.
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


            // The grid sits between blank lines so it is separated from the colours above and the
            // signature below.
            document.add(new Paragraph(Chunk.NEWLINE));
            document.add(tablePrice_Grid);
            document.add(new Paragraph(Chunk.NEWLINE));

            // signature part start
            PdfPTable tableRegards = new PdfPTable(1);
            tablePrice_Grid.setSplitLate(false);
            tableRegards.setHorizontalAlignment(Element.ALIGN_LEFT);
            tableRegards.getDefaultCell().setBorder(Rectangle.NO_BORDER);

            Chunk mChuRegards = new Chunk("Regards,", custom_arial_regards_font_bold);
            Paragraph mpara_Regards = new Paragraph(mChuRegards);
            tableRegards.addCell(new Paragraph(mpara_Regards));

            // generatePDFModel is dereferenced here without a null check, so it must be set before
            // this method runs. "" + null prints the text "null".
            String dealerManagerName = "" + generatePDFModel.getContact_person();
            tableRegards.addCell(new Paragraph(dealerManagerName, custom_arial_regards_data_font));
            // The dealer phone from generatePDFModel prints under the contact person's name.
            String mBranchLacation = "" + generatePDFModel.getPhone();
            tableRegards.addCell(new Paragraph(mBranchLacation, custom_arial_regards_data_font));

            Chunk mChuchLMS = new Chunk(mContactNo, custom_arial_regards_font_bold);
            Paragraph mParagraph_LMS = new Paragraph(mChuchLMS);
            tableRegards.addCell(new Paragraph(mParagraph_LMS));
            /** signature part end **/

            document.add(tableRegards);
            document.add(new Paragraph(Chunk.NEWLINE));

            // Outlets are laid out two per row, and only when the list is non-empty.
            if (dealerDataPDFModelList != null && dealerDataPDFModelList.size() > 0) {

                LineSeparator lineSeparatorDealer = new LineSeparator(1, 100, null, Element.ALIGN_CENTER, -2);
                document.add(lineSeparatorDealer);
                Chunk chunkOurOutlets = new Chunk("Our Outlets", custom_arial_bold_our_outs_font);
                Paragraph mParaOurOutlets = new Paragraph(chunkOurOutlets);
                document.add(new Paragraph(mParaOurOutlets));
                document.add(new Paragraph(Chunk.NEWLINE));

                // An odd count needs an empty filler cell to complete the last row
                boolean isEven = false;
                // isEven is set when the count is odd, e.g. 3 or 5. Only then does the loop add
                // the filler cell after the last entry.
                if (dealerDataPDFModelList.size() % 2 == 1) {
                    isEven = true;
                }
                PdfPTable tableDealerAddress = new PdfPTable(2);
                for (int i = 0; i < dealerDataPDFModelList.size(); i++) {

                    String dealerName = dealerDataPDFModelList.get(i).getDealer_name();
                    String dealerAdrress = dealerDataPDFModelList.get(i).getDealer_address();
                    tableDealerAddress.setHorizontalAlignment(Element.ALIGN_LEFT);
                    tableDealerAddress.getDefaultCell().setBorder(Rectangle.NO_BORDER);

                    Font fontHeading = new Font(Font.FontFamily.TIMES_ROMAN, 15, Font.BOLD, BaseColor.BLACK);

                    // Each outlet is wrapped in a one-column table so its address cell keeps 5pt
                    // top and bottom padding. The wrapper itself goes in through the default cell,
                    // which has no border.
                    PdfPTable table2 = new PdfPTable(1);
                    table2.setHorizontalAlignment(Element.ALIGN_LEFT);
                    table2.getDefaultCell().setBorder(Rectangle.NO_BORDER);

                    Paragraph p_Dealer_Address = new Paragraph("" + dealerAdrress, custom_arial_nomal_outs_organization_address_font);
                    PdfPCell cellDealerName = new PdfPCell(new Paragraph(p_Dealer_Address));
                    cellDealerName.setPaddingBottom(5);
                    cellDealerName.setPaddingTop(5);
                    cellDealerName.setBorder(Rectangle.NO_BORDER);

                    table2.addCell(cellDealerName);

                    tableDealerAddress.addCell(table2);

                    // Example: 3 outlets fill row one with outlets 1 and 2, and row two with
                    // outlet 3 plus this blank. iText 5 does not render an incomplete last row, so
                    // without the filler the odd outlet would not appear.
                    if (dealerDataPDFModelList.size() - 1 == i && isEven) {
                        tableDealerAddress.addCell("" + " ");
                    }
                }
                document.add(tableDealerAddress);

            }
            document.add(new Paragraph(Chunk.NEWLINE));
            LineSeparator lineSeparatorCompare = new LineSeparator(1, 100, null, Element.ALIGN_CENTER, -2);
            document.add(lineSeparatorCompare);

            Font fontCompare = new Font(Font.FontFamily.TIMES_ROMAN, 15, Font.NORMAL, BaseColor.GRAY);
            Chunk c_Getting_confused = new Chunk("Getting Confused! ", custom_arial_cutomer_name_font);
            Chunk c_Or_Else = new Chunk(" Compare with the bikes below", custom_arial_thanks_paragraph_font);
            Paragraph paraCPMoare = new Paragraph(c_Getting_confused);
            document.add(new Paragraph(paraCPMoare));
            Paragraph paraCPMoare1 = new Paragraph(c_Or_Else);
            document.add(new Paragraph(paraCPMoare1));

            PdfPTable mainTable = new PdfPTable(2);
            mainTable.setHorizontalAlignment(Element.ALIGN_LEFT);
            mainTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            document.add(mainTable);
            document.add(new Paragraph(Chunk.NEWLINE));

            // Compare models are laid out two per row across the full width, each with its image
            // above its name.
            if (generatePDFModel != null && generatePDFModel.getCompareDataPDFModelList() != null &&
             generatePDFModel.getCompareDataPDFModelList().size() > 0) {
                document.add(new Paragraph(Chunk.NEWLINE));

                // An odd count needs an empty filler cell to complete the last row
                boolean isEvenCompare = false;
                // isEvenCompare is true for an odd number of compare models, which triggers the
                // filler after the last one.
                if (generatePDFModel.getCompareDataPDFModelList().size() % 2 == 1) {
                    isEvenCompare = true;
                }
                PdfPTable tableCompareParent = new PdfPTable(2);
                tableCompareParent.setWidthPercentage(100f);
                tableCompareParent.setHorizontalAlignment(Element.ALIGN_CENTER);
                tableCompareParent.getDefaultCell().setBorder(Rectangle.NO_BORDER);

                for (int idxTableCompare = 0;
                     idxTableCompare < generatePDFModel.getCompareDataPDFModelList().size();
                     idxTableCompare++) {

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

                    // If the image cannot be fetched or encoded, the entry shows only the model
                    // name. The entry cell is still added, so the two-per-row grid keeps its
                    // shape.
                    try {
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
                        // Scales the image to the full width of its cell.
                        compare_model_logo_url.setWidthPercentage(100);
                        PdfPCell cellCompareImage = new PdfPCell(compare_model_logo_url);
                        cellCompareImage.setHorizontalAlignment(Element.ALIGN_CENTER);
                        cellCompareImage.setBorderColor(BaseColor.WHITE);
                        tableCompareDealerName.addCell(cellCompareImage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    PdfPCell cellCompareDealerName = new PdfPCell(new Paragraph(pCompareDealerName));
                    cellCompareDealerName.setBorderColor(BaseColor.WHITE);
                    cellCompareDealerName.setHorizontalAlignment(Element.ALIGN_CENTER);
                    tableCompareDealerName.addCell(cellCompareDealerName);

                    tableCompareParent.addCell(tableCompareDealerName);

                    // Same filler rule as the outlets: with 5 compare models the fifth shares its
                    // row with this blank cell, so iText renders that last row.
                    if (generatePDFModel.getCompareDataPDFModelList().size() - 1 == idxTableCompare && isEvenCompare) {
                        tableCompareParent.addCell("" + " ");
                    }
                }

                document.add(tableCompareParent);
            }

            document.newPage();
            // The file is complete only after close(), which is why sending and previewing come
            // after it.
            document.close();

            // str_Key must be non-null. It is compared without regard to case.
            if (str_Key.equalsIgnoreCase("Send")) {

                Intent ei = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type limits the resolved activities to email handlers.
                ei.setType("message/rfc822");

                List<ResolveInfo> resInfoList = getActivity().getPackageManager().queryIntentActivities(ei, 0);
                ResolveInfo gmailInfo = null;
                // Prefers an activity whose package ends in ".gm" or whose name contains "gmail".
                // If several match, the last one wins. If none match, the plain chooser is used.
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
                // EXTRA_EMAIL takes an array of addresses. No recipient is set when EmailId is
                // empty.
                if (!Utility.isValueNullOrEmpty(EmailId)) {
                    ei.putExtra(Intent.EXTRA_EMAIL, new String[]{EmailId});
                }

                String itemsList = "";
                // Extra items are listed only in the full-breakdown case, i.e. when mStrValid is
                // not "mStrValid", matching the grid branch above. The two static lists are read
                // in parallel, so the values list must be at least as long as the names list.
                // Example: names ["Insurance", "RTO"] and values ["5000", "1200"] give
                // "\nInsurance : 5000\nRTO : 1200".
                if (!mStrValid.equals("mStrValid")) {
                    for (int i = 0; i < ProformaEditFragment.mArrayListTypeCheck_Duplicate_values.size(); i++) {
                        itemsList = itemsList + "\n" + ProformaEditFragment.mArrayListTypeCheck_Duplicate_values.get(i) + " : " + ProformaEditFragment.mArrayListTypeCheck_Duplicate_Edt_values.get(i);
                    }
                }
                // The CC address comes from the shared preference key "delearship_maild", spelled
                // as stored.
                ei.putExtra(Intent.EXTRA_CC, new String[]{Utility.getSharedPrefStringData(getActivity(), "delearship_maild")});
                // The body reads the net price, down payment and EMI text from the three views, so
                // they must be bound. mVariantPdf is trimmed here and must be non-null. The
                // subject line uses it untrimmed.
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
                // Lets the email activity start in its own task.
                ei.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                ei.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                startActivity(Intent.createChooser(ei, ""));
            } else if (str_Key.equalsIgnoreCase("Preview")) {
                Uri path;
                File previewFile = new File(pdfFilePath);
                path = Uri.fromFile(previewFile);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(path, "application/pdf");
                // The viewer is not kept in the back stack once the user leaves it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // Shown when no installed app handles ACTION_VIEW for application/pdf.
                    Utility.showToastMessage(getActivity(), "Please install a PDF Viewer app from Play Store to view the PDF file");
                }
            }

        } catch (FileNotFoundException | DocumentException e) {
            e.printStackTrace();
        }

    }
}
