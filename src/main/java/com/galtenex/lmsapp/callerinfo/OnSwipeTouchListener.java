/*
 * Lets the user drag the view with id caller_info_parent sideways and treats a fast horizontal
 * fling as a left or right swipe. Every touch event first goes to a GestureDetector, whose fling
 * handler sets the shared mSwiped flag. The same event then moves and fades the view, and on
 * release slides it back unless a swipe was recognised. The swipe and outside-touch hooks are
 * empty, so subclasses override them to act.
 */
package com.galtenex.lmsapp.callerinfo;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.galtenex.lmsapp.R;

public class OnSwipeTouchListener implements View.OnTouchListener {
    private final GestureDetector gestureDetector;
    private float startX;
    /**
     * Measured once, in pixels, from the default display when the listener is built.
     */
    private int mScreenWidth;
    private boolean mSwiped = false;
    private Context mContext;
    public OnSwipeTouchListener(Context ctx) {
        gestureDetector = new GestureDetector(ctx, new GestureListener());
        mContext = ctx;
        WindowManager wm =(WindowManager)ctx.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        mScreenWidth = size.x;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // This must run before the switch. A fling is detected on ACTION_UP, so mSwiped is already
        // set when the ACTION_UP case checks it.
        boolean result = gestureDetector.onTouchEvent(event);
        View view = v.findViewById(R.id.caller_info_parent);
        if (view != null) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    startX = event.getRawX();
                    mSwiped = false;
                    break;

                case MotionEvent.ACTION_MOVE:
                    float newX = Math.abs(event.getRawX() - startX);
                    // Fade the view out as it is dragged away from its start position
                    float newAlpha = (1.0f - (newX/mScreenWidth))*2;
                    view.animate().translationX((int)(event.getRawX() - startX)).alpha(newAlpha).setDuration(0);
                    break;
                case MotionEvent.ACTION_OUTSIDE:
                    onTouchOutside();
                    break;
                case MotionEvent.ACTION_UP:
                    // A fling that counted as a swipe in this gesture leaves the view where it is.
                    if (!mSwiped) {
                        view.animate().translationX(0).alpha(1).setDuration(300);
                    }

            }
        }

        return result;
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        private static final int SWIPE_THRESHOLD = 50;
        private static final int SWIPE_VELOCITY_THRESHOLD = 100;

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean result = false;
            try {
                float diffX = e2.getX() - e1.getX();
                if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                    mSwiped = true;
                    if (diffX > 0) {
                        onSwipeRight();
                    } else {
                        onSwipeLeft();
                    }
                    result = true;
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return result;
        }
    }

    public void onSwipeRight() {
    }

    public void onSwipeLeft() {
    }

    public void onTouchOutside() {
    }
}
