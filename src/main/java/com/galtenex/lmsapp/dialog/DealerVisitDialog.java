/*
 * Lets the user pick a dealer-visit date and a 15-minute time slot for a lead, with an optional
 * comment. onCreate reads the lead and follow-up status order and logs an analytics event.
 * onCreateView then inflates the layout, and initViews wires the buttons and calls
 * getDateAndTimeFromPicker("Next"). That method fills the parallel arrays of display labels
 * (dates, times) and stored values (mRequiredDates, mRequiredTimes) on a background thread, then
 * configures both pickers on the UI thread. When a different date is chosen, changeTime rebuilds
 * the time slots, so today only offers slots after the current hour. mSelectedDate and
 * mSelectedTime always hold the values at the pickers' current indexes and are what submit reads.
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

public class DealerVisitDialog extends DialogFragment {

    private Button btn_Cancel,btSubmit;
    /**
     * dates and mRequiredDates are index-aligned: entry i is the label shown in the picker and the
     * matching stored value. times and mRequiredTimes pair up the same way.
     */
    String dates[]=new String[61];
    String times[]=new String[51];
    private Dialog dialog;
    private ImageView img_back;
    private EditText enterComment;
    private NumberPicker datePicker;
    private NumberPicker timePicker;
    private String mSelectedDate;
    private String mSelectedTime;
    private DatabaseHandler db;

    private LeadListModel leadDetails;
    private boolean reschedulingWarningOnlyOnce = true;
    private String mRequiredDates []= new String[61];
    private String mRequiredTimes []= new String[51];
    private String followUpStatusOrder;

    public static final String FOLLOW_UP_STATUS_ORDER = "followUpStatusOrder";

    /**
     * The "leadDetails" literal and FOLLOW_UP_STATUS_ORDER are the keys onCreate reads back, so
     * both sides must change together.
     */
    public static DealerVisitDialog getInstance(LeadListModel leadDetails,
                                                String followUpStatusOrder) {
        DealerVisitDialog dialog = new DealerVisitDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("leadDetails", leadDetails);
        bundle.putString(FOLLOW_UP_STATUS_ORDER, followUpStatusOrder);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        db = DatabaseHandler.getInstance(getActivity());

        leadDetails = getArguments().getParcelable("leadDetails");

        followUpStatusOrder = getArguments().getString(FOLLOW_UP_STATUS_ORDER);

        // Logs analytics event code "27" with the lead's status, follow-up (twice) and key as soon
        // as the dialog is created, but only if a lead was passed in.
        if (leadDetails != null){
            Utility.analyticsForLMS(getActivity(), "27",
                    leadDetails.get_status(),
                    leadDetails.get_fallowUp(),
                    leadDetails.get_fallowUp(),
                    leadDetails.get_lmsKey());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Depends on onCreateDialog having already assigned the dialog field, which DialogFragment
        // does before it inflates the view.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_dealer_visit, null);
        initViews(view);
        return view;
    }

    private void initViews(View rootView) {
        img_back = (ImageView)rootView.findViewById(R.id.img_back);
        enterComment = (EditText) rootView.findViewById(R.id.enterComment);
        btSubmit = (Button) rootView.findViewById(R.id.submitButton);
        btn_Cancel = (Button) rootView.findViewById(R.id.btn_Cancel);
        datePicker = (NumberPicker) rootView.findViewById(R.id.datePicker);
        timePicker = (NumberPicker) rootView.findViewById(R.id.timePicker);
        // "Next" builds dates forward from today, and the default selection becomes index 1 at
        // slot 8, so the picker opens on the next listed day at 10:00 AM.
        getDateAndTimeFromPicker("Next");

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                if (leadDetails != null){
                    Utility.analyticsForLMS(getActivity(), String.valueOf(Constants.AN_LD_UPDATE_ABORTED),
                            leadDetails.get_status(),
                            leadDetails.get_fallowUp(),
                            leadDetails.get_fallowUp(),
                            leadDetails.get_lmsKey());
                }
            }
        });
        /**
         * submit button click.
         */
        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Any exception is caught and printed, so the click cannot crash the app. This
                // covers a null lead, or mSelectedTime still null because the background fill has
                // not finished.
                try {
                    String mCommentStr = enterComment.getText().toString();
                    String date = mSelectedDate;
                    String time = mSelectedTime;
                    String hour = mSelectedTime.split(":")[0];
                    int notificationStatus = db.getNotificationStatusType(leadDetails.get_id());


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        /**
         * cancel button click, closes the dialog.
         */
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
        // Assigns the field and returns it in one step, so later code dismisses the same Dialog
        // that is shown.
        return dialog=new Dialog(getActivity());
    }

    private void getDateAndTimeFromPicker(final String showingCurrentOrNext) {
        // Current hour on the 24-hour clock, captured once; the listeners and onPostExecute below
        // all compare against this value.
        final int curr_Hour = Integer.parseInt(Utility.getTodayDate("HH"));
        final Calendar time = Calendar.getInstance();

        // Baseline of 8:00 AM. The date listener mutates this shared Calendar and passes it to
        // changeTime, which advances it, so each branch resets it before use.
        time.set(Calendar.HOUR, 8);
        time.set(Calendar.MINUTE, 0);
        time.set(Calendar.AM_PM, Calendar.AM);

        datePicker.setFocusable(true);
        datePicker.setFocusableInTouchMode(true);

        datePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Maps the picker index to the stored date value, which is then compared with
                // today's date in the same "yyyy-MM-dd" form.
                mSelectedDate = mRequiredDates[newVal];
                if (mSelectedDate.equalsIgnoreCase(Utility.getTodayDate("yyyy-MM-dd"))) {
                    // Today's slots start at the next full hour and end at 8:00 PM. For example,
                    // at hour 14 the arrays get (20-14)*4-3 = 21 slots, starting at HOUR 3 PM. 21
                    // slots at 15 minutes apart run from 3:00 PM to 8:00 PM. At hour 19 only one
                    // slot, 8:00 PM, remains. Outside 8 to 19 the arrays and hour are left as they
                    // were.
                    if (curr_Hour < 20 && curr_Hour >= 8) {
                        times = new String[((20-curr_Hour)*4)-3];
                        mRequiredTimes = new String[((20-curr_Hour)*4)-3];
                        if (curr_Hour < 12){
                            time.set(Calendar.HOUR, curr_Hour + 1);
                        } else {
                            time.set(Calendar.HOUR, (curr_Hour + 1) - 12);
                        }
                    }
                    time.set(Calendar.MINUTE, 0);
                    if (curr_Hour < 12){
                        time.set(Calendar.AM_PM, Calendar.AM);
                    } else {
                        time.set(Calendar.AM_PM, Calendar.PM);
                    }
                    // Moves the time picker back to its first slot, so today's selection starts at
                    // the earliest allowed time.
                    timePicker.setValue(0);
                } else {
                    // Any other day gets the full 51-slot list from 8:00 AM.
                    times = new String[51];
                    mRequiredTimes = new String[51];
                    time.set(Calendar.HOUR, 8);
                    time.set(Calendar.MINUTE, 0);
                    time.set(Calendar.AM_PM, Calendar.AM);
                }
                // changeTime rebuilds both time arrays from this Calendar and moves it forward 15
                // minutes per slot.
                changeTime(showingCurrentOrNext, time);
            }
        });
        timePicker.setFocusable(true);
        timePicker.setFocusableInTouchMode(true);

        timePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Keeps the stored time in step with the slot the user scrolls to.
                mSelectedTime = mRequiredTimes[newVal];
            }
        });
        // Fills the arrays in doInBackground, then configures the pickers in onPostExecute, which
        // runs on the UI thread where view calls are allowed.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                Calendar today = Calendar.getInstance();
                // Produces 61 consecutive days starting at today, going forward for "Next" and
                // backward for "Current". Each day is formatted twice: a stored value and an
                // upper-cased label.
                for (int i = 0; i < dates.length; i++) {
                    mRequiredDates[i] = Constants.REQUIRED_DATE_FORMAT.format(today.getTime());
                    dates[i] = Constants.DATE_FORMAT.format(today.getTime()).toUpperCase(Locale.getDefault());
                    if (showingCurrentOrNext.equalsIgnoreCase("Current")) {
                        today.add(Calendar.DATE, -1);
                    } else {
                        today.add(Calendar.DATE, 1);
                    }
                }

                Calendar time = Calendar.getInstance();
                time.set(Calendar.HOUR, 8);
                time.set(Calendar.MINUTE, 0);
                time.set(Calendar.AM_PM, Calendar.AM);

                // 51 slots, 15 minutes apart, from 8:00 AM: slot 8 is 10:00 AM and slot 50 is 8:30
                // PM.
                for (int i = 0; i < times.length; i++) {
                    mRequiredTimes[i] = Constants.REQUIRED_TIME_FORMAT.format(time.getTime());
                    times[i] = Constants.TIME_FORMAT.format(time.getTime()).toUpperCase(Locale.getDefault());
                    time.add(Calendar.MINUTE, 15);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                try {
                    // At 20:00 or later no slot is left today, so today's entry is removed and
                    // every later day shifts down one index. The last array entry keeps its old
                    // value, but the maximum of 59 hides it.
                    if(curr_Hour >= 20){
                        List<String> list = new ArrayList<>();
                        List<String> listID = new ArrayList<>();
                        for (int i = 0; i < dates.length; i++) {
                            list.add(dates[i]);
                            listID.add(mRequiredDates[i]);
                        }
                        list.remove(0);
                        listID.remove(0);
                        for(int i=0; i < list.size(); i++){
                            dates[i] = list.get(i);
                            mRequiredDates[i] = listID.get(i);
                        }
                        datePicker.setMaxValue(59);
                    } else {
                        datePicker.setMaxValue(60);
                    }
                    datePicker.setMinValue(0);
                    // setDisplayedValues makes the picker show the labels while its value stays an
                    // index into mRequiredDates.
                    datePicker.setDisplayedValues(dates);
                    datePicker.setWrapSelectorWheel(false);
                    datePicker.setFormatter(new NumberPicker.Formatter() {
                        @Override
                        public String format(int value) {
                            return dates [value];
                        }
                    });

                    // Displayed values are cleared before the range changes, because NumberPicker
                    // checks the labels array against the new range.
                    timePicker.setDisplayedValues(null);
                    // A maximum of 48 makes 8:00 PM the last reachable slot, even though 51 labels
                    // exist.
                    timePicker.setMaxValue(48);
                    timePicker.setMinValue(0);
                    timePicker.setDisplayedValues(times);
                    timePicker.setWrapSelectorWheel(false);
                    if (showingCurrentOrNext.equalsIgnoreCase("Next")) {
                        // setValue does not fire the change listeners, so the matching stored
                        // values are assigned here directly.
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

    private void changeTime(final String showingCurrentOrNext, Calendar time) {
        // Fills only as many entries as the current times array holds, starting from the Calendar
        // passed in.
        for (int i = 0; i < times.length; i++) {
            mRequiredTimes[i] = Constants.REQUIRED_TIME_FORMAT.format(time.getTime());
            times[i] = Constants.TIME_FORMAT.format(time.getTime()).toUpperCase(Locale.getDefault());
            time.add(Calendar.MINUTE, 15);
        }

        timePicker.setDisplayedValues(null);
        // The range follows the array length: 21 slots give a maximum of 20, so the picker cannot
        // index past the end.
        timePicker.setMaxValue(times.length - 1);
        timePicker.setMinValue(0);
        timePicker.setDisplayedValues(times);
        timePicker.setWrapSelectorWheel(false);
        // Refreshes the selection to the slot the picker now sits on.
        mSelectedTime = mRequiredTimes[timePicker.getValue()];
    }

    /**
     * Builds a LeadUpdateStatusDialog for the current lead and shows it. The header message and
     * updated status are passed to getInstance in a different order from this method's parameters.
     */
    private void showLeadUpdateStatusDialog(String followUpStatusOrder, int mUpdatedStatusForCompleteOfFollowups,
                                            String mDialogStatusGridHeaderMessage, int mPreviousStatusForCompleteToDisplayInOffLine,
                                            int mFollowUpStatusForCompleteToDisplayInOffLine) {
        DialogFragment dialog = LeadUpdateStatusDialog.getInstance(leadDetails, followUpStatusOrder, mDialogStatusGridHeaderMessage,
                mUpdatedStatusForCompleteOfFollowups, mPreviousStatusForCompleteToDisplayInOffLine, mFollowUpStatusForCompleteToDisplayInOffLine);
        ((LeadUpdateStatusDialog) dialog).show(getFragmentManager(), "LeadUpdateStatusDialog");
    }

}
