/*
 * Lists the variants of a car model with name, on-road and ex-showroom prices, a detail line and a
 * selected marker. It reports row taps, check-icon taps and edit-icon taps through one listener.
 * Selection lives on each CarModelVariant and is only read here through isSelected, so the caller
 * changes it and then notifies the adapter to redraw the icon and background. The showCheckBox
 * flag, fixed in the constructor, decides whether the check icon appears on any row. The caller's
 * list is held by reference and changed in place by add, remove, append and replace.
 */
package com.galtenex.lmsapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.customview.CustomTextView;
import com.galtenex.lmsapp.model.CarModelVariant;
import com.galtenex.lmsapp.util.Utility;

import java.util.List;

public class SelectVariantAdapter extends RecyclerView.Adapter<SelectVariantAdapter.ViewHolder> {

    /**
     * Set once: true makes the check icon visible on every bound row, false sets it to GONE.
     */
    boolean showCheckBox;
    RecyclerViewClickListener recyclerViewClickListener;
    Context context;
    List<CarModelVariant> mData;

    /**
     * Row taps and check-icon taps both arrive at onRecyclerViewListItemClicked, and the view
     * argument tells them apart; edit-icon taps have their own method.
     */
    public interface RecyclerViewClickListener {
        public void onRecyclerViewListItemClicked(View view, int position);
        public void onRecyclerViewEditClicked(View view, int position);
    }

    public SelectVariantAdapter(Context context, List<CarModelVariant> mData, RecyclerViewClickListener recyclerViewClickListener, boolean showCheckBox) {
        this.context = context;
        this.mData = mData;
        this.recyclerViewClickListener = recyclerViewClickListener;
        this.showCheckBox=showCheckBox;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View itemLayoutView = LayoutInflater.from(context)
                .inflate(R.layout.list_item_select_variant, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemLayoutView);
        return viewHolder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public final View parentView;
        public final ImageView variantCheck;
        public final ImageView variantEdit;
        public final CustomTextView variantName;
        public final CustomTextView variantTag;
        public final CustomTextView variantDetail;
        public final CustomTextView variantOrp;
        public final CustomTextView variantExshow;


        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            parentView = itemLayoutView;
            variantCheck = (ImageView) itemLayoutView.findViewById(R.id.variant_check);
            variantEdit = (ImageView) itemLayoutView.findViewById(R.id.variant_edit);
            variantName = (CustomTextView) itemLayoutView.findViewById(R.id.variant_name);
            variantTag = (CustomTextView) itemLayoutView.findViewById(R.id.variant_tag);
            variantDetail = (CustomTextView) itemLayoutView.findViewById(R.id.variant_detail);
            variantOrp = (CustomTextView) itemLayoutView.findViewById(R.id.variant_orp);
            variantExshow = (CustomTextView) itemLayoutView.findViewById(R.id.variant_ex_show);

            itemLayoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Row and edit listeners are attached once per holder and read
                    // getLayoutPosition at tap time, so they report the row's current index.
                    recyclerViewClickListener.onRecyclerViewListItemClicked(v, getLayoutPosition());
                }
            });
            variantEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recyclerViewClickListener.onRecyclerViewEditClicked(v, getLayoutPosition());
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Get the current Object
        CarModelVariant car = mData.get(position);
        if(car!=null) {
            holder.variantName.setText(car.getVariantsName());
            // The currency string is prefixed to the price as formatted by
            // Utility.converDecimaluptoTwoDigit.
            holder.variantOrp.setText(context.getResources().getString(R.string.currency_name)+ Utility.converDecimaluptoTwoDigit(car.getVariantOnroadPrice()));
            // ex_show_price is a format string whose single argument is the currency plus the
            // formatted ex-showroom price.
            holder.variantExshow.setText(context.getResources().getString(R.string.ex_show_price, context.getResources().getString(R.string.currency_name)+ Utility.converDecimaluptoTwoDigit(car.getExShowroomPrice())));
            StringBuilder detail = new StringBuilder();
            // Each non-empty part is followed by ", " in the order transmission, fuel,
            // displacement.
            if(!Utility.isValueNullOrEmpty(car.getVariantTransmissionType())){
                detail.append(car.getVariantTransmissionType());
                detail.append(", ");
            }
            if(!Utility.isValueNullOrEmpty(car.getVariantsFuelType())){
                detail.append(car.getVariantsFuelType());
                detail.append(", ");
            }
            if(!Utility.isValueNullOrEmpty(car.getVariantDisplacement())){
                detail.append(car.getVariantDisplacement());
                detail.append(", ");
            }

            // A non-empty builder means at least one part was added, so it ends with ", " and has
            // at least 2 characters to delete, e.g. "Manual, Petrol, " becomes "Manual, Petrol".
            // INVISIBLE keeps the line's space when no parts exist.
            if(!Utility.isValueNullOrEmpty(detail.toString())) {
                // drop the trailing ", "
                detail.delete(detail.length() - 2, detail.length());
                holder.variantDetail.setText(detail.toString());
                holder.variantDetail.setVisibility(View.VISIBLE);
            }else{
                holder.variantDetail.setVisibility(View.INVISIBLE);
            }
            // Both branches set the icon and the background because holders are recycled; without
            // the else, a reused row would keep the last variant's selected look.
            if(car.isSelected()){
                holder.variantCheck.setImageResource(R.drawable.check_new);
                holder.parentView.setBackgroundColor(context.getResources().getColor(R.color.selected_bg_color));
            }else {
                holder.variantCheck.setImageResource(R.drawable.uncheck_new);
                holder.parentView.setBackgroundColor(Color.WHITE);
            }
            // The tag is hidden for every variant.
            holder.variantTag.setVisibility(View.GONE);
            // This listener is replaced on each bind and uses the position passed to this bind, so
            // it reports the index the row had when it was last bound.
            holder.variantCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recyclerViewClickListener.onRecyclerViewListItemClicked(v, position);
                }
            });
            if(showCheckBox)
                holder.variantCheck.setVisibility(View.VISIBLE);
            else
                holder.variantCheck.setVisibility(View.GONE);
        }
    }

    public void add(CarModelVariant s, int position) {
        // -1 appends, e.g. with 2 variants add(s, -1) inserts at index 2 and notifies that index.
        position = position == -1 ? getItemCount() : position;
        mData.add(position, s);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        // Positions at or past the end are ignored.
        if (position < getItemCount()) {
            mData.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void append(List<CarModelVariant> mData) {
        // The parameter shadows the field: the incoming list is appended to the adapter's list and
        // the whole list is redrawn.
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    public void replace(CarModelVariant model, int position) {
        // No notify call is made, so the caller must notify for the row to redraw with the new
        // variant.
        mData.set(position, model);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

}
