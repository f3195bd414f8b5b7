// Stand-in for media3's DefaultAnalyticsCollector (library code): passes player events and load errors to analytics listeners.
package a1;

import android.os.SystemClock;

import java.io.IOException;

import app.cast.ListenerDispatcher;
import app.cast.PlaybackListener;
import app.cast.TrackState;

/** Listeners in r are PlaybackListeners; after each event they get onTrackSelected(player, events). */
public final class m_2 extends app.cast.m_2 implements r0.t0_2 {
    public final z0.z_2 player;
    public final u0.m_2 r;

    public m_2(z0.z_2 player) {
        this.player = player;
        r = new u0.m_2(new app.cast.CastChannelHandler(this, 0, player));
    }

    /** The current event time: window 0 of the player's timeline, its position and buffered duration. */
    public TrackState eventTime() {
        long position = player.j();
        return new TrackState(SystemClock.elapsedRealtime(), player.timeline, 0, null, position, player.timeline, 0,
                null, position, player.d() - position);
    }

    private void send(int flag, u0.j_2 event) {
        q.put(flag, eventTime());
        r.d(flag, event);
    }

    /** A load of the media failed (what the media source would report; from the host). */
    public void loadError(j1.t_2 loadEventInfo, j1.y_2 mediaLoadData, IOException error) {
        TrackState time = eventTime();
        send(1003, l -> ((PlaybackListener) l).onFailure(time, loadEventInfo, mediaLoadData, error));
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        send(4, l -> ((PlaybackListener) l).onStateChanged(playbackState));
    }

    @Override
    public void onPlayerError(z0.e_2 error) {
        send(10, l -> ((PlaybackListener) l).onError(error));
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        send(5, new ListenerDispatcher(5));
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        send(7, new ListenerDispatcher(7));
    }

    @Override
    public void onTracksChanged(r0.Tracks tracks) {
        send(2, new ListenerDispatcher(2));
    }

    @Override
    public void onPositionDiscontinuity(long oldPositionMs, long newPositionMs, int reason) {
        send(11, new ListenerDispatcher(11));
    }

    @Override
    public void onRenderedFirstFrame() {
        send(26, new ListenerDispatcher(26));
    }
}
