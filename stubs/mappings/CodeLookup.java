// Stand-in for a web-view plugin's enum companion (raw-code lookup).
package mappings;

public final class CodeLookup {
    public final int kind;

    public CodeLookup(int kind) {
        this.kind = kind;
    }
}
