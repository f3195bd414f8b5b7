// Stand-in for media3's AudioCapabilitiesReceiver routing part (library code): the device audio is routed to.
package app.player;

import android.media.AudioDeviceInfo;

public final class RoutingTracker {
    public AudioDeviceInfo routedDevice;

    public void onDeviceChanged(AudioDeviceInfo device) {
        routedDevice = device;
    }
}
