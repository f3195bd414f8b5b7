/*
 * Frame-available callback that ignores every notification and touches no state.
 */
package app.hls;

import android.graphics.SurfaceTexture;

public final class FrameAvailableListener implements SurfaceTexture.OnFrameAvailableListener {
    @Override
    public final void onFrameAvailable(SurfaceTexture texture) {
    }
}
