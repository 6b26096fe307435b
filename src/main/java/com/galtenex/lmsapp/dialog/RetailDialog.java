/*
 * Records a lead as retail. The user picks the customer's own name or types another name, adds a
 * comment and chooses a date and a quarter-hour time slot. Saving writes the lead's new status
 * through the database handler and adds a history entry. getInstance packs the lead and three
 * status numbers into arguments, onCreate reads them back, and onCreateDialog creates the dialog
 * that onCreateView then styles and fills. The picker lists are built on a background thread and
 * applied in onPostExecute, and mSelectedDate, mSelectedTime and mSelectedNameForRetail carry the
 * user's choices to the save handler.
 */
package com.galtenex.lmsapp.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.util.Constants;
import com.galtenex.lmsapp.util.GoogleAnalyticUtil;
import com.galtenex.lmsapp.util.Utility;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import net.simonvt.numberpicker.NumberPicker;

/**
 * The dialog instance from onCreateDialog is kept in dialog_retail so that onCreateView and the
 * click handlers can style and dismiss it.
 */
public class RetailDialog extends DialogFragment {
    Dialog dialog_retail;
    private ImageView img_back;
    private TextView modelName;
    private EditText enterComment, ed_newaddressText;
    private RadioButton rd_customer, rd_newaddress;
    private Button btnSave;
    private LeadListModel leadDetails;
    private NumberPicker datePicker, timePicker;
    /**
     * Labels shown by the date picker, index-parallel to mRequiredDates, which holds the value
     * saved for the same entry; 61 entries cover the starting day plus 60 more.
     */
    String[] dates = new String[61];
    /**
     * Labels shown by the time picker, parallel to mRequiredTimes; 51 slots of 15 minutes from
     * 8:00 AM reach 8:30 PM. The date listener replaces both time arrays with new ones.
     */
    String[] times = new String[51];
    private String[] mRequiredDates = new String[61];
    private String[] mRequiredTimes = new String[51];
    private String userId, mDealerName;
    /**
     * Taken from the arguments and passed unchanged to the database update and the history insert.
     */
    private int mUpdatedStatusForCompleteOfFollowups, mPreviousStatusForCompleteToDisplayInOffLine,
            mFollowUpStatusForCompleteToDisplayInOffLine;
    private int status = 0;
    private TextView tv_customerText;
    private DatabaseHandler db;
    /**
     * Read by the save handler; the name stays null until the customer option is clicked or
     * another name is typed.
     */
    private String mSelectedNameForRetail, mSelectedDate, mSelectedTime;

