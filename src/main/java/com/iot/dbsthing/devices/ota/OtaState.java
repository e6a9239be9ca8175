/*
 * OTA steps from waiting to the final result, each carrying a numeric code and a Chinese display
 * text returned by getDesc.
 */
package com.iot.dbsthing.devices.ota;

public enum OtaState {
    IDLE(0, "等待升级"),
    OTA_STATE(0, "开始升级"),
    DOWNLOAD(1, "下载固件"),
    ENTER_OTA_MODE(2, "进入 OTA 模式"),
    TRANSFERRING(3, "固件传输中"),
    VERIFYING( 4, "校验固件中"),
    SUCCESS(5, "升级成功"),
    FAILED(6, "升级失败");

    private int code;
    private String desc;

    OtaState(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
