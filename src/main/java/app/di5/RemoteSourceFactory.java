package app.di5;

import app.context.ContextSupplier;
import app.di.ComponentContainer;
import app.di.ComponentFactory;
import task.support.SharedContext;

/**
 * Wraps the container's SharedContext in a ContextSupplier.
 */
public final class RemoteSourceFactory implements ComponentFactory {
  @Override
  public final Object create(ComponentContainer container) {
    return new ContextSupplier(container.get(SharedContext.class));
  }
}
