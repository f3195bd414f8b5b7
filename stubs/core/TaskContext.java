// Stand-in for a library task context (library code) that points at its owner.
package core;

public final class TaskContext {
    public final Object owner;

    public TaskContext(Object owner) {
        this.owner = owner;
    }
}
