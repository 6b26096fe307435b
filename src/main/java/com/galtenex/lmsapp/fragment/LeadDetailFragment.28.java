package com.galtenex.lmsapp.fragment;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.galtenex.lmsapp.location.MyLocation;
import com.galtenex.lmsapp.model.ColorsModel;
import com.galtenex.lmsapp.model.InsertAppActivitesHistoryModel;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.model.LeadsListModelForInsertingAndGettingUpdatedLeads;
import com.galtenex.lmsapp.util.Constants;
import com.galtenex.lmsapp.util.LeadDetailListener;
import com.galtenex.lmsapp.util.Utility;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Detail screen for one lead, held in leadDetails. The methods shown sync server lead data into
 * SQLite, mark uploaded history rows as sent, and render the selectable colour list for a variant.
 */
public class LeadDetailFragment extends Fragment implements View.OnClickListener, IAsyncCaller, LoaderManager.LoaderCallbacks<Cursor>,
        ViewPager.OnPageChangeListener, LeadDetailListener,
        LostReasonAdapter.RecyclerViewClickListener, LocationResult{


    private LayoutInflater mLayoutInflater;
    private LinearLayout ll_colors_list;
    private Context context;
    private String color,colorCode;
    private DatabaseHandler db;
    private int mFollowUpStatusForCompleteToDisplayInOffLine,
            mPreviousStatusForCompleteToDisplayInOffLine,mUpdatedStatusForCompleteOfFallowups;
    private String mDealerName;
    private MyLocation myLocation;
    private boolean isLeadUpdatedSuccessfully;
    private SimpleDateFormat df_notification;
    LeadListModel leadDetails;
    private String tdInventoryId,tdSlotTimeNo,mSelectedAddressForTestDrive,mSelectedDate ,mSelectedTime;


    /**
     * Merges a server batch of leads into SQLite, keyed by lmsKey. Removed leads are deleted,
     * unknown keys are added, and known keys are rewritten only when checkLastUpdatedDate returns
     * false. A null or empty list writes nothing.
     */
    private void insertLeadsInSqlite(LeadsListModelForInsertingAndGettingUpdatedLeads leadsArr) {
        ArrayList<LeadsListModelForInsertingAndGettingUpdatedLeads> lead_Array = (ArrayList) leadsArr.getLeadsList();

        int type, followupStatus, statusType, leadType, lmsKey;
        String contactNo, name, carModelInterested, carModelInterestedLinkRewrite, carVar, interestedInBuyingCar, buyCarDays, pin, city, address,
                lastUpdatedDate, scheduleDate, lastScheduleDate, isNew, favourite, status, isAppLead, emailId, brandName, brandLinkRewrite,
                salesOfficerPhoneNo, leadStatus, leadUniqueId;

        Utility.showLog("updated lead array size", " inside updated lead array size");
        if (lead_Array != null && lead_Array.size() > 0) {
            for (int i = 0; i < lead_Array.size(); i++) {
                contactNo = lead_Array.get(i).get_contactNumber();
                name = lead_Array.get(i).get_name();
                carModelInterested = lead_Array.get(i).get_carModelInterestedIn();
                carModelInterestedLinkRewrite = lead_Array.get(i).get_carModelInterestedIn_Link_Rewrite();
                carVar = lead_Array.get(i).get_carVariant();
                type = lead_Array.get(i).get_status();

                interestedInBuyingCar = lead_Array.get(i).get_isInterestedInBuyingCar();
                buyCarDays = lead_Array.get(i).get_buyingDays();
                followupStatus = lead_Array.get(i).get_fallowUp();
                pin = lead_Array.get(i).get_pin();
                city = lead_Array.get(i).get_city();
                address = lead_Array.get(i).get_address();

                lastUpdatedDate = lead_Array.get(i).get_lastUpdatedDate();
                scheduleDate = lead_Array.get(i).get_scheduleDate();
                lastScheduleDate = lead_Array.get(i).get_lastScheduleDate();
                // Every lead from the server is stored with statusType 1 and status "n". This "n"
                // is the same flag that history rows get once the server confirms them.
                statusType = 1;
                isNew = lead_Array.get(i).get_new();
                favourite = lead_Array.get(i).get_favourite();
                lmsKey = lead_Array.get(i).get_lmsKey();
                status = "n";


                String tdAdress = lead_Array.get(i).get_testDriveAdress();
                String bookingName = lead_Array.get(i).get_bookingName();
                isAppLead = lead_Array.get(i).get_isAppLead();
                emailId = lead_Array.get(i).getEmailId();
                brandName = lead_Array.get(i).getBrandName();
                brandLinkRewrite = lead_Array.get(i).getBrandLinkRewrite();
                String  remarks= lead_Array.get(i).get_remarks();

                int previousStatus = lead_Array.get(i)
                        .getPrevious_status_for_Complete();
                int followupCompleteStatus = lead_Array.get(i)
                        .getFollowup_status_for_Complete();
                // Leads from the server are always stored with empty leadStatus and leadUniqueId.
                leadStatus = "";
                leadUniqueId = "";
                // group the lead as lost (37), retail (10) or neither (0)
                if (type == 37 || type == 38
                        || type == 118 || type == 73
                        || followupStatus == 37 || followupStatus == 38
                        || followupStatus == 118 || followupStatus == 73 || followupStatus == 114 ) {
                    // The lost check runs before the retail check, so a lead matching both groups
                    // is lost. For example, type 10 with follow-up 37 is stored as 37. Value 114
                    // counts as lost only when it is the follow-up status, not the type.
                    leadType = 37;
                    Utility.showLog("inside Lost", leadType + "");

                } else if (type == 10 || type == 77
                        || followupStatus == 10 || followupStatus == 77) {
                    leadType = 10;
                    Utility.showLog("inside Retail", leadType + "");

                } else {
                    leadType = 0;
                }

                lead_Array.get(i).get_totalLeadCountActInAct();
                boolean isRemoved = lead_Array.get(i).get_isRemoved();

                int salesOfficerId = lead_Array.get(i).getSalesOfficerId();
                String salesOfficerName = lead_Array.get(i).getSalesOfficerName();
                salesOfficerPhoneNo = lead_Array.get(i).getSalesOfficerMobileNo();
                lead_Array.get(i).getColorCode();
                lead_Array.get(i).getLead_current_status();
                lead_Array.get(i).get_bookingDate();


                // Removal is checked first, so a removed lead is deleted whether or not it exists
                // locally and regardless of its lastUpdatedDate.
                if (isRemoved) {
                    db.deleteLeadToAssignAnotherDSE(lmsKey);
                } else if (db.verificationForLmsKeyExistOrNot("" + lmsKey)) {
                    // exists
                    boolean isLastDateIsSameAndUpdated = db.checkLastUpdatedDate(lmsKey, lastUpdatedDate);

                    // Skips the rewrite when checkLastUpdatedDate reports the stored date as the
                    // same, so a repeated sync of an unchanged lead does not touch the row.
                    if (!isLastDateIsSameAndUpdated) {
                        db.Update_Lead_using_LmsKey(new LeadListModel(contactNo,
                                name, carModelInterested, carModelInterestedLinkRewrite,
                                carVar, type, interestedInBuyingCar, buyCarDays, followupStatus,
                                pin, city, address, lastUpdatedDate,
                                scheduleDate, statusType, favourite, isNew,
                                lmsKey, status, leadType, lastScheduleDate,
                                tdAdress, bookingName, isAppLead, emailId,
                                previousStatus, followupCompleteStatus, brandName,
                                brandLinkRewrite, salesOfficerId, salesOfficerName,
                                salesOfficerPhoneNo, leadStatus, leadUniqueId,
                                lead_Array.get(i).getTdInventoryId(), lead_Array.get(i).getTdScheduledDate(),
                                lead_Array.get(i).getTdScheduledSlot(),remarks));
                        Utility.showLog("inside exist", "exist: " + leadType + " "+ name);
                    }
                } else {// not exist
                    db.Add_Lead(new LeadListModel(contactNo, name,
                            carModelInterested, carModelInterestedLinkRewrite,
                            carVar, type, interestedInBuyingCar, buyCarDays,
                            followupStatus, pin, city, address,
                            lastUpdatedDate, scheduleDate, statusType, favourite, isNew,
                            lmsKey, status, leadType, lastScheduleDate,
                            tdAdress, bookingName, isAppLead, emailId,
                            previousStatus, followupCompleteStatus, brandName,
                            brandLinkRewrite, salesOfficerId, salesOfficerName,
                            salesOfficerPhoneNo, leadStatus, leadUniqueId,
                            lead_Array.get(i).getTdInventoryId(), lead_Array.get(i).getTdScheduledDate(),
                            lead_Array.get(i).getTdScheduledSlot(),remarks));
                    Utility.showLog("inside Not exist", "not exist: " + leadType + " "+ name);
                }
                db.close();
            }
        }
        new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss").format(Calendar
                .getInstance().getTime());
    }


    /**
     * For each per-lead result whose status is "success" (case ignored), sets the history row
     * identified by lmsKey and leadHistoryId to "n". Entries with any other status are left
     * unchanged.
     */
    private void updateLmsKeyForSuccessfulInsertOfUpdatedLeads(LeadsListModelForInsertingAndGettingUpdatedLeads leadsWithStatus) {
        Utility.showLog("updateLmsKeyForSuccessfulInsertOfUpdatedLeads size","size: " + leadsWithStatus.getResponseForInsertingLeadsArrayList().size());
        if (leadsWithStatus != null) {
            for (int i = 0; i < leadsWithStatus.getResponseForInsertingLeadsArrayList().size(); i++) {
                if(((LeadsListModelForInsertingAndGettingUpdatedLeads) leadsWithStatus.getResponseForInsertingLeadsArrayList().get(i)).getStatusForInsert().equalsIgnoreCase("success")) {
                    int lmsKey = ((LeadsListModelForInsertingAndGettingUpdatedLeads) leadsWithStatus.getResponseForInsertingLeadsArrayList().get(i)).getLmsKeyForInsert();
                    int leadHistoryId= ((LeadsListModelForInsertingAndGettingUpdatedLeads) leadsWithStatus.getResponseForInsertingLeadsArrayList().get(i)).getLeadHistoryId();
                    Utility.showLog("lms key for update","KEY: " + lmsKey);
                    Utility.showLog("leadHistoryId for update","leadHistoryId: " + leadHistoryId);
                    db.updateLeadHistoryByLmskeyAndId(lmsKey, "n",leadHistoryId);
                }



            }


        }
    }
    /**
     * Same marking for app activity results. The row id arrives as a string and is parsed with
     * Integer.parseInt, so a non-numeric id throws NumberFormatException and ends the loop.
     */
    private void updateLmsKeyForSuccessfulInsertOfAppActivities(InsertAppActivitesHistoryModel insertAppActivitesHistoryModels) {
        if (insertAppActivitesHistoryModels != null) {
            for (int i = 0; i < insertAppActivitesHistoryModels.getInsertAppActivitesHistoryModels().size(); i++) {
                if(((InsertAppActivitesHistoryModel) insertAppActivitesHistoryModels.getInsertAppActivitesHistoryModels().get(i)).getStatus().equalsIgnoreCase("success")) {
                    int lmsKey = ((InsertAppActivitesHistoryModel) insertAppActivitesHistoryModels.getInsertAppActivitesHistoryModels().get(i)).getLmsKey();
                    String leadId = ((InsertAppActivitesHistoryModel) insertAppActivitesHistoryModels.getInsertAppActivitesHistoryModels().get(i)).getUniqueLeadIdInApp();
                    db.updateLeadHistoryByLmskeyAndId(lmsKey, "n",Integer.parseInt(leadId));
                }

            }

        }
    }
    /**
     * Handles the server's per-lead results after a test-drive booking. Only the entry whose
     * lmsKey matches the open lead triggers local work: a reminder, a location request, the status
     * and test-drive write, and a new history row. After that, every successful entry has its
     * history row marked "n".
     */
    private void updateLmsKeyForSuccessfulInsertOfUpdatedLeadsForCruxTD(LeadsListModelForInsertingAndGettingUpdatedLeads leadsWithStatus) {
        Utility.showLog("updateLmsKeyForSuccessfulInsertOfUpdatedLeads size","size: " + leadsWithStatus.getResponseForInsertingLeadsArrayList().size());
        if (leadsWithStatus != null) {
            for (int i = 0; i < leadsWithStatus.getResponseForInsertingLeadsArrayList().size(); i++) {
                // historyId is reset for each entry and only set by the success branch for the
                // open lead. Every other successful entry is marked with -1.
                long historyId=-1L;
                if(((LeadsListModelForInsertingAndGettingUpdatedLeads) leadsWithStatus.getResponseForInsertingLeadsArrayList().get(i)).getLmsKeyForInsert()==leadDetails._lmsKey)
                {

                    if(((LeadsListModelForInsertingAndGettingUpdatedLeads) leadsWithStatus.getResponseForInsertingLeadsArrayList().get(i)).getStatusForInsert().equalsIgnoreCase("success")) {
                        int currentStatus= leadDetails.get_fallowUp();
                        int leadId = leadDetails.get_id();
                        // tdDate is the selected date and time joined by one space. If
                        // df_notification cannot parse it, the catch below skips only the
                        // reminder, and the database write further down still runs.
                        String tdDate = mSelectedDate+" "+mSelectedTime;

                        try {
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(df_notification.parse(tdDate));
                            // The reminder gets firstCalendar, and Utility.getTime gets its own
                            // clone. Whatever getTime does to its argument therefore cannot shift
                            // the stored reminder time.
                            Calendar firstCalendar = (Calendar) calendar.clone();

                            String title = getString(R.string.test_drive_for)
                                    + leadDetails.get_name() + ", "
                                    + leadDetails.get_carModelInterestedIn()
                                    + getString(R.string.at)
                                    + Utility.getTime((Calendar) firstCalendar.clone());


                            Utility.passHourlyAndScheduleCallBackDataToDatabase(getActivity(),
                                    leadDetails.get_id(), firstCalendar, title,
                                    5);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // This is kept in its own try block so that a location failure cannot stop
                        // the database update below. The result comes back through this fragment's
                        // LocationResult callback.
                        try {
                            myLocation.getLocation(context, LeadDetailFragment.this,
                                    Utility.getCurrentStatusStr(context, leadDetails.get_fallowUp()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // For the four listed follow-up values, the lead's _status is recorded in
                        // place of the follow-up status. Both branches write the same test-drive
                        // fields otherwise.
                        if (currentStatus != 15 && currentStatus != 104 && currentStatus != 105 && currentStatus != 0) {

                            // update lead status and test drive data in database
                            boolean check = db
                                    .Update_Lead_StatusAnd_TD_Data(
                                            leadId,
                                            tdDate,
                                            currentStatus,
                                            5,
                                            leadDetails.get_scheduleDate(),
                                            mSelectedAddressForTestDrive,
                                            Utility.getDateTime(),
                                            null,
                                            null,
                                            "",
                                            null,
                                            Constants.IS_NEW,
                                            "y",
                                            0,
                                            mPreviousStatusForCompleteToDisplayInOffLine,
                                            mFollowUpStatusForCompleteToDisplayInOffLine,
                                            leadDetails.getSalesManagerId() + "",
                                            leadDetails.getSalesOfficerName(),tdDate,tdSlotTimeNo,tdInventoryId);
                            // update lead history

                             historyId = Utility.insertUpdatedLeadHistory(getActivity(), check, leadId, currentStatus,
                                    5, "",
                                    mDealerName, tdDate,
                                    leadDetails.get_lmsKey(), "y", mUpdatedStatusForCompleteOfFallowups);

                        } else {
                            boolean check = db
                                    .Update_Lead_StatusAnd_TD_Data(
                                            leadId,
                                            tdDate,
                                            leadDetails._status,
                                            5,
                                            leadDetails.get_scheduleDate(),
                                            mSelectedAddressForTestDrive,
                                            Utility.getDateTime(),
                                            null,
                                            null,
                                            "",
                                            null,
                                            Constants.IS_NEW,
                                            "y",
                                            0,
                                            mPreviousStatusForCompleteToDisplayInOffLine,
                                            mFollowUpStatusForCompleteToDisplayInOffLine,
                                            leadDetails.getSalesManagerId() + "",
                                            leadDetails.getSalesOfficerName(),tdDate,tdSlotTimeNo,tdInventoryId);

                            // update lead history

                            historyId = Utility.insertUpdatedLeadHistory(getActivity(), check, leadId, leadDetails._status,
                                    5, "",
                                    mDealerName, tdDate,
                                    leadDetails.get_lmsKey(), "y", mUpdatedStatusForCompleteOfFallowups);

                        }
                        // Set true only after the local writes for the open lead. On a failed
                        // entry the server's message is shown instead, and nothing is written for
                        // that lead.
                        isLeadUpdatedSuccessfully=true;
                    }
                    else{
                        isLeadUpdatedSuccessfully=false;
                        Utility.showToastMessage(getActivity(), ((LeadsListModelForInsertingAndGettingUpdatedLeads) leadsWithStatus.getResponseForInsertingLeadsArrayList().get(i)).getMessage());
                    }

                }
                // This runs for every successful entry, not just the open lead. For the open lead,
                // the history row inserted above with flag "y" is switched to "n" straight away,
                // so the insert must come first to supply historyId.
                if(((LeadsListModelForInsertingAndGettingUpdatedLeads) leadsWithStatus.getResponseForInsertingLeadsArrayList().get(i)).getStatusForInsert().equalsIgnoreCase("success")) {
                    int lmsKey = ((LeadsListModelForInsertingAndGettingUpdatedLeads) leadsWithStatus.getResponseForInsertingLeadsArrayList().get(i)).getLmsKeyForInsert();
                    Utility.showLog("lms key for update","KEY: " + lmsKey);
                    Utility.showLog("leadHistoryId for update","leadHistoryId: " + historyId);
                    db.updateLeadHistoryByLmskeyAndId(lmsKey, "n",Integer.parseInt("" + historyId));
                }


            }


        }
    }


    /**
     * Builds one selectable row per colour. Row backgrounds come from each colour's own code when
     * flavorStatus is true, and are white otherwise. Color.parseColor throws
     * IllegalArgumentException on a code it cannot read, such as one without a leading '#'.
     */
    private void setColorsToVarientForKorea(final ColorsModel colorsModel) {
        RelativeLayout[] layout_colors;
        TextView[] txt_colors;
        FrameLayout[] frm_colors;
        ImageView[] img_colors;

        ll_colors_list.removeAllViews();

        int size = colorsModel.getColorsArrayList().size();
        layout_colors = new RelativeLayout[size];
        txt_colors = new TextView[size];
        frm_colors = new FrameLayout[size];
        img_colors = new ImageView[size];

        if (colorsModel != null && colorsModel.getColorsArrayList() != null) {

            for (int i = 0; i < size; i++) {
                final RelativeLayout view = (RelativeLayout) mLayoutInflater.inflate(R.layout.row_colors_list_item, null);
                frm_colors[i] = (FrameLayout) view.findViewById(R.id.frmly_color);
                layout_colors[i] = (RelativeLayout) view.findViewById(R.id.color_layout);
                txt_colors[i] = (TextView) view.findViewById(R.id.text_color);
                img_colors[i] = (ImageView) view.findViewById(R.id.img_colorSelected);
                txt_colors[i].setText(((ColorsModel) colorsModel.getColorsArrayList().get(i)).getColourName());

                if (Utility.flavorStatus(getActivity()))
                    layout_colors[i].setBackgroundColor(Color.parseColor(((ColorsModel) colorsModel.getColorsArrayList().get(i)).getColourCode()));
                else
                    layout_colors[i].setBackgroundColor(Color.parseColor("#FFFFFF"));

                // The row's id is its index, so the click handler can map v.getId() back to the
                // same slot in each array.
                view.setId(i);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Single selection: the tapped row is highlighted and shows its tick, and
                        // every other row is reset to the plain style.
                        for (int i = 0; i < size; i++) {
                            if (i == v.getId()) {

                                txt_colors[v.getId()].setTextColor(Color.RED);
                                txt_colors[v.getId()].setTypeface(null, Typeface.BOLD);

                                frm_colors[i].setBackground(Utility.getResourceDrawable(getActivity(), R.drawable.color_image_rounded_bg));
                                img_colors[v.getId()].setVisibility(View.VISIBLE);
                                color = ((ColorsModel) colorsModel.getColorsArrayList().get(i)).getColourName();
                                colorCode = ((ColorsModel) colorsModel.getColorsArrayList().get(i)).getColourName();
                                leadDetails.setColorCode(colorCode);
                            } else {
                                txt_colors[i].setTextColor(getActivity().getResources().getColor(R.color.gray));
                                txt_colors[i].setTypeface(null, Typeface.NORMAL);

                                frm_colors[i].setBackground(Utility.getResourceDrawable(getActivity(), R.drawable.model_image_rounded_bg));
                                img_colors[i].setVisibility(View.GONE);
                            }
                        }
                    }
                });
                ll_colors_list.addView(view);
            }
        }
    }

    /**
     * Looks up each colour's code in the database. Lookups that return null or empty are dropped,
     * so the result can be shorter than the input, and later positions shift by one for each
     * dropped entry. An empty input returns null rather than an empty list.
     */
    private ArrayList<String> getColors(ArrayList<ColorsModel> arrayList) {

        int i;
        ArrayList<String> arr = null;
        String colorCode;
        if (arrayList.size() > 0) {
            arr = new ArrayList<String>();
            for (i = 0; i < arrayList.size(); i++) {
                colorCode = db.getColorCode(arrayList.get(i).getColourCode());
                if (!Utility.isValueNullOrEmpty(colorCode))
                    arr.add(colorCode);
            }
        }
        return arr;
    }

    /**
     * Same selectable rows as the Korea variant, but row backgrounds come from codes looked up
     * through getColors, and no rows are built when the lookup yields nothing.
     */
    private void setColorsToVarient(final ColorsModel colorsModel) {
        RelativeLayout[] layout_colors;
        TextView[] txt_colors;
        FrameLayout[] frm_colors;
        ImageView[] img_colors;

        ll_colors_list.removeAllViews();

        ArrayList<String> colorCodes = getColors(colorsModel.getColorsArrayList());

        // getColors returns null when the model has no colours
        int size = colorCodes != null ? colorCodes.size() : 0;
        layout_colors = new RelativeLayout[size];
        txt_colors = new TextView[size];
        frm_colors = new FrameLayout[size];
        img_colors = new ImageView[size];

        if (colorsModel != null && colorsModel.getColorsArrayList() != null &&
                size > 0) {

            for (int i = 0; i < size; i++) {
                final RelativeLayout view = (RelativeLayout) mLayoutInflater.inflate(R.layout.row_colors_list_item, null);
                frm_colors[i] = (FrameLayout) view.findViewById(R.id.frmly_color);
                layout_colors[i] = (RelativeLayout) view.findViewById(R.id.color_layout);
                txt_colors[i] = (TextView) view.findViewById(R.id.text_color);
                img_colors[i] = (ImageView) view.findViewById(R.id.img_colorSelected);
                txt_colors[i].setText(((ColorsModel) colorsModel.getColorsArrayList().get(i)).getColourName());
                // Looked-up codes are stored without a '#', so one is added here. For example,
                // "FF0000" becomes "#FF0000".
                layout_colors[i].setBackgroundColor(Color.parseColor("#" + colorCodes.get(i)));
                view.setId(i);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (int i = 0; i < size; i++) {
                            if (i == v.getId()) {

                                txt_colors[v.getId()].setTextColor(Color.RED);
                                txt_colors[v.getId()].setTypeface(null, Typeface.BOLD);

                                frm_colors[i].setBackground(Utility.getResourceDrawable(getActivity(), R.drawable.color_image_rounded_bg));
                                img_colors[v.getId()].setVisibility(View.VISIBLE);
                                color = ((ColorsModel) colorsModel.getColorsArrayList().get(i)).getColourName();
                                // In this variant colorCode holds the database code for the tapped
                                // colour, while color holds its name.
                                colorCode = db.getColorCode(((ColorsModel) colorsModel.getColorsArrayList().get(i)).getColourCode());
                            } else {
                                // Unselected text is white here, whereas the Korea variant uses
                                // gray.
                                txt_colors[i].setTextColor(getActivity().getResources().getColor(R.color.white));
                                txt_colors[i].setTypeface(null, Typeface.NORMAL);

                                frm_colors[i].setBackground(Utility.getResourceDrawable(getActivity(), R.drawable.model_image_rounded_bg));
                                img_colors[i].setVisibility(View.GONE);
                            }
                        }
                    }
                });
                ll_colors_list.addView(view);
            }
        }
    }

}
