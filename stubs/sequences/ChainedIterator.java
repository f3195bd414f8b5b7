// Stand-in for the iterator of Kotlin's filtering/flattening sequences: computes each element on demand.
package sequences;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ChainedIterator implements Iterator {
    private final ChainedSequence sequence;
    private final Iterator outer;
    private Iterator inner;
    private Object nextItem;
    private boolean ready;

    public ChainedIterator(ChainedSequence sequence, byte unused) {
        this.sequence = sequence;
        this.outer = sequence.source.iterator();
    }

    @Override
    public boolean hasNext() {
        while (!ready) {
            if (sequence.flatten && inner != null && inner.hasNext()) {
                nextItem = inner.next();
                ready = true;
            } else if (!outer.hasNext()) {
                return false;
            } else if (sequence.flatten) {
                inner = ((Iterable) sequence.function.a(outer.next())).iterator();
            } else {
                Object item = outer.next();
                // A predicate result that is not a Boolean, including null, counts as false here,
                // whereas Kotlin's typed predicate would fail with a cast error.
                if (Boolean.TRUE.equals(sequence.function.a(item)) == sequence.sendWhen) {
                    nextItem = item;
                    ready = true;
                }
            }
        }
        return true;
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        ready = false;
        Object item = nextItem;
        nextItem = null;
        return item;
    }
}
