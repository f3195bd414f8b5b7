package app.cast;

import android.util.Log;

/**
 * Delayed cast step (kind 22): once the presentation has been up for a while, tells the offscreen
 * engine again that it is resumed, so its Dart side keeps producing frames. Does nothing once that
 * engine has been stopped or replaced.
 */
public final class OffscreenResumeTask implements Runnable {
    public final int kind;
    public final Object target;

    public OffscreenResumeTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        b6.c_2 engine = (b6.c_2) target;
        if (engine != android.support.v4.media.session.b_2.f) return;
        k6.b_2 lifecycle = engine.f;
        lifecycle.b(2, lifecycle.o);
        Log.i("NABO", "offscreen engine resumed again (kind " + kind + ")");
    }
}
