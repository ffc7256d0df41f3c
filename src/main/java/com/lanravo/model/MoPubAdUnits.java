package com.lanravo.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad units for one ad location (GET /v1/ads/mopub).
 */
public class MoPubAdUnits {
    /** "interstitial" or "low_balance_interstitial". */
    private String location;
    private List<AdUnit> adUnits = new ArrayList<>();

    public String getLocation() {
        return location;
    }

    public List<AdUnit> getAdUnits() {
        return adUnits;
    }

    public static class AdUnit {
        /** "AndroidPhone_portrait", "AndroidPhone_landscape", "AndroidTablet_portrait" or "AndroidTablet_landscape". */
        private String type;
        private String unit;

        public String getType() {
            return type;
        }

        public String getUnit() {
            return unit;
        }
    }
}
