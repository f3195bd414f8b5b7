// Stand-in for Kotlin's RangesKt (minified): m coerceAtMost, n coerceIn(0, 2), o coerceIn.
package y7;

public final class a_2 {
    private a_2() {
    }

    public static double m(double value, double maximum) {
        return value > maximum ? maximum : value;
    }

    /** A video adjustment (brightness, warmth) kept within 0..2. */
    public static float n(float value) {
        return value < 0f ? 0f : Math.min(value, 2f);
    }

    public static int o(int value, int minimum, int maximum) {
        if (minimum > maximum) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximum + " is less than minimum " + minimum + ".");
        }
        return value < minimum ? minimum : Math.min(value, maximum);
    }
}
