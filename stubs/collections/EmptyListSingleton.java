// Stand-in for Kotlin's EmptyList; EmptyIterable.EMPTY and w6.p_2.m are this same list.
package collections;

import java.util.Collections;
import java.util.List;

public final class EmptyListSingleton {
    public static final List INSTANCE = Collections.EMPTY_LIST;

    private EmptyListSingleton() {
    }
}
