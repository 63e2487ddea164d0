/*
 * Data-free event named after its class; accept casts the StateEvent to TaskStateVisitor and calls
 * visitNetworkAvailable with this event.
 */
package app.event2;

import app.scheduler.StateEvent;
import app.state.NamedEvent;
import app.task.TaskStateVisitor;

public class NetworkAvailableEvent extends NamedEvent {

    public NetworkAvailableEvent() {
        super(NetworkAvailableEvent.class.getSimpleName());
    }

    @Override
    public void accept(StateEvent message) {
        ((TaskStateVisitor) message).visitNetworkAvailable(this);
    }
}
