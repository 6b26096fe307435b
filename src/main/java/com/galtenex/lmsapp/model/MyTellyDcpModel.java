package com.galtenex.lmsapp.model;

/**
 * Reply to a click-to-call request: the server's code (200 on success) and, in Model, its message.
 */
public class MyTellyDcpModel extends Model {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
