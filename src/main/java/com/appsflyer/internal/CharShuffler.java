package com.appsflyer.internal;

public final class CharShuffler {
    /**
     * Guard both counters with lock.
     */
    public static int countA = 0;
    public static int countB = 0;
    public static final Object lock = new Object();

    // Moves up to four chars whose mask bit equals the given bit to the front, the rest after them.
    public static char[] shuffle(long mask, char[] array, int bit) {
        // The output has the same length as the input and every input char lands exactly once.
        char[] newChars = new char[array.length];
        int front = 0;
        int back = 4;
        for (int i = 0; i < array.length; i++) {
            // Once back reaches the end, the remaining chars go to the front. Arrays of four or
            // fewer chars therefore come back unchanged in order.
            if ((((mask >>> i) & 1) == bit && front < 4) || back >= newChars.length) {
                newChars[front] = array[i];
                front++;
            } else {
                newChars[back] = array[i];
                back++;
            }
        }
        return newChars;
    }
}
