// Stand-in for media3's DefaultRenderersFactory (library code): builds the audio sink the player's audio goes to.
package z0;

import android.content.Context;

public class j_2 {
    public final Context m;

    public j_2(Context context) {
        m = context;
    }

    /** Builds the audio sink (buildAudioSink). */
    public app.player.o0_2 a(Context context) {
        return new app.player.f0_2(context).b();
    }
}
