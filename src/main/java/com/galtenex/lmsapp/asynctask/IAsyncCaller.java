/*
 * Callback contract for background requests, with the result codes they return.
 */
package com.galtenex.lmsapp.asynctask;

import com.galtenex.lmsapp.model.Model;

public interface IAsyncCaller {
    public static final int STATE_OK = 1;
    public static final int STATE_ERROR = 0;

    void onComplete(Model model);


}
