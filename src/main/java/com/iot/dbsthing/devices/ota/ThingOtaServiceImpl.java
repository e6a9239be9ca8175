/*
 * Looks up firmware upgrades and drives BLE OTA for a single device id. getFirmwareUpgradeInfo
 * downloads a JSON map of firmware entries on a new thread. It picks the entry that matches the
 * cached device's BLE version prefix or version range, and posts a list of UpgradeInfoBean rows
 * back on the main thread. The other methods delegate to the BleOtaManager singleton, keyed by the
 * same device id: startFirmwareUpgrade turns a chosen row into an OtaTaskParam, setOtaListener
 * registers a callback, and onDestroy unregisters the callbacks held in the two callback fields.
 */
package com.iot.dbsthing.devices.ota;

import com.iot.dbsthing.net.Hosts;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.iot.dbsthing.DbsThingManager;
import com.iot.dbsthing.R;
import com.iot.dbsthing.devices.ThingDevListCacheManagerImpl;
import com.iot.dbsthing.devices.ota.ble.BleOtaManager;
import com.iot.dbsthing.model.DeviceBean;
import com.iot.dbsthing.uitls.HttpUtil;
import com.iot.dbsthing.uitls.LoggerUitls;
import com.iot.dbsthing.uitls.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ThingOtaServiceImpl implements IThingOtaService {
    /**
     * A single Gson instance is shared by every lookup this object starts. Each lookup runs on its
     * own thread, which works because Gson instances can be used from several threads.
     */
    Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final String deviceId;
    /**
     * It is bound to the main looper, so onSuccess and onFailure always reach the caller on the UI
     * thread, never on the download thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds whichever callback was stored last, by setOtaListener or startFirmwareUpgrade.
     * onDestroy removes it together with the listener set by setOtaListener.
     */
    private OtaCallback mOtaCallback;
    /**
     * Only setOtaListener assigns this field, so onDestroy can still find that listener after
     * startFirmwareUpgrade has replaced mOtaCallback.
     */
    private OtaCallback mOtaListener;

    /**
     * Gson fills one value of the downloaded JSON object from its type, version, url and signurl
     * properties. The object's keys, such as "xh900_LED", select which entry applies to a device.
     */
    static class FirmwareInfo {
        int type;
        String version;
        String url;
        String signurl;
    }

    /**
     * Each call builds a separate instance, so two instances for the same device id register and
     * remove callbacks on their own.
     */
    public static IThingOtaService newOTAServiceInstance(String devId) {
        return new ThingOtaServiceImpl(devId);
    }

    public ThingOtaServiceImpl(String devId) {
        deviceId = devId;
    }

    @Override
    public void getFirmwareUpgradeInfo(IGetOtaInfoCallback callback) {
        // The HTTP request runs synchronously, so the whole lookup is moved off the calling
        // thread. Nothing limits how many of these threads run at once.
        new Thread(new Runnable() {
            public void run() {
                try {
                    List<UpgradeInfoBean> list = new ArrayList<>();
                    // The response body is expected to be a JSON object whose keys are firmware
                    // names and whose values are FirmwareInfo entries.
                    String result = HttpUtil.sendGetRequest(Hosts.of("https://firmware.example/update.json"), false, "", "UTF-8");
                    Type type = new TypeToken<Map<String, FirmwareInfo>>() {
                    }.getType();
                    Map<String, FirmwareInfo> firmaveInfoMap = gson.fromJson(result, type);
                    // The device comes from the local list cache, not from the network, so the
                    // installed BLE version is whatever the cache last stored.
                    DeviceBean deviceBean = ThingDevListCacheManagerImpl.getInstance().getDev(deviceId);
                    // Only devices with module OTA support are matched against the downloaded
                    // firmware. All other devices get at most a display-only row.
                    if (deviceBean.isModualOtaSupport()) {
                        // The prefix checks run in the order VA, V8, V9, V7, V6, before the
                        // numeric range test further down. A version such as "V6.2" therefore
                        // never reaches the Slave3 or base firmware selection.
                        if (!TextUtils.isEmpty(deviceBean.getBleVersion()) && deviceBean.getBleVersion().startsWith("VA")) {
                            if (firmaveInfoMap.containsKey("xh900_Charger_10a")) {
                                FirmwareInfo firmwareInfo = firmaveInfoMap.get("xh900_Charger_10a");
                                UpgradeInfoBean bleInfo = new UpgradeInfoBean();
                                bleInfo.otaType = firmwareInfo.type;
                                bleInfo.version = firmwareInfo.version;
                                bleInfo.fileUrl = firmwareInfo.url;
                                bleInfo.signUrl = firmwareInfo.signurl;
                                bleInfo.currentVersion = deviceBean.getBleVersion();
                                bleInfo.setTypeDesc(StringUtils.getString(R.string.module_version));

                                // upgradeType 2 means BleOtaManager already reports an OTA for
                                // this device and type. 1 means the server version differs from
                                // the installed one. 0 means nothing to do. The in-progress check
                                // wins even when the versions differ.
                                if (BleOtaManager.getInstance().isOta(deviceId, bleInfo.otaType)) {
                                    bleInfo.upgradeType = 2;
                                } else if (checkOtaVersionEaque(bleInfo.currentVersion, bleInfo.version)) {
                                    bleInfo.upgradeType = 1;
                                } else {
                                    bleInfo.upgradeType = 0;
                                }
                                list.add(bleInfo);
                            } else {
                                // When the server has no entry for this hardware, the row still
                                // shows the installed version with otaType 1 and upgradeType 0.
                                // Its version and fileUrl stay unset, so it cannot be used to
                                // start an upgrade.
                                UpgradeInfoBean bleInfo = new UpgradeInfoBean();
                                bleInfo.otaType = 1;
                                bleInfo.setTypeDesc(StringUtils.getString(R.string.module_version));
                                bleInfo.currentVersion = deviceBean.getBleVersion();
                                bleInfo.upgradeType = 0;
                                list.add(bleInfo);
                            }

                        } else if (!TextUtils.isEmpty(deviceBean.getBleVersion()) && deviceBean.getBleVersion().startsWith("V8")) {
                            // The V8 prefix maps to the "xh900_Charger" entry; its rows are built
                            // the same way as in the VA branch.
                            if (firmaveInfoMap.containsKey("xh900_Charger")) {
                                FirmwareInfo firmwareInfo = firmaveInfoMap.get("xh900_Charger");
                                UpgradeInfoBean bleInfo = new UpgradeInfoBean();
                                bleInfo.otaType = firmwareInfo.type;
                                bleInfo.version = firmwareInfo.version;
                                bleInfo.fileUrl = firmwareInfo.url;
                                bleInfo.signUrl = firmwareInfo.signurl;
                                bleInfo.currentVersion = deviceBean.getBleVersion();
                                bleInfo.setTypeDesc(StringUtils.getString(R.string.module_version));

                                if (BleOtaManager.getInstance().isOta(deviceId, bleInfo.otaType)) {
                                    bleInfo.upgradeType = 2;
                                } else if (checkOtaVersionEaque(bleInfo.currentVersion, bleInfo.version)) {
                                    bleInfo.upgradeType = 1;
                                } else {
                                    bleInfo.upgradeType = 0;
                                }
                                list.add(bleInfo);
                            } else {
                                UpgradeInfoBean bleInfo = new UpgradeInfoBean();
                                bleInfo.otaType = 1;
                                bleInfo.setTypeDesc(StringUtils.getString(R.string.module_version));
                                bleInfo.currentVersion = deviceBean.getBleVersion();
                                bleInfo.upgradeType = 0;
                                list.add(bleInfo);
                            }

                        } else if (!TextUtils.isEmpty(deviceBean.getBleVersion()) && deviceBean.getBleVersion().startsWith("V9")) {
                            //smallLCD
                            if (firmaveInfoMap.containsKey("xh900_small_LCD")) {
                                // The V9 prefix maps to "xh900_small_LCD".
                                FirmwareInfo firmwareInfo = firmaveInfoMap.get("xh900_small_LCD");
                                UpgradeInfoBean bleInfo = new UpgradeInfoBean();
                                bleInfo.otaType = firmwareInfo.type;
                                bleInfo.version = firmwareInfo.version;
                                bleInfo.fileUrl = firmwareInfo.url;
                                bleInfo.signUrl = firmwareInfo.signurl;
                                bleInfo.currentVersion = deviceBean.getBleVersion();
                                bleInfo.setTypeDesc(StringUtils.getString(R.string.module_version));

                                if (BleOtaManager.getInstance().isOta(deviceId, bleInfo.otaType)) {
                                    bleInfo.upgradeType = 2;
                                } else if (checkOtaVersionEaque(bleInfo.currentVersion, bleInfo.version)) {
                                    bleInfo.upgradeType = 1;
                                } else {
                                    bleInfo.upgradeType = 0;
                                }
                                list.add(bleInfo);
                            } else {
                                UpgradeInfoBean bleInfo = new UpgradeInfoBean();
                                bleInfo.otaType = 1;
                                bleInfo.setTypeDesc(StringUtils.getString(R.string.module_version));
                                bleInfo.currentVersion = deviceBean.getBleVersion();
                                bleInfo.upgradeType = 0;
                                list.add(bleInfo);
                            }
                        } else if (!TextUtils.isEmpty(deviceBean.getBleVersion()) && deviceBean.getBleVersion().startsWith("V7")) {
                            if (firmaveInfoMap.containsKey("xh900_lvjia")) {
                                // The V7 prefix maps to "xh900_lvjia".
                                FirmwareInfo firmwareInfo = firmaveInfoMap.get("xh900_lvjia");
                                UpgradeInfoBean bleInfo = new UpgradeInfoBean();
                                bleInfo.otaType = firmwareInfo.type;
                                bleInfo.version = firmwareInfo.version;
                                bleInfo.fileUrl = firmwareInfo.url;
                                bleInfo.signUrl = firmwareInfo.signurl;
                                bleInfo.currentVersion = deviceBean.getBleVersion();
                                bleInfo.setTypeDesc(StringUtils.getString(R.string.module_version));

                                if (BleOtaManager.getInstance().isOta(deviceId, bleInfo.otaType)) {
                                    bleInfo.upgradeType = 2;
                                } else if (checkOtaVersionEaque(bleInfo.currentVersion, bleInfo.version)) {
                                    bleInfo.upgradeType = 1;
                                } else {
                                    bleInfo.upgradeType = 0;
                                }
                                list.add(bleInfo);
                            } else {
                                UpgradeInfoBean bleInfo = new UpgradeInfoBean();
                                bleInfo.otaType = 1;
                                bleInfo.setTypeDesc(StringUtils.getString(R.string.module_version));
                                bleInfo.currentVersion = deviceBean.getBleVersion();
                                bleInfo.upgradeType = 0;
                                list.add(bleInfo);
                            }
                        } else if (!TextUtils.isEmpty(deviceBean.getBleVersion()) && deviceBean.getBleVersion().startsWith("V6")) {
                            //LED
                            if (firmaveInfoMap.containsKey("xh900_LED")) {
                                // The V6 prefix maps to "xh900_LED".
                                FirmwareInfo firmwareInfo = firmaveInfoMap.get("xh900_LED");
                                UpgradeInfoBean bleInfo = new UpgradeInfoBean();
                                bleInfo.otaType = firmwareInfo.type;
                                bleInfo.version = firmwareInfo.version;
                                bleInfo.fileUrl = firmwareInfo.url;
                                bleInfo.signUrl = firmwareInfo.signurl;
                                bleInfo.currentVersion = deviceBean.getBleVersion();
                                bleInfo.setTypeDesc(StringUtils.getString(R.string.module_version));

                                if (BleOtaManager.getInstance().isOta(deviceId, bleInfo.otaType)) {
                                    bleInfo.upgradeType = 2;
                                } else if (checkOtaVersionEaque(bleInfo.currentVersion, bleInfo.version)) {
                                    bleInfo.upgradeType = 1;
                                } else {
                                    bleInfo.upgradeType = 0;
                                }
                                list.add(bleInfo);
                            } else {
                                UpgradeInfoBean bleInfo = new UpgradeInfoBean();
                                bleInfo.otaType = 1;
                                bleInfo.setTypeDesc(StringUtils.getString(R.string.module_version));
                                bleInfo.currentVersion = deviceBean.getBleVersion();
                                bleInfo.upgradeType = 0;
                                list.add(bleInfo);
                            }
                        } else if (!checkOtaVersion("V5999", deviceBean.getBleVersion())
                                && (checkOtaVersion("V3999", deviceBean.getBleVersion()) && firmaveInfoMap.containsKey("xh900_Slave3")
                                || (!checkOtaVersion("V3999", deviceBean.getBleVersion()) && firmaveInfoMap.containsKey("xh900")))) {
                            // versions above V3999 use the Slave3 firmware, older ones the base firmware
                            FirmwareInfo firmwareInfo = null;
                            // The guard above already ensures that the chosen key exists, so
                            // firmwareInfo is never null here. For example, "V4120" is above
                            // "V3999" and gets "xh900_Slave3", while "V3200" gets "xh900".
                            if (checkOtaVersion("V3999", deviceBean.getBleVersion()) && firmaveInfoMap.containsKey("xh900_Slave3")) {
                                firmwareInfo = firmaveInfoMap.get("xh900_Slave3");
                            } else if (firmaveInfoMap.containsKey("xh900")) {
                                firmwareInfo = firmaveInfoMap.get("xh900");
                            }
                            UpgradeInfoBean bleInfo = new UpgradeInfoBean();
                            bleInfo.otaType = firmwareInfo.type;
                            bleInfo.version = firmwareInfo.version;
                            bleInfo.fileUrl = firmwareInfo.url;
                            bleInfo.signUrl = firmwareInfo.signurl;
                            bleInfo.currentVersion = deviceBean.getBleVersion();
                            bleInfo.setTypeDesc(StringUtils.getString(R.string.module_version));
                            if (BleOtaManager.getInstance().isOta(deviceId, bleInfo.otaType)) {
                                bleInfo.upgradeType = 2;
                            } else if (checkOtaVersionEaque(bleInfo.currentVersion, bleInfo.version)) {
                                bleInfo.upgradeType = 1;
                            } else {
                                bleInfo.upgradeType = 0;
                            }
                            list.add(bleInfo);
                        } else if (!TextUtils.isEmpty(deviceBean.getBleVersion())) {
                            UpgradeInfoBean bleInfo = new UpgradeInfoBean();
                            bleInfo.otaType = 1;
                            bleInfo.setTypeDesc(StringUtils.getString(R.string.module_version));
                            bleInfo.currentVersion = deviceBean.getBleVersion();
                            bleInfo.upgradeType = 0;
                            list.add(bleInfo);
                        }
                    } else {
                        // An empty BLE version adds nothing, so the list passed to onSuccess can
                        // be empty.
                        if (!TextUtils.isEmpty(deviceBean.getBleVersion())) {
                            UpgradeInfoBean bleInfo = new UpgradeInfoBean();
                            bleInfo.otaType = 1;
                            bleInfo.setTypeDesc(StringUtils.getString(R.string.module_version));
                            bleInfo.currentVersion = deviceBean.getBleVersion();
                            bleInfo.upgradeType = 0;
                            list.add(bleInfo);
                        }
                    }
                    // The list is built entirely on the worker thread and handed over once, so the
                    // caller never sees it half-filled.
                    handler.post(() -> {
                        callback.onSuccess(list);
                    });
                } catch (Exception e) {
                    // Any exception in the download, parsing or matching ends here. The caller
                    // then gets the fixed code "10001" with the exception message, which may be
                    // null.
                    LoggerUitls.e(e.getMessage());
                    handler.post(() -> {
                        callback.onFailure("10001", e.getMessage());
                    });
                }
            }
        }).start();
    }

    /**
     * Returns true when currentVersion is null or empty, or when it sorts after limitVersion under
     * String.compareTo. The comparison is character by character, not numeric. Example: ("V3999",
     * "V4010") compares '4' with '3' at index 1 and returns true, while ("V5999", "V5999") gives 0
     * and returns false.
     */
    public boolean checkOtaVersion(String limitVersion, String currentVersion) {
        if (TextUtils.isEmpty(currentVersion)) {
            return true;
        }
        if (currentVersion.compareTo(limitVersion) > 0) {
            return true;
        }
        return false;
    }

    /**
     * Reports only whether the two strings differ, not which one is newer, so a server version
     * older than the installed one still counts as an upgrade. newVersion must be non-null because
     * equals is called on it. Example: ("V8.2", "V8.1") returns true.
     */
    public boolean checkOtaVersionEaque(String currentVersion, String newVersion) {
        if (!newVersion.equals(currentVersion)) {
            return true;
        }
        return false;
    }

    @Override
    public void startFirmwareUpgrade(UpgradeInfoBean upgradeInfoBean, OtaCallback otaCallback) {
        // The callback is kept so that onDestroy can pass it to reMoveOtaCallBack. This replaces
        // any callback stored earlier by setOtaListener.
        mOtaCallback = otaCallback;
        DbsThingManager.getDeviceBean(deviceId);
        // All task data comes from the UpgradeInfoBean row. A display-only row from
        // getFirmwareUpgradeInfo has no fileUrl or version to pass here.
        OtaTaskParam otaTaskParam = new OtaTaskParam.Builder(deviceId,
                upgradeInfoBean.fileUrl,
                upgradeInfoBean.otaType,
                upgradeInfoBean.signUrl,
                upgradeInfoBean.currentVersion,
                upgradeInfoBean.version
        ).build();
        // The same callback object goes to BleOtaManager, which receives the progress and result
        // for this device id.
        BleOtaManager.getInstance().startOta(deviceId, otaTaskParam, otaCallback);

    }

    @Override
    public void setOtaListener(OtaCallback otaCallback) {
        // Both fields take the new callback, so a later onDestroy removes it even if
        // startFirmwareUpgrade is never called.
        mOtaCallback = otaCallback;
        mOtaListener = otaCallback;
        // The callback is registered under this device id; reMoveOtaCallBack in onDestroy undoes
        // this registration.
        BleOtaManager.getInstance().addOtaCallBack(deviceId, mOtaCallback);
    }

    @Override
    public void cancelFirmwareUpgrade() {
        // Cancelling works only through the device id, so it affects whatever OTA BleOtaManager is
        // running for this device, even one started by another instance.
        BleOtaManager.getInstance().cancelOta(deviceId);
    }

    @Override
    public void onDestroy() {
        // This removes the callback held in mOtaCallback and the listener held in mOtaListener.
        BleOtaManager.getInstance().reMoveOtaCallBack(deviceId, mOtaCallback);
        // When no upgrade has replaced mOtaCallback, the two fields hold the same object. This
        // check keeps that object from being removed a second time.
        if (mOtaListener != null && mOtaListener != mOtaCallback) {
            BleOtaManager.getInstance().reMoveOtaCallBack(deviceId, mOtaListener);
        }
    }
}
