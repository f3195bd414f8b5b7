// Stand-in for the list helpers under another name (see collections.CollectionUtils).
package collect;

public final class ListAccess extends collections.CollectionUtils {
    private ListAccess() {
    }
}
