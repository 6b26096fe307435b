/*
 * Shows the brochures for one car model, fetched from a server, and lets the user open a chosen
 * brochure in a separate view fragment. onCreate reads the brand and model from the arguments.
 * onCreateView either rebinds a cached Brochure or starts the request, whose result arrives in
 * onComplete and fills the list through BrochureAdapter. A tap stores the item's label and file
 * path in fields, which getBundleData then passes on when navigating. A dialog path also exists:
 * its buttons either download the PDF to external storage on a background task and open it in a
 * viewer, or put the path into a mail app.
 */
package com.galtenex.lmsapp.fragment;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import api.ApiUtility;

import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.adapter.BrochureAdapter;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.asynctask.ServerIntractorAsync;
import com.galtenex.lmsapp.customview.CustomProgressDialog;
import com.galtenex.lmsapp.model.Brochure;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.parser.BrochureParser;
import com.galtenex.lmsapp.util.Constants;
import com.galtenex.lmsapp.util.Utility;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class BrochureFragment extends Fragment implements IAsyncCaller, AdapterView.OnItemClickListener, View.OnClickListener {
    public static final String TAG = "BrochureFragment";
    private TextView txtHeader;
    private ListView listBrochure;
    private ViewGroup viewContainer;
    private LayoutInflater inflater;
    private BaseAdapter brochureBaseAdapter;
    private Brochure mBrochure;
    private CustomProgressDialog mCustomProgressDialog;
    /**
     * These four strings come from the fragment arguments and are sent as the request parameters;
     * brandName and modelName are also forwarded to the view fragment.
     */
    private String brandName, modelName,brandLinkRewrite,modelLinkRewrite;
    private Dialog dialog;
    /**
     * These four values are passed to the analytics call when a brochure is sent by email; the
     * shown code assigns them nothing beyond their zero start.
     */
    private int currentStatus = 0;
    private int followUpStatus = 0;
    private int updatedStatus = 0;
    private int lms_key = 0;
    TextView txt_empty_name;
    /**
     * Both are set by onItemClick and read by getBundleData, the dialog, and the download and
     * email paths, so a list tap must come first; until then they hold the empty string.
     */
    private String selectedBrochureVariant="";
    private String selectedBrochurevariantpath="";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be set with these keys; if there is no bundle, mBundle is null and
        // these calls throw.
        Bundle mBundle = this.getArguments();
        brandName = mBundle.getString("brandName");
        modelName = mBundle.getString("modelName");
        brandLinkRewrite = mBundle.getString("brandLinkRewrite");
        modelLinkRewrite = mBundle.getString("modelLinkRewrite");
        // Created once here and reused by every download task through the enclosing fragment.
        mCustomProgressDialog = new CustomProgressDialog(getActivity());
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_brochure_brandlist, container, false);
        this.inflater = inflater;
        viewContainer = container;
        getViewId(mView);
        // mBrochure lives as long as this fragment instance, so when only the view is recreated, a
        // non-empty cached list is rebound without a new request.
        if (mBrochure != null && mBrochure.getBrochureList() != null && mBrochure.getBrochureList().size() > 0) {
            setListData(mBrochure);
        } else {

            fetchBrochures();
        }
        return mView;
    }

    private void getViewId(View mView) {
        txtHeader = (TextView) mView.findViewById(R.id.txt_header);
        // Starts with the singular header; setListData switches to the plural string when there is
        // more than one brochure.
        txtHeader.setText(modelName + " " + getActivity().getResources().getString(R.string.brochure));
        listBrochure = (ListView) mView.findViewById(R.id.list_brands);
        listBrochure.setOnItemClickListener(this);
        txt_empty_name = (TextView) mView.findViewById(R.id.txt_empty_name);
    }

    /**
     * sending request to the server
     * which will provide brochure list for the car model
     */
    private void fetchBrochures() {

        BrochureParser mParser = new BrochureParser();
        // The request runs through ServerIntractorAsync with a wait message, parses the reply with
        // BrochureParser and reports back to onComplete on this fragment.
        ServerIntractorAsync mServerIntractorAsync = new ServerIntractorAsync(getActivity(), Utility.getResourcesString(getActivity(), R.string.please_wait),true, "https://www.carfeeds.example/getIPhoneFeedsDispatchAction.do", ApiUtility.getAPIParamsForModelBrochure(brandName, modelName,brandLinkRewrite,modelLinkRewrite), ApiUtility.REQUEST_TYPE_2, this, mParser);
        Utility.execute(mServerIntractorAsync);
    }

    @Override
    public void onComplete(Model model) {

        // A null model changes nothing on screen. A failed status only shows a toast. A successful
        // Brochure with no entries shows the empty text view instead of a toast.
        if (model != null) {
            if (model.isStatus()) {
                // A successful model that is not a Brochure is ignored.
                if (model instanceof Brochure) {
                    mBrochure = (Brochure) model;
                    if (mBrochure.getBrochureList() != null && mBrochure.getBrochureList().size() > 0) {
                        setListData(mBrochure);
                        // Hidden so that an earlier empty message does not stay over a list that
                        // now has rows.
                        txt_empty_name.setVisibility(View.GONE);

                    } else {
                        showEmptyView();
                    }
                }
            } else {
                Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.empty_brochure));
            }

        }
    }

    private void showEmptyView() {
        txt_empty_name.setVisibility(View.VISIBLE);
        txt_empty_name.setText(getResources().getString(R.string.empty_brochure));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * set data to the list
     *
     * @param mBrochure brochure model object
     */
    private void setListData(Brochure mBrochure) {
        // Each call builds a new adapter that replaces the previous one, so rebinding from
        // onCreateView does not duplicate rows.
        brochureBaseAdapter = new BrochureAdapter(getActivity(), mBrochure);
        listBrochure.setAdapter(brochureBaseAdapter);
        // Example: two entries give "<model> brochures"; a single entry keeps the singular header
        // set in getViewId.
        if (mBrochure.getBrochureList().size() > 1) {
            txtHeader.setText(modelName + " " + getActivity().getResources().getString(R.string.brochures));
        }
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The variant id is preferred as the label, and the car name is used only when the id is
        // the empty string; a null id would make equals throw.
        if(mBrochure.getBrochureList().get(i).getCarvariantid().equals("")){
            selectedBrochureVariant=mBrochure.getBrochureList().get(i).getCarname();
        }else{
            selectedBrochureVariant=mBrochure.getBrochureList().get(i).getCarvariantid();
        }

        // The path is stored next to the label, and getBundleData forwards both.
        selectedBrochurevariantpath=mBrochure.getBrochureList().get(i).getFilepath();
        showBrochureView(selectedBrochureVariant,selectedBrochurevariantpath);
    }

    private void showBrochureView(String selectedbrochurevariant,String brochurFilePath) {
        // Navigation happens only when the network is available; otherwise the settings dialog is
        // shown and the fragment stays on the list.
        if (Utility.isNetworkAvailable(getActivity())) {
            BrochureViewFragment mViewFragment = new BrochureViewFragment();
            // getBundleData reads the fields that onItemClick set just before this call.
            Utility.navigateFragment(mViewFragment, "BrochureViewFragment", getBundleData(), getActivity());
        } else {
            Utility.showSettingDialog(getActivity(), Utility.getResourcesString(getActivity(), R.string.no_internet_msg), Utility.getResourcesString(getActivity(), R.string.no_internet_title), 1).show();
        }

    }

    /**
     * get bundle data to pass to BrochurViewFragment for further process
     *
     * @return bundle contain brand name, model name and the selected brochure variant and path
     */
    private Bundle getBundleData() {
        Bundle mBundle = new Bundle();
        mBundle.putString("brandName", brandName);
        mBundle.putString("modelName", modelName);
        mBundle.putString("selectedbrochurevariant",selectedBrochureVariant);
        mBundle.putString("selectedbrochurevariantpath", selectedBrochurevariantpath);
        return mBundle;
    }

    /**
     * Builds a dialog whose three clickable views all route to onClick; the dialog is kept in a
     * field so onClick can dismiss it.
     */
    private void showDialog() {
        dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_brochure);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView imgBack = (ImageView) dialog.findViewById(R.id.img_back);
        TextView txtVariant=(TextView)dialog.findViewById(R.id.txt_variant);
        LinearLayout llDownload = (LinearLayout) dialog.findViewById(R.id.ll_download);
        LinearLayout llSendEmail = (LinearLayout) dialog.findViewById(R.id.ll_sendemail);
        txtVariant.setText(selectedBrochureVariant);
        llDownload.setOnClickListener(this);
        llSendEmail.setOnClickListener(this);
        imgBack.setOnClickListener(this);

        dialog.show();
    }


    @Override
    public void onClick(View view) {
        // Download checks the network first and keeps the dialog open when offline. Email
        // dismisses the dialog, launches the mail app, then logs analytics. Back only dismisses.
        switch (view.getId()) {
            case R.id.ll_download:
                if (Utility.isNetworkAvailable(getActivity())) {
                    dialog.dismiss();
                    downloadBrochure();
                } else {
                    Utility.showSettingDialog(getActivity(), Utility.getResourcesString(getActivity(), R.string.no_internet_msg), Utility.getResourcesString(getActivity(), R.string.no_internet_title), 1).show();
                }
                break;
            case R.id.ll_sendemail:
                dialog.dismiss();
                sendBrochure();
                Utility.analyticsForLMS(getActivity(), String.valueOf(Constants.AN_SENDBROCHURE), currentStatus, followUpStatus, updatedStatus, lms_key);
                break;
            case R.id.img_back:
                dialog.dismiss();
                break;
            default:
        }
    }

    /**
     * Email brochure to email-id entered by the user
     */
    private void sendBrochure() {
        // The mailto URI has no recipient, so the user enters one. The subject is the brochure_for
        // string followed directly by the label, for example label "VX" gives "<brochure_for>VX",
        // and the body is the file path.
        Intent emailIntent = new Intent(Intent.ACTION_VIEW);
        emailIntent.setType("message/rfc822");
        emailIntent.setData(Uri.parse("mailto:" + "?subject=" + getString(R.string.brochure_for)
                +selectedBrochureVariant + "&body=" + selectedBrochurevariantpath));
        startActivity(emailIntent);
    }

    /**
     * downloade PdFAsyncTask and create file inside SD card
     */
    private void downloadBrochure() {
        // With a null or empty path, no task starts and no progress is shown.
        if (!Utility.isValueNullOrEmpty(selectedBrochurevariantpath)) {
            DownLoadPdfAsyncTask mPdfAsyncTask = new DownLoadPdfAsyncTask();
            mPdfAsyncTask.execute(selectedBrochurevariantpath);
        }
    }

    /**
     * Declared as an inner class so it can use the fragment's progress dialog and openBrochure.
     * The progress shows in onPreExecute and is dismissed in onPostExecute whether or not the
     * download worked.
     */
    class DownLoadPdfAsyncTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            mCustomProgressDialog.showProgress();
        }

        @Override
        protected String doInBackground(String... p) {
            // Null is returned when any step throws, so a failed download opens no file.
            String fileName = null;
            try {
                // Only the first argument is used, as both the download URL and the source of the
                // file name.
                URL url = new URL(p[0]);
                URLConnection connection = url.openConnection();

                connection.connect();


                // The returned length is discarded; the copy loop reads until the end of the
                // stream instead.
                connection.getContentLength();
                //getting file name
                fileName = p[0].substring(p[0].lastIndexOf("/") + 1, p[0].length());

                // The file is saved at the top of external storage, so a later brochure with the
                // same name overwrites it.
                File file = new File(Environment.getExternalStorageDirectory(), fileName);
                // try-with-resources closes both streams even when the copy throws, and the outer
                // catch then turns the error into a null result.
                try (OutputStream output = new FileOutputStream(file);
                     // download the file
                     InputStream input = new BufferedInputStream(url.openStream())) {

                    // Copies in 1024-byte chunks; count is the number of bytes actually read, so
                    // only that many are written each pass.
                    byte data[] = new byte[1024];
                    int count;
                    while ((count = input.read(data)) != -1) {
                        output.write(data, 0, count);
                    }

                    output.flush();
                }

            } catch (Exception e) {
                e.printStackTrace();
                fileName = null;
            }
            return fileName;
        }

        @Override
        protected void onPostExecute(String fileName) {
            super.onPostExecute(fileName);
            mCustomProgressDialog.dismissProgress();
            // no file name means the download failed
            if (fileName != null) {
                // openBrochure rebuilds the same external-storage path from this name.
                openBrochure(fileName);
            }
        }
    }

    /**
     * open brochure from SD card using intent
     *
     * @param fileName
     */
    private void openBrochure(String fileName) {
        // The URI comes from Utility.getSharedFileUri, and the read-permission flag below lets the
        // receiving viewer open it.
        Uri path = Utility.getSharedFileUri(getActivity(), new File(Environment.getExternalStorageDirectory(), fileName));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(path, "application/pdf");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            // When no app can show a PDF, the user sees a toast instead of the activity crashing.
            Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.you_dont_have_any_PDF_viewer_Please_download_any_PDF_viewer));

        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Cleared first so that only this fragment's menu entries appear.
        menu.clear();
        inflater.inflate(R.menu.landing_screen_main, menu);
    }
}
