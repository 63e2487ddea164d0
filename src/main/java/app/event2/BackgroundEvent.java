/*
 * Event with no data, named after its class; accept casts the StateEvent to TaskStateVisitor and
 * calls visitBackground with itself.
 */
package app.event2;

import app.scheduler.StateEvent;
import app.state.NamedEvent;
import app.task.TaskStateVisitor;

public class BackgroundEvent extends NamedEvent {

    public BackgroundEvent() {
        super(BackgroundEvent.class.getSimpleName());
    }

    @Override
    public void accept(StateEvent message) {
        ((TaskStateVisitor) message).visitBackground(this);
    }
}
