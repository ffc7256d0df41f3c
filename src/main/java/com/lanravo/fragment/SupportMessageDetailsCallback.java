/*
 * Shows a support ticket's comments: on success the returned array is wrapped in a
 * SupportMessageDetailsAdapter and set on the fragment's list. Either outcome dismisses the
 * progress dialog passed in at construction, and failure also writes a Timber error line.
 */
package com.lanravo.fragment;

import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.model.SupportTicket;
import com.lanravo.support.SupportMessageDetailsAdapter;
import com.lanravo.util.Timber;

import java.util.Arrays;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class SupportMessageDetailsCallback implements Callback<SupportTicket[]> {

    private SupportMessageDetailsFragment fragment;
    private ProgressModalDialog dialog;

    SupportMessageDetailsCallback(SupportMessageDetailsFragment fragment, ProgressModalDialog
        dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void success(SupportTicket[] supportMessages, Response response) {
        // Arrays.asList gives a fixed-size list backed by the array, so the adapter keeps the
        // response order.
        final SupportMessageDetailsAdapter adapter =
            new SupportMessageDetailsAdapter(Arrays.asList(supportMessages));
        fragment.mList.setAdapter(adapter);
        dialog.dismiss();
    }

    @Override
    public void failure(RetrofitError error) {
        Timber.e(error, "Could not get Support Message Comments");
        dialog.dismiss();
    }
}
