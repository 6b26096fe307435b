package com.galtenex.lmsapp.model;

import java.util.ArrayList;

/**
 * A lead's model and variant change sent to the server, and the server's per-lead answer. The
 * instance the parser returns holds the list of answers.
 */
public class LeadCrossBrandModel extends Model {
    private int lms_key;
    private String model;
    private String variant;
    private String status;
    private ArrayList<LeadCrossBrandModel> list;

    public int getLms_key() {
        return lms_key;
    }

    public void setLms_key(int lms_key) {
        this.lms_key = lms_key;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getVariant() {
        return variant;
    }

    public void setVariant(String variant) {
        this.variant = variant;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<LeadCrossBrandModel> getList() {
        return list;
    }

    public void setList(ArrayList<LeadCrossBrandModel> list) {
        this.list = list;
    }
}
