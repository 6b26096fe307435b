package com.galtenex.lmsapp.model;

import java.util.List;

/**
 * Holds the outcome of sending updated leads. A list of the same type lets one instance wrap the
 * per-lead results.
 */
public class InsertUpdatedLeadsListModel extends Model {
    private String status;
    private String requestId;
    private int LmsKey;
    private List<InsertUpdatedLeadsListModel> responseForInsertingLeadsArrayList;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setLmsKey(int lmsKey) {
        LmsKey = lmsKey;
    }

    public void setResponseForInsertingLeadsArrayList(List<InsertUpdatedLeadsListModel> leadsArrayList) {
        this.responseForInsertingLeadsArrayList = leadsArrayList;
    }
}
