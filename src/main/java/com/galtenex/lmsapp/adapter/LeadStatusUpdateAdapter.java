/*
 * Lists the lead statuses a user can pick, each row showing an icon and a label. The list holds
 * status codes as strings. getView parses each one to an int, and a switch on the Constants codes
 * chooses the drawable and string resource, which setImage applies to the row's view holder.
 * Several codes share one entry, such as the three price-quote codes and the three lost codes.
 */
package com.galtenex.lmsapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.util.Constants;
import com.galtenex.lmsapp.util.Utility;

import java.util.ArrayList;

public class LeadStatusUpdateAdapter extends BaseAdapter {

    /**
     * The constructor replaces this with the caller's list, so the adapter reads the caller's
     * object directly.
     */
    ArrayList<String> mStatus = new ArrayList<String>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private int mLeadId;
    private DatabaseHandler db;
    private int lmsKey;

    public LeadStatusUpdateAdapter(Context context, ArrayList<String> status, int leadId, int lmsKey) {
        // Runs before the caller's list is assigned below, so it clears only the initial empty
        // list and leaves the caller's list intact.
        mStatus.clear();
        mContext = context;
        db = DatabaseHandler.getInstance(mContext);
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mStatus = status;
        mLeadId = leadId;
        this.lmsKey = lmsKey;
    }

    @Override
    public int getCount() {
        return mStatus.size();
    }

    @Override
    public String getItem(int position) {
        return mStatus.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LeadUpdateViewHolder leadUpdateViewHolder = null;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.leadstatusupdate_list_item, null);
            leadUpdateViewHolder = new LeadUpdateViewHolder();
            leadUpdateViewHolder.mStatusIcon = (ImageView) convertView.findViewById(R.id.img_leadStatusImage);
            leadUpdateViewHolder.mStatusName = (TextView) convertView.findViewById(R.id.txt_leadStatusName);
            convertView.setTag(leadUpdateViewHolder);
        } else {
            leadUpdateViewHolder = (LeadUpdateViewHolder) convertView.getTag();
        }
        String statusName = getItem(position);
        // Each entry must be a decimal integer string; otherwise parseInt throws
        // NumberFormatException and the row cannot be drawn.
        int leadStatus = Integer.parseInt(statusName);

        // A code that matches no case leaves the views untouched. A fresh row keeps the layout's
        // defaults, and a recycled row keeps the icon and label of the status it showed before.
        switch (leadStatus) {
            case Constants.PQ_REQUESTED:
            case Constants.PQ_SENT:
            // PQ_REQUESTED, PQ_SENT and DCB_HOT_LEAD all show as the same price quote entry.
            case Constants.DCB_HOT_LEAD:

                setImage(leadUpdateViewHolder, R.drawable.cream_bg, R.drawable.new_send_price_quote, mContext.getString(R.string.price_quote));
                break;
            case Constants.CALLBACK:
                setImage(leadUpdateViewHolder, R.drawable.cream_bg, R.drawable.new_callback, mContext.getString(R.string.Callback));
                break;
            case Constants.DEALERSHIP_VISIT:
                setImage(leadUpdateViewHolder, R.drawable.cream_bg, R.drawable.new_dealership_visit, mContext.getString(R.string.Dealer_Visit));
                break;
            case Constants.HOME_VISIT:
                setImage(leadUpdateViewHolder, R.drawable.cream_bg, R.drawable.new_home_visit, mContext.getString(R.string.HomeVisit));
                break;
            case Constants.BOOKED:
            case Constants.BOOKING_ATTRIBUTION:
                setImage(leadUpdateViewHolder, R.drawable.cream_bg, R.drawable.new_booking_complete, mContext.getString(R.string.booked));
                break;
            case Constants.BOOKING_REQUEST:
                setImage(leadUpdateViewHolder, R.drawable.cream_bg, R.drawable.new_booking_request, mContext.getString(R.string.Booking));
                break;

            case Constants.TEST_DRIVE_REQUESTED:
            case Constants.TEST_DRIVE_SCHEDULED:
                setImage(leadUpdateViewHolder, R.drawable.cream_bg, R.drawable.new_schedule_test_drive, mContext.getString(R.string.Test_Drive));
                break;
            // Uses the same icon as the two test drive codes above, but with its own label.
            case Constants.TEST_DRIVE_COMPLETED:
                setImage(leadUpdateViewHolder, R.drawable.cream_bg, R.drawable.new_schedule_test_drive, mContext.getString(R.string.Test_Drive_Complete));
                break;
            //Retailed
            case Constants.RETAIL:
            case Constants.RETAIL_ATTRIBUTION:
                setImage(leadUpdateViewHolder, R.drawable.cream_bg, R.drawable.new_retailed, mContext.getString(R.string.Retail));
                break;

            //Lost/Cancel
            case Constants.LOST_PURCHASE:
            case Constants.LOST_NOT_PURCHASE:
            case Constants.LOST_OTHERS:
                setImage(leadUpdateViewHolder, R.drawable.cream_bg, R.drawable.new_lost_purchase, mContext.getString(R.string.lost));
                break;

            case Constants.PROFORMA_INVOICE:
                setImage(leadUpdateViewHolder, R.drawable.cream_bg, R.drawable.new_send_proforma_invoice, mContext.getString(R.string.proforma));
                break;
            // Reuses the lost icon but has a label separate from the three lost codes.
            case Constants.BOOKING_CANCELLED:
                setImage(leadUpdateViewHolder, R.drawable.cream_bg, R.drawable.new_lost_purchase, mContext.getString(R.string.booking_cancelled));
                break;

        }

        return convertView;
    }

    /**
     * Does nothing when the holder is null. Otherwise it loads the icon through
     * Utility.getResourceDrawable and sets the label from the already-resolved string.
     */
    private void setImage(LeadUpdateViewHolder leadUpdateViewHolder, int resIconBg, int resIcon, String statusName) {
        if (leadUpdateViewHolder != null) {
            leadUpdateViewHolder.mStatusIcon.setImageDrawable(Utility.getResourceDrawable(mContext, resIcon));
            leadUpdateViewHolder.mStatusName.setText(statusName);
        }
    }

    public class LeadUpdateViewHolder {
        private ImageView mStatusIcon;
        private TextView mStatusName;
    }
}
