// Stand-in for a library helper that waits until its runner has drained earlier work.
package worker;

public final class LatchWaiter {
    public final TaskRunner runner;

    public LatchWaiter(TaskRunner runner) {
        this.runner = runner;
    }
}
