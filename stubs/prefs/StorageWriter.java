// Stand-in for androidx.datastore's MutablePreferences (library code).
package prefs;

import java.util.LinkedHashMap;
import java.util.Map;

/** Preference values by key, written in an edit and read back. */
public final class StorageWriter {
    public final Map<StorageKey, Object> values = new LinkedHashMap<>();

    public final void set(final StorageKey key, final Object value) {
        if (value == null) values.remove(key);
        else values.put(key, value);
    }

    public final Object get(final StorageKey key) {
        return values.get(key);
    }
}
