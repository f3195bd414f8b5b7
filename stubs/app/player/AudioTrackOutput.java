// Stand-in for media3's DefaultAudioSink (library code): its track, routing and preferred device.
package app.player;

import android.media.AudioTrack;

public final class AudioTrackOutput implements SpeechController {
    public final RoutingTracker routingTracker;
    public AudioTrack audioTrack;
    public PreferredDevice preferredDevice;

    public AudioTrackOutput(RoutingTracker routingTracker, AudioTrack audioTrack) {
        this.routingTracker = routingTracker;
        this.audioTrack = audioTrack;
    }
}
