// Stand-in for Flutter's LifecycleChannel (sends app lifecycle states to Dart on "flutter/lifecycle").
package k6;

/**
 * States are numbered 1 detached, 2 resumed, 3 inactive, 4 hidden, 5 paused. A resumed app
 * without focus is inactive for Dart; a state is sent only when Dart's state changes.
 */
public final class b_2 {
    private static final String[] NAMES = {"detached", "resumed", "inactive", "hidden", "paused"};
    public final messaging.BasicChannel channel;
    /** Whether the app had focus at the last change. */
    public boolean o = true;
    private int lastState;
    private int lastSent;

    public b_2(engine.DartMessenger messenger) {
        channel = new messaging.BasicChannel(messenger, "flutter/lifecycle", messaging.StandardCodec.INSTANCE, null);
    }

    public void b(int state, boolean focused) {
        if (state == lastState && focused == o) return;
        lastState = state;
        o = focused;
        int dartState = state == 2 && !focused ? 3 : state;
        if (dartState != lastSent) {
            lastSent = dartState;
            channel.send("AppLifecycleState." + NAMES[dartState - 1], null);
        }
    }
}
