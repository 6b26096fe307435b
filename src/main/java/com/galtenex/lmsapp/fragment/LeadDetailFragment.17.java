package com.galtenex.lmsapp.fragment;

import android.database.Cursor;
import android.os.AsyncTask;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.viewpager.widget.ViewPager;
import com.galtenex.lmsapp.adapter.LostReasonAdapter;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.location.LocationResult;
import com.galtenex.lmsapp.util.Constants;
import com.galtenex.lmsapp.util.LeadDetailListener;
import com.galtenex.lmsapp.util.Utility;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import net.simonvt.numberpicker.NumberPicker;

public class LeadDetailFragment extends Fragment implements View.OnClickListener, IAsyncCaller,
        LoaderManager.LoaderCallbacks<Cursor>, ViewPager.OnPageChangeListener, LeadDetailListener,
        LostReasonAdapter.RecyclerViewClickListener, LocationResult {

    private NumberPicker datePicker, timePicker;
    private String mSelectedDate;
    private String mSelectedTime;
    /**
     * Each display array is index-aligned with its mRequired twin. The wheels show dates[i] or
     * times[i], and the listeners read the value to store from mRequiredDates[i] or
     * mRequiredTimes[i], so both arrays of a pair must keep the same length.
     */
    private String[] dates, times;
    private String[] mRequiredDates, mRequiredTimes;
    private String selectedExpectedDate;
    private String selectedExpectedTime;


    /**
     * Sets up a four-day date wheel and a time wheel of two-hourly slots at 9, 11, 13, 15 and 17
     * o'clock. For today only slots after the current hour are offered, and from 17:00 on the
     * dates start tomorrow. dates and mRequiredDates must already hold at least four entries.
     */
    private void getDateTimePickerForTD(String showingCurrentOrNext) {

        int curr_Hour;
        int saveCurrentDate = 1;

        curr_Hour = Integer.parseInt(Utility.getTodayDate("HH"));
        Calendar calendarTime = Calendar.getInstance();
        // HOUR is the 12-hour field but is given the 24-hour value. The lenient default Calendar
        // rolls it over, so 13 with AM becomes 1 PM.
        calendarTime.set(Calendar.HOUR, curr_Hour);
        calendarTime.set(Calendar.AM_PM, Calendar.AM);

        // The first slot is the next one strictly later than the current hour. Example: at 10:xx
        // the slots are 11 AM, 1 PM, 3 PM and 5 PM, which is four entries.
        if (curr_Hour < 9) {
            calendarTime.set(Calendar.HOUR, 9);
            calendarTime.set(Calendar.AM_PM, Calendar.AM);

            times = new String[5];
            mRequiredTimes = new String[5];
            saveCurrentDate = 1;
        } else if (curr_Hour < 11) {
            calendarTime.set(Calendar.HOUR, 11);
            calendarTime.set(Calendar.AM_PM, Calendar.AM);

            times = new String[4];
            mRequiredTimes = new String[4];
            saveCurrentDate = 1;
        } else if (curr_Hour < 13) {
            // AM_PM is still AM from above, so 13 rolls over to 1 PM.
            calendarTime.set(Calendar.HOUR, 13);

            times = new String[3];
            mRequiredTimes = new String[3];
            saveCurrentDate = 1;
        } else if (curr_Hour < 15) {
            calendarTime.set(Calendar.HOUR, 15);

            times = new String[2];
            mRequiredTimes = new String[2];
            saveCurrentDate = 1;
        } else if (curr_Hour >= 17) {
            // Too late for today: slots start tomorrow morning
            times = new String[5];
            mRequiredTimes = new String[5];
            // AM_PM is still AM, so this is 9 AM. Only the time of day is formatted, so the
            // Calendar's date does not matter.
            calendarTime.set(Calendar.HOUR, 9);
            saveCurrentDate = 0;
        } else {
            // Reached only for hours 15 and 16, because the branch above takes 17 and later. This
            // leaves a single 5 PM slot.
            calendarTime.set(Calendar.HOUR, 17);

            times = new String[1];
            mRequiredTimes = new String[1];
            saveCurrentDate = 1;
        }
        calendarTime.set(Calendar.MINUTE, 0);
        calendarTime.set(Calendar.SECOND, 0);


        datePicker.setFocusable(true);
        datePicker.setFocusableInTouchMode(true);
        datePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                // When a date is chosen, today gets the same trimmed slot list as at setup, and
                // any other date gets all five slots from 9 AM.
                mSelectedDate = mRequiredDates[newVal];
                if (mSelectedDate.equalsIgnoreCase(Utility.getTodayDate("yyyy-MM-dd"))) {

                    calendarTime.set(Calendar.HOUR, curr_Hour);
                    calendarTime.set(Calendar.AM_PM, Calendar.AM);

                    if (curr_Hour < 9) {
                        calendarTime.set(Calendar.HOUR, 9);
                        calendarTime.set(Calendar.AM_PM, Calendar.AM);

                        times = new String[5];
                        mRequiredTimes = new String[5];

                    } else if (curr_Hour < 11) {
                        calendarTime.set(Calendar.HOUR, 11);
                        calendarTime.set(Calendar.AM_PM, Calendar.AM);

                        times = new String[4];
                        mRequiredTimes = new String[4];

                    } else if (curr_Hour < 13) {
                        calendarTime.set(Calendar.HOUR, 13);

                        times = new String[3];
                        mRequiredTimes = new String[3];

                    } else if (curr_Hour < 15) {
                        calendarTime.set(Calendar.HOUR, 15);

                        times = new String[2];
                        mRequiredTimes = new String[2];

                    } else if (curr_Hour < 17) {
                        calendarTime.set(Calendar.HOUR, 17);

                        times = new String[1];
                        mRequiredTimes = new String[1];

                    } else {

                        times = new String[5];
                        mRequiredTimes = new String[5];
                        calendarTime.set(Calendar.HOUR, 9);
                    }
                    calendarTime.set(Calendar.MINUTE, 0);
                    calendarTime.set(Calendar.SECOND, 0);

                    // Reset before changeTimeTD so that it takes the first slot as the selection.
                    timePicker.setValue(0);

                } else {

                    times = new String[5];
                    mRequiredTimes = new String[5];
                    calendarTime.set(Calendar.HOUR, 9);
                    calendarTime.set(Calendar.MINUTE, 0);
                    // AM must be set again because the earlier slot loop left the Calendar in the
                    // afternoon.
                    calendarTime.set(Calendar.AM_PM, Calendar.AM);
                }

                // changeTimeTD moves calendarTime forward two hours per slot, so every path above
                // resets the hour and minute before this call.
                changeTimeTD(showingCurrentOrNext, calendarTime);
            }
        });


        timePicker.setFocusable(true);
        timePicker.setFocusableInTouchMode(true);
        timePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                mSelectedTime = mRequiredTimes[newVal];
            }
        });


        Calendar calendar = Calendar.getInstance();
        // After 5 PM the date list starts tomorrow, so index 0 is not today.
        if (saveCurrentDate == 0) {
            calendar.add(Calendar.DATE, 1);
        }

        for (int i = 0; i < dates.length; i++) {
            mRequiredDates[i] = Constants.REQUIRED_DATE_FORMAT.format(calendar.getTime());
            dates[i] = Constants.DATE_FORMAT.format(calendar.getTime()).toUpperCase(Locale.getDefault());

            calendar.add(Calendar.DATE, 1);
        }


        for (int i = 0; i < times.length; i++) {
            mRequiredTimes[i] = Constants.REQUIRED_TIME_FORMAT.format(calendarTime.getTime());
            times[i] = Constants.TIME_FORMAT.format(calendarTime.getTime()).toUpperCase(Locale.getDefault());

            calendarTime.add(Calendar.HOUR, 2);
        }

        try {

            // Four dates on the wheel, indices 0–3.
            datePicker.setMaxValue(3);
            datePicker.setMinValue(0);
            datePicker.setDisplayedValues(dates);
            datePicker.setWrapSelectorWheel(false);
            datePicker.setFormatter(new NumberPicker.Formatter() {

                @Override
                public String format(int i) {

                    return dates[i];
                }
            });


            // Displayed values are cleared before the range changes, because changing the range
            // while the old, shorter array is still attached would index past its end. The new
            // array is attached once the range fits it.
            timePicker.setDisplayedValues(null);
            timePicker.setMaxValue(times.length - 1);
            timePicker.setMinValue(0);
            timePicker.setDisplayedValues(times);
            timePicker.setWrapSelectorWheel(false);


            datePicker.setValue(0);
            timePicker.setValue(0);

            // The initial selection matches wheel position 0 in both lists.
            mSelectedDate = mRequiredDates[0];
            mSelectedTime = mRequiredTimes[0];

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sets up a date wheel of consecutive days from today (backward for "Current", otherwise
     * forward) and a time wheel of quarter-hour slots from 8:00 AM. The lists are built on a
     * background task and bound to the wheels in onPostExecute. Results go to mSelectedDate and
     * mSelectedTime.
     */
    private void getDateAndTimeFromPicker(String showingCurrentOrNext) {

        // 51 quarter-hour slots from 8:00 AM run to 8:30 PM. The wheel shows only indices 0–48,
        // which is 8:00 AM to 8:00 PM.
        times = new String[51];
        mRequiredTimes = new String[51];
        int curr_Hour;

        curr_Hour = Integer.parseInt(Utility.getTodayDate("HH"));

        Calendar calendarTime = Calendar.getInstance();
        calendarTime.set(Calendar.HOUR, 8);
        calendarTime.set(Calendar.MINUTE, 0);
        calendarTime.set(Calendar.AM_PM, Calendar.AM);

        datePicker.setFocusable(true);
        datePicker.setFocusableInTouchMode(true);
        datePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                mSelectedDate = mRequiredDates[newVal];

                if (mSelectedDate.equalsIgnoreCase(Utility.getTodayDate("yyyy-MM-dd"))) {

                    // Between 9:00 and 19:59, today's list starts at the next whole hour and ends
                    // at 8:00 PM. Example: at 14:xx, (20 − 14) × 4 − 3 = 21 slots, from 3:00 PM to
                    // 8:00 PM. Outside that window the arrays and the start hour are kept as they
                    // are.
                    if (curr_Hour < 20 && curr_Hour > 8) {
                        times = new String[((20 - curr_Hour) * 4) - 3];
                        mRequiredTimes = new String[((20 - curr_Hour) * 4) - 3];


                        // HOUR is the 12-hour field. At 11:xx it becomes 12 with AM, which the
                        // lenient Calendar resolves to noon. From 12:xx on, 12 is subtracted and
                        // PM is set below.
                        if (curr_Hour < 12) {
                            calendarTime.set(Calendar.HOUR, curr_Hour + 1);
                        } else {
                            calendarTime.set(Calendar.HOUR, curr_Hour + 1 - 12);
                        }
                    }

                    calendarTime.set(Calendar.MINUTE, 0);
                    if (curr_Hour < 12) {
                        calendarTime.set(Calendar.AM_PM, Calendar.AM);
                    } else {
                        calendarTime.set(Calendar.AM_PM, Calendar.PM);
                    }

                    timePicker.setValue(0);

                } else {

                    times = new String[51];
                    mRequiredTimes = new String[51];
                    calendarTime.set(Calendar.HOUR, 8);
                    calendarTime.set(Calendar.MINUTE, 0);
                    calendarTime.set(Calendar.AM_PM, Calendar.AM);
                }

                // changeTime fills times.length entries from calendarTime in 15-minute steps and
                // moves it forward, so both must be set before this call.
                changeTime(showingCurrentOrNext, calendarTime);
            }
        });


        timePicker.setFocusable(true);
        timePicker.setFocusableInTouchMode(true);
        timePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                mSelectedTime = mRequiredTimes[newVal];
            }
        });


        final String finalShowingCurrentOrNext = showingCurrentOrNext;
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... v) {

                //========================================Fetch Dates=======================================//

                Calendar calendar = Calendar.getInstance();
                // Index 0 is always today. "Current" steps back one day per entry and any other
                // value steps forward. showingCurrentOrNext must be non-null.
                for (int i = 0; i < dates.length; i++) {

                    mRequiredDates[i] = Constants.REQUIRED_DATE_FORMAT.format(calendar.getTime());
                    dates[i] = Constants.DATE_FORMAT.format(calendar.getTime()).toUpperCase(Locale.getDefault());

                    if (finalShowingCurrentOrNext.equalsIgnoreCase("Current")) {
                        calendar.add(Calendar.DATE, -1);
                    } else {
                        calendar.add(Calendar.DATE, 1);
                    }
                }

                //========================================Fetch Times=======================================//

                Calendar calendarTime = Calendar.getInstance();
                calendarTime.set(Calendar.HOUR, 8);
                calendarTime.set(Calendar.MINUTE, 0);
                calendarTime.set(Calendar.AM_PM, Calendar.AM);

                for (int i = 0; i < times.length; i++) {
                    mRequiredTimes[i] = Constants.REQUIRED_TIME_FORMAT.format(calendarTime.getTime());
                    times[i] = Constants.TIME_FORMAT.format(calendarTime.getTime()).toUpperCase(Locale.getDefault());

                    calendarTime.add(Calendar.MINUTE, 15);
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void mVoid) {

                try {

                    // After 8 PM today is dropped and the entries shift left by one. The wheel
                    // range drops from 0–45 to 0–44, so dates needs at least 46 entries either
                    // way.
                    if (curr_Hour >= 20) {

                        List<String> servicedates = new ArrayList<>();
                        List<String> requiredDates = new ArrayList<>();

                        for (int i = 0; i < dates.length; i++) {
                            servicedates.add(dates[i]);
                            requiredDates.add(mRequiredDates[i]);
                        }
                        servicedates.remove(0);
                        requiredDates.remove(0);

                        for (int j = 0; j < servicedates.size(); j++) {

                            dates[j] = servicedates.get(j);
                            mRequiredDates[j] = requiredDates.get(j);
                        }

                        datePicker.setMaxValue(44);

                    } else {
                        datePicker.setMaxValue(45);
                    }

                        datePicker.setMinValue(0);
                        datePicker.setDisplayedValues(dates);
                        datePicker.setWrapSelectorWheel(false);
                        datePicker.setFormatter(new NumberPicker.Formatter() {

                            @Override
                            public String format(int i) {

                                return dates[i];
                            }
                        });


                        timePicker.setDisplayedValues(null);
                        timePicker.setMaxValue(48);
                        timePicker.setMinValue(0);
                        timePicker.setDisplayedValues(times);
                        timePicker.setWrapSelectorWheel(false);


                        // "Next" starts at date index 1 and slot 8, which is 8:00 AM + 8 × 15 min
                        // = 10:00 AM. After 8 PM, index 1 is the day after tomorrow because today
                        // was dropped. Any other value starts at index 0 and 8:00 AM.
                        if (finalShowingCurrentOrNext.equalsIgnoreCase("Next")) {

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

    /**
     * Builds the same lists and wheels as getDateAndTimeFromPicker, but the listeners and the
     * preselection write selectedExpectedDate and selectedExpectedTime.
     */
    private void getDateAndTimeFromPickerForExpectedDeliveryDate(final String showingCurrentOrNext) {

        times = new String[51];
        mRequiredTimes = new String[51];

        // Final so that the listener and the background task can capture it.
        final int currHour = Integer.parseInt(Utility.getTodayDate("HH"));

        final Calendar expectedCalendarTime = Calendar.getInstance();
        expectedCalendarTime.set(Calendar.HOUR, 8);
        expectedCalendarTime.set(Calendar.MINUTE, 0);
        expectedCalendarTime.set(Calendar.AM_PM, Calendar.AM);

        datePicker.setFocusable(true);
        datePicker.setFocusableInTouchMode(true);
        datePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                selectedExpectedDate = mRequiredDates[newVal];

                if (selectedExpectedDate.equalsIgnoreCase(Utility.getTodayDate("yyyy-MM-dd"))) {

                    if (currHour < 20 && currHour > 8) {
                        times = new String[((20 - currHour) * 4) - 3];
                        mRequiredTimes = new String[((20 - currHour) * 4) - 3];


                        if (currHour < 12) {
                            expectedCalendarTime.set(Calendar.HOUR, currHour + 1);
                        } else {
                            expectedCalendarTime.set(Calendar.HOUR, currHour + 1 - 12);
                        }
                    }

                    expectedCalendarTime.set(Calendar.MINUTE, 0);
                    if (currHour < 12) {
                        expectedCalendarTime.set(Calendar.AM_PM, Calendar.AM);
                    } else {
                        expectedCalendarTime.set(Calendar.AM_PM, Calendar.PM);
                    }

                    timePicker.setValue(0);

                } else {

                    times = new String[51];
                    mRequiredTimes = new String[51];
                    expectedCalendarTime.set(Calendar.HOUR, 8);
                    expectedCalendarTime.set(Calendar.MINUTE, 0);
                    expectedCalendarTime.set(Calendar.AM_PM, Calendar.AM);
                }

                changeTime(showingCurrentOrNext, expectedCalendarTime);
            }
        });


        timePicker.setFocusable(true);
        timePicker.setFocusableInTouchMode(true);
        timePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                selectedExpectedTime = mRequiredTimes[newVal];
            }
        });


        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... v) {

                //========================================Fetch Dates=======================================//

                Calendar calendar = Calendar.getInstance();
                for (int i = 0; i < dates.length; i++) {

                    mRequiredDates[i] = Constants.REQUIRED_DATE_FORMAT.format(calendar.getTime());
                    dates[i] = Constants.DATE_FORMAT.format(calendar.getTime()).toUpperCase(Locale.getDefault());

                    if (showingCurrentOrNext.equalsIgnoreCase("Current")) {
                        calendar.add(Calendar.DATE, -1);
                    } else {
                        calendar.add(Calendar.DATE, 1);
                    }
                }

                //========================================Fetch Times=======================================//

                Calendar calendarTime = Calendar.getInstance();
                calendarTime.set(Calendar.HOUR, 8);
                calendarTime.set(Calendar.MINUTE, 0);
                calendarTime.set(Calendar.AM_PM, Calendar.AM);

                for (int i = 0; i < times.length; i++) {
                    mRequiredTimes[i] = Constants.REQUIRED_TIME_FORMAT.format(calendarTime.getTime());
                    times[i] = Constants.TIME_FORMAT.format(calendarTime.getTime()).toUpperCase(Locale.getDefault());

                    calendarTime.add(Calendar.MINUTE, 15);
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void mVoid) {

                try {

                    if (currHour >= 20) {

                        List<String> servicedates = new ArrayList<>();
                        List<String> requiredDates = new ArrayList<>();

                        for (int i = 0; i < dates.length; i++) {
                            servicedates.add(dates[i]);
                            requiredDates.add(mRequiredDates[i]);
                        }
                        servicedates.remove(0);
                        requiredDates.remove(0);

                        for (int j = 0; j < servicedates.size(); j++) {

                            dates[j] = servicedates.get(j);
                            mRequiredDates[j] = requiredDates.get(j);
                        }

                        datePicker.setMaxValue(44);

                    } else {
                        datePicker.setMaxValue(45);
                    }

                    datePicker.setMinValue(0);
                    datePicker.setDisplayedValues(dates);
                    datePicker.setWrapSelectorWheel(false);
                    datePicker.setFormatter(new NumberPicker.Formatter() {

                        @Override
                        public String format(int i) {

                            return dates[i];
                        }
                    });


                    timePicker.setDisplayedValues(null);
                    timePicker.setMaxValue(48);
                    timePicker.setMinValue(0);
                    timePicker.setDisplayedValues(times);
                    timePicker.setWrapSelectorWheel(false);


                    if (showingCurrentOrNext.equalsIgnoreCase("Next")) {

                        datePicker.setValue(1);
                        timePicker.setValue(8);
                        selectedExpectedDate = mRequiredDates[1];
                        selectedExpectedTime = mRequiredTimes[8];

                    } else {

                        datePicker.setValue(0);
                        timePicker.setValue(0);
                        selectedExpectedDate = mRequiredDates[0];
                        selectedExpectedTime = mRequiredTimes[0];
                    }


                } catch (ArrayIndexOutOfBoundsException e) {

                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.execute();
    }

    /**
     * Refills the slot lists in two-hour steps from calendarTime, moving it forward, and rebinds
     * the time wheel to the new length. times and mRequiredTimes must already be sized.
     */
    private void changeTimeTD(String showingCurrentOrNext, Calendar calendarTime) {
        for (int i = 0; i < times.length; i++) {
            mRequiredTimes[i] = Constants.REQUIRED_TIME_FORMAT.format(calendarTime.getTime());
            times[i] = Constants.TIME_FORMAT.format(calendarTime.getTime()).toUpperCase(Locale.getDefault());

            calendarTime.add(Calendar.HOUR, 2);
        }

        timePicker.setDisplayedValues(null);
        timePicker.setMaxValue(times.length - 1);
        timePicker.setMinValue(0);
        timePicker.setDisplayedValues(times);
        timePicker.setWrapSelectorWheel(false);

        // The selection is refreshed only when the wheel sits on the first slot. Otherwise
        // mSelectedTime keeps whatever the time listener last stored.
        if (timePicker.getValue() == 0) {
            mSelectedTime = mRequiredTimes[0];
        }
    }


    /**
     * Same as changeTimeTD but with 15-minute steps; times and mRequiredTimes must already be
     * sized.
     */
    private void changeTime(String showingCurrentOrNext, Calendar calendarTime) {

        for (int i = 0; i < times.length; i++) {
            mRequiredTimes[i] = Constants.REQUIRED_TIME_FORMAT.format(calendarTime.getTime());
            times[i] = Constants.TIME_FORMAT.format(calendarTime.getTime()).toUpperCase(Locale.getDefault());

            calendarTime.add(Calendar.MINUTE, 15);
        }

        timePicker.setDisplayedValues(null);
        timePicker.setMaxValue(times.length - 1);
        timePicker.setMinValue(0);
        timePicker.setDisplayedValues(times);
        timePicker.setWrapSelectorWheel(false);

        if (timePicker.getValue() == 0) {
            mSelectedTime = mRequiredTimes[0];
        }
    }

}
