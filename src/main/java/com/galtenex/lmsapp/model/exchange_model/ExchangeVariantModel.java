/*
 * Holds one exchange vehicle variant: an id, a name, and a fuel id and type, all strings that
 * default to "". A variant may link to one ExchangeVariantYearModel. A list field of the same type
 * lets one instance carry a whole variant list.
 */
package com.galtenex.lmsapp.model.exchange_model;

import com.galtenex.lmsapp.model.Model;

import java.util.List;

public class ExchangeVariantModel extends Model {

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String get_name() {
        return _name;
    }

    public void set_name(String _name) {
        this._name = _name;
    }


    /**
     * Both reference fields are public and have no initializer, so they stay null until they are
     * assigned through a setter or directly.
     */
    public List<ExchangeVariantModel> exchangeVariantModelsList;
    public ExchangeVariantYearModel exchangeVariantYearModel;
    public String _id = "";
    public String _name = "";

    public String getCd_fuel_id() {
        return cd_fuel_id;
    }

    public void setCd_fuel_id(String cd_fuel_id) {
        this.cd_fuel_id = cd_fuel_id;
    }

    public String getCd_fuel_type() {
        return cd_fuel_type;
    }

    public void setCd_fuel_type(String cd_fuel_type) {
        this.cd_fuel_type = cd_fuel_type;
    }

    /**
     * The fuel fields are declared between accessor groups but act like the other string fields:
     * empty until set, then stored as given.
     */
    public String cd_fuel_id = "";

    public List<ExchangeVariantModel> getExchangeVariantModelsList() {
        return exchangeVariantModelsList;
    }

    public void setExchangeVariantModelsList(List<ExchangeVariantModel> exchangeVariantModelsList) {
        this.exchangeVariantModelsList = exchangeVariantModelsList;
    }


    public String cd_fuel_type = "";

    public ExchangeVariantYearModel getExchangeVariantYearModel() {
        return exchangeVariantYearModel;
    }

    public void setExchangeVariantYearModel(ExchangeVariantYearModel exchangeVariantYearModel) {
        this.exchangeVariantYearModel = exchangeVariantYearModel;
    }
}