    /**
     * The bundle keys written here must match the keys onCreate reads, or the fields get null and
     * 0.
     */
    public static RetailDialog getInstance(LeadListModel lmsHeadsDetails,
                                           int updatedStatusForCompleteOfFollowups, int previousStatusForCompleteToDisplayInOffLine,
                                           int followUpStatusForCompleteToDisplayInOffLine, int status) {
        RetailDialog retailDialog = new RetailDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("leadDetails", lmsHeadsDetails);
        bundle.putInt("updatedStatusForCompleteOfFollowups", updatedStatusForCompleteOfFollowups);
        bundle.putInt("mPreviousStatusForCompleteToDisplayInOffLine",
                previousStatusForCompleteToDisplayInOffLine);
        bundle.putInt("mFollowUpStatusForCompleteToDisplayInOffLine",
                followUpStatusForCompleteToDisplayInOffLine);
        bundle.putInt("status", status);
        retailDialog.setArguments(bundle);
        return retailDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        db = DatabaseHandler.getInstance(getActivity());
        leadDetails = getArguments().getParcelable("leadDetails");
        // userId is only checked for being non-empty before the save handler's network check;
        // mDealerName goes into the history entry.
        userId = Utility.getSharedPrefStringData(getActivity(), "userId");
        mDealerName = Utility.getSharedPrefStringData(getActivity(), "DealerName");
        mUpdatedStatusForCompleteOfFollowups = getArguments()
                .getInt("updatedStatusForCompleteOfFollowups");
        mPreviousStatusForCompleteToDisplayInOffLine = getArguments()
                .getInt("mPreviousStatusForCompleteToDisplayInOffLine");
        mFollowUpStatusForCompleteToDisplayInOffLine = getArguments()
                .getInt("mFollowUpStatusForCompleteToDisplayInOffLine");
        status = getArguments().getInt("status");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Uses dialog_retail, which onCreateDialog has already set, because DialogFragment creates
        // its dialog before it creates the view.
        dialog_retail.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        View rootView = inflater.inflate(R.layout.dialog_retail, null);
        initViews(rootView);
        // With "Current" the date list runs backward from today, one day per entry.
        getDateAndTimeFromPicker("Current");

        rd_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_customerText.setVisibility(View.VISIBLE);
                ed_newaddressText.setVisibility(View.GONE);
                tv_customerText.setText(leadDetails.get_name());
                // This click is what sets the customer's name as the value to save.
                mSelectedNameForRetail = leadDetails.get_name();
            }
        });

        // The other-name option only swaps which field is visible; the typed name is read when
        // saving.
        rd_newaddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ed_newaddressText.setVisibility(View.VISIBLE);
                tv_customerText.setVisibility(View.GONE);
            }
        });

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_retail.dismiss();
                if (leadDetails != null) {
                    // The lead's follow-up value is passed for both follow-up parameters.
                    Utility.analyticsForLMS(getActivity(), String.valueOf(Constants.AN_LD_UPDATE_ABORTED), leadDetails.get_status(),
                            leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                }
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving needs one of the two options checked, and for the other-name option a
                // non-empty name; each failure shows a toast and keeps the dialog open.
                if (!rd_customer.isChecked() && !rd_newaddress.isChecked()) {
                    Utility.showToastMessage(getActivity(), getResources().getString(R.string.please_choose_Customer_Other));
                    return;
                } else if (rd_newaddress.isChecked() && Utility.isValueNullOrEmpty(ed_newaddressText.getText().toString())) {
                    Utility.showToastMessage(getActivity(), getResources().getString(R.string.please_Enter_Name));
                    return;
                }
                String comment = enterComment.getText().toString();
                String dateTime;
                // Text in the new-name field replaces the customer name only when the other-name
                // option is checked.
                if (rd_newaddress.isChecked() && ed_newaddressText.getText().toString().length() > 0) {
                    mSelectedNameForRetail = ed_newaddressText.getText().toString();

                }
                // If the customer option was never clicked and no other name applies, nothing is
                // written and the dialog stays open, but the analytics calls below still run.
                if (mSelectedNameForRetail != null) {
                    // Joins the stored forms of the chosen date and time with one space.
                    dateTime = mSelectedDate + " " + mSelectedTime;
                    boolean isUpdated;
                    // For the three visit and callback follow-ups the update takes the status
                    // argument and the last schedule date; otherwise it keeps the lead's own
                    // follow-up and its schedule date.
                    if (leadDetails.get_fallowUp() == Constants.CALLBACK || leadDetails.get_fallowUp() == Constants.HOME_VISIT
                            || leadDetails.get_fallowUp() == Constants.DEALERSHIP_VISIT) {
                        isUpdated = db.Update_Lead_Status(leadDetails.get_id(), dateTime,
                                status, Constants.RETAIL,
                                leadDetails.get_lastScheduleDate(), null,
                                Utility.getDateTime(), leadDetails.get_carModelInterestedIn(),
                                mSelectedNameForRetail, comment,
                                null, Constants.IS_NEW,
                                "y", 10,
                                mPreviousStatusForCompleteToDisplayInOffLine,
                                mFollowUpStatusForCompleteToDisplayInOffLine);
                        Utility.insertUpdatedLeadHistory(getActivity(), isUpdated, leadDetails.get_id(), status,
                                Constants.RETAIL, comment, mDealerName, dateTime, leadDetails.get_lmsKey(),
                                "y", mUpdatedStatusForCompleteOfFollowups);
                    } else {
                        isUpdated = db.Update_Lead_Status(leadDetails.get_id(), dateTime,
                                leadDetails.get_fallowUp(), Constants.RETAIL,
                                leadDetails.get_scheduleDate(), null,
                                Utility.getDateTime(), leadDetails.get_carModelInterestedIn(),
                                mSelectedNameForRetail, comment,
                                null, Constants.IS_NEW,
                                "y", 10,
                                mPreviousStatusForCompleteToDisplayInOffLine,
                                mFollowUpStatusForCompleteToDisplayInOffLine);
                        Utility.insertUpdatedLeadHistory(getActivity(), isUpdated, leadDetails.get_id(),
                                leadDetails.get_fallowUp(), Constants.RETAIL, comment, mDealerName, dateTime,
                                leadDetails.get_lmsKey(), "y",
                                mUpdatedStatusForCompleteOfFollowups);

                    }
                    // Assigned after the history insert, so that insert got the value passed in
                    // the arguments; a later save from this same dialog would pass 13.
                    mUpdatedStatusForCompleteOfFollowups = 13;
                    if (leadDetails != null) {
                        Utility.analyticsForLMS(getActivity(), String.valueOf(Constants.AN_LD_UPDATE_COMPLETED), leadDetails.get_status(),
                                leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                    }

                    if (userId != null && userId.length() > 0) {
                        Utility.isNetworkAvailable(getActivity());
                    }
                    // The dialog closes only after the update and the history entry have been
                    // written.
                    dialog_retail.dismiss();
                }
                // Screen and event analytics run on every save click that passes validation,
                // whether or not a row was written.
                sendAnalytics(Utility.getResourcesString(getActivity(),
                        R.string.ga_LeadUpdate_Retail));
                sendAnalyticsEvents(Utility.getResourcesString(getActivity(),
                        R.string.ga_LeadUpdate_Retail));

            }

        });
        return rootView;
    }

    /**
     * Binds all views and shows the lead's car model; it has to run before onCreateView attaches
     * listeners to these fields.
     */
    private void initViews(View rootView) {
        img_back = (ImageView) rootView.findViewById(R.id.img_back);
        modelName = (TextView) rootView.findViewById(R.id.modelName);
        modelName.setText(leadDetails.get_carModelInterestedIn());
        btnSave = (Button) rootView.findViewById(R.id.btn_save);
        enterComment = (EditText) rootView.findViewById(R.id.enterComment);
        ed_newaddressText = (EditText) rootView.findViewById(R.id.ed_newaddressText);
        tv_customerText = (TextView) rootView.findViewById(R.id.tv_customerText);
        rd_customer = (RadioButton) rootView.findViewById(R.id.rd_customer);
        rd_newaddress = (RadioButton) rootView.findViewById(R.id.rd_newaddress);
        datePicker = (NumberPicker) rootView.findViewById(R.id.datePicker);
        timePicker = (NumberPicker) rootView.findViewById(R.id.timePicker);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return dialog_retail = new Dialog(getActivity());
    }

    /**
     * Fills both pickers and keeps the selected values in step with them. "Current" lists today
     * and earlier days, and any other value lists today and later days. The time list is rebuilt
     * whenever the date changes.
     */
    private void getDateAndTimeFromPicker(final String showingCurrentOrNext) {
        // The hour of day, from 0 to 23.
        final int curr_Hour = Integer.parseInt(
                Utility.getTodayDate("HH"));
        // Start time for the rebuilt slot lists, set to 8:00 AM; changeTime moves it forward, so
        // each date change sets it again before use.
        final Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR, 8);
        time.set(Calendar.MINUTE, 0);
        time.set(Calendar.AM_PM, Calendar.AM);
        datePicker.setFocusable(true);
        datePicker.setFocusableInTouchMode(true);
        datePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The picker index maps directly into the stored date values.
                mSelectedDate = mRequiredDates[newVal];
                String todaysDate = Utility.getTodayDate("yyyy-MM-dd");
                if (mSelectedDate.equalsIgnoreCase(todaysDate)) {
                    // Only hours 8 to 19 rebuild the arrays and move the start hour. At other
                    // hours, today keeps the previous array length and whatever hour `time` was
                    // left at.
                    if (curr_Hour < 20 && curr_Hour >= 8) {
                        // The list runs from the next full hour to 8:00 PM; at 14 it is (20 - 14)
                        // * 4 - 3 = 21 slots, from 3:00 PM to 3:00 PM + 20 * 15 minutes = 8:00 PM.
                        int noOfslots = ((20 - curr_Hour) * 4) - 3;
                        times = new String[noOfslots];
                        mRequiredTimes = new String[noOfslots];
                        if (curr_Hour < 12) {
                            // At hour 11 this sets HOUR to 12, which with AM the lenient Calendar
                            // resolves to noon.
                            time.set(Calendar.HOUR, curr_Hour + 1);
                        } else {
                            time.set(Calendar.HOUR, (curr_Hour + 1) - 12);
                        }
                    }
                    time.set(Calendar.MINUTE, 0);
                    if (curr_Hour < 12) {
                        time.set(Calendar.AM_PM, Calendar.AM);
                    } else {
                        time.set(Calendar.AM_PM, Calendar.PM);
                    }
                    timePicker.setValue(0);
                } else {
                    // Any other day gets the full 51 slots from 8:00 AM.
                    times = new String[51];
                    mRequiredTimes = new String[51];
                    timePicker.setValue(0);
                    time.set(Calendar.HOUR, 8);
                    time.set(Calendar.MINUTE, 0);
                    time.set(Calendar.AM_PM, Calendar.AM);
                }
                // Refills the time arrays from the prepared start time and resets the picker's
                // range.
                changeTime(showingCurrentOrNext, time);
            }
        });

        timePicker.setFocusable(true);
        timePicker.setFocusableInTouchMode(true);
        timePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // mSelectedTime follows the picker using the same index into the stored time
                // values.
                mSelectedTime = mRequiredTimes[newVal];
            }
        });
        // The arrays are filled off the UI thread, and the picker calls are made only in
        // onPostExecute on the UI thread.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                Calendar caldender = Calendar.getInstance();
                // Entry 0 is today; each later entry steps one day in the chosen direction.
                for (int i = 0; i < dates.length; ++i) {
                    mRequiredDates[i] = Constants.REQUIRED_DATE_FORMAT.format(caldender.getTime());
                    dates[i] = Constants.DATE_FORMAT.format(caldender.getTime()).
                            toUpperCase(Locale.getDefault());

                    if (showingCurrentOrNext.equalsIgnoreCase("Current"))
                        caldender.add(Calendar.DAY_OF_MONTH, -1);
                    else
                        caldender.add(Calendar.DAY_OF_MONTH, +1);

                }

                Calendar caldender2 = Calendar.getInstance();
                caldender2.set(Calendar.HOUR, 8);
                caldender2.set(Calendar.MINUTE, 0);
                caldender2.set(Calendar.AM_PM, Calendar.AM);
                // times has 51 entries at this point, so the slots run from 8:00 AM to 8:30 PM.
                for (int i = 0; i < times.length; ++i) {
                    mRequiredTimes[i] = Constants.REQUIRED_TIME_FORMAT.format(caldender2.getTime());
                    times[i] = Constants.TIME_FORMAT.format(caldender2.getTime()).
                            toUpperCase(Locale.getDefault());
                    caldender2.add(Calendar.MINUTE, 15);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {

                try {
                    // From 8 PM on, today has no slot left, so the first date is removed and the
                    // others move down one place.
                    if (curr_Hour >= 20) {
                        List<String> tempDates = new ArrayList<String>();
                        List<String> tempDatesForRequired = new ArrayList<String>();
                        for (int i = 0; i < dates.length; i++) {
                            tempDates.add(dates[i]);
                            tempDatesForRequired.add(mRequiredDates[i]);
                        }
                        // After the shift, entries 0 to 59 hold the remaining days and entry 60
                        // keeps its old value, which the range 0 to 59 hides.
                        tempDates.remove(0);
                        tempDatesForRequired.remove(0);
                        for (int i = 0; i < tempDates.size(); i++) {
                            dates[i] = tempDates.get(i);
                            mRequiredDates[i] = tempDatesForRequired.get(i);
                        }
                        datePicker.setMaxValue(dates.length - 2);
                    } else {
                        datePicker.setMaxValue(dates.length - 1);
                    }
                    datePicker.setMinValue(0);
                    datePicker.setDisplayedValues(dates);
                    datePicker.setWrapSelectorWheel(false);
                    // Each index is shown as its date label.
                    datePicker.setFormatter(new NumberPicker.Formatter() {
                        @Override
                        public String format(int value) {
                            return dates[value];
                        }
                    });
                    timePicker.setDisplayedValues(null);
                    // A maximum of 48 shows 8:00 AM to 8:00 PM (48 * 15 minutes = 12 hours),
                    // though the array also holds the 8:30 PM slot.
                    timePicker.setMaxValue(48);
                    timePicker.setMinValue(0);
                    timePicker.setDisplayedValues(times);
                    timePicker.setWrapSelectorWheel(false);

                    // In "Next" mode index 1 is the day after the first entry, and time index 8 is
                    // 8 * 15 minutes past 8:00 AM, which is 10:00 AM.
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
     * Writes one slot per array entry starting at time, so the array length set by the caller
     * decides how many slots there are.
     */
    private void changeTime(final String showingCurrentOrNext, Calendar time) {
        for (int i = 0; i < times.length; ++i) {
            mRequiredTimes[i] = Constants.REQUIRED_TIME_FORMAT.format(time.getTime());
            times[i] = Constants.TIME_FORMAT.format(time.getTime()).
                    toUpperCase(Locale.getDefault());
            // Moves the caller's Calendar forward, so when the loop ends it is 15 minutes past the
            // last slot.
            time.add(Calendar.MINUTE, 15);
        }
        // Clearing the old labels and setting the new range before the new array is applied keeps
        // the range and the displayed values in step.
        timePicker.setDisplayedValues(null);
        timePicker.setMaxValue(times.length - 1);
        timePicker.setMinValue(0);
        timePicker.setDisplayedValues(times);
        timePicker.setWrapSelectorWheel(false);
        // The date listener sets the picker to 0 before calling here, so this takes the first slot
        // of the new list.
        if (timePicker.getValue() == 0) {
            mSelectedTime = mRequiredTimes[0];
        }
    }

    /**
     * Screen tracking runs only when a network is available; otherwise nothing is sent.
     */
    private void sendAnalytics(String screenName) {
        if (Utility.isNetworkAvailable(getActivity()))
            GoogleAnalyticUtil.sendScreen(getActivity(), screenName);
    }

    /**
     * Sends an event with the given category and the action "Lead details", again only when a
     * network is available.
     */
    private void sendAnalyticsEvents(String category) {
        if (Utility.isNetworkAvailable(getActivity()))
            GoogleAnalyticUtil.getInstance().trackEvent(getActivity(), category, "Lead details");
    }

}
