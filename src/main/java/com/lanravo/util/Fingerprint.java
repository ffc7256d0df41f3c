/*
 * Joins six build fields and the Android id with '|' and returns the SHA-256 digest as 64
 * lowercase hex characters, so the same device data always yields the same string.
 */
package com.lanravo.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A stable hash of the device's build properties and Android id, sent as X-Lanravo-Fingerprint.
 */
public final class Fingerprint {
    private Fingerprint() {
    }

    public static String fingerprint(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null Android id is concatenated as the text null.
        String source = Build.MANUFACTURER + '|' + Build.BRAND + '|' + Build.MODEL + '|' + Build.DEVICE + '|'
                + Build.BOARD + '|' + Build.HARDWARE + '|' + androidId;
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(source.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Java platforms must support SHA-256 and UTF-8, so these exceptions are wrapped
            // rather than declared.
            throw new IllegalStateException(e);
        }
    }
}
