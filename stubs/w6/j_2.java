// Stand-in for Kotlin's collectionSizeOrDefault(10) (minified), see collections.CollectionUtils.sizeOf.
package w6;

public final class j_2 {
    private j_2() {
    }

    public static int g0(Iterable items) {
        return collections.CollectionUtils.sizeOf(items);
    }
}
