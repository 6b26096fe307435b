/*
 * Serves two roles in one class. On one entry it holds a single DSE's key, id, name and mobile
 * number. On the instance the parser returns it holds the reply status and a list of entries of
 * this same type. On an entry the list stays null unless set, and on the wrapper the officer
 * fields keep their defaults.
 */
package com.galtenex.lmsapp.model;

import java.util.ArrayList;

/**
 * The DSE (sales officer) assigned to a lead. The instance the parser returns holds the status text
 * and the list of entries.
 */
public class SalesOfficerIdDetailsForOldActiveLeadsModel extends Model {
    private String status;
    /**
     * lmsKey and salesOfficerId are ints, so an entry never given them reads 0 rather than null.
     */
    private int lmsKey;
    private int salesOfficerId;
    private String name;
    private String mobileNo;
    /**
     * The getter returns this stored list itself, so adding to or clearing what it returns changes
     * this object's list.
     */
    private ArrayList<SalesOfficerIdDetailsForOldActiveLeadsModel> salesOfficerIdDetailsForOldActiveLeadsModels;

    public void setStatus(String status) {
        this.status = status;
    }

    public int getLmsKey() {
        return lmsKey;
    }

    public void setLmsKey(int lmsKey) {
        this.lmsKey = lmsKey;
    }

    public int getSalesOfficerId() {
        return salesOfficerId;
    }

    public void setSalesOfficerId(int salesOfficerId) {
        this.salesOfficerId = salesOfficerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public ArrayList<SalesOfficerIdDetailsForOldActiveLeadsModel> getSalesOfficerIdDetailsForOldActiveLeadsModels() {
        return salesOfficerIdDetailsForOldActiveLeadsModels;
    }

    public void setSalesOfficerIdDetailsForOldActiveLeadsModels(ArrayList<SalesOfficerIdDetailsForOldActiveLeadsModel> salesOfficerIdDetailsForOldActiveLeadsModels) {
        this.salesOfficerIdDetailsForOldActiveLeadsModels = salesOfficerIdDetailsForOldActiveLeadsModels;
    }
}
