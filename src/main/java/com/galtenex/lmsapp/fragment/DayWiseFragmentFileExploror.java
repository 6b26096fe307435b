/*
 * Lists the PDFs in one external storage folder, read again each time the view is created.
 * mPdfFiles keeps the files in the same order as the shown names, so a tapped position maps
 * straight to its file. The file goes to a viewer app as a shared URI with read permission
 * granted.
 */
package com.galtenex.lmsapp.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.util.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * "My downloads" of the day-wise activity log: the PDFs DayWiseActivityLog saved in the
 * DealerMartDayWiseLog folder, newest first. Tapping one opens it in a PDF viewer. The view is
 * built in code.
 */
public class DayWiseFragmentFileExploror extends Fragment implements AdapterView.OnItemClickListener {

    public static final String TAG = "DayWiseFragmentFileExploror";
    /**
     * Indexed by list position in onItemClick, so it must stay in step with the adapter's names.
     */
    private List<File> mPdfFiles = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle(" " + getString(R.string.day_wise_activity_log));

        // The same folder DayWiseActivityLog writes to.
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "DealerMartDayWiseLog");
        // listFiles gives null when the folder is missing or unreadable, which leaves the list
        // empty.
        File[] files = dir.listFiles();
        mPdfFiles.clear();
        if (files != null) {
            for (File file : files) {
                // The match is case-sensitive, so a name ending in ".PDF" is skipped.
                if (file.getName().endsWith(".pdf")) {
                    mPdfFiles.add(file);
                }
            }
        }
        // Newest modification first; files with equal times keep their listing order because the
        // sort is stable.
        Collections.sort(mPdfFiles, new Comparator<File>() {
            @Override
            public int compare(File first, File second) {
                return Long.compare(second.lastModified(), first.lastModified());
            }
        });
        List<String> names = new ArrayList<>();
        for (File file : mPdfFiles) {
            // Drops the ".pdf" suffix for display, so "log_1.pdf" shows as "log_1".
            names.add(file.getName().substring(0, file.getName().length() - ".pdf".length()));
        }

        LinearLayout rootView = new LinearLayout(getActivity());
        rootView.setOrientation(LinearLayout.VERTICAL);
        TextView emptyView = new TextView(getActivity());
        emptyView.setText("No day wise logs saved yet");
        ListView listView = new ListView(getActivity());
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
        // The ListView hides the list and shows this text while the adapter is empty, and the
        // other way round otherwise.
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(this);
        rootView.addView(emptyView);
        rootView.addView(listView);
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The read flag lets the viewer open the shared URI.
        intent.setDataAndType(Utility.getSharedFileUri(getActivity(), mPdfFiles.get(position)), "application/pdf");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.you_dont_have_any_PDF_viewer_Please_download_any_PDF_viewer));
        }
    }
}
