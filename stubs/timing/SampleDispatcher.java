// Stand-in for a library receiver of pending events at a sample's time.
package timing;

import core.PendingEvent;

public interface SampleDispatcher {
    void dispatch(long timeUs, PendingEvent event);
}
