/*
 * Adds nothing to Model, so its instances carry only inherited state.
 */
package com.galtenex.lmsapp.model;

public class OtpModel extends Model{
    public OtpModel() {
    }
}
