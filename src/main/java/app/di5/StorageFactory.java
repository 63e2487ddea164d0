/*
 * Builds a TaskManager from the container's Cleanups instance, which ConfigFactory can supply.
 */
package app.di5;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import task.support.Cleanups;
import task.support.TaskManager;

public final class StorageFactory implements ComponentFactory {
  @Override
  public final Object create(ComponentContainer container) {
    return new TaskManager(container.get(Cleanups.class));
  }
}
