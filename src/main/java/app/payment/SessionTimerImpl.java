/*
 * Runs two one-shot session timers, a warning and a timeout, on a single java.util.Timer and
 * reports each firing to a ProgressListener. getInstance builds the one shared instance. Callers
 * set the listener, start each timer with a delay, restart both with their remembered delays, and
 * stop them by cancelling the Timer. The delays, the current tasks and the timer are shared
 * fields, so a restart reuses the last delays. resume also launches a coroutine that evaluates a
 * fixed script through the web session bridge.
 */
package app.payment;

import android.content.Context;

import app.callbacks.ProgressListener;

import app.di4.ApplicationScope;
import app.di4.MainDispatcher;

import app.webbridge.WebSessionBridge;

import locator.ServiceLocator;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.Timer;
import java.util.TimerTask;

public class SessionTimerImpl implements SessionTimer {
    public static volatile SessionTimer instance;
    /**
     * Null after stopTimers; the start methods then do nothing until restartTimers creates a new
     * timer.
     */
    public Timer timer;
    public WarningTask warningTask;
    /**
     * Remembered so that restartTimers can reschedule the warning with the same delay.
     */
    public long warningDelay = 0;
    public ProgressListener listener = null;
    public TimeoutTask timeoutTask = null;
    public long timeoutDelay = 0;
    public Boolean paused = false;

    public interface SessionDependencies {
        @ApplicationScope
        kotlinx.coroutines.CoroutineScope getScheduler();

        @MainDispatcher
        kotlinx.coroutines.CoroutineDispatcher getConfig();

        WebSessionBridge getBridge();
    }

    public static ProgressListener getListener(SessionTimerImpl sessionTimerImpl) {
        return sessionTimerImpl.listener;
    }

    public static SessionTimer getInstance() {
        if (instance == null) {
            synchronized (SessionTimer.class) {
                if (instance == null) {
                    // The timer is created before the instance is published, so no caller gets a
                    // shared instance without a timer.
                    SessionTimerImpl created = new SessionTimerImpl();
                    created.createTimer();
                    instance = created;
                }
            }
        }
        return instance;
    }

    @Override // app.payment.SessionTimer
    public void resume(Context context) {
        // While paused is true, neither the timers nor the script run.
        if (this.paused) {
            return;
        }
        restartTimers();
        checkNativeActive(context);
    }

    @Override // app.payment.SessionTimer
    public void createTimer() {
        // A non-daemon timer thread runs the tasks, so listener calls happen on that thread, not
        // on the caller's thread.
        this.timer = new Timer("newTimer", false);
    }

    @Override // app.payment.SessionTimer
    public long getWarningDelay() {
        return this.warningDelay;
    }

    @Override // app.payment.SessionTimer
    public void startTimeoutTimer(long delay) {
        Timer timer = this.timer;
        if (timer != null) {
            TimeoutTask task = this.timeoutTask;
            // Cancelling the previous task keeps at most one timeout pending; starting with 60000
            // and then 30000 leaves only the 30000 task scheduled.
            if (task != null) {
                task.cancel();
            }
            this.timeoutDelay = delay;
            TimeoutTask timeoutTask = new TimeoutTask();
            this.timeoutTask = timeoutTask;
            timer.schedule(timeoutTask, delay);
        }
    }

    @Override // app.payment.SessionTimer
    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    @Override // app.payment.SessionTimer
    public void startWarningTimer(long delay) {
        Timer timer = this.timer;
        if (timer != null) {
            WarningTask warningTask = this.warningTask;
            if (warningTask != null) {
                warningTask.cancel();
            }
            this.warningDelay = delay;
            WarningTask warningTask2 = new WarningTask();
            this.warningTask = warningTask2;
            timer.schedule(warningTask2, delay);
        }
    }

    @Override // app.payment.SessionTimer
    public void restartTimers() {
        Timer timer = this.timer;
        if (timer != null) {
            // Only tasks that were started before are rescheduled, each counted from now with its
            // stored delay: a 60000 ms warning restarted after 40000 ms fires 60000 ms after the
            // restart. Task fields survive stopTimers, so a restart after a stop reschedules them
            // too.
            WarningTask warningTask = this.warningTask;
            if (warningTask != null) {
                warningTask.cancel();
                WarningTask warningTask2 = new WarningTask();
                this.warningTask = warningTask2;
                this.timer.schedule(warningTask2, this.warningDelay);
            }
            TimeoutTask timeoutTask = this.timeoutTask;
            if (timeoutTask != null) {
                timeoutTask.cancel();
                TimeoutTask timeoutTask2 = new TimeoutTask();
                this.timeoutTask = timeoutTask2;
                this.timer.schedule(timeoutTask2, this.timeoutDelay);
                return;
            }
            return;
        }
        // No timer yet: create one and retry
        createTimer();
        // The new timer makes this second call take the branch above, so the recursion stops after
        // one level.
        restartTimers();
    }

    @Override // app.payment.SessionTimer
    public void stopTimers() {
        Timer timer = this.timer;
        if (timer != null) {
            // A cancelled Timer cannot schedule again, so the field is cleared and start or
            // restart has to provide a new one.
            timer.cancel();
            this.timer.purge();
            this.timer = null;
        }
    }

    public class WarningTask extends TimerTask {
        public WarningTask() {
        }

        @Override // java.util.TimerTask, java.lang.Runnable
        public void run() {
            // The listener must be set before either task fires.
            SessionTimerImpl.this.listener.onFinish();
        }
    }

    public class TimeoutTask extends TimerTask {
        public TimeoutTask() {
        }

        @Override // java.util.TimerTask, java.lang.Runnable
        public void run() {
            SessionTimerImpl.this.listener.onUpdate();
        }
    }

    public final void checkNativeActive(Context context) {
        // Dependencies are looked up in the service locator on each call, and the script runs on
        // the main dispatcher inside the application coroutine scope.
        final SessionDependencies applicationComponent = ServiceLocator.get(context, SessionDependencies.class);
        BuildersKt.launch(applicationComponent.getScheduler(), applicationComponent.getConfig(), CoroutineStart.DEFAULT,
                (scope, continuation) -> applicationComponent.getBridge().evaluateScript("Nationwide.helper.TimeoutHelper.nativeIsActive();", continuation));
    }
}
