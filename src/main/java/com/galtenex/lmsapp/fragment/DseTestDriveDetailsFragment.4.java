package com.galtenex.lmsapp.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.customview.CustomProgressDialog;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.model.CruxCancelAppointmentApiModel;
import com.galtenex.lmsapp.model.CruxFeedbackCustomerOTPModel;
import com.galtenex.lmsapp.model.CruxGetSlotInventoryIdModel;
import com.galtenex.lmsapp.model.CruxInventorySlotsModel;
import com.galtenex.lmsapp.model.CruxTDRescheduleApiResponseModel;
import com.galtenex.lmsapp.model.CruxTestDriveScheduleDetailsModel;
import com.galtenex.lmsapp.model.LeadsListModelForInsertingAndGettingUpdatedLeads;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.util.Utility;
import java.util.Calendar;

/**
 * Shows one test drive's details and handles every async result for it in onComplete, choosing a
 * branch by the type of model returned.
 */
public class DseTestDriveDetailsFragment extends Fragment implements View.OnClickListener, IAsyncCaller {

    public CruxTestDriveScheduleDetailsModel testDriveScheduleDetailsModel;
    public boolean isLeadUpdatedSuccessfully = false;
    /**
     * All of these are reassigned every time showSelectSlotDialog builds a new dialog.
     */
    private TextView txtDateToday, txtDateTomorrow, txtDateAfterTomorrow, txtDate4, txtClickHere,
            txtDayToday, txtDayTomorrow, txtDayAfterTomorrow, txtDay4,
            txtSelectedDate;
    //Date and Time slot
    private RelativeLayout
            day_one_slot_one, day_one_slot_two, day_one_slot_three, day_one_slot_four, day_one_slot_five,
            day_two_slot_one, day_two_slot_two, day_two_slot_three, day_two_slot_four, day_two_slot_five,
            day_three_slot_one, day_three_slot_two, day_three_slot_three, day_three_slot_four, day_three_slot_five,
            day_four_slot_one, day_four_slot_two, day_four_slot_three, day_four_slot_four, day_four_slot_five;

    /**
     * One tick image per slot layout, in the same day and slot order. uncheckPreviouslyCheckedSlot
     * hides the tick of the last pick.
     */
    private ImageView img_day_one_slot_one, img_day_one_slot_two, img_day_one_slot_three, img_day_one_slot_four, img_day_one_slot_five,
            img_day_two_slot_one, img_day_two_slot_two, img_day_two_slot_three, img_day_two_slot_four, img_day_two_slot_five,
            img_day_three_slot_one, img_day_three_slot_two, img_day_three_slot_three, img_day_three_slot_four, img_day_three_slot_five,
            img_day_four_slot_one, img_day_four_slot_two, img_day_four_slot_three, img_day_four_slot_four, img_day_four_slot_five;

    private Button btnSelectSlot;
    private ImageView imgBackBtn;
    /**
     * Each stays "" until a CruxInventorySlotsModel arrives, and is then replaced by whatever its
     * getters return.
     */
    private String mDay1Slots = "", mDay2Slots = "", mDay3Slots = "", mDay4Slots = "";
    private Dialog tdSelectSlotDialog;
    private CustomProgressDialog mCustomProgressDialog;
    private DatabaseHandler databaseHandler;
    private TextView mTxtDate, mTxtTimeSlot, mTxtSlotNo;
    private CruxGetSlotInventoryIdModel cruxSlotInventoryIdModel;
    /**
     * Stays 0 unless set elsewhere. 0 matches none of the handled statuses in onComplete, so it
     * takes the silent close path.
     */
    private int NEXT_FOLLOWUP_STATUS = 0;
    private int feedbackCustomerOTP = 0;

    /*Track last selected slot*/
    private String lastCheckedSlot = "";

