/*
 * Turns two system broadcasts into app events. registerReceiver creates a single receiver and
 * registers it on the application context, and unregisterReceiver removes it. In between,
 * onReceive maps a settled adapter state to a Bluetooth flag. A connectivity change becomes a
 * connected flag, which is stored in the device-list cache first and then passed to the event
 * manager.
 */
package com.iot.dbsthing.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.core.content.ContextCompat;

import com.iot.dbsthing.devices.ThingDevListCacheManagerImpl;
import com.iot.dbsthing.home.DbsEventManager;

/**
 * Listens for Bluetooth adapter state and connectivity changes and hands them on: Bluetooth on/off
 * to DbsEventManager.onBlueStateChage, connectivity to the device cache (setNetWorkState) and to
 * DbsEventManager.onNetworkStatusChanged. One receiver for the whole app, on the application
 * context.
 */
public class NetworkBroadcastReceiver extends BroadcastReceiver {
    /**
     * The one live instance, null while not registered; both static methods hold the class lock,
     * so a register and an unregister cannot interleave.
     */
    private static NetworkBroadcastReceiver receiver;

    public static synchronized void registerReceiver(Context context) {
        // A second register call does nothing, so each broadcast reaches onReceive once.
        if (receiver != null) return;
        receiver = new NetworkBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Not exported: other apps cannot send these actions to it, while the system's broadcasts
        // still arrive.
        ContextCompat.registerReceiver(context.getApplicationContext(), receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public static synchronized void unregisterReceiver(Context context) {
        // Unregistering before registering, or twice, returns quietly; it uses the same
        // application context the receiver was registered on.
        if (receiver == null) return;
        context.getApplicationContext().unregisterReceiver(receiver);
        receiver = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            // Only the settled states count; TURNING_ON and TURNING_OFF are skipped.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            // A missing EXTRA_STATE reads as ERROR and matches neither branch, so no event is
            // sent.
            if (state == BluetoothAdapter.STATE_ON) {
                DbsEventManager.getInstance().onBlueStateChage(true);
            } else if (state == BluetoothAdapter.STATE_OFF) {
                DbsEventManager.getInstance().onBlueStateChage(false);
            }
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // No ConnectivityManager and no active network both count as disconnected.
            boolean connected = info != null && info.isConnected();
            // The cache holds the new value before the event manager is told.
            ThingDevListCacheManagerImpl.getInstance().setNetWorkState(connected);
            DbsEventManager.getInstance().onNetworkStatusChanged(connected);
        }
    }
}
