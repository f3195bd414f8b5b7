// Stand-in for media3's AudioFocusManager (library code): requests and abandons focus through the platform AudioManager.
package z0;

import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Handler;

/** Player commands: 1 play when ready, 0 wait for focus to come back, -1 do not play. */
public final class c_2 implements AudioManager.OnAudioFocusChangeListener {
    public final AudioManager a;
    public final z_2 b;
    /** Attributes focus is requested for; null when the player does not handle focus. */
    public r0.f_2 c;
    public AudioFocusRequest d;
    public boolean e;

    public c_2(Context context, z_2 player) {
        a = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        b = player;
    }

    /** setAudioAttributes: null stops handling focus. */
    public void b(r0.f_2 attributes) {
        if (u0.y_2.a(c, attributes)) return;
        c = attributes;
        abandon();
    }

    /** updateAudioFocus(playbackState, playWhenReady): the command for the player. */
    public int d(int playbackState, boolean playWhenReady) {
        if (c == null || playbackState == 1) {
            abandon();
            return playWhenReady ? 1 : -1;
        }
        if (!playWhenReady) return -1;
        if (e) return 1;
        d = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).setAudioAttributes(c.c())
                .setOnAudioFocusChangeListener(this, new Handler(b.applicationLooper)).build();
        e = a != null && a.requestAudioFocus(d) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        return e ? 1 : -1;
    }

    public void abandon() {
        if (e && a != null) a.abandonAudioFocusRequest(d);
        e = false;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        int command;
        if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            e = true;
            command = 1;
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            abandon();
            command = -1;
        } else {
            command = 0;
        }
        boolean playWhenReady = b.p();
        b.T(command, playWhenReady && command != 1 ? 2 : 1, playWhenReady);
    }
}
