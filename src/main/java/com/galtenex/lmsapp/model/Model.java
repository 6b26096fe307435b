package com.galtenex.lmsapp.model;

/**
 * Base of every parsed reply handed to IAsyncCaller.onComplete: whether the request succeeded, the
 * server's message, and how many items the server still holds back for the app.
 */
public class Model {
    /**
     * transient keeps these out of Gson, which fills the report beans: a bean declaring its own
     * "status" field would otherwise clash with this one.
     */
    private transient boolean status;
    private transient String message;
    private transient int pendingCount;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getPendingCount() {
        return pendingCount;
    }

    public void setPendingCount(int pendingCount) {
        this.pendingCount = pendingCount;
    }
}
