// Stand-in for media3's ExoPlayerImpl (library code): keeps the state it is given, hands it back and tells its listeners; it decodes nothing.
package z0;

import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import r0.d1_2;
import r0.t0_2;

/**
 * What a real engine would report from loading and decoding comes from the host (a test or the example)
 * through the methods under "Host inputs": the available tracks, the buffering/ready/ended state, the
 * buffered position, the first rendered frame, cues and errors. Side-loaded subtitles of the media item
 * are its text tracks. While ready and playing, the position advances with the clock at the set speed.
 */
public final class z_2 implements media.ExoPlayerWrapper {
    public final Context context;
    public final Looper applicationLooper;
    public final u0.m_2 l_2 = new u0.m_2(null);
    public final a1.m_2 r;
    public final c_2 B;
    public final TrackSelector h = new TrackSelector();
    public final app.player.o0_2 audioSink;
    public final Object mediaSourceFactory;
    public final PlaybackInfo l0 = new PlaybackInfo();
    public r0.f_2 b0;
    /** Audio session id; 0 when none could be generated. */
    public int a0;
    public t0.c_2 e0 = t0.c_2.b;
    /** Released. */
    public boolean i0;

    public r0.g0_2 mediaItem;
    public r0.c1_2 timeline = r0.c1_2.a;
    public r0.Tracks tracks = r0.Tracks.EMPTY;
    public int repeatMode;
    public float volume = 1f;
    public List videoEffects = new ArrayList();
    public Object videoOutput;
    public View outputView;
    public int surfaceWidth;
    public int surfaceHeight;
    /** Last payload sent to the renderers of a track type, by "trackType:messageType". */
    public final HashMap<String, Object> rendererMessages = new HashMap<>();
    public final ArrayList<d1_2> availableGroups = new ArrayList<>();
    public final ArrayList<d1_2> sideloadedGroups = new ArrayList<>();

    z_2(m_2 builder) {
        context = builder.a;
        applicationLooper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        audioSink = ((j_2) builder.c.get()).a(context);
        mediaSourceFactory = builder.d.get();
        B = new c_2(context, this);
        b0 = builder.k;
        h.g(b0);
        H(1, 3, b0);
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        try {
            a0 = audioManager != null ? Math.max(0, audioManager.generateAudioSessionId()) : 0;
        } catch (RuntimeException e) {
            a0 = 0;
        }
        r = new a1.m_2(this);
        l_2.a(r);
    }

    /** verifyApplicationThread: warns when called off the thread the player was built on. */
    public void W() {
        if (Looper.myLooper() != applicationLooper) {
            Log.w("ExoPlayerImpl", "Player is accessed on the wrong thread.", new IllegalStateException());
        }
    }

    public boolean isPlaying() {
        return l0.e == 3 && l0.l && l0.n == 0;
    }

    private long positionUs() {
        if (!isPlaying()) return l0.s;
        return l0.s + (long) ((SystemClock.elapsedRealtime() - l0.t) * 1000L * l0.o.a);
    }

    private void rebase() {
        l0.s = positionUs();
        l0.t = SystemClock.elapsedRealtime();
    }

    private void send(int flag, u0.j_2 event) {
        if (!i0) l_2.c(flag, event);
    }

    private void update(int state, boolean playWhenReady, int reason, int suppression) {
        boolean wasPlaying = isPlaying();
        rebase();
        int oldState = l0.e;
        boolean oldPlayWhenReady = l0.l;
        l0.e = state;
        l0.l = playWhenReady;
        l0.m = reason;
        l0.n = suppression;
        if (oldState != state) send(4, l -> ((t0_2) l).onPlaybackStateChanged(state));
        if (oldPlayWhenReady != playWhenReady) send(5, l -> ((t0_2) l).onPlayWhenReadyChanged(playWhenReady, reason));
        boolean playing = isPlaying();
        if (wasPlaying != playing) send(7, l -> ((t0_2) l).onIsPlayingChanged(playing));
        l_2.b();
    }

    private List<d1_2> groups() {
        ArrayList<d1_2> all = new ArrayList<>(availableGroups);
        all.addAll(sideloadedGroups);
        return all;
    }

