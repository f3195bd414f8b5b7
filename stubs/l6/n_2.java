// Stand-in for Flutter's MethodChannel.MethodCallHandler under a minified name.
package l6;

public interface n_2 extends channel.MethodCallHandler {
    void u(a_2 call, k6.j_2 result) throws InterruptedException;

    @Override
    default void onMethodCall(channel.MethodCall call, reply.MethodResult result) {
        try {
            u((a_2) call, (k6.j_2) result);
        } catch (InterruptedException e) {
            // Flutter's MethodCallHandler has no such interrupt-to-error step.
            Thread.currentThread().interrupt();
            result.error("interrupted", e.getMessage(), null);
        }
    }
}
