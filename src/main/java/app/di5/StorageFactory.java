package app.di5;

import app.di.ComponentContainer;
import app.di.ComponentFactory;
import task.support.Cleanups;
import task.support.TaskManager;

/**
 * The TaskManager is built on the container's Cleanups instance.
 */
public final class StorageFactory implements ComponentFactory {
  @Override
  public final Object create(ComponentContainer container) {
    return new TaskManager(container.get(Cleanups.class));
  }
}
