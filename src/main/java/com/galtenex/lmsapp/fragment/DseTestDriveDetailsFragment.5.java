package com.galtenex.lmsapp.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.model.CruxGetSlotInventoryIdModel;
import com.galtenex.lmsapp.model.CruxTestDriveScheduleDetailsModel;
import com.galtenex.lmsapp.util.Constants;
import com.galtenex.lmsapp.util.Utility;
import java.util.Calendar;

/**
 * Fragment that shows a test drive's date and slot and offers a picker of four days by five slots,
 * where day one is today.
 */
public class DseTestDriveDetailsFragment extends Fragment implements View.OnClickListener, IAsyncCaller {

    /**
     * mTxtDate shows "Day, day-of-month", mTxtTimeSlot shows the 12-hour start time and mTxtSlotNo
     * shows "Slot n".
     */
    private TextView mTxtDate, mTxtTimeSlot, mTxtSlotNo, mTxtBtn, mTxtBtn1;
    private ImageView imgBtn;

    private Dialog tdSelectSlotDialog;

    /**
     * Both are set only by setTDDateAndTime, with tdSlotTimeNo holding "1" to "5"; before a slot
     * is applied both are null.
     */
    public String tdDateString, tdSlotTimeNo;

    /**
     * Picker cells: day_one is today and day_two to day_four are the following days. slot_one to
     * slot_five start at 9, 11, 13, 15 and 17 o'clock.
     */
    private RelativeLayout day_one_slot_one, day_one_slot_two, day_one_slot_three, day_one_slot_four,
            day_one_slot_five, day_two_slot_one, day_two_slot_two, day_two_slot_three, day_two_slot_four, day_two_slot_five,
            day_three_slot_one, day_three_slot_two, day_three_slot_three, day_three_slot_four, day_three_slot_five,
            day_four_slot_one, day_four_slot_two, day_four_slot_three, day_four_slot_four, day_four_slot_five;

    private TextView txtSelectedDate;

    /**
     * Only the two reschedule values checked in setTDDateAndTime change what applying a slot does.
     */
    private String btnState = "";
    private LinearLayout llChangeSlot;

    /**
     * Must be set before setDataToViewsToGetInventoryId runs, since that method calls equals on
     * every day and slot id, so neither the model nor any id may be null.
     */
    private CruxGetSlotInventoryIdModel cruxSlotInventoryIdModel;

    /**
     * All twenty flags start available, and the shown methods only ever set them to false, so
     * repeated calls can only remove slots.
     */
    private boolean isFirstDaySlotOneAvlbl = true;
    private boolean isSecondDaySlotOneAvlbl = true;
    private boolean isThirdDaySlotOneAvlbl = true;
    private boolean isFourthDaySlotOneAvlbl = true;
    private boolean isFirstDaySlotTwoAvlbl = true;
    private boolean isSecondDaySlotTwoAvlbl = true;
    private boolean isThirdDaySlotTwoAvlbl = true;
    private boolean isFourthDaySlotTwoAvlbl = true;
    private boolean isFirstDaySlotThreeAvlbl = true;
    private boolean isSecondDaySlotThreeAvlbl = true;
    private boolean isThirdDaySlotThreeAvlbl = true;
    private boolean isFourthDaySlotThreeAvlbl = true;
    private boolean isFirstDaySlotFourAvlbl = true;
    private boolean isSecondDaySlotFourAvlbl = true;
    private boolean isThirdDaySlotFourAvlbl = true;
    private boolean isFourthDaySlotFourAvlbl = true;
    private boolean isFirstDaySlotFiveAvlbl = true;
    private boolean isSecondDaySlotFiveAvlbl = true;
    private boolean isThirdDaySlotFiveAvlbl = true;
    private boolean isFourthDaySlotFiveAvlbl = true;

