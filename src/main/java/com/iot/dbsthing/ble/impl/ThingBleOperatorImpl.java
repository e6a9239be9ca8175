/*
 * Runs BLE scans for three service UUIDs and turns each advertisement into a ScanDeviceBean that
 * is reported through BleScanResponse. startLeScan ignores calls made within one second of the
 * last accepted one. It then asks BluetoothMultiConnector to stop connecting devices, stops any
 * running scan, stores the settings and response, and posts startRunnable 300 ms later on a
 * main-looper handler. startScan prefers the BluetoothLeScanner API with service filters, falls
 * back to the legacy adapter scan, and arms stopRunnable to end the scan after the configured
 * timeout. Both callbacks share the found set: a reported address is not reported again while
 * repeat filtering is on, and its later advertisements only forward RSSI to DbsEventManager.
 */
package com.iot.dbsthing.ble.impl;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.iot.dbsthing.DbsThingManager;
import com.iot.dbsthing.ble.BluetoothMultiConnector;
import com.iot.dbsthing.ble.IBlueStateLister;
import com.iot.dbsthing.ble.IThingBleOperator;
import com.iot.dbsthing.ble.api.BleRssiListener;
import com.iot.dbsthing.ble.api.BleScanResponse;
import com.iot.dbsthing.ble.api.IBleScanReady;
import com.iot.dbsthing.ble.api.LeScanSetting;
import com.iot.dbsthing.ble.api.ScanDeviceBean;
import com.iot.dbsthing.devices.ThingDevListCacheManagerImpl;
import com.iot.dbsthing.home.DbsEventManager;
import com.iot.dbsthing.uitls.ByteUtils;
import com.iot.dbsthing.uitls.LoggerUitls;
import com.iot.dbsthing.uitls.PressmissionCheckUtils;
import com.iot.dbsthing.uitls.ScanRecordCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ThingBleOperatorImpl implements IThingBleOperator, IBlueStateLister {

    /**
     * Fetched again by ensureBluetoothReady and set to null by stopLeScan; the legacy fallback in
     * startScan dereferences it.
     */
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Non-null while the LE scanner API is in use; stopLeScan uses this to decide which API to
     * stop.
     */
    private BluetoothLeScanner bluetoothLeScanner;
    /**
     * Both callbacks read this for repeat filtering and showAll, and startScan reads it for the
     * timeout; each startLeScan replaces it.
     */
    LeScanSetting leScanSetting;
    private BleScanResponse bleResponse;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set to the Bluetooth state when a start is scheduled, set true when the scan begins, and set
     * false by any stop or failed start; isScanning returns it.
     */
    private boolean scanning = false;
    /**
     * Written only by ensureBluetoothReady; startScan refuses to scan while it is false.
     */
    private boolean blueState;
    /**
     * Every stopLeScan call creates a new latch and counts it down at its end; startLeScan waits
     * on it after stopping a running scan.
     */
    private CountDownLatch stopLatch;
    /**
     * Advertiser addresses already handled in this scan, never the MAC rebuilt for battery
     * devices; stopLeScan clears it.
     */
    private final Set<String> found = new HashSet<>();
    private final Map<String, ScanResult> mScanResult = new HashMap<>();

    /**
     * Minimum gap, in milliseconds, between accepted startLeScan calls.
     */
    private static final long SCAN_INTERVAL = 1000L;
    /**
     * Stored only when the connector callback runs. Example: if that callback records a request
     * made at 5000, calls are ignored until 6000.
     */
    private long lastScanStartTime = 0L;

    /**
     * Posted by startScan with the timeout as its delay; when it runs it ends the scan with
     * MSG_STOP_STOP.
     */
    Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            stopLeScan(BleScanResponse.MSG_STOP_STOP);
        }
    };

    /**
     * Refreshing the adapter first sets blueState and bluetoothLeScanner, and startScan checks
     * both.
     */
    private final Runnable startRunnable = () -> {
        ensureBluetoothReady();
        startScan();
    };


    /**
     * Wraps the timeout in default settings (repeat filter on, showAll off) and delegates; the
     * delegate assigns the field again inside its callback.
     */
    @Override
    public void startLeScan(int timeout, BleScanResponse bleResponse) {
        leScanSetting = new LeScanSetting.Builder().setTimeout(timeout).build();
        startLeScan(leScanSetting, bleResponse);
    }


    /**
     * Scan filter targets; the first service UUID of an advertisement picks the parsing branch.
     * DSERVICE devices get a product id from manufacturer or service data.
     */
    private static final UUID DSERVICE_UUID = UUID.fromString("000000fc-0000-1000-8000-00805f9b34fb");
    /**
     * BSERVICE and B1SERVICE both select the battery branch, which rebuilds a MAC from
     * manufacturer data.
     */
    private static final UUID BSERVICE_UUID = UUID.fromString("0000ff00-0000-1000-8000-00805f9b34fb");

    private static final UUID B1SERVICE_UUID = UUID.fromString("0000ffb0-0000-1000-8000-00805f9b34fb");


    /**
     * The request time is captured before the asynchronous connector call; it is compared now and
     * stored later.
     */
    @Override
    public void startLeScan(LeScanSetting leScanSetting, BleScanResponse bleResponseInfo) {
        long currentTime = System.currentTimeMillis();

        // Example: with the last start at 10000, a call at 10600 gives 600 < 1000 and returns
        // without calling bleResponseInfo at all.
        if (currentTime - lastScanStartTime < SCAN_INTERVAL) {
            LoggerUitls.d("扫描过于频繁，忽略本次调用");
            return;
        }

        // The scan begins only after connecting devices have been stopped; the boolean passed back
        // is treated as the Bluetooth-on state.
        BluetoothMultiConnector.getInstance().stopAllConnectingDevice(new IBleScanReady() {
            @Override
            public void onComplete(boolean blueState) {
                lastScanStartTime = currentTime;
                // A running scan is stopped first; removing stopRunnable keeps the old timeout
                // from ending the new scan.
                if (scanning) {
                    handler.removeCallbacks(stopRunnable);
                    try {
                        stopLeScan();
                        // Blocks the callback thread for up to 500 ms. The permission-denied path
                        // in stopLeScan returns before counting down, so in that case the full 500
                        // ms is waited.
                        stopLatch.await(500, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Replaced only here, so the stop event of the previous scan above went to the old
                // listener.
                ThingBleOperatorImpl.this.leScanSetting = leScanSetting;
                ThingBleOperatorImpl.this.bleResponse = bleResponseInfo;
                // Marks the scan as pending, so isScanning returns true during the 300 ms delay.
                scanning = blueState;
                if (blueState) {
                    // stopLeScan removes startRunnable if a stop arrives before the 300 ms have
                    // passed.
                    handler.postDelayed(startRunnable, 300L);
                } else if (bleResponse != null) {
                    bleResponse.onScanStop("blue off");
                }
            }
        });
    }

    /**
     * Fetches the adapter from the system service every time but keeps an existing scanner; a null
     * or disabled adapter sets blueState false, which startScan reports as "blue off".
     */
    private void ensureBluetoothReady() {
        BluetoothManager bluetoothManager = ((BluetoothManager) DbsThingManager.application.getSystemService(Context.BLUETOOTH_SERVICE));
        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            blueState = true;
            if (bluetoothLeScanner == null) {
                bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
            }
        } else {
            blueState = false;
        }
    }


    /**
     * Legacy-API callback that parses the raw advertisement bytes. It reports named devices that
     * have at least one service UUID and are not in found. Unlike scanCallback it neither hides
     * bound devices nor ignores DSERVICE advertisers.
     */
    private final BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            if (device != null) {
                if (scanRecord != null) {
                    ScanRecordCompat scanRecord1 = ScanRecordCompat.parseScanRecord(scanRecord);

                    ScanDeviceBean scanDeviceBean = new ScanDeviceBean();
                    if (PressmissionCheckUtils.checkBlePermission(DbsThingManager.application)){
                        if (scanRecord1!= null && scanRecord1.getServiceUuids() !=null && !scanRecord1.getServiceUuids().isEmpty() && device.getName() != null
                                && !found.contains(device.getAddress())) {
                            // Only the first advertised service UUID decides the branch below.
                            String uuid = scanRecord1.getServiceUuids().get(0).getUuid().toString();

                            SparseArray<byte[]> manufacturerData = scanRecord1.getManufacturerSpecificData();
                            // Starts as the advertiser address and is replaced only for battery
                            // devices with enough manufacturer data.
                            String macAddress = device.getAddress();

                            if (manufacturerData != null && manufacturerData.size() > 0) {
                                // Only the first manufacturer entry is read.
                                int manufacturerId = manufacturerData.keyAt(0);
                                byte[] manufacturerInfo = manufacturerData.valueAt(0);
                                if (uuid.equals(BSERVICE_UUID.toString()) || uuid.equals(B1SERVICE_UUID.toString())) {
                                    // Battery devices carry their MAC in the manufacturer id and the first data bytes
                                    if (manufacturerInfo != null && manufacturerInfo.length >= 4) {
                                        // Example: manufacturer id 0x3412 with data 56 78 9A BC
                                        // gives "12:34:56:78:9A:BC", the low byte of the id first
                                        // and then its high byte. Data shorter than four bytes
                                        // keeps the advertiser address.
                                        macAddress = String.format("%02X:%02X:%02X:%02X:%02X:%02X",
                                                manufacturerId & 0xFF,
                                                (manufacturerId >> 8) & 0xFF,
                                                manufacturerInfo[0] & 0xFF,
                                                manufacturerInfo[1] & 0xFF,
                                                manufacturerInfo[2] & 0xFF,
                                                manufacturerInfo[3] & 0xFF);
                                    }
                                    scanDeviceBean.setProductId("dbsgxghbattery");
                                    scanDeviceBean.setUuid(macAddress);
                                }else if (uuid.equals(DSERVICE_UUID.toString())){
                                    String dvuuid = ByteUtils.bytesToString(manufacturerId,manufacturerInfo);
                                    scanDeviceBean.setProductId(dvuuid);
                                }
                            }

                            Map<ParcelUuid,byte[]> map = scanRecord1.getServiceData();
                            if (map != null) {
                                if (uuid.equals(DSERVICE_UUID.toString())){
                                    // Only the first service-data entry is used, and only for
                                    // DSERVICE devices.
                                    for (ParcelUuid pUuid : map.keySet()) {
                                        UUID uuid1 = UUID.fromString(pUuid.toString());
                                        long result = uuid1.getMostSignificantBits() & 0xFFFF;
                                        String dvuuid = ByteUtils.bytesToString((int)result,map.get(pUuid));
                                        scanDeviceBean.setUuid(dvuuid);
                                        break;
                                    }
                                }
                            }
                            LoggerUitls.d("onLeScan -> pid: " + scanDeviceBean.getProductId() + ", dvuuid:" + scanDeviceBean.getUuid() + ", mac:"+macAddress);
                            scanDeviceBean.setAddress(macAddress);
                            scanDeviceBean.setName(device.getName());
                            scanDeviceBean.setRssi(rssi);
                            // Once the address joins found, its later advertisements fail the
                            // found check and go to the RSSI branch.
                            if (leScanSetting.isRepeatFilter()) {
                                found.add(device.getAddress());
                            }
                            if (bleResponse != null) {
                                bleResponse.onResult(scanDeviceBean);
                            }
                        } else {
                            // Advertisements that fail the checks forward RSSI only for addresses
                            // already reported in this scan.
                            if (found.contains(device.getAddress())) {
                                DbsEventManager.getInstance().onRssiChange(device.getAddress(),rssi);
                            }
                        }
                    }
                }
            }
        }
    };
    /**
     * LE-scanner callback. It uses the same checks as leScanCallback and also hides bound devices
     * unless showAll is set, as well as DSERVICE advertisers whose manufacturer id fails the
     * check.
     */
    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            ScanDeviceBean scanDeviceBean = new ScanDeviceBean();
            BluetoothDevice device = result.getDevice();
            ScanRecord scanRecord = result.getScanRecord();
            // Without permission the result is dropped entirely, including the RSSI update.
            if (PressmissionCheckUtils.checkBlePermission(DbsThingManager.application)){
                if (scanRecord != null && scanRecord.getServiceUuids() != null &&!scanRecord.getServiceUuids().isEmpty() && device.getName() != null
                        && !found.contains(device.getAddress())) {
                    String uuid = scanRecord.getServiceUuids().get(0).getUuid().toString();
                    SparseArray<byte[]> manufacturerData = scanRecord.getManufacturerSpecificData();
                    String macAddress = device.getAddress();
                    if (ThingDevListCacheManagerImpl.getInstance().isBindBleScanDevice(macAddress) && !leScanSetting.isShowAll()){
                        // Already bound devices are not reported unless all devices are requested
                        if (leScanSetting.isRepeatFilter()) {
                            // A bound device also goes into found, so its later advertisements
                            // feed the RSSI branch.
                            found.add(device.getAddress());
                        }
                    } else {
                        // Set only for DSERVICE advertisers that fail the manufacturer check; they
                        // still enter found but are never reported.
                        boolean shouldIgnore = false;
                        if (manufacturerData != null && manufacturerData.size() > 0) {
                            int manufacturerId = manufacturerData.keyAt(0);
                            byte[] manufacturerInfo = manufacturerData.valueAt(0);
                            if (uuid.equals(BSERVICE_UUID.toString()) || uuid.equals(B1SERVICE_UUID.toString())) {
                                // Battery devices carry their MAC in the manufacturer id and the first data bytes
                                if (manufacturerInfo != null && manufacturerInfo.length >= 4) {
                                    macAddress = String.format("%02X:%02X:%02X:%02X:%02X:%02X",
                                            manufacturerId & 0xFF,
                                            (manufacturerId >> 8) & 0xFF,
                                            manufacturerInfo[0] & 0xFF,
                                            manufacturerInfo[1] & 0xFF,
                                            manufacturerInfo[2] & 0xFF,
                                            manufacturerInfo[3] & 0xFF);
                                }
                                scanDeviceBean.setProductId("dbsgxghbattery");
                                scanDeviceBean.setUuid(macAddress);
                            } else if (uuid.equals(DSERVICE_UUID.toString())) {
                                // Example: id 0x0104 has low byte 4 and bit 0 of its high byte
                                // set, so it passes; 0x0204 has high byte 2 and fails.
                                boolean isMtk = (manufacturerId & 0xFF) == 4 &&
                                        ((manufacturerId >> 8) & 1) == 1;
                                if (!isMtk) shouldIgnore = true;
                                // DSERVICE devices use the advertiser address as their uuid.
                                scanDeviceBean.setUuid(macAddress);
                            }
                        }else {
                            // With no manufacturer data the uuid is the advertiser address, and
                            // the product id stays unset unless service data supplies one.
                            scanDeviceBean.setUuid(macAddress);
                        }
                        if (scanRecord.getServiceData() != null) {
                            if (uuid.equals(DSERVICE_UUID.toString())) {
                                for (ParcelUuid pUuid : scanRecord.getServiceData().keySet()) {
                                    // Characters 4 to 7 of the UUID string are its 16-bit short
                                    // id; for "0000abcd-..." that is "abcd", and bytes AB CD
                                    // combine big-endian into pidMac 0xABCD.
                                    byte[] pUuidMac = ByteUtils.HexString2Bytes(pUuid.toString().substring(4, 8));
                                    int pidMac = (pUuidMac[0] & 0xFF) << 8 | (pUuidMac[1] & 0xFF);
                                    String pidProductIdStr = ByteUtils.bytesToString(pidMac, scanRecord.getServiceData().get(pUuid));
                                    // An empty decoded product id falls back to the MAC address.
                                    if (!TextUtils.isEmpty(pidProductIdStr)) {
                                        scanDeviceBean.setProductId(pidProductIdStr);
                                    } else {
                                        scanDeviceBean.setProductId(macAddress);
                                    }
                                    break;
                                }
                            }
                        }
                        LoggerUitls.d(" Scan Data pid: " + scanDeviceBean.getProductId() + ", dvuuid:" + scanDeviceBean.getUuid() + ", mac:" + macAddress);
                        scanDeviceBean.setAddress(macAddress);
                        scanDeviceBean.setName(device.getName());
                        scanDeviceBean.setRssi(result.getRssi());
                        // The address joins found even when shouldIgnore hides the device, so it
                        // is not re-evaluated during this scan.
                        if (leScanSetting.isRepeatFilter()) {
                            found.add(device.getAddress());
                        }
                        if (bleResponse != null && !shouldIgnore) {
                            bleResponse.onResult(scanDeviceBean);
                        }
                    }
                } else {
                    if (found.contains(device.getAddress())) {
                        DbsEventManager.getInstance().onRssiChange(device.getAddress(),
                                result.getRssi());
                    }
                }
            }

        }

        // Batch results go to the base class only. A scan failure stops the scan and is reported
        // through onScanStop.
        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            // Reports "scan failed" and releases the scanner state through stopLeScan.
            stopLeScan("scan failed");
        }
    };


    @Override
    public void stopLeScan() {
        stopLeScan(BleScanResponse.MSG_STOP_CANCEL);
    }

    /**
     * Reached on cancel, timeout, scan failure, Bluetooth off and app background. With no scanner
     * or adapter held it still reports msg and counts down the latch.
     */
    public void stopLeScan(String msg) {
        // A new latch per call; startLeScan awaits the latch created by its own stopLeScan call.
        stopLatch = new CountDownLatch(1);
        // Cancels a start that is still waiting out its 300 ms delay.
        handler.removeCallbacks(startRunnable);
        // Clearing found means the next scan reports every device again.
        found.clear();
        scanning = false;
        if (bluetoothLeScanner != null) {
            // Without permission, msg is reported and the method returns before it releases the
            // scanner, counts down the latch, unregisters the listener or removes stopRunnable.
            if (!PressmissionCheckUtils.checkBlePermission(DbsThingManager.application)) {
                if (bleResponse != null) {
                    bleResponse.onScanStop(msg);
                }
                return;
            }
            bluetoothLeScanner.stopScan(scanCallback);
            // Clearing both references makes the next ensureBluetoothReady fetch a fresh scanner.
            bluetoothLeScanner = null;
            bluetoothAdapter = null;
        } else if (bluetoothAdapter != null) {
            bluetoothAdapter.stopLeScan(leScanCallback);
            bluetoothAdapter = null;
        }
        if (bleResponse != null) {
            bleResponse.onScanStop(msg);
        }
        stopLatch.countDown();
        // Balances the registration made in startScan.
        DbsEventManager.getInstance().unregisterBlueStateListener(this);
        handler.removeCallbacks(stopRunnable);
        LoggerUitls.d("stopLeScan");
    }

    /**
     * Expects ensureBluetoothReady to have just run. A failed permission or Bluetooth check
     * reports a reason and leaves scanning false without arming the timeout.
     */
    public void startScan() {
        if (!PressmissionCheckUtils.checkBlePermission(DbsThingManager.application)){
            if (bleResponse != null) {
                bleResponse.onScanStop("no_Permission");
            }
            scanning = false;
            LoggerUitls.e("没有Ble搜索权限！");
            return;
        }
        if (!blueState) {
            if (bleResponse != null) {
                bleResponse.onScanStop("blue off");
            }
            scanning = false;
            return;
        }
        if (bluetoothLeScanner == null) {
            // If the adapter gives no scanner, the legacy branch below is used.
            bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
        }
        // Lets onBlueStateChage end the scan when Bluetooth turns off.
        DbsEventManager.getInstance().registerBlueStateListener(this);
        handler.removeCallbacks(stopRunnable);
        LoggerUitls.d("startScanBle");
        // With the default timeout of 40000, stopRunnable ends the scan 40 s later with
        // MSG_STOP_STOP.
        handler.postDelayed(stopRunnable, leScanSetting.getTimeout());
        List<android.bluetooth.le.ScanFilter> filters = new ArrayList<>();
        // A result passes the filters if it advertises any one of the three service UUIDs.
        filters.add(new ScanFilter.Builder().setServiceUuid(new ParcelUuid(DSERVICE_UUID)).build());
        filters.add(new ScanFilter.Builder().setServiceUuid(new ParcelUuid(BSERVICE_UUID)).build());
        filters.add(new ScanFilter.Builder().setServiceUuid(new ParcelUuid(B1SERVICE_UUID)).build());

        android.bluetooth.le.ScanSettings settings = new android.bluetooth.le.ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .build();

        // onScanStart fires before the scanner is actually started.
        if (bleResponse != null) bleResponse.onScanStart();
        scanning = true;
        if (bluetoothLeScanner != null) {
            bluetoothLeScanner.startScan(filters, settings, scanCallback);
        } else {
            // Fall back to the legacy scan API when no LE scanner is available
            LoggerUitls.w("BLEScanner为空，尝试使用旧接口 startLeScan");
            List<UUID> uuids = new ArrayList<>();
            uuids.add(BSERVICE_UUID);
            uuids.add(B1SERVICE_UUID);
            uuids.add(DSERVICE_UUID);
            bluetoothAdapter.startLeScan(uuids.toArray(new UUID[0]), leScanCallback);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackground() {
        stopLeScan("APP_BACKGROUND");
    }

    @Override
    public void onBlueStateChage(boolean status) {
        if (!status) stopLeScan("blue off");
    }

    @Override
    public boolean isScanning(){
        return scanning;
    }

    @Override
    public void readBluetoothRssi(String resultCode, BleRssiListener bleRssiListener) {

    }
}
