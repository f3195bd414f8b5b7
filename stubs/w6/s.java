// Stand-in for Kotlin's MapsKt (minified): g0 is mapOf(pairs), see collections.MapUtils.
package w6;

import java.util.Map;

public final class s {
    private s() {
    }

    public static Map g0(tuple.ValuePair[] pairs) {
        return collections.MapUtils.mapOf(pairs);
    }
}