    // Applies the slot picked in the dialog to the test drive date and time
    private void setTDDateAndTime() {
        // Empty text means no slot was chosen, so the dialog stays open and a toast asks for one.
        String selectedSlot = txtSelectedDate.getText().toString();
        if (!selectedSlot.equals("")) {
            // When coming from a reschedule, applying a slot first switches the screen to the
            // confirm step, then fills in the date and time.
            if (btnState.equals("FROM_RESCHEDULE_TO_CONFIRM_TD_1") || btnState.equals("FROM_RESCHEDULE_TO_CONFIRM_TD_2")) {
                llChangeSlot.setVisibility(View.VISIBLE);
                mTxtBtn1.setVisibility(View.GONE);
                imgBtn.setImageResource(R.drawable.confirm_schedule);
                mTxtBtn.setText(getString(R.string.confirm_test_drive));
                currentScreenStatus = "TEST_DRIVE_REQUESTED";
                enableBtns();
            }

            // find the selected day among today and the next three days
            Calendar calendar = Calendar.getInstance();
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), hence the minus one when indexing.
            String[] dayNames = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
            // Checks today and the next three days, so "Thu ..." picked on a Monday matches at i =
            // 3. The first day name found in the text wins. If none matches, mTxtDate and
            // tdDateString keep their previous values.
            for (int i = 0; i < 4; i++) {
                String dayName = dayNames[calendar.get(Calendar.DAY_OF_WEEK) - 1];
                if (selectedSlot.contains(dayName)) {
                    mTxtDate.setText(dayName + ", " + calendar.get(Calendar.DATE));
                    // calendar has moved only by whole days from now, so it is the chosen day at
                    // the current time of day.
                    tdDateString = Constants.REQUIRED_DATE_FORMAT.format(calendar.getTime());
                    if (testDriveScheduleDetailsModel != null) {
                        testDriveScheduleDetailsModel.setTdScheduledDate(tdDateString);
                    }
                    break;
                }
                // Adding by the DATE field rolls month and year over, e.g. Jan 31 plus one day is
                // Feb 1.
                calendar.add(Calendar.DATE, 1);
            }

            // The display uses 12-hour text while the stored time uses 24-hour text, e.g. slot 3
            // shows "01:00 PM" but stores "13:00:00".
            String slotTime;
            if (selectedSlot.contains("Slot 1")) {
                tdSlotTimeNo = "1";
                mTxtTimeSlot.setText("09:00 AM");
                slotTime = "09:00:00";
            } else if (selectedSlot.contains("Slot 2")) {
                tdSlotTimeNo = "2";
                mTxtTimeSlot.setText("11:00 AM");
                slotTime = "11:00:00";
            } else if (selectedSlot.contains("Slot 3")) {
                tdSlotTimeNo = "3";
                mTxtTimeSlot.setText("01:00 PM");
                slotTime = "13:00:00";
            } else if (selectedSlot.contains("Slot 4")) {
                tdSlotTimeNo = "4";
                mTxtTimeSlot.setText("03:00 PM");
                slotTime = "15:00:00";
            } else {
                tdSlotTimeNo = "5";
                mTxtTimeSlot.setText("05:00 PM");
                slotTime = "17:00:00";
            }
            mTxtSlotNo.setText("Slot " + tdSlotTimeNo);
            // A null model is skipped, but the views and the public fields are still updated.
            if (testDriveScheduleDetailsModel != null) {
                testDriveScheduleDetailsModel.setTdScheduledSlotTime(tdSlotTimeNo);
                // Date and time are joined with one space, e.g. slot 4 gives tdDateString + "
                // 15:00:00".
                testDriveScheduleDetailsModel.setNextScheduledDate(tdDateString + " " + slotTime);
            }
            // Dismissed only after the views are filled, and only when a slot was selected.
            tdSelectSlotDialog.dismiss();
        } else {
            Utility.showToastMessage(getActivity(), getString(R.string.please_select_td_slot));
        }
    }

    /**
     * Greys out today's slots that have started, then every slot on any of the four days whose
     * inventory id is empty.
     */
    private void setDataToViewsToGetInventoryId() {
        // HOUR_OF_DAY is 0 to 23 in the device's default time zone.
        final int currentTime = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        final int setUnavailableBackgroundColor = getResources().getColor(R.color.light_grayish_red);

        // slots of today that have already passed are unavailable
        if (currentTime >= 9) {
            // A slot counts as passed once its start hour is reached. At 14:xx, slots 1 to 3 (9,
            // 11, 13) go grey; from 17:00 all five do; before 9:00 none do.
            if (currentTime < 11) {
                day_one_slot_one.setBackgroundColor(setUnavailableBackgroundColor);
                // Passed slots are also dimmed to 0.6 alpha, while slots greyed for other reasons
                // only change colour.
                day_one_slot_one.setAlpha(0.6f);
                isFirstDaySlotOneAvlbl = false;
            } else if (currentTime < 13) {
                day_one_slot_one.setBackgroundColor(setUnavailableBackgroundColor);
                day_one_slot_one.setAlpha(0.6f);
                isFirstDaySlotOneAvlbl = false;

                day_one_slot_two.setBackgroundColor(setUnavailableBackgroundColor);
                day_one_slot_two.setAlpha(0.6f);
                isFirstDaySlotTwoAvlbl = false;
            } else if (currentTime < 15) {
                day_one_slot_one.setBackgroundColor(setUnavailableBackgroundColor);
                day_one_slot_one.setAlpha(0.6f);
                isFirstDaySlotOneAvlbl = false;

                day_one_slot_two.setBackgroundColor(setUnavailableBackgroundColor);
                day_one_slot_two.setAlpha(0.6f);
                isFirstDaySlotTwoAvlbl = false;

                day_one_slot_three.setBackgroundColor(setUnavailableBackgroundColor);
                day_one_slot_three.setAlpha(0.6f);
                isFirstDaySlotThreeAvlbl = false;
            } else if (currentTime < 17) {
                day_one_slot_one.setBackgroundColor(setUnavailableBackgroundColor);
                day_one_slot_one.setAlpha(0.6f);
                isFirstDaySlotOneAvlbl = false;

                day_one_slot_two.setBackgroundColor(setUnavailableBackgroundColor);
                day_one_slot_two.setAlpha(0.6f);
                isFirstDaySlotTwoAvlbl = false;

                day_one_slot_three.setBackgroundColor(setUnavailableBackgroundColor);
                day_one_slot_three.setAlpha(0.6f);
                isFirstDaySlotThreeAvlbl = false;

                day_one_slot_four.setBackgroundColor(setUnavailableBackgroundColor);
                day_one_slot_four.setAlpha(0.6f);
                isFirstDaySlotFourAvlbl = false;
            } else {
                day_one_slot_one.setBackgroundColor(setUnavailableBackgroundColor);
                day_one_slot_one.setAlpha(0.6f);
                isFirstDaySlotOneAvlbl = false;

                day_one_slot_two.setBackgroundColor(setUnavailableBackgroundColor);
                day_one_slot_two.setAlpha(0.6f);
                isFirstDaySlotTwoAvlbl = false;

                day_one_slot_three.setBackgroundColor(setUnavailableBackgroundColor);
                day_one_slot_three.setAlpha(0.6f);
                isFirstDaySlotThreeAvlbl = false;

                day_one_slot_four.setBackgroundColor(setUnavailableBackgroundColor);
                day_one_slot_four.setAlpha(0.6f);
                isFirstDaySlotFourAvlbl = false;

                day_one_slot_five.setBackgroundColor(setUnavailableBackgroundColor);
                day_one_slot_five.setAlpha(0.6f);
                isFirstDaySlotFiveAvlbl = false;
            }
        }

        // slots without an inventory id are unavailable
        if (cruxSlotInventoryIdModel.getDay1SLot1InventoryId().equals("")) {
            // An empty id disables a slot even if it is still in the future, and this applies to
            // all four days, not only today.
            day_one_slot_one.setBackgroundColor(setUnavailableBackgroundColor);
            isFirstDaySlotOneAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay1SLot2InventoryId().equals("")) {
            day_one_slot_two.setBackgroundColor(setUnavailableBackgroundColor);
            isFirstDaySlotTwoAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay1SLot3InventoryId().equals("")) {
            day_one_slot_three.setBackgroundColor(setUnavailableBackgroundColor);
            isFirstDaySlotThreeAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay1SLot4InventoryId().equals("")) {
            day_one_slot_four.setBackgroundColor(setUnavailableBackgroundColor);
            isFirstDaySlotFourAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay1SLot5InventoryId().equals("")) {
            day_one_slot_five.setBackgroundColor(setUnavailableBackgroundColor);
            isFirstDaySlotFiveAvlbl = false;
        }

        if (cruxSlotInventoryIdModel.getDay2SLot1InventoryId().equals("")) {
            day_two_slot_one.setBackgroundColor(setUnavailableBackgroundColor);
            isSecondDaySlotOneAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay2SLot2InventoryId().equals("")) {
            day_two_slot_two.setBackgroundColor(setUnavailableBackgroundColor);
            isSecondDaySlotTwoAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay2SLot3InventoryId().equals("")) {
            day_two_slot_three.setBackgroundColor(setUnavailableBackgroundColor);
            isSecondDaySlotThreeAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay2SLot4InventoryId().equals("")) {
            day_two_slot_four.setBackgroundColor(setUnavailableBackgroundColor);
            isSecondDaySlotFourAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay2SLot5InventoryId().equals("")) {
            day_two_slot_five.setBackgroundColor(setUnavailableBackgroundColor);
            isSecondDaySlotFiveAvlbl = false;
        }

        if (cruxSlotInventoryIdModel.getDay3SLot1InventoryId().equals("")) {
            day_three_slot_one.setBackgroundColor(setUnavailableBackgroundColor);
            isThirdDaySlotOneAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay3SLot2InventoryId().equals("")) {
            day_three_slot_two.setBackgroundColor(setUnavailableBackgroundColor);
            isThirdDaySlotTwoAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay3SLot3InventoryId().equals("")) {
            day_three_slot_three.setBackgroundColor(setUnavailableBackgroundColor);
            isThirdDaySlotThreeAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay3SLot4InventoryId().equals("")) {
            day_three_slot_four.setBackgroundColor(setUnavailableBackgroundColor);
            isThirdDaySlotFourAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay3SLot5InventoryId().equals("")) {
            day_three_slot_five.setBackgroundColor(setUnavailableBackgroundColor);
            isThirdDaySlotFiveAvlbl = false;
        }

        if (cruxSlotInventoryIdModel.getDay4SLot1InventoryId().equals("")) {
            day_four_slot_one.setBackgroundColor(setUnavailableBackgroundColor);
            isFourthDaySlotOneAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay4SLot2InventoryId().equals("")) {
            day_four_slot_two.setBackgroundColor(setUnavailableBackgroundColor);
            isFourthDaySlotTwoAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay4SLot3InventoryId().equals("")) {
            day_four_slot_three.setBackgroundColor(setUnavailableBackgroundColor);
            isFourthDaySlotThreeAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay4SLot4InventoryId().equals("")) {
            day_four_slot_four.setBackgroundColor(setUnavailableBackgroundColor);
            isFourthDaySlotFourAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay4SLot5InventoryId().equals("")) {
            day_four_slot_five.setBackgroundColor(setUnavailableBackgroundColor);
            isFourthDaySlotFiveAvlbl = false;
        }

    }

    /**
     * Uses the same clock rule for today as setDataToViewsToGetInventoryId, but limits the days by
     * the booked lists mDay1Slots to mDay4Slots instead of inventory ids.
     */
    private void setDataToViews() {
        final int currentTime = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        final int setUnavailableBackgroundColor = getResources().getColor(R.color.light_grayish_red);

        // slots of today that have already passed are unavailable
        if (currentTime >= 9) {
            if (currentTime < 11) {
                day_one_slot_one.setBackgroundColor(setUnavailableBackgroundColor);
                day_one_slot_one.setAlpha(0.6f);
                isFirstDaySlotOneAvlbl = false;
            } else if (currentTime < 13) {
                day_one_slot_one.setBackgroundColor(setUnavailableBackgroundColor);
                day_one_slot_one.setAlpha(0.6f);
                isFirstDaySlotOneAvlbl = false;

                day_one_slot_two.setBackgroundColor(setUnavailableBackgroundColor);
                day_one_slot_two.setAlpha(0.6f);
                isFirstDaySlotTwoAvlbl = false;
            } else if (currentTime < 15) {
                day_one_slot_one.setBackgroundColor(setUnavailableBackgroundColor);
                day_one_slot_one.setAlpha(0.6f);
                isFirstDaySlotOneAvlbl = false;

                day_one_slot_two.setBackgroundColor(setUnavailableBackgroundColor);
                day_one_slot_two.setAlpha(0.6f);
                isFirstDaySlotTwoAvlbl = false;

                day_one_slot_three.setBackgroundColor(setUnavailableBackgroundColor);
                day_one_slot_three.setAlpha(0.6f);
                isFirstDaySlotThreeAvlbl = false;
            } else if (currentTime < 17) {
                day_one_slot_one.setBackgroundColor(setUnavailableBackgroundColor);
                day_one_slot_one.setAlpha(0.6f);
                isFirstDaySlotOneAvlbl = false;

                day_one_slot_two.setBackgroundColor(setUnavailableBackgroundColor);
                day_one_slot_two.setAlpha(0.6f);
                isFirstDaySlotTwoAvlbl = false;

                day_one_slot_three.setBackgroundColor(setUnavailableBackgroundColor);
                day_one_slot_three.setAlpha(0.6f);
                isFirstDaySlotThreeAvlbl = false;

                day_one_slot_four.setBackgroundColor(setUnavailableBackgroundColor);
                day_one_slot_four.setAlpha(0.6f);
                isFirstDaySlotFourAvlbl = false;
            } else {
                day_one_slot_one.setBackgroundColor(setUnavailableBackgroundColor);
                day_one_slot_one.setAlpha(0.6f);
                isFirstDaySlotOneAvlbl = false;

                day_one_slot_two.setBackgroundColor(setUnavailableBackgroundColor);
                day_one_slot_two.setAlpha(0.6f);
                isFirstDaySlotTwoAvlbl = false;

                day_one_slot_three.setBackgroundColor(setUnavailableBackgroundColor);
                day_one_slot_three.setAlpha(0.6f);
                isFirstDaySlotThreeAvlbl = false;

                day_one_slot_four.setBackgroundColor(setUnavailableBackgroundColor);
                day_one_slot_four.setAlpha(0.6f);
                isFirstDaySlotFourAvlbl = false;

                day_one_slot_five.setBackgroundColor(setUnavailableBackgroundColor);
                day_one_slot_five.setAlpha(0.6f);
                isFirstDaySlotFiveAvlbl = false;
            }
        }

        // slots already booked on each day are unavailable
        if (!mDay1Slots.equals("") || !mDay2Slots.equals("") || !mDay3Slots.equals("") || !mDay4Slots.equals("")) {
            if (!mDay1Slots.equals("")) {
                // Each digit found anywhere in the string blocks that slot, e.g. "2,5" blocks
                // slots 2 and 5, and "15" blocks both 1 and 5.
                if (mDay1Slots.contains("1")) {
                    day_one_slot_one.setBackgroundColor(setUnavailableBackgroundColor);
                    isFirstDaySlotOneAvlbl = false;

                }
                if (mDay1Slots.contains("2")) {
                    day_one_slot_two.setBackgroundColor(setUnavailableBackgroundColor);
                    isFirstDaySlotTwoAvlbl = false;

                }
                if (mDay1Slots.contains("3")) {
                    day_one_slot_three.setBackgroundColor(setUnavailableBackgroundColor);
                    isFirstDaySlotThreeAvlbl = false;

                }
                if (mDay1Slots.contains("4")) {
                    day_one_slot_four.setBackgroundColor(setUnavailableBackgroundColor);
                    isFirstDaySlotFourAvlbl = false;

                }
                if (mDay1Slots.contains("5")) {
                    day_one_slot_five.setBackgroundColor(setUnavailableBackgroundColor);
                    isFirstDaySlotFiveAvlbl = false;

                }
            }

            if (!mDay2Slots.equals("")) {
                if (mDay2Slots.contains("1")) {
                    day_two_slot_one.setBackgroundColor(setUnavailableBackgroundColor);
                    isSecondDaySlotOneAvlbl = false;

                }
                if (mDay2Slots.contains("2")) {
                    day_two_slot_two.setBackgroundColor(setUnavailableBackgroundColor);
                    isSecondDaySlotTwoAvlbl = false;

                }
                if (mDay2Slots.contains("3")) {
                    day_two_slot_three.setBackgroundColor(setUnavailableBackgroundColor);
                    isSecondDaySlotThreeAvlbl = false;

                }
                if (mDay2Slots.contains("4")) {
                    day_two_slot_four.setBackgroundColor(setUnavailableBackgroundColor);
                    isSecondDaySlotFourAvlbl = false;

                }
                if (mDay2Slots.contains("5")) {
                    day_two_slot_five.setBackgroundColor(setUnavailableBackgroundColor);
                    isSecondDaySlotFiveAvlbl = false;

                }
            }


            if (!mDay3Slots.equals("")) {
                if (mDay3Slots.contains("1")) {
                    day_three_slot_one.setBackgroundColor(setUnavailableBackgroundColor);
                    isThirdDaySlotOneAvlbl = false;

                }
                if (mDay3Slots.contains("2")) {
                    day_three_slot_two.setBackgroundColor(setUnavailableBackgroundColor);
                    isThirdDaySlotTwoAvlbl = false;

                }
                if (mDay3Slots.contains("3")) {
                    day_three_slot_three.setBackgroundColor(setUnavailableBackgroundColor);
                    isThirdDaySlotThreeAvlbl = false;

                }
                if (mDay3Slots.contains("4")) {
                    day_three_slot_four.setBackgroundColor(setUnavailableBackgroundColor);
                    isThirdDaySlotFourAvlbl = false;

                }
                if (mDay3Slots.contains("5")) {
                    day_three_slot_five.setBackgroundColor(setUnavailableBackgroundColor);
                    isThirdDaySlotFiveAvlbl = false;

                }
            }


            if (!mDay4Slots.equals("")) {
                if (mDay4Slots.contains("1")) {
                    day_four_slot_one.setBackgroundColor(setUnavailableBackgroundColor);
                    isFourthDaySlotOneAvlbl = false;

                }
                if (mDay4Slots.contains("2")) {
                    day_four_slot_two.setBackgroundColor(setUnavailableBackgroundColor);
                    isFourthDaySlotTwoAvlbl = false;

                }
                if (mDay4Slots.contains("3")) {
                    day_four_slot_three.setBackgroundColor(setUnavailableBackgroundColor);
                    isFourthDaySlotThreeAvlbl = false;

                }
                if (mDay4Slots.contains("4")) {
                    day_four_slot_four.setBackgroundColor(setUnavailableBackgroundColor);
                    isFourthDaySlotFourAvlbl = false;

                }
                if (mDay4Slots.contains("5")) {
                    day_four_slot_five.setBackgroundColor(setUnavailableBackgroundColor);
                    isFourthDaySlotFiveAvlbl = false;

                }
            }

        }
    }

    /**
     * Booked slot numbers per day, with day 1 being today; empty means nothing is booked. These
     * must stay non-null because setDataToViews calls equals on them.
     */
    private String mDay1Slots = "";
    private String mDay2Slots = "";
    private String mDay3Slots = "";
    private String mDay4Slots = "";

    /**
     * May be null, and every write to it in setTDDateAndTime checks for that first.
     */
    public CruxTestDriveScheduleDetailsModel testDriveScheduleDetailsModel;

    /**
     * Set to "TEST_DRIVE_REQUESTED" when a reschedule moves on to the confirm step.
     */
    private String currentScreenStatus = "";

}
