package com.iot.dbsthing.net;

/**
 * The one setting for the fixed hosts that the code names (the backend, the firmware, update and
 * manual files): the system property "dbs.server", a base URL such as http://127.0.0.1:8080/,
 * sends each of them there, under a folder named after the host. Unset, a URL stays as written.
 */
public final class Hosts {
    private Hosts() {}

    public static String of(String url) {
        String server = System.getProperty("dbs.server", "");
        return server.isEmpty() ? url : server + url.replaceFirst("^https?://", "");
    }
}
