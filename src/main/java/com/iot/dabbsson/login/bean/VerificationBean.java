/*
 * Wraps one validity flag behind a getter and a setter.
 */
package com.iot.dabbsson.login.bean;

public class VerificationBean {
    private boolean isValidity;

    public boolean isValidity() {
        return isValidity;

    }

    public void setValidity(boolean validity) {
        isValidity = validity;
    }
}
