// Stand-in for Google Play services' failure listener entry of a task.
package listeners;

import java.util.concurrent.Executor;

import consumers.FailureConsumer;
import queue.TaskSource;
import task.PendingTask;

public final class FailureCallback implements TaskSource.Listener {
    public final Executor executor;
    public final FailureConsumer consumer;

    public FailureCallback(Executor executor, FailureConsumer consumer) {
        this.executor = executor;
        this.consumer = consumer;
    }

    @Override
    public void onComplete(PendingTask task) {
        // Play services also skips cancelled tasks here; this stub does not.
        if (!task.isSuccessful()) {
            final Exception error = task.exception;
            executor.execute(() -> consumer.onFailure(error));
        }
    }
}
