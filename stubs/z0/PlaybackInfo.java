// Stand-in for media3's PlaybackInfo (library code): the player's playback state, mutable here.
package z0;

public final class PlaybackInfo {
    /** Playback state: 1 idle, 2 buffering, 3 ready, 4 ended. */
    public int e = 1;
    public z0.e_2 f;
    public boolean l;
    /** Play-when-ready change reason and playback suppression reason (1 = transient focus loss). */
    public int m = 1;
    public int n;
    public r0.p0_2 o = r0.p0_2.c;
    /** Buffered position and position in microseconds; t is the realtime (ms) when s was taken. */
    public long q;
    public long s;
    public long t;
}
