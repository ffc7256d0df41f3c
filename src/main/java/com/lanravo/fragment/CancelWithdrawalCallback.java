/*
 * Retrofit callback for cancelling one withdrawal request chosen by index. Success hands the next
 * index to the fragment's handleCancel. Failure closes the progress dialog and the fragment, then
 * reports the failed request to the listener if one is set.
 */
package com.lanravo.fragment;

import android.support.v4.app.FragmentManager;

import com.lanravo.fragment.dialog.ProgressModalDialog;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class CancelWithdrawalCallback implements Callback {
    private CancelWithdrawalFragment fragment;
    private Integer position;
    private FragmentManager fragmentManager;

    CancelWithdrawalCallback(CancelWithdrawalFragment fragment, Integer position,
                             FragmentManager fragmentManager) {
        this.fragment = fragment;
        this.position = position;
        this.fragmentManager = fragmentManager;
    }

    public final void success(Object object, Response response) {
        // handleCancel receives the following index, so after index 0 succeeds it gets 1. position
        // is unboxed here, so a null position throws NullPointerException.
        this.fragment.handleCancel(this.position + 1);
    }

    public final void failure(RetrofitError error) {
        ProgressModalDialog.dismiss(this.fragmentManager);
        this.fragment.dismiss();
        if (this.fragment.listener != null) {
            this.fragment.listener.withdrawalCancelFailed(this.fragment.withdrawalRequests.get(this.position));
        }
    }
}
