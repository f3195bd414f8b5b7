// authorize's success listener (PlatformChannelHandler case 0): hands the task result to its callback.
package t6;

public final class ResultConsumer {
    public final int kind;
    public final functions.Callback callback;

    public ResultConsumer(int kind, functions.Callback callback) {
        this.kind = kind;
        this.callback = callback;
    }

    public void onSuccess(Object result) {
        callback.invoke(result);
    }
}
