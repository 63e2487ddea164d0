package app.concurrency;

/**
 * The wall clock that the SDK's calls are timed by: MessagingSdk reads it when a call starts, and
 * the event logger reports the time elapsed since then.
 */
public final class Clock {
    public static final Clock INSTANCE = new Clock();

    private Clock() {
    }

    public long now() {
        return System.currentTimeMillis();
    }
}
