/*
 * Schedules StateHolderCallback work; the Runnable returned by scheduleDelayed is the handle that
 * cancel accepts.
 */
package app.scheduler;

public interface Scheduler {
    void start(StateHolderCallback callback);

    Runnable scheduleDelayed(StateHolderCallback callback, long delay);

    void cancel(Runnable runnable);

    boolean isInitialized();

    void shutdown();
}
