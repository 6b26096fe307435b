/*
 * Holds user and dealer settings as plain values: ids, brand and city names, and many on/off style
 * flags kept as Strings rather than booleans, plus a username, a password, a list of brand names
 * and a channel id. Every member is a private field with a plain getter and setter, and only
 * Java's default constructor exists, so every field starts null except
 * canGenerateDetailedProforma, which starts false. No accessor converts, checks or combines
 * values.
 */
package com.galtenex.lmsapp.model;

import java.util.ArrayList;

public class UserIdModel extends Model {

    /**
     * userId and parentUserId are Strings, so ids are compared as text, and an id that was never
     * set is null.
     */
    private String userId;

    private String brand;
    private String cityName;
    private String dealerName;
    private String cardekhoDealerId;
    private String brandImage;
    private String DelearShipMailId;
    private String brandLinkRewrite,cityLinkRewrite;
    private String data;
    /**
     * Flag-like fields such as isDealerSpok and isEnableSpocView are Strings, so callers must
     * compare their text; an unset one is null, not false.
     */
    private String isDealerSpok;
    private String isEnableSpocView ;
    /**
     * roleId is also a String; nothing in this class maps it to a role.
     */
    private String roleId;
    private String parentUserId;
    private String isDealerTDEnable;
    private String dealerUserName;
    private String isRegistered;
    private String isEnableTLView;
    private String dealerUserIds;
    /**
     * This field and DelearShipMailId start with a capital letter, and their setters assign
     * without this. because the lowercase parameter name differs in case and so does not hide the
     * field.
     */
    private String IsVinInventoryModeActive;
    /**
     * All three share one declaration and are Strings, stored and returned exactly as given.
     */
    private String canUserSeeOtherDealerLead, callConfiguration, authorizationDcp;
    /**
     * The only boolean field; it defaults to false, and its getter uses a get prefix rather than
     * is.
     */
    private boolean canGenerateDetailedProforma;
    private String virtualNumber;
    /**
     * The password is kept as an ordinary String and getPassword returns it unchanged.
     */
    private String username,password;
    /**
     * Null until setBrandList runs; the getter returns the stored list itself, so changes made
     * through it alter this object.
     */
    private ArrayList<String> brandList;
    private String channelId;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getIsEnableTLView() {
        return isEnableTLView;
    }

    public void setIsEnableTLView(String isEnableTLView) {
        this.isEnableTLView = isEnableTLView;
    }

    public String getIsRegistered() {
        return isRegistered;
    }

    public void setIsRegistered(String isRegistered) {
        this.isRegistered = isRegistered;
    }

    public String getDealerUserName() {
        return dealerUserName;
    }

    public void setDealerUserName(String dealerUserName) {
        this.dealerUserName = dealerUserName;
    }

    public String getIsDealerTDEnable() {
        return isDealerTDEnable;
    }

    public void setIsDealerTDEnable(String isDealerTDEnable) {
        this.isDealerTDEnable = isDealerTDEnable;
    }

    public String getParentUserId() {
        return parentUserId;
    }

    public void setParentUserId(String parentUserId) {
        this.parentUserId = parentUserId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getIsEnableSpocView() {
        return isEnableSpocView;
    }

    public void setIsEnableSpocView(String isEnableSpocView) {
        this.isEnableSpocView = isEnableSpocView;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDealerName() {
        return dealerName;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public String getCardekhoDealerId() {
        return cardekhoDealerId;
    }

    public void setCardekhoDealerId(String cardekhoDealerId) {
        this.cardekhoDealerId = cardekhoDealerId;
    }

    public String getBrandImage() {
        return brandImage;
    }

    public void setBrandImage(String brandImage) {
        this.brandImage = brandImage;
    }

    public String getDelearShipMailId() {
        return DelearShipMailId;
    }

    public void setDelearShipMailId(String delearShipMailId) {
        DelearShipMailId = delearShipMailId;
    }

    public String getBrandLinkRewrite() {
        return brandLinkRewrite;
    }

    public void setBrandLinkRewrite(String brandLinkRewrite) {
        this.brandLinkRewrite = brandLinkRewrite;
    }

    /**
     * getCityLinkRewrite and setCityLinkRewrite are split by the data accessors but still read and
     * write the same cityLinkRewrite field.
     */
    public String getCityLinkRewrite() {
        return cityLinkRewrite;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setCityLinkRewrite(String cityLinkRewrite) {
        this.cityLinkRewrite = cityLinkRewrite;
    }

    public String getIsDealerSpok() {
        return isDealerSpok;
    }

    public void setIsDealerSpok(String isDealerSpok) {
        this.isDealerSpok = isDealerSpok;
    }

    /**
     * dealerUserIds is one String, not a list; this class does not split or parse it.
     */
    public String getDealerUserIds() {
        return dealerUserIds;
    }

    public void setDealerUserIds(String dealerUserIds) {
        this.dealerUserIds = dealerUserIds;
    }

    public String getIsVinInventoryModeActive() {
        return IsVinInventoryModeActive;
    }

    public void setIsVinInventoryModeActive(String isVinInventoryModeActive) {
        IsVinInventoryModeActive = isVinInventoryModeActive;
    }

    public boolean getCanGenerateDetailedProforma() {
        return canGenerateDetailedProforma;
    }

    public void setCanGenerateDetailedProforma(boolean canGenerateDetailedProforma) {
        this.canGenerateDetailedProforma = canGenerateDetailedProforma;
    }

    public String getVirtualNumber() {
        return virtualNumber;
    }

    public void setVirtualNumber(String virtualNumber) {
        this.virtualNumber = virtualNumber;
    }

    public String getAuthorizationDcp() {
        return authorizationDcp;
    }

    public void setAuthorizationDcp(String authorizationDcp) {
        this.authorizationDcp = authorizationDcp;
    }

    public String getCallConfiguration() {
        return callConfiguration;
    }

    public void setCallConfiguration(String callConfiguration) {
        this.callConfiguration = callConfiguration;
    }

    public String getCanUserSeeOtherDealerLead() {
        return canUserSeeOtherDealerLead;
    }

    public void setCanUserSeeOtherDealerLead(String canUserSeeOtherDealerLead) {
        this.canUserSeeOtherDealerLead = canUserSeeOtherDealerLead;
    }

    public ArrayList<String> getBrandList() {
        return brandList;
    }

    public void setBrandList(ArrayList<String> brandList) {
        this.brandList = brandList;
    }
}
