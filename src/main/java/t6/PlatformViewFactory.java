package t6;

import android.content.Context;
import android.util.Log;
import android.view.View;

import io.flutter.plugin.platform.PlatformView;

import java.util.Map;

import app.hls.ExoVideoPlayer;

/**
 * The type field selects the create branch. Type 0 looks views up in the InstanceManager, and type
 * 1 builds an ExoVideoPlayer using the messenger held in source.
 */
public final class PlatformViewFactory {
    public int type;
    public Object source;

    public PlatformViewFactory(InstanceManager instanceManager) {
        this.type = 0;
        this.source = instanceManager;
    }

    public PlatformViewFactory() {
    }

    public final PlatformView create(Context context, int viewId, Object args) {
        PlatformViewAdapter adapter;
        switch (this.type) {
            case 0:
                // The args argument is the instance identifier. A registered PlatformView is
                // returned as is, and a plain View is wrapped in an adapter.
                Integer identifier = (Integer) args;
                if (identifier != null) {
                    Object instance = ((InstanceManager) this.source).getInstance(identifier.intValue());
                    if (instance instanceof PlatformView) {
                        return (PlatformView) instance;
                    }
                    if (instance instanceof View) {
                        adapter = new PlatformViewAdapter((View) instance);
                    } else {
                        throw new IllegalStateException("Unable to find a PlatformView or View instance: " + args + ", " + instance);
                    }
                } else {
                    // A missing identifier is logged and null is returned. An instance that is
                    // neither a View nor a PlatformView throws instead.
                    logging.Logger.error("An identifier is required to retrieve a View instance.");
                    adapter = null;
                }
                return adapter;
            default:
                context.getClass();
                Log.i("MEDIAAPP", "ExoVideoFactory.create id=" + viewId + " ctx=" + context.getClass().getSimpleName());
                // Creation parameters reach the player only when args is a Map. Any other value is
                // passed on as null.
                return new ExoVideoPlayer(context, viewId, args instanceof Map ? (Map) args : null, (engine.DartMessenger) this.source);
        }
    }

    public PlatformViewFactory(engine.DartMessenger messenger) {
        this.type = 1;
        messenger.getClass();
        this.source = messenger;
    }
}
