// Stand-in for Flutter's PlatformView under a minified name (a() is dispose).
package io.flutter.plugin.platform;

public interface i_2 extends PlatformView {
    void a();

    @Override
    default void dispose() {
        a();
    }
}
