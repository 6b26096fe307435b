/*
 * Runs one HTTP request off the main thread, parses the reply into a Model, and delivers that
 * Model to an IAsyncCaller. doInBackground picks a transport from the request type, the params and
 * appType, then passes the raw reply to parseResposnse. parseResposnse turns the reply into a JSON
 * object for getResponse, which runs the parser and stores the result in the shared model field.
 * Some replies are also written to two local caches. onPostExecute then reads the code and the
 * model to choose between the callback, a toast and a no-internet dialog.
 */
package com.galtenex.lmsapp.asynctask;

import android.content.Context;

import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.db.CompareDataSource;
import com.galtenex.lmsapp.db.SpecificationDataSource;
import com.galtenex.lmsapp.model.CompareDBModel;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.model.SpecificationDBModel;
import com.galtenex.lmsapp.parser.CarModelSpecsParser;
import com.galtenex.lmsapp.parser.CompareFeatureParser;
import com.galtenex.lmsapp.parser.CompareOverviewParser;
import com.galtenex.lmsapp.parser.Parser;
import com.galtenex.lmsapp.util.APIConstants;
import com.galtenex.lmsapp.util.Utility;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerIntractorAsync extends BaseAsynkTask {

	/**
	 * Raw text of the last reply, or null when no reply came back.
	 */
	private String mResponse = null;
	/**
	 * Written by getResponse during the background work and read by onPostExecute to decide what
	 * the caller receives.
	 */
	private Model model;
	/**
	 * Selects special request paths and cache rules. It stays "" from the short constructor, so
	 * none of the named cases match.
	 */
	private String appType = "";
	/**
	 * Raw request body, used by the CRUX, POST_WITH_AUTH and JSON_REQUEST paths.
	 */
	private String mRequest = "";

	public ServerIntractorAsync(Context context, String message,
			boolean hasFullView, String url,
			HashMap<String, String> params, APIConstants.REQUEST_TYPE requestType,
			IAsyncCaller caller, Parser parser) {
		super(context, message, hasFullView, url, params, requestType, caller,
				parser);
	}

	public ServerIntractorAsync(Context context, String message,
			boolean hasFullView, String url, HashMap<String, String> params,
			APIConstants.REQUEST_TYPE requestType, IAsyncCaller caller, Parser parser,
			String appType, String request) {
		super(context, message, hasFullView, url, params, requestType, caller,
				parser);
		this.appType = appType;
		this.mRequest = request;
	}

	@Override
	public Integer doInBackground(Void... voids) {

		// Returns 0, which equals STATE_ERROR, so onPostExecute shows the no-internet dialog.
		if (!Utility.isNetworkAvailable(mContext)) {
			return 0;
		}
		switch (mRequestType) {
		case GET:
			mResponse = Utility.httpGetRequestToServer(Utility.getURL(mUrl,
					mParams));
			if (mResponse != null) {
				Utility.showLog("mResponse  ",
						"of request : " + mParams.get("parameter") + " is: "
								+ mResponse);
			}
			return parseResposnse(mResponse);
		case POST:

			if (mParams != null) {
				Utility.showLog("Request URL ", mUrl);
				Utility.showLog("Request mParams != null getParams  ", ""
						+ Utility.getParams(mParams));
				// CRUX puts the params into the URL and sends mRequest as the body. Every other
				// app type posts the encoded params instead.
				if (appType.equals("CRUX")) {
					Utility.showLog("Request mParams != null getParams  ", ""
							+ mRequest);
					mResponse = Utility.httpPostRequestToServerForCrux(
							Utility.getURL(mUrl, mParams), mRequest);
				} else
					mResponse = Utility.httpPostRequestToServer(mUrl,
							Utility.getParams(mParams));
				if (mResponse != null) {
					Utility.showLog("mResponse  ",
							"of request : " + mParams.get("parameter") + " is: "
									+ mResponse);

				}
			} else {

				mResponse = Utility.httpJsonRequest(mUrl, null);

				if (mResponse != null) {
					Utility.showLog("mResponse = = null ",
							"of request : " + mRequest
									+ " is: " + mResponse);
				}
			}
			return parseResposnse(mResponse);

		case POST_WITH_AUTH:

			// A null body skips the send, so mResponse stays null and the request ends with -1.
			if (mRequest != null) {
				Utility.showLog("Request URL ", mUrl);
				Utility.showLog("Request mParams != null getParams  ", "" + mRequest);
				mResponse = Utility.httpPostRequestToServerWithAuth(mUrl, mRequest,mContext);
				if (mResponse != null) {
					Utility.showLog("mResponse  ",
							"of request : " + mRequest+ " is: "
									+ mResponse);

				}
			}
			return parseResposnse(mResponse);


		case JSON_REQUEST:
			// The params are sent as a JSON object when present. Otherwise the prebuilt mRequest
			// string is sent as is.
			if (mParams != null) {
				Utility.showLog("Request URL ", mUrl);

				Utility.showLog("Request mParams != null getParams  ", ""
						+ Utility.getParams(mParams));
				mResponse = Utility.httpPostRequestAsJsonResponse(mUrl,
						Utility.getParamsAsJsonObject(mParams), mContext)
						.getResponse();

			} else {
				Utility.showLog("Request mParams != null getParams  ", ""
						+ Utility.getParams(mParams));
				if(appType.equals("GaadiLead")){
					mResponse = Utility.httpPostRequestAsJsonResponse(mUrl,
							mRequest,
							mContext).getResponse();

				}else {
					mResponse = Utility.httpPostRequestAsJsonResponse(mUrl,
							mRequest,
							mContext).getResponse();
				}

			}
			if (mResponse != null) {
				Utility.showLog("mResponse  ", "of request : " + mRequest
						+ " is: " + mResponse);
			}
			return parseResposnse(mResponse);
		// A request type without a case here is reported as -1, a general failure.
		default:
			return -1;
		}
	}

	@Override
	protected void onPostExecute(Integer integer) {
		// The result codes are 1 for success, 0 for no network and -1 for any other failure.
		super.onPostExecute(integer);
		try {
			// A success whose parser returned null shows a toast and does not call the callback. A
			// cancelled task with code 1 falls to the last branch and receives null.
			if (!isCancelled() && integer == IAsyncCaller.STATE_OK) {	

				if (model != null) {
					caller.onComplete(model);
				} else {
					Utility.showToastMessage(
							mContext,
							Utility.getResourcesString(mContext,
									R.string.server_response_error));
				}
			} else if (integer == IAsyncCaller.STATE_ERROR) {
				// The dialog is shown first, then the caller still gets null so it can end its own
				// waiting state.
				Utility.showSettingDialog(mContext, mContext.getResources().getString(R.string.no_internet_msg), mContext.getResources().getString(R.string.no_internet_title), 1).show();
				model = null;
				caller.onComplete(model);
			} else {
				model = null;
				caller.onComplete(model);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns -1 for a null reply or one starting with "failure", and otherwise the result of
	 * getResponse.
	 */
	private int parseResposnse(String mResponse) {
		if (mResponse != null) {
			// A bare JSON array is wrapped into an object so the parser can read it
			if (mResponse.startsWith("[")) {
				// For example, [1,2] becomes {offers:[1,2]}. This relies on org.json accepting the
				// unquoted key.
				mResponse = "{offers:" + mResponse + "}";
				return getResponse(mResponse);
			} else if (mResponse.startsWith("failure")) {
				return -1;

			} else {
				if (mResponse.equals("")) {
					// An empty reply is replaced by a fixed object with a discounts key, so
					// parsing still succeeds and yields a model.
					String emptyDiscount = "{discounts:empty}";
					return getResponse(emptyDiscount);
				} else {
					return getResponse(mResponse);
				}

			}
		}
		return -1;
	}

	/**
	 * Returns STATE_OK even when the parser returns null. A reply that is not valid JSON gives -1.
	 */
	private int getResponse(String mResponse2) {
		try {
			JSONObject response = new JSONObject(mResponse2);

			// The model is set before any caching, so a cache write cannot change what the caller
			// receives.
			this.model = parser.parse(response);
			// DcpAuth and GaadiLead replies are never cached. All other replies sent with params
			// are offered to both caches, and each cache filters by parser type.
			if (!appType.equalsIgnoreCase("DcpAuth")&&!appType.equalsIgnoreCase("GaadiLead")
					&& mParams != null) {
				updateCompareDataToLocalDB(mResponse2);
				updateSpecificationDataToLocalDB(mResponse2);
			}
			return IAsyncCaller.STATE_OK;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Writes only while the compare store holds fewer than 6 rows. The pair is keyed by the
	 * variant1 and variant2 params, and only feature or overview parsers write anything.
	 */
	private void updateCompareDataToLocalDB(String mResponse2) {
		CompareDataSource compareDataSource = new CompareDataSource(mContext);
		int count = compareDataSource.getCompareDataCount();
		if(count<6) {
			CompareDBModel compareDataModel = new CompareDBModel();
			compareDataModel.setFirstVariant(mParams.get("variant1"));
			compareDataModel.setSecondVariant(mParams.get("variant2"));
			if(parser instanceof CompareFeatureParser){
				compareDataModel.setFeatures(mResponse2);
				compareDataSource.updateData(compareDataModel);
			}else if(parser instanceof CompareOverviewParser){
				compareDataModel.setOverview(mResponse2);
				compareDataSource.updateData(compareDataModel);
			}
		}

	}

	/**
	 * Writes only while fewer than 6 specification rows are stored. It keys by the CarVariantId,
	 * ModelName and oem params and stores the reply only for the car model specs parser.
	 */
	private void updateSpecificationDataToLocalDB(String mResponse2) {
		SpecificationDataSource specificationDataSource = new SpecificationDataSource(mContext);
		int count = specificationDataSource.getSpecificationDataCount();
		if(count<6) {
			SpecificationDBModel specificationDBModel = new SpecificationDBModel();
			specificationDBModel.setVariantId(mParams.get("CarVariantId"));
			specificationDBModel.setModelName(mParams.get("ModelName"));
			specificationDBModel.setBrandName(mParams.get("oem"));
			if(parser instanceof CarModelSpecsParser){
				specificationDBModel.setResponse(mResponse2);
				specificationDataSource.updateData(specificationDBModel);
			}
		}

	}
}
