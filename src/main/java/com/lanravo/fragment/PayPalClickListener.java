package com.lanravo.fragment;

import android.content.Intent;
import android.view.View;

import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentActivity;

import java.math.BigDecimal;

/**
 * Displays PayPal payment processing activity
 * 
 */
final class PayPalClickListener implements View.OnClickListener {

    /**
     * The fragment associated with the {@link DepositFragment}. Allows access to and manipulation of the inner fields of
     * the fragment.
     */
    private DepositFragment fragment;

    /**
     * Constructor - provides the {@link View.OnClickListener} access to the {@link DepositFragment} so that
     * modifications can be made to its Views
     * 
     * @param fragment
     *            The {@link DepositFragment} the {@link View.OnClickListener} is updating
     */
    PayPalClickListener(DepositFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        BigDecimal amt = new BigDecimal(fragment.mOffer.getAmount());
        PayPalPayment payment = new PayPalPayment(amt, "USD", "deposit", "sale");
        Intent paymentIntent = new Intent(fragment.getActivity(), PaymentActivity.class);
        paymentIntent.putExtra("com.paypal.android.sdk.paypalConfiguration", fragment.mPayPal.getConfiguration());
        paymentIntent.putExtra("com.paypal.android.sdk.payment", payment);

        fragment.startActivityForResult(paymentIntent, 0);
    }
}
