/*
 * Delivers either a parsed result of type T or a ServerError to the caller.
 */
package com.galtenex.lmsapp.serverutil.interfaces;

public interface IServiceCallBack<T> {
     void onSuccess(T t);
     void onFailure(ServerError serverError);
}
