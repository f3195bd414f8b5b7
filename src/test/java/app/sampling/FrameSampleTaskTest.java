/*
 * Drives FrameSampleTask in both kinds: kind 0 sends a frame count to Dart as an OnFeedSamples
 * call, and kind 1 records sample times in the tracker's ring buffer.
 */
package app.sampling;

import static org.junit.Assert.*;

import collection.LongRingBuffer;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FrameSampleTaskTest {
    @Test
    public void feedRequestsAndSampleTimes() {
        engine.DartMessenger messenger = new engine.DartMessenger();
        new FrameSampleTask(0, 512, new FeedSampleSink(new b5.f_2(messenger, "pcm"))).run();
        l6.a_2 call = (l6.a_2) messenger.sent.get(0).message;
        assertEquals("OnFeedSamples " + Collections.singletonMap("remaining_frames", 512L), call.n + " " + call.o);

        List<Object> dispatched = new ArrayList<>();
        timing.TimingTracker tracker = new timing.TimingTracker((t, e) -> dispatched.add(t + ":" + e.value), 4);
        timing.TimingState state = new timing.TimingState(tracker);
        core.TaskContext context = new core.TaskContext(new service.ServiceHolder(state));
        // The waiting event is dispatched once, with the first sample's time 10.
        tracker.pendingEvent = new core.PendingEvent("ev");
        LongRingBuffer ring = tracker.timestamps;
        for (long t = 10; t <= 13; t++) new FrameSampleTask(1, t, context).run();
        ring.head = 1; // the oldest sample was consumed
        ring.size--;
        // Slot (head 1 + size 3) & mask 3 is 0, so 14 reuses the slot freed by 10.
        new FrameSampleTask(1, 14, context).run(); // wraps to slot 0
        // The four slots are full, so the ring doubles to eight (mask 7), copies 11..14 from head
        // onward and appends 15.
        new FrameSampleTask(1, 15, context).run(); // full: grows and unwraps
        state.lockCount = 1;
        // While lockCount is 1 the sample is not recorded, so size stays 5.
        new FrameSampleTask(1, 16, context).run();
        assertEquals(Arrays.asList("10:ev"), dispatched);
        assertEquals(5 + "," + 0 + "," + 7, ring.size + "," + ring.head + "," + ring.mask);
        assertArrayEquals(new long[]{11, 12, 13, 14, 15, 0, 0, 0}, ring.elements);
    }
}
