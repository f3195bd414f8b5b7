package r0;

import android.app.Activity;

import app.hls.CastPipeline;
import app.hls.ResultDispatcher;

/**
 * Stream handler of "tv.belverex/castvideo/bands" (mode 7): while listened to, the spectrum bands
 * of the tapped cast audio go to the listener on the activity's UI thread.
 */
public final class a_2 implements l6.i_2 {
    public final int mode;
    public final Activity activity;

    public a_2(int mode, Activity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void b(l6.h_2 eventSink) {
        CastPipeline.bandsSink = new ResultDispatcher(activity, eventSink, 0);
    }

    @Override
    public final void onCancel() {
        CastPipeline.bandsSink = null;
    }
}
