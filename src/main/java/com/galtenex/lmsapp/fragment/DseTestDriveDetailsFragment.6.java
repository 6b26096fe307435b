package com.galtenex.lmsapp.fragment;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.asynctask.ServerIntractorAsync;
import com.galtenex.lmsapp.model.CruxTestDriveScheduleDetailsModel;
import com.galtenex.lmsapp.parser.CruxCancelTDResponseParser;
import com.galtenex.lmsapp.parser.CruxTestDriveRescheduleParser;
import com.galtenex.lmsapp.util.APIConstants;
import com.galtenex.lmsapp.util.Utility;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;

public class DseTestDriveDetailsFragment extends Fragment implements View.OnClickListener, IAsyncCaller {

    public CruxTestDriveScheduleDetailsModel testDriveScheduleDetailsModel;
    public static Integer tdReqLeadId;
    LinearLayout llOption1, llOption2, llOption3, llOption4, llOption5, llOption6;
    ImageView imgRB1, imgRB2, imgRB3, imgRB4, imgRB5, imgRB6;
    private String btnState = "";
    public String tdSlotTimeNo;
    public String tdDateString;
    private int cancelOptionsSelectedIndex = 0;
    private String[] cancelReasonArr = {
            "TD Car not available",
            "TD Car Out of Order",
            "Customer address too far",
            "Customer can\\'t be contacted",
            "Customer requested TD cancellation",
            "Others",
    };
    private int NEXT_FOLLOWUP_STATUS = 0;


