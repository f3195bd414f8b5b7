// Stand-in for Kotlin's ArraysKt (library code): array-to-set conversion.
package k4;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class a_2 {
    /** toSet: the distinct elements in array order. */
    public static Set N(Object[] array) {
        return Collections.unmodifiableSet(new LinkedHashSet(Arrays.asList(array)));
    }
}
