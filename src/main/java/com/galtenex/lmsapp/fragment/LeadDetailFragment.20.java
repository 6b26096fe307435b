package com.galtenex.lmsapp.fragment;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.viewpager.widget.ViewPager;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.adapter.LostReasonAdapter;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.asynctask.ServerIntractorAsync;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.location.LocationResult;
import com.galtenex.lmsapp.model.LeadHistoryModel;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.parser.InsertAppActivitesHistoryParser;
import com.galtenex.lmsapp.util.APIConstants;
import com.galtenex.lmsapp.util.LeadDetailListener;
import com.galtenex.lmsapp.util.Utility;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeadDetailFragment extends Fragment implements View.OnClickListener,
        IAsyncCaller, LoaderManager.LoaderCallbacks<Cursor>, ViewPager.OnPageChangeListener, LeadDetailListener,
        LostReasonAdapter.RecyclerViewClickListener, LocationResult {

    LeadListModel leadDetails;

    private String times[];
    private String mRequiredTimes[];

    private RelativeLayout day_one_slot_one, day_one_slot_two, day_one_slot_three, day_one_slot_four, day_one_slot_five,
            day_two_slot_one, day_two_slot_two, day_two_slot_three, day_two_slot_four, day_two_slot_five,
            day_three_slot_one, day_three_slot_two, day_three_slot_three, day_three_slot_four, day_three_slot_five,
            day_four_slot_one, day_four_slot_two, day_four_slot_three, day_four_slot_four, day_four_slot_five;
    private ImageView imgBackBtn, img_day_one_slot_one, img_day_one_slot_two, img_day_one_slot_three, img_day_one_slot_four,
            img_day_one_slot_five, img_day_two_slot_one, img_day_two_slot_two, img_day_two_slot_three, img_day_two_slot_four,
            img_day_two_slot_five, img_day_three_slot_one, img_day_three_slot_two, img_day_three_slot_three, img_day_three_slot_four,
            img_day_three_slot_five, img_day_four_slot_one, img_day_four_slot_two, img_day_four_slot_three, img_day_four_slot_four,
            img_day_four_slot_five;
    private TextView txtDateToday, txtDateTomorrow, txtDateAfterTomorrow, txtDate4, txtDayToday, txtDayTomorrow,
            txtDayAfterTomorrow, txtDay4;
    private TextView txtSelectedDate;
    private Context context;

    private boolean reschedulingWarningOnlyOnce;
    private Button btnSelectSlot;
    private Dialog tdSelectSlotDialog;
    private String userId, featureType;
    private long callDuration;
    private int numberOfSuccessFullCall, numberOfUnsuccessFullCall;
    private String followUpStatusOrder;
    private DatabaseHandler db;
    private int flag;

    /**
     * Logs the call outcome for analytics, then, only on the call that brings flag to 1, chooses
     * which follow-up dialog to show. Later calls still update the analytics table and reset the
     * time arrays, but show nothing.
     */
    void showCallDialog(long total_time_sec, String typeOfEvent) {
        // Call Analytics
        if (total_time_sec > 30) {

            // Updates the lead's existing analytics row if there is one, otherwise inserts it, so
            // each lead id keeps one outcome row.
            if (db.verificationForLeadIdExistOrNot(leadDetails.get_id())) {
                db.updateCallDataForAnanlytics(leadDetails.get_id(), "call connected");
            } else {
                db.insertCallDataForAnalytics(leadDetails.get_id(), leadDetails.get_name(), "call connected");
            }

        } else {

            if (db.verificationForLeadIdExistOrNot(leadDetails.get_id())) {
                db.updateCallDataForAnanlytics(leadDetails.get_id(), "call not connected");
            } else {
                db.insertCallDataForAnalytics(leadDetails.get_id(), leadDetails.get_name(), "call not connected");
            }
        }
        boolean popup_cond = false;
        // Both arrays are replaced with 51 empty entries on every call, including calls that skip
        // the dialog flow below.
        times = new String[51];
        mRequiredTimes = new String[51];

        reschedulingWarningOnlyOnce = true;

        String interestedInBuying;

        // flag grows on every call and is compared with exactly 1, so the dialog flow runs once
        // per count, not once per call.
        flag++;
        if (flag == 1) {
            // The activity upload runs only when a network is available. Without one, it is
            // skipped here and not queued.
            if (Utility.isNetworkAvailable(getActivity())) {
                insertAppActivitiesAPI();
            }
            popup_cond = getPopupBasedOnStatusAndDuration(total_time_sec, leadDetails.get_fallowUp());
            interestedInBuying = leadDetails.get_isInterestedInBuyingCar();
            // Follow-up values 15, 104 and 105 go through this branch. Every other value,
            // including 0, goes through the else branch below.
            if (leadDetails.get_fallowUp() == 15 || leadDetails.get_fallowUp() ==
                    104 || leadDetails.get_fallowUp() == 105) {
                if (popup_cond) {
                    if (leadDetails.get_fallowUp() == 15) {
                        // For 15, the status order is looked up with the lead's status and
                        // follow-up and shown directly, with no schedule-date check.
                        followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_status(),
                                leadDetails.get_fallowUp(), "Y");
                        showLeadUpdateStatusDialog(followUpStatusOrder);

                    } else if (leadDetails.get_scheduleDate()
                            .compareTo(Utility.getDateTime()) > 0) {
                        // Only interestedInBuying is null-checked. getIsUpdate(), get_new() and
                        // get_isAppLead() must be non-null here, or equalsIgnoreCase throws.
                        if ((interestedInBuying != null &&
                                interestedInBuying.equalsIgnoreCase("y")) ||
                                leadDetails.getIsUpdate().equalsIgnoreCase("y") ||
                                leadDetails.get_new().equalsIgnoreCase("false") ||
                                leadDetails.get_isAppLead().equalsIgnoreCase("true")) {

                            if (leadDetails.get_fallowUp() == 5
                                    || leadDetails.get_fallowUp() == 4) {
                                if (leadDetails.get_scheduleDate()
                                        .compareTo(Utility.getDateTime()) > 0) {
                                    ReScheduleConfirmationDialog(leadDetails.get_fallowUp());
                                } else {
                                    getTestDriveStatus();
                                }
                            } else {
                                ReScheduleConfirmationDialog(leadDetails.get_fallowUp());
                            }
                        } else {
                            displayDialogsBasedOnDuration(total_time_sec, leadDetails.get_fallowUp());
                        }
                    } else {
                        displayConfirmationDialog(leadDetails.get_fallowUp());
                    }
                    // Call Analytics
                    featureType = "97";
                    // The local callDuration shadows the field and copies its current value.
                    // followUpStatus and followupStatusOrderKey both take the follow-up value.
                    int leadIdKey = 0, callStatus = 0, followUpStatus = 0, followupStatusOrderKey = 0, numberOfUnconnectedCall = numberOfUnsuccessFullCall,
                            numberOfConnectedCall = numberOfSuccessFullCall;
                    long callDuration = this.callDuration;
                    leadIdKey = leadDetails.get_lmsKey();
                    callStatus = leadDetails.get_status();
                    followUpStatus = leadDetails.get_fallowUp();
                    followupStatusOrderKey = leadDetails.get_fallowUp();
                    if (leadDetails != null) {
                        Utility.analyticsForLMSInsertion(context, featureType, leadIdKey, callStatus, followUpStatus, followupStatusOrderKey,
                                numberOfUnconnectedCall, numberOfConnectedCall, callDuration);
                    }
                } else {
                    displayDialogsBasedOnDuration(total_time_sec, leadDetails.get_fallowUp());
                }
            } else {
                // The same four flags as above decide whether a status-update dialog can be
                // offered. Any one of them is enough.
                if ((interestedInBuying != null && interestedInBuying.equalsIgnoreCase("y")) ||
                        leadDetails.getIsUpdate().equalsIgnoreCase("y") || leadDetails.get_new().equalsIgnoreCase("false")
                        || leadDetails.get_isAppLead().equalsIgnoreCase("true")) {
                    // Follow-up 0 looks up the order by status and follow-up. Other values pass
                    // the follow-up as the first argument and 0 as the second.
                    if (leadDetails.get_fallowUp() == 0 || leadDetails.get_fallowUp() == 15 ||
                            leadDetails.get_fallowUp() == 104 || leadDetails.get_fallowUp() == 105) {
                        followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_status(),
                                leadDetails.get_fallowUp(), "Y");
                    } else {
                        followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_fallowUp(), 0, "Y");
                    }
                    if (popup_cond) {
                        // For follow-up 5 or 4, a schedule strictly in the future offers
                        // rescheduling. Otherwise the test-drive status is requested.
                        if (leadDetails.get_fallowUp() == 5
                                || leadDetails.get_fallowUp() == 4) {
                            if (leadDetails.get_scheduleDate()
                                    .compareTo(Utility.getDateTime()) > 0) {
                                ReScheduleConfirmationDialog(leadDetails.get_fallowUp());
                            } else {
                                getTestDriveStatus();
                            }
                        } else {
                            showLeadUpdateStatusDialog(followUpStatusOrder);
                        }
                        // Call Analytics
                        featureType = "97";
                        if (leadDetails != null) {
                            Utility.analyticsForLMS(getActivity(), featureType,
                                    leadDetails.get_status(), leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                        }
                    } else {
                        displayDialogsBasedOnDuration(total_time_sec, leadDetails.get_fallowUp());
                    }
                } else {
                    // Leads that match none of the flags send analytics only when the call lasted
                    // over 30 seconds, but the duration-based dialogs are shown either way.
                    if (total_time_sec > 30) {
                        // Call Analytics
                        featureType = "97";
                        if (leadDetails != null) {
                            Utility.analyticsForLMS(getActivity(), featureType,
                                    leadDetails.get_status(), leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                        }
                    }
                    displayDialogsBasedOnDuration(total_time_sec, leadDetails.get_fallowUp());
                }
            }
        }
    }

    /**
     * Sends the pending lead activities with a GET request. The result comes back to this fragment
     * through IAsyncCaller, using the activities parser. Any exception here, including a null
     * activity, is printed and swallowed, so nothing is sent and nothing retries from this method.
     */
    private void insertAppActivitiesAPI() {
        try {
            JSONArray jsonParams = getUpdatedLeadActivityDataInJsonFormat();

            HashMap<String, String> parameters = new HashMap<>();
            parameters.put("parameter", "insertAppActivities");
            parameters.put("user", "YOUR_API_USER");
            parameters.put("pass", URLEncoder.encode("YOUR_API_PASSWORD", "UTF-8"));
            // The trimmed JSON array is URL-encoded as UTF-8 before it is put into the parameters.
            // An empty activity list is still sent as "[]".
            String encodedParma = URLEncoder.encode(jsonParams.toString().trim(), "UTF-8");
            parameters.put("jsonString", encodedParma);

            InsertAppActivitesHistoryParser myActivitiesParser = new InsertAppActivitesHistoryParser();

            Utility.execute(new ServerIntractorAsync(getActivity(), getActivity().getResources().getString(R.string.please_wait),
                    false, "https://sales.example/testdrive/insertAppActivities", parameters, APIConstants.REQUEST_TYPE.GET, this, myActivitiesParser));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The database result is cast to ArrayList. A different List type would throw
     * ClassCastException here rather than being copied.
     */
    @SuppressWarnings("unchecked")
    private JSONArray getUpdatedLeadActivityDataInJsonFormat() {

        ArrayList<LeadHistoryModel> data = (ArrayList<LeadHistoryModel>) db.Get_Leads_Activity_For_InsertUpdatedLeadsInLms();
        JSONArray finalActivitiesList = new JSONArray();
        for (int i = 0; i < data.size(); i++) {
            int leadStatus = data.get(i).getH_leadStatus();
            String scheduledDate = data.get(i).getH_scheduledDate();
            int lmsKey = data.get(i).getH_lmsKey();
            int uniqueLeadId = data.get(i).getH_id();
            long callDuration = data.get(i).getH_callDuration();

            JSONObject obj = new JSONObject();
            try {
                // Every value is sent as a string. A null userId or callDuration field becomes the
                // text "null".
                obj.put("lms_key", "" + lmsKey);
                obj.put("status", "" + leadStatus);
                obj.put("updatedBy", "" + userId);
                obj.put("scheduleDate", validateString(scheduledDate));
                obj.put("callDuration", "" + callDuration);
                obj.put("uniqueLeadIdInApp", "" + uniqueLeadId);
                finalActivitiesList.put(obj);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return finalActivitiesList;
    }

    /**
     * Builds and shows the four-day, five-slot selection dialog. Without a context, nothing is
     * built or shown and the slot view fields keep their previous values.
     */
    private void showSelectSlotDialog() {

        if(context!=null) {
            tdSelectSlotDialog = new Dialog(context);
            tdSelectSlotDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            tdSelectSlotDialog.setContentView(R.layout.tdr_slotselection);
            // A transparent window background means only the layout's own drawing is visible
            // around the content.
            tdSelectSlotDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            // The animation is set before copyFrom below, so it is carried into the copied
            // attributes instead of being lost.
            tdSelectSlotDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
            // Copying the current attributes first keeps everything except width and height, which
            // are then overridden to full width and content height.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            Window window = tdSelectSlotDialog.getWindow();
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            // Select Slot
            txtDateToday = (TextView) tdSelectSlotDialog.findViewById(R.id.txt_date_today);
            txtDateTomorrow = (TextView) tdSelectSlotDialog.findViewById(R.id.txt_date_tomorrow);
            txtDateAfterTomorrow = (TextView) tdSelectSlotDialog.findViewById(R.id.txt_date_after_tomorrow);
            txtDate4 = (TextView) tdSelectSlotDialog.findViewById(R.id.txt_date_4);

            txtDayToday = (TextView) tdSelectSlotDialog.findViewById(R.id.txt_day_today);
            txtDayTomorrow = (TextView) tdSelectSlotDialog.findViewById(R.id.txt_day_tomorrow);
            txtDayAfterTomorrow = (TextView) tdSelectSlotDialog.findViewById(R.id.txt_day_after_tomorrow);
            txtDay4 = (TextView) tdSelectSlotDialog.findViewById(R.id.txt_day_4);

            txtSelectedDate = (TextView) tdSelectSlotDialog.findViewById(R.id.txt_selected_date);
            btnSelectSlot = (Button) tdSelectSlotDialog.findViewById(R.id.btn_select_slot);
            btnSelectSlot.setOnClickListener(this);
            TextView txtClickHere = (TextView) tdSelectSlotDialog.findViewById(R.id.txtClickHere);
            txtClickHere.setOnClickListener(this);
            Calendar calToday = Calendar.getInstance();
            // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7, hence the -1. For example, Wednesday
            // is 4, which gives index 3, "Wed".
            String[] days = new String[]{"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};

            txtDateToday.setText("" + calToday.get(Calendar.DATE));
            txtDayToday.setText(days[calToday.get(Calendar.DAY_OF_WEEK) - 1]);

            // Adding days rolls over month ends. For example, the 31st is followed by 1, and only
            // the day of the month is shown.
            calToday.add(Calendar.DATE, 1);

            txtDateTomorrow.setText("" + calToday.get(Calendar.DATE));
            txtDayTomorrow.setText(days[calToday.get(Calendar.DAY_OF_WEEK) - 1]);

            calToday.add(Calendar.DATE, 1);

            txtDateAfterTomorrow.setText("" + calToday.get(Calendar.DATE));
            txtDayAfterTomorrow.setText(days[calToday.get(Calendar.DAY_OF_WEEK) - 1]);

            calToday.add(Calendar.DATE, 1);

            txtDate4.setText("" + calToday.get(Calendar.DATE));
            txtDay4.setText(days[calToday.get(Calendar.DAY_OF_WEEK) - 1]);

            imgBackBtn = (ImageView) tdSelectSlotDialog.findViewById(R.id.img_back_btn);
            imgBackBtn.setOnClickListener(this);

            // The grid has four days with five slots each. Each slot container gets this fragment
            // as click listener, and its image view is kept for that slot's state.
            day_one_slot_one = (RelativeLayout) tdSelectSlotDialog.findViewById(R.id.day_one_slot_one);
            img_day_one_slot_one = (ImageView) tdSelectSlotDialog.findViewById(R.id.img_day_one_slot_one);
            day_two_slot_one = (RelativeLayout) tdSelectSlotDialog.findViewById(R.id.day_two_slot_one);
            img_day_two_slot_one = (ImageView) tdSelectSlotDialog.findViewById(R.id.img_day_two_slot_one);
            day_three_slot_one = (RelativeLayout) tdSelectSlotDialog.findViewById(R.id.day_three_slot_one);
            img_day_three_slot_one = (ImageView) tdSelectSlotDialog.findViewById(R.id.img_day_three_slot_one);
            day_four_slot_one = (RelativeLayout) tdSelectSlotDialog.findViewById(R.id.day_four_slot_one);
            img_day_four_slot_one = (ImageView) tdSelectSlotDialog.findViewById(R.id.img_day_four_slot_one);

            day_one_slot_one.setOnClickListener(this);
            day_two_slot_one.setOnClickListener(this);
            day_three_slot_one.setOnClickListener(this);
            day_four_slot_one.setOnClickListener(this);

            day_one_slot_two = (RelativeLayout) tdSelectSlotDialog.findViewById(R.id.day_one_slot_two);
            img_day_one_slot_two = (ImageView) tdSelectSlotDialog.findViewById(R.id.img_day_one_slot_two);
            day_two_slot_two = (RelativeLayout) tdSelectSlotDialog.findViewById(R.id.day_two_slot_two);
            img_day_two_slot_two = (ImageView) tdSelectSlotDialog.findViewById(R.id.img_day_two_slot_two);
            day_three_slot_two = (RelativeLayout) tdSelectSlotDialog.findViewById(R.id.day_three_slot_two);
            img_day_three_slot_two = (ImageView) tdSelectSlotDialog.findViewById(R.id.img_day_three_slot_two);
            day_four_slot_two = (RelativeLayout) tdSelectSlotDialog.findViewById(R.id.day_four_slot_two);
            img_day_four_slot_two = (ImageView) tdSelectSlotDialog.findViewById(R.id.img_day_four_slot_two);

            day_one_slot_two.setOnClickListener(this);
            day_two_slot_two.setOnClickListener(this);
            day_three_slot_two.setOnClickListener(this);
            day_four_slot_two.setOnClickListener(this);

            day_one_slot_three = (RelativeLayout) tdSelectSlotDialog.findViewById(R.id.day_one_slot_three);
            img_day_one_slot_three = (ImageView) tdSelectSlotDialog.findViewById(R.id.img_day_one_slot_three);
            day_two_slot_three = (RelativeLayout) tdSelectSlotDialog.findViewById(R.id.day_two_slot_three);
            img_day_two_slot_three = (ImageView) tdSelectSlotDialog.findViewById(R.id.img_day_two_slot_three);
            day_three_slot_three = (RelativeLayout) tdSelectSlotDialog.findViewById(R.id.day_three_slot_three);
            img_day_three_slot_three = (ImageView) tdSelectSlotDialog.findViewById(R.id.img_day_three_slot_three);
            day_four_slot_three = (RelativeLayout) tdSelectSlotDialog.findViewById(R.id.day_four_slot_three);
            img_day_four_slot_three = (ImageView) tdSelectSlotDialog.findViewById(R.id.img_day_four_slot_three);

            day_one_slot_three.setOnClickListener(this);
            day_two_slot_three.setOnClickListener(this);
            day_three_slot_three.setOnClickListener(this);
            day_four_slot_three.setOnClickListener(this);

            day_one_slot_four = (RelativeLayout) tdSelectSlotDialog.findViewById(R.id.day_one_slot_four);
            img_day_one_slot_four = (ImageView) tdSelectSlotDialog.findViewById(R.id.img_day_one_slot_four);
            day_two_slot_four = (RelativeLayout) tdSelectSlotDialog.findViewById(R.id.day_two_slot_four);
            img_day_two_slot_four = (ImageView) tdSelectSlotDialog.findViewById(R.id.img_day_two_slot_four);
            day_three_slot_four = (RelativeLayout) tdSelectSlotDialog.findViewById(R.id.day_three_slot_four);
            img_day_three_slot_four = (ImageView) tdSelectSlotDialog.findViewById(R.id.img_day_three_slot_four);
            day_four_slot_four = (RelativeLayout) tdSelectSlotDialog.findViewById(R.id.day_four_slot_four);
            img_day_four_slot_four = (ImageView) tdSelectSlotDialog.findViewById(R.id.img_day_four_slot_four);

            day_one_slot_four.setOnClickListener(this);
            day_two_slot_four.setOnClickListener(this);
            day_three_slot_four.setOnClickListener(this);
            day_four_slot_four.setOnClickListener(this);

            day_one_slot_five = (RelativeLayout) tdSelectSlotDialog.findViewById(R.id.day_one_slot_five);
            img_day_one_slot_five = (ImageView) tdSelectSlotDialog.findViewById(R.id.img_day_one_slot_five);
            day_two_slot_five = (RelativeLayout) tdSelectSlotDialog.findViewById(R.id.day_two_slot_five);
            img_day_two_slot_five = (ImageView) tdSelectSlotDialog.findViewById(R.id.img_day_two_slot_five);
            day_three_slot_five = (RelativeLayout) tdSelectSlotDialog.findViewById(R.id.day_three_slot_five);
            img_day_three_slot_five = (ImageView) tdSelectSlotDialog.findViewById(R.id.img_day_three_slot_five);
            day_four_slot_five = (RelativeLayout) tdSelectSlotDialog.findViewById(R.id.day_four_slot_five);
            img_day_four_slot_five = (ImageView) tdSelectSlotDialog.findViewById(R.id.img_day_four_slot_five);

            day_one_slot_five.setOnClickListener(this);
            day_two_slot_five.setOnClickListener(this);
            day_three_slot_five.setOnClickListener(this);
            day_four_slot_five.setOnClickListener(this);

            // Views are filled only after every lookup above, and before the dialog is shown.
            setDataToViews();
            tdSelectSlotDialog.show();
        }
    }
}
