/*
 * Holds one city of the exchange catalogue: name, display text, slug, a class name, _id and mid,
 * all strings that start empty. The instance the parser returns also carries the whole city list.
 * Fields are public as well as having accessors, so either way of writing changes the same value.
 */
package com.galtenex.lmsapp.model.exchange_model;

import com.galtenex.lmsapp.model.Model;

import java.util.List;

/**
 * A city of the exchange catalogue. The instance the parser returns holds the list of cities.
 */
public class ExchangeCityModel extends Model {

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String name = "";

    /**
     * text, slug and class_name_ have setters but no getters here; other code can read them only
     * through the public fields.
     */
    public void setText(String text) {
        this.text = text;
    }

    public String text = "";

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String slug = "";

    public void setClass_name_(String class_name_) {
        this.class_name_ = class_name_;
    }

    public String class_name_ = "";

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * _id and mid are two separate identifiers, each kept as a string and set on its own.
     */
    public String _id = "";

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String mid = "";

    public List<ExchangeCityModel> getExchangeCityModelList() {
        return exchangeCityModelList;
    }

    public void setExchangeCityModelList(List<ExchangeCityModel> exchangeCityModelList) {
        this.exchangeCityModelList = exchangeCityModelList;
    }

    /**
     * The city list is set only on the wrapper instance; unlike the string fields it has no
     * initial value and stays null until set.
     */
    public List<ExchangeCityModel> exchangeCityModelList;
}
