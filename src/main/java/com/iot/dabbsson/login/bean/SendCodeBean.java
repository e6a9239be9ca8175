package com.iot.dabbsson.login.bean;

/**
 * 获取验证码-Bean
 */
public class SendCodeBean {
    /**
     * Whether the resend button is clickable, and its label, which may include the remaining
     * seconds.
     */
    private boolean isEnable;
    private String str;

    public SendCodeBean(boolean isEnable, String str) {
        this.isEnable = isEnable;
        this.str = str;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }
}
