package com.galtenex.lmsapp.model.exchange_model;

import com.galtenex.lmsapp.model.Model;

/**
 * Result of saving an exchange reference code on the lead: a message only when it was saved.
 */
public class ExchangeRefCodeModel extends Model {

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public String messageText = "";
}
