// Stand-in for Flutter's TextureRegistry.SurfaceTextureEntry (a: texture id, b: the surface texture).
package io.flutter.embedding.engine.renderer;

public final class g_2 {
    public final long a;
    public final SurfaceTextureWrapper b;
    private final j_2 registry;

    g_2(j_2 registry, long id, SurfaceTextureWrapper texture) {
        this.registry = registry;
        this.a = id;
        this.b = texture;
    }

    /** Unregisters the entry and releases its SurfaceTexture; later calls do nothing. */
    public void release() {
        if (registry.entries.remove(a) != null) b.release();
    }
}
