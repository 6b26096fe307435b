/*
 * Renders label and value pairs for an exchange reference as RecyclerView rows. Each row gets an
 * icon chosen by matching words in its label. As in the other list adapters here, the caller's
 * list is the backing store and is edited in place through add, addList, remove, append and
 * replace. All of these except replace notify the RecyclerView. Taps on a row reach the supplied
 * listener with the row's layout position.
 */
package com.galtenex.lmsapp.adapter.exchange_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.customview.CustomTextView;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.model.exchange_model.ExchangeRefIdDetailModel;

import java.util.List;

public class ExchangeRefIdDetailAdapter extends RecyclerView.Adapter<ExchangeRefIdDetailAdapter.ViewHolder> {
    Context context;
    List<ExchangeRefIdDetailModel> mData;
    RecyclerViewClickListener recyclerViewClickListener;
    int openPosition;

    private DatabaseHandler db;

    public ExchangeRefIdDetailAdapter(Context context, List<ExchangeRefIdDetailModel> mData, RecyclerViewClickListener recyclerViewClickListener) {
        this.context = context;
        this.mData = mData;
        this.recyclerViewClickListener = recyclerViewClickListener;
        db = DatabaseHandler.getInstance(context);
    }

    @Override
    public ExchangeRefIdDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_exchange_ref_id_detail, parent, false);
        return new ExchangeRefIdDetailAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ExchangeRefIdDetailAdapter.ViewHolder holder, int position) {
        ExchangeRefIdDetailModel refDetailModel = mData.get(position);
        if (refDetailModel != null) {
            try {
                // Two spaces pad the label from the value. A null label shows as "null  " here,
                // then the first contains check below throws and the catch leaves the icon as it
                // was.
                holder.Ref_item_Lable_text_view.setText(refDetailModel.getDisplayLableForvalue() + "  ");
                holder.ref_item_value_text_view.setText(refDetailModel.getValue());

                // pick the row icon from the label text; -1 leaves the image unchanged
                int icon=-1;
                // The checks run in order, the first match wins, and contains is case-sensitive. A
                // label "Model Year" gets the calendar icon from the Year branch before Model is
                // tested, and "city" matches nothing.
                if(refDetailModel.getDisplayLableForvalue().contains("City")){
                    icon=R.drawable.exchange_home;
                }else if(refDetailModel.getDisplayLableForvalue().contains("Year")){
                    icon=R.drawable.exchange_cal;
                }else if(refDetailModel.getDisplayLableForvalue().contains("Brand")){
                    icon=R.drawable.exchange_brand;
                }else if(refDetailModel.getDisplayLableForvalue().contains("Model")){
                    icon=R.drawable.exchange_model;
                }else if(refDetailModel.getDisplayLableForvalue().contains("Variant")){
                    icon=R.drawable.exchange_variant;
                }else if(refDetailModel.getDisplayLableForvalue().contains("Odometer")){
                    icon=R.drawable.odometer;
                }else if(refDetailModel.getDisplayLableForvalue().contains("Ownership") || refDetailModel.getDisplayLableForvalue().contains("Pincode")){
                    icon=R.drawable.exchange_home;
                }else if(refDetailModel.getDisplayLableForvalue().contains("Book Appointment") || refDetailModel.getDisplayLableForvalue().contains("Appointment Date")){
                    icon=R.drawable.exchange_cal;
                }


                // With no match, the image keeps its layout default or, for a reused holder, the
                // previous row's icon.
                if(icon!=-1){
                    holder.img_item.setImageResource(icon);
                }


            } catch (Exception e) {
                // The value text is set before any icon work, so a failure here still leaves the
                // label and value on screen.
                e.printStackTrace();
            }
        }
    }

    public void updateList(List<ExchangeRefIdDetailModel> data) {
        // Takes the given list as the new backing store and rebinds all rows.
        mData = data;
        notifyDataSetChanged();
    }

    public void add(ExchangeRefIdDetailModel s, int position) {
        // -1 places the item after the last one. Other positions must lie within 0 to the size, or
        // List.add throws.
        position = position == -1 ? getItemCount() : position;
        mData.add(position, s);
        notifyItemInserted(position);
    }

    /**
     * The items go in at position, or at the end for -1, and that range is notified.
     */
    public void addList(List<ExchangeRefIdDetailModel> addOndataList, int position) {
        position = position == -1 ? getItemCount() : position;
        // A null list leaves the adapter unchanged. An empty one inserts nothing and notifies an
        // empty range.
        if (addOndataList != null) {
            mData.addAll(position, addOndataList);
            notifyItemRangeInserted(position, addOndataList.size());
        }
    }

    public void remove(int position) {
        // Positions at or beyond the count are ignored.
        if (position < getItemCount()) {
            mData.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void append(List<ExchangeRefIdDetailModel> leads) {
        // Adds the rows at the end and refreshes the whole list rather than the new range.
        mData.addAll(leads);
        notifyDataSetChanged();
    }

    public int getOpenPosition() {
        return openPosition;
    }

    public void setOpenPosition(int position) {
    }

    public void replace(ExchangeRefIdDetailModel s, int position) {
        // Without a notify call, the row keeps its old label, value and icon until it is rebound.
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
        public final CardView city_detail_card;
        public final ImageView img_item;
        public final CustomTextView Ref_item_Lable_text_view;
        public final CustomTextView ref_item_value_text_view;

        public ViewHolder(View view) {
            super(view);
            cardParent = view;
            img_item = (ImageView) view.findViewById(R.id.img_item);
            Ref_item_Lable_text_view = (CustomTextView) view.findViewById(R.id.Ref_item_Lable_text_view);
            ref_item_value_text_view = (CustomTextView) view.findViewById(R.id.ref_item_value_text_view);
            city_detail_card = (CardView) view.findViewById(R.id.city_detail_card);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is taken from the current layout when the tap happens and
                    // handed to the listener with the view.
                    recyclerViewClickListener.onRecyclerViewListItemClicked(v, getLayoutPosition());
                }
            });
        }
    }
}
