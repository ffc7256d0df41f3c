package com.lanravo.model;

import android.content.Context;
import android.content.Intent;

import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalService;

/**
 * The deposit store (GET /v1/store): its offers, the user's stored card and the PayPal settings.
 */
public class Store {
    private StoredCard storedCard;
    private PayPal paypal;

    public StoredCard getStoredCard() {
        return storedCard;
    }

    public PayPal getPaypal() {
        return paypal;
    }

    /** A deposit offer, in dollars. */
    public static class Offer extends JsonParcelable {
        public static final Creator<Offer> CREATOR = new JsonCreator<>(Offer.class);

        private String id;
        private float amount;
        private float bonus;

        public String getId() {
            return id;
        }

        public float getAmount() {
            return amount;
        }

        public float getBonus() {
            return bonus;
        }
    }

    public static class StoredCard extends JsonParcelable {
        public static final Creator<StoredCard> CREATOR = new JsonCreator<>(StoredCard.class);

        private String lastFour;
        private String zip;
        private boolean valid;

        public String getLastFour() {
            return lastFour;
        }

        public String getZip() {
            return zip;
        }

        public boolean isValid() {
            return valid;
        }
    }

    /** The PayPal account the deposits go to. */
    public static class PayPal extends JsonParcelable {
        public static final Creator<PayPal> CREATOR = new JsonCreator<>(PayPal.class);

        /** One of PayPalConfiguration's ENVIRONMENT_ values. */
        private String environment;
        private String clientId;

        public PayPalConfiguration getConfiguration() {
            return new PayPalConfiguration().environment(environment).clientId(clientId);
        }

        /** The intent that starts and stops the PayPal service with this configuration. */
        public Intent getServiceIntent(Context context) {
            return new Intent(context, PayPalService.class)
                    .putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, getConfiguration());
        }
    }
}
