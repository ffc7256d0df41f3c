/*
 * Sends Retrofit's log lines to Timber at debug level.
 */
package com.lanravo.api;

import com.lanravo.util.Timber;

import retrofit.RestAdapter;

final class TimberLogAdapter implements RestAdapter.Log {

    @Override
    public final void log(String str) {
        Timber.d(str);
    }

    TimberLogAdapter(ApiCommon apiCommon) {
    }
}
