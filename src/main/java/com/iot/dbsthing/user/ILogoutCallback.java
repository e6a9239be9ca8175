/*
 * Receives the outcome of a logout: onSuccess takes no data, and onError gets an integer code and
 * a message.
 */
package com.iot.dbsthing.user;

public interface ILogoutCallback{
    void onSuccess();

    void onError(int errorCode, String errorMsg);
}
