package support;

/** Gives the instance registered for a type. */
public interface ComponentContainer {
    /**
     * Lookup is by the Class passed in, and the caller casts the Object it gets back.
     */
    Object get(Class<?> type);
}
