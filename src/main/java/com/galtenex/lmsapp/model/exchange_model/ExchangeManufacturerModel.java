/*
 * Holds one car maker of the exchange catalogue: _id, name, priority, _p and an image URL, all
 * strings that start empty. The instance the parser returns also carries the maker list. Every
 * field is public as well as having accessors, so direct writes and setter calls change the same
 * value.
 */
package com.galtenex.lmsapp.model.exchange_model;

import com.galtenex.lmsapp.model.Model;

import java.util.List;

/**
 * A car maker of the exchange catalogue. The instance the parser returns holds the list of makers.
 */
public class ExchangeManufacturerModel extends Model {

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String _id = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String name = "";

    /**
     * priority and _p have setters but no getters here, so they can be read back only through the
     * public fields; priority is a string, so any ordering by it compares text.
     */
    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String priority = "";

    public void set_p(String _p) {
        this._p = _p;
    }

    public String _p = "";

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Image address of the maker, stored as given; this class does not load or check it.
     */
    public String imgUrl = "";

    public List<ExchangeManufacturerModel> getExchangeManufacturerModelList() {
        return exchangeManufacturerModelList;
    }

    public void setExchangeManufacturerModelList(List<ExchangeManufacturerModel> exchangeManufacturerModelList) {
        this.exchangeManufacturerModelList = exchangeManufacturerModelList;
    }

    /**
     * The maker list is set only on the wrapper instance; unlike the string fields it has no
     * initial value and stays null until set.
     */
    public List<ExchangeManufacturerModel> exchangeManufacturerModelList;
}
