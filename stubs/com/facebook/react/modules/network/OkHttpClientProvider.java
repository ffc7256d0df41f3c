/*
 * Stand-in for React Native's com.facebook.react.modules.network.OkHttpClientProvider, where the app
 * puts the OkHttp client the networking module would fetch with. No JavaScript fetches here, so the
 * client is not kept.
 */
package com.facebook.react.modules.network;

import okhttp3.OkHttpClient;

public class OkHttpClientProvider {
    public static synchronized void replaceOkHttpClient(OkHttpClient client) {
    }
}
