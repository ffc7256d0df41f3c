package com.lanravo.util;

import java.util.Random;

/**
 * The game's random source for one match. java.util.Random's sequence is fixed by its seed on
 * every platform, so players seeded alike draw alike.
 */
public class LanravoRandom extends Random {
    LanravoRandom(long seed) {
        super(seed);
    }
}
