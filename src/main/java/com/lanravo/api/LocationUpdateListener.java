package com.lanravo.api;

/**
 * Runs when a requested location update arrives: records it and refreshes the location headers.
 */
final class LocationUpdateListener implements Runnable {

    private ApiCommon apiCommon;

    LocationUpdateListener(ApiCommon apiCommon) {
        this.apiCommon = apiCommon;
    }

    @Override
    public void run() {
        apiCommon.setDidReceiveLocationUpdate(true);
        apiCommon.refreshHeaders();
        apiCommon.refreshOAuthHeaders();
    }
}
