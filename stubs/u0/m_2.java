// Stand-in for media3's ListenerSet (minified library code): listeners, queued events and their flush.
package u0;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public final class m_2 {
    /** One listener with the flags of the events it received since its last iteration-finished call. */
    private static final class Holder {
        final Object listener;
        r0.r_2 flags = new r0.r_2();
        boolean pending;
        boolean released;

        Holder(Object listener) {
            this.listener = listener;
        }
    }

    private final CopyOnWriteArrayList<Holder> holders = new CopyOnWriteArrayList<>();
    private final ArrayDeque<Runnable> queued = new ArrayDeque<>();
    private final ArrayDeque<Runnable> flushing = new ArrayDeque<>();
    /** Called for every listener that got events, after each flush; may be null. */
    public final k_2 iterationFinished;

    public m_2(k_2 iterationFinishedEvent) {
        this.iterationFinished = iterationFinishedEvent;
    }

    /** add(listener); a listener already present is not added twice. */
    public void a(Object listener) {
        listener.getClass();
        for (Holder h : holders) if (h.listener.equals(listener)) return;
        holders.add(new Holder(listener));
    }

    /** remove(listener) */
    public void e(Object listener) {
        for (Holder h : holders) {
            if (h.listener.equals(listener)) {
                h.released = true;
                holders.remove(h);
            }
        }
    }

    /** queueEvent(eventFlag, event): delivered to the listeners present now, on the next flush. */
    public void c(int eventFlag, j_2 event) {
        ArrayList<Holder> snapshot = new ArrayList<>(holders);
        queued.add(() -> {
            for (Holder h : snapshot) {
                if (h.released) continue;
                if (eventFlag != -1) h.flags.add(eventFlag);
                h.pending = true;
                event.a(h.listener);
            }
        });
    }

    /** flushEvents(): events queued from inside a listener run after the current ones, in order. */
    public void b() {
        if (queued.isEmpty()) return;
        boolean recursive = !flushing.isEmpty();
        flushing.addAll(queued);
        queued.clear();
        if (recursive) return;
        while (!flushing.isEmpty()) {
            flushing.peekFirst().run();
            flushing.removeFirst();
        }
        for (Holder h : holders) {
            if (h.released || !h.pending) continue;
            r0.r_2 flags = h.flags;
            h.flags = new r0.r_2();
            h.pending = false;
            if (iterationFinished != null) iterationFinished.d(h.listener, flags);
        }
    }

    /** sendEvent(eventFlag, event): queue and flush. */
    public void d(int eventFlag, j_2 event) {
        c(eventFlag, event);
        b();
    }
}
