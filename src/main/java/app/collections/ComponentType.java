package app.collections;

/**
 * The type under which ComponentRegistrarFactory registers CommonComponent in a ComponentSet.
 */
public final class ComponentType {
    private ComponentType() {
    }
}
