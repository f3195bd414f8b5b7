// Stand-in for Kotlin's Intrinsics equality checks (areEqual); support.Checks is joined here.
package lang;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class Checks {
    private Checks() {
    }

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /** Token equality, compared in constant time. */
    public static boolean tokenMatches(String token, String expected) {
        if (token == null || expected == null) {
            return token == expected;
        }
        return MessageDigest.isEqual(token.getBytes(StandardCharsets.UTF_8), expected.getBytes(StandardCharsets.UTF_8));
    }
}
