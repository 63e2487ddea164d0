/*
 * Builds a ContextSupplier from the SharedContext instance the container resolves when this
 * factory runs.
 */
package app.di5;

import app.context.ContextSupplier;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import task.support.SharedContext;

public final class RemoteSourceFactory implements ComponentFactory {
  @Override
  public final Object create(ComponentContainer container) {
    return new ContextSupplier(container.get(SharedContext.class));
  }
}
