/*
 * Stand-in for com.octo.android.robodemo.DefaultDrawViewAdapter of the RoboDemo library (not
 * served here): the same marker drawable and text paint for every labelled point.
 */
package com.octo.android.robodemo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import java.util.List;

public class DefaultDrawViewAdapter implements DrawViewAdapter {

    private final Drawable drawable;
    private final TextPaint textPaint;
    private final List<LabeledPoint> points;

    public DefaultDrawViewAdapter(Context context, Drawable drawable, TextPaint textPaint, List<LabeledPoint> points) {
        this.drawable = drawable;
        this.textPaint = textPaint;
        this.points = points;
    }

    @Override
    public int getPointsCount() {
        return points.size();
    }

    @Override
    public LabeledPoint getPointAt(int position) {
        return points.get(position);
    }

    @Override
    public Drawable getDrawableAt(int position) {
        return drawable;
    }

    @Override
    public TextPaint getTextPaintAt(int position) {
        return textPaint;
    }
}
