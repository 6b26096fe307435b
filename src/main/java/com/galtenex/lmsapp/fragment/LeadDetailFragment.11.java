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
import com.galtenex.lmsapp.util.Constants;
import com.galtenex.lmsapp.util.LeadDetailListener;
import com.galtenex.lmsapp.util.Utility;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class LeadDetailFragment extends Fragment implements View.OnClickListener, IAsyncCaller, LoaderManager.LoaderCallbacks<Cursor>, ViewPager.OnPageChangeListener, LeadDetailListener, LostReasonAdapter.RecyclerViewClickListener, LocationResult {


    private Context context;
    LeadListModel leadDetails;
    private int leadId;
    private int mUpdatedStatusForCompleteOfFallowups;

    private String followUpStatusOrder;
    private int mFollowUpStatusForCompleteToDisplayInOffLine;
    private int mPreviousStatusForCompleteToDisplayInOffLine;
    private boolean isNewLead;
    private String mDialogSatatusGridHeaderMessage;
    private Dialog dialog_missed;
    private DatabaseHandler db;
    private String mDealerName;
    private String mIsCallBackDone;
    private long callDuration;
    private int numberOfUnsuccessFullCall;
    private int numberOfSuccessFullCall;
    private Dialog dialog_interested_in_buying_car;
    private String userId;
    private String featureType;

    // Calls longer than 30 seconds ask whether the customer is interested in buying;
    // shorter calls offer to call again, use the alternate number or schedule a callback.
    private void displayDialogsBasedOnDuration(long total_time, final int fallowUpStatus) {
        // Strictly greater than 30, so a call of exactly 30 counts as unsuccessful and opens the
        // missed-call dialog.
        if (total_time > 30) {
            // The counter is incremented even when context is null and no dialog is shown.
            numberOfSuccessFullCall++;
            if (context != null) {
                dialog_interested_in_buying_car = new Dialog(context);
                dialog_interested_in_buying_car.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog_interested_in_buying_car.setContentView(R.layout.dialog_is_customer_interseted_buy_car);
                dialog_interested_in_buying_car.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                Window window = dialog_interested_in_buying_car.getWindow();
                lp.copyFrom(window.getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);

                ImageView mImgBack = dialog_interested_in_buying_car.findViewById(R.id.img_back);
                LinearLayout mCbYes = dialog_interested_in_buying_car.findViewById(R.id.cb_yes);
                LinearLayout mCbNo = dialog_interested_in_buying_car.findViewById(R.id.cb_no);
                // The choice is stored locally before the status flow starts. LeadDetailsTask then
                // reloads the lead so the screen reflects it.
                mCbYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        db.Update_isCustomerInterestedInBuyingCar(leadDetails.get_id());
                        new LeadDetailsTask(leadId).execute();
                        mIsCallBackDone = "Y";
                        mDialogSatatusGridHeaderMessage = getResources().getString(R.string.customer_interested);

                        // These three follow-up codes go straight to the reschedule confirmation
                        // instead of the status grid.
                        if (fallowUpStatus == 15) {
                            ReScheduleConfirmationDialog(fallowUpStatus);
                        } else if (fallowUpStatus == 104) {
                            ReScheduleConfirmationDialog(fallowUpStatus);
                        } else if (fallowUpStatus == 105) {
                            ReScheduleConfirmationDialog(fallowUpStatus);
                        } else {
                            // When the follow-up is 0 or one of the three callback codes, the next
                            // statuses are looked up from the lead status. Otherwise they are
                            // looked up from the follow-up itself, with 0 as the second argument.
                            if (leadDetails.get_fallowUp() == 0 || leadDetails.get_fallowUp() == 15 || leadDetails.get_fallowUp() == 104 || leadDetails.get_fallowUp() == 105) {
                                followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_status(), leadDetails.get_fallowUp(), "Y");
                            } else {
                                followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_fallowUp(), 0, "Y");
                            }
                            showLeadUpdateStatusDialog(followUpStatusOrder);
                        }
                        dialog_interested_in_buying_car.dismiss();
                    }
                });
                mCbNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the Yes branch, this sets mIsCallBackDone before the database
                        // update. It then goes to the lost confirmation instead of the status
                        // grid.
                        mIsCallBackDone = "N";
                        db.Update_isCustomerInterestedInBuyingCar(leadDetails.get_id());
                        new LeadDetailsTask(leadId).execute();
                        getMarkLostConfirmation();
                        dialog_interested_in_buying_car.dismiss();
                    }
                });

                mImgBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog_interested_in_buying_car.dismiss();
                        featureType = "50";
                        if(leadDetails!=null) {
                            Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                        }
                    }
                });
                dialog_interested_in_buying_car.show();
            }
        } else {
            numberOfUnsuccessFullCall++;
            if (context != null) {
                dialog_missed = new Dialog(context);
                dialog_missed.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog_missed.setContentView(R.layout.dialof_misscall);
                dialog_missed.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                Window window = dialog_missed.getWindow();
                lp.copyFrom(window.getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);

                ImageView mImgCallAgain = dialog_missed.findViewById(R.id.mImgCallAgain);
                LinearLayout mLayAlternateNumber = dialog_missed.findViewById(R.id.linear_alternate_number);
                TextView mtxt_schedule_call_back = dialog_missed.findViewById(R.id.mTxtScheduleCallBack);
                Button button_markLost = dialog_missed.findViewById(R.id.markLost);

                TextView mtxt_call_after_two_hour = dialog_missed.findViewById(R.id.mTxtCallTwoHour);
                TextView mtxt_call_after_one_hour = dialog_missed.findViewById(R.id.mTxtCallOneHour);
                ImageView mImgClose = dialog_missed.findViewById(R.id.mImgClose);
                // HOUR_OF_DAY runs 0–23. Both quick callbacks are open from 07:00 to 17:59. At
                // 06:xx only the one-hour option is off, and at 18:xx only the two-hour option is
                // off. From 19:00 to 05:59 both are off and a toast suggests a callback for
                // tomorrow.
                int currentTime = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                if (currentTime == 18) {
                    mtxt_call_after_two_hour.setEnabled(false);
                } else if (currentTime < 19 && currentTime >= 6) {
                    if (currentTime == 6) {
                        mtxt_call_after_one_hour.setEnabled(false);
                    }
                } else {
                    mtxt_call_after_one_hour.setEnabled(false);
                    mtxt_call_after_two_hour.setEnabled(false);
                    Utility.showToastMessage(getActivity(), getResources().getString(R.string.its_end_of_day_schedule_callback_for_tomororow));
                }
                mImgClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog_missed.dismiss();
                        featureType = "50";
                        if(leadDetails!=null) {
                            Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                        }
                    }
                });
                mImgCallAgain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendAnalyticsEvent("Call Button", "Lead Detail, Call Again", isNewLead ? "New Lead" : "Due lead");
                        callPermissionCheck();
                        dialog_missed.dismiss();
                    }
                });

                // The alternate-number row stays only when the trimmed number has at least 10
                // characters. For example, "  98765 " hides the row.
                if (!Utility.isValueNullOrEmpty(leadDetails.getAlternateMobileNo()) && leadDetails.getAlternateMobileNo().trim().length() >= 10) {
                    mLayAlternateNumber.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callState(leadDetails.alternateMobileNo);
                            dialog_missed.dismiss();
                        }
                    });
                } else {
                    mLayAlternateNumber.setVisibility(View.GONE);
                }
                mtxt_schedule_call_back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog_missed.dismiss();
                        callBackDialog(leadDetails.get_status());
                    }
                });

                mtxt_call_after_one_hour.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Calendar cal2;
                        Calendar tempCal = Calendar.getInstance();
                        // Calendar is lenient by default, so hour 23 + 1 rolls over to 00 on the
                        // next day. Minutes and seconds keep their current values, so 14:20:05
                        // becomes 15:20:05.
                        tempCal.set(Calendar.HOUR_OF_DAY, tempCal.get(Calendar.HOUR_OF_DAY) + 1);

                        // tempCal is a separate copy of cal2. The date formatted below therefore
                        // does not depend on what the database helper does with cal2.
                        cal2 = (Calendar) tempCal.clone();
                        tempCal = (Calendar) cal2.clone();

                        String message = getString(R.string.you_need_to_call) +
                                leadDetails.get_name()
                                + ", " + leadDetails.get_carModelInterestedIn() +
                                getString(R.string.at) + Utility.getTime((Calendar) tempCal.clone());
                        Utility.passHourlyAndScheduleCallBackDataToDatabase(getActivity(), leadId, cal2, message, 15);
                        // Stored as "yyyy-MM-dd HH:mm:ss", for example "2…-…-… 15:20:05" for a tap
                        // at 14:20:05.
                        String lastScheduleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(tempCal.getTime());
                        boolean isUpdated;
                        // The same four follow-up values as in the Yes branch. The previous status
                        // and previous schedule come from status and lastScheduleDate here, and
                        // from the follow-up and scheduleDate otherwise. 15 is written as the new
                        // follow-up.
                        if (leadDetails.get_fallowUp() == 15 || leadDetails.get_fallowUp() == 104 || leadDetails.get_fallowUp() == 105 || leadDetails.get_fallowUp() == 0) {
                            isUpdated = db.Update_Lead_Status(leadDetails.get_id(), lastScheduleDate, leadDetails.get_status(), 15, leadDetails.get_lastScheduleDate(), null, Utility.getDateTime(), null, null, "Callback scheduled for after 1 hour", null, Constants.IS_NEW, "y", 0, mPreviousStatusForCompleteToDisplayInOffLine, mFollowUpStatusForCompleteToDisplayInOffLine);
                            // The history row receives mUpdatedStatusForCompleteOfFallowups before
                            // it is set to 13 below. Swapping the two steps changes what the
                            // history records.
                            Utility.insertUpdatedLeadHistory(getActivity(), isUpdated, leadDetails.get_id(), leadDetails.get_status(), 15, "Callback scheduled for after 1 hour", mDealerName, lastScheduleDate, leadDetails.get_lmsKey(), "y", mUpdatedStatusForCompleteOfFallowups);
                        } else {
                            isUpdated = db.Update_Lead_Status(leadDetails.get_id(), lastScheduleDate, leadDetails.get_fallowUp(), 15, leadDetails.get_scheduleDate(), null, Utility.getDateTime(), null, null, "Callback scheduled for after 1 hour", null, Constants.IS_NEW, "y", 0, mPreviousStatusForCompleteToDisplayInOffLine, mFollowUpStatusForCompleteToDisplayInOffLine);
                            Utility.insertUpdatedLeadHistory(getActivity(), isUpdated, leadDetails.get_id(), leadDetails.get_fallowUp(), 15, "Callback scheduled for after 1 hour", mDealerName, lastScheduleDate, leadDetails.get_lmsKey(), "y", mUpdatedStatusForCompleteOfFallowups);
                        }

                        // Set after the history insert so that later updates in this fragment
                        // carry 13.
                        mUpdatedStatusForCompleteOfFallowups = 13;
                        // The lead is reloaded by its local _id, not by the leadId field.
                        new LeadDetailsTask(leadDetails.get_id()).execute();
                        featureType = "49";
                        if(leadDetails!=null) {
                            Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                        }
                        // The server sync runs only with a non-empty userId and a network
                        // connection. Otherwise the callback exists only in the local database.
                        if(userId!=null && userId.length()>0) {
                            if (Utility.isNetworkAvailable(getActivity())) {
                                insertUpdatedLeadsInLmsAndGetBackOnLastUpdatedDate();
                            }
                        }

                        dialog_missed.dismiss();

                    }
                });
                mtxt_call_after_two_hour.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Calendar cal6;
                        Calendar tempCal = Calendar.getInstance();
                        // Same rollover as the one-hour case: 22:xx + 2 becomes 00:xx on the next
                        // day.
                        tempCal.set(Calendar.HOUR_OF_DAY, tempCal.get(Calendar.HOUR_OF_DAY) + 2);

                        cal6 = (Calendar) tempCal.clone();
                        String message = getString(R.string.you_need_to_call) +
                                leadDetails.get_name()
                                + ", " + leadDetails.get_carModelInterestedIn() +
                                getString(R.string.at) + Utility.getTime((Calendar) tempCal.clone());

                        Utility.passHourlyAndScheduleCallBackDataToDatabase(getActivity(), leadId, cal6, message, 15);
                        // Here the copy is taken after cal6 has been passed to the database
                        // helper, so scheduleDate reflects cal6 as it is at that point.
                        tempCal = (Calendar) cal6.clone();
                        String scheduleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(tempCal.getTime());
                        boolean isUpdated;
                        // Same choice of previous status and schedule date as the one-hour
                        // handler, with a two-hour note.
                        if (leadDetails.get_fallowUp() == 15 || leadDetails.get_fallowUp() == 104 || leadDetails.get_fallowUp() == 105 || leadDetails.get_fallowUp() == 0) {
                            isUpdated = db.Update_Lead_Status(leadDetails.get_id(), scheduleDate, leadDetails.get_status(), 15, leadDetails.get_lastScheduleDate(), null, Utility.getDateTime(), null, null, "Callback scheduled for after 2 hours", null, Constants.IS_NEW, "y", 0, mPreviousStatusForCompleteToDisplayInOffLine, mFollowUpStatusForCompleteToDisplayInOffLine);
                            Utility.insertUpdatedLeadHistory(getActivity(), isUpdated, leadDetails.get_id(), leadDetails.get_status(), 15, "Callback scheduled for after 2 hours",mDealerName, scheduleDate, leadDetails.get_lmsKey(), "y", mUpdatedStatusForCompleteOfFallowups);
                        } else {
                            isUpdated = db.Update_Lead_Status(leadDetails.get_id(), scheduleDate, leadDetails.get_fallowUp(), 15, leadDetails.get_scheduleDate(), null, Utility.getDateTime(), null, null, "Callback scheduled for after 2 hours", null, Constants.IS_NEW, "y", 0, mPreviousStatusForCompleteToDisplayInOffLine, mFollowUpStatusForCompleteToDisplayInOffLine);
                            Utility.insertUpdatedLeadHistory(getActivity(), isUpdated, leadDetails.get_id(), leadDetails.get_fallowUp(), 15, "Callback scheduled for after 2 hours",mDealerName, scheduleDate, leadDetails.get_lmsKey(), "y", mUpdatedStatusForCompleteOfFallowups);
                        }
                        // Kept after the history insert for the same reason as in the one-hour
                        // handler.
                        mUpdatedStatusForCompleteOfFallowups = 13;
                        new LeadDetailsTask(leadDetails.get_id()).execute();
                        featureType = "49";
                        if(leadDetails!=null) {
                            Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                        }
                        if(userId!=null && userId.length()>0) {
                            if (Utility.isNetworkAvailable(getActivity())) {
                                insertUpdatedLeadsInLmsAndGetBackOnLastUpdatedDate();
                            }
                        }

                        dialog_missed.dismiss();

                    }
                });
                dialog_missed.show();
                // "97" is logged when the missed-call dialog opens. The close buttons log "50" and
                // the quick callbacks log "49".
                featureType = "97";
                // This local leadId holds the LMS key and hides the leadId field for the rest of
                // this block.
                int leadId = leadDetails.get_lmsKey();
                int previousStatus = leadDetails.get_status();
                int updatedStatus = leadDetails.get_fallowUp();
                int updateCountId = leadDetails.get_fallowUp();
                if(leadDetails!=null) {
                    // Sends the running call counters and the callDuration field, not the
                    // total_time argument.
                    Utility.analyticsForLMSInsertion(context, featureType, leadId, previousStatus, updatedStatus, updateCountId, numberOfUnsuccessFullCall, numberOfSuccessFullCall, callDuration);
                }
            }
        }
    }
}
