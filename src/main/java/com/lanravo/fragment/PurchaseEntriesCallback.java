/*
 * Handles the ticket purchase reply; both paths hide the progress modal first. On success it
 * stores the remaining entries on the tournament's live event and replaces the main content with a
 * confirmation screen pushed on the back stack. On failure it shows a message.
 */
package com.lanravo.fragment;

import android.support.v4.app.FragmentActivity;

import com.lanravo.R;
import com.lanravo.model.PurchaseEntriesResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class PurchaseEntriesCallback
  implements Callback<PurchaseEntriesResponse>
{
  private PurchaseEntriesFragment fragment;
  private FragmentActivity activity;
  
  PurchaseEntriesCallback(PurchaseEntriesFragment fragment)
  {
    this.fragment = fragment;
    // The activity is captured once here and is null if the fragment was not attached at
    // construction time.
    this.activity = fragment.getActivity();
  }
  
  @Override
  public final void failure(RetrofitError retrofitError)
  {
    this.fragment.hideProgressModal();
    this.fragment.placeholderToast("Failed joining game after purchasing tickets!");
  }
  
  @Override
  public final void success(PurchaseEntriesResponse purchaseResponse, Response response)
  {
    this.fragment.hideProgressModal();
    // If the reply arrives after the fragment is detached, no transaction is attempted and the
    // result is dropped.
    if ((this.activity != null) && (this.fragment.isAdded()))
    {
      this.fragment.tournament.getLiveEvent().setEntries(purchaseResponse.getEntriesRemaining());
      PurchaseEntriesConfirmFragment confirmFragment = PurchaseEntriesConfirmFragment.newInstance(this.fragment.offer, this.fragment.tournament, purchaseResponse);
      this.activity.getSupportFragmentManager().beginTransaction().replace(R.id.contents_container, confirmFragment, "confirm").addToBackStack(".confirmPurchasingTicket").commit();
    }
  }
}
