/*
 * Shows one brochure in a WebView and lets the user download it as a PDF or share its link by
 * email. onCreate reads the brochure path and labels from the fragment arguments. onCreateView
 * builds the views, wires the listeners and loads the path wrapped in an embedded viewer URL.
 * Back-key presses in the WebView go through a Handler message to webViewGoBack, which pops the
 * fragment when offline and otherwise steps back in WebView history. The download runs in
 * DownLoadPdfAsyncTask, which shows the animated progress dialog, saves the file under the app's
 * external documents folder and hands the file name to openBrochure so a PDF viewer can open it.
 */
package com.galtenex.lmsapp.fragment;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.util.Utility;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

public class BrochureViewFragment extends Fragment implements View.OnClickListener {
    public static final String TAG = BrochureViewFragment.class.getSimpleName();
    private WebView webView;
    private TextView mTxtDownload, mTxtSendmail;
    private TextView txtHeader;
    private ProgressBar progressBar;
    private String brandName, modelName;

    private String mSelectedBrochureVariant, mSelectedBrochurevariantpath;

    /**
     * Passed unchanged to the analytics call after the mail app starts; nothing in this fragment
     * changes them from 0.
     */
    private int currentStatus = 0, followUpStatus = 0, updatedStatus = 0, lms_key = 0;

    /**
     * Shared between progressShow and progressCancel, with Anim holding the frame animation shown
     * inside this dialog.
     */
    private Dialog mDialog = null;
    private AnimationDrawable Anim;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null here, because a fragment created without arguments fails
        // on the first getString. A missing key gives null, which string concatenation later shows
        // as "null" in the header and the mail text.
        Bundle bundle = getArguments();

        brandName = bundle.getString("brandName");

