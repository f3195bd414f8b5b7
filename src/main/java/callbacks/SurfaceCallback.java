package callbacks;

import android.util.Log;
import android.view.SurfaceHolder;

import app.hls.ExoVideoPlayer;

/**
 * Surface callback of kind 1: keeps the size pinned on an ExoVideoPlayer's SurfaceView. When the
 * surface is created or changes to another size, the pinned size (pinWidth x pinHeight) is set
 * again on the holder.
 */
public final class SurfaceCallback implements SurfaceHolder.Callback {
    public final int kind;
    public final ExoVideoPlayer player;

    public SurfaceCallback(final int kind, final ExoVideoPlayer player) {
        this.kind = kind;
        this.player = player;
    }

    @Override
    public final void surfaceCreated(final SurfaceHolder holder) {
        repin(holder, -1, -1);
    }

    @Override
    public final void surfaceChanged(final SurfaceHolder holder, final int format, final int width, final int height) {
        repin(holder, width, height);
    }

    @Override
    public final void surfaceDestroyed(final SurfaceHolder holder) {
    }

    private void repin(final SurfaceHolder holder, final int width, final int height) {
        final int w = player.pinWidth;
        final int h = player.pinHeight;
        // Nothing is pinned until both sizes are positive; a surface already at the size is left.
        if (kind != 1 || w <= 0 || h <= 0 || (width == w && height == h)) return;
        Log.i("NABO", "ExoVideo pin keep " + w + "x" + h + " (surface " + width + "x" + height + ")");
        holder.setFixedSize(w, h);
    }
}
