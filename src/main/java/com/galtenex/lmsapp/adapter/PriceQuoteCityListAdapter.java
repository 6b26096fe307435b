/*
 * Shows a list of PriceQuoteCityModel items, one row per city with its name, and passes row taps
 * to the listener given to the constructor. The adapter stores the caller's list by reference, not
 * a copy, so add, addList, remove, append and replace all change that same list. All of them
 * except replace then notify RecyclerView so the rows refresh. onBindViewHolder reads mData by
 * index, so the list should change only through these methods or be followed by a notify call.
 */
package com.galtenex.lmsapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.model.PriceQuoteCityModel;

import java.util.List;

public class PriceQuoteCityListAdapter  extends  RecyclerView.Adapter<PriceQuoteCityListAdapter.ViewHolder> {

    /**
     * Read by getOpenPosition and holds the int default of 0 unless something assigns it.
     */
    int openPosition;
    PriceQuoteCityListAdapter.RecyclerViewClickListener recyclerViewClickListener;
    Context context;
    List<PriceQuoteCityModel> mData;
    private DatabaseHandler db;


    /**
     * Callback for row taps, carrying the tapped row view and its adapter position.
     */
    public interface RecyclerViewClickListener {
        public void onRecyclerViewListItemClicked(View view, int position);
    }

    public PriceQuoteCityListAdapter(Context context, List<PriceQuoteCityModel> mData, PriceQuoteCityListAdapter.RecyclerViewClickListener recyclerViewClickListener) {
        this.context = context;
        this.mData = mData;
        this.recyclerViewClickListener = recyclerViewClickListener;
        db = DatabaseHandler.getInstance(context);
    }

    @Override
    public PriceQuoteCityListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View itemLayoutView = LayoutInflater.from(context)
                .inflate(R.layout.list_item_exchange_city, parent, false);
        PriceQuoteCityListAdapter.ViewHolder viewHolder = new PriceQuoteCityListAdapter.ViewHolder(itemLayoutView);
        return viewHolder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder  {
        private final View cardParent;
        public final TextView city_text_view;
        public final CardView city_detail_card;


        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            cardParent = itemLayoutView;
            city_text_view = (TextView) itemLayoutView.findViewById(R.id.city_text_view);
            city_detail_card = (CardView) itemLayoutView.findViewById(R.id.city_detail_card);


            itemLayoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at click time, so the listener gets the row's
                    // index in the latest layout even if earlier inserts or removals moved it.
                    recyclerViewClickListener.onRecyclerViewListItemClicked(v, getLayoutPosition());
                }
            });

        }

    }

    public void setOpenPosition(int position) {
    }

    @Override
    public void onBindViewHolder(PriceQuoteCityListAdapter.ViewHolder holder, int position) {

        // Get the current Object
        PriceQuoteCityModel model = mData.get(position);
        // Null entries are skipped and their row is not rebound.
        if(model != null) {
            try {
                holder.city_text_view.setText(model.getName());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Swaps in a new list reference, so later add, remove and append act on this list; a full
     * refresh is used because any row may differ.
     */
    public void updateList(List<PriceQuoteCityModel> list){
        mData = list;
        notifyDataSetChanged();
    }
    public void add(PriceQuoteCityModel s, int position) {
        // -1 means append at the end, e.g. with 4 items add(s, -1) inserts at index 4 and notifies
        // an insert at 4.
        position = position == -1 ? getItemCount() : position;
        mData.add(position, s);
        notifyItemInserted(position);
    }

    public void addList(List<PriceQuoteCityModel> addOndataList, int position) {
        position = position == -1 ? getItemCount() : position;
        // A null list is ignored; otherwise the items go in as one block, e.g. 2 items at position
        // 1 become rows 1 and 2 and shift the old rows down by 2.
        if(addOndataList != null) {
            mData.addAll(position, addOndataList);
            notifyItemRangeInserted(position, addOndataList.size());
        }
    }

    public void remove(int position) {
        // Positions at or past the end are ignored.
        if (position < getItemCount()) {
            mData.remove(position);
            notifyItemRemoved(position);
        }
    }

    public int getOpenPosition() {
        return openPosition;
    }

    /**
     * The parameter shadows the field: this.mData is the adapter's list and mData is the incoming
     * one appended to its end.
     */
    public void append(List<PriceQuoteCityModel> mData) {
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    /**
     * The item is swapped in place with no notify call, so the caller must notify for the row to
     * redraw.
     */
    public void replace(PriceQuoteCityModel lead, int position) {
        mData.set(position, lead);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

}
