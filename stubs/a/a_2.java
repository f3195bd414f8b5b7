// Stand-in for small library helpers (minified): B is a one-element list, s is null-safe equality.
package a;

import java.util.Collections;
import java.util.List;

public final class a_2 {
    private a_2() {
    }

    public static List B(Object element) {
        return Collections.singletonList(element);
    }

    public static boolean s(Object first, Object second) {
        return lang.Checks.areEqual(first, second);
    }
}
