/*
 * Base for session tasks that report to a TaskFailureListener rather than a TaskListener.
 */
package app.conversation;

public abstract class CallbackTask extends SessionTask {
    public TaskFailureListener listener;

    public void setListener(TaskFailureListener listener) {
        this.listener = listener;
    }
}
