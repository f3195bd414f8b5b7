// Stand-in for the argument checks (Preconditions) and Objects.equal of Google Play services' common library.
package checks;

public final class ComparisonHelper {
    private ComparisonHelper() {
    }

    public static void require(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static String requireNotEmpty(String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }

    public static boolean equal(Object first, Object second) {
        return lang.Checks.areEqual(first, second);
    }
}
