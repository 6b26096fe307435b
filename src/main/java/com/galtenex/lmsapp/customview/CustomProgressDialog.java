/*
 * Shows a blocking dialog whose image view plays a looping twelve-frame loading animation, and
 * stops and hides it on request. showProgress builds the dialog, frames and AnimationDrawable
 * once, then on every call attaches the animation, starts it and shows the dialog. dismissProgress
 * stops the animation before dismissing. The dialog and animation stay in fields for later calls,
 * and the context must be an Activity.
 */
package com.galtenex.lmsapp.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.view.Window;
import android.widget.ImageView;

import com.galtenex.lmsapp.R;

public class CustomProgressDialog {

    private Context mContext;
    private Dialog mDialog;
    private ImageView imageViewProgress;
    private BitmapDrawable frame1;
    private BitmapDrawable frame2;
    private BitmapDrawable frame3;
    private BitmapDrawable frame4;
    private BitmapDrawable frame5;
    private BitmapDrawable frame6;
    private BitmapDrawable frame7;
    private BitmapDrawable frame8;
    private BitmapDrawable frame9;
    private BitmapDrawable frame10;
    private BitmapDrawable frame11;
    private BitmapDrawable frame12;
    /**
     * Built once from the twelve frames; started by showProgress and stopped by dismissProgress.
     */
    private AnimationDrawable Anim;

    public CustomProgressDialog(Context context) {
        mContext = context;
    }

    public void showProgress() {
        try {
            if (mDialog == null && mContext != null && !((Activity) mContext).isFinishing()) {
                mDialog = new Dialog(mContext, R.style.NewDialog);
                mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mDialog.setContentView(R.layout.progress_dialog);

                imageViewProgress = (ImageView) mDialog.findViewById(R.id.imageview_progress);

                // Each cast needs the resource to be a bitmap drawable; a ClassCastException falls
                // to the outer catch and is only printed.
                frame1 = (BitmapDrawable) mContext.getResources().getDrawable(R.drawable.page_loading_01);
                frame2 = (BitmapDrawable) mContext.getResources().getDrawable(R.drawable.page_loading_02);
                frame3 = (BitmapDrawable) mContext.getResources().getDrawable(R.drawable.page_loading_03);
                frame4 = (BitmapDrawable) mContext.getResources().getDrawable(R.drawable.page_loading_04);
                frame5 = (BitmapDrawable) mContext.getResources().getDrawable(R.drawable.page_loading_05);
                frame6 = (BitmapDrawable) mContext.getResources().getDrawable(R.drawable.page_loading_06);
                frame7 = (BitmapDrawable) mContext.getResources().getDrawable(R.drawable.page_loading_07);
                frame8 = (BitmapDrawable) mContext.getResources().getDrawable(R.drawable.page_loading_08);
                frame9 = (BitmapDrawable) mContext.getResources().getDrawable(R.drawable.page_loading_09);
                frame10 = (BitmapDrawable) mContext.getResources().getDrawable(R.drawable.page_loading_10);
                frame11 = (BitmapDrawable) mContext.getResources().getDrawable(R.drawable.page_loading_11);
                frame12 = (BitmapDrawable) mContext.getResources().getDrawable(R.drawable.page_loading_12);

                Anim = new AnimationDrawable();
                // At 100 ms per frame, one pass of twelve frames lasts 1200 ms; setOneShot(false)
                // repeats it until stop() is called.
                Anim.addFrame(frame1, 100);
                Anim.addFrame(frame2, 100);
                Anim.addFrame(frame3, 100);
                Anim.addFrame(frame4, 100);
                Anim.addFrame(frame5, 100);
                Anim.addFrame(frame6, 100);
                Anim.addFrame(frame7, 100);
                Anim.addFrame(frame8, 100);
                Anim.addFrame(frame9, 100);
                Anim.addFrame(frame10, 100);
                Anim.addFrame(frame11, 100);
                Anim.addFrame(frame12, 100);
                Anim.setOneShot(false);

                // Neither back nor a touch outside closes the dialog, so it goes away through
                // dismissProgress.
                mDialog.setCanceledOnTouchOutside(false);
                mDialog.setCancelable(false);
            }

            // Runs on every call, also when the dialog already exists, so reshowing restarts the
            // animation; if the first call built nothing, these fields are null and the exception
            // is only printed.
            try {
                imageViewProgress.setBackgroundDrawable(Anim);
                Anim.start();
                mDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissProgress() {
        try {
            if (mDialog != null) {
                if (Anim != null) {
                    // The animation is stopped even when the dialog is already hidden.
                    Anim.stop();
                }
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
