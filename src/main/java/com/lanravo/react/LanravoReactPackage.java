/*
 * Registers the app's single native module with React Native and supplies no JS modules or view
 * managers.
 */
package com.lanravo.react;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Exposes LanravoModule, with no JS modules or view managers.
 */
public class LanravoReactPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call builds a new LanravoModule, whose constructor replaces the static React
        // context it emits events through, so the latest context wins.
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new LanravoModule(reactContext));
        return modules;
    }

    @Override
    public List<Class<? extends JavaScriptModule>> createJSModules() {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
