// Stand-in for media3's CueGroup (library code): the cues shown at one time.
package t0;

import java.util.List;

public final class c_2 {
    public static final c_2 b = new c_2(java.util.Collections.emptyList());

    public final v4.i0_2 a;

    public c_2(List cues) {
        a = v4.i0_2.n(cues);
    }
}
