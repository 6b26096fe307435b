package com.galtenex.lmsapp.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose typeface can be switched to one of the fonts shipped in the app's assets.
 */
public class CustomTextView extends TextView {

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes an asset path such as "fonts/Roboto-Regular.ttf".
     */
    public void setFont(String font) {
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), font));
    }
}
