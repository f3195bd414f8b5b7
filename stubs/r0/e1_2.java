// Stand-in for media3's TrackSelectionOverride (library code): a track group and the track indices chosen in it.
package r0;

import java.util.List;

public final class e1_2 {
    public final d1_2 a;
    public final v4.i0_2 b;

    public e1_2(d1_2 group, List trackIndices) {
        a = group;
        b = v4.i0_2.n(trackIndices);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof e1_2 && a.equals(((e1_2) o).a) && b.equals(((e1_2) o).b);
    }

    @Override
    public int hashCode() {
        return a.hashCode() + 31 * b.hashCode();
    }
}
