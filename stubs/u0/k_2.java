// Stand-in for media3's ListenerSet.IterationFinishedEvent (minified library code): the flags a listener got in one flush.
package u0;

public interface k_2 {
    void d(Object listener, r0.r_2 flags);
}
