// Stand-in for media3's TrackGroup (library code): formats of one group and the track type they share.
package r0;

import java.util.Arrays;

public final class d1_2 {
    public final int a;
    public final String b;
    public final int c;
    public final t_2[] d;

    public d1_2(String id, t_2... formats) {
        a = formats.length;
        b = id;
        d = formats;
        int type = formats.length == 0 ? -1 : m0_2.h(formats[0].m);
        if (type == -1 && formats.length > 0) type = m0_2.h(formats[0].l);
        c = type;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof d1_2 && b.equals(((d1_2) o).b) && Arrays.equals(d, ((d1_2) o).d);
    }

    @Override
    public int hashCode() {
        return 31 * b.hashCode() + Arrays.hashCode(d);
    }
}
