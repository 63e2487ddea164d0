package app.concurrency;

/**
 * Runs the chat SDK's HTTP request tasks one at a time on their own dispatch queue, each after the
 * delay it is scheduled with.
 */
public final class TaskScheduler {
    private static DispatchQueue queue;

    private TaskScheduler() {
    }

    public static synchronized void schedule(Runnable task, long delay) {
        // A queue whose thread has ended (its looper was quit) is replaced.
        if (queue == null || !queue.isAlive()) {
            queue = new DispatchQueue("TaskScheduler");
        }
        queue.postDelayed(task, delay);
    }

    public static void post(Runnable task) {
        schedule(task, 0);
    }
}
