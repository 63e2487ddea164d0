package app.di5;

import app.di.ComponentContainer;
import app.di.ComponentFactory;
import app.alvator.CommonComponent;
import task.support.SharedContext;

/**
 * The CommonComponent is built on the container's SharedContext.
 */
public final class NetworkFactory implements ComponentFactory {
  @Override
  public final Object create(ComponentContainer container) {
    return new CommonComponent(container.get(SharedContext.class));
  }
}
