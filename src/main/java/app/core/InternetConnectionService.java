/*
 * Watches system connectivity broadcasts and turns each change in connected state into one local
 * broadcast. Creating the service registers a ConnectivityReceiver with the app context. On
 * registering, the receiver sets lastConnected from isNetworkAvailable and then passes the current
 * connectivity intent through onReceive. onReceive works out availability again and sends
 * "CONNECTION_CONNECTED" or "CONNECTION_DISCONNECTED" only when the state differs from
 * lastConnected. stop and unregisterReceiver undo the registration and drop the receiver, so a
 * later registerReceiver builds a fresh one.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.concurrency.LocalBroadcastUtil;
import errors.ErrorCode;
import app.logging2.EvdeDexLog;

public class InternetConnectionService {
    private static final String TAG = "InternetConnectionService";

    public ConnectivityReceiver receiver;

    public InternetConnectionService () {
        registerReceiver ();
    }

    /**
     * Static, so it can run without a service instance. It is false when there is no app context;
     * otherwise it is true only when an active network exists and is connected or connecting.
     */
    public static boolean isNetworkAvailable() {
        boolean isConnected = false;
        Context context = AppContextHolder.instance.getAppContext();
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            isConnected = ((networkInfo != null) && networkInfo.isConnectedOrConnecting());
            EvdeDexLog.instance.debug(TAG, "isNetworkAvailable: isConnected = " + isConnected);
            EvdeDexLog.instance.debug(TAG, "isNetworkAvailable: networkInfo = " + networkInfo);
        } else {
            EvdeDexLog.instance.debug(TAG, "isNetworkAvailable: app context is null!");
        }
        return isConnected;
    }

    /**
     * An existing receiver is reused and a new one is made only when none is held, yet every call
     * registers it again with the app context.
     */
    public void registerReceiver() {
        if (receiver == null) {
            receiver = new ConnectivityReceiver();
            EvdeDexLog.instance.debug(TAG, "creating new receiver");
        }
        receiver.register(AppContextHolder.instance.getAppContext());
    }

    public void stop() {
        unregisterReceiver();
    }

    public void unregisterReceiver() {
        if (this.receiver != null) {
            EvdeDexLog.instance.debug(TAG, "un-registering the receiver");
            // Android throws IllegalArgumentException for a receiver that is not registered; it is
            // logged and not rethrown.
            try {
                AppContextHolder.instance.getAppContext().unregisterReceiver(receiver);
            } catch (IllegalArgumentException ex) {
                EvdeDexLog.instance.error(TAG, ErrorCode.ERR_00000010, "Failed to un-register connection receiver. Reason: ", ex);
            }
            // Cleared even after a failed unregister, so the next registerReceiver starts from a
            // new receiver.
            this.receiver = null;
        }
    }

    public class ConnectivityReceiver extends BroadcastReceiver {
        public final IntentFilter filter;
        /**
         * The last state announced; onReceive compares against it so repeated broadcasts with the
         * same state send nothing.
         */
        public boolean lastConnected;

        public ConnectivityReceiver(){
            this.filter = new IntentFilter();
            this.filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        }

        public void register (Context context) {
            // For this action, registerReceiver returns the current sticky intent, or null if
            // there is none.
            Intent currentStatus = context.registerReceiver(this, filter);
            // Set before the replay below, so that call normally finds no change. For example, if
            // the device is online, lastConnected becomes true, onReceive also computes true, and
            // no local broadcast is sent.
            lastConnected = isNetworkAvailable();
            onReceive(context, currentStatus);
            EvdeDexLog.instance.debug(TAG, "RegisteredReceiver, currentStatus = " + currentStatus);
            EvdeDexLog.instance.debug(TAG, "RegisteredReceiver, lastConnectionState = " + lastConnected);
        }

        public final void notifyConnectionChanged(boolean isConnected) {
            LocalBroadcastUtil.sendLocalBroadcast(isConnected ?
                    "CONNECTION_CONNECTED" : "CONNECTION_DISCONNECTED");
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent (nothing sticky at registration) or any other action is ignored.
            if ((intent != null) &&
                    (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()))) {
                boolean isConnected = isNetworkAvailable();
                EvdeDexLog.instance.debug(TAG, "isConnected " + isConnected);
                EvdeDexLog.instance.debug(TAG, "lastConnectionState " + lastConnected);
                // For example, lastConnected false and now true: the field becomes true and
                // "CONNECTION_CONNECTED" is sent once; later true events send nothing until the
                // state drops.
                if (lastConnected != isConnected) {
                    lastConnected = isConnected;
                    notifyConnectionChanged(isConnected);
                    EvdeDexLog.instance.info(TAG, "Getting broadcast with action " + intent.getAction() + ", connected = " + lastConnected);
                }
            }
        }
    }
}
