package w5;

import android.app.Activity;

import app.hls.CastPipeline;
import app.hls.ResultDispatcher;

/**
 * Stream handler of "tv.belverex/castvideo/cues": while listened to, the headless player's cue
 * texts go to the listener on the activity's UI thread.
 */
public final class a_2 implements l6.i_2 {
    public Activity activity;

    @Override
    public final void b(l6.h_2 eventSink) {
        CastPipeline.cuesSink = new ResultDispatcher(activity, eventSink, 1);
    }

    @Override
    public final void onCancel() {
        CastPipeline.cuesSink = null;
    }
}
