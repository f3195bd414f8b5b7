// Stand-in for media3's Player.Listener (library code): every callback defaults to doing nothing.
package r0;

public interface t0_2 {
    /** Cues changed (event 27). */
    default void v(t0.c_2 cues) {}

    default void onPlaybackStateChanged(int playbackState) {}

    default void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {}

    default void onIsPlayingChanged(boolean isPlaying) {}

    default void onPlayerError(z0.e_2 error) {}

    default void onRenderedFirstFrame() {}

    default void onTracksChanged(Tracks tracks) {}

    default void onMediaItemTransition(g0_2 mediaItem, int reason) {}

    /** A seek or a reset moved the position; reason 1 = seek, 4 = internal. */
    default void onPositionDiscontinuity(long oldPositionMs, long newPositionMs, int reason) {}

    default void onRepeatModeChanged(int repeatMode) {}

    default void onPlaybackParametersChanged(p0_2 playbackParameters) {}

    default void onTrackSelectionParametersChanged(m1.k_2 parameters) {}

    default void onVolumeChanged(float volume) {}

    default void onAudioAttributesChanged(f_2 audioAttributes) {}

    default void onSurfaceSizeChanged(int width, int height) {}
}
