// Stand-in for a library runnable target that forwards a value to its consumer.
package forward;

import java.util.function.Consumer;

public final class ResultForwarder {
    public final Consumer<Object> consumer;

    public ResultForwarder(Consumer<Object> consumer) {
        this.consumer = consumer;
    }
}
