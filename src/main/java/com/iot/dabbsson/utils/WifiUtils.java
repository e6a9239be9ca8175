/*
 * Builds a WifiConfiguration for an open or a WPA-PSK network and hands it to connect. connect
 * turns Wi-Fi on if needed, adds the network, then drops the current link and enables the new
 * network as the preferred one. There is one instance per process, created from the application
 * context of the first caller.
 */
package com.iot.dabbsson.utils;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

/**
 * Joins a Wi-Fi network through WifiManager (the pre-Android 10 way WifiConnectUtil falls back
 * on).
 */
public class WifiUtils {

    private static WifiUtils sInstance;
    private final WifiManager mWifiManager;

    private WifiUtils(Context context) {
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static synchronized WifiUtils getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new WifiUtils(context);
        }
        return sInstance;
    }

    public boolean connectWifiNoPws(String ssid) {
        WifiConfiguration config = new WifiConfiguration();
        // WifiManager expects the SSID wrapped in double quotes, e.g. MyNet becomes "MyNet".
        config.SSID = "\"" + ssid + "\"";
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        return connect(config);
    }

    public boolean connectWifiPws(String ssid, String pws) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        // The passphrase is quoted the same way, which marks it as ASCII text rather than a hex
        // key.
        config.preSharedKey = "\"" + pws + "\"";
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        return connect(config);
    }

    private boolean connect(WifiConfiguration config) {
        if (mWifiManager == null) return false;
        if (!mWifiManager.isWifiEnabled()) {
            mWifiManager.setWifiEnabled(true);
        }
        int networkId = mWifiManager.addNetwork(config);
        // addNetwork returns -1 when it rejects the configuration; at that point nothing has been
        // disconnected.
        if (networkId == -1) return false;
        mWifiManager.disconnect();
        // The result reports only whether enabling succeeded, not whether the link actually came
        // up after reconnect.
        boolean enabled = mWifiManager.enableNetwork(networkId, true);
        mWifiManager.reconnect();
        return enabled;
    }
}
