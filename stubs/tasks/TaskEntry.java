// Stand-in for a library task entry (library code): a keyed job with its start hook.
package tasks;

public final class TaskEntry {
    public final Object key;
    public final Runnable onStart;
    public final TaskHandle handle;

    public TaskEntry(Object key, Runnable onStart, TaskHandle handle) {
        this.key = key;
        this.onStart = onStart;
        this.handle = handle;
    }

    public Object key() {
        return key;
    }
}
