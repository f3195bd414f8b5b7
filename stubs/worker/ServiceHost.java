// Stand-in for the media3 component that owns an event dispatcher (library code).
package worker;

public final class ServiceHost {
    public final ListenerRegistry dispatcher = new ListenerRegistry();
}
