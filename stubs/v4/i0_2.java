// Stand-in for Guava's ImmutableList (minified library code): an unmodifiable list with no null elements.
package v4;

import java.util.AbstractList;
import java.util.Collection;
import java.util.RandomAccess;

public abstract class i0_2 extends AbstractList implements RandomAccess {

    /** builder() */
    public static g0_2 m() {
        return new g0_2();
    }

    /** copyOf(collection) */
    public static i0_2 n(Collection elements) {
        if (elements instanceof i0_2) return (i0_2) elements;
        return z0_2.r(elements.toArray());
    }
}
