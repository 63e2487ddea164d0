/*
 * Data-free event named after its class; accept casts the StateEvent to TaskStateVisitor, throwing
 * ClassCastException otherwise, and calls visitSocketProblem.
 */
package app.event2;

import app.scheduler.StateEvent;
import app.state.NamedEvent;
import app.task.TaskStateVisitor;

public class SocketProblemEvent extends NamedEvent {

    public SocketProblemEvent() {
        super(SocketProblemEvent.class.getSimpleName());
    }

    @Override
    public void accept(StateEvent message) {
        ((TaskStateVisitor) message).visitSocketProblem(this);
    }
}
