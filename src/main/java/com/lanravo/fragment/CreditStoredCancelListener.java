package com.lanravo.fragment;

import android.view.View;

final class CreditStoredCancelListener
  implements View.OnClickListener
{
  private PurchaseEntriesFragment fragment;
  
  CreditStoredCancelListener(PurchaseEntriesFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View view)
  {
    // The submit button is disabled and its listener removed until a deposit type is chosen
    // again.
    this.fragment.creditStoredGroup.setVisibility(View.GONE);
    this.fragment.depositTypeButtons.setVisibility(View.VISIBLE);
    this.fragment.submitButton.setEnabled(false);
    this.fragment.submitButton.setOnClickListener(null);
  }
}
