// Stand-in for media3's MediaSourceList.MediaSourceHolder (library code): the timeline of one source.
package engine;

import media.MediaTimeline;

public final class SourceHolder {
    public MediaTimeline timeline;

    public SourceHolder(MediaTimeline timeline) {
        this.timeline = timeline;
    }
}
