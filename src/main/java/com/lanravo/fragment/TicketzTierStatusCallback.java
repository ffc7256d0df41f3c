/*
 * Fills the ticketz info screen from a tier status reply: the status is applied to the view
 * captured at construction and the progress modal is hidden. On failure the modal is hidden and
 * the error logged.
 */
package com.lanravo.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.lanravo.api.LanravoCallback;
import com.lanravo.model.TicketzTierStatus;
import com.lanravo.util.Timber;

import retrofit.LanravoError;

final class TicketzTierStatusCallback extends LanravoCallback{
    private TicketzInfoFragment infoFragment;
    private View view;

    TicketzTierStatusCallback(TicketzInfoFragment t, FragmentActivity context, View v) {
        super(context);
        infoFragment = t;
        view = v;
    }

    @Override
    public final void success(Object data) {
        TicketzTierStatus status = (TicketzTierStatus) data;
        // If the fragment was detached before the reply, this returns without touching the UI and
        // leaves the progress modal as it is.
        if (!infoFragment.isAdded()) {
            return;
        }
        infoFragment.setupUI(view, status);
        infoFragment.hideProgressModal();
        Timber.i("TicketzTierStatus");
    }

    @Override
    public final void failure(LanravoError error) {
        infoFragment.hideProgressModal();
        Timber.i(error.toString());
    }
}
