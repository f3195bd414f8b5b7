// Stand-in for Kotlin's SuspendLambda: a suspend lambda body run by invokeSuspend.
package intrinsics;

import coroutines.Continuation;

public abstract class SuspendLambdaBase implements Continuation {
    public final int arity;
    public final Continuation completion;

    protected SuspendLambdaBase(int arity, Continuation completion) {
        this.arity = arity;
        this.completion = completion;
    }

    public Continuation create(Object receiver, Continuation completion) {
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }

    public abstract Object invokeSuspend(Object result);

    /** Runs the body with the given outcome and hands its own outcome to the completion. */
    @Override
    public void resumeWith(Object result) {
        Object outcome;
        try {
            outcome = invokeSuspend(result);
        } catch (Throwable error) {
            outcome = new core.Failure(error);
        }
        if (completion != null) {
            completion.resumeWith(outcome);
        }
    }
}
