package com.galtenex.lmsapp.model.exchange_model;

import com.galtenex.lmsapp.model.Model;

/**
 * The estimated price of the customer's car, or the message shown when there is none.
 */
public class ExchangePriceDetailModel extends Model {

    public String getGrid_price() {
        return grid_price;
    }

    public void setGrid_price(String grid_price) {
        this.grid_price = grid_price;
    }

    public String grid_price = "";

    public String getMessageText() {
        return messageText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public String messageText = "";
}
