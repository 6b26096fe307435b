/*
 * Carries one lead's edited customer details, keyed by lms_key, and reuses the same class for the
 * server's reply. On a reply item, status holds the server's text for that lead. The returned top
 * instance keeps those items in editLeadDetailsUpdateModellist, where each item's lms_key tells
 * which lead its status belongs to. No setter validates or transforms its input.
 */
package com.galtenex.lmsapp.model;

import java.util.List;

/**
 * A lead's customer details changed in the app and waiting to be sent with updateCustomerDetails,
 * and the server's per-lead answer. The instance the parser returns holds the list of answers.
 */
public class EditLeadDetailsUpdateModel extends Model {
    /**
     * Lead key that ties a request item to its answer; as an int it reads 0 until set.
     */
    private int lms_key;
    private String name;
    /**
     * Mobile numbers and pinCode are strings, which keeps leading zeros intact.
     */
    private String mobileNo;
    private String alternateMobileNo;
    private String emailaddress;
    private String pinCode;
    private String address;
    private String regCity;
    /**
     * brand, model, year and kms describe the customer's car; year and kms are ints and read 0
     * when not given.
     */
    private String brand;
    private String model;
    private int year;
    private int kms;
    /**
     * setStatus(String) here overloads Model's setStatus(boolean), so the argument type decides
     * which status is written; this text field is separate from Model's transient boolean.
     */
    private String status;
    /**
     * Null until its setter is called; the setter stores the given list reference as is.
     */
    private List<EditLeadDetailsUpdateModel> editLeadDetailsUpdateModellist;

    public int getLms_key() {
        return lms_key;
    }

    public void setLms_key(int lms_key) {
        this.lms_key = lms_key;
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

    public String getAlternateMobileNo() {
        return alternateMobileNo;
    }

    public void setAlternateMobileNo(String alternateMobileNo) {
        this.alternateMobileNo = alternateMobileNo;
    }

    public String getEmailaddress() {
        return emailaddress;
    }

    public void setEmailaddress(String emailaddress) {
        this.emailaddress = emailaddress;
    }

    public String getPinCode() {
        return pinCode;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRegCity() {
        return regCity;
    }

    public void setRegCity(String regCity) {
        this.regCity = regCity;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getKms() {
        return kms;
    }

    public void setKms(int kms) {
        this.kms = kms;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<EditLeadDetailsUpdateModel> getEditLeadDetailsUpdateModellist() {
        return editLeadDetailsUpdateModellist;
    }

    public void setEditLeadDetailsUpdateModellist(List<EditLeadDetailsUpdateModel> editLeadDetailsUpdateModellist) {
        this.editLeadDetailsUpdateModellist = editLeadDetailsUpdateModellist;
    }
}
