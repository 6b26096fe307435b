/*
 * Draws one dot per ViewPager page and follows the selected page by adding itself as the pager's
 * page change listener. Each callback is passed on to the single optional listener given through
 * setOnPageChangeListener. The page count is read from the pager's adapter during measure and
 * draw, so notifyDataSetChanged only asks for a new layout and redraw. setViewPager must run
 * before setCurrentItem, which uses the pager.
 */
package com.galtenex.lmsapp.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Row of dots under a ViewPager, one per page, with the current page's dot filled. It listens to
 * the pager itself; call setViewPager again after the page count changes.
 */
public class CirclePageIndicator extends View implements PageIndicator {

    /**
     * The fill paint marks the current page and the gray stroke paint outlines the rest.
     */
    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Four dp in pixels, which also sets the spacing; at density 2.0 the radius is 8 px.
     */
    private final float mRadius;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private int mCurrentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRadius = 4 * density;
        mPaintFill.setColor(Color.parseColor("#FA7956"));
        mPaintStroke.setStyle(Paint.Style.STROKE);
        mPaintStroke.setStrokeWidth(density);
        mPaintStroke.setColor(Color.GRAY);
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Detaching first stops an earlier pager from still moving these dots.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = view;
        mViewPager.addOnPageChangeListener(this);
        // Starts from the pager's page, so the dots match a pager that was already moved.
        mCurrentPage = mViewPager.getCurrentItem();
        notifyDataSetChanged();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        // The field is also set here, so the dot follows this call even if the pager sends no page
        // change.
        mViewPager.setCurrentItem(item);
        mCurrentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Holds one outside listener; a later call replaces it and null stops the forwarding.
        mListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
        invalidate();
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }

    /**
     * Zero with no pager or adapter, so nothing is drawn and the width is just the padding.
     */
    private int getPageCount() {
        return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each dot takes two radii, with one radius of space between dots.
        int width = (int) (getPageCount() * 3 * mRadius) + getPaddingLeft() + getPaddingRight();
        // The stroke width is added so the outline of a dot is not clipped at the top and bottom.
        int height = (int) (2 * mRadius + mPaintStroke.getStrokeWidth()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        // n dots span (3n - 1) radii; with 5 dots, an 8 px radius and a width of 200, the span is
        // 112, the first centre is 44 + 8 = 52 and each next centre is 24 px on.
        float left = (getWidth() - (count * 3 - 1) * mRadius) / 2 + mRadius;
        float centerY = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // Only the current page's dot is filled; if mCurrentPage is outside 0 to count - 1,
            // every dot is an outline.
            canvas.drawCircle(left + i * 3 * mRadius, centerY, mRadius, i == mCurrentPage ? mPaintFill : mPaintStroke);
        }
    }
}
