/*
 * Holds a variant id, a city name and a price, all as strings, plus a list of the same type so
 * that one instance can wrap several price rows.
 */
package com.galtenex.lmsapp.model;

import java.util.List;

@SuppressWarnings("unused")
public class ExShowRoomPrice extends Model {

    private String carVariantId;
    /**
     * The price is kept as text, so any arithmetic on it needs parsing by the caller. It is null
     * until set.
     */
    private String EXShowroomPrice;
    private String cityName;

    private List<ExShowRoomPrice> exShowRoomPrices;

    public String getCarVariantId() {
        return carVariantId;
    }

    public void setCarVariantId(String carVariantId) {
        this.carVariantId = carVariantId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getEXShowroomPrice() {
        return EXShowroomPrice;
    }

    public void setEXShowroomPrice(String EXShowroomPrice) {
        this.EXShowroomPrice = EXShowroomPrice;
    }

    public List<ExShowRoomPrice> getExShowRoomPrices() {
        return exShowRoomPrices;
    }

    public void setExShowRoomPrices(List<ExShowRoomPrice> exShowRoomPrices) {
        this.exShowRoomPrices = exShowRoomPrices;
    }
}
