/*
 * Callback that takes a track and passes one of its fields, together with expected, to h7.h_2.a,
 * returning the result boxed as a Boolean. Mode 0 uses track.a and any other mode uses track.b.
 */
package app.hls;

import g7.l;
import h7.h_2;
import r0.t_2;

public final class TrackMatcher implements l {

    public TrackMatcher(String expected, int mode) {
        this.mode = mode;
        this.expected = expected;
    }

    @Override // g7.l
    public final Object a(Object obj) {
        boolean matches;
        // An argument that is not a t_2 throws ClassCastException, and a null argument fails
        // getClass in either branch.
        t_2 track = (t_2) obj;
        switch (this.mode) {
            case 0:
                track.getClass();
                matches = h_2.a(track.a, this.expected);
                break;
            default:
                track.getClass();
                matches = h_2.a(track.b, this.expected);
                break;
        }
        return Boolean.valueOf(matches);
    }

    public final String expected;
    public final int mode;
}
