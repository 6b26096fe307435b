package com.galtenex.lmsapp.fragment;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.viewpager.widget.ViewPager;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.adapter.LeadStatusUpdateAdapter;
import com.galtenex.lmsapp.adapter.LostReasonAdapter;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.location.LocationResult;
import com.galtenex.lmsapp.location.MyLocation;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.util.Constants;
import com.galtenex.lmsapp.util.LeadDetailListener;
import com.galtenex.lmsapp.util.Utility;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

public class LeadDetailFragment extends Fragment implements View.OnClickListener, IAsyncCaller, LoaderManager.LoaderCallbacks<Cursor>,
        ViewPager.OnPageChangeListener, LeadDetailListener, LostReasonAdapter.RecyclerViewClickListener, LocationResult {

    /**
     * Holds the status chooser dialog so the listeners below can dismiss it.
     */
    private Dialog dialogLeadUpdateStatus;
    private Context context;
    private TextView mTxtStatusName1, mTxtStatusName2, mTxtStatusName3, mTxtStatusCompliment;
    /**
     * leadSatusForGrid holds every non-blank code, in order. leadSatus holds only the codes from
     * index 3 on, for the grid.
     */
    private ArrayList<String> leadSatus, leadSatusForGrid;
    private ImageView mImgStatusIcon1, mImgStatusIcon2, mImgStatusIcon3;
    private String mDialogSatatusGridHeaderMessage;
    private SimpleDateFormat df_notification;
    private String mIsdealerVisitDone;
    private boolean isCruxTDPreferredSlotTimeSelected;
    private String userId;
    private Dialog dialog_reSchedule_warning_yn;
    private String mDealerName;
    private boolean openBooking;
    private int mUpdatedStatusForCompleteOfFallowups;
    /**
     * These are sent with every status update and are not changed in the methods here.
     */
    private int mFollowUpStatusForCompleteToDisplayInOffLine, mPreviousStatusForCompleteToDisplayInOffLine;
    private boolean isCruxTDEnabled;
    private DatabaseHandler db;
    private String featureType;
    private MyLocation myLocation;


    LeadListModel leadDetails;

    /**
     * Warns that the schedule already held under currentStatusForWarningMsg will be cancelled. On
     * "yes" it routes to the matching proceed method for toBeScheduledStatus.
     */
    private void ReScheduleWarningDialog(final int currentStatusForWarningMsg, String scheduledDate, final int toBeScheduledStatus, final String dateAndTime,
                                         final String comment, final String testDriveAddress) {
        dialog_reSchedule_warning_yn = new Dialog(getActivity());
        dialog_reSchedule_warning_yn.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_reSchedule_warning_yn.setContentView(R.layout.dialog_reschedule_warning_yes_no);
        dialog_reSchedule_warning_yn.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The animation is set before show() so it applies on the first appearance.
        dialog_reSchedule_warning_yn.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        // Existing window attributes are copied first, so only the size changes: full width and
        // content height.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog_reSchedule_warning_yn.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        ImageView img_back = (ImageView) dialog_reSchedule_warning_yn
                .findViewById(R.id.img_back);
        TextView rescheduleTitle = (TextView) dialog_reSchedule_warning_yn.findViewById(R.id.rescheduleTitle);
        final LinearLayout ll_reSchedule_yes = (LinearLayout) dialog_reSchedule_warning_yn.findViewById(R.id.cb_yes);
        final LinearLayout ll_reSchedule_no = (LinearLayout) dialog_reSchedule_warning_yn.findViewById(R.id.cb_no);
        // For statuses other than 15, 104, 105, 5 and 17, the title keeps the layout's own text.
        if (currentStatusForWarningMsg == 15) {

            rescheduleTitle.setText(getResources().getString(R.string.callback_scheduled) + scheduledDate
                    + getResources().getString(R.string.this_will_be_cancelled));
        } else if (currentStatusForWarningMsg == 104) {
            rescheduleTitle.setText(getResources().getString(R.string.homevisit_scheduled) + scheduledDate
                    + getResources().getString(R.string.this_will_be_cancelled));
        } else if (currentStatusForWarningMsg == 105) {
            rescheduleTitle.setText(getResources().getString(R.string.dealershipvisit_scheduled) + scheduledDate
                    + getResources().getString(R.string.this_will_be_cancelled));
        } else if (currentStatusForWarningMsg == 5) {
            rescheduleTitle.setText(getResources().getString(R.string.testdrive_scheduled) + scheduledDate
                    + getResources().getString(R.string.this_will_be_cancelled));
        } else if (currentStatusForWarningMsg == 17) {
            rescheduleTitle.setText(getResources().getString(R.string.bookingrequest_scheduled) + scheduledDate
                    + getResources().getString(R.string.this_will_be_cancelled));
        }

        ll_reSchedule_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is set only when the user confirms the reschedule.
                mIsdealerVisitDone = "Y";
                ll_reSchedule_no.setBackgroundColor(Color.GRAY);
                ll_reSchedule_yes.setBackgroundResource(R.drawable.lets_go);
                // Statuses other than 15, 104, 105 and 5 only dismiss the dialog here.
                if (toBeScheduledStatus == 15) {
                    proceedToCallBack(dateAndTime, comment);
                } else if (toBeScheduledStatus == 104) {
                    proceedToHomeVisit(dateAndTime);
                } else if (toBeScheduledStatus == 105) {
                    proceedToDealerShipVisit(dateAndTime, comment);
                } else if (toBeScheduledStatus == 5) {
                    // A test drive goes through the Crux path only when Crux is enabled and no
                    // preferred slot was picked.
                    if (isCruxTDEnabled && !isCruxTDPreferredSlotTimeSelected) {
                        proceedToTestDriveForCrux(dateAndTime, comment, testDriveAddress);
                    } else {
                        proceedToTestDrive(dateAndTime, comment, testDriveAddress);
                    }
                }
                // Every exit from the dialog clears the preferred-slot flag, so the next test
                // drive starts without one.
                isCruxTDPreferredSlotTimeSelected = false;
                dialog_reSchedule_warning_yn.dismiss();
            }
        });

        ll_reSchedule_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_reSchedule_no.setBackgroundResource(R.drawable.lets_go);
                ll_reSchedule_yes.setBackgroundColor(Color.GRAY);
                dialog_reSchedule_warning_yn.dismiss();
                isCruxTDPreferredSlotTimeSelected = false;
            }
        });

        img_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog_reSchedule_warning_yn.dismiss();
                // This analytics code is logged when the dialog is left without choosing.
                featureType = "50";
                // logging associated analytics
                if (leadDetails != null) {
                    Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(),
                            leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                }
                isCruxTDPreferredSlotTimeSelected = false;
            }
        });

        dialog_reSchedule_warning_yn.show();
    }

    /**
     * Order matters: the local update and history come first, then the reminder and reload, then
     * the server sync. A failed parse below therefore still leaves the local change saved.
     */
    private void proceedToCallBack(String DateAndTime, String comment) {
        getRescheduledWithoutCalling();
        try {

            // Location failures are swallowed so they cannot block the status update.
            myLocation.getLocation(context, this, Utility.getCurrentStatusStr(context, leadDetails.get_fallowUp()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean is_updated = false;

        // A lead already on call back, home visit, dealership visit or without a follow-up keeps its status and last schedule date
        if (leadDetails.get_fallowUp() == 15 || leadDetails.get_fallowUp() == 104 || leadDetails.get_fallowUp() == 105 || leadDetails.get_fallowUp() == 0) {
            // A lead already on call back, home visit or dealership visit, or with follow-up 0,
            // passes its status as the previous value and keeps its last schedule date. Other
            // leads pass their follow-up and their current schedule date.
            is_updated = db.Update_Lead_Status(leadDetails.get_id(), DateAndTime, leadDetails.get_status(), 15, leadDetails.get_lastScheduleDate(),
                    null, Utility.getDateTime(), null, null,
                    comment, null, Constants.IS_NEW, "y",
                    0,
                    mPreviousStatusForCompleteToDisplayInOffLine, mFollowUpStatusForCompleteToDisplayInOffLine);
            // The history row is written whether or not the update succeeded; is_updated is passed
            // along.
            Utility.insertUpdatedLeadHistory(getActivity(),is_updated,leadDetails.get_id(), leadDetails.get_status(), 15, comment, mDealerName,
                    DateAndTime, leadDetails.get_lmsKey(), "y",mUpdatedStatusForCompleteOfFallowups);
        } else {
            is_updated = db.Update_Lead_Status(leadDetails.get_id(), DateAndTime, leadDetails.get_fallowUp(), 15, leadDetails.get_scheduleDate(),
                    null, Utility.getDateTime(), null, null,
                    comment, null, Constants.IS_NEW, "y",
                    0,
                    mPreviousStatusForCompleteToDisplayInOffLine, mFollowUpStatusForCompleteToDisplayInOffLine);
            Utility.insertUpdatedLeadHistory(getActivity(),is_updated,leadDetails.get_id(), leadDetails.get_fallowUp(), 15, comment, mDealerName,
                    DateAndTime, leadDetails.get_lmsKey(), "y", mUpdatedStatusForCompleteOfFallowups);

        }

        // This is set after the history insert, so that insert received the earlier value.
        mUpdatedStatusForCompleteOfFallowups = 13;//To Re-initiate after reschedule
        Calendar calCallBack = Calendar.getInstance();
        // Everything that needs the parsed time sits inside this try, so a bad date skips all of
        // it together.
        try {
            // DateAndTime must match the df_notification pattern. On ParseException there is no
            // reminder, reload, analytics or sync, but the database row and history are already
            // written.
            calCallBack.setTime(df_notification.parse(DateAndTime));

            //IMPLEMENTING CALL BACK REMINDERS
            Calendar callBackReminder = (Calendar) calCallBack.clone();
            String reminderMessage = getString(R.string.you_need_to_call) + leadDetails.get_name() + ", " + leadDetails.get_carModelInterestedIn() + getString(R.string.at) + Utility.getTime((Calendar) callBackReminder.clone());
            // The reminder is stored under status 15 for this lead.
            Utility.passHourlyAndScheduleCallBackDataToDatabase(getActivity(), leadDetails.get_id(), callBackReminder,reminderMessage,15);
            // The lead details are reloaded so the screen shows the new call back.
            new LeadDetailsTask(leadDetails.get_id()).execute();

            // This analytics code is logged once a call back is saved.
            featureType = "49";
            // logging associated analytics
            if (leadDetails != null) {
                Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(),
                        leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
            }

            // The sync runs only with a non-empty user id and a network connection. Otherwise the
            // change stays in the local database only.
            if (userId != null && userId.length() > 0 && Utility.isNetworkAvailable(getActivity())) {
                insertUpdatedLeadsInLmsAndGetBackOnLastUpdatedDate();
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    private void showLeadUpdateStatusDialog(String statusCodes) {
        // When openBooking is set, the chooser is skipped and the booking flow (17) opens
        // directly. The flag is cleared so the next call shows the chooser again.
        if (!openBooking) {
            Log.d("Code Number ", statusCodes);
            openBooking = false;
            // Both lists are fields reused on every call. Clearing them stops codes from an
            // earlier call from piling up.
            leadSatus.clear();
            leadSatusForGrid.clear();
            String statusUpdateSaleFunnel = statusCodes;
            // If the fragment is detached, no dialog is shown and both lists stay empty.
            if (getActivity() != null) {
                dialogLeadUpdateStatus = new Dialog(getActivity());
                dialogLeadUpdateStatus.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogLeadUpdateStatus.setContentView(R.layout.dialog_lead_status_update);
                dialogLeadUpdateStatus.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogLeadUpdateStatus.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                Window window = dialogLeadUpdateStatus.getWindow();
                lp.copyFrom(window.getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);

                mImgStatusIcon1 = (ImageView) dialogLeadUpdateStatus.findViewById(R.id.mImgStatusIcon1);
                mImgStatusIcon2 = (ImageView) dialogLeadUpdateStatus.findViewById(R.id.mImgStatusIcon2);
                mImgStatusIcon3 = (ImageView) dialogLeadUpdateStatus.findViewById(R.id.mImgStatusIcon3);

                mTxtStatusName1 = (TextView) dialogLeadUpdateStatus.findViewById(R.id.mTxtStatusName1);
                mTxtStatusName2 = (TextView) dialogLeadUpdateStatus.findViewById(R.id.mTxtStatusName2);
                mTxtStatusName3 = (TextView) dialogLeadUpdateStatus.findViewById(R.id.mTxtStatusName3);

                mTxtStatusCompliment = (TextView) dialogLeadUpdateStatus.findViewById(R.id.mTxtStatusCompliment);
                GridView gridLeadStatus = (GridView) dialogLeadUpdateStatus
                        .findViewById(R.id.gridLeadStatus);
                final ImageView close = (ImageView) dialogLeadUpdateStatus
                        .findViewById(R.id.close);
                ImageView mImgCloseStatus = (ImageView) dialogLeadUpdateStatus
                        .findViewById(R.id.mImgCloseStatus);
                LinearLayout mLlyMore = (LinearLayout) dialogLeadUpdateStatus
                        .findViewById(R.id.mLlyMore);
                final LinearLayout mLlySubStatus = (LinearLayout) dialogLeadUpdateStatus
                        .findViewById(R.id.mLlySubStatus);

                TextView statusUpdateHeaderMessage = (TextView) dialogLeadUpdateStatus
                        .findViewById(R.id.statusUpdateHeaderMessage);
                statusUpdateHeaderMessage.setText(mDialogSatatusGridHeaderMessage);
                ImageView tickMarkYes = (ImageView) dialogLeadUpdateStatus
                        .findViewById(R.id.tickMarkYes);
                tickMarkYes.setVisibility(View.GONE);

                // The tick is shown only when the header text equals one of these completion
                // strings. The match is on the localized text, so changing those strings changes
                // this check.
                if (mDialogSatatusGridHeaderMessage.equals(getString(R.string.home_visit_complete)) ||
                        mDialogSatatusGridHeaderMessage.equals(getString(R.string.call_complete)) ||
                        mDialogSatatusGridHeaderMessage.equals(getString(R.string.dealership_visit_complete)) ||
                        mDialogSatatusGridHeaderMessage.equals(getString(R.string.test_drive_complete)) ||
                        mDialogSatatusGridHeaderMessage.equals(getString(R.string.customer_interested))) {
                    tickMarkYes.setVisibility(View.VISIBLE);
                }

                String[] array1;
                // A blank or whitespace-only code string falls back to the database default list.
                // statusCodes must not be null, because trim() is called on it.
                if (statusUpdateSaleFunnel.trim().length() == 0) {
                    statusUpdateSaleFunnel = db.getStatusUpdateNew(1, 0, "Y");
                }

                // The code string is split on a literal '$' (escaped because split takes a regex).
                // For example, "15$104$5$17" gives ["15","104","5","17"]. Trailing empty pieces
                // are dropped, and blank pieces are skipped below.
                array1 = statusUpdateSaleFunnel.split("\\$");


                // while proforma or VIN is pending, status codes are hidden or swapped
                if (Utility.flavorStatusWithVinPermissionStatus(getActivity())) {
                    try {
                        int[] vinArray = db.isProformaOrVinPending(leadDetails.get_lmsKey());
                        // The code list is rewritten unless both entries of the returned array are
                        // 2.
                        if (vinArray[0] != 2 || vinArray[1] != 2) {
                            List<String> codeList = new LinkedList<String>(Arrays.asList(array1));
                            for (int i = 0; i < codeList.size(); i++) {
                                // For follow-up 8, 120 or 121, code 17 (booking tile) is swapped
                                // for 84 (booking-cancelled tile). For any other follow-up, code
                                // 77 (retail tile) is taken out.
                                if (leadDetails.get_fallowUp() == 8
                                        || leadDetails.get_fallowUp() == 120
                                        || leadDetails.get_fallowUp() == 121) {
                                    if (codeList.get(i).equals("17")) {
                                        codeList.set(i, "84");
                                    }
                                } else {
                                    if (codeList.get(i).equals("77")) {
                                        codeList.remove(i);
                                    }
                                }
                            }

                            array1 = codeList.toArray(new String[codeList.size()]);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // Entries here drive setImage with their index i. The fixed icon listeners below
                // read grid positions 0, 1 and 2.
                for (int i = 0; i < array1.length; i++) {
                    if (array1[i].trim().length() > 0) {
                        leadSatusForGrid.add(array1[i].trim());
                        // The switch reads leadSatusForGrid at index i, so it matches array1[i]
                        // only while no earlier entry was blank. The same i is passed to setImage
                        // as the slot.
                        switch (Integer.parseInt(leadSatusForGrid.get(i))) {

                            case 1:
                            case 2:
                            case 98:
                                setImage(R.drawable.cream_bg, R.drawable.new_send_price_quote, getString(R.string.price_quote), i, "");
                                break;

                            case 15:
                                setImage(R.drawable.cream_bg, R.drawable.new_callback, getString(R.string.Callback), i,
                                        getString(R.string.ScheduleCallback));
                                break;

                            case 105:
                                setImage(R.drawable.cream_bg, R.drawable.new_dealership_visit, getString(R.string.Dealer_Visit), i,
                                        getString(R.string.interacting_f2f_is_much_more_effective_ask_customer_to_visit_dealership));
                                break;

                            case 104:
                                setImage(R.drawable.cream_bg, R.drawable.new_home_visit, getString(R.string.HomeVisit), i,
                                        getString(R.string.do_you_need_to_visit_customer));

                                break;

                            case 17:
                                setImage(R.drawable.cream_bg, R.drawable.new_booking_request, getString(R.string.Booking), i,
                                        getString(R.string.booking_requested));
                                break;

                            case 8:
                            case 76:
                                setImage(R.drawable.cream_bg, R.drawable.new_booking_complete, getString(R.string.booked), i, "");
                                break;

                            case 4:
                            case 5:
                                setImage(R.drawable.cream_bg, R.drawable.new_schedule_test_drive, getString(R.string.Test_Drive), i,
                                        getString(R.string.test_drive_helps_customer_make_decision_faster));
                                break;

                            case 6:
                                setImage(R.drawable.cream_bg, R.drawable.new_schedule_test_drive, getString(R.string.Test_Drive_Complete), i,
                                        getString(R.string.test_drive_helps_customer_make_decision_faster));
                                break;

                            case 10:
                            case 77:
                                setImage(R.drawable.cream_bg, R.drawable.new_retailed, getString(R.string.Retail), i,
                                        getString(R.string.congratulations_retailed));
                                break;

                            case 37:
                            case 38:
                            case 73:
                            case 92:
                                setImage(R.drawable.cream_bg, R.drawable.new_lost_purchase, getString(R.string.lost), i, "");
                                break;

                            case 333:
                                setImage(R.drawable.cream_bg, R.drawable.new_send_proforma_invoice, getString(R.string.proforma), i,
                                        getString(R.string.send_proforma_invoice_to_customer));
                                break;

                            case 84:
                                setImage(R.drawable.cream_bg, R.drawable.new_lost_purchase, getString(R.string.booking_cancelled), i, "");
                                break;

                            default:
                                break;
                        }
                    }
                }

                mImgStatusIcon1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (leadSatusForGrid.size() > 0) {
                            showLeadUpdateStatusFlowDialog(Integer.parseInt(leadSatusForGrid.get(0)));
                        }
                        dialogLeadUpdateStatus.dismiss();
                    }
                });

                mImgStatusIcon2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (leadSatusForGrid.size() > 0) {
                            showLeadUpdateStatusFlowDialog(Integer.parseInt(leadSatusForGrid.get(1)));
                        }
                        dialogLeadUpdateStatus.dismiss();
                    }
                });

                mImgStatusIcon3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (leadSatusForGrid.size() > 0) {
                            showLeadUpdateStatusFlowDialog(Integer.parseInt(leadSatusForGrid.get(2)));
                        }
                        dialogLeadUpdateStatus.dismiss();
                    }
                });


                // Codes from index 3 on feed the "More" grid, so the first three stay on the fixed
                // icons. For example, "1$15$105$5$17" puts 5 and 17 in the grid.
                for (int i = 3; i < array1.length; i++) {
                    if (array1[i].trim().length() > 0) {
                        leadSatus.add(array1[i].trim());
                    }
                }


                gridLeadStatus.setAdapter(new LeadStatusUpdateAdapter(getActivity(), leadSatus, leadDetails.get_id(),
                        leadDetails.get_lmsKey()));
                gridLeadStatus.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        showLeadUpdateStatusFlowDialog(Integer.parseInt(leadSatus.get(position)));
                        dialogLeadUpdateStatus.dismiss();
                    }
                });

                close.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        dialogLeadUpdateStatus.dismiss();
                        featureType = "50";
                        // logging associated analytics
                        if (leadDetails != null) {
                            Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(),
                                    leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                        }
                    }
                });
                mLlyMore.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        mLlySubStatus.setVisibility(View.VISIBLE);
                    }
                });
                mImgCloseStatus.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        mLlySubStatus.setVisibility(View.GONE);
                    }
                });

                dialogLeadUpdateStatus.show();
            }

        } else {
            openBooking = false;
            showLeadUpdateStatusFlowDialog(17);
        }
    }
}
