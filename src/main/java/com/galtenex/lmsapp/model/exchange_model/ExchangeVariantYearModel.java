/*
 * Holds one variant-year entry: an id, a period, and three mid_ values tagged variant, make and
 * model. All of them are strings that start empty and are stored without checks.
 */
package com.galtenex.lmsapp.model.exchange_model;

import com.galtenex.lmsapp.model.Model;

public class ExchangeVariantYearModel extends Model {

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String _id = "";

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    /**
     * period stays text and nothing here checks its format. Callers that treat it as a year must
     * parse it and handle the "" default.
     */
    public String period = "";

    public String getMid_variant() {
        return mid_variant;
    }

    public void setMid_variant(String mid_variant) {
        this.mid_variant = mid_variant;
    }

    public String mid_variant="";

    public String getMid_make() {
        return mid_make;
    }

    public void setMid_make(String mid_make) {
        this.mid_make = mid_make;
    }

    public String mid_make="";

    public String getMid_model() {
        return mid_model;
    }

    public void setMid_model(String mid_model) {
        this.mid_model = mid_model;
    }

    public String mid_model="";
}
