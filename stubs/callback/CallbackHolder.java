// Stand-in for a library callback holder (library code) that points back at its owner.
package callback;

public final class CallbackHolder {
    public final Object owner;

    public CallbackHolder(Object owner) {
        this.owner = owner;
    }
}
