// Stand-in for Flutter's EventChannel.EventSink under a minified name.
package l6;

public interface h_2 extends channel.EventOutput {
    /** Sends one event. */
    default void a(Object event) {
        send(event);
    }
}
