// Stand-in for a media3 player-listener event carrying a boolean flag (library code).
package engine;

public final class FlagEvent {
    public final int kind;
    public final boolean value;

    public FlagEvent(int kind, boolean value) {
        this.kind = kind;
        this.value = value;
    }
}
