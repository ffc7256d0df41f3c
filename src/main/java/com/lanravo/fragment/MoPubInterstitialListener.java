/*
 * Listener for a MoPub interstitial that keeps AdProviderMoPub's shared readyToDisplayAds flag in
 * step: it is set when an ad loads and cleared when one is shown. A loaded ad is shown at once if
 * it is ready, a failure is only logged, and a click tears down the provider and finishes the
 * activity.
 */
package com.lanravo.fragment;

import com.lanravo.advertisement.interstitial.AdProviderMoPub;
import com.lanravo.mopub.mobileads.MoPubErrorCode;
import com.lanravo.mopub.mobileads.MoPubInterstitial;
import com.lanravo.mopub.mobileads.MoPubInterstitial.InterstitialAdListener;
import com.lanravo.util.Timber;

final class MoPubInterstitialListener implements InterstitialAdListener {
    private PLOWFragment fragment;

    MoPubInterstitialListener(PLOWFragment fragment) {
        this.fragment = fragment;
    }

    public final void onInterstitialLoaded(MoPubInterstitial interstitial) {
        AdProviderMoPub.readyToDisplayAds = true;
        if (interstitial.isReady()) {
            // This shows the provider's shared mInterstitial, not the instance passed in.
            AdProviderMoPub.mInterstitial.show();
        }
    }

    public final void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        Timber.d("Mopub failed to load %s", errorCode.toString());
    }

    public final void onInterstitialShown(MoPubInterstitial interstitial) {
        AdProviderMoPub.readyToDisplayAds = false;
    }

    public final void onInterstitialClicked(MoPubInterstitial interstitial) {
        AdProviderMoPub.onDestroy();
        // getActivity() is not null-checked here, so a click needs the fragment to be attached.
        this.fragment.getActivity().finish();
    }

    public final void onInterstitialDismissed(MoPubInterstitial interstitial) {
    }
}
