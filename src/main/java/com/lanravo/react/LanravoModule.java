package com.lanravo.react;

import android.content.Context;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.lanravo.Lanravo;
import com.lanravo.activity.HomeActivity;
import com.lanravo.model.User;
import com.lanravo.util.LanravoUserPreferences;

/**
 * The home screen's native module. Java tells the JS home screen what changed through device events;
 * JS reaches HomeActivity through the React methods, on the calling thread (HomeActivity moves work
 * to the UI thread where it must). Events are dropped until the module exists.
 */
public class LanravoModule extends ReactContextBaseJavaModule {
    private static ReactApplicationContext sReactContext;

    public LanravoModule(ReactApplicationContext reactContext) {
        super(reactContext);
        sReactContext = reactContext;
    }

    @Override
    public String getName() {
        return "Lanravo";
    }

    private static void emit(String event, Object data) {
        if (sReactContext != null) {
            sReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(event, data);
        }
    }

    public static void switchToTab(String tab) {
        emit("switchToTab", tab);
    }

    public static void startTabTutorial() {
        emit("startTabTutorial", null);
    }

    public static void sendUserLogOutEvent() {
        emit("userLogOut", null);
    }

    /**
     * Hands JS the stored user as JSON (null when none is stored).
     */
    public static void updateUser() {
        if (sReactContext != null) {
            User user = LanravoUserPreferences.instance(sReactContext).getUser();
            emit("updateUser", user == null ? null : Lanravo.GSON.toJson(user));
        }
    }

    /**
     * Tells JS to restart its tutorials for the user who just logged in, with whether that user has
     * seen the main tutorial.
     */
    public static void resetTutorialsForLogin(Context context) {
        emit("resetTutorials", LanravoUserPreferences.instance(context).hasSeenMainTutorial());
    }

    @ReactMethod
    public void gotoDestination(String name, ReadableMap target, ReadableMap params) {
        HomeActivity home = HomeActivity.getHomeActivity();
        if (home != null) {
            home.gotoDestination(name, target, params);
        }
    }

    @ReactMethod
    public void gotoHome() {
        HomeActivity home = HomeActivity.getHomeActivity();
        if (home != null) {
            home.gotoHome();
        }
    }

    /**
     * Answers with the deep link host that HomeActivity handled, or null.
     */
    @ReactMethod
    public void handleDeepLinking(Callback callback) {
        HomeActivity home = HomeActivity.getHomeActivity();
        callback.invoke(home == null ? null : home.handleDeepLinking());
    }

    @ReactMethod
    public void showPromoCodeCongrats(ReadableMap promo) {
        HomeActivity home = HomeActivity.getHomeActivity();
        if (home != null) {
            home.showPromoCodeCongrats(promo);
        }
    }

    @ReactMethod
    public void showInterstitialForAdUnit(String adUnitId, Callback onInterstitialClosed) {
        HomeActivity home = HomeActivity.getHomeActivity();
        if (home != null) {
            home.showInsterstitialForAdUnit(adUnitId, onInterstitialClosed);
        }
    }
}
