/*
 * Shows a saved proforma price quote for one lead and lets the user either delete it or, once it
 * is approved, email it as a PDF. The fragment must be built through create, because onCreate
 * reads the lead from its arguments and parses the first object of the lead's proforma JSON into
 * the price fields. onCreateView then runs setUI and setData in that order. setUI needs the lead
 * for the Send button state, and setData fills the views and computes the down payment and EMI.
 * Those computed fields are shared with generatePDF, which runs in an AsyncTask, writes the PDF
 * and hands it to an email chooser.
 */
package com.galtenex.lmsapp.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.model.LeadListModel;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProformaSavedFragment extends Fragment implements View.OnClickListener
{

	/**
	 * Rows that setData hides when the accessories or discount value is judged empty.
	 */
	private RelativeLayout					mRlyAccessoriesPack, mRlyDiscount;
	/**
	 * Views bound in setUI; mTxtSend doubles as a state flag, since onClick compares its text to
	 * decide whether sending is allowed.
	 */
	private TextView						mTxt_on_road_price_value,
											mTxt_discount_value, mTxt_netprice_value,
											mTxt_downpayment_value, mTxt_emi_value,
											mTxtAccessoriesPack, mTxtInsurance,
											mTxtSend, mTxtDelete, mTxtEstimated_tax,
											mTxtRegistration, mTxtCustomerName,
											mTxtVariantName, mTxtExshowroomPrice,
											mTxt_processing_value, mTxtLoanAmount,
											mTxtInterestRate, mTxtPaybackPeriod,
											mTxtPaymentType, mTxtComment, mTxt_emi_months_value;

	/**
	 * Lead passed in through create. setUI and generatePDF dereference it without a null check, so
	 * it must be present in the arguments.
	 */
	private LeadListModel	mLeadListModel;

	public static final String TAG = "ProformaSavedFragment";
	
	private DatabaseHandler		mDatabaseHandler;
	/**
	 * Whole-unit amounts read with optLong from the proforma JSON; a missing key yields zero.
	 */
	private long				mNetPrice, mOnRoadPrice;
	/**
	 * mOffRoadPrice holds the JSON "exShowRoomPrice" value and mCachBack holds "specialDiscount";
	 * both are used under those meanings in the view, PDF and mail.
	 */
	private long				mEstimatedTaxAmount, mAccessoriesPack, mOffRoadPrice,
			mRegistrationFee, mInsurance, mCachBack;
	/**
	 * Monthly instalment computed in setData and reused in the email body, so setData must have
	 * run before sending.
	 */
	private long				mEmiAmount;
	
	/**
	 * Passed unchanged as the last argument of the lead-history insert done on delete.
	 */
	private int					mUpdatedStatusForCompleteOfFallowups	= 13;
	
	/**
	 * Folder on external storage that receives generated PDFs; set in onCreate.
	 */
	private String				filePath;

	/**
	 * mCreditInterestAmount is derived in setData from the rate, the period and the financed
	 * amount; mInterestRatePercentage comes straight from the JSON "interestRate".
	 */
	private double				mCreditInterestAmount,
			mInterestRatePercentage;
	/**
	 * Derived in setData, not read from JSON.
	 */
	private long				mDownPayment;
	private long				mProcessingFee;
	private long				mLoanAmount;
	/**
	 * mStrNameEmail holds the lead's name, not an email; setData capitalises its first letter and
	 * the PDF and mail greet the customer with it. mVariantPdf is the " for <variant>" suffix used
	 * in titles.
	 */
	private String				mPaymentType, mComment, mVariantName,
			mVariantPdf, mStrNameEmail;
	/**
	 * Number of months; it is both the multiplier for total interest and the divisor for the EMI.
	 */
	private int					mPaybackPeriod;

	/**
	 * Discount line inserted into the email body, built in setData with a leading newline so it
	 * slots between other lines.
	 */
	private String				mStrdiscount_mail		= "";

	/**
	 * Factory that stores the lead as a parcelable under "leadListModel", the key onCreate reads
	 * back.
	 */
	public static ProformaSavedFragment create(LeadListModel leadListModel)
	{
		ProformaSavedFragment fragment = new ProformaSavedFragment();
		
		Bundle bundle = new Bundle();
		bundle.putParcelable("leadListModel", leadListModel);
		
		fragment.setArguments(bundle);
		return fragment;
	}

	public ProformaSavedFragment()
	{
	}

	/**
	 * Parses the proforma before any view exists so that setData can use plain fields. The whole
	 * body shares one try: if parsing throws, for instance when the array has no first object and
	 * obj is null, the options menu flag and the PDF folder creation are skipped too.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		try
		{
			mDatabaseHandler = DatabaseHandler.getInstance(getActivity());
			
			Bundle bundle = getArguments();
			if (null != bundle)
			{
				mLeadListModel = bundle.getParcelable("leadListModel");
				
				mStrNameEmail = mLeadListModel.get_name();
				mVariantName = mLeadListModel.get_carModelInterestedIn();
				
				// getProformaDetails is a JSON array string; only its first element is used.
				JSONArray arr = new JSONArray(mLeadListModel.getProformaDetails());
				JSONObject obj = arr.optJSONObject(0);
				
				mOffRoadPrice = obj.optLong("exShowRoomPrice");
				mEstimatedTaxAmount = obj.optLong("tax");
				mRegistrationFee = obj.optLong("registration");
				mInsurance = obj.optLong("Insurance");
				mAccessoriesPack = obj.optLong("accessoriesPack");
				
				mLoanAmount = obj.optLong("loanAmount");
				mProcessingFee = obj.optLong("processingFee");
				mInterestRatePercentage = obj.optDouble("interestRate");
				mPaybackPeriod = obj.optInt("payBackPeriod");
				
				mCachBack = obj.optLong("specialDiscount");
				mNetPrice = obj.optLong("netPrice");
				mComment = obj.optString("Comment");
				mPaymentType = obj.optString("typeOfPayment");
				// On-road price is the sum of six parts, e.g. 500000 + 40000 + 10000 + 20000 +
				// 15000 + 5000 = 590000. The discount is not subtracted here; the net price comes
				// separately from JSON.
				mOnRoadPrice = mOffRoadPrice + mEstimatedTaxAmount + mRegistrationFee + mInsurance + mAccessoriesPack + mProcessingFee;
				
			}
			setHasOptionsMenu(true);
			// mkdir creates only this last folder level and its result is not checked, so a failed
			// creation surfaces later as a FileNotFoundException in generatePDF.
			filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Dealer Mart";
			File rootPath = new File(filePath);
			if (!rootPath.exists())
			{
				rootPath.mkdir();
			}
			
		}
		
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
	}

	/**
	 * Sets the action bar title, which requires the host activity to be an ActionBarHomeActivity,
	 * then binds views before filling them, because setData writes into the fields setUI assigns.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle(" " + getActivity().getResources().getString(R.string.proforma_invoice));
		View rootView = inflater.inflate(R.layout.fragment_performa_saved, null);
		setUI(rootView);
		setData();
		return rootView;
	}

	/**
	 * Looks up every view and sets the Send button from the lead's follow-up status. A pending
	 * status shows the approval text and disables the button, an approved status enables it with
	 * the Send text, and a rejected status disables it with the reject text. Any other status
	 * leaves the layout's defaults.
	 */
	private void setUI(View rootView)
	{

		mTxtCustomerName = (TextView) rootView.findViewById(R.id.mTxtCustomerName);
		mTxtVariantName = (TextView) rootView.findViewById(R.id.mTxtVariantName);
		mTxtExshowroomPrice = (TextView) rootView.findViewById(R.id.mTxtExshowroomPrice);
		
		mTxtEstimated_tax = (TextView) rootView.findViewById(R.id.mTxtEstimated_tax);
		mTxtRegistration = (TextView) rootView.findViewById(R.id.mTxtRegistration);
		mTxtInsurance = (TextView) rootView.findViewById(R.id.mTxtInsurance);
		
		mTxtAccessoriesPack = (TextView) rootView.findViewById(R.id.mTxtAccessoriesPack);
		mTxtLoanAmount = (TextView) rootView.findViewById(R.id.mTxtLoanAmount);
		mTxt_processing_value = (TextView) rootView.findViewById(R.id.mTxt_processing_value);
		
		mTxtInterestRate = (TextView) rootView.findViewById(R.id.mTxtInterestRate);
		mTxtPaybackPeriod = (TextView) rootView.findViewById(R.id.mTxtPaybackPeriod);
		mTxt_on_road_price_value = (TextView) rootView.findViewById(R.id.mTxt_on_road_price_value);
		
		mTxt_discount_value = (TextView) rootView.findViewById(R.id.mTxt_discount_value);
		mTxt_netprice_value = (TextView) rootView.findViewById(R.id.mTxt_netprice_value);
		mTxt_downpayment_value = (TextView) rootView.findViewById(R.id.mTxt_downpayment_value);
		
		mTxt_emi_value = (TextView) rootView.findViewById(R.id.mTxt_emi_value);
		mTxt_emi_months_value = (TextView) rootView.findViewById(R.id.mTxt_emi_months_value);
		
		mTxtDelete = (TextView) rootView.findViewById(R.id.mTxtDelete);
		mTxtSend = (TextView) rootView.findViewById(R.id.mTxtSend);
		mTxtPaymentType = (TextView) rootView.findViewById(R.id.mTxtPaymentType);
		mTxtComment = (TextView) rootView.findViewById(R.id.mTxtComment);
		
		mRlyAccessoriesPack = (RelativeLayout) rootView.findViewById(R.id.mRlyAccessoriesPack);
		mRlyDiscount = (RelativeLayout) rootView.findViewById(R.id.mRlyDiscount);
		
		mTxtDelete.setOnClickListener(this);
		mTxtSend.setOnClickListener(this);
		int lastStatus = mLeadListModel.get_fallowUp();
		if (lastStatus == Constants.PROFORMA_PENDING)
		{
			mTxtSend.setText(Utility.getResourcesString(getActivity(), R.string.send_approval));
			mTxtSend.setEnabled(false);
		}
		else if (lastStatus == Constants.PROFORMA_APPROVED)
		{
			mTxtSend.setEnabled(true);
			mTxtSend.setText(Utility.getResourcesString(getActivity(), R.string.Send));
		}
		
		else if (lastStatus == Constants.PROFORMA_REJECT)
		{
			mTxtSend.setText(Utility.getResourcesString(getActivity(), R.string.str_reject));
			mTxtSend.setEnabled(false);
		}
		
	}

	/**
	 * Formats every amount through converDecimaluptoTwoDigit and writes it into the views. It also
	 * computes the down payment and EMI that the email body reuses.
	 */
	private void setData()
	{

		// Upper-cases only the first character of the trimmed name, e.g. " abc" becomes "Abc"; an
		// empty name skips this.
		if (mStrNameEmail.length() > 0)
		{
			mStrNameEmail = mStrNameEmail.trim().substring(0, 1).toUpperCase() + mStrNameEmail.trim().substring(1);
		}

		if (Utility.isValueNullOrEmpty(mVariantName))
		{
			mVariantPdf = "";
		}
		else
		{
			mVariantPdf = " for " + mVariantName;
		}

		// Builds the discount line for the mail body from the special discount value.
		if (!Utility.isValueNullOrEmpty("" + mCachBack))
		{
			mStrdiscount_mail = "\n" + getString(R.string.Discount) + ": " + Utility.converDecimaluptoTwoDigit(mCachBack + "");
		}
		else
		{
			mStrdiscount_mail = "";
		}
		setValuesToLayout(mTxtCustomerName, mStrNameEmail);
		
		setValuesToLayout(mTxtVariantName, mVariantName);
		
		setValuesToLayout(mTxtExshowroomPrice, Utility.converDecimaluptoTwoDigit(mOffRoadPrice + ""));
		setValuesToLayout(mTxtEstimated_tax, Utility.converDecimaluptoTwoDigit(mEstimatedTaxAmount + ""));
		setValuesToLayout(mTxtRegistration, Utility.converDecimaluptoTwoDigit(mRegistrationFee + ""));
		
		setValuesToLayout(mTxtInsurance, Utility.converDecimaluptoTwoDigit(mInsurance + ""));
		
		setValuesToLayout(mTxtPaymentType, mPaymentType);
		setValuesToLayout(mTxtComment, mComment);

		if (!Utility.isValueNullOrEmpty("" + mAccessoriesPack))
		{
			mTxtAccessoriesPack.setText(Utility.converDecimaluptoTwoDigit(mAccessoriesPack + ""));
		}
		else
		{
			mRlyAccessoriesPack.setVisibility(View.GONE);
		}
		
		setValuesToLayout(mTxtLoanAmount, Utility.converDecimaluptoTwoDigit(mLoanAmount + ""));
		setValuesToLayout(mTxt_processing_value, Utility.converDecimaluptoTwoDigit(mProcessingFee + ""));
		setValuesToLayout(mTxtInterestRate, mInterestRatePercentage + "");
		
		setValuesToLayout(mTxtPaybackPeriod, mPaybackPeriod + "");
		setValuesToLayout(mTxt_on_road_price_value, Utility.converDecimaluptoTwoDigit(mOnRoadPrice + ""));
		
		if (!Utility.isValueNullOrEmpty("" + mCachBack))
		{
			mTxt_discount_value.setText(Utility.converDecimaluptoTwoDigit(mCachBack + ""));
		}
		else
		{
			mRlyDiscount.setVisibility(View.GONE);
		}
		setValuesToLayout(mTxt_netprice_value, Utility.converDecimaluptoTwoDigit(mNetPrice + ""));
		
		// Down payment is the net price less the loan plus the processing fee, e.g. 500000 -
		// 300000 + 5000 = 205000.
		mDownPayment = mNetPrice - mLoanAmount + mProcessingFee;
		
		setValuesToLayout(mTxt_downpayment_value, Utility.converDecimaluptoTwoDigit(mDownPayment + ""));
		
		// This difference works out to loan minus processing fee: with the numbers above, 500000 -
		// 205000 = 295000. Dividing a long by 100 is integer division, so 295050 would give 2950
		// before the conversion to double.
		long loanMinusDownPayment = mNetPrice - mDownPayment; // amount upto
		// which loan
		// amount is
		// calculated
		double amountFactor = loanMinusDownPayment / 100;
		// Total interest is rate × months × (amount/100), e.g. 9.5 × 36 × 2950 = 1008900, and the
		// EMI is (295000 + 1008900) / 36 = 36219.44, truncated to 36219 by the cast. With a zero
		// period the double division gives infinity, which the cast turns into Long.MAX_VALUE.
		mCreditInterestAmount = (mInterestRatePercentage * mPaybackPeriod ) * Double.parseDouble(amountFactor + ""); 
		// total
		// interest for the loanamount.
		
		mEmiAmount = (long) ((loanMinusDownPayment + mCreditInterestAmount) / mPaybackPeriod); // emi per month.
		
		setValuesToLayout(mTxt_emi_value, Utility.converDecimaluptoTwoDigit(mEmiAmount + ""));
		setValuesToLayout(mTxt_emi_months_value, mPaybackPeriod + "");
		
	}

	/**
	 * <p>
	 * setValuesToLayout.
	 * </p>
	 * 
	 * @param view
	 *            a {@link android.widget.TextView} object.
	 * @param mstrValues
	 *            a {@link java.lang.String} object.
	 */
	private void setValuesToLayout(TextView view, String mstrValues)
	{
		// Null or empty values leave the view's existing text in place instead of blanking it.
		if (!Utility.isValueNullOrEmpty(mstrValues))
		{
			view.setText(mstrValues);
		}
	}

	/**
	 * Send acts only when the button text equals the Send string, which setUI sets only for
	 * approved proformas. Delete always runs the database work, shows a toast and leaves the
	 * screen.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.mTxtSend:
				if (mTxtSend.getText().toString().equals(Utility.getResourcesString(getActivity(), R.string.Send)))
				{
					shareProforma();
				}
				
				break;
			
			case R.id.mTxtDelete:
				deleteProformaFromDB();
				Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.proforma_deleted));
				popUpBackStack();
				break;
		}
		
	}

	/**
	 * Replaces whatever menu items are present with the landing screen menu.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		menu.clear();
		inflater.inflate(R.menu.landing_screen_main, menu);
	}

	/**
	 * <p>deleteProformaFromDB.</p>
	 */
	public void deleteProformaFromDB()
	{
		if (mDatabaseHandler != null && mLeadListModel != null)
		{
			mDatabaseHandler.Update_Lead_Status(mLeadListModel.get_id(), Constants.PROFORMA_REJECT);
			mDatabaseHandler.Delete_Proforma(mLeadListModel.get_id());
			Utility.insertUpdatedLeadHistory(getActivity(), true, mLeadListModel.get_id(), Constants.PROFORMA_REJECT, 8, "", Utility.getSharedPrefStringData(getActivity(),
					"DealerName"), mLeadListModel.get_lastScheduleDate(), mLeadListModel.get_lmsKey(), "y", mUpdatedStatusForCompleteOfFallowups);
		}
	}

	/**
	 * Returns to the previous fragment; skipped when the fragment is already detached.
	 */
	private void popUpBackStack()
	{
		if (getActivity() != null)
			getActivity().getSupportFragmentManager().popBackStack();
	}

	private void shareProforma()
	{
		new GenereatePDF().execute();
	}

	/**
	 * Shows a progress dialog on the UI thread, runs generatePDF in doInBackground and dismisses
	 * the dialog afterward. generatePDF itself also builds and starts the email chooser.
	 */
	private class GenereatePDF extends AsyncTask<Integer, Void, String>
	{

		private String			fileName	= "";
		private ProgressDialog	_dialog;

		@Override
		protected void onPreExecute()
		{
			_dialog = new ProgressDialog(getActivity());
			_dialog.setMessage(getResources().getString(R.string.generating_pdf_file));
			_dialog.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Integer... arg0)
		{
			// The file name is the variant plus " Proforma" and today's date, so generating twice
			// on the same day targets the same file, which generatePDF deletes first.
			fileName = mVariantName + " Proforma";
			fileName = fileName + "_" + GetCurrentDateAndTime();
			generatePDF(fileName);
			fileName = fileName + ".pdf";
			return null;
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			if (_dialog.isShowing())
				_dialog.dismiss();
		}
	}

	/**
	 * Formats only month, day and two-digit year, with no time part.
	 */
	String GetCurrentDateAndTime()
	{
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yy");
		Date currentTimeDate = new Date();

		return sdf.format(currentTimeDate).toString();
	}

	private void initializeFonts()
	{
		try
		{
			BaseFont.createFont("Helvetica-Bold", BaseFont.CP1252, BaseFont.NOT_EMBEDDED);
			FontSelector selector = new FontSelector();
			
			selector.addFont(FontFactory.getFont("MSung-Light", "UniCNS-UCS2-H", BaseFont.NOT_EMBEDDED));
		}
		catch (DocumentException e)
		{
			
			e.printStackTrace();
		}
		catch (IOException e)
		{
			
			e.printStackTrace();
		}	
	}

	/**
	 * Draws one line centred on (x, y) in 22-point Times Roman on the page's direct content. iText
	 * measures these coordinates in points from the bottom-left corner, so a larger y is higher on
	 * the page.
	 */
	private void createHeadings(PdfContentByte cb, float x, float y, String text) 
			throws DocumentException, IOException
	{
	
		BaseFont bf = BaseFont.createFont(BaseFont.TIMES_ROMAN, BaseFont.CP1252, BaseFont.NOT_EMBEDDED);
		FontSelector selector = new FontSelector();
		
		selector.addFont(FontFactory.getFont("MSung-Light", "UniCNS-UCS2-H", BaseFont.NOT_EMBEDDED));
		
		cb.beginText();
		cb.setFontAndSize(bf, 22);
		cb.showTextAligned(PdfContentByte.ALIGN_CENTER, text.trim(), x, y, 0);
		cb.endText();
	}

	/**
	 * Same centred drawing as createHeadings but at 17 points; used for the city, phone and title
	 * lines.
	 */
	private void createHeadings_city(PdfContentByte cb, float x, float y, String text) throws DocumentException, IOException
	{
		
		BaseFont bf = BaseFont.createFont(BaseFont.TIMES_ROMAN, BaseFont.CP1252, BaseFont.NOT_EMBEDDED);
		cb.beginText();
		cb.setFontAndSize(bf, 17);
		
		cb.showTextAligned(PdfContentByte.ALIGN_CENTER, text.trim(), x, y, 0);
		cb.endText();      
	}

	/**
	 * Draws left-aligned text starting at (x, y) in 15-point Times Roman, used for the recipient
	 * block and the date.
	 */
	private void createSubHeadings(PdfContentByte cb, float x, float y, String text) throws DocumentException, IOException
	{
		BaseFont bf = BaseFont.createFont(BaseFont.TIMES_ROMAN, BaseFont.CP1250, BaseFont.NOT_EMBEDDED);
		cb.beginText();
		cb.setFontAndSize(bf, 15);
		cb.setTextMatrix(x, y);
		cb.showText(text.trim());
		cb.endText();
	}

	/**
	 * Writes the proforma PDF into the app folder and opens an email chooser with it attached. The
	 * header text and the closing lines are drawn at fixed positions on the direct content,
	 * separately from the flowing content. The price table is added after seven blank paragraphs
	 * so it flows below the drawn header. A missing activity after the PDF is closed stops before
	 * any intent is sent.
	 */
	private void generatePDF(String fileName)
	{
		
		try
		{
			
			String filepath = filePath + File.separator + fileName + ".pdf";
			File mPdfFile = new File(filepath);
			
			// Removes a same-named file from an earlier run so the new output starts empty.
			if (mPdfFile.exists())
			{
				mPdfFile.delete();
			}
			
			Document document = new Document();
			
			PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(filepath));
			document.open();
			document.setMargins(250, 250, 250, 250);
			document.add(new Paragraph(Chunk.NEWLINE));
			PdfContentByte cb = writer.getDirectContent();
			initializeFonts();
			// This brand name value is overwritten on the next line; the dealer name is what the
			// PDF and mail show.
			String delearName = Utility.getSharedPrefStringData(getActivity(), "brandName");
			
			delearName = Utility.getSharedPrefStringData(getActivity(), "DealerName");
			String dealership_phone_no = Utility.getSharedPrefStringData(getActivity(), "dealer_mobileNo");
			String dealershipcity = Utility.getSharedPrefStringData(getActivity(), "city");

			
			try
			{
				createHeadings(cb, 260, 810, delearName);
				createHeadings_city(cb, 270, 790, dealershipcity);
				createHeadings_city(cb, 255, 770, dealership_phone_no);
				createSubHeadings(cb, 50, 720, "To " + mStrNameEmail);
				createSubHeadings(cb, 430, 720, "Date :" + Utility.getTodayDate("dd-MM-yyyy"));
				createSubHeadings(cb, 50, 700, mLeadListModel.get_address());
				createSubHeadings(cb, 50, 680, (mLeadListModel.get_contactNumber() + "."));
		
				document.add(new Paragraph(Chunk.NEWLINE));
				document.add(new Paragraph(Chunk.NEWLINE));
				createHeadings_city(cb, 250, 650, getString(R.string.proforma_invoice) + mVariantPdf);
				document.add(new Paragraph(Chunk.NEWLINE));
				
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			
			Font f1 = new Font(Font.FontFamily.TIMES_ROMAN, 18.0f, Font.BOLD);
			// Two-column table whose first row, "Particulars" and "Amount", repeats as the header
			// row if the table breaks across pages.
			PdfPTable table = new PdfPTable(2);
			table.setWidthPercentage(70);
			table.setHeaderRows(1);
			Phrase phrase1 = new Phrase("Particulars", f1);
			PdfPCell cell1 = new PdfPCell(phrase1);
			cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell1);
			phrase1 = new Phrase("Amount (Rs. )", f1);
			cell1 = new PdfPCell(phrase1);
			cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell1);
			
			table.addCell(" " + getString(R.string.ex_show_room_price) + " (+)");
			phrase1 = new Phrase(" " + Utility.converDecimaluptoTwoDigit(mOffRoadPrice + ""));
			cell1 = new PdfPCell(phrase1);
			cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell1);
			
			table.addCell(" " + getString(R.string.estimated_tax) + " (+)");
			phrase1 = new Phrase(" " + Utility.converDecimaluptoTwoDigit(mEstimatedTaxAmount + ""));
			cell1 = new PdfPCell(phrase1);
			cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell1);
			
			table.addCell(" " + getString(R.string.Registration) + " (+)");
			phrase1 = new Phrase(" " + Utility.converDecimaluptoTwoDigit(mRegistrationFee + ""));
			cell1 = new PdfPCell(phrase1);
			cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell1);

			// Optional rows: processing fee, accessories and later discount are added under a
			// non-empty check on the value's string form.
			if (!Utility.isValueNullOrEmpty(mProcessingFee + ""))
			{
				table.addCell(" " + getString(R.string.processing_fee) + " (+)");
				phrase1 = new Phrase("" + Utility.converDecimaluptoTwoDigit(mProcessingFee + ""));
				cell1 = new PdfPCell(phrase1);
				cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
				table.addCell(cell1);
			}
			
			table.addCell(" " + getString(R.string.Insurance) + " (+)");
			phrase1 = new Phrase(" " + Utility.converDecimaluptoTwoDigit(mInsurance + ""));
			cell1 = new PdfPCell(phrase1);
			cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell1);
			
			if (!Utility.isValueNullOrEmpty(mAccessoriesPack + ""))
			{
				table.addCell(" " + getString(R.string.AccessoriesPack) + " (+)");
				phrase1 = new Phrase(" " + Utility.converDecimaluptoTwoDigit(mAccessoriesPack + ""));
				cell1 = new PdfPCell(phrase1);
				cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
				table.addCell(cell1);
			}
			// Bold on-road total, right-aligned; it includes the processing fee, matching
			// mOnRoadPrice from onCreate.
			table.addCell(new PdfPCell(new Phrase(getString(R.string.on_road_price), f1)));
			cell1 = new PdfPCell(new Phrase(" " + (Utility.converDecimaluptoTwoDigit(mOnRoadPrice + "")), f1));
			cell1 = new PdfPCell(cell1);
			
			cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell1);
			if (!Utility.isValueNullOrEmpty(mCachBack + ""))
			{
				table.addCell(" " + getString(R.string.discount) + " (-)");
				phrase1 = new Phrase(" " + Utility.converDecimaluptoTwoDigit(mCachBack + ""));
				cell1 = new PdfPCell(phrase1);
				cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
				table.addCell(cell1);
			}
			
			table.addCell(new PdfPCell(new Phrase(" " + getString(R.string.net_price), f1)));
			cell1 = new PdfPCell(new Phrase("" + Utility.converDecimaluptoTwoDigit(mNetPrice + ""), f1));
			cell1 = new PdfPCell(cell1);
			cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell1);
			
			try
			{
				// Fixed-position closing text and signature, drawn near the bottom of the page
				// regardless of how long the table runs.
				createHeadings(cb, 250, 310, getString(R.string.this_doc_first_half));
				createHeadings(cb, 250, 280, getString(R.string.this_doc_second_half));
				createHeadings(cb, 250, 250, getString(R.string.this_doc_remain_half) + " " + delearName);
				createHeadings(cb, 250, 220, getString(R.string.the_prices_are_subject_to_change));
				
				createHeadings(cb, 300, 150, "Regards, ");
				createHeadings(cb, 300, 120, delearName);
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			document.add(new Paragraph(Chunk.NEWLINE));
			document.add(new Paragraph(Chunk.NEWLINE));
			document.add(new Paragraph(Chunk.NEWLINE));
			document.add(new Paragraph(Chunk.NEWLINE));
			document.add(new Paragraph(Chunk.NEWLINE));
			document.add(new Paragraph(Chunk.NEWLINE));
			document.add(new Paragraph(Chunk.NEWLINE));
			document.add(table);
			
			// The document must be closed before the file is attached, since closing writes out
			// the finished PDF.
			document.close();
			Intent emailIntent = new Intent(Intent.ACTION_SEND);
			
			// The message/rfc822 type limits matches to email clients. Among them, the last
			// activity whose package ends in ".gm" or whose name contains "gmail" is targeted
			// directly, and otherwise the chooser lists every match.
			emailIntent.setType("message/rfc822");
			final Activity activity = getActivity();
			if (activity == null)
			{
				return;
			}
			final PackageManager pm = activity.getPackageManager();
			final List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, 0);
			ResolveInfo best = null;
			for (final ResolveInfo info : matches)
			{
				if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail"))
				{
					best = info;
				}
			}
			if (best != null)
			{
				emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
			}
			
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Proforma Invoice " + mVariantPdf);
			// The customer address goes in To only when the lead has one; the dealership address
			// from preferences is always copied in CC.
			if (!Utility.isValueNullOrEmpty(mLeadListModel.getEmailId()))
			{
				emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]
				{ mLeadListModel.getEmailId() });
			}
			emailIntent.putExtra(Intent.EXTRA_CC, new String[]
			{ Utility.getSharedPrefStringData(getActivity(), "delearship_maild") });
			// The plain-text body repeats the key figures, including the down payment and EMI
			// computed in setData, with the discount line inserted only through mStrdiscount_mail.
			emailIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.dear) + mStrNameEmail + ",\n\n" + getString(R.string.further_to_our_discussion_plz_find_attached_pro_inv) + mVariantPdf.trim() + "." + "\n\n\n" + getString(R.string.ex_show_room_price) + " : "
					+ Utility.converDecimaluptoTwoDigit(mOffRoadPrice + "") + mStrdiscount_mail + "\n" + getString(R.string.processing_fee) + " : " + Utility.converDecimaluptoTwoDigit(mProcessingFee + "") + "\n" + getString(R.string.net_price) + " : "
					+ Utility.converDecimaluptoTwoDigit(mNetPrice + "") + "\n" + getString(R.string.downpayment) + " : " + Utility.converDecimaluptoTwoDigit(mDownPayment + "") + "\n" + getString(R.string.EMI) + " : "
					+ Utility.converDecimaluptoTwoDigit(mEmiAmount + "") + "\n" + getString(R.string.paybakperiod) + " : " + mPaybackPeriod + " " + getString(R.string.months) + "." + "\n" + getString(R.string.on_road_price) + " : "
					+ Utility.converDecimaluptoTwoDigit(mOnRoadPrice + "") + "\n\n" + getString(R.string.regards) + ",\n" + delearName + ".");
			
			// The read-permission grant lets the receiving mail app open the attached file through
			// the shared URI.
			emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			emailIntent.putExtra(Intent.EXTRA_STREAM, Utility.getSharedFileUri(activity, mPdfFile));
			activity.startActivity(Intent.createChooser(emailIntent, ""));

		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (DocumentException e)
		{
			e.printStackTrace();
		}
		
	}
	
}
