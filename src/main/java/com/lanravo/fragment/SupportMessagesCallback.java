/*
 * Success sets a SupportMessageAdapter over the returned tickets on the fragment's list; both
 * outcomes dismiss the fragment's own progressModalDialog, which must already be set when the
 * response arrives.
 */
package com.lanravo.fragment;

import com.lanravo.model.SupportTicket;
import com.lanravo.support.SupportMessageAdapter;
import com.lanravo.util.Timber;

import java.util.Arrays;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class SupportMessagesCallback implements Callback<SupportTicket[]> {

    private SupportMessagesFragment fragment;

    SupportMessagesCallback(SupportMessagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(SupportTicket[] supportMessages, Response response) {
        final SupportMessageAdapter adapter =
            new SupportMessageAdapter(Arrays.asList(supportMessages));
        fragment.mList.setAdapter(adapter);
        fragment.progressModalDialog.dismiss();
    }

    @Override
    public void failure(RetrofitError error) {
        Timber.e(error, "Could not get Support Messages");
        fragment.progressModalDialog.dismiss();
    }
}
