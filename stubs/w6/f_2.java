// Stand-in for Kotlin's ArrayDeque (minified); o is the element count.
package w6;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.NoSuchElementException;

public final class f_2 extends AbstractList {
    private final ArrayList items = new ArrayList();
    public int o;

    @Override
    public Object get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return o;
    }

    @Override
    public Object set(int index, Object element) {
        return items.set(index, element);
    }

    @Override
    public void add(int index, Object element) {
        items.add(index, element);
        o = items.size();
        modCount++;
    }

    @Override
    public Object remove(int index) {
        Object removed = items.remove(index);
        o = items.size();
        modCount++;
        return removed;
    }

    public void addLast(Object element) {
        add(o, element);
    }

    public Object removeFirst() {
        if (o == 0) {
            throw new NoSuchElementException("ArrayDeque is empty.");
        }
        // Removing index 0 shifts the whole ArrayList, so removeFirst takes linear time here,
        // unlike Kotlin's ring-buffered ArrayDeque, where it is constant.
        return remove(0);
    }
}
