// Stand-in for the Flutter engine's binary messenger (host code, not served by any registry).
package engine;

import android.util.Log;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the Java side's channel handlers by channel name and lets a caller (the start example, a
 * test) play the Dart side. Messages are Java objects, passed unchanged (no byte encoding).
 * Nothing here answers for the Java side.
 * <ul>
 * <li>{@code sendMethodCall(channel, method, args)}: runs the channel's method handler and returns
 * its {@link Reply} (success / error / notImplemented, or "noHandler"; it stays pending while the
 * handler keeps the result to answer later).</li>
 * <li>{@code sendMessage(channel, message)}: the same for message channels (BasicChannel).</li>
 * <li>{@code listen(channel, sink)} / {@code cancel(channel)}: starts / stops an event channel;
 * while listening, every event the stream handler sends reaches {@code sink.send(event)}.</li>
 * <li>What the Java side sends (method invocations as a channel.MethodCall, messages as they are)
 * is kept in {@link #sent} and passed to the {@link DartHandler} set with
 * {@code setDartHandler}; the Dart side may answer through the Reply, which forwards the answer
 * to the Java side's callback.</li>
 * </ul>
 */
public final class DartMessenger {
    private final Map<String, Object> handlers = new ConcurrentHashMap<>();
    private final Map<String, Sink> sinks = new ConcurrentHashMap<>();
    /** Everything the Java side sent, in order. */
    public final List<Sent> sent = new CopyOnWriteArrayList<>();
    private volatile DartHandler dartHandler;

    /** The Dart side's receiver of what the Java side sends. */
    public interface DartHandler {
        void onMessage(String channel, Object message, Reply reply);
    }

    /** One message from the Java side to the Dart side. */
    public static final class Sent {
        public final String channel;
        public final Object message;
        public final Reply reply;

        Sent(String channel, Object message, Reply reply) {
            this.channel = channel;
            this.message = message;
            this.reply = reply;
        }

        @Override
        public String toString() {
            return channel + " " + message;
        }
    }

    /**
     * An answer to one call or message; kind is null until answered. It forwards the answer to the
     * Java side's result or reply callback it was made for, if any.
     */
    public static final class Reply implements k6.j_2, messaging.MethodCall {
        /** null, "success", "error", "notImplemented" or "noHandler". */
        public volatile String kind;
        public Object value;
        public String code;
        public String message;
        public Object details;
        private final Object target;

        public Reply(Object target) {
            this.target = target;
        }

        public boolean done() {
            return kind != null;
        }

        @Override
        public void success(Object result) {
            set("success", result, null, null, null);
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            set("error", null, errorCode, errorMessage, errorDetails);
        }

        @Override
        public void notImplemented() {
            set("notImplemented", null, null, null, null);
        }

        @Override
        public void reply(Object reply) {
            success(reply);
        }

        private void set(String k, Object v, String c, String m, Object d) {
            if (kind != null) throw new IllegalStateException("Reply already submitted");
            value = v;
            code = c;
            message = m;
            details = d;
            kind = k;
            if (target instanceof reply.MethodResult) {
                reply.MethodResult r = (reply.MethodResult) target;
                if (k.equals("success")) r.success(v);
                else if (k.equals("error")) r.error(c, m, d);
                else r.notImplemented();
            } else if (target instanceof messaging.MethodCall) {
                ((messaging.MethodCall) target).reply(k.equals("error") ? Arrays.asList(c, m, d) : v);
            }
        }

        @Override
        public String toString() {
            if (kind == null) return "pending";
            if (kind.equals("success")) return "success " + value;
            if (kind.equals("error")) return "error " + code + " " + message + " " + details;
            return kind;
        }
    }

    /** The event sink handed to a stream handler; events after cancel are dropped. */
    private static final class Sink implements l6.h_2 {
        final channel.EventOutput out;
        volatile boolean active = true;

        Sink(channel.EventOutput out) {
            this.out = out;
        }

        @Override
        public void send(Object event) {
            if (active) out.send(event);
        }
    }

    // ---- Java side ----

    /** Sets (or with null removes) the handler of a channel: a method, message or stream handler. */
    public void setHandler(String channel, Object handler) {
        if (handler == null) handlers.remove(channel);
        else handlers.put(channel, handler);
    }

    /** Sends a message (a method call for method channels) to the Dart side. */
    public void send(String channel, Object message, Reply reply) {
        sent.add(new Sent(channel, message, reply));
        DartHandler h = dartHandler;
        if (h != null) h.onMessage(channel, message, reply);
    }

    /** Drops every handler and ends every event stream (engine destroyed). */
    public void clear() {
        for (Sink s : sinks.values()) s.active = false;
        sinks.clear();
        handlers.clear();
    }

    // ---- Dart side ----

    public void setDartHandler(DartHandler handler) {
        dartHandler = handler;
    }

    public Reply sendMethodCall(String channel, String method, Object arguments) {
        Reply reply = new Reply(null);
        Object h = handlers.get(channel);
        if (!(h instanceof channel.MethodCallHandler)) {
            reply.kind = "noHandler";
            return reply;
        }
        try {
            ((channel.MethodCallHandler) h).onMethodCall(new l6.a_2(method, arguments), reply);
        } catch (RuntimeException e) {
            Log.e("MethodChannel#" + channel, "Failed to handle method call", e);
            if (!reply.done()) reply.error("error", e.getMessage(), null);
        }
        return reply;
    }

    public Reply sendMessage(String channel, Object message) {
        Reply reply = new Reply(null);
        Object h = handlers.get(channel);
        if (!(h instanceof messaging.MessageHandler)) {
            reply.kind = "noHandler";
            return reply;
        }
        try {
            ((messaging.MessageHandler) h).handle(message, reply);
        } catch (RuntimeException e) {
            Log.e("BasicMessageChannel#" + channel, "Failed to handle message", e);
            if (!reply.done()) reply.reply(null);
        }
        return reply;
    }

    /** Starts listening on an event channel; a listener already active there is cancelled first. */
    public void listen(String channel, channel.EventOutput sink) {
        Object h = handlers.get(channel);
        if (!(h instanceof l6.i_2)) throw new IllegalStateException("No stream handler on " + channel);
        Sink old = sinks.remove(channel);
        if (old != null) {
            old.active = false;
            ((l6.i_2) h).onCancel();
        }
        Sink s = new Sink(sink);
        sinks.put(channel, s);
        ((l6.i_2) h).b(s);
    }

    public void cancel(String channel) {
        Sink s = sinks.remove(channel);
        if (s == null) return;
        s.active = false;
        Object h = handlers.get(channel);
        if (h instanceof l6.i_2) ((l6.i_2) h).onCancel();
    }
}
