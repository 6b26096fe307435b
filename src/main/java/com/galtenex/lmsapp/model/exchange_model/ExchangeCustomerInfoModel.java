/*
 * Holds one exchange customer record as plain string fields. Every field starts as an empty
 * string, so getters return "" rather than null until a setter runs. Each field has a getter and
 * setter pair that does no validation or conversion, so numeric-looking values such as kms,
 * owner_count and grid_price stay text and callers must parse them. The class can also act as a
 * container: its list field carries records of this same type, so one instance may be a single
 * entry or the holder of a whole result set.
 */
package com.galtenex.lmsapp.model.exchange_model;

import com.galtenex.lmsapp.model.Model;

import java.util.List;

public class ExchangeCustomerInfoModel extends Model {


    /**
     * Ids come in pairs, a plain one and a central_ one. Each member of a pair is set on its own,
     * so setting make_id leaves central_make_id unchanged.
     */
    private String ref_code = "";
    private String registration_num = "";
    private String created_at = "";
    private String kms = "";
    private String customer_name = "";
    private String owner_count = "";
    private String user_phone = "";
    private String grid_price = "";
    private String make_id = "";
    private String central_make_id = "";
    private String model_id = "";
    private String central_model_id = "";
    private String central_variant_id = "";
    private String variant_id = "";
    private String period = "";
    private String city_id = "";
    private String central_city_id = "";


    /**
     * These display names sit beside the ids above, but nothing keeps a name in step with its id,
     * so whoever fills the record must set both.
     */
    private String variant_name = "";
    private String model_name = "";
    private String make_name = "";
    private String city_name = "";

    public String getRef_code() {
        return ref_code;
    }

    /**
     * Each setter stores its argument as given, so passing null replaces the empty-string default
     * and later getters return null.
     */
    public void setRef_code(String ref_code) {
        this.ref_code = ref_code;
    }

    public String getRegistration_num() {
        return registration_num;
    }

    public void setRegistration_num(String registration_num) {
        this.registration_num = registration_num;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getKms() {
        return kms;
    }

    /**
     * kms is kept as text. A caller doing arithmetic must parse it and handle the empty-string
     * default, which Integer.parseInt rejects with NumberFormatException.
     */
    public void setKms(String kms) {
        this.kms = kms;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getOwner_count() {
        return owner_count;
    }

    public void setOwner_count(String owner_count) {
        this.owner_count = owner_count;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public String getGrid_price() {
        return grid_price;
    }

    public void setGrid_price(String grid_price) {
        this.grid_price = grid_price;
    }

    public String getMake_id() {
        return make_id;
    }

    public void setMake_id(String make_id) {
        this.make_id = make_id;
    }

    public String getCentral_make_id() {
        return central_make_id;
    }

    public void setCentral_make_id(String central_make_id) {
        this.central_make_id = central_make_id;
    }

    public String getModel_id() {
        return model_id;
    }

    public void setModel_id(String model_id) {
        this.model_id = model_id;
    }

    public String getCentral_model_id() {
        return central_model_id;
    }

    public void setCentral_model_id(String central_model_id) {
        this.central_model_id = central_model_id;
    }

    public String getCentral_variant_id() {
        return central_variant_id;
    }

    public void setCentral_variant_id(String central_variant_id) {
        this.central_variant_id = central_variant_id;
    }

    public String getVariant_id() {
        return variant_id;
    }

    public void setVariant_id(String variant_id) {
        this.variant_id = variant_id;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }



    public String getCentral_city_id() {
        return central_city_id;
    }

    public String getVariant_name() {
        return variant_name;
    }

    public void setVariant_name(String variant_name) {
        this.variant_name = variant_name;
    }

    public String getModel_name() {
        return model_name;
    }

    public void setModel_name(String model_name) {
        this.model_name = model_name;
    }

    public String getMake_name() {
        return make_name;
    }

    public void setMake_name(String make_name) {
        this.make_name = make_name;
    }

    /**
     * This setter for central_city_id sits apart from its getter but behaves like every other
     * setter here.
     */
    public void setCentral_city_id(String central_city_id) {
        this.central_city_id = central_city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }


    /**
     * This package-private list has no initializer, so it is null until
     * setmExchangeCustomer_info_ModelList runs; callers must null-check it before iterating.
     */
    List<ExchangeCustomerInfoModel> mExchangeCustomer_info_ModelList;

    public List<ExchangeCustomerInfoModel> getmExchangeCustomer_info_ModelList() {
        return mExchangeCustomer_info_ModelList;
    }

    /**
     * The setter stores the caller's list reference directly, so later changes to that list show
     * through the getter.
     */
    public void setmExchangeCustomer_info_ModelList(List<ExchangeCustomerInfoModel> mExchangeCustomer_info_ModelList) {
        this.mExchangeCustomer_info_ModelList = mExchangeCustomer_info_ModelList;
    }
}
