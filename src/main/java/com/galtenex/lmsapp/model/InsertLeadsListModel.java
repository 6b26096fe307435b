/*
 * Carries a status, a request id, an integer key, response text, a pending count and a list of
 * further instances of this class. The pending-count accessors override ones declared on Model.
 */
package com.galtenex.lmsapp.model;

import java.util.ArrayList;
import java.util.List;

public class InsertLeadsListModel extends Model{
    private String status;
    private String requestId;
    /**
     * The field name starts with a capital letter, so the setter assigns it without
     * this-qualification. It defaults to 0 until set.
     */
    private int LmsKey;
    private String response;
    private ArrayList<InsertLeadsListModel> responseForInsertingLeadsArrayList;

    private int pendingCount;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public int getLmsKey() {
        return LmsKey;
    }

    public void setLmsKey(int lmsKey) {
        LmsKey = lmsKey;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setResponseForInsertingLeadsArrayList(ArrayList<InsertLeadsListModel> responseForInsertingLeadsArrayList) {
        this.responseForInsertingLeadsArrayList = responseForInsertingLeadsArrayList;
    }

    public ArrayList<InsertLeadsListModel>  getResponseForInsertingLeadsArrayList() {
        return responseForInsertingLeadsArrayList;
    }

    /**
     * This overload takes a List and casts it to ArrayList, so the argument must be an ArrayList
     * at runtime or a ClassCastException is thrown. An ArrayList argument already selects the more
     * specific overload above.
     */
    public void setResponseForInsertingLeadsArrayList(List<InsertLeadsListModel> leadsArrayList) {
        this.responseForInsertingLeadsArrayList = (ArrayList<InsertLeadsListModel>) leadsArrayList;
    }

    @Override
    public int getPendingCount() {
        return pendingCount;
    }

    @Override
    public void setPendingCount(int pendingCount) {
        this.pendingCount = pendingCount;
    }
}
