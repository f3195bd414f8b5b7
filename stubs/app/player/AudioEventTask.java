// Stand-in for media3's audio-renderer event runnable (library code); kind 2 reports an audio-sink error.
package app.player;

import analytics.AnalyticsHub;

public final class AudioEventTask implements Runnable {
    public final EventDispatcher dispatcher;
    public final AudioSinkEvent event;
    public final int kind;

    public AudioEventTask(EventDispatcher dispatcher, AudioSinkEvent event, int kind) {
        this.dispatcher = dispatcher;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Only kind 2 is handled and any other kind throws, whereas the library's runnable handles
        // each of its audio event kinds.
        if (kind != 2) {
            throw new IllegalStateException("unknown audio event kind " + kind);
        }
        AnalyticsHub collector = dispatcher.player.player.analytics;
        collector.dispatch(collector.readingEventTime(), 1014, event);
    }
}
