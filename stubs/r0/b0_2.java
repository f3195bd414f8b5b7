// Stand-in for media3's MediaItem.LiveConfiguration (library code): the values of its builder.
package r0;

public final class b0_2 {
    public final long a;
    public final long b;
    public final long c;
    public final float d;
    public final float e;

    public b0_2(a0_2 builder) {
        a = builder.a;
        b = builder.b;
        c = builder.c;
        d = builder.d;
        e = builder.e;
    }
}
