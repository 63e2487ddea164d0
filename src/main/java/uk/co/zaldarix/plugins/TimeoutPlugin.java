/*
 * Connects a shared session timer to JavaScript. Each execute call registers this plugin as the
 * timer's listener, keeps the newest callback, and starts or stops timers on Cordova's thread
 * pool. Timer events return through onUpdate, which keeps the callback open, and through onFinish,
 * which sends a final "logoutTimer" and records whether the app is paused. While that flag is set,
 * "setActivityTimer" ignores its delay and restarts the warning timer with a fixed 100.
 */
package uk.co.zaldarix.plugins;

import app.callbacks.ProgressListener;

import app.payment.SessionTimer;
import app.payment.SessionTimerImpl;

import logging.Logger;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

import uk.co.zaldarix.mobile.BankingApp;

public class TimeoutPlugin extends CordovaPlugin implements ProgressListener {

    /**
     * Replaced on every execute, so timer events go to whichever caller came last.
     */
    public CallbackContext callbackContext;
    public SessionTimer timer = SessionTimerImpl.getInstance();
    public Boolean inBackground = Boolean.FALSE;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException
    {
        // Set the listener and keep the callback for timer events
        timer.setListener(this);
        this.callbackContext = callbackContext;
        // The first argument is read as a long for every action, including removeTimers. A call
        // without a numeric first argument throws JSONException before any timer work is done.
        long delay = args.getLong(0);

        switch(action) {
            // setActivityTimer starts the timer's warning timer, and setActivityWarningTimer
            // starts its timeout timer.
            case "setActivityTimer":
                if (inBackground) {
                    cordova.getThreadPool().execute(this::restartShortActivityTimer);
                } else {
                    cordova.getThreadPool().execute(() -> setActivityTimer(delay));
                }
                break;
            case "setActivityWarningTimer":
                cordova.getThreadPool().execute(() -> setActivityWarningTimer(delay));
                break;
            case "removeTimers":
                cordova.getThreadPool().execute(this::removeTimers);
                break;
        }
        PluginResult result = new PluginResult(PluginResult.Status.NO_RESULT);
        result.setKeepCallback(true);
        // Returns true for any action. Unmatched actions do nothing.
        return true;
    }

    @Override
    public void onUpdate() {
        PluginResult result = new PluginResult(PluginResult.Status.OK, "popupTimer");
        result.setKeepCallback(true);
        callbackContext.sendPluginResult(result);
    }

    @Override
    public void onFinish() {
        PluginResult result = new PluginResult(PluginResult.Status.OK, "logoutTimer");
        callbackContext.sendPluginResult(result);

        try {
            // Records whether the app was paused when logout fired. If the lookup throws, the
            // previous value is kept.
            inBackground = BankingApp.getLifecycleObserver().isPaused();
        } catch (Exception e) {
            Logger.logError(e, "Failed to get the lifecycle observer reference");
        }
    }

    public final void setActivityTimer(long delay) {
        timer.startWarningTimer(delay);
    }

    public final void setActivityWarningTimer(long delay) {
        timer.startTimeoutTimer(delay);
    }

    public final void removeTimers() {
        timer.stopTimers();
    }

    public final void restartShortActivityTimer() {
        timer.startWarningTimer(100);
    }
}
