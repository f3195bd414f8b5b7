/*
 * Hosts one embeddable video or audio player that a Dart-side caller drives over a per-view method
 * channel, with player events sent back through an event channel. The constructor builds the
 * player for normal or audio-only use, wraps a PlayerView in a FrameLayout and applies any initial
 * source from the creation parameters. applySource and the "selectUriSubtitle" case share the same
 * reset sequence: the load flags go back to false, the attempt count to zero and the start time to
 * now, and then a media item is rebuilt from the URL and the side-loaded subtitle list. Track
 * listing and selection both address tracks by "group:track" ids taken from groups filtered by
 * type code. Volume, gain, colour effects and view swaps are state kept on the instance and
 * reapplied when the view or source changes.
 */
package app.hls;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.media.AudioAttributes;
import android.media.audiofx.LoudnessEnhancer;
import android.net.Uri;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.media3.ui.PlayerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import callbacks.SurfaceCallback;

import m0.c0_2;

import r0.d0_2;
import r0.e1_2;
import r0.f0_2;
import r0.g0_2;
import r0.g1_2;
import r0.i1;
import r0.j0_2;
import r0.m0_2;
import r0.p0_2;

import t6.e0_2;

import v4.i0_2;

public final class ExoVideoPlayer implements io.flutter.plugin.platform.i_2, l6.n_2, l6.i_2 {

    /**
     * Every live instance is registered here at the end of construction and removed in a(), so
     * other code can reach the players that exist now; the copy-on-write set lets callers iterate
     * while instances are added or removed.
     */
    public static final CopyOnWriteArraySet<ExoVideoPlayer> instances = new CopyOnWriteArraySet<>();

    public final Context context;
    public final boolean castMode;
    public final boolean audioOnly;
    public final FrameLayout container;
    public PlayerView playerView;
    public boolean textureMode;
    public boolean coverMode;

    public final z0.z_2 player;
    public final b5.f_2 methodChannel;
    public final channel.EventChannel eventChannel;
    public l6.h_2 eventSink;
    public final Handler handler;

    /* Side-loaded subtitles: (url, label, language). */
    public final ArrayList subtitles;
    public boolean loadCompleted;
    public boolean lastCheckDone;
    public boolean readyReported;
    public long startedAtMs;
    public int prepareAttempts;
    public String url;

    public float volume;
    public double gain;
    public LoudnessEnhancer loudnessEnhancer;

    public boolean audioFocusGranted;

    /**
     * Fixed 1024-entry buffer with bufferPos as its write index; the array is created once and
     * never reallocated here.
     */
    public final double[] samples;
    public int bufferPos;
    /**
     * Mime types that mark a subtitle track as image-based; the "tracks" listing reports
     * membership as its "image" flag.
     */
    public final Set bitmapSubtitleMimeTypes;

    /**
     * Brightness 1.0 with warmth 0.0 is the neutral pair, for which buildVideoEffects returns an
     * empty list and no effect is installed.
     */
    public float brightness;
    public float warmth;
    public boolean effectsApplied;

    /**
     * A pinned size applies only when both values are positive; zero, the default, leaves the
     * surface sized by its view.
     */
    public int pinWidth;
    public int pinHeight;
    public SurfaceView pinnedSurface;

    public boolean castReceiver;
    public boolean effectsTick;
    public long lastChangeMs;
    /* Saved by MainActivity.onStop for onResume. */
    public boolean pendingResume;
    public boolean pausedWasPlaying;
    public long pausedPositionMs;
    /* Time of the last bands post (SpectrumProcessor). */
    public long lastPostMs;
    public long pollStartMs;
    public long lastPositionMs;

    /**
     * startupPoll is posted 500 ms after construction; progressPollTask is the task
     * resetPlaybackState cancels on each new source.
     */
    public final PlaybackPoller startupPoll;
    public final PlaybackPoller progressPollTask;

    /* Subtitle URL to select once its track is available. */
    public String pendingSubtitleUrl;
    public String preferredAudioLanguage;

