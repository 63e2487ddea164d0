// Stand-in for Apache Cordova's CordovaPlugin (org.apache.cordova:framework is not served by the
// registry): the base of the app's plugins. The plugin manager makes a plugin, hands it its host
// (cordova, also named b) and web view (webView, also named a), calls initialize and then
// pluginInitialize, and sends each call from the page to execute. Plugins written against the
// short names override g (initialize), z (pluginInitialize), c (execute) and j (onDestroy): the
// readable methods hand on to those, so either kind of override is reached.
package org.apache.cordova;

import org.json.JSONArray;
import org.json.JSONException;

public class CordovaPlugin {
    public CordovaInterface cordova;
    public CordovaInterface b;
    public CordovaWebView webView;
    public CordovaWebView a;
    protected CordovaPreferences preferences;
    private String serviceName;

    /** Called once by the plugin manager, before any call reaches the plugin. */
    public final void privateInitialize(String serviceName, CordovaInterface cordova, CordovaWebView webView,
                                        CordovaPreferences preferences) {
        this.serviceName = serviceName;
        this.cordova = cordova;
        this.b = cordova;
        this.webView = webView;
        this.a = webView;
        this.preferences = preferences;
        initialize(cordova, webView);
        pluginInitialize();
    }

    public String getServiceName() {
        return serviceName;
    }

    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        g(cordova, webView);
    }

    /** initialize, under its short name. Does nothing here. */
    public void g(CordovaInterface cordova, CordovaWebView webView) {
    }

    protected void pluginInitialize() {
        z();
    }

    /** pluginInitialize, under its short name. Does nothing here. */
    public void z() {
    }

    /** A call from the page, with its arguments as JSON array text. */
    public boolean execute(String action, String rawArgs, CallbackContext callbackContext) throws JSONException {
        return execute(action, new JSONArray(rawArgs == null || rawArgs.isEmpty() ? "[]" : rawArgs), callbackContext);
    }

    /**
     * Returns whether the action is known; the plugin manager reports an unknown one to the
     * caller as INVALID_ACTION.
     */
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        return c(action, args, callbackContext);
    }

    /** execute, under its short name. No action is known here. */
    public boolean c(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        return false;
    }

    /** A message posted through the plugin manager; null when the plugin does not answer it. */
    public Object onMessage(String id, Object data) {
        return null;
    }

    public void onDestroy() {
        j();
    }

    /** onDestroy, under its short name. Does nothing here. */
    public void j() {
    }
}
