/*
 * Opens connections with a 15 s connect timeout and a 30 s read timeout and uses them in two ways.
 * A HEAD pass over the plugin map adds up the advertised sizes. A GET streams one url into a file
 * through FileIOUtils. Both methods log IOException and RuntimeException and return a fallback
 * value instead of throwing, and each disconnects in finally.
 */
package com.sydalix.gamesdk.util;

import com.sydalix.gamesdk.model.SdkPluginInfo;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Plain HttpURLConnection helpers for plugin downloads.
 */
public class HttpUtils {

    private static final int CONNECT_TIMEOUT = 15 * 1000;
    private static final int READ_TIMEOUT = 30 * 1000;

    private HttpUtils() {
    }

    /**
     * Sums the Content-Length of every plugin url; a url that fails or has no length counts 0.
     */
    public static int getTotalSize(Map<String, SdkPluginInfo> plugins) {
        int total = 0;
        for (SdkPluginInfo info : plugins.values()) {
            HttpURLConnection conn = null;
            try {
                conn = open(info.getUrl());
                conn.setRequestMethod("HEAD");
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    int length = conn.getContentLength();
                    // getContentLength gives -1 when the header is missing, so only positive
                    // lengths count; for example, sizes 1000, -1 and 500 add up to 1500.
                    if (length > 0) {
                        total += length;
                    }
                }
            } catch (IOException | RuntimeException e) {
                // Logging and carrying on keeps one bad entry from stopping the loop, so the
                // remaining plugins are still summed.
                Logger.e("getTotalSize fail: " + info.getUrl() + " " + e);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        return total;
    }

    /**
     * Downloads the url to the file at path.
     *
     * @return true on HTTP 200 and a complete write
     */
    public static boolean downloadFile(String url, String path) {
        HttpURLConnection conn = null;
        try {
            conn = open(url);
            // Any status other than 200 returns false before the file is opened, so an existing
            // file at path is left untouched.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            // writeFileFromIS creates parent directories and closes the input stream. A failed
            // write returns false but can leave a partly written file.
            return FileIOUtils.writeFileFromIS(new File(path), conn.getInputStream());
        } catch (IOException | RuntimeException e) {
            Logger.e("downloadFile fail: " + url + " " + e);
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(CONNECT_TIMEOUT);
        conn.setReadTimeout(READ_TIMEOUT);
        return conn;
    }
}