        modelName = bundle.getString("modelName");
        mSelectedBrochureVariant = bundle.getString("selectedbrochurevariant");
        mSelectedBrochurevariantpath = bundle.getString("selectedbrochurevariantpath");
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_brochure_view, container, false);
        txtHeader = (TextView) rootview.findViewById(R.id.txt_brochure_header);

        // For a variant "VX" the header reads "VX " followed by the brochure string resource.
        txtHeader.setText(mSelectedBrochureVariant + " " + getActivity().getResources().getString(R.string.brochure));

        getViewId(rootview);
        // getViewId must run first because setBrouchure uses webView.
        setBrouchure(mSelectedBrochurevariantpath);
        return rootview;
    }

    private void getViewId(View rootview) {
        progressBar = (ProgressBar) rootview.findViewById(R.id.progress_bar);
        webView = (WebView) rootview.findViewById(R.id.web_brochure);
        mTxtDownload = (TextView) rootview.findViewById(R.id.txt_download);
        mTxtSendmail = (TextView) rootview.findViewById(R.id.txt_sendmail);

        // JavaScript and plugins are turned on for every page this WebView loads, including the
        // wrapped brochure URL.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new MyWebViewClient());

        mTxtDownload.setOnClickListener(this);
        mTxtSendmail.setOnClickListener(this);
    }

    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // Only a FrameLayout whose focused child is a VideoView is handled: the video is
            // removed, re-added to the same frame and then started. Any other custom view is left
            // to the default behaviour.
            if (view instanceof FrameLayout) {
                // A video wants to be shown
                FrameLayout frameLayout = (FrameLayout) view;
                if (frameLayout.getFocusedChild() instanceof VideoView) {
                    VideoView videoView = (VideoView) (frameLayout.getFocusedChild());
                    frameLayout.removeView(videoView);
                    frameLayout.addView(videoView);
                    videoView.start();
                }
            }
        }
    };

    /**
     * Only a message with what == 1 is acted on. The WebView key listener posts it, so the back
     * step runs from the handler queue rather than inside onKey.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                webViewGoBack();
            }
        }
    };

    private void webViewGoBack() {
        // When the activity is attached and there is no network, the whole fragment is popped.
        // Otherwise, including when the fragment is detached, the WebView steps back one page.
        if ((getActivity() != null) && (!Utility.isNetworkAvailable(getActivity()))) {
            getActivity().getSupportFragmentManager().popBackStack();
        } else {
            webView.goBack();
        }
    }

    private void setBrouchure(String brochureURL) {
        // The brochure path is appended as-is, without encoding, as the value of the viewer's url
        // parameter, so a path p gives an address ending in "&url=p".
        String finalURL = "http://docs.google.com/gview?embedded=true&url=" + brochureURL;
        webView.loadUrl(finalURL);
        webView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is consumed only while the WebView has history; returning false otherwise
                // lets the activity handle back as usual.
                if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                    handler.sendEmptyMessage(1);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_download:
                downloadBrochure(mSelectedBrochurevariantpath);
                break;

            case R.id.txt_sendmail:
                sendBrochure();
                break;
            default:
                break;
        }
    }

    private void sendBrochure() {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setType("message/rfc822");
        // The whole mail is built into a mailto URI. The subject is the brochure_for string plus
        // the variant. The body greets the customer, names the model, includes the brochure path
        // and is signed with the DealerName value from shared preferences.
        i.setData(Uri.parse("mailto:?subject=" + getString(R.string.brochure_for) + mSelectedBrochureVariant + "&body=" + getString(R.string.DearCustomer) + ",\n\n" + getString(R.string.further_to_our_discussion_plz_find_attached_brochure_for) + modelName + ".\n\n" + mSelectedBrochurevariantpath + "\n\n" + getString(R.string.regards) + ",\n" + Utility.getSharedPrefStringData(getActivity(), "DealerName") + "."));

        PackageManager manager = getActivity().getPackageManager();
        // Checks that some activity can handle the intent before starting it, so the launch is
        // tried only when a handler exists. Analytics is recorded only in that case.
        List<ResolveInfo> infos = manager.queryIntentActivities(i, 0);
        if (infos.size() > 0) {
            startActivity(i);
            Utility.analyticsForLMS(getActivity(), "43", currentStatus, followUpStatus, updatedStatus, lms_key);
        } else {
            Toast.makeText(getActivity(), getString(R.string.no_match_found_for_intent), Toast.LENGTH_LONG).show();
        }
    }

    private void downloadBrochure(String brochureURL) {
        // A null path does nothing, and no progress dialog appears.
        if (brochureURL != null) {
            new DownLoadPdfAsyncTask().execute(brochureURL);
        }
    }

    /**
     * Runs the download off the UI thread and returns the saved file name to onPostExecute, or
     * null on any failure.
     */
    class DownLoadPdfAsyncTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            progressShow();
        }

        @Override
        protected String doInBackground(String... params) {
            String pdfFileName = null;
            try {
                // Spaces are encoded as %20 only for the network request; the file name below is
                // taken from the unencoded path.
                URL url = new URL(params[0].replace(" ", "%20"));
                URLConnection urlConnection = url.openConnection();
                urlConnection.connect();
                urlConnection.getContentLength();

                // The file name is the text after the last slash, so "brochures/Model X.pdf" gives
                // "Model X.pdf". A path with no slash is used whole, because lastIndexOf returns
                // -1 and the substring starts at 0.
                pdfFileName = params[0].substring(params[0].lastIndexOf("/") + 1, params[0].length());

                // If the fragment is detached, no file is written but the name is still returned,
                // and openBrochure then takes its early-return branch because the activity is
                // null.
                if (getActivity() != null) {
                    File file = new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), pdfFileName);

                    // try-with-resources closes both streams even if the copy throws. The body is
                    // read through a second connection from url.openStream, not from
                    // urlConnection.
                    try (OutputStream output = new FileOutputStream(file);
                         InputStream input = new BufferedInputStream(url.openStream())) {
                        byte data[] = new byte[1024];
                        int count;
                        // Copies in 1024-byte chunks until read returns -1 at end of stream. Only
                        // count bytes of each chunk are written, so a short final read is handled.
                        while ((count = input.read(data)) != -1) {
                            output.write(data, 0, count);
                        }

                        // flushing output
                        output.flush();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, including one that leaves a partly written file, is reported as a
                // null name.
                pdfFileName = null;
            }
            return pdfFileName;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog closes before the viewer starts, whether or not the download succeeded.
            progressCancel();
            openBrochure(result);
        }
    }

    private void openBrochure(String fileName) {
        // A null or empty name covers every download failure, and all of them are reported with
        // the no-internet message.
        if ((Utility.isValueNullOrEmpty(fileName)) || (getActivity() == null)) {
            Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.no_internet_msg));
            return;
        }

        File file = new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), fileName);

        // Utility turns the saved file into a URI for the viewer; the read-permission flag set
        // below grants the launched app access to it.
        Uri fileUri = Utility.getSharedFileUri(getActivity(), file);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(fileUri, "application/pdf");

        // Launch failures are shown as toasts instead of propagating: one message when no PDF
        // viewer is installed, another for an IllegalStateException.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.you_dont_have_any_PDF_viewer_Please_download_any_PDF_viewer));
        } catch (IllegalStateException e) {
            e.printStackTrace();
            Utility.showToastMessage(getActivity(), "PDF not Attached");
        }
    }

    private boolean isFreeSpaceAvailable(int fileLenghtOfFile) {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        double sdAvailSize = (double) statFs.getAvailableBlocks() * (double) statFs.getBlockSize();
        double megAvailable = sdAvailSize / (1024 * 1024);
        return true;
    }

    /**
     * Shows the progress bar while a page loads and replaces the page with an HTML message from
     * resources when loading fails.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The bar is shown only for a non-empty URL but hidden on every finish.
            if (!Utility.isValueNullOrEmpty(url)) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (getActivity() != null) {
                // The message depends on network state: error_msg_html when online,
                // internet_msg_html when offline. Nothing is loaded if the fragment is detached.
                if (Utility.isNetworkAvailable(getActivity())) {
                    webView.loadData(Utility.getResourcesString(getActivity(), R.string.error_msg_html), "text/html", "UTF-8");
                } else {
                    webView.loadData(Utility.getResourcesString(getActivity(), R.string.internet_msg_html), "text/html", "UTF-8");
                }
            }

        }
    }

    public void progressShow() {
        try {
            // The dialog is built and shown only when none is showing. While mDialog is non-null,
            // later calls do nothing.
            if (mDialog == null) {
                mDialog = new Dialog(getActivity(), R.style.NewDialog);
                mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mDialog.setContentView(R.layout.progress_dialog);
                ImageView imageView = (ImageView) mDialog.findViewById(R.id.imageview_progress);
                BitmapDrawable pframe1 = (BitmapDrawable) this.getResources().getDrawable(R.drawable.page_loading_01);
                BitmapDrawable pframe2 = (BitmapDrawable) this.getResources().getDrawable(R.drawable.page_loading_02);
                BitmapDrawable pframe3 = (BitmapDrawable) this.getResources().getDrawable(R.drawable.page_loading_03);
                BitmapDrawable pframe4 = (BitmapDrawable) this.getResources().getDrawable(R.drawable.page_loading_04);
                BitmapDrawable pframe5 = (BitmapDrawable) this.getResources().getDrawable(R.drawable.page_loading_05);
                BitmapDrawable pframe6 = (BitmapDrawable) this.getResources().getDrawable(R.drawable.page_loading_06);
                BitmapDrawable pframe7 = (BitmapDrawable) this.getResources().getDrawable(R.drawable.page_loading_07);
                BitmapDrawable pframe8 = (BitmapDrawable) this.getResources().getDrawable(R.drawable.page_loading_08);
                BitmapDrawable pframe9 = (BitmapDrawable) this.getResources().getDrawable(R.drawable.page_loading_09);
                BitmapDrawable pframe10 = (BitmapDrawable) this.getResources().getDrawable(R.drawable.page_loading_10);
                BitmapDrawable pframe11 = (BitmapDrawable) this.getResources().getDrawable(R.drawable.page_loading_11);
                BitmapDrawable pframe12 = (BitmapDrawable) this.getResources().getDrawable(R.drawable.page_loading_12);

                // Twelve frames, each shown for 100 ms and looping because one-shot is off, so one
                // full cycle takes 1.2 seconds.
                Anim = new AnimationDrawable();
                Anim.addFrame(pframe1, 100);
                Anim.addFrame(pframe2, 100);
                Anim.addFrame(pframe3, 100);
                Anim.addFrame(pframe4, 100);
                Anim.addFrame(pframe5, 100);
                Anim.addFrame(pframe6, 100);
                Anim.addFrame(pframe7, 100);
                Anim.addFrame(pframe8, 100);
                Anim.addFrame(pframe9, 100);
                Anim.addFrame(pframe10, 100);
                Anim.addFrame(pframe11, 100);
                Anim.addFrame(pframe12, 100);
                Anim.setOneShot(false);
                imageView.setBackgroundDrawable(Anim);
                Anim.start();
                // Touch and back cannot dismiss the dialog, so only progressCancel closes it.
                mDialog.setCanceledOnTouchOutside(false);
                mDialog.setCancelable(false);
                try {
                    mDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the animation, dismisses the dialog, then clears mDialog so the next progressShow
     * builds a fresh one. Any exception along the way is printed and swallowed.
     */
    public void progressCancel() {
        try {
            if (mDialog != null) {
                Anim.stop();
            }
            mDialog.dismiss();
            mDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Existing items are cleared first, so while this fragment is shown the menu holds only
        // the landing_screen_main entries.
        menu.clear();
        inflater.inflate(R.menu.landing_screen_main, menu);
    }
}
