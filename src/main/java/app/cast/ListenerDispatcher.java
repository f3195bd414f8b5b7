package app.cast;

/**
 * Neither callback below reads kind.
 */
public final class ListenerDispatcher implements u0.j_2, u0.k_2 {

    public final int kind;

    public ListenerDispatcher(int kind) {
        this.kind = kind;
    }

    // Every kind only checks the listener; no callback is invoked.
    @Override
    public void a(Object listener) {
        PlaybackListener l = (PlaybackListener) listener;
        l.getClass();
    }

    @Override
    public void d(Object listener, r0.r_2 flags) {
        // The cast throws ClassCastException for a listener that is not a PlaybackListener;
        // nothing is called on it.
        PlaybackListener l = (PlaybackListener) listener;
    }
}
