/*
 * Handles two actions from the web layer: reporting whether the app may post notifications, and
 * deregistering the push token. deregister starts an asynchronous task from
 * app.payment.PushNotifications. When that task succeeds, the plugin registers again and sends an
 * empty OK result; on failure it sends an ERROR result. The caller is captured when deregister
 * starts, so the listeners reply to that request even if a later c call replaces the field. z sets
 * context, which checkNotificationsEnabled needs.
 */
package uk.co.zaldarix.plugins;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import com.google.android.gms.tasks.Task;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Results go to the callbackContext of the call that requested them, so a pending deregister reports
 * to its own caller.
 */
public class PushNotifications extends CordovaPlugin {
    public Context context;
    public CallbackContext callbackContext;



    public void deregister() {

        PushNotifications plugin = this;
        CallbackContext caller = this.callbackContext;

        app.payment.PushNotifications.deregisterToken(b.a())
                .addOnCompleteListener(task -> {
                    // A completed but unsuccessful task is left to the failure listener, so the
                    // two listeners do not both reply for one failure.
                    if (task.isSuccessful()) {
                        plugin.onDeregisterSuccess(task, caller);
                    }
                })
                .addOnFailureListener(exception -> {
                    plugin.onDeregisterFailure(exception, caller);
                });
    }

    public void checkNotificationsEnabled() {
        // Uses the application context from z and replies with the system's notification setting
        // for this app as a boolean OK result.
        boolean value = NotificationManagerCompat.from(context).areNotificationsEnabled()	;
        callbackContext.d(new PluginResult(PluginResult.Status.OK, value));
    }

    /**
     * The one-argument overloads reply to the current field rather than to a captured caller.
     */
    public final void onDeregisterSuccess(Task<?> task) {
        onDeregisterSuccess(task, callbackContext);
    }

    private void onDeregisterSuccess(Task<?> task, CallbackContext caller) {
        // Registration starts again before OK is sent; its return value is not used, so OK does
        // not depend on the result.
        app.payment.PushNotifications.register(b.a());
        caller.d(new PluginResult(PluginResult.Status.OK));
    }

    public final void onDeregisterFailure(Exception exception) {
        onDeregisterFailure(exception, callbackContext);
    }

    private void onDeregisterFailure(Exception exception, CallbackContext caller) {
        caller.d(new PluginResult(PluginResult.Status.ERROR));
    }

    @Override
    public boolean c(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // Set before dispatch, because checkNotificationsEnabled reads this field and deregister
        // captures it.
        this.callbackContext = callbackContext;

        if (action.equals("isRemoteNotificationsEnabled")) {
            this.checkNotificationsEnabled();
            return true;
        }

        if (action.equals("deregister")) {
            this.deregister();
            return true;
        }

        return false;
    }

    @Override
    public void z() {
        super.g(b, a);
        this.context = b.a().getApplicationContext();
    }
}
