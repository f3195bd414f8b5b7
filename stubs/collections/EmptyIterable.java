// Stand-in for Kotlin's EmptyList under another name: the one collections.EmptyListSingleton list.
package collections;

import java.util.List;

public final class EmptyIterable {
    public static final List EMPTY = EmptyListSingleton.INSTANCE;

    private EmptyIterable() {
    }
}
