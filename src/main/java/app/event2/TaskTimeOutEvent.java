/*
 * Timeout event holding the task runner and its ConnectionEvent. accept dispatches it to
 * visitTaskTimeOut, and timeoutTask reports a TIMEOUT failure with a fresh TimeoutException to the
 * runner's listener for that ConnectionEvent.
 */
package app.event2;

import java.util.concurrent.TimeoutException;

import messaging.ConnectionEvent;
import messaging.FailureReason;
import app.conversation.AbstractTask;
import app.scheduler.StateEvent;
import app.state.NamedEvent;
import app.task.TaskStateVisitor;

/**
 * Model taskInfo timeout state change
 */
public class TaskTimeOutEvent extends NamedEvent {

    private final AbstractTask taskRunner;
    public ConnectionEvent taskInfo;

    public TaskTimeOutEvent( AbstractTask taskRunner, ConnectionEvent taskInfo) {
        super(TaskTimeOutEvent.class.getSimpleName());
        this.taskRunner = taskRunner;
        this.taskInfo = taskInfo;
    }

    @Override
    public void accept(StateEvent message) {
        ((TaskStateVisitor) message).visitTaskTimeOut(this);
    }

    public void timeoutTask() {
        this.taskRunner.getListener().onError(taskInfo, FailureReason.TIMEOUT, new TimeoutException());
    }

    /**
     * The id is the runner's task name rather than a value stored in this event.
     */
    public String getTaskId() {
        return this.taskRunner.getTaskName();
    }

}
