/*
 * Asks whether a dealership visit took place, then hands the lead on to LeadUpdateStatusDialog
 * with a status order and header that match the answer. onCreate reads the lead and header from
 * the arguments. onCreateDialog stores the Dialog in a field that onCreateView and the click
 * handlers use. Each Yes or No tap fills the shared status fields, queries the database for a
 * status order, opens the next dialog and dismisses this one. The back image only dismisses and
 * logs an abort.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.util.Constants;
import com.galtenex.lmsapp.util.Utility;

public class DealerVisitStatusDialog extends DialogFragment {

    private DatabaseHandler db;
    Dialog dialog_dealerVisit_yn;
    private LeadListModel leadDetails;
    /**
     * Set by the Yes and No handlers to a fixed code (111 or 112) and passed on to the next
     * dialog.
     */
    private int mUpdatedStatusForCompleteOfFollowups;
    private String followUpStatusOrder;
    private String mDialogStatusGridHeaderMessage;
    private String mIsdealerVisitDone;
    /**
     * Both offline-display values start at 0; only the Yes handler changes them.
     */
    private int mPreviousStatusForCompleteToDisplayInOffLine = 0;
    private int mFollowUpStatusForCompleteToDisplayInOffLine = 0;

    /**
     * The lead and header go into the arguments bundle, so they survive fragment recreation;
     * onCreate reads them back under the same two keys.
     */
    public static DealerVisitStatusDialog getInstance(LeadListModel leadDetails, String dialogStatusGridHeaderMessage) {
        DealerVisitStatusDialog mDealerVisitStatusDialog = new DealerVisitStatusDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("leadDetails", leadDetails);
        bundle.putString("dialogStatusGridHeaderMessage", dialogStatusGridHeaderMessage);
        mDealerVisitStatusDialog.setArguments(bundle);
        return mDealerVisitStatusDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This handle is what both click handlers use to look up the status order.
        db = DatabaseHandler.getInstance(getActivity());
        leadDetails = (LeadListModel) getArguments().getParcelable("leadDetails");
        mDialogStatusGridHeaderMessage = getArguments().getString("dialogStatusGridHeaderMessage");

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // This works because DialogFragment calls onCreateDialog before onCreateView, so the field
        // is set by now. A transparent window lets the inflated layout's own background show.
        dialog_dealerVisit_yn.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_dealervisit_yes_no, null);
        initViews(view);
        return view;
    }


    /**
     * Wires three views: the Yes panel, the No panel and the back image.
     */
    private void initViews(View rootView) {
        ImageView view = rootView.findViewById(R.id.img_back);
        final LinearLayout ll_dealerVisist_yes = rootView.findViewById(R.id.cb_yes);
        final LinearLayout ll_dealerVisist_no = rootView.findViewById(R.id.cb_no);

        ll_dealerVisist_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogStatusGridHeaderMessage = getResources().getString(R.string.dealership_visit_complete);
                // Yes sends code 111, sets the previous offline status to DEALERSHIP_VISIT and the
                // follow-up offline status to 111.
                mUpdatedStatusForCompleteOfFollowups = 111;
                mPreviousStatusForCompleteToDisplayInOffLine = Constants.DEALERSHIP_VISIT;
                mFollowUpStatusForCompleteToDisplayInOffLine = 111;
                mIsdealerVisitDone = "Y";
                // The chosen panel gets the lets_go drawable and the other turns gray, marking the
                // answer.
                ll_dealerVisist_no.setBackgroundColor(Color.GRAY);
                ll_dealerVisist_yes.setBackgroundResource(R.drawable.lets_go);

                // A non-zero follow-up that is not CALLBACK, HOME_VISIT or DEALERSHIP_VISIT
                // becomes the lookup key, with 0 as the second argument. Otherwise the lead status
                // and follow-up are passed. For example, a follow-up of 0 queries with the lead
                // status and 0.
                if (leadDetails.get_fallowUp() != 0 && leadDetails.get_fallowUp() != Constants.CALLBACK
                        && leadDetails.get_fallowUp() != Constants.HOME_VISIT && leadDetails.get_fallowUp() != Constants.DEALERSHIP_VISIT) {
                    followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_fallowUp(), 0, "Y");
                } else {
                    followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_status(), leadDetails.get_fallowUp(), "Y");
                }
                /*
                 * If Dealership visit done is "Y" then status update popup with specified status
                 * */
                showLeadUpdateStatusDialog(followUpStatusOrder, mUpdatedStatusForCompleteOfFollowups, mDialogStatusGridHeaderMessage, mPreviousStatusForCompleteToDisplayInOffLine, mFollowUpStatusForCompleteToDisplayInOffLine);
                if (leadDetails != null)
                    Utility.analyticsForLMS(getActivity(), String.valueOf(Constants.AN_LD_UPDATE_COMPLETED), leadDetails.get_status(), leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                // Dismissed only after the next dialog has been shown, which uses the same
                // fragment manager.
                dialog_dealerVisit_yn.dismiss();
            }
        });

        ll_dealerVisist_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_dealerVisist_no.setBackgroundResource(R.drawable.lets_go);
                ll_dealerVisist_yes.setBackgroundColor(Color.GRAY);
                // No sends code 112 with the reschedule header. The two offline-display values are
                // not touched here, so they keep their current values (0 at first).
                mIsdealerVisitDone = "N";
                mDialogStatusGridHeaderMessage = getResources().getString(R.string.reschedule_dealership_visit);
                mUpdatedStatusForCompleteOfFollowups = 112;

                // Same key choice as in the Yes handler, but with "N" as the third argument to the
                // lookup.
                if (leadDetails.get_fallowUp() != 0 && leadDetails.get_fallowUp() != Constants.CALLBACK
                        && leadDetails.get_fallowUp() != Constants.HOME_VISIT && leadDetails.get_fallowUp() != Constants.DEALERSHIP_VISIT) {
                    followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_fallowUp(), 0, "N");
                } else {
                    followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_status(), leadDetails.get_fallowUp(), "N");
                }
                /*
                 * If Dealership visit done is "N" then status update popup with specified status
                 * */
                showLeadUpdateStatusDialog(followUpStatusOrder, mUpdatedStatusForCompleteOfFollowups, mDialogStatusGridHeaderMessage, mPreviousStatusForCompleteToDisplayInOffLine, mFollowUpStatusForCompleteToDisplayInOffLine);
                dialog_dealerVisit_yn.dismiss();
            }
        });

        // The back image closes the dialog without opening a status update, and logs an abort
        // event when a lead is present.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_dealerVisit_yn.dismiss();
                if (leadDetails != null)
                    Utility.analyticsForLMS(getActivity(), String.valueOf(Constants.AN_LD_UPDATE_ABORTED), leadDetails.get_status(), leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
            }
        });

    }


    /**
     * Invoke LeadUpdateStatusDialog
     */
    private void showLeadUpdateStatusDialog(String _followUpStatusOrder, int _mUpdatedStatusForCompleteOfFallowups, String _mDialogStatusGridHeaderMessage, int _mPreviousStatusForCompleteToDisplayInOffLine, int _mFollowUpStatusForCompleteToDisplayInOffLine) {
        // Passes the lead, status order, header, update code and both offline-display codes to the
        // next dialog, then shows it under the tag LeadUpdateStatusDialog.
        LeadUpdateStatusDialog.getInstance(leadDetails, _followUpStatusOrder, _mDialogStatusGridHeaderMessage, _mUpdatedStatusForCompleteOfFallowups, _mPreviousStatusForCompleteToDisplayInOffLine, _mFollowUpStatusForCompleteToDisplayInOffLine).show(getFragmentManager(), "LeadUpdateStatusDialog");
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Kept in a field so onCreateView can style its window and every click handler can dismiss
        // it.
        dialog_dealerVisit_yn = new Dialog(getActivity());
        return dialog_dealerVisit_yn;
    }
}
