/*
 * Holds status text, a sub-status, an Lms_key value, a user id and a message, plus a list of
 * further instances of the same type.
 */
package com.galtenex.lmsapp.model;

import java.util.List;

public class SendSelectedLeadsModel extends Model {

    /**
     * Satus and status are two distinct fields with separate accessors, so setting one leaves the
     * other unchanged.
     */
    private String Satus;
    private String status;
    private String Lms_key;
    private String Substatus;
    private List<SendSelectedLeadsModel> list;
    private String userId;
    private String Message;

    /**
     * The Override annotation shows that a supertype declares these methods. Here they read and
     * write this class's own Message field.
     */
    @Override
    public String getMessage() {
        return Message;
    }

    @Override
    public void setMessage(String message) {
        Message = message;
    }

    public String getSubstatus() {
        return Substatus;
    }

    public void setSubstatus(String substatus) {
        Substatus = substatus;
    }

    public String getLms_key() {
        return Lms_key;
    }

    public void setLms_key(String lms_key) {
        Lms_key = lms_key;
    }

    public String getSatus() {
        return Satus;
    }

    public void setSatus(String satus) {
        Satus = satus;
    }

    public List<SendSelectedLeadsModel> getList() {
        return list;
    }

    public void setList(List<SendSelectedLeadsModel> list) {
        this.list = list;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
