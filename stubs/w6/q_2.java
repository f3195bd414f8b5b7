// Stand-in for Kotlin's EmptyMap (minified): m is the one collections.EmptyMapSingleton map.
package w6;

import java.util.Map;

public final class q_2 {
    public static final Map m = collections.EmptyMapSingleton.INSTANCE;

    private q_2() {
    }
}
