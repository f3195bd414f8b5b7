package app.hls;

import android.os.SystemClock;
import android.util.Log;

import r0.Tracks;
import r0.t0_2;

/**
 * Player listener of one ExoVideoPlayer. Buffering (re)starts the stall poll; the first READY per
 * source sets readyReported and sends the "ready" event; playing keeps the screen on and, while no
 * frame has been rendered, arms the dark-open watchdog; the first frame sets loadCompleted; new
 * tracks retry a pending subtitle selection.
 */
public final class PlayerStateListener implements t0_2, Runnable {
    public final ExoVideoPlayer view;

    public PlayerStateListener(final ExoVideoPlayer view) {
        this.view = view;
    }

    @Override
    public final void onPlaybackStateChanged(final int playbackState) {
        final ExoVideoPlayer v = view;
        if (playbackState == 2) {
            // A new buffering spell gets a fresh deadline; PlaybackPoller mode 0 ends itself once
            // the player leaves buffering. It starts from the handler (see run()).
            v.resetPlaybackState();
            v.handler.removeCallbacks(this);
            v.handler.post(this);
        } else if (playbackState == 3 && !v.readyReported) {
            v.readyReported = true;
            final long startupMs = SystemClock.elapsedRealtime() - v.startedAtMs;
            Log.i("NABO", "ExoVideo READY after " + startupMs + "ms");
            final l6.h_2 sink = v.eventSink;
            if (sink != null) {
                sink.a(w6.s.g0(new v6.b_2[]{new v6.b_2("event", "ready"), new v6.b_2("startupMs", Long.valueOf(startupMs))}));
            }
        }
    }

    /** Starts the stall poll; posted, as buffering may begin inside the view's constructor. */
    @Override
    public final void run() {
        view.progressPollTask.run();
    }

    @Override
    public final void onIsPlayingChanged(final boolean isPlaying) {
        final ExoVideoPlayer v = view;
        v.setKeepScreenOn(isPlaying);
        // READY and playing: video still dark after 2.5 s is re-prepared once (PlayerWatchdog mode 1).
        if (isPlaying && !v.audioOnly && !v.loadCompleted) {
            v.handler.postDelayed(new PlayerWatchdog(v, 1), 2500L);
        }
    }

    @Override
    public final void onRenderedFirstFrame() {
        view.loadCompleted = true;
        Log.i("NABO", "ExoVideo first frame after " + (SystemClock.elapsedRealtime() - view.startedAtMs) + "ms");
    }

    @Override
    public final void onTracksChanged(final Tracks tracks) {
        view.applyPendingSubtitle();
    }
}
