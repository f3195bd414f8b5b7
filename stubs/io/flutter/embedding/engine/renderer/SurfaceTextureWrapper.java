// Stand-in for Flutter's SurfaceTextureWrapper.
package io.flutter.embedding.engine.renderer;

import android.graphics.SurfaceTexture;

public final class SurfaceTextureWrapper {
    private final SurfaceTexture texture;
    public boolean released;

    public SurfaceTextureWrapper(SurfaceTexture texture) {
        this.texture = texture;
    }

    public SurfaceTexture surfaceTexture() {
        return texture;
    }

    /**
     * Each call releases again; Flutter's wrapper releases only once.
     */
    public void release() {
        released = true;
        texture.release();
    }
}
