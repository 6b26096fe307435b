/*
 * Shows a row of plain strings in a RecyclerView, one string per item inflated from
 * list_exchange_item_tab. The caller's list is held by reference: add, addList, remove and append
 * change it in place and send the matching notification, while updateList swaps in another list.
 * The listener passed to the constructor is stored in a field.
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

import java.util.List;

public class ExchangeItemTabListAdapter extends RecyclerView.Adapter<ExchangeItemTabListAdapter.ViewHolder> {
    Context context;
    List<String> mData;

    private DatabaseHandler db;
    RecyclerViewClickListenerTopHoriItem recyclerViewClickListener;

    /**
     * Callback type taking the tapped view and its position.
     */
    public interface RecyclerViewClickListenerTopHoriItem {
        void onRecyclerViewListItemClicked(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final View cardParent;
        public final CardView exchange_item_card_view;
        public final TextView exchange_item_text_view;

        public ViewHolder(View itemView) {
            super(itemView);
            this.cardParent = itemView;
            this.exchange_item_text_view = (TextView) itemView.findViewById(R.id.exchange_item_text_view);
            this.exchange_item_card_view = (CardView) itemView.findViewById(R.id.exchange_item_card_view);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    int openPosition;

    public ExchangeItemTabListAdapter(Context context, List<String> bookingModels, RecyclerViewClickListenerTopHoriItem listener) {
        this.context = context;
        this.mData = bookingModels;
        this.recyclerViewClickListener = listener;
        this.db = DatabaseHandler.getInstance(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.list_exchange_item_tab, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // A null string skips binding, so a recycled row keeps the text it showed before.
        String strExcangeData = this.mData.get(position);
        if (strExcangeData != null) {
            try {
                // The same list element is read again and turned into text with toString, which
                // returns a String unchanged; any exception is printed and leaves the previous
                // text in place.
                viewHolder.exchange_item_text_view.setText(this.mData.get(position).toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Takes the new list as it is and rebinds all rows; later add and remove calls go to this
     * list.
     */
    public void updateList(List<String> mLeads) {
        this.mData = mLeads;
        notifyDataSetChanged();
    }

    /**
     * With -1 the string goes to the end: with 2 items, add(s, -1) inserts at index 2 and notifies
     * item 2. Other positions must be between 0 and the size.
     */
    public void add(String carMakeModel, int position) {
        if (position == -1) {
            position = getItemCount();
        }
        this.mData.add(position, carMakeModel);
        notifyItemInserted(position);
    }

    public void addList(List<String> addOndataList, int position) {
        if (position == -1) {
            position = getItemCount();
        }
        if (addOndataList != null) {
            // The items go in at position, or at the end for -1, and that range is notified.
            this.mData.addAll(position, addOndataList);
            notifyItemRangeInserted(position, addOndataList.size());
        }
    }

    /**
     * A position equal to or above the count is ignored, so an empty list is never changed.
     */
    public void remove(int position) {
        if (position < getItemCount()) {
            this.mData.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Adds the strings to the end and signals a full change, so every visible row is rebound.
     */
    public void append(List<String> items) {
        this.mData.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Replaces the string without notifying, so the tab on screen keeps its old text until it is
     * rebound.
     */
    public void replace(String data, int position) {
        this.mData.set(position, data);
    }

    public void setOpenPosition(int position) {
    }

    public int getOpenPosition() {
        return this.openPosition;
    }

    @Override
    public int getItemCount() {
        return this.mData.size();
    }
}
