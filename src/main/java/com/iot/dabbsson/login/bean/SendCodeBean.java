/*
 * Carries the resend button's enabled flag and label text, which the view model changes in place
 * and posts to the activity.
 */
package com.iot.dabbsson.login.bean;

/**
 * 获取验证码-Bean
 */
public class SendCodeBean {
    private boolean isEnable;
    private String label;

    public SendCodeBean(boolean isEnable, String label) {
        this.isEnable = isEnable;
        this.label = label;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
