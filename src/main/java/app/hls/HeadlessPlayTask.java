/*
 * Creates a new player for the given URL and stores it in CastPipeline.exoPlayer, but only when
 * CastPipeline.appContext is set; otherwise nothing changes. Its audio path runs through a fresh
 * AudioTapProcessor, cue text goes to a CueTextListener, and CastPipeline.secondSurface is
 * attached unless audioOnly. The player is stored only at the end, after its media item has been
 * set, and secondaryEnabled is then set to the opposite of audioOnly.
 */
package app.hls;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.Surface;

import java.util.Collections;
import java.util.List;

/**
 * Starts headless playback of a URL on a new player, releasing the previous one.
 */
public final class HeadlessPlayTask implements Runnable {
    public final boolean audioOnly;
    public final String url;
    public final long startMs;

    public HeadlessPlayTask(boolean audioOnly, String url, long startMs) {
        this.audioOnly = audioOnly;
        this.url = url;
        this.startMs = startMs;
    }

    @Override
    public final void run() {
        Context ctx = CastPipeline.appContext;
        if (ctx == null) return;

        z0.z_2 oldExo = CastPipeline.exoPlayer;
        if (oldExo != null) oldExo.A();

        // These values are in place before any input format arrives; AudioTapProcessor.g
        // overwrites them from the real format once it is given one.
        AudioTapProcessor proc = new AudioTapProcessor();
        proc.sampleRate = 48000;
        proc.channelCount = 2;

        SourceFactoryProvider factoryProvider = new SourceFactoryProvider(ctx, proc);
        z0.z_2 exo = new z0.m_2(ctx, factoryProvider).a();
        CueTextListener cueListener = new CueTextListener();
        exo.l_2.a(cueListener);
        exo.Q(0f);
        if (!audioOnly) {
            Surface surf = CastPipeline.secondSurface;
            exo.W();
            exo.C();
            exo.P(surf);
            exo.y(surf == null ? 0 : -1, surf == null ? 0 : -1);
        }
        exo.K(true);

        Uri uri = Uri.parse(url);
        q1.q_2 clipping = new q1.q_2();
        List streamKeys = Collections.EMPTY_LIST;
        v4.z0_2 emptyList = v4.z0_2.q;
        r0.a0_2 live = new r0.a0_2();
        r0.d0_2 requestData = r0.d0_2.a;
        r0.c0_2 local;
        if (uri != null) {
            local = new r0.c0_2(uri, null, null, streamKeys, emptyList, -9223372036854775807L);
        } else {
            local = null;
        }
        exo.I(new r0.g0_2(
                "",
                new r0.z_2(clipping),
                local,
                new r0.b0_2(live),
                r0.j0_2.y,
                requestData
        ));
        if (startMs > 0L) {
            exo.E(startMs);
        }

        exo.z();
        exo.K(true);
        CastPipeline.exoPlayer = exo;

        CastPipeline.secondaryEnabled = !audioOnly;

        // Only the first 60 characters of the URL are logged.
        Log.i("NABO", "cast headless play audioOnly=" + audioOnly + " url=" + url.substring(0, Math.min(60, url.length())) + " startMs=" + startMs);
    }
}