    /**
     * Order matters here: the player must exist before the channels, listeners and view are wired
     * to it, and applySource runs only after that wiring so its calls reach a fully built
     * instance.
     */
    public ExoVideoPlayer(Context context, int viewId, Map params, engine.DartMessenger messenger) {
        this.context = context;
        // Only an explicit Boolean true enables cast mode; a missing params map or a missing or
        // non-Boolean value leaves it off, and the same rule is used for audioOnly.
        castMode = h7.h_2.a(params != null ? params.get("castMode") : null, Boolean.TRUE);
        textureMode = castMode;
        // Cast mode starts in texture mode and gets the inflated layout view; the
        // "setTextureSurface" case never changes either in cast mode.
        playerView = createPlayerView(castMode);

        container = new FrameLayout(context);

        audioOnly = h7.h_2.a(params != null ? params.get("audioOnly") : null, Boolean.TRUE);

        z0.z_2 builtPlayer;
        // The two builds differ only in how the builder is seeded and in the content type: the
        // video build uses MOVIE, and the audio-only build routes through a SpectrumProcessor
        // holding this instance and uses MUSIC. Both install the same media source factory from
        // createMediaSourceFactory.
        if (!audioOnly) {
            z0.m_2 builder = new z0.m_2(context, new z0.l(context, 0), new z0.l(context, 1));
            j1.q_2 mediaSourceFactory = createMediaSourceFactory();
            u0.a_2.m(!builder.v);
            builder.d = new j1.n_2(1, mediaSourceFactory);
            r0.f_2 audioAttributes = new r0.f_2(AudioAttributes.CONTENT_TYPE_MOVIE);
            u0.a_2.m(!builder.v);
            builder.k = audioAttributes;
            builtPlayer = builder.a();
        } else {
            final SpectrumProcessor spectrumProcessor = new SpectrumProcessor(this);
            final SourceFactoryProvider sourceFactory = new SourceFactoryProvider(spectrumProcessor, context);
            z0.m_2 builder = new z0.m_2(context, sourceFactory);
            j1.q_2 mediaSourceFactory = createMediaSourceFactory();
            u0.a_2.m(!builder.v);
            builder.d = new j1.n_2(1, mediaSourceFactory);
            r0.f_2 audioAttributes = new r0.f_2(AudioAttributes.CONTENT_TYPE_MUSIC);
            u0.a_2.m(!builder.v);
            builder.k = audioAttributes;
            builtPlayer = builder.a();
        }

        player = builtPlayer;
        // Each view id gets its own channel pair, so several players can exist at once without
        // their calls crossing; the event channel name is the method channel name plus "/events".
        methodChannel = new b5.f_2(messenger, "tv.belverex.app/exoplayer/" + viewId);
        eventChannel = new channel.EventChannel(messenger, "tv.belverex.app/exoplayer/" + viewId + "/events");
        handler = new Handler(Looper.getMainLooper());
        subtitles = new ArrayList();
        volume = 1.0F;
        gain = 1.0;
        samples = new double[1024];
        bitmapSubtitleMimeTypes = k4.a_2.N(new String[]{"application/pgs", "application/vobsub", "application/dvbsubs"});
        brightness = 1.0F;
        startupPoll = new PlaybackPoller(this, 1);

        // configureView attaches the player to the view before the view is added to the container.
        configureView(playerView);
        container.addView(playerView);
        methodChannel.H(this);
        eventChannel.x0(this);
        // The load-error listener is registered on the player's analytics collector, and the state
        // listener on its main listener set.
        LoadErrorListener loadErrorListener = new LoadErrorListener(this);
        a1.m_2 analyticsCollector = player.r;
        analyticsCollector.r.a(loadErrorListener);
        PlayerStateListener stateListener = new PlayerStateListener(this);
        player.l_2.a(stateListener);
        Log.i("NABO", "ExoVideo init castMode=" + castMode + " audioOnly=" + audioOnly);

        // A null params map skips the source, so the view is created empty until a later
        // "setSource" call.
        if (params != null) applySource(params);

        handler.postDelayed(startupPoll, 500L);
        instances.add(this);
        // These run after the initial source is applied, so they override what applySource set.
        lastPositionMs = -1L;
        progressPollTask = new PlaybackPoller(this, 0);
        preferredAudioLanguage = "";
    }

    @Override
    public final View getView() {
        return container;
    }

    /**
     * Teardown runs in a fixed order: deregister, stop the startup poll, unhook both channel
     * handlers, clear the keep-screen-on flag and release the loudness enhancer. The view is then
     * detached before A is called on the player, so the view holds no reference to it by that
     * point. Any failure in the enhancer release is swallowed so teardown always continues.
     */
    @Override
    public final void a() {
        instances.remove(this);
        handler.removeCallbacks(startupPoll);
        methodChannel.H(null);
        eventChannel.x0(null);
        setKeepScreenOn(false);
        try {
            final LoudnessEnhancer enhancer = loudnessEnhancer;
            if (enhancer != null) enhancer.release();
        } catch (Exception ignored) {
        }
        loudnessEnhancer = null;
        playerView.setPlayer(null);
        player.A();
    }

    @Override
    public final void b(l6.h_2 eventSink) {
        this.eventSink = eventSink;
    }

    @Override
    public final void onCancel() {
        eventSink = null;
    }

