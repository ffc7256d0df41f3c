/*
 * Stand-in for React Native's com.facebook.react.modules.core.DefaultHardwareBackBtnHandler: what runs
 * when JavaScript does not handle a back press.
 */
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {
    void invokeDefaultOnBackPressed();
}
