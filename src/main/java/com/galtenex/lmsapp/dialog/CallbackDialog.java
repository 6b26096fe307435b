/*
 * Lets the user pick a callback date and time on two number pickers, add a comment, and save a
 * callback for the one lead passed in through the fragment arguments. getDateAndTimeFromPicker
 * fills parallel display and storage arrays of dates and 15-minute time slots in a background
 * task. The picker listeners keep mSelectedDate and mSelectedTime pointing at the storage form of
 * the current choice. On submit the choice goes to a reschedule warning dialog, to a confirmation
 * dialog for hours before 10 or from 19 on, or to proceedToCallBack, which saves locally,
 * schedules a reminder and, when online, posts pending history rows whose server reply onComplete
 * applies to the database.
 */
package com.galtenex.lmsapp.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import api.ApiUtility;

import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.asynctask.ServerIntractorAsync;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.model.LeadHistoryModel;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.model.LeadsListModelForInsertingAndGettingUpdatedLeads;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.parser.LeadsListPraserForInsertingAndGettingUpdatedLeads;
import com.galtenex.lmsapp.util.APIConstants;
import com.galtenex.lmsapp.util.Constants;
import com.galtenex.lmsapp.util.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.simonvt.numberpicker.NumberPicker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IAsyncCaller so the server sync started from proceedToCallBack reports back to
 * onComplete on this same instance.
 */
public class CallbackDialog extends DialogFragment implements IAsyncCaller {

    /**
     * Created in onCreateDialog and dismissed by every button handler; onCreateView also sets its
     * window background, so it has to exist before the view is built.
     */
    private Dialog dialog;
    private Button btSubmit;
    private DatabaseHandler db;
    private EditText enterComment;
    private ImageView img_back;
    private NumberPicker datePicker, timePicker;
    /**
     * Display labels for the date picker, 61 days with today at index 0, kept index-aligned with
     * mRequiredDates.
     */
    String[] dates = new String[61];
    /**
     * Display labels for the time picker in 15-minute steps; the 51 slots from 8:00 AM reach 8:30
     * PM. The date listener replaces it with a shorter array for today, always together with
     * mRequiredTimes.
     */
    String[] times = new String[51];
    private String mSelectedDate, mSelectedTime;
    private String mDealerName;
    private Button btn_Cancel;

    public static final String STATUS = "status";

    private LeadListModel leadDetails;
    /**
     * Lets the reschedule warning appear at most once per dialog instance; after it has been
     * shown, later submits fall through to the hour check.
     */
    private boolean reschedulingWarningOnlyOnce = true;
    /**
     * Storage forms of the dates and times, read at the same index as the labels; these, not the
     * labels, feed mSelectedDate and mSelectedTime and so the saved schedule string.
     */
    private String[] mRequiredDates = new String[61];
    private String[] mRequiredTimes = new String[51];
    private TextView callbackLabel;
    private String scheduleCallBackWithDiffLabel;
    /**
     * Parses the joined date and time in proceedToCallBack and in the test-drive reply handler to
     * build the reminder calendar.
     */
    private SimpleDateFormat df_notification = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Passed unchanged from the arguments into Update_Lead_Status and on to the status dialog that
     * cancel can open.
     */
    private int mPreviousStatusForCompleteToDisplayInOffLine = 0, mFollowUpStatusForCompleteToDisplayInOffLine = 0;
    private String featureType;
    private String followUpStatusOrder;
    private int status;
    private int mUpdatedStatusForCompleteOfFollowups;
    private String mDialogStatusGridHeaderMessage;
    private String userId;
    /**
     * Selects the test-drive branch in onComplete and adds the test-drive fields to the sync
     * payload; onComplete puts it back to false after every reply.
     */
    private boolean isTDToBeScheduled = false;
    /**
     * Set by the test-drive reply handler to whether the server accepted this lead's entry.
     */
    private boolean isLeadUpdatedSuccessfully = false;

    /**
     * Stores every input in the argument bundle so it survives fragment recreation; the string
     * keys must match the ones read back in onCreate.
     */
    public static CallbackDialog getInstance (LeadListModel leadListModel, int status, int updatedStatusForCompleteOfFollowups,
                                              String dialogStatusGridHeaderMessage, int mPreviousStatusForCompleteToDisplayInOffLine,
                                              int mFollowUpStatusForCompleteToDisplayInOffLine) {
        CallbackDialog frag = new CallbackDialog();
        Bundle args = new Bundle();
        args.putParcelable ("leadDetails", leadListModel);
        args.putString ("dialogStatusGridHeaderMessage", dialogStatusGridHeaderMessage);
        args.putInt (STATUS, status);
        args.putInt ("updatedStatusForCompleteOfFollowups", updatedStatusForCompleteOfFollowups);
        args.putInt ("mPreviousStatusForCompleteToDisplayInOffLine", mPreviousStatusForCompleteToDisplayInOffLine);
        args.putInt ("mFollowUpStatusForCompleteToDisplayInOffLine", mFollowUpStatusForCompleteToDisplayInOffLine);
        frag.setArguments (args);
        return frag;
    }


