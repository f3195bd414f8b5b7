// Stand-in for Kotlin's coroutine Continuation: receives the outcome (a value or core.Failure).
package coroutines;

public interface Continuation {
    void resumeWith(Object result);
}
