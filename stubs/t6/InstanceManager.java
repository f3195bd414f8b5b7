// Stand-in for a web-view plugin's instance manager: native objects kept by identifier.
package t6;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

public final class InstanceManager implements webview.InstanceTracker {
    /** Identifiers the host picks start here; lower ones are given by the Dart side. */
    public static final long MIN_HOST_ID = 65536;
    private final Map<Long, Object> byId = new HashMap<>();
    private final Map<Object, Long> ids = new IdentityHashMap<>();
    private long nextId = MIN_HOST_ID;

    public synchronized void add(Object instance, long id) {
        if (byId.containsKey(id)) throw new IllegalArgumentException("Identifier already in use: " + id);
        byId.put(id, instance);
        ids.put(instance, id);
    }

    /** Registers an object created on this side under a new identifier and returns it. */
    public synchronized long add(Object instance) {
        while (byId.containsKey(nextId)) nextId++;
        long id = nextId++;
        add(instance, id);
        return id;
    }

    public synchronized Object getInstance(long id) {
        return byId.get(id);
    }

    public synchronized Long getIdentifier(Object instance) {
        return ids.get(instance);
    }

    @Override
    public synchronized boolean contains(Object instance) {
        return ids.containsKey(instance);
    }
}
