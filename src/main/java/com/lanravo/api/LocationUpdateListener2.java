package com.lanravo.api;

/**
 * Runs when the location update requested by a retry arrives: frees the permit the waiting retry
 * blocks on, so it can read the new location.
 */
final class LocationUpdateListener2 implements Runnable {

    LocationUpdateListener2(LanravoRetryInterceptor interceptor) {
    }

    @Override
    public void run() {
        LanravoRetryInterceptor.sLocationSemaphore.release();
    }
}
