package app.event2;

import app.scheduler.StateEvent;
import app.state.NamedEvent;
import app.task.TaskStateVisitor;

public class TaskSuccessEvent extends NamedEvent {

    private String taskId;

    /**
     * taskId is kept as given and returned unchanged by getTaskId.
     */
    public TaskSuccessEvent( String taskId) {
        super(TaskSuccessEvent.class.getSimpleName());
        this.taskId = taskId;
    }

    /**
     * The cast throws for a visitor that is not a TaskStateVisitor.
     */
    @Override
    public void accept(StateEvent message) {
        ((TaskStateVisitor) message).visitTaskSuccess(this);
    }

    public String getTaskId() {
        return taskId;
    }

}
