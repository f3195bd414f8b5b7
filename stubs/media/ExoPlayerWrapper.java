// Stand-in for media3's ExoPlayer interface (library code) under the name MainActivity uses; the player is z0.z_2.
package media;

public interface ExoPlayerWrapper extends r0.v0_2 {
    void setSource(r0.g0_2 mediaItem);

    void seekTo(long positionMs);

    void setPlayWhenReady(boolean playWhenReady);

    void prepare();

    long getCurrentPosition();

    boolean getPlayWhenReady();
}
