package com.galtenex.lmsapp.model.exchange_model;

import com.galtenex.lmsapp.model.Model;

/**
 * Result of creating an exchange lead. The fields are public and also have accessors, so direct
 * writes and setter calls change the same value.
 */
public class ExchangeLeadCreationModel extends Model {

    public String getMessageText() {
        return messageText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public String messageText = "";

    public String getRef_code() {
        return ref_code;
    }

    public void setRef_code(String ref_code) {
        this.ref_code = ref_code;
    }

    public String ref_code = "";
}
