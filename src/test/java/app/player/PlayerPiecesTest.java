/*
 * Runs player pieces through PlaybackTask, which selects an action on its target by task number
 * and passes it the payload. Each test then checks the effect on the shared PlayerImpl, its
 * listeners or the recorded events. The areas covered are format and size events, playback updates
 * held for acks, playlist loads and seek maps, surface swaps, task runners and slots, audio
 * routing, and error messages.
 */
package app.player;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.media.AudioDeviceInfo;
import android.net.Uri;
import android.os.*;
import engine.*;
import java.util.*;
import media.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import playlist.*;
import source.PeriodKey;
import tasks.*;

@RunWith(RobolectricTestRunner.class)
public class PlayerPiecesTest {
    private final PlayerImpl player = new PlayerImpl();
    /**
     * Shared by whichever listeners a test adds, so each test's order checks read one combined
     * list.
     */
    private final List<Object> events = new ArrayList<>();

    private static void run(Object target, int task, Object payload) {
        new PlaybackTask(target, task, payload).run();
    }

    private void update(MediaTimeline timeline, PeriodKey id, long start, long position, int acks, int reason) {
        // A reason above zero also sets the update's discontinuity flag.
        run(player, 21, new update.PlaybackUpdate(new PlaybackState(timeline, id, start, position), acks, reason > 0, reason));
    }

    @Test
    public void playerEventsUpdateThePlayerAndReachListeners() {
        player.analytics.listeners.add((flag, e) -> events.add(flag));
        player.listeners.add((flag, e) -> events.add(flag));
        EventDispatcher dispatcher = new EventDispatcher(new Handler(Looper.getMainLooper()), new ComponentListener(player));
        StreamFormat format = new StreamFormat("a", "audio/mp4a-latm", null, 128000);
        run(dispatcher, 0, format);
        // Tasks 0 and 9 with the same format leave the audio and video format fields holding the
        // same object.
        run(dispatcher, 9, format);
        assertSame(player.audioFormat, player.videoFormat);
        dispatcher.notifyAudioDisabled(new CodecCounters());
        run(dispatcher, 10, new CodecCounters());
        dispatcher.notifyVideoSize(new VideoDimensions(1280, 720));
        run(new sink.SinkCallback(new AudioOutputRenderer(dispatcher)), 2, new AudioSinkEvent(null));
        new FlagUpdateTask(dispatcher, true).run();
        new FlagUpdateTask(dispatcher, true).run();
        // Listener events are delivered only once the main looper runs its queue, so the order
        // checked below is the order in which they were posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(1009, 1017, 1020, 23, 1013, 25, 1014), events);
        // The disable and flag updates cleared both formats, while the 1280x720 video size
        // remains.
        assertTrue(player.audioFormat == null && player.videoFormat == null && player.videoDimensions.width == 1280);
    }

    @Test
    public void playbackInfoUpdateWaitsForAcksAndPlacesTheDiscontinuity() {
        player.listeners.add((flag, e) -> events.add(((PositionDiscontinuity) e).reason + "@" + ((PositionDiscontinuity) e).positionUs));
        MediaTimeline child = new MediaTimeline(new PeriodInfo("p", 10_000_000, 2_000_000));
        CompositeTimeline timeline = new CompositeTimeline(child);
        SourceHolder holder = new SourceHolder(null);
        player.sourceHolders.add(holder);
        player.pendingAcks = 2;
        // With two acks pending, this update supplies only one, so it is held and the timeline
        // stays empty.
        update(timeline, new PeriodKey("p"), 5_000_000, 5_000_000, 1, 3);
        assertTrue(player.playbackState.timeline.isEmpty());
        // The second ack applies the update and hands the child timeline to the source holder; the
        // held reason 3 then appears as "3@7000000", which matches the 5,000,000 start plus the
        // period's 2,000,000.
        update(timeline, new PeriodKey("p"), 5_000_000, 5_000_000, 1, 0);
        assertSame(child, holder.timeline);
        // Reason 1 at the same period and position produces no event.
        update(timeline, new PeriodKey("p"), 5_000_000, 0, 0, 1); // same period and position
        update(timeline, new PeriodKey("p", 0), 4_000, 0, 0, 2); // an ad keeps its start
        assertEquals(Arrays.asList("3@7000000", "2@4000"), events);
        player.maskingIndex = 4;
        // An empty timeline resets the masking index to -1.
        update(new MediaTimeline(), new PeriodKey("q"), 0, 0, 0, 0);
        assertEquals(-1, player.maskingIndex);
    }

