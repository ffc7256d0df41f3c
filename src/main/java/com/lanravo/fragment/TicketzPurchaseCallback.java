/*
 * Handles the ticketz purchase reply for the details fragment. Success hides the progress modal
 * and reports the fragment's prize as claimed to its listener, if one is set. Failure registers a
 * retry listener with GeneralAlertDialog and hides the modal.
 */
package com.lanravo.fragment;

import android.support.v4.app.FragmentActivity;

import com.lanravo.api.LanravoCallback;
import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.model.Transaction;

import retrofit.LanravoError;

final class TicketzPurchaseCallback extends LanravoCallback<Transaction[]>{
    /**
     * Read by TicketzPurchaseRetryListener to repeat the purchase.
     */
    final TicketzDetailsFragment detailsFragment;
    TicketzPurchaseCallback(TicketzDetailsFragment f, FragmentActivity context) {
        super(context);
        detailsFragment = f;
    }

    @Override
    public final void success(Transaction[] data) {
        detailsFragment.hideProgressModal();
        if(detailsFragment.mListener != null) {
            detailsFragment.mListener.onTicketzPrizeClaimed(detailsFragment.mPrize);
        }
    }

    @Override
    public final void failure(LanravoError error) {
        // A later positive click reported to this listener calls makeTicketzPurchase again.
        GeneralAlertDialog.setListener(new TicketzPurchaseRetryListener(this));
        detailsFragment.hideProgressModal();
    }
}
