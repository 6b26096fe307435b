package com.galtenex.lmsapp.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.model.CarModelVariant;
import com.galtenex.lmsapp.model.CompareDataPDFModel;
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
 * This fragment used for the display the Proforma Invoice Result
 */
public class PerformaResultFragment extends Fragment implements View.OnClickListener, IAsyncCaller {

    private TextView mTxtNetPriceValue;
    private TextView mTxtDownpaymentValue;
    private TextView mTxtEmiValue;
    /**
     * Padding in points applied around every price table cell and the variant header cells.
     */
    private float cellPadding = 15;
    /**
     * Chooses what happens after writing: "Send" mails the PDF, "Preview" opens it, matched
     * without regard to case.
     */
    private String str_Key;
    private String mPaybackperiod;
    private String mProcessingfee;
    private String mDiscount;
    /**
     * The value "mStrValid" itself is the marker that switches both the price table and the mail
     * body.
     */
    private String mStrValid;
    private String mVariantPdf;
    private String mDealerName;
    private String filePath;
    /**
     * Starts as null, and the colour-name font is built from whatever it holds when the colours
     * are drawn.
     */
    private BaseFont arial_regular_font = null;
    private GeneratePDFModel generatePDFModel;
    private String mExShowroomPrice;
    /**
     * Keys are the localised labels returned by getString, and values are amounts as text. The
     * value "0" hides a row in the PDF.
     */
    private HashMap<Object, String> mHashMap_Add;
    /**
     * Deductions use the same key and "0" rules as mHashMap_Add and are listed with (-) labels.
     */
    private HashMap<Object, String> mHashMap_Deduct;
    private Font custom_arial_bold_font_for_grid, custom_arial_normal_font_for_grid;
    private String mStrNameEmail;
    /**
     * Starts as "" so the greeting and table text stay empty rather than read "null" unless it is
     * set to null.
     */
    private String mVariantName = "";
    private String mStrdiscount_mail = "";
    /**
     * Totals for on-road and net price, printed through their float text form.
     */
    private float OnRoadPriceFloat = 0;
    private float NetPriceFloat = 0;
    private String EmailId;

    private Font custom_arial_bold_our_outs_font;
    private Font custom_arial_nomal_outs_organization_address_font;
    private Font custom_arial_normal_getting_confussed_modelName_font;
    private Font custom_arial_regards_font_bold;
    private Font custom_arial_regards_data_font;

    private Font custom_arial_cutomer_name_font;
    private Font custom_arial_thanks_paragraph_font;
    private Font custom_arial_variant_name_font;
    private Font custom_arial_variant_Exshoroom_price_font;


