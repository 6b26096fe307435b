/*
 * Sends SMS messages for newly added leads from the device. It returns at once when the SPOC view
 * preference is "true". Otherwise, only between 10:00 and 19:59 and with the SMS feature
 * preference on, it asks DatabaseHandler for leads due an SMS and texts each one while the shared
 * daily counter is below Constants.DAILY_SMS_LIMIT. A lead qualifies only with an allocation time
 * that parses and is at most an hour old, plus a car model of interest. Each outcome becomes an
 * analytics event under "SMS Feature", sent only when the network is available.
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

public class LeadsAddedReceiver extends BroadcastReceiver {

    public static final String TAG = "LeadsAddedReceiver";
    DatabaseHandler db;

    @Override
    public void onReceive(Context context, Intent intent) {
        // SPOC view turns the whole feature off, without any analytics event.
        if (Utility.getSharedPrefStringData(context, "isEnableSpocView").trim().equalsIgnoreCase("true")) {
            return;
        }

        Calendar myCalendar = Calendar.getInstance();
        int hour = myCalendar.get(Calendar.HOUR_OF_DAY);

        // HOUR_OF_DAY runs from 0 to 23, so 19:59 still sends and 20:00 does not.
        if (hour >= 10 && hour <= 19) {
            // db is assigned only here; getNewLeadsForSMS returns null before this, and
            // sendMessage uses this db.
            db = DatabaseHandler.getInstance(context);

            if (Utility.getSharedPrefBooleanData(context, "smsFeatureEnabled", true)) {
                List<LeadListModel> smsLeadList = getNewLeadsForSMS();
                if (smsLeadList != null && smsLeadList.size() > 0) {
                    for (LeadListModel leadListModel : smsLeadList) {
                        // The limit is checked again for each lead because sendMessage raises the
                        // counter. Once the limit is reached, each remaining lead only logs Limit
                        // exceeded.
                        if (!isDailySMSCountOver(context)) {
                            if (leadListModel != null
                                    && leadListModel.getDseAllocationTime()!=null
                                    && isValidAssignmentTime(context, leadListModel.getDseAllocationTime())
                                    && !TextUtils.isEmpty(leadListModel.get_carModelInterestedIn())
                                            ) {

                                sendMessage(leadListModel, context);
                            }
                        } else{
                            sendAnalyticsEvent(context, "SMS not sent", "Limit exceeded");
                        }
                    }
                }
            } else {
                sendAnalyticsEvent(context, "SMS not sent", "Disabled");
            }
        } else {
            sendAnalyticsEvent(context, "Not in working hours", null);
        }
    }

    /**
     * Accepts only allocation times within the last hour. For example, a lead allocated at
     * 10:00:00 and checked at 11:00:01 is 3,600,001 ms old, which is more than 3,600,000, so it is
     * rejected as a late sync. A future time gives a negative difference and passes.
     */
    private boolean isValidAssignmentTime(Context context, String dseAllocationTime) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = sdf.parse(dseAllocationTime);
            if((new java.util.Date().getTime() - date.getTime()) > (60*60*1000)) {
                sendAnalyticsEvent(context, "SMS not sent", "Late sync");
                return false;
            }
        } catch (ParseException e) {
            sendAnalyticsEvent(context, "Wrong date format", null);
            return false;
        }
        return true;
    }

    /**
     * Reads the counter that sendMessage raises and SMSCounterAlarmReceiver resets to 0 on a new
     * day.
     */
    private boolean isDailySMSCountOver(Context context) {
        return Utility.getSharedPrefIntData(context, "smsCount") >= Constants.DAILY_SMS_LIMIT;
    }

    private List<LeadListModel> getNewLeadsForSMS() {
        if(db != null) {
            return db.getLeadsForSMS();
        }
        return null;
    }



    /**
     * Uses the main contact number and falls back to the alternate one; with neither, nothing is
     * sent. After sending, it marks the lead by its lms key in the database and raises the count.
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
                sendAnalyticsEvent(context, "SMS Sent", "from - "+ Utility.getDSEInfo(context) + ", to - " + number);
                db.setSmsSentValue(leadListModel.get_lmsKey()+"");

                int smsCount = Utility.getSharedPrefIntData(context, "smsCount");
                // The pre-increment stores the new value, and the check below uses it, so the call
                // that raises the count from limit minus one to the limit also fires SMS Limit
                // hit.
                Utility.setSharedPrefIntData(context, "smsCount", ++smsCount);

                if(smsCount >= Constants.DAILY_SMS_LIMIT) {
                    sendAnalyticsEvent(context, "SMS Limit hit", Utility.getDSEInfo(context));
                }
            } else {
                sendAnalyticsEvent(context, "SMS not sent", "Invalid contact");
            }

            // The timestamp is written even when no number was found, but not if an exception was
            // thrown earlier.
            Utility.setSharedPrefStringData(context, "lastSmsSentTimestampMillis", System.currentTimeMillis()+"");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This sits outside the try, so the event is sent on every call, including calls that
        // failed.
        sendAnalyticsEvent(context, "Used by DSE", Utility.getDSEInfo(context));
    }

    /**
     * A null label selects the overload without a label. Without a network the event is dropped,
     * not queued.
     */
    private void sendAnalyticsEvent(Context context, String action, String label) {
        if(Utility.isNetworkAvailable(context)) {
            if(label == null) {
                GoogleAnalyticUtil.getInstance().trackEvent(context, "SMS Feature", action);
            } else {
                GoogleAnalyticUtil.getInstance().trackEvent(context, "SMS Feature", action, label);
            }
        }
    }
}
