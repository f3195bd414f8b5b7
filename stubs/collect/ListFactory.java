// Stand-in for the list helpers under another name (see collections.CollectionUtils).
package collect;

public final class ListFactory extends collections.CollectionUtils {
    private ListFactory() {
    }
}
