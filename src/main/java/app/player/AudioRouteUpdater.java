/*
 * Stores the caller's preferred audio output device on the player, then passes it to the routing
 * tracker and to the live AudioTrack when each exists.
 */
package app.player;

import android.media.AudioDeviceInfo;
import android.media.AudioTrack;

public abstract class AudioRouteUpdater {
    public static void setPreferredDevice(SpeechController controller, Object device) {
        AudioDeviceInfo deviceInfo = (AudioDeviceInfo) device;
        AudioTrackOutput player = (AudioTrackOutput) controller;
        // A null device clears the stored preference instead of wrapping it.
        player.preferredDevice = deviceInfo == null ? null : new PreferredDevice(deviceInfo);
        RoutingTracker tracker = player.routingTracker;
        if (tracker != null) {
            tracker.onDeviceChanged(deviceInfo);
        }
        AudioTrack audioTrack = player.audioTrack;
        if (audioTrack != null) {
            RoutingHelper.applyPreferredDevice(audioTrack, player.preferredDevice);
        }
    }
}
