/*
 * Holds the user's chat channel id together with the email and pass values that go with it. Each
 * is a plain string, null until set and read through its own accessor.
 */
package com.galtenex.lmsapp.model;

/**
 * The chat channel credentials of the user.
 */
public class UserChatChannelModel extends Model {
    private String channelId;
    private String emailId;
    private String pass;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }
}
