// Stand-in for Flutter's FlutterApplicationInfo (c is the flutter assets directory).
package f6;

public final class FlutterApplicationInfo {
    public final String c;

    public FlutterApplicationInfo(String flutterAssetsDir) {
        this.c = flutterAssetsDir;
    }
}
