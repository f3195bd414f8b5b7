// Stand-in for androidx.datastore's Preferences.Key (library code).
package prefs;

/** A preference key, equal to every key of the same name. */
public final class StorageKey {
    public final String name;

    public StorageKey(final String name) {
        this.name = name;
    }

    @Override
    public boolean equals(final Object o) {
        return o instanceof StorageKey && ((StorageKey) o).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
