// Stand-in for Kotlin's mapOf/toMap over pairs (insertion order kept); collect.MapFactory and w6.s use it.
package collections;

import java.util.LinkedHashMap;
import java.util.Map;

import tuple.ValuePair;

public class MapUtils {
    protected MapUtils() {
    }

    /** A later pair with the same key replaces the value but keeps the first position. */
    public static Map mapOf(ValuePair... pairs) {
        LinkedHashMap map = new LinkedHashMap(Math.max(16, pairs.length * 4 / 3 + 1));
        for (ValuePair pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }

    public static Map toMap(ValuePair... pairs) {
        return mapOf(pairs);
    }
}
