// Stand-in for a Google Play services API client key.
package client;

public final class ScopeFlags {
    public final int flags;

    public ScopeFlags(int flags) {
        this.flags = flags;
    }
}
