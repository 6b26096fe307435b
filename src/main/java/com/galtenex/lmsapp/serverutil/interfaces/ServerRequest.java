/*
 * Mutable holder for one call's method, URL and string parameters, filled through setters and then
 * passed to ServerUtility.execute.
 */
package com.galtenex.lmsapp.serverutil.interfaces;

import com.galtenex.lmsapp.util.APIConstants;

import java.util.HashMap;

public class ServerRequest {
    private APIConstants.REQUEST_TYPE requestType;
    private String requestUrl;
    /**
     * Kept by reference, so changes made to the map before the request runs still reach
     * getResponse; a null map makes a POST go through httpJsonRequest instead.
     */
    private HashMap<String, String> params;

    public APIConstants.REQUEST_TYPE getRequestType() {
        return requestType;
    }

    public void setRequestType(APIConstants.REQUEST_TYPE mRequestType) {
        this.requestType = mRequestType;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String mRequestUrl) {
        this.requestUrl = mRequestUrl;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }
}
