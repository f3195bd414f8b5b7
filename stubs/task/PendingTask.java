// Stand-in for Google Play services' Task (a result or failure set once, then its listeners run).
package task;

import queue.TaskSource;

public final class PendingTask {
    public final TaskSource source = new TaskSource();
    public boolean complete;
    public Object result;
    public Exception exception;

    public synchronized void setResult(Object value) {
        if (complete) throw new IllegalStateException("Task is already complete");
        complete = true;
        result = value;
        flush();
    }

    public synchronized void setException(Exception error) {
        if (complete) throw new IllegalStateException("Task is already complete");
        complete = true;
        exception = error;
        flush();
    }

    public boolean isSuccessful() {
        return complete && exception == null;
    }

    /** Runs the listeners waiting on the source once the task is complete. */
    public synchronized void flush() {
        if (complete) source.flush(this);
    }
}
