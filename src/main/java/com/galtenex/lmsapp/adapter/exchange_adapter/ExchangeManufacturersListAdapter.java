/*
 * Shows manufacturers as RecyclerView rows, each with a name and a logo. The logo is loaded from
 * the web through Utility.loadImage, or comes from Utility.decodeSampledBitmapFromResource for any
 * other string. The caller's list is the backing store, and add, addList, remove, append and
 * replace change it in place. All of these except replace notify the RecyclerView. A click on a
 * row reaches the supplied RecyclerViewClickListener with its layout position.
 */
package com.galtenex.lmsapp.adapter.exchange_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.model.exchange_model.ExchangeManufacturerModel;
import com.galtenex.lmsapp.util.Utility;

import java.util.List;

public class ExchangeManufacturersListAdapter extends RecyclerView.Adapter<ExchangeManufacturersListAdapter.ViewHolder> {
    Context context;
    List<ExchangeManufacturerModel> mData;
    RecyclerViewClickListener recyclerViewClickListener;
    int openPosition;

    private DatabaseHandler db;

    public ExchangeManufacturersListAdapter(Context context, List<ExchangeManufacturerModel> mData, RecyclerViewClickListener recyclerViewClickListener) {
        this.context = context;
        this.mData = mData;
        this.recyclerViewClickListener = recyclerViewClickListener;
        db = DatabaseHandler.getInstance(context);
    }

    @Override
    public ExchangeManufacturersListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_exchange_manufacturer, parent, false);
        return new ExchangeManufacturersListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ExchangeManufacturersListAdapter.ViewHolder holder, int position) {
        ExchangeManufacturerModel manufacturerModel = mData.get(position);
        if (manufacturerModel != null) {
            try {
                holder.manufacturers_text_view.setText(manufacturerModel.getName());
                String imgURl = manufacturerModel.getImgUrl();
                // With a null URL the image is not touched, so a reused holder keeps the previous
                // manufacturer's logo.
                if (imgURl != null) {
                    // The prefix check is case-sensitive. A string starting "https:" is fetched
                    // from the web, while one starting "HTTPS:" or a bare name goes to the local
                    // decode branch.
                    if (imgURl.startsWith("http:") || imgURl.startsWith("https:")) {
                        Utility.loadImage(context, imgURl, holder.manufacturers_image_view);
                    } else {
                        holder.manufacturers_image_view.setImageBitmap(Utility.decodeSampledBitmapFromResource(imgURl));
                    }
                }
            } catch (Exception e) {
                // A failure in either image path is only printed; the name set above stays on
                // screen.
                e.printStackTrace();
            }
        }
    }

    public void updateList(List<ExchangeManufacturerModel> data) {
        // Replaces the backing list by reference and redraws all rows, so the caller's new list is
        // the one later edits change.
        mData = data;
        notifyDataSetChanged();
    }

    public void add(ExchangeManufacturerModel s, int position) {
        // -1 puts the item at the end: with 3 items it lands at index 3. Other positions must be
        // between 0 and the size, or List.add throws.
        position = position == -1 ? getItemCount() : position;
        mData.add(position, s);
        notifyItemInserted(position);
    }

    /**
     * The items go in at position, or at the end for -1, and that range is notified.
     */
    public void addList(List<ExchangeManufacturerModel> addOndataList, int position) {
        position = position == -1 ? getItemCount() : position;
        // Null input is skipped. Otherwise the items go in and only the inserted range is
        // notified.
        if (addOndataList != null) {
            mData.addAll(position, addOndataList);
            notifyItemRangeInserted(position, addOndataList.size());
        }
    }

    public void remove(int position) {
        // A position equal to or above the count is ignored rather than removed.
        if (position < getItemCount()) {
            mData.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void append(List<ExchangeManufacturerModel> leads) {
        // The list is extended at its end, and every row is refreshed.
        mData.addAll(leads);
        notifyDataSetChanged();
    }

    public int getOpenPosition() {
        return openPosition;
    }

    public void setOpenPosition(int position) {
    }

    public void replace(ExchangeManufacturerModel s, int position) {
        // No notify call follows, so the visible row shows the old manufacturer until it is
        // rebound.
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
        public final CardView manufacturers_detail_card;
        public final TextView manufacturers_text_view;
        public final ImageView manufacturers_image_view;

        public ViewHolder(View view) {
            super(view);
            cardParent = view;
            manufacturers_text_view = (TextView) view.findViewById(R.id.manufacturers_text_view);
            manufacturers_detail_card = (CardView) view.findViewById(R.id.manufacturers_detail_card);
            manufacturers_image_view = (ImageView) view.findViewById(R.id.manufacturers_image_view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position is read at tap time and passed with the clicked view to
                    // the listener held by the outer adapter.
                    recyclerViewClickListener.onRecyclerViewListItemClicked(v, getLayoutPosition());
                }
            });
        }
    }
}
