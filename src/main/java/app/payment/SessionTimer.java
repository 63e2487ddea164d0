/*
 * Declares a session timer with separate warning and timeout timers, which can be started,
 * restarted, stopped, resumed and reported to a listener.
 */
package app.payment;

import android.content.Context;

import app.callbacks.ProgressListener;

public interface SessionTimer {
    void createTimer();

    long getWarningDelay();

    void restartTimers();

    void resume(Context context);

    void setListener(ProgressListener progressListener);

    void startTimeoutTimer(long delay);

    void startWarningTimer(long delay);

    void stopTimers();
}
