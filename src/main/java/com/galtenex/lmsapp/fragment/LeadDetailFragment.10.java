package com.galtenex.lmsapp.fragment;

import android.app.Dialog;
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import api.ApiUtility;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.adapter.LostReasonAdapter;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.location.LocationResult;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.util.Constants;
import com.galtenex.lmsapp.util.LeadDetailListener;
import com.galtenex.lmsapp.util.Utility;

/**
 * Lead detail screen. The method shown builds the dialog that marks a lead as lost, writes status
 * 38 locally, records history and analytics, and uploads when possible.
 */
public class LeadDetailFragment extends Fragment implements View.OnClickListener, IAsyncCaller, LoaderManager.LoaderCallbacks<Cursor>,
        ViewPager.OnPageChangeListener, LeadDetailListener, LostReasonAdapter.RecyclerViewClickListener, LocationResult {

    private DatabaseHandler db;
    private RecyclerView allLostReasonList;
    /**
     * Holds the id picked in the lost-purchase dialog, taken from ReasonIdsToChangeMind, so "13"
     * for the first row. It stays null or empty until a row is tapped.
     */
    private String ReasonItemFromSpinnerOrComment;
    private String featureType;
    private Dialog dialog_lost_purchase;
    private String userId;
    /**
     * Result of the last status update to 38, passed on to the history insert.
     */
    private boolean leadUpdatedOrNotForMarkLost;
    private int mPreviousStatusForCompleteToDisplayInOffLine;
    private int mFollowUpStatusForCompleteToDisplayInOffLine;
    private String mSelectedNameForRetail;
    private Button btn_save;
    LeadListModel leadDetails;
    private int lead_lost_reason;
    private String mDealerName;
    private int mUpdatedStatusForCompleteOfFallowups;

    /**
     * Builds and shows the lost-purchase dialog. It has ten fixed reason rows, and tapping a row
     * stores that row's id in ReasonItemFromSpinnerOrComment. Save writes the lead as status 38,
     * and cancel only closes the dialog and logs analytics.
     */
    private void lostPurchaseReasonsToChangeCustomerMindNew() {

        dialog_lost_purchase = new Dialog(getActivity());
        dialog_lost_purchase.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_lost_purchase.setContentView(R.layout.dialog_lost_purchase_change_mind);
        // A transparent window background lets the layout's own background and shape show without
        // the default dialog frame.
        dialog_lost_purchase.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));

        // Copies the window's current attributes first, so only width and height change. The
        // dialog then spans the full screen width and is as tall as its content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog_lost_purchase.getWindow();

        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);

        // This array needs at least ten entries, because indexes 0 to 9 are read below and a
        // shorter array throws ArrayIndexOutOfBoundsException. Its order must match
        // ReasonIdsToChangeMind, since row N shows label N but stores id N.
        String[] reasonsToChangeCustomerMind = getActivity().getResources().getStringArray(R.array.resonsToChange);
        // Reason ids, by position, for the entries of R.array.resonsToChange
        final String[] ReasonIdsToChangeMind = new String[]{"13", "15", "16", "18", "19", "21", "22", "24", "27", "28"};

        final EditText enterComment = (EditText) dialog_lost_purchase.findViewById(R.id.enterComment);
        final LinearLayout mLlyReasons = (LinearLayout) dialog_lost_purchase.findViewById(R.id.mLlyReasons);
        final LinearLayout mLlyLostReason = (LinearLayout) dialog_lost_purchase.findViewById(R.id.lost_reason_layout_list);
        allLostReasonList = (RecyclerView) dialog_lost_purchase.findViewById(R.id.lost_reason_List);
        final LinearLayout mLlyTaptoChange = (LinearLayout) dialog_lost_purchase.findViewById(R.id.mLlyTaptoChange);
        LinearLayout mLly1 = (LinearLayout) dialog_lost_purchase.findViewById(R.id.mLly1);
        LinearLayout mLly2 = (LinearLayout) dialog_lost_purchase.findViewById(R.id.mLly2);
        LinearLayout mLly3 = (LinearLayout) dialog_lost_purchase.findViewById(R.id.mLly3);
        LinearLayout mLly4 = (LinearLayout) dialog_lost_purchase.findViewById(R.id.mLly4);
        LinearLayout mLly5 = (LinearLayout) dialog_lost_purchase.findViewById(R.id.mLly5);
        LinearLayout mLly6 = (LinearLayout) dialog_lost_purchase.findViewById(R.id.mLly6);
        LinearLayout mLly7 = (LinearLayout) dialog_lost_purchase.findViewById(R.id.mLly7);
        LinearLayout mLly8 = (LinearLayout) dialog_lost_purchase.findViewById(R.id.mLly8);
        LinearLayout mLly9 = (LinearLayout) dialog_lost_purchase.findViewById(R.id.mLly9);
        LinearLayout mLly10 = (LinearLayout) dialog_lost_purchase.findViewById(R.id.mLly10);
        LinearLayout mLly11 = (LinearLayout) dialog_lost_purchase.findViewById(R.id.mLly11);
        // The layout has an eleventh row, but only ten reasons are wired, so that row is hidden.
        mLly11.setVisibility(View.GONE);

        TextView mTxtR1 = (TextView) dialog_lost_purchase.findViewById(R.id.mTxtR1);
        TextView mTxtR2 = (TextView) dialog_lost_purchase.findViewById(R.id.mTxtR2);
        TextView mTxtR3 = (TextView) dialog_lost_purchase.findViewById(R.id.mTxtR3);
        TextView mTxtR4 = (TextView) dialog_lost_purchase.findViewById(R.id.mTxtR4);
        TextView mTxtR5 = (TextView) dialog_lost_purchase.findViewById(R.id.mTxtR5);
        TextView mTxtR6 = (TextView) dialog_lost_purchase.findViewById(R.id.mTxtR6);
        TextView mTxtR7 = (TextView) dialog_lost_purchase.findViewById(R.id.mTxtR7);
        TextView mTxtR8 = (TextView) dialog_lost_purchase.findViewById(R.id.mTxtR8);
        TextView mTxtR9 = (TextView) dialog_lost_purchase.findViewById(R.id.mTxtR9);
        TextView mTxtR10 = (TextView) dialog_lost_purchase.findViewById(R.id.mTxtR10);

        final ImageView mImgR1 = (ImageView) dialog_lost_purchase.findViewById(R.id.mImgR1);
        final ImageView mImgR2 = (ImageView) dialog_lost_purchase.findViewById(R.id.mImgR2);
        final ImageView mImgR3 = (ImageView) dialog_lost_purchase.findViewById(R.id.mImgR3);
        final ImageView mImgR4 = (ImageView) dialog_lost_purchase.findViewById(R.id.mImgR4);
        final ImageView mImgR5 = (ImageView) dialog_lost_purchase.findViewById(R.id.mImgR5);
        final ImageView mImgR6 = (ImageView) dialog_lost_purchase.findViewById(R.id.mImgR6);
        final ImageView mImgR7 = (ImageView) dialog_lost_purchase.findViewById(R.id.mImgR7);
        final ImageView mImgR8 = (ImageView) dialog_lost_purchase.findViewById(R.id.mImgR8);
        final ImageView mImgR9 = (ImageView) dialog_lost_purchase.findViewById(R.id.mImgR9);
        final ImageView mImgR10 = (ImageView) dialog_lost_purchase.findViewById(R.id.mImgR10);

        mTxtR1.setText(reasonsToChangeCustomerMind[0]);
        mTxtR2.setText(reasonsToChangeCustomerMind[1]);
        mTxtR3.setText(reasonsToChangeCustomerMind[2]);
        mTxtR4.setText(reasonsToChangeCustomerMind[3]);
        mTxtR5.setText(reasonsToChangeCustomerMind[4]);
        mTxtR6.setText(reasonsToChangeCustomerMind[5]);
        mTxtR7.setText(reasonsToChangeCustomerMind[6]);
        mTxtR8.setText(reasonsToChangeCustomerMind[7]);
        mTxtR9.setText(reasonsToChangeCustomerMind[8]);
        mTxtR10.setText(reasonsToChangeCustomerMind[9]);

        // No row starts selected. ReasonItemFromSpinnerOrComment is a field and is not reset here,
        // so an id chosen when the dialog was last open still counts on save.
        mImgR1.setVisibility(View.GONE);
        mImgR2.setVisibility(View.GONE);
        mImgR3.setVisibility(View.GONE);
        mImgR4.setVisibility(View.GONE);
        mImgR5.setVisibility(View.GONE);
        mImgR6.setVisibility(View.GONE);
        mImgR7.setVisibility(View.GONE);
        mImgR8.setVisibility(View.GONE);
        mImgR9.setVisibility(View.GONE);
        mImgR10.setVisibility(View.GONE);


        // Hides the prompt and shows the reason list, loaded for status 38, which is the same
        // status save writes.
        mLlyTaptoChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLlyTaptoChange.setVisibility(View.GONE);
                setLostReasondata(38, "lostNotPurchased");
                mLlyLostReason.setVisibility(View.VISIBLE);

            }
        });

        // Every row handler first hides all ten checkmarks and then shows its own, so at most one
        // is visible. It stores the id at the same index, so tapping row 3 stores "16".
        mLly1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mImgR1.setVisibility(View.GONE);
                mImgR2.setVisibility(View.GONE);
                mImgR3.setVisibility(View.GONE);
                mImgR4.setVisibility(View.GONE);
                mImgR5.setVisibility(View.GONE);
                mImgR6.setVisibility(View.GONE);
                mImgR7.setVisibility(View.GONE);
                mImgR8.setVisibility(View.GONE);
                mImgR9.setVisibility(View.GONE);
                mImgR10.setVisibility(View.GONE);

                ReasonItemFromSpinnerOrComment = ReasonIdsToChangeMind[0].trim();
                mImgR1.setVisibility(View.VISIBLE);


            }

        });

        mLly2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImgR1.setVisibility(View.GONE);
                mImgR2.setVisibility(View.GONE);
                mImgR3.setVisibility(View.GONE);
                mImgR4.setVisibility(View.GONE);
                mImgR5.setVisibility(View.GONE);
                mImgR6.setVisibility(View.GONE);
                mImgR7.setVisibility(View.GONE);
                mImgR8.setVisibility(View.GONE);
                mImgR9.setVisibility(View.GONE);
                mImgR10.setVisibility(View.GONE);

                ReasonItemFromSpinnerOrComment = ReasonIdsToChangeMind[1].trim();
                mImgR2.setVisibility(View.VISIBLE);

            }
        });

        mLly3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mImgR1.setVisibility(View.GONE);
                mImgR2.setVisibility(View.GONE);
                mImgR3.setVisibility(View.GONE);
                mImgR4.setVisibility(View.GONE);
                mImgR5.setVisibility(View.GONE);
                mImgR6.setVisibility(View.GONE);
                mImgR7.setVisibility(View.GONE);
                mImgR8.setVisibility(View.GONE);
                mImgR9.setVisibility(View.GONE);
                mImgR10.setVisibility(View.GONE);

                ReasonItemFromSpinnerOrComment = ReasonIdsToChangeMind[2].trim();

                mImgR3.setVisibility(View.VISIBLE);

            }
        });

        mLly4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mImgR1.setVisibility(View.GONE);
                mImgR2.setVisibility(View.GONE);
                mImgR3.setVisibility(View.GONE);
                mImgR4.setVisibility(View.GONE);
                mImgR5.setVisibility(View.GONE);
                mImgR6.setVisibility(View.GONE);
                mImgR7.setVisibility(View.GONE);
                mImgR8.setVisibility(View.GONE);
                mImgR9.setVisibility(View.GONE);
                mImgR10.setVisibility(View.GONE);

                ReasonItemFromSpinnerOrComment = ReasonIdsToChangeMind[3].trim();
                mImgR4.setVisibility(View.VISIBLE);

            }
        });

        mLly5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mImgR1.setVisibility(View.GONE);
                mImgR2.setVisibility(View.GONE);
                mImgR3.setVisibility(View.GONE);
                mImgR4.setVisibility(View.GONE);
                mImgR5.setVisibility(View.GONE);
                mImgR6.setVisibility(View.GONE);
                mImgR7.setVisibility(View.GONE);
                mImgR8.setVisibility(View.GONE);
                mImgR9.setVisibility(View.GONE);
                mImgR10.setVisibility(View.GONE);

                ReasonItemFromSpinnerOrComment = ReasonIdsToChangeMind[4].trim();
                mImgR5.setVisibility(View.VISIBLE);

            }
        });

        mLly6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mImgR1.setVisibility(View.GONE);
                mImgR2.setVisibility(View.GONE);
                mImgR3.setVisibility(View.GONE);
                mImgR4.setVisibility(View.GONE);
                mImgR5.setVisibility(View.GONE);
                mImgR6.setVisibility(View.GONE);
                mImgR7.setVisibility(View.GONE);
                mImgR8.setVisibility(View.GONE);
                mImgR9.setVisibility(View.GONE);
                mImgR10.setVisibility(View.GONE);

                ReasonItemFromSpinnerOrComment = ReasonIdsToChangeMind[5].trim();
                mImgR6.setVisibility(View.VISIBLE);

            }
        });

        mLly7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mImgR1.setVisibility(View.GONE);
                mImgR2.setVisibility(View.GONE);
                mImgR3.setVisibility(View.GONE);
                mImgR4.setVisibility(View.GONE);
                mImgR5.setVisibility(View.GONE);
                mImgR6.setVisibility(View.GONE);
                mImgR7.setVisibility(View.GONE);
                mImgR8.setVisibility(View.GONE);
                mImgR9.setVisibility(View.GONE);
                mImgR10.setVisibility(View.GONE);

                ReasonItemFromSpinnerOrComment = ReasonIdsToChangeMind[6].trim();

                mImgR7.setVisibility(View.VISIBLE);

            }
        });

        mLly8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mImgR1.setVisibility(View.GONE);
                mImgR2.setVisibility(View.GONE);
                mImgR3.setVisibility(View.GONE);
                mImgR4.setVisibility(View.GONE);
                mImgR5.setVisibility(View.GONE);
                mImgR6.setVisibility(View.GONE);
                mImgR7.setVisibility(View.GONE);
                mImgR8.setVisibility(View.GONE);
                mImgR9.setVisibility(View.GONE);
                mImgR10.setVisibility(View.GONE);

                ReasonItemFromSpinnerOrComment = ReasonIdsToChangeMind[7].trim();
                mImgR8.setVisibility(View.VISIBLE);

            }
        });

        mLly9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mImgR1.setVisibility(View.GONE);
                mImgR2.setVisibility(View.GONE);
                mImgR3.setVisibility(View.GONE);
                mImgR4.setVisibility(View.GONE);
                mImgR5.setVisibility(View.GONE);
                mImgR6.setVisibility(View.GONE);
                mImgR7.setVisibility(View.GONE);
                mImgR8.setVisibility(View.GONE);
                mImgR9.setVisibility(View.GONE);
                mImgR10.setVisibility(View.GONE);

                ReasonItemFromSpinnerOrComment = ReasonIdsToChangeMind[8].trim();
                mImgR9.setVisibility(View.VISIBLE);

            }
        });

        mLly10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mImgR1.setVisibility(View.GONE);
                mImgR2.setVisibility(View.GONE);
                mImgR3.setVisibility(View.GONE);
                mImgR4.setVisibility(View.GONE);
                mImgR5.setVisibility(View.GONE);
                mImgR6.setVisibility(View.GONE);
                mImgR7.setVisibility(View.GONE);
                mImgR8.setVisibility(View.GONE);
                mImgR9.setVisibility(View.GONE);
                mImgR10.setVisibility(View.GONE);

                ReasonItemFromSpinnerOrComment = ReasonIdsToChangeMind[9].trim();
                mImgR10.setVisibility(View.VISIBLE);

            }
        });

        ImageView btn_cancel = (ImageView) dialog_lost_purchase.findViewById(R.id.cancel);
        ((Button) dialog_lost_purchase.findViewById(R.id.btn_save)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This runs before any validation, so every tap on save is logged, even when
                // nothing is saved.
                getAnalyticsForLost();
                // The string concatenation can never be null or empty, so only lead_lost_reason !=
                // 0 decides this gate. This method never sets lead_lost_reason, so a zero value
                // always shows the toast, whatever row is picked.
                if (!Utility.isValueNullOrEmpty("" + lead_lost_reason) && lead_lost_reason != 0) {
                    String comment = enterComment.getText().toString().trim();
                    // If this check fails, nothing is written and the dialog stays open, so the
                    // user can pick a row and try again.
                    if (ApiUtility.isValidCommentUpdateFlow(getActivity(), ReasonItemFromSpinnerOrComment)) {

                        // The reason and comment are stored only when a row was picked. The status
                        // change to 38 below still runs without them.
                        if (!Utility.isValueNullOrEmpty(ReasonItemFromSpinnerOrComment)) {
                            db.updateLostPurchaseValues(leadDetails.get_id(), comment, ReasonItemFromSpinnerOrComment);
                        }
                        dialog_lost_purchase.dismiss();
                        // For follow-up values 15, 104 and 105, the previous value is taken from
                        // get_status() and the date from get_lastScheduleDate(). For every other
                        // value they come from get_fallowUp() and get_scheduleDate(). The history
                        // row below must use the same previous value as this update.
                        if (leadDetails.get_fallowUp() != 15 && leadDetails.get_fallowUp() != 104 && leadDetails.get_fallowUp() != 105) {
                            // The boolean result is passed to the history insert below, so the
                            // history call receives whether the update went through.
                            leadUpdatedOrNotForMarkLost = db.Update_Lead_Status(leadDetails.get_id(), Utility.getDateTime(), leadDetails.get_fallowUp(), 38, leadDetails.get_scheduleDate(), null, Utility.getDateTime(), leadDetails.get_carModelInterestedIn(), mSelectedNameForRetail, null, null, Constants.IS_NEW, "y", 38, mPreviousStatusForCompleteToDisplayInOffLine, mFollowUpStatusForCompleteToDisplayInOffLine);
                            Utility.insertUpdatedLeadHistory(getActivity(), leadUpdatedOrNotForMarkLost, leadDetails.get_id(), leadDetails.get_fallowUp(), 38, comment, mDealerName, Utility.getDateTime(), leadDetails.get_lmsKey(), "y", mUpdatedStatusForCompleteOfFallowups);
                        } else {
                            leadUpdatedOrNotForMarkLost = db.Update_Lead_Status(leadDetails.get_id(), Utility.getDateTime(), leadDetails.get_status(), 38, leadDetails.get_lastScheduleDate(), null, Utility.getDateTime(), leadDetails.get_carModelInterestedIn(), mSelectedNameForRetail, null, null, Constants.IS_NEW, "y", 38, mPreviousStatusForCompleteToDisplayInOffLine, mFollowUpStatusForCompleteToDisplayInOffLine);
                            Utility.insertUpdatedLeadHistory(getActivity(), leadUpdatedOrNotForMarkLost, leadDetails.get_id(), leadDetails.get_status(), 38, comment, mDealerName, Utility.getDateTime(), leadDetails.get_lmsKey(), "y", mUpdatedStatusForCompleteOfFallowups);
                        }
                        // Reloads the lead only after both database writes have been issued, so
                        // the reload reads the new status.
                        new LeadDetailsTask(leadDetails.get_id()).execute();

                        // Save is logged as feature type "49" and cancel as "50".
                        featureType = "49";
                        if (leadDetails != null) {
                            Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                        }

                        // Upload runs only with a non-empty user id and an available network.
                        // Otherwise this path writes only the local database.
                        if (userId != null && userId.length() > 0 && Utility.isNetworkAvailable(getActivity())) {
                            insertUpdatedLeadsInLmsAndGetBackOnLastUpdatedDate();
                        }
                    }
                } else {
                    Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.please_select_comment_category));
                }
            }

        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel writes nothing to the database. The picked reason stays in the field for
                // the next time the dialog opens.
                dialog_lost_purchase.dismiss();
                featureType = "50";
                if (leadDetails != null) {
                    Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                }
            }
        });

        dialog_lost_purchase.show();

    }

}
