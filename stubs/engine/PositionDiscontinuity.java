// Stand-in for media3's position-discontinuity listener event (library code).
package engine;

public final class PositionDiscontinuity {
    public final int reason;
    public final long positionUs;

    public PositionDiscontinuity(int reason, long positionUs) {
        this.reason = reason;
        this.positionUs = positionUs;
    }
}
