package components;

import support.ComponentContainer;

/** Creates a component's instance from the container. */
public interface ComponentFactory {
    /**
     * The container is handed over at creation time, not when the component is registered.
     */
    Object create(ComponentContainer container);
}
