// Stand-in for a library consumer of event-hub snapshots (library code).
package consumers;

import java.util.List;

public interface SnapshotConsumer {
    void accept(List<Object> snapshot);
}
