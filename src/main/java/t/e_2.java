package t;

/**
 * The cast "back" key (mode 6): asks the offscreen engine's navigator to pop its route, as the
 * Flutter embedding does for a back press. Does nothing while no offscreen engine runs.
 */
public final class e_2 implements Runnable {
    public final int mode;

    public e_2(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        b6.c_2 engine = android.support.v4.media.session.b_2.f;
        if (engine != null) {
            new b5.f_2(engine.b.q, "flutter/navigation").v("popRoute", null, null);
        }
    }
}
