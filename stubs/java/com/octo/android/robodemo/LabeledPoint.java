/*
 * Stand-in for com.octo.android.robodemo.LabeledPoint of the RoboDemo library (not served here):
 * a spot on the screen, given as fractions of the display size, with the label the demo overlay
 * shows there. Parcelable, so a list of them travels in the demo activity's Intent.
 */
package com.octo.android.robodemo;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.DisplayMetrics;

public class LabeledPoint implements Parcelable {

    final int x;
    final int y;
    final String text;

    public LabeledPoint(Activity activity, float widthRatio, float heightRatio, String text) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        this.x = (int) (metrics.widthPixels * widthRatio);
        this.y = (int) (metrics.heightPixels * heightRatio);
        this.text = text;
    }

    private LabeledPoint(Parcel in) {
        x = in.readInt();
        y = in.readInt();
        text = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(x);
        dest.writeInt(y);
        dest.writeString(text);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LabeledPoint> CREATOR = new Creator<LabeledPoint>() {
        @Override
        public LabeledPoint createFromParcel(Parcel in) {
            return new LabeledPoint(in);
        }

        @Override
        public LabeledPoint[] newArray(int size) {
            return new LabeledPoint[size];
        }
    };
}
