// Stand-in for FlutterEngineGroup.
package b6;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class h_2 {
    public final Context context;
    /** Engines made by this group and not yet destroyed. */
    public final List<c_2> engines = new CopyOnWriteArrayList<>();

    public h_2(Context context, String[] dartVmArgs) {
        this.context = context;
    }

    /** Creates an engine and runs the options' entrypoint (main of the app bundle when none). */
    public c_2 a(g_2 options) {
        c_2 engine = new c_2();
        engine.group = this;
        c6.a_2 entrypoint = options.p != null
                ? options.p : new c6.a_2(s6.c_2.l().m.e.c, "main");
        engine.b.executeDartEntrypoint(entrypoint, options.q);
        engines.add(engine);
        return engine;
    }
}
