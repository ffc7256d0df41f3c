/*
 * Stand-in for React Native's com.facebook.react.ReactRootView. JavaScript can't run here, so it is
 * an empty FrameLayout that starts no application.
 */
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {
    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName, Bundle launchOptions) {
    }

    public void unmountReactApplication() {
    }
}
