package components;

/** A registered component and the factory that creates it. */
public final class Component {
    /**
     * The component holds only its factory. The instance is made when create is called.
     */
    public final ComponentFactory factory;

    public Component(ComponentFactory factory) {
        this.factory = factory;
    }
}
