// Stand-in for Kotlin's collection helpers under another name (see CollectionUtils).
package collections;

public final class ListUtils extends CollectionUtils {
    private ListUtils() {
    }
}
