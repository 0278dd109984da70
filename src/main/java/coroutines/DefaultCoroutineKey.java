/*
 * Key type with no members of its own, shared through the single INSTANCE.
 */
package coroutines;

public final class DefaultCoroutineKey implements CoroutineKey {
    public static final DefaultCoroutineKey INSTANCE = new DefaultCoroutineKey();
}