    /** Recomputes the selection of the item's tracks; there are none unless prepared with an item. */
    private void reselect(boolean prepared) {
        r0.Tracks next = !prepared || mediaItem == null ? r0.Tracks.EMPTY : h.select(groups());
        if (next.equals(tracks)) return;
        tracks = next;
        send(2, l -> ((t0_2) l).onTracksChanged(next));
    }

    /** getPlayWhenReady */
    public boolean p() {
        return l0.l;
    }

    /** getPlaybackState */
    public int q() {
        return l0.e;
    }

    /** getCurrentPosition in ms. */
    public long j() {
        return positionUs() / 1000L;
    }

    /** getBufferedPosition in ms: what the host reported as buffered, at least the position. */
    public long d() {
        return Math.max(l0.q / 1000L, j());
    }

    /** getCurrentTracks */
    public r0.Tracks m() {
        return tracks;
    }

    /** getTrackSelectionParameters */
    public m1.k_2 s() {
        return h.a;
    }

    /** setTrackSelectionParameters */
    public void N(m1.k_2 parameters) {
        W();
        if (parameters.equals(h.a)) return;
        h.a = parameters;
        send(19, l -> ((t0_2) l).onTrackSelectionParametersChanged(parameters));
        reselect(l0.e != 1);
        l_2.b();
    }

    /** updatePlayWhenReady(playerCommand, reason, playWhenReady); commands as in c_2. */
    public void T(int playerCommand, int reason, boolean playWhenReady) {
        boolean play = playWhenReady && playerCommand != -1;
        int suppression = play && playerCommand != 1 ? 1 : 0;
        if (l0.l == play && l0.n == suppression && l0.m == reason) return;
        update(l0.e, play, reason, suppression);
    }

    /** setPlayWhenReady */
    public void K(boolean playWhenReady) {
        W();
        int command = B.d(l0.e, playWhenReady);
        T(command, playWhenReady && command != 1 ? 2 : 1, playWhenReady);
    }

    /** setMediaItem: position back to 0; a prepared player buffers the new item. */
    public void I(r0.g0_2 item) {
        W();
        mediaItem = item;
        timeline = new r0.c1_2(item);
        sideloadedGroups.clear();
        List subtitles = item != null && item.b != null ? item.b.e : java.util.Collections.emptyList();
        for (int i = 0; i < subtitles.size(); i++) {
            r0.f0_2 subtitle = (r0.f0_2) subtitles.get(i);
            sideloadedGroups.add(new d1_2((i + 1) + ":" + subtitle.e,
                    new r0.t_2(subtitle.e, subtitle.d, subtitle.c, subtitle.b)));
        }
        long old = j();
        l0.s = 0L;
        l0.q = 0L;
        l0.t = SystemClock.elapsedRealtime();
        send(1, l -> ((t0_2) l).onMediaItemTransition(item, 3));
        if (old != 0L) send(11, l -> ((t0_2) l).onPositionDiscontinuity(old, 0L, 4));
        reselect(l0.e != 1);
        if (l0.e != 1) update(item == null ? 4 : 2, l0.l, l0.m, l0.n);
        l_2.b();
    }

    /** prepare: an idle player with an item starts buffering (with no item it ends). */
    public void z() {
        W();
        if (l0.e != 1) return;
        boolean playWhenReady = l0.l;
        int command = B.d(2, playWhenReady);
        T(command, playWhenReady && command != 1 ? 2 : 1, playWhenReady);
        l0.f = null;
        reselect(true);
        update(mediaItem == null ? 4 : 2, l0.l, l0.m, l0.n);
    }

    /** seekTo(positionMs) in the current item; the audio sink drops what it holds. */
    public void E(long positionMs) {
        W();
        long old = j();
        long target = Math.max(0L, positionMs);
        l0.s = target * 1000L;
        l0.t = SystemClock.elapsedRealtime();
        audioSink.flush();
        send(11, l -> ((t0_2) l).onPositionDiscontinuity(old, target, 1));
        l_2.b();
    }

    /** setRepeatMode: 0 off, 1 one, 2 all. */
    public void M(int mode) {
        W();
        if (mode == repeatMode) return;
        repeatMode = mode;
        send(8, l -> ((t0_2) l).onRepeatModeChanged(mode));
        l_2.b();
    }

