// Stand-in for Flutter's BasicMessageChannel.MessageHandler.
package messaging;

public interface MessageHandler {
    void handle(Object message, MethodCall reply);
}
