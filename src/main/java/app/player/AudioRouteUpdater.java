package app.player;

import android.media.AudioDeviceInfo;
import android.media.AudioTrack;

public abstract class AudioRouteUpdater {
    public static void setPreferredDevice(SpeechController controller, Object device) {
        AudioDeviceInfo deviceInfo = (AudioDeviceInfo) device;
        AudioTrackOutput player = (AudioTrackOutput) controller;
        // A null device clears the preference. The routing tracker is told before the track is
        // updated.
        PreferredDevice newDevice = deviceInfo == null ? null : new PreferredDevice(deviceInfo);
        player.preferredDevice = newDevice;
        RoutingTracker listener = player.routingTracker;
        if (listener != null) {
            listener.onDeviceChanged(deviceInfo);
        }
        // Only an existing track is rerouted. With no track, only the stored preference changes.
        AudioTrack audioTrack = player.audioTrack;
        if (audioTrack != null) {
            RoutingHelper.applyPreferredDevice(audioTrack, player.preferredDevice);
        }
    }
}