    /*monitor the current slot for particular date*/
    private boolean isFirstDaySlotOne = true, isSecondDaySlotOne = true, isThirdDaySlotOne = true, isFourthDaySlotOne = true;
    /**
     * These 20 flags form a 4-day by 5-slot grid parallel to the slot layouts and tick images.
     * true means the slot is not the chosen one.
     */
    private boolean isFirstDaySlotTwo = true, isSecondDaySlotTwo = true, isThirdDaySlotTwo = true, isFourthDaySlotTwo = true;
    private boolean isFirstDaySlotThree = true, isSecondDaySlotThree = true, isThirdDaySlotThree = true, isFourthDaySlotThree = true;
    private boolean isFirstDaySlotFour = true, isSecondDaySlotFour = true, isThirdDaySlotFour = true, isFourthDaySlotFour = true;
    private boolean isFirstDaySlotFive = true, isSecondDaySlotFive = true, isThirdDaySlotFive = true, isFourthDaySlotFive = true;

    private void showSelectSlotDialog() {
        // Each call builds a new dialog and replaces the field. Every view field below then points
        // into this latest dialog. getActivity() must be non-null here, so the fragment has to be
        // attached.
        tdSelectSlotDialog = new Dialog(getActivity());
        // requestWindowFeature must run before setContentView, or Android throws when the feature
        // is requested.
        tdSelectSlotDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        tdSelectSlotDialog.setContentView(R.layout.tdr_slotselection);
        // A transparent window background means only the layout's own background is drawn.
        tdSelectSlotDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tdSelectSlotDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = tdSelectSlotDialog.getWindow();
        // Starting from the window's current attributes keeps the animation set above, so only the
        // width and height change.
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        txtDateToday = tdSelectSlotDialog.findViewById(R.id.txt_date_today);
        txtDateTomorrow = tdSelectSlotDialog.findViewById(R.id.txt_date_tomorrow);
        txtDateAfterTomorrow = tdSelectSlotDialog.findViewById(R.id.txt_date_after_tomorrow);
        txtDate4 = tdSelectSlotDialog.findViewById(R.id.txt_date_4);
        txtDayToday = tdSelectSlotDialog.findViewById(R.id.txt_day_today);
        txtDayTomorrow = tdSelectSlotDialog.findViewById(R.id.txt_day_tomorrow);
        txtDayAfterTomorrow = tdSelectSlotDialog.findViewById(R.id.txt_day_after_tomorrow);
        txtDay4 = tdSelectSlotDialog.findViewById(R.id.txt_day_4);

        txtSelectedDate = tdSelectSlotDialog.findViewById(R.id.txt_selected_date);
        // With no time slot yet, the header shows only the date. Otherwise it shows date, time
        // slot and slot number, separated by two spaces.
        if (mTxtTimeSlot.getText().toString().equals("")) {
            txtSelectedDate.setText(mTxtDate.getText());
        } else {
            // Three TextViews are joined, so each must already hold its text before the dialog
            // opens.
            txtSelectedDate.setText(mTxtDate.getText() + "  " + mTxtTimeSlot.getText() + "  " + mTxtSlotNo.getText());
        }

        btnSelectSlot = tdSelectSlotDialog.findViewById(R.id.btn_select_slot);
        btnSelectSlot.setOnClickListener(this);
        txtClickHere = tdSelectSlotDialog.findViewById(R.id.txtClickHere);
        txtClickHere.setOnClickListener(this);

        Calendar cal = Calendar.getInstance();

        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes this
        // array from 0 to 6.
        String[] daysList = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
        // The empty-string prefix turns the day into text. Passing the bare int to setText(int)
        // would look it up as a string resource id instead.
        txtDateToday.setText("" + cal.get(Calendar.DAY_OF_MONTH));
        txtDayToday.setText(daysList[cal.get(Calendar.DAY_OF_WEEK) - 1]);
        // add() rolls over month ends, so the four labels stay consecutive: 30, 31, 1, 2 at the
        // end of a 31-day month.
        cal.add(Calendar.DAY_OF_MONTH, 1);

        txtDateTomorrow.setText("" + cal.get(Calendar.DAY_OF_MONTH));
        txtDayTomorrow.setText(daysList[cal.get(Calendar.DAY_OF_WEEK) - 1]);
        cal.add(Calendar.DAY_OF_MONTH, 1);

        txtDateAfterTomorrow.setText("" + cal.get(Calendar.DAY_OF_MONTH));
        txtDayAfterTomorrow.setText(daysList[cal.get(Calendar.DAY_OF_WEEK) - 1]);
        cal.add(Calendar.DAY_OF_MONTH, 1);

        txtDate4.setText("" + cal.get(Calendar.DAY_OF_MONTH));
        txtDay4.setText(daysList[cal.get(Calendar.DAY_OF_WEEK) - 1]);


        imgBackBtn = tdSelectSlotDialog.findViewById(R.id.img_back_btn);
        imgBackBtn.setOnClickListener(this);

        /*Setting views for slot one on each day*/
        day_one_slot_one = tdSelectSlotDialog.findViewById(R.id.day_one_slot_one);
        img_day_one_slot_one = tdSelectSlotDialog.findViewById(R.id.img_day_one_slot_one);
        day_two_slot_one = tdSelectSlotDialog.findViewById(R.id.day_two_slot_one);
        img_day_two_slot_one = tdSelectSlotDialog.findViewById(R.id.img_day_two_slot_one);
        day_three_slot_one = tdSelectSlotDialog.findViewById(R.id.day_three_slot_one);
        img_day_three_slot_one = tdSelectSlotDialog.findViewById(R.id.img_day_three_slot_one);
        day_four_slot_one = tdSelectSlotDialog.findViewById(R.id.day_four_slot_one);
        img_day_four_slot_one = tdSelectSlotDialog.findViewById(R.id.img_day_four_slot_one);
        day_one_slot_one.setOnClickListener(this);
        day_two_slot_one.setOnClickListener(this);
        day_three_slot_one.setOnClickListener(this);
        day_four_slot_one.setOnClickListener(this);


        /*Setting views for slot two on each day*/
        day_one_slot_two = tdSelectSlotDialog.findViewById(R.id.day_one_slot_two);
        img_day_one_slot_two = tdSelectSlotDialog.findViewById(R.id.img_day_one_slot_two);
        day_two_slot_two = tdSelectSlotDialog.findViewById(R.id.day_two_slot_two);
        img_day_two_slot_two = tdSelectSlotDialog.findViewById(R.id.img_day_two_slot_two);
        day_three_slot_two = tdSelectSlotDialog.findViewById(R.id.day_three_slot_two);
        img_day_three_slot_two = tdSelectSlotDialog.findViewById(R.id.img_day_three_slot_two);
        day_four_slot_two = tdSelectSlotDialog.findViewById(R.id.day_four_slot_two);
        img_day_four_slot_two = tdSelectSlotDialog.findViewById(R.id.img_day_four_slot_two);
        day_one_slot_two.setOnClickListener(this);
        day_two_slot_two.setOnClickListener(this);
        day_three_slot_two.setOnClickListener(this);
        day_four_slot_two.setOnClickListener(this);


        /*Setting views for slot three on each day*/
        day_one_slot_three = tdSelectSlotDialog.findViewById(R.id.day_one_slot_three);
        img_day_one_slot_three = tdSelectSlotDialog.findViewById(R.id.img_day_one_slot_three);
        day_two_slot_three = tdSelectSlotDialog.findViewById(R.id.day_two_slot_three);
        img_day_two_slot_three = tdSelectSlotDialog.findViewById(R.id.img_day_two_slot_three);
        day_three_slot_three = tdSelectSlotDialog.findViewById(R.id.day_three_slot_three);
        img_day_three_slot_three = tdSelectSlotDialog.findViewById(R.id.img_day_three_slot_three);
        day_four_slot_three = tdSelectSlotDialog.findViewById(R.id.day_four_slot_three);
        img_day_four_slot_three = tdSelectSlotDialog.findViewById(R.id.img_day_four_slot_three);
        day_one_slot_three.setOnClickListener(this);
        day_two_slot_three.setOnClickListener(this);
        day_three_slot_three.setOnClickListener(this);
        day_four_slot_three.setOnClickListener(this);


        /*Setting views for slot four on each day*/
        day_one_slot_four = tdSelectSlotDialog.findViewById(R.id.day_one_slot_four);
        img_day_one_slot_four = tdSelectSlotDialog.findViewById(R.id.img_day_one_slot_four);
        day_two_slot_four = tdSelectSlotDialog.findViewById(R.id.day_two_slot_four);
        img_day_two_slot_four = tdSelectSlotDialog.findViewById(R.id.img_day_two_slot_four);
        day_three_slot_four = tdSelectSlotDialog.findViewById(R.id.day_three_slot_four);
        img_day_three_slot_four = tdSelectSlotDialog.findViewById(R.id.img_day_three_slot_four);
        day_four_slot_four = tdSelectSlotDialog.findViewById(R.id.day_four_slot_four);
        img_day_four_slot_four = tdSelectSlotDialog.findViewById(R.id.img_day_four_slot_four);
        day_one_slot_four.setOnClickListener(this);
        day_two_slot_four.setOnClickListener(this);
        day_three_slot_four.setOnClickListener(this);
        day_four_slot_four.setOnClickListener(this);


        /*Setting views for slot five on each day*/
        day_one_slot_five = tdSelectSlotDialog.findViewById(R.id.day_one_slot_five);
        img_day_one_slot_five = tdSelectSlotDialog.findViewById(R.id.img_day_one_slot_five);
        day_two_slot_five = tdSelectSlotDialog.findViewById(R.id.day_two_slot_five);
        img_day_two_slot_five = tdSelectSlotDialog.findViewById(R.id.img_day_two_slot_five);
        day_three_slot_five = tdSelectSlotDialog.findViewById(R.id.day_three_slot_five);
        img_day_three_slot_five = tdSelectSlotDialog.findViewById(R.id.img_day_three_slot_five);
        day_four_slot_five = tdSelectSlotDialog.findViewById(R.id.day_four_slot_five);
        img_day_four_slot_five = tdSelectSlotDialog.findViewById(R.id.img_day_four_slot_five);
        day_one_slot_five.setOnClickListener(this);
        day_two_slot_five.setOnClickListener(this);
        day_three_slot_five.setOnClickListener(this);
        day_four_slot_five.setOnClickListener(this);

        // Runs only after every slot view above has been looked up and has its listener, and
        // before the dialog is shown.
        setDataToViewsToGetInventoryId();
        tdSelectSlotDialog.show();
    }

