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
    // 8 is GONE and 0 is VISIBLE. The submit button is disabled and its listener removed until a
    // deposit type is chosen again.
    this.fragment.creditStoredGroup.setVisibility(8);
    this.fragment.depositTypeButtons.setVisibility(0);
    this.fragment.submitButton.setEnabled(false);
    this.fragment.submitButton.setOnClickListener(null);
  }
}
