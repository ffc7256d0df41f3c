/*
 * Handles the result of an OAuth token request. On success it stores the returned grant with the
 * current time in the global preferences and installs the auth token. On a 401 or 400 response it
 * clears the stored grant. In both cases the outcome is then passed to the wrapped
 * LanravoCallback, if one was given. Two ApiCommon instances are held: the one for errors has its
 * grant cleared, and the one for grants has its grant stored.
 */
package com.lanravo.api;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class GrantCallback implements Callback {
    private LanravoCallback callback;
    private ApiCommon apiCommonForError;
    private ApiCommon apiCommonForGrant;

    public GrantCallback(ApiCommon apiCommonForError, ApiCommon apiCommonForGrant) {
        this.apiCommonForError = apiCommonForError;
        this.apiCommonForGrant = apiCommonForGrant;
    }

    public GrantCallback(ApiCommon apiCommonForError, ApiCommon apiCommonForGrant, LanravoCallback lanravoCallback) {
        this.apiCommonForError = apiCommonForError;
        this.apiCommonForGrant = apiCommonForGrant;
        this.callback = lanravoCallback;
    }

    /**
     * The grant is saved and setAuthToken runs before the wrapped callback sees the response. A
     * null callback, as TokenRequestTask uses, means no one is notified.
     */
    public final void handleGrant(OAuthApi.Grant grant, Response response) {
        this.apiCommonForGrant.prefGlobal.updateGrant(grant, System.currentTimeMillis());
        this.apiCommonForGrant.setAuthToken();
        if (this.callback != null) {
            this.callback.success(response);
        }
    }

    public final void success(Object obj, Response response) {
        handleGrant((OAuthApi.Grant) obj, response);
    }

    public final void failure(RetrofitError retrofitError) {
        // Only a 401 or 400 clears the grant. A network error carries no response, so it leaves
        // the stored grant in place.
        if (retrofitError.getResponse() != null && (retrofitError.getResponse().getStatus() == ApiCommon.SC_UNAUTHORIZED || retrofitError.getResponse().getStatus() == ApiCommon.SC_BAD_REQUEST)) {
            this.apiCommonForError.prefGlobal.clearGrant();
        }
        if (this.callback != null) {
            this.callback.failure(retrofitError);
        }
    }
}
