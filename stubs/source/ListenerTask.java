// Stand-in for a media3 listener-notification runnable (library code).
package source;

import media.TrackInfo;
import observers.ListenerEntry;
import observers.TrackListener;

public final class ListenerTask implements Runnable {
    public final ListenerEntry entry;
    public final TrackListener listener;
    public final TrackInfo info;
    public final int kind;

    public ListenerTask(ListenerEntry entry, TrackListener listener, TrackInfo info, int kind) {
        this.entry = entry;
        this.listener = listener;
        this.info = info;
        this.kind = kind;
    }

    @Override
    public void run() {
        // A listener removed before the task runs is not called.
        if (!entry.released) {
            listener.onTrackInfo(info);
        }
    }
}
