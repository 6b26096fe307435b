/*
 * Empty Model subclass; it declares only an explicit no-argument constructor.
 */
package com.galtenex.lmsapp.model;

@SuppressWarnings("unused")
public class InformCardekhoModel extends Model {

    public InformCardekhoModel() {
    }
}
