// Stand-in for media3's Timeline (library code): one window holding the current media item, or none.
package r0;

public final class c1_2 {
    public static final c1_2 a = new c1_2(null);

    public final g0_2 b;

    public c1_2(g0_2 mediaItem) {
        b = mediaItem;
    }
}
