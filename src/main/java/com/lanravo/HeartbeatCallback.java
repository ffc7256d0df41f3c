/*
 * Retrofit callback for heartbeat score uploads that does nothing on success or failure.
 */
package com.lanravo;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class HeartbeatCallback implements Callback {
    @Override
    public final void success(Object o, Response response) {
    }

    @Override
    public final void failure(RetrofitError error) {
    }
}
