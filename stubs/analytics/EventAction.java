// Stand-in for a media3 analytics-listener callback (library code), named by its kind.
package analytics;

public final class EventAction {
    public final int kind;

    public EventAction(int kind) {
        this.kind = kind;
    }
}
