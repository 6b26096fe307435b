/*
 * Shows a lead's next possible statuses as a picker, built from a '$'-separated string of numeric
 * status codes. The string comes from the arguments or, when it is blank, from the local database.
 * The first three codes fill three fixed icon slots, and the rest fill a grid that the "more" row
 * reveals. getInstance stores the lead and the follow-up values in the argument bundle, onCreate
 * reads them back, and onCreateView builds the views and wires the click handlers. A tapped slot
 * or grid cell passes its code to showLeadUpdateStatusFlowDialog, which may open the price quote
 * screen, and the dialog is then dismissed.
 */
package com.galtenex.lmsapp.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.adapter.LeadStatusUpdateAdapter;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.fragment.PriceQuoteFrgament;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.util.Constants;
import com.galtenex.lmsapp.util.Utility;

import java.util.ArrayList;

/**
 * onCreateDialog runs before onCreateView, so the dialog field is already set when onCreateView
 * wires the handlers and calls dialog.show().
 */
public class LeadUpdateStatusDialog extends DialogFragment {

    public static final String TAG = LeadUpdateStatusDialog.class.getSimpleName();
    /**
     * Non-blank codes found at index 3 onward of the split string. They back the "more" grid
     * adapter and are looked up by grid position on click.
     */
    private ArrayList<String> leadSatus = new ArrayList<String>();
    /**
     * Non-blank trimmed codes in split order. Entries 0 to 2 back the three icon slots.
     */
    private ArrayList<String> leadSatusForGrid = new ArrayList<String>();
    private GridView gridView;
    /**
     * Set in onCreateDialog; every click handler closes the picker through this reference.
     */
    private Dialog dialog;
    private ImageView close;
    private DatabaseHandler db;
    private LeadListModel leadDetails;
    private TextView statusUpdateHeaderMessage;

    /**
     * Bundle keys shared by getInstance and onCreate. A key changed on only one side makes the
     * read return the default (0 for ints, null for strings).
     */
    public static final String UPDATED_STATUS_FOR_COMPLETE_OF_FOLLOWUPS = "updatedStatusForCompleteOfFollowups";
    public static final String PREVIOUS_STATUS_FOR_COMPLETE_TO_DISPLAY_IN_OFFLINE = "mPreviousStatusForCompleteToDisplayInOffLine";
    public static final String FOLLOW_UP_STATUS_FOR_COMPLETE_TO_DISPLAY_IN_OFFLINE = "mFollowUpStatusForCompleteToDisplayInOffLine";
    /**
     * Forwarded to the price quote screen under the key updatedStatusForFollowupsComplete.
     */
    private int mUpdatedStatusForCompleteOfFollowups;
    private int mPreviousStatusForCompleteToDisplayInOffLine = 0;
    private int mFollowUpStatusForCompleteToDisplayInOffLine = 0;
    private ImageView mImgStatusIcon1;
    private ImageView mImgStatusIcon2;
    private ImageView mImgStatusIcon3;
    private ImageView closeGridView;
    private LinearLayout mLlySubStatus;
    private LinearLayout mLlyMore;
    private TextView mTxtStatusName1;
    private TextView mTxtStatusName2;
    private TextView mTxtStatusName3;
    private TextView mTxtStatusCompliment;
    private ImageView tickMarkYes;
    /**
     * '$'-separated status codes such as "5$7$9$12". onCreateView replaces the value with the
     * database default when it is blank.
     */
    private String statusString;
    public static final String STATUS_STRING = "statusString";
    public static final String DIALOG_SATATUS_GRID_HEADER_MESSAGE = "dialogStatusGridHeaderMessage";
    /**
     * Header text for the dialog. initViews also compares it with five resource strings to decide
     * whether the tick mark is shown.
     */
    private String mDialogStatusGridHeaderMessage;

