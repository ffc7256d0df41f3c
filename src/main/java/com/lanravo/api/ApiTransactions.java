package com.lanravo.api;

import android.content.Context;

/**
 * The process-wide client of the payment API (the payment URL). Each call re-applies the stored
 * grant, so a login made through another client is picked up.
 */
public class ApiTransactions extends ApiCommon {

    private static ApiTransactions sInstance;

    private ApiTransactions() {
    }

    public static synchronized ApiTransactions getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ApiTransactions();
            sInstance.ApiSetup(1, context.getApplicationContext());
        }
        sInstance.checkAuth();
        return sInstance;
    }
}
