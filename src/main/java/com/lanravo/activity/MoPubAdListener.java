/*
 * Listens to the MoPub interstitial's lifecycle and reports through a React bridge callback
 * whether an ad was shown. Loading sets the provider's ready flag and shows the ad at once.
 * Showing clears the flag and reports true, and failure reports false. A click tears down the ad
 * provider and finishes the static home activity.
 */
package com.lanravo.activity;

import com.facebook.react.bridge.Callback;
import com.lanravo.advertisement.interstitial.AdProviderMoPub;
import com.lanravo.mopub.mobileads.MoPubErrorCode;
import com.lanravo.mopub.mobileads.MoPubInterstitial;
import com.lanravo.util.Timber;

/**
 * Listener for MoPub Ads functionality.
 */
final class MoPubAdListener implements MoPubInterstitial.InterstitialAdListener
{
    MoPubAdListener(final HomeActivity activity){}

    /**
     * Set from outside after construction; while it is null, success and failure are not reported
     * to anyone.
     */
    public Callback callback;

    @Override
    public final void onInterstitialClicked(MoPubInterstitial interstitial)
    {
        // The provider is destroyed before the static home activity is finished.
        AdProviderMoPub.onDestroy();
        HomeActivity.sHomeActivity.finish();
    }

    @Override
    public final void onInterstitialDismissed(MoPubInterstitial interstitial)
    {

    }

    @Override
    public final void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        Timber.d("Mopub failed to load %s", errorCode.toString());
        if (callback != null)
        {
            callback.invoke(false);
        }
    }

    @Override
    public final void onInterstitialLoaded(MoPubInterstitial interstitial) {
        // The static interstitial on the provider is the one shown, but only after the
        // interstitial passed in reports it is ready.
        AdProviderMoPub.readyToDisplayAds = true;
        if (interstitial.isReady())
        {
            AdProviderMoPub.mInterstitial.show();
        }
    }

    @Override
    public final void onInterstitialShown(MoPubInterstitial interstitial)
    {
        // The flag is cleared once the ad is on screen, so the same load is not treated as ready
        // to display again.
        AdProviderMoPub.readyToDisplayAds = false;
        if (callback != null)
        {
            callback.invoke(true);
        }
    }
}
