/*
 * Data holder for one analytics entry: status, feature type, an int count, update time and day
 * strings, an int key, a string key, and a list of nested entries of the same type. It extends
 * Model and adds only getters and setters, so one instance can also hold a list of entries.
 */
package com.galtenex.lmsapp.model;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class AnalyticsModel extends Model {
    private String status;
    private String featureType;
    private int featureCountInt;
    private String updateTimeStr;
    private String updateTimeDayStr;
    private int lmskey;
    private String key;
    private ArrayList<AnalyticsModel> list;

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

    public ArrayList<AnalyticsModel> getList() {
        return list;
    }

    /**
     * Casts rather than copies. The argument must be an ArrayList or null, otherwise a
     * ClassCastException is thrown, and later changes to the passed list show through getList.
     */
    public void setList(List<AnalyticsModel> list) {
        this.list = (ArrayList<AnalyticsModel>) list;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
