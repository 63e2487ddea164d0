package task.support;

/**
 * Runs one task of a SerialExecutor and then starts the next queued one, also when the task
 * throws, so the queue never stalls.
 */
public final class SerialRunnable implements Runnable {
    private final SerialExecutor serialExecutor;
    private final Runnable runnable;

    public SerialRunnable(SerialExecutor serialExecutor, Runnable runnable) {
        this.serialExecutor = serialExecutor;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        try {
            runnable.run();
        } finally {
            serialExecutor.executeNext();
        }
    }
}
