/*
 * Bean of three text fields describing one dealer for the PDF. Values come back exactly as set, or
 * null if never set.
 */
package com.galtenex.lmsapp.model;

/**
 * A dealer printed on a proforma PDF.
 */
public class DealerDataPDFModel {
    private String dealer_name;
    private String dealer_address;
    /**
     * GeneratePDFModel keeps a list of these beside its own copy of the same three fields.
     */
    private String owner_name;

    public String getDealer_name() {
        return dealer_name;
    }

    public void setDealer_name(String dealer_name) {
        this.dealer_name = dealer_name;
    }

    public String getDealer_address() {
        return dealer_address;
    }

    public void setDealer_address(String dealer_address) {
        this.dealer_address = dealer_address;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }
}