    private void showTestDriveRescheduleCancelAppointmentDialog() {

        final Dialog testDriveRescheduleCancelAppointmentDialog = new Dialog(getActivity());
        testDriveRescheduleCancelAppointmentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        testDriveRescheduleCancelAppointmentDialog.setContentView(R.layout.dialog_test_drive_reschedule_cancel_appointment);

        testDriveRescheduleCancelAppointmentDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        testDriveRescheduleCancelAppointmentDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        Window window = testDriveRescheduleCancelAppointmentDialog.getWindow();
        wlp.copyFrom(window.getAttributes());
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(wlp);
        LinearLayout ll_confirm_schedule = (LinearLayout) testDriveRescheduleCancelAppointmentDialog.findViewById(R.id.ll_confirm_schedule);
        LinearLayout ll_reschedule = (LinearLayout) testDriveRescheduleCancelAppointmentDialog.findViewById(R.id.ll_reschedule);
        LinearLayout ll_cancel_appointment = (LinearLayout) testDriveRescheduleCancelAppointmentDialog.findViewById(R.id.ll_cancel_appointment);
        TextView txt_close = (TextView) testDriveRescheduleCancelAppointmentDialog.findViewById(R.id.txt_close);
        ImageView img_close = (ImageView) testDriveRescheduleCancelAppointmentDialog.findViewById(R.id.img_close);


        ll_confirm_schedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (testDriveRescheduleCancelAppointmentDialog != null) {
                        testDriveRescheduleCancelAppointmentDialog.dismiss();
                    }

                    showTestDriveConfirmDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        ll_reschedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (Utility.isNetworkAvailable(getActivity())) {
                        btnState = "FROM_RESCHEDULE_TO_CONFIRM_TD_2";
                        getSlotsAndshowSelectSlotDialog();

                    } else {
                        Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.no_internet_msg));
                    }

                    if (testDriveRescheduleCancelAppointmentDialog != null) {
                        testDriveRescheduleCancelAppointmentDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


        ll_cancel_appointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (testDriveRescheduleCancelAppointmentDialog != null) {
                        testDriveRescheduleCancelAppointmentDialog.dismiss();
                    }
                    showTestDriveCancelConfirmationDialog();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // Close the dialog
        txt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                testDriveRescheduleCancelAppointmentDialog.dismiss();
            }
        });

        // Close the dialog
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                testDriveRescheduleCancelAppointmentDialog.dismiss();
            }
        });

        testDriveRescheduleCancelAppointmentDialog.show();
    }

    private void showTestDriveCancelConfirmationDialog() {

        final Dialog testDriveRequestDialog = new Dialog(getActivity());
        testDriveRequestDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        testDriveRequestDialog.setContentView(R.layout.dialog_test_drive_request);

        testDriveRequestDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        testDriveRequestDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        Window window = testDriveRequestDialog.getWindow();
        wlp.copyFrom(window.getAttributes());
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(wlp);

        TextView tv_description = (TextView) testDriveRequestDialog.findViewById(R.id.txt_description);
        TextView btnOk = (TextView) testDriveRequestDialog.findViewById(R.id.txt_ok);
        TextView btnCancel = (TextView) testDriveRequestDialog.findViewById(R.id.txt_cancel);
        btnOk.setText(getString(R.string.YES));
        btnCancel.setText(getString(R.string.NO));
        tv_description.setText(getString(R.string.cancel_testdrive_appointment));

        ImageView img_test_drive_request_icon = (ImageView) testDriveRequestDialog.findViewById(R.id.img_test_drive_request_icon);
        img_test_drive_request_icon.setImageResource(R.drawable.canceling_);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                testDriveRequestDialog.dismiss();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTDCancelReasonsDialog();
                testDriveRequestDialog.dismiss();
            }
        });

        ImageView img_close = (ImageView) testDriveRequestDialog.findViewById(R.id.img_close);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                testDriveRequestDialog.dismiss();
            }
        });

        testDriveRequestDialog.show();
    }

    private void showTestDriveConfirmDialog() {

        final Dialog testDriveRequestDialog = new Dialog(getActivity());
        testDriveRequestDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        testDriveRequestDialog.setContentView(R.layout.dialog_test_drive_request);

        testDriveRequestDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        testDriveRequestDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        Window window = testDriveRequestDialog.getWindow();
        wlp.copyFrom(window.getAttributes());
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(wlp);

        TextView tv_description = (TextView) testDriveRequestDialog.findViewById(R.id.txt_description);
        TextView btnCancel = (TextView) testDriveRequestDialog.findViewById(R.id.txt_cancel);
        TextView btnOk = (TextView) testDriveRequestDialog.findViewById(R.id.txt_ok);
        tv_description.setText(getString(R.string.customer_notification));

        ImageView img_test_drive_request_icon = (ImageView) testDriveRequestDialog.findViewById(R.id.img_test_drive_request_icon);


        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                testDriveRequestDialog.dismiss();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utility.isNetworkAvailable(getActivity())) {
                    NEXT_FOLLOWUP_STATUS = 5;
                    callApi();
                    testDriveRequestDialog.dismiss();
                } else {
                    Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.no_internet_msg));
                }
            }
        });

        ImageView img_close = (ImageView) testDriveRequestDialog.findViewById(R.id.img_close);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                testDriveRequestDialog.dismiss();
            }
        });

        testDriveRequestDialog.show();
    }
    private void callCustomer(String contact) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + contact));
        try {
            getActivity().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void showTDCancelReasonsDialog() {

        final Dialog testDriveRequestDialog = new Dialog(getActivity());
        testDriveRequestDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        testDriveRequestDialog.setContentView(R.layout.dialog_cancel_reasons);

        testDriveRequestDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        testDriveRequestDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        Window window = testDriveRequestDialog.getWindow();
        wlp.copyFrom(window.getAttributes());
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(wlp);


        llOption1 = (LinearLayout) testDriveRequestDialog.findViewById(R.id.llOption1);
        llOption1.setOnClickListener(this);
        imgRB1 = (ImageView) testDriveRequestDialog.findViewById(R.id.imgRB1);

        llOption2 = (LinearLayout) testDriveRequestDialog.findViewById(R.id.llOption2);
        llOption2.setOnClickListener(this);
        imgRB2 = (ImageView) testDriveRequestDialog.findViewById(R.id.imgRB2);

        llOption3 = (LinearLayout) testDriveRequestDialog.findViewById(R.id.llOption3);
        llOption3.setOnClickListener(this);
        imgRB3 = (ImageView) testDriveRequestDialog.findViewById(R.id.imgRB3);

        llOption4 = (LinearLayout) testDriveRequestDialog.findViewById(R.id.llOption4);
        llOption4.setOnClickListener(this);
        imgRB4 = (ImageView) testDriveRequestDialog.findViewById(R.id.imgRB4);

        llOption5 = (LinearLayout) testDriveRequestDialog.findViewById(R.id.llOption5);
        llOption5.setOnClickListener(this);
        imgRB5 = (ImageView) testDriveRequestDialog.findViewById(R.id.imgRB5);

        llOption6 = (LinearLayout) testDriveRequestDialog.findViewById(R.id.llOption6);
        llOption6.setOnClickListener(this);
        imgRB6 = (ImageView) testDriveRequestDialog.findViewById(R.id.imgRB6);

        TextView txtSubmit = (TextView) testDriveRequestDialog.findViewById(R.id.txtSubmit);
        txtSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Utility.isNetworkAvailable(getActivity())) {
                    NEXT_FOLLOWUP_STATUS = 115;
                    callApi();
                    testDriveRequestDialog.dismiss();
                } else {
                    Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.no_internet_msg));
                }
            }
        });

        ImageView img_close = (ImageView) testDriveRequestDialog.findViewById(R.id.img_close);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                testDriveRequestDialog.dismiss();
            }
        });

        testDriveRequestDialog.show();
    }
    private void setRadioBtnImages(int oldIndex, int index) {

        switch (oldIndex) {
            case 0:
                imgRB1.setImageResource(R.drawable.top_uncheck);
                break;
            case 1:
                imgRB2.setImageResource(R.drawable.top_uncheck);
                break;
            case 2:
                imgRB3.setImageResource(R.drawable.top_uncheck);
                break;
            case 3:
                imgRB4.setImageResource(R.drawable.top_uncheck);
                break;
            case 4:
                imgRB5.setImageResource(R.drawable.top_uncheck);
                break;
            case 5:
                imgRB6.setImageResource(R.drawable.top_uncheck);
                break;
        }

        switch (index) {
            case 0:
                imgRB1.setImageResource(R.drawable.top_check);
                break;
            case 1:
                imgRB2.setImageResource(R.drawable.top_check);
                break;
            case 2:
                imgRB3.setImageResource(R.drawable.top_check);
                break;
            case 3:
                imgRB4.setImageResource(R.drawable.top_check);
                break;
            case 4:
                imgRB5.setImageResource(R.drawable.top_check);
                break;
            case 5:
                imgRB6.setImageResource(R.drawable.top_check);
                break;
        }
    }
    private void cancelAppointment() {

        if (Utility.isNetworkAvailable(getActivity())) {
            String userId = Utility.getSharedPrefStringData(getActivity(), "userId");
            HashMap<String, String> requestParams = new HashMap<String, String>();

            requestParams.put("userId", userId);
            requestParams.put("leadId", testDriveScheduleDetailsModel.getLeadId() + "");
            requestParams.put("cancelReason", cancelReasonArr[cancelOptionsSelectedIndex]);
            requestParams.put("user", "<API_USER>");

            try {
                requestParams.put("pass", URLEncoder.encode("<API_PASSWORD>", "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            CruxCancelTDResponseParser cruxCancelTDResponseParser = new CruxCancelTDResponseParser();

            Utility.execute(new ServerIntractorAsync(getActivity(), getResources().getString(R.string.please_wait), false, "http://carsales.example/testdrive/cancel", requestParams, APIConstants.REQUEST_TYPE.GET, this, cruxCancelTDResponseParser));

        } else {
            Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.no_internet_msg));
        }
    }

    private void scheduleTestDrive() {

        if (Utility.isNetworkAvailable(getActivity())) {

            String userId = Utility.getSharedPrefStringData(getActivity(), "userId");
            JSONObject jsonObject = getTDScheduleDataInJsonFormat(userId);
            HashMap<String, String> requestParams = new HashMap<String, String>();
            requestParams.put("userId", userId);
            CruxTestDriveRescheduleParser cruxTestDriveRescheduleParser = new CruxTestDriveRescheduleParser();

            try {
                Utility.execute(new ServerIntractorAsync(getActivity(), getResources().getString(R.string.please_wait),
                        false, "http://carsales.example/testdrive/scheduleOrReschedule", requestParams,
                        APIConstants.REQUEST_TYPE.POST, this, cruxTestDriveRescheduleParser, "CRUX", jsonObject.getString("jsonMain")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.no_internet_msg));
        }
    }

    private JSONObject getTDScheduleDataInJsonFormat(String userId) {

        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObjectInner = new JSONObject();
        try {

            jsonObjectInner.put("leadId", tdReqLeadId);
            jsonObjectInner.put("scheduledDate", tdDateString);
            jsonObjectInner.put("slotTime", tdSlotTimeNo);
            jsonObjectInner.put("inventoryId", testDriveScheduleDetailsModel.getInventoryId() != null ? testDriveScheduleDetailsModel.getInventoryId() : "");
            jsonObjectInner.put("dseId", testDriveScheduleDetailsModel.getDseId() != null ? testDriveScheduleDetailsModel.getDseId() : "");

            JSONObject jsonMainObject = new JSONObject();
            jsonMainObject.put("userId", userId);

            if (testDriveScheduleDetailsModel.getSubStatus() == 5) {
                jsonMainObject.put("processFlag", 2);
            } else {
                jsonMainObject.put("processFlag", 1);
            }
            jsonMainObject.put("jsonString", jsonObjectInner);
            jsonMainObject.put("user", "<API_USER>");
            try {
                jsonMainObject.put("pass", URLEncoder.encode("<API_PASSWORD>", "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            jsonObject.put("jsonMain", jsonMainObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

}
