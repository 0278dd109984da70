/*
 * Contract for a coroutine context whose elements are keyed by CoroutineKey, with lookup, removal,
 * combining and folding.
 */
package coroutines;

import kotlin.jvm.functions.Function2;

public interface CoroutineContext {
    CoroutineContext minusKey(CoroutineKey coroutineKey);

    Object fold(Object obj, Function2 foldOperation);

    CoroutineContext plus(CoroutineContext coroutineContext);

    CoroutineElement get(CoroutineKey coroutineKey);
}
