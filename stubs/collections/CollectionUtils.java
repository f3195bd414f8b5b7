// Stand-in for Kotlin's collection helpers (CollectionsKt/ArraysKt); ListUtils, ArrayUtils,
// collect.ListAccess and collect.ListFactory are the same helpers under other names.
package collections;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class CollectionUtils {
    protected CollectionUtils() {
    }

    /** The size of a collection, or 10 for any other iterable (an initial capacity). */
    public static int sizeOf(Iterable items) {
        return items instanceof Collection ? ((Collection) items).size() : 10;
    }

    public static boolean addAll(Collection target, Iterable items) {
        if (items instanceof Collection) {
            return target.addAll((Collection) items);
        }
        boolean changed = false;
        for (Object item : items) {
            changed |= target.add(item);
        }
        return changed;
    }

    public static List toList(Iterable items) {
        ArrayList list = new ArrayList(sizeOf(items));
        addAll(list, items);
        return list;
    }

    public static List toList(Object[] items) {
        return new ArrayList(Arrays.asList(items));
    }

    /** A fixed-size list view of the array. */
    public static List asList(Object[] items) {
        return Arrays.asList(items);
    }

    public static List listOf(Object... items) {
        return items.length == 0 ? Collections.EMPTY_LIST : Arrays.asList(items);
    }

    public static Object getOrNull(int index, List list) {
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    public static boolean contains(Iterable items, Object element) {
        if (items instanceof Collection) {
            return ((Collection) items).contains(element);
        }
        for (Object item : items) {
            if (lang.Checks.areEqual(item, element)) {
                return true;
            }
        }
        return false;
    }
}
