/*
 * Stand-in for com.octo.android.robodemo.DrawViewAdapter of the RoboDemo library (not served
 * here): what the demo overlay draws for each point (marker, label, its paint and position).
 */
package com.octo.android.robodemo;

import android.graphics.drawable.Drawable;
import android.text.TextPaint;

public interface DrawViewAdapter {

    int getPointsCount();

    LabeledPoint getPointAt(int position);

    Drawable getDrawableAt(int position);

    TextPaint getTextPaintAt(int position);
}