    /* To genrate the PDF File */
    private void generatePDFForBikeDekho(String fileName, Image header_logo, Image variantImage) {


        // Writes filePath/fileName.pdf and then mails it or opens it according to str_Key. The
        // order of sections is header, greeting, variant block, colours, price table, regards,
        // outlets, compare list. header_logo may be null.
        try {
            // filePath must name an existing directory. If not, FileOutputStream throws
            // FileNotFoundException, which is caught at the end, and nothing is sent or shown.
            String path_for_file_save = filePath + File.separator + fileName + ".pdf";
            File file = new File(path_for_file_save);
            // An older file with the same name is removed before writing.
            if (file.exists()) {
                file.delete();
            }

            /* for custom PDF Page Size code */
            Rectangle pageSize = new Rectangle(845f, 1600f);
            // Margins of 50 left and right and 30 top and bottom leave a 745 by 1540 point text
            // area.
            Document document = new Document(pageSize, 50, 50, 30, 30);

            PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(path_for_file_save));
            // Marks the page as holding content so it is written out even if nothing lands on it.
            writer.setPageEmpty(false);
            document.open();
            // Content written to cb goes onto the page that is current when the call runs.
            PdfContentByte cb = writer.getDirectContent();

            // This must run before any custom_arial font field is used below, since each is passed
            // straight to a Chunk, Phrase or Paragraph.
            initializeFonts();

            Utility.getSharedPrefStringData(getActivity(), "brandName");
            Utility.getSharedPrefStringData(getActivity(), "DealerName");
            String DealerUserName = Utility.getSharedPrefStringData(getActivity(), "DealerUserName");
            Utility.getSharedPrefStringData(getActivity(), "dealer_mobileNo");
            String city_name = Utility.getSharedPrefStringData(getActivity(), "city");


            try {
                // Widths are relative. At the table's default 80% of the 745-point text width (596
                // points), 2:16:2 gives 59.6, 476.8 and 59.6 points.
                float[] columnWidths = new float[]{2f, 16f, 2f};
                // With three columns, a row is laid out only once it holds three cells. iText
                // leaves out an unfinished last row. The logo branch adds two cells and
                // header_logo adds a third.
                PdfPTable table = new PdfPTable(columnWidths);

                table.setHorizontalAlignment(Element.ALIGN_LEFT);


                try {
                    if (generatePDFModel != null && !Utility.isValueNullOrEmpty(generatePDFModel.getDealer_logo_url())) {
                        // The downloaded bitmap is re-encoded as PNG so iText can read it from
                        // bytes. PNG is lossless, so the quality of 100 is ignored.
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
                        // Java string joining writes a null mDealerName as the text "null". The
                        // same holds for the model getters joined below.
                        agency_name += "" + mDealerName;

                        Paragraph header_left_pdf = new Paragraph(agency_name, font);

                        font = new Font();
                        font.setSize(18);
                        // The line reads address, space, pincode, then " ,t:" and the phone.
                        String samplecontent = "\n" + generatePDFModel.getDealer_address() + " " + generatePDFModel.getPincode() + " ,t:" + generatePDFModel.getPhone();
                        header_left_pdf.add(new Paragraph(samplecontent, font));
                        font = new Font();
                        font.setSize(18);
                        samplecontent = "\n" + generatePDFModel.getEmail() + " " + generatePDFModel.getDealer_website_url();
                        header_left_pdf.add(new Paragraph(samplecontent, font));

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

                        table.addCell(cell_image_logo);
                        table.addCell(header_left_cell);
                    } else {
                        table.addCell(new Paragraph(" "));
                    }
                } catch (Exception e) {
                    // the logo header could not be built, show the dealer name as text instead
                    table.addCell(new Paragraph("  "));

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


                // A null header_logo adds no cell, leaving the first row one cell short.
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


                document.add(table);

                // The "Visit Us" footer appears only when a website URL is set.
                if (generatePDFModel != null) {
                    if (!Utility.isValueNullOrEmpty(generatePDFModel.getDealer_website_url())) {
                        // These footer calls run while page one is current, so whatever they draw
                        // through cb stays on page one only. The x of 420 sits near the middle of
                        // the 845-point page, which is 422.5.
                        createfooter_visitUS(cb, 420, 45, "Visit Us");
                        createfooter_wesite(cb, 420, 30, "" + generatePDFModel.getDealer_website_url());
                    }
                }

                // A 1-point rule across 100% of the width, in the default colour, 2 points below
                // the baseline.
                document.add(new LineSeparator(1, 100, null, Element.ALIGN_CENTER, -2));
                document.add(new Paragraph(Chunk.NEWLINE));

                Chunk chunk = new Chunk("Dear " + mStrNameEmail, custom_arial_cutomer_name_font);
                document.add(new Paragraph(chunk));
                document.add(new Paragraph(Chunk.NEWLINE));

                // city_name comes from the "city" preference and prints as "null" when absent.
                chunk = new Chunk("Thanks for showing your interest. Here is the Proforma Invoice of " + mVariantName + " in " + city_name, custom_arial_thanks_paragraph_font);
                document.add(new Paragraph(chunk));
                document.add(new Paragraph(Chunk.NEWLINE));
                document.add(new Paragraph(Chunk.NEWLINE));

                PdfPTable outerTablebikeHeaderImg = new PdfPTable(2);
                outerTablebikeHeaderImg.setWidthPercentage(100);
                // A row that does not fit is moved whole to the next page rather than cut.
                outerTablebikeHeaderImg.setSplitLate(true);
                outerTablebikeHeaderImg.setHorizontalAlignment(Element.ALIGN_LEFT);
                outerTablebikeHeaderImg.getDefaultCell().setBorder(0);
                // A null variantImage throws on its first call and lands in the fallback below.
                try {
                    // Repeated setters keep only their last value, so the image background ends up
                    // light grey.
                    variantImage.setBackgroundColor(BaseColor.DARK_GRAY);
                    variantImage.setUseVariableBorders(true);
                    variantImage.setBackgroundColor(BaseColor.DARK_GRAY);
                    variantImage.setUseVariableBorders(true);
                    variantImage.setAlignment(Element.ALIGN_CENTER);
                    variantImage.setBackgroundColor(BaseColor.LIGHT_GRAY);
                    variantImage.scalePercent(100);


                    PdfPCell cell_variantImage = new PdfPCell(variantImage);

                    cell_variantImage.setHorizontalAlignment(Element.ALIGN_LEFT);
                    // The image spans three rows of the left column. The right column must then
                    // receive exactly three cells (name, price, spacer) to fill those rows.
                    cell_variantImage.setRowspan(3);

                    cell_variantImage.setBorderColor(BaseColor.WHITE);
                    cell_variantImage.setBorder(0);
                    outerTablebikeHeaderImg.addCell(cell_variantImage);


                    String variantNameForProforma_Pdf = "" + mVariantName;
                    chunk = new Chunk(variantNameForProforma_Pdf, custom_arial_variant_name_font);
                    Paragraph variantName_paragraph = new Paragraph(chunk);
                    PdfPCell variantName_cell = new PdfPCell(variantName_paragraph);
                    variantName_cell.setNoWrap(false);
                    // Only the variant name paragraph is added here, as the second cell of the
                    // first row.
                    outerTablebikeHeaderImg.addCell(new Paragraph(variantName_paragraph));

                    // This header line shows mExShowroomPrice as stored, unformatted. The table
                    // below reads the price from CarModelVariant, so the two figures can differ in
                    // form.
                    String exShowroomPrice_String = "Rs. " + mExShowroomPrice + " Onwards";
                    chunk = new Chunk(exShowroomPrice_String, custom_arial_variant_Exshoroom_price_font);
                    Paragraph onwards_paragraph = new Paragraph(chunk);
                    PdfPCell onwards_cell = new PdfPCell(onwards_paragraph);
                    // Only a light grey bottom rule is drawn under the price, and the empty spacer
                    // below draws a top rule.
                    onwards_cell.setBorder(Rectangle.BOTTOM);
                    onwards_cell.setPaddingTop(cellPadding);
                    onwards_cell.setPaddingBottom(cellPadding);
                    onwards_cell.setBorderColor(BaseColor.LIGHT_GRAY);
                    outerTablebikeHeaderImg.addCell(onwards_cell);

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


            // Both lists stay null when generatePDFModel is null, and the colour and outlet
            // sections are then skipped.
            List<DealerDataPDFModel> dealerDataPDFModelList = null;
            List<PdfColorAndName> pdfColorAndNameList = null;

            if (generatePDFModel != null) {
                dealerDataPDFModelList = generatePDFModel.getDealerDataPDFModelList();
                pdfColorAndNameList = generatePDFModel.getCoorAndNamePDFModelList();
            }
            if (pdfColorAndNameList != null) {
                if (pdfColorAndNameList.size() > 0) {


                    int count_color = pdfColorAndNameList.size();
                    // The column count equals the colour count. The size check above keeps it from
                    // being zero, which PdfPTable does not accept.
                    PdfPTable table_final_color = new PdfPTable(count_color);
                    table_final_color.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                    table_final_color.setHorizontalAlignment(Element.ALIGN_LEFT);
                    // Width is 5% per swatch up to eight and capped at 50% beyond that. For
                    // example, 3 colours take 15% of 745 points, about 37 points each. 12 colours
                    // share 50%, about 31 points each.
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
                        PdfPCell cell_c = new PdfPCell(phrase);
                        cell_c.setHorizontalAlignment(Element.ALIGN_CENTER);
                        // A code with a comma is never handed to WebColors. A fixed grey swatch is
                        // drawn for it instead, since WebColors is given one colour at a time.
                        if (pdfColorAndNameList.get(i).getColor_code().contains(",")) {
                            String colorString = "#858585";
                            cell_c.setBackgroundColor(WebColors.getRGBColor(colorString));
                        } else {
                            cell_c.setBackgroundColor(WebColors.getRGBColor(pdfColorAndNameList.get(i).getColor_code()));
                        }
                        // The cell holds only an empty phrase, so this minimum height is what
                        // makes the swatch visible.
                        cell_c.setMinimumHeight(30f);

                        //for the color based written name
                        Font small_arial = new Font(arial_regular_font, 5, Font.NORMAL);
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

                    document.add(new Paragraph("Colors"));
                    document.add(new Paragraph(Chunk.NEWLINE));
                    document.add(table_final_color);

                }
            }


            Font variantHeadingFont = new Font(Font.FontFamily.TIMES_ROMAN, 18, Font.BOLD);
            PdfPTable pdf_Table_price_specifaction = new PdfPTable(2);
            pdf_Table_price_specifaction.setWidthPercentage(100);
            // The first row (Variant | variant name) repeats at the top of each page the table
            // runs onto.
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

            // The same "mStrValid" marker as in the mail code picks the price table layout. Any
            // other value gives the itemised layout with ex-showroom, registration and add-on
            // rows. The marker value gives the short layout with processing fee, on-road, discount
            // and net price. A null mStrValid throws here, outside every catch that could take it.
            if (!mStrValid.equals("mStrValid")) {
                // ex showroom price and value
                String exShowroomPrice = getString(R.string.ex_show_room_price);
                Paragraph paragraph_exShowroomPrice = new Paragraph(" " + exShowroomPrice + " (+)", custom_arial_normal_font_for_grid);
                PdfPCell paragraph_exShowroomPrice_pdfCell = new PdfPCell(paragraph_exShowroomPrice);
                paragraph_exShowroomPrice_pdfCell.setBorderColor(setBoarderColor());
                paragraph_exShowroomPrice_pdfCell.setPadding(cellPadding);
                pdf_Table_price_specifaction.addCell(paragraph_exShowroomPrice_pdfCell);

                // The ex-showroom value comes from PriceQuoteFrgament's static carModelVarient at
                // spinnerPosInt, not from mExShowroomPrice. That static state must be set and the
                // index in range. Each element must be a CarModelVariant or the cast throws.
                String exShowroomPrice_String_value = " " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit(((CarModelVariant) PriceQuoteFrgament.carModelVarient.getVariantList().get(PriceQuoteFrgament.spinnerPosInt)).getExShowroomPrice()) + Constants.ASTERISK_SUFFIX;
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

                String rto_String_value = " " + getActivity().getString(R.string.currency_symbols) + Utility.converDecimaluptoTwoDigit(((CarModelVariant) PriceQuoteFrgament.carModelVarient.getVariantList().get(PriceQuoteFrgament.spinnerPosInt)).getRto()) + Constants.ASTERISK_SUFFIX;
                Phrase rto_value_phrase = new Phrase(rto_String_value, custom_arial_normal_font_for_grid);
                PdfPCell rto_value_cell = new PdfPCell(rto_value_phrase);
                rto_value_cell.setPadding(cellPadding);
                rto_value_cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                rto_value_cell.setBorderColor(setBoarderColor());
                rto_value_cell.setPadding(cellPadding);
                pdf_Table_price_specifaction.addCell(rto_value_cell);

                // An empty add-on map sends the table to the else branch, which shows mDiscount
                // instead of the add-on rows. Rows follow the fixed order of the checks below,
                // never the map's order.
                if (mHashMap_Add.size() > 0) {

                    // The map is keyed by the translated label text from getString, so it must be
                    // filled with the same getString values. A row is skipped when its value is
                    // null or exactly "0". Values like "0.0" or "00" still print.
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
                    Phrase phrase_OnRoadPrice_variant = new Phrase(OnRoadPrice_varient, custom_arial_bold_font_for_grid);
                    PdfPCell paragraph_OnRoadPrice_variantCell = new PdfPCell(phrase_OnRoadPrice_variant);
                    paragraph_OnRoadPrice_variantCell.setBorderColor(setBoarderColor());
                    paragraph_OnRoadPrice_variantCell.setPadding(cellPadding);
                    pdf_Table_price_specifaction.addCell(paragraph_OnRoadPrice_variantCell);

                    // Float text switches to exponent form from 10^7 up, so 12500000f reaches the
                    // formatter as "1.25E7". A float holds whole numbers exactly only up to
                    // 16777216.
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


                    // Deduction rows appear only when the deduct map has entries, each under the
                    // same null and "0" check.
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


                    // Only this short layout shows mDiscount. The itemised layout shows only the
                    // map deductions.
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
                // The processing fee row is shown only when mProcessingfee has text.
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

            // The price table goes in after the colour table so it follows the swatches.
            document.add(pdf_Table_price_specifaction);
            document.add(new Paragraph(Chunk.NEWLINE));

            PdfPTable table_baikdekho_table_footer_liability_regards = new PdfPTable(1);//for regards table
            pdf_Table_price_specifaction.setSplitLate(false);
            table_baikdekho_table_footer_liability_regards.setHorizontalAlignment(Element.ALIGN_LEFT);
            table_baikdekho_table_footer_liability_regards.getDefaultCell().setBorder(Rectangle.NO_BORDER);


            Chunk regardsChunk = new Chunk("Regards,", custom_arial_regards_font_bold);
            Paragraph paragraph_footer_liability_regards = new Paragraph(regardsChunk);
            table_baikdekho_table_footer_liability_regards.addCell(new Paragraph(paragraph_footer_liability_regards));

            try {
                // A null generatePDFModel throws here and is caught. The regards block then has
                // only the heading and DealerUserName.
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

            // The user name from preferences closes the regards block, below any contact lines.
            regardsChunk = new Chunk(DealerUserName, custom_arial_regards_font_bold);
            paragraph_footer_liability_regards = new Paragraph(regardsChunk);
            table_baikdekho_table_footer_liability_regards.addCell(new Paragraph(paragraph_footer_liability_regards));

            // outlets of the dealer
            document.add(table_baikdekho_table_footer_liability_regards);
            document.add(new Paragraph(Chunk.NEWLINE));
            // The outlet grid is skipped when the list is null or empty, along with its rule and
            // heading.
            if (dealerDataPDFModelList != null) {
                if (dealerDataPDFModelList.size() > 0) {
                    Paragraph paragraph;
                    document.add(new LineSeparator(1, 100, null, Element.ALIGN_CENTER, -2));
                    paragraph = new Paragraph(new Chunk("Our Outlets", custom_arial_bold_our_outs_font));
                    document.add(new Paragraph(paragraph));
                    document.add(new Paragraph(Chunk.NEWLINE));

                    boolean oddNumberLoop_flag = false;


                    // An odd outlet count leaves the last row short. For example, 5 outlets make
                    // three rows, the last holding the fifth outlet and a blank.
                    if (dealerDataPDFModelList.size() % 2 == 1) {
                        oddNumberLoop_flag = true;
                    }
                    PdfPTable table_Our_outlets = new PdfPTable(2);

                    int count_dealer = 0;
                    // Each outlet is a one-column inner table holding only its address, placed as
                    // one cell of the two-column grid.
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
                        // Same pairing as the outlets: 3 compare entries give two rows, the second
                        // padded with a blank.
                        if (generatePDFModel.getCompareDataPDFModelList().size() % 2 == 1) {
                            oddNumberLoop_flag = true;
                        }


                        PdfPTable table_compare_table = new PdfPTable(2);
                        table_compare_table.setWidthPercentage(100);
                        table_compare_table.setHorizontalAlignment(Element.ALIGN_CENTER);
                        table_compare_table.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                        if (generatePDFModel.getCompareDataPDFModelList().size() > 0) {
                            int count_compare = 0;
                            while (generatePDFModel.getCompareDataPDFModelList().size() > count_compare) {
                                // Every element must be a CompareDataPDFModel or the cast throws.
                                // No catch here covers that.
                                String getCompareDataPDFModel = ((CompareDataPDFModel) generatePDFModel.getCompareDataPDFModelList().get(count_compare)).getModel_name();
                                ((CompareDataPDFModel) generatePDFModel.getCompareDataPDFModelList().get(count_compare)).getModel_link_rewrite();
                                String image_url = ((CompareDataPDFModel) generatePDFModel.getCompareDataPDFModelList().get(count_compare)).getImage_url();


                                Font fontOutsCompare = new Font(Font.FontFamily.TIMES_ROMAN, 18, Font.UNDEFINED, BaseColor.DARK_GRAY);
                                Chunk chunk_getCompareDataPDFModel_pdf = new Chunk("" + getCompareDataPDFModel, custom_arial_normal_getting_confussed_modelName_font);
                                PdfPTable table_compare_table_cell = new PdfPTable(1);
                                table_compare_table_cell.setWidthPercentage(100);
                                table_compare_table_cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                                table_compare_table_cell.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                                Paragraph compare_table_paragraph = new Paragraph(chunk_getCompareDataPDFModel_pdf);


                                // If fetching or encoding the picture fails, the entry keeps only
                                // its name cell, and the grid stays two columns wide.
                                try {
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
                            document.add(table_compare_table);
                        }
                    }
                }
            }

            //for the compare end
            document.newPage();
            document.close();

            // Only "Send" or "Preview", in any case, act on the written file. Any other value
            // leaves the PDF on disk untouched. A null str_Key throws.
            if (str_Key.equalsIgnoreCase("Send")) {
                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                // The message/rfc822 type limits the matches to apps that take mail.
                emailIntent.setType("message/rfc822");
                // Flag 0 lists every activity that matches the mail type.
                List<ResolveInfo> resInfo = getActivity().getPackageManager().queryIntentActivities(emailIntent, 0);
                ResolveInfo best = null;
                // prefer the Gmail app when it is installed
                for (ResolveInfo info : resInfo) {
                    // When several apps match, the last one in resInfo wins.
                    if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail")) {
                        best = info;
                    }
                }
                if (best != null) {
                    // With a component set, the intent is aimed at that single activity.
                    emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
                }

                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Proforma Invoice " + mVariantPdf);

                if (!Utility.isValueNullOrEmpty(EmailId)) {
                    // The To field is filled only when EmailId has text.
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{EmailId});
                }


                String temp = "";

                // mStrValid equal to its own field name, "mStrValid", is the marker for the branch
                // that skips the extra charge lines in the mail body. Any other value, including a
                // real one, adds them. A null mStrValid throws here before the mail is started.
                if (!mStrValid.equals("mStrValid")) {
                    // The two ProformaTest lists are read by the same index. The second must hold
                    // at least as many entries as the first, or get(i) throws. Two entries build
                    // "\nA : x\nB : y", which is then placed in the body just before the final
                    // ".".
                    for (int i = 0; i < ProformaTest.mArrayListTypeCheck_Duplicate_values.size(); i++) {
                        temp += "\n" + ProformaTest.mArrayListTypeCheck_Duplicate_values.get(i) + " : " + ProformaTest.mArrayListTypeCheck_Duplicate_Edt_values.get(i);
                    }
                }
                String mailSenderDelear = Utility.getSharedPrefStringData(getActivity(), "delearship_maild");
                // The CC is always set, using whatever the dealership mail preference holds.
                emailIntent.putExtra(Intent.EXTRA_CC, new String[]{mailSenderDelear});
                // mStrdiscount_mail is joined straight onto the ex-showroom value with no
                // separator, so any line break or label must be inside that string. The net price,
                // downpayment and EMI are copied from the on-screen TextViews, so those views must
                // exist by now.
                emailIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.dear) + mStrNameEmail + ",\n\n" + getString(R.string.further_to_our_discussion_plz_find_attached_pro_inv)
                        + "" + mVariantPdf.trim() + ".\n" + "\n\n" + getString(R.string.ex_show_room_price) + " : " +
                        Utility.converDecimaluptoTwoDigit(((CarModelVariant) PriceQuoteFrgament.carModelVarient.getVariantList().get(PriceQuoteFrgament.spinnerPosInt)).getExShowroomPrice()) + mStrdiscount_mail + "\n" + getString(R.string.processing_fee) + " : " + Utility.converDecimaluptoTwoDigit(mProcessingfee) + "\n" + getString(R.string.net_price) + " : " + mTxtNetPriceValue.getText().toString() + "\n" + getString(R.string.downpayment) + " : " + mTxtDownpaymentValue.getText().toString() + "\n" + getString(R.string.EMI) + " : " + mTxtEmiValue.getText().toString() + "\n" + getString(R.string.paybakperiod) + " : " + mPaybackperiod + "" + " " + getString(R.string.months) + temp + ".\n" + getString(R.string.on_road_price) + " : " + Utility.converDecimaluptoTwoDigit(OnRoadPriceFloat + "") + "\n" + "\n" + getString(R.string.regards) + ",\n" + Utility.getSharedPrefStringData(getActivity(), "DealerName") + ".");

                // The flag starts the mail app as a new task.
                emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // The file written above, by the same path, is attached.
                emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));

                startActivity(Intent.createChooser(emailIntent, ""));
            } else if (str_Key.equalsIgnoreCase("Preview")) {
                // The same path as the file just written is opened as application/pdf.
                File previewFile = new File(path_for_file_save);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(previewFile), "application/pdf");
                // The viewer is not kept in the back stack once the user leaves it.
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
}
