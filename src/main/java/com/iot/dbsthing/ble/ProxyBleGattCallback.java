/*
 * Forwards each GATT callback it overrides to a replaceable delegate, so one callback object can
 * be handed to the platform while the handler behind it is swapped through setDelegate. The
 * delegate field is volatile, so a swap made on one thread is seen by the thread that delivers
 * callbacks; while the delegate is null, events are dropped.
 */
package com.iot.dbsthing.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.os.Build;

public class ProxyBleGattCallback extends BluetoothGattCallback {

    private volatile BluetoothGattCallback delegate;

    /**
     * The first delegate may be null; callbacks are then ignored until setDelegate supplies one.
     */
    public ProxyBleGattCallback(BluetoothGattCallback delegate) {
        super();
        this.delegate = delegate;
    }

    /**
     * Passing null stops all forwarding until a new delegate is set.
     */
    public void setDelegate(BluetoothGattCallback delegate) {
        this.delegate = delegate;
    }

    public BluetoothGattCallback getDelegate() {
        return delegate;
    }

    @Override
    public void onPhyUpdate(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
        // PHY callbacks are forwarded only on API 26 and above, where these callback methods first
        // exist.
        if (delegate != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            delegate.onPhyUpdate(gatt, txPhy, rxPhy, status);
        }
    }

    @Override
    public void onPhyRead(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
        if (delegate != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            delegate.onPhyRead(gatt, txPhy, rxPhy, status);
        }
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        // Reading the field once means the null check and the call use the same delegate even if
        // setDelegate runs at the same moment.
        BluetoothGattCallback current = delegate;
        if (current != null) {
            current.onConnectionStateChange(gatt, status, newState);
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        // The remaining overrides follow one pattern: if a delegate is set, pass every argument to
        // it unchanged.
        if (delegate != null) {
            delegate.onServicesDiscovered(gatt, status);
        }
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if (delegate != null) {
            delegate.onCharacteristicRead(gatt, characteristic, status);
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if (delegate != null) {
            delegate.onCharacteristicWrite(gatt, characteristic, status);
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        if (delegate != null) {
            delegate.onCharacteristicChanged(gatt, characteristic);
        }
    }

    @Override
    public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        if (delegate != null) {
            delegate.onDescriptorRead(gatt, descriptor, status);
        }
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        if (delegate != null) {
            delegate.onDescriptorWrite(gatt, descriptor, status);
        }
    }

    @Override
    public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
        if (delegate != null) {
            delegate.onReliableWriteCompleted(gatt, status);
        }
    }

    @Override
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        if (delegate != null) {
            delegate.onReadRemoteRssi(gatt, rssi, status);
        }
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        if (delegate != null) {
            delegate.onMtuChanged(gatt, mtu, status);
        }
    }
}
