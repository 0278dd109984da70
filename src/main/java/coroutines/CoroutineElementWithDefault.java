/*
 * CoroutineElement subtype that adds one interface constant, DEFAULT_VALUE, equal to 0.
 */
package coroutines;

public interface CoroutineElementWithDefault extends CoroutineElement {
    int DEFAULT_VALUE = 0;
}
