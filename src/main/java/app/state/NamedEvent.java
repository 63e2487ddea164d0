package app.state;

import app.scheduler.StateHolderCallback;

/**
 * A state-machine event known by its name (each event passes its simple class name); the name is
 * what the event prints as.
 */
public abstract class NamedEvent implements StateHolderCallback {

    private final String name;

    protected NamedEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
