// Stand-in for a library runnable that releases a latch once it runs on the runner.
package worker;

import java.util.concurrent.CountDownLatch;

public final class LatchTask implements Runnable {
    public final LatchWaiter waiter;
    public final CountDownLatch latch;
    public final int kind;

    public LatchTask(LatchWaiter waiter, CountDownLatch latch, int kind) {
        this.waiter = waiter;
        this.latch = latch;
        this.kind = kind;
    }

    @Override
    public void run() {
        latch.countDown();
    }
}
