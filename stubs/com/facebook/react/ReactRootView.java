/*
 * Stand-in for React Native's com.facebook.react.ReactRootView. JavaScript can't run here, so it is
 * an empty FrameLayout that remembers which application it was asked to start.
 */
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {
    private ReactInstanceManager mReactInstanceManager;
    private String mModuleName;

    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName, Bundle launchOptions) {
        mReactInstanceManager = reactInstanceManager;
        mModuleName = moduleName;
    }

    public void unmountReactApplication() {
        mReactInstanceManager = null;
        mModuleName = null;
    }
}
