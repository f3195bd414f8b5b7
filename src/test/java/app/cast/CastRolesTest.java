/*
 * Drives CastChannelHandler and ListenerDispatcher with a listener that records what it receives,
 * in order, then checks the result. The checks cover event dispatch to the listener, extractor
 * choice by subtitle MIME type, two rounds of session release, TrackState equality, and track
 * scoring under a pixel cap and a preferred language.
 */
package app.cast;

import static org.junit.Assert.*;

import java.io.IOException;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import r0.d1_2;
import r0.t_2;

@RunWith(RobolectricTestRunner.class)
public class CastRolesTest {
    /**
     * Filled in call order by the listener; later checks read entries by index, so any added
     * recording shifts those indexes.
     */
    private final List<Object> calls = new ArrayList<>();
    private final PlaybackListener listener = new PlaybackListener() {
        public void onFailure(TrackState t, j1.t_2 info, j1.y_2 data, IOException e) {}
        public void onRenderStarted(TrackState t, j1.y_2 event) { calls.add(t); calls.add(event); }
        public void onTrackSelected(r0.v0_2 groups, b_2 selections) { calls.add(selections); }
    };

    private static TrackState state(long start, Object period) {
        // Only the start time and the optional period id vary, so the equality checks depend on
        // just those two values.
        return new TrackState(start, r0.c1_2.a, 1, null, 9, null, 2, period == null ? null : new j1.c0_2(period, -1, -1, 0, -1), 3, 4);
    }

    @Test
    public void listenerEventsExtractorsAndSessionRelease() {
        new ListenerDispatcher(0).a(listener);
        new ListenerDispatcher(0).d(listener, new r0.r_2());
        // Mode 1 casts its argument to the listener type, so a plain string fails with
        // ClassCastException.
        assertThrows(ClassCastException.class, () -> new ListenerDispatcher(1).a("not a listener"));
        TrackState time = state(1, null);
        j1.y_2 data = new j1.y_2(1, 2, null, 0, null, 0, 10);
        new CastChannelHandler(time, 0, data).a(listener);
        m_2 collector = new m_2();
        collector.q.put(7, time);
        // Only flag 7 has an event time in the collector, so the event set ends up with two flags
        // but one time.
        new CastChannelHandler(collector, 0, null).d(listener, new r0.r_2().add(7).add(8));
        // Index 2 because onRenderStarted stored two entries first; the two ListenerDispatcher
        // calls above recorded nothing.
        b_2 events = (b_2) calls.get(2);
        assertEquals(Arrays.asList(time, data, events), calls);
        assertEquals(2, events.flags.size());
        assertEquals(1, events.eventTimes.size());
        assertSame(time, events.eventTimes.get(7));

        j1.q_2 factory = new j1.q_2(null, null);
        t_2 vtt = new t_2("s", null, "en", "text/vtt");
        // A text/vtt format gets an n2.h_2 extractor holding that format; an unknown text MIME
        // type falls back to j1.p_2.
        assertSame(vtt, ((n2.h_2) new CastChannelHandler(factory, 0, vtt).c()[0]).b);
        assertTrue(new CastChannelHandler(factory, 0, new t_2("s", null, "en", "text/x-odd")).c()[0] instanceof j1.p_2);

        y0.n_2 processor = new y0.n_2(null);
        processor.j = "stream";
        CastChannelHandler session = new CastChannelHandler(processor, null, new y0.p0_2(Runnable::run));
        // The first release leaves active set to j's value; once active is cleared by hand, a
        // second release leaves both fields null.
        session.releaseSession();
        assertEquals("stream", processor.active);
        processor.active = null;
        session.releaseSession();
        assertNull(processor.j);
        assertNull(processor.active);

        assertEquals(state(1, "p"), state(1, "p"));
        assertEquals(state(1, "p").hashCode(), state(1, "p").hashCode());
        assertNotEquals(state(1, "p"), state(2, "p"));
        assertNotEquals(state(1, "p"), state(1, null));
    }

    @Test
    public void videoSelectionCapsPixelsAndTextSelectionUsesLanguage() {
        // The last format has no known size (-1 by -1).
        d1_2 group = new d1_2("v", new t_2("0", "video/avc", 1920, 1080), new t_2("1", "video/avc", 1280, 720),
                new t_2("2", "video/avc", 640, 360), new t_2("3", "video/avc", -1, -1));
        int[] support = {4, 4, 4, 4};
        m1.j_2 builder = new m1.j_2();
        builder.e = 1280;
        builder.f = 720;
        List<Object> within = new ArrayList<>();
        // With a 1280x720 cap, 1920x1080 and the unknown size fail the cap, while 720p and 360p
        // pass; the default parameters let all four pass.
        for (Object o : new CastChannelHandler(new m1.k_2(builder), 3, new int[]{0, 2}).b(1, group, support)) {
            within.add(((m1.q_2) o).isWithinMaxConstraints + "/" + ((m1.q_2) o).mixedMimeTypeAdaptationSupport);
        }
        for (Object o : new CastChannelHandler(m1.k_2.DEFAULT, 3, new int[]{0}).b(0, group, support)) {
            within.add(((m1.q_2) o).isWithinMaxConstraints);
        }
        assertEquals(Arrays.asList("false/2", "true/2", "true/2", "false/2", true, true, true, true), within);

        d1_2 text = new d1_2("t", new t_2("a", null, "en", "text/vtt"), new t_2("b", null, "fr", "text/vtt"));
        // With "en" preferred, the English track scores 4 and the French one 0.
        List<?> scores = new CastChannelHandler(m1.k_2.DEFAULT, 0, "en").b(2, text, new int[]{4, 4});
        assertEquals(4, ((m1.n_2) scores.get(0)).selectedAudioLanguageScore);
        assertEquals(0, ((m1.n_2) scores.get(1)).selectedAudioLanguageScore);
    }
}
