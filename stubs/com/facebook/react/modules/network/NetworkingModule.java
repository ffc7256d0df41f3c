/*
 * Stand-in for React Native's com.facebook.react.modules.network.NetworkingModule ("RCTNetworking"), the
 * module JavaScript fetches through. With no JavaScript running, nothing asks it
 * for a request, so it holds no client.
 */
package com.facebook.react.modules.network;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class NetworkingModule extends ReactContextBaseJavaModule {
    public NetworkingModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "RCTNetworking";
    }
}
