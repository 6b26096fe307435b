/*
 * Data holder for a caller: name, car model names, favorite flag, id, lmsKey, follow-up status and
 * an SMS-sent flag, each with a getter and setter. Unlike the other model classes here, it does
 * not extend Model. The static constants are string key names, and nothing in this class reads or
 * writes values by them.
 */
package com.galtenex.lmsapp.model;

import java.util.ArrayList;

public class CallerInfo {

    public static final String KEY_CALLER_ID = "id";
    public static final String KEY_CALLER_NAME = "name";
    public static final String KEY_CALLER_LMS_KEY = "lms_key";
    public static final String KEY_CALLER_NUMBER = "number";
    public static final String KEY_CALLER_DIALOG_TYPE = "caller_dialog";
    public static final String KEY_CALLER_MODELS = "models";
    public static final String KEY_CALLER_FAVORITE = "favorite";
    public static final String KEY_CALLER_LAST_CALLED = "last_called";
    public static final String KEY_CALLER_MESSAGE = "message";
    public static final String KEY_CALLER_FOLLOWUP_STATUS = "followup_status";
    public static final String KEY_SCREEN_NAME = "key_screen_name";




    private String name;
    /**
     * Stored by reference, so the caller's list and this object share later changes.
     */
    private ArrayList<String> carModels;
    private boolean favorite;
    private int id;
    private int lmsKey;
    private int followUpstatus;
    private boolean isSmsSent;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<String> getCarModels() {
        return carModels;
    }

    public void setCarModels(ArrayList<String> carModels) {
        this.carModels = carModels;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    /**
     * Leaves out lmsKey and isSmsSent, so two callers differing only in those print the same text.
     */
    @Override
    public String toString() {
        return "CallerInfo{" +
                "name='" + name + '\'' +
                ", carModels=" + carModels +
                ", favorite=" + favorite +
                ", id=" + id +
                ", followUpstatus=" + followUpstatus +
                '}';
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLmsKey() {
        return lmsKey;
    }

    public void setLmsKey(int lmsKey) {
        this.lmsKey = lmsKey;
    }

    public int getFollowUpstatus() {
        return followUpstatus;
    }

    public void setFollowUpstatus(int followUpstatus) {
        this.followUpstatus = followUpstatus;
    }

    public boolean isSmsSent() {
        return isSmsSent;
    }

    /**
     * Named setIsSmsSent, not setSmsSent, so code that pairs setters with the isSmsSent getter by
     * name must use this exact spelling.
     */
    public void setIsSmsSent(boolean smsSent) {
        isSmsSent = smsSent;
    }
}
