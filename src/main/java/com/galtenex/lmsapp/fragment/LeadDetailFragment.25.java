package com.galtenex.lmsapp.fragment;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.viewpager.widget.ViewPager;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.adapter.LostReasonAdapter;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.customview.CustomTextView;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.location.LocationResult;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.util.Constants;
import com.galtenex.lmsapp.util.LeadDetailListener;
import com.galtenex.lmsapp.util.Utility;
import java.util.Date;

/**
 * Shows one lead's details: contact, car interest, exchange car, follow-up status and test-drive
 * slot.
 */
public class LeadDetailFragment extends Fragment implements View.OnClickListener, IAsyncCaller, LoaderManager.LoaderCallbacks<Cursor>, ViewPager.OnPageChangeListener, LeadDetailListener, LostReasonAdapter.RecyclerViewClickListener, LocationResult {

    /**
     * This field is static, so a value set for one instance is seen by every LeadDetailFragment
     * until updateUI clears it after opening the update dialog.
     */
    private static String
            openUpdateDialogDirectlyForSpoke;
    LeadListModel leadDetails;
    private RelativeLayout nextStatusLayout, lastStatuslayout;
    private CustomTextView mNextStatus, mNextStatusTime, mLastStatus, mLastStatusTime, mLeadFirstName;
    private View carInfoLayout;
    private TextView mWebId;
    private String mModelLinkRewrite, mSelectedModelLinkRewrite;
    private TextView mModelCar, mPhone;
    private String mExchangePrice;
    private TextView tv_milestone, tv_car_model_name, tv_variant_car_info, tv_exchange_price, tv_exchange_car_description;
    private TextView newLeadLabel, webLeadLabel;
    private RelativeLayout mLlyTDSlot;
    private TextView txt_SlotNo, txt_SlotDateTime, txt_SlotAddress;
    private String color;
    private boolean openBooking;
    private ImageView statusColor, statusColorTD, statusColorLA;
    private ImageView mFavouriteImg, hotLead, warmLead, coldLead;
    private DatabaseHandler db;
    private Context context;
    private boolean isShowingBookingDialog, isCruxTDEnabled;
    private String mSelectedModel, mFrom, mSelectedModelForLostPurchase;

