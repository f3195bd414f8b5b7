package t6;

public final class AsyncResult {
    public final Object raw;
    public final Object value;
    public final Throwable error;
    public final boolean failed;

    /**
     * The failed flag follows whether result is a core.Failure, and value is null for a failure.
     */
    public AsyncResult(Object result) {
        this.raw = result;
        boolean isFailure = result instanceof core.Failure;
        this.value = isFailure ? null : result;
        this.error = core.Result.exceptionOrNull(result);
        this.failed = isFailure;
    }
}
