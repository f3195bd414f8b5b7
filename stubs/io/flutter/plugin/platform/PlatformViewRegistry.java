// Stand-in for Flutter's PlatformViewRegistry.
package io.flutter.plugin.platform;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PlatformViewRegistry {
    /** Factories by view type. */
    public final Map<String, t6.PlatformViewFactory> factories = new ConcurrentHashMap<>();

    /** registerViewFactory: false when the view type already has a factory. */
    public boolean f(String viewType, t6.PlatformViewFactory factory) {
        return factories.putIfAbsent(viewType, factory) == null;
    }
}
