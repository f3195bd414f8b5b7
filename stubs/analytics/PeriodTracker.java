// Stand-in for media3's MediaPeriodQueueTracker (library code): the period being read.
package analytics;

import source.PeriodKey;

public final class PeriodTracker {
    public PeriodKey readingPeriod;
}