    /**
     * Updates the UI with the given lead details.
     *
     * @param leadModel
     */
    private void updateUI(LeadListModel leadModel) {
        // Any exception below ends the whole update at the catch, so widgets already set keep
        // their new values and the rest keep the previous lead's values.
        try {

            // Keep the exchange price, exchange detail and milestone from the lead already shown
            // whenever they are non-empty, since leadModel may arrive without them. This has to
            // run before leadDetails is replaced, or the earlier values are lost.
            if (leadDetails != null && !TextUtils.isEmpty(leadDetails.getExchangeCarPrice())) {
                leadModel.setExchangeCarPrice(leadDetails.getExchangeCarPrice());
            }
            if (leadDetails != null && !TextUtils.isEmpty(leadDetails.getExchangeCarDetail())) {
                leadModel.setExchangeCarDetail(leadDetails.getExchangeCarDetail());
            }
            if (leadDetails != null && !TextUtils.isEmpty(leadDetails.getMilestone())) {
                leadModel.setMilestone(leadDetails.getMilestone());
            }


            if (!TextUtils.isEmpty(leadModel.getMilestone())) {
                tv_milestone.setText(leadModel.getMilestone());
                tv_milestone.setVisibility(View.VISIBLE);
            } else {
                tv_milestone.setVisibility(View.GONE);
            }

            leadDetails = leadModel;
            setupUpPager();
            getCarDetails();

            String variantName = db.getLeadCarVarientName(leadModel.get_lmsKey());
            String carName = leadModel.get_carModelInterestedIn();

            if (!Utility.isValueNullOrEmpty(carName))
                tv_car_model_name.setText(carName);

            // When a variant name exists it is shown in place of the model name. Otherwise the
            // variant field is cleared and the model name shows.
            if (!Utility.isValueNullOrEmpty(variantName)) {
                tv_variant_car_info.setText(variantName);
                tv_car_model_name.setVisibility(View.GONE);
            } else {
                tv_variant_car_info.setText("");
                tv_car_model_name.setVisibility(View.VISIBLE);
            }

            // These colours are defaults, and the status branches below may replace them.
            statusColor.setColorFilter(context.getResources().getColor(Utility.getFollowUpColor(leadModel.get_fallowUp())));
            statusColorTD.setColorFilter(context.getResources().getColor(Utility.getFollowUpColor(leadModel.get_fallowUp())));
            statusColorLA.setColorFilter(context.getResources().getColor(
                    Utility.getFollowUpColor(leadModel.getPrevious_status_for_Complete())));
            mModelLinkRewrite = leadModel.get_carModelInterestedIn_LinkRewrite();

            if (!Utility.isValueNullOrEmpty(leadModel.getExchangeCarPrice())) {
                tv_exchange_price.setText(leadModel.getExchangeCarPrice());

                mExchangePrice = leadModel.getExchangeCarPrice();
                try {
                    // Round first and then parse as int. For example, "450000.6" becomes 450001.
                    // Text that is not a number, or a rounded value above Integer.MAX_VALUE,
                    // throws, and the catch shows the raw text instead.
                    int rndValue = Integer.parseInt("" + Math.round(Double.parseDouble(mExchangePrice)));
                    // Zero or negative prices show the "not available" text rather than a range.
                    if (rndValue > 0) {
                        tv_exchange_price.setText(Utility.minAndMaxPriceForExchangeCar(rndValue, 10));
                    } else {
                        tv_exchange_price.setText(getResources().getString(R.string.Price_not_available));
                    }
                } catch (Exception e) {
                    if (!TextUtils.isEmpty(mExchangePrice)) {
                        tv_exchange_price.setText(mExchangePrice);
                    } else {
                        tv_exchange_price.setText(getResources().getString(R.string.Price_not_available));
                    }
                }
            } else {
                tv_exchange_price.setText("");
            }

            if (!Utility.isValueNullOrEmpty(leadModel.getExchangeCarDetail())) {
                tv_exchange_car_description.setText(leadModel.getExchangeCarDetail());
            } else {
                tv_exchange_car_description.setText("");
            }
            // These statics hold this lead's status only while the status texts are built. They
            // are cleared again after the phone number is set.
            Constants.CURRENT_STATUS = leadModel.get_status();
            Constants.FALLOWUP_STATUS = leadModel.get_fallowUp();
            // Capitalise each space-separated word, so "ravi kumar" shows as "Ravi Kumar". A name
            // with no space takes the else branch and only its first letter is raised.
            String[] data = leadModel.get_name().trim().contains(" ") ? leadModel.get_name().split(" ") : null;
            if (data != null && data.length > 0) {
                String name = "";
                for (int i = 0; i < data.length; i++) {
                    if (!Utility.isValueNullOrEmpty(data[i]))
                        name = name + (data[i]).trim().substring(0, 1).toUpperCase() + (data[i]).trim().substring(1) + " ";
                    // The label is set once, after the last word has been added.
                    if (i == data.length - 1) {
                        mLeadFirstName.setText(name.trim());
                    }
                }
            } else {
                if (leadModel.get_name() != null && leadModel.get_name().length() > 0) {
                    mLeadFirstName.setText((leadModel.get_name()).substring(0, 1).toUpperCase() + (leadModel.get_name()).substring(1));
                }
            }

            mSelectedModel = leadModel.get_carModelInterestedIn();
            mSelectedModelLinkRewrite = leadModel.get_carModelInterestedIn_LinkRewrite();
            // Cleared on every update so a lost-purchase model chosen for an earlier state is not
            // carried over.
            mSelectedModelForLostPurchase = null;
            if (!Utility.isValueNullOrEmpty(mSelectedModel)) {
                mModelCar.setText(mSelectedModel);
            }

            if (!TextUtils.isEmpty(leadModel.get_webid())) {
                mWebId.setVisibility(View.VISIBLE);
                mWebId.setText(leadModel.get_webid());
            }

            // These follow-up codes skip the scheduled-follow-up display. Codes 37, 38, 118, 10,
            // 84 and 114 show "Lead closed", and the rest show that no follow-up is scheduled.
            if ((Constants.FALLOWUP_STATUS != 8) && (Constants.FALLOWUP_STATUS != 10) && (Constants.FALLOWUP_STATUS != 37) && (Constants.FALLOWUP_STATUS != 38) && (Constants.FALLOWUP_STATUS != 118) && (Constants.FALLOWUP_STATUS != 114) && (Constants.FALLOWUP_STATUS != 2) && (Constants.FALLOWUP_STATUS != 6) && (Constants.FALLOWUP_STATUS != 17) && (Constants.FALLOWUP_STATUS != 84)) {
                final String scheduledDate = leadModel.get_scheduleDate();

                if (Utility.getFollowUpStatusStrFull(context) != null && Utility.getFollowUpStatusStrFull(context).length() > 0) {
                    mNextStatus.setText(Utility.getFollowUpStatusStrFull(context));
                    mNextStatusTime.setText(Utility.getDateInFormatFromString(scheduledDate, "MMM dd, hh:mm a"));
                    statusColor.setColorFilter(context.getResources().getColor(
                            Utility.getFollowUpColor(leadModel.get_fallowUp())));
                } else {
                    mNextStatus.setText(getResources().getString(R.string.Nofollowupscheduled));
                    statusColor.setColorFilter(context.getResources().getColor(R.color.proforma_edit_add_more_bg));
                }
                // The last-status date shows month and day only, while the next-status time above
                // also shows the clock time.
                String _recentStatusTime = Utility.getDateInFormatFromString(leadModel.get_lastUpdatedDate(), "MMM dd");
                if (!Utility.isValueNullOrEmpty(Utility.getCurrentStatusStrFull(context))) {
                    lastStatuslayout.setVisibility(View.VISIBLE);
                    mLastStatus.setText(Utility.getCurrentStatusStrFull(context));
                    mLastStatusTime.setText(_recentStatusTime);
                    statusColorLA.setColorFilter(context.getResources().getColor(Utility.getFollowUpColor(leadModel.getLead_current_Status())));
                } else {
                    lastStatuslayout.setVisibility(View.GONE);
                }
                int rPreViewStatus = leadModel.getPrevious_status_for_Complete();
                int reason = leadModel.getFollowup_status_for_Complete();

                Utility.showLog("preViuos status For Complete", "status: " + rPreViewStatus);
                Utility.showLog("followUpStatus For Complete", "status: " + reason);
                // A completed call-back (15), home visit (104) or dealership visit (105) with
                // follow-up reason 111 replaces the current status text with a matching
                // "completed" label, unless the lead is closed.
                if ((rPreViewStatus == 15 || rPreViewStatus == 104 || rPreViewStatus == 105) && (reason == 111) && Constants.FALLOWUP_STATUS != 37 && Constants.FALLOWUP_STATUS != 38 && Constants.FALLOWUP_STATUS != 118 && Constants.FALLOWUP_STATUS != 114 && Constants.FALLOWUP_STATUS != 10) {
                    String tabName = null;
                    if (rPreViewStatus == 15) {
                        tabName = getString(R.string.callback_completed);
                    } else if (rPreViewStatus == 104) {
                        tabName = getString(R.string.home_visit_complete);
                    } else if (rPreViewStatus == 105) {
                        tabName = getString(R.string.dealership_visit_complete);
                    }
                    if (!Utility.isValueNullOrEmpty(tabName)) {
                        lastStatuslayout.setVisibility(View.VISIBLE);
                        mLastStatus.setText(tabName);
                        mLastStatusTime.setText(_recentStatusTime);
                        statusColorLA.setColorFilter(context.getResources().getColor(Utility.getFollowUpColor(leadModel.getPrevious_status_for_Complete())));
                    } else {
                        lastStatuslayout.setVisibility(View.GONE);
                    }
                } else {
                    if (!Utility.isValueNullOrEmpty(Utility.getCurrentStatusStrFull(context))) {
                        lastStatuslayout.setVisibility(View.VISIBLE);
                        mLastStatus.setText(Utility.getCurrentStatusStrFull(context));
                        mLastStatusTime.setText(_recentStatusTime);
                        statusColorLA.setColorFilter(context.getResources().getColor(Utility.getFollowUpColor(leadModel.getLead_current_Status())));
                    } else {
                        lastStatuslayout.setVisibility(View.GONE);
                    }
                }
                if (Constants.FALLOWUP_STATUS == 5) {
                    if (leadModel.get_testDriveAdress() != null && leadModel.get_testDriveAdress().length() > 0) {
                    }
                } else if (Constants.FALLOWUP_STATUS == 17) {
                    if (leadModel.get_bookingName() != null && leadModel.get_bookingName().length() > 0) {
                    }
                }
                // With crux test drives on, follow-up codes 5, 116 and 117 replace the next-status
                // row with the test-drive slot panel.
                if (isCruxTDEnabled) { // crux is enable
                    if (Constants.FALLOWUP_STATUS != 115 && (Constants.FALLOWUP_STATUS == 5 || Constants.FALLOWUP_STATUS == 5 || Constants.FALLOWUP_STATUS == 116 || Constants.FALLOWUP_STATUS == 117)) {
                        mLlyTDSlot.setVisibility(View.VISIBLE);
                        nextStatusLayout.setVisibility(View.GONE);
                        int slotNo = 0;
                        // An empty slot or "0" counts as no slot, and slotNo stays 0.
                        if (leadModel.getTdScheduledSlot() != null && !leadModel.getTdScheduledSlot().equals("") && !leadModel.getTdScheduledSlot().equals("0")) {
                            slotNo = Integer.parseInt(leadModel.getTdScheduledSlot());
                            txt_SlotNo.setText(getString(R.string.slot) + " " + slotNo);
                        } else {
                            txt_SlotNo.setText("No Slots");
                        }
                        // Slot numbers map one-based onto this table, so slot 3 shows "01:00 PM".
                        // Only slots 1 to 5 have an entry.
                        String[] slots = new String[]{"09:00 AM", "11:00 AM", "01:00 PM", "03:00 PM", "05:00 PM"};
                        Date date = null;
                        // The test-drive date is used only when both a date and a slot exist.
                        // Otherwise the full schedule date-time is parsed.
                        if (!Utility.isValueNullOrEmpty(leadModel.getTdScheduledDate()) && !Utility.isValueNullOrEmpty(leadModel.getTdScheduledSlot()))
                            date = Constants.REQUIRED_DATE_FORMAT.parse(leadModel.getTdScheduledDate());
                        else
                            date = Constants.REQUIRED_DATETIME_FORMAT.parse(leadModel._scheduleDate);

                        if (slotNo != 0) {
                            txt_SlotDateTime.setText(Constants.DATE_FORMAT_2.format(date) + " " + slots[slotNo - 1]);
                        } else {
                            txt_SlotNo.setText(Constants.DATE_TIME_FORMAT_2.format(date));
                            txt_SlotDateTime.setText("");
                        }

                        txt_SlotAddress.setText(leadModel._address);
                    } else {
                        mLlyTDSlot.setVisibility(View.GONE);
                        nextStatusLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                final String _recentStatusTime = leadModel.get_lastUpdatedDate();
                if ((Constants.FALLOWUP_STATUS == 37) || (Constants.FALLOWUP_STATUS == 38) || (Constants.FALLOWUP_STATUS == 118) || (Constants.FALLOWUP_STATUS == 10) || (Constants.FALLOWUP_STATUS == 84) || Constants.FALLOWUP_STATUS == 114) {
                    mNextStatus.setText("Lead closed");
                    statusColor.setColorFilter(context.getResources().getColor(R.color.proforma_edit_add_more_bg));
                } else {
                    mNextStatus.setText(getResources().getString(R.string.Nofollowupscheduled));
                    statusColor.setColorFilter(context.getResources().getColor(R.color.proforma_edit_add_more_bg));
                } // check if lead is retailed...then don't allow to click on car info btn
                // Follow-up 10 or 77 shows the retailed message and blocks the car info section.
                if (leadModel.get_fallowUp() == 10 || leadModel.get_fallowUp() == 77) {
                    disableCarInfoClicks();
                    // Returning true consumes every touch, so no click on the car info layout
                    // reaches its listeners.
                    carInfoLayout.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return true;
                        }
                    });

                    Utility.showToastMessage(getActivity(), getResources().getString(R.string.car_is_Retailed));
                }
                // check if lead is closed...then don't allow to click on car info btn
                else if (leadModel.get_fallowUp() == 37 || leadModel.get_fallowUp() == 38 || leadModel.get_fallowUp() == 114 || leadModel.get_fallowUp() == 118 || leadModel.get_fallowUp() == 73) {
                    disableCarInfoClicks();
                    carInfoLayout.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return true;
                        }
                    });

