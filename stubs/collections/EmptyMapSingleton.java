// Stand-in for Kotlin's EmptyMap; w6.q_2.m is this same map.
package collections;

import java.util.Collections;
import java.util.Map;

public final class EmptyMapSingleton {
    public static final Map INSTANCE = Collections.EMPTY_MAP;

    private EmptyMapSingleton() {
    }
}
