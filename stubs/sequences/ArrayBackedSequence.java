// Stand-in for Kotlin's array asSequence(): a lazy sequence over the array's elements.
package sequences;

import java.lang.reflect.Array;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ArrayBackedSequence implements Iterable {
    /** Which array-sequence variant this is (1: object array); any array type is read alike. */
    public final int kind;
    public final Object array;

    public ArrayBackedSequence(int kind, Object array) {
        this.kind = kind;
        this.array = array;
    }

    @Override
    public Iterator iterator() {
        return new Iterator() {
            private int index;

            @Override
            public boolean hasNext() {
                return index < Array.getLength(array);
            }

            @Override
            public Object next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                return Array.get(array, index++);
            }
        };
    }
}
