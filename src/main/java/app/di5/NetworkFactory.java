/*
 * Builds a CommonComponent from the SharedContext instance the container resolves when this
 * factory runs.
 */
package app.di5;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import app.alvator.CommonComponent;
import task.support.SharedContext;

public final class NetworkFactory implements ComponentFactory {
  @Override
  public final Object create(ComponentContainer container) {
    return new CommonComponent(container.get(SharedContext.class));
  }
}
