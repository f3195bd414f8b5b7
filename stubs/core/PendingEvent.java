// Stand-in for a library event held until the next sample's time is known.
package core;

public final class PendingEvent {
    public final Object value;

    public PendingEvent(Object value) {
        this.value = value;
    }
}