    @Test
    public void playlistLoadsAndProgressiveSeekMap() {
        Uri uri = Uri.parse("https://h/a.m3u8");
        PlaylistController controller = new PlaylistController();
        loading.PlaylistLoader loader = new loading.PlaylistLoader(uri, null, 4000);
        controller.tracker.loaders.put(uri, loader);
        run(new PlaylistRefresher(new callback.CallbackHolder(controller)), 4, new PlaylistRef(uri));
        loader.loadScheduled = true;
        // Task 5 clears the scheduled flag and loads the given URI after the one the refresher
        // loaded.
        run(loader, 5, Uri.EMPTY);
        assertFalse(loader.loadScheduled);
        assertEquals(Arrays.asList(uri, Uri.EMPTY), loader.loadedUris);

        source.ProgressivePeriod.Listener listener = (d, seekable, live) -> events.add(d + " " + live);
        source.ProgressivePeriod period = new source.ProgressivePeriod(listener, null, false);
        // For this unset duration the listener reports live as true; for 9000 it reports false,
        // and each period keeps its own dataType, 7 or 1.
        run(period, 6, new extractor.UnseekableIndex(-9223372036854775807L));
        source.ProgressivePeriod withHeaders = new source.ProgressivePeriod(listener, "icy", true);
        run(withHeaders, 6, new extractor.UnseekableIndex(9000));
        run(withHeaders, 6, new extractor.UnseekableIndex(9000)); // prepared: only refreshed
        assertEquals(Arrays.asList(7, 1), Arrays.asList(period.dataType, withHeaders.dataType));
        assertEquals(Arrays.asList("-9223372036854775807 true", "9000 false", "9000 false"), events);
    }

    @Test
    public void surfaceSwapRunnerErrorsAndTrackListeners() {
        video.SurfaceTextureHolder holder = new video.SurfaceTextureHolder();
        holder.listeners.add(new ComponentListener(player));
        run(holder, 11, new SurfaceTexture(1));
        android.view.Surface first = holder.surface;
        run(holder, 11, new SurfaceTexture(2));
        // A second texture replaces the surface, gives it to the player, and leaves the first
        // surface invalid.
        assertTrue(holder.surface == player.videoSurface && !first.isValid());

        worker.TaskRunner runner = new worker.TaskRunner(Runnable::run, events::add);
        Exception failure = new Exception();
        // An Exception from a job goes to the error callback, but an AssertionError propagates to
        // the caller.
        run(runner, 20, (worker.Job) () -> { throw failure; });
        assertThrows(AssertionError.class, () -> run(runner, 20, (worker.Job) () -> { throw new AssertionError(); }));
        worker.ServiceHost host = new worker.ServiceHost();
        host.dispatcher.add(events::add, Runnable::run);
        // A released entry is skipped; fail() would be thrown if it were still called.
        host.dispatcher.add(i -> fail(), Runnable::run).released = true;
        TrackInfo info = new TrackInfo("t");
        run(new TrackEventSource(host), 19, info);
        assertEquals(Arrays.asList(failure, info), events);
    }

    @Test
    public void taskSlotsAndRegistryDropStaleKeys() {
        TaskSlot slot = new TaskSlot(() -> events.add("change"));
        TaskState done = new TaskState();
        done.completed = true;
        // The start callback sees no current entry, and the completed handle then fires the change
        // callback.
        run(slot, 14, new TaskEntry("b", () -> events.add("start " + slot.current), new TaskHandle(done)));
        assertEquals(Arrays.asList("start null", "change"), events);
        scheduler.SlotRegistry registry = new scheduler.SlotRegistry();
        TaskSlot active = new TaskSlot(null);
        active.current = new TaskEntry("a", null, new TaskHandle(new TaskState()));
        registry.activeSlots.add(active);
        registry.pendingSlots.add(slot);
        registry.slotsByKey.put("b", slot);
        // The slot moves from pending to active, and its key "b" is dropped while the active key
        // "a" stays.
        run(registry, 15, slot);
        assertTrue(registry.activeSlots.contains(slot) && registry.pendingSlots.isEmpty());
        assertEquals(Collections.singletonMap("a", active), registry.slotsByKey);
    }

    @Test
    public void audioRoutingAndErrorMessages() {
        RoutingTracker tracker = new RoutingTracker();
        AudioTrackOutput output = new AudioTrackOutput(tracker, null);
        AudioDeviceInfo device = AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_HDMI).build();
        AudioRouteUpdater.setPreferredDevice(output, device);
        assertTrue(tracker.routedDevice == device && output.preferredDevice.device == device);
        AudioRouteUpdater.setPreferredDevice(output, null);
        // Passing null clears the device on both the tracker and the output.
        assertTrue(tracker.routedDevice == null && output.preferredDevice == null);
        StreamFormat format = new StreamFormat("v", "video/avc", "avc1", 1);
        // The message holds the error code, the config as rate, channels and buffer size, the
        // format fields, and a recoverable marker.
        assertEquals("AudioTrack init failed -2 Config(44100, 2, 8192) Format(v, video/avc, avc1, 1) (recoverable)",
                new AudioTrackInitException(-2, 44100, 2, 8192, format, true, null).getMessage());
        assertSame(format, new FormatPlaybackException("unplayable", format).format);
    }
}
