/*
 * Drives a list of search filter rows, each with a checkbox that writes a filter value (a quoted
 * date range or comparison) back into its SearchOption, while the "Schedule Date" row also shows
 * from and to fields. Tapping either field opens a dialog with a date picker and a time picker.
 * getDateAndTimeFromPicker fills both pickers on a background task and then restricts them to
 * valid slots, with changeTime redoing the time slots when the chosen date changes. The picked
 * values go into fromDate and toDate, which all rows share and which the checkbox listener reads
 * when a date option is toggled.
 */
package com.galtenex.lmsapp.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.model.SearchCategory;
import com.galtenex.lmsapp.model.SearchOption;
import com.galtenex.lmsapp.util.Constants;
import com.galtenex.lmsapp.util.Utility;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import net.simonvt.numberpicker.NumberPicker;

public class AdvanceSearchAdapter extends BaseAdapter {

    /**
     * fromDate and toDate are single adapter-wide values shared by every row: the proceed buttons
     * of the two dialogs set them, getView shows them, and the checkbox listener copies them into
     * date-range values.
     */
    String fromDate, toDate,ScheduleDate;
    /**
     * Reassigned each time a dialog opens, so getDateAndTimeFromPicker, changeTime and their
     * listeners always work on the pickers of the most recently opened dialog.
     */
    NumberPicker datePicker, timePicker;
    /**
     * Hold the selection in the machine format from the mRequired arrays; the picker listeners and
     * onPostExecute update them and the proceed buttons read them.
     */
    private String mSelectedDate, mSelectedTime;
    /**
     * Display labels: 61 consecutive days, and 51 times in 15-minute steps from 8:00 AM, so the
     * last is 8:00 AM plus 50 × 15 minutes, i.e. 8:30 PM.
     */
    String[] dates = new String[61];
    String[] times = new String[51];
    /**
     * Parallel to dates and times: the same index holds the machine-format value of the label
     * shown at that picker position.
     */
    private String mRequiredDates[] = new String[61];
    private String mRequiredTimes[] = new String[51];
    private Context mContext;
    /**
     * The row models; the checkbox listener mutates these objects in place, so the caller's list
     * carries the checked flags and values.
     */
    private List<SearchOption> searchOptionList;
    private List<SearchCategory> advanceFilterList;

    public AdvanceSearchAdapter(Context context, List<SearchOption> searchOptionList, List<SearchCategory> advanceFilterList) {
        this.mContext = context;
        this.searchOptionList = searchOptionList;
        this.advanceFilterList = advanceFilterList;


    }

    @Override
    public int getCount() {
        return searchOptionList.size();
    }

