/*
 * Stand-in for React Native's com.facebook.react.LifecycleState (React Native can't run on a JVM:
 * its JavaScript engine is a native Android library). The host state HomeActivity starts ReactInstanceManager in.
 */
package com.facebook.react;

public enum LifecycleState {
    BEFORE_CREATE,
    BEFORE_RESUME,
    RESUMED
}
