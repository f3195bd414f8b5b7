/*
 * Holds an immutable record of ten values used as the event time in playback callbacks. equals and
 * hashCode both cover all ten fields, so equal instances hash alike and can serve as map keys.
 */
package app.cast;

import j1.c0_2;

import java.util.Arrays;

import r0.c1_2;

public final class TrackState {

    public final long bitrate;
    public final int renderer;
    public final c1_2 filter;
    public final long startTimeUs;
    public final c1_2 audioFormat;
    public final int trackIndex;
    public final c0_2 extra;
    public final long endTimeUs;
    public final c0_2 videoFormat;
    public final long durationUs;

    /**
     * The parameter order differs from the field declaration order, so callers must follow this
     * signature, not the field list.
     */
    public TrackState(long startTimeUs, c1_2 audioFormat, int trackIndex, c0_2 videoFormat, long endTimeUs, c1_2 filter, int renderer, c0_2 extra, long bitrate, long durationUs) {
        this.startTimeUs = startTimeUs;
        this.audioFormat = audioFormat;
        this.trackIndex = trackIndex;
        this.videoFormat = videoFormat;
        this.endTimeUs = endTimeUs;
        this.filter = filter;
        this.renderer = renderer;
        this.extra = extra;
        this.bitrate = bitrate;
        this.durationUs = durationUs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        // Compares exact classes, so only another TrackState can be equal.
        if (obj == null || TrackState.class != obj.getClass()) return false;
        TrackState other = (TrackState) obj;
        // The cheap primitive comparisons run first, and the object fields are compared through
        // a.a_2.s only when all the primitives already match.
        return this.startTimeUs == other.startTimeUs && this.trackIndex == other.trackIndex && this.endTimeUs == other.endTimeUs && this.renderer == other.renderer && this.bitrate == other.bitrate && this.durationUs == other.durationUs && a.a_2.s(this.audioFormat, other.audioFormat) && a.a_2.s(this.videoFormat, other.videoFormat) && a.a_2.s(this.filter, other.filter) && a.a_2.s(this.extra, other.extra);
    }

    @Override
    public final int hashCode() {
        // Boxes the same ten values that equals compares, in constructor order, which keeps
        // hashCode consistent with equals.
        return Arrays.hashCode(new Object[]{Long.valueOf(this.startTimeUs), this.audioFormat, Integer.valueOf(this.trackIndex), this.videoFormat, Long.valueOf(this.endTimeUs), this.filter, Integer.valueOf(this.renderer), this.extra, Long.valueOf(this.bitrate), Long.valueOf(this.durationUs)});
    }
}
