// Stand-in for Flutter's MethodChannel (io.flutter.plugin.common.MethodChannel).
package b5;

import engine.DartMessenger;

public final class f_2 {
    public final DartMessenger messenger;
    public final String name;

    public f_2(DartMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /** Sets (or with null removes) the handler of calls from the Dart side. */
    public void H(channel.MethodCallHandler handler) {
        messenger.setHandler(name, handler);
    }

    /** Invokes a method on the Dart side; its answer goes to result (may be null). */
    public void v(String method, Object arguments, reply.MethodResult result) {
        messenger.send(name, new l6.a_2(method, arguments), new DartMessenger.Reply(result));
    }

    /** The same as v (callers use both names). */
    public void invokeMethod(String method, Object arguments, reply.MethodResult result) {
        v(method, arguments, result);
    }
}
