/*
 * Builds Cordova error results whose JSON payload imitates a failed HTTP response. responseText
 * holds a nested JSON string with success false and the error code, next to the timeout and
 * connectivity flags.
 */
package app.payment;

import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.json.JSONObject;

public class CordovaResults {
    public static PluginResult createErrorResult(PluginResult.Status status, String errorCode, boolean timeout, boolean noConnectivity) throws JSONException {
        JSONObject wrapper = new JSONObject();
        wrapper.put("success", false);
        wrapper.put("ErrorCode", errorCode);
        JSONObject error = new JSONObject();
        // responseText is text, not an object: for code E1 it is the string
        // {"success":false,"ErrorCode":"E1"}.
        error.put("responseText", wrapper.toString());
        error.put("ErrorCode", errorCode);
        error.put("timedout", timeout);
        error.put("noconnectivity", noConnectivity);
        return new PluginResult(status, error);
    }

    public static PluginResult createErrorResultWithStatus(PluginResult.Status status, String errorCode, boolean timeout, boolean noConnectivity, int httpStatus) throws JSONException {
        JSONObject wrapper = new JSONObject();
        wrapper.put("success", false);
        wrapper.put("ErrorCode", errorCode);
        // The HTTP status is written both inside the responseText string and at the top level of
        // the error object.
        wrapper.put("status", httpStatus);
        JSONObject error = new JSONObject();
        error.put("responseText", wrapper.toString());
        error.put("status", httpStatus);
        error.put("ErrorCode", errorCode);
        error.put("timedout", timeout);
        error.put("noconnectivity", noConnectivity);
        return new PluginResult(status, error);
    }
}
