package com.lanravo.util;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gives JS the screen dimensions that its own Dimensions leave out: the whole display, the status
 * bar and the soft navigation bar, in density independent units.
 */
public class ExtraDimensionsPackage implements ReactPackage {
    private final Activity mActivity;

    public ExtraDimensionsPackage(Activity activity) {
        mActivity = activity;
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new ExtraDimensionsModule(reactContext, mActivity));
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

    static class ExtraDimensionsModule extends ReactContextBaseJavaModule {
        private final Activity mActivity;

        ExtraDimensionsModule(ReactApplicationContext reactContext, Activity activity) {
            super(reactContext);
            mActivity = activity;
        }

        @Override
        public String getName() {
            return "ExtraDimensions";
        }

        @Override
        public Map<String, Object> getConstants() {
            Resources res = mActivity.getResources();
            DisplayMetrics window = res.getDisplayMetrics();
            DisplayMetrics real = new DisplayMetrics();
            mActivity.getWindowManager().getDefaultDisplay().getRealMetrics(real);
            int statusBarId = res.getIdentifier("status_bar_height", "dimen", "android");
            int statusBar = statusBarId > 0 ? res.getDimensionPixelSize(statusBarId) : 0;

            Map<String, Object> constants = new HashMap<>();
            constants.put("REAL_WINDOW_HEIGHT", real.heightPixels / real.density);
            constants.put("REAL_WINDOW_WIDTH", real.widthPixels / real.density);
            constants.put("STATUS_BAR_HEIGHT", statusBar / window.density);
            // What the display has beyond the app's window and its status bar is the navigation bar.
            constants.put("SOFT_MENU_BAR_HEIGHT", Math.max(0, real.heightPixels - window.heightPixels - statusBar) / window.density);
            return constants;
        }
    }
}
