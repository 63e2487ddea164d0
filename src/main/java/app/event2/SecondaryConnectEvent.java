/*
 * Data-free event named after its class; accept casts the StateEvent to TaskStateVisitor and calls
 * visitSecondaryConnect with itself.
 */
package app.event2;

import app.scheduler.StateEvent;
import app.state.NamedEvent;
import app.task.TaskStateVisitor;

public class SecondaryConnectEvent extends NamedEvent {

    public SecondaryConnectEvent() {
        super(SecondaryConnectEvent.class.getSimpleName());
    }

    @Override
    public void accept(StateEvent message) {
        ((TaskStateVisitor) message).visitSecondaryConnect(this);
    }
}
