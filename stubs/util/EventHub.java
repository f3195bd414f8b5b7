// Stand-in for a library event hub (library code) that hands out snapshots of the events posted to it.
package util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class EventHub {
    private final ArrayList<Object> events = new ArrayList<>();

    public synchronized void post(Object event) {
        events.add(event);
    }

    public synchronized List<Object> snapshot() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }
}
