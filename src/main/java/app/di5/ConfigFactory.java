/*
 * Supplies the container with a Cleanups object from its static create method and takes nothing
 * from the container.
 */
package app.di5;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import task.support.Cleanups;

public final class ConfigFactory implements ComponentFactory {
  @Override
  public final Object create(ComponentContainer container) {
    return Cleanups.create();
  }
}
