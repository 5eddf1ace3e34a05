/*
 * Rounds sizes up to powers of two for tables.
 */
package collection;

/**
 * Rounds table sizes up to a power of two.
 */
final class PowerOfTwo {

    private PowerOfTwo() {
    }

    /** The smallest power of two not below value; 1 for values below 2. */
    static int nextPowerOfTwo(int value) {
        // Example: 5 gives highestOneBit(4) << 1 = 8, and 8 gives highestOneBit(7) << 1 = 8. Above
        // 2^30 the shift overflows to Integer.MIN_VALUE.
        return value <= 1 ? 1 : Integer.highestOneBit(value - 1) << 1;
    }
}
