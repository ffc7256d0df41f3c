/*
 * Stand-in for the repackaged MoPub ads SDK (com.lanravo.mopub.mobileads; ads are not rebuilt): the
 * reason an interstitial failed. The stand-in only ever has no ad to give;
 * the SDK's callers report their own failures as an internal error.
 */
package com.lanravo.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL,
    INTERNAL_ERROR
}
