// Stand-in for Flutter's FlutterView: holds a render surface, attaches to an engine, forwards keys to Dart.
package a6;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public final class r_2 extends FrameLayout {
    public final View renderSurface;
    /** The attached engine, null when detached. */
    public b6.c_2 engine;

    public r_2(Context context, View renderSurface) {
        super(context);
        this.renderSurface = renderSurface;
        addView(renderSurface);
    }

    /** attachToFlutterEngine. */
    public void a(b6.c_2 engine) {
        this.engine = engine;
    }

    /** detachFromFlutterEngine. */
    public void b() {
        engine = null;
    }

    /** Sends the key to Dart on "flutter/keyevent" while attached. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        b6.c_2 e = engine;
        if (e == null) return super.dispatchKeyEvent(event);
        Map message = new HashMap();
        message.put("type", event.getAction() == KeyEvent.ACTION_UP ? "keyup" : "keydown");
        message.put("keymap", "android");
        message.put("keyCode", event.getKeyCode());
        message.put("metaState", event.getMetaState());
        new messaging.BasicChannel(e.b.q, "flutter/keyevent", messaging.StandardCodec.INSTANCE, null).send(message, null);
        return true;
    }
}
