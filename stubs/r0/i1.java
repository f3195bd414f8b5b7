// Stand-in for media3's Tracks.Group (library code): a track group with per-track support and selection.
package r0;

public final class i1 {
    public final int a;
    public final d1_2 b;
    public final boolean c;
    public final int[] d;
    public final boolean[] e;

    public i1(d1_2 group, boolean adaptiveSupported, int[] trackSupport, boolean[] trackSelected) {
        a = group.a;
        b = group;
        c = adaptiveSupported && a > 1;
        d = trackSupport.clone();
        e = trackSelected.clone();
    }

    public t_2 a(int trackIndex) {
        return b.d[trackIndex];
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof i1)) return false;
        i1 g = (i1) o;
        return c == g.c && b.equals(g.b) && java.util.Arrays.equals(d, g.d) && java.util.Arrays.equals(e, g.e);
    }

    @Override
    public int hashCode() {
        return 31 * b.hashCode() + java.util.Arrays.hashCode(e);
    }

    /** Whether the track is supported (format support 4 = handled). */
    public boolean b(int trackIndex) {
        return d[trackIndex] == 4;
    }
}
