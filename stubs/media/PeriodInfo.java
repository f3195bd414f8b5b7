// Stand-in for media3's Timeline.Period (library code).
package media;

/**
 * Holds only three of media3 Period's fields, without its ad or placeholder data.
 */
public final class PeriodInfo {
    public Object uid;
    public long durationUs;
    public long positionInWindowUs;

    public PeriodInfo() {
    }

    public PeriodInfo(Object uid, long durationUs, long positionInWindowUs) {
        this.uid = uid;
        this.durationUs = durationUs;
        this.positionInWindowUs = positionInWindowUs;
    }
}
