// Stand-in for media3's Player interface (library code): what a view needs from a player.
package r0;

public interface v0_2 {
    /** Renders video into view (a SurfaceView or TextureView). */
    void setVideoOutput(android.view.View view);

    /** Stops rendering into view if it is the current output. */
    void clearVideoOutput(android.view.View view);

    void addListener(t0_2 listener);

    void removeListener(t0_2 listener);
}
