// Stand-in for Flutter's BasicMessageChannel.
package messaging;

import engine.DartMessenger;

/** A message channel; messages pass through the stand-in messenger unchanged, whatever the codec. */
public final class BasicChannel {
    public final DartMessenger messenger;
    public final String name;
    public final channel.PayloadCodec codec;

    public BasicChannel(DartMessenger messenger, String name, channel.PayloadCodec codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    /** Sends a message to the Dart side; its answer goes to callback (may be null). */
    public void send(Object message, MethodCall callback) {
        messenger.send(name, message, new DartMessenger.Reply(callback));
    }

    /** Sets (or with null removes) the handler of messages from the Dart side. */
    public void setMessageHandler(MessageHandler handler) {
        messenger.setHandler(name, handler);
    }
}