    /**
     * Reads back what getInstance stored, plus the user id and dealer name from shared
     * preferences; getArguments is only non-null for instances built through getInstance.
     */
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        db = DatabaseHandler.getInstance (getActivity ());
        mUpdatedStatusForCompleteOfFollowups = getArguments ().getInt ("updatedStatusForCompleteOfFollowups");
        status = getArguments ().getInt (STATUS);
        leadDetails = (LeadListModel) getArguments ().getParcelable ("leadDetails");
        mDialogStatusGridHeaderMessage = getArguments ().getString ("dialogStatusGridHeaderMessage");
        // An empty or missing user id later stops proceedToCallBack from starting the server sync.
        userId = Utility.getSharedPrefStringData (getActivity (), "userId");
        mDealerName = Utility.getSharedPrefStringData (getActivity (), "DealerName");
        mPreviousStatusForCompleteToDisplayInOffLine = getArguments ().getInt ("mPreviousStatusForCompleteToDisplayInOffLine");
        mFollowUpStatusForCompleteToDisplayInOffLine = getArguments ().getInt ("mFollowUpStatusForCompleteToDisplayInOffLine");
    }

    /**
     * DialogFragment calls onCreateDialog before this method, so the dialog field is already set
     * here; the transparent window background leaves only the layout's own background visible.
     */
    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dialog.getWindow ().setBackgroundDrawable (new ColorDrawable (Color.TRANSPARENT));
        // Inflated without a parent, so the root view's layout parameters from the XML are not
        // applied.
        View view = inflater.inflate (R.layout.dialog_callback, null);
        initViews (view);
        return view;
    }

    private void initViews (View view) {
        // the layout is not yet the dialog's content here, so look the views up in the inflated view
        img_back = (ImageView) view.findViewById (R.id.img_back);
        enterComment = (EditText) view.findViewById (R.id.enterComment);
        callbackLabel = (TextView) view.findViewById (R.id.callBackLabel);
        if (scheduleCallBackWithDiffLabel != null && scheduleCallBackWithDiffLabel.length () > 0) {
            callbackLabel.setText (scheduleCallBackWithDiffLabel);
            scheduleCallBackWithDiffLabel = "";
        }
        btSubmit = (Button) view.findViewById (R.id.submitButton);
        btn_Cancel = (Button) view.findViewById (R.id.btn_Cancel);
        datePicker = (NumberPicker) view.findViewById (R.id.datePicker);
        timePicker = (NumberPicker) view.findViewById (R.id.timePicker);

        // Analytics event sent when the views are set up, with the lead's status and follow-up
        // values; it is skipped when no lead was passed.
        featureType = "25";
        if (leadDetails != null)
            Utility.analyticsForLMS (getActivity (), featureType, leadDetails.get_status (),
                    leadDetails.get_fallowUp (), leadDetails.get_fallowUp (), leadDetails.get_lmsKey ());

        // "Next" builds dates forward from today and preselects date index 1 with time index 8,
        // which is 8:00 AM plus 8 × 15 minutes, 10:00 AM.
        getDateAndTimeFromPicker ("Next");

        // Back closes without saving anything and records the aborted-update analytics event.
        img_back.setOnClickListener (new View.OnClickListener () {

            @Override
            public void onClick (View v) {
                dialog.dismiss ();

                featureType = String.valueOf(Constants.AN_LD_UPDATE_ABORTED);
                if (leadDetails != null)
                    Utility.analyticsForLMS (getActivity (), featureType, leadDetails.get_status (),
                            leadDetails.get_fallowUp (), leadDetails.get_fallowUp (), leadDetails.get_lmsKey ());
            }
        });

        btSubmit.setOnClickListener (new View.OnClickListener () {

            @Override
            public void onClick (View v) {

                // Any exception here, such as a null mSelectedTime before the background task has
                // filled the pickers, is only printed and the dialog stays open.
                try {
                    String comments = enterComment.getText ().toString ();
                    // proceedToCallBack parses this string with the "yyyy-MM-dd HH:mm:ss" pattern;
                    // if it does not match, the reminder, analytics and sync there are skipped
                    // while the local save still happens.
                    String DateAndTime = mSelectedDate + " " + mSelectedTime;
                    // The text before the first colon is read as the hour for the working-hours
                    // check, e.g. "18:45:00" gives 18.
                    String hours = mSelectedTime.split (":")[0];

                    // A stored notification type other than 0 or CALLBACK means a different kind
                    // of schedule already exists for this lead, so the warning dialog receives the
                    // new date, time and comment and this dialog saves nothing.
                    int currentStatusForWarningMsg = db.getNotificationStatusType (leadDetails.get_id ());
                    if ((currentStatusForWarningMsg != 0 && currentStatusForWarningMsg != Constants.CALLBACK) && reschedulingWarningOnlyOnce) {
                        reschedulingWarningOnlyOnce = false;
                        showReScheduleWarningDialog (leadDetails, currentStatusForWarningMsg,
                                Utility.getScheduledDateInAmPmFormat (leadDetails.get_scheduleDate ()), Constants.CALLBACK, DateAndTime, comments, "");
                        dialog.dismiss ();
                    } else if (Integer.parseInt (hours) < 10 || Integer.parseInt (hours) >= 19) {
                        getConfirmationScheduleTime (DateAndTime, comments, getString (R.string.Callback), status, "");
                        dialog.dismiss ();
                    } else {
                        proceedToCallBack (DateAndTime, comments);
                        dialog.dismiss ();
                    }
                } catch (Exception e) {
                    e.printStackTrace ();
                }
            }
        });

        btn_Cancel.setOnClickListener (new View.OnClickListener () {

            @Override
            public void onClick (View v) {
                dialog.dismiss ();

                // The status dialog is reopened only when followUpStatusOrder holds a value;
                // otherwise cancel just closes.
                if (!Utility.isValueNullOrEmpty (followUpStatusOrder)) {
                    //status change
                    showLeadUpdateStatusDialog (followUpStatusOrder, mUpdatedStatusForCompleteOfFollowups,
                            mDialogStatusGridHeaderMessage, mPreviousStatusForCompleteToDisplayInOffLine,
                            mFollowUpStatusForCompleteToDisplayInOffLine);
                }
            }
        });

    }

    /**
     * Hands the chosen schedule, the comment, the caller label and the status to
     * ConfirmationScheduleTimeDialog on the same fragment manager.
     */
    private void getConfirmationScheduleTime (String dateAndTime, String comments, String from, int status, String mSelectedAddressForTestDrive) {
        ConfirmationScheduleTimeDialog.getInstance (leadDetails, dateAndTime, comments, from, status, mSelectedAddressForTestDrive).show (getFragmentManager (),
                "ConfirmationScheduleTimeDialog");
    }

    /**
     * Hands the existing schedule type and date, together with the new request, to
     * ReScheduleWarningDialog.
     */
    private void showReScheduleWarningDialog (LeadListModel leadDetails, int currentStatusForWarningMsg,
                                              String scheduledDate, int toBeScheduledStatus, String dateAndTime
            , String comments, String mSelectedAddressForTestDrive) {
        ReScheduleWarningDialog.getInstance (leadDetails, currentStatusForWarningMsg, scheduledDate,
                toBeScheduledStatus, dateAndTime, comments, mSelectedAddressForTestDrive).show (getFragmentManager (),
                "ReScheduleWarningDialog");
    }

    /**
     * Attaches both change listeners first, then a background task fills the date and time arrays
     * and onPostExecute applies ranges and the default selection. "Current" lists dates going back
     * from today; any other value lists them going forward.
     */
    private void getDateAndTimeFromPicker (final String showingCurrentOrNext) {

        // The current hour decides whether today is dropped from the date list (from 20 on) and
        // how many time slots today gets.
        int curr_Hour = Integer.parseInt (Utility.getTodayDate ("HH"));

        // Template for the time list after a date change; HOUR 8 with AM_PM 0 is 8:00 AM.
        // changeTime moves it forward 15 minutes per slot, so each branch of the date listener
        // sets the time again before reuse.
        final Calendar cal = Calendar.getInstance ();
        cal.set (Calendar.HOUR, 8);
        cal.set (Calendar.MINUTE, 0);
        cal.set (Calendar.AM_PM, 0);

        datePicker.setFocusable (true);
        datePicker.setFocusableInTouchMode (true);
        datePicker.setOnValueChangedListener (new NumberPicker.OnValueChangeListener () {
            @Override
            public void onValueChange (NumberPicker picker, int oldVal, int newVal) {
                // Stores the storage form of the new date; choosing today rebuilds the time list
                // so that no slot before the next full hour is offered.
                mSelectedDate = mRequiredDates[newVal];

                if (mSelectedDate.equalsIgnoreCase (Utility.getTodayDate ("yyyy-MM-dd"))) {
                    // The list is only rebuilt for hours 8 to 19. Before 8 the time array and cal
                    // keep whatever they held before, apart from the minute and AM/PM reset
                    // below.
                    if (curr_Hour < 20 && curr_Hour >= 8) {            // reset time according to current time

                        // Slots from the next full hour to 8:00 PM: at 14:00 this gives (20 − 14)
                        // × 4 − 3 = 21 slots, 3:00 PM through 8:00 PM; at 19:00 it gives one slot,
                        // 8:00 PM.
                        times = new String[((20 - curr_Hour) * 4) - 3];
                        mRequiredTimes = new String[((20 - curr_Hour) * 4) - 3];

                        // Calendar.HOUR is the 12-hour field, so afternoon hours are reduced by 12
                        // and AM_PM below picks the half of the day; at 11:00 the value 12 with AM
                        // resolves to noon.
                        if (curr_Hour < 12) {
                            cal.set (Calendar.HOUR, curr_Hour + 1);
                        } else {
                            cal.set (Calendar.HOUR, curr_Hour + 1 - 12);
                        }
                    }
                    cal.set (Calendar.MINUTE, 0);
                    if (curr_Hour < 12) {
                        cal.set (Calendar.AM_PM, 0);
                    } else {
                        cal.set (Calendar.AM_PM, 1);
                    }
                    // The picker is moved to index 0 before the list is rebuilt, so today's list
                    // opens at its first slot, the next full hour.
                    timePicker.setValue (0);
                } else {   // reset time to 8:00 am of date other than today
                    // Any other date gets the full 51 slots from 8:00 AM, ending at 8:30 PM, and
                    // keeps the picker's current position.
                    times = new String[51];
                    mRequiredTimes = new String[51];
                    cal.set (Calendar.HOUR, 8);
                    cal.set (Calendar.MINUTE, 0);
                    cal.set (Calendar.AM_PM, 0);
                }
                changeTime (showingCurrentOrNext, cal);
            }
        });

        timePicker.setFocusable (true);
        timePicker.setFocusableInTouchMode (true);
        timePicker.setOnValueChangedListener (new NumberPicker.OnValueChangeListener () {
            @Override
            public void onValueChange (NumberPicker picker, int oldVal, int newVal) {
                // Maps the picked index to the storage form, which is what the submit path splits
                // and saves.
                mSelectedTime = mRequiredTimes[newVal];
            }
        });

        new AsyncTask<Void, Void, Void> () {
            @Override
            protected Void doInBackground (Void... params) {
                Calendar c = Calendar.getInstance ();

                // Index 0 is today and each further entry is one day back for "Current" or one day
                // forward otherwise, so "Next" covers today plus 60 days.
                for (int i = 0; i < dates.length; i++) {

                    mRequiredDates[i] = Constants.REQUIRED_DATE_FORMAT.format (c.getTime ());
                    dates[i] = Constants.DATE_FORMAT.format (c.getTime ()).toUpperCase (Locale.getDefault ());
                    if (showingCurrentOrNext.equalsIgnoreCase ("Current")) {
                        c.add (Calendar.DATE, -1);
                    } else {
                        c.add (Calendar.DATE, 1);
                    }
                }

                // Uses its own calendar at 8:00 AM rather than cal, so the date listener's
                // template is left untouched.
                Calendar calendar = Calendar.getInstance ();
                calendar.set (Calendar.HOUR, 8);
                calendar.set (Calendar.MINUTE, 0);
                calendar.set (Calendar.AM_PM, 0);
                for (int j = 0; j < times.length; j++) {
                    mRequiredTimes[j] = Constants.REQUIRED_TIME_FORMAT.format (calendar.getTime ());
                    times[j] = Constants.TIME_FORMAT.format (calendar.getTime ()).toUpperCase (Locale.getDefault ());
                    calendar.add (Calendar.MINUTE, 15);
                }
                return null;
            }

            protected void onPostExecute (Void result) {
                try {
                    if (curr_Hour >= 20) { // after 8 pm, drop today from the date list
                        List<String> list = new ArrayList<String> ();
                        List<String> list2 = new ArrayList<String> ();
                        for (int i = 0; i < dates.length; i++) {
                            list.add (dates [ i ] );
                            list2.add (mRequiredDates [ i ] );
                        }

                        // Shifting left by one leaves the last index holding its old value, so the
                        // maximum below is lowered by one more to hide it: 61 entries give indexes
                        // 0 to 59.
                        list.remove (0);
                        list2.remove (0);

                        for (int i = 0; i < list.size (); i++) {
                            dates [ i ] = list.get (i);
                            mRequiredDates [ i ] = list2.get (i);
                        }
                        datePicker.setMaxValue (dates.length - 2);
                    } else {
                        datePicker.setMaxValue (dates.length - 1);
                    }

                    datePicker.setMinValue (0);
                    datePicker.setDisplayedValues (dates);
                    datePicker.setWrapSelectorWheel (false);
                    datePicker.setFormatter (new NumberPicker.Formatter () {
                        public String format (int value) {
                            return dates [ value ];
                        }
                    });
                    // Clearing the displayed values first keeps the picker from checking the old
                    // array against the new range; a maximum of 48 shows 49 of the 51 slots, 8:00
                    // AM to 8:00 PM, until a date change rebuilds the list.
                    timePicker.setDisplayedValues (null);
                    timePicker.setMaxValue (48);
                    timePicker.setMinValue (0);
                    timePicker.setDisplayedValues (times);
                    timePicker.setWrapSelectorWheel (false);
                    // setValue does not run the change listeners, so the selected storage values
                    // are copied by hand. In "Next" mode index 1 is tomorrow, or the day after
                    // once today has been dropped after 8 PM.
                    if (showingCurrentOrNext.equalsIgnoreCase ("Next")) {
                        datePicker.setValue (1);
                        timePicker.setValue (8);
                        mSelectedDate = mRequiredDates [ 1 ] ;
                        mSelectedTime = mRequiredTimes [ 8 ] ;
                    } else {
                        datePicker.setValue (0);
                        timePicker.setValue (0);
                        mSelectedDate = mRequiredDates[ 0 ] ;
                        mSelectedTime = mRequiredTimes[ 0] ;
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace ();
                } catch (Exception e) {
                    e.printStackTrace ();
                }
            }

        }.execute ();

    }

    /**
     * Writes one slot per array index from cal in 15-minute steps, e.g. from 3:00 PM with 21 slots
     * the last is 8:00 PM, then fits the picker range to the new length; cal is left advanced past
     * the last slot.
     */
    private void changeTime (final String showingCurrentOrNext, Calendar cal) {
        for (int j = 0; j < times.length; j++) {
            mRequiredTimes[j] = Constants.REQUIRED_TIME_FORMAT.format (cal.getTime ());
            times[j] = Constants.TIME_FORMAT.format (cal.getTime ()).toUpperCase (Locale.getDefault ());
            cal.add (Calendar.MINUTE, 15);
        }

        timePicker.setDisplayedValues (null);
        timePicker.setMaxValue (times.length - 1);
        timePicker.setMinValue (0);
        timePicker.setDisplayedValues (times);
        timePicker.setWrapSelectorWheel (false);

        // The selection is refreshed from the rebuilt list at the picker's current position.
        mSelectedTime = mRequiredTimes[timePicker.getValue ()];

    }

    /**
     * Saves the lead and its history locally first, then schedules the reminder and syncs; the
     * local update is kept even if parsing DateAndTime fails below.
     */
    private void proceedToCallBack (String DateAndTime, String comments) {

        // Only sends analytics; it does not change what is saved.
        getRescheduledWithoutCalling ( );

        // When the current follow-up is a callback, home visit, dealership visit or none (0), the
        // lead's status and last schedule date are recorded as the previous state; otherwise the
        // pending follow-up and its schedule date are. History rows go in with the "y" flag that
        // the reply handlers later set to "n" for accepted rows.
        if (leadDetails.get_fallowUp () == Constants.CALLBACK || leadDetails.get_fallowUp () == Constants.HOME_VISIT || leadDetails.get_fallowUp () == Constants.DEALERSHIP_VISIT || leadDetails.get_fallowUp () == 0) {

            boolean isUpdated = db.Update_Lead_Status (leadDetails.get_id (), DateAndTime, leadDetails.get_status (), Constants.CALLBACK, leadDetails.get_lastScheduleDate (),
                    null, Utility.getDateTime (), null, null, comments, null,
                    Constants.IS_NEW, "y", 0, mPreviousStatusForCompleteToDisplayInOffLine, mFollowUpStatusForCompleteToDisplayInOffLine);
            Utility.insertUpdatedLeadHistory (getActivity (), isUpdated, leadDetails.get_id (), leadDetails.get_status (), Constants.CALLBACK
                    , comments, mDealerName, DateAndTime, leadDetails.get_lmsKey (), "y", mUpdatedStatusForCompleteOfFollowups);
        } else {
            boolean isUpdated = db.Update_Lead_Status (leadDetails.get_id (), DateAndTime, leadDetails.get_fallowUp (), Constants.CALLBACK, leadDetails.get_scheduleDate (),
                    null, Utility.getDateTime (), null, null, comments, null,
                    Constants.IS_NEW, "y", 0, mPreviousStatusForCompleteToDisplayInOffLine, mFollowUpStatusForCompleteToDisplayInOffLine);
            Utility.insertUpdatedLeadHistory (getActivity (), isUpdated, leadDetails.get_id (), leadDetails.get_fallowUp (), Constants.CALLBACK
                    , comments, mDealerName, DateAndTime, leadDetails.get_lmsKey (), "y", mUpdatedStatusForCompleteOfFollowups);
        }
        // 13 replaces the passed-in value only after it has been written to history, so a status
        // dialog opened later from this instance would receive 13.
        mUpdatedStatusForCompleteOfFollowups = 13;

        // schedule the callback reminder
        Calendar calendar = Calendar.getInstance ();
        try {
            // A ParseException skips the reminder, the completion analytics and the server sync
            // below.
            calendar.setTime (df_notification.parse (DateAndTime));
            Calendar cNotify2 = (Calendar) calendar.clone ();
            // The reminder text ends with the picked time formatted from a clone, so the calendar
            // handed to the database call is not touched by the formatting.
            String msg = getString (R.string.you_need_to_call) + leadDetails.get_name () + ", " + leadDetails.get_carModelInterestedIn () + getString (R.string.at)
                    + Utility.getTime ((Calendar) cNotify2.clone ());
            Utility.passHourlyAndScheduleCallBackDataToDatabase (getActivity (), leadDetails.get_id (), calendar, msg, Constants.CALLBACK);
            featureType = String.valueOf(Constants.AN_LD_UPDATE_COMPLETED);
            if (leadDetails != null)
                Utility.analyticsForLMS (getActivity (), featureType, leadDetails.get_status (),
                        leadDetails.get_fallowUp (), leadDetails.get_fallowUp (), leadDetails.get_lmsKey ());

            // The sync runs only with a stored user id and an available network; otherwise nothing
            // is posted from here.
            if (userId != null && userId.length () > 0 && Utility.isNetworkAvailable (getActivity ())) {
                insertUpdatedLeadsInLmsAndGetBackOnLastUpdatedDate ();
            }

        } catch (ParseException e) {
            e.printStackTrace ();
        }
    }

    /**
     * Sends the rescheduled-without-calling analytics event for leads that did not come from the
     * app and are still new, when the stored call data is missing or is neither call outcome.
     */
    private void getRescheduledWithoutCalling () {
        String callID = db.getCallDataForAnalytics (leadDetails.get_id ());
        if (leadDetails.get_isAppLead ().equalsIgnoreCase ("false") && leadDetails.get_new ().equalsIgnoreCase ("true")) {
            // && binds tighter than ||, so the test reads: null, or neither "call not connected"
            // nor "call connected".
            if (callID == null || !callID.equalsIgnoreCase ("call not connected") && !callID.equalsIgnoreCase ("call connected")) {

                featureType = String.valueOf(Constants.AN_RE_SCHEDULED_WITH_OUT_CALLING_ID);
                if (leadDetails != null)
                    Utility.analyticsForLMS (getActivity (), featureType, leadDetails.get_status (),
                            leadDetails.get_fallowUp (), leadDetails.get_fallowUp (), leadDetails.get_lmsKey ());
                Utility.showLog ("call ID:", "CALL ID:" + featureType);
            }
        }
    }

    private void showLeadUpdateStatusDialog (String followUpStatusOrder, int updatedStatusOfFallowupsForComplete,
                                             String dialogStatusGridHeaderMessage, int mPreviousStatusForCompleteToDisplayInOffLine,
                                             int mFollowUpStatusForCompleteToDisplayInOffLine) {
        LeadUpdateStatusDialog.getInstance (leadDetails, followUpStatusOrder, dialogStatusGridHeaderMessage, updatedStatusOfFallowupsForComplete,
                mPreviousStatusForCompleteToDisplayInOffLine, mFollowUpStatusForCompleteToDisplayInOffLine).show (getFragmentManager (),
                "LeadUpdateStatusDialog");
    }


    /**
     * A plain Dialog kept in the field so onCreateView and the button handlers can reach it.
     */
    @Override
    public Dialog onCreateDialog (Bundle savedInstanceState) {
        dialog = new Dialog (getActivity ());
        return dialog;
    }

    /**
     * Posts the pending history rows as one JSON string, together with user id, mobile number and
     * last-update date; because this fragment is passed as the caller, the parsed reply arrives in
     * onComplete.
     */
    private void insertUpdatedLeadsInLmsAndGetBackOnLastUpdatedDate () {
        String userId = Utility.getSharedPrefStringData (getActivity (), "userId");
        String dealerMobileNo = Utility.getSharedPrefStringData (getActivity (), "dealer_mobileNo");
        String lastUpdateDate = Utility.getSharedPrefStringData (getActivity (), "last_updated_date");
        JSONArray jsonArray = getUpdatedLeadDataInJsonFormat ();
        HashMap<String, String> params = new HashMap<> ();
        params.put ("parameter", "getSynchronizeLmsWebAndAppLeadsUpdate");
        params.put ("user", "YOUR_API_USER");
        params.put ("pass", "YOUR_API_PASSWORD");
        params.put ("user_id", userId);
        params.put ("MobileNo", dealerMobileNo);
        params.put ("last_updated_date", lastUpdateDate);
        params.put ("jsonString", jsonArray.toString ());
        LeadsListPraserForInsertingAndGettingUpdatedLeads parser = new LeadsListPraserForInsertingAndGettingUpdatedLeads ();
        Utility.execute (new ServerIntractorAsync (getActivity (), getActivity ().getResources ().getString (R.string.please_wait)
                , false, ApiUtility.HOME_URL_LMS, params, APIConstants.REQUEST_TYPE.POST, this, parser));
    }

    /**
     * Only a LeadsListModelForInsertingAndGettingUpdatedLeads reply with at least one entry is
     * processed; isTDToBeScheduled is cleared after every reply, including null or other models.
     */
    @Override
    public void onComplete (Model model) {
        if (model != null) {
            if (model instanceof LeadsListModelForInsertingAndGettingUpdatedLeads) {
                LeadsListModelForInsertingAndGettingUpdatedLeads leadsListModelForInsertingAndGettingUpdatedLeads = (LeadsListModelForInsertingAndGettingUpdatedLeads) model;

                if (leadsListModelForInsertingAndGettingUpdatedLeads != null) {
                    if (leadsListModelForInsertingAndGettingUpdatedLeads.getResponseForInsertingLeadsArrayList () != null
                            && leadsListModelForInsertingAndGettingUpdatedLeads.getResponseForInsertingLeadsArrayList ().size () > 0) {
                        if (isTDToBeScheduled) {
                            updateLmsKeyForSuccessfulInsertOfUpdatedLeadsForCruxTD (leadsListModelForInsertingAndGettingUpdatedLeads);
                        } else {
                            updateLmsKeyForSuccessfulInsertOfUpdatedLeads (leadsListModelForInsertingAndGettingUpdatedLeads);
                        }
                    }

                }

            }
        }
        isTDToBeScheduled = false;
    }

    /**
     * For the entry whose lms key matches this lead, success schedules a test-drive reminder at
     * the picked date and time and failure shows the server's message. Separately, every
     * successful entry, this lead's included, has its history row marked "n".
     */
    private void updateLmsKeyForSuccessfulInsertOfUpdatedLeadsForCruxTD (LeadsListModelForInsertingAndGettingUpdatedLeads leadsListModelForInsertingAndGettingUpdatedLeads) {
        Utility.showLog ("updateLmsKeyForSuccessfulInsertOfUpdatedLeads size",
                "size: " + leadsListModelForInsertingAndGettingUpdatedLeads.getResponseForInsertingLeadsArrayList ().size ());

        if (leadsListModelForInsertingAndGettingUpdatedLeads != null) {
            for (int i = 0; i < leadsListModelForInsertingAndGettingUpdatedLeads.getResponseForInsertingLeadsArrayList ().size (); i++) {

                if (leadsListModelForInsertingAndGettingUpdatedLeads.getResponseForInsertingLeadsArrayList ().get (i).getLmsKeyForInsert () == leadDetails._lmsKey) {
                    if (leadsListModelForInsertingAndGettingUpdatedLeads.getResponseForInsertingLeadsArrayList ().get (i).getStatusForInsert ().equalsIgnoreCase ("success")) {
                        int status = leadDetails.get_fallowUp ();
                        int leadId = leadDetails.get_id ();
                        String DateAndTime = mSelectedDate + " " + mSelectedTime;
                        try {
                            String msg = "";
                            Calendar calendar = Calendar.getInstance ();
                            calendar.setTime (df_notification.parse (DateAndTime));
                            Calendar cNotify2 = (Calendar) calendar.clone ();
                            msg = getString (R.string.test_drive_for) + leadDetails.get_name () + ", " + leadDetails.get_carModelInterestedIn () + getString (R.string.at)
                                    + Utility.getTime ((Calendar) cNotify2.clone ());
                            Utility.passHourlyAndScheduleCallBackDataToDatabase (getActivity (), leadDetails.get_id (), calendar, msg, Constants.TEST_DRIVE_SCHEDULED);

                        } catch (Exception e) {
                            e.printStackTrace ();
                        }
                        isLeadUpdatedSuccessfully = true;
                    } else {
                        isLeadUpdatedSuccessfully = false;
                        Utility.showToastMessage (getActivity (), leadsListModelForInsertingAndGettingUpdatedLeads.getResponseForInsertingLeadsArrayList ().get (i).getMessage ());
                    }
                }
                if (leadsListModelForInsertingAndGettingUpdatedLeads.getResponseForInsertingLeadsArrayList ().get (i).getStatusForInsert ().equalsIgnoreCase ("success")) {
                    int lmsKey = leadsListModelForInsertingAndGettingUpdatedLeads.getResponseForInsertingLeadsArrayList ().get (i).getLmsKeyForInsert ();
                    long leadHistoryId = leadsListModelForInsertingAndGettingUpdatedLeads.getResponseForInsertingLeadsArrayList ().get (i).getLeadHistoryId ();

                    Utility.showLog ("lms key for update", "KEY: " + lmsKey);
                    Utility.showLog ("leadHistoryId for update", "leadHistoryId: " + leadHistoryId);
                    // The history id arrives as a long and is turned through its text form into
                    // the int the database method takes.
                    db.updateLeadHistoryByLmskeyAndId (lmsKey, "n", Integer.parseInt (leadHistoryId + ""));
                }
            }
        }
    }

    /**
     * Marks the history row of each accepted entry, found by lms key and history id, with "n";
     * failed entries keep their flag and nothing is shown to the user.
     */
    private void updateLmsKeyForSuccessfulInsertOfUpdatedLeads (LeadsListModelForInsertingAndGettingUpdatedLeads leadsListModelForInsertingAndGettingUpdatedLeads) {
        Utility.showLog ("updateLmsKeyForSuccessfulInsertOfUpdatedLeads size",
                "size: " + leadsListModelForInsertingAndGettingUpdatedLeads.getResponseForInsertingLeadsArrayList ().size ());

        if (leadsListModelForInsertingAndGettingUpdatedLeads != null) {
            for (int i = 0; i < leadsListModelForInsertingAndGettingUpdatedLeads.getResponseForInsertingLeadsArrayList ().size (); i++) {
                if (leadsListModelForInsertingAndGettingUpdatedLeads.getResponseForInsertingLeadsArrayList ().get (i).getStatusForInsert ().equalsIgnoreCase ("success")) {
                    int lmsKey = leadsListModelForInsertingAndGettingUpdatedLeads.getResponseForInsertingLeadsArrayList ().get (i).getLmsKeyForInsert ();
                    int leadHistoryId = leadsListModelForInsertingAndGettingUpdatedLeads.getResponseForInsertingLeadsArrayList ().get (i).getLeadHistoryId();

                    Utility.showLog ("lms key for update", "KEY: " + lmsKey);
                    Utility.showLog ("leadHistoryId for update", "leadHistoryId: " + leadHistoryId);
                    db.updateLeadHistoryByLmskeyAndId (lmsKey, "n", leadHistoryId);
                }
            }
        }
    }

    /**
     * Builds one JSON object per history row returned by Get_Leads_For_InsertUpdatedLeadsInLms; a
     * row whose put throws JSONException is left out of the array.
     */
    private JSONArray getUpdatedLeadDataInJsonFormat () {

        List<LeadHistoryModel> leadHistoryModels = db.Get_Leads_For_InsertUpdatedLeadsInLms ();
        JSONArray jsonArray = new JSONArray ();
        for (int i = 0; i < leadHistoryModels.size (); i++) {

            // The history sub-status is sent as nextEvent and also picks which extra fields are
            // added below.
            int status = leadHistoryModels.get (i).getH_leadSubStatus ();
            int previousStatus = leadHistoryModels.get (i).getH_leadStatus ();
            String scheduledDate = leadHistoryModels.get (i).getH_scheduledDate ();
            String apiHitDate = leadHistoryModels.get (i).getH_leadStatusUpdatedDate ();
            int lmsKey = leadHistoryModels.get (i).getH_lmsKey ();
            int mUpdatedStatusForCompleteOfFollowups = leadHistoryModels.get (i).getH_updatedStatusForCompleteOfFallowups ();
            int leadId = leadHistoryModels.get (i).getH_id ();
            String mComment = leadHistoryModels.get (i).getH_leadComment ();


            // Extra fields come from the first lead stored under the same lms key; with none
            // found, the defaults below apply.
            List<LeadListModel> mSingleOfLead = db.GetLeadUniqueValuesToInsertInLms (lmsKey);
            // Where a field is later joined with "", a null default becomes the text "null", while
            // validateString turns null into "".
            String carVariant = "", customerAddress = null, bookingName = null, leadCarModel = null,
                    lost_brand = "", lost_model = "", mLost_reason = null;
            if (mSingleOfLead != null && mSingleOfLead.size () > 0) {
                carVariant = mSingleOfLead.get (0).get_carVariant ();
                customerAddress = mSingleOfLead.get (0).get_testDriveAdress ();
                bookingName = mSingleOfLead.get (0).get_bookingName ();
                leadCarModel = mSingleOfLead.get (0).get_carModelInterestedIn ();
                lost_brand = mSingleOfLead.get (0).getLost_brand ();
                lost_model = mSingleOfLead.get (0).getLost_model ();
                mLost_reason = mSingleOfLead.get (0).getLost_reason ();
            }

            JSONObject jsonObject = new JSONObject ();
            try {
                jsonObject.put ("requestUser", Utility.getSharedPrefStringData (getActivity (), "userId"));
                jsonObject.put ("lms_key", lmsKey);
                Utility.showLog ("updatedStatusForCompleteOfFallowups", "updatedStatus: " + mUpdatedStatusForCompleteOfFollowups);
                jsonObject.put ("updatedStatus", mUpdatedStatusForCompleteOfFollowups);
                jsonObject.put ("nextEvent", status);
                jsonObject.put ("updateBy", "From App");
                jsonObject.put ("comments", validateString (mComment));
                jsonObject.put ("scheduleDate", validateString (scheduledDate));
                jsonObject.put ("updateDateByApp", validateString (apiHitDate));
                jsonObject.put ("expectedDeliveryDate", Utility.getSharedPrefStringData (getActivity (), "expectedDateAndTime"));
                jsonObject.put ("uniqueLeadIdInApp", leadId);

                // When a test drive is flagged, each row also carries the process flag "1" and the
                // lead's sales manager id.
                if (isTDToBeScheduled) {
                    jsonObject.put ("testdrive_processFlag", "1");
                    jsonObject.put ("testdrive_dse_id", leadDetails.getSalesManagerId () + "");
                }

                // Test-drive statuses send the stored address; a completed test drive also sends
                // the experience flag "1".
                if (status == Constants.TEST_DRIVE_REQUESTED || status == Constants.TEST_DRIVE_SCHEDULED || status == Constants.DCB_HOT_LEAD) {
                    jsonObject.put ("testDriveAddress", validateString (customerAddress) + "");
                } else if (status == Constants.TEST_DRIVE_COMPLETED) {
                    jsonObject.put ("testDriveAddress", validateString (customerAddress) + "");
                    jsonObject.put ("testDriveExperience", "1");
                } else if (status == Constants.BOOKED || status == Constants.BOOKING_REQUEST) {
                    // Bookings send the history's scheduled date as both tentative delivery date
                    // and booking date.
                    jsonObject.put ("tentativeDeliveryDate", scheduledDate + "");
                    jsonObject.put ("bookingDate", scheduledDate + "");
                    jsonObject.put ("bookingName", bookingName + "");
                } else if (status == Constants.RETAIL) {
                    jsonObject.put ("engine", "Date");
                    jsonObject.put ("chassis", "Date");
                    jsonObject.put ("registration", "Name");
                    jsonObject.put ("dealerInvoiceNo", "Date");
                    jsonObject.put ("purchasedmodelName", leadCarModel + "");
                    jsonObject.put ("tentativeDeliveryDate", scheduledDate + "");
                } else if (status == Constants.LOST_PURCHASE) {
                    // A lost purchase sends the brand and model recorded on the stored lead, with
                    // blank dealer fields.
                    jsonObject.put ("purchasedoemName", lost_brand + "");
                    jsonObject.put ("purchasedmodelName", lost_model + "");
                    jsonObject.put ("purchasedDealer", "");
                    jsonObject.put ("purchasedDealer1", "");
                    jsonObject.put ("carStatus", "0");
                    jsonObject.put ("tdcStatus", "0");
                } else if (status == Constants.LOST_NOT_PURCHASE) {
                    // A lost non-purchase sends the stored reason, or "0" when none is stored.
                    if (mLost_reason != null)
                        jsonObject.put ("commentId", mLost_reason);
                    else
                        jsonObject.put ("commentId", "0");
                }
                jsonArray.put (jsonObject);
            } catch (JSONException e) {
                e.printStackTrace ();
            }
        }

        // With no pending rows but a test drive to schedule, one entry is built from the current
        // picker selection, with nextEvent 5, the current date-time as update date and 0 as the
        // app lead id.
        if (leadHistoryModels.size () == 0 && isTDToBeScheduled) {
            String DateAndTime = mSelectedDate + " " + mSelectedTime;
            List<LeadListModel> mSingleOfLead = null;
            String apiHitDate = Utility.getDateTime (), comment = "";

            int leadId = 0, newEvent = 5;
            int lmsKey = leadDetails.get_lmsKey ();
            mSingleOfLead = db.GetLeadUniqueValuesToInsertInLms (lmsKey);

            JSONObject jsonObject = new JSONObject ();
            try {

                jsonObject.put ("requestUser", Utility.getSharedPrefStringData (getActivity (), "userId"));
                jsonObject.put ("lms_key", lmsKey);
                jsonObject.put ("nextEvent", newEvent);
                jsonObject.put ("updateBy", "From App");
                jsonObject.put ("comments", validateString (comment));
                jsonObject.put ("scheduleDate", validateString (DateAndTime));
                jsonObject.put ("updateDateByApp", validateString (apiHitDate));
                jsonObject.put ("uniqueLeadIdInApp", leadId);
                if (isTDToBeScheduled) {
                    jsonObject.put ("testdrive_carScheduledDate", mSelectedDate + " " + mSelectedTime);
                    jsonObject.put ("testdrive_processFlag", "1");
                    jsonObject.put ("testdrive_dse_id", leadDetails.getSalesManagerId () + "");
                }
                jsonArray.put (jsonObject);

            } catch (JSONException e) {
                e.printStackTrace ();
            }
        }
        return jsonArray;
    }

    /**
     * org.json drops a key put with a null value, so mapping null and empty to "" keeps the field
     * present in the payload.
     */
    private String validateString (String mString) {
        if (Utility.isValueNullOrEmpty (mString)) {
            return "";
        } else {
            return mString;
        }
    }
}
