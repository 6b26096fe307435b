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
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.util.LeadDetailListener;
import com.galtenex.lmsapp.util.Utility;

import net.simonvt.numberpicker.NumberPicker;

public class LeadDetailFragment extends Fragment implements View.OnClickListener, IAsyncCaller,
        LoaderManager.LoaderCallbacks<Cursor>, ViewPager.OnPageChangeListener,
        LeadDetailListener, LostReasonAdapter.RecyclerViewClickListener, LocationResult {

    LeadListModel leadDetails;
    private Context context;
    private DatabaseHandler db;
    private String mDealerName, userId, mSelectedDate, mSelectedTime, mIsdealerVisitDone;
    private String featureType, followUpStatusOrder, scheduleCallBackWithDiffLabel;
    private Dialog dialog_callback, dialog_markLost_yn, dialog_fallowUpAgain;
    private int mUpdatedStatusForCompleteOfFallowups;
    private NumberPicker datePicker, timePicker;
    private boolean reschedulingWarningOnlyOnce;
    /**
     * Asks whether the dealer visit is done. Yes marks the lead lost, No opens the callback dialog
     * with the follow-up-again label, and the back image only logs a cancel.
     */
    private void getMarkLostConfirmation() {
        dialog_markLost_yn = new Dialog(context);
        dialog_markLost_yn.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_markLost_yn.setContentView(R.layout.dialog_marklost_yes_no);
        dialog_markLost_yn.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_markLost_yn.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        // The window's attributes, including the animation set just above, are copied first, so
        // only width and height are overridden. The dialog then spans the screen width.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog_markLost_yn.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        ImageView imgCancel = (ImageView) dialog_markLost_yn.findViewById(R.id.img_back);
        final LinearLayout ll_markLost_yes = (LinearLayout) dialog_markLost_yn.findViewById(R.id.cb_yes);
        final LinearLayout ll_markLost_no = (LinearLayout) dialog_markLost_yn.findViewById(R.id.cb_no);

        ll_markLost_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //proceed
                mIsdealerVisitDone = "Y";
                // mIsdealerVisitDone is recorded before markLost runs. The two buttons swap
                // highlight so the chosen answer shows before dismissal.
                ll_markLost_no.setBackgroundColor(Color.GRAY);
                ll_markLost_yes.setBackgroundResource(R.drawable.lets_go);
                markLost(leadDetails.get_status());
                dialog_markLost_yn.dismiss();
            }
        });

        ll_markLost_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_markLost_no.setBackgroundResource(R.drawable.lets_go);
                ll_markLost_yes.setBackgroundColor(Color.GRAY);
                mIsdealerVisitDone = "N";
                // This must be set before callBackDialog, which reads the label and then clears
                // it.
                scheduleCallBackWithDiffLabel = getString(R.string.ok_LetFollowUpAgainAfteraFewDays);
                callBackDialog(leadDetails.get_status());
                dialog_markLost_yn.dismiss();
            }
        });

        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only dismisses and logs a cancel. No status or history changes.
                dialog_markLost_yn.dismiss();
                //analytics markLost:: Cancel ( After Clicking mark as lost)
                featureType = "50";
                if (leadDetails != null) {
                    Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(),
                            leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                }
            }
        });

        dialog_markLost_yn.show();
    }
    /**
     * Final confirmation after the follow-ups are done. Either answer writes a history entry and,
     * when possible, pushes updated leads to the server.
     */
    private void displayDialogFallowUpAgainAfterFewDays() {
        dialog_fallowUpAgain = new Dialog(getActivity());
        dialog_fallowUpAgain.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_fallowUpAgain.setContentView(R.layout.dialog_falloup_again_after_fewdays);
        dialog_fallowUpAgain.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageView imgCancel = (ImageView) dialog_fallowUpAgain.findViewById(R.id.img_back);
        final LinearLayout ll_callBack_yes = (LinearLayout) dialog_fallowUpAgain.findViewById(R.id.cb_yes);
        final LinearLayout ll_markLost_no = (LinearLayout) dialog_fallowUpAgain.findViewById(R.id.ml_no);

        ll_callBack_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ll_markLost_no.setBackgroundColor(Color.GRAY);
                ll_callBack_yes.setBackgroundResource(R.drawable.lets_go);

                // callBackDialog logs its own analytics as "25". featureType is a shared field, so
                // each analytics call sets it immediately before use.
                callBackDialog(leadDetails.get_status());

                //lead history
                Utility.insertUpdatedLeadHistory(getActivity(), true, leadDetails.get_id(), leadDetails.get_status(), leadDetails.get_fallowUp(), "Ok. Let's Follow Up Again After a Few Days.",
                        mDealerName, Utility.getDateTime(), leadDetails.get_lmsKey(), "y", mUpdatedStatusForCompleteOfFallowups);

                //analytics
                featureType = "49";
                if (leadDetails != null) {
                    Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(),
                            leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                }

                //lms update API
                if (userId != null && userId.length() > 0) {
                    // The server update runs only with a non-empty user id and an available
                    // network. Otherwise only the local history entry is written.
                    if (Utility.isNetworkAvailable(getActivity())) {
                        insertUpdatedLeadsInLmsAndGetBackOnLastUpdatedDate();
                    }
                }

                dialog_fallowUpAgain.dismiss();
            }
        });

        ll_markLost_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ll_markLost_no.setBackgroundResource(R.drawable.lets_go);
                ll_callBack_yes.setBackgroundColor(Color.GRAY);

                //lead history
                Utility.insertUpdatedLeadHistory(getActivity(), true, leadDetails.get_id(), leadDetails.get_status(), leadDetails.get_fallowUp(), "Customer Marked as Lost!",
                        mDealerName, Utility.getDateTime(), leadDetails.get_lmsKey(), "y", mUpdatedStatusForCompleteOfFallowups);

                // The history entry is written before the lead is marked lost.
                markLost(leadDetails.get_status());
                //analytics
                featureType = "49";
                if (leadDetails != null) {
                    Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(),
                            leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                }

                //lms update API
                if (userId != null && userId.length() > 0) {
                    if (Utility.isNetworkAvailable(getActivity())) {
                        insertUpdatedLeadsInLmsAndGetBackOnLastUpdatedDate();
                    }
                }
                dialog_fallowUpAgain.dismiss();
            }
        });

        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_fallowUpAgain.dismiss();
                //analytics:: after clicking fallowUp final confirmation (Cancel)
                featureType = "50";
                if (leadDetails != null) {
                    Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(),
                            leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                }
            }
        });

        // This is set before the dialog is shown. Both answer handlers read it later when they
        // write the lead history entry.
        mUpdatedStatusForCompleteOfFallowups = 13; //fallowUpAfterFewDays

        dialog_fallowUpAgain.show();
    }
    /**
     * Shows the callback date and time dialog. The analytics event is logged even when context is
     * null, but the dialog is then never built.
     */
    private void callBackDialog(final int status) {
        featureType = "25";  //analytics  for call back confirmation dialog
        if (leadDetails != null) {
            Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(),
                    leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
        }

        if (context != null) {
            dialog_callback = new Dialog(context);
            dialog_callback.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_callback.setContentView(R.layout.dialog_callback);
            dialog_callback.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog_callback.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialog_callback.getWindow();
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

            ImageView imgCancel = (ImageView) dialog_callback.findViewById(R.id.img_back);
            final EditText enterComment = (EditText) dialog_callback.findViewById(R.id.enterComment);
            TextView mCallBackLabel = (TextView) dialog_callback.findViewById(R.id.callBackLabel);

            //one-time custom label for this dialog
            if (scheduleCallBackWithDiffLabel != null && scheduleCallBackWithDiffLabel.length() > 0) {
                mCallBackLabel.setText(scheduleCallBackWithDiffLabel);
                // Clearing the label after use makes it apply to this one dialog only. Later
                // callback dialogs keep the layout's default label.
                scheduleCallBackWithDiffLabel = "";
            }

            Button btnSubmitButton = (Button) dialog_callback.findViewById(R.id.submitButton);
            Button btn_Cancel = (Button) dialog_callback.findViewById(R.id.btn_Cancel);

            datePicker = (NumberPicker) dialog_callback.findViewById(R.id.datePicker);
            timePicker = (NumberPicker) dialog_callback.findViewById(R.id.timePicker);

            // This runs after datePicker and timePicker have been taken from this dialog's layout.
            getDateAndTimeFromPicker("Next");

            imgCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back image logs a cancel event. The Cancel button below logs nothing and
                    // may return to the update dialog instead.
                    dialog_callback.dismiss();
                    //analytics on hitting cancel button
                    featureType = "50";  //here, it is Cancel.
                    if (leadDetails != null) {
                        Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(),
                                leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                    }
                }
            });

            btnSubmitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        String mComment = enterComment.getText().toString();
                        String DateAndTime = mSelectedDate + " " + mSelectedTime; //2017-04-22 12:00

                        // mSelectedTime is expected as "HH:mm", so "12:00" gives hour "12". A
                        // value without a numeric hour throws, the catch below only logs it, and
                        // the dialog stays open because every dismiss comes after its branch's
                        // call.
                        String[] splitTime = mSelectedTime.split(":");
                        String mHours = splitTime[0];

                        //no test drive address for a callback
                        String mSelectedAddressForTestDrive = "";

                        int currentStatusForWarningMsg = db.getNotificationStatusType(leadDetails.get_id());
                        // The re-schedule warning appears only when the lead already has a
                        // notification status other than 0 or 15, and only on the first submit.
                        // The flag is cleared before the warning opens, so the next submit skips
                        // straight to the time check.
                        if (currentStatusForWarningMsg != 0 && currentStatusForWarningMsg != 15
                                && reschedulingWarningOnlyOnce) {
                            //lead is already scheduled: warn about re-scheduling once
                            reschedulingWarningOnlyOnce = false;
                            // The current scheduled date goes in AM/PM form, together with 15, the
                            // same status the check above excludes.
                            ReScheduleWarningDialog(currentStatusForWarningMsg,
                                    Utility.getScheduledDateInAmPmFormat(leadDetails.get_scheduleDate()), 15,
                                    DateAndTime, mComment, mSelectedAddressForTestDrive);
                            dialog_callback.dismiss();
                        } else if (Integer.parseInt(mHours) >= 10 && Integer.parseInt(mHours) < 19) {
                            //means time is between 10 AM to 7 PM
                            proceedToCallBack(DateAndTime, mComment);
                            // Hours 10 to 18 pass, so 18:59 goes straight through and 19:00 asks
                            // for confirmation first.
                            dialog_callback.dismiss();
                        } else {
                            //means time is between 7 PM to 10 AM. inform user to change time
                            getConfirmationScheduleTime(DateAndTime, mComment,
                                    getString(R.string.Callback), status, mSelectedAddressForTestDrive);
                            dialog_callback.dismiss();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            btn_Cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_callback.dismiss();

                    // Cancel returns to the lead update dialog only when a follow-up status order
                    // is set.
                    if (!Utility.isValueNullOrEmpty(followUpStatusOrder)) {
                        //means come back to lead update dialog
                        showLeadUpdateStatusDialog(followUpStatusOrder);
                    }
                }
            });

            dialog_callback.show();
        }
    }

}
