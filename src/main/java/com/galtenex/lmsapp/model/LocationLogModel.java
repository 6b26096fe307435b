/*
 * Represents one logged location action and, at the top level, the whole reply, reusing one class
 * for both. The top instance carries the status text and the list of entries. Of each entry's
 * fields, action, areaLocation and actionPerformDateTime can be read back through getters.
 */
package com.galtenex.lmsapp.model;

import java.util.List;

/**
 * One logged location action of a user. The instance the parser returns holds the status text and
 * the list of entries.
 */
public class LocationLogModel extends Model {
    /**
     * setStatus(String) overloads Model's setStatus(boolean); this text is kept apart from Model's
     * transient boolean status.
     */
    private String status;
    private String _id;
    private String userId;
    private String action;
    private String areaLocation;
    private String actionPerformDateTime;
    /**
     * Coordinates stay as strings, unlike the doubles in CruxTestDriveScheduleDetailsModel, so
     * nothing is parsed when they are set.
     */
    private String latitude;
    private String longitude;
    /**
     * Null until setmLocationLogModelList is called; the list reference is stored as given.
     */
    private List<LocationLogModel> mLocationLogModelList;

    public void setStatus(String status) {
        this.status = status;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAreaLocation() {
        return areaLocation;
    }

    public void setAreaLocation(String areaLocation) {
        this.areaLocation = areaLocation;
    }

    public String getActionPerformDateTime() {
        return actionPerformDateTime;
    }

    public void setActionPerformDateTime(String actionPerformDateTime) {
        this.actionPerformDateTime = actionPerformDateTime;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public List<LocationLogModel> getmLocationLogModelList() {
        return mLocationLogModelList;
    }

    public void setmLocationLogModelList(List<LocationLogModel> mLocationLogModelList) {
        this.mLocationLogModelList = mLocationLogModelList;
    }
}
