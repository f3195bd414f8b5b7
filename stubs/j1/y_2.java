// Stand-in for media3's MediaLoadData (minified library code): the kind of data a load is for.
package j1;

public final class y_2 {
    public final int a;
    public final int b;
    public final r0.t_2 c;
    public final int d;
    public final Object e;
    public final long f;
    public final long g;

    public y_2(int dataType, int trackType, r0.t_2 trackFormat, int trackSelectionReason,
            Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs) {
        a = dataType;
        b = trackType;
        c = trackFormat;
        d = trackSelectionReason;
        e = trackSelectionData;
        f = mediaStartTimeMs;
        g = mediaEndTimeMs;
    }
}