    /**
     * Stores every input in the argument bundle rather than in fields, so the framework can
     * restore the values when it recreates the fragment. onCreate reads the same keys back.
     */
    public static LeadUpdateStatusDialog getInstance(LeadListModel leadDetails, String statusString,
                                                     String dialogStatusGridHeaderMessage,
                                                     int updatedStatusForCompleteOfFollowups,
                                                     int previousStatusForCompleteToDisplayInOffLine,
                                                     int followUpStatusForCompleteToDisplayInOffLine) {

        LeadUpdateStatusDialog updateStatusDialog = new LeadUpdateStatusDialog();
        Bundle bundle = new Bundle();
        bundle.putString(DIALOG_SATATUS_GRID_HEADER_MESSAGE, dialogStatusGridHeaderMessage);
        bundle.putString(STATUS_STRING, statusString);
        // The literal key "leadDetails" must match the literal used in onCreate.
        bundle.putParcelable("leadDetails", leadDetails);
        bundle.putInt(UPDATED_STATUS_FOR_COMPLETE_OF_FOLLOWUPS, updatedStatusForCompleteOfFollowups);
        bundle.putInt(PREVIOUS_STATUS_FOR_COMPLETE_TO_DISPLAY_IN_OFFLINE, previousStatusForCompleteToDisplayInOffLine);
        bundle.putInt(FOLLOW_UP_STATUS_FOR_COMPLETE_TO_DISPLAY_IN_OFFLINE, followUpStatusForCompleteToDisplayInOffLine);
        updateStatusDialog.setArguments(bundle);
        return updateStatusDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept for the blank-status fallback in onCreateView and the email lookup in
        // showLeadUpdateStatusFlowDialog.
        db = DatabaseHandler.getInstance(getActivity());
        leadSatus.clear();
        leadSatusForGrid.clear();

        // Expects the fragment to have been made by getInstance, which sets every key read here.
        // getInt yields 0 for any key that is missing.
        leadDetails = getArguments().getParcelable("leadDetails");
        statusString = getArguments().getString(STATUS_STRING);
        mDialogStatusGridHeaderMessage = getArguments().getString(DIALOG_SATATUS_GRID_HEADER_MESSAGE);
        mUpdatedStatusForCompleteOfFollowups = getArguments().getInt(UPDATED_STATUS_FOR_COMPLETE_OF_FOLLOWUPS);
        mPreviousStatusForCompleteToDisplayInOffLine = getArguments().getInt(PREVIOUS_STATUS_FOR_COMPLETE_TO_DISPLAY_IN_OFFLINE);
        mFollowUpStatusForCompleteToDisplayInOffLine = getArguments().getInt(FOLLOW_UP_STATUS_FOR_COMPLETE_TO_DISPLAY_IN_OFFLINE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Log.d("Code Number ", statusString);

        // Inflated without a parent, so the root's layout params are not resolved against a
        // container.
        View view = inflater.inflate(R.layout.dialog_lead_status_update, null);
        // Must run before the loop, because setImage writes into the views that initViews looks
        // up.
        initViews(view);

        // A blank code string falls back to the database list returned by getStatusUpdateNew(1, 0,
        // "Y").
        if (statusString.trim().length() == 0) {

            statusString = db.getStatusUpdateNew(1, 0, "Y");
        }
        // split takes a regex, so '$' is escaped. "a$b$c" gives three entries; a trailing '$' adds
        // no empty entry, while a leading one adds an empty first entry.
        final String[] stringArray = statusString.split("\\$");

        for (int i = 0; i < stringArray.length; i++) {

            // Blank entries are skipped so they are never passed to parseInt.
            if (stringArray[i].trim().length() > 0) {
                leadSatusForGrid.add(stringArray[i].trim());
                // A non-numeric code throws NumberFormatException here, which aborts onCreateView.
                int value = Integer.parseInt(leadSatusForGrid.get(i));

                // Maps each code to an icon and a label. Index i selects the slot in setImage, so
                // only codes at indexes 0 to 2 change what is shown. Codes not listed leave their
                // slot as the layout defines it, and several codes share one label; for example,
                // all four lost codes show the same lost text.
                switch (value) {
                    case Constants.PQ_REQUESTED:
                    case Constants.PQ_SENT:
                    case Constants.DCB_HOT_LEAD:
                        // An empty second line clears the compliment text when this code fills
                        // slot 0.
                        setImage(R.drawable.cream_bg, R.drawable.new_send_price_quote, getString(R.string.price_quote), i, "");
                        break;
                    case Constants.CALLBACK:
                        setImage(R.drawable.cream_bg, R.drawable.new_callback, getString(R.string.Callback), i, getString(R.string.ScheduleCallback));
                        break;
                    case Constants.HOME_VISIT:
                        setImage(R.drawable.cream_bg, R.drawable.new_home_visit, getString(R.string.HomeVisit), i, getString(R.string.do_you_need_to_visit_customer));
                        break;
                    case Constants.DEALERSHIP_VISIT:
                        setImage(R.drawable.cream_bg, R.drawable.new_dealership_visit, getString(R.string.Dealer_Visit), i, getString(R.string.interacting_f2f_is_much_more_effective_ask_customer_to_visit_dealership));
                        break;
                    case Constants.BOOKING_REQUEST:
                        setImage(R.drawable.cream_bg, R.drawable.new_booking_request, getString(R.string.Booking), i, getString(R.string.booking_requested));
                        break;
                    case Constants.RETAIL:
                    case Constants.RETAIL_ATTRIBUTION:
                        setImage(R.drawable.cream_bg, R.drawable.new_retailed, getString(R.string.Retail), i, getString(R.string.congratulations_retailed));
                        break;
                    case Constants.BOOKED:
                    case Constants.BOOKING_ATTRIBUTION:
                        setImage(R.drawable.cream_bg, R.drawable.new_booking_complete, getString(R.string.booked), i, "");
                        break;
                    case Constants.TEST_DRIVE_REQUESTED:
                    case Constants.TEST_DRIVE_SCHEDULED:
                        setImage(R.drawable.cream_bg, R.drawable.new_schedule_test_drive, getString(R.string.Test_Drive), i, getString(R.string.test_drive_helps_customer_make_decision_faster));
                        break;
                    case Constants.TEST_DRIVE_COMPLETED:
                        setImage(R.drawable.cream_bg, R.drawable.new_schedule_test_drive, getString(R.string.Test_Drive_Complete), i, getString(R.string.test_drive_helps_customer_make_decision_faster));
                        break;
                    case Constants.LOST_PURCHASE:
                    case Constants.LOST_NOT_PURCHASE:
                    case Constants.LOST_OTHERS:
                    case Constants.LOST_BY_TENURE:
                        setImage(R.drawable.cream_bg, R.drawable.new_lost_purchase, getString(R.string.lost), i, "");
                        break;
                    case Constants.BOOKING_CANCELLED:
                        setImage(R.drawable.cream_bg, R.drawable.new_lost_purchase, getString(R.string.booking_cancelled), i, "");
                        break;
                    case Constants.PROFORMA_INVOICE:
                        setImage(R.drawable.cream_bg, R.drawable.new_send_proforma_invoice, getString(R.string.proforma), i, getString(R.string.send_proforma_invoice_to_customer));
                        break;

                }//end of switch
            }//end of if
        }//end of for

        // Each slot forwards the code at its own index. The size check means a slot with no code
        // only dismisses the dialog.
        mImgStatusIcon1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (leadSatusForGrid.size() > 0) {
                    showLeadUpdateStatusFlowDialog(Integer.parseInt(leadSatusForGrid.get(0)));
                }
                // The flow is started before dismissing, so navigation to the price quote screen
                // begins as this dialog closes.
                dialog.dismiss();
            }
        });

        mImgStatusIcon2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (leadSatusForGrid.size() > 1) {
                    showLeadUpdateStatusFlowDialog(Integer.parseInt(leadSatusForGrid.get(1)));
                }
                dialog.dismiss();

            }
        });

        mImgStatusIcon3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (leadSatusForGrid.size() > 2) {
                    showLeadUpdateStatusFlowDialog(Integer.parseInt(leadSatusForGrid.get(2)));
                }
                dialog.dismiss();
            }
        });

        // Statuses after the first three go to the "more" grid
        for (int j = 3; j < stringArray.length; j++) {
            // Reads the raw split array from index 3, the same indexes the slot loop used, and
            // drops blank entries again. For example, "1$2$3$4$5" gives grid codes 4 and 5.
            if (stringArray[j].trim().length() > 0) {
                leadSatus.add(stringArray[j].trim());
            }
        }

        // The adapter receives the grid codes plus the lead id and key. The click handler below
        // indexes the same list, so the list must not change after setAdapter.
        LeadStatusUpdateAdapter adapter = new LeadStatusUpdateAdapter(getActivity(), leadSatus, leadDetails.get_id(), leadDetails.get_lmsKey());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The grid position is used directly as an index into leadSatus, which relies on
                // the adapter showing the codes in list order.
                showLeadUpdateStatusFlowDialog(Integer.parseInt(leadSatus.get(position)));
                dialog.dismiss();

            }
        });

        // Closing without a choice dismisses the dialog and logs an update-aborted analytics event
        // with the lead's status, follow-up and key. get_fallowUp fills two of the parameters.
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // The analytics call is skipped when the parcelable lead was absent from the
                // arguments.
                if (leadDetails != null) {
                    Utility.analyticsForLMS(getActivity(), String.valueOf(Constants.AN_LD_UPDATE_ABORTED), leadDetails.get_status(), leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                }
            }
        });
        // "More" only reveals the sub-status panel that holds the grid. closeGridView hides the
        // panel again without dismissing the dialog.
        mLlyMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLlySubStatus.setVisibility(View.VISIBLE);
            }
        });

        closeGridView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLlySubStatus.setVisibility(View.GONE);
            }
        });

        dialog.show();

        return view;
    }

    /**
     * Binds every view used later and sets the header, so it must run after onCreate has read
     * mDialogStatusGridHeaderMessage.
     */
    private void initViews(View rootView) {

        mImgStatusIcon1 = (ImageView) rootView.findViewById(R.id.mImgStatusIcon1);
        mImgStatusIcon2 = (ImageView) rootView.findViewById(R.id.mImgStatusIcon2);
        mImgStatusIcon3 = (ImageView) rootView.findViewById(R.id.mImgStatusIcon3);
        mTxtStatusName1 = (TextView) rootView.findViewById(R.id.mTxtStatusName1);
        mTxtStatusName2 = (TextView) rootView.findViewById(R.id.mTxtStatusName2);
        mTxtStatusName3 = (TextView) rootView.findViewById(R.id.mTxtStatusName3);
        mTxtStatusCompliment = (TextView) rootView.findViewById(R.id.mTxtStatusCompliment);
        gridView = (GridView) rootView.findViewById(R.id.gridLeadStatus);
        close = (ImageView) rootView.findViewById(R.id.close);
        closeGridView = (ImageView) rootView.findViewById(R.id.mImgCloseStatus);
        mLlyMore = (LinearLayout) rootView.findViewById(R.id.mLlyMore);
        mLlySubStatus = (LinearLayout) rootView.findViewById(R.id.mLlySubStatus);
        statusUpdateHeaderMessage = (TextView) rootView.findViewById(R.id.statusUpdateHeaderMessage);
        statusUpdateHeaderMessage.setText(mDialogStatusGridHeaderMessage);
        tickMarkYes = (ImageView) rootView.findViewById(R.id.tickMarkYes);
        // The tick mark starts hidden and is shown only when the header equals one of the five
        // completion or interest messages below. A null header makes equals throw.
        tickMarkYes.setVisibility(View.GONE);


        if (mDialogStatusGridHeaderMessage.equals(getString(R.string.home_visit_complete))
                || mDialogStatusGridHeaderMessage.equals(getString(R.string.call_complete))
                || mDialogStatusGridHeaderMessage.equals(getString(R.string.dealership_visit_complete))
                || mDialogStatusGridHeaderMessage.equals(getString(R.string.test_drive_complete))
                || mDialogStatusGridHeaderMessage.equals(getString(R.string.customer_interested))
                ) {
            tickMarkYes.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Creates the plain Dialog held in the dialog field. ColorDrawable(0) is fully
        // transparent, so only the layout's own background shows.
        dialog = new Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return dialog;
    }


    /**
     * Fills slot 0, 1 or 2 with the drawable and the label; any other position is ignored. Only
     * slot 0 writes the second-line message, so the compliment text comes from the first code
     * alone.
     */
    private void setImage(int background, int image, String statusName, int position, String secondLineMsg) {

        if (position == 0) {
            mImgStatusIcon1.setImageDrawable(Utility.getResourceDrawable(getActivity(), image));
            mTxtStatusName1.setText(statusName);
            mTxtStatusCompliment.setText(secondLineMsg);
        } else if (position == 1) {
            mImgStatusIcon2.setImageDrawable(Utility.getResourceDrawable(getActivity(), image));
            mTxtStatusName2.setText(statusName);
        } else if (position == 2) {
            mImgStatusIcon3.setImageDrawable(Utility.getResourceDrawable(getActivity(), image));
            mTxtStatusName3.setText(statusName);
        }
    }

    /**
     * Acts only on the quote codes and PROFORMA_INVOICE; any other code does nothing here,
     * although the caller still dismisses. Both branches need a network connection and otherwise
     * show the no-internet settings dialog.
     */
    private void showLeadUpdateStatusFlowDialog(int status) {

        switch (status) {
            case Constants.PQ_REQUESTED:
            case Constants.PQ_SENT:
            case Constants.DCB_HOT_LEAD:
                // Packs the lead's model, name, id, current and next status, schedule dates, key,
                // stored email and follow-up value under the literal keys the price quote screen
                // reads.
                if (Utility.isNetworkAvailable(getActivity())) {
                    String mStrCarModelName = leadDetails.get_carModelInterestedIn();
                    Bundle bundle = new Bundle();
                    bundle.putString("modelName", mStrCarModelName);
                    bundle.putString("modelLinkRewrite", leadDetails.get_carModelInterestedIn_LinkRewrite());
                    bundle.putString("from", "LeadsDetailsFragment");
                    bundle.putInt("LeadId", leadDetails.get_id());
                    bundle.putString("LeadName", leadDetails.get_name());
                    bundle.putInt("currentStatus", leadDetails.get_status());
                    bundle.putInt("nextStatus", leadDetails.get_fallowUp());
                    bundle.putString("nextScheduledDate",
                            leadDetails.get_scheduleDate());
                    bundle.putString("lastScheduledDate",
                            leadDetails.get_lastScheduleDate());
                    bundle.putInt("lmsKey", leadDetails.get_lmsKey());

                    // The email is read from the local database by lead id when the code is
                    // tapped.
                    bundle.putString("EmailId", db.getEmail(leadDetails.get_id()));
                    bundle.putInt("updatedStatusForFollowupsComplete", mUpdatedStatusForCompleteOfFollowups);
                    Utility.navigateFragment(new PriceQuoteFrgament()
                            , "PriceQuoteFrgament", bundle,
                            getActivity());

                    leadDetails.get_id();
                } else {
                    Utility.showSettingDialog(getActivity(), Utility.getResourcesString(getActivity(), R.string.no_internet_msg),
                            Utility.getResourcesString(getActivity(), R.string.no_internet_title),
                            1).show();
                }
                break;

            // Builds the same bundle and opens the same screen as the quote case. Only the order
            // of the puts differs, which has no effect on a Bundle.
            case Constants.PROFORMA_INVOICE:
                if (Utility.isNetworkAvailable(getActivity())) {
                    String mStrCarModelName = leadDetails.get_carModelInterestedIn();
                    Bundle bundle = new Bundle();
                    bundle.putString("modelName", mStrCarModelName);
                    bundle.putString("modelLinkRewrite", leadDetails.get_carModelInterestedIn_LinkRewrite());
                    bundle.putString("from", "LeadsDetailsFragment");
                    bundle.putInt("LeadId", leadDetails.get_id());
                    bundle.putString("LeadName", leadDetails.get_name());
                    bundle.putInt("currentStatus", leadDetails.get_status());
                    bundle.putInt("nextStatus", leadDetails.get_fallowUp());
                    bundle.putString("nextScheduledDate",
                            leadDetails.get_scheduleDate());
                    bundle.putString("lastScheduledDate",
                            leadDetails.get_lastScheduleDate());
                    bundle.putString("EmailId", db.getEmail(leadDetails.get_id()));
                    bundle.putInt("updatedStatusForFollowupsComplete", mUpdatedStatusForCompleteOfFollowups);
                    bundle.putInt("lmsKey", leadDetails.get_lmsKey());

                    Utility.navigateFragment(new PriceQuoteFrgament()
                            , "PriceQuoteFrgament", bundle,
                            getActivity());

                    leadDetails.get_id();
                } else {
                    Utility.showSettingDialog(getActivity(), Utility.getResourcesString(getActivity(), R.string.no_internet_msg),
                            Utility.getResourcesString(getActivity(), R.string.no_internet_title),
                            1).show();
                }

                break;
        }
    }
}
