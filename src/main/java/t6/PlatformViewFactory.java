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
        messaging.StandardCodec codec = messaging.StandardCodec.INSTANCE;
        this.source = instanceManager;
    }

    public PlatformViewFactory() {
        messaging.StandardCodec codec = messaging.StandardCodec.INSTANCE;
    }

    public final PlatformView create(Context context, int i, Object obj) {
        PlatformViewAdapter platformViewAdapter;
        switch (this.type) {
            case 0:
                // The obj argument is the instance identifier. A registered PlatformView is
                // returned as is, and a plain View is wrapped in an adapter.
                Integer num = (Integer) obj;
                if (num != null) {
                    Object instance = ((InstanceManager) this.source).getInstance(num.intValue());
                    if (instance instanceof PlatformView) {
                        return (PlatformView) instance;
                    }
                    if (instance instanceof View) {
                        platformViewAdapter = new PlatformViewAdapter((View) instance);
                    } else {
                        throw new IllegalStateException("Unable to find a PlatformView or View instance: " + obj + ", " + instance);
                    }
                } else {
                    // A missing identifier is logged and null is returned. An instance that is
                    // neither a View nor a PlatformView throws instead.
                    logging.Logger.error("An identifier is required to retrieve a View instance.");
                    platformViewAdapter = null;
                }
                return platformViewAdapter;
            default:
                context.getClass();
                Log.i("MEDIAAPP", "ExoVideoFactory.create id=" + i + " ctx=" + context.getClass().getSimpleName());
                // Creation parameters reach the player only when obj is a Map. Any other value is
                // passed on as null.
                return new ExoVideoPlayer(context, i, obj instanceof Map ? (Map) obj : null, (engine.DartMessenger) this.source);
        }
    }

    public PlatformViewFactory(engine.DartMessenger messenger) {
        this.type = 1;
        messenger.getClass();
        messaging.StandardCodec codec = messaging.StandardCodec.INSTANCE;
        this.source = messenger;
    }
}
