package com.galtenex.lmsapp.fragment;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.adapter.LostReasonAdapter;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.location.LocationResult;
import com.galtenex.lmsapp.model.LeadHistoryModel;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.util.LeadDetailListener;
import com.galtenex.lmsapp.util.Utility;
import java.util.List;

/**
 * Shows one lead's detail tabs (car info, notes, history) and drives the status-update flow. The
 * flow is chosen from the lead's follow-up code, its schedule date and the network state.
 */
public class LeadDetailFragment extends Fragment implements View.OnClickListener, IAsyncCaller, LoaderManager.LoaderCallbacks<Cursor>, ViewPager.OnPageChangeListener, LeadDetailListener,
        LostReasonAdapter.RecyclerViewClickListener, LocationResult {

    private View notesLayout, carInfoLayout, historyLayout;
    private EditText etNotes;
    private RecyclerView historyList;
    private String followUpStatusOrder;
    private int resheduleCancelIdForToast;

    private RelativeLayout noHistory;
    private Dialog  dialog_reSchedule_yn;
    private String featureType,mIsdealerVisitDone;
    private int leadId;
    private Context context;
    LeadListModel leadDetails;
    private int numberOfUnsuccessFullCall;
    private int numberOfSuccessFullCall;
    private long callDuration;
    private DatabaseHandler db;
    private int mPreviousStatusForCompleteToDisplayInOffLine;
    private int mFollowUpStatusForCompleteToDisplayInOffLine;
    private boolean reschedulingWarningOnlyOnce;
    private String mDialogSatatusGridHeaderMessage;
    /**
     * Opens the test drive details screen on the back stack so Back returns here. The local row id
     * goes under "leadRowId" and the lms key under "leadId".
     */
    private void openDseTestDriveDetailFragment() {
        FragmentTransaction uTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        uTransaction.setCustomAnimations(R.anim.slide_left_right, R.anim.fade_out);
        Fragment mScreen = new DseTestDriveDetailsFragment();
        Bundle args = new Bundle();
        args.putInt("leadRowId", leadId);
        args.putInt("leadId", leadDetails._lmsKey);
        mScreen.setArguments(args);
        uTransaction.replace(R.id.homeFragment, mScreen,"DseTestDriveDetailsFragment");
        uTransaction.addToBackStack("DseTestDriveDetailsFragment");
        uTransaction.commit();
    }

    /**
     * Online, history is fetched by lms key. Offline, it is read from the local table by row id,
     * and a null or empty result shows the no-history view.
     */
    private void showHistoryTab() {
        carInfoLayout.setVisibility(View.GONE);
        notesLayout.setVisibility(View.GONE);
        historyLayout.setVisibility(View.VISIBLE);

        if (Utility.isNetworkAvailable(getActivity()))
            getLeadsHistoryFromAPIUsingLmsKey(leadDetails.get_lmsKey());
        else {
            List<LeadHistoryModel> mTmpList = db.getHistoryOfLead(leadId, "fromApp");
            if (mTmpList != null && mTmpList.size() > 0) showHistory(mTmpList);
            else noHistory.setVisibility(View.VISIBLE);
        }
    }

    private void showNotesTab() {
        carInfoLayout.setVisibility(View.GONE);
        notesLayout.setVisibility(View.VISIBLE);
        historyLayout.setVisibility(View.GONE);
        // Notes are kept in shared preferences keyed by the lms key as text. An empty saved value
        // leaves whatever is already in the field.
        String mSavedData =Utility.getSharedPrefStringData(getActivity(), ""+leadDetails.get_lmsKey());
        if(!TextUtils.isEmpty(mSavedData)){
            etNotes.setText(mSavedData);
        }

    }

    private void showCarInfoTab() {
        carInfoLayout.setVisibility(View.VISIBLE);
        notesLayout.setVisibility(View.GONE);
        historyLayout.setVisibility(View.GONE);
    }

    /**
     * Builds a fresh adapter and layout manager on every call, replacing any earlier list, and
     * hides the no-history view.
     */
    private void showHistory(List<LeadHistoryModel> mTmpList) {

        LeadHistoryListAdapter mLeadHistoryListAdapter = new LeadHistoryListAdapter(getActivity(), mTmpList);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        historyList.setLayoutManager(mLinearLayoutManager);
        historyList.setAdapter(mLeadHistoryListAdapter);
        noHistory.setVisibility(View.GONE);
    }

    private void updateLead() {
        try {
            // Per-update state is reset before any dialog below can read it, so values from an
            // earlier update never leak into this one.
            mPreviousStatusForCompleteToDisplayInOffLine = 0;
            mFollowUpStatusForCompleteToDisplayInOffLine = 0;
            reschedulingWarningOnlyOnce = true;
            mDialogSatatusGridHeaderMessage = getResources().getString(R.string.ScheduleCallback);

            // Defaults to empty, so a missing flag counts as not interested rather than throwing.
            String isInterestedInBuying = "";
            if (leadDetails != null && leadDetails.get_isInterestedInBuyingCar() != null) {
                isInterestedInBuying = leadDetails.get_isInterestedInBuyingCar();
            }

            if (leadDetails.get_fallowUp() != 15 && leadDetails.get_fallowUp() != 104 && leadDetails.get_fallowUp() != 105) {
                // && binds tighter than ||, so the interest check pairs only with its null test;
                // any one of the four conditions is enough to enter this branch.
                if (isInterestedInBuying != null && isInterestedInBuying.equalsIgnoreCase("y") || leadDetails.getIsUpdate().equalsIgnoreCase("y")
                        || leadDetails.get_new().equalsIgnoreCase("false")
                        || leadDetails.get_isAppLead().equalsIgnoreCase("true")) {

                    if (leadDetails.get_fallowUp() == 0 || leadDetails.get_fallowUp() == 15 || leadDetails.get_fallowUp() == 104 || leadDetails.get_fallowUp() == 105) {
                        // Argument order differs between branches: here it is the current status
                        // plus the follow-up, while the else branch below passes the follow-up as
                        // the status with 0.
                        followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_status(), leadDetails.get_fallowUp(), "Y");
                    }
                    else if (leadDetails.get_fallowUp() == 8 && Utility.flavorStatus(getActivity())) {
                        followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_status(), leadDetails.get_fallowUp(), "Y");
                    } else {
                        followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_fallowUp(), 0,"Y");
                    }

                    // An empty order string from the database falls through to the retailed or
                    // lost checks. Failing those, it falls back to the order for status 1.
                    if (followUpStatusOrder.trim().length() > 0) {

                        if (leadDetails.get_fallowUp() == 5 || leadDetails.get_fallowUp() == 4) {
                            // Plain string comparison of the schedule date against the current
                            // date-time. It orders correctly only when both strings share the same
                            // fixed-width, most-significant-first format. A result above 0 means
                            // the slot is still ahead.
                            if (leadDetails.get_scheduleDate().compareTo(Utility.getDateTime()) > 0) {
                                // FutureDate

                                ReScheduleConfirmationDialog(leadDetails.get_fallowUp());

                            } else {
                                // Past Date
                                displayConfirmationDialog(leadDetails.get_fallowUp());
                            }
                        } else if (leadDetails.get_fallowUp() == 37 || leadDetails.get_fallowUp() == 38
                                || leadDetails.get_fallowUp() == 118 || leadDetails.get_fallowUp() == 114 || leadDetails.get_fallowUp() == 73) {

                            Utility.showToastMessage(getActivity(), getResources().getString(R.string.this_lead_is_marked_Lost));

                        } else {
                            showLeadUpdateStatusDialog(followUpStatusOrder);
                        }

                    } else if (leadDetails.get_fallowUp() == 10 || leadDetails.get_fallowUp() == 77) {
                        Utility.showToastMessage(getActivity(), getResources().getString(R.string.car_is_Retailed_already));
                    } else if (leadDetails.get_fallowUp() == 37 || leadDetails.get_fallowUp() == 38
                            || leadDetails.get_fallowUp() == 118 || leadDetails.get_fallowUp() == 114 || leadDetails.get_fallowUp() == 73) {

                        Utility.showToastMessage(getActivity(), getResources().getString(R.string.this_lead_is_marked_Lost));
                    }
                    else {
                        // Fallback order from status 1 with follow-up 0, used when the lead's own
                        // lookup returned nothing.
                        followUpStatusOrder = db.getStatusUpdateNew(1, 0,"Y");

                        if (leadDetails.get_fallowUp() == 5 || leadDetails.get_fallowUp() == 4) {
                            displayConfirmationDialog(leadDetails.get_fallowUp());
                        } else {
                            showLeadUpdateStatusDialog(followUpStatusOrder);
                        }
                    }

                } else {
                    // Same fixed duration as in the future-date branch below, used for leads that
                    // do not meet any of the update conditions.
                    long total_time = 35;
                    displayDialogsBasedOnDuration(total_time, leadDetails.get_fallowUp());
                }

            } else {
                if (leadDetails.get_fallowUp() == 15) {
                    followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_status(), leadDetails.get_fallowUp(), "Y");

                    if (followUpStatusOrder.trim().length() > 0) {
                        getCallBackStatus();
                    } else if (leadDetails.get_fallowUp() == 10 || leadDetails.get_fallowUp() == 77) {
                        Utility.showToastMessage(getActivity(), getResources().getString(R.string.car_is_Retailed_already));
                    } else if (leadDetails.get_fallowUp() == 37 || leadDetails.get_fallowUp() == 38
                            || leadDetails.get_fallowUp() == 118 || leadDetails.get_fallowUp() == 114
                            || leadDetails.get_fallowUp() == 73) {

                        Utility.showToastMessage(getActivity(), getResources().getString(R.string.this_lead_is_marked_Lost));
                    }
                    else {
                        followUpStatusOrder = db.getStatusUpdateNew(1, 0,"Y");
                        getCallBackStatus();
                    }

                } else {

                    if (leadDetails.get_scheduleDate().compareTo(Utility.getDateTime()) > 0) {
                        // FutureDate

                        if (isInterestedInBuying != null && isInterestedInBuying.equalsIgnoreCase("y") || leadDetails.getIsUpdate().equalsIgnoreCase("y")
                                || leadDetails.get_new().equalsIgnoreCase("false")
                                || leadDetails.get_isAppLead().equalsIgnoreCase("true")) {

                            if (leadDetails.get_fallowUp() == 5 || leadDetails.get_fallowUp() == 4) {
                                if (leadDetails.get_scheduleDate().compareTo(Utility.getDateTime()) > 0) {
                                    // FutureDate
                                    ReScheduleConfirmationDialog(leadDetails.get_fallowUp());
                                } else {
                                    // Past Date
                                    getTestDriveStatus();
                                }
                            } else {
                                ReScheduleConfirmationDialog(leadDetails.get_fallowUp());
                            }

                        } else {

                            // With this permission on, only follow-ups 120 and 121 act; any other
                            // follow-up shows nothing here.
                            if (Utility.flavorStatusWithVinPermissionStatus(getActivity())) {
                                if (leadDetails.get_fallowUp() == 120){
                                    bookingRequest(leadDetails.get_status(), "Req");
                                } else if (leadDetails.get_fallowUp() == 121) {
                                    bookingRequest(leadDetails.get_status(), "Done");
                                }
                            } else {
                                long total_time = 35;
                                displayDialogsBasedOnDuration(total_time, leadDetails.get_fallowUp());
                            }

                        }
                    }
                    else {
                        // Past Date
                        displayConfirmationDialog(leadDetails.get_fallowUp());
                    }
                }
            }

            // Analytics run after the dialog is chosen. Leads still marked new are logged as "98"
            // with the call counters; the rest are logged as "24".
            if (leadDetails.get_new().equalsIgnoreCase("true")) {
                featureType = "98";
                int mLmsKey = leadDetails.get_lmsKey();
                int mBuyProbility = leadDetails.get_status();
                int mFollowUpStatus = leadDetails.get_fallowUp();
                int mPreviousFollowUp = leadDetails.get_fallowUp();

                if (leadDetails != null) {

                    Utility.analyticsForLMSInsertion(context, featureType, mLmsKey, mBuyProbility, mFollowUpStatus, mPreviousFollowUp, numberOfUnsuccessFullCall, numberOfSuccessFullCall, callDuration);

                    Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                }
            } else {
                featureType = "24";
                if (leadDetails != null) {
                    Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        sendAnalytics(Utility.getResourcesString(getActivity(), R.string.ga_Lead_Update));
        sendAnalyticsEvents(Utility.getResourcesString(getActivity(), R.string.ga_Lead_Update));
    }


    /*****
     *  ReSchedule Confirmation Dialog Purpose
     ******/
    private void ReScheduleConfirmationDialog(final int fallowUpStatus) {
        // Kept in a field so the click listeners below can dismiss it. A second call replaces the
        // reference to the earlier dialog.
        dialog_reSchedule_yn = new Dialog(getActivity());
        //Disabling the title bar
        dialog_reSchedule_yn.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_reSchedule_yn.setContentView(R.layout.dialog_reschedule_confirm_yes_no);
        // Transparent window background so only the layout's own drawable shows around the dialog.
        dialog_reSchedule_yn.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_reSchedule_yn.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog_reSchedule_yn.getWindow();
        // Copies the current attributes first, so the animation style set above survives when only
        // the size is overridden.
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        ImageView img_back = (ImageView) dialog_reSchedule_yn.findViewById(R.id.img_back);
        TextView rescheduleTitle = (TextView) dialog_reSchedule_yn.findViewById(R.id.rescheduleTitle);
        final LinearLayout ll_reSchedule_yes = (LinearLayout) dialog_reSchedule_yn.findViewById(R.id.cb_yes);
        final LinearLayout ll_reSchedule_no = (LinearLayout) dialog_reSchedule_yn.findViewById(R.id.cb_no);

        // Only these four follow-ups get a specific title; any other value keeps the layout's
        // default text.
        if (fallowUpStatus == 15) // Callback
        {
            rescheduleTitle.setText(getResources().getString(R.string.reschedule_callback));

        } else if (fallowUpStatus == 104) // Sale Scheduled Visit
        {
            rescheduleTitle.setText(getResources().getString(R.string.scheduled_visit_customer_appointment_confirmed));

        } else if (fallowUpStatus == 105) // Customer Sheduled Visit
        {
            rescheduleTitle.setText(getResources().getString(R.string.customer_scheduled_visit_dealership_appointment_confirmed));

        } else if (fallowUpStatus == 5) // Test Drive Scheduled
        {
            rescheduleTitle.setText(getResources().getString(R.string.testdrive_scheduled_customer_appointment_confirmed));
        }

        ll_reSchedule_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                mIsdealerVisitDone = "Y";
                ll_reSchedule_no.setBackgroundColor(Color.GRAY);
                ll_reSchedule_yes.setBackgroundResource(R.drawable.lets_go);

                // The toast text is picked from the lead's current follow-up. The field is set
                // back to -1 afterwards so a stale value is not reused.
                resheduleCancelIdForToast = leadDetails.get_fallowUp();
                if (resheduleCancelIdForToast == 15) {
                    String mDate = Utility.getScheduledDateInAmPmFormat(leadDetails.get_scheduleDate());
                    Utility.showToastMessage(getActivity(), getResources().getString(R.string.ok_customer_will_call_you_on) + mDate);
                } else if (resheduleCancelIdForToast == 104) {
                    String mDate = Utility.getScheduledDateInAmPmFormat(leadDetails.get_scheduleDate());
                    Utility.showToastMessage(getActivity(), getResources().getString(R.string.ok_you_have_to_visit_customer_on) + mDate);
                } else if (resheduleCancelIdForToast == 105) {
                    String mDate = Utility.getScheduledDateInAmPmFormat(leadDetails.get_scheduleDate());
                    Utility.showToastMessage(getActivity(), getResources().getString(R.string.ok_customer_will_visit_you_on) + mDate);
                } else if (resheduleCancelIdForToast == 5) {
                    String mDate = Utility.getScheduledDateInAmPmFormat(leadDetails.get_scheduleDate());
                    Utility.showToastMessage(getActivity(), getResources().getString(R.string.ok_test_drive_needs_to_be_done_on) + mDate);
                }

                resheduleCancelIdForToast = -1;

                dialog_reSchedule_yn.dismiss();
            }

        });

        ll_reSchedule_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ll_reSchedule_no.setBackgroundResource(R.drawable.lets_go);
                ll_reSchedule_yes.setBackgroundColor(Color.GRAY);

                // Follow-up 15 is looked up with "Y". The visit follow-ups and 0 use "N" with the
                // status. Everything else passes the follow-up as the status.
                if (leadDetails.get_fallowUp() == 15) {
                    followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_status(), leadDetails.get_fallowUp(), "Y");
                } else if (leadDetails.get_fallowUp() == 0 || leadDetails.get_fallowUp() == 104 || leadDetails.get_fallowUp() == 105) {
                    followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_status(), leadDetails.get_fallowUp(), "N");
                } else {
                    followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_fallowUp(), 0,"N");
                    // When the shared preference "isEnableSpocView" is "true", every "$6" token is
                    // removed from the order string before the status dialog sees it.
                    if (Utility.getSharedPrefStringData(getActivity(), "isEnableSpocView").trim().equalsIgnoreCase("true")) {
                        if (followUpStatusOrder != null && followUpStatusOrder.length() > 0) {
                            followUpStatusOrder = followUpStatusOrder.trim().replace("$6", "");
                        }
                    }
                }
                showLeadUpdateStatusDialog(followUpStatusOrder);

                dialog_reSchedule_yn.dismiss();
            }
        });

        img_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog_reSchedule_yn.dismiss();
                // Closing with the back arrow is logged as "50", and no status dialog opens.
                featureType = "50";
                if (leadDetails != null) {
                    Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                }

            }

        });

        dialog_reSchedule_yn.show();

    }
}
