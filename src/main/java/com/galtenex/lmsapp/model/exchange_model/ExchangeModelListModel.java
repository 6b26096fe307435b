/*
 * Holds one car model of the chosen maker: _id, name and a car image, all strings that start
 * empty. The instance the parser returns also holds the model list. Fields are public as well as
 * having accessors.
 */
package com.galtenex.lmsapp.model.exchange_model;

import com.galtenex.lmsapp.model.Model;

import java.util.List;

/**
 * A car model of the chosen maker. The instance the parser returns holds the list of models.
 */
public class ExchangeModelListModel extends Model {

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
     * car_image has only a setter here, so it can be read back only through the public field.
     */
    public void setCar_image(String car_image) {
        this.car_image = car_image;
    }

    public String car_image = "";

    public List<ExchangeModelListModel> getExchangeModelListModelList() {
        return exchangeModelListModelList;
    }

    public void setExchangeModelListModelList(List<ExchangeModelListModel> exchangeModelListModelList) {
        this.exchangeModelListModelList = exchangeModelListModelList;
    }

    /**
     * The model list is set only on the wrapper instance; it has no initial value and stays null
     * until set.
     */
    public List<ExchangeModelListModel> exchangeModelListModelList;
}
