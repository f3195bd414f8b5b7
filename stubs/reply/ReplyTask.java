// Stand-in for a pigeon-generated reply handler of the webview_flutter plugin (Flutter host code).
package reply;

import java.util.List;

/**
 * Reads a pigeon reply: a list of more than one item is an error (code, message, details), any
 * other list a success, and anything else a lost connection. The outcome (core.Unit.INSTANCE or a
 * webview.ChannelError) goes to the callback.
 */
public final class ReplyTask implements messaging.MethodCall {
    public final int mode;
    public final functions.ReplyCallback callback;

    public ReplyTask(int mode, functions.ReplyCallback callback) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public void reply(Object reply) {
        Object outcome;
        if (reply instanceof List) {
            List list = (List) reply;
            outcome = list.size() > 1
                    ? new webview.ChannelError((String) list.get(0), (String) list.get(1), (String) list.get(2))
                    : core.Unit.INSTANCE;
        } else {
            outcome = new webview.ChannelError("channel-error", "Unable to establish connection on channel.", "");
        }
        callback.invoke(outcome);
    }
}
