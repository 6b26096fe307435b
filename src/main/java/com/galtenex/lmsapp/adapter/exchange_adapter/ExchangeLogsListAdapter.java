/*
 * Binds exchange customer records to RecyclerView rows. Each row shows the creation date and time,
 * a price built from the grid price, make, model and variant, period, kilometres and owner count.
 * The constructor keeps the caller's list as the backing store, so add, addList, remove, append
 * and replace all change that same list object. Each of them except replace tells the RecyclerView
 * which rows changed. Row taps go from the ViewHolder's click listener to the
 * RecyclerViewClickListener passed in, along with the row's layout position.
 */
package com.galtenex.lmsapp.adapter.exchange_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.model.exchange_model.ExchangeCustomerInfoModel;
import com.galtenex.lmsapp.util.Utility;

import java.text.DecimalFormat;
import java.util.List;

public class ExchangeLogsListAdapter extends RecyclerView.Adapter<ExchangeLogsListAdapter.ViewHolder> {
    Context context;
    /**
     * Java's DecimalFormat uses the interval after the last comma, so digits are grouped in
     * threes: 1234567 becomes "1,234,567".
     */
    DecimalFormat formatter = new DecimalFormat("##,##,###");
    List<ExchangeCustomerInfoModel> mData;
    RecyclerViewClickListener recyclerViewClickListener;
    int openPosition;

    private DatabaseHandler db;

    public ExchangeLogsListAdapter(Context context, List<ExchangeCustomerInfoModel> mData, RecyclerViewClickListener recyclerViewClickListener) {
        this.context = context;
        this.mData = mData;
        this.recyclerViewClickListener = recyclerViewClickListener;
        db = DatabaseHandler.getInstance(context);
    }

    @Override
    public ExchangeLogsListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_exchange_car_cust_layout, parent, false);
        return new ExchangeLogsListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ExchangeLogsListAdapter.ViewHolder holder, int position) {
        ExchangeCustomerInfoModel data = mData.get(position);
        if (data != null) {
            // Any parse failure below jumps to the catch, so the fields after the failing one keep
            // whatever this reused holder last showed.
            try {
                holder.tv_action_create_date.setText(Utility.getFormattedDate(data.getCreated_at()));
                holder.tv_action_location_time.setText(Utility.getTimeFromDate(data.getCreated_at()));

                if (!Utility.isValueNullOrEmpty(data.getGrid_price())) {
                    // The decimal price is rounded, then passed through a string to get an int:
                    // "245678.6" rounds to 245679. A value beyond int range makes parseInt throw
                    // and lands in the catch.
                    int allLOVPriceInt = Integer.parseInt("" + Math.round(Double.parseDouble(data.getGrid_price())));
                    holder.tv_price_text_view.setText(Utility.minAndMaxPriceForExchangeCar(allLOVPriceInt, 10));
                } else {
                    holder.tv_price_text_view.setText(R.string.Price_not_available);
                }


                // A null part is joined as the text "null".
                holder.tv_make_model_variant_text.setText(data.getMake_name() + " " + data.getModel_name() + " " + data.getVariant_name());
                holder.tv_logs_year.setText(data.getPeriod());
                // Kms must be a plain whole-number string: "45000" shows as "45,000 Kms ". A null
                // value or "45,000" makes parseInt throw, so the owner field is skipped.
                holder.tv_logs_kms.setText(formatter.format(Integer.parseInt(data.getKms())) + " Kms ");
                if (!Utility.isValueNullOrEmpty(data.getOwner_count())) {
                    holder.tv_logs_owner.setText(data.getOwner_count());
                } else {
                    // The text is cleared because the holder is reused and would otherwise keep
                    // the previous row's owner count.
                    holder.tv_logs_owner.setText("");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Swaps in the given list as the backing store and redraws every row; later add and remove
     * calls change this list in place.
     */
    public void updateList(List<ExchangeCustomerInfoModel> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void add(ExchangeCustomerInfoModel s, int position) {
        // -1 means append, so with 5 items the new one goes to index 5. Any other value goes
        // straight to List.add, which throws if it is past the current size.
        position = position == -1 ? getItemCount() : position;
        mData.add(position, s);
        notifyItemInserted(position);
    }

    public void addList(List<ExchangeCustomerInfoModel> addOndataList, int position) {
        position = position == -1 ? getItemCount() : position;
        // A null list is ignored. An empty one inserts nothing and notifies an empty range.
        if (addOndataList != null) {
            mData.addAll(position, addOndataList);
            notifyItemRangeInserted(position, addOndataList.size());
        }
    }

    public void remove(int position) {
        // Only positions below the item count are removed; a position at or past the end is
        // ignored.
        if (position < getItemCount()) {
            mData.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Adds to the end but refreshes every row rather than only the new range.
     */
    public void append(List<ExchangeCustomerInfoModel> leads) {
        mData.addAll(leads);
        notifyDataSetChanged();
    }

    public int getOpenPosition() {
        return openPosition;
    }

    public void setOpenPosition(int position) {
    }

    /**
     * Changes the item without notifying, so the row keeps its old text until it is rebound or
     * another notify call runs.
     */
    public void replace(ExchangeCustomerInfoModel s, int position) {
        mData.set(position, s);
    }

    /**
     * Implemented by the screen that owns the list, to react to a tapped row.
     */
    public interface RecyclerViewClickListener {
        void onRecyclerViewListItemClicked(View v, int position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private final View cardParent;
        public final TextView tv_action_create_date;
        public final TextView tv_action_location_time;
        public final TextView tv_price_text_view;
        public final TextView tv_make_model_variant_text;
        public final TextView tv_logs_year;
        public final TextView tv_logs_kms;
        public final TextView tv_logs_owner;

        public ViewHolder(View view) {
            super(view);
            cardParent = view;
            tv_action_create_date = (TextView) view.findViewById(R.id.tv_action_create_date);
            tv_action_location_time = (TextView) view.findViewById(R.id.tv_action_location_time);
            tv_price_text_view = (TextView) view.findViewById(R.id.tv_price_text_view);
            tv_make_model_variant_text = (TextView) view.findViewById(R.id.tv_make_model_variant_text);
            tv_logs_year = (TextView) view.findViewById(R.id.tv_logs_year);
            tv_logs_kms = (TextView) view.findViewById(R.id.tv_logs_kms);
            tv_logs_owner = (TextView) view.findViewById(R.id.tv_logs_owner);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, not when the holder is created,
                    // so it follows shifts from inserts and removals once they are laid out.
                    recyclerViewClickListener.onRecyclerViewListItemClicked(v, getLayoutPosition());
                }
            });
        }
    }
}
