/*
 * Scans for nearby Bluetooth LE devices and publishes each new match on mBluetoothDeviceData for
 * the UI to observe. The constructor picks the adapter and caches its LE scanner. StartBleScan and
 * StopBleScan share the one leScanCallback, which filters results by name, drops MACs it has
 * already seen and posts each match to the main thread. Both scan methods return without effect
 * when BLUETOOTH_SCAN is not granted.
 */
package com.iot.dabbsson.ble;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.lifecycle.MutableLiveData;

import com.iot.dabbsson.IotApplication;
import com.iot.dabbsson.common.BaseViewModel;

import java.util.HashSet;
import java.util.Set;

public class BLEAddViewMode extends BaseViewModel {
    public BluetoothAdapter mBluetoothAdapter;
    BluetoothLeScanner bluetoothLeScanner;
    public MutableLiveData<BluetoothDevice> mBluetoothDeviceData;
    /**
     * 描述：已发现设备的 MAC 地址
     */
    private Set<String> discoveredAddresses = new HashSet<>();

    public BLEAddViewMode() {


        BluetoothManager bluetoothManager = (BluetoothManager) IotApplication.getInstance().getSystemService(IotApplication.getInstance().BLUETOOTH_SERVICE);
        if (bluetoothManager == null) {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        } else {
            mBluetoothAdapter = bluetoothManager.getAdapter();

        }
        // Cached once here; StartBleScan fetches it again if this returned null.
        this.bluetoothLeScanner = this.mBluetoothAdapter.getBluetoothLeScanner();
        mBluetoothDeviceData = new MutableLiveData<>();


    }

    public void StartBleScan() {
        if (ActivityCompat.checkSelfPermission(IotApplication.getInstance(), Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (this.bluetoothLeScanner == null) {
            this.bluetoothLeScanner = this.mBluetoothAdapter.getBluetoothLeScanner();
        }
        // 蓝牙关闭时扫描器为空
        if (this.bluetoothLeScanner == null) {
            return;
        }
        // No ScanFilter is given, so every advertiser is reported and the name test happens in the
        // callback.
        this.bluetoothLeScanner.startScan(leScanCallback);
    }

    public void StopBleScan() {
        if (ActivityCompat.checkSelfPermission(IotApplication.getInstance(), Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (this.bluetoothLeScanner != null) {
            // stopScan must receive the same callback instance that startScan got, which the final
            // field guarantees.
            this.bluetoothLeScanner.stopScan(leScanCallback);
        }
    }

    private final ScanCallback leScanCallback =
            new ScanCallback() {
                @Override
                public void onScanResult(int callbackType, ScanResult result) {
                    BluetoothDevice device = result.getDevice();
                    // Reading the device name needs BLUETOOTH_CONNECT, so results are dropped
                    // until it is granted.
                    if (ActivityCompat.checkSelfPermission(IotApplication.getInstance(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    if (device.getName() == null) return;
                    String name = device.getName();   // 设备名
                    String mac = device.getAddress(); // MAC 地址
                    int rssi = result.getRssi();      // 信号强度

                    // Nothing in this class removes addresses, so each MAC is published at most
                    // once for the life of this view model, even across a stop and restart.
                    if (discoveredAddresses.contains(mac))
                        return;
                    // Only names containing 03HMB are kept, and the MAC is recorded only here, so
                    // a device that does not match is checked again on each report.
                    if (name.contains("03HMB")) {
                        discoveredAddresses.add(mac);
                        // Scan results may arrive off the main thread, so each device is set on
                        // the main thread in its own message and none is merged with the next.
                        new Handler(Looper.getMainLooper()).post(() -> mBluetoothDeviceData.setValue(device));
                        Log.d("BLE_SCAN", "Found: " + name + " [" + mac + "] RSSI=" + rssi);
                    }

                }
            };


}
