// Stand-in for a library timing state (library code): the tracker and how often it is locked.
package timing;

public final class TimingState {
    public final TimingTracker tracker;
    public int lockCount;

    public TimingState(TimingTracker tracker) {
        this.tracker = tracker;
    }
}