    @Override
        public void onComplete(Model inObject) {

            // Both slot branches rebuild the selection dialog first and only then dismiss the
            // progress indicator.
            if (inObject instanceof CruxInventorySlotsModel) {
                CruxInventorySlotsModel cruxInventorySlotsModel = (CruxInventorySlotsModel) inObject;
                mDay1Slots = cruxInventorySlotsModel.getDay1Slots();
                mDay2Slots = cruxInventorySlotsModel.getDay2Slots();
                mDay3Slots = cruxInventorySlotsModel.getDay3Slots();
                mDay4Slots = cruxInventorySlotsModel.getDay4Slots();

                showSelectSlotDialog();
                mCustomProgressDialog.dismissProgress();

            } else if (inObject instanceof CruxGetSlotInventoryIdModel) {
                cruxSlotInventoryIdModel = (CruxGetSlotInventoryIdModel) inObject;
                showSelectSlotDialog();
                mCustomProgressDialog.dismissProgress();

            } else if (inObject instanceof CruxFeedbackCustomerOTPModel) {
                CruxFeedbackCustomerOTPModel cruxFeedbackCustomerOTPModel = (CruxFeedbackCustomerOTPModel) inObject;
                // Stored before showFeedbackOTPPopup runs. It stays 0 until this result arrives.
                feedbackCustomerOTP = cruxFeedbackCustomerOTPModel.getCustomerOTP();

                showFeedbackOTPPopup();
                mCustomProgressDialog.dismissProgress();

            } else if (inObject instanceof CruxTDRescheduleApiResponseModel) {
                CruxTDRescheduleApiResponseModel cruxTDRescheduleApiResponseModel = (CruxTDRescheduleApiResponseModel) inObject;
                boolean status = cruxTDRescheduleApiResponseModel.isStatus();

                // On a false status the server's message is shown and local data is left
                // untouched.
                if (!status) {
                    Utility.showToastMessage(getActivity(), cruxTDRescheduleApiResponseModel.getMessage());
                } else {
                    // The local lead is updated only after the server confirms. The screen closes
                    // only if that local update succeeds too.
                    if (databaseHandler.updateLeadDataOnTestDriveReschedule(testDriveScheduleDetailsModel)) {
                        Utility.showToastMessage(getActivity(), getString(R.string.test_drive_schedule_confirmed));
                        // Leaves this screen as soon as the change is saved. Later code in this
                        // branch would run with the fragment already popped.
                        getFragmentManager().popBackStackImmediate();
                    } else {
                        Utility.showToastMessage(getActivity(), "An error occurred");
                    }
                }
            } else if (inObject instanceof CruxCancelAppointmentApiModel) {
                CruxCancelAppointmentApiModel cruxCancelAppointmentApiModel = (CruxCancelAppointmentApiModel) inObject;
                boolean status = cruxCancelAppointmentApiModel.isStatus();

                if (!status) {
                    Utility.showToastMessage(getActivity(), cruxCancelAppointmentApiModel.getMessage());
                } else {
                    // The lead id is turned into a String by concatenation, because
                    // cancelTestDrive takes it in that form.
                    if (databaseHandler.cancelTestDrive("" + testDriveScheduleDetailsModel.getLeadId())) {
                        Utility.showToastMessage(getActivity(), getString(R.string.test_drive_has_been_cancelled));
                        getFragmentManager().popBackStackImmediate();
                    } else {
                        Utility.showToastMessage(getActivity(), "An error occurred");
                    }
                }
            } else if (inObject instanceof LeadsListModelForInsertingAndGettingUpdatedLeads) {
                LeadsListModelForInsertingAndGettingUpdatedLeads rootModel = (LeadsListModelForInsertingAndGettingUpdatedLeads) inObject;

                // updateLmsKeyForSuccessfulInsertOfUpdatedLeads runs only for a non-empty response
                // list. insertLeadsInSqlite runs in every case.
                if (rootModel != null && rootModel.getResponseForInsertingLeadsArrayList() != null && rootModel.getResponseForInsertingLeadsArrayList().size() > 0) {
                    updateLmsKeyForSuccessfulInsertOfUpdatedLeads(rootModel);
                }

                insertLeadsInSqlite(rootModel);

                // The flag is read only after both calls above have returned.
                if (isLeadUpdatedSuccessfully) {
                    databaseHandler.updateLeadDataOnTestDriveReschedule(testDriveScheduleDetailsModel);

                    // 116 and 117 keep this screen open and switch its buttons. 6 and 5 close it
                    // with a message. Any other value, including the initial 0, closes it
                    // silently.
                    if (NEXT_FOLLOWUP_STATUS == 116) {
                        setBtnsAccordingToStatus("TD_I_AM_ON_MY_WAY");
                    } else if (NEXT_FOLLOWUP_STATUS == 117) {
                        setBtnsAccordingToStatus("TD_STARTED");
                    } else if (NEXT_FOLLOWUP_STATUS == 6) {
                        Utility.showToastMessage(getActivity(), getString(R.string.test_drive_completed));
                        getFragmentManager().popBackStackImmediate();
                    } else if (NEXT_FOLLOWUP_STATUS == 5) {
                        Utility.showToastMessage(getActivity(), getString(R.string.test_drive_schedule_confirmed));
                        getFragmentManager().popBackStackImmediate();
                    } else {
                        getFragmentManager().popBackStackImmediate();
                    }
                }
                // Dismissed only after the lead branch finishes, whether or not the lead was
                // updated.
                mCustomProgressDialog.dismissProgress();

        } else {
            mCustomProgressDialog.dismissProgress();
            Utility.showToastMessage(getActivity(), getString(R.string.error_msg));
        }

    }


