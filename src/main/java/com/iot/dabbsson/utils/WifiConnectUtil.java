/*
 * Joins a Wi-Fi network by name and reports the SSID of the current connection. On Android Q and
 * later, autoConnect asks ConnectivityManager for a network whose SSID starts with the given name.
 * A shared static callback then binds the whole process to that network once it becomes available.
 * Older versions and password joins are handed to WifiUtils. The static manager, callback and
 * registration flag are shared by autoConnect, the callback and destroyWifiManager, which undoes
 * the binding and releases the request.
 */
package com.iot.dabbsson.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.os.PatternMatcher;
import android.text.TextUtils;

import com.iot.dabbsson.IotApplication;

public class WifiConnectUtil {

    /**
     * Used by onAvailable to bind and by destroyWifiManager to unbind; destroyWifiManager sets it
     * to null, so autoConnect or initConnectivityManager must set it again before the next bind.
     */
    public static ConnectivityManager connectivityManager;
    public static boolean isAuto = false;
    public static WifiConnectCallback wifiConnectCallback;
    /**
     * True while wifiConnectCallback is registered through requestNetwork; registering the same
     * callback object twice throws, so autoConnect unregisters it first when this is set.
     */
    private static boolean callbackRegistered = false;

    public static void autoConnect(String ssid, Context context) {

        isAuto = true;
        connectivityManager = (ConnectivityManager) IotApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);

        if (wifiConnectCallback == null) {
            wifiConnectCallback = new WifiConnectCallback();
        }
        // The name works as a one-shot flag: onAvailable binds only while it is non-empty, then
        // clears it.
        wifiConnectCallback.setAutoWifiName(ssid);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            WifiNetworkSpecifier.Builder wifiNetworkSpecifierBuilder = new WifiNetworkSpecifier.Builder();
            // PATTERN_PREFIX matches any SSID that begins with ssid, so "Cam" would also match
            // "Cam_01".
            wifiNetworkSpecifierBuilder.setSsidPattern(new PatternMatcher(ssid, PatternMatcher.PATTERN_PREFIX));
            WifiNetworkSpecifier specifier = wifiNetworkSpecifierBuilder.build();
            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED);
            builder.setNetworkSpecifier(specifier);
            NetworkRequest request = builder.build();
            ConnectivityManager manager = (ConnectivityManager) (context.getSystemService(Context.CONNECTIVITY_SERVICE));
            if (callbackRegistered) {
                manager.unregisterNetworkCallback(wifiConnectCallback);
            }
            manager.requestNetwork(request, wifiConnectCallback);
            callbackRegistered = true;
        } else {
            WifiUtils.getInstance(IotApplication.getInstance()).connectWifiNoPws(ssid);

        }

    }

    /**
     * Always delegates to WifiUtils, whatever the Android version, and leaves the shared callback
     * and flags untouched.
     */
    public static void autoConnect(String ssid, String pws, Context context) {
        WifiUtils.getInstance(context).connectWifiPws(ssid, pws);

    }


    /**
     * Acts only on Q and later, where a callback can have been registered. Unbinding with null
     * returns the process's traffic to the default network before the request is released.
     */
    public static void destroyWifiManager() {

        if (wifiConnectCallback != null && callbackRegistered) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                connectivityManager.bindProcessToNetwork(null);
                connectivityManager.unregisterNetworkCallback(wifiConnectCallback);
                connectivityManager = null;
                callbackRegistered = false;
            }
        }
    }

    public static class WifiConnectCallback extends ConnectivityManager.NetworkCallback {

        private String autoWifiName;

        @Override
        public void onLosing(Network network, int maxMsToLive) {
            super.onLosing(network, maxMsToLive);
        }

        @Override
        public void onLost(Network network) {
            super.onLost(network);

        }

        @Override
        public void onUnavailable() {
            super.onUnavailable();

        }

        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);

        }

        @Override
        public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
            super.onLinkPropertiesChanged(network, linkProperties);

        }

        @Override
        public void onBlockedStatusChanged(Network network, boolean blocked) {
            super.onBlockedStatusChanged(network, blocked);
        }

        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            // Bind the process to the requested network once, right after an auto-connect
            if (!TextUtils.isEmpty(autoWifiName)) {
                connectivityManager.bindProcessToNetwork(network);
                // Clearing the name stops later onAvailable calls, for example after a reconnect,
                // from binding again.
                autoWifiName = null;
            }
        }

        public void setAutoWifiName(String autoWifiName) {
            this.autoWifiName = autoWifiName;
        }
    }


    /**
     * Strips the quotes WifiManager puts around the SSID, so "\"Home\"" becomes Home. It returns
     * "unknown" when there is no connection info or the SSID is empty.
     */
    public static String getConnectedWifiSSID(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        String wifiSSID;
        if (info != null) {
            wifiSSID = info.getSSID();
        } else {
            wifiSSID = "";
        }
        if (TextUtils.isEmpty(wifiSSID)) {
            return "unknown";
        } else {
            return wifiSSID.replace("\"", "");
        }
    }

    /**
     * Sets the shared manager without starting a connection.
     */
    public static void initConnectivityManager(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
