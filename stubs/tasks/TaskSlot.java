// Stand-in for a library task slot (library code): the current entry and a change hook.
package tasks;

public final class TaskSlot {
    public final Runnable onChange;
    public TaskEntry current;

    public TaskSlot(Runnable onChange) {
        this.onChange = onChange;
    }
}
