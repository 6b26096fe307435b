/*
 * Shows a lead's status history, one row per LeadHistoryModel, with its status, comment and update
 * time. For each row, getView writes the status and sub-status into the shared static fields
 * Constants.CURRENT_STATUS and Constants.FALLOWUP_STATUS. It then builds the status label from the
 * Utility string getters, which take only the Context.
 */
package com.galtenex.lmsapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.model.LeadHistoryModel;
import com.galtenex.lmsapp.util.Constants;
import com.galtenex.lmsapp.util.Utility;

import java.util.ArrayList;

public class LeadsHistoryAdapter extends BaseAdapter
{
    /**
     * Static, so every instance shares one inflater, and each new adapter replaces it with one
     * built from its own context.
     */
    private static LayoutInflater inflater;
    ArrayList<LeadHistoryModel> mLeadsHistoryList;
    /**
     * Holds the view holder of the row drawn most recently; each getView call reassigns it.
     */
    private ViewHolder viewholder;

    private Context mContext;

    public LeadsHistoryAdapter(Context context, ArrayList<LeadHistoryModel> historyListPojos) {
        mContext=context;
        inflater = LayoutInflater.from(context);
        mLeadsHistoryList = historyListPojos;
    }

    public class ViewHolder
    {
        TextView leadCurrentStatus_textView;
        TextView currentStatusComment_textView;
        TextView scheduledDate_textView;
    }
    @Override
    public int getCount() {
        // A null list counts as zero rows.
        if(mLeadsHistoryList != null)
            return mLeadsHistoryList.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        return mLeadsHistoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertview, ViewGroup group) {
        View view = convertview;


        if (convertview == null) {
            view = inflater.inflate(R.layout.row_lead_history, group, false);
            viewholder = new ViewHolder();

            viewholder.leadCurrentStatus_textView = (TextView)view.findViewById(R.id.currentStatus);
            viewholder.currentStatusComment_textView = (TextView)view.findViewById(R.id.leadStatusComment);
            viewholder.scheduledDate_textView=(TextView) view.findViewById(R.id.scheduledDate_textView);
            view.setTag(viewholder);
        }
        else {
            viewholder = (ViewHolder)view.getTag();
        }

        // These static writes must come before the Utility getters below. This row's values stay
        // in the fields for any later reader until the next row overwrites them.
        Constants.FALLOWUP_STATUS = mLeadsHistoryList.get(position).getH_leadSubStatus();
        Constants.CURRENT_STATUS = mLeadsHistoryList.get(position).getH_leadStatus();
        // Only Callback, HomeVisit and DealershipVisit follow-ups are appended, giving text such
        // as "<status>(Callback)". Any other follow-up shows the current status alone.
        if(Utility.getFallowUpStatusStr(mContext).equalsIgnoreCase(mContext.getString(R.string.Callback))
                || Utility.getFallowUpStatusStr(mContext).equalsIgnoreCase(mContext.getString(R.string.HomeVisit))
                || Utility.getFallowUpStatusStr(mContext).equalsIgnoreCase(mContext.getString(R.string.DealershipVisit))) {
            viewholder.leadCurrentStatus_textView.setText(Utility.getCurrentStatusStr(mContext)+"("+Utility.getFallowUpStatusStr(mContext)+")");
        } else {
            viewholder.leadCurrentStatus_textView.setText(Utility.getCurrentStatusStr(mContext));
        }

        viewholder.currentStatusComment_textView.setText(mLeadsHistoryList.get(position).getH_leadComment());

        // Prefixing "" turns the stored date into a string; a null date becomes the text "null"
        // before formatting.
        String scheduledDate=""+mLeadsHistoryList.get(position).getH_leadStatusUpdatedDate();
        viewholder.scheduledDate_textView.setText(Utility.getScheduledDateInAmPmFormat(scheduledDate));

        return view;
    }
}
