// Stand-in for Kotlin's Intrinsics (minified): a is areEqual, c reports an unset lateinit property.
package h7;

public final class h_2 {
    private h_2() {
    }

    public static boolean a(Object first, Object second) {
        return lang.Checks.areEqual(first, second);
    }

    public static void c(String propertyName) {
        throw new NullPointerException("lateinit property " + propertyName + " has not been initialized");
    }
}
