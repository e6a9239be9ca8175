package com.iot.dbsthing.uitls;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A plain blocking HTTP GET; call it off the main thread.
 */
public class HttpUtil {

    /**
     * Fetches url and returns the body decoded with charset.
     *
     * @param useCaches passed to the connection's setUseCaches
     * @param params    a query string ("a=1&b=2") appended to url when not empty
     * @throws IOException on a transport failure or a status other than 2xx
     */
    public static String sendGetRequest(String url, boolean useCaches, String params, String charset) throws IOException {
        if (params != null && !params.isEmpty()) {
            url = url + (url.contains("?") ? "&" : "?") + params;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("GET");
            conn.setUseCaches(useCaches);
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                return out.toString(charset);
            }
        } finally {
            conn.disconnect();
        }
    }
}
