package com.sydalix.gamesdk.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * File helpers: MD5, recursive delete and copy.
 */
public class FileUtils {

    /**
     * Upper case, so results compare equal only to upper-case hex.
     */
    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    private FileUtils() {
    }

    /**
     * @return the upper-case hex MD5 of the file, or null when it is missing or unreadable
     */
    public static String getFileMD5ToString(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            byte[] md5 = digest.digest();
            // Two hex characters per byte: 16 MD5 bytes give 32 characters.
            char[] hex = new char[md5.length * 2];
            for (int i = 0; i < md5.length; i++) {
                // High nibble first; the & 0x0F drops sign extension, so byte 0xA7 gives 'A' then
                // '7'.
                hex[i * 2] = HEX_DIGITS[(md5[i] >> 4) & 0x0F];
                hex[i * 2 + 1] = HEX_DIGITS[md5[i] & 0x0F];
            }
            return new String(hex);
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * Deletes the directory and everything in it.
     *
     * @return true when it no longer exists
     */
    public static boolean deleteDir(File dir) {
        if (!dir.exists()) {
            // A missing directory counts as deleted.
            return true;
        }
        // Null when dir is a plain file or cannot be listed; then only dir.delete() runs, which
        // also removes a plain file.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    if (!deleteDir(file)) {
                        // Stops at the first failure; entries already removed stay removed.
                        return false;
                    }
                } else if (!file.delete()) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * Copies src to dest. An existing dest is replaced only when the listener agrees.
     *
     * @return true when the copy was written
     */
    public static boolean copyFile(File src, File dest, OnReplaceListener listener) {
        // An existing dest with no listener is never overwritten.
        if (dest.exists() && (listener == null || !listener.onReplace())) {
            return false;
        }
        try {
            // writeFileFromIS closes this FileInputStream.
            return FileIOUtils.writeFileFromIS(dest, new FileInputStream(src));
        } catch (FileNotFoundException e) {
            return false;
        }
    }

    public interface OnReplaceListener {
        boolean onReplace();
    }
}
