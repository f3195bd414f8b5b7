// Stand-in for a library sample-time tracker (library code): a pending event and the sample times seen.
package timing;

import collection.LongRingBuffer;
import core.PendingEvent;

public final class TimingTracker {
    public final SampleDispatcher dispatcher;
    public final LongRingBuffer timestamps;
    public PendingEvent pendingEvent;

    public TimingTracker(SampleDispatcher dispatcher, int capacity) {
        this.dispatcher = dispatcher;
        this.timestamps = new LongRingBuffer(capacity);
    }
}
