/*
 * Subscribes a callback to local broadcasts that match a set of actions. Builder collects actions
 * into an IntentFilter, and build creates the subscription, which registers its LocalReceiver with
 * LocalBroadcastManager straight away. A static set, locked on itself, holds every registered
 * receiver, so unregisterAll can detach all of them in one call. The received flag notes whether
 * any broadcast has reached this subscription.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class LocalBroadcastSubscription {

    /**
     * Shared by all subscriptions; every read and write happens inside
     * synchronized(activeReceivers).
     */
    public final static Set<LocalReceiver> activeReceivers = new HashSet<>();

    public final IntentFilter filter;
    public final BroadcastCallback callback;
    public final LocalReceiver receiver;

    /**
     * Reflects only the last enable or disable call on this object; unregisterAll does not reset
     * it.
     */
    public boolean enabled;

    /** Set once a broadcast has reached this subscription. */
    public volatile boolean received;

    public LocalBroadcastSubscription(Builder builder, BroadcastCallback callback) {
        this.filter = builder.filter;
        this.callback = callback;
        this.receiver = new LocalReceiver();
        // Subscribing starts during construction, so no separate enable call is needed.
        this.enable();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void enable() {
        this.enabled = true;
        this.receiver.register ();
    }

    public void disable() {
        this.enabled = false;
        this.receiver.unregister ();
    }

    /**
     * The same as disable: it removes the receiver from the set and from the manager.
     */
    public void unregister() {
        disable();
    }

    public boolean neverReceived() {
        return !received;
    }

    /**
     * Each tracked receiver is unregistered and the set is emptied, for every subscription at
     * once.
     */
    public static void unregisterAll () {
        synchronized (activeReceivers) {
            Iterator<LocalReceiver> iterator = activeReceivers.iterator();
            while (iterator.hasNext()) {
                LocalReceiver receiver = iterator.next();
                if (receiver != null) {
                    // release skips the set on purpose, because removing through unregister during
                    // this loop would change the set under the iterator; the iterator's remove
                    // does that instead.
                    receiver.release ();
                }
                iterator.remove();
            }
        }
    }

    public static class Builder {
        public IntentFilter filter;

        public Builder () {
            this.filter = new IntentFilter ();
        }

        public Builder addAction (final String action) {
            this.filter.addAction (action);
            return this;
        }

        public LocalBroadcastSubscription build (BroadcastCallback callback) {
            return new LocalBroadcastSubscription (this, callback);
        }
    }

    /**
     * An inner class, so onReceive and register can reach the outer filter, callback and received
     * flag.
     */
    public class LocalReceiver extends BroadcastReceiver {

        public LocalBroadcastManager localBroadcastManager;

        public LocalReceiver () {
            this.localBroadcastManager = LocalBroadcastManager.getInstance(AppContextHolder.instance.getAppContext());
        }

        /**
         * The receiver joins the tracking set before it registers, so unregisterAll can reach it.
         */
        public void register () {
            synchronized (activeReceivers) {
                activeReceivers.add(this);
            }
            this.localBroadcastManager.registerReceiver (this, filter);
        }

        public void unregister () {
            synchronized (activeReceivers) {
                activeReceivers.remove(this);
            }
            this.localBroadcastManager.unregisterReceiver (this);
        }

        public void release () {
            this.localBroadcastManager.unregisterReceiver (this);
        }

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // The flag is set before the callback, so it holds even if the callback throws.
            received = true;
            callback.onBroadcast(context, intent);
        }
    }

    public interface BroadcastCallback {
        void onBroadcast(Context context, Intent intent);
    }

}
