/*
 * Shows appointment entries in a RecyclerView with one row each, putting the entry's formatted
 * date and time into a single text view, and passes row taps to the listener given at
 * construction. The adapter keeps the caller's list by reference. add, addList, remove and append
 * change that list and send RecyclerView the matching insert, remove or full-change notification,
 * while updateList swaps in a different list. Rows use the same list_item_exchange_city layout as
 * the city and location adapters.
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
import com.galtenex.lmsapp.model.exchange_model.ExchangeAppointmentModel;

import java.util.List;

public class ExchangeAppointmentAdapter extends RecyclerView.Adapter<ExchangeAppointmentAdapter.ViewHolder> {
    Context context;
    List<ExchangeAppointmentModel> mData;

    private DatabaseHandler db;
    RecyclerViewClickListener recyclerViewClickListener;

    /**
     * Receives the tapped row view and its layout position at the moment of the tap.
     */
    public interface RecyclerViewClickListener {
        void onRecyclerViewListItemClicked(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final View cardParent;
        public final CardView city_detail_card;
        public final TextView city_text_view;

        public ViewHolder(View itemView) {
            super(itemView);
            this.cardParent = itemView;
            this.city_text_view = (TextView) itemView.findViewById(R.id.city_text_view);
            this.city_detail_card = (CardView) itemView.findViewById(R.id.city_detail_card);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called with no null check, so a non-null listener must be
                    // passed to the constructor before any row can be tapped.
                    ExchangeAppointmentAdapter.this.recyclerViewClickListener.onRecyclerViewListItemClicked(v, getLayoutPosition());
                }
            });
        }
    }

    int openPosition;

    public ExchangeAppointmentAdapter(Context context, List<ExchangeAppointmentModel> bookingModels, RecyclerViewClickListener listener) {
        this.context = context;
        this.mData = bookingModels;
        this.recyclerViewClickListener = listener;
        this.db = DatabaseHandler.getInstance(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.list_item_exchange_city, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // When an entry is null the row is left untouched, so a recycled holder keeps the text of
        // the item it showed before; the same happens if getting or setting the text throws, since
        // the exception is only printed.
        ExchangeAppointmentModel appointmentModel = this.mData.get(position);
        if (appointmentModel != null) {
            try {
                viewHolder.city_text_view.setText(appointmentModel.getFormatted_date_time());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces the held list and rebinds every row; add and remove calls made after this change
     * the new list.
     */
    public void updateList(List<ExchangeAppointmentModel> mLeads) {
        this.mData = mLeads;
        notifyDataSetChanged();
    }

    /**
     * A position of -1 means append: with 3 items, add(x, -1) inserts at index 3 and notifies item
     * 3. Any other position must be between 0 and the size, and the list must allow insertion.
     */
    public void add(ExchangeAppointmentModel carMakeModel, int position) {
        if (position == -1) {
            position = getItemCount();
        }
        this.mData.add(position, carMakeModel);
        notifyItemInserted(position);
    }

    public void addList(List<ExchangeAppointmentModel> addOndataList, int position) {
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
     * Positions at or past the count are ignored, so a remove on an empty list does nothing.
     */
    public void remove(int position) {
        if (position < getItemCount()) {
            this.mData.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Adds to the end but signals a full data change instead of a range, so every visible row is
     * rebound.
     */
    public void append(List<ExchangeAppointmentModel> items) {
        this.mData.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Sets the item without any notification, so the visible row keeps the old text until another
     * update rebinds it.
     */
    public void replace(ExchangeAppointmentModel data, int position) {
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
