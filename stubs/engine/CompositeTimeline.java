// Stand-in for media3's PlaylistTimeline (library code): the child timelines laid end to end.
package engine;

import java.util.ArrayList;
import java.util.Arrays;

import media.MediaTimeline;
import media.PeriodInfo;

public final class CompositeTimeline extends MediaTimeline {
    public final MediaTimeline[] timelines;

    public CompositeTimeline(MediaTimeline... timelines) {
        super(concat(timelines));
        this.timelines = timelines;
    }

    private static PeriodInfo[] concat(MediaTimeline[] timelines) {
        ArrayList<PeriodInfo> all = new ArrayList<>();
        for (MediaTimeline timeline : timelines) {
            // Periods are reused as is, while media3 offsets their window indices.
            all.addAll(Arrays.asList(timeline.periods));
        }
        return all.toArray(new PeriodInfo[0]);
    }
}
