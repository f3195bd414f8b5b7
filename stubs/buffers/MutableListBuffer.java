// Stand-in for Kotlin's ListBuilder: a growable list that becomes read-only once built.
package buffers;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.ListIterator;

public final class MutableListBuffer extends AbstractList {
    /** The built empty list. */
    public static final MutableListBuffer EMPTY = new MutableListBuffer(0);

    static {
        EMPTY.isReadOnly = true;
    }

    public Object[] array;
    public int length;
    public boolean isReadOnly;

    public MutableListBuffer(int initialCapacity) {
        this.array = new Object[initialCapacity];
    }

    public void checkIsMutable() {
        if (isReadOnly) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public Object get(int index) {
        if (index < 0 || index >= length) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + length);
        }
        return array[index];
    }

    @Override
    public int size() {
        return length;
    }

    @Override
    public void add(int index, Object element) {
        checkIsMutable();
        if (index < 0 || index > length) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + length);
        }
        if (length == array.length) {
            // Capacity doubles here, with a minimum of 8, while Kotlin's ListBuilder grows by
            // about half again and never to less than the size needed.
            array = Arrays.copyOf(array, Math.max(8, length * 2));
        }
        System.arraycopy(array, index, array, index + 1, length - index);
        array[index] = element;
        length++;
        modCount++;
    }

    @Override
    public Object set(int index, Object element) {
        checkIsMutable();
        Object old = get(index);
        array[index] = element;
        return old;
    }

    @Override
    public Object remove(int index) {
        checkIsMutable();
        Object old = get(index);
        System.arraycopy(array, index + 1, array, index, length - index - 1);
        array[--length] = null;
        modCount++;
        return old;
    }

    @Override
    public ListIterator listIterator(int index) {
        return new ListBufferIterator(this, index);
    }
}
