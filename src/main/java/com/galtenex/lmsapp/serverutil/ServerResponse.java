package com.galtenex.lmsapp.serverutil;

/**
 * The body of one server reply, null when the request failed.
 */
public class ServerResponse {
    private String serverResponse;

    public String getServerResponse() {
        return serverResponse;
    }

    public void setServerResponse(String serverResponse) {
        this.serverResponse = serverResponse;
    }

    /**
     * The same body, under the name the JSON-request callers (ServerIntractorAsync) read it by.
     */
    public String getResponse() {
        return serverResponse;
    }
}
