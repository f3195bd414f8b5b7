// Stand-in for Flutter's FlutterActivity (the activity that owns a FlutterEngine).
package base;

import android.app.Activity;
import android.os.Bundle;

/**
 * onCreate makes the engine, attaches its platform views to this activity, calls
 * configureFlutterEngine and then starts the app's main entrypoint; onDestroy destroys the engine.
 */
public class BaseActivity extends Activity {
    public b6.c_2 flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b6.c_2 engine = new b6.c_2();
        flutterEngine = engine;
        engine.r.o = this;
        engine.r.r = engine.a_3;
        configureFlutterEngine(engine);
        engine.b.executeDartEntrypoint(new c6.a_2(s6.c_2.l().m.e.c, "main"), null);
    }

    /** Hook for subclasses to set up channels and platform views on the new engine. */
    public void configureFlutterEngine(b6.c_2 engine) {
    }

    @Override
    protected void onDestroy() {
        if (flutterEngine != null) flutterEngine.a();
        super.onDestroy();
    }
}
