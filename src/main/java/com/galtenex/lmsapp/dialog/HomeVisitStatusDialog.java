/*
 * Shows a yes/no dialog asking whether a home visit was done for one lead, then passes the lead on
 * to a LeadUpdateStatusDialog. getInstance puts the lead into the fragment arguments, and onCreate
 * reads it back and gets the database handler. Tapping Yes or No highlights that option and looks
 * up a status order string in the database. It then opens the next dialog with that string, a
 * header message and status codes, and dismisses this one. The back button only dismisses the
 * dialog and logs an aborted-update analytics event.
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

public class HomeVisitStatusDialog extends DialogFragment {
    private LeadListModel leadDetails;
    /**
     * Set in onCreateDialog and used by onCreateView and every click handler to set the background
     * or dismiss.
     */
    private Dialog dialog_homevisit;
    private ImageView img_back;
    private LinearLayout ll_homeVisitYes, ll_homeVisitNo;
    private int mPreviousStatusForCompleteToDisplayInOffLine;
    private int mFollowUpStatusForCompleteToDisplayInOffLine;
    /**
     * Set to 111 by Yes and 112 by No, and passed to the next dialog as its submit status.
     */
    private int mUpdatedStatusForCompleteOfFallowups;
    private String mDialogSatatusGridHeaderMessage;
    private String followUpStatusOrder;
    private String mIsHomeVisitDone;
    private DatabaseHandler db;

    /**
     * Builds the dialog from arguments, not a constructor, so the fragment can be recreated with
     * the lead under the "leadDetails" key.
     */
    public static HomeVisitStatusDialog getInstance(LeadListModel leadDetails) {
        HomeVisitStatusDialog dialog = new HomeVisitStatusDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("leadDetails", leadDetails);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws if the dialog was created without getInstance, since getArguments() then returns
        // null.
        this.leadDetails = getArguments().getParcelable("leadDetails");
        db = DatabaseHandler.getInstance(getActivity());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Relies on onCreateDialog having run first, which DialogFragment does while getting the
        // layout inflater, so dialog_homevisit is not null here.
        dialog_homevisit.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_homevisitdone, null);
        initViews(view);
        return view;
    }

    private void initViews(View rootView) {
        img_back = rootView.findViewById(R.id.img_back);
        ll_homeVisitYes = rootView.findViewById(R.id.homeVisitYes);
        ll_homeVisitNo = rootView.findViewById(R.id.homeVisitNo);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_homevisit.dismiss();

                if (leadDetails != null) {
                    Utility.analyticsForLMS(getActivity(), String.valueOf(Constants.AN_LD_UPDATE_ABORTED), leadDetails.get_status(), leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                }
            }
        });
        ll_homeVisitYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_homeVisitYes.setBackgroundResource(R.drawable.lets_go);
                ll_homeVisitNo.setBackgroundColor(Color.GRAY);

                // The Yes path sets both offline display codes; the No path leaves them as they
                // are.
                mUpdatedStatusForCompleteOfFallowups = 111;
                mPreviousStatusForCompleteToDisplayInOffLine = Constants.HOME_VISIT;
                mFollowUpStatusForCompleteToDisplayInOffLine = 111;
                mIsHomeVisitDone = "Y";

                mDialogSatatusGridHeaderMessage = getResources().getString(R.string.home_visit_complete);


                // Follow-up codes other than 0, CALLBACK, HOME_VISIT and DEALERSHIP_VISIT are
                // looked up on their own with 0 as the second key. For example, follow-up 0 falls
                // to the else branch and queries with the lead's status and 0.
                if (leadDetails.get_fallowUp() != 0 && leadDetails.get_fallowUp() != Constants.CALLBACK
                        && leadDetails.get_fallowUp() != Constants.HOME_VISIT
                        && leadDetails.get_fallowUp() != Constants.DEALERSHIP_VISIT) {
                    followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_fallowUp(), 0, "Y");
                } else {
                    followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_status(), leadDetails.get_fallowUp(), "Y");
                }

                // The next dialog is shown before this one is dismissed. The "Y" flag in the
                // lookup above is the only difference from the No path's query.
                showLeadUpdateStatusDialog(followUpStatusOrder, mUpdatedStatusForCompleteOfFallowups, mDialogSatatusGridHeaderMessage, mPreviousStatusForCompleteToDisplayInOffLine, mFollowUpStatusForCompleteToDisplayInOffLine);
                dialog_homevisit.dismiss();
                // leadDetails has already been dereferenced above, so this check only guards the
                // analytics call in form.
                if (leadDetails != null) {
                    Utility.analyticsForLMS(getActivity(), String.valueOf(Constants.AN_LD_UPDATE_COMPLETED), leadDetails.get_status(), leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                }
            }
        });

        ll_homeVisitNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike Yes, the No path logs no analytics event.
                mIsHomeVisitDone = "N";
                mDialogSatatusGridHeaderMessage = getResources().getString(R.string.reschedule_home_visit);
                mUpdatedStatusForCompleteOfFallowups = 112;
                ll_homeVisitYes.setBackgroundColor(Color.GRAY);
                ll_homeVisitNo.setBackgroundResource(R.drawable.lets_go);

                // Same branch rule as the Yes path, but the query passes "N" as its flag.
                if (leadDetails.get_fallowUp() != 0 && leadDetails.get_fallowUp() != Constants.CALLBACK
                        && leadDetails.get_fallowUp() != Constants.HOME_VISIT
                        && leadDetails.get_fallowUp() != Constants.DEALERSHIP_VISIT) {
                    followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_fallowUp(), 0, "N");
                } else {
                    followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_status(), leadDetails.get_fallowUp(), "N");
                }
                showLeadUpdateStatusDialog(followUpStatusOrder, mUpdatedStatusForCompleteOfFallowups, mDialogSatatusGridHeaderMessage, mPreviousStatusForCompleteToDisplayInOffLine, mFollowUpStatusForCompleteToDisplayInOffLine);
                dialog_homevisit.dismiss();

            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses a plain Dialog so the inflated view from onCreateView becomes its content.
        dialog_homevisit = new Dialog(getActivity());
        return dialog_homevisit;
    }

    /**
     * The ordid string is forwarded unchanged. The two trailing ints follow the next dialog's
     * getInstance parameter order, so reordering them would swap their meaning.
     */
    private void showLeadUpdateStatusDialog(String ordid, int onSubmitUpdateStatus, String mLeadUpdateGridHeaderMessage, int mPreviousStatusWhenFollowUpForStartToDisplay, int mFollowUpStatusForCompleteToDisplayInOffLine) {
        LeadUpdateStatusDialog mLeadUpdateStatusDialog = LeadUpdateStatusDialog.getInstance(leadDetails, ordid, mLeadUpdateGridHeaderMessage, onSubmitUpdateStatus, mPreviousStatusWhenFollowUpForStartToDisplay, mFollowUpStatusForCompleteToDisplayInOffLine);
        // Shows the new dialog through the same fragment manager that holds this dialog, tagged
        // "LeadUpdateStatusDialog".
        mLeadUpdateStatusDialog.show(getFragmentManager(), "LeadUpdateStatusDialog");
    }
}
