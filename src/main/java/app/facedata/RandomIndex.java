/*
 * Random ints from one shared Random, over a half-open or a closed range.
 */
package app.facedata;

import java.util.Random;

/**
 * Random values for ids and slot choices.
 */
public class RandomIndex {
    private static final Random RANDOM = new Random();

    /**
     * A value from min (inclusive) to max (exclusive), e.g. next(11, 99) gives a two-digit suffix.
     */
    public static int next(int min, int max) {
        // An empty range returns min, because nextInt throws on a bound that is not positive.
        return max <= min ? min : min + RANDOM.nextInt(max - min);
    }

    /**
     * A value from min to max, both inclusive.
     */
    public static int nextInRange(int min, int max) {
        // The +1 takes in max, so nextInRange(1, 3) gives 1, 2 or 3.
        return max <= min ? min : min + RANDOM.nextInt(max - min + 1);
    }
}
