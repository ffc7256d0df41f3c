/*
 * Runnable that creates an interstitial for one unit key, attaches the listener and starts its
 * load, publishing the instance through AdProviderMoPub.mInterstitial; initializeProviderSDK posts
 * it to the UI thread.
 */
package com.lanravo.advertisement.interstitial;

import android.support.v4.app.FragmentActivity;

import com.lanravo.mopub.mobileads.MoPubInterstitial;

final class MoPubInterstitialLoader implements Runnable {
    private FragmentActivity activity;
    private String unitKey;
    private MoPubInterstitial.InterstitialAdListener callback;

    MoPubInterstitialLoader(FragmentActivity activity, String key,
                                   MoPubInterstitial.InterstitialAdListener callback) {
        this.activity = activity;
        this.unitKey = key;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Replaces the shared static reference, so a later onDestroy acts on this instance.
        AdProviderMoPub.mInterstitial = new MoPubInterstitial(activity, unitKey);
        AdProviderMoPub.mInterstitial.setInterstitialAdListener(callback);
        AdProviderMoPub.mInterstitial.load();
    }
}
