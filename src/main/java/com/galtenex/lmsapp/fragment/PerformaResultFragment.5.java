package com.galtenex.lmsapp.fragment;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import androidx.fragment.app.Fragment;

import api.ApiUtility;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.asynctask.ServerIntractorAsync;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.model.CompareDataPDFModel;
import com.galtenex.lmsapp.model.DealerIDModel;
import com.galtenex.lmsapp.model.GeneratePDFModel;
import com.galtenex.lmsapp.model.InsertAppActivitesHistoryModel;
import com.galtenex.lmsapp.model.LeadHistoryModel;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.parser.DealerIDParser;
import com.galtenex.lmsapp.parser.GeneratePDFParser;
import com.galtenex.lmsapp.parser.InsertAppActivitesHistoryParser;
import com.galtenex.lmsapp.util.APIConstants;
import com.galtenex.lmsapp.util.Constants;
import com.galtenex.lmsapp.util.Utility;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PerformaResultFragment extends Fragment implements
		View.OnClickListener, IAsyncCaller {

	/**
	 * These fields are overwritten for every lead in getUpdatedLeadActivityDataInJsonFormat, so
	 * afterwards they hold the last lead's values.
	 */
	private int status = 0, followupStatus = 0, updatedStatus = 0,lms_key= 0;

	private String userId,organizationName;

	private String mVariantName = "";

	private Image brandLogo;
	private String dealer_logo_url,dealer_website_url;
	
	private GeneratePDFModel generatePDFModel;
	
	private DealerIDModel mDealerIDModel;

	private DatabaseHandler db;

	/**
	 * A failure here is only printed and does not stop the caller.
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
	 * Prints centred 22pt Times Roman text, with x as the centre of the line. Null text throws at
	 * trim().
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
	 * Same centring as createHeadings, but bold at 40pt.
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
	 * Unlike the centred helpers, this starts the text at x and runs to the right, in CP1250
	 * encoding.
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

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// The menu is cleared first so items already put in by the activity are not shown twice.
		menu.clear();
		inflater.inflate(R.menu.landing_screen_main, menu);
	}

	
	/**
	 * Method to insert App Activities
	 */
	private void insertAppActivitiesAPI() {

		try {

			JSONArray userArr = getUpdatedLeadActivityDataInJsonFormat();

			HashMap<String, String> headers = new HashMap<>();
			headers.put("parameter", "insertAppActivities");
			headers.put("user", "<API_USER>");
			headers.put("pass",
					URLEncoder.encode("<API_PASSWORD>", "UTF-8"));
			// The whole activity array travels URL-encoded in a single "jsonString" parameter.
			headers.put("jsonString", URLEncoder
					.encode(userArr.toString().trim(), "UTF-8"));

			InsertAppActivitesHistoryParser parser = new InsertAppActivitesHistoryParser();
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
	 * Builds one JSON object per pending lead history row, with every value sent as a string. A
	 * row that raises JSONException is skipped and the rest still go out. No rows gives an empty
	 * array.
	 */
	private JSONArray getUpdatedLeadActivityDataInJsonFormat() {
		ArrayList<LeadHistoryModel> arrUpdatedLmsLeads = (ArrayList<LeadHistoryModel>) db
				.Get_Leads_Activity_For_InsertUpdatedLeadsInLms();

		JSONArray userArr = new JSONArray();

		for (int i = 0; i < arrUpdatedLmsLeads.size(); i++) {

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
				userDeatilsForLeadId.put("scheduleDate", validateString(date));
				userDeatilsForLeadId.put("callDuration", "" + callDuration);
				userDeatilsForLeadId.put("uniqueLeadIdInApp", "" + id);
				userArr.put(userDeatilsForLeadId);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		return userArr;
	}



	@Override
	public void onComplete(Model result_model) {
		// A null result is ignored. Otherwise the action depends on which model type came back.
		if (result_model != null) {

			if (result_model instanceof InsertAppActivitesHistoryModel) {

				InsertAppActivitesHistoryModel userModel = (InsertAppActivitesHistoryModel) result_model;

				if (userModel != null
						&& userModel.getInsertAppActivitesHistoryModels() != null
						&& userModel.getInsertAppActivitesHistoryModels().size() > 0) {
					// The local update runs only when the server returned at least one entry.
					updateLmsKeyForSuccessfulInsertOfAppActivities(userModel);
				}

			} else if(result_model instanceof DealerIDModel){
				
				mDealerIDModel = (DealerIDModel) result_model;
				
				// The dealer id is stored in shared preferences before callGeneratePDFAPI runs,
				// because that call reads "DEALER_ID" back from preferences rather than from this
				// model.
				if(!Utility.isValueNullOrEmpty(mDealerIDModel.getSiteDealerId())){
					Utility.setSharedPrefStringData(getActivity(),
							"DEALER_ID",
							mDealerIDModel.getSiteDealerId());

					// The proforma data is requested only for a non-empty dealer id and only when
					// the server allows detailed proformas.
					if(mDealerIDModel.getCanGenerateDetailedProforma()){
						callGeneratePDFAPI();
					}
				}
				
			} else if (result_model instanceof GeneratePDFModel) {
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
				
				// organizationName is set only when the dealer list has two or more entries, and
				// then always from the first one.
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
	 * Each entry the server reports as "success" (compared ignoring case) is flagged "n" locally
	 * by its lms key and app row id. A non-numeric row id throws NumberFormatException here.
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
	 * Returns "" for a null or empty value, so the JSON never carries null.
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
	 * Every parameter comes from shared preferences, so the model link, city link and dealer id
	 * must be stored before this call.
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
	 * The reply arrives in onComplete as a DealerIDModel, which can go on to request the proforma
	 * data.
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

	public class GenereatePDF extends AsyncTask<Integer, Void, String> {

		public ProgressDialog _dialog;

		private int state = 0;
		String fileName = "";
		private Image brandLogo;
		private Image modelImage;

		public GenereatePDF(Image brandLogo, Image modelImage) {
			super();
			this.brandLogo = brandLogo;
			this.modelImage = modelImage;
		}

		@Override
		protected void onPreExecute() {
			// Created on the UI thread and dismissed in onPostExecute once the background work
			// ends.
			_dialog = new ProgressDialog(getActivity());
			_dialog.setMessage(getResources().getString(R.string.generating_pdf_file));
			_dialog.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Integer... strings) {

			// A slash in the variant name would act as a path separator, so it becomes a dash. A
			// variant "VX/AT" gives "VX-AT Proforma_" followed by the date in MM-dd-yy form, so
			// runs on the same day get the same name.
			fileName = mVariantName.replace("/", "-") + " Proforma";

			fileName = fileName + "_" + GetCurrentDateAndTime();

			state = strings[0];
			// Only state 1 writes the PDF. The ".pdf" extension is added after generatePDF, which
			// receives the bare name.
			if (strings[0] == 1) {

				generatePDF(fileName);

				fileName = fileName + ".pdf";
			}

			return null;
		}

		String GetCurrentDateAndTime() {
			SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yy");
			String date = dateFormat.format(new Date());
			return date.toString();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if (_dialog.isShowing()) {
				_dialog.dismiss();
			}

		}
	}

	/**
	 * PNG is lossless, so the quality argument 100 has no effect. The logo is scaled to 50 by 50
	 * points at 40,780, measured from the bottom-left of the page. A failure is only printed, and
	 * the document goes on without the image.
	 */
	public void addImageToPDF(Document document) {
		try {
			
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

	public BaseColor setBoarderColor() {
		return BaseColor.GRAY;
	}
	/**
	 * Copies the stream into a file of that name at the root of external storage, 1024 bytes at a
	 * time. Returns null on IOException.
	 */
	private File createFileFromInputStream(InputStream inputStream, String my_file_name) {
		
		try{

			File f = new File(Environment.getExternalStorageDirectory(), my_file_name);
			OutputStream outputStream = new FileOutputStream(f);
			byte buffer[] = new byte[1024];
			int length = 0;

			while((length=inputStream.read(buffer)) > 0) {
				outputStream.write(buffer,0,length);
			}

			outputStream.close();
			inputStream.close();

			return f;
		}catch (IOException e) {
			e.printStackTrace();
		}

        return null;
    }

}
