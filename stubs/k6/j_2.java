// Stand-in for Flutter's MethodChannel.Result under a minified name.
package k6;

public interface j_2 extends reply.MethodResult {
    default void a(Object result) {
        success(result);
    }

    default void b() {
        notImplemented();
    }
}
