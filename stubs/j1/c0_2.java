// Stand-in for media3's MediaSource.MediaPeriodId (minified library code): identifies a period (and ad) in a timeline.
package j1;

import java.util.Objects;

public final class c0_2 {
    public final Object a;
    public final int b;
    public final int c;
    public final long d;
    public final int e;

    public c0_2(Object periodUid, int adGroupIndex, int adIndexInAdGroup, long windowSequenceNumber,
            int nextAdGroupIndex) {
        a = periodUid;
        b = adGroupIndex;
        c = adIndexInAdGroup;
        d = windowSequenceNumber;
        e = nextAdGroupIndex;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof c0_2)) return false;
        c0_2 p = (c0_2) o;
        return Objects.equals(a, p.a) && b == p.b && c == p.c && d == p.d && e == p.e;
    }

    @Override
    public int hashCode() {
        return Objects.hash(a, b, c, d, e);
    }
}
