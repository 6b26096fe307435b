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

public class NewPerformaResultFragment extends Fragment implements View.OnClickListener,
		IAsyncCaller {
	private String userId;
	/**
	 * These fields are overwritten for each row in getUpdatedLeadActivityDataInJsonFormat, so
	 * after that loop they hold the values of the last pending row.
	 */
	private int followupStatus = 0, status = 0, lms_key = 0, updatedStatus = 0;
	private DatabaseHandler db;
	private String mVariantName = "";
	private GeneratePDFModel generatePDFModel;
	private DealerIDModel mDealerIDModel;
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
 * Draws one line of text centred horizontally on x, with y as the baseline, in 22 pt. The text
 * must be non-null because it is trimmed.
 */
private void createHeadings(PdfContentByte cb,float x,float y,String text) throws DocumentException, IOException{            
        BaseFont bf=BaseFont.createFont("Times-Roman", BaseFont.CP1252, BaseFont.NOT_EMBEDDED);     
        cb.beginText();
        cb.setFontAndSize(bf, 22);
        cb.showTextAligned(PdfContentByte.ALIGN_CENTER, text.trim(), x, y,0);
        cb.endText();
    }
private void createOrganizationHeader(PdfContentByte cb,float x,float y,String text) throws DocumentException, IOException{
	BaseFont bf=BaseFont.createFont("Times-Bold", BaseFont.CP1252, BaseFont.NOT_EMBEDDED);	
	cb.beginText();
	cb.setFontAndSize(bf, 40);
	cb.showTextAligned(PdfContentByte.ALIGN_CENTER, text.trim(), x, y,0);
	cb.endText();
}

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
 * Unlike the other helpers, this draws left-aligned text starting at x, and uses the CP1250
 * encoding.
 */
private void createSubHeadings(PdfContentByte cb,float x,float y,String text) throws DocumentException, IOException{            
    BaseFont bf=BaseFont.createFont("Times-Roman", BaseFont.CP1250, BaseFont.NOT_EMBEDDED);
    cb.beginText();   
    cb.setFontAndSize(bf, 15);
    cb.setTextMatrix(x,y);
    cb.showText(text.trim()); 
    cb.endText(); 

}

private void createfooter_visitUS(PdfContentByte cb,float x,float y,String text) throws DocumentException, IOException{            
    BaseFont bf=BaseFont.createFont("Times-Bold", BaseFont.CP1252, BaseFont.NOT_EMBEDDED);
    cb.beginText();
    cb.setFontAndSize(bf, 17);
    cb.showTextAligned(PdfContentByte.ALIGN_CENTER, text.trim(), x, y,0);
    cb.endText();
}

private void createfooter_wesite(PdfContentByte cb,float x,float y,String text) throws DocumentException, IOException{            
    BaseFont bf=BaseFont.createFont("Times-Roman", BaseFont.CP1250, BaseFont.NOT_EMBEDDED);
    cb.beginText();
    cb.setFontAndSize(bf, 17);   
    cb.showTextAligned(PdfContentByte.ALIGN_CENTER, text.trim(), x, y,0);
    cb.endText();
}
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clears the items already in the menu, so only this fragment's menu is shown.
		menu.clear();
		inflater.inflate(R.menu.landing_screen_main, menu);
	}

	private void insertAppActivitiesAPI() {
		try {

			// If building or encoding the payload throws, the error is only printed and no request
			// is sent.
			JSONArray jsonArray = getUpdatedLeadActivityDataInJsonFormat();

			HashMap<String, String> params = new HashMap<String, String>();
			params.put("parameter", "insertAppActivities");
			params.put("user", "YOUR_API_USER");
			params.put("pass", URLEncoder.encode("YOUR_API_PASSWORD", "UTF-8"));
			params.put("jsonString",
					URLEncoder.encode(jsonArray.toString().trim(), "UTF-8"));
			InsertAppActivitesHistoryParser parser = new InsertAppActivitesHistoryParser();
			// getActivity() is dereferenced here, so this must only run while the fragment is
			// attached.
			ServerIntractorAsync insertApp = new ServerIntractorAsync(
					getActivity(), getActivity().getResources().getString(
							R.string.please_wait), false,
					"https://api.example/testdrive/insertAppActivities", params,
					APIConstants.REQUEST_TYPE.GET, this, parser);

			Utility.execute(insertApp);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds one JSON object per pending history row, with every value sent as a string. If no
	 * rows are pending, the result is an empty array.
	 */
	private JSONArray getUpdatedLeadActivityDataInJsonFormat() {
		String bhFollowupDate = null;
		int callDuration = 0;
		int id = 0;
		ArrayList<LeadHistoryModel> tempUpdatedLeads = (ArrayList<LeadHistoryModel>) db
				.Get_Leads_Activity_For_InsertUpdatedLeadsInLms();
		JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < tempUpdatedLeads.size(); i++) {
			status = tempUpdatedLeads.get(i).getH_leadStatus();
			followupStatus = tempUpdatedLeads.get(i).getH_leadSubStatus();
			updatedStatus = tempUpdatedLeads.get(i).getH_leadSubStatus();
			lms_key = tempUpdatedLeads.get(i).getH_lmsKey();
			tempUpdatedLeads.get(i).getH_updatedStatusForCompleteOfFallowups();
			bhFollowupDate = tempUpdatedLeads.get(i).getH_scheduledDate();
			lms_key = tempUpdatedLeads.get(i).getH_lmsKey();
			id = tempUpdatedLeads.get(i).getH_id();
			
			callDuration = tempUpdatedLeads.get(i).getH_callDuration();

			JSONObject jsonObject = new JSONObject();
			try {
				// String concatenation turns a null userId into the text "null", not an empty
				// value.
				jsonObject.put("lms_key", "" + lms_key);
				jsonObject.put("status", "" + this.status);
				jsonObject.put("updatedBy", "" + userId);
				// A null or empty scheduled date is sent as "".
				jsonObject.put("scheduleDate", validateString(bhFollowupDate));
				jsonObject.put("callDuration", "" + callDuration);
				jsonObject.put("uniqueLeadIdInApp", "" + id);
				jsonArray.put(jsonObject);

			} catch (JSONException e) {

				e.printStackTrace();
			}
		}
		return jsonArray;
	}
	
	/**
	 * Results are dispatched by model type; a null model is ignored.
	 */
	@Override
	public void onComplete(Model model) {
		if (null != model) {
			if (model instanceof InsertAppActivitesHistoryModel) {
				InsertAppActivitesHistoryModel insertAppActivitesHistoryModel = (InsertAppActivitesHistoryModel) model;

				// An empty or missing list in the response leaves every local history row
				// untouched.
				if (insertAppActivitesHistoryModel != null
						&& insertAppActivitesHistoryModel
								.getInsertAppActivitesHistoryModels() != null
						&& insertAppActivitesHistoryModel
								.getInsertAppActivitesHistoryModels().size() > 0) {
					updateLmsKeyForSuccessfulInsertOfAppActivities(insertAppActivitesHistoryModel);
				}
			} else if (model instanceof DealerIDModel) {
				mDealerIDModel = (DealerIDModel) model;
				// The dealer id is stored under "DEALER_ID" before callGeneratePDFAPI runs,
				// because that method reads it back from shared preferences rather than from the
				// model.
				if (!Utility.isValueNullOrEmpty(mDealerIDModel.getSiteDealerId())) {
					Utility.setSharedPrefStringData(getActivity(), "DEALER_ID",
							mDealerIDModel.getSiteDealerId());
					// The proforma request is only sent when the dealer response allows a detailed
					// proforma.
					if(mDealerIDModel.getCanGenerateDetailedProforma()){
						callGeneratePDFAPI();
					}
				}
			}
			else if (model instanceof  GeneratePDFModel){
				generatePDFModel = (GeneratePDFModel) model;
			}
		}
	}


	private void updateLmsKeyForSuccessfulInsertOfAppActivities(
			InsertAppActivitesHistoryModel tempUpdatedLeads) {

		if (tempUpdatedLeads != null) {
				// Mark each history row the server accepted as synced
				for (int i = 0; i < tempUpdatedLeads
						.getInsertAppActivitesHistoryModels().size(); i++) {
				// Only rows reported with status "success" (in any letter case) are updated. Every
				// other row stays pending.
				if (((InsertAppActivitesHistoryModel) tempUpdatedLeads.getInsertAppActivitesHistoryModels().get(i)).getStatus().equalsIgnoreCase("success")){
						int lms_key = ((InsertAppActivitesHistoryModel) tempUpdatedLeads
								.getInsertAppActivitesHistoryModels().get(i))
								.getLmsKey();
						String id = ((InsertAppActivitesHistoryModel) tempUpdatedLeads
								.getInsertAppActivitesHistoryModels().get(i))
								.getUniqueLeadIdInApp();

						// The id must be a decimal integer string. Otherwise parseInt throws, and
						// none of the remaining rows in this response are marked.
						db.updateLeadHistoryByLmskeyAndId(lms_key, "n",
								Integer.parseInt(id));
					}
				}
		}
	}
	
	/**
	 * Returns "" for a null or empty value, and otherwise returns the value unchanged.
	 */
	private String validateString(String status) {
		return Utility.isValueNullOrEmpty(status)?"":status;
	}

	public void callGeneratePDFAPI() {

		HashMap<String, String> mparams = new HashMap<String, String>();
		mparams.put("_format", "json");
		mparams.put("hkey","YOUR_HKEY");
		mparams.put("modelLink", Utility.getSharedPrefStringData(getActivity(), Constants.MODEL_LINK));
		mparams.put("cityLink",Utility.getSharedPrefStringData(getActivity(),"city_link_rewrite"));
		mparams.put("dealer_id", Utility.getSharedPrefStringData(getActivity(),"DEALER_ID"));

		GeneratePDFParser generatePDFParser = new GeneratePDFParser();

		ServerIntractorAsync genratePDF = new ServerIntractorAsync(getActivity(),
				getResources().getString(R.string.please_wait), true,
				"", mparams, APIConstants.REQUEST_TYPE.GET,
				this, generatePDFParser);

		Utility.execute(genratePDF);

	}


	/**
	 * The response arrives in onComplete as a DealerIDModel, which may go on to trigger the
	 * proforma request.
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
	 * Coordinates are in points measured from the bottom-left corner of the page, so the logo is
	 * 50 × 50 pt placed at (40, 780). Errors are printed and the document is left as it was.
	 */
	public void addImageToPDF(Document document){
		try{
			Bitmap bitmap = (((BitmapDrawable)getResources().getDrawable(R.drawable.apptour_logo)).getBitmap());
			  ByteArrayOutputStream stream = new ByteArrayOutputStream();
			  // PNG is lossless, so the quality value of 100 has no effect here.
			  bitmap.compress(Bitmap.CompressFormat.PNG, 100 , stream);
			  Image png = Image.getInstance(stream.toByteArray());
			  png.setBackgroundColor(BaseColor.WHITE);
			  png.setUseVariableBorders(true);
			  png.setAlignment(4);
			  png.setBorderWidth(20);
			  png.setBackgroundColor(BaseColor.WHITE);
			  png.scaleAbsolute(50f, 50f);
			  png.setAbsolutePosition(40f, 780f);
			  document.add(png);
			  document.add(png);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public BaseColor setBoarderColor(){
		return BaseColor.GRAY;
	}

	/**
	 * An argument of 1 generates the file. Any other value only computes the file name.
	 */
	public class GenereatePDF extends AsyncTask<Integer, Void, String> {

		public ProgressDialog _dialog;
		String fileName = "";

		private int state = 0; 

		@Override
		protected void onPreExecute() {
			_dialog = new ProgressDialog(getActivity());
			_dialog.setMessage(getResources().getString(R.string.generating_pdf_file));
			_dialog.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Integer... mgs) {
			// The "/" is replaced because it is a path separator. For example, "AB/CD" becomes
			// "AB-CD Proforma_" followed by the date.
			fileName = mVariantName.replace("/", "-")+" Proforma";
			fileName = fileName + "_" +GetCurrentDateAndTime();
			
			state = mgs[0];
			if (mgs[0] == 1) {
				generatePDF(fileName);
				// The ".pdf" extension is added only after generatePDF, so that call receives the
				// name without it.
				fileName = fileName+".pdf";


			}
			return null;
		}


		String GetCurrentDateAndTime() {
			SimpleDateFormat sdf;          
			// Hyphens keep slashes out of the file name. Because only the date is used, two files
			// for the same variant on the same day get the same name.
			sdf = new SimpleDateFormat("MM-dd-yy");
			return sdf.format(new Date()).toString();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The check avoids dismissing a dialog that is already closed.
			if (_dialog.isShowing())
				_dialog.dismiss();
		}
	}
	/**
	 * Copies the stream into a file at the root of external storage in 1 KB chunks. It returns
	 * null if an IOException occurs.
	 */
	private File createFileFromInputStream(InputStream inputStream,String my_file_name) {

		try{
			File f = new File(Environment.getExternalStorageDirectory(),  my_file_name);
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
