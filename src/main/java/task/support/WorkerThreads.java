package task.support;

import android.os.Process;

/**
 * How worker threads made by ThreadFactoryWrapper run their work: at background priority, so
 * they never compete with the main thread.
 */
public final class WorkerThreads {
    private WorkerThreads() {
    }

    public static void runInThread(Runnable runnable) {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        runnable.run();
    }
}
