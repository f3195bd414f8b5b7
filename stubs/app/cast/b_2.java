// Stand-in for a minified library class with two roles: media3's AnalyticsListener.Events, and (kind 25) Flutter's platform-views channel.
package app.cast;

import android.util.SparseArray;

public final class b_2 {
    /** Events role: the flags raised in one iteration and the event time of each. */
    public final r0.r_2 flags;
    public final SparseArray eventTimes;
    /** Kind role: what it was built on, and for kind 25 the "flutter/platform_views" channel. */
    public final Object owner;
    public final int kind;
    public final b5.f_2 channel;

    public b_2(r0.r_2 flags, SparseArray eventTimes) {
        this.flags = flags;
        SparseArray copy = new SparseArray(flags.size());
        for (int i = 0; i < flags.size(); i++) {
            int event = flags.get(i);
            Object time = eventTimes.get(event);
            if (time != null) copy.append(event, time);
        }
        this.eventTimes = copy;
        owner = null;
        kind = -1;
        channel = null;
    }

    /** Kind 25: owner is the engine's Dart executor. */
    public b_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
        flags = new r0.r_2();
        eventTimes = new SparseArray();
        channel = kind == 25 ? new b5.f_2(((c6.b_2) owner).q, "flutter/platform_views") : null;
    }
}
