/*
 * Holds details tied to an exchange reference id as string fields that default to "". A key, value
 * and display-label triple lets one instance serve as a single labelled entry. A list of the same
 * type lets an instance also hold a set of such entries.
 */
package com.galtenex.lmsapp.model.exchange_model;

import com.galtenex.lmsapp.model.Model;

import java.util.List;

public class ExchangeRefIdDetailModel extends Model {

    public String getVariant_Year_Id() {
        return variant_Year_Id;
    }

    public void setVariant_Year_Id(String variant_Year_Id) {
        this.variant_Year_Id = variant_Year_Id;
    }

    public String variant_Year_Id="";

    public String getRefId() {
        return refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public String refId = "";

    public List<ExchangeRefIdDetailModel> getExchangeRefIdDetailModelList() {
        return ExchangeRefIdDetailModelList;
    }

    public void setExchangeRefIdDetailModelList(List<ExchangeRefIdDetailModel> exchangeRefIdDetailModelList) {
        ExchangeRefIdDetailModelList = exchangeRefIdDetailModelList;
    }

    /**
     * This public list has no initializer, so it stays null until set. The setter stores the
     * caller's reference as is.
     */
    public List<ExchangeRefIdDetailModel> ExchangeRefIdDetailModelList;


    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * key, value and displayLableForvalue are independent strings. Nothing links the label to the
     * value, so callers must set all three.
     */
    public String key = "";


    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String value = "";



    public String getDisplayLableForvalue() {
        return displayLableForvalue;
    }

    public void setDisplayLableForvalue(String displayLableForvalue) {
        this.displayLableForvalue = displayLableForvalue;
    }

    public String displayLableForvalue = "";


}
