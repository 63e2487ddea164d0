/*
 * Sends app-local broadcasts through LocalBroadcastManager, bound to the application context held
 * by AppContextHolder. Any exception during sending is logged with an error code and does not
 * reach the caller.
 */
package app.concurrency;

import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.core.AppContextHolder;
import app.logging2.EvdeDexLog;
import errors.ErrorCode;

public class LocalBroadcastUtil {

    /**
     * The intent carries only the action, so receivers registered for it get no extra data.
     */
    public static void sendLocalBroadcast(String action) {

        Intent intent = new Intent(action);
        try {
            LocalBroadcastManager.getInstance(AppContextHolder.instance.getApplicationContext()).sendBroadcast(intent);
        } catch (Exception e) {
            EvdeDexLog.instance.error(
                    "LocalBroadcast",
                    ErrorCode.ERR_00000023,
                    "Failed to send broadcast with action: " + action + ". And Reason is: ",
                    e);
        }
    }

    public static void sendLocalBroadcastWithExtras(String action, Bundle extras) {
        Intent i = new Intent(action);
        // Extras are copied into the intent before the try block, so only the send is guarded. The
        // failure log passes the bundle text through maskPii.
        i.putExtras(extras);
        try {
            LocalBroadcastManager.getInstance(AppContextHolder.instance.getApplicationContext()).sendBroadcast(i);
        } catch (Exception e) {
            EvdeDexLog.instance.error(
                    "LocalBroadcast",
                    ErrorCode.ERR_00000024,
                    "Failed to send broadcast with action: " + action + " and bundle: " + EvdeDexLog.instance.maskPii(extras.toString()) + ". And Reason is: ",
                    e);
        }
    }

}
