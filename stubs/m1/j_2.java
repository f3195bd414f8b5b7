// Stand-in for media3's DefaultTrackSelector.Parameters.Builder (minified library code).
package m1;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public final class j_2 {
    public int e = Integer.MAX_VALUE;
    public int f = Integer.MAX_VALUE;
    public boolean g = true;
    public List i = v4.z0_2.q;
    public List n = v4.z0_2.q;
    public final LinkedHashMap overrides = new LinkedHashMap();
    public final TreeSet disabledTrackTypes = new TreeSet();

    public j_2() {
    }

    /** Starts from the given parameters. */
    public j_2(k_2 params) {
        e = params.e;
        f = params.f;
        g = params.g;
        i = params.i;
        n = params.n;
        overrides.putAll(params.overrides);
        disabledTrackTypes.addAll(params.disabledTrackTypes);
    }

    /** clearOverridesOfType(trackType) */
    public j_2 a(int trackType) {
        for (Iterator it = overrides.values().iterator(); it.hasNext(); ) {
            if (((r0.e1_2) it.next()).a.c == trackType) it.remove();
        }
        return this;
    }

    /** setOverrideForType(override): replaces every override of the same track type. */
    public j_2 d(r0.e1_2 override) {
        a(override.a.c);
        overrides.put(override.a, override);
        return this;
    }

    /** setTrackTypeDisabled(trackType, disabled) */
    public j_2 g(int trackType, boolean disabled) {
        if (disabled) disabledTrackTypes.add(trackType);
        else disabledTrackTypes.remove(trackType);
        return this;
    }
}
