package task.support;

/**
 * {@link Runnable} that does nothing.
 */
public final class NoOpRunnable implements Runnable {
    /**
     * Does nothing, for places that need a Runnable but no work.
     */
    @Override
    public final void run() {
    }
}
