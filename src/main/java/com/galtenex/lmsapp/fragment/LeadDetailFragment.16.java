package com.galtenex.lmsapp.fragment;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.viewpager.widget.ViewPager;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.adapter.LostReasonAdapter;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.location.LocationResult;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.util.LeadDetailListener;
import com.galtenex.lmsapp.util.Utility;

import net.simonvt.numberpicker.NumberPicker;

/**
 * Lead detail screen that builds the dealer-visit, home-visit and test-drive scheduling dialogs,
 * each with its own date and time pickers.
 */
public class LeadDetailFragment extends Fragment implements View.OnClickListener,IAsyncCaller, LoaderManager.LoaderCallbacks<Cursor>, ViewPager.OnPageChangeListener, LeadDetailListener, LostReasonAdapter.RecyclerViewClickListener, LocationResult {
    private Dialog dialog_homevisit;
    private Context context;
    private Dialog dialog_dealer_visit;
    private Dialog dailog_scheduleTestDrive;
    private NumberPicker datePicker;
    private NumberPicker timePicker;
    private DatabaseHandler db;
    private String mSelectedDate;
    private String mSelectedTime;
    private String featureType;
    private String mSelectedAddressForTestDrive;
    /**
     * Once a scheduling dialog clears this flag, later proceeds skip the reschedule warning. It is
     * only ever cleared here, never set back to true.
     */
    private boolean reschedulingWarningOnlyOnce;
    private boolean isCruxTDEnabled;
    private String followUpStatusOrder;
    LeadListModel leadDetails;
    private String[] dates;
    private String[] mRequiredDates;


