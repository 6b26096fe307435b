/*
 * Makes one RecyclerView row per history entry from the list_item_lead_history layout. Each row's
 * ViewHolder looks up its date, time, text, sub-text and updated-by views once, when the row is
 * inflated.
 */
package com.galtenex.lmsapp.adapter.exchange_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.model.ExchangeHistoryModel;

import java.util.List;

public class ExchangeHistoryListAdapter extends RecyclerView.Adapter<ExchangeHistoryListAdapter.ViewHolder> {
    private Context context;
    List<ExchangeHistoryModel> mData;

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView date;
        private TextView time;
        private TextView text;
        private TextView subText;
        private TextView updatedBy;

        public ViewHolder(View itemView) {
            super(itemView);
            this.date = (TextView) itemView.findViewById(R.id.tv_history_date);
            this.time = (TextView) itemView.findViewById(R.id.tv_history_time);
            this.text = (TextView) itemView.findViewById(R.id.tv_history_text);
            this.subText = (TextView) itemView.findViewById(R.id.tv_history_sub_text);
            this.updatedBy = (TextView) itemView.findViewById(R.id.tv_updated_by);
        }
    }

    /**
     * Keeps the caller's list by reference; getItemCount reads its size on each call, so an empty
     * list yields no rows.
     */
    public ExchangeHistoryListAdapter(Context context, List<ExchangeHistoryModel> items) {
        this.context = context;
        this.mData = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates against the parent so the layout params from the XML apply, but with
        // attachToRoot false, because RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.list_item_lead_history, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        ExchangeHistoryModel lead = this.mData.get(position);
    }

    @Override
    public int getItemCount() {
        return this.mData.size();
    }
}
