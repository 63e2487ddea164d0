package app.listener;

/**
 * Told that the connection was shut down: ShutDownEvent carries it to the state machine as the
 * reason for the shutdown. No member of it is called yet.
 */
public interface ConnectionListener {
}
