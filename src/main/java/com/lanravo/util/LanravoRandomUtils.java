package com.lanravo.util;

import com.lanravo.model.Match;

import java.nio.charset.Charset;

/**
 * Holds the random source of the current match, seeded from the match id, so that every player of
 * that match gets the same sequence. Asking again for the same match continues its sequence.
 */
public final class LanravoRandomUtils {
    private static LanravoRandomUtils instance;

    private final String matchId;
    private final LanravoRandom random;

    private LanravoRandomUtils(String matchId) {
        this.matchId = matchId;
        this.random = new LanravoRandom(seed(matchId));
    }

    public static synchronized LanravoRandomUtils getInstance(Match match) {
        if (instance == null || !instance.matchId.equals(match.getId())) {
            instance = new LanravoRandomUtils(match.getId());
        }
        return instance;
    }

    public LanravoRandom getRandom() {
        return random;
    }

    /**
     * 64-bit FNV-1a of the id's UTF-8 bytes.
     */
    static long seed(String matchId) {
        long hash = 0xcbf29ce484222325L;
        for (byte b : matchId.getBytes(Charset.forName("UTF-8"))) {
            hash = (hash ^ (b & 0xff)) * 0x100000001b3L;
        }
        return hash;
    }
}
