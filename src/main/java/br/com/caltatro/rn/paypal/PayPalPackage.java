/*
 * Registers one native module with React Native. createNativeModules builds a PayPal module from
 * the React context, the stored context and the request code, and keeps it so onActivityResult can
 * forward activity results to it. It supplies no JavaScript modules or view managers.
 */
package br.com.caltatro.rn.paypal;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PayPalPackage implements ReactPackage {
    private int requestCode;
    private PayPal payPal;
    private Context context;

    public PayPalPackage(Context context, int requestCode) {
        this.context = context;
        this.requestCode = 9;
    }

    /**
     * Valid only after createNativeModules has run, because payPal is assigned there.
     */
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        this.payPal.handleActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public final List<Class<? extends JavaScriptModule>> createJSModules() {
        return Collections.emptyList();
    }

    @Override
    public final List<ViewManager> createViewManagers(ReactApplicationContext reactApplicationContext) {
        return Collections.emptyList();
    }

    @Override
    public final List<NativeModule> createNativeModules(ReactApplicationContext reactApplicationContext) {
        List<NativeModule> all = new ArrayList<>();
        // Each call replaces the kept module, so results go to the most recently created one.
        this.payPal = new PayPal(reactApplicationContext, this.context, this.requestCode);
        all.add(this.payPal);
        return all;
    }
}
