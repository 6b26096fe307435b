package com.galtenex.lmsapp.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.model.CruxTestDriveScheduleDetailsModel;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.model.LeadsListModelForInsertingAndGettingUpdatedLeads;
import com.galtenex.lmsapp.util.Constants;
import com.galtenex.lmsapp.util.GoogleAnalyticUtil;
import com.galtenex.lmsapp.util.Utility;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import net.simonvt.numberpicker.NumberPicker;

/**
 * DseTestDriveDetailsFragment.java : This Fragment is used to show the Test
 * Drive Details
 */

public class DseTestDriveDetailsFragment extends Fragment implements
        View.OnClickListener, IAsyncCaller

{


    private ImageView imgBtn;
    private TextView mTxtBtn;
    /**
     * This field is static, so every instance of the fragment compares server rows against the
     * same lead id.
     */
    public static Integer tdReqLeadId;
    public CruxTestDriveScheduleDetailsModel testDriveScheduleDetailsModel;
    /**
     * This flag is set from the server response for tdReqLeadId in
     * updateLmsKeyForSuccessfulInsertOfUpdatedLeads.
     */
    public boolean isLeadUpdatedSuccessfully = false;
    private LinearLayout llChangeSlot;
    private TextView mTxtBtn1;
    private TextView mTxtSlotNo;
    private TextView mTxtTimeSlot;
    private TextView mTxtDate;
    private String mSelectedTime;
    private String mSelectedDisplayDate;
    private String mSelectedDate;

    // slot numbers 1..5 map to these start times
    String[] slotTimesArr = {"09:00:00", "11:00:00", "13:00:00", "15:00:00", "17:00:00"};
    NumberPicker datePicker, timePicker;
    private String mSelectedDisplayTime;

    private void insertLeadsInSqlite(LeadsListModelForInsertingAndGettingUpdatedLeads response) {
        ArrayList<LeadsListModelForInsertingAndGettingUpdatedLeads> leadsList = (ArrayList<LeadsListModelForInsertingAndGettingUpdatedLeads>) response.getLeadsList();
        Utility.showLog("updated lead array size", " inside updated lead array size");
        // A null or empty list skips all work, including the broadcast and the analytics events.
        if (leadsList != null && leadsList.size() > 0) {
            int insertedData = 0;
            for (int i = 0; i < leadsList.size(); i++) {

                String get_contactNumber = leadsList.get(i).get_contactNumber();
                String get_name = leadsList.get(i).get_name();
                String get_carModelInterestedIn = leadsList.get(i).get_carModelInterestedIn();
                String get_carModelInterestedIn_Link_Rewrite = leadsList.get(i).get_carModelInterestedIn_Link_Rewrite();
                String get_carVariant = leadsList.get(i).get_carVariant();
                int get_status = leadsList.get(i).get_status();
                String get_isInterestedInBuyingCar = leadsList.get(i).get_isInterestedInBuyingCar();
                String get_buyingDays = leadsList.get(i).get_buyingDays();
                int get_fallowUp = leadsList.get(i).get_fallowUp();
                String get_pin = leadsList.get(i).get_pin();
                String get_city = leadsList.get(i).get_city();
                String get_address = leadsList.get(i).get_address();
                String get_lastUpdatedDate = leadsList.get(i).get_lastUpdatedDate();
                String get_scheduleDate = leadsList.get(i).get_scheduleDate();
                String get_lastScheduleDate = leadsList.get(i).get_lastScheduleDate();
                String get_new = leadsList.get(i).get_new();
                String get_favourite = leadsList.get(i).get_favourite();
                int get_lmsKey = leadsList.get(i).get_lmsKey();
                String get_testDriveAddress = leadsList.get(i).get_testDriveAdress();
                String get_bookingName = leadsList.get(i).get_bookingName();
                String is_appLead = leadsList.get(i).get_isAppLead();
                String emailIds = leadsList.get(i).getEmailId();
                String brandName = leadsList.get(i).getBrandName();
                String brandLinkRewrite = leadsList.get(i).getBrandLinkRewrite();
                leadsList.get(i).getColorCode();
                leadsList.get(i).getLead_current_status();
                int previous_status_for_Complete = leadsList.get(i).getPrevious_status_for_Complete();
                int followup_status_for_Complete = leadsList.get(i).getFollowup_status_for_Complete();
                int categoryCode = 0;
                // The "Lost" check runs first, so a lead that matches both groups is filed under
                // 37. Code 114 counts only as a follow-up value, not as a status.
                if (get_status == 37 || get_status == 38 || get_status == 118 || get_status == 73 || get_fallowUp == 37 || get_fallowUp == 38 || get_fallowUp == 118 || get_fallowUp == 114 || get_fallowUp == 73) {
                    Utility.showLog("inside Lost", "" + 37);
                    categoryCode = 37;
                } else if (get_status == 10 || get_status == 77 || get_fallowUp == 10 || get_fallowUp == 77) {
                    categoryCode = 10;
                    Utility.showLog("inside Retail", "" + 10);
                } else {
                    categoryCode = 0;
                }
                leadsList.get(i).get_totalLeadCountActInAct();
                boolean get_isRemoved = leadsList.get(i).get_isRemoved();
                int salesOfficerId = leadsList.get(i).getSalesOfficerId();
                String salesOfficerName = leadsList.get(i).getSalesOfficerName();
                String salesOfficerMobile = leadsList.get(i).getSalesOfficerMobileNo();
                // A removed lead is deleted locally and never re-added in the same pass.
                if (get_isRemoved) {
                    databaseHandler.deleteLeadToAssignAnotherDSE(get_lmsKey);
                } else {
                    // An existing lead is rewritten only when checkLastUpdatedDate returns false.
                    // Otherwise the stored row is left as is.
                    if (databaseHandler.verificationForLmsKeyExistOrNot("" + get_lmsKey)) {
                        boolean isSuccessfulInsert = databaseHandler.checkLastUpdatedDate(get_lmsKey, get_lastUpdatedDate);

                        if (!isSuccessfulInsert) {
                            LeadListModel leadListModel = new LeadListModel(get_contactNumber, get_name, get_carModelInterestedIn, get_carModelInterestedIn_Link_Rewrite, get_carVariant, get_status, get_isInterestedInBuyingCar, get_buyingDays, get_fallowUp, get_pin, get_city, get_address, get_lastUpdatedDate, get_scheduleDate, 1, get_favourite, get_new, get_lmsKey, "n", categoryCode, get_lastScheduleDate, get_testDriveAddress, get_bookingName, is_appLead, emailIds, previous_status_for_Complete, followup_status_for_Complete, brandName, brandLinkRewrite,salesOfficerId,salesOfficerName,salesOfficerMobile,"","",leadsList.get(i).getTdInventoryId(),leadsList.get(i).getTdScheduledDate(),leadsList.get(i).getTdScheduledSlot(),leadsList.get(i).get_remarks());
                            databaseHandler.Update_Lead_using_LmsKey(leadListModel);
                            Utility.showLog("inside exist", "exist: " + categoryCode+" "+get_name);
                        }
                    } else {
                        LeadListModel leadListModel = new LeadListModel(get_contactNumber, get_name, get_carModelInterestedIn, get_carModelInterestedIn_Link_Rewrite, get_carVariant, get_status, get_isInterestedInBuyingCar, get_buyingDays, get_fallowUp, get_pin, get_city, get_address, get_lastUpdatedDate, get_scheduleDate, 1, get_favourite, get_new, get_lmsKey, "n", categoryCode, get_lastScheduleDate, get_testDriveAddress, get_bookingName, is_appLead, emailIds, previous_status_for_Complete, followup_status_for_Complete, brandName, brandLinkRewrite,salesOfficerId,salesOfficerName,salesOfficerMobile,"","",leadsList.get(i).getTdInventoryId(),leadsList.get(i).getTdScheduledDate(),leadsList.get(i).getTdScheduledSlot(),leadsList.get(i).get_remarks());
                        databaseHandler.Add_Lead(leadListModel);
                        // Only newly added leads are counted. Updates of existing leads do not
                        // raise insertedData.
                        insertedData++;
                        Utility.showLog("inside Not exist", "not exist: " + categoryCode+" "+get_name);
                    }
                }
                databaseHandler.close();
            }
            // The broadcast is sent once, after the whole list is processed, not once per lead.
            Intent intent = new Intent();
            intent.setAction("com.galtenex.lmsapp.leadAdded");
            getActivity().sendBroadcast(intent);
            // Events are sent only when a network is available. The count and the DSE info swap
            // places between the second and third arguments of the two calls.
            if (Utility.isNetworkAvailable(getActivity())) {
                GoogleAnalyticUtil.getInstance().trackEvent(getActivity(), "Leads Sync", insertedData + " leads inserted",Utility.getDSEInfo(getActivity()));
                GoogleAnalyticUtil.getInstance().trackEvent(getActivity(), "Leads Sync",Utility.getDSEInfo(getActivity()),insertedData + " leads inserted");
            }
        }
    }

    private void showPreferredSlotUnavailableDialog()
    {
        final Dialog selectPreferredTimeDialog = new Dialog(getActivity());
        selectPreferredTimeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        selectPreferredTimeDialog
                .setContentView(R.layout.dialog_preferred_slot_not_available);



        // The transparent window background lets the layout's own background show. The width below
        // makes the dialog span the screen.
        selectPreferredTimeDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        selectPreferredTimeDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window =selectPreferredTimeDialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);


        datePicker=(NumberPicker) selectPreferredTimeDialog.findViewById(R.id.tdDatePicker);
        timePicker=(NumberPicker)selectPreferredTimeDialog.findViewById(R.id.tdTimePicker);
        getDateAndTimeFromPicker("Next");
        TextView txtSubmit = (TextView) selectPreferredTimeDialog.findViewById(R.id.txtSubmit);
        txtSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both reschedule states switch the screen to confirm mode in the same way. In any
                // other state, only the slot, date and time texts change.
                if (btnState.equals("FROM_RESCHEDULE_TO_CONFIRM_TD_1")) {
                    llChangeSlot.setVisibility(View.VISIBLE);
                    mTxtBtn1.setVisibility(View.GONE);
                    imgBtn.setImageResource(R.drawable.confirm_schedule);
                    mTxtBtn.setText(getString(R.string.confirm_test_drive));
                    currentScreenStatus = "TEST_DRIVE_REQUESTED";
                    enableBtns();
                } else if (btnState.equals("FROM_RESCHEDULE_TO_CONFIRM_TD_2")) {
                    llChangeSlot.setVisibility(View.VISIBLE);
                    mTxtBtn1.setVisibility(View.GONE);
                    imgBtn.setImageResource(R.drawable.confirm_schedule);
                    mTxtBtn.setText(getString(R.string.confirm_test_drive));
                    currentScreenStatus = "TEST_DRIVE_REQUESTED";
                    enableBtns();
                }

                // Clearing the slot date, slot time and inventory makes the later update fall back
                // to nextScheduledDate. That value is built as date + " " + time so
                // df_notification can parse it.
                if (testDriveScheduleDetailsModel != null) {
                    testDriveScheduleDetailsModel.setTdScheduledDate("");
                    testDriveScheduleDetailsModel.setTdScheduledSlotTime("");
                    testDriveScheduleDetailsModel.setInventoryId("");
                    testDriveScheduleDetailsModel.setNextScheduledDate(mSelectedDate + " " + mSelectedTime);
                }

                // No inventory slot is held for a preferred time, so the slot number shows "No
                // Slot".
                mTxtSlotNo.setText("No Slot");
                mTxtTimeSlot.setText(mSelectedDisplayTime);

                mTxtDate.setText(mSelectedDisplayDate);
                selectPreferredTimeDialog.dismiss();
            }
        });
        ImageView imgClose = (ImageView) selectPreferredTimeDialog.findViewById(R.id.img_close);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPreferredTimeDialog.dismiss();
            }
        });

        selectPreferredTimeDialog.show();
    }


    /**
     * These two fields start empty. btnState is compared with equals in the submit handler, so it
     * must not be null.
     */
    private String btnState="";
    private String currentScreenStatus="";

    private DatabaseHandler databaseHandler;

    /**
     * This value is passed unchanged into every lead history entry written after a successful
     * update.
     */
    private int mUpdatedStatusForCompleteOfFallowups = 13;
    private int mPreviousStatusForCompleteToDisplayInOffLine=0;
    private int mFollowUpStatusForCompleteToDisplayInOffLine=0;
    /**
     * The pattern must match the nextScheduledDate strings built from the slot table or from the
     * dialog selection.
     */
    private SimpleDateFormat df_notification = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * A value of 5 is the only one that triggers a scheduled reminder in the update path.
     */
    private int NEXT_FOLLOWUP_STATUS = 0;


    private void updateLmsKeyForSuccessfulInsertOfUpdatedLeads(LeadsListModelForInsertingAndGettingUpdatedLeads rootModel) {
        Utility.showLog("updateLmsKeyForSuccessfulInsertOfUpdatedLeads size", "size: " + rootModel.getResponseForInsertingLeadsArrayList().size());
        if(rootModel!=null)
        {
            for (int i = 0; i < rootModel.getResponseForInsertingLeadsArrayList().size(); i++) {
                // The value stays -1 unless this row is the requested test-drive lead and a
                // history row was inserted for it.
                long leadHistoryId = -1;
                // Rows for other leads skip the local status update. They still reach the sync
                // marking below.
                if (rootModel.getResponseForInsertingLeadsArrayList().get(i).getLmsKeyForInsert() == tdReqLeadId) {

                    if (rootModel.getResponseForInsertingLeadsArrayList().get(i).getStatusForInsert().equalsIgnoreCase("success")) {

                        int oldStatus= testDriveScheduleDetailsModel.getSubStatus();
                        int id = testDriveScheduleDetailsModel.getId();
                        String nextScheduledDate = "";
                        String testDriveScheduledDate = testDriveScheduleDetailsModel.getTdScheduledDate();
                        String ts = testDriveScheduleDetailsModel.getTdScheduledSlotTime();
                        // An empty slot or a slot of "0" means no slot is booked. In that case the
                        // time comes from nextScheduledDate, which the preferred-slot dialog fills
                        // in.
                        if (testDriveScheduledDate != null && testDriveScheduleDetailsModel.getTdScheduledSlotTime() != null
                                && !testDriveScheduleDetailsModel.getTdScheduledSlotTime().equals("")
                                && !testDriveScheduleDetailsModel.getTdScheduledSlotTime().equals("0")) {
                            // Slot numbers are 1-based, so index ts - 1 is used. For example, slot
                            // "3" gives the date followed by " 13:00:00". A slot outside 1..5
                            // throws ArrayIndexOutOfBoundsException, and a non-numeric slot throws
                            // NumberFormatException.
                            nextScheduledDate = testDriveScheduledDate + " " + (slotTimesArr[Integer.parseInt(ts) - 1]);
                        } else {
                            nextScheduledDate = testDriveScheduleDetailsModel.getNextScheduledDate();
                        }
                        // Only follow-up status 5 registers a scheduled reminder. A parse failure
                        // is caught here, so the lead update below still runs.
                        if (NEXT_FOLLOWUP_STATUS == 5) {
                            try {
                                Calendar cal = Calendar.getInstance();
                                cal.setTime(df_notification.parse(nextScheduledDate));
                                // getTime receives a clone of the reminder time, so nothing it
                                // does can shift the Calendar stored for the reminder.
                                Calendar scheduleCal = (Calendar) cal.clone();
                                String notificationMessage = "" + getString(R.string.test_drive_for)  + testDriveScheduleDetailsModel.getCustomerName() + ", "
                                        + testDriveScheduleDetailsModel.getCarModelName()
                                        +getString(R.string.at)+ Utility.getTime((Calendar) scheduleCal.clone());

                                Utility.passHourlyAndScheduleCallBackDataToDatabase(getActivity(),
                                        testDriveScheduleDetailsModel.getId(),
                                        scheduleCal,
                                        notificationMessage,
                                        NEXT_FOLLOWUP_STATUS);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // For these sub-statuses the model's status is written. For any other
                        // sub-status, the existing status is kept and NEXT_FOLLOWUP_STATUS is
                        // stored beside it.
                        if(oldStatus == 15 || oldStatus == 104  || oldStatus == 105 || oldStatus == 0){
                            boolean flag = databaseHandler.Update_Lead_StatusAnd_TD_Data(id, nextScheduledDate, testDriveScheduleDetailsModel.getStatus(),
                                    NEXT_FOLLOWUP_STATUS, testDriveScheduleDetailsModel.getNextScheduledDate(), testDriveScheduleDetailsModel.getCustomerAddress(),
                                    Utility.getDateTime(), null, null, "", null, Constants.IS_NEW,
                                    "y", 0, mPreviousStatusForCompleteToDisplayInOffLine, mFollowUpStatusForCompleteToDisplayInOffLine,
                                    testDriveScheduleDetailsModel.getDseId(), testDriveScheduleDetailsModel.getDseName(),
                                    testDriveScheduleDetailsModel.getTdScheduledDate(), testDriveScheduleDetailsModel.getTdScheduledSlotTime(),testDriveScheduleDetailsModel.getInventoryId());
                            leadHistoryId = Utility.insertUpdatedLeadHistory(getActivity(),
                                    flag, id, testDriveScheduleDetailsModel.getStatus(),
                                    NEXT_FOLLOWUP_STATUS, "", testDriveScheduleDetailsModel.getDseName(), nextScheduledDate,
                                    testDriveScheduleDetailsModel.getLeadId(), "y", mUpdatedStatusForCompleteOfFallowups
                                    );
                        }
                        else{
                            boolean flag = databaseHandler.Update_Lead_StatusAnd_TD_Data(id, nextScheduledDate,  oldStatus,
                                    NEXT_FOLLOWUP_STATUS, testDriveScheduleDetailsModel.getNextScheduledDate(), testDriveScheduleDetailsModel.getCustomerAddress(),
                                    Utility.getDateTime(), null, null, "", null, Constants.IS_NEW,
                                    "y", 0, mPreviousStatusForCompleteToDisplayInOffLine, mFollowUpStatusForCompleteToDisplayInOffLine,
                                    testDriveScheduleDetailsModel.getDseId(), testDriveScheduleDetailsModel.getDseName(),
                                    testDriveScheduleDetailsModel.getTdScheduledDate(), testDriveScheduleDetailsModel.getTdScheduledSlotTime(),testDriveScheduleDetailsModel.getInventoryId());
                            leadHistoryId = Utility.insertUpdatedLeadHistory(getActivity(),
                                    flag, id, oldStatus,
                                    NEXT_FOLLOWUP_STATUS, "", testDriveScheduleDetailsModel.getDseName(), nextScheduledDate,
                                    testDriveScheduleDetailsModel.getLeadId(), "y", mUpdatedStatusForCompleteOfFallowups
                            );

                        }
                        isLeadUpdatedSuccessfully = true;

                    } else {
                        // The flag is cleared only by a failure row for tdReqLeadId. Failures for
                        // other leads leave it unchanged.
                        isLeadUpdatedSuccessfully = false;
                        // The server message is matched case-insensitively and replaced with a
                        // shorter text. Any other failure message is shown as received.
                        if(rootModel.getResponseForInsertingLeadsArrayList().get(i).getMessage().equalsIgnoreCase("please specify proper scheduleDate. car could be scheduled for current or future dates."))
                        {
                            Utility.showToastMessage(getActivity(),"Please specify a current or future scheduled date");
                            Utility.showToastMessage(getActivity(),"Please specify a current or future scheduled date");
                        }
                        else
                        {
                            Utility.showToastMessage(getActivity(),rootModel.getResponseForInsertingLeadsArrayList().get(i).getMessage());
                            Utility.showToastMessage(getActivity(),rootModel.getResponseForInsertingLeadsArrayList().get(i).getMessage());
                        }
                    }
                }
                // Every successful row has its history marked "n", not only the test-drive lead.
                // For other leads the history id passed is -1.
                if (rootModel.getResponseForInsertingLeadsArrayList().get(i).getStatusForInsert().equalsIgnoreCase("success")) {
                    int get_lmsKey = rootModel.getResponseForInsertingLeadsArrayList().get(i).getLmsKeyForInsert();
                    Utility.showLog("lms key for update", "KEY: " + get_lmsKey);
                    Utility.showLog("leadHistoryId for update", "leadHistoryId: " + leadHistoryId);
                    // The long history id is converted through a string, so it must fit in an int.
                    databaseHandler.updateLeadHistoryByLmskeyAndId(get_lmsKey, "n", Integer.parseInt("" + leadHistoryId));
                }
            }
        }
    }

}
