/*
 * Data-free event named after its class; accept casts the StateEvent to TaskStateVisitor, throwing
 * ClassCastException otherwise, and calls visitDisconnect.
 */
package app.event2;

import app.scheduler.StateEvent;
import app.state.NamedEvent;
import app.task.TaskStateVisitor;

public class DisconnectEvent extends NamedEvent {

    public DisconnectEvent() {
        super(DisconnectEvent.class.getSimpleName());
    }

    @Override
    public void accept(StateEvent message) {
        ((TaskStateVisitor) message).visitDisconnect(this);
    }
}
