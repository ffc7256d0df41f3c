/*
 * An OkHttp interceptor that sends each request and repairs some failure responses with one extra
 * try. A 401 or an OAuth-related 403 refreshes the token and resends with a new Authorization
 * header. Any other 403 is resent unchanged. A 409 about a stale or missing location fetches a
 * location and resends with it. Thrown exceptions are retried, up to three attempts with a
 * 15-second wait between them. The location wait goes through a static semaphore shared by every
 * instance.
 */
package com.lanravo.api;

import com.lanravo.activity.HomeActivity;
import com.lanravo.util.LocationUtils;
import com.lanravo.util.Timber;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.Semaphore;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class LanravoRetryInterceptor implements Interceptor {
    private static final int MAX_ATTEMPTS = 3;
    /**
     * This is the single permit shared by all instances. When tryAcquire takes it, the same
     * thread's acquireUninterruptibly then blocks until a release comes from outside intercept, so
     * the request waits for that release.
     */
    static Semaphore sLocationSemaphore = new Semaphore(1);

    private ApiCommon api;
    private String mLocation;

    public LanravoRetryInterceptor(ApiCommon api){
        this.api = api;
    }

    /**
     * A 403 counts as an auth failure unless its parsed error is named PERMISSION_DENIED. A body
     * that does not parse into an error also counts.
     */
    private boolean isOAuth403(Response response) {
        boolean onOAuth403 = false;
        if (response.code() == 403) {
            com.lanravo.model.Error error = com.lanravo.model.Error.fromResponse(response);
            if (error == null || !"PERMISSION_DENIED".equals(error.name)) {
                onOAuth403 = true;
            }
        }

        return onOAuth403;
    }

    /**
     * True only for a 409 whose parsed error is JOIN_STALE_LOCATION or JOIN_NO_LOCATION. An
     * unparsable body gives false.
     */
    private boolean isStaleLocationResponse(Response response) {
        boolean b = false;
        if (response.code() == 409) {
            com.lanravo.model.Error error = com.lanravo.model.Error.fromResponse(response);
            if (error != null && ("JOIN_STALE_LOCATION".equals(error.name) || "JOIN_NO_LOCATION".equals(error.name))) {
                b = true;
            }
        }
        return b;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = null;
        Request originalRequest = chain.request();

        int attempts = 1;
        Exception lastError = null;
        // The loop repeats only after a thrown exception. Any response, even one from a repair
        // try, reaches the break and is returned. Example: two IOExceptions then a 200 make three
        // attempts with 30 seconds of waiting in total.
        while (attempts <= MAX_ATTEMPTS) {
            try {
                Timber.d("Attempt %d", attempts);
                response = chain.proceed(originalRequest);
                if (response.code() == 401 || isOAuth403(response)) {
                    api.refreshToken();
                    // If no header can be built, the first 401 or 403 response falls through to
                    // the break and is returned unchanged.
                    String header = api.createAuthHeader();
                    if (header != null) {
                        originalRequest = originalRequest.newBuilder()
                                .header("Authorization", header)
                                .build();
                        // Each earlier response is closed before proceeding again, because an
                        // unclosed OkHttp response keeps its connection.
                        response.close();
                        response = chain.proceed(originalRequest);
                    }
                } else if (response.code() == 403) {
                    response.close();
                    response = chain.proceed(originalRequest);
                } else if (isStaleLocationResponse(response)) {
                    Timber.i("Received Stale Location Error");
                    LocationUtils loc = new LocationUtils(HomeActivity.getHomeActivity());
                    if (sLocationSemaphore.tryAcquire()) {
                        loc.startLocationUpdates(new LocationUpdateListener2(this));
                    }
                    // Waits until the permit is free, reads the location, then releases the permit
                    // at once so other waiting threads can go on.
                    sLocationSemaphore.acquireUninterruptibly();
                    mLocation = loc.getLocation();
                    sLocationSemaphore.release();
                    originalRequest = originalRequest.newBuilder()
                            .header("X-Lanravo-Location", mLocation)
                            .build();
                    Timber.i("Retry Location Header: %s", originalRequest.header("X-Lanravo-Location"));
                    api.refreshHeaders();

                    response.close();
                    response = chain.proceed(originalRequest);
                }
                break;
            } catch (Exception e) {
                Timber.e("Request failed", e);
                lastError = e;
                //We will sleep for 15 seconds before retrying if there are more attempts left
                attempts += 1;
                if (attempts <= MAX_ATTEMPTS) {
                    try {
                        Thread.sleep(15 * 1000);
                    } catch (InterruptedException ie) {
                        Timber.e("Interrupted Exception", ie);
                        Thread.currentThread().interrupt();
                        // Restores the interrupt flag and reports the interruption as an
                        // InterruptedIOException, which fits the IOException signature.
                        InterruptedIOException interrupted = new InterruptedIOException("Retry interrupted");
                        interrupted.initCause(ie);
                        throw interrupted;
                    }
                }
            }
        }

        // Every attempt threw: report the last failure as an IOException.
        if (attempts > MAX_ATTEMPTS) {
            // Reached only when the third attempt also threw. The last exception becomes the
            // cause.
            throw new IOException("Request failed after " + MAX_ATTEMPTS + " attempts", lastError);
        }
        return response;
    }

}
