package com.galtenex.lmsapp.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.model.CruxTestDriveScheduleDetailsModel;
import com.galtenex.lmsapp.model.TestDriveInventoryItemModel;
import com.galtenex.lmsapp.util.Constants;
import com.galtenex.lmsapp.util.Utility;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Test drive details screen: places a call to the customer, loads the inventory
 * variant and slot data, fills the date, slot, vehicle and customer fields, and
 * switches the action buttons to match the current test drive status.
 */
public class DseTestDriveDetailsFragment extends Fragment implements View.OnClickListener, IAsyncCaller {

    private DatabaseHandler databaseHandler;

    /**
     * Icon of the main action button.
     */
    private ImageView imgBtn;
    private LinearLayout llChangeSlot;

    private LinearLayout mLlyBtn;

    private LinearLayout mLlyBtns;

    private TextView mTxtBtn, mTxtBtn1, mTxtBtn2;

    private EditText mTxtCustomerAddress;
    private TextView mTxtCustomerName;
    private TextView mTxtCustomerNumber;
    private TextView mTxtDate;
    private TextView mTxtModelName;
    private TextView mTxtRegNo;
    private TextView mTxtSlotNo;
    private TextView mTxtTDStatus;
    private TextView mTxtTimeSlot;
    private TextView mTxtVariantName;

    public CruxTestDriveScheduleDetailsModel testDriveScheduleDetailsModel;

    TestDriveInventoryItemModel variantModelData;

    /**
     * Start time of each slot, indexed by slot number - 1.
     */
    String[] slotTimeArr = new String[]{"09:00 AM", "11:00 AM", "01:00 PM", "03:00 PM", "05:00 PM"};

    private String mDay1Slots = "";
    private String mDay2Slots = "";
    private String mDay3Slots = "";
    private String mDay4Slots = "";

    /**
     * Status the buttons were last set for.
     */
    private String currentScreenStatus = "";

    private boolean isSpocEnabled = false;

