/*
 * Stand-in for com.octo.android.robodemo.DemoActivity of the RoboDemo library (not served here):
 * a full-screen overlay that dims the screen, draws a marker and a label at each point the
 * starting Intent carries (see RoboDemo.prepareDemoActivityIntent) and closes on a touch.
 * Subclasses supply what is drawn through getDrawViewAdapter(). The view is built in code.
 */
package com.octo.android.robodemo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public abstract class DemoActivity extends AppCompatActivity {

    public abstract DrawViewAdapter getDrawViewAdapter();

    /**
     * The labelled points put into the starting Intent by RoboDemo.prepareDemoActivityIntent.
     */
    public ArrayList<LabeledPoint> getListPoints() {
        return getIntent().getParcelableArrayListExtra(RoboDemo.EXTRA_POINTS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new DrawView(this, getDrawViewAdapter()));
    }

    private class DrawView extends View {

        private final DrawViewAdapter adapter;

        DrawView(Context context, DrawViewAdapter adapter) {
            super(context);
            this.adapter = adapter;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.argb(0xB0, 0, 0, 0));
            for (int i = 0; i < adapter.getPointsCount(); i++) {
                LabeledPoint point = adapter.getPointAt(i);
                Drawable drawable = adapter.getDrawableAt(i);
                int halfWidth = drawable.getIntrinsicWidth() / 2;
                int halfHeight = drawable.getIntrinsicHeight() / 2;
                drawable.setBounds(point.x - halfWidth, point.y - halfHeight, point.x + halfWidth, point.y + halfHeight);
                drawable.draw(canvas);

                // The label sits under the marker, centred on the point but kept inside the screen.
                TextPaint paint = adapter.getTextPaintAt(i);
                float textWidth = paint.measureText(point.text);
                float left = Math.max(0, Math.min(point.x - textWidth / 2, getWidth() - textWidth));
                canvas.drawText(point.text, left, point.y + halfHeight + paint.getTextSize(), paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                finish();
            }
            return true;
        }
    }
}
