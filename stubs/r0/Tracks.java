// Stand-in for media3's Tracks (library code): the current track groups (the player's m().a).
package r0;

import java.util.List;

public final class Tracks {
    public static final Tracks EMPTY = new Tracks(java.util.Collections.emptyList());

    public final v4.i0_2 a;

    public Tracks(List groups) {
        a = v4.i0_2.n(groups);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Tracks && a.equals(((Tracks) o).a);
    }

    @Override
    public int hashCode() {
        return a.hashCode();
    }
}
