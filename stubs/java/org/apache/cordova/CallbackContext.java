// Stand-in for Apache Cordova's CallbackContext (org.apache.cordova:framework is not served by the
// registry): where a plugin sends the results of one call. It keeps every result it was sent, so
// that the caller can read them, and hands each one on to the web view. Once a result without
// keepCallback has been sent the callback is finished and later results are dropped.
package org.apache.cordova;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CallbackContext {
    private static final String TAG = "CallbackContext";

    private final String callbackId;
    private final CordovaWebView webView;
    private final List<PluginResult> results = new ArrayList<>();
    private boolean finished;

    public CallbackContext(String callbackId, CordovaWebView webView) {
        this.callbackId = callbackId;
        this.webView = webView;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public synchronized boolean isFinished() {
        return finished;
    }

    /** Every result sent so far, oldest first. */
    public synchronized List<PluginResult> getResults() {
        return new ArrayList<>(results);
    }

    /** The latest result sent, or null when none has been sent yet. */
    public synchronized PluginResult getLastResult() {
        return results.isEmpty() ? null : results.get(results.size() - 1);
    }

    public void sendPluginResult(PluginResult pluginResult) {
        synchronized (this) {
            if (finished) {
                Log.w(TAG, "Callback " + callbackId + " is finished; dropped " + pluginResult);
                return;
            }
            finished = !pluginResult.getKeepCallback();
            results.add(pluginResult);
        }
        if (webView != null) {
            webView.sendPluginResult(pluginResult, callbackId);
        }
    }

    public void success() {
        sendPluginResult(new PluginResult(PluginResult.Status.OK));
    }

    public void success(String message) {
        sendPluginResult(new PluginResult(PluginResult.Status.OK, message));
    }

    public void success(JSONObject message) {
        sendPluginResult(new PluginResult(PluginResult.Status.OK, message));
    }

    public void success(JSONArray message) {
        sendPluginResult(new PluginResult(PluginResult.Status.OK, message));
    }

    public void success(int message) {
        sendPluginResult(new PluginResult(PluginResult.Status.OK, message));
    }

    public void error(String message) {
        sendPluginResult(new PluginResult(PluginResult.Status.ERROR, message));
    }

    public void error(JSONObject message) {
        sendPluginResult(new PluginResult(PluginResult.Status.ERROR, message));
    }

    // The short names that some plugins call.

    /** sendPluginResult. */
    public void d(PluginResult pluginResult) {
        sendPluginResult(pluginResult);
    }

    /** success(). */
    public void e() {
        success();
    }

    /** success(String). */
    public void g(String message) {
        success(message);
    }

    /** success(JSONArray). */
    public void h(JSONArray message) {
        success(message);
    }

    /** success(int). */
    public void f(int message) {
        success(message);
    }

    /** error(String). */
    public void a(String message) {
        error(message);
    }

    /** error(JSONObject). */
    public void b(JSONObject message) {
        error(message);
    }
}
