/*
 * Builds a component-set registration for ComponentType and hands it a provider of CommonComponent
 * rather than an instance, so resolution is left to that provider.
 */
package app.di5;

import app.collections.ComponentSet;
import app.collections.ComponentType;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import app.alvator.CommonComponent;

public final class ComponentRegistrarFactory implements ComponentFactory {
  @Override
  public final Object create(ComponentContainer container) {
    return new ComponentSet.Registration(ComponentType.class, container.getProvider(CommonComponent.class));
  }
}
