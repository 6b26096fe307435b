package com.galtenex.lmsapp.fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.adapter.LostReasonAdapter;
import com.galtenex.lmsapp.apiCalls.ApiCalls;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.asynctask.ServerIntractorAsync;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.location.GeocoderHandler;
import com.galtenex.lmsapp.location.LocationAddress;
import com.galtenex.lmsapp.location.LocationResult;
import com.galtenex.lmsapp.model.LeadHistoryModel;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.parser.MyTellyDcpParser;
import com.galtenex.lmsapp.util.APIConstants;
import com.galtenex.lmsapp.util.Constants;
import com.galtenex.lmsapp.util.LeadDetailListener;
import com.galtenex.lmsapp.util.Utility;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import net.simonvt.numberpicker.NumberPicker;
import org.json.JSONObject;

public class LeadDetailFragment extends Fragment implements View.OnClickListener, IAsyncCaller,
        LoaderManager.LoaderCallbacks<Cursor>, ViewPager.OnPageChangeListener, LeadDetailListener,
        LostReasonAdapter.RecyclerViewClickListener,LocationResult {

    private String mSelectedTime;
    private String mSelectedDate;
    private String[] dates;
    private String[] times;
    private NumberPicker timePicker;
    private NumberPicker datePicker;
    private String[] mRequiredTimes;
    private String[] mRequiredDates;
    LeadListModel leadDetails;
    private Context context;
    private int leadId;
    private String mDialogSatatusGridHeaderMessage;
    private String followUpStatusOrder;
    private String notifyString;
    private LeadCallDurationReceiver mCallDurationReceiver;
    private long callTotalDuration;
    private int callActualDuration;
    private boolean isNewLead;
    /**
     * This posts the dealer's mobile number, the stored virtual number and the lead's contact
     * number as JSON. Errors while building or sending are only printed.
     */
    private void dcpApiCall() {
        JSONObject mObj=new JSONObject();
        try {
            mObj.put("agent_number", Utility.getSharedPrefStringData(context,"dealer_mobileNo"));
            mObj.put("virtual_number",Utility.getSharedPrefStringData(context,"srp_virtual_number"));
            mObj.put("customer_number", leadDetails.get_contactNumber());
            MyTellyDcpParser mMyTellyDcpParser=new MyTellyDcpParser();
            // The response is handled through this fragment's IAsyncCaller callback, parsed by
            // MyTellyDcpParser and tagged "DcpAuth".
            Utility.execute(new ServerIntractorAsync(getActivity(),
                    getResources().getString(R.string
                            .please_wait),true, "https://api.mytelly.in/api/dcp/connect-dcp-call",
                    null, APIConstants.REQUEST_TYPE.POST_WITH_AUTH,
                    this, mMyTellyDcpParser, "DcpAuth", mObj.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * handles follow up date and time picker
     */
    private void getDateAndTimeFromPickerForTDAndDV(final String showingCurrentOrNext) {
        // Hour of day is read once here, and both listeners keep using it, so it does not advance
        // while the pickers stay open. The initial 51 slots run from 10:00 AM to 10:30 PM in
        // 15-minute steps.
        times = new String[(5 * 10) + 1];
        mRequiredTimes = new String[(5 * 10) + 1];
        final int curr_Hour = Integer.parseInt(Utility.getTodayDate("HH"));
        final Calendar time = Calendar.getInstance();
        // Calendar.HOUR is the 12-hour field, so AM_PM must be set as well to mean 10:00 AM.
        time.set(Calendar.HOUR, 10);
        time.set(Calendar.MINUTE, 0);
        time.set(Calendar.AM_PM, Calendar.AM);

        datePicker.setFocusable(true);
        datePicker.setFocusableInTouchMode(true);
        datePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mSelectedDate = mRequiredDates[newVal];
                if (mSelectedDate.equalsIgnoreCase(Utility.getTodayDate("yyyy-MM-dd"))) {
                    if (curr_Hour < 19 && curr_Hour > 10) {
                        // For today, the slots run from the next full hour to 7:00 PM. For
                        // example, at 14h this gives 4*5-3 = 17 slots, from 3:00 PM to 7:00 PM.
                        // The range is narrowed only between 11h and 18h.
                        int slotCount = (4 * (19 - curr_Hour)) - 3;
                        times = new String[slotCount];
                        mRequiredTimes = new String[slotCount];
                        if (curr_Hour < 12) {
                            // Calendar.HOUR is the 12-hour field. At 11h it becomes 12, which with
                            // AM resolves to noon.
                            time.set(Calendar.HOUR, curr_Hour + 1);
                        } else {
                            // This maps the hour to the 12-hour field. For example, at 14h it sets
                            // 3, and AM_PM below makes it 3 PM.
                            time.set(Calendar.HOUR, (curr_Hour + 1) - 12);
                        }
                    }
                    // Minute and AM/PM are reset even outside 11h to 18h. In that case the hour
                    // stays at whatever it held before.
                    time.set(Calendar.MINUTE, 0);
                    if (curr_Hour < 12) {
                        time.set(Calendar.AM_PM, Calendar.AM);
                    } else {
                        time.set(Calendar.AM_PM, Calendar.PM);
                    }
                    // Selecting today jumps the time picker back to its first slot.
                    timePicker.setValue(0);
                } else {
                    // Other days get 37 slots, from 10:00 AM to 7:00 PM (36 * 15 min = 9 h).
                    times = new String[(4 * 9) + 1];
                    mRequiredTimes = new String[(4 * 9) + 1];

                    time.set(Calendar.HOUR, 10);
                    time.set(Calendar.MINUTE, 0);
                    time.set(Calendar.AM_PM, Calendar.AM);
                }
                changeTime(showingCurrentOrNext, time);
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

        // The label arrays are filled off the UI thread. The pickers are touched only in
        // onPostExecute.
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                Calendar calendar = Calendar.getInstance();
                // dates and mRequiredDates must already hold the same length. Index 0 is always
                // today. "Current" walks back one day per entry, and any other value walks
                // forward.
                for (int i = 0; i < dates.length; i++) {
                    mRequiredDates[i] =
                            Constants.REQUIRED_DATE_FORMAT.format(calendar.getTime());
                    dates[i] = Constants.DATE_FORMAT.format(calendar.getTime()).toUpperCase(Locale
                            .getDefault());
                    if (showingCurrentOrNext.equalsIgnoreCase("Current"))
                        calendar.add(Calendar.DAY_OF_MONTH, -1);
                    else
                        calendar.add(Calendar.DAY_OF_MONTH, 1);
                }
                // 15-minute slots starting at 10:00 AM
                Calendar calendarIn1MinuteInterval = Calendar.getInstance();
                calendarIn1MinuteInterval.set(Calendar.HOUR, 10);
                calendarIn1MinuteInterval.set(Calendar.MINUTE, 0);
                calendarIn1MinuteInterval.set(Calendar.AM_PM, Calendar.AM);
                // The bound is whatever length times had when this runs, and mRequiredTimes must
                // be at least that long.
                for (int j = 0; j < times.length; j++) {
                    mRequiredTimes[j] = Constants.REQUIRED_TIME_FORMAT.format(calendarIn1MinuteInterval
                            .getTime());
                    times[j] = Constants.TIME_FORMAT.format(calendarIn1MinuteInterval.getTime()).toUpperCase(Locale.getDefault());
                    calendarIn1MinuteInterval.add(Calendar.MINUTE, 15);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                try {
                    // From 20h on, today is dropped and every entry shifts left by one. The last
                    // entry keeps its old value, and the smaller max of 44 keeps it out of reach.
                    if (curr_Hour >= 20) {
                        // too late for today: drop the first date
                        List<String> dateLis = new ArrayList<String>();
                        List<String> mRequiredDateLis = new ArrayList<String>();
                        for (int i = 0; i < dates.length; i++) {
                            dateLis.add(dates[i]);
                            mRequiredDateLis.add(mRequiredDates[i]);
                        }
                        // The first date is removed from both lists together, which keeps the
                        // displayed and required dates aligned by index.
                        dateLis.remove(0);
                        mRequiredDateLis.remove(0);
                        for (int i = 0; i < dateLis.size(); i++) {
                            dates[i] = dateLis.get(i);
                            mRequiredDates[i] = mRequiredDateLis.get(i);
                        }
                        datePicker.setMaxValue(44);
                    } else {
                        // Max 45 needs at least 46 entries in dates.
                        datePicker.setMaxValue(45);
                    }
                    datePicker.setMinValue(0);
                    datePicker.setDisplayedValues(dates);
                    datePicker.setWrapSelectorWheel(false);
                    datePicker.setFormatter(new NumberPicker.Formatter() {

                        @Override
                        public String format(int value) {
                            return dates[value];
                        }
                    });
                    // Displayed values are cleared first, so setMaxValue is not checked against
                    // the previous array's length.
                    timePicker.setDisplayedValues(null);
                    // (2*24)-12 = 36 gives indices 0 to 36, which matches the 37 slots from 10:00
                    // AM to 7:00 PM.
                    timePicker.setMaxValue(((2 * 24) - 12));
                    timePicker.setMinValue(0);
                    timePicker.setDisplayedValues(times);
                    timePicker.setWrapSelectorWheel(false);

                    // "Next" preselects tomorrow (index 1) and slot 8, which is 10:00 AM + 8*15
                    // min = 12:00 PM.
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
        };
        task.execute();
    }
    @Override
    public void gotLocation(final Location location,final String performAction) {
        // A null location is ignored, and no address lookup runs.
        if (location != null) {
            final double latitude = location.getLatitude();

            final double longitude = location.getLongitude();
            final double setLatitude=location.getLatitude();
            final double setLongitude=location.getLongitude();
            if(getActivity()!=null) {
                Runnable r = null;
                r = () -> {
                    // The fragment can detach between posting the runnable and running it, so the
                    // check is repeated here.
                    if (getActivity() != null) {
                        new LocationAddress();
                        LocationAddress .getAddressFromLocation(latitude, longitude, context,
                                new GeocoderHandler(location,performAction,getActivity(),LeadDetailFragment.this));
                    }
                };
                if (r != null) {
                    getActivity().runOnUiThread(r);
                }
            }
        }
    }

    /**
     * This always returns 0.
     */
    private int getCallDetails() {
        return 0;
    }

    private boolean getPopupBasedOnStatusAndDuration(long callDuration, int followUp) {
        // && binds tighter than ||. Follow-up 104 or 105 needs at least 15 s, 4 or 5 needs at
        // least 20 s, and any status passes at 30 s. For example, follow-up 4 at 25 s is true, and
        // follow-up 7 at 25 s is false.
        return followUp == 104 && callDuration >= 15L || followUp == 105 && callDuration >= 15L
                || (followUp == 4 || followUp == 5) && callDuration >= 20L || callDuration >= 30L;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return null;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public class LeadDetailsTask extends AsyncTask<Void, Integer, LeadListModel> {

        private DatabaseHandler db;
        private int leadIdInt;

        public LeadDetailsTask(int leadIdInt) {
            this.leadIdInt = leadIdInt;
            db = DatabaseHandler.getInstance(getActivity());
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected LeadListModel doInBackground(Void... urls) {
            Log.d("LeadsDetailsFragment", "doInBackground() called with: params = [" + urls +
                    "]");
            // This is null when no lead has the id. In that case the UI is still updated with null
            // and no history is requested.
            LeadListModel leadInfo = db.Get_Lead(leadIdInt);
            if (leadInfo != null) {
                long scheduleTime = 0;
                try {
                    // Both strings are parsed with a day-only pattern, and parse ignores any
                    // trailing time, so the comparison is by calendar day. isNewLead is only ever
                    // set to true here, never back to false.
                    scheduleTime = new SimpleDateFormat("yyyy-MM-dd", Locale
                            .getDefault()).parse(leadInfo.get_scheduleDate()).getTime();
                    long currentTime = new SimpleDateFormat("yyyy-MM-dd", Locale
                            .getDefault()).parse(Utility.getDateTime()).getTime();
                    if (currentTime < scheduleTime)
                        isNewLead = true;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            return leadInfo;
        }

        @Override
        protected void onPostExecute(LeadListModel result) {
            super.onPostExecute(result);
            LeadDetailFragment.this.updateUI(result);
            // notifyString is cleared after use, so the status dialog for a connected call shows
            // once per notification.
            if (!Utility.isValueNullOrEmpty(notifyString) && notifyString.equalsIgnoreCase("DCP_CALL_NOTIFICATION_CONNECT") && result != null) {
                Utility.showToastMessage(
                        getActivity(), notifyString);
                mDialogSatatusGridHeaderMessage = getString(R.string.call_complete);
                notifyString = "";
                followUpStatusOrder = db.getStatusUpdateNew(result.get_status(),
                        result.get_fallowUp(),
                        "Y");
                showLeadUpdateStatusDialog(followUpStatusOrder);
            }
            if ( result != null && getActivity() != null) {
                // Exchange history is requested only for a found lead while the fragment is
                // attached, and the lms key is sent as a string.
                ApiCalls.getExchangeHistory(getActivity(),
                        LeadDetailFragment.this, result.get_lmsKey()+"");
            }
        }
    }


    public class LeadHistoryListAdapter extends RecyclerView.Adapter<LeadHistoryListAdapter.ViewHolder> {
        List<LeadHistoryModel> mData;
        private Context context;

        public LeadHistoryListAdapter(Context context, List<LeadHistoryModel> mData) {
            this.context = context;
            this.mData = mData;
        }

        @Override
        public LeadHistoryListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.lead_history_tab_list_item, parent, false);
            return new LeadHistoryListAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(LeadHistoryListAdapter.ViewHolder holder, int position) {
            LeadHistoryModel history = mData.get(position);
            if (history != null) {
                holder.text.setText(Utility.getHistoryStatus(getActivity(), mData, position));

                // "1900-01-01 00:00:00" is treated the same as no update date.
                if (!TextUtils.isEmpty(history.getH_leadStatusUpdatedDate()) &&
                        !history.getH_leadStatusUpdatedDate().equals("1900-01-01 00:00:00")) {
                    holder.updatedDate.setVisibility(View.VISIBLE);
                    holder.updatedDate.setText("Update Date: " + Utility.getFormattedDate(history.getH_leadStatusUpdatedDate()) + " " + Utility.getTimeFromDate(history.getH_leadStatusUpdatedDate()));
                } else {
                    holder.updatedDate.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(history.getH_leadStatusCreatedDate())) {
                    holder.layoutCreatedDate.setVisibility(View.VISIBLE);
                    holder.createdDate.setText(Utility.getFormattedDate(history.getH_leadStatusCreatedDate()));
                    holder.createdTime.setText(Utility.getTimeFromDate(history.getH_leadStatusCreatedDate()));
                } else {
                    holder.layoutCreatedDate.setVisibility(View.GONE);
                }

                String comment = history.getH_leadComment();
                String category = history.getH_leadCommentCategory();
                String updatedBy = history.getH_updatedBy();
                // Comment and category show on two lines when both exist, or alone when only one
                // does. With neither, the line is hidden.
                if (comment != null && comment.length() > 0 &&
                        category != null && category.length() > 0) {
                    holder.subText.setVisibility(View.VISIBLE);
                    holder.subText.setText(comment + "\n" + category);
                } else if (comment != null && comment.length() > 0) {
                    holder.subText.setVisibility(View.VISIBLE);
                    holder.subText.setText(comment);
                } else if (category != null && category.length() > 0) {
                    holder.subText.setVisibility(View.VISIBLE);
                    holder.subText.setText(category);
                } else {
                    holder.subText.setText("");
                    holder.subText.setVisibility(View.GONE);
                }
                if (updatedBy != null && updatedBy.length() > 0) {
                    holder.updatedBy.setText("Updated By:" + updatedBy);
                }
            }
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView date;
            private TextView time;

            private TextView createdDate, createdTime;
            private TextView updatedDate;
            private TextView updatedBy;
            private TextView text;
            private TextView subText;
            private LinearLayout layoutCreatedDate;

            public ViewHolder(View itemView) {
                super(itemView);
                createdDate = (TextView) itemView.findViewById(R.id.tv_history_created_date);
                createdTime = (TextView) itemView.findViewById(R.id.tv_history_created_time);

                text = (TextView) itemView.findViewById(R.id.tv_history_text);
                subText = (TextView) itemView.findViewById(R.id.tv_history_sub_text);
                updatedBy = itemView.findViewById(R.id.tv_updated_by);
                updatedDate = itemView.findViewById(R.id.tv_updated_date);
                layoutCreatedDate = (LinearLayout) itemView.findViewById(R.id.tv_history_created_date_parent);
            }
        }
    }
    public class LeadCallDurationReceiver extends BroadcastReceiver {
        private long start_time;
        private long total_time;
        private long total_time_sec;
        private long end_time;

        @Override
        public void onReceive(final Context context, Intent intent) {
            // Only phone-state broadcasts are handled. Off-hook marks the start of the call, and
            // idle marks its end.
            if (intent.getAction()
                    .equalsIgnoreCase("android.intent.action.PHONE_STATE")) {
                if (intent.getStringExtra("state")
                        .equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                    start_time = System.currentTimeMillis();
                    Log.e("LeadsDetailsFragment", "offHook called");
                }
                if (intent.getStringExtra("state")
                        .equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                    callActualDuration=0;
                    // The duration is whole seconds between off-hook and idle. For example, 45,300
                    // ms gives 45.
                    callTotalDuration = (Calendar.getInstance().getTimeInMillis() - start_time) / 1000;
                    Log.e("LeadsDetailsFragment", "idle state called at " + callTotalDuration +
                            " and callActualDuration : " + callActualDuration);

                    // The receiver unregisters itself on the first idle, so each registration
                    // measures one call.
                    if (mCallDurationReceiver != null) {
                        getActivity().unregisterReceiver(mCallDurationReceiver);
                        mCallDurationReceiver = null;
                    }
                }
            }
        }
    }
}