    /**
     * Places a call to the customer.
     */
    private void callCustomer() {
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + testDriveScheduleDetailsModel.getCustomerContactNo()));
        // start the activity
        try {
            // If no app can handle the call intent, the error is only logged and no call is
            // placed.
            getActivity().startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    private void setSpinnerDetail() {
        // The inventory lookup runs only when the model already carries an inventory id.
        if (testDriveScheduleDetailsModel != null && !Utility.isValueNullOrEmpty(testDriveScheduleDetailsModel.getInventoryId()))
            variantModelData = databaseHandler.getInventoryDataForInventoryId(testDriveScheduleDetailsModel.getInventoryId());

        if (testDriveScheduleDetailsModel != null && variantModelData != null) {
            // variantModelData is a field, so it can still hold an item loaded by an earlier call
            // when the model has no inventory id. In that case the id is copied from it.
            if (Utility.isValueNullOrEmpty(testDriveScheduleDetailsModel.getInventoryId()))
                testDriveScheduleDetailsModel.setInventoryId(variantModelData.getInventoryId() + "");
            if (!Utility.isValueNullOrEmpty(variantModelData.getVariantName()))
                testDriveScheduleDetailsModel.setCarVariantName(variantModelData.getVariantName());
            if (!Utility.isValueNullOrEmpty(variantModelData.getRegistrationNumber())) {
                testDriveScheduleDetailsModel.setCarRegNo(variantModelData.getRegistrationNumber());
                mTxtRegNo.setText("(" + testDriveScheduleDetailsModel.getCarRegNo() + ")");
            } else {
                mTxtRegNo.setText("");
            }
            if (!Utility.isValueNullOrEmpty(variantModelData.getInventoryId())) {
                // The per-day slot strings come from a separate slot-details lookup for the same
                // inventory id.
                TestDriveInventoryItemModel inventoryItemModel = databaseHandler.getInventorySlotDetails(variantModelData.getInventoryId());
                mDay1Slots = inventoryItemModel.getDay1Slots();
                mDay2Slots = inventoryItemModel.getDay2Slots();
                mDay3Slots = inventoryItemModel.getDay3Slots();
                mDay4Slots = inventoryItemModel.getDay4Slots();
            }
        } else {
            mTxtRegNo.setText("");
        }
    }

    private void setData() {
        try {
            // If either the date or the slot is missing, the next scheduled date is shown instead.
            // Only its part before the first space is stored back as the scheduled date.
            if (Utility.isValueNullOrEmpty(testDriveScheduleDetailsModel.getTdScheduledDate()) || Utility.isValueNullOrEmpty(testDriveScheduleDetailsModel.getTdScheduledSlotTime())) {
                Date tdNextDate = Constants.REQUIRED_DATETIME_FORMAT.parse(testDriveScheduleDetailsModel.getNextScheduledDate());
                mTxtDate.setText(Constants.DATE_TIME_FORMAT_2.format(tdNextDate));
                testDriveScheduleDetailsModel.setTdScheduledDate(testDriveScheduleDetailsModel.getNextScheduledDate().split(" ")[0]);
            } else {
                if (!Utility.isValueNullOrEmpty(testDriveScheduleDetailsModel.getTdScheduledDate())) {
                    Date date = Constants.REQUIRED_DATE_FORMAT.parse(testDriveScheduleDetailsModel.getTdScheduledDate());
                    mTxtDate.setText(Constants.DATE_FORMAT_4.format(date));
                } else {
                    mTxtDate.setText("Select Test Drive Slot");
                }
            }

            // Both bounds are checked before indexing, so only slots 1 to 5 are shown. A zero,
            // negative or larger slot number clears both fields instead.
            if (!Utility.isValueNullOrEmpty(testDriveScheduleDetailsModel.getTdScheduledSlotTime()) && testDriveScheduleDetailsModel.getTdScheduledDate() != null && Integer.parseInt(testDriveScheduleDetailsModel.getTdScheduledSlotTime()) > 0 && Integer.parseInt(testDriveScheduleDetailsModel.getTdScheduledSlotTime()) <= slotTimeArr.length) {
                mTxtTimeSlot.setText(slotTimeArr[Integer.parseInt(testDriveScheduleDetailsModel.getTdScheduledSlotTime()) - 1]);
                mTxtSlotNo.setText(getString(R.string.slot) + " " + testDriveScheduleDetailsModel.getTdScheduledSlotTime());
            } else {
                mTxtTimeSlot.setText("");
                mTxtSlotNo.setText("");
            }

            if (testDriveScheduleDetailsModel.getCarModelName() != null)
                mTxtModelName.setText(testDriveScheduleDetailsModel.getCarModelName());
            if (testDriveScheduleDetailsModel.getCarVariantName() != null)
                mTxtVariantName.setText(testDriveScheduleDetailsModel.getCarVariantName());
            if (testDriveScheduleDetailsModel.getCarRegNo() != null)
                mTxtRegNo.setText("(" + testDriveScheduleDetailsModel.getCarRegNo() + ")");
            if (testDriveScheduleDetailsModel.getCustomerName() != null)
                mTxtCustomerName.setText(testDriveScheduleDetailsModel.getCustomerName());
            if (testDriveScheduleDetailsModel.getCustomerContactNo() != null)
                mTxtCustomerNumber.setText(testDriveScheduleDetailsModel.getCustomerContactNo());
            // An empty customer address falls back to the test drive address.
            if (testDriveScheduleDetailsModel.getCustomerAddress() == null || testDriveScheduleDetailsModel.getCustomerAddress().equals("")) {
                testDriveScheduleDetailsModel.setCustomerAddress(testDriveScheduleDetailsModel.getTdAddress());
            }
            if (testDriveScheduleDetailsModel.getCustomerAddress() != null)
                mTxtCustomerAddress.setText(testDriveScheduleDetailsModel.getCustomerAddress());

            // A sub status of 0 leaves the buttons in whatever state they already had.
            if (testDriveScheduleDetailsModel.getSubStatus() != 0) {
                if (testDriveScheduleDetailsModel.getSubStatus() == 4) {
                    setBtnsAccordingToStatus("TEST_DRIVE_REQUESTED");
                } else if ((testDriveScheduleDetailsModel.getSubStatus() == 5
                        || testDriveScheduleDetailsModel.getSubStatus() == 116
                        || testDriveScheduleDetailsModel.getSubStatus() == 117)
                        && testDriveScheduleDetailsModel.getTdScheduledSlotTime() != null) {
                    boolean isDateToday = false;
                    int hour = 0, time = 0;
                    Calendar rightNow = Calendar.getInstance();
                    hour = rightNow.get(Calendar.HOUR_OF_DAY);

                    // start hour of each slot
                    int[] finalTime = new int[]{9, 11, 13, 15, 17};

                    if (testDriveScheduleDetailsModel.getTdScheduledDate() == null) {
                        String currDate = Constants.REQUIRED_DATE_FORMAT.format(rightNow.getTime());
                        testDriveScheduleDetailsModel.setTdScheduledDate(currDate);
                        isDateToday = false;
                    } else {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        String currDate = format.format(new Date());
                        // Formatting and then parsing drops the time of day, so compareTo matches
                        // only when the calendar days are equal.
                        Date NewCurrDate = format.parse(currDate);
                        Date newDate = Constants.REQUIRED_DATE_FORMAT.parse(testDriveScheduleDetailsModel.getTdScheduledDate());
                        if (NewCurrDate.compareTo(newDate) == 0) {
                            isDateToday = true;
                        } else {
                            isDateToday = false;
                        }
                    }

                    if (!testDriveScheduleDetailsModel.getTdScheduledSlotTime().equals("") && !testDriveScheduleDetailsModel.getTdScheduledSlotTime().equals("0")) {
                        // Slot numbers are 1-based, so slot "3" maps to finalTime[2] = 13.
                        time = finalTime[Integer.parseInt(testDriveScheduleDetailsModel.getTdScheduledSlotTime()) - 1];
                    } else {
                        // With no slot number, the hour is read from the time part of the next
                        // scheduled date. "14:30" gives "14", and "9:30" gives "9:" and then "9".
                        time = Integer.parseInt(testDriveScheduleDetailsModel.getNextScheduledDate().split(" ")[1].substring(0, 2).replace(":", ""));
                    }

                    // A slot counts as more than two hours away while the current hour is below
                    // its start hour minus 2. For example, slot 3 starts at 13, so any time up to
                    // 10:59 passes. Any date other than today always passes.
                    if (!isDateToday || hour < time - 2) {

                        // A zero TD sub status is seeded from the sub status, so the checks below
                        // always read a non-zero value.
                        if (testDriveScheduleDetailsModel.getTdSubStatus() == 0)
                            testDriveScheduleDetailsModel.setTdSubStatus(testDriveScheduleDetailsModel.getSubStatus());

                        if (testDriveScheduleDetailsModel.getTdSubStatus() == 116) {
                            setBtnsAccordingToStatus("TD_I_AM_ON_MY_WAY");
                        } else if (testDriveScheduleDetailsModel.getTdSubStatus() == 117) {
                            setBtnsAccordingToStatus("TD_STARTED");
                        } else {
                            setBtnsAccordingToStatus("TEST_DRIVE_SCHEDULED");
                        }
                    } else {

                        // This is the same seeding as in the branch above, for the
                        // within-two-hours case.
                        if (testDriveScheduleDetailsModel.getTdSubStatus() == 0)
                            testDriveScheduleDetailsModel.setTdSubStatus(testDriveScheduleDetailsModel.getSubStatus());

                        if (testDriveScheduleDetailsModel.getSubStatus() == 0 || testDriveScheduleDetailsModel.getTdSubStatus() == 5) {
                            setBtnsAccordingToStatus("TEST_DRIVE_SCHEDULED_BEFORE_2_HRS");
                        } else if (testDriveScheduleDetailsModel.getTdSubStatus() == 116) {
                            setBtnsAccordingToStatus("TD_I_AM_ON_MY_WAY");
                        } else if (testDriveScheduleDetailsModel.getTdSubStatus() == 117) {
                            setBtnsAccordingToStatus("TD_STARTED");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setBtnsAccordingToStatus(String screenStatus) {
        // The status is recorded even when it matches no case, in which case no view changes.
        currentScreenStatus = screenStatus;
        switch (screenStatus) {
            case "TEST_DRIVE_REQUESTED":
                llChangeSlot.setVisibility(View.VISIBLE);
                mTxtBtn1.setVisibility(View.GONE);
                mTxtTDStatus.setText(getString(R.string.test_drive_requested));
                enableBtns();
                break;
            case "TEST_DRIVE_SCHEDULED_BEFORE_2_HRS":
                imgBtn.setImageResource(R.drawable.onmyway);
                mTxtBtn.setText(getString(R.string.i_am_on_my_way));
                mTxtTDStatus.setText(getString(R.string.schedule_confirmed));
                // For SPOC users the main action button is hidden at this stage.
                if (isSpocEnabled) mLlyBtn.setVisibility(View.GONE);
                break;
            case "TEST_DRIVE_SCHEDULED":
                imgBtn.setImageResource(R.drawable.reschedule);
                mTxtBtn.setText(getString(R.string.reschedule));
                mTxtBtn1.setVisibility(View.GONE);
                mTxtTDStatus.setText(getString(R.string.schedule_confirmed));
                enableBtns();
                break;
            case "TD_I_AM_ON_MY_WAY":
                imgBtn.setImageResource(R.drawable.testdrivestarted);
                mTxtBtn.setText(getString(R.string.start_test_drive));
                mTxtBtn1.setVisibility(View.GONE);
                if (isSpocEnabled)
                    mTxtTDStatus.setText(getString(R.string.out_for_test_drive));
                else
                    mTxtTDStatus.setText(getString(R.string.i_am_on_my_way));
                disableBtnsForSPOC();
                break;
            // The icon and the secondary buttons are hidden here. None of the cases shown makes
            // them visible again.
            case "TD_STARTED":
                imgBtn.setVisibility(View.GONE);
                mTxtBtn.setText(getString(R.string.complete_test_drive));
                mLlyBtns.setVisibility(View.GONE);
                mTxtTDStatus.setText(getString(R.string.test_drive_started));
                disableBtnsForSPOC();
                break;
        }
    }


    /**
     * This has no effect unless SPOC is enabled. It hides the main button and dims the other
     * controls to 0.6 alpha while disabling them.
     */
    private void disableBtnsForSPOC() {
        if (isSpocEnabled) {
            mLlyBtn.setVisibility(View.GONE);

            mLlyBtns.setEnabled(false);
            mLlyBtns.setAlpha(0.6f);

            mTxtBtn1.setEnabled(false);
            mTxtBtn1.setAlpha(0.6f);

            mTxtBtn2.setEnabled(false);
            mTxtBtn2.setAlpha(0.6f);
        }
    }

    /**
     * This undoes everything disableBtnsForSPOC changes and also makes the main button visible.
     */
    private void enableBtns() {
        mLlyBtn.setVisibility(View.VISIBLE);

        mLlyBtns.setEnabled(true);
        mLlyBtns.setAlpha(1.0f);

        mTxtBtn1.setEnabled(true);
        mTxtBtn1.setAlpha(1.0f);

        mTxtBtn2.setEnabled(true);
        mTxtBtn2.setAlpha(1.0f);
    }

}
