/*
 * Asks whether a callback for a lead was done, then opens LeadUpdateStatusDialog with the matching
 * next-status data. Both answers get a status order string from
 * DatabaseHandler.getStatusUpdateNew, chosen by the lead's follow-up code and status. Each passes
 * that string on with a header message and the status code 111 for yes or 112 for no, then
 * dismisses this dialog. The lead and the first header arrive in the arguments bundle from
 * getInstance. The back image only dismisses and logs an aborted update.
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

public class CallbackStatusDialog extends DialogFragment {

    public static final String TAG = "CallbackStatusDialog";
    private ImageView img_back;
    private Dialog dialog;
    private LinearLayout ll_callBack_yes, ll_callBack_no;
    /**
     * mDialogStatusGridHeaderMessage starts as the header from the arguments, and either answer
     * handler replaces it with a string resource before passing it on.
     */
    private String mDialogStatusGridHeaderMessage, mIsCallBackDone;
    private int mUpdatedStatusForCompleteOfFollowups;

    private String followUpStatusOrder;
    private int mPreviousStatusForCompleteToDisplayInOffLine = 0;
    private int mFollowUpStatusForCompleteToDisplayInOffLine = 0;

    public static final String LEAD_DETAILS = "leadDetails";
    private LeadListModel leadDetails;
    private DatabaseHandler db;

    /**
     * Both values go into the arguments bundle so onCreate can restore them after the fragment is
     * recreated.
     */
    public static CallbackStatusDialog getInstance(LeadListModel leadDetails,
            String mDialogStatusGridHeaderMessage) {

        CallbackStatusDialog fragment = new CallbackStatusDialog();
        Bundle args = new Bundle();
        args.putString("dialogStatusGridHeaderMessage", mDialogStatusGridHeaderMessage);
        args.putParcelable(LEAD_DETAILS, leadDetails);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // db supplies the status order strings used by both answer handlers.
        db = DatabaseHandler.getInstance(getActivity());
        leadDetails = getArguments().getParcelable(LEAD_DETAILS);
        mDialogStatusGridHeaderMessage =getArguments().getString("dialogStatusGridHeaderMessage");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View v = inflater.inflate(R.layout.dialog_callback_yes_no, null);
        initViews(v);

        return v;
    }

    private void initViews(View rootView) {

        img_back = (ImageView) rootView.findViewById(R.id.img_back);
        ll_callBack_yes = (LinearLayout) rootView.findViewById(R.id.cb_yes);
        ll_callBack_no = (LinearLayout) rootView.findViewById(R.id.cb_no);

        ll_callBack_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                mIsCallBackDone = "Y";
                mDialogStatusGridHeaderMessage = getResources().getString(R.string.call_complete);
                // Yes sets 111 both as the updated status and as the offline follow-up value, with
                // Constants.CALLBACK as the offline previous status.
                mUpdatedStatusForCompleteOfFollowups = (111);
                mPreviousStatusForCompleteToDisplayInOffLine = Constants.CALLBACK;
                mFollowUpStatusForCompleteToDisplayInOffLine = 111;

                ll_callBack_no.setBackgroundColor(Color.GRAY);
                ll_callBack_yes.setBackgroundResource(R.drawable.lets_go);

                // for follow-up codes 15, 0, 104 and 105 the lead's own status decides the order
                if (leadDetails.get_fallowUp() == Constants.CALLBACK || leadDetails.get_fallowUp() == 0 || leadDetails.get_fallowUp() == Constants.HOME_VISIT ||leadDetails.get_fallowUp() == Constants.DEALERSHIP_VISIT) {
                    followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_status(), leadDetails.get_fallowUp(), "Y");
                } else {
                    // Here the follow-up code is passed in the status position and 0 as the
                    // follow-up, so the lead's own status is not consulted.
                    followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_fallowUp(), 0, "Y");
                }
                // Shown before dialog.dismiss() so this fragment is still attached when
                // getFragmentManager() is called.
                showLeadUpdateStatusDialog(followUpStatusOrder, mUpdatedStatusForCompleteOfFollowups,
                        mDialogStatusGridHeaderMessage, mPreviousStatusForCompleteToDisplayInOffLine, mFollowUpStatusForCompleteToDisplayInOffLine);

                // Only the yes path logs a completed-update event; the no path logs nothing.
                if (leadDetails != null) {
                    Utility.analyticsForLMS(getActivity(), String.valueOf(Constants.AN_LD_UPDATE_COMPLETED) ,leadDetails.get_status(),leadDetails.get_fallowUp(),leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                }
                dialog.dismiss();
            }
        });

        ll_callBack_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ll_callBack_no.setBackgroundResource(R.drawable.lets_go);
                ll_callBack_yes.setBackgroundColor(Color.GRAY);
                mIsCallBackDone = "N";
                mDialogStatusGridHeaderMessage = getResources().getString(R.string.call_not_done);
                // No uses 112 and, unlike yes, assigns neither offline display value.
                mUpdatedStatusForCompleteOfFollowups = (112);

                // status 5 looks up the "N" order, every other status the "Y" order
                if (leadDetails.get_fallowUp() == Constants.CALLBACK
                        || leadDetails.get_fallowUp() == 0 || leadDetails.get_fallowUp() == Constants.HOME_VISIT ||leadDetails.get_fallowUp() == Constants.DEALERSHIP_VISIT) {
                    // The same follow-up split as the yes handler decides which pair of ids is
                    // sent; inside each branch only the "Y" or "N" flag depends on whether the
                    // status is TEST_DRIVE_SCHEDULED.
                    if (leadDetails.get_status() == Constants.TEST_DRIVE_SCHEDULED) {
                        followUpStatusOrder = db.getStatusUpdateNew(
                                leadDetails.get_status(), leadDetails.get_fallowUp(), "N");
                    } else {
                        followUpStatusOrder = db.getStatusUpdateNew(
                                leadDetails.get_status(), leadDetails.get_fallowUp(), "Y");
                    }
                } else if (leadDetails.get_status() == Constants.TEST_DRIVE_SCHEDULED) {
                    // As on the yes path, the follow-up code fills the status slot and 0 fills the
                    // follow-up slot.
                    followUpStatusOrder = db.getStatusUpdateNew(
                            leadDetails.get_fallowUp(), 0, "N");
                } else {
                    followUpStatusOrder = db.getStatusUpdateNew(
                            leadDetails.get_fallowUp(), 0, "Y");
                }

                // The two offline values are passed unchanged on this path, so they carry their
                // initial 0 unless the yes handler ran first.
                showLeadUpdateStatusDialog(followUpStatusOrder, mUpdatedStatusForCompleteOfFollowups,
                        mDialogStatusGridHeaderMessage, mPreviousStatusForCompleteToDisplayInOffLine, mFollowUpStatusForCompleteToDisplayInOffLine);

                dialog.dismiss();
            }
        });

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (leadDetails != null) {
                    Utility.analyticsForLMS(getActivity(), String.valueOf(Constants.AN_LD_UPDATE_ABORTED) ,leadDetails.get_status(),leadDetails.get_fallowUp(),leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                }
            }
        });

    }

    /**
     * Builds LeadUpdateStatusDialog from this dialog's lead plus the given values and shows it
     * under the tag "LeadUpdateStatusDialog". The parameters shadow the fields of the same names,
     * so the arguments, not the fields, are what gets forwarded.
     */
    private void showLeadUpdateStatusDialog(String followUpStatusOrder, int mUpdatedStatusForCompleteOfFallowups,
                                            String mDialogStatusGridHeaderMessage, int mPreviousStatusForCompleteToDisplayInOffLine,
                                            int mFollowUpStatusForCompleteToDisplayInOffLine) {


        DialogFragment fragment = LeadUpdateStatusDialog.getInstance(leadDetails, followUpStatusOrder,
                mDialogStatusGridHeaderMessage, mUpdatedStatusForCompleteOfFallowups,
                mPreviousStatusForCompleteToDisplayInOffLine, mFollowUpStatusForCompleteToDisplayInOffLine);

        fragment.show(getFragmentManager(), "LeadUpdateStatusDialog");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Kept in a field because the listeners dismiss this Dialog directly, while onCreateView
        // reaches it through getDialog().
        dialog = new Dialog(getActivity());
        return dialog;
    }
}
