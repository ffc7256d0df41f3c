package br.com.caltatro.rn.paypal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;

/**
 * The PayPal native module. It hands JS the result of the PayPal payment screen started under its
 * request code: the confirmation as JSON, or null when the payment was canceled or invalid.
 */
public final class PayPal extends ReactContextBaseJavaModule {
    private final int requestCode;

    public PayPal(ReactApplicationContext reactContext, Context context, int requestCode) {
        super(reactContext);
        this.requestCode = requestCode;
    }

    @Override
    public String getName() {
        return "PayPal";
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != this.requestCode) {
            return;
        }
        PaymentConfirmation confirmation = resultCode == Activity.RESULT_OK && data != null
                ? (PaymentConfirmation) data.getParcelableExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION) : null;
        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("payPalResult", confirmation == null ? null : confirmation.toJSONObject().toString());
    }
}
