/*
 * Holds the inputs for one Bluetooth pairing task. These are the scan result (fixed at
 * construction, null from the no-argument constructor), the target identity, Wi-Fi credentials and
 * options. timeout is in milliseconds and defaults to 60000.
 */
package com.iot.dbsthing.ble.add;

import com.iot.dbsthing.ble.api.ScanDeviceBean;

public class BleActivatorBean {
    /**
     * 蓝牙Scan搜索结果
     */
    private final ScanDeviceBean scanDeviceBean;

    public String uuid;
    public String address; /**蓝牙地址*/
    public String productId;
    public int deviceType;


    public String wifiName;/**wifi 名称*/
    public String wifiPassword; /**wifi 密码*/


    public boolean isShare = false;
    public int retryCount = 1;

    public boolean scanCheck = true;
    /**连接超时时间*/
    public long timeout = 60 * 1000;

    public BleActivatorBean() {
        this(null);
    }

    public BleActivatorBean(ScanDeviceBean scanDeviceBean) {
        this.scanDeviceBean = scanDeviceBean;
    }

    public ScanDeviceBean getScanDeviceBean() {
        return scanDeviceBean;
    }
}
