// Stand-in for media3's MediaCodecAudioRenderer (library code): the event dispatcher its sink reports to.
package app.player;

public final class AudioOutputRenderer {
    public final EventDispatcher eventDispatcher;

    public AudioOutputRenderer(EventDispatcher eventDispatcher) {
        this.eventDispatcher = eventDispatcher;
    }
}
