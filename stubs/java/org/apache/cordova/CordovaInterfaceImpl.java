// Stand-in for Apache Cordova's CordovaInterfaceImpl (org.apache.cordova:framework is not served
// by the registry): the host side given to plugins, over one activity. CordovaFragment calls it
// through the short names d (onMessage, which it overrides), f (onCordovaInit), i
// (restoreInstanceState) and e (onActivityResult).
package org.apache.cordova;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CordovaInterfaceImpl implements CordovaInterface {
    protected final Activity activity;
    protected final ExecutorService threadPool;
    protected PluginManager pluginManager;
    protected Bundle savedState;

    public CordovaInterfaceImpl(Activity activity) {
        this(activity, Executors.newCachedThreadPool());
    }

    public CordovaInterfaceImpl(Activity activity, ExecutorService threadPool) {
        this.activity = activity;
        this.threadPool = threadPool;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public ExecutorService getThreadPool() {
        return threadPool;
    }

    @Override
    public Object onMessage(String id, Object data) {
        return d(id, data);
    }

    /** onMessage: hosts override this one. Unanswered messages give null. */
    public Object d(String id, Object data) {
        return null;
    }

    /** onCordovaInit: the web view's plugins are ready. */
    public void f(PluginManager pluginManager) {
        this.pluginManager = pluginManager;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /** restoreInstanceState: keeps the state the activity was recreated with. */
    public void i(Bundle savedInstanceState) {
        this.savedState = savedInstanceState;
    }

    /**
     * onActivityResult. No plugin here starts an activity through Cordova, so no result is waited
     * for: it returns false, leaving the result to the host.
     */
    public boolean e(int requestCode, int resultCode, Intent intent) {
        return false;
    }
}
