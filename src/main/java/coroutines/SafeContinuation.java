/*
 * Wraps a continuation so that its result reaches the caller exactly once, whether it arrives
 * before or after the caller suspends. The result field changes only by compare-and-set through
 * RESULT_UPDATER, starting at UNDECIDED. If resumeWith wins, it stores the value and getResult
 * returns it directly. If getResult wins, it stores COROUTINE_SUSPENDED; a later resumeWith swaps
 * that for RESUMED and forwards the value to the delegate. Any further resume throws.
 */
package coroutines;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.Result.Failure;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;

public final class SafeContinuation implements Continuation, CoroutineStackFrame {

    public final Continuation delegate;
    private volatile Object result;

    /**
     * The updater needs a volatile Object field named exactly "result"; renaming that field makes
     * class initialization fail.
     */
    public static final AtomicReferenceFieldUpdater RESULT_UPDATER = AtomicReferenceFieldUpdater.newUpdater(SafeContinuation.class, Object.class, "result");

    public SafeContinuation(Continuation continuation) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.UNDECIDED;
        this.delegate = continuation;
        this.result = coroutineSingletons;
    }

    public final Object getResult() {
        Object obj = this.result;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.UNDECIDED;
        if (obj == coroutineSingletons) {
            do {
                // When the compare-and-set fails, the loop re-reads the field; once the field has
                // left UNDECIDED, the code below handles the new value.
                if (RESULT_UPDATER.compareAndSet(this, coroutineSingletons, CoroutineSingletons.COROUTINE_SUSPENDED)) {
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
            } while (RESULT_UPDATER.get(this) == coroutineSingletons);
            obj = this.result;
        }
        // RESUMED means the value has already gone to the delegate, so the caller must still act
        // as if suspended.
        if (obj == CoroutineSingletons.RESUMED) {
            return CoroutineSingletons.COROUTINE_SUSPENDED;
        }
        // A stored Failure is rethrown as it is, checked or not, instead of being returned.
        if (obj instanceof Failure) {
            throw sneakyThrow(((Failure) obj).exception);
        }
        return obj;
    }

    @Override // kotlin.coroutines.jvm.internal.CoroutineStackFrame
    public final CoroutineStackFrame getCallerFrame() {
        Continuation continuation = this.delegate;
        return continuation instanceof CoroutineStackFrame ? (CoroutineStackFrame) continuation : null;
    }

    @Override // kotlin.coroutines.jvm.internal.CoroutineStackFrame
    public final StackTraceElement getStackTraceElement() {
        // This frame gives no stack trace location of its own.
        return null;
    }

    @Override // coroutines.Continuation
    public final CoroutineContext getContext() {
        return this.delegate.getContext();
    }

    @Override // coroutines.Continuation
    public final void resumeWith(Object obj) {
        while (true) {
            Object obj2 = this.result;
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.UNDECIDED;
            if (obj2 != coroutineSingletons) {
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Any other value means a result was already stored or forwarded, so a second
                // resume is rejected.
                if (obj2 != coroutineSingletons2) {
                    throw new IllegalStateException("Already resumed");
                }
                if (!RESULT_UPDATER.compareAndSet(this, coroutineSingletons2, CoroutineSingletons.RESUMED)) {
                    continue;
                } else {
                    this.delegate.resumeWith(obj);
                    return;
                }
            } else {
                do {
                    // The compare-and-set can fail if getResult changes the state at the same
                    // moment; the outer loop then re-reads and takes the suspended branch.
                    if (!RESULT_UPDATER.compareAndSet(this, coroutineSingletons, obj)) {
                        continue;
                    } else {
                        return;
                    }
                } while (RESULT_UPDATER.get(this) == coroutineSingletons);
            }
        }
    }

    public final String toString() {
        return "SafeContinuation for " + this.delegate;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure the cast is unchecked, so checked throwables pass through undeclared.
        // The return type lets callers write throw sneakyThrow(...) even though this method never
        // returns.
        throw (T) thrown;
    }
}
