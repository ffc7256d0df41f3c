/*
 * Runs a blocking OAuth token request with the given parameters on whatever thread executes it. It
 * then hands the grant, or a RetrofitError, to a GrantCallback with no wrapped callback, so the
 * grant is stored or cleared without notifying anyone.
 */
package com.lanravo.api;

import java.util.Map;

import retrofit.RetrofitError;

final class TokenRequestTask implements Runnable {

    private ApiCommon apiCommon;
    private Map tokenParams;
    private ApiCommon target;

    TokenRequestTask(ApiCommon apiCommon, Map tokenParams, ApiCommon target) {
        this.apiCommon = apiCommon;
        this.tokenParams = tokenParams;
        this.target = target;
    }

    public final void run() {
        try {
            OAuthApi.Grant oauth = this.apiCommon.oauth().token(this.tokenParams);
            new GrantCallback(this.apiCommon, this.target).handleGrant(oauth, null);
        } catch (Exception e) {
            // Any exception other than a RetrofitError ends the task without storing or clearing
            // anything.
            if (e instanceof RetrofitError) {
                RetrofitError retrofitError = (RetrofitError) e;
                new GrantCallback(this.apiCommon, this.target).failure(retrofitError);
            }
        }
    }
}
