package com.galtenex.lmsapp.fragment;

import android.app.Dialog;
import android.content.Context;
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
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.viewpager.widget.ViewPager;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.adapter.LostReasonAdapter;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.location.LocationResult;
import com.galtenex.lmsapp.location.MyLocation;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.util.Constants;
import com.galtenex.lmsapp.util.LeadDetailListener;
import com.galtenex.lmsapp.util.Utility;

public class LeadDetailFragment extends Fragment implements View.OnClickListener, IAsyncCaller,
		LoaderManager.LoaderCallbacks<Cursor>, ViewPager.OnPageChangeListener, LeadDetailListener, LostReasonAdapter.RecyclerViewClickListener, LocationResult {
	private Context context;
	private int leadId;
	private DatabaseHandler db;
	private Dialog dialog_test_drive_yn, dialog_dealerVisit_yn,dialog_lost;
	private String mDialogSatatusGridHeaderMessage;
	private int mUpdatedStatusForCompleteOfFallowups;
	private int mPreviousStatusForCompleteToDisplayInOffLine;
	private int mFollowUpStatusForCompleteToDisplayInOffLine;
	private String  featureType,followUpStatusOrder, userId,mIsdealerVisitDone,mLostOrNot;
	private String[] dates;
	private String[] mRequiredDates;
	private String mDealerName;
	private MyLocation myLocation;
	LeadListModel leadDetails;

	/**
	 * Shows popup for button(yes,no)
	 */
	private void getDealerVisitStatus() {
		// Without an attached activity no dialog can be built, so nothing is shown.
		if (getActivity() != null) {
			dialog_dealerVisit_yn = new Dialog(getActivity());
			dialog_dealerVisit_yn.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_dealerVisit_yn.setContentView(R.layout.dialog_dealervisit_yes_no);
			dialog_dealerVisit_yn.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog_dealerVisit_yn.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
			// Copying the current window attributes first keeps the animation set above; only
			// width and height are then overridden.
			WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
			Window window = dialog_dealerVisit_yn.getWindow();
			layoutParams.copyFrom(window.getAttributes());
			layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
			layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(layoutParams);

			ImageView backImage = (ImageView) dialog_dealerVisit_yn.findViewById(R.id.img_back);
			final LinearLayout ll_dealerVisist_yes = (LinearLayout) dialog_dealerVisit_yn.findViewById(R.id.cb_yes);
			final LinearLayout ll_dealerVisist_no = (LinearLayout) dialog_dealerVisit_yn.findViewById(R.id.cb_no);

			ll_dealerVisist_yes.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mDialogSatatusGridHeaderMessage = getResources().getString(R.string.dealership_visit_complete);
					// These values stay in the fields after the dialog closes. Update_Lead_Status
					// in testDriveCmpletedStatusYes receives them if it runs later.
					mUpdatedStatusForCompleteOfFallowups = 111;
					mPreviousStatusForCompleteToDisplayInOffLine = 105;
					mFollowUpStatusForCompleteToDisplayInOffLine = 111;
					mIsdealerVisitDone = "Y";
					ll_dealerVisist_no.setBackgroundColor(Color.GRAY);
					ll_dealerVisist_yes.setBackgroundResource(R.drawable.lets_go);
					// When the follow-up is 0, 15, 104 or 105, the lookup uses the lead's status
					// and follow-up. Otherwise it uses the follow-up and the chosen new status.
					// The third argument carries this dialog's answer.
					if(leadDetails.get_fallowUp() != 0 && leadDetails.get_fallowUp() != 15 && leadDetails.get_fallowUp() != 104 && leadDetails.get_fallowUp() != 105){
						followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_fallowUp(), mUpdatedStatusForCompleteOfFallowups, "Y");
					}else{
						followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_status(), leadDetails.get_fallowUp(),"Y");
					}

					// The next-status dialog opens before analytics and the refresh task start,
					// and before this dialog is dismissed.
					showLeadUpdateStatusDialog(followUpStatusOrder);
					featureType = "49";
					if (leadDetails != null) {
						Utility.analyticsForLMS(getActivity(), featureType , leadDetails.get_status() , leadDetails.get_fallowUp(),leadDetails.get_fallowUp(),leadDetails.get_lmsKey());
					}
					new LeadDetailsTask(leadDetails.get_id()).execute();
					dialog_dealerVisit_yn.dismiss();
				}
			});

			ll_dealerVisist_no.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ll_dealerVisist_no.setBackgroundResource(R.drawable.lets_go);
					ll_dealerVisist_no.setBackgroundColor(Color.GRAY);
					mIsdealerVisitDone = "N";
					mDialogSatatusGridHeaderMessage = getResources().getString(R.string.reschedule_dealership_visit);
					mUpdatedStatusForCompleteOfFallowups = 112;

					// Same split as the Yes branch, with 112 as the chosen status and "N" as the
					// answer.
					if(leadDetails.get_fallowUp() != 0 && leadDetails.get_fallowUp() != 15 && leadDetails.get_fallowUp() != 104 && leadDetails.get_fallowUp() != 105){
						followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_fallowUp(), mUpdatedStatusForCompleteOfFallowups, "N");
					}else{
						followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_status(), leadDetails.get_fallowUp(),"N");
					}
					showLeadUpdateStatusDialog(followUpStatusOrder);
					dialog_dealerVisit_yn.dismiss();
				}
			});

			backImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog_dealerVisit_yn.dismiss();
					featureType = "50";
					if (leadDetails != null) {
						Utility.analyticsForLMS(getActivity(), featureType , leadDetails.get_status() , leadDetails.get_fallowUp(),leadDetails.get_fallowUp(),leadDetails.get_lmsKey());
					}
				}
			});
			dialog_dealerVisit_yn.show();
		}
	}

	/**
	 * popup for Test Drive yes or no.
	 */
	private void getTestDriveStatus() {
		featureType = "28";
		if (leadDetails != null) {
			Utility.analyticsForLMS(getActivity(), featureType , leadDetails.get_status() , leadDetails.get_fallowUp(),leadDetails.get_fallowUp(),leadDetails.get_lmsKey());
		}

		dialog_test_drive_yn = new Dialog(getActivity());
		dialog_test_drive_yn.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_test_drive_yn.setContentView(R.layout.dialog_test_drive_yes_no);
		dialog_test_drive_yn.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog_test_drive_yn.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		Window window = dialog_test_drive_yn.getWindow();
		layoutParams.copyFrom(window.getAttributes());
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(layoutParams);

		ImageView backImage = (ImageView) dialog_test_drive_yn.findViewById(R.id.img_back);
		final LinearLayout ll_test_drive_yes = (LinearLayout) dialog_test_drive_yn.findViewById(R.id.td_yes);
		final LinearLayout ll_test_drive_no = (LinearLayout) dialog_test_drive_yn.findViewById(R.id.td_no);

		ll_test_drive_yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ll_test_drive_no.setBackgroundColor(Color.GRAY);
				ll_test_drive_yes.setBackgroundResource(R.drawable.lets_go);
				testDriveCmpletedStatusYes();
				dialog_test_drive_yn.dismiss();
			}
		});

		ll_test_drive_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_test_drive_no.setBackgroundResource(R.drawable.lets_go);
				ll_test_drive_yes.setBackgroundColor(Color.GRAY);
				mDialogSatatusGridHeaderMessage = getResources().getString(R.string.reschedule_test_drive);
				if(leadDetails.get_fallowUp() != 0 && leadDetails.get_fallowUp() != 15 && leadDetails.get_fallowUp() != 104 && leadDetails.get_fallowUp() != 105){
					// Only follow-up 5 passes "N" to the lookup. Every other follow-up in this
					// branch passes "Y".
					if(leadDetails.get_fallowUp() == 5){
						followUpStatusOrder =  db.getStatusUpdateNew(leadDetails.get_fallowUp(), 0 , "N");
					}else{
						followUpStatusOrder =  db.getStatusUpdateNew(leadDetails.get_fallowUp(), 0 , "Y");
					}
				}else{
					followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_status(), leadDetails.get_fallowUp(),"Y");
				}

				showLeadUpdateStatusDialog(followUpStatusOrder);
				dialog_test_drive_yn.dismiss();
			}
		});

		backImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog_test_drive_yn.dismiss();
				featureType = "50";
				if (leadDetails != null) {
					Utility.analyticsForLMS(getActivity(), featureType , leadDetails.get_status() , leadDetails.get_fallowUp(),leadDetails.get_fallowUp(),leadDetails.get_lmsKey());
				}
				// Both date arrays are replaced with fresh 61-slot arrays, so any previously
				// picked dates are dropped.
				dates = new String[61];
				mRequiredDates = new String[61];
			}
		});
		dialog_test_drive_yn.show();
	}

	/**
	 * Records a completed test drive. The lead is written with follow-up 6, its history is logged,
	 * and the next-status dialog opens. A server sync is also attempted.
	 */
	private void testDriveCmpletedStatusYes() {
		// A failing location request is only printed, so the status update below still runs.
		try {
			myLocation.getLocation(context, this, Utility.getCurrentStatusStr(context, leadDetails.get_fallowUp()));
		}catch (Exception e){
			e.printStackTrace();
		}
		mDialogSatatusGridHeaderMessage = getResources().getString(R.string.test_drive_complete);
		// Follow-ups 15, 104 and 105 write the lead's status and last schedule date. Any other
		// value, including 0, writes the follow-up and schedule date instead.
		if(leadDetails.get_fallowUp() == 15 || leadDetails.get_fallowUp() == 104 ||  leadDetails.get_fallowUp() == 105){
			db.Update_Lead_Status(leadDetails.get_id(),
					null, leadDetails.get_status(),
					6,
					leadDetails.get_lastScheduleDate(), null,
					Utility.getDateTime(), null, null,
					"TestDrive was Done",
					null, Constants.IS_NEW, "y", 0,mPreviousStatusForCompleteToDisplayInOffLine,mFollowUpStatusForCompleteToDisplayInOffLine);
			Utility.insertUpdatedLeadHistory(getActivity(), true,
					leadDetails.get_id(),
					leadDetails.get_status(),
					6,"TestDrive was Done", mDealerName,
					Utility
							.getDateTime(), leadDetails.get_lmsKey(), "y",mUpdatedStatusForCompleteOfFallowups);
		}else{
			db.Update_Lead_Status(leadDetails.get_id(),
					null, leadDetails.get_fallowUp(),
					6,
					leadDetails.get_scheduleDate(), null,
					Utility.getDateTime(), null, null,
					"TestDrive was Done",
					null, Constants.IS_NEW, "y", 0,mPreviousStatusForCompleteToDisplayInOffLine,mFollowUpStatusForCompleteToDisplayInOffLine);
			Utility.insertUpdatedLeadHistory(getActivity(), true,
					leadDetails.get_id(),
					leadDetails.get_fallowUp(),
					6,"TestDrive was Done", mDealerName,
					Utility
							.getDateTime(), leadDetails.get_lmsKey(), "y",mUpdatedStatusForCompleteOfFallowups);
		}
		// This runs after Update_Lead_Status and insertUpdatedLeadHistory, so both still receive
		// the earlier value of this field. Moving it above them changes what they record.
		mUpdatedStatusForCompleteOfFallowups = 13;
		new LeadDetailsTask(leadId).execute();
		try {
			// Blocks the calling thread for 500 ms. Here that is the click handler's main thread,
			// so the UI does not respond for that time.
			Thread.sleep(500);
		} catch (InterruptedException e) {

			e.printStackTrace();
		}
		// Unlike the branch above, 0 joins 15, 104 and 105 here. Those four look up the next
		// status by the lead's status and follow-up rather than by the follow-up alone.
		if(leadDetails.get_fallowUp() != 0 && leadDetails.get_fallowUp() != 15 && leadDetails.get_fallowUp() != 104 && leadDetails.get_fallowUp() != 105){
			followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_fallowUp(), 0, "Y");
		}else {
			followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_status(), leadDetails.get_fallowUp(),"Y");
		}
		showLeadUpdateStatusDialog(followUpStatusOrder);
		featureType = "49";
		if (leadDetails != null) {
			Utility.analyticsForLMS(getActivity(), featureType , leadDetails.get_status() , leadDetails.get_fallowUp(),leadDetails.get_fallowUp(),leadDetails.get_lmsKey());
		}
		// Server sync needs a non-empty userId and a network. Without them only the local database
		// write above has taken place.
		if(userId != null && userId.length() > 0){
			if(Utility.isNetworkAvailable(getActivity()))
				insertUpdatedLeadsInLmsAndGetBackOnLastUpdatedDate();
		}

	}

	private void markLost(final int status){
		dialog_lost = new Dialog(getActivity());
		dialog_lost.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_lost.setContentView(R.layout.dialog_lost);
		dialog_lost.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		Window window = dialog_lost.getWindow();
		layoutParams.copyFrom(window.getAttributes());
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(layoutParams);

		final TextView lostPurchase = (TextView) dialog_lost.findViewById(R.id.lostPurchase);
		final TextView lostNotPurchase = (TextView) dialog_lost.findViewById(R.id.lostNotPurchase);
		ImageView cancelImage = (ImageView) dialog_lost.findViewById(R.id.cancel);
		final EditText enterComment = (EditText) dialog_lost.findViewById(R.id.enterComment);
		Button button = (Button) dialog_lost.findViewById(R.id.save);
		lostPurchase.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This text must match the equalsIgnoreCase check in the save handler, or the
				// choice is treated as no selection.
				mLostOrNot = "lost purchase";
				lostPurchase.setBackgroundResource(R.drawable.lets_go);
				lostNotPurchase.setBackgroundColor(Color.GRAY);
			}
		});
		lostNotPurchase.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lostNotPurchase.setBackgroundResource(R.drawable.lets_go);
				lostPurchase.setBackgroundColor(Color.GRAY);
				// Must match the second equalsIgnoreCase check in the save handler.
				mLostOrNot = "lost Not purchase";
			}
		});
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				enterComment.getText().toString();
				// The choice is cleared before moving on, so reopening the dialog starts with
				// nothing selected. Without a choice, a toast is shown and the dialog stays open.
				if(mLostOrNot != null && mLostOrNot.equalsIgnoreCase("lost purchase")){
					mLostOrNot = null;
					dialog_lost.dismiss();
					lostPurchaseSaveBrandAndModel();
				}else if(mLostOrNot != null && mLostOrNot.equalsIgnoreCase("lost Not purchase")) {
					mLostOrNot = null;
					dialog_lost.dismiss();
					lostPurchaseReasonsToChangeCustomerMindNew();
				}else{
					Utility.showToastMessage(getActivity(), getResources().getString(R.string.please_select_yesorno));
				}
				// Sent on every save tap, including taps where no choice was made.
				sendAnalytics(Utility.getResourcesString(getActivity(), R.string.ga_LeadUpdate_Mark_Lost));
			}
		});
		cancelImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty string matches neither save check, so it acts like no selection, just
				// as null does.
				mLostOrNot = "";
				dialog_lost.dismiss();
				featureType = "50";
				if (leadDetails != null) {
					Utility.analyticsForLMS(getActivity(), featureType , leadDetails.get_status() , leadDetails.get_fallowUp(),leadDetails.get_fallowUp(),leadDetails.get_lmsKey());
				}
			}
		});
		dialog_lost.show();
	}
}
