// Stand-in for media3's ExoPlayer.Builder (library code): context, factory suppliers and audio attributes of the player to build.
package z0;

import android.content.Context;

import java.util.function.Supplier;

public final class m_2 {
    public final Context a;
    /** Renderers factory and media source factory suppliers. */
    public Supplier c;
    public Supplier d;
    public r0.f_2 k = new r0.f_2(0);
    /** Whether build() was called. */
    public boolean v;

    public m_2(Context context, l renderersFactory, l mediaSourceFactory) {
        a = context;
        c = renderersFactory;
        d = mediaSourceFactory;
    }

    public m_2(Context context, j_2 renderersFactory) {
        this(context, new l(context, 0), new l(context, 1));
        c = () -> renderersFactory;
    }

    /** build() */
    public z_2 a() {
        u0.a_2.m(!v);
        v = true;
        return new z_2(this);
    }
}
