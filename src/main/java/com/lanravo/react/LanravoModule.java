package com.lanravo.react;

import android.content.Context;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.JsonObject;
import com.lanravo.Lanravo;
import com.lanravo.activity.HomeActivity;
import com.lanravo.api.ApiClient;
import com.lanravo.fragment.DepositFragment;
import com.lanravo.model.PromoCode;
import com.lanravo.model.Store;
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

    /**
     * Opens the deposit screen for the store's offer, PayPal account and, when the store has them,
     * promo and stored card. The player's pending withdrawals are asked for first and, if any, shown
     * before it.
     */
    @ReactMethod
    public void showDeposit(ReadableMap offer, ReadableMap promo, ReadableMap storedCard, ReadableMap payPal) {
        HomeActivity home = HomeActivity.getHomeActivity();
        if (home != null) {
            DepositFragment deposit = DepositFragment.newInstance(fromJs(offer, Store.Offer.class),
                    fromJs(promo, PromoCode.class), fromJs(storedCard, Store.StoredCard.class),
                    fromJs(payPal, Store.PayPal.class));
            ApiClient.getInstance(home).user().getWithdrawalRequests(
                    LanravoUserPreferences.instance(home).getUser().getId(), new DepositOpener(home, deposit));
        }
    }

    /**
     * Reads a model handed over by the React screens, whose keys are the server's; null stays null.
     */
    public static <T> T fromJs(ReadableMap map, Class<T> type) {
        if (map == null) {
            return null;
        }
        JsonObject json = new JsonObject();
        ReadableMapKeySetIterator it = map.keySetIterator();
        while (it.hasNextKey()) {
            String key = it.nextKey();
            switch (map.getType(key)) {
                case Boolean:
                    json.addProperty(key, map.getBoolean(key));
                    break;
                case Number:
                    json.addProperty(key, map.getDouble(key));
                    break;
                case String:
                    json.addProperty(key, map.getString(key));
                    break;
                default:
                    break;
            }
        }
        return Lanravo.GSON.fromJson(json, type);
    }
}
