// Stand-in for media3's Util (minified library code).
package u0;

import java.util.Objects;

public final class y_2 {
    /** areEqual(a, b) */
    public static boolean a(Object a, Object b) {
        return Objects.equals(a, b);
    }

    /** ceilDivide(numerator, denominator) */
    public static int f(int numerator, int denominator) {
        return (numerator + denominator - 1) / denominator;
    }
}
