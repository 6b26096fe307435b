package com.galtenex.lmsapp.fragment;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.viewpager.widget.ViewPager;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.adapter.LostReasonAdapter;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.location.LocationResult;
import com.galtenex.lmsapp.model.CruxGetSlotInventoryIdModel;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.util.Constants;
import com.galtenex.lmsapp.util.LeadDetailListener;
import com.galtenex.lmsapp.util.Utility;
import java.util.Calendar;

import net.simonvt.numberpicker.NumberPicker;

/**
 * Lead detail screen. The code here covers test-drive scheduling over four days of five two-hour
 * slots, each slot with its own view and availability flag.
 */
public class LeadDetailFragment extends Fragment implements View.OnClickListener, IAsyncCaller, LoaderManager
        .LoaderCallbacks<Cursor>, ViewPager.OnPageChangeListener, LeadDetailListener, LostReasonAdapter.RecyclerViewClickListener, LocationResult {

    private Context context;
    private CruxGetSlotInventoryIdModel cruxSlotInventoryIdModel;
    LeadListModel leadDetails;
    private Dialog tdSelectSlotDialog, selectPreferredTimeDialog;
    private RelativeLayout day_one_slot_one, day_one_slot_two, day_one_slot_three, day_one_slot_four, day_one_slot_five;
    private RelativeLayout day_two_slot_one, day_two_slot_two, day_two_slot_three, day_two_slot_four, day_two_slot_five;
    private RelativeLayout day_three_slot_one, day_three_slot_two, day_three_slot_three, day_three_slot_four, day_three_slot_five;
    private RelativeLayout day_four_slot_one, day_four_slot_two, day_four_slot_three, day_four_slot_four, day_four_slot_five;
    private TextView txtSelectedDate;
    /**
     * When reschedulingWarningOnlyOnce is true and the lead's status is neither 0 nor 5, the next
     * preferred-time submit shows the reschedule warning instead of scheduling.
     */
    private boolean reschedulingWarningOnlyOnce, isFirstDaySlotOneAvlbl, isSecondDaySlotOneAvlbl, isThirdDaySlotOneAvlbl, isFourthDaySlotOneAvlbl;
    private boolean isFirstDaySlotTwoAvlbl, isSecondDaySlotTwoAvlbl, isThirdDaySlotTwoAvlbl, isFourthDaySlotTwoAvlbl;
    private boolean isFirstDaySlotThreeAvlbl, isSecondDaySlotThreeAvlbl, isThirdDaySlotThreeAvlbl, isFourthDaySlotThreeAvlbl;
    private boolean isFirstDaySlotFourAvlbl, isSecondDaySlotFourAvlbl, isThirdDaySlotFourAvlbl, isFourthDaySlotFourAvlbl;
    private boolean isFirstDaySlotFiveAvlbl, isSecondDaySlotFiveAvlbl, isThirdDaySlotFiveAvlbl, isFourthDaySlotFiveAvlbl;
    private String featureType, mSelectedDate, mSelectedTime;
    private String mSelectedAddressForTestDrive, tdDateString, tdSlotTimeNo, tdInventoryId;
    private boolean isCruxTDPreferredSlotTimeSelected;
    private DatabaseHandler db;

    private NumberPicker datePicker, timePicker;

    /**
     * Only ever clears availability flags and never sets one back to true.
     * cruxSlotInventoryIdModel and all twenty slot views must be set before this is called.
     */
    private void setDataToViews() {
        // Greys out today's slots whose start hour has passed. Slot n starts at 9 + 2(n-1), so at
        // 14:30 (hour 14) slots 1 to 3 are closed. Before 09:00 no slot is closed by time.
        if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 9 && Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 11) {
            day_one_slot_one.setBackgroundColor(getResources().getColor(R.color.light_grayish_red));
            day_one_slot_one.setAlpha(0.6f);
            isFirstDaySlotOneAvlbl = false;
        } else if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 11 && Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 13) {
            day_one_slot_one.setBackgroundColor(getResources().getColor(R.color.light_grayish_red));
            day_one_slot_one.setAlpha(0.6f);
            isFirstDaySlotOneAvlbl = false;
            day_one_slot_two.setBackgroundColor(getResources().getColor(R.color.light_grayish_red));
            day_one_slot_two.setAlpha(0.6f);
            isFirstDaySlotTwoAvlbl = false;
        } else if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 13 && Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 15) {
            day_one_slot_one.setBackgroundColor(getResources().getColor(R.color.light_grayish_red));
            day_one_slot_one.setAlpha(0.6f);
            isFirstDaySlotOneAvlbl = false;
            day_one_slot_two.setBackgroundColor(getResources().getColor(R.color.light_grayish_red));
            day_one_slot_two.setAlpha(0.6f);
            isFirstDaySlotTwoAvlbl = false;
            day_one_slot_three.setBackgroundColor(getResources().getColor(R.color.light_grayish_red));
            day_one_slot_three.setAlpha(0.6f);
            isFirstDaySlotThreeAvlbl = false;
        } else if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 15 && Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 17) {
            day_one_slot_one.setBackgroundColor(getResources().getColor(R.color.light_grayish_red));
            day_one_slot_one.setAlpha(0.6f);
            isFirstDaySlotOneAvlbl = false;
            day_one_slot_two.setBackgroundColor(getResources().getColor(R.color.light_grayish_red));
            day_one_slot_two.setAlpha(0.6f);
            isFirstDaySlotTwoAvlbl = false;
            day_one_slot_three.setBackgroundColor(getResources().getColor(R.color.light_grayish_red));
            day_one_slot_three.setAlpha(0.6f);
            isFirstDaySlotThreeAvlbl = false;
            day_one_slot_four.setBackgroundColor(getResources().getColor(R.color.light_grayish_red));
            day_one_slot_four.setAlpha(0.6f);
            isFirstDaySlotFourAvlbl = false;
        } else if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 17) {
            day_one_slot_one.setBackgroundColor(getResources().getColor(R.color.light_grayish_red));
            day_one_slot_one.setAlpha(0.6f);
            isFirstDaySlotOneAvlbl = false;
            day_one_slot_two.setBackgroundColor(getResources().getColor(R.color.light_grayish_red));
            day_one_slot_two.setAlpha(0.6f);
            isFirstDaySlotTwoAvlbl = false;
            day_one_slot_three.setBackgroundColor(getResources().getColor(R.color.light_grayish_red));
            day_one_slot_three.setAlpha(0.6f);
            isFirstDaySlotThreeAvlbl = false;
            day_one_slot_four.setBackgroundColor(getResources().getColor(R.color.light_grayish_red));
            day_one_slot_four.setAlpha(0.6f);
            isFirstDaySlotFourAvlbl = false;
            day_one_slot_five.setBackgroundColor(getResources().getColor(R.color.light_grayish_red));
            day_one_slot_five.setAlpha(0.6f);
            isFirstDaySlotFiveAvlbl = false;
        }

        // Runs after the time check, so a slot stays closed if either its time has passed or it
        // has no inventory id. Every id getter must return a non-null value, since equals is
        // called on the result. These blocks change the colour and the flag but not the alpha.
        if (cruxSlotInventoryIdModel.getDay1SLot1InventoryId().equals("")) {
            day_one_slot_one.setBackgroundColor(getResources().getColor(R.color.light_grayish_red));
            isFirstDaySlotOneAvlbl = false;
        }

        if (cruxSlotInventoryIdModel.getDay1SLot2InventoryId().equals("")) {
            day_one_slot_two.setBackgroundColor(getResources().getColor(R.color.light_grayish_red));
            isFirstDaySlotTwoAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay1SLot3InventoryId().equals("")) {
            day_one_slot_three.setBackgroundColor(getResources().getColor(R.color.light_grayish_red));
            isFirstDaySlotThreeAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay1SLot4InventoryId().equals("")) {
            day_one_slot_four.setBackgroundColor(getResources().getColor(R.color.light_grayish_red));
            isFirstDaySlotFourAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay1SLot5InventoryId().equals("")) {
            day_one_slot_five.setBackgroundColor(getResources().getColor(R.color.light_grayish_red));
            isFirstDaySlotFiveAvlbl = false;
        }

        if (cruxSlotInventoryIdModel.getDay2SLot1InventoryId().equals("")) {
            day_two_slot_one.setBackgroundColor(getResources().getColor(R.color.light_grayish_red));
            isSecondDaySlotOneAvlbl = false;
        }

        if (cruxSlotInventoryIdModel.getDay2SLot2InventoryId().equals("")) {
            day_two_slot_two.setBackgroundColor(getResources().getColor(R.color.light_grayish_red));
            isSecondDaySlotTwoAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay2SLot3InventoryId().equals("")) {
            day_two_slot_three.setBackgroundColor(getResources().getColor(R.color.light_grayish_red));
            isSecondDaySlotThreeAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay2SLot4InventoryId().equals("")) {
            day_two_slot_four.setBackgroundColor(getResources().getColor(R.color.light_grayish_red));
            isSecondDaySlotFourAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay2SLot5InventoryId().equals("")) {
            day_two_slot_five.setBackgroundColor(getResources().getColor(R.color.light_grayish_red));
            isSecondDaySlotFiveAvlbl = false;
        }

        if (cruxSlotInventoryIdModel.getDay3SLot1InventoryId().equals("")) {
            day_three_slot_one.setBackgroundColor(getResources().getColor(R.color.light_grayish_red));
            isThirdDaySlotOneAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay3SLot2InventoryId().equals("")) {
            day_three_slot_two.setBackgroundColor(getResources().getColor(R.color.light_grayish_red));
            isThirdDaySlotTwoAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay3SLot3InventoryId().equals("")) {
            day_three_slot_three.setBackgroundColor(getResources().getColor(R.color.light_grayish_red));
            isThirdDaySlotThreeAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay3SLot4InventoryId().equals("")) {
            day_three_slot_four.setBackgroundColor(getResources().getColor(R.color.light_grayish_red));
            isThirdDaySlotFourAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay3SLot5InventoryId().equals("")) {
            day_three_slot_five.setBackgroundColor(getResources().getColor(R.color.light_grayish_red));
            isThirdDaySlotFiveAvlbl = false;
        }

        if (cruxSlotInventoryIdModel.getDay4SLot1InventoryId().equals("")) {
            day_four_slot_one.setBackgroundColor(getResources().getColor(R.color.light_grayish_red));
            isFourthDaySlotOneAvlbl = false;
        }

        if (cruxSlotInventoryIdModel.getDay4SLot2InventoryId().equals("")) {
            day_four_slot_two.setBackgroundColor(getResources().getColor(R.color.light_grayish_red));
            isFourthDaySlotTwoAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay4SLot3InventoryId().equals("")) {
            day_four_slot_three.setBackgroundColor(getResources().getColor(R.color.light_grayish_red));
            isFourthDaySlotThreeAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay4SLot4InventoryId().equals("")) {
            day_four_slot_four.setBackgroundColor(getResources().getColor(R.color.light_grayish_red));
            isFourthDaySlotFourAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay4SLot5InventoryId().equals("")) {
            day_four_slot_five.setBackgroundColor(getResources().getColor(R.color.light_grayish_red));
            isFourthDaySlotFiveAvlbl = false;
        }
    }

    /**
     * Reads the date and slot back from the chosen label's text, so the label must carry a weekday
     * abbreviation and "Slot n".
     */
    private void setTDDateAndTime() {
        String selectedDateAndTime = txtSelectedDate.getText().toString();
        // Empty text means no slot was picked. The dialog stays open and only a toast is shown.
        if (!selectedDateAndTime.equals("")) {
            Calendar calendar = Calendar.getInstance();
            String[] daysName = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};

            // find which of the next four days the selected slot text refers to
            for (int i = 0; i < 4; i++) {
                // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting one indexes daysName. The
                // first of today and the next three days whose abbreviation appears in the text
                // wins. On a Wednesday, a label containing "Fri" matches at i = 2 and gives today
                // plus two days.
                if (selectedDateAndTime.contains(daysName[calendar.get(Calendar.DAY_OF_WEEK) - 1])) {
                    tdDateString = Constants.REQUIRED_DATE_FORMAT.format(calendar.getTime());
                    leadDetails.setTdScheduledDate(tdDateString);
                    mSelectedDate = tdDateString;
                    break;
                } else {
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                }
            }

            // Also reached when no day matched, in which case tdDateString, mSelectedDate and the
            // lead's date keep their earlier values. Slot n starts at 09:00 plus two hours per
            // step, and any text without "Slot 1" to "Slot 4" falls through to slot 5 at 17:00:00.
            if (selectedDateAndTime.contains("Slot 1")) {
                tdSlotTimeNo = "1";
                mSelectedTime = "09:00:00";
            } else if (selectedDateAndTime.contains("Slot 2")) {
                tdSlotTimeNo = "2";
                mSelectedTime = "11:00:00";
            } else if (selectedDateAndTime.contains("Slot 3")) {
                tdSlotTimeNo = "3";
                mSelectedTime = "13:00:00";
            } else if (selectedDateAndTime.contains("Slot 4")) {
                tdSlotTimeNo = "4";
                mSelectedTime = "15:00:00";
            } else {
                tdSlotTimeNo = "5";
                mSelectedTime = "17:00:00";
            }

            leadDetails.setTdScheduledSlot(tdSlotTimeNo);

            // The schedule is set before the slot dialog is closed.
            setTestDriveSchedule();
            tdSelectSlotDialog.dismiss();
        } else {
            Utility.showToastMessage(getActivity(), getString(R.string.please_select_td_slot));
        }
    }

    /**
     * Does nothing while context is null. Otherwise it shows a full-width dialog with date and
     * time pickers for a preferred test-drive time.
     */
    private void showPreferredSlotUnavailableDialog() {
        if (context != null) {
            selectPreferredTimeDialog = new Dialog(getActivity());
            selectPreferredTimeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            selectPreferredTimeDialog.setContentView(R.layout.dialog_preferred_slot_not_available);

            // A transparent window background means only the layout's own background is drawn.
            selectPreferredTimeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            selectPreferredTimeDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

            Window window = selectPreferredTimeDialog.getWindow();
            // Copies the window's current attributes, including the animation just set, so only
            // the width and height are overridden.
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);

            datePicker = selectPreferredTimeDialog.findViewById(R.id.tdDatePicker);
            timePicker = selectPreferredTimeDialog.findViewById(R.id.tdTimePicker);

            getDateAndTimeFromPickerForTDAndDV("Next");

            ((TextView) selectPreferredTimeDialog.findViewById(R.id.txtSubmit)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isCruxTDPreferredSlotTimeSelected = true;
                    // A preferred time is not tied to an inventory slot, so the id is cleared.
                    tdInventoryId = "";
                    sendAnalytics(Utility.getResourcesString(getActivity(), R.string.ga_LeadUpdate_Schedule_TestDrive));
                    sendAnalyticsEvents(Utility.getResourcesString(getActivity(), R.string.ga_LeadUpdate_Schedule_TestDrive));

                    mSelectedAddressForTestDrive = leadDetails.get_address();
                    // Falls back to the "city" shared preference when the lead has no address. If
                    // both are empty nothing is scheduled, yet the analytics call below still runs
                    // and the dialog closes.
                    if (mSelectedAddressForTestDrive == null || mSelectedAddressForTestDrive.equals("")) {
                        mSelectedAddressForTestDrive = Utility.getSharedPrefStringData(getActivity(), "city");
                    }

                    if (!Utility.isValueNullOrEmpty(mSelectedAddressForTestDrive)) {
                        String selectedDateAndTime = mSelectedDate + " " + mSelectedTime;

                        // mSelectedTime must be "HH:mm:ss" with a numeric hour. A null value or a
                        // non-numeric hour throws before anything is scheduled.
                        String timeArray[] = mSelectedTime.split(":");
                        String selectedTime1 = timeArray[0];

                        int currentStatus = db.getNotificationStatusType(leadDetails.get_id());

                        // Schedules directly when the status is 0 or 5 or the warning flag is
                        // already false. Otherwise the else branch shows the reschedule warning
                        // and clears the flag, so a second submit with the same status goes
                        // straight through.
                        if (currentStatus == 0 || currentStatus == 5 || !reschedulingWarningOnlyOnce) {
                            // Only the hour is checked. Hours 10 to 18 schedule at once, and any
                            // other hour goes through getConfirmationScheduleTime. For example
                            // 17:00:00 gives 17 and proceeds, while 09:00:00 gives 9 and asks for
                            // confirmation.
                            if (Integer.parseInt(selectedTime1) >= 10 && Integer.parseInt(selectedTime1) < 19) {
                                proceedToTestDrive(selectedDateAndTime, "", mSelectedAddressForTestDrive);
                                // The flag is reset only on the direct path. The confirmation and
                                // warning paths leave it true.
                                isCruxTDPreferredSlotTimeSelected = false;
                                selectPreferredTimeDialog.dismiss();
                            } else {
                                getConfirmationScheduleTime(selectedDateAndTime, "", getString(R.string.test_drive), leadDetails.get_status(), mSelectedAddressForTestDrive);
                                selectPreferredTimeDialog.dismiss();
                            }
                            selectPreferredTimeDialog.dismiss();
                        } else {
                            reschedulingWarningOnlyOnce = false;
                            ReScheduleWarningDialog(currentStatus, Utility.getScheduledDateInAmPmFormat(leadDetails.get_scheduleDate()), 5, selectedDateAndTime, "", mSelectedAddressForTestDrive);
                            selectPreferredTimeDialog.dismiss();
                        }
                    }

                    featureType = "28";
                    if (leadDetails != null) {
                        Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                    }
                    selectPreferredTimeDialog.dismiss();
                }
            });

            ((ImageView) selectPreferredTimeDialog.findViewById(R.id.img_close)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPreferredTimeDialog.dismiss();
                }
            });

            selectPreferredTimeDialog.show();
        }
    }


}
