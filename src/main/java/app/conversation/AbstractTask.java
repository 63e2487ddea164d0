/*
 * Base for connection-flow tasks that report to a TaskListener. Subclasses supply a task name.
 * withListener stores the listener and returns the same task, so the call can be chained.
 */
package app.conversation;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import messaging.TaskState;

public abstract class AbstractTask extends SessionTask {
    /**
     * The map is static, so every AbstractTask instance shares it, and clearStates empties it for
     * all of them.
     */
    public static Map<AbstractTask, TaskState> sessionStates =
            new ConcurrentHashMap<>();

    public TaskListener listener;

    public abstract String getTaskName();

    public TaskListener getListener() {
        return listener;
    }

    public boolean isCancelable() {
        return false;
    }

    public void clearStates() {
        sessionStates.clear();
    }

    public SessionTask withListener(TaskListener listener) {
        this.listener = listener;
        return this;
    }

    public void notifyListener(boolean success) {
        TaskListener listener = this.listener;
        if (listener != null) {
            listener.onConnectionChanged(success);
        }
    }
}
