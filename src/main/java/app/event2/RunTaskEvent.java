/*
 * Event carrying a task id and priority in public fields, both 0 when built with the no-argument
 * constructor; accept passes it to visitRunTask.
 */
package app.event2;

import app.scheduler.StateEvent;
import app.state.NamedEvent;
import app.task.TaskStateVisitor;

public class RunTaskEvent extends NamedEvent {

    public int priority = 0;
    public int taskId;

    public RunTaskEvent() {
        super(RunTaskEvent.class.getSimpleName());
    }

    public RunTaskEvent(int taskId, int priority) {

        super(RunTaskEvent.class.getSimpleName());
        this.taskId = taskId;
        this.priority = priority;
    }

    @Override
    public void accept(StateEvent message) {
        ((TaskStateVisitor) message).visitRunTask(this);
    }

    @Override
    public String toString() {

        // Appends " #" and the task id to the superclass text, so task 7 ends in " #7".
        return super.toString() + " #" + taskId;
    }
}
