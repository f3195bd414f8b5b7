// Stand-in for a library one-shot flag; its waiters lock on a shared object and wait for it.
package support;

public final class SignalLatch {
    public volatile boolean signaled;
}
