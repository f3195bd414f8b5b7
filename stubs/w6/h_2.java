// Stand-in for Kotlin's CollectionsKt (minified): o0 toList, j0 getOrNull, i0 contains.
package w6;

import java.util.List;

import collections.CollectionUtils;

public final class h_2 {
    private h_2() {
    }

    public static List o0(Iterable items) {
        return CollectionUtils.toList(items);
    }

    public static Object j0(int index, List list) {
        return CollectionUtils.getOrNull(index, list);
    }

    public static boolean i0(Iterable items, Object element) {
        return CollectionUtils.contains(items, element);
    }
}
