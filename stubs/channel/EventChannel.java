// Stand-in for Flutter's EventChannel (io.flutter.plugin.common.EventChannel).
package channel;

import engine.DartMessenger;

public final class EventChannel {
    public final DartMessenger messenger;
    public final String name;

    public EventChannel(DartMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /** Sets (or with null removes) the stream handler. */
    public void x0(l6.i_2 handler) {
        messenger.setHandler(name, handler);
    }
}
