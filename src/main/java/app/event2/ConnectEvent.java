package app.event2;

import app.scheduler.StateEvent;
import app.state.NamedEvent;
import app.task.TaskStateVisitor;

public class ConnectEvent extends NamedEvent {

    private boolean connected = false;

    /**
     * Private so callers must give the connected flag through the public constructor.
     */
    private ConnectEvent() {
        super(ConnectEvent.class.getSimpleName());
    }

    public ConnectEvent( boolean connected ) {

        this();
        this.connected = connected;
    }

    /**
     * The cast throws ClassCastException for a visitor that is not a TaskStateVisitor.
     */
    @Override
    public void accept(StateEvent message) {
        ((TaskStateVisitor) message).visitConnect(this);
    }

    /**
     * Returns the connected flag.
     *
     * @return the flag given at construction; false by default.
     */
    public boolean getConnected() {
        return connected;
    }
}
