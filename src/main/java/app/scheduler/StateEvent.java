package app.scheduler;

/**
 * A state of the connection state machine. Events visit the active state through
 * StateHolderCallback.accept; a state handles the events it knows by also implementing their
 * visitor (app.task.TaskStateVisitor).
 */
public interface StateEvent {
}
