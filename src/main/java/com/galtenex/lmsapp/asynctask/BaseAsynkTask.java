package com.galtenex.lmsapp.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.galtenex.lmsapp.customview.CustomProgressDialog;
import com.galtenex.lmsapp.parser.Parser;
import com.galtenex.lmsapp.util.APIConstants;

import java.util.HashMap;

/**
 * Holds what one server request needs and covers the screen with the full-screen loader while it
 * runs. Subclasses send the request in doInBackground and hand the parsed model to the caller in
 * onPostExecute, after calling super.onPostExecute.
 */
public abstract class BaseAsynkTask extends AsyncTask<Void, Void, Integer> {

	protected Context mContext;
	protected String mUrl;
	protected HashMap<String, String> mParams;
	protected APIConstants.REQUEST_TYPE mRequestType;
	protected IAsyncCaller caller;
	protected Parser parser;
	private CustomProgressDialog mProgressDialog;

	/**
	 * With hasFullView false no loader is shown: the request runs in the background (also from
	 * services) or the screen shows its own progress. The loader has no text, so message is not
	 * displayed.
	 */
	public BaseAsynkTask(Context context, String message, boolean hasFullView, String url,
			HashMap<String, String> params, APIConstants.REQUEST_TYPE requestType,
			IAsyncCaller caller, Parser parser) {
		this.mContext = context;
		this.mUrl = url;
		this.mParams = params;
		this.mRequestType = requestType;
		this.caller = caller;
		this.parser = parser;
		if (hasFullView) {
			mProgressDialog = new CustomProgressDialog(context);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (mProgressDialog != null) {
			mProgressDialog.showProgress();
		}
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		dismissProgress();
	}

	/**
	 * A cancelled task never reaches onPostExecute, so the loader is closed here.
	 */
	@Override
	protected void onCancelled() {
		super.onCancelled();
		dismissProgress();
	}

	private void dismissProgress() {
		if (mProgressDialog != null) {
			mProgressDialog.dismissProgress();
		}
	}
}
