/*
 * Callback that receives a coroutine's result, together with its execution context.
 */
package coroutines;

public interface Continuation {
    CoroutineContext getContext();

    void resumeWith(Object obj);
}
