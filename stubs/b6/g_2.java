// Stand-in for FlutterEngineGroup.Options (p: Dart entrypoint, q: initial route).
package b6;

import android.content.Context;

public final class g_2 {
    public final Context context;
    public c6.a_2 p;
    public String q;

    public g_2(Context context) {
        this.context = context;
    }
}
