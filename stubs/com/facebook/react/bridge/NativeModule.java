/*
 * Stand-in for React Native's com.facebook.react.bridge.NativeModule: a Java module named for JavaScript.
 */
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
