package coroutines;

import functions.FoldOperation;

/**
 * Immutable keyed set of elements; plus and minusKey return new contexts.
 */
public interface CoroutineContext {
    CoroutineContext minusKey(CoroutineKey coroutineKey);

    Object fold(Object obj, FoldOperation foldOperation);

    CoroutineContext plus(CoroutineContext coroutineContext);

    CoroutineElement get(CoroutineKey coroutineKey);
}
