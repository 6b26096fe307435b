/*
 * Asks whether a lead's test drive took place and moves the lead to its next status step.
 * getInstance packs the lead and two status ints into the fragment arguments, and onCreate reads
 * them back with the user id and dealer name from shared preferences. The DialogFragment lifecycle
 * calls onCreateDialog before onCreateView, so the dialog field already exists when the view is
 * inflated and the window is made transparent. Yes stores a completed test drive and a history
 * row, then opens LeadUpdateStatusDialog. No opens the same dialog with a reschedule header, and
 * back dismisses and logs an aborted update.
 */
package com.galtenex.lmsapp.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.util.Constants;
import com.galtenex.lmsapp.util.Utility;

public class TestDriveStatusDialog extends DialogFragment {

	/**
	 * Created in onCreateDialog; every click handler dismisses through it, and onCreateView styles
	 * its window.
	 */
	private Dialog dialog;
	private DatabaseHandler db;
	private ImageView img_back;
	private LinearLayout ll_test_drive_yes, ll_test_drive_no;
	private LeadListModel leadDetails;
	private String mDealerName, userId;
	private String[] mRequiredDates;
	private String[] dates;
	/**
	 * The two offline ints come from the arguments and go unchanged to Update_Lead_Status and to
	 * the next dialog; mUpdatedStatusForCompleteOfFollowups holds the int default 0 until the Yes
	 * path assigns it.
	 */
	private int mFollowUpStatusForCompleteToDisplayInOffLine, mPreviousStatusForCompleteToDisplayInOffLine, mUpdatedStatusForCompleteOfFollowups;
	private String mDialogSatatusGridHeaderMessage;
	/**
	 * The status order string from db.getStatusUpdateNew, handed to LeadUpdateStatusDialog.
	 */
	private String followUpStatusOrder;

	/**
	 * The bundle keys here must match the keys onCreate reads, because onCreate takes arguments
	 * only from this bundle.
	 */
	public static TestDriveStatusDialog getInstance(final LeadListModel leadDetails, final int mPreviousStatusForCompleteToDisplayInOffLine, final int mFollowUpStatusForCompleteToDisplayInOffLine) {
		TestDriveStatusDialog dialog = new TestDriveStatusDialog();
		Bundle bundle = new Bundle();
		bundle.putParcelable("leadDetails", leadDetails);
		bundle.putInt("mPreviousStatusForCompleteToDisplayInOffLine", mPreviousStatusForCompleteToDisplayInOffLine);
		bundle.putInt("mFollowUpStatusForCompleteToDisplayInOffLine", mFollowUpStatusForCompleteToDisplayInOffLine);
		dialog.setArguments(bundle);
		return dialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		db = DatabaseHandler.getInstance(getActivity());
		// getArguments() is dereferenced without a check, so instances must be built through
		// getInstance.
		leadDetails = getArguments().getParcelable("leadDetails");
		userId = Utility.getSharedPrefStringData(getActivity(), "userId");
		mDealerName = Utility.getSharedPrefStringData(getActivity(), "DealerName");
		mPreviousStatusForCompleteToDisplayInOffLine = getArguments().getInt("mPreviousStatusForCompleteToDisplayInOffLine");
		mFollowUpStatusForCompleteToDisplayInOffLine = getArguments().getInt("mFollowUpStatusForCompleteToDisplayInOffLine");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// The view is inflated with a null parent, so the root's layout parameters in the XML are
		// not applied.
		View view = inflater.inflate(R.layout.dialog_test_drive_yes_no, null);
		initViews(view);
		return view;
	}

