// Stand-in for Flutter's PlatformViewsController (m: registry, o: context, r: textures, t: platform views channel).
package io.flutter.plugin.platform;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers the Dart side's "flutter/platform_views" calls: "create" with a Map {id, viewType,
 * params} builds a view with the registered factory in context o; "dispose" with {id} disposes it.
 */
public final class s implements channel.MethodCallHandler {
    public final PlatformViewRegistry m = new PlatformViewRegistry();
    public Context o;
    public io.flutter.embedding.engine.renderer.j_2 r;
    public Object t;
    /** Live views by view id. */
    public final Map<Integer, PlatformView> views = new ConcurrentHashMap<>();

    @Override
    public void onMethodCall(channel.MethodCall call, reply.MethodResult result) {
        if (!call.method.equals("create") && !call.method.equals("dispose")) {
            result.notImplemented();
            return;
        }
        int id = ((Number) call.argument("id")).intValue();
        switch (call.method) {
            case "create": {
                String viewType = (String) call.argument("viewType");
                t6.PlatformViewFactory factory = m.factories.get(viewType);
                if (o == null) throw new IllegalStateException("PlatformViewsController is not attached");
                if (factory == null) {
                    throw new IllegalStateException("Trying to create a platform view of unregistered type: " + viewType);
                }
                if (views.containsKey(id)) {
                    throw new IllegalStateException("Trying to create an already created platform view, view id: " + id);
                }
                PlatformView view = factory.create(o, id, call.argument("params"));
                if (view == null) throw new IllegalStateException("The factory made no view for id " + id);
                views.put(id, view);
                result.success(null);
                return;
            }
            default: {
                PlatformView view = views.remove(id);
                if (view == null) throw new IllegalStateException("Trying to dispose a platform view with unknown id: " + id);
                view.dispose();
                result.success(null);
            }
        }
    }

    /** Detaches: disposes every view and forgets the output target. */
    public void a() {
        for (PlatformView view : views.values()) view.dispose();
        views.clear();
        o = null;
        r = null;
        t = null;
    }
}