    /** setVolume, clamped to [0, 1]. */
    public void Q(float value) {
        W();
        float v = Math.max(0f, Math.min(1f, value));
        if (v == volume) return;
        volume = v;
        H(1, 2, v);
        send(22, l -> ((t0_2) l).onVolumeChanged(v));
        l_2.b();
    }

    /** setPlaybackParameters */
    public void L(r0.p0_2 parameters) {
        W();
        if (parameters.equals(l0.o)) return;
        rebase();
        l0.o = parameters;
        send(12, l -> ((t0_2) l).onPlaybackParametersChanged(parameters));
        l_2.b();
    }

    /** setVideoEffects */
    public void O(List effects) {
        W();
        videoEffects = new ArrayList(effects);
        H(2, 13, videoEffects);
    }

    /** sendRendererMessage(trackType, messageType, payload): kept as the renderers' state. */
    public void H(int trackType, int messageType, Object payload) {
        rendererMessages.put(trackType + ":" + messageType, payload);
    }

    /** removeSurfaceCallbacks: forgets the view whose surface was the output. */
    public void C() {
        outputView = null;
    }

    /** setVideoOutputInternal(surface or view); null clears it. */
    public void P(Object output) {
        videoOutput = output;
        H(2, 1, output);
    }

    /** maybeNotifySurfaceSizeChanged */
    public void y(int width, int height) {
        if (width == surfaceWidth && height == surfaceHeight) return;
        surfaceWidth = width;
        surfaceHeight = height;
        send(24, l -> ((t0_2) l).onSurfaceSizeChanged(width, height));
        l_2.b();
    }

    /** stopInternal(error): back to idle, keeping item, position and tracks; an error is reported first. */
    public void R(e_2 error) {
        rebase();
        l0.q = l0.s;
        l0.f = error;
        if (error != null) send(10, l -> ((t0_2) l).onPlayerError(error));
        reselect(false);
        update(1, l0.l, l0.m, l0.n);
    }

    /** release: no more events; focus is abandoned and the output dropped. */
    public void A() {
        if (i0) return;
        rebase();
        B.b(null);
        l0.e = 1;
        i0 = true;
        outputView = null;
        P(null);
    }

    // ExoPlayerWrapper / Player.

    @Override
    public void setSource(r0.g0_2 item) {
        I(item);
    }

    @Override
    public void seekTo(long positionMs) {
        E(positionMs);
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        K(playWhenReady);
    }

    @Override
    public void prepare() {
        z();
    }

    @Override
    public long getCurrentPosition() {
        return j();
    }

    @Override
    public boolean getPlayWhenReady() {
        return p();
    }

    @Override
    public void setVideoOutput(View view) {
        W();
        C();
        outputView = view;
        P(view);
    }

    @Override
    public void clearVideoOutput(View view) {
        if (view == null || view != outputView) return;
        C();
        P(null);
        y(0, 0);
    }

    @Override
    public void addListener(t0_2 listener) {
        l_2.a(listener);
    }

    @Override
    public void removeListener(t0_2 listener) {
        l_2.e(listener);
    }

    // Host inputs: what loading and decoding would report.

    /** The track groups the loaded media offers (side-loaded subtitles are added to them). */
    public void setAvailableTracks(d1_2... groups) {
        availableGroups.clear();
        availableGroups.addAll(Arrays.asList(groups));
        reselect(l0.e != 1);
        l_2.b();
    }

    /** The engine reached state 2 (buffering), 3 (ready) or 4 (ended); only while prepared. */
    public void setPlaybackState(int state) {
        u0.a_2.m(l0.e != 1 && state >= 2 && state <= 4);
        update(state, l0.l, l0.m, l0.n);
    }

    public void setBufferedPosition(long positionMs) {
        l0.q = positionMs * 1000L;
    }

    public void renderFirstFrame() {
        send(26, l -> ((t0_2) l).onRenderedFirstFrame());
        l_2.b();
    }

    public void deliverCues(t0.c_2 cues) {
        e0 = cues;
        send(27, l -> ((t0_2) l).v(cues));
        l_2.b();
    }

    /** A playback error: the player stops (idle) and reports it. */
    public void fail(e_2 error) {
        R(error);
    }
}
