// Stand-in for media3's ListenerSet.Event (minified library code): one event delivered to one listener.
package u0;

public interface j_2 {
    void a(Object listener);
}
