// Stand-in for Google Play services' success listener entry of a task.
package listeners;

import java.util.concurrent.Executor;

import queue.TaskSource;
import t6.ResultConsumer;
import task.PendingTask;

public final class SuccessCallback implements TaskSource.Listener {
    public final Executor executor;
    public final ResultConsumer consumer;

    public SuccessCallback(Executor executor, ResultConsumer consumer) {
        this.executor = executor;
        this.consumer = consumer;
    }

    @Override
    public void onComplete(PendingTask task) {
        if (task.isSuccessful()) {
            final Object result = task.result;
            executor.execute(() -> consumer.onSuccess(result));
        }
    }
}
