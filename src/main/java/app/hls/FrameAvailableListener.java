package app.hls;

import android.graphics.SurfaceTexture;
import android.os.HandlerThread;

public final class FrameAvailableListener implements SurfaceTexture.OnFrameAvailableListener {
    @Override
    public final void onFrameAvailable(SurfaceTexture texture) {
        HandlerThread glThread = CastPipeline.glThread;
    }
}
