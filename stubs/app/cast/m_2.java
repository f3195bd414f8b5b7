// Stand-in for part of media3's DefaultAnalyticsCollector (minified library code): the latest event time per event type.
package app.cast;

import android.util.SparseArray;

public class m_2 {
    /** Event type -> TrackState (event time) of its latest occurrence. */
    public final SparseArray q = new SparseArray();
}
