package app.scheduler;

/**
 * An event posted to a StateHolder (or run by a Scheduler): it is handed the active state and
 * calls the state's handler for its own kind.
 */
public interface StateHolderCallback {
    void accept(StateEvent state);
}
