// Stand-in for media3 DefaultAudioSink's preferred-device holder (library code).
package app.player;

import android.media.AudioDeviceInfo;

public final class PreferredDevice {
    public final AudioDeviceInfo device;

    public PreferredDevice(AudioDeviceInfo device) {
        this.device = device;
    }
}
