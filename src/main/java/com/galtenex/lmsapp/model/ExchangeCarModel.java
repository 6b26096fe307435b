package com.galtenex.lmsapp.model;

/**
 * One entry of the reply to saving a lead's exchange car: the status text next to Model's message.
 */
public class ExchangeCarModel extends Model {
    private String status;

    public void setStatus(String status) {
        this.status = status;
    }
}
