/*
 * Serves as one handler type for several callback interfaces: the int mode and the two untyped
 * fields primary and secondary are cast by each method to whatever that method needs. b() uses
 * mode to choose between building size-checked entries and language-tagged entries for each format
 * of a track group. u() answers method-channel calls ("start", "stop", "castUrl", "key") and
 * shares its state through static fields on android.support.v4.media.session.b_2 and CastPipeline.
 * "start" fills those statics, "key" and "castUrl" read them, and "stop" tears them down and nulls
 * them.
 */
package app.cast;

import app.cast.b_2;
import app.cast.m_2;

import android.app.Dialog;
import android.app.Presentation;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.ViewGroup;
import android.view.Window;

import app.hls.CastPipeline;

import j1.h0;
import j1.y_2;

import java.util.Objects;

import r0.d1_2;
import r0.q0_2;
import r0.v0_2;

import tv.belverex.app.MainActivity;
import tv.belverex.app.RemoteTvService;

import v4.g0_2;
import v4.i0_2;
import v4.z0_2;

import y0.p0_2;

/**
 * Each instance is built for one purpose, so the objects given to the constructor must match the
 * method that will run; a mismatch fails with ClassCastException at the cast in that method.
 */
public final class CastChannelHandler implements u0.k_2, u0.j_2, q1.p_2, m1.o_2, l6.n_2 {

    public final int mode;
    public final Object primary;
    public final Object secondary;

    /**
     * Fixes mode at 5, so b() on such an instance takes its default branch; config is accepted but
     * not stored.
     */
    public CastChannelHandler(y0.n_2 player, q0_2 config, p0_2 provider) {
        mode = 5;
        this.primary = player;
        this.secondary = provider;
    }

    @Override
    public void a(Object listener) {
        // primary must be a TrackState and secondary a y_2; both are handed unchanged to the
        // listener's onRenderStarted.
        TrackState eventTime = (TrackState) this.primary;
        y_2 event = (y_2) this.secondary;
        ((PlaybackListener) listener).onRenderStarted(eventTime, event);
    }

