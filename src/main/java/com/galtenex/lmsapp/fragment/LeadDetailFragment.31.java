package com.galtenex.lmsapp.fragment;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import api.ApiUtility;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.adapter.LostReasonAdapter;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.asynctask.ServerIntractorAsync;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.location.LocationResult;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.model.LostReasonModel;
import com.galtenex.lmsapp.parser.CallStateParser;
import com.galtenex.lmsapp.parser.LostReasonParser;
import com.galtenex.lmsapp.util.APIConstants;
import com.galtenex.lmsapp.util.GoogleAnalyticUtil;
import com.galtenex.lmsapp.util.LeadDetailListener;
import com.galtenex.lmsapp.util.PermissionUtility;
import com.galtenex.lmsapp.util.Utility;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeadDetailFragment extends Fragment implements View.OnClickListener,
        IAsyncCaller,
        LoaderManager.LoaderCallbacks<Cursor>,
        ViewPager.OnPageChangeListener, LeadDetailListener
        , LostReasonAdapter.RecyclerViewClickListener, LocationResult {
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor managedCursor) {
        // The active-call flag is cleared before the cursor checks, so even an empty or closed
        // cursor ends the call state. Only a cursor with at least one row leads to a report.
        isCallActive=false;
        if (managedCursor.isClosed() || managedCursor == null || managedCursor.getCount() < 1)
            return;

        // The reported duration comes from callTotalDuration, not from the cursor; the cursor only
        // has to hold a row. Values above Integer.MAX_VALUE fail to parse and become 0. For
        // example, 3000000000 gives 0, so the call is reported as "Attempted don't talk".
        String LmsDuration = String.valueOf(callTotalDuration);
        Utility.showLog("LeadsDetailsFragment","onLoadFinished LD with duration = "+ LmsDuration);
        if (managedCursor != null) {
            if (managedCursor.moveToFirst() == true) {
                if (!(LmsDuration == null)) {
                    try {
                        callActualDuration = Integer.parseInt(LmsDuration);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        callActualDuration = 0;
                    }
                } else {
                    callActualDuration = 0;
                }
                sendCallDurationMadeOnLead();
            }
            managedCursor.close();
        }
    }

    /**
     * Sends one call-log entry, wrapped in a JSON array of one element, and shows the matching
     * duration dialog.
     */
    public void sendCallDurationMadeOnLead() {

        // A result of 0 means no LMS key was found for this lead, and it blocks the upload below.
        int lmsKey= db.getLmsKeyForRequestId(leadDetails.get_id());

        HashMap<String, String> param = new HashMap<>();
        param.put("parameter", "insertLeadsIntoLeadsCallStatusLog");
        param.put("user", "<api-user>");
        param.put("pass", "<api-password>");

        JSONArray array = new JSONArray();
        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("UserId", Utility.getSharedPrefStringData(getActivity(), "userId"));
            jsonobject.put("lmsKey", lmsKey);
            jsonobject.put("CurrentStatus", leadDetails.get_status());
            jsonobject.put("TimeStamp", Utility.getDateTime());
            // callActualDuration equals callTotalDuration unless parsing fell back to 0. So this
            // branch covers a zero-length call as well as an overflowed one, and then reports the
            // raw total instead.
            if (callActualDuration == 0) {
                jsonobject.put("TypeOfEvent", "Attempted don't talk");
                jsonobject.put("CallDuration",String.valueOf(callTotalDuration));
                showCallDialog(callTotalDuration,"Attempted don't talk");
            } else {
                jsonobject.put("TypeOfEvent", "Attempted");
                jsonobject.put("CallDuration",String.valueOf(callActualDuration));
                showCallDialog(callActualDuration,"Attempted");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a put throws, the partly filled object is still added and sent.
        array.put(jsonobject);
        param.put("jsonString", array.toString());
        // A lead with no LMS key (0) or no network is not posted, and nothing here keeps the log
        // for a later attempt. The duration dialog above has already been shown in either case.
        if (lmsKey != 0) {
            if (Utility.isNetworkAvailable(getActivity())) {
                CallStateParser parser = new CallStateParser();

                // The fragment is passed as the IAsyncCaller, so the server reply comes back to
                // this class.
                ServerIntractorAsync mAsync = new ServerIntractorAsync(getActivity(),
                        getActivity().getResources().
                                getString(R.string.please_wait), false, ApiUtility.HOME_URL_LMS
                        , param, APIConstants.REQUEST_TYPE.POST, this, parser);
                Utility.execute(mAsync);
            }
        }
    }

    LeadListModel leadDetails;
    private Context context;
    private int lead_lost_reason;
    private ArrayList<LostReasonModel> lostreasonList;
    private LostReasonAdapter lostListAdapter;
    private String ReasonItemFromSpinnerOrComment;
    private DatabaseHandler db;
    private RecyclerView allLostReasonList;
    private String mDialogSatatusGridHeaderMessage;
    private int callActualDuration;
    private long callTotalDuration;
    private Dialog dailog_scheduleTestDrive;
    private Dialog dialog1;
    private Dialog dialogLeadUpdateStatus;
    private Dialog dialogVariant_Crossbrand;
    private Dialog dialog_booking;
    private Dialog dialog_callBack_yn;
    private Dialog dialog_callback;
    private Dialog dialog_carVariant;
    private Dialog dialog_confirmation_yn;
    private Dialog dialog_dealerVisit_yn;
    private Dialog dialog_dealer_visit;
    private Dialog dialog_expected_deliverydate;
    private Dialog dialog_fallowUpAgain;
    private Dialog dialog_homevisit;
    private Dialog dialog_interested_in_buying_car;
    private Dialog dialog_lost;
    private Dialog dialog_lost_purchase;
    private Dialog dialog_markLost_yn;
    private Dialog dialog_missed;
    private Dialog dialog_reSchedule_warning_yn;
    private Dialog dialog_reSchedule_yn;
    private Dialog dialog_retail;
    private Dialog dialog_test_drive_yn;
    private Dialog selectPreferredTimeDialog;
    private Dialog tdSelectSlotDialog;

    private PermissionUtility permissionUtility;
    private boolean isCallActive;
    private LeadCallDurationReceiver mCallDurationReceiver;
    private int mCurrentTab;

    @Override
    public void onPageSelected(int position) {
        // Tab positions 0 to 2 map to car info, history and notes; any other position is ignored.
        switch (position){
            case 0 : showCarInfoTab(); break;
            case 1 : showHistoryTab(); break;
            case 2 : showNotesTab(); break;
        }
    }

    @Override
    public void onEditVariantButtonClicked() {
        Log.d("LeadsDetailsFragment", "onEditVariantButtonClicked: " );
        editVariantClicked();
    }

    @Override
    public void onEmiButtonCLicked() {
        Log.d("LeadsDetailsFragment", "onEmiButtonCLicked: " );
        emiButtonClicked();
    }

    @Override
    public void onDiscountButtonClicked() {
        Log.d("LeadsDetailsFragment", "onDiscountButtonClicked: " );
        discountButtonClicked();
    }

    @Override
    public void onORPButtonClicked() {
        Log.d("LeadsDetailsFragment", "onORPButtonClicked: " );
        onRoadPriceButtonClicked();
    }

    @Override
    public void onCompareButtonClicked() {
        Log.d("LeadsDetailsFragment", "onCompareButtonClicked: " );
        compareButtonClicked();
    }

    @Override
    public void onSpecificationButtonClicked() {
        Log.d("LeadsDetailsFragment", "onSpecificationButtonClicked: " );
        specificationButtonClicked();
    }

    /**
     * Dialogs are dismissed before the view goes, so none stays attached to a window that is being
     * torn down. The receiver is unregistered here too. Errors from either step are swallowed so
     * the drawer indicator is still restored.
     */
    @Override
    public void onDestroyView() {
        try {

            clearAllDialogs();
            if (mCallDurationReceiver != null)
                getActivity().unregisterReceiver(mCallDurationReceiver);

        } catch (Exception e) {
            e.printStackTrace();
        }
        ((ActionBarHomeActivity) getActivity()).mDrawerToggle.setDrawerIndicatorEnabled(true);
        super.onDestroyView();
    }


    private String featureType;
    private void callAction() {

        mDialogSatatusGridHeaderMessage = getResources().getString(R.string.ScheduleCallback);
        if (leadDetails != null) {

            // Follow-up codes 10 and 77 show the already-retailed toast, and 37, 38, 114, 118 and
            // 73 show the lost toast. In both cases no call is placed.
            if (leadDetails.get_fallowUp()==10||
                    leadDetails.get_fallowUp()==77){
                Utility.showToastMessage(getActivity(),getResources().getString(R.string.car_is_Retailed_already));
            }else if(leadDetails.get_fallowUp()==37 ||
                    leadDetails.get_fallowUp()==38 ||
                    leadDetails.get_fallowUp()==114 ||
                    leadDetails.get_fallowUp()==118 ||
                    leadDetails.get_fallowUp()==73){
                Utility.showToastMessage(getActivity(),getResources().getString(R.string.this_lead_is_marked_Lost));
            }else {
                // A choice of numbers is offered only when the alternate number has at least 10
                // characters; otherwise the main contact number is dialled.
                if (!Utility.isValueNullOrEmpty( leadDetails.getAlternateMobileNo())&&
                        leadDetails.getAlternateMobileNo().length()>=10){
                    selectPhoneNumberDialog();
                }else {
                    callState(leadDetails._contactNumber);
                }

            }

            // The lead analytics are sent even when the call was blocked above: "81" when
            // get_new() is "true" (any case), otherwise "23".
            featureType = leadDetails.get_new().equalsIgnoreCase("true") ? "81" : "23";

            Utility.analyticsForLMS(getActivity(),
                    String.valueOf(featureType),
                    leadDetails.get_status(),
                    leadDetails.get_fallowUp(),
                    leadDetails.get_fallowUp(),leadDetails.get_lmsKey());
        }

        // These two analytics calls run even when leadDetails is null.
        sendAnalytics(Utility.getResourcesString(getActivity(), R.string.ga_Lead_Call));
        sendAnalyticsEvents(Utility.getResourcesString(getActivity(), R.string.ga_Lead_Call));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the CALL request code is handled; any other result is ignored here.
        if (requestCode == PermissionUtility.Permission.CALL.getRequestCode()) {
            // An empty result array, as when the request is cancelled, counts as a denial.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callAction();
            } else {
                Toast.makeText(getActivity(), PermissionUtility.Permission.CALL.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    private void whatsAppAction(){

        featureType = "97";
        Utility.analyticsForLMS(getActivity(),
                String.valueOf(featureType),
                leadDetails.get_status(),
                leadDetails.get_fallowUp(),
                leadDetails.get_fallowUp(),leadDetails.get_lmsKey());
        sendAnalytics(Utility.getResourcesString(getActivity(), R.string.ga_WhatsApp));
        sendAnalyticsEvents(Utility.getResourcesString(getActivity(), R.string.ga_WhatsApp));
        // WhatsApp opens only when both the number and the name are non-empty. Analytics above are
        // sent in every case, and failures to open are swallowed.
        if (!TextUtils.isEmpty(leadDetails.get_contactNumber()) && !TextUtils.isEmpty(leadDetails.get_name())) {
            try {
                openWhatsappContact(leadDetails.get_contactNumber());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void callPermissionCheck(){
        // If permission is missing, the flow continues in onRequestPermissionsResult once the user
        // answers.
        if(permissionUtility.checkIfPermissionGranted(PermissionUtility.Permission.CALL)) {
            callAction();
        } else {
            permissionUtility.requestPermissionInFragment(PermissionUtility.Permission.CALL,this);
        }
    }

    /**
     * Only dialogs that exist and are showing are dismissed, so calling this again is harmless.
     */
    private void clearAllDialogs() {
        if (dialogVariant_Crossbrand != null && dialogVariant_Crossbrand.isShowing()) {
            dialogVariant_Crossbrand.dismiss();
        }
        if (dialog1 != null && dialog1.isShowing()) {
            dialog1.dismiss();
        }
        if (dialog_carVariant != null && dialog_carVariant.isShowing()) {
            dialog_carVariant.dismiss();
        }
        if (dialogLeadUpdateStatus != null && dialogLeadUpdateStatus.isShowing()) {
            dialogLeadUpdateStatus.dismiss();
        }
        if (dialog_callback != null && dialog_callback.isShowing()) {
            dialog_callback.dismiss();
        }
        if (dialog_dealer_visit != null && dialog_dealer_visit.isShowing()) {
            dialog_dealer_visit.dismiss();
        }
        if (dialog_homevisit != null && dialog_homevisit.isShowing()) {
            dialog_homevisit.dismiss();
        }
        if (dailog_scheduleTestDrive != null && dailog_scheduleTestDrive.isShowing()) {
            dailog_scheduleTestDrive.dismiss();
        }
        if (dialog_booking != null && dialog_booking.isShowing()) {
            dialog_booking.dismiss();
        }
        if (dialog_expected_deliverydate != null && dialog_expected_deliverydate.isShowing()) {
            dialog_expected_deliverydate.dismiss();
        }
        if (dialog_retail != null && dialog_retail.isShowing()) {
            dialog_retail.dismiss();
        }
        if (dialog_callBack_yn != null && dialog_callBack_yn.isShowing()) {
            dialog_callBack_yn.dismiss();
        }
        if (dialog_dealerVisit_yn != null && dialog_dealerVisit_yn.isShowing()) {
            dialog_dealerVisit_yn.dismiss();
        }
        if (dialog_test_drive_yn != null && dialog_test_drive_yn.isShowing()) {
            dialog_test_drive_yn.dismiss();
        }
        if (dialog_lost != null && dialog_lost.isShowing()) {
            dialog_lost.dismiss();
        }
        if (dialog_lost_purchase != null && dialog_lost_purchase.isShowing()) {
            dialog_lost_purchase.dismiss();
        }
        if (dialog_confirmation_yn != null && dialog_confirmation_yn.isShowing()) {
            dialog_confirmation_yn.dismiss();
        }
        if (dialog_interested_in_buying_car != null && dialog_interested_in_buying_car.isShowing()) {
            dialog_interested_in_buying_car.dismiss();
        }

        if (dialog_missed != null && dialog_missed.isShowing()) {
            dialog_missed.dismiss();
        }
        if (dialog_markLost_yn != null && dialog_markLost_yn.isShowing()) {
            dialog_markLost_yn.dismiss();
        }
        if (dialog_fallowUpAgain != null && dialog_fallowUpAgain.isShowing()) {
            dialog_fallowUpAgain.dismiss();
        }
        if (dialog_reSchedule_yn != null && dialog_reSchedule_yn.isShowing()) {
            dialog_reSchedule_yn.dismiss();
        }
        if (dialog_reSchedule_warning_yn != null && dialog_reSchedule_warning_yn.isShowing()) {
            dialog_reSchedule_warning_yn.dismiss();
        }
        if (tdSelectSlotDialog != null && tdSelectSlotDialog.isShowing()) {
            tdSelectSlotDialog.dismiss();
        }
        if (selectPreferredTimeDialog != null && selectPreferredTimeDialog.isShowing()) {
            selectPreferredTimeDialog.dismiss();
        }
    }

    private void sendAnalyticsEvent(String category, String action, String label) {
        if (Utility.isNetworkAvailable(getActivity())) {
            // A null label selects the overload without a label. Without network the event is not
            // sent.
            if (null == label) {
                GoogleAnalyticUtil.getInstance().trackEvent(getActivity(),
                        category, action);
            } else {
                GoogleAnalyticUtil.getInstance().trackEvent(getActivity(),
                        category, action, label);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // The selected tab is saved under "current_tab" so it can be restored when the fragment is
        // recreated.
        outState.putInt("current_tab", mCurrentTab);
        super.onSaveInstanceState(outState);
    }

    /**
     * Fills the lost reason list with the saved reasons of the given category.
     */
    private void setLostReasondata(int loststate,String lostCategory) {
        LostReasonModel model = new LostReasonModel();
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        allLostReasonList.setLayoutManager(mLayoutManager);
        try {
            String shared_LOVS = Utility.getSharedPrefStringData(context, "lost_Lovs");
            LostReasonParser parser = new LostReasonParser();
            JSONObject mJsonRoot = new JSONObject(shared_LOVS);
            model = (LostReasonModel) parser.parse(mJsonRoot);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        lostreasonList = new ArrayList<LostReasonModel>();
        if(model.getLostReasonList()!=null){
            for (int i = 0; i < model.getLostReasonList().size(); i++) {
                // The category match ignores case. Only the sub-category name and state are copied
                // into the new list.
                if (model.getLostReasonList().get(i).getCategoryName().
                        equalsIgnoreCase(lostCategory)) {
                    LostReasonModel model1 = new LostReasonModel();
                    model1.setSubCategoryName(model.getLostReasonList().get(i).getSubCategoryName());
                    model1.setSubCategoryState(model.getLostReasonList().get(i).getSubCategoryState());
                    lostreasonList.add(model1);
                }
            }
        }
//        for lead  with not coming lost lov categories
        if (lostreasonList.size()==0){
            // Labels and states are paired by index, so both arrays must keep the same length and
            // order.
            String lablName[]={"Desired Car not available","Family/ Personal choice","Product Related",
                    "Finance Issues","No Dealer response","Duplicate Lead"};
            int state[]={13,14,15,16,17,24};
            for(int i=0;i<lablName.length;i++){
                LostReasonModel lovModel= new LostReasonModel();
                lovModel.setSubCategoryName(lablName[i]);
                lovModel.setSubCategoryState(state[i]);
                lostreasonList.add(lovModel);
            }
        }
        lostListAdapter = new LostReasonAdapter(lostreasonList, this);
        allLostReasonList.setHasFixedSize(true);
        allLostReasonList.setAdapter(lostListAdapter);
        lostListAdapter.notifyDataSetChanged();

    }

    @Override
    public void onRecyclerViewListItemClicked(View v, int position) {
        // The position indexes lostreasonList, which is the same list the adapter was built from.
        // The state is kept both as text and as an int.
        ReasonItemFromSpinnerOrComment = "" + lostreasonList.get(position).getSubCategoryState();
        lead_lost_reason = lostreasonList.get(position).getSubCategoryState();
        Toast.makeText(getActivity(), lostreasonList.get(position).getSubCategoryName(), Toast.LENGTH_LONG).show();
    }
    private Dialog dialog_DCP;
    private void dialogCallWithDcpApi() {
        dialog_DCP = new Dialog(getActivity());
        // requestWindowFeature must run before setContentView, or the window rejects the feature.
        dialog_DCP.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_DCP.setContentView(R.layout.dialog_call_with_dcp);
        dialog_DCP.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_DCP.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        Window window = dialog_DCP.getWindow();
        // Copying the current attributes keeps the animation set above; only the width and height
        // are overridden.
        wmlp.copyFrom(window.getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wmlp);

        ImageView imageView_callBack = dialog_DCP.findViewById(R.id.img_back);
        LinearLayout call_option_ll = dialog_DCP.findViewById(R.id.call_option_ll);
        LinearLayout dcp_option_ll = dialog_DCP.findViewById(R.id.dcp_option_ll);
        imageView_callBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_DCP.dismiss();
                //call_analytics
                featureType = "50";
                // The back button's analytics are sent only when a lead is loaded; the dialog
                // closes either way.
                if(leadDetails != null){
                    Utility.analyticsForLMS(getActivity(),
                            String.valueOf(featureType),
                            leadDetails.get_status(),
                            leadDetails.get_fallowUp(),
                            leadDetails.get_fallowUp(),
                            leadDetails.get_lmsKey());
                }
            }
        });
        call_option_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_DCP.dismiss();
                // Goes through the permission check so a call never starts without the CALL
                // permission.
                callPermissionCheck();
            }
        });
        dcp_option_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_DCP.dismiss();
                dcpApiCall();
                // The toast appears as soon as the request is started, before any server result.
                Utility.showToastMessage(getActivity(), "DCP request submit");
            }
        });
        dialog_DCP.show();
    }


}
