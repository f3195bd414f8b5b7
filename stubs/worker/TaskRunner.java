// Stand-in for a library task runner: posts work to its executor and hands errors to its handler.
package worker;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

public final class TaskRunner {
    public final Executor executor;
    public final Consumer<Exception> errorHandler;

    public TaskRunner(Executor executor, Consumer<Exception> errorHandler) {
        this.executor = executor;
        this.errorHandler = errorHandler;
    }

    public void post(Runnable task) {
        executor.execute(task);
    }

    public void onError(Exception e) {
        errorHandler.accept(e);
    }
}
