/*
 * Runs one deferred step chosen by kind. Kind 0 sends a frame count to a sink's channel. Any other
 * kind records a time with the timing tracker of a service. The target field holds the object each
 * branch casts to, and timestamp holds the count or the time, so a caller of the constructor must
 * pair both with the kind.
 */
package app.sampling;

import java.util.HashMap;

import collection.LongRingBuffer;

import timing.TimingState;
import timing.TimingTracker;

import core.Assertions;
import core.PendingEvent;
import core.TaskContext;

import service.ServiceHolder;

public final class FrameSampleTask implements Runnable {
    public final int kind;
    public final Object target;
    public final long timestamp;

    public FrameSampleTask(int kind, long timestamp, Object target) {
        this.kind = kind;
        this.target = target;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                FeedSampleSink feedSampleSink = (FeedSampleSink) this.target;
                HashMap<String, Long> arguments = new HashMap();
                // In this branch timestamp is a count of remaining frames, not a time, and it is
                // boxed into the argument map.
                arguments.put("remaining_frames", Long.valueOf(this.timestamp));
                feedSampleSink.channel.invokeMethod("OnFeedSamples", arguments, null);
                return;
            default:
                TimingState timingState = ((ServiceHolder)((TaskContext) this.target).owner).timingState;
                // While the timing state is locked, the sample is dropped entirely: no pending
                // event is dispatched and nothing is recorded.
                if (timingState.lockCount > 0)
                    return;
                TimingTracker tracker = timingState.tracker;
                PendingEvent pendingEvent = tracker.pendingEvent;
                long time = this.timestamp;
                // A pending event is dispatched once with this sample's time and then cleared, so
                // the next sample does not dispatch it again.
                if (pendingEvent != null) {
                    tracker.dispatcher.dispatch(time, pendingEvent);
                    tracker.pendingEvent = null;
                }
                LongRingBuffer timestamps = tracker.timestamps;
                // When full, double the capacity and unwrap the stored values to the start of the new array.
                if (timestamps.size == timestamps.elements.length) {
                    int length = timestamps.elements.length << 1;
                    // A negative doubled length means the int shift overflowed, and in that case
                    // the time is not recorded.
                    if (length < 0) {
                        Assertions.capacityExceeded();
                        return;
                    }
                    long[] grown = new long[length];
                    int oldLength = timestamps.elements.length;
                    int head = timestamps.head;
                    // Example: with capacity 4 and head 2, a and b sit at slots 2..3 and c and d
                    // at slots 0..1. The two copies place a, b, c, d at slots 0..3 of an 8-slot
                    // array, with head 0 and tail 3.
                    int headPart = oldLength - head;
                    System.arraycopy(timestamps.elements, head, grown, 0, headPart);
                    System.arraycopy(timestamps.elements, 0, grown, headPart, head);
                    timestamps.head = 0;
                    timestamps.tail = timestamps.size - 1;
                    timestamps.elements = grown;
                    timestamps.mask = grown.length - 1;
                }
                // Masking wraps the tail, which relies on the capacity being a power of two. After
                // the growth example, the new tail is (3+1)&7 = 4.
                int tail = (timestamps.tail + 1) & timestamps.mask;
                timestamps.tail = tail;
                timestamps.elements[tail] = time;
                timestamps.size++;
                return;
        }
    }
}
