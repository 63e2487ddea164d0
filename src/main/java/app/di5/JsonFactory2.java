package app.di5;

import app.di.ComponentContainer;
import app.di.ComponentFactory;
import task.support.TaskRunner;

/**
 * Returns a new TaskRunner on every call and reads nothing from the container.
 */
public final class JsonFactory2 implements ComponentFactory {
  @Override
  public final Object create(ComponentContainer container) {
    return new TaskRunner();
  }
}
