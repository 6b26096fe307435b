package com.galtenex.lmsapp.model;

/**
 * Reply to a feedback or brand-change mail request. The status is kept as the server's text.
 */
public class FeedbackModel extends Model {
    private String status;

    public void setStatus(String status) {
        this.status = status;
    }
}
