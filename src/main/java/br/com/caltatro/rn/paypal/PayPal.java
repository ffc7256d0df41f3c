package br.com.caltatro.rn.paypal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import java.math.BigDecimal;

/**
 * The PayPal native module. It starts the PayPal payment screen under its request code and hands JS
 * the result: the confirmation as JSON, or null when the payment was canceled or invalid.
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

    /**
     * Starts PayPal's payment screen from the current activity for a sale to the given PayPal
     * account (environment and client id), of the amount in the currency, with the description.
     */
    @ReactMethod
    public void paymentRequest(String environment, String clientId, double amount, String currency, String description) {
        Activity activity = getCurrentActivity();
        activity.startActivityForResult(new Intent(activity, PaymentActivity.class)
                .putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION,
                        new PayPalConfiguration().environment(environment).clientId(clientId))
                .putExtra(PaymentActivity.EXTRA_PAYMENT, new PayPalPayment(BigDecimal.valueOf(amount), currency,
                        description, PayPalPayment.PAYMENT_INTENT_SALE)), requestCode);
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
