// Stand-in for Apache Cordova's CordovaWebViewImpl (org.apache.cordova:framework is not served by
// the registry): a CordovaWebView over a SystemWebViewEngine. init builds the plugin manager from
// the plugin entries; the page calls go to the engine's WebView.
package org.apache.cordova;

import android.content.Context;
import android.util.Log;
import android.view.View;

import org.apache.cordova.engine.SystemWebViewEngine;

import java.util.List;

public class CordovaWebViewImpl implements CordovaWebView {
    private static final String TAG = "CordovaWebViewImpl";

    protected final SystemWebViewEngine engine;
    private CordovaInterface cordova;
    private CordovaPreferences preferences;
    private PluginManager pluginManager;

    public CordovaWebViewImpl(SystemWebViewEngine engine) {
        this.engine = engine;
    }

    @Override
    public void init(CordovaInterface cordova, List<PluginEntry> pluginEntries, CordovaPreferences preferences) {
        if (this.cordova != null) {
            throw new IllegalStateException("CordovaWebView is already initialized");
        }
        this.cordova = cordova;
        this.preferences = preferences != null ? preferences : new CordovaPreferences();
        this.pluginManager = new PluginManager(this, cordova, pluginEntries, this.preferences);
        engine.init(this, pluginManager);
        pluginManager.init();
    }

    @Override
    public boolean isInitialized() {
        return cordova != null;
    }

    @Override
    public View getView() {
        return engine.getView();
    }

    @Override
    public Context getContext() {
        return engine.getView().getContext();
    }

    @Override
    public CordovaPreferences getPreferences() {
        return preferences;
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public SystemWebViewEngine getEngine() {
        return engine;
    }

    @Override
    public void loadUrl(String url) {
        engine.loadUrl(url);
    }

    @Override
    public void clearCache() {
        engine.clearCache();
    }

    @Override
    public void clearHistory() {
        engine.clearHistory();
    }

    @Override
    public void handlePause(boolean keepRunning) {
        if (isInitialized()) {
            engine.setPaused(true, keepRunning);
        }
    }

    @Override
    public void handleResume(boolean keepRunning) {
        if (isInitialized()) {
            engine.setPaused(false, keepRunning);
        }
    }

    @Override
    public void handleDestroy() {
        if (pluginManager != null) {
            pluginManager.onDestroy();
        }
        engine.destroy();
    }

    @Override
    public void sendPluginResult(PluginResult result, String callbackId) {
        Log.d(TAG, "Result for callback " + callbackId + ": " + result);
    }
}
