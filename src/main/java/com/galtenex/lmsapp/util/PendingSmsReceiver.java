/*
 * Sends SMS messages for leads the database lists as pending. It returns at once in SPOC view,
 * runs only from 10:00 to 19:59 with the SMS feature preference on, and texts each lead while the
 * shared smsCount preference stays below 5. A lead needs an allocation time that parses and is
 * within the last 24 hours, plus a car model of interest. After a non-empty batch it calls
 * setSmsScheduledValue(false). Analytics events use "Pending SMS" actions under the "SMS Feature"
 * category.
 */
package com.galtenex.lmsapp.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.text.TextUtils;

import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.model.LeadListModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PendingSmsReceiver extends BroadcastReceiver {

    public static final String TAG = "PendingSmsReceiver";
    private DatabaseHandler db;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Utility.getSharedPrefStringData(context, "isEnableSpocView").trim().equalsIgnoreCase("true")) {
            return;
        }

        Calendar myCalendar = Calendar.getInstance();
        int hour = myCalendar.get(Calendar.HOUR_OF_DAY);

        // Outside 10 to 19 the receiver returns silently, without any analytics event.
        if (hour >= 10 && hour <= 19) {
            db = DatabaseHandler.getInstance(context);
                if (Utility.getSharedPrefBooleanData(context, "smsFeatureEnabled", true)) {
                    List<LeadListModel> smsLeadList = getPendingLeadsForSMS();

                    if (smsLeadList != null && smsLeadList.size() > 0) {
                        for (LeadListModel leadListModel : smsLeadList) {
                            // Checked before each lead because sendMessage raises smsCount; once
                            // it reaches 5, each remaining lead only logs Limit exceeded.
                            if (!isDailySMSCountOver(context)) {
                                if (leadListModel != null
                                        && leadListModel.getDseAllocationTime()!=null
                                        && isValidAssignmentTime(context, leadListModel.getDseAllocationTime())
                                        && !TextUtils.isEmpty(leadListModel.get_carModelInterestedIn())
                                        ) {

                                    sendMessage(leadListModel, context);
                                }
                            } else {
                                sendAnalyticsEvent(context, "Pending SMS not sent", "Limit exceeded");
                            }
                        }
                        // Runs after the loop whatever each lead's outcome, but only for a
                        // non-empty list; a null or empty list leaves the value unchanged.
                        db.setSmsScheduledValue(false);
                    }
                } else {
                    sendAnalyticsEvent(context, "Pending SMS not sent", "Disabled");
                }
        }
    }

    private boolean isDailySMSCountOver(Context context) {
        // The limit here is the literal 5, applied to smsCount, the same counter
        // LeadsAddedReceiver reads and SMSCounterAlarmReceiver resets.
        return Utility.getSharedPrefIntData(context, "smsCount") >= 5;
    }

    private List<LeadListModel> getPendingLeadsForSMS() {
        if(db != null) {
            return db.getLeadsForPendingSMS();
        }
        return null;
    }



    /**
     * Uses the main number, then the alternate one. Unlike LeadsAddedReceiver.sendMessage, it
     * neither marks the lead in the database nor sends a limit-hit event.
     */
    public void sendMessage(LeadListModel leadListModel, Context context) {
        try {
            String number = null;
            if(!TextUtils.isEmpty(leadListModel.get_contactNumber())) {
                number = leadListModel.get_contactNumber();
            } else if(!TextUtils.isEmpty(leadListModel.getAlternateMobileNo())) {
                number = leadListModel.getAlternateMobileNo();
            }

            if (!TextUtils.isEmpty(number)) {
                SmsManager smsManager = SmsManager.getDefault();

                String message = Utility.getMessageText(leadListModel, context);
                smsManager.sendTextMessage(number, null, message, null, null);
                sendAnalyticsEvent(context, "Pending SMS Sent", "from - "+ Utility.getDSEInfo(context) + ", to - " + number);

                int smsCount = Utility.getSharedPrefIntData(context, "smsCount");
                // Stores the raised count; for example, 4 becomes 5, after which
                // isDailySMSCountOver stops further sends.
                Utility.setSharedPrefIntData(context, "smsCount", ++smsCount);
            } else {
                sendAnalyticsEvent(context, "Pending SMS not sent", "Invalid contact");
            }
            // Written even when no number was found, but skipped if an exception was thrown
            // earlier.
            Utility.setSharedPrefStringData(context, "lastSmsSentTimestampMillis", System.currentTimeMillis()+"");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendAnalyticsEvent(Context context, String action, String label) {
        if(Utility.isNetworkAvailable(context)) {
            if(label == null) {
                GoogleAnalyticUtil.getInstance().trackEvent(context, "SMS Feature", action);
            } else {
                GoogleAnalyticUtil.getInstance().trackEvent(context, "SMS Feature", action, label);
            }
        }
    }

    private boolean isValidAssignmentTime(Context context, String dseAllocationTime) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = sdf.parse(dseAllocationTime);
            // The window is 24*60*60*1000 = 86,400,000 ms. An allocation exactly that old still
            // passes, and one a millisecond older fails. A future time gives a negative difference
            // and passes.
            if((new java.util.Date().getTime() - date.getTime()) > (24*60*60*1000)) {
                sendAnalyticsEvent(context, "Pending SMS not sent", "Late sync");
                return false;
            }
        } catch (ParseException e) {
            sendAnalyticsEvent(context, "Wrong date format", null);
            return false;
        }
        return true;
    }
}
