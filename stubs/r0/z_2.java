// Stand-in for media3's MediaItem.ClippingProperties (library code): the values of its builder.
package r0;

public final class z_2 {
    /** Start and end in microseconds (Long.MIN_VALUE = end of source) and the builder's three flags. */
    public final long a;
    public final long b;
    public final boolean c;
    public final boolean d;
    public final boolean e;

    public z_2(q1.q_2 builder) {
        a = builder.a;
        b = builder.b;
        c = builder.c;
        d = builder.d;
        e = builder.e;
    }
}
