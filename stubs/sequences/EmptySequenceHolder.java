// Stand-in for Kotlin's EmptySequence.
package sequences;

import java.util.Collections;
import java.util.Iterator;

/**
 * Yields no elements; unlike Kotlin's EmptySequence, it has no drop or take returning itself.
 */
public final class EmptySequenceHolder implements Iterable {
    public static final EmptySequenceHolder INSTANCE = new EmptySequenceHolder();

    private EmptySequenceHolder() {
    }

    @Override
    public Iterator iterator() {
        return Collections.emptyIterator();
    }
}
