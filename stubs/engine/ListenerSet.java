// Stand-in for media3's ListenerSet (library code): player listeners that receive flagged events.
package engine;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerSet {
    public interface Listener {
        void onEvent(int flag, Object event);
    }

    public final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();

    public void add(Listener listener) {
        listeners.add(listener);
    }

    public void send(int flag, Object event) {
        for (Listener listener : listeners) {
            listener.onEvent(flag, event);
        }
    }
}
