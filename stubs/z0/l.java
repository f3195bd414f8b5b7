// Stand-in for media3 ExoPlayer.Builder's default suppliers (library code): kind 0 renderers factory, kind 1 media source factory.
package z0;

import android.content.Context;

import java.util.function.Supplier;

public final class l implements Supplier {
    public final Context a;
    public final int b;

    public l(Context context, int kind) {
        a = context;
        b = kind;
    }

    @Override
    public Object get() {
        if (b == 0) return new j_2(a);
        return new j1.q_2(new androidx.media3.datasource.DefaultDataSource.Factory(a,
                new androidx.media3.datasource.DefaultHttpDataSource.Factory()), new q1.k_2());
    }
}
