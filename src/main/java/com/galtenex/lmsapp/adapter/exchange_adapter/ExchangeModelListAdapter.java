/*
 * Lists car models by name in RecyclerView rows. The caller's list is the backing store and is
 * changed in place by add, addList, remove, append and replace. Every one of them except replace
 * notifies the RecyclerView. Each row's tap reaches the supplied listener with its layout
 * position.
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
import com.galtenex.lmsapp.model.exchange_model.ExchangeModelListModel;

import java.util.List;

public class ExchangeModelListAdapter extends RecyclerView.Adapter<ExchangeModelListAdapter.ViewHolder> {
    Context context;
    List<ExchangeModelListModel> mData;
    RecyclerViewClickListener recyclerViewClickListener;
    int openPosition;

    private DatabaseHandler db;

    public ExchangeModelListAdapter(Context context, List<ExchangeModelListModel> mData, RecyclerViewClickListener recyclerViewClickListener) {
        this.context = context;
        this.mData = mData;
        this.recyclerViewClickListener = recyclerViewClickListener;
        db = DatabaseHandler.getInstance(context);
    }

    @Override
    public ExchangeModelListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_exchange_model, parent, false);
        return new ExchangeModelListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ExchangeModelListAdapter.ViewHolder holder, int position) {
        ExchangeModelListModel manufacturerModel = mData.get(position);
        // A null item skips binding, so a reused holder keeps the last model name it showed.
        if (manufacturerModel != null) {
            try {
                // Only the name is bound. An exception here is printed and the row keeps its
                // previous text.
                holder.model_text_view.setText(manufacturerModel.getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void updateList(List<ExchangeModelListModel> data) {
        // Replaces the backing list with the given one and redraws every row.
        mData = data;
        notifyDataSetChanged();
    }

    public void add(ExchangeModelListModel s, int position) {
        // -1 means the end of the list. Any other index goes to List.add unchanged and throws if
        // it is past the size.
        position = position == -1 ? getItemCount() : position;
        mData.add(position, s);
        notifyItemInserted(position);
    }

    /**
     * The items go in at position, or at the end for -1, and that range is notified.
     */
    public void addList(List<ExchangeModelListModel> addOndataList, int position) {
        position = position == -1 ? getItemCount() : position;
        // Nothing happens for a null list. For a non-null one, only the inserted range is
        // notified, so later rows shift instead of all rows redrawing.
        if (addOndataList != null) {
            mData.addAll(position, addOndataList);
            notifyItemRangeInserted(position, addOndataList.size());
        }
    }

    public void remove(int position) {
        // Removes and notifies only when the position is below the current count.
        if (position < getItemCount()) {
            mData.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void append(List<ExchangeModelListModel> leads) {
        // Appends to the end and asks the RecyclerView to rebind everything.
        mData.addAll(leads);
        notifyDataSetChanged();
    }

    public int getOpenPosition() {
        return openPosition;
    }

    public void setOpenPosition(int position) {
    }

    public void replace(ExchangeModelListModel s, int position) {
        // The item is swapped silently, so the screen shows the old name until the row is rebound.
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
        public final CardView model_detail_card;
        public final TextView model_text_view;

        public ViewHolder(View view) {
            super(view);
            cardParent = view;
            model_text_view = (TextView) view.findViewById(R.id.model_text_view);
            model_detail_card = (CardView) view.findViewById(R.id.model_detail_card);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener gets the tapped view and the position from the current layout.
                    recyclerViewClickListener.onRecyclerViewListItemClicked(v, getLayoutPosition());
                }
            });
        }
    }
}
