/*
 * Data holder with the same fields as AnalyticsModel (status, feature type, count, update time and
 * day strings, int and string keys) plus a nested list of its own type. It extends Model and has
 * no logic beyond getters and setters.
 */
package com.galtenex.lmsapp.model;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public class AnalyticsModelCall extends Model {
    private String status;
    private String featureType;
    private int featureCountInt;
    private String updateTimeStr;
    private String updateTimeDayStr;
    private int lmskey;
    private String key;
    private ArrayList<AnalyticsModelCall> list;

    public ArrayList<AnalyticsModelCall> getList() {
        return list;
    }

    /**
     * Unlike AnalyticsModel.setList, this takes an ArrayList directly, so no cast is involved. The
     * list is stored by reference, and the caller's later changes remain visible through getList.
     */
    public void setList(ArrayList<AnalyticsModelCall> list) {
        this.list = list;
    }

    public int getLmskey() {
        return lmskey;
    }

    public void setLmskey(int lmskey) {
        this.lmskey = lmskey;
    }

    public String getUpdateTimeStr() {
        return updateTimeStr;
    }

    public void setUpdateTimeStr(String updateTimeStr) {
        this.updateTimeStr = updateTimeStr;
    }

    public String getUpdateTimeDayStr() {
        return updateTimeDayStr;
    }

    public void setUpdateTimeDayStr(String updateTimeDayStr) {
        this.updateTimeDayStr = updateTimeDayStr;
    }

    public int getFeatureCountInt() {
        return featureCountInt;
    }

    public void setFeatureCountInt(int featureCountInt) {
        this.featureCountInt = featureCountInt;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getFeatureType() {
        return featureType;
    }

    public void setFeatureType(String featureType) {
        this.featureType = featureType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
