// Stand-in for media3's ExoPlayerImplInternal.PlaybackInfoUpdate (library code).
package update;

import engine.PlaybackState;

/**
 * Fixed at construction; media3's version is mutable and accumulates changes.
 */
public final class PlaybackUpdate {
    public final PlaybackState state;
    public final int operationAcks;
    public final boolean hasDiscontinuity;
    public final int discontinuityReason;

    public PlaybackUpdate(PlaybackState state, int operationAcks, boolean hasDiscontinuity, int discontinuityReason) {
        this.state = state;
        this.operationAcks = operationAcks;
        this.hasDiscontinuity = hasDiscontinuity;
        this.discontinuityReason = discontinuityReason;
    }
}