   //Hides the tick of the last checked slot and marks that slot as free again
    private void uncheckPreviouslyCheckedSlot() {
        // A String switch throws NullPointerException on null, so lastCheckedSlot must stay
        // non-null. Its initial "" matches no case, so the first call does nothing. Codes follow
        // "D<day>S<slot>", with day 1 to 4 and slot 1 to 5.
        switch (lastCheckedSlot) {
            case "D1S1":
                img_day_one_slot_one.setVisibility(View.GONE);
                isFirstDaySlotOne = true;
                break;
            case "D2S1":
                img_day_two_slot_one.setVisibility(View.GONE);
                isSecondDaySlotOne = true;
                break;
            case "D3S1":
                img_day_three_slot_one.setVisibility(View.GONE);
                isThirdDaySlotOne = true;
                break;
            case "D4S1":
                img_day_four_slot_one.setVisibility(View.GONE);
                isFourthDaySlotOne = true;
                break;
            case "D1S2":
                img_day_one_slot_two.setVisibility(View.GONE);
                isFirstDaySlotTwo = true;
                break;
            case "D2S2":
                img_day_two_slot_two.setVisibility(View.GONE);
                isSecondDaySlotTwo = true;
                break;
            case "D3S2":
                img_day_three_slot_two.setVisibility(View.GONE);
                isThirdDaySlotTwo = true;
                break;
            case "D4S2":
                img_day_four_slot_two.setVisibility(View.GONE);
                isFourthDaySlotTwo = true;
                break;
            case "D1S3":
                img_day_one_slot_three.setVisibility(View.GONE);
                isFirstDaySlotThree = true;
                break;
            case "D2S3":
                img_day_two_slot_three.setVisibility(View.GONE);
                isSecondDaySlotThree = true;
                break;
            case "D3S3":
                img_day_three_slot_three.setVisibility(View.GONE);
                isThirdDaySlotThree = true;
                break;
            case "D4S3":
                img_day_four_slot_three.setVisibility(View.GONE);
                isFourthDaySlotThree = true;
                break;
            case "D1S4":
                img_day_one_slot_four.setVisibility(View.GONE);
                isFirstDaySlotFour = true;
                break;
            case "D2S4":
                img_day_two_slot_four.setVisibility(View.GONE);
                isSecondDaySlotFour = true;
                break;
            case "D3S4":
                img_day_three_slot_four.setVisibility(View.GONE);
                isThirdDaySlotFour = true;
                break;
            case "D4S4":
                img_day_four_slot_four.setVisibility(View.GONE);
                isFourthDaySlotFour = true;
                break;
            case "D1S5":
                img_day_one_slot_five.setVisibility(View.GONE);
                isFirstDaySlotFive = true;
                break;
            case "D2S5":
                img_day_two_slot_five.setVisibility(View.GONE);
                isSecondDaySlotFive = true;
                break;
            case "D3S5":
                img_day_three_slot_five.setVisibility(View.GONE);
                isThirdDaySlotFive = true;
                break;
            case "D4S5":
                img_day_four_slot_five.setVisibility(View.GONE);
                isFourthDaySlotFive = true;
                break;

        }

    }
}
