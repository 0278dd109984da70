package coroutines;

/** An element of a coroutine context. */
public interface CoroutineElement extends CoroutineContext {
}
