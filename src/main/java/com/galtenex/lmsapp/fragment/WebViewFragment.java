package com.galtenex.lmsapp.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.galtenex.lmsapp.ActionBarHomeActivity;

/**
 * Shows the page at the "url" argument inside the app (privacy policy, chat widget), with the
 * "title" argument in the action bar. The view is built in code.
 */
public class WebViewFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle(" " + getArguments().getString("title"));

        FrameLayout rootView = new FrameLayout(getActivity());
        WebView webView = new WebView(getActivity());
        final ProgressBar progressBar = new ProgressBar(getActivity());
        rootView.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // The chat widget is a script page, so scripts and their storage are on. Links stay in
        // this view instead of opening a browser.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(getArguments().getString("url"));
        return rootView;
    }
}
