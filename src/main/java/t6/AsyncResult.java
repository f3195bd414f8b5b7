package t6;

public final class AsyncResult {
    public final Object raw;
    public final Object value;
    public final Throwable error;
    public final boolean failed;

    /**
     * The failed flag follows whether obj is a core.Failure, and value is null for a failure.
     */
    public AsyncResult(Object obj) {
        this.raw = obj;
        boolean z = obj instanceof core.Failure;
        this.value = z ? null : obj;
        this.error = core.Result.exceptionOrNull(obj);
        this.failed = z;
    }
}
