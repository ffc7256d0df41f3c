/*
 * Fetches interstitial ad units from the server and starts loading the one that fits the current
 * placement and screen. displayAd stores the placement in the static adType, then requests the
 * unit list. MoPubUnitsCallback passes the response to getUnitKey, which matches adType and the
 * device and orientation string, and then to initializeProviderSDK, which posts a
 * MoPubInterstitialLoader to the UI thread. The loader keeps the created interstitial in the
 * shared static mInterstitial, which onDestroy later destroys. displayAdForUnit skips the server
 * lookup and loads a known unit key directly.
 */
package com.lanravo.advertisement.interstitial;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v4.app.FragmentActivity;

import com.lanravo.R;
import com.lanravo.api.ApiClient;
import com.lanravo.model.MoPubAdUnits;
import com.lanravo.mopub.mobileads.MoPubInterstitial;
import com.lanravo.util.Timber;

import retrofit.Callback;

public class AdProviderMoPub {

    /**
     * Each public display method checks this flag first; when it is false, the method returns
     * without a request or a listener call.
     */
    private static boolean MOPUB_ENABLED = true;

    /**
     * Holds the interstitial most recently created by MoPubInterstitialLoader; onDestroy acts only
     * on this instance.
     */
    public static MoPubInterstitial mInterstitial;

    // types of AD placements
    public static  String INTERSTITIAL = "interstitial";
    public static  String MATCH_STREAM_BANNER = "match_stream_banner";
    public static  String ENTICEMENT = "enticement";
    public static String LOW_BALANCE_INTERSTITIAL = "low_balance_interstitial";

    /**
     * Placement that getUnitKey reads when the unit list arrives; because it is static, it holds
     * the value from the latest displayAd call.
     */
    private static String adType;
    public static Boolean readyToDisplayAds = false;

    public static void onDestroy() {
        if (mInterstitial != null) {
            mInterstitial.destroy();
        }
    }

    public static void displayAd(FragmentActivity activity, String adType,
                                 MoPubInterstitial.InterstitialAdListener callback) {
        if (MOPUB_ENABLED) {
            AdProviderMoPub.adType = adType;
            ApiClient.getInstance(activity)
                    .api().getMoPubUnits(getUnitsCallback(activity, callback));
        }
    }

    /**
     * Same flow as the other overload, but the unit request also carries the match code as the
     * match query parameter.
     */
    public static void displayAd(FragmentActivity activity, String matchCode, String adType,
                                 MoPubInterstitial.InterstitialAdListener callback) {
        if (MOPUB_ENABLED) {
            AdProviderMoPub.adType = adType;
            ApiClient.getInstance(activity).api().getMoPubUnitsMatch(matchCode,
                    getUnitsCallback(activity, callback));
        }
    }

    public static void displayAdForUnit(FragmentActivity activity, String unitKey,
                                        MoPubInterstitial.InterstitialAdListener callback) {
        if (MOPUB_ENABLED) {
            initializeProviderSDK(activity, unitKey, callback);
        }
    }

    /*
     Creates and loads the interstitial for the given unit on the UI thread.
     */
    static void initializeProviderSDK(FragmentActivity activity, String unitKey,
                                      MoPubInterstitial.InterstitialAdListener callback) {
        // Exceptions thrown while building or posting the loader are logged, not rethrown;
        // anything thrown later inside run() happens outside this try.
        try {
            MoPubInterstitialLoader loader = new MoPubInterstitialLoader(activity,unitKey, callback);
            activity.runOnUiThread(loader);
        } catch (Exception e) {
            Timber.e(activity.getResources().getString(R.string.skz_mopub_initialization), e);
        }
    }

    private static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration
                .ORIENTATION_PORTRAIT;
    }

    /**
     * Large and xlarge screen layouts count as tablets; any other size gets the phone prefix.
     */
    private static boolean isTablet(Context context) {
        boolean xlargeScreen = (context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration
                .SCREENLAYOUT_SIZE_XLARGE;
        boolean largeScreen = (context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration
                .SCREENLAYOUT_SIZE_LARGE;
        return (xlargeScreen || largeScreen);
    }

    private static Callback<MoPubAdUnits[]> getUnitsCallback(FragmentActivity activity,
                                                             MoPubInterstitial.InterstitialAdListener callback) {
        return new MoPubUnitsCallback(activity, activity, callback);
    }

    /**
     * Scans locations and then their units in server order, and returns the first unit whose
     * location equals adType and whose type equals the device string.
     */
    public static String getUnitKey(MoPubAdUnits[] units, FragmentActivity activity) {
        String unitToUse = getUnitType(activity);
        for (MoPubAdUnits unit : units) {
            if (unit.getLocation().equals(adType)) {
                for (int i=0; i<unit.getAdUnits().size(); i++) {
                    if (unit.getAdUnits().get(i).getType().equals(unitToUse)) {
                        return unit.getAdUnits().get(i).getUnit();
                    }
                }
            }
        }
        // An empty key means no location or type matched; MoPubUnitsCallback still passes it on to
        // initializeProviderSDK.
        return "";
    }

    /**
     * For example, a large-screen device in landscape gives "AndroidTablet_landscape" and an
     * upright normal phone gives "AndroidPhone_portrait"; any orientation other than portrait
     * yields landscape.
     */
    private static String getUnitType(FragmentActivity activity) {
        String deviceType = isTablet(activity) ? "Tablet_" : "Phone_";
        String portraitString = isPortrait(activity) ? "portrait" : "landscape";

        return "Android" + deviceType + portraitString;
    }

}
