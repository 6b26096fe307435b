/*
 * Warns that a callback, visit, test drive or booking request already set for a lead will be
 * cancelled, and collects a yes or no answer. getInstance stores the lead, the current and the new
 * status, the dates, the comment and the address in the arguments. onCreate copies these into
 * fields, and initViews builds the title from the current status and the scheduled date. The yes
 * and no handlers each highlight their own option, report to the target fragment and close the
 * dialog. The back icon closes it and logs an aborted update.
 */
package com.galtenex.lmsapp.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.util.Constants;
import com.galtenex.lmsapp.util.Utility;

/**
 * Warns that an item scheduled for the lead will be cancelled, and lets the user answer yes or no.
 * The answer goes to the target fragment's onActivityResult, RESULT_OK for yes and RESULT_CANCELED
 * for no, with the arguments (the values to schedule, under the key constants) as extras.
 */
public class ReScheduleWarningDialog extends DialogFragment {
    /**
     * Set in onCreateDialog before onCreateView runs; onCreateView styles its window and every
     * click handler dismisses it.
     */
    private Dialog dialog;
    private ImageView img_back;
    private LinearLayout ll_reSchedule_yes, ll_reSchedule_no;
    /**
     * Status code compared against the Constants values to choose the title prefix; getInt gives 0
     * when the key is missing.
     */
    private int currentStatusForWarningMsg;
    private String dateAndTime;
    private String comment;
    private String testDriveAddress;
    private int toBeScheduledStatus;
    private String scheduledDate;
    private TextView reScheduleDialogTitle;
    private LeadListModel leadDetails;
    private String featureType;
    /**
     * Keys shared by getInstance, onCreate and the result Intent, so the caller reads the extras
     * under these same names.
     */
    public static final String TO_BE_SCHEDULED_STATUS = "toBeScheduledStatus";
    public static final String DATE_AND_TIME = "dateAndTime";
    public static final String COMMENT = "comment";
    public static final String TEST_DRIVE_ADDRESS = "testDriveAddress";
    public static final String CURRENT_STATUS_FOR_WARNING_MSG = "currentStatusForWarningMsg";
    public static final String SCHEDULED_DATE = "scheduledDate";
    public static final String TAG = "ReScheduleWarningDialog";
    private String mIsdealerVisitDone;

    /**
     * Everything goes into the arguments, not into fields, so it survives recreation; the same
     * Bundle is later attached whole to the result Intent.
     */
    public static ReScheduleWarningDialog getInstance(LeadListModel leadDetails, int currentStatusForWarningMsg, String scheduledDate,
                                                      int toBeScheduledStatus, String dateAndTime, String comment, String testDriveAddress) {
        ReScheduleWarningDialog reScheduleWarningDialog = new ReScheduleWarningDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("leadDetails", leadDetails);
        bundle.putInt(CURRENT_STATUS_FOR_WARNING_MSG, currentStatusForWarningMsg);
        bundle.putString(SCHEDULED_DATE, scheduledDate);
        bundle.putInt(TO_BE_SCHEDULED_STATUS, toBeScheduledStatus);
        bundle.putString(DATE_AND_TIME, dateAndTime);
        bundle.putString(COMMENT, comment);
        bundle.putString(TEST_DRIVE_ADDRESS, testDriveAddress);

        reScheduleWarningDialog.setArguments(bundle);
        return reScheduleWarningDialog;
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity());
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads each argument once so initViews can use plain fields; missing ints become 0 and
        // missing strings become null.
        leadDetails = getArguments().getParcelable("leadDetails");
        currentStatusForWarningMsg = getArguments().getInt(CURRENT_STATUS_FOR_WARNING_MSG);
        scheduledDate = getArguments().getString(SCHEDULED_DATE);
        toBeScheduledStatus = getArguments().getInt(TO_BE_SCHEDULED_STATUS);
        dateAndTime = getArguments().getString(DATE_AND_TIME);
        comment = getArguments().getString(COMMENT);
        testDriveAddress = getArguments().getString(TEST_DRIVE_ADDRESS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needs the dialog built by onCreateDialog; the transparent background lets the layout's
        // own background show instead of the default frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_reschedule_warning_yes_no, null);

        initViews(view);

        return view;
    }

    private void initViews(View view) {

        // This find UI components
        img_back = (ImageView) view.findViewById(R.id.img_back);
        reScheduleDialogTitle = (TextView) view.findViewById(R.id.rescheduleTitle);
        ll_reSchedule_yes = (LinearLayout) view.findViewById(R.id.cb_yes);
        ll_reSchedule_no = (LinearLayout) view.findViewById(R.id.cb_no);


        // Set text based on state status of task
        if (currentStatusForWarningMsg == Constants.CALLBACK) {
            reScheduleDialogTitle.setText(getResources().getString(R.string.callback_scheduled) + scheduledDate + getResources().getString(R.string.this_will_be_cancelled));
        } else if (currentStatusForWarningMsg == Constants.HOME_VISIT) {
            reScheduleDialogTitle.setText(getResources().getString(R.string.homevisit_scheduled) + scheduledDate + getResources().getString(R.string.this_will_be_cancelled));
        } else if (currentStatusForWarningMsg == Constants.DEALERSHIP_VISIT) {
            reScheduleDialogTitle.setText(getResources().getString(R.string.dealershipvisit_scheduled) + scheduledDate + getResources().getString(R.string.this_will_be_cancelled));
        } else if (currentStatusForWarningMsg == Constants.TEST_DRIVE_SCHEDULED) {
            reScheduleDialogTitle.setText(getResources().getString(R.string.testdrive_scheduled) + scheduledDate + getResources().getString(R.string.this_will_be_cancelled));
        } else if (currentStatusForWarningMsg == Constants.BOOKING_REQUEST) {
            reScheduleDialogTitle.setText(getResources().getString(R.string.bookingrequest_scheduled) + scheduledDate + getResources().getString(R.string.this_will_be_cancelled));
        }

        ll_reSchedule_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Highlights yes and grays no just before the dialog closes.
                mIsdealerVisitDone = "Y";
                ll_reSchedule_no.setBackgroundColor(Color.GRAY);
                ll_reSchedule_yes.setBackgroundResource(R.drawable.lets_go);
                // With no target fragment the answer is dropped and the dialog just closes; the
                // request code is whatever setTargetFragment was given.
                if (getTargetFragment() != null)
                    getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, new Intent().putExtras(getArguments()));
                dialog.dismiss();
            }
        });

        ll_reSchedule_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_reSchedule_no.setBackgroundResource(R.drawable.lets_go);
                ll_reSchedule_yes.setBackgroundColor(Color.GRAY);
                // RESULT_CANCELED carries the same extras, so the caller still knows what was
                // proposed when the user refuses.
                if (getTargetFragment() != null)
                    getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, new Intent().putExtras(getArguments()));
                dialog.dismiss();
            }
        });


        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the dialog without calling the target fragment, so the caller gets
                // neither result code; only the abort analytics event is sent, and only when a
                // lead is present.
                dialog.dismiss();
                featureType = String.valueOf(Constants.AN_LD_UPDATE_ABORTED);
                if (leadDetails != null) {

                        Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());

                }
            }
        });
    }
}
