/*
 * Registers one native module with React Native under the name ExtraDimensions, and contributes no
 * JavaScript modules and no view managers.
 */
package com.lanravo.util;

import android.app.Activity;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The ExtraDimensions native module that the home's JavaScript asks for the screen dimensions its
 * own Dimensions leave out. JavaScript doesn't run here, so the module exports nothing.
 */
public class ExtraDimensionsPackage implements ReactPackage {
    /**
     * The activity is accepted but not kept.
     */
    public ExtraDimensionsPackage(Activity activity) {
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        // A new module is built for each React context that asks for one.
        modules.add(new ExtraDimensionsModule(reactContext));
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

    /**
     * Declares no methods or constants of its own, so JavaScript that looks it up finds only the
     * name.
     */
    static class ExtraDimensionsModule extends ReactContextBaseJavaModule {
        ExtraDimensionsModule(ReactApplicationContext reactContext) {
            super(reactContext);
        }

        @Override
        public String getName() {
            // The key under which JavaScript finds this module in NativeModules.
            return "ExtraDimensions";
        }
    }
}
