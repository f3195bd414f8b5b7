// Stand-in for media3's event-dispatcher listener list (library code).
package worker;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executor;

import observers.ListenerEntry;
import observers.TrackListener;

public final class ListenerRegistry {
    public final CopyOnWriteArraySet<ListenerEntry> listeners = new CopyOnWriteArraySet<>();

    public ListenerEntry add(TrackListener listener, Executor executor) {
        ListenerEntry entry = new ListenerEntry(listener, executor);
        listeners.add(entry);
        return entry;
    }
}
