// Stand-in for Flutter's EventChannel.EventSink.
package channel;

public interface EventOutput {
    void send(Object event);
}
