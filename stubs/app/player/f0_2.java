// Stand-in for media3's DefaultAudioSink.Builder (minified library code).
package app.player;

import android.content.Context;

public final class f0_2 {
    public final Context a;
    /** The audio processor chain; null means no processors. */
    public a5.i_2 d;

    public f0_2(Context context) {
        a = context;
    }

    /** build() */
    public o0_2 b() {
        return new o0_2(this);
    }
}
