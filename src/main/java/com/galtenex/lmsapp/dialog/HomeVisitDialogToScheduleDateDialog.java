/*
 * Shows a dialog with two scroll wheels for choosing a home-visit date and a 15-minute time slot
 * for a lead, then either opens a rescheduling warning dialog or just closes. The factory packs
 * the lead, the status and the follow-up order into arguments, and onCreate unpacks them.
 * onCreateDialog must run before onCreateView because onCreateView styles the stored dialog
 * window. initView wires the buttons and calls getDateAndTimeFromPicker, which fills parallel
 * label and value arrays on a background task and sets up the wheels afterwards. Wheel listeners
 * keep mSelectedDate and mSelectedTime matched to the wheels, and changeTime rebuilds the time
 * slots when the date changes.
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
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.util.Constants;
import com.galtenex.lmsapp.util.Utility;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import net.simonvt.numberpicker.NumberPicker;

public class HomeVisitDialogToScheduleDateDialog extends DialogFragment {

    private ImageView img_back;
    private Button btn_Cancel,bt_proceed;
    private NumberPicker datePicker,timePicker;
    /**
     * Kept from onCreateDialog so that the view setup and every button handler work on the same
     * window.
     */
    private Dialog dialog;
    /**
     * Machine-format date and time taken from mRequiredDates and mRequiredTimes; proceed joins
     * them with a space.
     */
    private String mSelectedDate,mSelectedTime;
    /**
     * Display labels for the wheels, where each index matches the same index in mRequiredDates or
     * mRequiredTimes. Sixty-one dates cover today plus sixty days, and fifty-one times at
     * 15-minute steps from 8:00 AM reach 8:30 PM.
     */
    String[] dates = new String[61];
    String[] times = new String[51];
    private DatabaseHandler db;
    private String followUpStatusOrder;
    private int status;
    private LeadListModel leadDetails;
    private String[] mRequiredDates = new String[61];
    private String[] mRequiredTimes = new String[51];
    /**
     * Cleared the first time the rescheduling warning is shown, so any later proceed skips it.
     */
    private boolean reschedulingWarningOnlyOnce = true;

    /**
     * Arguments go into a Bundle rather than a constructor so that the framework can recreate the
     * fragment with the same lead, status and follow-up order.
     */
    public static HomeVisitDialogToScheduleDateDialog getInstance(LeadListModel leadDetails, String followUpStatusOrder, int status){
        HomeVisitDialogToScheduleDateDialog createSchedule_sellerFragment = new HomeVisitDialogToScheduleDateDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("leadDetails",leadDetails);
        bundle.putInt("status", status);
        bundle.putString("followUpStatusOrder",followUpStatusOrder);
        createSchedule_sellerFragment.setArguments(bundle);
        return createSchedule_sellerFragment;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        db = DatabaseHandler.getInstance(getActivity());
        leadDetails = getArguments().getParcelable("leadDetails");
        followUpStatusOrder = getArguments().getString("followUpStatusOrder");
        status = getArguments().getInt("status");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Relies on onCreateDialog having already stored the dialog, which DialogFragment does
        // before it inflates the view.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view  = inflater.inflate(R.layout.dialog_homevisit_scheduledate, null);
        initView(view);

        return view;
    }

    private void initView(View view) {

        img_back = (ImageView)view.findViewById(R.id.img_back);
        bt_proceed = view.findViewById(R.id.bt_proceed);
        btn_Cancel = (Button)view.findViewById(R.id.btn_Cancel);
        datePicker = (NumberPicker)view.findViewById(R.id.datePicker);
        timePicker = (NumberPicker)view.findViewById(R.id.timePicker);
        // Always opens in the forward-looking mode, so the date list runs from today into the
        // future.
        getDateAndTimeFromPicker("Next");

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The aborted update is reported only when a lead was passed in; the follow-up
                // value is sent in two argument positions.
                if(leadDetails != null){
                    Utility.analyticsForLMS(getActivity(), String.valueOf(Constants.AN_LD_UPDATE_ABORTED), leadDetails.get_status(), leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                }

            }
        });

       bt_proceed.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {

               // Joined form that the warning dialog receives as the newly chosen schedule.
               String queryDateAndTime = mSelectedDate + " " + mSelectedTime;
               // Hour part before the first colon, parsed below for the 10-to-19 hour check.
               String Time = mSelectedTime.split(":")[0];

               /*An existing schedule gets a one-time rescheduling warning*/
               int currentStatusForWarningMsg = db.getNotificationStatusType(leadDetails.get_id());
               // A stored type of 0, or one already equal to HOME_VISIT, gets no warning. The flag
               // is cleared first, so the warning appears at most once per dialog instance.
               if (currentStatusForWarningMsg != 0 && currentStatusForWarningMsg != Constants.HOME_VISIT
                       && reschedulingWarningOnlyOnce) {
                   reschedulingWarningOnlyOnce = false;
                   // The previous schedule is passed in AM/PM form and the new one in the raw
                   // joined form; both trailing strings are empty for this caller.
                   showReScheduleWarningDialog(leadDetails, currentStatusForWarningMsg, Utility.getScheduledDateInAmPmFormat(leadDetails.get_scheduleDate()), Constants.HOME_VISIT, queryDateAndTime, "","");
                   dialog.dismiss();
               } else if (Integer.parseInt(Time) >= 10 && (Integer.parseInt(Time) < 19)) {
                   dialog.dismiss();
               }else {
                   dialog.dismiss();
               }

               dialog.dismiss();

           }
       });

        btn_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
                Utility.isValueNullOrEmpty(followUpStatusOrder);

            }
        });

    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return dialog = new Dialog(getActivity());
    }

    private void getDateAndTimeFromPicker(final String showingCurrentOrNext) {

        // Current hour, used both to trim today's time slots and, from 20 onwards, to drop today
        // from the date list.
        final int curr_Hour = Integer.parseInt(Utility.getTodayDate("HH"));
        // Shared, mutable calendar: the date listener resets its fields and changeTime moves it
        // forward 15 minutes per slot, so each date change must set it again before use.
        final Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR, 8);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.AM_PM, Calendar.AM);
        datePicker.setFocusable(true);
        datePicker.setFocusableInTouchMode(true);
        datePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Choosing today's date shortens the slot list so that it starts at the next whole
                // hour.
                mSelectedDate = mRequiredDates[newVal];
                if (mSelectedDate.equalsIgnoreCase(Utility.getTodayDate("yyyy-MM-dd"))) {
                    if (curr_Hour < 20 && curr_Hour >= 8) {
                        // Slots run from the next hour to 8:00 PM; for hour 14 this gives (6*4)-3
                        // = 21 slots, from 3:00 PM plus 20 steps of 15 minutes, ending at 8:00 PM.
                        times = new String[((20 - curr_Hour) * 4) - 3];
                        mRequiredTimes = new String[((20 - curr_Hour) * 4) - 3];
                        if (curr_Hour < 12) {
                            // Calendar.HOUR is the 12-hour field, so at hour 11 it is set to 12
                            // with AM, which the lenient calendar rolls over to 12:00 noon; hour
                            // 13 gives 1 with PM.
                            c.set(Calendar.HOUR, curr_Hour + 1);
                        } else {
                            c.set(Calendar.HOUR, (curr_Hour + 1) - 12);
                        }
                    }
                    c.set(Calendar.MINUTE, 0);
                    if (curr_Hour < 12) {
                        c.set(Calendar.AM_PM, Calendar.AM);
                    } else {
                        c.set(Calendar.AM_PM, Calendar.PM);
                    }
                    // Reset to the first slot before changeTime rebuilds the range, so the stored
                    // time becomes the earliest slot of the shorter list.
                    timePicker.setValue(0);
                } else {
                    // Any other date gets the full 51-slot day starting at 8:00 AM.
                    times = new String[51];
                    mRequiredTimes = new String[51];
                    c.set(Calendar.HOUR, 8);
                    c.set(Calendar.MINUTE, 0);
                    c.set(Calendar.AM_PM, Calendar.AM);
                }
                changeTime(showingCurrentOrNext, c);
            }
        });
        timePicker.setFocusable(true);
        timePicker.setFocusableInTouchMode(true);
        timePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Indexes the current mRequiredTimes, which changeTime may have replaced with a
                // shorter array.
                mSelectedTime = mRequiredTimes[newVal];
            }
        });

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                Calendar c = Calendar.getInstance();
                // "Current" walks backward from today and any other value walks forward, so index
                // 0 is always today.
                for (int i = 0; i < dates.length; i++) {
                    mRequiredDates[i] = Constants.REQUIRED_DATE_FORMAT.format(c.getTime());
                    dates[i] = Constants.DATE_FORMAT.format(c.getTime()).toUpperCase(Locale.getDefault());
                    if (showingCurrentOrNext.equalsIgnoreCase("Current")) {
                        c.add(Calendar.DAY_OF_MONTH, -1);
                    } else {
                        c.add(Calendar.DAY_OF_MONTH, 1);
                    }
                }

                Calendar t = Calendar.getInstance();
                t.set(Calendar.HOUR, 8);
                t.set(Calendar.MINUTE, 0);
                t.set(Calendar.AM_PM, Calendar.AM);
                // At this point the times array still has its initial 51 entries.
                for (int j = 0; j < times.length; j++) {
                    mRequiredTimes[j] = Constants.REQUIRED_TIME_FORMAT.format(t.getTime());
                    times[j] = Constants.TIME_FORMAT.format(t.getTime()).toUpperCase(Locale.getDefault());
                    t.add(Calendar.MINUTE, 15);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void params) {
                try {
                    // From hour 20 no slot is left today, so entry 0 is removed and the rest shift
                    // down by one. The last index keeps its old value but lies outside the 0 to 59
                    // range.
                    if (curr_Hour >= 20) {
                        List<String> dateList = new ArrayList<>();
                        List<String> requiredDateList = new ArrayList<>();
                        for (int i = 0; i < dates.length; i++) {
                            dateList.add(dates[i]);
                            requiredDateList.add(mRequiredDates[i]);
                        }

                        dateList.remove(0);
                        requiredDateList.remove(0);
                        for (int j = 0; j < dateList.size(); j++) {
                            dates[j] = dateList.get(j);
                            mRequiredDates[j] = requiredDateList.get(j);
                        }
                        datePicker.setMaxValue(59);
                    } else {
                        datePicker.setMaxValue(60);
                    }

                    datePicker.setMinValue(0);
                    datePicker.setDisplayedValues(dates);
                    datePicker.setWrapSelectorWheel(false);
                    datePicker.setFormatter(new NumberPicker.Formatter() {
                        @Override
                        public String format(int value) {
                            // The formatter reads the same array, so the labels stay matched to
                            // the shift above.
                            return dates[value];
                        }
                    });
                    // Labels are cleared before the range changes, so the old array is never
                    // checked against the new range.
                    timePicker.setDisplayedValues(null);
                    // A maximum of 48 shows 49 of the 51 slots, from 8:00 AM to 8:00 PM.
                    timePicker.setMaxValue(48);
                    timePicker.setMinValue(0);
                    timePicker.setDisplayedValues(times);
                    timePicker.setWrapSelectorWheel(false);
                    if (showingCurrentOrNext.equalsIgnoreCase("Next")) {
                        // setValue does not fire the change listeners, so the selected strings are
                        // copied by hand. Index 1 is the second listed date, and time index 8 is
                        // 8:00 AM plus 8 × 15 minutes, which is 10:00 AM.
                        datePicker.setValue(1);
                        timePicker.setValue(8);
                        mSelectedDate = mRequiredDates[1];
                        mSelectedTime = mRequiredTimes[8];
                    } else {
                        datePicker.setValue(0);
                        timePicker.setValue(0);
                        mSelectedDate = mRequiredDates[0];
                        mSelectedTime = mRequiredTimes[0];
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.execute();

    }

    private void changeTime(final String showingCurrentOrNext, Calendar c) {

        // Each slot is formatted before the calendar moves forward 15 minutes, so c ends up past
        // the last slot when the loop finishes.
        for (int j = 0; j < times.length; j++) {
            mRequiredTimes[j] = Constants.REQUIRED_TIME_FORMAT.format(c.getTime());
            times[j] = Constants.TIME_FORMAT.format(c.getTime()).toUpperCase(Locale.getDefault());
            c.add(Calendar.MINUTE, 15);
        }
        timePicker.setDisplayedValues(null);
        // The upper bound follows the array length; for example, 21 slots give values 0 to 20.
        timePicker.setMaxValue(times.length - 1);
        timePicker.setMinValue(0);
        timePicker.setDisplayedValues(times);
        timePicker.setWrapSelectorWheel(false);
        // The stored time is refreshed to match the slot the picker sits on.
        mSelectedTime = mRequiredTimes[timePicker.getValue()];
    }

    /**
     * Opens the warning as a separate fragment through the fragment manager, tagged so it can be
     * found by that name.
     */
    private void showReScheduleWarningDialog(LeadListModel leadDetails, int currentStatusForWarningMsg, String previouslyScheduledDateAndTime, int nextStatusToBeReschedule, String recentlyScheduledDateAndTime, String fromHomeVisitOrTestDrive,String fromHomeVisitAddedOrAvailableAddress) {

        // Every argument is passed through unchanged.
        ReScheduleWarningDialog reScheduleWarningDialog = ReScheduleWarningDialog.getInstance(leadDetails, currentStatusForWarningMsg, previouslyScheduledDateAndTime, nextStatusToBeReschedule, recentlyScheduledDateAndTime,fromHomeVisitOrTestDrive,fromHomeVisitAddedOrAvailableAddress);
        reScheduleWarningDialog.show(getFragmentManager(), "ReScheduleWarningDialog");

    }

    private void showLeadUpdateStatusDialog(String followUpStatusOrder, int mUpdatedStatusForCompleteOfFallowups, String mDialogStatusGridHeaderMessage, int mPreviousStatusForCompleteToDisplayInOffLine, int mFollowUpStatusForCompleteToDisplayInOffLine) {

        LeadUpdateStatusDialog leadUpdateStatusDialog = LeadUpdateStatusDialog.getInstance(leadDetails, followUpStatusOrder, mDialogStatusGridHeaderMessage, mUpdatedStatusForCompleteOfFallowups, mPreviousStatusForCompleteToDisplayInOffLine, mFollowUpStatusForCompleteToDisplayInOffLine);
        leadUpdateStatusDialog.show(getFragmentManager(), "LeadUpdateStatusDialog");

    }

}
