/*
 * Event without data, named by its class name; accept dispatches it to visitForeground on the
 * StateEvent cast to TaskStateVisitor.
 */
package app.event2;

import app.scheduler.StateEvent;
import app.state.NamedEvent;
import app.task.TaskStateVisitor;

public class ForegroundEvent extends NamedEvent {

    public ForegroundEvent() {
        super(ForegroundEvent.class.getSimpleName());
    }

    @Override
    public void accept(StateEvent message) {
        ((TaskStateVisitor) message).visitForeground(this);
    }

}
