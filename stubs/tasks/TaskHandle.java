// Stand-in for a library handle on a running job (library code).
package tasks;

public final class TaskHandle {
    public final TaskState state;

    public TaskHandle(TaskState state) {
        this.state = state;
    }
}
