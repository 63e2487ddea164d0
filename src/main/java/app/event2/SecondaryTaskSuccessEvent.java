/*
 * Carries the task name given at construction and returns it from getTaskName; accept casts the
 * StateEvent to TaskStateVisitor and calls visitSecondaryTaskSuccess.
 */
package app.event2;

import app.scheduler.StateEvent;
import app.state.NamedEvent;
import app.task.TaskStateVisitor;

public class SecondaryTaskSuccessEvent extends NamedEvent {

    private String taskName;

    public SecondaryTaskSuccessEvent(String taskName) {
        super(SecondaryTaskSuccessEvent.class.getSimpleName());
        this.taskName = taskName;
    }


    @Override
    public void accept(StateEvent message) {
        ((TaskStateVisitor) message).visitSecondaryTaskSuccess(this);
    }

    public String getTaskName() {
        return taskName;
    }
}
