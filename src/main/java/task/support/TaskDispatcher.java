package task.support;

import androidx.annotation.Nullable;

import com.google.firebase.inject.Provider;

import java.util.concurrent.Executor;

/**
 * Picks the executor that a task runs on: the one that the caller gives, or else the shared
 * TaskRunner, which the provider hands out only once it is needed.
 */
public final class TaskDispatcher {
    public final Provider<TaskRunner> runnerProvider;

    public TaskDispatcher(Provider<TaskRunner> runnerProvider) {
        this.runnerProvider = runnerProvider;
    }

    public Executor executorFor(@Nullable Executor executor) {
        return executor != null ? executor : runnerProvider.get();
    }
}
