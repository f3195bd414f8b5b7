// Stand-in for media3's PlaybackInfo (library code): timeline, playing period and positions.
package engine;

import media.MediaTimeline;
import source.PeriodKey;

/**
 * Holds four of media3 PlaybackInfo's many fields.
 */
public final class PlaybackState {
    public final MediaTimeline timeline;
    public final PeriodKey periodId;
    public final long startPositionUs;
    public final long positionUs;

    public PlaybackState(MediaTimeline timeline, PeriodKey periodId, long startPositionUs, long positionUs) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.startPositionUs = startPositionUs;
        this.positionUs = positionUs;
    }
}
