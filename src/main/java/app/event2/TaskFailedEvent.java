/*
 * Carries a failed task's id, its ConnectionEvent request, a FailureReason, an optional
 * AuthErrorType and the exception, and dispatches itself to visitTaskFailed on the StateEvent cast
 * to TaskStateVisitor. The handler reads the details through the getters; none of the values are
 * checked for null.
 */
package app.event2;

import messaging.ConnectionEvent;
import messaging.FailureReason;
import app.scheduler.StateEvent;
import app.state.NamedEvent;
import app.task.TaskStateVisitor;
import failure.AuthErrorType;

public class TaskFailedEvent extends NamedEvent {

    private final String taskId;
    private final ConnectionEvent task;
    private final Exception error;
    /**
     * Filled from the constructor parameter named failureReason, not from failureType; stays null
     * when the four-argument constructor is used.
     */
    private AuthErrorType result;
    private FailureReason failureType;

    public TaskFailedEvent( String task_id, ConnectionEvent requestObj, FailureReason failureType, AuthErrorType failureReason, Exception error ) {
        super(TaskFailedEvent.class.getSimpleName());
        this.taskId = task_id;
        this.task = requestObj;
        this.error = error;
        this.result = failureReason;
        this.failureType = failureType;
    }

    public TaskFailedEvent( String task_id, ConnectionEvent requestObj, FailureReason failureType, Exception error ) {
        super(TaskFailedEvent.class.getSimpleName());
        this.taskId = task_id;
        this.task = requestObj;
        this.error = error;
        this.failureType = failureType;
    }

    @Override
    public void accept(StateEvent message) {
        ((TaskStateVisitor) message).visitTaskFailed(this);
    }

    public Exception getError() {
        return error;
    }

    /**
     * Returns null for events built with the four-argument constructor.
     */
    public AuthErrorType getResult() {
        return result;
    }

    public FailureReason getFailureType() {
        return failureType;
    }

    public String getTaskId() {
        return taskId;
    }

    public ConnectionEvent getTask() {
        return task;
    }
}
