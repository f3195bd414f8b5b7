// Stand-in for the map-of-pairs helper under another name (see collections.MapUtils).
package collect;

public final class MapFactory extends collections.MapUtils {
    private MapFactory() {
    }
}
