/*
 * One class holds both one inspection slot and, on the parser's returned instance, the list of
 * slots. The string fields start empty rather than null, and every field is public as well as
 * having accessors, so a direct write and a setter call change the same value.
 */
package com.galtenex.lmsapp.model.exchange_model;

import com.galtenex.lmsapp.model.Model;

import java.util.List;

/**
 * One inspection slot: the text shown, the date-time sent back, and the store. The instance the
 * parser returns holds the list of slots.
 */
public class ExchangeAppointmentModel extends Model {

    public String getFormatted_date_time() {
        return formatted_date_time;
    }

    public void setFormatted_date_time(String formatted_date_time) {
        this.formatted_date_time = formatted_date_time;
    }

    /**
     * Shown text of the slot; it is kept apart from date_time, so both must come from the same
     * slot when the two are set.
     */
    public String formatted_date_time = "";

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public String date_time = "";

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    /**
     * Store of the slot, kept per slot rather than on the wrapper, so each slot in the list
     * carries its own store.
     */
    public String storeId = "";

    public List<ExchangeAppointmentModel> getAppointmentModelList() {
        return appointmentModelList;
    }

    public void setAppointmentModelList(List<ExchangeAppointmentModel> appointmentModelList) {
        this.appointmentModelList = appointmentModelList;
    }

    /**
     * The list of slots, set only on the wrapper instance; unlike the string fields it has no
     * initial value and stays null until set.
     */
    public List<ExchangeAppointmentModel> appointmentModelList;
}
