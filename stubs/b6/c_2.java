// Stand-in for FlutterEngine: textures (a_3), Dart executor and messenger (b), lifecycle channel (f), platform views (r).
package b6;

public final class c_2 {
    public final io.flutter.embedding.engine.renderer.j_2 a_3 = new io.flutter.embedding.engine.renderer.j_2();
    public final c6.b_2 b = new c6.b_2(new engine.DartMessenger());
    public final k6.b_2 f = new k6.b_2(b.q);
    public final io.flutter.plugin.platform.s r = new io.flutter.plugin.platform.s();
    /** The group that made this engine, if any. */
    public h_2 group;
    public boolean destroyed;

    public c_2() {
        new b5.f_2(b.q, "flutter/platform_views").H(r);
    }

    /** Destroys the engine: disposes its platform views and drops every channel handler. */
    public void a() {
        if (destroyed) return;
        destroyed = true;
        r.a();
        b.q.clear();
        if (group != null) group.engines.remove(this);
    }
}
