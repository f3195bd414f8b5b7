// Stand-in for media3's audio-sink listener (library code), pointing back at its renderer.
package sink;

public final class SinkCallback {
    public final Object owner;

    public SinkCallback(Object owner) {
        this.owner = owner;
    }
}
