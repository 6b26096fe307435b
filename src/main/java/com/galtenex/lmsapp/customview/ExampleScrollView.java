/*
 * Hands each scroll change to one optional listener, after the base ScrollView has handled it.
 */
package com.galtenex.lmsapp.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports every scroll position change to a listener, for sticky headers.
 */
public class ExampleScrollView extends ScrollView {

    public interface OnScrollViewListener {
        void onScrollChanged(ExampleScrollView v, int l, int t, int oldl, int oldt);
    }

    /**
     * A later setOnScrollViewListener replaces this listener, and null stops the reports.
     */
    private OnScrollViewListener mOnScrollViewListener;

    public ExampleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollViewListener(OnScrollViewListener listener) {
        mOnScrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base runs first, then the listener gets this view with the new (l, t) and old
        // positions in pixels.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollViewListener != null) {
            mOnScrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
