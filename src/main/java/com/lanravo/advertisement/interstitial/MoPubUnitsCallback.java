package com.lanravo.advertisement.interstitial;

import android.support.v4.app.FragmentActivity;

import com.lanravo.R;
import com.lanravo.api.LanravoCallback;
import com.lanravo.model.MoPubAdUnits;
import com.lanravo.mopub.mobileads.MoPubErrorCode;
import com.lanravo.mopub.mobileads.MoPubInterstitial;
import com.lanravo.util.Timber;

import retrofit.LanravoError;

/**
 * Turns the server's unit list into one key and starts loading it. Error dialogs come from
 * LanravoCallback.
 */
final class MoPubUnitsCallback extends LanravoCallback<MoPubAdUnits[]> {
    private FragmentActivity activity;
    private MoPubInterstitial.InterstitialAdListener listener;

    MoPubUnitsCallback(FragmentActivity apiCallbackActivity, FragmentActivity activity,
                              MoPubInterstitial.InterstitialAdListener listener) {
        // apiCallbackActivity drives the base-class error UI, while activity is used for resources
        // and the ad itself.
        super(apiCallbackActivity);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void failure(LanravoError error) {
        // The base class has shown its error UI; the failure is logged and reported to the listener.
        Timber.e(activity.getResources().getString(R.string.skz_mopub_units_request), error);
        if (listener != null) {
            listener.onInterstitialFailed(null, MoPubErrorCode.INTERNAL_ERROR);
        }
    }

    @Override
    public void success(MoPubAdUnits[] response) {
        // unitKey may be "" when no unit matched, and it is still loaded.
        String unitKey = AdProviderMoPub.getUnitKey(response, activity);
        AdProviderMoPub.initializeProviderSDK(activity, unitKey, listener);
    }
}
