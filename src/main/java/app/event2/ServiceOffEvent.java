/*
 * Data-free event named after its class; accept casts the StateEvent to TaskStateVisitor and calls
 * visitServiceOff with itself.
 */
package app.event2;

import app.scheduler.StateEvent;
import app.state.NamedEvent;
import app.task.TaskStateVisitor;

public class ServiceOffEvent extends NamedEvent {

    public ServiceOffEvent() {
        super(ServiceOffEvent.class.getSimpleName());
    }

    @Override
    public void accept(StateEvent message) {
        ((TaskStateVisitor) message).visitServiceOff(this);
    }
}
