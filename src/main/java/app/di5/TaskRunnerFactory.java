/*
 * Creates a new TaskRunner that needs nothing from the container.
 */
package app.di5;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import task.support.TaskRunner;

public final class TaskRunnerFactory implements ComponentFactory {
  @Override
  public final Object create(ComponentContainer container) {
    return new TaskRunner();
  }
}