    /**
     * This will get Dealer Visit dialog
     */
    private void dealerVisitDialog(final int status) {
        // featureType is shared by every handler, so each one overwrites it right before its
        // analytics call. The value sent is always the one set just above that call.
        featureType = "27";
        if (leadDetails != null)
            Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
        // Analytics is sent before this check, so it is still logged when there is no context and
        // no dialog is shown.
        if (context != null) {
            dialog_dealer_visit = new Dialog(context);
            dialog_dealer_visit.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_dealer_visit.setContentView(R.layout.dialog_dealer_visit);
            dialog_dealer_visit.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog_dealer_visit.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialog_dealer_visit.getWindow();
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

            ImageView img_back = (ImageView) dialog_dealer_visit.findViewById(R.id.img_back);
            final EditText enterComment = (EditText) dialog_dealer_visit.findViewById(R.id.enterComment);
            Button proceedButton = (Button) dialog_dealer_visit.findViewById(R.id.submitButton);
            Button btn_Cancel = (Button) dialog_dealer_visit.findViewById(R.id.btn_Cancel);

            // The shared picker fields are repointed to this dialog's pickers each time it is
            // built, so they refer to whichever dialog was built last.
            datePicker = (NumberPicker) dialog_dealer_visit.findViewById(R.id.datePicker);
            timePicker = (NumberPicker) dialog_dealer_visit.findViewById(R.id.timePicker);

            /*
            Set date and time for DealerShip Visit
             */
            getDateAndTimeFromPickerForTDAndDV("Next");

            // The back image only closes the dialog and logs. Unlike Cancel, it never reopens the
            // lead status dialog.
            img_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_dealer_visit.dismiss();
                    featureType = "50";
                    if (leadDetails != null)
                        Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                }
            });
            proceedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String comment = enterComment.getText().toString();
                        // The date is stored as "date time", and the hour is the text before the
                        // first colon. For example, "09:30" gives 9, which is below 10 and asks
                        // for confirmation. "18:59" gives 18, which proceeds directly, and "19:00"
                        // gives 19, which asks for confirmation.
                        String date = mSelectedDate + " " + mSelectedTime;
                        String hours = mSelectedTime.split(":")[0];
                        // A type of 0, or 105 (the type this dialog schedules), skips the warning.
                        // Any other existing type warns once.
                        int notificationStatusType = db.getNotificationStatusType(leadDetails.get_id());
                        // The reschedule warning is checked before the hour range, so when it
                        // fires, the out-of-hours prompt is not shown on that press.
                        if (notificationStatusType != 0 && notificationStatusType != 105 && reschedulingWarningOnlyOnce) {
                            //another schedule exists for this lead: warn once before rescheduling
                            reschedulingWarningOnlyOnce = false;
                            ReScheduleWarningDialog(notificationStatusType, Utility.getScheduledDateInAmPmFormat(leadDetails.get_scheduleDate()), 105, date, comment,"");
                            dialog_dealer_visit.dismiss();
                        } else if (Integer.parseInt(hours) < 10 || Integer.parseInt(hours) >= 19) {
                            //time is outside 10:00-19:00, ask for confirmation
                            getConfirmationScheduleTime(date, comment, getString(R.string.dealer_visit),status,"");
                            dialog_dealer_visit.dismiss();
                        } else {
                            proceedToDealerShipVisit(date, comment);
                            dialog_dealer_visit.dismiss();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            btn_Cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_dealer_visit.dismiss();
                    // Cancel goes back to the status dialog only when a follow-up status order has
                    // been recorded.
                    if (!Utility.isValueNullOrEmpty(followUpStatusOrder))
                        showLeadUpdateStatusDialog(followUpStatusOrder);
                }
            });
            dialog_dealer_visit.show();
        }
    }


    /**
     * This will get home visit Schedule Date dialog
     */
    private void homeVisitDialogToScheduleDate(final int status) {
        featureType = "26";
        if (leadDetails != null)
            Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
        if (context != null) {
            dialog_homevisit = new Dialog(context);
            dialog_homevisit.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_homevisit.setContentView(R.layout.dialog_homevisit_scheduledate);
            dialog_homevisit.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog_homevisit.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialog_homevisit.getWindow();
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

            ImageView img_back = (ImageView) dialog_homevisit.findViewById(R.id.img_back);
            Button btn_proceed = (Button) dialog_homevisit.findViewById(R.id.bt_proceed);
            Button btn_cancel = (Button) dialog_homevisit.findViewById(R.id.btn_Cancel);

            datePicker = (NumberPicker) dialog_homevisit.findViewById(R.id.datePicker);
            timePicker = (NumberPicker) dialog_homevisit.findViewById(R.id.timePicker);

            /*
            Set date  and time for home visit
             */
            getDateAndTimeFromPicker("Next");
            img_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_homevisit.dismiss();
                    featureType = "50";
                    if (leadDetails != null)
                        Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                }
            });
            btn_proceed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String date = mSelectedDate + " " + mSelectedTime;
                    // There is no try block here, so a null or non-numeric time makes the parse
                    // exception propagate out of the click handler.
                    String hours = mSelectedTime.split(":")[0];
                    int notificationStatusType = db.getNotificationStatusType(leadDetails.get_id());
                    // Type 0, or this dialog's own type 104, skips the warning. Type 104 is also
                    // passed as the new type when warning.
                    if (notificationStatusType != 0 && notificationStatusType != 104 && reschedulingWarningOnlyOnce) {
                        //another schedule exists for this lead: warn once before rescheduling
                        reschedulingWarningOnlyOnce = false;
                        // Home visit has no comment or address, so both are passed as empty
                        // strings.
                        ReScheduleWarningDialog(notificationStatusType, Utility.getScheduledDateInAmPmFormat(leadDetails.get_scheduleDate()), 104, date, "","");
                        dialog_homevisit.dismiss();
                    } else if (Integer.parseInt(hours) < 10 || Integer.parseInt(hours) >= 19) {
                        //time is outside 10:00-19:00, ask for confirmation
                        getConfirmationScheduleTime(date, "", getString(R.string.home_visit),status,"");
                        dialog_homevisit.dismiss();
                    } else {
                        proceedToHomeVisit(date);
                        dialog_homevisit.dismiss();
                    }
                    dialog_homevisit.dismiss();
                }
            });
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_homevisit.dismiss();
                    if (!Utility.isValueNullOrEmpty(followUpStatusOrder))
                        showLeadUpdateStatusDialog(followUpStatusOrder);
                }
            });
            dialog_homevisit.show();
        }
    }

    /*
        This function will show the test drive dialog box with choosing time
        */
    private void scheduleTestDrive(final int status) {
        // Unlike the two visit dialogs, opening this dialog sends no featureType analytics.
        if (context != null) {
            dailog_scheduleTestDrive = new Dialog(context);
            // Not cancelable, so the back key and outside taps do nothing. Only the back image,
            // Cancel or a proceed branch closes it.
            dailog_scheduleTestDrive.setCancelable(false);
            dailog_scheduleTestDrive.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dailog_scheduleTestDrive.setContentView(R.layout.dialog_testdrive);
            dailog_scheduleTestDrive.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dailog_scheduleTestDrive.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dailog_scheduleTestDrive.getWindow();
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

            final TextView tv_customerText = (TextView) dailog_scheduleTestDrive.findViewById(R.id.tv_customerText);
            final EditText ed_newaddressText = (EditText) dailog_scheduleTestDrive.findViewById(R.id.tv_newaddressText);
            final RadioButton rd_customer = (RadioButton) dailog_scheduleTestDrive.findViewById(R.id.rd_customer);
            final RadioButton rd_dealership = (RadioButton) dailog_scheduleTestDrive.findViewById(R.id.rd_dealership);
            final RadioButton rd_newaddress = (RadioButton) dailog_scheduleTestDrive.findViewById(R.id.rd_newaddress);
            final ImageView img_back = (ImageView) dailog_scheduleTestDrive.findViewById(R.id.img_back);
            final TextView tv_delarText = (TextView) dailog_scheduleTestDrive.findViewById(R.id.tv_delarText);
            Button proceedButton = (Button) dailog_scheduleTestDrive.findViewById(R.id.submitButton);
            Button cancel = (Button) dailog_scheduleTestDrive.findViewById(R.id.btn_Cancel);
            final EditText enterComment = (EditText) dailog_scheduleTestDrive.findViewById(R.id.enterComment);

            // The address choice is reset on every open, so a choice from an earlier dialog never
            // carries over.
            mSelectedAddressForTestDrive = null;

            datePicker = (NumberPicker) dailog_scheduleTestDrive.findViewById(R.id.datePicker);
            timePicker = (NumberPicker) dailog_scheduleTestDrive.findViewById(R.id.timePicker);
            // The same flag later decides which proceed method is called, so picker setup and
            // submission stay paired.
            if (isCruxTDEnabled) {
                /*
                Set date  and time for TD for Crux
                 */
                getDateTimePickerForTD("Next");
            } else {
                /*
                Set date  and time for TD
                 */
                getDateAndTimeFromPickerForTDAndDV("Next");
            }
            img_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dailog_scheduleTestDrive.dismiss();
                    featureType = "50";
                    if (leadDetails != null)
                        Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                    // Back replaces both arrays with 61 null entries each, discarding the date
                    // lists built for this dialog.
                    dates = new String[60 + 1];
                    mRequiredDates = new String[60 + 1];
                }
            });

            rd_customer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // All three address views are hidden first, so exactly one is visible after
                    // the click.
                    tv_customerText.setVisibility(View.GONE);
                    tv_delarText.setVisibility(View.GONE);
                    ed_newaddressText.setVisibility(View.GONE);
                    tv_customerText.setVisibility(View.VISIBLE);
                    tv_customerText.setText(leadDetails.get_address());
                    mSelectedAddressForTestDrive = leadDetails.get_address();
                }
            });
            rd_dealership.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv_customerText.setVisibility(View.GONE);
                    tv_delarText.setVisibility(View.GONE);
                    ed_newaddressText.setVisibility(View.GONE);
                    tv_delarText.setVisibility(View.VISIBLE);
                    tv_delarText.setText(Utility.getSharedPrefStringData(getActivity(), "city"));
                    // The dealership address is the stored "city" preference, read separately for
                    // display and for the selection.
                    mSelectedAddressForTestDrive = Utility.getSharedPrefStringData(getActivity(), "city");
                }
            });
            rd_newaddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv_customerText.setVisibility(View.GONE);
                    tv_delarText.setVisibility(View.GONE);
                    ed_newaddressText.setVisibility(View.GONE);
                    // Choosing a new address does not set the selection. It is taken from the text
                    // field when Proceed is pressed.
                    ed_newaddressText.setVisibility(View.VISIBLE);
                }
            });
            proceedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Both analytics calls fire on every Proceed press, before any validation.
                    sendAnalytics(Utility.getResourcesString(getActivity(), R.string.ga_LeadUpdate_Schedule_TestDrive));
                    sendAnalyticsEvents(Utility.getResourcesString(getActivity(), R.string.ga_LeadUpdate_Schedule_TestDrive));

                    // These toasts do not stop the handler. Scheduling is gated by the address
                    // check below, so with no choice made, the empty-address toast also appears.
                    if ((!rd_customer.isChecked() && !rd_dealership.isChecked() && !rd_newaddress.isChecked())) {
                        Utility.showToastMessage(getActivity(), getResources().getString(R.string.please_choose_an_address));
                    } else if (rd_newaddress.isChecked() && Utility.isValueNullOrEmpty(ed_newaddressText.getText().toString())) {
                        Utility.showToastMessage(getActivity(), getResources().getString(R.string.please_enter_an_address));
                    }
                    String comment = enterComment.getText().toString();

                    // Any typed text overrides the selection, whichever radio button is checked.
                    if (ed_newaddressText.getText().toString().length() > 0) mSelectedAddressForTestDrive = ed_newaddressText.getText().toString();
                    if (!Utility.isValueNullOrEmpty(mSelectedAddressForTestDrive)) {
                            String date = mSelectedDate + " " + mSelectedTime;
                            String hours = mSelectedTime.split(":")[0];
                            int notificationStatusType = db.getNotificationStatusType(leadDetails.get_id());
                            // Type 0, or this dialog's own type 5, skips the warning. Any other
                            // existing schedule warns once and passes along the comment and
                            // address.
                            if (notificationStatusType != 0 && notificationStatusType != 5 && reschedulingWarningOnlyOnce) {
                                //another schedule exists for this lead: warn once before rescheduling
                                reschedulingWarningOnlyOnce = false;
                                ReScheduleWarningDialog(notificationStatusType, Utility.getScheduledDateInAmPmFormat(leadDetails.get_scheduleDate()), 5, date, comment,mSelectedAddressForTestDrive);
                                dailog_scheduleTestDrive.dismiss();
                            } else if (Integer.parseInt(hours) < 10 || Integer.parseInt(hours) >= 19) {
                                //time is outside 10:00-19:00, ask for confirmation
                                getConfirmationScheduleTime(date, comment, getString(R.string.test_drive),status,mSelectedAddressForTestDrive);
                                dailog_scheduleTestDrive.dismiss();
                            } else {
                                if(isCruxTDEnabled){
                                    proceedToTestDriveForCrux(date, comment,mSelectedAddressForTestDrive);
                                }else {
                                    proceedToTestDrive(date, comment,mSelectedAddressForTestDrive);
                                }
                                dailog_scheduleTestDrive.dismiss();
                            }
                        // The selection is cleared after every attempt, so a second Proceed needs
                        // a radio click or typed text again.
                        mSelectedAddressForTestDrive = "";
                        dailog_scheduleTestDrive.dismiss();
                    }else{
                        Utility.showToastMessage(getActivity(), getResources().getString(R.string.please_enter_an_empty_address));
                    }
                    // This is logged on every Proceed press, including when the address check
                    // failed and the dialog stayed open.
                    featureType = "28";
                    if (leadDetails != null)
                        Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(),
                                leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dailog_scheduleTestDrive.dismiss();
                    if (!Utility.isValueNullOrEmpty(followUpStatusOrder))
                        showLeadUpdateStatusDialog(followUpStatusOrder);
                }
            });
            dailog_scheduleTestDrive.show();
        }
    }
   }
