/*
 * Supplies a device identifier, the Wi-Fi hardware address and a short vibration, each using the
 * context given at construction.
 */
package com.lanravo.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.provider.Settings;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

public class DeviceUtils {
    private static final String PREFS = "lanravo_device";
    private static final String DEVICE_ID = "device_id";

    private final Context context;

    public DeviceUtils(Context context) {
        this.context = context;
    }

    /**
     * The Android id, or a random id kept in preferences where the device has none.
     */
    public String getDeviceId() {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId != null && androidId.length() > 0) {
            return androidId;
        }
        // The fallback id lives in its own preferences file. Once generated, it stays the same
        // until the app's data is cleared.
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // apply writes asynchronously, and this call returns the new id at once.
            prefs.edit().putString(DEVICE_ID, id).apply();
        }
        return id;
    }

    /**
     * The Wi-Fi interface's hardware address as "aa:bb:..", or "" when it can't be read.
     */
    public String getMACAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                // Only the interface named wlan0 counts; other interfaces, and any without a
                // readable address, are skipped.
                if (!"wlan0".equalsIgnoreCase(nif.getName()) || mac == null) {
                    continue;
                }
                StringBuilder address = new StringBuilder();
                for (byte b : mac) {
                    if (address.length() > 0) {
                        address.append(':');
                    }
                    // Masking turns a negative byte into 0..255, so -1 prints as ff rather than as
                    // a sign-extended value.
                    address.append(String.format("%02x", b & 0xff));
                }
                return address.toString();
            }
        } catch (Exception e) {
            Timber.w("Could not read the MAC address: %s", e);
        }
        return "";
    }

    public void vibrateThreeTimes() {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            // The pattern starts at once with three 200 ms pulses and 150 ms pauses between them;
            // -1 means no repeat.
            vibrator.vibrate(new long[]{0, 200, 150, 200, 150, 200}, -1);
        }
    }
}