                    Utility.showToastMessage(getActivity(), getResources().getString(R.string.this_lead_is_marked_Lost));
                }
                String _recentStatusTimes = Utility.getDateInFormatFromString(_recentStatusTime, "MMM dd");
                int rPreViewStatus = leadModel.getPrevious_status_for_Complete();
                int _followUpStatusCompleteStatus = leadModel.getFollowup_status_for_Complete();
                if ((rPreViewStatus == 15 || rPreViewStatus == 104 || rPreViewStatus == 105) && (_followUpStatusCompleteStatus == 111) && Constants.FALLOWUP_STATUS != 37 && Constants.FALLOWUP_STATUS != 38 && Constants.FALLOWUP_STATUS != 118 && Constants.FALLOWUP_STATUS != 114 && Constants.FALLOWUP_STATUS != 10) {
                    String tabName = null;
                    if (rPreViewStatus == 15) {
                        tabName = getString(R.string.callback_completed);
                    } else if (rPreViewStatus == 104) {
                        tabName = getString(R.string.home_visit_complete);
                    } else if (rPreViewStatus == 105) {
                        tabName = getString(R.string.dealership_visit_complete);
                    }
                    if (!Utility.isValueNullOrEmpty(tabName)) {
                        lastStatuslayout.setVisibility(View.VISIBLE);
                        mLastStatus.setText(tabName);
                        mLastStatusTime.setText(_recentStatusTimes);
                        statusColorLA.setColorFilter(context.getResources().getColor(Utility.getFollowUpColor(leadModel.getPrevious_status_for_Complete())));
                    } else {
                        lastStatuslayout.setVisibility(View.GONE);
                    }

                } else {
                    // In this branch the last-status row uses the follow-up text and colour, not
                    // the current status used in the first branch.
                    if (!Utility.isValueNullOrEmpty(Utility.getFollowUpStatusStrFull(context))) {
                        lastStatuslayout.setVisibility(View.VISIBLE);
                        mLastStatus.setText(Utility.getFollowUpStatusStrFull(context));
                        mLastStatusTime.setText(_recentStatusTimes);
                        statusColorLA.setColorFilter(context.getResources().getColor(Utility.getFollowUpColor(leadModel.get_fallowUp())));
                    } else {
                        lastStatuslayout.setVisibility(View.GONE);
                    }
                }
            }
            // This runs after both branches, so for follow-up 120, 121 or 8 the VIN texts
            // overwrite the next and last status set above.
            if (Utility.flavorStatusWithVinPermissionStatus(getActivity())) {
                if ((Constants.FALLOWUP_STATUS == 120)) {
                    mNextStatus.setText(getResources().getString(R.string.vinrequest));
                    statusColor.setColorFilter(context.getResources().getColor(
                            Utility.getFollowUpColor(leadModel.get_fallowUp())));
                    lastStatuslayout.setVisibility(View.VISIBLE);
                    mLastStatus.setText(getResources().getString(R.string.booking_requested));
                } else if ((Constants.FALLOWUP_STATUS == 121)
                        || (Constants.FALLOWUP_STATUS == 8)) {
                    if (leadModel.getVinpin_no() != null && leadModel.getVinpin_no().length() > 0) {
                        mNextStatus.setText(getResources().getString(R.string.vinalloted)
                                + "(" + leadModel.getVinpin_no() + ")");
                        statusColor.setColorFilter(context.getResources().getColor(
                                Utility.getFollowUpColor(leadModel.get_fallowUp())));
                    } else {
                        mNextStatus.setText(getResources().getString(R.string.vinalloted));
                        statusColor.setColorFilter(context.getResources().getColor(
                                Utility.getFollowUpColor(leadModel.get_fallowUp())));
                    }
                    if (leadModel.getReceivingAmount().length() != 0) {
                        leadModel.getReceivingAmount().equalsIgnoreCase("null");
                    }
                    if (leadModel.getBookingReceiptNumber().length() != 0) {
                        leadModel.getBookingReceiptNumber().equalsIgnoreCase("null");
                    }
                    lastStatuslayout.setVisibility(View.VISIBLE);
                    mLastStatus.setText(getResources().getString(R.string.booked) + " " + "Booking Amount - " + leadModel.getBookingammount());
                }

                Utility.getSharedPrefStringData(getActivity(), "Is_Dse_Home_Activity").equalsIgnoreCase("true");
            }

            // A 10-digit number without "+" gets the "+91 " prefix. For example, "9876543210"
            // becomes "+91 9876543210".
            String phone = leadModel.get_contactNumber().toString().trim();
            if (!phone.startsWith("+") && phone.length() == 10) {
                phone = "+91 " + phone;
            }
            if (Utility.getSharedPrefBooleanData(getActivity(), "iaMaskedMobile")) {
                // Masking keeps the first 8 characters, so "+91 9876543210" shows as "+91
                // 9876******".
                mPhone.setText(phone.substring(0, 8) + "****** / ");
            } else {
                mPhone.setText(phone + " / ");
            }

            // Clear the shared status values so later readers do not see this lead's status.
            Constants.CURRENT_STATUS = 0;
            Constants.FALLOWUP_STATUS = 0;
            Constants.CURRENT_STATUS_STR = "";
            Constants.FALLOWUP_STATUS_STR = "";

            if (leadModel.get_favourite() != null
                    && leadModel.get_favourite().equalsIgnoreCase("true")) {
                mFavouriteImg.setImageResource(R.drawable.heart_fill);
            } else {
                mFavouriteImg.setImageResource(R.drawable.heart);
            }

            // Only "Hot", "Warm" or "Cold" (any case) change the score icons. Any other value
            // leaves them as they were.
            if (!TextUtils.isEmpty(leadModel.get_hotScore()) && leadModel.get_hotScore().equalsIgnoreCase("Hot")) {
                hotLead.setImageResource(R.drawable.hot_selected);
                warmLead.setImageResource(R.drawable.warm_unselected);
                coldLead.setImageResource(R.drawable.cold_unselected);
            } else if (!TextUtils.isEmpty(leadModel.get_hotScore()) && leadModel.get_hotScore().equalsIgnoreCase("Warm")) {
                warmLead.setImageResource(R.drawable.warm_selected);
                hotLead.setImageResource(R.drawable.hot_unselected);
                coldLead.setImageResource(R.drawable.cold_unselected);
            } else if (!TextUtils.isEmpty(leadModel.get_hotScore()) && leadModel.get_hotScore().equalsIgnoreCase("Cold")) {
                coldLead.setImageResource(R.drawable.cold_selected);
                hotLead.setImageResource(R.drawable.hot_unselected);
                warmLead.setImageResource(R.drawable.warm_unselected);
            }
            // Arriving from PerformaResultFragment opens the booking request, unless a booking
            // dialog is already showing, so it does not open twice.
            if (mFrom != null && mFrom.equalsIgnoreCase("PerformaResultFragment") && !isShowingBookingDialog) {
                bookingRequest(leadModel.get_status(), "Req");
            }
            // get_isAppLead() must not be null here. App leads show the new-lead label and all
            // others show the web-lead label.
            if (leadModel.get_isAppLead().equalsIgnoreCase("true")) {
                webLeadLabel.setVisibility(View.GONE);
                newLeadLabel.setVisibility(View.VISIBLE);
            } else {
                webLeadLabel.setVisibility(View.VISIBLE);
                newLeadLabel.setVisibility(View.GONE);
            }

            // openBooking opens the update flow on every refresh. The static spoke flag is cleared
            // after use, so it opens the update dialog only once.
            if (openBooking) {
                updateLead();
            } else if (openUpdateDialogDirectlyForSpoke != null && openUpdateDialogDirectlyForSpoke.equalsIgnoreCase("OpenUpdateDialog")) {
                updateLead();
                openUpdateDialogDirectlyForSpoke = "";
            }

            Utility.flavorStatusWithVinPermissionStatus(getActivity());


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