    /**
     * Returns one entry per format in trackGroup, so formatSupports must have at least
     * trackGroup.a elements.
     */
    @Override
    public z0_2 b(
            int rendererIndex, d1_2 trackGroup, int[] formatSupports) {
        switch (mode) {
            case 3:
                m1.k_2 limit = (m1.k_2) this.primary;
                // The int[] in secondary is indexed by rendererIndex, so it must be longer than
                // that index.
                int mixedMimeTypeAdaptationSupport = ((int[]) this.secondary)[rendererIndex];
                // e and f are the width and height limits, and g says whether the limit may be
                // rotated to match a format's orientation.
                int width = limit.e;
                int height = limit.f;
                boolean orientationMatters = limit.g;
                // Smallest pixel count among formats that nearly fill the size limit.
                int limitPixelCount;
                // With either side unbounded, limitPixelCount stays at MAX_VALUE, and the second
                // loop then marks every format as within the limit.
                if (width == Integer.MAX_VALUE || height == Integer.MAX_VALUE) {
                    limitPixelCount = Integer.MAX_VALUE;
                } else {
                    limitPixelCount = Integer.MAX_VALUE;
                    for (int i = 0; i < trackGroup.a; i++) {
                        r0.t_2 format = trackGroup.d[i];
                        int formatWidth = format.s;
                        int formatHeight = format.t;
                        // Formats whose size is unknown or non-positive are skipped, so they never
                        // set the pixel limit.
                        if (formatWidth > 0 && formatHeight > 0) {
                            Point p;
                            int boundHeight;
                            int boundWidth;
                            // Swaps the bounds when a format's orientation differs from the
                            // limit's, for example a 1080x1920 portrait format against a 1280x720
                            // limit gives boundWidth 720 and boundHeight 1280.
                            if (orientationMatters && (formatWidth > formatHeight) != (width > height)) {
                                boundHeight = width;
                                boundWidth = height;
                            } else {
                                boundHeight = height;
                                boundWidth = width;
                            }
                            // Cross-multiplies instead of dividing to compare aspect ratios: if
                            // width*boundHeight >= height*boundWidth, the format is relatively
                            // wider, so the fitted box uses the full boundWidth. For 1920x1080 in
                            // 1280x720 both products are 1382400, so the first branch is taken.
                            formatWidth = formatWidth * boundHeight;
                            formatHeight = formatHeight * boundWidth;
                            if (formatWidth >= formatHeight) {
                                p = new Point(
                                        boundWidth,
                                        u0.y_2.f(formatHeight, format.s));
                            } else {
                                p = new Point(
                                        u0.y_2.f(formatWidth, format.t),
                                        boundHeight);
                            }
                            // The products above overwrote the locals, so the real dimensions are
                            // reloaded before the comparison.
                            formatWidth = format.s;
                            formatHeight = format.t;
                            int formatPixels = formatWidth * formatHeight;

                            // A format qualifies when both sides reach at least 98% of the fitted
                            // box, truncated to int; for a box of 1280x720 the thresholds are 1254
                            // and 705. Among qualifying formats the smallest area wins, so with
                            // 1280x720 and 1920x1080 both present the limit becomes 921600.
                            if (formatWidth >= (int) (p.x * 0.98f)
                                    && formatHeight >= (int) (p.y * 0.98f)
                                    && formatPixels < limitPixelCount) {
                                limitPixelCount = formatPixels;
                            }
                        }
                    }
                }

                g0_2 trackInfos = i0_2.m();
                for (int i = 0; i < trackGroup.a; i++) {
                    r0.t_2 fmt = trackGroup.d[i];
                    int pixelCount;
                    int w = fmt.s;
                    int h = fmt.t;
                    // -1 marks an unknown dimension, and an unknown size gives an unknown pixel
                    // count.
                    if (w == -1 || h == -1) {
                        pixelCount = -1;
                    } else {
                        pixelCount = w * h;
                    }

                    // && binds tighter than ||, so this means no limit, or a known count at or
                    // under it. With a limit of 921600, a 1920x1080 format (2073600) is false and
                    // an 854x480 format is true.
                    boolean pixelsOK =
                            limitPixelCount == Integer.MAX_VALUE
                                    || pixelCount != -1
                                    && pixelCount <= limitPixelCount;

                    trackInfos.a(
                            new m1.q_2(
                                    rendererIndex,
                                    trackGroup,
                                    i,
                                    limit,
                                    formatSupports[i],
                                    mixedMimeTypeAdaptationSupport,
                                    pixelsOK));
                }
                // Entries keep the order of formats in trackGroup.
                return trackInfos.f();

            // For any mode other than 3, primary is the parameters object and secondary a language
            // String passed into every entry.
            default:
                m1.k_2 params = (m1.k_2) this.primary;
                String language = (String) this.secondary;
                g0_2 audioTrackScores =
                        i0_2.m();
                for (int i = 0; i < trackGroup.a; i++) {
                    audioTrackScores.a(
                            new m1.n_2(
                                    rendererIndex,
                                    trackGroup,
                                    i,
                                    params,
                                    formatSupports[i],
                                    language));
                }
                return audioTrackScores.f();
        }
    }

    /**
     * Returns exactly one element: an n2.h_2 built from factory.c.g(format) when
     * factory.c.a(format) is true, otherwise a j1.p_2 wrapping the format directly.
     */
    @Override
    public q1.m_2[] c() {
        j1.q_2 factory = (j1.q_2) this.primary;
        r0.t_2 format = (r0.t_2) this.secondary;
        return new q1.m_2[]{factory.c.a(format)
                ? new n2.h_2(factory.c.g(format), format) : new j1.p_2(format)};
    }

