/*
 * Exposes a current state of type STATE and accepts one callback listener.
 */
package app.scheduler;

public interface StateHolder<STATE extends StateEvent> {
    void setListener(StateHolderCallback listener);

    STATE getState();
}
