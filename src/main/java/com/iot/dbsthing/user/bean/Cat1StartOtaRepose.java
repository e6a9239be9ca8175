package com.iot.dbsthing.user.bean;

/**
 * The reply to an OTA start; msgId is then polled for the progress.
 */
public class Cat1StartOtaRepose {
    private String msgId;

    public String getMsgId() {
        return msgId;
    }
}
