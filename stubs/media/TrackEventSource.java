// Stand-in for a media3 event source (library code) whose owner holds the listeners.
package media;

public final class TrackEventSource {
    public final Object owner;

    public TrackEventSource(Object owner) {
        this.owner = owner;
    }
}
