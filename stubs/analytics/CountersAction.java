// Stand-in for media3's decoder-counters analytics callback (library code).
package analytics;

import engine.CodecCounters;

public final class CountersAction {
    public final EventStamp eventTime;
    public final CodecCounters counters;
    public final int kind;

    public CountersAction(EventStamp eventTime, CodecCounters counters, int kind) {
        this.eventTime = eventTime;
        this.counters = counters;
        this.kind = kind;
    }
}
