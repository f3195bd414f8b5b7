/*
 * Posts player events from the caller's thread onto a Handler as PlaybackTask runnables, which the
 * task's run method then applies to the shared PlayerImpl. Both methods do nothing when no handler
 * is set.
 */
package app.player;

import android.os.Handler;

import engine.CodecCounters;
import engine.ComponentListener;
import media.VideoDimensions;

public final class EventDispatcher {
    public final Handler handler;
    public final ComponentListener player;
    public EventDispatcher(Handler handler, ComponentListener player) {
        this.handler = handler;
        this.player = player;
    }

    public void notifyAudioDisabled(CodecCounters counters) {
        // locking publishes the counters' latest state to the handler thread
        synchronized (counters) {
        }
        Handler handler = this.handler;
        if (handler != null) {
            // Task id 1 selects the audio-disabled branch of PlaybackTask.run, which dispatches
            // analytics and clears the audio format.
            handler.post(new PlaybackTask(this, 1, counters));
        }
    }

    public void notifyVideoSize(VideoDimensions pending) {
        Handler handler = this.handler;
        if (handler != null) {
            // Task id 8 stores the new video size on the player and notifies its listeners.
            handler.post(new PlaybackTask(this, 8, pending));
        }
    }
}
