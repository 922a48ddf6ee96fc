package com.sydalix.gamesdk.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream to file and stream to string helpers.
 */
public class FileIOUtils {

    private FileIOUtils() {
    }

    /**
     * Writes the stream to the file, creating parent directories. Both streams are closed.
     *
     * @return true when the whole stream was written
     */
    public static boolean writeFileFromIS(File file, InputStream is) {
        // The input is closed even when the output file cannot be opened.
        try (InputStream in = is) {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                // The result of mkdirs is not checked; a failure shows up as an IOException from
                // FileOutputStream.
                parent.mkdirs();
            }
            // An existing file is truncated and overwritten.
            try (OutputStream os = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // A partly written file may stay on disk.
            return false;
        }
    }

    /**
     * Reads the whole stream as a string and closes it.
     *
     * @return the content, or null on an I/O error
     */
    public static String readFile2String(InputStream is, String charsetName) {
        try (InputStream in = is) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // An unknown charset name throws UnsupportedEncodingException, an IOException, so it
            // also yields null.
            return out.toString(charsetName);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
