/*
 * Self-rescheduling runnable on the player's handler with two modes. Mode 0 watches for a stall
 * while player.q() returns 2; any other mode reports the playback position to the eventSink every
 * 500 ms. Both modes read and write timing fields on the shared ExoVideoPlayer.
 */
package app.hls;

import android.os.SystemClock;
import android.util.Log;

import l6.h_2;
import v6.b_2;
import w6.s;

public final class PlaybackPoller implements Runnable {

    public PlaybackPoller(ExoVideoPlayer exoVideoPlayer, int mode) {
        this.mode = mode;
        this.player = exoVideoPlayer;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ExoVideoPlayer exoVideoPlayer = this.player;
        switch (this.mode) {
            case 0:
                // Once q() is not 2, the state is reset and the loop ends without reposting.
                if (exoVideoPlayer.player.q() != 2) {
                    exoVideoPlayer.resetPlaybackState();
                    break;
                } else {
                    long buffered = exoVideoPlayer.player.d();
                    // Any growth of d() past the last value counts as progress and moves the
                    // deadline 20 s ahead once readyReported is true, or 120 s ahead before that.
                    // For example, progress at elapsed time 5000 ms after ready gives a deadline
                    // of 25000 ms.
                    if (buffered > exoVideoPlayer.lastPositionMs) {
                        exoVideoPlayer.lastPositionMs = buffered;
                        exoVideoPlayer.pollStartMs = SystemClock.elapsedRealtime() + (exoVideoPlayer.readyReported ? 20000L : 120000L);
                    } else if (SystemClock.elapsedRealtime() >= exoVideoPlayer.pollStartMs) {
                        boolean everReady = exoVideoPlayer.readyReported;
                        // The message uses the same window that set the deadline, 20 or 120
                        // seconds. After the error the state is reset and nothing is reposted, so
                        // polling stops.
                        long stallSeconds = (everReady ? 20000L : 120000L) / 1000;
                        Log.i("NABO", "ExoVideo STALL: buffering " + stallSeconds + "s with no progress (buffered=" + buffered + " everReady=" + everReady + ") — surfacing error");
                        h_2 eventSink = exoVideoPlayer.eventSink;
                        if (eventSink != null) {
                            eventSink.a(s.g0(new b_2[]{new b_2("event", "error"), new b_2("message", "STALLED: no playable data after " + stallSeconds + "s. The source stopped responding.")}));
                        }
                        exoVideoPlayer.resetPlaybackState();
                        break;
                    }
                    // Reached only while q() is still 2 and no stall has been declared; the check
                    // runs again in one second.
                    exoVideoPlayer.handler.postDelayed(this, 1000L);
                    break;
                }
            default:
                h_2 eventSink = exoVideoPlayer.eventSink;
                if (eventSink != null) {
                    eventSink.a(s.g0(new b_2[]{new b_2("event", "position"), new b_2("value", Long.valueOf(exoVideoPlayer.player.j()))}));
                }
                // Reposts itself every time with no exit condition here, so it keeps running until
                // it is removed from the handler.
                exoVideoPlayer.handler.postDelayed(this, 500L);
                break;
        }
    }

    public final int mode;
    public final ExoVideoPlayer player;
}
