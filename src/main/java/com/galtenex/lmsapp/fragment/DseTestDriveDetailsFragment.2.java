package com.galtenex.lmsapp.fragment;

import android.app.Dialog;
import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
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
 * Detail screen for one scheduled test drive. A single click handler serves all its views: two
 * 5-star ratings, a 4-day by 5-slot picker inside tdSelectSlotDialog, the call button, the
 * status-driven action button and the six cancel-reason options.
 */
public class DseTestDriveDetailsFragment extends Fragment implements
        View.OnClickListener, IAsyncCaller {

    /**
     * Each holds the last star tapped, 1 to 5. 0 means no star has been tapped yet on that rating.
     */
    int ratingStar = 0, conditionRatingStar = 0;
    public CruxTestDriveScheduleDetailsModel testDriveScheduleDetailsModel;
    ImageView imgRatingStar1, imgRatingStar2, imgRatingStar3, imgRatingStar4,
            imgRatingStar5, imgConditionRatingStar1, imgConditionRatingStar2,
            imgConditionRatingStar3, imgConditionRatingStar4,
            imgConditionRatingStar5;
    private Dialog tdSelectSlotDialog;
    private ImageView img_day_one_slot_one, img_day_one_slot_two,
            img_day_one_slot_three, img_day_one_slot_four, img_day_one_slot_five,
            img_day_two_slot_one, img_day_two_slot_two, img_day_two_slot_three,
            img_day_two_slot_four, img_day_two_slot_five, img_day_three_slot_one,
            img_day_three_slot_two, img_day_three_slot_three,
            img_day_three_slot_four, img_day_three_slot_five,
            img_day_four_slot_one, img_day_four_slot_two,
            img_day_four_slot_three, img_day_four_slot_four,
            img_day_four_slot_five;
    private TextView txtSelectedDate, txtDateToday, txtDateTomorrow,
            txtDateAfterTomorrow, txtDate4, txtDayToday, txtDayTomorrow,
            txtDayAfterTomorrow, txtDay4, mTxtBtn;
    /**
     * Tells the slot-dialog entry points apart: "" from ll_change_slot,
     * "FROM_RESCHEDULE_TO_CONFIRM_TD_1" from mLlyBtn and "FROM_RESCHEDULE_TO_CONFIRM_TD_2" from
     * txtBtn1. Each caller assigns it before getSlotsAndshowSelectSlotDialog() runs.
     */
    private String btnState = "";
    /**
     * Zero-based index of the chosen cancel reason, 0 to 5, matching llOption1 to llOption6. It
     * starts at 0, so the first option counts as chosen before any tap.
     */
    private int cancelOptionsSelectedIndex = 0;
    /**
     * currentScreenStatus is matched against fixed status strings in the mLlyBtn case; any other
     * value makes that button do nothing. lastCheckedSlot holds "D<day>S<slot>" for the slot
     * currently ticked, for example "D3S2", or "" when none is ticked.
     */
    private String currentScreenStatus = "", lastCheckedSlot = "";
    /**
     * Set by the mLlyBtn branches just before callApi(). The numbers come from those branches as
     * they stand.
     */
    private int NEXT_FOLLOWUP_STATUS = 0;
    /**
     * Stays null until slot inventory is loaded. While null, picking a slot still updates the
     * ticks and text but sets no inventory id.
     */
    private CruxGetSlotInventoryIdModel cruxSlotInventoryIdModel;
    /**
     * Tick toggles, one per day and slot. true means the slot is not ticked, so the next tap ticks
     * it. false means it is ticked, so the next tap clears it.
     */
    private boolean isFirstDaySlotOne = true, isSecondDaySlotOne = true,
            isThirdDaySlotOne = true, isFourthDaySlotOne = true,
            isFirstDaySlotTwo = true, isSecondDaySlotTwo = true,
            isThirdDaySlotTwo = true, isFourthDaySlotTwo = true,
            isFirstDaySlotThree = true, isSecondDaySlotThree = true,
            isThirdDaySlotThree = true, isFourthDaySlotThree = true,
            isFirstDaySlotFour = true, isSecondDaySlotFour = true,
            isThirdDaySlotFour = true, isFourthDaySlotFour = true,
            isFirstDaySlotFive = true, isSecondDaySlotFive = true,
            isThirdDaySlotFive = true, isFourthDaySlotFive = true;

    /**
     * Availability per day and slot. All start true, so every slot is offered until a flag is set
     * to false. A false flag blocks the tap before the tick toggle is touched.
     */
    private boolean isFirstDaySlotOneAvlbl = true, isSecondDaySlotOneAvlbl = true,
            isThirdDaySlotOneAvlbl = true, isFourthDaySlotOneAvlbl = true,
            isFirstDaySlotTwoAvlbl = true, isSecondDaySlotTwoAvlbl = true,
            isThirdDaySlotTwoAvlbl = true, isFourthDaySlotTwoAvlbl = true,
            isFirstDaySlotThreeAvlbl = true, isSecondDaySlotThreeAvlbl = true,
            isThirdDaySlotThreeAvlbl = true, isFourthDaySlotThreeAvlbl = true,
            isFirstDaySlotFourAvlbl = true, isSecondDaySlotFourAvlbl = true,
            isThirdDaySlotFourAvlbl = true, isFourthDaySlotFourAvlbl = true,
            isFirstDaySlotFiveAvlbl = true, isSecondDaySlotFiveAvlbl = true,
            isThirdDaySlotFiveAvlbl = true, isFourthDaySlotFiveAvlbl = true;

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Star N fills stars 1..N and blanks the rest, so tapping a lower star after a higher
            // one shrinks the rating. For example, tapping star 2 after star 4 leaves stars 3 and
            // 4 blank and the value at 2.
            case R.id.imgConditionRatingStar1:
                imgConditionRatingStar1.setImageResource(R.drawable.fill_rating);
                imgConditionRatingStar2.setImageResource(R.drawable.blank_rating);
                imgConditionRatingStar3.setImageResource(R.drawable.blank_rating);
                imgConditionRatingStar4.setImageResource(R.drawable.blank_rating);
                imgConditionRatingStar5.setImageResource(R.drawable.blank_rating);
                conditionRatingStar = 1;
                break;

            case R.id.imgConditionRatingStar2:

                imgConditionRatingStar1.setImageResource(R.drawable.fill_rating);
                imgConditionRatingStar2.setImageResource(R.drawable.fill_rating);
                imgConditionRatingStar3.setImageResource(R.drawable.blank_rating);
                imgConditionRatingStar4.setImageResource(R.drawable.blank_rating);
                imgConditionRatingStar5.setImageResource(R.drawable.blank_rating);
                conditionRatingStar = 2;
                break;

            case R.id.imgConditionRatingStar3:

                imgConditionRatingStar1.setImageResource(R.drawable.fill_rating);
                imgConditionRatingStar2.setImageResource(R.drawable.fill_rating);
                imgConditionRatingStar3.setImageResource(R.drawable.fill_rating);
                imgConditionRatingStar4.setImageResource(R.drawable.blank_rating);
                imgConditionRatingStar5.setImageResource(R.drawable.blank_rating);
                conditionRatingStar = 3;
                break;

            case R.id.imgConditionRatingStar4:

                imgConditionRatingStar1.setImageResource(R.drawable.fill_rating);
                imgConditionRatingStar2.setImageResource(R.drawable.fill_rating);
                imgConditionRatingStar3.setImageResource(R.drawable.fill_rating);
                imgConditionRatingStar4.setImageResource(R.drawable.fill_rating);
                imgConditionRatingStar5.setImageResource(R.drawable.blank_rating);
                conditionRatingStar = 4;
                break;

            case R.id.imgConditionRatingStar5:

                imgConditionRatingStar1.setImageResource(R.drawable.fill_rating);
                imgConditionRatingStar2.setImageResource(R.drawable.fill_rating);
                imgConditionRatingStar3.setImageResource(R.drawable.fill_rating);
                imgConditionRatingStar4.setImageResource(R.drawable.fill_rating);
                imgConditionRatingStar5.setImageResource(R.drawable.fill_rating);
                conditionRatingStar = 5;
                break;

            // Same fill rule as the condition rating, but it writes ratingStar and uses the other
            // five images.
            case R.id.imgRatingStar1:

                imgRatingStar1.setImageResource(R.drawable.fill_rating);
                imgRatingStar2.setImageResource(R.drawable.blank_rating);
                imgRatingStar3.setImageResource(R.drawable.blank_rating);
                imgRatingStar4.setImageResource(R.drawable.blank_rating);
                imgRatingStar5.setImageResource(R.drawable.blank_rating);
                ratingStar = 1;
                break;

            case R.id.imgRatingStar2:

                imgRatingStar1.setImageResource(R.drawable.fill_rating);
                imgRatingStar2.setImageResource(R.drawable.fill_rating);
                imgRatingStar3.setImageResource(R.drawable.blank_rating);
                imgRatingStar4.setImageResource(R.drawable.blank_rating);
                imgRatingStar5.setImageResource(R.drawable.blank_rating);
                ratingStar = 2;
                break;

            case R.id.imgRatingStar3:

                imgRatingStar1.setImageResource(R.drawable.fill_rating);
                imgRatingStar2.setImageResource(R.drawable.fill_rating);
                imgRatingStar3.setImageResource(R.drawable.fill_rating);
                imgRatingStar4.setImageResource(R.drawable.blank_rating);
                imgRatingStar5.setImageResource(R.drawable.blank_rating);
                ratingStar = 3;
                break;

            case R.id.imgRatingStar4:

                imgRatingStar1.setImageResource(R.drawable.fill_rating);
                imgRatingStar2.setImageResource(R.drawable.fill_rating);
                imgRatingStar3.setImageResource(R.drawable.fill_rating);
                imgRatingStar4.setImageResource(R.drawable.fill_rating);
                imgRatingStar5.setImageResource(R.drawable.blank_rating);
                ratingStar = 4;
                break;

            case R.id.imgRatingStar5:

                imgRatingStar1.setImageResource(R.drawable.fill_rating);
                imgRatingStar2.setImageResource(R.drawable.fill_rating);
                imgRatingStar3.setImageResource(R.drawable.fill_rating);
                imgRatingStar4.setImageResource(R.drawable.fill_rating);
                imgRatingStar5.setImageResource(R.drawable.fill_rating);
                ratingStar = 5;
                break;

            // Day-one slots start at 09, 11, 13, 15 and 17 o'clock. A slot is refused once the
            // device's current hour (HOUR_OF_DAY, 0 to 23, default time zone) reaches its start
            // hour. At 10:59 the hour is 10: slot 1 (limit 9) is refused and slot 2 (limit 11) is
            // allowed. From 17:00 on, every day-one slot is refused.
            case R.id.day_one_slot_one:
                Calendar calendarSlot1 = Calendar.getInstance();
                int currentHourSlot1 = calendarSlot1.get(Calendar.HOUR_OF_DAY);

                // The strict < matters: at exactly 09:00 the hour is 9, so the 09:00 slot is
                // already refused.
                if (currentHourSlot1 < 9) {

                    // The availability check runs before the toggle, so an unavailable slot never
                    // changes the tick state, lastCheckedSlot or the shown text.
                    if (!isFirstDaySlotOneAvlbl) {
                        Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));
                        break;
                    }
                    // Ticking a slot runs uncheckPreviouslyCheckedSlot() before lastCheckedSlot is
                    // overwritten, so that call still sees the earlier slot's code. Swapping these
                    // two lines would hand it the new slot instead.
                    if (isFirstDaySlotOne) {
                        img_day_one_slot_one.setVisibility(View.VISIBLE);
                        isFirstDaySlotOne = false;
                        uncheckPreviouslyCheckedSlot();
                        lastCheckedSlot = "D1S1";
                        // The summary reads: date, a space, day name, the tab string, start time,
                        // the tab string, then "Slot N". The time and slot number are literals
                        // here and must stay in step with the case's id and hour limit.
                        txtSelectedDate.setText(txtDateToday.getText() + " " + txtDayToday.getText() + getString(R.string.tab) + " 09:00 AM" + getString(R.string.tab) + "Slot 1");
                    } else {
                        img_day_one_slot_one.setVisibility(View.GONE);
                        isFirstDaySlotOne = true;
                        // Clearing the tick also clears lastCheckedSlot, so a later pick in
                        // another slot has nothing left to untick.
                        lastCheckedSlot = "";
                        txtSelectedDate.setText("");
                    }
                    // The inventory id is taken from the getter for this exact day and slot.
                    // Copying a case means changing both the getter and the literals.
                    if (cruxSlotInventoryIdModel != null) {
                        testDriveScheduleDetailsModel
                                .setInventoryId(cruxSlotInventoryIdModel
                                        .getDay1SLot1InventoryId());
                    }
                } else {
                    Utility.showToastMessage(getActivity(), getString(R.string.past_time_slots_cannot_be_booked));
                }
                break;

            case R.id.day_one_slot_two:
                Calendar calendarSlot2 = Calendar.getInstance();
                int currentHourSlot2 = calendarSlot2.get(Calendar.HOUR_OF_DAY);

                // Hour limit 11 for the 11:00 slot. A slot's limit is its start hour.
                if (currentHourSlot2 < 11) {

                    if (!isFirstDaySlotTwoAvlbl) {
                        Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));
                        break;
                    }
                    if (isFirstDaySlotTwo) {
                        img_day_one_slot_two.setVisibility(View.VISIBLE);
                        isFirstDaySlotTwo = false;
                        uncheckPreviouslyCheckedSlot();
                        lastCheckedSlot = "D1S2";
                        txtSelectedDate.setText(txtDateToday.getText() + " " + txtDayToday.getText() + getString(R.string.tab) + " 11:00 AM" + getString(R.string.tab) + "Slot 2");
                    } else {
                        img_day_one_slot_two.setVisibility(View.GONE);
                        isFirstDaySlotTwo = true;
                        lastCheckedSlot = "";
                        txtSelectedDate.setText("");
                    }
                    if (cruxSlotInventoryIdModel != null) {
                        testDriveScheduleDetailsModel
                                .setInventoryId(cruxSlotInventoryIdModel
                                        .getDay1SLot2InventoryId());
                    }
                } else {
                    Utility.showToastMessage(getActivity(), getString(R.string.past_time_slots_cannot_be_booked));
                }
                break;

            case R.id.day_one_slot_three:


                Calendar calendarSlot3 = Calendar.getInstance();
                int currentHourSlot3 = calendarSlot3.get(Calendar.HOUR_OF_DAY);

                // Hour limit 13 for the 01:00 PM slot, because HOUR_OF_DAY is a 24-hour value.
                if (currentHourSlot3 < 13) {

                    if (!isFirstDaySlotThreeAvlbl) {
                        Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));
                        break;
                    }
                    if (isFirstDaySlotThree) {
                        img_day_one_slot_three.setVisibility(View.VISIBLE);
                        isFirstDaySlotThree = false;
                        uncheckPreviouslyCheckedSlot();
                        lastCheckedSlot = "D1S3";
                        txtSelectedDate.setText(txtDateToday.getText() + " " + txtDayToday.getText() + getString(R.string.tab) + " 01:00 PM" + getString(R.string.tab) + "Slot 3");
                    } else {
                        img_day_one_slot_three.setVisibility(View.GONE);
                        isFirstDaySlotThree = true;
                        lastCheckedSlot = "";
                        txtSelectedDate.setText("");
                    }
                    if (cruxSlotInventoryIdModel != null) {
                        testDriveScheduleDetailsModel
                                .setInventoryId(cruxSlotInventoryIdModel
                                        .getDay1SLot3InventoryId());
                    }
                } else {
                    Utility.showToastMessage(getActivity(), getString(R.string.past_time_slots_cannot_be_booked));
                }
                break;

            case R.id.day_one_slot_four:

                Calendar calendarSlot4 = Calendar.getInstance();
                int currentHourSlot4 = calendarSlot4.get(Calendar.HOUR_OF_DAY);

                // Hour limit 15 for the 03:00 PM slot.
                if (currentHourSlot4 < 15) {

                    if (!isFirstDaySlotFourAvlbl) {
                        Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));
                        break;
                    }
                    if (isFirstDaySlotFour) {
                        img_day_one_slot_four.setVisibility(View.VISIBLE);
                        isFirstDaySlotFour = false;
                        uncheckPreviouslyCheckedSlot();
                        lastCheckedSlot = "D1S4";
                        txtSelectedDate.setText(txtDateToday.getText() + " " + txtDayToday.getText() + getString(R.string.tab) + " 03:00 PM" + getString(R.string.tab) + "Slot 4");
                    } else {
                        img_day_one_slot_four.setVisibility(View.GONE);
                        isFirstDaySlotFour = true;
                        lastCheckedSlot = "";
                        txtSelectedDate.setText("");
                    }
                    if (cruxSlotInventoryIdModel != null) {
                        testDriveScheduleDetailsModel
                                .setInventoryId(cruxSlotInventoryIdModel
                                        .getDay1SLot4InventoryId());
                    }
                } else {
                    Utility.showToastMessage(getActivity(), getString(R.string.past_time_slots_cannot_be_booked));
                }
                break;

            case R.id.day_one_slot_five:

                Calendar calendarSlot5 = Calendar.getInstance();
                int currentHourSlot5 = calendarSlot5.get(Calendar.HOUR_OF_DAY);

                // Hour limit 17 for the 05:00 PM slot, the last one of the day.
                if (currentHourSlot5 < 17) {

                    if (!isFirstDaySlotFiveAvlbl) {
                        Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));
                        break;
                    }
                    if (isFirstDaySlotFive) {
                        img_day_one_slot_five.setVisibility(View.VISIBLE);
                        isFirstDaySlotFive = false;
                        uncheckPreviouslyCheckedSlot();
                        lastCheckedSlot = "D1S5";
                        txtSelectedDate.setText(txtDateToday.getText() + " " + txtDayToday.getText() + getString(R.string.tab) + " 05:00 PM" + getString(R.string.tab) + "Slot 5");
                    } else {
                        img_day_one_slot_five.setVisibility(View.GONE);
                        isFirstDaySlotFive = true;
                        lastCheckedSlot = "";
                        txtSelectedDate.setText("");
                    }
                    if (cruxSlotInventoryIdModel != null) {
                        testDriveScheduleDetailsModel
                                .setInventoryId(cruxSlotInventoryIdModel
                                        .getDay1SLot5InventoryId());
                    }


                } else {
                    Utility.showToastMessage(getActivity(), getString(R.string.past_time_slots_cannot_be_booked));
                }
                break;
            // Days two to four have no clock check, since their slots are on later dates. Only the
            // availability flag can refuse them.
            case R.id.day_two_slot_one:
                if (!isSecondDaySlotOneAvlbl) {
                    Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));
                    break;
                }
                // Same tick-then-untick order as day one. Unticking the old slot happens before
                // lastCheckedSlot takes "D2S1".
                if (isSecondDaySlotOne) {
                    img_day_two_slot_one.setVisibility(View.VISIBLE);
                    isSecondDaySlotOne = false;
                    uncheckPreviouslyCheckedSlot();
                    lastCheckedSlot = "D2S1";
                    txtSelectedDate.setText(txtDateTomorrow.getText() + " " + txtDayTomorrow.getText() + getString(R.string.tab) + "09:00 AM" + getString(R.string.tab) + "Slot 1");
                } else {
                    img_day_two_slot_one.setVisibility(View.GONE);
                    isSecondDaySlotOne = true;
                    lastCheckedSlot = "";
                    txtSelectedDate.setText("");
                }
                if (cruxSlotInventoryIdModel != null) {
                    testDriveScheduleDetailsModel
                            .setInventoryId(cruxSlotInventoryIdModel
                                    .getDay2SLot1InventoryId());
                }
                break;
            case R.id.day_two_slot_two:
                if (!isSecondDaySlotTwoAvlbl) {
                    Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));
                    break;
                }
                if (isSecondDaySlotTwo) {
                    img_day_two_slot_two.setVisibility(View.VISIBLE);
                    isSecondDaySlotTwo = false;
                    uncheckPreviouslyCheckedSlot();
                    lastCheckedSlot = "D2S2";
                    txtSelectedDate.setText(txtDateTomorrow.getText() + " " + txtDayTomorrow.getText() + getString(R.string.tab) + "11:00 AM" + getString(R.string.tab) + "Slot 2");
                } else {
                    img_day_two_slot_two.setVisibility(View.GONE);
                    isSecondDaySlotTwo = true;
                    lastCheckedSlot = "";
                    txtSelectedDate.setText("");
                }
                if (cruxSlotInventoryIdModel != null) {
                    testDriveScheduleDetailsModel
                            .setInventoryId(cruxSlotInventoryIdModel
                                    .getDay2SLot2InventoryId());
                }
                break;
            case R.id.day_two_slot_three:
                if (!isSecondDaySlotThreeAvlbl) {
                    Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));
                    break;
                }
                if (isSecondDaySlotThree) {
                    img_day_two_slot_three.setVisibility(View.VISIBLE);
                    isSecondDaySlotThree = false;
                    uncheckPreviouslyCheckedSlot();
                    lastCheckedSlot = "D2S3";
                    txtSelectedDate.setText(txtDateTomorrow.getText() + " " + txtDayTomorrow.getText() + getString(R.string.tab) + "01:00 PM" + getString(R.string.tab) + "Slot 3");
                } else {
                    img_day_two_slot_three.setVisibility(View.GONE);
                    isSecondDaySlotThree = true;
                    lastCheckedSlot = "";
                    txtSelectedDate.setText("");
                }
                if (cruxSlotInventoryIdModel != null) {
                    testDriveScheduleDetailsModel
                            .setInventoryId(cruxSlotInventoryIdModel
                                    .getDay2SLot3InventoryId());
                }
                break;
            case R.id.day_two_slot_four:
                if (!isSecondDaySlotFourAvlbl) {
                    Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));
                    break;
                }
                if (isSecondDaySlotFour) {
                    img_day_two_slot_four.setVisibility(View.VISIBLE);
                    isSecondDaySlotFour = false;
                    uncheckPreviouslyCheckedSlot();
                    lastCheckedSlot = "D2S4";
                    txtSelectedDate.setText(txtDateTomorrow.getText() + " " + txtDayTomorrow.getText() + getString(R.string.tab) + "03:00 PM" + getString(R.string.tab) + "Slot 4");
                } else {
                    img_day_two_slot_four.setVisibility(View.GONE);
                    isSecondDaySlotFour = true;
                    lastCheckedSlot = "";
                    txtSelectedDate.setText("");
                }
                if (cruxSlotInventoryIdModel != null) {
                    testDriveScheduleDetailsModel
                            .setInventoryId(cruxSlotInventoryIdModel
                                    .getDay2SLot4InventoryId());
                }
                break;
            case R.id.day_two_slot_five:
                if (!isSecondDaySlotFiveAvlbl) {
                    Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));
                    break;
                }
                if (isSecondDaySlotFive) {
                    img_day_two_slot_five.setVisibility(View.VISIBLE);
                    isSecondDaySlotFive = false;
                    uncheckPreviouslyCheckedSlot();
                    lastCheckedSlot = "D2S5";
                    txtSelectedDate.setText(txtDateTomorrow.getText() + " " + txtDayTomorrow.getText() + getString(R.string.tab) + "05:00 PM" + getString(R.string.tab) + "Slot 5");
                } else {
                    img_day_two_slot_five.setVisibility(View.GONE);
                    isSecondDaySlotFive = true;
                    lastCheckedSlot = "";
                    txtSelectedDate.setText("");
                }
                if (cruxSlotInventoryIdModel != null) {
                    testDriveScheduleDetailsModel
                            .setInventoryId(cruxSlotInventoryIdModel
                                    .getDay2SLot5InventoryId());
                }
                break;
            case R.id.day_three_slot_one:
                if (!isThirdDaySlotOneAvlbl) {
                    Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));
                    break;
                }
                if (isThirdDaySlotOne) {
                    img_day_three_slot_one.setVisibility(View.VISIBLE);
                    isThirdDaySlotOne = false;
                    uncheckPreviouslyCheckedSlot();
                    lastCheckedSlot = "D3S1";
                    // Day three takes its date and day text from the "after tomorrow" labels, and
                    // day four from txtDate4/txtDay4. The shown summary therefore depends on those
                    // labels already being filled.
                    txtSelectedDate.setText(txtDateAfterTomorrow.getText() + " " + txtDayAfterTomorrow.getText() + getString(R.string.tab) + "09:00 AM" + getString(R.string.tab) + "Slot 1");
                } else {
                    img_day_three_slot_one.setVisibility(View.GONE);
                    isThirdDaySlotOne = true;
                    lastCheckedSlot = "";
                    txtSelectedDate.setText("");
                }
                if (cruxSlotInventoryIdModel != null) {
                    testDriveScheduleDetailsModel
                            .setInventoryId(cruxSlotInventoryIdModel
                                    .getDay3SLot1InventoryId());
                }
                break;
            case R.id.day_three_slot_two:
                if (!isThirdDaySlotTwoAvlbl) {
                    Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));
                    break;
                }
                if (isThirdDaySlotTwo) {
                    img_day_three_slot_two.setVisibility(View.VISIBLE);
                    isThirdDaySlotTwo = false;
                    uncheckPreviouslyCheckedSlot();
                    lastCheckedSlot = "D3S2";
                    txtSelectedDate.setText(txtDateAfterTomorrow.getText() + " " + txtDayAfterTomorrow.getText() + getString(R.string.tab) + "11:00 AM" + getString(R.string.tab) + "Slot 2");
                } else {
                    img_day_three_slot_two.setVisibility(View.GONE);
                    isThirdDaySlotTwo = true;
                    lastCheckedSlot = "";
                    txtSelectedDate.setText("");
                }
                if (cruxSlotInventoryIdModel != null) {
                    testDriveScheduleDetailsModel
                            .setInventoryId(cruxSlotInventoryIdModel
                                    .getDay3SLot2InventoryId());
                }
                break;
            case R.id.day_three_slot_three:
                if (!isThirdDaySlotThreeAvlbl) {
                    Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));
                    break;
                }
                if (isThirdDaySlotThree) {
                    img_day_three_slot_three.setVisibility(View.VISIBLE);
                    isThirdDaySlotThree = false;
                    uncheckPreviouslyCheckedSlot();
                    lastCheckedSlot = "D3S3";
                    txtSelectedDate.setText(txtDateAfterTomorrow.getText() + " " + txtDayAfterTomorrow.getText() + getString(R.string.tab) + "01:00 PM" + getString(R.string.tab) + "Slot 3");
                } else {
                    img_day_three_slot_three.setVisibility(View.GONE);
                    isThirdDaySlotThree = true;
                    uncheckPreviouslyCheckedSlot();
                    lastCheckedSlot = "";
                    txtSelectedDate.setText("");
                }
                if (cruxSlotInventoryIdModel != null) {
                    testDriveScheduleDetailsModel
                            .setInventoryId(cruxSlotInventoryIdModel
                                    .getDay3SLot3InventoryId());
                }
                break;
            case R.id.day_three_slot_four:
                if (!isThirdDaySlotFourAvlbl) {
                    Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));
                    break;
                }
                if (isThirdDaySlotFour) {
                    img_day_three_slot_four.setVisibility(View.VISIBLE);
                    isThirdDaySlotFour = false;
                    uncheckPreviouslyCheckedSlot();
                    lastCheckedSlot = "D3S4";
                    txtSelectedDate.setText(txtDateAfterTomorrow.getText() + " " + txtDayAfterTomorrow.getText() + getString(R.string.tab) + "03:00 PM" + getString(R.string.tab) + "Slot 4");
                } else {
                    img_day_three_slot_four.setVisibility(View.GONE);
                    isThirdDaySlotFour = true;
                    lastCheckedSlot = "";
                    txtSelectedDate.setText("");
                }
                if (cruxSlotInventoryIdModel != null) {
                    testDriveScheduleDetailsModel
                            .setInventoryId(cruxSlotInventoryIdModel
                                    .getDay3SLot4InventoryId());
                }
                break;
            case R.id.day_three_slot_five:
                if (!isThirdDaySlotFiveAvlbl) {
                    Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));
                    break;
                }
                if (isThirdDaySlotFive) {
                    img_day_three_slot_five.setVisibility(View.VISIBLE);
                    isThirdDaySlotFive = false;
                    uncheckPreviouslyCheckedSlot();
                    lastCheckedSlot = "D3S5";
                    txtSelectedDate.setText(txtDateAfterTomorrow.getText() + " " + txtDayAfterTomorrow.getText() + getString(R.string.tab) + "05:00 PM" + getString(R.string.tab) + "Slot 5");
                } else {
                    img_day_three_slot_five.setVisibility(View.GONE);
                    isThirdDaySlotFive = true;
                    lastCheckedSlot = "";
                    txtSelectedDate.setText("");
                }
                if (cruxSlotInventoryIdModel != null) {
                    testDriveScheduleDetailsModel
                            .setInventoryId(cruxSlotInventoryIdModel
                                    .getDay3SLot5InventoryId());
                }
                break;
            case R.id.day_four_slot_one:
                if (!isFourthDaySlotOneAvlbl) {
                    Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));
                    break;
                }
                if (isFourthDaySlotOne) {
                    img_day_four_slot_one.setVisibility(View.VISIBLE);
                    isFourthDaySlotOne = false;
                    uncheckPreviouslyCheckedSlot();
                    lastCheckedSlot = "D4S1";
                    txtSelectedDate.setText(txtDate4.getText() + " " + txtDay4.getText() + getString(R.string.tab) + "09:00 AM" + getString(R.string.tab) + "Slot 1");
                } else {
                    img_day_four_slot_one.setVisibility(View.GONE);
                    isFourthDaySlotOne = true;
                    lastCheckedSlot = "";
                    txtSelectedDate.setText("");
                }
                if (cruxSlotInventoryIdModel != null) {
                    testDriveScheduleDetailsModel
                            .setInventoryId(cruxSlotInventoryIdModel
                                    .getDay4SLot1InventoryId());
                }
                break;
            case R.id.day_four_slot_two:
                if (!isFourthDaySlotTwoAvlbl) {
                    Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));
                    break;
                }
                if (isFourthDaySlotTwo) {
                    img_day_four_slot_two.setVisibility(View.VISIBLE);
                    isFourthDaySlotTwo = false;
                    uncheckPreviouslyCheckedSlot();
                    lastCheckedSlot = "D4S2";
                    txtSelectedDate.setText(txtDate4.getText() + " " + txtDay4.getText() + getString(R.string.tab) + "11:00 AM" + getString(R.string.tab) + "Slot 2");
                } else {
                    img_day_four_slot_two.setVisibility(View.GONE);
                    isFourthDaySlotTwo = true;
                    lastCheckedSlot = "";
                    txtSelectedDate.setText("");
                }
                if (cruxSlotInventoryIdModel != null) {
                    testDriveScheduleDetailsModel
                            .setInventoryId(cruxSlotInventoryIdModel
                                    .getDay4SLot2InventoryId());
                }
                break;
            case R.id.day_four_slot_three:
                if (!isFourthDaySlotThreeAvlbl) {
                    Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));
                    break;
                }
                if (isFourthDaySlotThree) {
                    img_day_four_slot_three.setVisibility(View.VISIBLE);
                    isFourthDaySlotThree = false;
                    uncheckPreviouslyCheckedSlot();
                    lastCheckedSlot = "D4S3";
                    txtSelectedDate.setText(txtDate4.getText() + " " + txtDay4.getText() + getString(R.string.tab) + "01:00 PM" + getString(R.string.tab) + "Slot 3");
                } else {
                    img_day_four_slot_three.setVisibility(View.GONE);
                    isFourthDaySlotThree = true;
                    uncheckPreviouslyCheckedSlot();
                    lastCheckedSlot = "";
                    txtSelectedDate.setText("");
                }
                if (cruxSlotInventoryIdModel != null) {
                    testDriveScheduleDetailsModel
                            .setInventoryId(cruxSlotInventoryIdModel
                                    .getDay4SLot3InventoryId());
                }
                break;
            case R.id.day_four_slot_four:
                if (!isFourthDaySlotFourAvlbl) {
                    Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));
                    break;
                }
                if (isFourthDaySlotFour) {
                    img_day_four_slot_four.setVisibility(View.VISIBLE);
                    isFourthDaySlotFour = false;
                    uncheckPreviouslyCheckedSlot();
                    lastCheckedSlot = "D4S4";
                    txtSelectedDate.setText(txtDate4.getText() + " " + txtDay4.getText() + getString(R.string.tab) + "03:00 PM" + getString(R.string.tab) + "Slot 4");
                } else {
                    img_day_four_slot_four.setVisibility(View.GONE);
                    isFourthDaySlotFour = true;
                    lastCheckedSlot = "";
                    txtSelectedDate.setText("");
                }
                if (cruxSlotInventoryIdModel != null) {
                    testDriveScheduleDetailsModel
                            .setInventoryId(cruxSlotInventoryIdModel
                                    .getDay4SLot4InventoryId());
                }
                break;
            case R.id.day_four_slot_five:
                if (!isFourthDaySlotFiveAvlbl) {
                    Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));
                    break;
                }
                if (isFourthDaySlotFive) {
                    img_day_four_slot_five.setVisibility(View.VISIBLE);
                    isFourthDaySlotFive = false;
                    uncheckPreviouslyCheckedSlot();
                    lastCheckedSlot = "D4S5";
                    txtSelectedDate.setText(txtDate4.getText() + " " + txtDay4.getText() + getString(R.string.tab) + "05:00 PM" + getString(R.string.tab) + "Slot 5");
                } else {
                    img_day_four_slot_five.setVisibility(View.GONE);
                    isFourthDaySlotFive = true;
                    lastCheckedSlot = "";
                    txtSelectedDate.setText("");
                }
                if (cruxSlotInventoryIdModel != null) {
                    testDriveScheduleDetailsModel
                            .setInventoryId(cruxSlotInventoryIdModel
                                    .getDay4SLot5InventoryId());
                }
                break;
            case R.id.btn_select_slot:
                // Applies the slot currently chosen in the picker.
                setTDDateAndTime();
                break;
            case R.id.img_back_btn:
                // Relies on tdSelectSlotDialog having been created already. The same precondition
                // applies in the txtClickHere case.
                tdSelectSlotDialog.dismiss();
                break;
            case R.id.ll_call_customer:
                // The call-state listener is registered before callCustomer(), so it is already
                // listening when the call starts and can receive its state changes.
                PhoneCallListener phoneCallListener = new PhoneCallListener();
                TelephonyManager telephonyManager = (TelephonyManager)getActivity().getSystemService(
                        Context.TELEPHONY_SERVICE);
                telephonyManager.listen(phoneCallListener,
                        PhoneStateListener.LISTEN_CALL_STATE);
                callCustomer();
                break;
            case R.id.ll_change_slot:
                if (Utility.isNetworkAvailable(getActivity())) {
                    // Clearing btnState marks this as a plain slot change, as opposed to the two
                    // FROM_RESCHEDULE_TO_CONFIRM_TD paths.
                    btnState = "";
                    getSlotsAndshowSelectSlotDialog();
                } else {
                    Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.no_internet_msg));
                }
                break;
            case R.id.mLlyBtn:
                // Without a network this toast is the only effect; no status branch runs and
                // nothing changes.
                if (Utility.isNetworkAvailable(getActivity())) {
                    // The confirm dialog opens either for the TEST_DRIVE_REQUESTED status or
                    // whenever the button's label equals the confirm_test_drive string. A label
                    // match therefore wins over any later status branch.
                    if (currentScreenStatus.equals("TEST_DRIVE_REQUESTED") || mTxtBtn.getText().toString().equals(getString(R.string.confirm_test_drive))) {
                        showTestDriveConfirmDialog();
                    } else if (currentScreenStatus.equals("TEST_DRIVE_SCHEDULED_BEFORE_2_HRS")) {
                        // These branches differ only in the follow-up status they set before
                        // callApi().
                        NEXT_FOLLOWUP_STATUS = 116;
                        callApi();
                    } else if (currentScreenStatus.equals("TD_I_AM_ON_MY_WAY")) {
                        NEXT_FOLLOWUP_STATUS = 117;
                        callApi();
                    } else if (currentScreenStatus.equals("TD_STARTED")) {
                        NEXT_FOLLOWUP_STATUS = 6;
                        // Today's date is formatted with REQUIRED_DATE_FORMAT and looked for
                        // inside getNextScheduledDate() with contains(). A test drive scheduled
                        // for today gets the feedback popup. Any other date goes straight to
                        // callApi() with follow-up status 6.
                        Calendar calendar = Calendar.getInstance();
                        String strTD_ScheduledDate = Constants.REQUIRED_DATE_FORMAT.format(calendar.getTime());

                        if (testDriveScheduleDetailsModel.getNextScheduledDate().contains(strTD_ScheduledDate)) {
                            showCustomerFeedbackPopup();
                        } else {
                            if (Utility.isNetworkAvailable(getActivity())) {
                                callApi();
                            } else {
                                Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.no_internet_msg));
                            }
                        }

                    } else if (currentScreenStatus.equals("TEST_DRIVE_SCHEDULED")) {
                        // Rescheduling from a scheduled test drive goes through the slot dialog,
                        // tagged _1 so that path can be told apart from txtBtn1's _2.
                        btnState = "FROM_RESCHEDULE_TO_CONFIRM_TD_1";
                        getSlotsAndshowSelectSlotDialog();
                    }
                } else {
                    Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.no_internet_msg));
                }
                break;
            case R.id.llOption1:
                // setRadioBtnImages gets the old index first, then the field is updated, so it can
                // reset the previous option's image and fill the new one. Reversing the order
                // would pass the new index twice. Tapping the option already chosen passes the
                // same index as both arguments.
                setRadioBtnImages(cancelOptionsSelectedIndex, 0);
                cancelOptionsSelectedIndex = 0;
                break;
            case R.id.llOption2:
                setRadioBtnImages(cancelOptionsSelectedIndex, 1);
                cancelOptionsSelectedIndex = 1;
                break;
            case R.id.llOption3:
                setRadioBtnImages(cancelOptionsSelectedIndex, 2);
                cancelOptionsSelectedIndex = 2;
                break;
            case R.id.llOption4:
                setRadioBtnImages(cancelOptionsSelectedIndex, 3);
                cancelOptionsSelectedIndex = 3;
                break;
            case R.id.llOption5:
                setRadioBtnImages(cancelOptionsSelectedIndex, 4);
                cancelOptionsSelectedIndex = 4;
                break;
            case R.id.llOption6:
                setRadioBtnImages(cancelOptionsSelectedIndex, 5);
                cancelOptionsSelectedIndex = 5;
                break;
            case R.id.txtBtn1:
                if (Utility.isNetworkAvailable(getActivity())) {
                    // Same slot dialog as ll_change_slot, tagged _2 for this entry point.
                    btnState = "FROM_RESCHEDULE_TO_CONFIRM_TD_2";
                    getSlotsAndshowSelectSlotDialog();
                } else {
                    Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.no_internet_msg));
                }
                break;
            case R.id.txtBtn2:
                if (Utility.isNetworkAvailable(getActivity())) {
                    // Only asks for confirmation here; nothing is cancelled by this tap.
                    showTestDriveCancelConfirmationDialog();
                } else {
                    Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.no_internet_msg));
                }
                break;
            case R.id.txtClickHere:
                // The unavailable-slot dialog is shown first and the slot dialog is then
                // dismissed, so the new dialog does not depend on the picker still being open.
                showPreferredSlotUnavailableDialog();
                tdSelectSlotDialog.dismiss();
                break;

            default:
                break;
        }

    }
}
