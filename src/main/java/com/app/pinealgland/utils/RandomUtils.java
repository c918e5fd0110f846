/*
 * Draws random integers in an inclusive range from one Random shared by all callers.
 */
package com.app.pinealgland.utils;

import java.util.Random;

public class RandomUtils {

    private static final Random RANDOM = new Random();

    /** A random number from start to end, both included. */
    public static int nextInt(int start, int end) {
        // For nextInt(1, 6), RANDOM.nextInt(6) gives 0 to 5, so the result is 1 to 6. When start
        // equals end the result is always start; when end is below start, IllegalArgumentException
        // is thrown.
        return start + RANDOM.nextInt(end - start + 1);
    }
}
