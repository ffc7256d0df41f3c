/*
 * Stand-in for React Native's com.facebook.react.modules.network.NetworkingModule ("RCTNetworking"), the
 * module JavaScript fetches through. It takes OkHttpClientProvider's client when it is created; with
 * no JavaScript running, nothing asks it for a request.
 */
package com.facebook.react.modules.network;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import okhttp3.OkHttpClient;

public class NetworkingModule extends ReactContextBaseJavaModule {
    private final OkHttpClient mClient;

    public NetworkingModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mClient = OkHttpClientProvider.getOkHttpClient();
    }

    @Override
    public String getName() {
        return "RCTNetworking";
    }
}
