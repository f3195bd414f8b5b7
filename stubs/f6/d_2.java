// Stand-in for Flutter's FlutterLoader (e is the application info).
package f6;

public final class d_2 {
    /** Flutter's default assets directory, used when the manifest names none. */
    public final FlutterApplicationInfo e = new FlutterApplicationInfo("flutter_assets");
}
