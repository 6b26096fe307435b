/*
 * Draws numbered page indicators in a RecyclerView, one per LeadsPagerIndicatorModel. The selected
 * page gets a white circle and dark text, and the others get a transparent background with
 * translucent text. setSelectedPosition moves the selection by clearing the flag at the remembered
 * position, setting it at the new one and redrawing every item.
 */
package com.galtenex.lmsapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.customview.CustomTextView;
import com.galtenex.lmsapp.model.LeadsPagerIndicatorModel;

import java.util.ArrayList;

public class PagerIndicatorAdapter extends RecyclerView.Adapter<PagerIndicatorAdapter.ViewHolder> {

    ArrayList<LeadsPagerIndicatorModel> mData;
    Context context;
    /**
     * Starts at 0 by int default, so the first selection change clears item 0 if it was marked
     * selected.
     */
    private int openPosition;

    public PagerIndicatorAdapter(ArrayList<LeadsPagerIndicatorModel> mData, Context context) {
        this.mData = mData;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_leads_page_indicator, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LeadsPagerIndicatorModel obj = mData.get(position);
        if (obj != null) {
            // Concatenating with an empty string turns the number into text, since setText with an
            // int would be read as a resource id.
            holder.tv_id.setText("" + obj.getPageNumber());
            if (obj.isPageSelected()) {
                holder.tv_id.setBackgroundResource(R.drawable.circle_white);
                holder.tv_id.setTextColor(Color.parseColor("#59585a"));
            } else {
                holder.tv_id.setBackgroundResource(android.R.color.transparent);
                // Same RGB as the selected text with an alpha byte prefixed, so unselected numbers
                // appear faded.
                holder.tv_id.setTextColor(Color.parseColor("#9a59585a"));
            }
        }

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final CustomTextView tv_id;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_id = (CustomTextView) itemView.findViewById(R.id.tv_page_number);
        }
    }

    public void setSelectedPosition(int position) {
        // The bounds check keeps a stale position safe after the list shrinks, but the new
        // position is not checked and must lie in 0 to size-1; for example, moving from 2 to 4
        // clears item 2 and marks item 4.
        if (openPosition >= 0 && openPosition < mData.size() && mData.get(openPosition).isPageSelected() == true) {
            mData.get(openPosition).setPageSelected(false);
        }
        openPosition = position;
        mData.get(position).setPageSelected(true);
        // A full refresh redraws both the old and new items, since only their flags changed.
        notifyDataSetChanged();
    }

    public int getOpenPosition() {
        return openPosition;
    }
}
