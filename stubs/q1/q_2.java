// Stand-in for media3's MediaItem.ClippingConfiguration.Builder (minified library code).
package q1;

public final class q_2 {
    /** Start and end position in microseconds; Long.MIN_VALUE is the end of the source. */
    public long a;
    public long b = Long.MIN_VALUE;
    public boolean c;
    public boolean d;
    public boolean e;
}
