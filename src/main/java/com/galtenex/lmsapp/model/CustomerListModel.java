package com.galtenex.lmsapp.model;

/**
 * A row of the local customer table: the lead id and whether the customer is a favourite.
 */
public class CustomerListModel {
    private int lead_id;
    private String isFavouriteOrNot;

    public int getLead_id() {
        return lead_id;
    }

    public String getIsFavouriteOrNot() {
        return isFavouriteOrNot;
    }
}
