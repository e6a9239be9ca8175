package com.iot.dabbsson.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public final class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * The name of the connected Wi-Fi without quotes, or "" when there is none or it is hidden.
     */
    public static String getSSID() {
        WifiManager wm = (WifiManager) Utils.getApp().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm == null) return "";
        WifiInfo info = wm.getConnectionInfo();
        if (info == null || info.getSSID() == null) return "";
        String ssid = info.getSSID();
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        if (WifiManager.UNKNOWN_SSID.equals(ssid) || "<unknown ssid>".equals(ssid)) return "";
        return ssid;
    }
}
