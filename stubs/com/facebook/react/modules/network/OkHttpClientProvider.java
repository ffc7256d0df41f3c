/*
 * Stand-in for React Native's com.facebook.react.modules.network.OkHttpClientProvider: the one OkHttp
 * client that the networking module uses, replaceable by the app.
 */
package com.facebook.react.modules.network;

import okhttp3.OkHttpClient;

public class OkHttpClientProvider {
    private static OkHttpClient sClient;

    public static synchronized OkHttpClient getOkHttpClient() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder().cookieJar(new ReactCookieJarContainer()).build();
        }
        return sClient;
    }

    public static synchronized void replaceOkHttpClient(OkHttpClient client) {
        sClient = client;
    }
}
