// Stand-in for media3's Assertions (minified library code).
package u0;

public final class a_2 {
    /** checkArgument(expression, message) */
    public static void e(String message, boolean expression) {
        if (!expression) throw new IllegalArgumentException(message);
    }

    /** checkState(expression) */
    public static void m(boolean expression) {
        if (!expression) throw new IllegalStateException();
    }
}
