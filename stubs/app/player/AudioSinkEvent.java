// Stand-in for a media3 audio-sink error event (library code).
package app.player;

public final class AudioSinkEvent {
    public final Exception error;

    public AudioSinkEvent(Exception error) {
        this.error = error;
    }
}