	private void initViews(View view) {
		img_back = view.findViewById(R.id.img_back);
		ll_test_drive_yes = view.findViewById(R.id.td_yes);
		ll_test_drive_no = view.findViewById(R.id.td_no);
		ll_test_drive_yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The chosen option gets the highlight drawable and the other turns gray before
				// the status work runs.
				ll_test_drive_no.setBackgroundColor(Color.GRAY);
				ll_test_drive_yes.setBackgroundResource(R.drawable.lets_go);
				testDriveCmpletedStatusYes();
				dialog.dismiss();
			}
		});

		ll_test_drive_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_test_drive_no.setBackgroundResource(R.drawable.lets_go);
				ll_test_drive_yes.setBackgroundColor(Color.GRAY);
				mDialogSatatusGridHeaderMessage = getResources().getString(R.string.reschedule_test_drive);
				// The query key depends on the follow-up: 0, callback or a visit use the lead's
				// main status and follow-up with "Y"; a scheduled test drive uses the follow-up
				// with 0 and "N"; any other follow-up uses the follow-up with 0 and "Y". For
				// example, a lead whose follow-up is TEST_DRIVE_SCHEDULED queries
				// getStatusUpdateNew(TEST_DRIVE_SCHEDULED, 0, "N").
				if(leadDetails.get_fallowUp() == 0 ||
						leadDetails.get_fallowUp() == Constants.CALLBACK ||
						leadDetails.get_fallowUp() == Constants.HOME_VISIT ||
						leadDetails.get_fallowUp() == Constants.DEALERSHIP_VISIT){
					followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_status(), leadDetails.get_fallowUp(), "Y");
				}else if(leadDetails.get_fallowUp() == Constants.TEST_DRIVE_SCHEDULED){
					followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_fallowUp(), 0, "N");
				}else{
					followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_fallowUp(), 0, "Y");
				}
				showLeadUpdateStatusDialog(followUpStatusOrder,mUpdatedStatusForCompleteOfFollowups, mDialogSatatusGridHeaderMessage, mPreviousStatusForCompleteToDisplayInOffLine, mFollowUpStatusForCompleteToDisplayInOffLine);
				dialog.dismiss();
			}
		});

		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The abort event is logged only for a non-null lead, and the follow-up value is
				// passed in two argument slots.
				dialog.dismiss();
				if (leadDetails != null) {
					Utility.analyticsForLMS(getActivity(), String.valueOf(Constants.AN_LD_UPDATE_ABORTED), leadDetails.get_status(), leadDetails.get_fallowUp(), leadDetails.get_fallowUp(),
							leadDetails.get_lmsKey());
				}
			}
		});
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		dialog = new Dialog(getActivity());
		return dialog;
	}

	private void testDriveCmpletedStatusYes() {
		mDialogSatatusGridHeaderMessage = getResources().getString(R.string.test_drive_complete);
		// For a callback or visit follow-up, the prior status recorded is the lead's status with
		// its last schedule date; otherwise it is the follow-up with its schedule date. In both
		// cases the new status is TEST_DRIVE_COMPLETED with the same remark.
		if(leadDetails.get_fallowUp() == Constants.CALLBACK ||
				leadDetails.get_fallowUp() == Constants.HOME_VISIT ||
				leadDetails.get_fallowUp() == Constants.DEALERSHIP_VISIT ){
			db.Update_Lead_Status(leadDetails.get_id(), null, leadDetails.get_status(), Constants.TEST_DRIVE_COMPLETED, leadDetails.get_lastScheduleDate(), null, Utility.getDateTime(), null, null, "TestDrive was Done", null,
					Constants.IS_NEW, "y", 0, mPreviousStatusForCompleteToDisplayInOffLine, mFollowUpStatusForCompleteToDisplayInOffLine);
			Utility.insertUpdatedLeadHistory(getActivity(), true, leadDetails.get_id(), leadDetails.get_status(), Constants.TEST_DRIVE_COMPLETED, "TestDrive was Done", mDealerName, Utility.getDateTime(),
					leadDetails.get_lmsKey(), "y", mUpdatedStatusForCompleteOfFollowups);
		}else{
			db.Update_Lead_Status(leadDetails.get_id(), null, leadDetails.get_fallowUp(), Constants.TEST_DRIVE_COMPLETED, leadDetails.get_scheduleDate(), null, Utility.getDateTime(), null, null, "TestDrive was Done", null,
					Constants.IS_NEW, "y", 0, mPreviousStatusForCompleteToDisplayInOffLine, mFollowUpStatusForCompleteToDisplayInOffLine);
			Utility.insertUpdatedLeadHistory(getActivity(), true, leadDetails.get_id(), leadDetails.get_fallowUp(), Constants.TEST_DRIVE_COMPLETED, "TestDrive was Done", mDealerName, Utility.getDateTime(),
					leadDetails.get_lmsKey(), "y", mUpdatedStatusForCompleteOfFollowups);
		}
		// Assigned after both writes, so only the following dialog receives this value, not the
		// history row above.
		mUpdatedStatusForCompleteOfFollowups = 13;

		try {
			// Blocks the thread that runs the click handler for 500 ms before the status order is
			// read.
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Unlike the No path, a TEST_DRIVE_SCHEDULED follow-up falls into the else branch here and
		// queries with "Y".
		if(leadDetails.get_fallowUp() == 0 ||
				leadDetails.get_fallowUp() == Constants.CALLBACK ||
				leadDetails.get_fallowUp() == Constants.HOME_VISIT ||
				leadDetails.get_fallowUp() == Constants.DEALERSHIP_VISIT){
			followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_status(),leadDetails.get_fallowUp(), "Y");
		}else{
			followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_fallowUp(), 0, "Y");
		}
		showLeadUpdateStatusDialog(followUpStatusOrder,mUpdatedStatusForCompleteOfFollowups, mDialogSatatusGridHeaderMessage, mPreviousStatusForCompleteToDisplayInOffLine, mFollowUpStatusForCompleteToDisplayInOffLine);
		if (leadDetails != null) {
			Utility.analyticsForLMS(getActivity(), String.valueOf(Constants.AN_LD_UPDATE_COMPLETED), leadDetails.get_status(), leadDetails.get_fallowUp(), leadDetails.get_fallowUp(),
					leadDetails.get_lmsKey());
		}
		if (userId != null && userId.length() > 0) {
			Utility.isNetworkAvailable(getActivity());
		}
	}

	/**
	 * The parameters shadow the fields of the same names, so callers choose which values reach
	 * LeadUpdateStatusDialog.
	 */
	private void showLeadUpdateStatusDialog(String followUpStatusOrder, int mUpdatedStatusForCompleteOfFallowups, String mDialogStatusGridHeaderMessage, int mPreviousStatusForCompleteToDisplayInOffLine, int mFollowUpStatusForCompleteToDisplayInOffLine) {
		LeadUpdateStatusDialog.getInstance(leadDetails, followUpStatusOrder, mDialogStatusGridHeaderMessage, mUpdatedStatusForCompleteOfFallowups, mPreviousStatusForCompleteToDisplayInOffLine, mFollowUpStatusForCompleteToDisplayInOffLine)
				.show(getFragmentManager(), "LeadUpdateStatusDialog");
	}
}
