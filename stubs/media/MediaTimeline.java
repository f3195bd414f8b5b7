// Stand-in for media3's Timeline (library code): a list of periods looked up by uid.
package media;

import java.util.Objects;

public class MediaTimeline {
    public final PeriodInfo[] periods;

    public MediaTimeline(PeriodInfo... periods) {
        this.periods = periods;
    }

    public boolean isEmpty() {
        return periods.length == 0;
    }

    /** Copies the period with the given uid into period and returns it. */
    public PeriodInfo getPeriodByUid(Object uid, PeriodInfo period) {
        for (PeriodInfo p : periods) {
            if (Objects.equals(p.uid, uid)) {
                period.uid = p.uid;
                period.durationUs = p.durationUs;
                period.positionInWindowUs = p.positionInWindowUs;
                return period;
            }
        }
        throw new IllegalArgumentException("no period " + uid);
    }
}
