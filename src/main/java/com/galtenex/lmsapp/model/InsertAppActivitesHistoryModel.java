package com.galtenex.lmsapp.model;

import java.util.ArrayList;

/**
 * The server's answer for one app activity sent with insertAppActivities: lead, local row id and
 * status text. The instance the parser returns holds the list of answers.
 */
public class InsertAppActivitesHistoryModel extends Model {
    private int lmsKey;
    private String uniqueLeadIdInApp;
    private String status;
    private ArrayList<InsertAppActivitesHistoryModel> insertAppActivitesHistoryModels;

    public int getLmsKey() {
        return lmsKey;
    }

    public void setLmsKey(int lmsKey) {
        this.lmsKey = lmsKey;
    }

    public String getUniqueLeadIdInApp() {
        return uniqueLeadIdInApp;
    }

    public void setUniqueLeadIdInApp(String uniqueLeadIdInApp) {
        this.uniqueLeadIdInApp = uniqueLeadIdInApp;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<InsertAppActivitesHistoryModel> getInsertAppActivitesHistoryModels() {
        return insertAppActivitesHistoryModels;
    }

    public void setInsertAppActivitesHistoryModels(ArrayList<InsertAppActivitesHistoryModel> insertAppActivitesHistoryModels) {
        this.insertAppActivitesHistoryModels = insertAppActivitesHistoryModels;
    }
}
