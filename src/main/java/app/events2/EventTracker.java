package app.events2;

/**
 * The channel to the personalisation server-sent-events endpoint: the event queue hands it the
 * personalisation URL when a session starts (trackEvent) and on each heartbeat (trackScreen).
 */
public abstract class EventTracker {

    /** Pings the endpoint to keep the stream alive. */
    public abstract void trackScreen(String path);

    /** Opens the stream at the given URL. */
    public abstract void trackEvent(String eventType);

    /** Closes any open stream. */
    public abstract void flush();
}
