package com.galtenex.lmsapp.fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.customview.CustomTextView;
import com.galtenex.lmsapp.db.BrandDataSource;
import com.galtenex.lmsapp.model.CarModelVariant;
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
 * Builds a proforma invoice PDF from the selected variant, add-on charges and deductions, then
 * mails it or opens it for preview.
 */
public class NewPerformaResultFragment extends Fragment implements View.OnClickListener, IAsyncCaller {

	private String mStrdiscount_mail = "";
	/**
	 * Both maps are keyed by localized label strings, and their values are amounts stored as text.
	 */
	private HashMap<Object, String> mHashMap_Deduct, mHashMap_Add;
	private String filePath, mPaybackperiod, mDiscount, mAddressStr, mPhoneStr, EmailId, mProcessingfee, mVariantPdf,
			mStrNameEmail, mStrValid;
	private CarModelVariant mCarModelVariant;
	private int LeadId;
	private float OnRoadPriceFloat = 0.0f, NetPriceFloat = 0.0f;

	private String modelImageURl, str_Key;
	private CustomTextView mTxtNetPriceValue, mTxtDownpaymentValue, mTxtEmiValue;

	private Image brandLogo;


	/**
	 * Writes filePath/PDF_name.pdf, then acts on str_Key: "Send" attaches it to a mail intent, and
	 * "Preview" opens it in a viewer. filePath, mStrValid, str_Key, mCarModelVariant and both maps
	 * must be set before this is called.
	 */
	private void generatePDF(String PDF_name) {
		try {
			String outfilename = filePath + File.separator + PDF_name
					+ ".pdf";
			File file = new File(outfilename);
			// Any earlier PDF with the same name is removed before writing, so an old quotation is
			// never attached.
			if (file.exists()) {
				file.delete();
			}
			Document document = new Document();
			PdfWriter writer = PdfWriter.getInstance(document,
					new FileOutputStream(outfilename));
			document.open();
			// In iText, margins set after open() take effect only from the next page, so the first
			// page keeps the default margins.
			document.setMargins(250, 250, 250, 250);
			// Blank paragraphs are the only thing pushing the flowing table down past the header
			// text, which is drawn at fixed positions and takes up no space in the text flow.
			// Removing or adding one of these moves the table onto or off that text.
			document.add(new Paragraph(Chunk.NEWLINE));
			PdfContentByte cb = writer.getDirectContent();

			initializeFonts();

			Utility.getSharedPrefStringData(getActivity(), "brandName");
			String text = Utility.getSharedPrefStringData(getActivity(), "DealerName");

			String delear_mobile_no = Utility.getSharedPrefStringData(
					getActivity(), "dealer_mobileNo");
			String city = Utility.getSharedPrefStringData(getActivity(), "city");

			try {
				// Coordinates are absolute points from the bottom-left corner of the page. The
				// default iText page is A4, 595 by 842 points, so y 810 is about 32 points below
				// the top edge.
				createHeadings(cb, 260, 810, text);
				createHeadings_city(cb, 270, 790, city);
				createHeadings_city(cb, 255, 770, delear_mobile_no);

				createSubHeadings(cb, 50, 720, "To " + mStrNameEmail);
				createSubHeadings(cb, 430, 720, "Date :" + Utility.getTodayDate("dd-MM-yyyy"));
				// When there is a lead, the address and phone lines take the space above the
				// title, so one fewer blank line follows the title than when there is no lead.
				if (LeadId > 0) {

					createSubHeadings(cb, 50, 700, mAddressStr);
					createSubHeadings(cb, 50, 680, mPhoneStr + ".");

					document.add(new Paragraph(Chunk.NEWLINE));
					document.add(new Paragraph(Chunk.NEWLINE));
					createHeadings_city(cb, 250, 650, "Proforma Invoice" + mVariantPdf);
					document.add(new Paragraph(Chunk.NEWLINE));

				} else {
					createHeadings_city(cb, 250, 650, "Proforma Invoice" + mVariantPdf);
					document.add(new Paragraph(Chunk.NEWLINE));
					document.add(new Paragraph(Chunk.NEWLINE));
				}

			} catch (IOException e) {
				e.printStackTrace();
			}

			Font f12New = new Font(Font.FontFamily.TIMES_ROMAN, 18,
					Font.BOLD);
			// Two columns at 70% of the printable width. With one header row, the column titles
			// repeat if the table breaks across pages.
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

			// The full itemized breakdown is used unless mStrValid holds the literal text
			// "mStrValid". In that case only the processing fee, on-road price, discount and net
			// price are listed. mStrValid must not be null.
			if (!mStrValid.equals("mStrValid")) {

				PdfPCell cell;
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

				// The processing fee row appears only when a fee is set, and it is the last row
				// before the add-ons.
				if (!Utility.isValueNullOrEmpty((mProcessingfee))) {

					table1.addCell(" " + getString(R.string.processing_fee) + " (+)");
					Phrase phrase11 = new Phrase(" "
							+ Utility.converDecimaluptoTwoDigit(mProcessingfee));
					PdfPCell cell3 = new PdfPCell(phrase11);
					cell3.setHorizontalAlignment(Element.ALIGN_RIGHT);
					table1.addCell(cell3);
				}

				if (mHashMap_Add.size() > 0) {

					// Each add-on row prints only when its key maps to a value that is non-null
					// and not exactly "0". A value like "0.00" or "" still prints a row. The keys
					// are localized resource strings, so the map must be filled using the same
					// getString values.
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

					// The on-road and net totals are printed from OnRoadPriceFloat and
					// NetPriceFloat as stored. The rows above are not summed here, so those fields
					// must already match the listed amounts.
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

					// Deduction rows follow the same rule as add-ons: a key must be present and
					// its value must not be exactly "0".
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
					PdfPCell cell2 = new PdfPCell(cell1);
					cell2.setHorizontalAlignment(Element.ALIGN_RIGHT);
					table1.addCell(cell2);

				} else {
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
					PdfPCell cell2 = new PdfPCell(cell1);
					cell2.setHorizontalAlignment(Element.ALIGN_RIGHT);
					table1.addCell(cell2);
				}

			} else {
				if (!Utility.isValueNullOrEmpty((mProcessingfee))) {

					table1.addCell(" " + getString(R.string.processing_fee) + " (+)");
					Phrase phrase11 = new Phrase(
							"" + Utility.converDecimaluptoTwoDigit(mProcessingfee));
					PdfPCell cell3 = new PdfPCell(phrase11);
					cell3.setHorizontalAlignment(Element.ALIGN_RIGHT);
					table1.addCell(cell3);
				}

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
				createHeadings(cb, 300, 150, "For " + text);
				createHeadings(cb, 320, 120, "Authorized Signatory");

			} catch (IOException e) {
				e.printStackTrace();
			}
			// These seven blank lines, with the ones added earlier, set where the table starts.
			// The signature lines at y 150 and 120 are drawn at fixed positions too, so a long
			// table can run over them.
			document.add(new Paragraph(Chunk.NEWLINE));
			document.add(new Paragraph(Chunk.NEWLINE));
			document.add(new Paragraph(Chunk.NEWLINE));
			document.add(new Paragraph(Chunk.NEWLINE));
			document.add(new Paragraph(Chunk.NEWLINE));
			document.add(new Paragraph(Chunk.NEWLINE));
			document.add(new Paragraph(Chunk.NEWLINE));
			document.add(table1);
			document.close();

			// str_Key must not be null. Any value other than "Send" or "Preview" writes the PDF
			// and does nothing more.
			if (str_Key.equalsIgnoreCase("Send")) {

				Intent email = new Intent(Intent.ACTION_SEND);
				email.setType("message/rfc822");

				PackageManager pm = getActivity()
						.getPackageManager();
				List<ResolveInfo> resInfo = pm.queryIntentActivities(email, 0);
				ResolveInfo best = null;
				// prefer a Gmail client when one is installed
				for (final ResolveInfo info : resInfo)
					if (info.activityInfo.packageName.endsWith(".gm")
							|| info.activityInfo.name.toLowerCase().contains(
									"gmail"))
						best = info;
				// When several Gmail-like apps match, the last one found wins. When none match,
				// the chooser lists every mail app.
				if (best != null)
					email.setClassName(best.activityInfo.packageName,
							best.activityInfo.name);
				
				email.putExtra(Intent.EXTRA_SUBJECT,"Proforma Invoice " + mVariantPdf);
				// The recipient is set only when an address is known; otherwise the user enters it
				// in the mail app.
				if (!Utility.isValueNullOrEmpty((EmailId))) {
					email.putExtra(Intent.EXTRA_EMAIL,new String[] { EmailId });
				}

				String total_values = "";
				if (!mStrValid.equals("mStrValid")) {
					// The two lists are read by the same index, so the edit-values list must be at
					// least as long as the type list. Each pair adds one "name : value" line to
					// the mail body.
					for (int i = 0; i < ProformaEditFragment.mArrayListTypeCheck_Duplicate_values.size(); i++) {
						total_values += "\n"
								+ ProformaEditFragment.mArrayListTypeCheck_Duplicate_values
										.get(i)
								+ " : "
								+ ProformaEditFragment.mArrayListTypeCheck_Duplicate_Edt_values
										.get(i);

					}
				}

				email.putExtra(Intent.EXTRA_CC, new String[] { Utility.getSharedPrefStringData(getActivity(),"delearship_maild") });
				// Unlike the PDF, the mail body always includes the processing fee line, even when
				// mProcessingfee is empty. The net price, down payment and EMI text is read from
				// the on-screen views, so they must exist when this runs.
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

				email.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				email.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
				startActivity(Intent.createChooser(email, ""));

			} else if (str_Key.equalsIgnoreCase("Preview")) {

				File pdfFile = new File(outfilename);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(pdfFile),"application/pdf");
				// NO_HISTORY keeps the viewer out of the back stack, so returning lands on this
				// screen.
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Utility.showToastMessage(getActivity(),
							"Please install a PDF Viewer app from Play Store to view the PDF file");
				}
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (DocumentException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the brand logo, then the model image, then builds the PDF. If the brand name is empty,
	 * nothing is loaded and no PDF is produced.
	 */
	private void downloadBrandAndModelImage(final String PDF_name) {
		String brandName = Utility.getSharedPrefStringData(getActivity(), "brandName");
		if(!Utility.isValueNullOrEmpty(brandName)) {
			BrandDataSource brandDataSource = new BrandDataSource(getActivity());
			String brandLogoUrl = brandDataSource.getBrandImage(brandName);
			Utility.loadImage(getActivity(), brandLogoUrl, new BitmapLoaderListener() {
				@Override
				public void onBitmapLoad(Bitmap bitmap) {
					// If the logo fails to load, brandLogo keeps whatever value it had before,
					// which may be null.
					if (bitmap != null) {
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
						try {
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
								// PNG is lossless, so the quality argument is ignored and 50 gives
								// the same output as 100.
								bitmap.compress(Bitmap.CompressFormat.PNG, 50, stream);
								try {
									modelImage = Image.getInstance(stream.toByteArray());
								} catch (BadElementException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
							// modelImage is null whenever the model bitmap could not be loaded or
							// converted.
							generatePDFForBikeDekho(PDF_name, brandLogo, modelImage);
						}
					});
				}
			});
		}
	}

}
