package com.solrinor.util;

import java.util.Random;

/**
 * Random whole numbers in a range, e.g. the pairing code a camera hears in the sound wave.
 */
public class SolrinorRandom {

    private static final Random RANDOM = new Random();

    /**
     * A number from min up to and including max.
     */
    public static int getRandom(int min, int max) {
        // The +1 makes max reachable: getRandom(3, 5) gives 3, 4 or 5; max below min throws.
        return min + RANDOM.nextInt(max - min + 1);
    }
}
