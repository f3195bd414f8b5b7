/*
 * Keeps a bridge.HostApi as its delegate. Every value of the int leads to the same result.
 * getClass() dereferences hostApi, so a null argument throws NullPointerException before the field
 * is assigned.
 */
package t6;

public final class ChannelHolder {
    public final bridge.HostApi delegate;

    public ChannelHolder(bridge.HostApi hostApi, int i) {
        switch (i) {
            case 1:
                hostApi.getClass();
                this.delegate = hostApi;
                return;
            case 2:
                hostApi.getClass();
                this.delegate = hostApi;
                return;
            case 3:
                hostApi.getClass();
                this.delegate = hostApi;
                return;
            case 4:
                hostApi.getClass();
                this.delegate = hostApi;
                return;
            default:
                hostApi.getClass();
                this.delegate = hostApi;
                return;
        }
    }
}
