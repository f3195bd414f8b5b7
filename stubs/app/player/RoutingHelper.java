// Stand-in for media3 DefaultAudioSink's API 23 helper (library code).
package app.player;

import android.media.AudioTrack;

public final class RoutingHelper {
    private RoutingHelper() {
    }

    public static void applyPreferredDevice(AudioTrack audioTrack, PreferredDevice device) {
        audioTrack.setPreferredDevice(device == null ? null : device.device);
    }
}
