/*
 * Forwards taps to PurchaseEntriesFragment.showCreditCardInput, so the fragment alone decides how
 * card entry is shown.
 */
package com.lanravo.fragment;

import android.view.View;

final class CreditCardClickListener2
  implements View.OnClickListener
{
  private PurchaseEntriesFragment fragment;
  
  CreditCardClickListener2(PurchaseEntriesFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View view)
  {
    this.fragment.showCreditCardInput();
  }
}
