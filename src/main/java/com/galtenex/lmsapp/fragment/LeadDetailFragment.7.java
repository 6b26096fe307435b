package com.galtenex.lmsapp.fragment;

import android.app.Dialog;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.viewpager.widget.ViewPager;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.adapter.LostReasonAdapter;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.db.ModelDataSource;
import com.galtenex.lmsapp.location.LocationResult;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.util.LeadDetailListener;
import com.galtenex.lmsapp.util.Utility;

/**
 * This Fragment is to show the Lead Details.
 *
 */
public class LeadDetailFragment extends Fragment implements View.OnClickListener, IAsyncCaller,
        LoaderManager.LoaderCallbacks<Cursor>, ViewPager.OnPageChangeListener, LeadDetailListener,
        LostReasonAdapter.RecyclerViewClickListener, LocationResult {
    /**
     * Reassigned each time the dialog opens. The click handlers dismiss through this field, so
     * they act on the most recently created dialog.
     */
    private Dialog dialog_callBack_yn;
    private Dialog dialog_homevisit;
    private String followUpStatusOrder;
    LeadListModel leadDetails;
    private DatabaseHandler db;
    private int mPreviousStatusForCompleteToDisplayInOffLine;
    private int mFollowUpStatusForCompleteToDisplayInOffLine;
    private String mIsCallBackDone;
    private String mIsHomeVisitDone;
    /**
     * Holds 111 after a Yes click and 112 after a No click. It is passed to the price quote screen
     * as updatedStatusForFollowupsComplete.
     */
    private int mUpdatedStatusForCompleteOfFallowups;
    private String car_model;
    private String mDialogSatatusGridHeaderMessage;
    /**
     * Static, so the value outlives this fragment instance. It is written only after a successful
     * online navigation to the price quote, never on the offline branch.
     */
    private static int leadIdToBookCarFromPerforma = 0;   // this static variable used for selecting LeadId from Pricequote fragment calling
    private boolean isCruxTDEnabled;


    /**
     * This function opens the next step of the lead flow (such as Dealer Visit,
     * TestDrive, homeVisit or the price quote) for the given status.
     *
     * @param status next follow up status of the card
     */
    private void showLeadUpdateStatusFlowDialog(int status) {
        // Statuses 1, 2, 98 and 333 run the same price quote flow. Any status not listed falls to
        // default and does nothing.
        switch (status) {
            case 1:
            case 2:
            case 98:
                if (Utility.isNetworkAvailable(getActivity())) {
                    car_model = leadDetails.get_carModelInterestedIn();

                    Bundle LeadFrg = new Bundle();
                    LeadFrg.putString("modelName", car_model);
                    LeadFrg.putString("modelLinkRewrite", leadDetails.get_carModelInterestedIn_LinkRewrite());
                    LeadFrg.putString("from", "LeadsDetailsFragment");
                    LeadFrg.putInt("LeadId", leadDetails.get_id());
                    LeadFrg.putString("LeadName", leadDetails.get_name());
                    LeadFrg.putInt("currentStatus", leadDetails.get_status());
                    LeadFrg.putInt("nextStatus", leadDetails.get_fallowUp());
                    LeadFrg.putString("nextScheduledDate", leadDetails.get_scheduleDate());
                    LeadFrg.putString("lastScheduledDate", leadDetails.get_lastScheduleDate());
                    // The email is looked up by the leadId field, not by leadDetails, so that
                    // field must point at the same lead before this flow runs.
                    LeadFrg.putString("EmailId", db.getEmail(leadId));
                    LeadFrg.putInt("updatedStatusForFollowupsComplete", mUpdatedStatusForCompleteOfFallowups);
                    LeadFrg.putInt("lmsKey", leadDetails.get_lmsKey());

                    String modelImageUrl = new ModelDataSource(getActivity())
                            .getModelImageByModelBrand(car_model, leadDetails.getBrandName());
                    // Bundle keys overwrite earlier entries, so these repeat the values put above
                    // and only imageUrl is new; if a pair ever differs, this later put wins.
                    LeadFrg.putString("from", "LeadsDetailsFragment");
                    LeadFrg.putString("imageUrl", modelImageUrl);
                    LeadFrg.putString("modelName", car_model);
                    LeadFrg.putString("modelLinkRewrite", leadDetails.get_carModelInterestedIn_LinkRewrite());
                    Utility.navigateFragment(new PriceQuoteFrgament(), "PriceQuoteFrgament", LeadFrg, getActivity());
                    leadIdToBookCarFromPerforma = leadDetails.get_id();
                } else {
                    // Offline, the price quote screen is not opened and
                    // leadIdToBookCarFromPerforma is left as it was.
                    Utility.showSettingDialog(getActivity(), Utility.getResourcesString(getActivity(), R.string.no_internet_msg),
                            Utility.getResourcesString(getActivity(), R.string.no_internet_title), 1).show();
                }

                break;
            case 15:
                callBackDialog(leadDetails.get_status());
                break;
            case 105:
                dealerVisitDialog(leadDetails.get_status());
                break;
            case 104:
                homeVisitDialogToScheduleDate(leadDetails.get_status());
                break;
            case 8:
            case 76:
            case 17:
                // 8 sends a booking request marked "Done"; 76 and 17 only fetch the current
                // booking status.
                if (status == 8)
                    bookingRequest(leadDetails.get_status(), "Done");
                else
                    getBookingStatus();
                break;
            case 4:
            case 5:
                // With the test drive slot feature enabled, statuses 4, 5 and 6 all go to slot
                // availability instead of the local test drive flow.
                if (isCruxTDEnabled)
                    getSlotAvailabilityForModel();
                else
                    scheduleTestDrive(leadDetails.get_status());
                break;
            case 6:
                if (isCruxTDEnabled)
                    getSlotAvailabilityForModel();
                else {
                    testDriveCmpletedStatusYes();
                    Utility.showToastMessage(getActivity(), "TDC");
                }
                break;

            case 10:
            case 77:
                retail(leadDetails.get_status());
                break;

            case 37:
            case 38:
            case 73:
            case 84:
            case 92:
                markLost(leadDetails.get_status());
                break;
            case 333:
                if (Utility.isNetworkAvailable(getActivity())) {
                    car_model = leadDetails.get_carModelInterestedIn();

                    Bundle bundle = new Bundle();
                    bundle.putString("modelName", car_model);
                    bundle.putString("modelLinkRewrite", leadDetails.get_carModelInterestedIn_LinkRewrite());
                    bundle.putString("from", "LeadsDetailsFragment");
                    bundle.putInt("LeadId", leadDetails.get_id());
                    bundle.putString("LeadName", leadDetails.get_name());
                    bundle.putInt("currentStatus", leadDetails.get_status());
                    bundle.putInt("nextStatus", leadDetails.get_fallowUp());
                    bundle.putString("nextScheduledDate", leadDetails.get_scheduleDate());
                    bundle.putString("lastScheduledDate", leadDetails.get_lastScheduleDate());
                    bundle.putString("EmailId", db.getEmail(leadId));
                    bundle.putInt("updatedStatusForFollowupsComplete", mUpdatedStatusForCompleteOfFallowups);
                    bundle.putInt("lmsKey", leadDetails.get_lmsKey());

                    String modelImageUrl = new ModelDataSource(getActivity())
                            .getModelImageByModelBrand(car_model, leadDetails.getBrandName());
                    bundle.putString("from", "LeadsDetailsFragment");
                    bundle.putString("imageUrl", modelImageUrl);
                    bundle.putString("modelName", car_model);
                    bundle.putString("modelLinkRewrite", leadDetails.get_carModelInterestedIn_LinkRewrite());
                    Utility.navigateFragment(new PriceQuoteFrgament(), "PriceQuoteFrgament", bundle, getActivity());
                    leadIdToBookCarFromPerforma = leadDetails.get_id();
                } else {
                    Utility.showSettingDialog(getActivity(), Utility.getResourcesString(getActivity(), R.string.no_internet_msg),
                            Utility.getResourcesString(getActivity(), R.string.no_internet_title), 1).show();
                }

                break;

            default:
                break;
        }
    }


    /**
     * Any id other than 15, 104 or 105, including unexpected ones, opens the test drive status
     * dialog.
     */
    private void displayConfirmationDialog(final int id) {
        if (id == 15) {
            getCallBackStatus();
        } else if (id == 104) {
            getHomeVisitStatus();
        } else if (id == 105) {
            getDealerVisitStatus();
        } else {
            getTestDriveStatus();
        }
    }


    /*This method fires the analytics event for a new lead that is rescheduled without a call*/
    private void getRescheduledWithoutCalling() {

        String call_status = db.getCallDataForAnalytics(
                leadDetails.get_id());
        // leadDetails and both flags must be non-null here, because the null check further down
        // comes after these calls. The comparisons ignore case.
        if (leadDetails.get_isAppLead().equalsIgnoreCase("false")
                && leadDetails.get_new().equalsIgnoreCase("true")) {
            // A null call status counts as no call. The event fires only when neither "call
            // connected" nor "call not connected" was recorded.
            if (call_status == null || (!(call_status.equalsIgnoreCase("call not connected"))
                    && !(call_status.equalsIgnoreCase("call connected")))) {
                featureType = "83";//Rescheduled without calling
                if (leadDetails != null) {
                    Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(),
                            leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                }
                Utility.showLog("call ID:", "CALL ID:" + featureType);

            }
        }
    }

    /*This method will get the Status from user after a home visit call*/
    private void getHomeVisitStatus() {
        dialog_homevisit = new Dialog(getActivity());
        // Android requires window features to be requested before setContentView, so this order
        // must stay.
        dialog_homevisit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_homevisit.setContentView(R.layout.dialog_homevisitdone);
        dialog_homevisit.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        // The animation is set before the attributes are copied below, so the copy carries it into
        // the full-width layout.
        dialog_homevisit.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        // Copying the current attributes and then overriding only width and height keeps the
        // background and animation set above. The dialog spans the screen width and is as tall as
        // its content.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog_homevisit.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        ImageView back = (ImageView) dialog_homevisit
                .findViewById(R.id.img_back);
        final LinearLayout homeVisitYes = (LinearLayout) dialog_homevisit
                .findViewById(R.id.homeVisitYes);
        final LinearLayout homeVisitNo = (LinearLayout) dialog_homevisit
                .findViewById(R.id.homeVisitNo);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog_homevisit.dismiss();
                featureType = "50";//Homevisit Dialog window Cross Click Action
                if (leadDetails != null) {
                    Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(),
                            leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                }

            }
        });

        homeVisitYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                homeVisitYes.setBackgroundResource(R.drawable.lets_go);
                homeVisitNo.setBackgroundColor(Color.GRAY);
                // 111 marks a completed follow-up and 112 a not-done one. 104 and 111 are the
                // previous and follow-up statuses used for offline display.
                mUpdatedStatusForCompleteOfFallowups = 111;
                mPreviousStatusForCompleteToDisplayInOffLine = 104;
                mFollowUpStatusForCompleteToDisplayInOffLine = 111;
                mIsHomeVisitDone = "Y";
                mDialogSatatusGridHeaderMessage = getResources().getString(R.string.home_visit_complete);

                // When the pending follow-up is none (0) or a call, home or dealer visit (15, 104,
                // 105), the lookup is keyed on the current status. Otherwise it is keyed on the
                // follow-up and the completion code.
                if (leadDetails.get_fallowUp() == 0
                        || leadDetails.get_fallowUp() == 15
                        || leadDetails.get_fallowUp() == 104
                        || leadDetails.get_fallowUp() == 105) {
                    followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_status(),
                            leadDetails.get_fallowUp(), "Y");
                } else {
                    followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_fallowUp(),
                            mFollowUpStatusForCompleteToDisplayInOffLine, "Y");

                }
                // The result of the status lookup may be null. It is passed on as is.
                showLeadUpdateStatusDialog(followUpStatusOrder);

                // Only the Yes path reloads the lead; the No path shows the status dialog without
                // refreshing it.
                new LeadDetailsTask(leadDetails.get_id()).execute();
                dialog_homevisit.dismiss();

                featureType = "49";//Homevisit Dialog window Yes Click Action
                if (leadDetails != null) {
                    Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(),
                            leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                }

            }
        });

        homeVisitNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The No path leaves the offline display fields unchanged, so they keep whatever
                // an earlier Yes click set.
                mIsHomeVisitDone = "N";
                mDialogSatatusGridHeaderMessage = getResources().getString(R.string.reschedule_home_visit);
                mUpdatedStatusForCompleteOfFallowups = 112;
                homeVisitYes.setBackgroundColor(Color.GRAY);
                homeVisitNo.setBackgroundResource(R.drawable.lets_go);
                if (leadDetails.get_fallowUp() == 0
                        || leadDetails.get_fallowUp() == 15
                        || leadDetails.get_fallowUp() == 104
                        || leadDetails.get_fallowUp() == 105) {
                    followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_status(),
                            leadDetails.get_fallowUp(), "N");
                } else {
                    followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_fallowUp(),
                            mUpdatedStatusForCompleteOfFallowups, "N");
                }

                showLeadUpdateStatusDialog(followUpStatusOrder);
                dialog_homevisit.dismiss();
            }
        });

        dialog_homevisit.show();
    }

    private void getCallBackStatus() {
        dialog_callBack_yn = new Dialog(getActivity());
        dialog_callBack_yn.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_callBack_yn.setContentView(R.layout.dialog_callback_yes_no);
        dialog_callBack_yn.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog_callBack_yn.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog_callBack_yn.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        ImageView back = (ImageView) dialog_callBack_yn
                .findViewById(R.id.img_back);
        final LinearLayout ll_callBack_yes, ll_callBack_no;
        ll_callBack_yes = (LinearLayout) dialog_callBack_yn
                .findViewById(R.id.cb_yes);
        ll_callBack_no = (LinearLayout) dialog_callBack_yn
                .findViewById(R.id.cb_no);

        ll_callBack_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mIsCallBackDone = "Y";
                mDialogSatatusGridHeaderMessage = getResources().getString(R.string.call_complete);
                mUpdatedStatusForCompleteOfFallowups = 111;
                mPreviousStatusForCompleteToDisplayInOffLine = 15;
                mFollowUpStatusForCompleteToDisplayInOffLine = 111;
                ll_callBack_no.setBackgroundColor(Color.GRAY);
                ll_callBack_yes.setBackgroundResource(R.drawable.lets_go);
                if (leadDetails.get_fallowUp() == 0
                        || leadDetails.get_fallowUp() == 15
                        || leadDetails.get_fallowUp() == 104
                        || leadDetails.get_fallowUp() == 105) {
                    followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_status(),
                            leadDetails.get_fallowUp(), "Y");
                } else {
                    // Unlike the home visit branch, which passes 111 here, a completed call passes
                    // 0 as the follow-up to the status lookup.
                    followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_fallowUp(),
                            0, "Y");
                }

                showLeadUpdateStatusDialog(followUpStatusOrder);
                // The callback Yes action reuses feature code 49 from the home visit Yes action.
                // The No click sends no analytics event.
                featureType = "49";//Callback Dialog window Yes Click Action
                if (leadDetails != null) {
                    Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(),
                            leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                }
                dialog_callBack_yn.dismiss();
            }
        });
        ll_callBack_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ll_callBack_no.setBackgroundResource(R.drawable.lets_go);
                ll_callBack_yes.setBackgroundColor(Color.GRAY);
                mIsCallBackDone = "N";
                mDialogSatatusGridHeaderMessage = getResources().getString(R.string.call_not_done);
                mUpdatedStatusForCompleteOfFallowups = 112;

                if (leadDetails.get_fallowUp() == 0
                        || leadDetails.get_fallowUp() == 15
                        || leadDetails.get_fallowUp() == 104
                        || leadDetails.get_fallowUp() == 105) {
                    // A call that was not done still uses the "Y" lookup, except when the current
                    // status is 5.
                    if (leadDetails.get_status() == 5) {
                        followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_status(),
                                leadDetails.get_fallowUp(), "N");
                    } else {
                        followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_status(),
                                leadDetails.get_fallowUp(), "Y");
                    }
                } else if (leadDetails.get_status() == 5) {
                    followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_fallowUp(),
                            mUpdatedStatusForCompleteOfFallowups, "N");
                } else {
                    followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_fallowUp(),
                            mUpdatedStatusForCompleteOfFallowups, "Y");
                }
                showLeadUpdateStatusDialog(followUpStatusOrder);
                dialog_callBack_yn.dismiss();
            }
        });


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog_callBack_yn.dismiss();
                featureType = "50";//Callback Dialog window Cross Click Action
                if (leadDetails != null) {
                    Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(),
                            leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                }

            }
        });

        dialog_callBack_yn.show();
    }



    /**
     * Read by the email lookups in the price quote flow. It is independent of leadDetails.
     */
    private int leadId;
    /**
     * Shared by every click handler and overwritten on each analytics event, so it holds only the
     * last code sent.
     */
    private String featureType;
}
