/*
 * Runnable with two jobs on an ExoVideoPlayer. Mode 0 only logs the sizes and offsets of the
 * container, the player view and its inner surface view. Any other mode checks that neither
 * loadCompleted nor lastCheckDone is set while p() is true and q() is 3, and if so reinitialises
 * the player at its current position. That recovery sets lastCheckDone so it runs once until the
 * flag is cleared, and it reports a loadError event with host recovery.
 */
package app.hls;

import android.util.Log;
import android.view.View;

import l6.h_2;
import t0.c_2;
import v4.z0_2;
import v6.b_2;
import w6.s;
import z0.z_2;

public final class PlayerWatchdog implements Runnable {

    public PlayerWatchdog(ExoVideoPlayer exoVideoPlayer, int mode) {
        this.mode = mode;
        this.player = exoVideoPlayer;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ExoVideoPlayer exoVideoPlayer = this.player;
        switch (this.mode) {
            case 0:
                int containerWidth = exoVideoPlayer.container.getWidth();
                int containerHeight = exoVideoPlayer.container.getHeight();
                int viewWidth = exoVideoPlayer.playerView.getWidth();
                int viewHeight = exoVideoPlayer.playerView.getHeight();
                View videoSurfaceView = exoVideoPlayer.playerView.getVideoSurfaceView();
                // The inner surface is logged as null when the player view has none.
                Log.i("NABO", "ExoVideo relayout container=" + containerWidth + "x" + containerHeight + " pv=" + viewWidth + "x" + viewHeight + " inner=" + (videoSurfaceView != null ? videoSurfaceView.getClass().getSimpleName() + " " + videoSurfaceView.getWidth() + "x" + videoSurfaceView.getHeight() + " x=" + videoSurfaceView.getX() + " y=" + videoSurfaceView.getY() : null));
                break;
            default:
                if (exoVideoPlayer.loadCompleted || exoVideoPlayer.lastCheckDone || !exoVideoPlayer.player.p() || exoVideoPlayer.player.q() != 3) {
                    return;
                }
                // Set before recovering, so later runs return early at the check above.
                exoVideoPlayer.lastCheckDone = true;
                // Read before the reset calls below, so the resume seek uses the position from
                // before reinitialising.
                long position = exoVideoPlayer.player.j();
                Log.w("NABO", "ExoVideo dark open: READY+playing but no frame rendered after 2.5s (loadErrors=" + exoVideoPlayer.prepareAttempts + ") - re-preparing at " + position + "ms");
                h_2 eventSink = exoVideoPlayer.eventSink;
                if (eventSink != null) {
                    // The reported count is prepareAttempts + 1, but the field itself is not
                    // incremented here.
                    eventSink.a(s.g0(new b_2[]{new b_2("event", "loadError"), new b_2("count", Integer.valueOf(exoVideoPlayer.prepareAttempts + 1)), new b_2("host", "recovery"), new b_2("message", "dark open - reinitializing the player")}));
                }
                // Reset the player, then prepare again and resume at the same position
                z_2 exoPlayerWrapper = exoVideoPlayer.player;
                exoPlayerWrapper.W();
                exoPlayerWrapper.B.d(1, exoPlayerWrapper.p());
                exoPlayerWrapper.R(null);
                exoPlayerWrapper.e0 = new c_2(z0_2.q);
                exoVideoPlayer.player.z();
                exoVideoPlayer.player.E(position);
                exoVideoPlayer.player.K(true);
                break;
        }
    }

    public final int mode;
    public final ExoVideoPlayer player;
}
