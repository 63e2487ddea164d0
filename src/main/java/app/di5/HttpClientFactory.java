/*
 * Builds a TaskDispatcher around a provider of TaskRunner, so the runner comes through the
 * container rather than being created here.
 */
package app.di5;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import task.support.TaskDispatcher;
import task.support.TaskRunner;

public final class HttpClientFactory implements ComponentFactory {
  @Override
  public final Object create(ComponentContainer container) {
    return new TaskDispatcher(container.getProvider(TaskRunner.class));
  }
}
