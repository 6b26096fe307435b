/*
 * Picks a tutorial image from the "from" extra and returns a draw adapter. The adapter uses that
 * image with white, black-shadowed, anti-aliased text for the points from getListPoints.
 */
package com.galtenex.lmsapp;

import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.TypedValue;

import com.octo.android.robodemo.DefaultDrawViewAdapter;
import com.octo.android.robodemo.DemoActivity;
import com.octo.android.robodemo.DrawViewAdapter;

public class TutorialActivity extends DemoActivity {
    private static final int DEFAULT_FONT_SIZE = 18;

    private Drawable drawable;

    @Override
    public DrawViewAdapter getDrawViewAdapter() {
        String whichList = getIntent().getStringExtra("from");
        // The extra must be present, since equals is called on it. Any value other than list,
        // model or edit selects intro_tap.
        if (whichList.equals("list")) {
            drawable = getResources().getDrawable(R.drawable.intro_swipe);
        } else if (whichList.equals("model")) {
            drawable = getResources().getDrawable(R.drawable.intro_bottom_swipe);
        } else if (whichList.equals("edit")) {
            drawable = getResources().getDrawable(R.drawable.intro_bottom_tap);
        } else {
            drawable = getResources().getDrawable(R.drawable.intro_tap);
        }

        TextPaint textPaint = new TextPaint();
        textPaint.setColor(getResources().getColor(android.R.color.white));
        textPaint.setShadowLayer(2, 0, 2, getResources().getColor(android.R.color.black));
        textPaint.setAntiAlias(true);

        // 18 dp is converted to pixels for the screen density, so a density of 2.0 gives 36 px.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_FONT_SIZE,
                getResources().getDisplayMetrics()));

        return new DefaultDrawViewAdapter(this, drawable, textPaint, getListPoints());
    }
}
