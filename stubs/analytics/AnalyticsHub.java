// Stand-in for media3's DefaultAnalyticsCollector (library code): stamps events and sends them to its listeners.
package analytics;

import android.os.SystemClock;

import java.util.HashMap;

import engine.ListenerSet;
import source.PeriodKey;

public final class AnalyticsHub {
    public final PeriodTracker periodTracker = new PeriodTracker();
    public final ListenerSet listeners = new ListenerSet();
    /** The time of the latest event of each flag, read by listeners as they get the event. */
    public final HashMap<Integer, EventStamp> eventTimes = new HashMap<>();

    public EventStamp eventTimeFor(PeriodKey periodId) {
        return new EventStamp(SystemClock.elapsedRealtime(), periodId);
    }

    public EventStamp readingEventTime() {
        return eventTimeFor(periodTracker.readingPeriod);
    }

    public void dispatch(EventStamp eventTime, int flag, Object event) {
        eventTimes.put(flag, eventTime);
        listeners.send(flag, event);
    }
}