    /**
     * A map without a String "url" is ignored entirely, and nothing else in it is applied.
     * Optional keys that are absent leave the current volume, gain, focus, looping and cover
     * settings as they were, while the subtitle list is always replaced.
     */
    public final void applySource(Map params) {
        final String source = params.get("url") instanceof String ? (String) params.get("url") : null;
        if (source == null) return;

        final Number startMsValue = params.get("startMs") instanceof Number ? (Number) params.get("startMs") : null;
        // A missing or non-numeric "startMs" becomes 0, which later skips the initial position
        // call.
        final long startMs = startMsValue != null ? startMsValue.longValue() : 0L;

        Iterable subtitleItems = params.get("subtitles") instanceof List ? (List) params.get("subtitles") : null;
        // A missing subtitle list falls back to w6.p_2.m, so the loop below runs over nothing and
        // the stored list ends up empty. Each entry must be a Map and its "url" is cast directly,
        // while label and language become null when they are not Strings.
        if (subtitleItems == null) subtitleItems = w6.p_2.m;

        this.subtitles.clear();
        for (Object item : subtitleItems) {
            final Map entry = (Map) item;
            v6.f_2 subtitle = new v6.f_2(
                    (String) entry.get("url"),
                    entry.get("label") instanceof String ? (String) entry.get("label") : null,
                    entry.get("language") instanceof String ? (String) entry.get("language") : null
            );
            this.subtitles.add(subtitle);
        }
        url = source;
        loadCompleted = false;
        prepareAttempts = 0;
        lastCheckDone = false;
        readyReported = false;
        startedAtMs = SystemClock.elapsedRealtime();
        resetPlaybackState();
        Log.i("NABO", "ExoVideo applySource url=" + o7.e_2.u0(source, 90) + " startMs=" + startMs);
        String audioLang = params.get("audioLang") instanceof String ? (String) params.get("audioLang") : null;
        String textLang = params.get("textLang") instanceof String ? (String) params.get("textLang") : null;
        // Languages are touched only when at least one is given; the missing side is passed as "",
        // which setPreferredLanguages turns into an empty list for that kind.
        if (audioLang != null || textLang != null) {
            setPreferredLanguages(audioLang != null ? audioLang : "", textLang != null ? textLang : "");
        }

        // The old enhancer is released and dropped before applyVolumeAndGain runs, so a gain above
        // 1 builds a new one for the current audio session id.
        try {
            final LoudnessEnhancer enhancer = loudnessEnhancer;
            if (enhancer != null) enhancer.release();
        } catch (Exception ignored) {
        }
        loudnessEnhancer = null;
        final Number volume = params.get("volume") instanceof Number ? (Number) params.get("volume") : null;
        if (volume != null) this.volume = volume.floatValue();
        final Number gain = params.get("gain") instanceof Number ? (Number) params.get("gain") : null;
        if (gain != null) this.gain = gain.doubleValue();

        final Boolean audioFocus = params.get("audioFocus") instanceof Boolean ? (Boolean) params.get("audioFocus") : null;
        // Only a change from the last applied focus setting runs the block, so sending the same
        // "audioFocus" value again does nothing.
        if (audioFocus != null) {
            final boolean handleFocus = audioFocus;
            if (handleFocus != audioFocusGranted) {
                audioFocusGranted = handleFocus;
                // Apply the audio attributes and whether the player handles audio focus.
                r0.f_2 audioAttributes = new r0.f_2(audioOnly ? AudioAttributes.CONTENT_TYPE_MUSIC : AudioAttributes.CONTENT_TYPE_MOVIE);
                z0.c_2 focusManager = player.B;
                u0.m_2 listeners = player.l_2;
                player.W();
                if (!player.i0) {
                    if (!u0.y_2.a(player.b0, audioAttributes)) {
                        player.b0 = audioAttributes;
                        player.H(1, 3, audioAttributes);
                        listeners.c(20, new e0_2(20, audioAttributes));
                    }
                    // With focus handling on, the attributes go to focusManager.b; with it off,
                    // null is passed. The focus manager's answer is then fed back into player.T,
                    // with -1 selecting 2 and anything else selecting 1.
                    focusManager.b(handleFocus ? audioAttributes : null);
                    player.h.g(audioAttributes);
                    boolean playWhenReady = player.p();
                    int focusCommand = focusManager.d(player.q(), playWhenReady);
                    player.T(focusCommand, focusCommand == -1 ? 2 : 1, playWhenReady);
                    listeners.b();
                }
            }
        }
        // Runs whether or not volume or gain were in the map, so a stored gain above 1 is
        // reapplied to the fresh enhancer.
        applyVolumeAndGain();

        final Boolean looping = params.get("looping") instanceof Boolean ? (Boolean) params.get("looping") : null;
        if (looping != null) {
            player.M(looping ? 1 : 0);
        }
        final Boolean cover = params.get("cover") instanceof Boolean ? (Boolean) params.get("cover") : null;
        if (cover != null) setCoverMode(cover);

        player.I(buildMediaSource(source, this.subtitles));
        // A start position is set only when it is positive; 0 or a negative value leaves the
        // player at its default start.
        if (startMs > 0L) player.E(startMs);
        player.K(true);
        // effectsApplied records whether effects were installed for this source. The
        // "setVideoAdjust" case relies on this flag to decide whether it can push new effects at
        // once or must wait for the next source.
        if (!buildVideoEffects().isEmpty()) {
            effectsApplied = true;
            try {
                player.O(buildVideoEffects());
            } catch (Throwable t) {
                Log.w("NABO", "setVideoEffects at prepare failed: " + t.getMessage(), t);
            }
        } else {
            effectsApplied = false;
        }
        player.z();
    }

    /**
     * Gain up to 1 scales the player volume directly, and gain above 1 leaves the player at full
     * requested volume and adds the rest through a LoudnessEnhancer. For example, gain 0.5 with
     * volume 0.8 sets 0.4, while gain 2.0 with volume 0.8 sets 0.8 plus enhancer gain.
     */
    public final void applyVolumeAndGain() {
        final double g = gain;
        final double v = volume;
        player.Q((float) (Math.min(g, 1.0) * v));
        if (g > 1.0) {
            player.W();
            final int sessionId = player.a0;
            // An audio session id of 0 means no enhancer can be attached yet, so only the scalar
            // volume takes effect until a later call.
            if (sessionId != 0) {
                if (loudnessEnhancer == null) {
                    // A failed construction is swallowed, which leaves the field null, so only the
                    // scalar volume applies and the next call retries.
                    try {
                        loudnessEnhancer = new LoudnessEnhancer(sessionId);
                    } catch (Exception ignored) {
                    }
                }
                final LoudnessEnhancer enhancer = loudnessEnhancer;
                if (enhancer != null) {
                    // LoudnessEnhancer takes millibels, and 2000·log10(g) equals 100 × 20·log10(g)
                    // dB; gain 2.0 gives 2000 × 0.301 = 602 mB, about 6 dB.
                    enhancer.setTargetGain((int) (2000 * Math.log10(g)));
                    enhancer.setEnabled(true);
                }
            }
        } else {
            // When gain drops back to 1 or below, the enhancer is disabled but kept, so raising
            // the gain again reuses it.
            final LoudnessEnhancer enhancer = loudnessEnhancer;
            if (enhancer != null) enhancer.setEnabled(false);
        }
    }

