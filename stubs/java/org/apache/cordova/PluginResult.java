// Stand-in for Apache Cordova's PluginResult (org.apache.cordova:framework is not served by the
// registry): the status and message that a plugin sends back through its CallbackContext. Both
// stay readable, and keepCallback says whether more results may follow on the same callback.
package org.apache.cordova;

import org.json.JSONArray;
import org.json.JSONObject;

public class PluginResult {

    /** The outcome of a plugin call. */
    public enum Status {
        NO_RESULT,
        OK,
        CLASS_NOT_FOUND_EXCEPTION,
        INVALID_ACTION,
        JSON_EXCEPTION,
        ERROR
    }

    private final Status status;
    private final Object message;
    private boolean keepCallback = false;

    public PluginResult(Status status) {
        this(status, (Object) null);
    }

    public PluginResult(Status status, String message) {
        this(status, (Object) message);
    }

    public PluginResult(Status status, JSONObject message) {
        this(status, (Object) message);
    }

    public PluginResult(Status status, JSONArray message) {
        this(status, (Object) message);
    }

    public PluginResult(Status status, int message) {
        this(status, (Object) message);
    }

    public PluginResult(Status status, boolean message) {
        this(status, (Object) message);
    }

    private PluginResult(Status status, Object message) {
        this.status = status;
        this.message = message;
    }

    public void setKeepCallback(boolean keepCallback) {
        this.keepCallback = keepCallback;
    }

    /** setKeepCallback, under the short name that KeyboardPlugin calls. */
    public void h(boolean keepCallback) {
        setKeepCallback(keepCallback);
    }

    public boolean getKeepCallback() {
        return keepCallback;
    }

    public Status getStatus() {
        return status;
    }

    /** The message as given: a String, JSONObject, JSONArray, Integer or Boolean, or null. */
    public Object getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "PluginResult{" + status + ", " + message + (keepCallback ? ", keepCallback" : "") + "}";
    }
}