    @Override
    public Object getItem(int position) {
        return searchOptionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The holder caches the row's child views in the view's tag, so recycled rows skip the
        // findViewById lookups.
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.search_filter_listitem, null);
            holder = new ViewHolder();
            holder.search_Filteritem = (TextView) convertView.findViewById(R.id.search_filteritem);
            holder.filter_checkbox = (CheckBox) convertView.findViewById(R.id.filter_checkbox);
            holder.dateTime_ll = (LinearLayout) convertView.findViewById(R.id.dateTime_ll);
            holder.from_date_edittext = (EditText) convertView.findViewById(R.id.from_date_edittext);
            holder.to_date_edittext = (EditText) convertView.findViewById(R.id.to_date_edittext);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // The old listener must be removed before setChecked, otherwise restoring this row's
            // state would fire the listener bound to the row that used this view before.
            holder.filter_checkbox.setOnCheckedChangeListener(null);
            holder.filter_checkbox.setChecked(searchOptionList.get(position).isChecked());
        }
        // Only the row named "Schedule Date" (matched ignoring case) shows the from/to fields;
        // every other row hides them with GONE so they take no space.
        if (searchOptionList.get(position).getName().equalsIgnoreCase("Schedule Date"))
        {
            holder.dateTime_ll.setVisibility(View.VISIBLE);
            holder.to_date_edittext.setText(fromDate);
            holder.to_date_edittext.setText(toDate);
        } else {
            holder.dateTime_ll.setVisibility(View.GONE);
        }

        holder.search_Filteritem.setText(searchOptionList.get(position).getName());
        holder.filter_checkbox.setTag(R.id.filter_checkbox, position);

        // The listener captures this binding's position and rewrites that row's value on every
        // toggle, whether the box was checked or unchecked.
        holder.filter_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                searchOptionList.get(position).setChecked(isChecked);

                // The four date-range options copy fromDate and toDate at the moment of the
                // toggle, so dates picked afterwards do not change an already stored value; before
                // any pick both fields are null and concatenate as the text null.
                if (searchOptionList.get(position).getName().equalsIgnoreCase("Insert Date"))
                    searchOptionList.get(position).setValue(" between '" + fromDate + "' AND '" + toDate + "'");

                if (searchOptionList.get(position).getName().equalsIgnoreCase("Update Date"))
                    searchOptionList.get(position).setValue(" between '" + fromDate + "' AND '" + toDate + "'");

                if (searchOptionList.get(position).getName().equalsIgnoreCase("Callback Date"))
                    searchOptionList.get(position).setValue(" between '" + fromDate + "' AND '" + toDate + "'");

                if (searchOptionList.get(position).getName().equalsIgnoreCase("Schedule Date"))
                    searchOptionList.get(position).setValue(" between '" + fromDate + "' AND '" + toDate + "'");


                // The day buckets ask Utility for a list of dates and use only its first and last
                // entries as the range ends, e.g. "1-4 Days" yields " between '<first>' AND
                // '<last>'".
                if (searchOptionList.get(position).getName().equalsIgnoreCase("1-4 Days"))
                {
                    ArrayList<String> datearray = Utility.makeDateForLeadPendingDays(
                            1,
                            4,
                            searchOptionList.get(position).isChecked(),
                            searchOptionList.get(position).getName());
                    searchOptionList.get(position).setValue(" between '" + datearray.get(0) + "' AND '" + datearray.get(datearray.size() - 1) + "'");
                }

                if (searchOptionList.get(position).getName().equalsIgnoreCase("4-10 Days"))
                {
                    ArrayList<String> datearray = Utility.makeDateForLeadPendingDays(
                            4,
                            10,
                            searchOptionList.get(position).isChecked(),
                            searchOptionList.get(position).getName());
                    searchOptionList.get(position).setValue(" between '" + datearray.get(0) + "' AND '" + datearray.get(datearray.size() - 1) + "'");
                }

                if (searchOptionList.get(position).getName().equalsIgnoreCase("10-20 Days"))
                {
                    ArrayList<String> datearray = Utility.makeDateForLeadPendingDays(
                            10,
                            20,
                            searchOptionList.get(position).isChecked(),
                            searchOptionList.get(position).getName());
                    searchOptionList.get(position).setValue(" between '" + datearray.get(0) + "' AND '" + datearray.get(datearray.size() - 1) + "'");
                }

                if (searchOptionList.get(position).getName().equalsIgnoreCase("20-30 Days"))
                {
                    ArrayList<String> datearray = Utility.makeDateForLeadPendingDays(
                            20,
                            30,
                            searchOptionList.get(position).isChecked(),
                            searchOptionList.get(position).getName());
                    searchOptionList.get(position).setValue(" between '" + datearray.get(0) + "' AND '" + datearray.get(datearray.size() - 1) + "'");
                }

                if (searchOptionList.get(position).getName().equalsIgnoreCase("30-45 Days"))
                {
                    ArrayList<String> datearray = Utility.makeDateForLeadPendingDays(
                            30,
                            45,
                            searchOptionList.get(position).isChecked(),
                            searchOptionList.get(position).getName());
                    searchOptionList.get(position).setValue(" between '" + datearray.get(0) + "' AND '" + datearray.get(datearray.size() - 1) + "'");
                }

                // This open-ended bucket passes 0 as the upper bound and uses only the first
                // returned date, with a greater-than comparison instead of a range.
                if (searchOptionList.get(position).getName().equalsIgnoreCase("More than 45 Days"))
                {
                    ArrayList<String> datearray = Utility.makeDateForLeadPendingDays(
                            45,
                            0,
                            searchOptionList.get(position).isChecked(),
                            searchOptionList.get(position).getName());
                    searchOptionList.get(position).setValue(" > '" + datearray.get(0) + "'");
                }
            }
        });


        // The anonymous click listeners need an effectively final reference; since every bind
        // installs new listeners, they always write into the holder of the current binding.
        final ViewHolder finalViewHolder = holder;
        holder.from_date_edittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // A fresh dialog is built on each tap, so no picker state carries over except the
                // adapter fields.
                final Dialog dialog_homevisit = new Dialog(mContext);
                dialog_homevisit.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog_homevisit.setContentView(R.layout.dialog_homevisit_scheduledate);
                dialog_homevisit.getWindow().setBackgroundDrawable(new ColorDrawable(
                        Color.TRANSPARENT));
                dialog_homevisit.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
                // The window's current attributes are copied first so only width and height
                // change, making the dialog span the screen width.
                WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams();
                Window window = dialog_homevisit.getWindow();
                mLayoutParams.copyFrom(window.getAttributes());
                mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(mLayoutParams);

                ImageView img_back = (ImageView) dialog_homevisit.findViewById(R.id.img_back);
                TextView tv_DateDialog_Header = (TextView) dialog_homevisit.findViewById(R.id.tv_DateDialog_Header);
                tv_DateDialog_Header.setText("DATE-SEARCH");
                final Button bt_proceed = (Button) dialog_homevisit.findViewById(R.id.bt_proceed);
                Button btn_Cancel = (Button) dialog_homevisit.findViewById(R.id.btn_Cancel);

                 // The shared picker fields must be set before getDateAndTimeFromPicker, which
                 // configures whatever pickers they reference.
                 datePicker = (NumberPicker) dialog_homevisit.findViewById(R.id.datePicker);
                 timePicker = (NumberPicker) dialog_homevisit.findViewById(R.id.timePicker);

                // "Next" makes the date list run forward from today and preselects date index 1
                // and time index 8.
                getDateAndTimeFromPicker("Next");
                img_back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog_homevisit.dismiss();
                    }
                });

                bt_proceed.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // mSelectedTime stays null until a background fill first completes, so a
                        // tap before that does nothing and leaves the dialog open.
                        if (mSelectedTime == null) return;
                        String dateTimeMixed = mSelectedDate + " " + mSelectedTime;
                        String selectedHour = mSelectedTime.split(":")[0];
                        // The stored value is the date and time joined by one space, in the
                        // machine formats from the mRequired arrays.
                        fromDate = dateTimeMixed;
                        finalViewHolder.from_date_edittext.setText(fromDate);

                        dialog_homevisit.dismiss();
                    }
                });
                btn_Cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog_homevisit.dismiss();
                    }
                });
                dialog_homevisit.show();
            }
        });





        // Same dialog flow as the from-date field, but the proceed button writes toDate.
        holder.to_date_edittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                final Dialog dialog_homevisit = new Dialog(mContext);
                dialog_homevisit.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog_homevisit.setContentView(R.layout.dialog_homevisit_scheduledate);
                dialog_homevisit.getWindow().setBackgroundDrawable(new ColorDrawable(
                        Color.TRANSPARENT));
                dialog_homevisit.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
                WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams();
                Window window = dialog_homevisit.getWindow();
                mLayoutParams.copyFrom(window.getAttributes());
                mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(mLayoutParams);

                ImageView img_back = (ImageView) dialog_homevisit.findViewById(R.id.img_back);
                TextView tv_DateDialog_Header = (TextView) dialog_homevisit.findViewById(R.id.tv_DateDialog_Header);
                tv_DateDialog_Header.setText("DATE-SEARCH");
                final Button bt_proceed = (Button) dialog_homevisit.findViewById(R.id.bt_proceed);
                Button btn_Cancel = (Button) dialog_homevisit.findViewById(R.id.btn_Cancel);

                datePicker = (NumberPicker) dialog_homevisit.findViewById(R.id.datePicker);
                timePicker = (NumberPicker) dialog_homevisit.findViewById(R.id.timePicker);

                getDateAndTimeFromPicker("Next");
                img_back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog_homevisit.dismiss();
                    }
                });

                bt_proceed.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mSelectedTime == null) return;
                        String dateTimeMixed = mSelectedDate + " " + mSelectedTime;
                        String selectedHour = mSelectedTime.split(":")[0];
                        // Only toDate changes here; fromDate keeps whatever the other dialog last
                        // stored.
                        toDate = dateTimeMixed;
                        finalViewHolder.to_date_edittext.setText(toDate);

                        dialog_homevisit.dismiss();
                    }
                });
                btn_Cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog_homevisit.dismiss();
                    }
                });
                dialog_homevisit.show();
            }
        });

         // Both shared dates are shown again on every bind, so a recycled Schedule Date row
         // displays the current picks.
         holder.from_date_edittext.setText(fromDate);
        holder.to_date_edittext.setText(toDate);
        return convertView;
    }

    /**
     * Holds the views of one row layout; stored as the inflated view's tag and read back on
     * recycling.
     */
    static class ViewHolder {
        protected TextView search_Filteritem;
        protected LinearLayout dateTime_ll;
        protected EditText from_date_edittext,to_date_edittext;
        protected CheckBox filter_checkbox;
    }

    /**
     * Sets up the current pair of pickers: attaches listeners, then fills the arrays off the UI
     * thread and applies them to the pickers in onPostExecute. "Current" runs the days backwards
     * from today; any other value runs them forwards.
     */
    private void getDateAndTimeFromPicker(final String showingCurrentOrNext) {
        // Back to the full 51 slots, because the date listener may have shrunk these arrays during
        // an earlier dialog.
        times = new String[51];
        mRequiredTimes = new String[51];
        // The current hour on a 0–23 scale; it decides whether today's time slots are cut down and
        // whether today is offered at all.
        final int curr_Hour = Integer.parseInt(Utility.getTodayDate("HH"));

        // This Calendar is captured by the date listener and advanced in place by changeTime, so
        // its fields are set again before each use.
        final Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR, 8);
        time.set(Calendar.MINUTE, 00);
        time.set(Calendar.AM_PM, Calendar.AM);

        this.datePicker.setFocusable(true);
        this.datePicker.setFocusableInTouchMode(true);
        datePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                /* Store the newly selected value from picker */
                mSelectedDate = mRequiredDates[newVal];
                // When today is chosen, slots before the next full hour are dropped.
                if (mSelectedDate.equalsIgnoreCase(Utility.getTodayDate("yyyy-MM-dd")) ) {
                    // Between 9:00 and 19:59 the slot count is 4 × (20 − hour) − 3, starting at
                    // hour + 1: for hour 14 that is 21 slots from 3:00 PM, the last at 3:00 PM +
                    // 20 × 15 minutes = 8:00 PM; the formula always ends at 8:00 PM.
                    if (curr_Hour < 20 && curr_Hour>8) {
                        times = new String[(((20 - curr_Hour) * 4) - 3)];
                        mRequiredTimes = new String[(((20 - curr_Hour) * 4) - 3)];
                        if (curr_Hour < 12) time.set(Calendar.HOUR, curr_Hour + 1);
                        else time.set(Calendar.HOUR, (curr_Hour + 1 - 12));
                    }
                    time.set(Calendar.MINUTE, 00);
                    if (curr_Hour < 12) time.set(Calendar.AM_PM, Calendar.AM);
                    else time.set(Calendar.AM_PM, Calendar.PM);

                    // Moves the time wheel to the first slot, which for today is the earliest hour
                    // still offered.
                    timePicker.setValue(0);
                } else {
                    // Any other day gets the full list starting at 8:00 AM.
                    times = new String[51];
                    mRequiredTimes = new String[51];
                    time.set(Calendar.HOUR, 8);
                    time.set(Calendar.MINUTE, 00);
                    time.set(Calendar.AM_PM, Calendar.AM);
                }
                // changeTime rebuilds the labels from this Calendar and resizes the time picker to
                // the new array length.
                changeTime(showingCurrentOrNext, time);
            }
        });

        /* Time Section*/
        this.timePicker.setFocusable(true);
        this.timePicker.setFocusableInTouchMode(true);
        // Stores the machine-format time at the new picker index; the index maps straight into
        // mRequiredTimes.
        timePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                /* Store the newly selected value from picker */
                mSelectedTime = mRequiredTimes[newVal];
            }
        });


        /* Fill the date and time values in the background, then set up both pickers */
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // Runs on a worker thread; it only fills the arrays, and picker calls wait for
                // onPostExecute on the UI thread.
                Calendar startCalendar = Calendar.getInstance();
                // Index 0 is today; each later index is one day later for "Next" or one day
                // earlier otherwise.
                for (int i = 0; i < dates.length; i++) {
                    mRequiredDates[i] = Constants.REQUIRED_DATE_FORMAT.format(startCalendar.getTime());
                    dates[i] = Constants.DATE_FORMAT.format(startCalendar.getTime()).toUpperCase(Locale.getDefault());
                    if (showingCurrentOrNext.equalsIgnoreCase("Current"))
                        startCalendar.add(Calendar.DATE, -1);
                    else
                        startCalendar.add(Calendar.DATE, 1);
                }


                // The time labels start at 8:00 AM today and step 15 minutes per index, e.g. index
                // 4 is 9:00 AM.
                Calendar startCalendar2 = Calendar.getInstance();
                startCalendar2.set(Calendar.HOUR, 8);
                startCalendar2.set(Calendar.MINUTE, 00);
                startCalendar2.set(Calendar.AM_PM, Calendar.AM);
                for (int i = 0; i < times.length; i++) {
                    mRequiredTimes[i] = Constants.REQUIRED_TIME_FORMAT.format(startCalendar2.getTime());
                    times[i] = Constants.TIME_FORMAT.format(startCalendar2.getTime()).toUpperCase(Locale.getDefault());
                    startCalendar2.add(Calendar.MINUTE, 15);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Runs on the UI thread once the arrays are full, so the pickers only ever see
                // completed arrays.
                try {
                    // From 20:00 onward today is left out of the date list.
                    if (curr_Hour >= 20) {
                        List<String> dateList = new ArrayList<String>();
                        List<String> RequireddateList = new ArrayList<String>();

                        for (int i = 0; i < dates.length; i++) {
                            dateList.add(dates[i]);
                            RequireddateList.add(mRequiredDates[i]);
                        }
                        // Removing the first entry shifts the rest down one: tomorrow moves to
                        // index 0 and the 60 remaining days fill indices 0–59, while index 60
                        // keeps its old value.
                        dateList.remove(0);
                        RequireddateList.remove(0);


                        for (int i = 0; i < dateList.size(); i++) {
                            dates[i] = dateList.get(i);
                            mRequiredDates[i] = RequireddateList.get(i);
                        }
                        // A maximum of 59 stops the wheel before the stale index 60.
                        datePicker.setMaxValue(dates.length - 2);
                    } else {
                        datePicker.setMaxValue(dates.length - 1);
                    }
                    datePicker.setMinValue(0);
                    datePicker.setDisplayedValues(dates);
                    datePicker.setWrapSelectorWheel(false);
                    // The formatter returns the same label array the picker displays.
                    datePicker.setFormatter(new NumberPicker.Formatter() {
                        @Override
                        public String format(int i) {
                            return dates[i];
                        }
                    });

                    // The labels are cleared before the range is set, then the new times array is
                    // applied.
                    timePicker.setDisplayedValues(null);
                    // A range of 0–48 makes 49 of the 51 slots selectable, ending at 8:00 AM + 48
                    // × 15 minutes = 8:00 PM.
                    timePicker.setMaxValue(48);
                    timePicker.setMinValue(0);
                    timePicker.setDisplayedValues(times);
                    timePicker.setWrapSelectorWheel(false);

                    // For "Next" the preselection is date index 1 and time index 8, i.e. 8:00 AM +
                    // 8 × 15 minutes = 10:00 AM; when today was dropped after 20:00, index 1 is
                    // the day after tomorrow.
                    if (showingCurrentOrNext.equalsIgnoreCase("Next")) {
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
     * Fills times and mRequiredTimes at 15-minute steps from the given Calendar, advancing that
     * Calendar in place, then sizes the time picker to 0 through times.length − 1.
     */
    private void changeTime(final String showingCurrentOrNext, Calendar startCalendar2) {
        for (int i = 0; i < times.length; i++) {
            mRequiredTimes[i] = Constants.REQUIRED_TIME_FORMAT.format(startCalendar2.getTime());
            times[i] = Constants.TIME_FORMAT.format(startCalendar2.getTime()).toUpperCase(Locale.getDefault());
            startCalendar2.add(Calendar.MINUTE, 15);
        }
        timePicker.setDisplayedValues(null);
        // The range tracks the current array length, e.g. 0–20 for the 21 slots left on today at
        // 14:00.
        timePicker.setMaxValue(times.length-1);
        timePicker.setMinValue(0);
        timePicker.setDisplayedValues(times);
        timePicker.setWrapSelectorWheel(false);
        // Keep the stored time in step with the slot the picker now shows.
        mSelectedTime = mRequiredTimes[timePicker.getValue()];
    }
}
