/*
 * Starts the PayPal SDK payment screen to pay the selected offer's amount in US dollars, using the
 * purchase fragment's PayPal configuration.
 */
package com.lanravo.fragment;

import android.content.Intent;
import android.view.View;

import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentActivity;

import java.math.BigDecimal;

final class PayPalClickListener2
  implements View.OnClickListener
{
  private PurchaseEntriesFragment fragment;
  
  PayPalClickListener2(PurchaseEntriesFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View view)
  {
    BigDecimal amount = new BigDecimal(this.fragment.offer.getAmount());
    // The "sale" intent asks PayPal to capture the payment at once; "deposit" is the item
    // description shown to the payer.
    PayPalPayment payment = new PayPalPayment(amount, "USD", "deposit", "sale");
    Intent intent = new Intent(this.fragment.getActivity(), PaymentActivity.class);
    intent.putExtra("com.paypal.android.sdk.paypalConfiguration", this.fragment.payPal.getConfiguration());
    intent.putExtra("com.paypal.android.sdk.payment", payment);
    // The activity is started from the fragment, so its result returns to the fragment's
    // onActivityResult with request code 0.
    this.fragment.startActivityForResult(intent, 0);
  }
}
