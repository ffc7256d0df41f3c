/*
 * Stand-in for the repackaged MoPub ads SDK (com.lanravo.mopub.mobileads; ads are not rebuilt): the
 * reason an interstitial failed. The stand-in only ever has no ad to give.
 */
package com.lanravo.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL
}
