/*
 * Starts a ticket purchase for the fragment's user and chosen entries. The progress modal is shown
 * first, and the callback from getPurchaseEntriesCallback handles the reply.
 */
package com.lanravo.fragment;

import android.view.View;

import com.lanravo.api.ApiTransactions;

final class PurchaseClickListener
  implements View.OnClickListener
{
  private PurchaseEntriesFragment fragment;
  
  PurchaseClickListener(PurchaseEntriesFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View view)
  {
    this.fragment.showProgressModal();
    ApiTransactions.getInstance(this.fragment.getActivity()).payment().purchaseTickets(this.fragment.user.getId(), this.fragment.purchaseEntries, this.fragment.getPurchaseEntriesCallback());
  }
}
