/*
 * Runs one HTTP request in an AsyncTask and reports the raw reply text through IApiCallback.
 * execute wraps the request and the callback in a Task, whose doInBackground calls getResponse and
 * whose onPostExecute picks success or failure. getResponse chooses the transport from the request
 * type and from whether parameters exist, logs the call, and stores the body text, possibly null,
 * in a ServerResponse. Subclasses build requests, call execute, and use getServerError to report
 * their own parsing errors the same way.
 */
package com.galtenex.lmsapp.serverutil;

import android.os.AsyncTask;

import com.galtenex.lmsapp.serverutil.interfaces.ServerError;
import com.galtenex.lmsapp.serverutil.interfaces.ServerRequest;
import com.galtenex.lmsapp.util.APIConstants;
import com.galtenex.lmsapp.util.Utility;

import java.util.HashMap;

public class ServerUtility {
    static final String TAG = "ServerUtility";

    public interface IApiCallback {
        void success(ServerResponse serverResponse);

        void failure(ServerError error);
    }

    /**
     * A new Task is built for every call, since an AsyncTask instance can run only once.
     */
    private class Task extends AsyncTask<Void, Void, ServerResponse> {
        ServerRequest serverRequest;
        IApiCallback apiCallback;

        public Task(ServerRequest serverRequest, IApiCallback iApiCallback) {
            this.serverRequest = serverRequest;
            this.apiCallback = iApiCallback;
        }

        @Override
        protected ServerResponse doInBackground(Void... params) {
            return getResponse(serverRequest);
        }

        @Override
        protected void onPostExecute(ServerResponse serverResponse) {
            // A null response or a null body from any transport becomes a failure with a fixed
            // message, so success only ever sees non-null text, which may still be empty.
            if (serverResponse != null && serverResponse.getServerResponse() != null) {
                apiCallback.success(serverResponse);
            } else {
                ServerError serverError = new ServerError();
                serverError.setError("Error Occurred while network operation");
                apiCallback.failure(serverError);
            }
    }
    }

    protected void execute(ServerRequest serverRequest, IApiCallback iApiCallback) {
        Utility.execute(new Task(serverRequest, iApiCallback));
    }

    protected ServerResponse getResponse(ServerRequest serverRequest) {
        ServerResponse serverResponse = new ServerResponse();
        String result = "";
        String url = serverRequest.getRequestUrl();
        HashMap<String, String> params = serverRequest.getParams();
        if(serverRequest.getRequestType() == APIConstants.REQUEST_TYPE.GET){
            // For GET, the parameters are put into the URL by Utility.getURL.
            url=Utility.getURL(url, params);
            result = Utility.httpGetRequestToServer(url);
            if (result != null) {
                Utility.showLog(TAG, "Response of request : " + params.get("parameter") + " is: " + result);
            }
        }else {
            if (params != null) {
                Utility.showLog(TAG, "Request URL : " + url);
                // Only the request name is logged; the params hold credentials and the OTP
                Utility.showLog(TAG, "Request parameter : " + params.get("parameter"));
                result = Utility.httpPostRequestToServer(url, Utility.getParams(params));
            } else {
                // A POST without a parameter map goes through httpJsonRequest with a null second
                // argument.
                result = Utility.httpJsonRequest(url, null);
            }
            if (result != null && params != null) {
                Utility.showLog(TAG, "Response of request : " + params.get("parameter") + " is: " + result);
            }
        }
        // The result is stored even when null; Task then reports it as a failure.
        serverResponse.setServerResponse(result);
        return serverResponse;
    }

    protected ServerError getServerError(String message){
        return new ServerError(message);
    }
}
