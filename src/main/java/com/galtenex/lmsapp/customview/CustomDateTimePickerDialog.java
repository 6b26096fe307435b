/*
 * Shows a dialog with two NumberPickers, one listing days and one listing times of day, building
 * it on the first call and reshowing it on later ones. showCustomDateTimePickerDialog inflates the
 * layout, initUi looks up and prepares both pickers, and setValues builds the label arrays on a
 * background thread before binding them to the pickers and showing the dialog on the UI thread.
 * Every path casts the context to Activity to check isFinishing, so it must be an Activity.
 * dismissProgress hides the dialog but keeps it for reuse.
 */
package com.galtenex.lmsapp.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.Window;
import android.widget.NumberPicker;

import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.util.Constants;

import java.util.Calendar;
import java.util.Locale;

public class CustomDateTimePickerDialog {

    private Context mContext;

    private Dialog mDialog;
    private NumberPicker mDatePicker;
    private NumberPicker mTimePicker;

    /**
     * Picker labels indexed by picker value; written in doInBackground and read only from
     * onPostExecute on.
     */
    private String[] mDates;
    private String[] mTimes;

    public CustomDateTimePickerDialog(Context context) {
        mContext = context;
    }

    public void showCustomDateTimePickerDialog() {
        try {
            // The dialog is built only once; later calls show the same dialog again after a
            // dismiss. A context that is not an Activity throws
            // here, and the exception is only logged.
            if (mDialog == null && mContext != null && !((Activity) mContext).isFinishing()) {
                mDialog = new Dialog(mContext, R.style.NewDialog);
                mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mDialog.setContentView(R.layout.dialog_custom_datetimepicker);
                initUi();
                // The dialog is not shown here; onPostExecute of the task started by setValues
                // shows it once the labels exist.
                setValues();
            } else if (mDialog != null && !mDialog.isShowing() && !((Activity) mContext).isFinishing()) {
                mDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initUi() {
        mDatePicker = (NumberPicker) mDialog.findViewById(R.id.datePicker);
        mDatePicker.setFocusable(true);
        mDatePicker.setFocusableInTouchMode(true);
        mDatePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            }
        });

        mTimePicker = (NumberPicker) mDialog.findViewById(R.id.timePicker);
        mTimePicker.setFocusable(true);
        mTimePicker.setFocusableInTouchMode(true);
        mTimePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            }
        });
    }

    private void setValues() {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                // 61 labels: today at index 0, then each following day up to 60 days ahead.
                mDates = new String[61];
                Calendar calDates = Calendar.getInstance();
                for (int i = 0; i < mDates.length; i++) {
                    mDates[i] = Constants.DATE_FORMAT.format(calDates.getTime()).toUpperCase(Locale.getDefault());
                    calDates.add(Calendar.DAY_OF_MONTH, 1);
                }

                mTimes = new String[49];
                Calendar calTimes = Calendar.getInstance();
                // Starting at 8:00 AM today, 48 steps of 15 minutes add 720 minutes, so the time
                // at index 4 is 9:00 AM and at index 48 is 8:00 PM.
                calTimes.set(Calendar.HOUR, 8);
                calTimes.set(Calendar.MINUTE, 0);
                calTimes.set(Calendar.AM_PM, Calendar.AM);
                for (int i = 0; i < mTimes.length; i++) {
                    mTimes[i] = Constants.TIME_FORMAT.format(calTimes.getTime()).toUpperCase(Locale.getDefault());
                    calTimes.add(Calendar.MINUTE, 15);
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // The activity may finish while the labels are built; returning here avoids
                // touching its views.
                if (((Activity) mContext).isFinishing()) {
                    return;
                }
                // Range 0 to 60 gives 61 values, one per entry of mDates; a range wider than the
                // array would make setDisplayedValues throw.
                mDatePicker.setMaxValue(60);
                mDatePicker.setMinValue(0);
                mDatePicker.setDisplayedValues(mDates);
                mDatePicker.setFormatter(new NumberPicker.Formatter() {

                    @Override
                    public String format(int value) {
                        return mDates[value];
                    }
                });

                // Range 0 to 48 matches the 49 time labels.
                mTimePicker.setMaxValue(48);
                mTimePicker.setMinValue(0);
                mTimePicker.setDisplayedValues(mTimes);
                mTimePicker.setFormatter(new NumberPicker.Formatter() {

                    @Override
                    public String format(int value) {
                        return mTimes[value];
                    }
                });

                mDialog.show();
            }
        }.execute();
    }

    public void dismissProgress() {
        // Exceptions here are printed and not rethrown.
        try {
            if (mDialog != null || ((Activity) mContext).isFinishing()) {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
