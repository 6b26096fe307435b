/*
 * Callback that receives a date, or date and time, chosen in a picker, as a string.
 */
package com.galtenex.lmsapp.asynctask;

public interface DatepickerListener {
    void onPickDateTime(String ldate);

}
