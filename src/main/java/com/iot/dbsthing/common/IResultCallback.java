/*
 * Completion callback: onSuccess carries no value, and onError carries a numeric code and a
 * message.
 */
package com.iot.dbsthing.common;

public interface IResultCallback {
    void onSuccess();

    void onError(int code, String error);
}
