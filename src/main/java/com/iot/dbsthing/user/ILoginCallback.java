/*
 * Receives the outcome of a login: onSuccess gets the User, and onError gets an integer code and a
 * message.
 */
package com.iot.dbsthing.user;

import com.iot.dbsthing.user.bean.User;

public interface ILoginCallback{
    void onSuccess(User user);

    void onError(int errorCode, String errorMsg);
}
