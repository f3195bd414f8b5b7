/*
 * A suspend lambda that writes one long value under one key through the StorageWriter it receives.
 * invoke builds a fresh copy bound to that writer and runs its body at once, returning Unit
 * without suspending.
 */
package app.storage;

import intrinsics.SuspendLambdaBase;

import functions.Function2;

import prefs.StorageKey;
import prefs.StorageWriter;

import support.CoroutineSupport;

import core.Unit;

import coroutines.Continuation;

public final class EmitValueCoroutine extends SuspendLambdaBase implements Function2 {
    /**
     * Set only by create, which binds the receiver passed to invoke; invokeSuspend casts it back.
     */
    public Object writer;
    public final StorageKey key;
    public final long value;

    public EmitValueCoroutine(StorageKey key, long value, Continuation continuation) {
        super(2, continuation);
        this.key = key;
        this.value = value;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        EmitValueCoroutine coroutine = (EmitValueCoroutine) create((StorageWriter) receiver, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object receiver, Continuation continuation) {
        EmitValueCoroutine coroutine = new EmitValueCoroutine(this.key, this.value, continuation);
        coroutine.writer = receiver;
        return coroutine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        StorageWriter writer = (StorageWriter) this.writer;
        // A failed resumption result is rethrown here, before anything is written.
        CoroutineSupport.throwOnFailure(result);
        writer.set(key, new Long(this.value));
        return Unit.INSTANCE;
    }
}
