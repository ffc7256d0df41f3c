/*
 * Stand-in for Google Play services' com.google.android.gms.iid.InstanceID (not served). No Google server
 * is asked: a random token is made for each sender and scope on first use and kept in the app's
 * preferences, so it stays the same until the app's data is cleared.
 */
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.UUID;

public class InstanceID {
    private final SharedPreferences mStore;

    private InstanceID(Context context) {
        mStore = context.getSharedPreferences("com.google.android.gms.iid", Context.MODE_PRIVATE);
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context.getApplicationContext());
    }

    public synchronized String getToken(String authorizedEntity, String scope, Bundle extras) {
        String key = authorizedEntity + "|" + scope;
        String token = mStore.getString(key, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            mStore.edit().putString(key, token).apply();
        }
        return token;
    }
}
