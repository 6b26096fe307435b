package com.galtenex.lmsapp.fragment;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.viewpager.widget.ViewPager;

import api.ApiUtility;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.adapter.LostReasonAdapter;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.location.LocationResult;
import com.galtenex.lmsapp.location.MyLocation;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.util.Constants;
import com.galtenex.lmsapp.util.LeadDetailListener;
import com.galtenex.lmsapp.util.Utility;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import net.simonvt.numberpicker.NumberPicker;

public class LeadDetailFragment extends Fragment implements View.OnClickListener, IAsyncCaller,
        LoaderManager.LoaderCallbacks<Cursor>, ViewPager.OnPageChangeListener, LeadDetailListener, LostReasonAdapter.RecyclerViewClickListener, LocationResult {

    private String carVariantId;
    private String color;
    private String colorCode;
    private Context context;
    private NumberPicker datePicker;
    private DatabaseHandler db;
    private SimpleDateFormat df_notification;
    private Dialog dialog_booking;
    private Dialog dialog_expected_deliverydate;
    private String featureType;
    private boolean isFromBookDialog;
    private boolean isShowingBookingDialog;
    LeadListModel leadDetails;
    private LinearLayout ll_colors_list;
    private LinearLayout ll_variants_list;
    private String mDealerName;
    private String mSelectedAddressForTestDrive;
    private String mSelectedDate;
    private String mSelectedNameForBooking;
    private String mSelectedTime;
    private int mUpdatedStatusForCompleteOfFallowups;
    private String selectedExpectedDate;
    private String selectedExpectedTime;
    private NumberPicker timePicker;
    private String userId;
    private int mPreviousStatusForCompleteToDisplayInOffLine;
    private int mFollowUpStatusForCompleteToDisplayInOffLine;
    private MyLocation myLocation;

    /**
     * Builds and shows the booking dialog for the current lead. A str_From of "Req" (any case)
     * saves with stage code 17 and schedules a reminder; any other value saves with code 8 and no
     * reminder. The status argument is only used as the previous status when the follow-up is 15,
     * 104 or 105.
     */
    private void bookingRequest(final int status, final String str_From) {
        dialog_booking = new Dialog(getActivity());
        dialog_booking.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_booking.setContentView(R.layout.dialog_booking);
        dialog_booking.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog_booking.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        // The current attributes are copied so that only width and height change, which makes the
        // dialog full width.
        WindowManager.LayoutParams WMLP = new WindowManager.LayoutParams();
        WMLP.copyFrom(dialog_booking.getWindow().getAttributes());
        WMLP.width = WindowManager.LayoutParams.MATCH_PARENT;
        WMLP.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog_booking.getWindow().setAttributes(WMLP);
        ImageView imgBack = (ImageView) dialog_booking.findViewById(R.id.img_back);

        TextView modelName = (TextView) dialog_booking.findViewById(R.id.modelName);
        modelName.setText(leadDetails.get_carModelInterestedIn());

        Button btn_submit = (Button) dialog_booking.findViewById(R.id.btn_submit);
        final EditText enterComments = (EditText) dialog_booking.findViewById(R.id.enterComment);
        final EditText ed_newaddressText = (EditText) dialog_booking.findViewById(R.id.ed_newaddressText);
        final TextView tv_customerText = (TextView) dialog_booking.findViewById(R.id.tv_customerText);
        TextView tv_BookingDate = (TextView) dialog_booking.findViewById(R.id.tv_BookingDate);
        final EditText enterBooking_ammount = (EditText) dialog_booking.findViewById(R.id.enterBooking_ammount);
        final RadioButton rd_customer = (RadioButton) dialog_booking.findViewById(R.id.rd_customer);

        // VIN PIN WORK
        LinearLayout ll_variants_colors = (LinearLayout) dialog_booking.findViewById(R.id.ll_variant_and_color);
        // Only the VIN flavor shows the variant and colour pickers and starts loading variants for
        // the lead's model. The VIN strip stays hidden unless the follow-up is 120 or 121.
        if (Utility.flavorStatusWithVinPermissionStatus(getActivity())) {
            ll_variants_colors.setVisibility(View.VISIBLE);

            LinearLayout llWinpinLayout = (LinearLayout) dialog_booking.findViewById(R.id.ll_winpin_layout);
            llWinpinLayout.setVisibility(View.GONE);
            TextView txtVinPin = (TextView) dialog_booking.findViewById(R.id.txt_vinpin);

            ll_variants_list = (LinearLayout) dialog_booking.findViewById(R.id.ll_variants_list);
            ll_colors_list = (LinearLayout) dialog_booking.findViewById(R.id.ll_colors_list);
            // Set before the variant request starts.
            isFromBookDialog = true;
            getVariantsFromAPI(leadDetails.get_carModelInterestedIn(),
                    leadDetails.get_carModelInterestedIn_LinkRewrite());
            //  to show vin
            if (leadDetails.get_fallowUp() == 120) {
                // A follow-up of 120 shows the waiting-for-allotment text, and 121 shows the
                // stored VIN number.
                llWinpinLayout.setVisibility(View.VISIBLE);
                txtVinPin.setText(Utility.getResourcesString(getActivity(), R.string.waiting_for_vin_allotment));
            } else if (leadDetails.get_fallowUp() == 121) {
                llWinpinLayout.setVisibility(View.VISIBLE);
                // The concatenation turns the result into text, so a null result shows as "null".
                txtVinPin.setText("" + db.getVinNumberFromLead(leadDetails.get_id()));
            }

        } else {
            ll_variants_colors.setVisibility(View.GONE);
        }

        final RadioButton rd_newaddress = (RadioButton) dialog_booking.findViewById(R.id.rd_newaddress);
        final ScrollView mScrollView = (ScrollView) dialog_booking.findViewById(R.id.mScrollView);
        datePicker = (NumberPicker) dialog_booking.findViewById(R.id.datePicker);
        timePicker = (NumberPicker) dialog_booking.findViewById(R.id.timePicker);


        // Both branches set up the pickers the same way. Only the visibility of the booking-date
        // label depends on str_From.
        if (str_From.equalsIgnoreCase("Req")) {
            getDateAndTimeFromPicker("Next");
            tv_BookingDate.setVisibility(View.GONE);
        } else {
            getDateAndTimeFromPicker("Next");
            tv_BookingDate.setVisibility(View.VISIBLE);
        }

        rd_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_customerText.setVisibility(View.VISIBLE);
                ed_newaddressText.setVisibility(View.GONE);
                tv_customerText.setText(leadDetails.get_name());
                mSelectedNameForBooking = leadDetails.get_name();
            }
        });
        rd_newaddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ed_newaddressText.setVisibility(View.VISIBLE);
                tv_customerText.setVisibility(View.GONE);
                mScrollView.requestFocus(View.FOCUS_UP);
                mScrollView.scrollTo(0, 100);

            }
        });
        imgBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog_booking.dismiss();
                // Feature "50" is logged when the dialog is closed with back. The follow-up is
                // passed as both the old and the new value.
                featureType = "50";
                if (leadDetails != null) {
                    Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(),
                            leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());

                }
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new delivery-date dialog is built on every tap. The datePicker and timePicker
                // fields are repointed to its pickers, so later reads of those fields use this
                // dialog and not the booking one.
                dialog_expected_deliverydate = new Dialog(getActivity());
                dialog_expected_deliverydate.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog_expected_deliverydate.setContentView(R.layout.dialog_expected_deliverydate);
                dialog_expected_deliverydate.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog_expected_deliverydate.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
                WindowManager.LayoutParams WMLP = new WindowManager.LayoutParams();
                WMLP.copyFrom(dialog_expected_deliverydate.getWindow().getAttributes());
                WMLP.width = WindowManager.LayoutParams.MATCH_PARENT;
                WMLP.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialog_expected_deliverydate.getWindow().setAttributes(WMLP);
                ImageView imgBack = (ImageView) dialog_expected_deliverydate.findViewById(R.id.img_back);
                Button btn_submit = (Button) dialog_expected_deliverydate.findViewById(R.id.btn_submit);
                final ScrollView mScrollView = (ScrollView) dialog_expected_deliverydate.findViewById(R.id.mScrollView);
                datePicker = (NumberPicker) dialog_expected_deliverydate.findViewById(R.id.datePicker);
                timePicker = (NumberPicker) dialog_expected_deliverydate.findViewById(R.id.timePicker);
                // VIN PIN WORK
                if (Utility.flavorStatusWithVinPermissionStatus(getActivity())) {
                    // In the VIN flavor, an invalid variant or colour, or an amount that is blank
                    // after trimming, returns before the new dialog is shown. The user stays on
                    // the booking dialog to correct it.
                    if (!ApiUtility.isValidVariantAndColor(getActivity(), carVariantId, colorCode))
                        return;
                    if (Utility.isValueNullOrEmpty(enterBooking_ammount.getText().toString().trim())) {
                        Toast.makeText(context, "Please enter booking amount.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (str_From.equalsIgnoreCase("Req")) {
                        getDateAndTimeFromPickerForExpectedDeliveryDate("Next");
                        tv_BookingDate.setVisibility(View.GONE);
                    } else {
                        getDateAndTimeFromPickerForExpectedDeliveryDate("Next");
                        tv_BookingDate.setVisibility(View.VISIBLE);
                    }
                    dialog_expected_deliverydate.show();
                } else {
                    if (str_From.equalsIgnoreCase("Req")) {
                        getDateAndTimeFromPickerForExpectedDeliveryDate("Next");
                        tv_BookingDate.setVisibility(View.GONE);
                    } else {
                        getDateAndTimeFromPickerForExpectedDeliveryDate("Next");
                        tv_BookingDate.setVisibility(View.VISIBLE);
                    }
                    dialog_expected_deliverydate.show();
                }
                imgBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog_expected_deliverydate.dismiss();
                        featureType = "50";
                        if (leadDetails != null) {
                            Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(),
                                    leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());

                        }
                    }
                });

                btn_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The booking dialog closes as soon as this is tapped. The radio and name
                        // checks after it only show a toast and do not leave the method.
                        dialog_booking.dismiss();

                        if (!(rd_customer.isChecked()) && !(rd_newaddress.isChecked())) {
                            Utility.showToastMessage(getActivity(), getResources().getString(R.string.please_choose_Customer_Other));
                        } else if (rd_newaddress.isChecked() && Utility.isValueNullOrEmpty(ed_newaddressText.getText().toString())) {
                            Utility.showToastMessage(getActivity(), getResources().getString(R.string.please_Enter_Name));
                        }
                        String mComment = enterComments.getText().toString();

                        String lead_booking_ammount = enterBooking_ammount.getText().toString();
                        // Non-empty typed text replaces the name even if the customer radio was
                        // the last one chosen.
                        if (ed_newaddressText.getText().toString().length() > 0) {
                            mSelectedNameForBooking = ed_newaddressText.getText().toString();
                        }
                        // This is the only gate on saving. The name comes from the customer radio
                        // or from non-empty typed text. When it is empty nothing is written and
                        // the expected-date dialog stays open, but the analytics calls at the end
                        // still run.
                        if (!Utility.isValueNullOrEmpty(mSelectedNameForBooking)) {
                            // Joined with one space so df_notification can parse it for the
                            // reminder. An unset date or time becomes the text "null" and makes
                            // that parse fail.
                            String book_date_time = mSelectedDate + " " + mSelectedTime;
                            String expected_booking_date_time = selectedExpectedDate + " " + selectedExpectedTime;
                            // The expected delivery date and time are stored under
                            // "expectedDateAndTime", and each booking overwrites the last one.
                            Utility.setSharedPrefStringData(getActivity(), "expectedDateAndTime", expected_booking_date_time);
                            if (str_From.equalsIgnoreCase("Req")) {

                                try {
                                    // A location failure is only logged and never blocks saving
                                    // the booking.
                                    myLocation.getLocation(context, LeadDetailFragment.this, Utility.getCurrentStatusStr(context, leadDetails.get_fallowUp()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // For follow-ups 15, 104 and 105 the caller's status and the last
                                // schedule date are recorded. Every other follow-up keeps its own
                                // value and the current schedule date.
                                if (leadDetails.get_fallowUp() == 15
                                        || leadDetails.get_fallowUp() == 104
                                        || leadDetails.get_fallowUp() == 105) {
                                    boolean ishistoryUpdate = db.Update_Lead_Status(leadDetails.get_id(), book_date_time, status, 17, leadDetails.get_lastScheduleDate(), mSelectedAddressForTestDrive, Utility.getDateTime(), null,
                                            mSelectedNameForBooking, mComment, null,
                                            Constants.IS_NEW, "y", 0, mPreviousStatusForCompleteToDisplayInOffLine, mFollowUpStatusForCompleteToDisplayInOffLine);
                                    // History is written here only outside the VIN flavor. The VIN
                                    // flavor writes its own history row further down, using 120 as
                                    // the status.
                                    if (!Utility.flavorStatusWithVinPermissionStatus(getActivity())) {
                                        Utility.insertUpdatedLeadHistory(getActivity(), ishistoryUpdate, leadDetails.get_id(), status, 17, mComment,
                                                mDealerName, book_date_time, leadDetails.get_lmsKey(), "y", mUpdatedStatusForCompleteOfFallowups);
                                    }
                                } else {
                                    boolean ishistoryUpdate = db.Update_Lead_Status(leadDetails.get_id(), book_date_time, leadDetails.get_fallowUp(), 17, leadDetails.get_scheduleDate(), mSelectedAddressForTestDrive, Utility.getDateTime(), null,
                                            mSelectedNameForBooking, mComment, null,
                                            Constants.IS_NEW, "y", 0, mPreviousStatusForCompleteToDisplayInOffLine, mFollowUpStatusForCompleteToDisplayInOffLine);
                                    if (!Utility.flavorStatusWithVinPermissionStatus(getActivity())) {
                                        Utility.insertUpdatedLeadHistory(getActivity(), ishistoryUpdate, leadDetails.get_id(), leadDetails.get_fallowUp(), 17, mComment,
                                                mDealerName, book_date_time, leadDetails.get_lmsKey(), "y", mUpdatedStatusForCompleteOfFallowups);
                                    }
                                }
                                // schedule a reminder for the booking
                                try {
                                    // A parse failure skips only the reminder. The lead update
                                    // above has already been written.
                                    Calendar cal = Calendar.getInstance();
                                    cal.setTime(df_notification.parse(book_date_time));
                                    // The callee gets its own copy, so later changes to cal cannot
                                    // affect the stored reminder.
                                    Calendar calObj = (Calendar) cal.clone();
                                    String mPendingStatusNameForSchedule = getString(R.string.scheduled_booking_to) + leadDetails.get_name();
                                    Utility.passHourlyAndScheduleCallBackDataToDatabase(getActivity(), leadDetails.get_id(), calObj, mPendingStatusNameForSchedule, 17);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    myLocation.getLocation(context, LeadDetailFragment.this, Utility.getCurrentStatusStr(context, leadDetails.get_fallowUp()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (leadDetails.get_fallowUp() == 15
                                        || leadDetails.get_fallowUp() == 104
                                        || leadDetails.get_fallowUp() == 105) {
                                    boolean ishistoryUpdate = db.Update_Lead_Status(leadDetails.get_id(), book_date_time, status, 8, leadDetails.get_lastScheduleDate(), mSelectedAddressForTestDrive, Utility.getDateTime(), null,
                                            mSelectedNameForBooking, mComment, null,
                                            Constants.IS_NEW, "y", 0, mPreviousStatusForCompleteToDisplayInOffLine, mFollowUpStatusForCompleteToDisplayInOffLine);
                                    if (!Utility.flavorStatusWithVinPermissionStatus(getActivity())) {
                                        Utility.insertUpdatedLeadHistory(getActivity(), ishistoryUpdate, leadDetails.get_id(), status, 8, mComment,
                                                mDealerName, book_date_time, leadDetails.get_lmsKey(), "y", mUpdatedStatusForCompleteOfFallowups);
                                    }
                                } else {
                                    boolean ishistoryUpdate = db.Update_Lead_Status(leadDetails.get_id(), book_date_time, leadDetails.get_fallowUp(), 8, leadDetails.get_scheduleDate(), mSelectedAddressForTestDrive, Utility.getDateTime(), null,
                                            mSelectedNameForBooking, mComment, null,
                                            Constants.IS_NEW, "y", 0, mPreviousStatusForCompleteToDisplayInOffLine, mFollowUpStatusForCompleteToDisplayInOffLine);
                                    if (!Utility.flavorStatusWithVinPermissionStatus(getActivity())) {
                                        Utility.insertUpdatedLeadHistory(getActivity(), ishistoryUpdate, leadDetails.get_id(), leadDetails.get_fallowUp(), 8, mComment,
                                                mDealerName, book_date_time, leadDetails.get_lmsKey(), "y", mUpdatedStatusForCompleteOfFallowups);
                                    }
                                }

                            }
                            // These resets must stay after the history calls above, which still
                            // need the old completion status and name. The next booking then
                            // starts from 13 and must choose a name again.
                            mUpdatedStatusForCompleteOfFallowups = 13;
                            mSelectedNameForBooking = "";
                            // Feature "49" is logged after a save, using the lead's current status
                            // and follow-up.
                            featureType = "49";
                            if (leadDetails != null) {
                                Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(),
                                        leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                            }
                            // VIN PIN WORK
                            if (Utility.flavorStatusWithVinPermissionStatus(getActivity())) {
                                // In the VIN flavor the lead moves to 120 and a VIN row is added.
                                // It carries the untrimmed amount text, the chosen colour, the
                                // colour code and the variant, all read from fields set by the
                                // variant and colour selection.
                                db.Update_Lead_BookingStatus(leadDetails.get_id(), 120, 17);
                                LeadListModel lm = new LeadListModel();
                                lm.set_id(leadDetails.get_id());
                                lm.setBookingammount(lead_booking_ammount);
                                lm.setColor(color);
                                lm.setColorCode(colorCode);
                                lm.set_carVariant(carVariantId);
                                lm.set_lmsKey(leadDetails.get_lmsKey());

                                lm.set_bookingDate(book_date_time);
                                lm.set_fallowUp(120);
                                db.Add_VinLead(lm);
                                db.Update_Lead_Variant(leadDetails.get_id(), carVariantId);

                                if (str_From.equalsIgnoreCase("Req")) {
                                    Utility.insertUpdatedLeadHistory(getActivity(), true, leadDetails.get_id(), 120, 17, mComment, mDealerName, book_date_time, leadDetails.get_lmsKey(), "y", mUpdatedStatusForCompleteOfFallowups);
                                } else {
                                    Utility.insertUpdatedLeadHistory(getActivity(), true, leadDetails.get_id(), 120, 8, mComment, mDealerName, book_date_time, leadDetails.get_lmsKey(), "y", mUpdatedStatusForCompleteOfFallowups);
                                }
                            }

                            // Reloads the lead after the local writes. Syncing to the server
                            // happens only with a non-empty userId and an available network;
                            // otherwise the changes stay local, marked as new.
                            new LeadDetailsTask(leadDetails.get_id()).execute();
                            if (userId != null && userId.length() > 0) {
                                if (Utility.isNetworkAvailable(getActivity())) {
                                    insertUpdatedLeadsInLmsAndGetBackOnLastUpdatedDate();
                                }
                            }

                            // This dialog is dismissed only on a successful save.
                            dialog_expected_deliverydate.dismiss();
                            if (Utility.flavorStatusWithVinPermissionStatus(getActivity())) {
                                Toast.makeText(getActivity(), "VIN request sent", Toast.LENGTH_LONG).show();
                            }
                        }

                        sendAnalytics(Utility.getResourcesString(getActivity(), R.string.ga_LeadUpdate_Booking_Request));
                        sendAnalyticsEvents(Utility.getResourcesString(getActivity(), R.string.ga_LeadUpdate_Booking_Request));
                    }


                });

            }
        });
        // The flag is set before showing so that it is already true while the dialog is up.
        isShowingBookingDialog = true;
        dialog_booking.show();
    }
}
