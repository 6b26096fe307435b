/*
 * Shows an untitled progress dialog and hides it on request. showProgress builds and shows the
 * dialog only while none exists, so after the first call it does not show again; the context must
 * be an Activity.
 */
package com.galtenex.lmsapp.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.galtenex.lmsapp.R;

public class CustomProgressBar {

    private Context mContext;
    private Dialog mDialog;

    public CustomProgressBar(Context context) {
        mContext = context;
    }

    public void showProgress() {
        if (mDialog == null && mContext != null && !((Activity) mContext).isFinishing()) {
            mDialog = new Dialog(mContext, R.style.NewDialog);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(R.layout.progressbar_new);
            mDialog.show();
        }
    }

    public void dismissProgress() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

}
