package tv.belverex.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.ComponentName;
import android.os.Looper;

import app.hls.*;
import engine.DartMessenger;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaCodec;

@RunWith(RobolectricTestRunner.class)
public class CastTest {
    static final String CAST = "tv.belverex/cast", VIDEO = "tv.belverex/castvideo";
    MainActivity activity;
    DartMessenger dart;

    @Before
    public void startCast() {
        // The "AAC encoder" copies its PCM input, so the served bytes follow from what was fed.
        ShadowMediaCodec.addEncoder("audio/mp4a-latm", new ShadowMediaCodec.CodecConfig(4096, 4096, (in, out) -> out.put(in)));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = activity.flutterEngine.b.q;
        shadowOf(activity.getApplication()).clearStartedServices();
        assertTrue(dart.sendMethodCall(CAST, "start", Map.of("background", true)).value instanceof Long);
    }

    @After
    public void stopCast() {
        dart.sendMethodCall(CAST, "stop", null);
    }

    static DartMessenger offscreen() {
        return android.support.v4.media.session.b_2.f.b.q;
    }

    /** Feeds 16-bit stereo PCM at 44.1 kHz in 1024-frame chunks; returns the first chunk. */
    static byte[] feed(int chunks) throws Exception {
        AudioTapProcessor tap = new AudioTapProcessor();
        tap.configure(new s0.b_2(44100, 2, 2));
        tap.flush();
        ByteBuffer b = ByteBuffer.allocate(4096).order(ByteOrder.LITTLE_ENDIAN);
        byte[] first = null;
        for (int i = 0; i < chunks * 1024; i++) {
            short s = (short) (8000 * Math.sin(i * 0.06));
            if (b.putShort(s).putShort(s).hasRemaining()) continue;
            if (first == null) first = b.array().clone();
            tap.f((ByteBuffer) b.flip());
            assertEquals(4096, tap.getOutput().remaining());
            b.clear();
        }
        return first;
    }

    @Test
    public void startServesFedAudioOverHttpThenStop() throws Exception {
        ShadowApplication app = shadowOf(activity.getApplication());
        assertEquals(RemoteTvService.class.getName(), app.getNextStartedService().getComponent().getClassName());
        byte[] pcm = feed(90);
        int port = CastPipeline.nanoServer.port;
        String token = CastPipeline.nanoServer.token;
        String list = HlsRulesTest.get(port, "/" + token + "/live.m3u8", null);
        assertTrue(list, list.startsWith("HTTP/1.1 200 OK\r\nContent-Type: application/vnd.apple.mpegurl"));
        assertTrue(list, list.matches("(?s).*#EXT-X-MEDIA-SEQUENCE:0\n#EXT-X-INDEPENDENT-SEGMENTS\n#EXTINF:2.0\\d\\d,\nlive0.ts\n"));
        byte[] audio = HlsRulesTest.pesPayload(HlsRulesTest.body(HlsRulesTest.get(port, "/" + token + "/live0.ts", null)), 0x101);
        // PES header (14 bytes), ADTS header (7), then the encoder's first output: the fed PCM.
        assertEquals(0xF1, audio[15] & 0xFF);
        assertArrayEquals(pcm, Arrays.copyOfRange(audio, 21, 21 + pcm.length));
        String url = (String) dart.sendMethodCall(CAST, "castUrl", null).value;
        if (url != null) assertTrue(url, url.endsWith(":" + port + "/" + token + "/live.m3u8"));

        assertEquals("success null", dart.sendMethodCall(CAST, "stop", null).toString());
        assertEquals(RemoteTvService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
        assertTrue(CastPipeline.nanoServer.serverSocket.isClosed());
        assertEquals("", CastPipeline.segmenter.playlist);
        dart.sendMethodCall(CAST, "stop", null);
        assertNull(app.getNextStoppedService());
    }

    @Test
    public void keysGoToTheOffscreenEngine() {
        List<DartMessenger.Sent> sent = offscreen().sent;
        int n = sent.size();
        for (String key : new String[]{"up", "menu", "back"}) dart.sendMethodCall(CAST, "key", Map.of("name", key));
        assertEquals(n + 3, sent.size());
        assertEquals(19, ((Map) sent.get(n).message).get("keyCode"));
        assertEquals("keyup", ((Map) sent.get(n + 1).message).get("type"));
        assertEquals("flutter/navigation popRoute", sent.get(n + 2).channel + " " + ((channel.MethodCall) sent.get(n + 2).message).method);
    }

    @Test
    public void castVideoPlaysHeadlessAndPlacesVideo() throws Exception {
        DartMessenger off = offscreen();
        assertEquals("success null", off.sendMethodCall("tv.belverex/log", "log", Map.of("message", "hi")).toString());
        off.sendMethodCall(VIDEO, "play", Map.of("url", "https://example.com/v.m3u8"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(CastPipeline.exoPlayer);
        assertTrue(CastPipeline.secondaryEnabled);
        off.sendMethodCall(VIDEO, "videoPos", Map.of("left", 0.5, "top", 0, "right", 1, "bottom", 0.5));
        Object done = new Object();
        synchronized (done) {
            CastPipeline.glHandler.post(() -> { synchronized (done) { done.notify(); } });
            done.wait(5000);
        }
        float[] pos = new float[8];
        CastPipeline.videoPosBuf.get(pos).position(0);
        assertArrayEquals(new float[]{0, 0, 1, 0, 0, 1, 1, 1}, pos, 1e-6f);
        off.sendMethodCall(VIDEO, "stop", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(CastPipeline.exoPlayer);
    }

    @Test
    public void bandsAndCuesReachTheirListeners() throws Exception {
        List<Object> bands = new ArrayList<>(), cues = new ArrayList<>();
        offscreen().listen(VIDEO + "/bands", bands::add);
        offscreen().listen(VIDEO + "/cues", cues::add);
        CastPipeline.lastBandsMs = 0;
        feed(1);
        new CueTextListener().v(new t0.c_2(Arrays.asList(new t0.b_2("Hi"), new t0.b_2(""), new t0.b_2(null))));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((List) bands.get(0)).get(0) instanceof Double);
        assertEquals(List.of(List.of("Hi")), cues);
    }

    @Test
    public void remoteTvServiceIsForegroundAndSticky() throws Exception {
        RemoteTvService service = Robolectric.buildService(RemoteTvService.class).create().get();
        assertEquals(android.app.Service.START_STICKY, service.onStartCommand(null, 0, 1));
        Notification n = shadowOf(service).getLastForegroundNotification();
        assertEquals("Casting to your TV", n.extras.getString(Notification.EXTRA_TITLE));
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // Android refuses a type that the manifest entry does not declare.
        assertEquals(service.getPackageManager().getServiceInfo(new ComponentName(service, RemoteTvService.class), 0)
                .getForegroundServiceType(), service.getForegroundServiceType());
    }
}
