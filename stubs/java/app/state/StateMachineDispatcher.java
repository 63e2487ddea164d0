// Stand-in for the chat SDK's state machine dispatcher (the SDK class is not in the project; the SDK
// is not served by any registry), written from app.ams.AmsConnection's calls and app.scheduler's
// contract: the events of one state machine run one at a time, in order, on one thread named after
// the machine, each handed the state that the machine holds when it runs.
package app.state;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import app.scheduler.Scheduler;
import app.scheduler.StateEvent;
import app.scheduler.StateHolder;
import app.scheduler.StateHolderCallback;

public class StateMachineDispatcher implements Scheduler {

    private final StateHolder<? extends StateEvent> machine;
    private final ScheduledExecutorService thread;
    private final Map<Runnable, ScheduledFuture<?>> delayed = new ConcurrentHashMap<>();

    public StateMachineDispatcher(String name, StateHolder<? extends StateEvent> machine) {
        this.machine = machine;
        this.thread = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, name);
            t.setDaemon(true);
            return t;
        });
    }

    @Override
    public void start(StateHolderCallback callback) {
        if (!thread.isShutdown()) {
            thread.execute(() -> callback.accept(machine.getState()));
        }
    }

    @Override
    public Runnable scheduleDelayed(StateHolderCallback callback, long delay) {
        Runnable[] handle = new Runnable[1];
        handle[0] = () -> {
            delayed.remove(handle[0]);
            callback.accept(machine.getState());
        };
        if (!thread.isShutdown()) {
            delayed.put(handle[0], thread.schedule(handle[0], delay, TimeUnit.MILLISECONDS));
        }
        return handle[0];
    }

    @Override
    public void cancel(Runnable runnable) {
        ScheduledFuture<?> future = runnable == null ? null : delayed.remove(runnable);
        if (future != null) {
            future.cancel(false);
        }
    }

    @Override
    public boolean isInitialized() {
        return !thread.isShutdown();
    }

    @Override
    public void shutdown() {
        delayed.clear();
        thread.shutdownNow();
    }
}
