/*
 * Gathers everything for one proforma PDF: the dealer's own text details plus three lists of
 * compared cars, dealers and colour-name pairs. Values are stored as given and returned unchanged.
 * Lists stay null until set and are held by reference. The dealer_name, dealer_address and
 * owner_name fields repeat those of DealerDataPDFModel, which is the element type of the dealer
 * list.
 */
package com.galtenex.lmsapp.model;

import java.util.List;

/**
 * Dealer details, compared cars, dealers and colours that go into a proforma PDF.
 */
public class GeneratePDFModel extends Model {
    private String dealer_name;
    private String dealer_address;
    private String owner_name;
    /**
     * Website and logo addresses are kept as text; loading anything from them is left to whoever
     * builds the PDF.
     */
    private String dealer_website_url;
    private String dealer_logo_url;
    private String brand_logo_url;
    private String contact_person;
    /**
     * pincode and phone are text, so leading zeros and formatting characters survive.
     */
    private String pincode;
    private String email;
    private String phone;
    /**
     * No import names CompareDataPDFModel or PdfColorAndName, so both resolve from this same
     * package.
     */
    private List<CompareDataPDFModel> compareDataPDFModelList;
    private List<DealerDataPDFModel> dealerDataPDFModelList;
    /**
     * Setting a list stores the caller's reference, so later changes to that list show through the
     * getter.
     */
    private List<PdfColorAndName> coorAndNamePDFModelList;

    public void setDealer_name(String dealer_name) {
        this.dealer_name = dealer_name;
    }

    public String getDealer_address() {
        return dealer_address;
    }

    public void setDealer_address(String dealer_address) {
        this.dealer_address = dealer_address;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public String getDealer_website_url() {
        return dealer_website_url;
    }

    public void setDealer_website_url(String dealer_website_url) {
        this.dealer_website_url = dealer_website_url;
    }

    public String getDealer_logo_url() {
        return dealer_logo_url;
    }

    public void setDealer_logo_url(String dealer_logo_url) {
        this.dealer_logo_url = dealer_logo_url;
    }

    public void setBrand_logo_url(String brand_logo_url) {
        this.brand_logo_url = brand_logo_url;
    }

    public String getContact_person() {
        return contact_person;
    }

    public void setContact_person(String contact_person) {
        this.contact_person = contact_person;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public List<CompareDataPDFModel> getCompareDataPDFModelList() {
        return compareDataPDFModelList;
    }

    public void setCompareDataPDFModelList(List<CompareDataPDFModel> compareDataPDFModelList) {
        this.compareDataPDFModelList = compareDataPDFModelList;
    }

    public List<DealerDataPDFModel> getDealerDataPDFModelList() {
        return dealerDataPDFModelList;
    }

    public void setDealerDataPDFModelList(List<DealerDataPDFModel> dealerDataPDFModelList) {
        this.dealerDataPDFModelList = dealerDataPDFModelList;
    }

    public List<PdfColorAndName> getCoorAndNamePDFModelList() {
        return coorAndNamePDFModelList;
    }

    public void setCoorAndNamePDFModelList(List<PdfColorAndName> coorAndNamePDFModelList) {
        this.coorAndNamePDFModelList = coorAndNamePDFModelList;
    }
}
