// Stand-in for Kotlin's ResultKt.throwOnFailure.
package support;

public final class CoroutineSupport {
    private CoroutineSupport() {
    }

    /** Rethrows the exception of a failed outcome; any other value passes. */
    public static void throwOnFailure(Object result) {
        if (result instanceof core.Failure) {
            CoroutineSupport.<RuntimeException>sneakyThrow(((core.Failure) result).exception);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void sneakyThrow(Throwable error) throws T {
        throw (T) error;
    }
}
