// Stand-in for Flutter's FlutterRenderer as texture registry (e() creates a SurfaceTexture entry).
package io.flutter.embedding.engine.renderer;

import android.graphics.SurfaceTexture;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class j_2 {
    private final AtomicLong nextId = new AtomicLong();
    /** Live entries by texture id. */
    public final Map<Long, g_2> entries = new ConcurrentHashMap<>();

    /** Creates a SurfaceTexture detached from any GL context and registers it under a new id. */
    public g_2 e() {
        SurfaceTexture texture = new SurfaceTexture(0);
        texture.detachFromGLContext();
        g_2 entry = new g_2(this, nextId.getAndIncrement(), new SurfaceTextureWrapper(texture));
        entries.put(entry.a, entry);
        return entry;
    }
}
