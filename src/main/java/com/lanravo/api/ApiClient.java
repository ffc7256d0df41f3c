package com.lanravo.api;

import android.content.Context;

/**
 * The process-wide client of the user API (the game URL). Each call re-applies the stored grant,
 * so a login made through another client is picked up.
 */
public class ApiClient extends ApiCommon {

    private static ApiClient sInstance;

    private ApiClient() {
    }

    public static synchronized ApiClient getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ApiClient();
            sInstance.ApiSetup(0, context.getApplicationContext());
        }
        sInstance.checkAuth();
        return sInstance;
    }
}
