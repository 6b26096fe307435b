/*
 * Carries a single on-road price, kept as text exactly as set, on top of what Model provides.
 */
package com.galtenex.lmsapp.model;

public class OnRoadPriceModel extends Model{
    private String onRoadPrice;

    public String getOnRoadPrice() {
        return onRoadPrice;
    }

    public void setOnRoadPrice(String onRoadPrice) {
        this.onRoadPrice = onRoadPrice;
    }
}
