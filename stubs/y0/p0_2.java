// Stand-in for media3's VideoFrameProcessingTaskExecutor (minified library code): runs tasks on its executor, in order.
package y0;

import java.util.concurrent.Executor;

public final class p0_2 {
    public final Executor executor;

    public p0_2(Executor executor) {
        this.executor = executor;
    }

    /** submit(task) */
    public void e(Runnable task) {
        executor.execute(task);
    }
}
