/*
 * Shut-down event holding the ConnectionListener passed in as its reason; accept casts the
 * StateEvent to TaskStateVisitor and calls visitShutDown, whose handler can read the listener back
 * through getReason.
 */
package app.event2;

import app.listener.ConnectionListener;
import app.scheduler.StateEvent;
import app.state.NamedEvent;
import app.task.TaskStateVisitor;

public class ShutDownEvent extends NamedEvent {

    private ConnectionListener reason;

    public ShutDownEvent(ConnectionListener reason) {
        super(ShutDownEvent.class.getSimpleName());
        this.reason = reason;
    }


    @Override
    public void accept(StateEvent message) {
        ((TaskStateVisitor) message).visitShutDown(this);
    }

    public ConnectionListener getReason() {
        return reason;
    }
}
