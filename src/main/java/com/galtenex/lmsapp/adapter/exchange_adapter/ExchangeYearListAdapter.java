/*
 * Shows a list of ExchangeYearModel entries in a RecyclerView, one row per entry displaying its
 * period text, and forwards each row tap to the RecyclerViewClickListener with that row's
 * position. The adapter holds the list it is given rather than a copy, so add, addList, remove,
 * append and replace change the caller's list too. Each of these methods except replace then sends
 * the RecyclerView notify call that matches the change. The open position is only stored and
 * returned; binding does not read it.
 */
package com.galtenex.lmsapp.adapter.exchange_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.model.exchange_model.ExchangeYearModel;

import java.util.List;

public class ExchangeYearListAdapter extends RecyclerView.Adapter<ExchangeYearListAdapter.ViewHolder> {

    Context context;
    List<ExchangeYearModel> mData;
    RecyclerViewClickListener recyclerViewClickListener;
    /**
     * Set and read only through setOpenPosition and getOpenPosition; nothing in this adapter
     * changes it on its own.
     */
    int openPosition;
    private DatabaseHandler db;

    public ExchangeYearListAdapter(Context mContext, List<ExchangeYearModel> objects, RecyclerViewClickListener itemListener) {
        this.context = mContext;
        this.mData = objects;
        this.recyclerViewClickListener = itemListener;
        db = DatabaseHandler.getInstance(context);
    }

    /**
     * Looks up the text view and card once per inflated row, so each bind only sets text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public final TextView year_text_view;
        public final  CardView year_detail_card;
        private final View cardParent;

        public ViewHolder(final View view) {
            super(view);
            cardParent = view;
            year_text_view = (TextView) view.findViewById(R.id.year_text_view);
            year_detail_card = (CardView) view.findViewById(R.id.year_detail_card);
            // The listener is attached once, when the holder is created, so the position is read
            // when the tap happens rather than when the row was bound.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition gives the row's place in the current layout, which stays
                    // correct after inserts or removals that shifted this holder.
                    recyclerViewClickListener.onRecyclerViewListItemClicked(v, ViewHolder.this.getLayoutPosition());
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // attachToRoot is false because the RecyclerView attaches the row itself; viewGroup is
        // passed only so the row's layout params come out right.
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_exchange_year, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        ExchangeYearModel objects = mData.get(position);

        // A null entry skips setText, so a recycled holder keeps whatever text it showed before.
        if (objects != null) {
            try {
                holder.year_text_view.setText(objects.getPeriod());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void setOpenPosition(int openPosition)
    {
        this.openPosition = openPosition;
    }

    public int getOpenPosition()
    {
        return openPosition;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void updateList(List<ExchangeYearModel> filteredList)
    {
        // Replaces the list reference, so later add, remove and append calls act on filteredList.
        mData = filteredList;
        notifyDataSetChanged();
    }

    public void add(ExchangeYearModel s, int position) {
        // -1 means append at the end. With three items, add(s, -1) inserts at index 3 and notifies
        // that index.
        position = position == -1 ? getItemCount() : position;
        mData.add(position, s);
        notifyItemInserted(position);
    }

    public void addList(List<ExchangeYearModel> addOndataList, int position) {
        position = position == -1 ? getItemCount() : position;
        // A null list is ignored and no notify is sent. Otherwise the whole block is inserted at
        // once and reported as one range, so -1 on a list of two with three new items notifies
        // positions 2 through 4.
        if (addOndataList != null) {
            mData.addAll(position, addOndataList);
            notifyItemRangeInserted(position, addOndataList.size());
        }
    }

    public void remove(int position) {
        // Positions at or past the end are ignored, so calling remove twice for the last index
        // removes only one row.
        if (position < getItemCount()) {
            mData.remove(position);
            notifyItemRemoved(position);
        }
    }

    public interface RecyclerViewClickListener {
        void onRecyclerViewListItemClicked(View v, int rowPosition);
    }

    public void append(List<ExchangeYearModel> objects) {
        // Sends a full refresh rather than a range insert, so every visible row is rebound.
        mData.addAll(objects);
        notifyDataSetChanged();
    }

    public void replace(ExchangeYearModel Objects, int position) {
        // No notify call follows, so the row on screen shows the new model only once it is next
        // rebound.
        mData.set(position, Objects);
    }

}
