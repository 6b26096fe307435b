/*
 * Stores one history row of strings and a single boolean, exposed through getters and setters with
 * no logic between them. The date values are held as text and never parsed here.
 */
package com.galtenex.lmsapp.model;

@SuppressWarnings("unused")
public class ExchangeHistoryModel extends Model {

    private String mileStone;

    /**
     * Primitive boolean, so it reads false until setRetailable is called, unlike the String
     * fields, which start as null.
     */
    private boolean retailable;

    private String priceRange;

    private String refCode;

    private String brandModelVariant;

    private String lastUpdateOn;

    private String regNum;

    private String nextDate;

    /**
     * The date fields, this one together with nextDate and lastUpdateOn, are plain strings with no
     * format enforced. Comparing or sorting them means the caller has to parse them first.
     */
    private String createDate;

    public ExchangeHistoryModel() {
    }

    public boolean isRetailable() {
        return retailable;
    }

    public void setRetailable(boolean retailable) {
        this.retailable = retailable;
    }

    public String getPriceRange() {
        return priceRange;
    }

    public void setPriceRange(String priceRange) {
        this.priceRange = priceRange;
    }

    public String getMileStone() {
        return mileStone;
    }

    public void setMileStone(String mileStone) {
        this.mileStone = mileStone;
    }

    public String getRefCode() {
        return refCode;
    }

    public void setRefCode(String refCode) {
        this.refCode = refCode;
    }

    public String getBrandModelVariant() {
        return brandModelVariant;
    }

    public void setBrandModelVariant(String brandModelVariant) {
        this.brandModelVariant = brandModelVariant;
    }

    public String getLastUpdateOn() {
        return lastUpdateOn;
    }

    public void setLastUpdateOn(String lastUpdateOn) {
        this.lastUpdateOn = lastUpdateOn;
    }

    public String getRegNum() {
        return regNum;
    }

    public void setRegNum(String regNum) {
        this.regNum = regNum;
    }

    public String getNextDate() {
        return nextDate;
    }

    public void setNextDate(String nextDate) {
        this.nextDate = nextDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
