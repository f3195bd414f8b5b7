// Stand-in for media3's listener-and-executor holder (library code).
package observers;

import java.util.concurrent.Executor;

public final class ListenerEntry {
    public final TrackListener listener;
    public final Executor executor;
    public volatile boolean released;

    public ListenerEntry(TrackListener listener, Executor executor) {
        this.listener = listener;
        this.executor = executor;
    }
}
