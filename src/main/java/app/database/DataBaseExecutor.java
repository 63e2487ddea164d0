/*
 * Runs database work on one thread named "DataBaseExecutor". executeCommand wraps each job so that
 * any throwable is logged, runs it inline when already on that thread, and otherwise queues it.
 * The static executor is shared by all callers. shutdown stops it, and ensureExecutorAlive is
 * called before every submit, replacing a stopped executor with a new single-thread one, so
 * commands sent after a shutdown start a fresh worker.
 */
package app.database;

import android.database.SQLException;

import app.core.Callback2;
import app.logging2.EvdeDexLog;

import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

/**
 * Used for executing database commands as a async task using executor.
 */
public class DataBaseExecutor {

    public static ScheduledExecutorService executor;

    /**
     * Every thread gets the same name, which executeCommand compares against to tell that it is
     * already on the worker.
     */
    public static final ThreadFactory threadFactory = r ->
    {
        SecurityManager s = System.getSecurityManager();
        ThreadGroup dataBaseExecutorThread = (s != null) ? s.getThreadGroup() :
                Thread.currentThread().getThreadGroup();

        // A stack size of 0 lets the platform choose its default.
        Thread threadDataBaseExecutorThread = new Thread(dataBaseExecutorThread, r,
                "DataBaseExecutor",
                0);
        // New threads inherit daemon status and priority from their creator, so both are reset to
        // fixed values here.
        if (threadDataBaseExecutorThread.isDaemon()) threadDataBaseExecutorThread.setDaemon(false);
        if (threadDataBaseExecutorThread.getPriority() != Thread.NORM_PRIORITY)
            threadDataBaseExecutorThread.setPriority(Thread.NORM_PRIORITY);
        return threadDataBaseExecutorThread;
    };

    static {
        executor = Executors.newSingleThreadScheduledExecutor(threadFactory);
    }

    public static void executeCommand(Runnable databaseCommand) {
        try {
            ensureExecutorAlive();
            Runnable command = () -> {
                // A job that starts after shutdownNow interrupted the worker is skipped;
                // interrupted() also clears the flag.
                if (!Thread.interrupted()) {
                    try {
                        databaseCommand.run();
                    } catch (Throwable e) {
                        EvdeDexLog.instance.debug("DataBaseExecutor", "Exception occured in database command", e);
                    }
                }
            };

            // run inline when already on the database thread
            if (Thread.currentThread().getName().equals("DataBaseExecutor")) {
                // A nested command therefore runs at once, inside the current job, instead of
                // waiting behind it in the queue.
                command.run();
            } else {
                executor.execute(command);
            }
        } catch (RejectedExecutionException | SQLException e){
            EvdeDexLog.instance.debug("DataBaseExecutor", "Failed to run database command", e);
        }
    }


    public static void shutdown(Callback2<Void, Exception> shutDownCallback) {
        try {
            if (!executor.isShutdown() && !executor.isTerminated()) {
                synchronized (DataBaseExecutor.class) {
                    executor.shutdownNow();
                }
                // Both branches report success, so an executor that was already stopped is not
                // treated as an error.
                shutDownCallback.onSuccess(null);
            } else {
                shutDownCallback.onSuccess(null);
            }
        } catch (Exception e) {
            shutDownCallback.onError(e);
        }
    }

    public static void ensureExecutorAlive(){
        if (executor.isTerminated() || executor.isShutdown()) {
            synchronized (DataBaseExecutor.class) {
                // Checked again under the class lock so that two callers racing past the first
                // check create only one replacement.
                if (executor.isTerminated() || executor.isShutdown()) {
                    executor = Executors.newSingleThreadScheduledExecutor(threadFactory);
                }
            }
        }
    }
}
