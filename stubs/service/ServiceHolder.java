// Stand-in for a library component that owns a timing state.
package service;

import timing.TimingState;

public final class ServiceHolder {
    public final TimingState timingState;

    public ServiceHolder(TimingState timingState) {
        this.timingState = timingState;
    }
}
