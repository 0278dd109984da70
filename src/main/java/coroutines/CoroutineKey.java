package coroutines;

/** Key of an element of a coroutine context. */
public interface CoroutineKey {
}
