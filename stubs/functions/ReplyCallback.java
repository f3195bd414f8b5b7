// Stand-in for a webview_flutter plugin callback lambda that takes a channel reply's outcome.
package functions;

/** Keeps the last outcome it was given; the plugin does nothing else with it. */
public final class ReplyCallback {
    public final int mode;
    public volatile Object outcome;

    public ReplyCallback(int mode) {
        this.mode = mode;
    }

    public void invoke(Object outcome) {
        this.outcome = outcome;
    }
}
