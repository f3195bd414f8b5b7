// Stand-in for Google Play services' task completion listener queue.
package queue;

import java.util.ArrayDeque;

import task.PendingTask;

public final class TaskSource {
    public interface Listener {
        void onComplete(PendingTask task);
    }

    private final ArrayDeque<Listener> queue = new ArrayDeque<>();

    public synchronized void addListener(Listener listener) {
        queue.add(listener);
    }

    /** Each waiting listener runs once, in the order it was added. */
    public void flush(PendingTask task) {
        Listener next;
        while (true) {
            synchronized (this) {
                next = queue.poll();
            }
            if (next == null) return;
            next.onComplete(task);
        }
    }
}
