/*
 * Shows car variants as RecyclerView rows, each labelled with its name and fuel type. The caller's
 * list is the backing store, and add, addList, remove, append and replace change it in place. All
 * of these except replace notify the RecyclerView. Row taps go to the supplied listener with the
 * layout position.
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
import com.galtenex.lmsapp.model.exchange_model.ExchangeVariantModel;

import java.util.List;

public class ExchangeVariantListAdapter extends RecyclerView.Adapter<ExchangeVariantListAdapter.ViewHolder> {
    Context context;
    List<ExchangeVariantModel> mData;
    RecyclerViewClickListener recyclerViewClickListener;
    int openPosition;

    private DatabaseHandler db;

    public ExchangeVariantListAdapter(Context context, List<ExchangeVariantModel> mData, RecyclerViewClickListener recyclerViewClickListener) {
        this.context = context;
        this.mData = mData;
        this.recyclerViewClickListener = recyclerViewClickListener;
        db = DatabaseHandler.getInstance(context);
    }

    @Override
    public ExchangeVariantListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_exchange_variant, parent, false);
        return new ExchangeVariantListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ExchangeVariantListAdapter.ViewHolder holder, int position) {
        ExchangeVariantModel exchangeVariantModel = mData.get(position);
        if (exchangeVariantModel != null) {
            try {
                // A name "Base" with fuel type "Diesel" shows as "Base ( Diesel )". A null fuel
                // type shows as "( null )", because string concatenation prints null as text.
                holder.variant_text_view.setText(exchangeVariantModel.get_name() + " ( "+exchangeVariantModel.getCd_fuel_type() + " )");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void updateList(List<ExchangeVariantModel> data) {
        // Points the adapter at the given list and redraws every row.
        mData = data;
        notifyDataSetChanged();
    }

    public void add(ExchangeVariantModel s, int position) {
        // -1 appends: with 4 items the new one lands at index 4. Other indexes go to List.add as
        // given.
        position = position == -1 ? getItemCount() : position;
        mData.add(position, s);
        notifyItemInserted(position);
    }

    /**
     * The items go in at position, or at the end for -1, and that range is notified.
     */
    public void addList(List<ExchangeVariantModel> addOndataList, int position) {
        position = position == -1 ? getItemCount() : position;
        // A null list does nothing. Otherwise the range starting at position is inserted and
        // notified.
        if (addOndataList != null) {
            mData.addAll(position, addOndataList);
            notifyItemRangeInserted(position, addOndataList.size());
        }
    }

    public void remove(int position) {
        // Only indexes below the count are removed and notified.
        if (position < getItemCount()) {
            mData.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void append(List<ExchangeVariantModel> leads) {
        // Adds at the end and triggers a full rebind.
        mData.addAll(leads);
        notifyDataSetChanged();
    }

    public int getOpenPosition() {
        return openPosition;
    }

    public void setOpenPosition(int position) {
    }

    public void replace(ExchangeVariantModel s, int position) {
        // The replacement is not notified, so the old variant text stays until the row is rebound.
        mData.set(position, s);
    }

    public interface RecyclerViewClickListener {
        void onRecyclerViewListItemClicked(View v, int position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private final View cardParent;
        public final CardView variant_detail_card;
        public final TextView variant_text_view;

        public ViewHolder(View view) {
            super(view);
            cardParent = view;
            variant_text_view = (TextView) view.findViewById(R.id.variant_text_view);
            variant_detail_card = (CardView) view.findViewById(R.id.variant_detail_card);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped view and its current layout position are sent to the listener
                    // held by the adapter.
                    recyclerViewClickListener.onRecyclerViewListItemClicked(v, getLayoutPosition());
                }
            });
        }
    }
}
