// Stand-in for Flutter's BasicMessageChannel.Reply (the reply to one message).
package messaging;

public interface MethodCall {
    void reply(Object reply);
}
