// Stand-in for a library job state (library code).
package tasks;

public final class TaskState {
    public volatile boolean completed;
    public volatile boolean cancelled;

    public boolean isActive() {
        return !completed && !cancelled;
    }
}
