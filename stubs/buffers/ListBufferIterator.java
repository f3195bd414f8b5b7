// Stand-in for Kotlin's ListBuilder iterator; changes go through the list, so a built list refuses them.
package buffers;

import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * Unlike Kotlin's ListBuilder iterator, this one checks no modification count, so a change made
 * through the list while iterating raises no ConcurrentModificationException.
 */
public final class ListBufferIterator implements ListIterator {
    private final MutableListBuffer list;
    private int index;
    private int lastIndex = -1;

    public ListBufferIterator(MutableListBuffer list, int index) {
        if (index < 0 || index > list.length) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + list.length);
        }
        this.list = list;
        this.index = index;
    }

    @Override
    public boolean hasNext() {
        return index < list.length;
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        lastIndex = index++;
        return list.array[lastIndex];
    }

    @Override
    public boolean hasPrevious() {
        return index > 0;
    }

    @Override
    public Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        lastIndex = --index;
        return list.array[lastIndex];
    }

    @Override
    public int nextIndex() {
        return index;
    }

    @Override
    public int previousIndex() {
        return index - 1;
    }

    @Override
    public void add(Object element) {
        list.add(index++, element);
        lastIndex = -1;
    }

    @Override
    public void set(Object element) {
        if (lastIndex < 0) {
            throw new IllegalStateException();
        }
        list.set(lastIndex, element);
    }

    @Override
    public void remove() {
        if (lastIndex < 0) {
            throw new IllegalStateException();
        }
        list.remove(lastIndex);
        index = lastIndex;
        lastIndex = -1;
    }
}
