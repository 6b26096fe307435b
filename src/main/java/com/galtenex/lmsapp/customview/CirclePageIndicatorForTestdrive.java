package com.galtenex.lmsapp.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The dot indicator of the pending test drive pager (a CustomViewPager), drawn like
 * CirclePageIndicator.
 */
public class CirclePageIndicatorForTestdrive extends CirclePageIndicator {

    public CirclePageIndicatorForTestdrive(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
