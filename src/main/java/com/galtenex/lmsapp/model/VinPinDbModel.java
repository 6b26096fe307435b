/*
 * Pairs a vin_Key and a vin_Number as Strings, both null until set; unlike the other models here
 * it does not extend Model.
 */
package com.galtenex.lmsapp.model;

public class VinPinDbModel {

    private String vin_Key;
    private String vin_Number;

    public String getVin_Number() {
        return vin_Number;
    }

    public void setVin_Number(String vin_Number) {
        this.vin_Number = vin_Number;
    }



    public String getVin_Key() {
        return vin_Key;
    }

    public void setVin_Key(String vin_Key) {
        this.vin_Key = vin_Key;
    }


}
