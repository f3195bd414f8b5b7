/*
 * Playback listener that, on each load failure, counts the failure on the shared ExoVideoPlayer.
 * It logs the failing host with the exception's simple class name and message, and sends a
 * loadError event map to the player's eventSink when one is set.
 */
package app.hls;

import android.util.Log;

import app.cast.PlaybackListener;
import app.cast.TrackState;
import j1.t_2;
import j1.y_2;
import l6.h_2;
import v6.b_2;
import w6.s;

import java.io.IOException;

public final class LoadErrorListener implements PlaybackListener {
    public LoadErrorListener(ExoVideoPlayer exoVideoPlayer) {
        this.player = exoVideoPlayer;
    }

    @Override // app.cast.PlaybackListener
    public final void onFailure(TrackState eventTime, t_2 loadInfo, y_2 loadData, IOException error) {
        error.getClass();
        ExoVideoPlayer exoVideoPlayer = this.player;
        // The counter lives on the player and is also read by PlayerWatchdog, which reports it
        // plus one on its own recovery event.
        exoVideoPlayer.prepareAttempts++;
        String host = loadInfo.a.getHost();
        if (host == null) {
            // A null host becomes ? so that both the log line and the event carry a string.
            host = "?";
        }
        String message = error.getClass().getSimpleName() + ": " + error.getMessage();
        Log.i("NABO", "ExoVideo LOAD ERROR #" + exoVideoPlayer.prepareAttempts + " host=" + host + ": " + message);
        h_2 eventSink = exoVideoPlayer.eventSink;
        if (eventSink != null) {
            eventSink.a(s.g0(new b_2[]{new b_2("event", "loadError"), new b_2("count", Integer.valueOf(exoVideoPlayer.prepareAttempts)), new b_2("host", host), new b_2("message", message)}));
        }
    }

    public final ExoVideoPlayer player;
}
