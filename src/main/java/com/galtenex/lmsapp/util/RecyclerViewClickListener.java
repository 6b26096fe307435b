package com.galtenex.lmsapp.util;

import android.view.View;

/**
 * Implemented by a screen to receive taps on list rows by adapter position.
 */
public interface RecyclerViewClickListener {
    /**
     * Called when the view is clicked.
     *
     * @param v            view that is clicked
     * @param position     of the clicked item
     */
    void onRecyclerViewListItemClicked(View v, int position);

}
