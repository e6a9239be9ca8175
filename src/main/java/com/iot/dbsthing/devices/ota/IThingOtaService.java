/*
 * OTA service contract: query firmware upgrades, start one with a callback, cancel it, set a
 * listener, and a teardown hook.
 */
package com.iot.dbsthing.devices.ota;

public interface IThingOtaService {
    void getFirmwareUpgradeInfo(IGetOtaInfoCallback callback);

    void startFirmwareUpgrade(UpgradeInfoBean bean, OtaCallback callback);

    void cancelFirmwareUpgrade();

    void setOtaListener(OtaCallback listener);

    void onDestroy();
}
