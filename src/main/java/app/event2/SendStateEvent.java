/*
 * Event with no data, named after its class; accept casts the StateEvent to TaskStateVisitor and
 * calls visitSendState.
 */
package app.event2;

import app.scheduler.StateEvent;
import app.state.NamedEvent;
import app.task.TaskStateVisitor;

public class SendStateEvent extends NamedEvent {

    public SendStateEvent() {
        super(SendStateEvent.class.getSimpleName());
    }

    @Override
    public void accept(StateEvent message) {
        ((TaskStateVisitor) message).visitSendState(this);
    }
}
