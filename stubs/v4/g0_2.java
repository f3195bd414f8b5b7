// Stand-in for Guava's ImmutableList.Builder (minified library code).
package v4;

import java.util.ArrayList;

public final class g0_2 {
    private final ArrayList elements = new ArrayList();

    /** add(element) */
    public g0_2 a(Object element) {
        if (element == null) throw new NullPointerException();
        elements.add(element);
        return this;
    }

    /** build() */
    public z0_2 f() {
        return z0_2.r(elements.toArray());
    }
}
