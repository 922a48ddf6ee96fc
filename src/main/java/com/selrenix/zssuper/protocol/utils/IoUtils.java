/*
 * Small stream helpers: reading every byte, draining a stream, and closing while swallowing the
 * close error.
 */
package com.selrenix.zssuper.protocol.utils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public final class IoUtils {

    private IoUtils() {
    }

    public static void closeSilently(Closeable closeable) {
        // A null closeable is a no-op, so callers can close in finally without checking.
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Reads a stream to its end and closes it, so the connection can be reused; errors are ignored.
     */
    public static void readAndCloseStream(InputStream in) {
        if (in == null) {
            return;
        }
        try {
            // The bytes read here are thrown away; only reaching the end matters.
            readFully(in);
        } catch (IOException ignored) {
        } finally {
            closeSilently(in);
        }
    }

    public static byte[] readFully(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int size;
        // read returns -1 at the end, and only the size bytes of each fill are copied, since a
        // read may return fewer than 4096; an empty stream yields an empty array.
        while ((size = in.read(buffer)) != -1) {
            out.write(buffer, 0, size);
        }
        return out.toByteArray();
    }
}
