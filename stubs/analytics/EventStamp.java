// Stand-in for media3's AnalyticsListener.EventTime (library code).
package analytics;

import source.PeriodKey;

public final class EventStamp {
    public final long realtimeMs;
    /**
     * media3's EventTime also holds timelines and positions.
     */
    public final PeriodKey periodId;

    public EventStamp(long realtimeMs, PeriodKey periodId) {
        this.realtimeMs = realtimeMs;
        this.periodId = periodId;
    }
}
