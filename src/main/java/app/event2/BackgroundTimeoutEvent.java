/*
 * Data-free event named after its class; accept requires the StateEvent to be a TaskStateVisitor
 * and hands itself to visitBackgroundTimeout.
 */
package app.event2;

import app.scheduler.StateEvent;
import app.state.NamedEvent;
import app.task.TaskStateVisitor;

public class BackgroundTimeoutEvent extends NamedEvent {

    public BackgroundTimeoutEvent() {
        super(BackgroundTimeoutEvent.class.getSimpleName());
    }


    @Override
    public void accept(StateEvent message) {
        ((TaskStateVisitor) message).visitBackgroundTimeout(this);
    }
}
