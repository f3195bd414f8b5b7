// Stand-in for media3's ExoPlayerImpl (library code): keeps the state it is given and tells its listeners.
package engine;

import android.view.Surface;

import java.util.ArrayList;

import analytics.AnalyticsHub;
import media.MediaTimeline;
import media.PeriodInfo;
import media.StreamFormat;
import media.VideoDimensions;
import source.PeriodKey;

public final class PlayerImpl {
    public final AnalyticsHub analytics = new AnalyticsHub();
    public final ListenerSet listeners = new ListenerSet();
    public final ArrayList sourceHolders = new ArrayList();
    public final PeriodInfo period = new PeriodInfo();
    public PlaybackState playbackState = new PlaybackState(new MediaTimeline(), new PeriodKey(new Object()), 0L, 0L);
    public StreamFormat audioFormat;
    public StreamFormat videoFormat;
    public VideoDimensions videoDimensions;
    public Surface videoSurface;
    public boolean flagEnabled;
    public int pendingAcks;
    public int pendingDiscontinuityReason;
    public boolean hasPendingDiscontinuity;
    public int maskingIndex = -1;
    public long maskingPositionMs;

    public void setVideoSurface(Surface surface) {
        videoSurface = surface;
    }

    /** Takes the new state; a discontinuity goes to the listeners as event 11 with its window position. */
    public void updatePlaybackState(PlaybackState state, int timelineChangeReason, boolean positionDiscontinuity,
            int discontinuityReason, long discontinuityPositionUs, int transitionReason, boolean repeatCurrent) {
        playbackState = state;
        if (positionDiscontinuity) {
            listeners.send(11, new PositionDiscontinuity(discontinuityReason, discontinuityPositionUs));
        }
    }
}
