package com.galtenex.lmsapp.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.viewpager.widget.ViewPager;

import api.ApiUtility;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.adapter.LostReasonAdapter;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.asynctask.ServerIntractorAsync;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.location.LocationResult;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.parser.LeadsListPraserForInsertingAndGettingUpdatedLeads;
import com.galtenex.lmsapp.util.APIConstants;
import com.galtenex.lmsapp.util.Constants;
import com.galtenex.lmsapp.util.LeadDetailListener;
import com.galtenex.lmsapp.util.Utility;
import java.util.HashMap;

import net.simonvt.numberpicker.NumberPicker;

import org.json.JSONArray;

public class LeadDetailFragment extends Fragment implements
		View.OnClickListener, IAsyncCaller,
		LoaderManager.LoaderCallbacks<Cursor>, ViewPager.OnPageChangeListener,
		LeadDetailListener , LostReasonAdapter.RecyclerViewClickListener, LocationResult {

	private DatabaseHandler db;
	private Context context;
	private String featureType;
	private String mSelectedDate,mSelectedNameForRetail, mSelectedTime;

	LeadListModel leadDetails;
	private String userId;
	private String mDealerName;

	private Button btn_save;
	private NumberPicker datePicker , timePicker;
	// Used for displaying the same status and date when going back to offline from online
	private int mPreviousStatusForCompleteToDisplayInOffLine,mFollowUpStatusForCompleteToDisplayInOffLine;
	/**
	 * Server stored updated status of completed follow-ups
	 */
	private int mUpdatedStatusForCompleteOfFallowups;

	private Dialog dialog_retail , dialog_booking;

	/**
	 * Sends the locally updated leads to the LMS server and gets back the leads
	 * updated since the last updated date.
	 */
	private void insertUpdatedLeadsInLmsAndGetBackOnLastUpdatedDate() {
		// This local userId shadows the field and is read fresh from shared preferences.
		String userId = Utility.getSharedPrefStringData(getActivity(), "userId");
		String dealerMobileNo = Utility.getSharedPrefStringData(getActivity(), "dealer_mobileNo");
		// The stored last updated date tells the server which leads to return.
		String lastUpdatedDate = Utility.getSharedPrefStringData(getActivity(), "last_updated_date");
		// Locally updated leads travel as a single JSON array string in the jsonString parameter.
		JSONArray jsonArray = getUpdatedLeadDataInJsonFormat();
		HashMap<String, String> map = new HashMap<>();
		map.put("parameter",
				"getSynchronizeLmsWebAndAppLeadsUpdate");
		map.put("user", "YOUR_API_USER");
		map.put("pass", "YOUR_API_PASSWORD");
		map.put("user_id", userId);
		map.put("MobileNo", dealerMobileNo);
		map.put("last_updated_date", lastUpdatedDate);
		map.put("jsonString", jsonArray.toString());
		// adding version name to the request
		try {
			// If the package lookup fails, the request is still sent, just without appVersionName.
			map.put("appVersionName", getActivity()
					.getPackageManager().
							getPackageInfo(getActivity().getPackageName(), 0).
							versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		LeadsListPraserForInsertingAndGettingUpdatedLeads leadsListPraserForInsertingAndGettingUpdatedLeads = new LeadsListPraserForInsertingAndGettingUpdatedLeads();
		// The request runs asynchronously, and its result comes back to this fragment as the
		// IAsyncCaller.
		ServerIntractorAsync serverIntractorAsync = new ServerIntractorAsync(getActivity(), getActivity().getResources().
				getString(R.string.please_wait),
				false, ApiUtility.HOME_URL_LMS,
				map, APIConstants.REQUEST_TYPE.POST, this, leadsListPraserForInsertingAndGettingUpdatedLeads);
		Utility.execute(serverIntractorAsync);
	}

	private void getBookingStatus() {
		// No dialog is built while the fragment has no context, and the call then does nothing.
		if (context != null) {
			dialog_booking = new Dialog(context);
			dialog_booking.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_booking.setContentView(R.layout.dialog_bookingdone);
			dialog_booking.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog_booking.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			Window window = dialog_booking.getWindow();
			// The current window attributes are copied first, so only width and height change and
			// the animation style set above is kept.
			lp.copyFrom(window.getAttributes());
			//This makes the dialog take up the full width
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(lp);
			ImageView img_back = dialog_booking.findViewById(R.id.img_back);
			final LinearLayout ll_Booking_Req = dialog_booking.findViewById(R.id.ll_Booking_Req);
			final LinearLayout ll_Booking_Done = dialog_booking.findViewById(R.id.ll_Booking_Done);

			// Back button closes the dialog and logs the analytics event
			img_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog_booking.dismiss();
					// Both dialogs' back buttons send feature type "50" through the same analytics
					// call.
					featureType = "50";
					if (leadDetails != null) {
						Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(),
								leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
					}
				}
			});

			ll_Booking_Req.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					ll_Booking_Done.setBackgroundColor(Color.GRAY);
					ll_Booking_Req.setBackgroundResource(R.drawable.lets_go);
					dialog_booking.dismiss();
					// leadDetails is used here without a null check, so it must be set before this
					// dialog opens.
					bookingRequest(leadDetails.get_status(), "Req");
				}
			});
			ll_Booking_Done.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					ll_Booking_Req.setBackgroundColor(Color.GRAY);
					ll_Booking_Done.setBackgroundResource(R.drawable.lets_go);
					dialog_booking.dismiss();
					// leadDetails is used here without a null check, so it must be set before this
					// dialog opens.
					bookingRequest(leadDetails.get_status(), "Done");
				}
			});

			dialog_booking.show();
		}
	}


	private void retail(final int status) {
        // No dialog is built while the fragment has no context, and the call then does nothing.
        if (context != null) {
			dialog_retail = new Dialog(context);
			dialog_retail.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_retail.setContentView(R.layout.dialog_retail);
			dialog_retail.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog_retail.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			Window window = dialog_retail.getWindow();
			lp.copyFrom(window.getAttributes());
			//This makes the dialog take up the full width
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(lp);
			ImageView img_back = dialog_retail.findViewById(R.id.img_back);
			TextView modelName = dialog_retail.findViewById(R.id.modelName);
			// leadDetails is read directly, so it must be non-null whenever this dialog is built.
			modelName.setText(leadDetails.get_carModelInterestedIn());
			Button btn_save = dialog_retail.findViewById(R.id.btn_save);
			final EditText enterComment = dialog_retail.findViewById(R.id.enterComment);
			final EditText ed_newaddressText = dialog_retail.findViewById(R.id.ed_newaddressText);
			final TextView tv_customerText = dialog_retail.findViewById(R.id.tv_customerText);
			final RadioButton rd_customer = dialog_retail.findViewById(R.id.rd_customer);
			final RadioButton rd_newaddress = dialog_retail.findViewById(R.id.rd_newaddress);
			// The pickers are kept in fields so that getDateAndTimeFromPicker can read them. Each
			// time the dialog opens they are replaced by the new dialog's pickers.
			datePicker = dialog_retail.findViewById(R.id.datePicker);
			timePicker = dialog_retail.findViewById(R.id.timePicker);
			// This must run after the pickers are assigned, since it fills the selected date and
			// time from them.
			getDateAndTimeFromPicker("Current");

			rd_customer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					tv_customerText.setVisibility(View.VISIBLE);
					ed_newaddressText.setVisibility(View.GONE);
					tv_customerText.setText(leadDetails.get_name());
					// The new-address radio does not clear this, so an earlier customer choice
					// stays in effect if the text field is then left empty.
					mSelectedNameForRetail = leadDetails.get_name();
				}
			});

			rd_newaddress.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					ed_newaddressText.setVisibility(View.VISIBLE);
					tv_customerText.setVisibility(View.GONE);
				}
			});

			// Back button closes the dialog and logs the analytics event
			img_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog_retail.dismiss();
					featureType = "50";
					if (leadDetails != null) {
						Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(),
								leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
					}
				}
			});

			btn_save.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(rd_customer.isChecked() == false && rd_newaddress.isChecked()==false)
					{
						Utility.showToastMessage(getActivity() ,getResources().getString(R.string.please_choose_Customer_Other) );
					}
					else if(rd_newaddress.isChecked() )
					{
						if ( Utility.isValueNullOrEmpty(ed_newaddressText.getText().toString()))
						{
							Utility.showToastMessage(getActivity() ,getResources().getString(R.string.please_Enter_Name) );
						}
					}

					String comment = enterComment.getText().toString();

					// A name typed for another person replaces the customer name
					if(ed_newaddressText.getText().toString().length() > 0)
					{
						mSelectedNameForRetail = ed_newaddressText.getText().toString();
					}

					// Nothing is written or synced unless a name was picked through the customer
					// radio or typed in. If none was, the dialog stays open.
					if(mSelectedNameForRetail != null)
					{
						// The picked date and time are joined with a single space.
						String followUpDate = mSelectedDate+ " "+mSelectedTime;
						// For every follow-up other than 15, 104 and 105, the current follow-up
						// value is stored as the status and the regular schedule date is kept. The
						// status argument is used only in the else branch.
						if (leadDetails.get_fallowUp() != 15 && leadDetails.get_fallowUp() != 104
								&& leadDetails.get_fallowUp() != 105) {
							boolean isDBTrue = db.Update_Lead_Status(leadDetails.get_id(),
									followUpDate, leadDetails.get_fallowUp(), 10, leadDetails.get_scheduleDate(), null, Utility.getDateTime(),
									leadDetails.get_carModelInterestedIn(), mSelectedNameForRetail, comment, null, Constants.IS_NEW, "y",
									10, mPreviousStatusForCompleteToDisplayInOffLine, mFollowUpStatusForCompleteToDisplayInOffLine);

							Utility.insertUpdatedLeadHistory(getActivity(), isDBTrue, leadDetails.get_id(), leadDetails.get_fallowUp(), 10,
									comment, mDealerName, followUpDate, leadDetails.get_lmsKey(), "y", mUpdatedStatusForCompleteOfFallowups);
						} else {
							// Follow-up states 15, 104 and 105 keep the given status and the last schedule date
							boolean isDBTrue = db.Update_Lead_Status(leadDetails.get_id(),
									followUpDate, status, 10, leadDetails.get_lastScheduleDate(), null, Utility.getDateTime(),
									leadDetails.get_carModelInterestedIn(), mSelectedNameForRetail, comment, null, Constants.IS_NEW, "y",
									10, mPreviousStatusForCompleteToDisplayInOffLine, mFollowUpStatusForCompleteToDisplayInOffLine);

							Utility.insertUpdatedLeadHistory(getActivity(), isDBTrue, leadDetails.get_id(), status, 10,
									comment, mDealerName, followUpDate, leadDetails.get_lmsKey(), "y", mUpdatedStatusForCompleteOfFallowups);
						}

						// This is set after the history write, so that call still receives the
						// previous value. Later saves pass 13.
						mUpdatedStatusForCompleteOfFallowups = 13;
						// Reloads the lead to update the UI in the lead detail page
						LeadDetailsTask leadDetailsTask = new LeadDetailsTask(leadDetails.get_id());
						leadDetailsTask.execute();

						featureType = "49";
						if (leadDetails != null) {
							Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(),
									leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
						}
						// The server sync runs only with a non-empty user id and an available
						// network. Otherwise only the local write above is made here.
						if(userId!=null && userId.length()>0 && Utility.isNetworkAvailable(getActivity()))
						{
							insertUpdatedLeadsInLmsAndGetBackOnLastUpdatedDate();
						}
						dialog_retail.dismiss();
					}

					// These analytics calls run on every save tap, including taps where the checks
					// above failed.
					sendAnalytics(Utility.getResourcesString(getActivity(), R.string.ga_LeadUpdate_Retail));
					sendAnalyticsEvents(Utility.getResourcesString(getActivity(), R.string.ga_LeadUpdate_Retail));
				}
			});
			dialog_retail.show();
		}

	}

	/*
	  Requests the runtime permissions used by the app.
	 */
	public void requestAllpermission(){
		String[] permissions = {Manifest.permission.READ_SMS, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.CALL_PHONE,Manifest.permission.READ_PHONE_STATE};
		if (Utility.hasPermissions(getActivity(), permissions)){
			ActivityCompat.requestPermissions(getActivity(), permissions, 1);
		}
	}


}
