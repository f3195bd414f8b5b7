// Stand-in for a minified holder class: the cast engine's static state, Kotlin's closeFinally and webview_flutter's display-listener lookup.
package android.support.v4.media.session;

import android.app.Presentation;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.util.Log;

import java.io.Closeable;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;

public final class b_2 {
    /** The offscreen cast engine, its virtual display, presentation, texture entry and view. */
    public static b6.c_2 f;
    public static VirtualDisplay g;
    public static Presentation h;
    public static io.flutter.embedding.engine.renderer.g_2 i;
    public static a6.r_2 j;
    /** The application context kept for stopping the cast service. */
    public static Context k;
    /** Whether the cast service was started. */
    public static boolean l;

    /** Closes c; when cause is set, a failure to close is added to it as suppressed. */
    public static void j(Closeable c, Throwable cause) throws IOException {
        if (c == null) return;
        if (cause == null) {
            c.close();
            return;
        }
        try {
            c.close();
        } catch (Throwable t) {
            cause.addSuppressed(t);
        }
    }

    /** The display listeners registered on dm (read from its DisplayManagerGlobal's delegates). */
    public static ArrayList e0(DisplayManager dm) {
        ArrayList listeners = new ArrayList();
        try {
            Field globalField = DisplayManager.class.getDeclaredField("mGlobal");
            globalField.setAccessible(true);
            Object global = globalField.get(dm);
            Field listenersField = global.getClass().getDeclaredField("mDisplayListeners");
            listenersField.setAccessible(true);
            for (Object delegate : (Iterable) listenersField.get(global)) {
                Field listenerField = delegate.getClass().getField("mListener");
                listenerField.setAccessible(true);
                listeners.add(listenerField.get(delegate));
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Log.w("DisplayListenerProxy", "Could not extract WebView's display listeners. " + e);
            return new ArrayList();
        }
        return listeners;
    }
}
