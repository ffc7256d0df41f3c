package com.lanravo.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The ticketz multiplier tiers (GET /v1/ticketz), lowest first.
 */
public class TicketzTierStatus {
    private List<Tier> tiers = new ArrayList<>();

    public List<Tier> getTiers() {
        return tiers;
    }

    public static class Tier {
        private int ticketz;

        public int getTicketz() {
            return ticketz;
        }
    }
}
