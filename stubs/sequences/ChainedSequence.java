// Stand-in for Kotlin's FilteringSequence (3-argument form) and FlatteningSequence (2-argument form).
package sequences;

import java.util.Iterator;

public final class ChainedSequence implements Iterable {
    public final Iterable source;
    public final g7.l function;
    /** True for flatMap, false for filter. */
    public final boolean flatten;
    /** For filter: keep the elements whose predicate result equals this (mode 0 keeps matches). */
    public final boolean sendWhen;

    public ChainedSequence(Object source, g7.l predicate, int mode) {
        this.source = (Iterable) source;
        this.function = predicate;
        this.flatten = false;
        this.sendWhen = mode == 0;
    }

    public ChainedSequence(Object source, g7.l transformer) {
        this.source = (Iterable) source;
        this.function = transformer;
        this.flatten = true;
        this.sendWhen = true;
    }

    @Override
    public Iterator iterator() {
        return new ChainedIterator(this, (byte) 0);
    }
}