    /**
     * Every PlayerView, the first or a replacement, passes through here, so the player link,
     * pinned size and focus rules are the same after any view swap.
     */
    public final void configureView(PlayerView view) {
        view.setPlayer(player);
        view.setUseController(false);
        applyPinnedSize(view);
        // An inflated cast view has no parent at inflation time, so its XML layout params are not
        // applied; they are set here to fill the container.
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setFocusable(false);
        // The view and its children never take focus, so key and focus navigation stays with the
        // surrounding UI.
        view.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * The parameter, not the field, picks the kind of view, so the "setTextureSurface" case can
     * build the other kind before it updates textureMode.
     */
    public final PlayerView createPlayerView(boolean castMode) {
        if (!castMode) return new PlayerView(context);
        return (PlayerView) LayoutInflater.from(context)
                .inflate(tv.belverex.app.R.layout.nabo_cast_player, null);
    }

    /**
     * Does nothing unless both pin dimensions are positive and the view's video surface is a
     * SurfaceView; any other surface type is left unpinned.
     */
    public final void applyPinnedSize(PlayerView view) {
        final int w = pinWidth;
        final int h = pinHeight;
        if (w <= 0 || h <= 0) return;
        final View surfaceView = view.getVideoSurfaceView();
        if (!(surfaceView instanceof SurfaceView)) return;
        final SurfaceView sv = (SurfaceView) surfaceView;
        // pinnedSurface tracks the surface that already carries a callback, so repeated calls on
        // the same surface add only one SurfaceCallback, while a new surface after a view swap
        // gets its own.
        if (sv != pinnedSurface) {
            pinnedSurface = sv;
            sv.getHolder().addCallback(new SurfaceCallback(1, this));
        }
        final Rect frame = sv.getHolder().getSurfaceFrame();
        Log.i("NABO", "ExoVideo pin request " + w + "x" + h
                + " on " + sv.getClass().getSimpleName()
                + " view=" + sv.getWidth() + "x" + sv.getHeight()
                + " frame=" + frame.width() + "x" + frame.height());
        // setFixedSize sets the surface buffer to w×h apart from the view's on-screen size.
        sv.getHolder().setFixedSize(w, h);
    }

    /**
     * The mode is kept in coverMode so that a replacement view, which starts with its own resize
     * mode, can have it applied again.
     */
    public final void setCoverMode(boolean cover) {
        coverMode = cover;
        // 4 = zoom, 0 = fit
        playerView.setResizeMode(cover ? 4 : 0);
    }

    /**
     * The builder starts from the player's current parameters, so settings other than the two
     * language lists are kept. An empty string produces an empty array, so it sets no preference
     * rather than a language named "".
     */
    public final void setPreferredLanguages(String audio, String text) {
        preferredAudioLanguage = audio;
        m1.j_2 builder = new m1.j_2(player.s());
        String[] audioLanguages = audio.length() == 0 ? new String[0] : new String[]{audio};
        builder.i = g1_2.c(Arrays.copyOf(audioLanguages, audioLanguages.length));
        String[] textLanguages = text.length() == 0 ? new String[0] : new String[]{text};
        builder.n = g1_2.c(Arrays.copyOf(textLanguages, textLanguages.length));
        player.N(new m1.k_2(builder));
    }

    /**
     * Scans groups with type code 3 in track order and selects the first format the predicate
     * accepts, installing it as an explicit override on that group.
     */
    public final boolean selectTrack(g7.l predicate) {
        final i0_2 tracks = player.m().a;
        ArrayList groups = new ArrayList();
        for (Object item : tracks) if (((i1) item).b.c == 3) groups.add(item);

        for (Object g : groups) {
            final i1 group = (i1) g;
            final int trackCount = group.a;
            for (int trackIndex = 0; trackIndex < trackCount; ++trackIndex) {
                final r0.t_2 format = group.a(trackIndex);
                if (((Boolean) predicate.a(format)).booleanValue()) {
                    m1.j_2 builder = new m1.j_2(player.s());
                    builder.g(3, false);
                    builder.d(new e1_2(group.b, a.a_2.B(trackIndex)));
                    player.N(new m1.k_2(builder));
                    // The pending URL is cleared only on success; when nothing matches, it stays
                    // set so a later applyPendingSubtitle call can try again.
                    pendingSubtitleUrl = null;
                    return true;
                }
            }
        }
        return false;
    }

    /* Drops the shiftMs query parameter so URLs differing only by it compare equal. */
    public static String stripShiftMs(String url) {
        // A URL with no shiftMs parameter is returned unchanged, so it keeps its exact original
        // form.
        final Uri uri = Uri.parse(url);
        final Set<String> names = uri.getQueryParameterNames();
        if (!names.contains("shiftMs")) return url;
        // The query is rebuilt from scratch, so every other parameter keeps all its values. For
        // example, "a.srt?x=1&shiftMs=500&x=2" becomes "a.srt?x=1&x=2".
        Uri.Builder builder = uri.buildUpon().clearQuery();

        for (String name : names) {
            if (!h7.h_2.a(name, "shiftMs")) for (String val : uri.getQueryParameters(name))
                builder.appendQueryParameter(name, val);
        }

        return builder.build().toString();
    }

    /**
     * Tries the exact URL first and, only if no track matches, the display label. The label is
     * worked out with the same label, then language, then "Subtitles" fallback that
     * buildMediaSource gives the track, so a side-loaded entry can still be found by its name.
     */
    public final void applyPendingSubtitle() {
        final String uri = pendingSubtitleUrl;
        if (uri == null) return;
        String label = null;
        v6.f_2 match = null;

        for (Object candidate : subtitles) {
            if (((v6.f_2) candidate).m.equals(uri)) {
                match = (v6.f_2) candidate;
                break;
            }
        }

        if (match != null) {
            // A URL that is not in the stored list leaves label null, so only the URL match is
            // tried.
            label = match.n != null ? (String) match.n : (match.o != null ? (String) match.o : "Subtitles");
        }

        if (selectTrack(new TrackMatcher(uri, 0))) return;
        if (label != null) {
            selectTrack(new TrackMatcher(label, 1));
        }
    }

    /**
     * Builds one media item whose subtitle configurations mirror the given list in order. A null
     * url produces an item with no local configuration.
     */
    public static g0_2 buildMediaSource(String url, List subtitles) {
        final q1.q_2 clippingBuilder = new q1.q_2();
        new c0_2();
        final List streamKeys = Collections.EMPTY_LIST;
        final r0.a0_2 liveConfigBuilder = new r0.a0_2();
        final d0_2 requestMetadata = d0_2.a;
        Uri manifestUri = url == null ? null : Uri.parse(url);
        ArrayList subtitleList = new ArrayList(w6.j_2.g0(subtitles));

        for (Object item : subtitles) {
            v6.f_2 subtitle = (v6.f_2) item;
            String subUrl = (String) subtitle.m;
            String subLabel = (String) subtitle.n;
            String subLanguage = (String) subtitle.o;
            Uri subUri = Uri.parse(subUrl);
            final a5.l subtitleConfig = new a5.l();
            subtitleConfig.m = subUri;
            String mimeType;
            // The mime type comes from the URL checks: .vtt is WebVTT, .ass or .ssa is SSA, and
            // every other URL, including ones with no recognised extension, is treated as SubRip.
            if (o7.m_2.g0(subUrl, ".vtt", true)) {
                mimeType = "text/vtt";
            } else if (o7.m_2.g0(subUrl, ".ass", true) || o7.m_2.g0(subUrl, ".ssa", true)) {
                mimeType = "text/x-ssa";
            } else {
                mimeType = "application/x-subrip";
            }

            subtitleConfig.n = m0_2.l(mimeType);
            subtitleConfig.o = subLanguage;
            // The display label falls back from label to language to "Subtitles", the same rule
            // applyPendingSubtitle uses to find the track again.
            subtitleConfig.p = subLabel != null ? subLabel : (subLanguage != null ? subLanguage : "Subtitles");
            subtitleConfig.q = subUrl;
            subtitleList.add(new f0_2(subtitleConfig));
        }

        i0_2 subtitleConfigurations = i0_2.n(subtitleList);
        r0.c0_2 localConfiguration = null;
        if (manifestUri != null) {
            localConfiguration = new r0.c0_2(manifestUri, null, null, streamKeys, subtitleConfigurations, -9223372036854775807L);
        }

        return new g0_2("", new r0.z_2(clippingBuilder), localConfiguration, new r0.b0_2(liveConfigBuilder), j0_2.y, requestMetadata);
    }

    /**
     * Only works when the context is an Activity with a window; any other context silently does
     * nothing.
     */
    public final void setKeepScreenOn(boolean on) {
        final Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity == null) return;
        final Window window = activity.getWindow();
        if (window == null) return;
        if (on) window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        else window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * The HTTP factory is wrapped in DefaultDataSource.Factory, so the same player can also open
     * non-HTTP URIs such as local files or content URIs. SegmentPolicy(4) is installed on the
     * resulting factory through f.
     */
    public final j1.q_2 createMediaSourceFactory() {
        final androidx.media3.datasource.DefaultHttpDataSource.Factory httpFactory = new androidx.media3.datasource.DefaultHttpDataSource.Factory();
        httpFactory.m = 6000;
        httpFactory.n = 3000;
        httpFactory.o = true;
        androidx.media3.datasource.DefaultDataSource.Factory baseDataSource = new androidx.media3.datasource.DefaultDataSource.Factory(context, httpFactory);
        final SegmentPolicy retryPolicy = new SegmentPolicy(4);
        j1.q_2 sourceFactory = new j1.q_2(baseDataSource, new q1.k_2());
        sourceFactory.f(retryPolicy);
        return sourceFactory;
    }

    /**
     * Cancels any queued progress poll and marks the position as unknown (-1), so polling for a
     * new source starts without old values.
     */
    public final void resetPlaybackState() {
        pollStartMs = 0L;
        lastPositionMs = -1L;
        handler.removeCallbacks(progressPollTask);
    }

    // Brightness scales all channels; warmth additionally cuts green (0.15) and blue (0.55).
    public final List buildVideoEffects() {
        final float b = brightness;
        final float w = warmth;
        // Near-neutral values count as neutral, so brightness 0.9995 with warmth 0.0005 still
        // yields no effect and avoids a needless colour pass.
        if (b >= 0.999F && w <= 0.001F) {
            return w6.p_2.m;
        }
        u0.a_2.e("Red scale needs to be non-negative.", 0.0F <= b);
        // Worked example: brightness 0.8 with warmth 0.5 gives red 0.8, green (1 − 0.075) × 0.8 =
        // 0.74 and blue (1 − 0.275) × 0.8 = 0.58.
        final float green = (1.0F - 0.15F * w) * b;
        u0.a_2.e("Green scale needs to be non-negative.", 0.0F <= green);
        final float blue = (1.0F - w * 0.55F) * b;
        u0.a_2.e("Blue scale needs to be non-negative.", 0.0F <= blue);
        float[] matrix = new float[16];
        Matrix.setIdentityM(matrix, 0);
        // Scaling the identity gives a diagonal colour matrix of (b, green, blue, 1), so alpha is
        // never changed.
        Matrix.scaleM(matrix, 0, b, green, blue);
        return a.a_2.B(new y0.f0_2(matrix));
    }

    /**
     * Dispatches each method-channel call by name. Most cases reply with null once the change is
     * made, the two listing cases reply with a list of maps, and any unknown name falls through to
     * result.b().
     */
    @Override
    public final void u(l6.a_2 call, k6.j_2 result) {
        final String method = (String) call.n;
        switch (method) {
            case "setLooping":
                player.M(h7.h_2.a(call.l("value"), Boolean.TRUE) ? 1 : 0);
                result.a(null);
                return;
            case "pause":
                player.K(false);
                result.a(null);
                return;
            case "play":
                player.K(true);
                result.a(null);
                return;
            case "seek": {
                long position;
                Number ms = (Number) call.l("ms");
                // A missing "ms" argument sends the player to position 0.
                if (ms == null) {
                    position = 0L;
                } else {
                    position = ms.longValue();
                }

                player.E(position);
                result.a(null);
                return;
            }
            case "setVolume": {
                Number volume = (Number) call.l("value");
                // A missing value resets volume to 1 and gain to 1, and both go through
                // applyVolumeAndGain so the player volume and the enhancer stay consistent.
                this.volume = volume == null ? 1f : volume.floatValue();
                applyVolumeAndGain();
                result.a(null);
                return;
            }
            case "setGain": {
                Number gain = (Number) call.l("value");
                this.gain = gain == null ? 1 : gain.doubleValue();
                applyVolumeAndGain();
                result.a(null);
                return;
            }
            case "setCover":
                setCoverMode(h7.h_2.a(call.l("value"), Boolean.TRUE));
                result.a(null);
                return;
            case "setVideoAdjust": {
                Number brightness = (Number) call.l("brightness");
                // Missing arguments mean neutral values: brightness 1 and warmth 0. Both are
                // passed through y7.a_2.n before they are stored.
                float b = brightness == null ? 1f : brightness.floatValue();
                Number warmth = (Number) call.l("warmth");
                float w = warmth == null ? 0f : warmth.floatValue();
                this.brightness = y7.a_2.n(b);
                this.warmth = y7.a_2.n(w);

                // Effects can only be updated live when they were installed for this source.
                // Otherwise the new values are only stored, and applySource uses them for the next
                // source.
                if (!effectsApplied) {
                    if (!buildVideoEffects().isEmpty()) {
                        Log.i("NABO",
                                "videoAdjust set with no effects sink on this playback; it applies from the next title");
                    }
                } else {
                    try {
                        player.O(buildVideoEffects());
                    } catch (Throwable t) {
                        Log.w("NABO", "setVideoEffects failed: " + t.getMessage(), t);
                    }
                }
                result.a(null);
                return;
            }
            // Clears overrides for type 3 and passes true to g for that type, the opposite of what
            // the subtitle selection paths pass.
            case "subtitlesOff": {
                m1.j_2 builder = new m1.j_2(player.s());
                builder.a(3);
                builder.g(3, true);
                player.N(new m1.k_2(builder));
                result.a(null);
                return;
            }
            case "selectAudio": {
                final String id = (String) call.l("id");
                // Ids have the form "group:track", as produced by the "audioTracks" listing.
                // Anything that does not split into exactly two integers is ignored and still gets
                // a null reply.
                final List parts = o7.e_2.p0(id == null ? "" : id, new String[]{":"});

                if (parts.size() == 2) {
                    final Integer groupIndex = o7.l.f0((String) parts.get(0));

                    if (groupIndex != null) {
                        final Integer trackIndex = o7.l.f0((String) parts.get(1));

                        if (trackIndex != null) {
                            final i0_2 tracks = player.m().a;

                            ArrayList groups = new ArrayList();

                            for (Object groupTrack : tracks) {
                                if (((i1) groupTrack).b.c == 1) {
                                    groups.add(groupTrack);
                                }
                            }

                            // The group index counts only type-1 groups in player order, the same
                            // numbering the "audioTracks" listing uses. A lookup that yields null
                            // leaves the selection unchanged.
                            i1 targetGroup = (i1) w6.h_2.j0(groupIndex, groups);
                            if (targetGroup != null) {
                                m1.j_2 builder = new m1.j_2(player.s());
                                builder.g(1, false);
                                builder.d(new e1_2(targetGroup.b, a.a_2.B(trackIndex)));
                                player.N(new m1.k_2(builder));
                            }
                        }
                    }
                }
                result.a(null);
                return;
            }
            // Mirrors "selectAudio" for type-3 groups, using the ids produced by the "tracks"
            // listing.
            case "selectSubtitle": {
                final String id = (String) call.l("id");
                final List parts = o7.e_2.p0(id == null ? "" : id, new String[]{":"});

                if (parts.size() == 2) {
                    final Integer groupIndex = o7.l.f0((String) parts.get(0));

                    if (groupIndex != null) {
                        final Integer trackIndex = o7.l.f0((String) parts.get(1));

                        if (trackIndex != null) {
                            final i0_2 tracks = player.m().a;

                            ArrayList groups = new ArrayList();

                            for (Object group : tracks) {
                                if (((i1) group).b.c == 3) {
                                    groups.add(group);
                                }
                            }

                            i1 targetGroup = (i1) w6.h_2.j0(groupIndex, groups);
                            if (targetGroup != null) {
                                m1.j_2 builder = new m1.j_2(player.s());
                                builder.g(3, false);
                                builder.d(new e1_2(targetGroup.b, a.a_2.B(trackIndex)));
                                player.N(new m1.k_2(builder));
                            }
                        }
                    }
                }
                result.a(null);
                return;
            }
            case "setSource": {
                applySource((Map) call.o);
                result.a(null);
                return;
            }
            // A subtitle URL that is not yet known forces a reload of the current source at the
            // current position with that file added. In both cases the URL is then marked pending
            // and a match is attempted at once.
            case "selectUriSubtitle": {
                String subtitleUrl = (String) call.l("url");
                if (subtitleUrl == null) {
                    subtitleUrl = "";
                }

                final String label = (String) call.l("label");
                final String language = (String) call.l("language");
                // With no current source there is nothing to attach to, so the call only replies.
                final String source = url;
                if (source != null) {
                    boolean alreadyKnown = false;

                    for (Object element : subtitles) {
                        if (((v6.f_2) element).m.equals(subtitleUrl)) {
                            alreadyKnown = true;
                            break;
                        }
                    }

                    if (!alreadyKnown) {
                        // The position is read before the reload so playback resumes at the same
                        // point.
                        final long position = player.j();

                        // URLs are compared with shiftMs removed, so the same file requested with
                        // a different offset replaces the older entry instead of adding a
                        // duplicate.
                        final String subtitleSpec = stripShiftMs(subtitleUrl);

                        // Drop in place every subtitle that points at the same file.
                        int readIndex = 0;
                        // Keeps the entries that point at other files at the front, in order, and
                        // writeIndex ends as their count. For example, [A?shiftMs=0, B,
                        // A?shiftMs=200] compacted against A gives B at index 0 and writeIndex 1.
                        int writeIndex = 0;
                        int limit = subtitles.size() - 1;

                        if (limit >= 0) {
                            while (true) {
                                Object subtitle = subtitles.get(readIndex);
                                String existingSpec = stripShiftMs((String) ((v6.f_2) subtitle).m);

                                if (!existingSpec.equals(subtitleSpec)) {
                                    if (writeIndex != readIndex) {
                                        subtitles.set(writeIndex, subtitle);
                                    }
                                    ++writeIndex;
                                }

                                if (readIndex == limit) {
                                    break;
                                }

                                ++readIndex;
                            }
                        }

                        // Removes the leftover entries from the end down to writeIndex, so the
                        // list keeps only the entries that survived.
                        if (writeIndex < subtitles.size()) {
                            int top = subtitles.size() - 1;

                            if (writeIndex <= top) {
                                while (true) {
                                    subtitles.remove(top);
                                    if (top == writeIndex) {
                                        break;
                                    }
                                    --top;
                                }
                            }
                        }

                        // The new entry goes last, so its subtitle configuration is the last one
                        // buildMediaSource adds.
                        subtitles.add(new v6.f_2(subtitleUrl, label, language));
                        Log.i("NABO", "ExoVideo selectUri re-prepare at " + position + "ms subs=" + subtitles.size() + " url=" + o7.e_2.u0(subtitleUrl, 120));

                        // Same reset as in applySource, so load tracking and polling start over
                        // for the reloaded item.
                        loadCompleted = false;
                        prepareAttempts = 0;
                        lastCheckDone = false;
                        readyReported = false;
                        startedAtMs = SystemClock.elapsedRealtime();

                        resetPlaybackState();
                        player.I(buildMediaSource(source, subtitles));
                        player.E(position);
                        player.z();
                    }

                    pendingSubtitleUrl = subtitleUrl;

                    // Passes false to g for type 3 before matching, which is the same step
                    // selectTrack takes when it installs an override.
                    m1.j_2 builder = new m1.j_2(player.s());
                    builder.g(3, false);
                    player.N(new m1.k_2(builder));

                    // Right after a reload the new track may not be listed yet. In that case
                    // matching fails, and the pending URL stays set for a later attempt.
                    applyPendingSubtitle();
                }

                result.a(null);
                return;
            }
            case "audioTracks": {
                final ArrayList trackList = new ArrayList();

                final i0_2 tracks = player.m().a;

                ArrayList groups = new ArrayList();

                for (Object group : tracks) {
                    if (((i1) group).b.c == 1) {
                        groups.add(group);
                    }
                }

                // groupIndex counts every type-1 group, including groups with no track that passes
                // the b check, so the ids stay in line with the index lookup in "selectAudio".
                int groupIndex = 0;
                for (Object obj : groups) {
                    final i1 group = (i1) obj;
                    final int trackCount = group.a;
                    for (int trackIndex = 0; trackIndex < trackCount; ++trackIndex) {
                        if (group.b(trackIndex)) {
                            final r0.t_2 format = group.a(trackIndex);
                            final String language = format.d;
                            final String trackId = groupIndex + ":" + trackIndex;
                            String trackLabel = format.b;
                            // Label fallback is the format label, then the language in upper case,
                            // then "Audio N". For example, the third listed track with neither
                            // label nor language becomes "Audio 3".
                            if (trackLabel == null) {
                                if (language != null) {
                                    trackLabel = language.toUpperCase(Locale.ROOT);
                                } else {
                                    trackLabel = null;
                                }
                                if (trackLabel == null) {
                                    trackLabel = "Audio " + (trackList.size() + 1);
                                }
                            }
                            v6.b_2[] entries = new v6.b_2[4];
                            entries[0] = new v6.b_2("id", trackId);
                            entries[1] = new v6.b_2("label", trackLabel);
                            entries[2] = new v6.b_2("language", language);
                            Boolean selected = group.e[trackIndex];
                            entries[3] = new v6.b_2("selected", selected);
                            trackList.add(w6.s.g0(entries));
                        }
                    }
                    groupIndex++;
                }

                result.a(trackList);
                return;
            }
            case "tracks": {
                final ArrayList trackList = new ArrayList();
                final i0_2 groups = player.m().a;
                ArrayList textGroups = new ArrayList();
                for (Object g : groups) {
                    if (((i1) g).b.c == 3) {
                        textGroups.add(g);
                    }
                }

                int groupIndex = 0;
                for (Object obj : textGroups) {
                    final i1 group = (i1) obj;
                    final int trackCount = group.a;
                    for (int trackIndex = 0; trackIndex < trackCount; ++trackIndex) {
                        if (group.b(trackIndex)) {
                            final r0.t_2 format = group.a(trackIndex);
                            final String mimeType = format.m;
                            final String language = format.d;
                            final String trackId = groupIndex + ":" + trackIndex;
                            // The number is 1-based over the tracks listed so far across all
                            // groups, not within the current group.
                            final int trackNumber = trackList.size() + 1;
                            String trackLabel = format.b;
                            // A label for which o7.e_2.m0 holds is treated as missing; language
                            // values get the same test, and "und" is excluded as well.
                            if (trackLabel == null || o7.e_2.m0(trackLabel)) {
                                trackLabel = null;
                            }

                            String languageLabel;
                            if (language != null && !o7.e_2.m0(language) && !language.equals("und")) {
                                languageLabel = language.toUpperCase(Locale.ROOT);
                            } else {
                                languageLabel = null;
                            }

                            String kind;
                            if (mimeType != null) {
                                switch (mimeType) {
                                    case "application/dvbsubs":
                                        kind = "DVB";
                                        break;
                                    case "application/pgs":
                                        kind = "PGS";
                                        break;
                                    case "application/x-mp4-vtt":
                                    case "text/vtt":
                                        kind = "VTT";
                                        break;
                                    case "text/x-ssa":
                                        kind = "SSA";
                                        break;
                                    case "application/vobsub":
                                        kind = "VobSub";
                                        break;
                                    case "application/cea-608":
                                    case "application/cea-708":
                                        kind = "CC";
                                        break;
                                    case "application/x-subrip":
                                        kind = "SRT";
                                        break;
                                    case "application/ttml+xml":
                                        kind = "TTML";
                                        break;
                                    default:
                                        kind = null;
                                        break;
                                }
                            } else {
                                kind = null;
                            }

                            // A present label gets the kind appended unless o7.e_2.j0 finds the
                            // kind in it. With no label, the result uses the language, then
                            // "Subtitles", then "Track N". For example, language "eng" with PGS
                            // and no label gives "ENG (PGS)", and no label, "und" and an unknown
                            // mime type gives "Track N".
                            if (trackLabel != null && kind != null && !o7.e_2.j0(trackLabel, kind, true)) {
                                trackLabel = trackLabel + " (" + kind + ")";
                            } else if (trackLabel == null) {
                                if (languageLabel != null && kind != null) {
                                    trackLabel = languageLabel + " (" + kind + ")";
                                } else if (languageLabel == null) {
                                    if (kind != null) {
                                        trackLabel = "Subtitles (" + kind + ")";
                                    } else {
                                        trackLabel = "Track " + trackNumber;
                                    }
                                } else {
                                    trackLabel = languageLabel;
                                }
                            }

                            v6.b_2[] entries = new v6.b_2[5];
                            entries[0] = new v6.b_2("id", trackId);
                            entries[1] = new v6.b_2("label", trackLabel);
                            entries[2] = new v6.b_2("language", language);
                            // The "image" flag marks PGS, VobSub and DVB mime types, the formats
                            // held in bitmapSubtitleMimeTypes.
                            Boolean image = w6.h_2.i0(bitmapSubtitleMimeTypes, mimeType);
                            entries[3] = new v6.b_2("image", image);
                            Boolean selected = group.e[trackIndex];
                            entries[4] = new v6.b_2("selected", selected);
                            trackList.add(w6.s.g0(entries));
                        }
                    }

                    // Counted for every type-3 group, as in the audio listing, so the ids line up
                    // with the group lookup in "selectSubtitle".
                    groupIndex++;
                }
                result.a(trackList);
                return;
            }
            case "setRate": {
                Number rate = (Number) call.l("value");
                float playbackRate = rate == null ? 1f : rate.floatValue();

                player.W();

                // Only the first value changes, with a missing rate meaning 1; the second value is
                // copied from the current playback parameters.
                p0_2 playbackParameters = player.l0.o;
                player.L(new p0_2(playbackRate, playbackParameters.b));
                result.a(null);
                return;
            }
            case "setPreferredLanguages": {
                // Missing arguments become "", which clears that kind of preference instead of
                // leaving the old one in place.
                String audio = (String) call.l("audio");
                if (audio == null) audio = "";
                String subtitle = (String) call.l("text");
                if (subtitle == null) subtitle = "";
                setPreferredLanguages(audio, subtitle);
                result.a(null);
                return;
            }
            case "setTextureSurface": {
                boolean wantsTexture = h7.h_2.a(call.l("texture"), Boolean.TRUE);
                // Ignored in cast mode, and a no-op when the requested mode is already active.
                if (!castMode && wantsTexture != textureMode) {
                    PlayerView replacement = createPlayerView(wantsTexture);
                    // The old view is detached from the player before removal, so only the
                    // replacement view is linked to it.
                    playerView.setPlayer(null);
                    container.removeAllViews();
                    configureView(replacement);
                    container.addView(replacement);
                    playerView = replacement;
                    textureMode = wantsTexture;
                    // A fresh view starts with its own resize mode, so the stored cover setting is
                    // applied again.
                    setCoverMode(coverMode);
                }
                result.a(null);
                return;
            }
            case "relayout": {
                // Outside cast mode the view is rebuilt in its current mode; in cast mode the
                // existing view is kept and only relaid out.
                if (!castMode) {
                    PlayerView replacement = createPlayerView(textureMode);
                    playerView.setPlayer(null);
                    container.removeAllViews();
                    configureView(replacement);
                    container.addView(replacement);
                    playerView = replacement;
                    setCoverMode(coverMode);
                }
                container.requestLayout();
                // Posting queues the watchdog on the main thread behind the layout request, so it
                // runs after the pending layout work has been handled.
                container.post(new PlayerWatchdog(this, 0));
                result.a(null);
                return;
            }
            default:
                break;
        }
        // Any method name not matched above ends here, and result.b() is the only reply it gets.
        result.b();
    }
}
