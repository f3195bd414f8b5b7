/*
 * Robolectric tests drive the ExoVideoPlayer platform view over its method channel. Each test
 * creates view id 1 through the flutter/platform_views channel, records every map sent on the
 * view's events channel, then calls methods on tv.belverex.app/exoplayer/1. It checks the player
 * object the view holds, the events emitted and the activity's window flags. The tests set the
 * player's state directly through calls such as setPlaybackState, setBufferedPosition,
 * setAvailableTracks and renderFirstFrame. They step the main looper's clock to fire the view's
 * timers for dark opens, stalls and position reports.
 */
package tv.belverex.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.WindowManager;

import app.hls.ExoVideoPlayer;
import engine.DartMessenger;
import r0.d1_2;
import r0.t_2;
import z0.z_2;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ExoVideoPlayerTest {
    /**
     * Per-view method channel; the view's events channel is this name plus /events.
     */
    private static final String CH = "tv.belverex.app/exoplayer/1";
    private ActivityController<MainActivity> controller;
    private DartMessenger dart;
    /**
     * Every event map the view sends, in arrival order; events(name) filters it by the "event"
     * key.
     */
    private final List<Map> events = new ArrayList<>();

    private ExoVideoPlayer create(Object... params) {
        // instances is static, so it is emptied first to keep views from earlier tests out of the
        // dispose check.
        ExoVideoPlayer.instances.clear();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        dart = controller.get().flutterEngine.b.q;
        // The creation params travel nested under "params", and viewType selects the exoplayer
        // view factory.
        Map args = map("id", 1, "viewType", "tv.belverex.app/exoplayer", "params", map(params));
        assertEquals("success null", dart.sendMethodCall("flutter/platform_views", "create", args).toString());
        dart.listen(CH + "/events", e -> events.add((Map) e));
        // The created view is fetched from the engine's view registry by the id passed to create.
        return (ExoVideoPlayer) controller.get().flutterEngine.r.views.get(1);
    }

    private static Map map(Object... kv) {
        Map m = new LinkedHashMap();
        // LinkedHashMap keeps insertion order, so maps print with their keys in argument order.
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    private String call(String method, Object... kv) {
        return dart.sendMethodCall(CH, method, map(kv)).toString();
    }

    private List<Map> events(String name) {
        List<Map> out = new ArrayList<>();
        for (Map e : events) if (name.equals(e.get("event"))) out.add(e);
        return out;
    }

    private static boolean selected(z_2 p, int group, int track) {
        // True when track number track of track group number group is selected, with groups
        // counted across all track types in order.
        return ((r0.i1) p.m().a.get(group)).e[track];
    }

    private static void advance(long ms) {
        // Runs every main-looper task due within ms, so the view's timers fire as the clock passes
        // them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void sourceControlsPositionAndDispose() {
        ExoVideoPlayer v = create("castMode", false, "url", "http://h/v.m3u8", "startMs", 5000, "looping", true, "cover", true);
        z_2 p = v.player;
        assertEquals(Arrays.asList("http://h/v.m3u8", 5000L, true, 1, true),
                Arrays.asList(p.mediaItem.b.a.toString(), p.j(), p.p(), p.repeatMode, v.coverMode));
        advance(500);
        // After 500 ms exactly one position event has gone out, carrying the start position 5000.
        assertEquals(Arrays.asList(map("event", "position", "value", 5000L)), events("position"));
        call("pause");
        call("seek", "ms", 1234);
        call("setLooping", "value", false);
        call("setRate", "value", 1.5);
        call("setCover", "value", false);
        // The rate 1.5 arrives as a double and is held as the float 1.5f; setLooping false turns
        // repeat mode from 1 to 0.
        assertEquals(Arrays.asList(false, 1234L, 0, 1.5f, false),
                Arrays.asList(p.p(), p.j(), p.repeatMode, p.l0.o.a, v.coverMode));
        call("play");
        assertTrue(p.p());
        // Effects reach the player only when some were installed at prepare.
        call("setVideoAdjust", "brightness", 0.5);
        // No effects were installed at prepare, so the brightness change is held back from the
        // player.
        assertTrue(p.videoEffects.isEmpty());
        // The new source prepares again and installs the pending adjustment as one effect.
        call("setSource", "url", "http://h/w.m3u8");
        assertEquals(1, p.videoEffects.size());
        // With no arguments the adjustment is cleared and the effect list empties.
        call("setVideoAdjust");
        assertTrue(p.videoEffects.isEmpty());
        Object view = v.playerView;
        // The texture switch builds a new player view bound to the same player; switching back
        // gives a SurfaceView again.
        call("setTextureSurface", "texture", true);
        assertTrue(v.textureMode && view != v.playerView && v.playerView.getPlayer() == p);
        assertTrue(v.playerView.getVideoSurfaceView() instanceof TextureView);
        call("setTextureSurface", "texture", false);
        assertTrue(v.playerView.getVideoSurfaceView() instanceof SurfaceView);
        assertEquals("success null", call("relayout"));
        // Unknown methods reply notImplemented instead of failing.
        assertEquals("notImplemented", call("bogus"));
        // Dispose removes the view from instances, and the per-view channel is left with no
        // handler.
        dart.sendMethodCall("flutter/platform_views", "dispose", map("id", 1));
        assertTrue(ExoVideoPlayer.instances.isEmpty() && p.i0);
        assertEquals("noHandler", call("play"));
    }

    @Test
    public void readyFirstFrameDarkOpenAndLoadErrors() {
        ExoVideoPlayer v = create("url", "http://h/v.m3u8");
        z_2 p = v.player;
        int keepOn = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        // State 3 counts as ready here: one ready event goes out and FLAG_KEEP_SCREEN_ON is set on
        // the activity window.
        p.setPlaybackState(3);
        assertEquals(1, events("ready").size());
        assertTrue((controller.get().getWindow().getAttributes().flags & keepOn) != 0);
        advance(2500);
        // No frame 2.5 s after playing started: reported as a load error and re-prepared at the position.
        assertEquals(Arrays.asList(map("event", "loadError", "count", 1, "host", "recovery",
                "message", "dark open - reinitializing the player")), events("loadError"));
        assertEquals(2, p.q());
        assertTrue(p.j() >= 2500L);
        // Ready again after the recovery neither repeats the ready event nor brings a second
        // dark-open report within 3 s.
        p.setPlaybackState(3);
        advance(3000);
        assertEquals(1, events("ready").size());
        assertEquals(1, events("loadError").size());

        // A new source reports ready again, and a first frame rendered in time keeps the 2.5 s
        // dark-open check silent.
        call("setSource", "url", "http://h/w.m3u8");
        p.setPlaybackState(3);
        p.renderFirstFrame();
        advance(3000);
        assertEquals(2, events("ready").size());
        assertEquals(1, events("loadError").size());
        call("pause");
        // Pausing clears FLAG_KEEP_SCREEN_ON from the window.
        assertEquals(0, controller.get().getWindow().getAttributes().flags & keepOn);

        // A load error reports the URI's host, or "?" when the URI has none as with the relative
        // seg2.ts, plus a running count and the exception's simple class name with its message.
        p.r.loadError(new j1.t_2(1, Uri.parse("http://cdn.example/seg.ts"), null, 0, 0, 0), null, new IOException("boom"));
        p.r.loadError(new j1.t_2(2, Uri.parse("seg2.ts"), null, 0, 0, 0), null, new IOException("gone"));
        // Index 0 is the earlier dark-open report.
        assertEquals(map("event", "loadError", "count", 1, "host", "cdn.example", "message", "IOException: boom"),
                events("loadError").get(1));
        assertEquals(map("event", "loadError", "count", 2, "host", "?", "message", "IOException: gone"),
                events("loadError").get(2));
    }

    @Test
    public void stallIsReportedAfterNoBufferProgress() {
        ExoVideoPlayer v = create("url", "http://h/v.m3u8");
        z_2 p = v.player;
        // Never ready: 120 s, counted from the last growth of the buffered position.
        advance(100_000);
        // The buffer grows at 100 s, which restarts the 120 s count: at 220 s nothing has been
        // reported yet.
        p.setBufferedPosition(4000);
        advance(1000);
        advance(119_000);
        assertTrue(events("error").isEmpty());
        advance(1000);
        // Once ready, a new buffering spell stalls after 20 s.
        p.setPlaybackState(3);
        p.setPlaybackState(2);
        advance(19_000);
        // After 19 s only the earlier 120 s stall is recorded; the 20 s one arrives with the next
        // second.
        assertEquals(1, events("error").size());
        advance(1000);
        assertEquals(Arrays.asList(
                map("event", "error", "message", "STALLED: no playable data after 120s. The source stopped responding."),
                map("event", "error", "message", "STALLED: no playable data after 20s. The source stopped responding.")),
                events("error"));
    }

    @Test
    public void trackListsLabelsAndIdParsing() {
        ExoVideoPlayer v = create("url", "http://h/v.m3u8");
        z_2 p = v.player;
        // Two audio groups and one text group; the ids reported are group index and track index
        // within groups of that kind.
        p.setAvailableTracks(
                new d1_2("a0", new t_2("a", null, "en", "audio/mp4a-latm"), new t_2("b", "Director", null, "audio/ac3")),
                new d1_2("a1", new t_2("c", null, null, "audio/mp4a-latm")),
                new d1_2("s0", new t_2("t1", "English", "en", "text/vtt"), new t_2("t2", "VTT subs", null, "text/vtt"),
                        new t_2("t3", null, "und", "application/pgs"), new t_2("t4", null, "de", "application/x-subrip"),
                        new t_2("t5", " ", null, "text/plain")));
        // Audio labels fall back from label to upper-cased language to "Audio N". N counts audio
        // tracks across groups from 1, so the third track is "Audio 3".
        assertEquals(Arrays.asList(
                map("id", "0:0", "label", "EN", "language", "en", "selected", true),
                map("id", "0:1", "label", "Director", "language", null, "selected", false),
                map("id", "1:0", "label", "Audio 3", "language", null, "selected", false)),
                dart.sendMethodCall(CH, "audioTracks", null).value);
        List<Map> tracks = (List<Map>) dart.sendMethodCall(CH, "tracks", null).value;
        List labels = new ArrayList();
        for (Map t : tracks) labels.add(t.get("label"));
        // Worked cases: English with VTT gives "English (VTT)", "VTT subs" is left as is, no label
        // with language und gives "Subtitles (PGS)", de gives "DE (SRT)", and a blank label with
        // text/plain falls back to "Track 5".
        assertEquals(Arrays.asList("English (VTT)", "VTT subs", "Subtitles (PGS)", "DE (SRT)", "Track 5"), labels);
        // The PGS track keeps "und" as its language and is flagged as an image format.
        assertEquals(Arrays.asList("und", true), Arrays.asList(tracks.get(2).get("language"), tracks.get(2).get("image")));
        // Bad ids select nothing and still succeed.
        for (String id : new String[]{"1", "x:0", "1:y", "7:0", "1:0:0"}) {
            assertEquals("success null", call("selectAudio", "id", id));
        }
        // The default audio selection, track 0:0, survives every bad id.
        assertTrue(selected(p, 0, 0));
        call("selectAudio", "id", "1:0");
        assertFalse(selected(p, 0, 0));
        assertTrue(selected(p, 1, 0));
        // Preferring German text selects the de track, index 3 of the text group, which is group 2
        // overall.
        call("setPreferredLanguages", "text", "de");
        assertTrue(selected(p, 2, 3));
        // Subtitle ids count text groups only, so "0:0" is the English track in overall group 2,
        // and it replaces the de choice.
        call("selectSubtitle", "id", "0:0");
        assertTrue(selected(p, 2, 0) && !selected(p, 2, 3));
        call("subtitlesOff");
        assertFalse(selected(p, 2, 0));
    }

    @Test
    public void overrideOfEarlierMediaLeavesDefaultTrack() {
        ExoVideoPlayer v = create("url", "http://h/v.m3u8");
        z_2 p = v.player;
        p.setAvailableTracks(new d1_2("s0", new t_2("t1", null, "en", "text/vtt")));
        // An override made for the first source does not carry over. After setSource with textLang
        // it, the new group selects the Italian track, index 1, not track 0.
        call("selectSubtitle", "id", "0:0");
        call("setSource", "url", "http://h/w.m3u8", "textLang", "it");
        p.setAvailableTracks(new d1_2("s1", new t_2("t2", null, "de", "text/vtt"), new t_2("t3", null, "it", "text/vtt")));
        assertTrue(selected(p, 0, 1) && !selected(p, 0, 0));
    }

    @Test
    public void selectUriSubtitleReplacesSameFileAndKeepsPosition() {
        // Three side-loaded subtitles, two of them the same a.srt differing only in shiftMs.
        ExoVideoPlayer v = create("url", "http://h/v.m3u8", "subtitles", Arrays.asList(
                map("url", "http://h/a.srt?shiftMs=0", "label", "A"), map("url", "http://h/b.srt"),
                map("url", "http://h/a.srt?shiftMs=900")));
        z_2 p = v.player;
        call("seek", "ms", 7000);
        // Every entry for a.srt, whatever its shiftMs, is replaced by the new one at the end of
        // the list. The player prepares again and keeps the 7000 ms position.
        call("selectUriSubtitle", "url", "http://h/a.srt?shiftMs=500", "label", "Alt", "language", "fr");
        List urls = new ArrayList();
        for (Object s : p.mediaItem.b.e) urls.add(((r0.f0_2) s).a.toString());
        assertEquals(Arrays.asList("http://h/b.srt", "http://h/a.srt?shiftMs=500"), urls);
        assertEquals(7000L, p.j());
        List<Map> tracks = (List<Map>) dart.sendMethodCall(CH, "tracks", null).value;
        // The new entry is listed as text group 1, its label suffixed with the format, and
        // selected.
        assertEquals(map("id", "1:0", "label", "Alt (SRT)", "language", "fr", "image", false, "selected", true), tracks.get(1));
        // A URL already in the source is only selected, without re-preparing.
        Object item = p.mediaItem;
        call("selectUriSubtitle", "url", "http://h/b.srt");
        // The unchanged media item object shows no new prepare took place, while selection moves
        // to b.srt in group 0.
        assertSame(item, p.mediaItem);
        tracks = (List<Map>) dart.sendMethodCall(CH, "tracks", null).value;
        assertEquals(Arrays.asList(true, false), Arrays.asList(tracks.get(0).get("selected"), tracks.get(1).get("selected")));
    }

    @Test
    public void gainAboveOneGoesToLoudnessEnhancer() {
        ExoVideoPlayer v = create("url", "http://h/v.m3u8", "volume", 0.8, "gain", 0.5);
        z_2 p = v.player;
        // Gain up to 1 scales the volume: 0.8 × 0.5 = 0.4.
        assertEquals(0.4f, p.volume, 1e-6f);
        call("setGain", "value", 2.0);
        // Gain 2 leaves the volume at 0.8 and moves the boost to the loudness enhancer:
        // 20·log10(2) ≈ 6.02 dB, set as 602 millibels.
        assertEquals(0.8f, p.volume, 1e-6f);
        assertEquals(602f, v.loudnessEnhancer.getTargetGain(), 0f);
        assertTrue(v.loudnessEnhancer.getEnabled());
        // No value turns the enhancer off; with setVolume also given no value the volume ends at
        // 1, so both defaults are 1.
        call("setGain");
        assertFalse(v.loudnessEnhancer.getEnabled());
        call("setVolume");
        assertEquals(1f, p.volume, 0f);
    }

    @Test
    public void audioOnlySendsBands() throws IOException {
        ExoVideoPlayer v = create("url", "http://h/a.mp3", "audioOnly", true);
        v.player.audioSink.configure(new s0.b_2(48000, 1, 2));
        ByteBuffer pcm = ByteBuffer.allocate(2048).order(ByteOrder.LITTLE_ENDIAN);
        // 1024 sine samples of amplitude 8000, two bytes each, fill the 2048-byte buffer exactly.
        for (int i = 0; i < 1024; i++) pcm.putShort((short) (8000 * Math.sin(i * 0.3)));
        pcm.flip();
        v.player.audioSink.handleBuffer(pcm);
        // Runs the tasks already due on the main looper, so an event posted from the sink is
        // delivered before the check.
        advance(0);
        assertEquals(1, events("bands").size());
        assertFalse(((List) events("bands").get(0).get("value")).isEmpty());
    }

    @Test
    public void stopPausesVideoAndResumeRestoresIt() {
        ExoVideoPlayer v = create("url", "http://h/v.m3u8", "subtitles", Arrays.asList(map("url", "http://h/s.srt")));
        z_2 p = v.player;
        call("seek", "ms", 3000);
        // Stopping the activity pauses playback.
        controller.pause().stop();
        assertFalse(p.p());
        p.E(0);
        controller.restart().resume();
        assertTrue(p.p());
        // After resume, playback runs again at the 3000 ms seeked to before the stop. The single
        // side-loaded subtitle is not added a second time, and pendingResume is cleared.
        assertEquals(3000L, p.j());
        assertEquals(1, p.mediaItem.b.e.size());
        assertFalse(v.pendingResume);
    }
}
