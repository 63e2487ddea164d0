// Stand-in for Apache Cordova's CordovaWebView (org.apache.cordova:framework is not served by the
// registry): the web view that hosts the web content and its plugins. CordovaFragment calls it
// through the short names l (init), s (getPluginManager), r (loadUrl), a (clearHistory),
// k (handlePause), p (handleResume) and d (handleDestroy), which hand on to the readable ones.
package org.apache.cordova;

import android.content.Context;
import android.view.View;

import java.util.List;

public interface CordovaWebView {
    void init(CordovaInterface cordova, List<PluginEntry> pluginEntries, CordovaPreferences preferences);

    boolean isInitialized();

    View getView();

    Context getContext();

    CordovaPreferences getPreferences();

    PluginManager getPluginManager();

    void loadUrl(String url);

    void clearCache();

    void clearHistory();

    void handlePause(boolean keepRunning);

    void handleResume(boolean keepRunning);

    void handleDestroy();

    /** Where a CallbackContext hands each result it is sent. */
    void sendPluginResult(PluginResult result, String callbackId);

    default void l(CordovaInterface cordova, List<PluginEntry> pluginEntries, CordovaPreferences preferences) {
        init(cordova, pluginEntries, preferences);
    }

    default PluginManager s() {
        return getPluginManager();
    }

    default void r(String url) {
        loadUrl(url);
    }

    default void a() {
        clearHistory();
    }

    default void k(boolean keepRunning) {
        handlePause(keepRunning);
    }

    default void p(boolean keepRunning) {
        handleResume(keepRunning);
    }

    default void d() {
        handleDestroy();
    }
}
