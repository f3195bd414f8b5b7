// Stand-in for the shared_preferences_android plugin's SharedPreferencesApi interface (library code).
package app.storage;

/** The store behind PrefsMethodHandler; SharedPrefsStore is the implementation. */
public interface PrefsStoreHolder {
}
