/*
 * Feeds a RecyclerView from a list the caller owns, where a null entry stands for the loading row.
 * getItemViewType picks the row kind from that null, onCreateViewHolder builds the matching row
 * and onBindViewHolder fills only real rows. Around a page fetch the caller calls addLoading
 * first, then removeLoading, then addItems. addItems does not drop the null, so removeLoading has
 * to come before it or the loading row ends up between pages.
 */
package com.galtenex.lmsapp.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galtenex.lmsapp.model.LocationLogModel;

import java.util.List;

/**
 * Rows of the user's location log (action, time, area), followed by a loading row while the next
 * page is being fetched. The rows are built in code.
 */
public class LocationLogListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_LOADING = 1;

    private Context mContext;
    /**
     * The loading row is a null entry at the end of the list.
     */
    private List<LocationLogModel> mLocationLogList;

    /**
     * The list is kept by reference, not copied, so addItems, addLoading, removeLoading and clear
     * change the caller's list too; it must not be null.
     */
    public LocationLogListAdapter(Context context, List<LocationLogModel> locationLogList) {
        mContext = context;
        mLocationLogList = locationLogList;
    }

    @Override
    public int getItemViewType(int position) {
        // Null gives the loading type and any other entry an item row; for [a, b, null], position
        // 2 is type 1.
        return mLocationLogList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass for the spinner
        // row.
        if (viewType == VIEW_TYPE_LOADING) {
            LinearLayout row = new LinearLayout(mContext);
            row.setGravity(Gravity.CENTER);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.addView(new ProgressBar(mContext));
            return new RecyclerView.ViewHolder(row) {
            };
        }
        return new ViewHolder(mContext);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Loading rows are skipped because their list entry is null and they have no text to set.
        if (holder instanceof ViewHolder) {
            LocationLogModel log = mLocationLogList.get(position);
            ViewHolder row = (ViewHolder) holder;
            row.mTxtAction.setText(log.getAction());
            row.mTxtDateTime.setText(log.getActionPerformDateTime());
            row.mTxtArea.setText(log.getAreaLocation());
        }
    }

    @Override
    public int getItemCount() {
        return mLocationLogList.size();
    }

    /**
     * Appends the page and redraws every row; a trailing null loading entry is left in place.
     */
    public void addItems(List<LocationLogModel> items) {
        mLocationLogList.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * After the add the null is the last index; with nine rows it is inserted at position 9.
     */
    public void addLoading() {
        mLocationLogList.add(null);
        notifyItemInserted(mLocationLogList.size() - 1);
    }

    /**
     * Removes the last entry only when it is null, so a second call or an empty list (position -1)
     * does nothing.
     */
    public void removeLoading() {
        int position = mLocationLogList.size() - 1;
        if (position >= 0 && mLocationLogList.get(position) == null) {
            mLocationLogList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        mLocationLogList.clear();
        notifyDataSetChanged();
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mTxtAction, mTxtDateTime, mTxtArea;

        ViewHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout row = (LinearLayout) itemView;
            row.setOrientation(LinearLayout.VERTICAL);
            // Twelve dp turned into pixels; at density 2.0 that is 24 px on each side.
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            // Set here because the row is built in code, not inflated against the RecyclerView.
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mTxtAction = new TextView(context);
            mTxtAction.setTypeface(null, Typeface.BOLD);
            mTxtDateTime = new TextView(context);
            mTxtArea = new TextView(context);
            row.addView(mTxtAction);
            row.addView(mTxtDateTime);
            row.addView(mTxtArea);
        }
    }
}
