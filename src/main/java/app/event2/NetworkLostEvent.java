/*
 * Event without data, named by its class name; accept casts the StateEvent to TaskStateVisitor and
 * calls visitNetworkLost.
 */
package app.event2;

import app.scheduler.StateEvent;
import app.state.NamedEvent;
import app.task.TaskStateVisitor;

public class NetworkLostEvent extends NamedEvent {

    public NetworkLostEvent() {
        super(NetworkLostEvent.class.getSimpleName());
    }

    @Override
    public void accept(StateEvent message) {
        ((TaskStateVisitor) message).visitNetworkLost(this);
    }
}
