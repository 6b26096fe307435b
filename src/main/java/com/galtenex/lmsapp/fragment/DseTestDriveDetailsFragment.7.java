package com.galtenex.lmsapp.fragment;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import api.ApiUtility;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.asynctask.ServerIntractorAsync;
import com.galtenex.lmsapp.customview.CustomProgressDialog;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.model.CruxTestDriveScheduleDetailsModel;
import com.galtenex.lmsapp.model.LeadHistoryModel;
import com.galtenex.lmsapp.parser.LeadsListPraserForInsertingAndGettingUpdatedLeads;
import com.galtenex.lmsapp.util.APIConstants;
import com.galtenex.lmsapp.util.Utility;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DseTestDriveDetailsFragment extends Fragment
        implements View.OnClickListener, IAsyncCaller {
    public CruxTestDriveScheduleDetailsModel testDriveScheduleDetailsModel;
    public static Integer tdReqLeadId;
    int ratingStar = 0, conditionRatingStar = 0;
    String[] slotTimesArr = {"09:00:00", "11:00:00", "13:00:00", "15:00:00", "17:00:00"};
    ImageView imgRatingStar1, imgRatingStar2, imgRatingStar3, imgRatingStar4, imgRatingStar5, imgConditionRatingStar1, imgConditionRatingStar2, imgConditionRatingStar3, imgConditionRatingStar4, imgConditionRatingStar5;
    private EditText mTxtCustomerAddress;
    private int cancelOptionsSelectedIndex = 0;
    private String[] cancelReasonArr = {"TD Car not available", "TD Car Out of Order", "Customer address too far", "Customer can\\'t be contacted", "Customer requested TD cancellation", "Others"};
    private DatabaseHandler databaseHandler;
    private CustomProgressDialog mCustomProgressDialog;
    private int mUpdatedStatusForCompleteOfFallowups = 13;
    String userId;
    private SimpleDateFormat df_notification = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private int NEXT_FOLLOWUP_STATUS = 0;
    private TextView mTxtCustomerNumber;
    private int feedbackCustomerOTP = 0;

    /**
     * launching customer feedback pop-up after click on completed button
     */
    private void showCustomerFeedbackPopup() {
        feedbackCustomerOTP = 0;
        ratingStar = 0;
        conditionRatingStar = 0;
        final Dialog tdCustomerFeedbackDialog = new Dialog(getActivity());
        tdCustomerFeedbackDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        tdCustomerFeedbackDialog.setContentView(R.layout.dialog_td_customer_feedback);
        tdCustomerFeedbackDialog.getWindow().setBackgroundDrawable(new
                ColorDrawable(android.graphics.Color.TRANSPARENT));
        tdCustomerFeedbackDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = tdCustomerFeedbackDialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        imgRatingStar1 = (ImageView) tdCustomerFeedbackDialog.findViewById(R.id.imgRatingStar1);
        imgRatingStar1.setOnClickListener(DseTestDriveDetailsFragment.this);

        imgRatingStar2 = (ImageView) tdCustomerFeedbackDialog.findViewById(R.id.imgRatingStar2);
        imgRatingStar2.setOnClickListener(DseTestDriveDetailsFragment.this);

        imgRatingStar3 = (ImageView) tdCustomerFeedbackDialog.findViewById(R.id.imgRatingStar3);
        imgRatingStar3.setOnClickListener(DseTestDriveDetailsFragment.this);

        imgRatingStar4 = (ImageView) tdCustomerFeedbackDialog.findViewById(R.id.imgRatingStar4);
        imgRatingStar4.setOnClickListener(DseTestDriveDetailsFragment.this);

        imgRatingStar5 = (ImageView) tdCustomerFeedbackDialog.findViewById(R.id.imgRatingStar5);
        imgRatingStar5.setOnClickListener(DseTestDriveDetailsFragment.this);

        imgConditionRatingStar1 = (ImageView) tdCustomerFeedbackDialog.findViewById(R.id.imgConditionRatingStar1);
        imgConditionRatingStar1.setOnClickListener(DseTestDriveDetailsFragment.this);

        imgConditionRatingStar2 = (ImageView) tdCustomerFeedbackDialog.findViewById(R.id.imgConditionRatingStar2);
        imgConditionRatingStar2.setOnClickListener(DseTestDriveDetailsFragment.this);

        imgConditionRatingStar3 = (ImageView) tdCustomerFeedbackDialog.findViewById(R.id.imgConditionRatingStar3);
        imgConditionRatingStar3.setOnClickListener(DseTestDriveDetailsFragment.this);

        imgConditionRatingStar4 = (ImageView) tdCustomerFeedbackDialog.findViewById(R.id.imgConditionRatingStar4);
        imgConditionRatingStar4.setOnClickListener(DseTestDriveDetailsFragment.this);

        imgConditionRatingStar5 = (ImageView) tdCustomerFeedbackDialog.findViewById(R.id.imgConditionRatingStar5);
        imgConditionRatingStar5.setOnClickListener(DseTestDriveDetailsFragment.this);

        TextView txtSubmit = (TextView) tdCustomerFeedbackDialog.findViewById(R.id.txtSubmit);
        txtSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ratingStar == 0) {
                    Utility.showToastMessage(getActivity(),"Please rate your overall experience");
                }
                else if (conditionRatingStar == 0) {
                    Utility.showToastMessage(getActivity(),"Please rate the condition of car");
                }
                else {
                    if(Utility.isNetworkAvailable(getActivity())){
                        //getting the OTP number
                        submitFeedbackGetVerificationOTP();
                        tdCustomerFeedbackDialog.dismiss();
                    }else {
                        Utility.showToastMessage(getActivity(),Utility.getResourcesString(getActivity(), R.string.no_internet_msg));
                    }
                }
            }
        });
        tdCustomerFeedbackDialog.show();


    }

    /**
     * launching OTP verification pop-up
     */
    private void showFeedbackOTPPopup() {
        final Dialog tdFeedbackOTPDialog = new Dialog(getActivity());
        tdFeedbackOTPDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        tdFeedbackOTPDialog.setContentView(R.layout.dialog_td_feedback_otp);
        tdFeedbackOTPDialog.getWindow().setBackgroundDrawable(new
                ColorDrawable(Color.TRANSPARENT));
        tdFeedbackOTPDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = tdFeedbackOTPDialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        final EditText etOTP = (EditText) tdFeedbackOTPDialog.findViewById(R.id.et_OTP);

        TextView txtSubmit = (TextView) tdFeedbackOTPDialog.findViewById(R.id.txtSubmit);
        txtSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int enteredTDFeedbackOTP = 0;
                enteredTDFeedbackOTP = !etOTP.getText().toString().equals("") ? Integer.parseInt(etOTP.getText().toString()) : 0;
                if (etOTP.getText().toString().length() < 4) {
                    Utility.showToastMessage(getActivity(), "Please enter 4 digit OTP");
                } else if (enteredTDFeedbackOTP != feedbackCustomerOTP) {
                    Utility.showToastMessage(getActivity(), "Invalid OTP code");

                } else {
                    if (Utility.isNetworkAvailable(getActivity())) {
                        callApi();
                        tdFeedbackOTPDialog.dismiss();
                    } else {
                        Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.no_internet_msg));
                    }
                }
            }
        });
        tdFeedbackOTPDialog.show();


    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        menu.clear();
        inflater.inflate(R.menu.landing_screen_main, menu);
    }

    /**
     * Insert updated leads data into LMS and get back on last updated date
     */
    private void insertUpdatedLeadsInLmsAndGetBackOnLastUpdatedDate() {
        String dealerMobileNo = Utility.getSharedPrefStringData(getActivity(), "dealer_mobileNo");
        String lastUpdatedDate = Utility.getSharedPrefStringData(getActivity(), "last_updated_date");
        JSONArray jsonArray = getUpdatedLeadDataInJsonFormat();
        HashMap<String, String> mMap = new HashMap<>();
        mMap.put("parameter", "getSynchronizeLmsWebAndAppLeadsUpdate");
        mMap.put("user", "LMS_API_USER");
        mMap.put("pass", "LMS_API_PASSWORD");
        mMap.put("user_id", userId);
        mMap.put("MobileNo", dealerMobileNo);
        mMap.put("last_updated_date", lastUpdatedDate);
        mMap.put("jsonString", jsonArray.toString());
        try {
            mMap.put("appVersionName", getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        LeadsListPraserForInsertingAndGettingUpdatedLeads getLeadsBasedOnLastUpdateDayPraser = new LeadsListPraserForInsertingAndGettingUpdatedLeads();
        Utility.execute(new ServerIntractorAsync(getActivity(), getActivity().getResources().
                getString(R.string.please_wait), false, ApiUtility.HOME_URL_LMS, mMap,
                APIConstants.REQUEST_TYPE.POST, this, getLeadsBasedOnLastUpdateDayPraser));
    }

    /**
     * Getting updated leads data in json format
     */
    private JSONArray getUpdatedLeadDataInJsonFormat() {
        ArrayList<LeadHistoryModel> mLeadsList = (ArrayList<LeadHistoryModel>)
                databaseHandler.Get_Leads_For_InsertUpdatedLeadsInLms();
        JSONArray jsonArray = new JSONArray();
        for (int index = 0; index < mLeadsList.size(); index++) {
            int dbleadSubStatus = mLeadsList.get(index).getH_leadSubStatus();
            mLeadsList.get(index).getH_leadStatus();
            String dbleadSubStatusDate = mLeadsList.get(index).getH_scheduledDate();
            String dbleadStatusUpdatedDate = mLeadsList.get(index).getH_leadStatusUpdatedDate();
            int dbLmsKey = mLeadsList.get(index).getH_lmsKey();
            int dbUpdatedStatus = mLeadsList.get(index).getH_updatedStatusForCompleteOfFallowups();
            int dbleadUniqueId = mLeadsList.get(index).getH_id();
            String comment = mLeadsList.get(index).getH_leadComment();
            //for the lead of this test drive the values of the current test drive replace the stored ones
            if (tdReqLeadId == dbLmsKey) {
                dbleadSubStatus = NEXT_FOLLOWUP_STATUS;
                dbleadSubStatusDate = (testDriveScheduleDetailsModel.getTdScheduledDate() == null || testDriveScheduleDetailsModel.getTdScheduledSlotTime() == null
                        || testDriveScheduleDetailsModel.getTdScheduledSlotTime().equals("")
                        || testDriveScheduleDetailsModel.getTdScheduledSlotTime().equals("0")) ?
                        testDriveScheduleDetailsModel.getNextScheduledDate() :
                        testDriveScheduleDetailsModel.getTdScheduledDate() + " " +
                                slotTimesArr[Integer.parseInt(testDriveScheduleDetailsModel.getTdScheduledSlotTime()) - 1];
                dbleadStatusUpdatedDate = Utility.getDateTime();
                dbUpdatedStatus = mUpdatedStatusForCompleteOfFallowups;
            }

            String testDriveCustomerAddress = testDriveScheduleDetailsModel.getCustomerAddress();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("requestUser", Utility.getSharedPrefStringData(getActivity(), "userId"));
                jsonObject.put("lms_key", dbLmsKey);
                Utility.showLog("updatedStatusForCompleteOfFallowups", "updatedStatus: " + dbUpdatedStatus);
                jsonObject.put("updatedStatus", dbUpdatedStatus);
                jsonObject.put("nextEvent", dbleadSubStatus);
                jsonObject.put("updateBy", "From App");
                jsonObject.put("comments", validateString(comment));
                jsonObject.put("scheduleDate", validateString(dbleadSubStatusDate));
                jsonObject.put("updateDateByApp", validateString(dbleadStatusUpdatedDate));
                jsonObject.put("uniqueLeadIdInApp", dbleadUniqueId);
                jsonObject.put("testdrive_carScheduledDate", testDriveScheduleDetailsModel.getTdScheduledDate());
                jsonObject.put("testdrive_slotTime", testDriveScheduleDetailsModel.getTdScheduledSlotTime());
                jsonObject.put("testdrive_carInventoryId", testDriveScheduleDetailsModel.getInventoryId() == null ? "" : testDriveScheduleDetailsModel.getInventoryId());
                jsonObject.put("testdrive_processFlag", "1");
                jsonObject.put("testdrive_dse_id", testDriveScheduleDetailsModel.getDseId());
                //extra test drive fields depend on the next event
                if (dbleadSubStatus == 4 || dbleadSubStatus == 5 || dbleadSubStatus == 98) {
                    jsonObject.put("testDriveAddress", "" + validateString(testDriveCustomerAddress));
                    jsonObject.put("testDriveLatitude", "" + testDriveScheduleDetailsModel.getLatitude());
                    jsonObject.put("testDriveLongitude", "" + testDriveScheduleDetailsModel.getLongitude());
                } else if (dbleadSubStatus == 6) {
                    jsonObject.put("testDriveAddress", "" + validateString(testDriveCustomerAddress));
                    jsonObject.put("testDriveExperience", "1");
                    jsonObject.put("testDriveCarCondition", ratingStar);
                    jsonObject.put("testDriveFeedback", conditionRatingStar);

                } else if (dbleadSubStatus == 115) {
                    jsonObject.put("testDriveAddress", "" + validateString(testDriveCustomerAddress));
                    jsonObject.put("testDriveCancelReason", cancelReasonArr[cancelOptionsSelectedIndex]);
                }
                jsonArray.put(jsonObject);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        //with no stored events, a single event for this lead is submitted
        if (mLeadsList.size() == 0) {

            int dbleadSubStatus = this.NEXT_FOLLOWUP_STATUS;
            String dbleadSubStatusDate = (testDriveScheduleDetailsModel.getTdScheduledDate() == null || testDriveScheduleDetailsModel.getTdScheduledSlotTime() == null
                    || testDriveScheduleDetailsModel.getTdScheduledSlotTime().equals("")
                    || testDriveScheduleDetailsModel.getTdScheduledSlotTime().equals("0")) ?
                    testDriveScheduleDetailsModel.getNextScheduledDate() :
                    testDriveScheduleDetailsModel.getTdScheduledDate() + " " +
                            slotTimesArr[Integer.parseInt(testDriveScheduleDetailsModel.getTdScheduledSlotTime()) - 1];

            String dbleadStatusUpdatedDate = Utility.getDateTime();
            int dbLmsKey = tdReqLeadId;
            int dbUpdatedStatus = mUpdatedStatusForCompleteOfFallowups;
            databaseHandler.GetLeadUniqueValuesToInsertInLms(dbLmsKey);

            String testDriveCustomerAddress = testDriveScheduleDetailsModel.getCustomerAddress();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("requestUser", Utility.getSharedPrefStringData(getActivity(), "userId"));
                jsonObject.put("lms_key", dbLmsKey);
                Utility.showLog("updatedStatusForCompleteOfFallowups", "updatedStatus: " + dbUpdatedStatus);
                jsonObject.put("updatedStatus", dbUpdatedStatus);
                jsonObject.put("nextEvent", dbleadSubStatus);
                jsonObject.put("updateBy", "From App");
                jsonObject.put("comments", validateString(""));
                jsonObject.put("scheduleDate", validateString(dbleadSubStatusDate));
                jsonObject.put("updateDateByApp", validateString(dbleadStatusUpdatedDate));
                jsonObject.put("uniqueLeadIdInApp", 0);
                jsonObject.put("testdrive_carScheduledDate", testDriveScheduleDetailsModel.getTdScheduledDate());
                jsonObject.put("testdrive_slotTime", testDriveScheduleDetailsModel.getTdScheduledSlotTime());
                jsonObject.put("testdrive_carInventoryId", testDriveScheduleDetailsModel.getInventoryId() == null ? "" : testDriveScheduleDetailsModel.getInventoryId());
                jsonObject.put("testdrive_processFlag", "1");
                jsonObject.put("testdrive_dse_id", testDriveScheduleDetailsModel.getDseId());
                //extra test drive fields depend on the next event
                if (dbleadSubStatus == 4 || dbleadSubStatus == 5 || dbleadSubStatus == 98) {
                    jsonObject.put("testDriveAddress", "" + validateString(testDriveCustomerAddress));
                    jsonObject.put("testDriveLatitude", "" + testDriveScheduleDetailsModel.getLatitude());
                    jsonObject.put("testDriveLongitude", "" + testDriveScheduleDetailsModel.getLongitude());
                } else if (dbleadSubStatus == 6) {
                    jsonObject.put("testDriveAddress", "" + validateString(testDriveCustomerAddress));
                    jsonObject.put("testDriveExperience", "1");
                    jsonObject.put("testDriveCarCondition", ratingStar);
                    jsonObject.put("testDriveFeedback", conditionRatingStar);

                } else if (dbleadSubStatus == 115) {
                    jsonObject.put("testDriveAddress", "" + validateString(testDriveCustomerAddress));
                    jsonObject.put("testDriveCancelReason", cancelReasonArr[cancelOptionsSelectedIndex]);
                }
                jsonArray.put(jsonObject);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonArray;
    }

    private String validateString(String value){
        if(Utility.isValueNullOrEmpty(value))
            return "";
        else return value;
    }

    /**
     * Stores the test drive notification and sends the updated leads to the server
     *
     * @param dateAndTime
     * @param comments
     */
    private void proceedToTestDrive(String dateAndTime, String comments, String mSelectedAddressForTestDrive) {

        mUpdatedStatusForCompleteOfFallowups = 13;

        try {
            Calendar callBackDate = Calendar.getInstance();
            callBackDate.setTime(df_notification.parse(dateAndTime));
            Calendar notificationCalender = (Calendar) callBackDate.clone();


            String eventMessage = getString(R.string.test_drive_for) +
                    testDriveScheduleDetailsModel.getCustomerName() + ", " +
                    testDriveScheduleDetailsModel.getCarModelName() +
                    getString(R.string.at) + Utility.getTime((Calendar) notificationCalender.clone());
            //sending the request to modify the date and time of the notification

            Utility.passHourlyAndScheduleCallBackDataToDatabase(getActivity(), testDriveScheduleDetailsModel.getId(),
                    notificationCalender, eventMessage, NEXT_FOLLOWUP_STATUS);
            //sending to server and getting updated on last updated date
            if (userId != null && userId.length() > 0) {
                if (Utility.isNetworkAvailable(getActivity()))
                    insertUpdatedLeadsInLmsAndGetBackOnLastUpdatedDate();
                else
                    mCustomProgressDialog.dismissProgress();
            } else
                mCustomProgressDialog.dismissProgress();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void callApi() {
        mTxtCustomerNumber.setFocusableInTouchMode(true);
        mTxtCustomerNumber.setFocusable(true);
        mTxtCustomerNumber.requestFocus();
        testDriveScheduleDetailsModel.setCustomerAddress(mTxtCustomerAddress.getText().toString());
        if (!Utility.isValueNullOrEmpty(testDriveScheduleDetailsModel.getCustomerAddress())) {
            mCustomProgressDialog.showProgress();
            proceedToTestDrive((testDriveScheduleDetailsModel.getTdScheduledDate() == null || testDriveScheduleDetailsModel.getTdScheduledSlotTime() == null
                            || testDriveScheduleDetailsModel.getTdScheduledSlotTime().equals("")
                            || testDriveScheduleDetailsModel.getTdScheduledSlotTime().equals("0")) ? (testDriveScheduleDetailsModel.getNextScheduledDate() != null ?
                            testDriveScheduleDetailsModel.getNextScheduledDate() : testDriveScheduleDetailsModel.getLastScheduledDate()) :
                            testDriveScheduleDetailsModel.getTdScheduledDate() + " " +
                                    slotTimesArr[Integer.parseInt(testDriveScheduleDetailsModel.getTdScheduledSlotTime()) - 1],
                    "",
                    testDriveScheduleDetailsModel.getCustomerAddress());
        }
    }

}
