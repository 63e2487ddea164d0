/*
 * Event without data, named by its class name; accept dispatches it to visitServiceOn on the
 * StateEvent cast to TaskStateVisitor.
 */
package app.event2;

import app.scheduler.StateEvent;
import app.state.NamedEvent;
import app.task.TaskStateVisitor;

public class ServiceOnEvent extends NamedEvent {

    public ServiceOnEvent() {
        super(ServiceOnEvent.class.getSimpleName());
    }

    @Override
    public void accept(StateEvent message) {
        ((TaskStateVisitor) message).visitServiceOn(this);
    }
}
