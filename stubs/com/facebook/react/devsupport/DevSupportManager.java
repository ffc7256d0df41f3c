/*
 * Stand-in for React Native's com.facebook.react.devsupport.DevSupportManager: only whether
 * developer support was asked for (there is no JavaScript packager here).
 */
package com.facebook.react.devsupport;

public class DevSupportManager {
    private final boolean mEnabled;

    public DevSupportManager(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean getDevSupportEnabled() {
        return mEnabled;
    }
}
