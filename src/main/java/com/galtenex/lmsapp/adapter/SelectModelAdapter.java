/*
 * Lists car models, each row showing the model name and an image, and passes row taps to the
 * listener with the tapped position. Images whose string starts with an http or https scheme load
 * through Utility.loadImage, and any other string is passed to
 * Utility.decodeSampledBitmapFromResource and its bitmap is set directly. The adapter holds the
 * caller's list by reference. add, remove and append notify RecyclerView after changing it, while
 * replace does not.
 */
package com.galtenex.lmsapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.customview.CustomTextView;
import com.galtenex.lmsapp.model.CarModelWithVariant;
import com.galtenex.lmsapp.util.Utility;

import java.util.List;

public class SelectModelAdapter extends RecyclerView.Adapter<SelectModelAdapter.ViewHolder> {

    RecyclerViewClickListener recyclerViewClickListener;
    Context context;
    List<CarModelWithVariant> mData;

    public interface RecyclerViewClickListener {
        public void onRecyclerViewListItemClicked(View view, int position);
    }

    public SelectModelAdapter(Context context, List<CarModelWithVariant> mData, RecyclerViewClickListener recyclerViewClickListener) {
        this.context = context;
        this.mData = mData;
        this.recyclerViewClickListener = recyclerViewClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View itemLayoutView = LayoutInflater.from(context)
                .inflate(R.layout.list_item_select_model, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemLayoutView);
        return viewHolder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * View references are looked up once per holder and reused each time the holder is rebound
         * to another model.
         */
        public final CustomTextView modelName;
        public final CustomTextView variantCount;
        public final ImageView modelImage;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            modelName = (CustomTextView) itemLayoutView.findViewById(R.id.model_name);
            variantCount = (CustomTextView) itemLayoutView.findViewById(R.id.model_variants);
            modelImage = (ImageView) itemLayoutView.findViewById(R.id.model_image);

            itemLayoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read when the tap happens, so the reported index
                    // matches the row's current place in the list.
                    recyclerViewClickListener.onRecyclerViewListItemClicked(v, getLayoutPosition());
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Get the current Object
        CarModelWithVariant car = mData.get(position);
        // Null entries are skipped and leave the row unbound.
        if(car!=null) {
            String imageUrl = car.getImageUrl();
            holder.modelName.setText(car.getModelName());
            if (car.getVariantCount() > 0) {
                // The count both picks the plural form and fills the format placeholder, e.g. 3
                // selects the plural form for 3 and inserts 3 into it.
                holder.variantCount.setText(context.getResources().getQuantityString(R.plurals.n_variants, car.getVariantCount(), car.getVariantCount()));
                holder.variantCount.setVisibility(View.GONE);
            } else {
                holder.variantCount.setVisibility(View.GONE);
            }
            // The scheme check is case-sensitive, so a string starting with "HTTP:" takes the else
            // branch.
            if(imageUrl.startsWith("http:")||imageUrl.startsWith("https:")) {
                Utility.loadImage(context, imageUrl, holder.modelImage);
            }else{
                holder.modelImage.setImageBitmap(Utility.decodeSampledBitmapFromResource(imageUrl));
            }
        }
    }

    public void add(CarModelWithVariant s, int position) {
        // -1 appends, e.g. with 5 models add(s, -1) inserts at index 5 and notifies that index.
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

    /**
     * The parameter shadows the field, so this.mData is the adapter's list that grows and mData is
     * the list being appended.
     */
    public void append(List<CarModelWithVariant> mData) {
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    /**
     * Replaces in place without notifying, so the caller must notify for the row to show the new
     * model.
     */
    public void replace(CarModelWithVariant model, int position) {
        mData.set(position, model);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

}