    @Override
    public void d(Object listener, r0.r_2 flags) {
        m_2 p = (m_2) this.primary;
        v0_2 trackGroups = (v0_2) this.secondary;
        // Combines the incoming flags with p.q and delivers the result together with the stored
        // track groups to onTrackSelected.
        b_2 trackSelections = new b_2(flags, p.q);
        ((PlaybackListener) listener).onTrackSelected(trackGroups, trackSelections);
    }

    /**
     * Hands the pending player.j to provider.e wrapped in a y0.h_2, then clears it, so a second
     * call finds null and does nothing. Check, hand-off and clear all happen while holding
     * player.m, so other code locking the same monitor cannot observe a half-done release.
     */
    public void releaseSession() {
        y0.n_2 player = (y0.n_2) this.primary;
        p0_2 provider = (p0_2) this.secondary;
        synchronized (player.m) {
            if (player.j != null) {
                provider.e(new y0.h_2(player, player.j, 0));
                player.j = null;
            }
        }
    }

    @Override
    public void u(l6.a_2 call, k6.j_2 result) throws InterruptedException {
        MainActivity activity = (MainActivity) this.primary;
        b6.c_2 engine = (b6.c_2) this.secondary;

        // Each recognised method replies once through result and returns; unrecognised names fall
        // to result.b().
        String method = (String) call.n;
        switch (method) {
            case "start":
                {   // Starts the offscreen cast engine.
                    io.flutter.embedding.engine.renderer.j_2 tex = engine.a_3;
                    tex.getClass();
                    // A missing "background" or "overlay" argument counts as false.
                    Boolean backgroundFlag = (Boolean) call.l("background");
                    boolean background = backgroundFlag != null ? backgroundFlag.booleanValue() : false;
                    Boolean overlayFlag = (Boolean) call.l("overlay");
                    boolean overlay = overlayFlag != null ? overlayFlag.booleanValue() : false;
                    activity.getClass();

                    // The application context is kept so "stop" can stop the service even after
                    // this activity is gone.
                    android.support.v4.media.session.b_2.k = activity.getApplicationContext();
                    CastPipeline.blendEnabled = overlay;
                    // Flag l keeps the service from being started twice; "stop" resets it.
                    if (background && !android.support.v4.media.session.b_2.l) {
                        android.support.v4.media.session.b_2.l = true;
                        Context appCtx = activity.getApplicationContext();
                        appCtx.getClass();
                        Intent intent =
                                new Intent(appCtx, RemoteTvService.class);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            io.flutter.view.n_2.r(appCtx, intent);
                        } else {
                            appCtx.startService(intent);
                        }
                    }
                    // Texture entry i acts as the started marker: while it is non-null, a repeated
                    // "start" skips all setup and only replies with the existing texture id.
                    io.flutter.embedding.engine.renderer.g_2 entry = android.support.v4.media.session.b_2.i;
                    if (entry == null) {
                        entry = tex.e();
                        android.support.v4.media.session.b_2.i = entry;
                        SurfaceTexture st = entry.b.surfaceTexture();
                        st.getClass();
                        st.setDefaultBufferSize(1280, 720);
                        Surface displaySurface = new Surface(st);

                        // GL and HLS setup only runs while CastPipeline has no input surface, so
                        // it is not repeated if the surface already exists.
                        Surface encoderSurface = CastPipeline.inputSurface;
                        if (encoderSurface == null) {
                            CastPipeline.appContext = activity.getApplicationContext();
                            CastPipeline.mainHandler = new Handler(Looper.getMainLooper());
                            HandlerThread thr = new HandlerThread("nabo-cast-gl");
                            thr.start();
                            CastPipeline.glThread = thr;
                            Handler h = new Handler(thr.getLooper());
                            CastPipeline.glHandler = h;
                            Object lock = new Object();
                            h7.m_2 ready = new h7.m_2();
                            // Runs the h0 task on the new GL thread with the display surface, the
                            // lock and the ready flag.
                            h.post(
                                    new h0(
                                            displaySurface,
                                            h,
                                            lock,
                                            ready));
                            // Block until the GL thread signals readiness.
                            synchronized (lock) {
                                // The loop guards against spurious wakeups; if ready.m never
                                // becomes true this thread never returns, and an interrupt leaves
                                // u() as InterruptedException.
                                while (!ready.m) {
                                    lock.wait();
                                }
                            }
                            // A server start failure is only logged, so the cast still starts and
                            // "castUrl" later replies null.
                            try {
                                CastPipeline.nanoServer.start();
                            } catch (Throwable e) {
                                Log.e("NABO", "NanoHls start failed", e);
                            }
                            // The surface is read again because it is expected to be set by the GL
                            // thread's startup; getClass() acts as a null check.
                            encoderSurface = CastPipeline.inputSurface;
                            encoderSurface.getClass();
                        }
                        try {
                            Object dm = activity.getSystemService(Context.DISPLAY_SERVICE);
                            dm.getClass();
                            // Same 1280x720 as the texture buffer, at TV density.
                            // Frames go to the encoder surface, not the texture.
                            VirtualDisplay vd =
                                    ((DisplayManager) dm).createVirtualDisplay(
                                            "nabo-offscreen",
                                            1280,
                                            720,
                                            DisplayMetrics.DENSITY_TV,
                                            encoderSurface,
                                            DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION | DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY);
                            // Kept in g so "stop" can release the virtual display.
                            android.support.v4.media.session.b_2.g = vd;

                            // Secondary FlutterEngine on the offscreen display.
                            b6.h_2 builder = new b6.h_2(activity, null);
                            // The engine runs the entry point named "tvCastMain" rather than the
                            // default one.
                            c6.a_2 entrypoint =
                                    new c6.a_2(
                                            (String) ((f6.d_2) s6.c_2.l().m).e.c,
                                            "tvCastMain");
                            b6.g_2 options = new b6.g_2(activity);
                            options.p = entrypoint;
                            options.q = null;
                            b6.c_2 offEngine = builder.a(options);
                            android.support.v4.media.session.b_2.f = offEngine;
                            k6.b_2 engineChannel = offEngine.f;
                            engineChannel.b(2, engineChannel.o);
                            io.flutter.plugin.platform.s ps = offEngine.r;
                            io.flutter.embedding.engine.renderer.j_2 jTex = offEngine.a_3;
                            c6.b_2 vc = offEngine.b;
                            // The controller of a freshly built engine should be unattached, and
                            // attaching twice is rejected with this error.
                            if (ps.o != null) {
                                throw new AssertionError(
                                        "A PlatformViewsController can only be attached to a single output target.\nattach was called while the PlatformViewsController was already attached.");
                            }
                            // Binds platform views to this activity and to the offscreen engine's
                            // texture registry before any factory is used.
                            ps.o = activity;
                            ps.r = jTex;
                            ps.t = new b_2(vc, 25);
                            c6.b_2 bc = offEngine.b;
                            // Registers the view factory under "tv.belverex.app/exoplayer" on the
                            // offscreen engine's messenger, so Dart code there can create those
                            // views.
                            ps.m.f(
                                    "tv.belverex.app/exoplayer",
                                    new t6.PlatformViewFactory(
                                            Objects.requireNonNull(bc.q)));
                            Log.i("NABO", "offscreen platform views attached + exoplayer factory registered");

                            // Method and event channels on the offscreen engine.
                            new b5.f_2(
                                    offEngine.b.q,
                                    "tv.belverex/log")
                                    .H(new w2.c_2(16));
                            new b5.f_2(
                                    offEngine.b.q,
                                    "tv.belverex/castvideo")
                                    .H(new w2.c_2(17));
                            // The bands event channel gets an r0.a_2 handler holding the activity,
                            // and the cues channel gets a w5.a_2 with its activity field set.
                            new channel.EventChannel(
                                    offEngine.b.q,
                                    "tv.belverex/castvideo/bands").x0(new r0.a_2(7, activity));
                            channel.EventChannel cueChannel =
                                    new channel.EventChannel(offEngine.b.q, "tv.belverex/castvideo/cues");
                            w5.a_2 cuesHandler = new w5.a_2();
                            cuesHandler.activity = activity;
                            cueChannel.x0(cuesHandler);

                            // Presentation on this display.
                            Presentation pr =
                                    new Presentation(
                                            activity,
                                            vd.getDisplay());
                            // In overlay mode the window is made translucent with a transparent
                            // background, and the view below is non-opaque, so only drawn pixels
                            // cover what lies underneath.
                            if (overlay) {
                                Window w0 = pr.getWindow();
                                if (w0 != null) {
                                    w0.setFormat(PixelFormat.TRANSLUCENT);
                                }
                                Window w1 = pr.getWindow();
                                if (w1 != null) {
                                    w1.setBackgroundDrawableResource(
                                            android.R.color
                                                    .transparent);
                                }
                            }
                            a6.r_2 v;
                            if (overlay) {
                                Context ctx = pr.getContext();
                                a6.l sv =
                                        new a6.l(
                                                pr.getContext());
                                sv.setOpaque(false);
                                v = new a6.r_2(ctx, sv);
                            } else {
                                Context ctx = pr.getContext();
                                a6.j_2 tvView =
                                        new a6.j_2(ctx, false);
                                v = new a6.r_2(ctx, tvView);
                            }
                            // Attaches the view to the offscreen engine; it is kept in j because
                            // "key" sends events to it and "stop" detaches it.
                            v.a(offEngine);
                            android.support.v4.media.session.b_2.j = v;
                            pr.setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            pr.show();
                            // Kept in h so "stop" can dismiss it.
                            android.support.v4.media.session.b_2.h = pr;
                            Log.i("NABO", "offscreen preview started 1280x720 texture="
                                            + entry.a);
                            // Runs OffscreenResumeTask(22, offEngine) on the main looper 3000 ms later.
                            new Handler(
                                    activity.getMainLooper())
                                    .postDelayed(
                                            new OffscreenResumeTask(22, offEngine),
                                            3000);
                        } catch (Throwable t) {
                            // Any failure in offscreen setup is logged and replied as an error;
                            // the texture entry is dropped so the next "start" sets up again.
                            Log.e("NABO", "offscreen start failed", t);
                            entry.release();
                            android.support.v4.media.session.b_2.i = null;
                            result.error("start_failed", String.valueOf(t), null);
                            return;
                        }
                    }
                    // Replies with the texture id.
                    result.a(entry.a);
                    return;
                }
            // Runs correctly without a prior "start": every static is null-checked, and the call
            // still replies null.
            case "stop":
                {   // ---- CastPipeline + offscreen engine stop ----
                    // Each step has its own try so one failure does not skip the rest.
                    try {
                        CastPipeline.stop();
                    } catch (Throwable t) {
                        Log.e("NABO", "cast pipeline stop failed", t);
                    }
                    try {
                        Dialog pr = android.support.v4.media.session.b_2.h;
                        if (pr != null) pr.dismiss();
                    } catch (Throwable t) {
                        Log.e("NABO", "presentation dismiss failed", t);
                    }
                    try {
                        VirtualDisplay vd = android.support.v4.media.session.b_2.g;
                        if (vd != null) vd.release();
                    } catch (Throwable t) {
                        Log.e("NABO", "virtualDisplay release failed", t);
                    }
                    try {
                        a6.r_2 v =
                                android.support.v4.media.session.b_2.j;
                        if (v != null) v.b();
                    } catch (Throwable t) {
                        Log.e("NABO", "flutter view detach failed", t);
                    }
                    try {
                        b6.c_2 eng = android.support.v4.media.session.b_2.f;
                        if (eng != null) eng.a();
                    } catch (Throwable t) {
                        Log.e("NABO", "offscreen engine destroy failed", t);
                    }
                    try {
                        io.flutter.embedding.engine.renderer.g_2 entry = android.support.v4.media.session.b_2.i;
                        if (entry != null) entry.release();
                    } catch (Throwable t) {
                        Log.e("NABO", "texture entry release failed", t);
                    }
                    // The service is stopped only when "start" set flag l, using the context saved
                    // then.
                    try {
                        if (android.support.v4.media.session.b_2.l) {
                            android.support.v4.media.session.b_2.l = false;
                            android.content.Context ctx = android.support.v4.media.session.b_2.k;
                            if (ctx != null) {
                                try {
                                    ctx.stopService(new Intent(ctx, RemoteTvService.class));
                                } catch (Throwable ignored) {}
                            }
                        }
                    } catch (Throwable t) {
                        Log.e("NABO", "cast fgs stop failed", t);
                    }
                    // Nulling the statics, especially i, makes the next "start" repeat the full
                    // offscreen setup.
                    android.support.v4.media.session.b_2.f = null;
                    android.support.v4.media.session.b_2.g = null;
                    android.support.v4.media.session.b_2.h = null;
                    android.support.v4.media.session.b_2.i = null;
                    android.support.v4.media.session.b_2.j = null;
                    Log.i("NABO", "remote-tv cast stopped");
                    result.a(null);
                    return;
                }
            case "castUrl":
                {
                    // Replies with the URL of the HLS server started during "start", or null while
                    // it is not running.
                    result.a(CastPipeline.nanoServer.running ? CastPipeline.nanoServer.lanUrl() : null);
                    return;
                }
            case "key":
                {
                    // Reading "name" with a non-String value would fail at this cast.
                    String keyName = (String) call.l("name");
                    // A missing name falls back to an empty string and is ignored.
                    if (keyName == null) keyName = "";
                    activity.getClass();
                    // "back" is handled even when no offscreen view exists, via t.e_2(6) on the UI
                    // thread.
                    if ("back".equals(keyName)) {
                        activity.runOnUiThread(
                                        new t.e_2(6));
                        result.a(null);
                        return;
                    }
                    a6.r_2 flutterView =
                            android.support.v4.media.session.b_2.j;
                    // Without an attached offscreen view the key is dropped, but the call is still
                    // answered with null.
                    if (flutterView != null) {
                        int keyCode;
                        switch (keyName) {
                            case "up":
                                keyCode = KeyEvent.KEYCODE_DPAD_UP; break;
                            case "down":
                                keyCode = KeyEvent.KEYCODE_DPAD_DOWN; break;
                            case "left":
                                keyCode = KeyEvent.KEYCODE_DPAD_LEFT; break;
                            case "right":
                                keyCode = KeyEvent.KEYCODE_DPAD_RIGHT; break;
                            case "ok":
                                keyCode = KeyEvent.KEYCODE_DPAD_CENTER; break;
                            // Names other than the five directions and "ok" reply null without
                            // posting anything.
                            default:
                                result.a(null);
                                return;
                        }
                        // Key dispatch to the view is posted to the UI thread, with keyCode and
                        // the view passed to f_2.
                        activity.runOnUiThread(
                                        new io.flutter.plugin.platform.f_2(keyCode, 2, flutterView));
                    }
                    result.a(null);
                    return;
                }
            default:
                result.b();
        }
    }

    /**
     * General constructor: callers choose mode and the matching primary and secondary objects for
     * the method they will use.
     */
    public CastChannelHandler(Object primary, int mode, Object secondary) {
        this.mode = mode;
        this.primary = primary;
        this.secondary = secondary;
    }
}
