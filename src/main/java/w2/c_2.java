package w2;

import android.os.Handler;
import android.util.Log;

import app.hls.CastPipeline;
import app.hls.HeadlessPlayTask;
import app.hls.SetPlaybackSpeedTask;
import app.hls.VideoPosUpdateTask;

/**
 * Method handlers of the offscreen cast engine. Mode 16 ("tv.belverex/log") logs
 * {@code log {message}}. Mode 17 ("tv.belverex/castvideo") drives the headless player:
 * {@code play {url, audioOnly, startMs}}, {@code pause}, {@code resume}, {@code stop},
 * {@code rate {rate}} (speed), {@code gain {gain}} (scale of the tapped audio) and
 * {@code videoPos {left, top, right, bottom}} (fractions of the frame, top-left origin).
 */
public final class c_2 implements l6.n_2 {
    public final int mode;

    public c_2(int mode) {
        this.mode = mode;
    }

    @Override
    public final void u(l6.a_2 call, k6.j_2 result) {
        String method = (String) call.n;
        if (mode == 16) {
            if (!"log".equals(method)) {
                result.b();
                return;
            }
            Log.i("NABO", "[cast] " + call.l("message"));
            result.a(null);
            return;
        }
        Handler handler = CastPipeline.mainHandler;
        Runnable task;
        switch (method) {
            case "play": {
                Boolean audioOnly = (Boolean) call.l("audioOnly");
                Number startMs = (Number) call.l("startMs");
                task = new HeadlessPlayTask(audioOnly != null && audioOnly, (String) call.l("url"),
                        startMs != null ? startMs.longValue() : 0L);
                break;
            }
            case "pause":
            case "resume": {
                boolean play = method.equals("resume");
                task = () -> {
                    z0.z_2 exo = CastPipeline.exoPlayer;
                    if (exo != null) exo.K(play);
                };
                break;
            }
            case "stop":
                task = () -> {
                    z0.z_2 exo = CastPipeline.exoPlayer;
                    CastPipeline.exoPlayer = null;
                    CastPipeline.secondaryEnabled = false;
                    if (exo != null) exo.A();
                };
                break;
            case "rate":
                task = new SetPlaybackSpeedTask(((Number) call.l("rate")).floatValue());
                break;
            case "gain":
                CastPipeline.audioGain = ((Number) call.l("gain")).doubleValue();
                result.a(null);
                return;
            case "videoPos": {
                // To GL coordinates: x in -1..1 left to right, y in -1..1 bottom to top.
                float left = ((Number) call.l("left")).floatValue();
                float top = ((Number) call.l("top")).floatValue();
                float right = ((Number) call.l("right")).floatValue();
                float bottom = ((Number) call.l("bottom")).floatValue();
                handler = CastPipeline.glHandler;
                task = new VideoPosUpdateTask(2 * left - 1, 1 - 2 * bottom, 2 * right - 1, 1 - 2 * top);
                break;
            }
            default:
                result.b();
                return;
        }
        // Without a running pipeline there is no player to drive.
        if (handler != null) handler.post(task);
        result.a(null);
    }
}
