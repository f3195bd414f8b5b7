// Stand-in for media3's DefaultTrackSelector.Parameters (minified library code): immutable track-selection parameters.
package m1;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;

public final class k_2 {
    /** The default parameters. */
    public static final k_2 DEFAULT = new k_2(new j_2());

    /** Viewport width and height (Integer.MAX_VALUE = unbounded) and whether orientation may change. */
    public final int e;
    public final int f;
    public final boolean g;
    /** Preferred audio and text languages, most preferred first. */
    public final List i;
    public final List n;
    /** Overrides by track group, and the disabled track types. */
    public final Map overrides;
    public final Set disabledTrackTypes;

    public k_2(j_2 builder) {
        e = builder.e;
        f = builder.f;
        g = builder.g;
        i = builder.i;
        n = builder.n;
        overrides = Collections.unmodifiableMap(new LinkedHashMap(builder.overrides));
        disabledTrackTypes = Collections.unmodifiableSet(new TreeSet(builder.disabledTrackTypes));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof k_2)) return false;
        k_2 p = (k_2) o;
        return e == p.e && f == p.f && g == p.g && i.equals(p.i) && n.equals(p.n)
                && overrides.equals(p.overrides) && disabledTrackTypes.equals(p.disabledTrackTypes);
    }

    @Override
    public int hashCode() {
        return Objects.hash(e, f, g, i, n, overrides, disabledTrackTypes);
    }
}
