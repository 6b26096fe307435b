package com.galtenex.lmsapp.serverutil.interfaces;

/**
 * Why a request failed: a network failure or a reply that could not be parsed.
 */
public class ServerError {
    private String error;

    public ServerError() {
    }

    public ServerError(String error) {
        this.error = error;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
