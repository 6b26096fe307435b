/*
 * Shows lost reasons in a RecyclerView and marks the single selected row with an image. The data
 * comes either from a list of LostReasonModel or from a plain string array, depending on which
 * constructor was used. onBindViewHolder and getItemCount use the list when it is non-null and the
 * array otherwise. A tap records the position in selectedIndex, reports it to the listener and
 * rebinds every row, so only the chosen row shows the image.
 */
package com.galtenex.lmsapp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.model.LostReasonModel;

import java.util.List;

public class LostReasonAdapter extends RecyclerView.Adapter<LostReasonAdapter.ViewHolder> {

    RecyclerViewClickListener recyclerViewClickListener;

    // declare data source
    private List<LostReasonModel> reasonList;
    private String[] reasonListString;
    /**
     * -1 means no row is selected, so every image starts hidden.
     */
    private int selectedIndex = -1;
    // use the constructor to receive the data source
    public LostReasonAdapter(List<LostReasonModel> myDataSource, RecyclerViewClickListener recyclerViewClickListener) {
        this.reasonList = myDataSource;
        this.recyclerViewClickListener = recyclerViewClickListener;
    }

    /**
     * This constructor leaves reasonList unset, so binding and counting read reasonListString.
     */
    public LostReasonAdapter(String[] myDataSource, RecyclerViewClickListener recyclerViewClickListener) {
        this.reasonListString = myDataSource;
        this.recyclerViewClickListener = recyclerViewClickListener;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // inflate the item Layout
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_lost_reasons, parent, false);
        // create and return ViewHolder
        return new ViewHolder(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        // declare the views
        public TextView category, categoryState, subCategory;
        private ImageView mImg_reason_Lost;

        public ViewHolder(View view) {
            super(view);
            category = (TextView) view.findViewById(R.id.lost_reason);
            mImg_reason_Lost = (ImageView) itemView.findViewById(R.id.mImgreasonLost);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The index is set before the listener runs. notifyDataSetChanged then rebinds
                    // all rows, so the previously selected row hides its image.
                    selectedIndex = getLayoutPosition();
                    recyclerViewClickListener.onRecyclerViewListItemClicked(view, getLayoutPosition());
                    notifyDataSetChanged();
                }
            });
        }

    }

    public interface RecyclerViewClickListener {

        /**
         * CallBack for RecyclerView item click
         *
         * @param view     The view of item in RecyclerView
         * @param position The position of RecyclerView item
         */
        void onRecyclerViewListItemClicked(View view, int position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // set the data in items
        if (reasonList != null) {
            LostReasonModel lostReasonModel = reasonList.get(position);
            // Rows from the model list show getSubCategoryName; rows from the array show the
            // string itself.
            holder.category.setText(lostReasonModel.getSubCategoryName());
        } else {
            holder.category.setText(reasonListString[position]);
        }
        // The item view's tag holds the selection image, so code that receives the item view, such
        // as the click listener, can reach the image.
        holder.itemView.setTag(holder.mImg_reason_Lost);
        if (selectedIndex == position) {
            holder.mImg_reason_Lost.setVisibility(View.VISIBLE);
        } else {
            holder.mImg_reason_Lost.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Checks the same field as onBindViewHolder, so the count and the bound data come from the
        // same source.
        return reasonList != null ? reasonList.size() : reasonListString.length;
    }
}
